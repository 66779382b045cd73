/*
 * Keeps a source Observable of the same type and also acts as an Observer; the observer field
 * refers back to this instance.
 */
package app.rx.operators;

import functions.Observer;
import reactive.Observable;

public final class ObserverOperator<T> extends SourceOperator<T, T> implements Observer<T> {

    final Observer<? super T> observer = this;

    public ObserverOperator(Observable<T> source) {
        super(source);
    }

    @Override
    public void onNext(T t) {

    }

}
