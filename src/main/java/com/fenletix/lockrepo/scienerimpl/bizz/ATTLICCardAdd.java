/*
 * Adds an IC card to a lock: the user names the card and either marks it permanent or picks a
 * start and end hour. The add button sends ADD_IC_CARD with the chosen times to the shared
 * LockController. When the lock reports the new card number, the listener registers it on the
 * server with the name and times. After success the page stays open with a cleared name field and
 * RESULT_OK set, so several cards can be added in a row. startTime and endTime are the shared
 * state read by both the lock call and the server call.
 */
package com.fenletix.lockrepo.scienerimpl.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import app.api.ApiResponse;
import app.ui.base.BaseActivity;
import app.format.DeviceStore;
import app.format.Layout;
import app.format.ResourceIds;
import app.format.StringIds;
import app.lock.DeviceEvent;
import app.lock.DeviceListener;
import app.lock.LockController;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;

import device.LockApiFactory;

import java.util.Calendar;
import java.util.Date;

import rose.android.jlib.kit.view.ViewKit;
import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DDateTimeSelect;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("DefaultLocale")
public class ATTLICCardAdd extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
    public String devId;
    public DeviceIntf device;

    private EditText inputField;
    private Switch permanentSwitch;
    private LinearItem startItem;
    private LinearItem endItem;
    private LinearLayout periodLayout;

    /**
     * Milliseconds. Both 0 means permanent, the same pair ATTLICCardDetail shows as the permanent
     * text.
     */
    private long startTime;
    private long endTime;


    public static void start(Activity act, String devId) {
        Intent intent = new Intent(act, ATTLICCardAdd.class);
        intent.putExtra("devid", devId);
        act.startActivityForResult(intent, 4105);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        periodLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);

        if (isChecked) {
            startTime = 0;
            endTime = 0;

        } else {
            Date start = (Date) startItem._tv_right().getTag();
            startTime = start == null ? System.currentTimeMillis() : start.getTime();

            Date end = (Date) endItem._tv_right().getTag();
            endTime = end == null ? System.currentTimeMillis() :end.getTime();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.startTimeItem) {//开始时间
            // The dialog leaves out minutes and seconds, and its callback stores the picked Date
            // through setStartTime.
            DDateTimeSelect.obtain(this).anchor(startItem._tv_right()).mode(DDateTimeSelect.MODE_EXCLUDE_MINUTE_SECOND).decoFormat("yyyy-MM-dd HH:00").callback(this::setStartTime).show();

        } else if (v.getId() == ResourceIds.endTimeItem) {//结束日期
            DDateTimeSelect.obtain(this).anchor(endItem._tv_right()).mode(DDateTimeSelect.MODE_EXCLUDE_MINUTE_SECOND).decoFormat("yyyy-MM-dd HH:00").callback(this::setEndTime).show();

        } else if (v.getId() == ResourceIds.addButton) {//添加按钮
            // If ViewKit.inputCheck rejects the name field, nothing is sent to the lock.
            if (!ViewKit.inputCheck(inputField)) return;
            LockController.getInstance(this).execute(device, DeviceEvent.ADD_IC_CARD, startTime, endTime);
        }
    }

    private final DeviceListener listener = new DeviceListener() {
        @Override
        public void onAddICCardSuccess(long cardNumber) {
            // The card number comes from the lock. The times are read again at this point, so they
            // are the values current when the lock answers.
            API_REQUEST(LockApiFactory.getApi().addIcCard(ATTLICCardAdd.this, devId, 1, startTime, endTime, cardNumber, inputField.getText().toString()).filter(this::onAddSuccess));
        }

        // Returning true lets the response pass the filter, and the page does not finish.
        private boolean onAddSuccess(ApiResponse r) throws Throwable {
            DialogPool.Toast(ATTLICCardAdd.this, StringIds.addSuccessToast);
            ATTLICCardAdd.this.setResult(Activity.RESULT_OK);
            ATTLICCardAdd.this.inputField.setText("");
            return true;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.activityICCardAdd);

        this.devId = getIntent().getStringExtra("devid");
        this.device = DeviceStore.getClientState().findByUuid(devId);
        if (device == null) { finish(); return; }

        this.inputField = findViewById(ResourceIds.cardNameInput);
        this.permanentSwitch = findViewById(ResourceIds.permanentSwitch);
        this.startItem = findViewById(ResourceIds.startTimeItem);
        this.endItem = findViewById(ResourceIds.endTimeItem);
        this.periodLayout = findViewById(ResourceIds.periodLayout);

        this.startItem.setOnClickListener(this);
        this.endItem.setOnClickListener(this);
        findViewById(ResourceIds.addButton).setOnClickListener(this);

        this.permanentSwitch.setOnCheckedChangeListener(this);

        // Defaults are start now and end one hour later. The labels show the hour followed by a
        // literal "00", so at 10:25 the start label reads 10:00 and the end label 11:00, while the
        // stored values stay 10:25 and 11:25.
        this.startTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, 1);
        this.endTime = calendar.getTimeInMillis();

        startItem.text(DateFormat.format("yyyy-MM-dd HH:00", startTime).toString());
        endItem.text(DateFormat.format("yyyy-MM-dd HH:00", endTime).toString());
        // The tags hold the same defaults, so onCheckedChanged has values to restore when
        // permanent is switched off.
        startItem._tv_right().setTag(new Date(startTime));
        endItem._tv_right().setTag(new Date(endTime));

        // 注册事件监听
        LockController.getInstance(this).addListener(listener);
    }

    /**
     * Updates only the field, not the tag that onCheckedChanged reads back.
     */
    private void setStartTime(Date time) {
        startTime = time.getTime();
    }

    private void setEndTime(Date time) {
        endTime = time.getTime();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LockController.getInstance(this).removeListener(listener);
    }
}
