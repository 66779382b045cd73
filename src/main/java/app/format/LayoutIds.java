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
}
