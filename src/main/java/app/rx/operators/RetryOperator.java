/*
 * Stores retry settings next to a source of the same type: a count, the delayError and eager
 * flags, and a Scheduler. The constructor keeps all of them as given.
 */
package app.rx.operators;

import functions.Scheduler;
import reactive.Observable;

@SuppressWarnings("WeakerAccess")
public final class RetryOperator<T> extends SourceOperator<T, T> {

    final Scheduler scheduler;
    final int count;
    final boolean delayError, eager;

    /**
     * Only source is null-checked, by the superclass; count is not range-checked, and scheduler
     * may be null.
     */
    public RetryOperator(Observable<T> source, int count, boolean delayError, boolean eager, Scheduler scheduler) {
        super(source);
        this.count = count;
        this.delayError = delayError;
        this.eager = eager;
        this.scheduler = scheduler;
    }

}
