package app.format;

import com.cyrato.ammeter.R;

/**
 * A static final int is inlined into callers at compile time.
 */
public final class LayoutIds {
    public static final int resId = 2130903071;

    // Lock list row of the joined list adapters.
    public static final int ir_lock_item = R.layout.ir_lock_item;
    public static final int ir_ttlock_belongs_gateway = R.layout.ir_ttlock_belongs_gateway;
    public static final int f_ttl_kensend_permanent = R.layout.f_ttl_kensend_permanent;
    public static final int f_ttl_kensend_onetime = R.layout.f_ttl_kensend_onetime;

    // The older lock library's adding screens and key/passcode forms (f3p.bizz), on the lock
    // module's layouts.
    public static final int a_fra_container = R.layout.a_fra_container;
    public static final int f_add_device_ttlock = R.layout.f_add_device_ttlock;
    public static final int f_add_device_ttlock_gateway = R.layout.f_add_device_ttlock_gateway;
    public static final int f_ttl_kensend_timed = R.layout.f_ttl_kensend_timed;
    public static final int ir_device_ttlock_4add = R.layout.ir_device_ttlock_4add;
    public static final int ir_device_ttlock_gateway_type = R.layout.ir_device_ttlock_gateway_type;
    public static final int l_ttl_passcode_add = R.layout.l_ttl_passcode_add;
}
