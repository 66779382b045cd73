/*
 * Lets the user pick a start and an end date-time, then returns both to the caller. The caller
 * launches it with `start`, passing a display format, a dialog mode and two epoch-millisecond
 * times. `onCreate` closes the page when the format is empty or the mode is 0. Each row opens a
 * date-time dialog that stores the pick. The top-bar button returns both dates as `Serializable`
 * extras, which the caller checks with `hasResult` and reads with `parseResult`.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import app.lock.op.LayoutIds;
import app.lock.op.ResourceIds;
import app.ui.base.BaseActivity;

import java.util.Date;

import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DDateTimeSelect;

/**
 * 有效期选择界面; 使用日期-时间对话框
 */
public class ATTLValidPeriod extends BaseActivity implements View.OnClickListener {

    // ui
    private LinearItem validTimeItem;
    /**
     * Rows that anchor the two dialogs and show the initial dates in `timeFormat`.
     */
    private LinearItem invalidTimeItem;

    // options
    private int dialogMode;
    /**
     * Both options come from the launching intent and are forwarded to every dialog.
     */
    private String timeFormat;

    // ====================

    @Override
    public void onClick(View v) {
        // Each dialog only stores the picked date in its field; nothing is returned until the
        // top-bar button is pressed.
        if (v.getId() == ResourceIds._item_validTime) {
            DDateTimeSelect.obtain(this)
                    .anchor(validTimeItem._tv_right())
                    .mode(dialogMode)
                    .decoFormat(timeFormat)
                    .callback(date -> validTime = date).show();
        } else if (v.getId() == ResourceIds._item_invalidTime) {
            DDateTimeSelect.obtain(this)
                    .anchor(invalidTimeItem._tv_right())
                    .mode(dialogMode)
                    .decoFormat(timeFormat)
                    .callback(date -> invalidTime = date).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.a_ttl_validperiod);

        // topbar
        topBar.right(v -> {
            // Both fields are set in `onCreate`, so this guards only an early tap.
            if (validTime == null || invalidTime == null) {
                return;
            }

            Intent r = new Intent();
            // `Date` goes in as a `Serializable` extra; `parseResult` casts it back.
            r.putExtra("validTime", validTime);
            r.putExtra("invalidTime", invalidTime);
            setResult(RESULT_OK, r);
            finish();
        });

        // options
        timeFormat = getIntent().getStringExtra("timeFormat");
        // The mode defaults to 0 when absent, and 0 counts as missing.
        dialogMode = getIntent().getIntExtra("dialogMode", 0);
        if (TextUtils.isEmpty(timeFormat)
                || dialogMode == 0) {
            finish();
            return;
        }

        // init ui
        validTimeItem = findViewById(ResourceIds._item_validTime);
        invalidTimeItem = findViewById(ResourceIds._item_invalidTime);
        validTimeItem.setOnClickListener(this);
        invalidTimeItem.setOnClickListener(this);

        // default
        validTime = new Date(getIntent().getLongExtra("validTime", 0));
        invalidTime = new Date(getIntent().getLongExtra("invalidTime", 0));
        validTimeItem.text(DateFormat.format(timeFormat, validTime).toString());
        invalidTimeItem.text(DateFormat.format(timeFormat, invalidTime).toString());
    }

    // ====================

    private Date validTime;
    private Date invalidTime;

    /**
     * Times are epoch milliseconds; request code 4100 is the code `hasResult` checks.
     */
    public static void start(Activity act, String format, int mode, long validTime, long invalidTime) {
        Intent i = new Intent(act, ATTLValidPeriod.class);
        i.putExtra("validTime", validTime);
        i.putExtra("invalidTime", invalidTime);
        i.putExtra("timeFormat", format);
        i.putExtra("dialogMode", mode);
        act.startActivityForResult(i, 4100);
    }

    /**
     * Requires the 4100 request code, `RESULT_OK` and both extras, so `parseResult` can be called
     * safely afterwards.
     */
    public static boolean hasResult(int requestCode, int resultCode, Intent intent) {
        return requestCode == 4100 && resultCode == RESULT_OK
                && intent != null
                && intent.hasExtra("validTime")
                && intent.hasExtra("invalidTime");
    }

    /**
     * Returns the start date at index 0 and the end date at index 1. Call it only after
     * `hasResult` is true.
     */
    public static Date[] parseResult(Intent intent) {
        return new Date[]{(Date) intent.getSerializableExtra("validTime"),
                (Date) intent.getSerializableExtra("invalidTime")};
    }
}
