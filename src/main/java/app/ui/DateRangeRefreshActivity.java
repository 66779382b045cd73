/*
 * Extends the refreshable list activity with a date range selector, built in onCreate, whose query
 * calls refresh and which uses its own layout.
 */
package app.ui;

import android.os.Bundle;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.ABaseRefreshRv;
import com.cyrato.ammeter.bizz.LhDateRangeSelect;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.dialog.DDateTimeSelect;

public abstract class DateRangeRefreshActivity<D, Vh extends VhBase<D>, Ap extends ApBase<Vh, D>> extends ABaseRefreshRv<D, Vh, Ap> {

    /**
     * Static and mutable, so a change here alters the format and mode of every activity created
     * afterwards; onCreate reads them once.
     */
    protected static int defaultDateMode = DDateTimeSelect.MODE_YEAR_MONTH_DAY;
    protected static String defaultDatePattern = "yyyy-MM-dd";

    protected LhDateRangeSelect dateRangeSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate. The anonymous subclass routes query() to refresh().
        dateRangeSelect = new LhDateRangeSelect(this) {
            @Override
            public void query() {
                DateRangeRefreshActivity.this.refresh();
            }

        }.setDateFormat(defaultDatePattern).setMode(defaultDateMode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a_base_refresh_rv_time_select;
    }
}
