/*
 * Lets the user pick a start and an end time and returns them to the caller. start passes both
 * times as epoch milliseconds together with a display format and a picker mode, and onCreate
 * finishes at once if the format is empty or the mode is 0. Each row opens a date-time picker that
 * replaces its field. The top bar's right button returns both values as Date extras for request
 * code 4100, which callers detect with isPeriodResult and read with getPeriodFromResult.
 */
package com.fenletix.lockrepo.scienerimpl.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import app.ui.base.BaseActivity;
import app.format.Layout;
import app.format.ResourceIds;

import java.util.Date;

import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DDateTimeSelect;

public class ATTLValidPeriod extends BaseActivity implements View.OnClickListener {
    private String timeFormat;
    private int dialogMode;
    private Date validTime;
    private Date invalidTime;
    private LinearItem startItem;
    private LinearItem endItem;

    /**
     * Returns [validTime, invalidTime]; call it only after isPeriodResult has confirmed that both
     * extras exist.
     */
    public static Date[] getPeriodFromResult(final Intent data) {
        return new Date[]{
                (Date) data.getSerializableExtra("validTime"),
                (Date) data.getSerializableExtra("invalidTime")
        };
    }

    private void onConfirm(final View v) {
        // The result is sent only when both times are set; otherwise the button does nothing and
        // the screen stays open.
        if (validTime != null && invalidTime != null) {
            final Intent data = new Intent();
            data.putExtra("validTime", validTime);
            data.putExtra("invalidTime", invalidTime);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Times go in as long milliseconds but come back as Date objects, so getPeriodFromResult casts
     * to Date.
     */
    public static void start(final Activity activity, final String timeFormat, final int dialogMode, final long validTime, final long invalidTime) {
        final Intent intent = new Intent(activity, ATTLValidPeriod.class);
        intent.putExtra("validTime", validTime);
        intent.putExtra("invalidTime", invalidTime);
        intent.putExtra("timeFormat", timeFormat);
        intent.putExtra("dialogMode", dialogMode);
        activity.startActivityForResult(intent, 4100);
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == ResourceIds.validTime) {
            DDateTimeSelect.obtain(this).anchor(startItem._tv_right()).mode(dialogMode).decoFormat(timeFormat).callback(this::setValidTime).show();
        } else if (v.getId() == ResourceIds.invalidTime) {
            DDateTimeSelect.obtain(this).anchor(endItem._tv_right()).mode(dialogMode).decoFormat(timeFormat).callback(this::setInvalidTime).show();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(Layout.VALID_PERIOD);
        this.topBar.right(this::onConfirm);
        timeFormat = this.getIntent().getStringExtra("timeFormat");
        dialogMode = this.getIntent().getIntExtra("dialogMode", 0);
        // 0 is the default when "dialogMode" is missing, so an absent mode closes the screen just
        // like an empty format.
        if (TextUtils.isEmpty(timeFormat) || dialogMode == 0) {
            finish();
            return;
        }
        startItem = (LinearItem) this.findViewById(ResourceIds.validTime);
        endItem = (LinearItem) this.findViewById(ResourceIds.invalidTime);
        startItem.setOnClickListener(this);
        endItem.setOnClickListener(this);

        // A missing time extra defaults to 0, which gives the Date at the start of the epoch.
        this.validTime = new Date(this.getIntent().getLongExtra("validTime", 0));
        this.invalidTime = new Date(this.getIntent().getLongExtra("invalidTime", 0));

        startItem.text(DateFormat.format(timeFormat, validTime).toString());
        endItem.text(DateFormat.format(timeFormat, invalidTime).toString());
    }

    public static boolean isPeriodResult(final int requestCode, final int resultCode, final Intent data) {
        // True only for request code 4100 with RESULT_OK and both time extras present.
        return requestCode == 4100 && resultCode == RESULT_OK && data != null && data.hasExtra("validTime") && data.hasExtra("invalidTime");
    }

    private void setValidTime(Date time) {
        this.validTime = time;
    }

    private void setInvalidTime(Date time) {
        this.invalidTime = time;
    }
}
