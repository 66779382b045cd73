/*
 * Lets the user pick the start and end time for a key before the inherited send flow sends it.
 * Both pickers write the startTime and endTime fields held by the base fragment, then re-run the
 * send-button check. sendKey normalises both values with TimeUtil just before the base class sends
 * them. onViewCreated must run first, because it finds the item views and sets the default times.
 */
package app.device.ui;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import com.fenletix.lib3rdparty.scienercomp.bizz.BaseKeySendFragment;

import app.format.Layout;
import app.format.ResourceIds;
import app.lock.TimeUtil;

import java.util.Calendar;
import java.util.Date;

import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DDateTimeSelect;

public class DateRangeFragment extends BaseKeySendFragment {
    private LinearItem startItem;
    private LinearItem endItem;

    /**
     * Stores the picked instant as epoch milliseconds and re-checks the send button, so a later
     * pick replaces an earlier one.
     */
    private void onStartTimeSelected(Date t) {
        startTime = t.getTime();
        updateSendButton();
    }

    private void onEndTimeSelected(Date t) {
        endTime = t.getTime();
        updateSendButton();
    }

    /**
     * Opens the end-time picker with the same mode and display pattern as the start picker,
     * anchored on the end item.
     */
    private void showEndPicker(View v) {
        DDateTimeSelect.obtain(keySendActivity)
            .anchor(endItem._tv_right())
            .mode(120)
            .decoFormat("yyyy-MM-dd HH:00")
            .callback((t) -> onEndTimeSelected(t))
            .show();
    }

    public static DateRangeFragment newInstance(int lockId) {
        DateRangeFragment fragment = new DateRangeFragment();
        fragment.contactRequestCode = lockId;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        startItem = view.findViewById(ResourceIds.startTime);
        endItem = view.findViewById(ResourceIds.endTime);

        // Defaults are now and one hour later via Calendar.add, e.g. 10:25 and 11:25; the HH:00
        // pattern shows them as 10:00 and 11:00 while the fields keep the exact minutes.
        startTime = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.HOUR, 1);
        endTime = c.getTimeInMillis();
        startItem.text(DateFormat.format("yyyy-MM-dd HH:00", startTime)
            .toString());
        endItem.text(DateFormat.format("yyyy-MM-dd HH:00", endTime)
            .toString());

        startItem.setOnClickListener((v) -> DDateTimeSelect.obtain(keySendActivity)
            .anchor(startItem._tv_right())
            .mode(120)
            .decoFormat("yyyy-MM-dd HH:00")
            .callback((t) -> onStartTimeSelected(t))
            .show());

        endItem.setOnClickListener((v) -> showEndPicker(v));
    }

    @Override
    public void sendKey() {
        // The fields keep the normalised values after this, and the base send uses them.
        startTime = TimeUtil.normalize(startTime);
        endTime = TimeUtil.normalize(endTime);
        super.sendKey();
    }

    @Override
    protected boolean updateSendButton() {
        // The time check runs only when the base check passes; otherwise the button is left as the
        // base set it. A zero start or end keeps it disabled.
        boolean result = super.updateSendButton();
        if (result) {
            result = endTime != 0 && startTime != 0;
            sendButton.setEnabled(result);
        }

        return result;
    }

    @Override
    public int sGetLayout() {
        return Layout.fragmentDateRange;
    }
}
