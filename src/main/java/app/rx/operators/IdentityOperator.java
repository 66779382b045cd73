/*
 * Keeps a source Observable, with the same input and output type, and adds no behaviour.
 */
package app.rx.operators;

import reactive.Observable;

public final class IdentityOperator<T> extends SourceOperator<T, T> {

    public IdentityOperator(Observable<T> source) {
        super(source);
    }

}
