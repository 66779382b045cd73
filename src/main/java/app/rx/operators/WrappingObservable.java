/*
 * Presents an ApiObservable as an Observable of the same element type by keeping a reference to
 * it; the source is not null-checked.
 */
package app.rx.operators;

import reactive.ApiObservable;
import reactive.Observable;

public final class WrappingObservable<T> extends Observable<T> {

    private final ApiObservable<T> source;

    public WrappingObservable(ApiObservable<T> source) {
        this.source = source;
    }

}
