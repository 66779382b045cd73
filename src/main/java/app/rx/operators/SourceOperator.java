/*
 * Serves as the base for this package's operators: an Observable of R that keeps the upstream
 * Observable of T it was built from.
 */
package app.rx.operators;

import java.util.Objects;

import reactive.Observable;

@SuppressWarnings("WeakerAccess")
abstract class SourceOperator<T, R> extends Observable<R> {

    protected final Observable<T> source;

    SourceOperator(Observable<T> source) {
        // This fails at construction with a NullPointerException, so no subclass ever holds a null
        // source.
        this.source = Objects.requireNonNull(source, "source is null");
    }
}
