package app.lock.op;

import com.cyrato.ammeter.R;

/**
 * Integer resources of the older lock library. Its operation timeout is the lock module's
 * R.integer.operation_timeout, which app.lock.LockController reads too.
 */
public final class IntegerIds {

    private IntegerIds() {
    }

    public static final int ttl_operateDuration = R.integer.operation_timeout;
}
