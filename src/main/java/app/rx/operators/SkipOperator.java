/*
 * Keeps a source Observable, with the same input and output type, and adds no behaviour.
 */
package app.rx.operators;

import reactive.Observable;

public final class SkipOperator<T> extends SourceOperator<T, T> {

    public SkipOperator(Observable<T> source) {
        super(source);
    }

}
