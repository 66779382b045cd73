package com.cyrato.ammeter.ttlock.bizz;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import com.cyrato.ammeter.R;
import app.lock.TimeUtil;

import java.util.Calendar;

import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DDateTimeSelect;

/**
 * Sends a key valid over a chosen time range. Start and end default to now and one hour later,
 * each can be changed in a date/time picker, and both pass through TimeUtil.normalize before the
 * base send. The send button also needs both times to be nonzero.
 */
public class FKeySendTimed extends FKeySendBase {
    LinearItem _item_startTime;
    LinearItem _item_endTime;

    /**
     * Stores the request code that the base class checks in onActivityResult.
     */
    public static FKeySendTimed create(int pickRequestCode) {
        FKeySendTimed fragment = new FKeySendTimed();
        fragment.pickRequestCode = pickRequestCode;
        return fragment;
    }

    @Override
    public int sGetLayout() {
        return R.layout.f_ttl_kensend_timed;
    }

    @Override
    public void _bt_4keySend() {
        // The normalized values replace the fields, so the times kept after sending are the
        // normalized ones.
        startTime = TimeUtil.normalize(startTime);
        endTime = TimeUtil.normalize(endTime);
        super._bt_4keySend();
    }

    /**
     * Opens a picker anchored to the item's right text with an hour-level format. The chosen time
     * becomes endTime and the button state is checked again.
     */
    public void _item_endTime() {//YYYY-mm-dd hh
        DDateTimeSelect.obtain(keySend)
                .anchor(_item_endTime._tv_right())
                .mode(120)
                .decoFormat("yyyy-MM-dd HH:00")
                .callback((date) -> {
                    endTime = date.getTime();
                    updateSendEnabled();
                }).show();

    }

    /**
     * Same as _item_endTime, but the result goes to startTime.
     */
    public void _item_startTime() {//YYYY-mm-dd hh
        DDateTimeSelect.obtain(keySend)
                .anchor(_item_startTime._tv_right())
                .mode(120)
                .decoFormat("yyyy-MM-dd HH:00")
                .callback((date) -> {
                    startTime = date.getTime();
                    updateSendEnabled();
                }).show();
    }

    @Override
    protected boolean updateSendEnabled() {
        // The times are checked only if the base check passed. For example, with both text fields
        // filled but endTime at 0, the result is false and the button is disabled.
        boolean enabled = super.updateSendEnabled();
        if (enabled) {
            enabled = endTime !=0 && startTime != 0;
            _bt_4keySend.setEnabled(enabled);
        }
        return enabled;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // For example, at 14:25 start is 14:25 and end is 15:25. The labels show 14:00 and 15:00
        // because the pattern prints a literal ":00", but the stored values keep the minutes.
        startTime = System.currentTimeMillis();

        Calendar calendar = Calendar.getInstance();
        // Calendar.HOUR adds one hour to the current time.
        calendar.add(Calendar.HOUR, 1);
        endTime = calendar.getTimeInMillis();

        _item_startTime.text(DateFormat.format("yyyy-MM-dd HH:00", startTime).toString());
        _item_endTime.text(DateFormat.format("yyyy-MM-dd HH:00", endTime).toString());
    }
}
