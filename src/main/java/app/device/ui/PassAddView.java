/*
 * A form for adding a passcode to a device, configured per passcode kind by bindType and sent by
 * submit. The kind, 0 to 5 and held in mData, decides which fields show, the default validity
 * window and the schedule code sent. Start and end dates come from picker dialogs, and the weekly
 * cycle comes from a list dialog. Kind 5 takes a typed passcode and offers a choice between the
 * lock controller and the server; every other kind requests a passcode from the server and shows
 * it in the password field. bindType must be called before submitting, since it sets deviceId,
 * both dates and the date pattern.
 */
package app.device.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.ui.base.BaseActivity;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.TTLPassAddStub;

import app.lock.LockController;
import app.lock.DeviceEvent;
import device.LockApiFactory;
import app.codes.ScheduleMode;

import app.format.DeviceStore;
import app.format.Layout;
import app.format.LayoutIds;
import app.format.ResourceIds;
import app.format.StringIds;

import java.util.Calendar;
import java.util.Date;

import rose.android.jlib.kit.view.LhBase;
import rose.android.jlib.kit.view.ViewKit;
import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DDateTimeSelect;
import rose.android.jlib.widget.dialog.DItemBUConfirm;
import rose.android.jlib.widget.dialog.DialogHelper;

public class PassAddView extends LhBase<Integer> implements View.OnClickListener {


    private String deviceId;

    private LinearItem typeItem;
    private LinearItem startItem;
    private LinearItem endItem;
    private LinearLayout validityLayout;
    private View keyRow;
    private EditText passwordInput;
    private EditText nameInput;

    private TextView submitButton;

    private TextView typeText;

    /**
     * -1 means no cycle has been chosen yet. submit refuses kind 4 while the value is still -1.
     */
    private int weekCycle = -1;
    private Date startDate;
    private Date endDate;
    /**
     * Pattern used for both the labels and the picker dialogs. Kind 4 shows the hour only, other
     * kinds show date and hour, and minutes always print as a literal 00.
     */
    private String dateFormat;

    /**
     * Reused across kind 5 submissions and read later by the dialog actions and by addPassword.
     */
    private TTLPassAddStub passStub;

    public PassAddView(Activity mAct, ViewPager fragment) {
        super(mAct, fragment, Layout.view_pass_add);
        typeItem = mLayout.findViewById(ResourceIds.cycle_item);
        startItem = mLayout.findViewById(ResourceIds.start_time_item);
        endItem = mLayout.findViewById(ResourceIds.end_time_item);
        validityLayout = mLayout.findViewById(ResourceIds.validity_layout);
        keyRow = mLayout.findViewById(ResourceIds.password_row);
        passwordInput = mLayout.findViewById(ResourceIds.password_input);
        nameInput = mLayout.findViewById(ResourceIds.password_name_input);

        submitButton = mLayout.findViewById(ResourceIds.submit_button);
        typeText = mLayout.findViewById(ResourceIds.pass_type_text);

        typeItem.setOnClickListener(this);
        startItem.setOnClickListener(this);
        endItem.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Maps the chosen list position to a ScheduleMode code: 0 is weekend, 1 daily, 2 workday, and
     * 3 to 9 are Monday through Sunday. Any other position leaves weekCycle unchanged.
     */
    private void showWeekDialog() {

        DItemBUConfirm.obtain(mAct).texts(mAct.getResources().getStringArray(LayoutIds.resId))
                .anchor(typeItem._tv_right())
                .callback((i, s) -> {

                    switch (i) {
                        case 0:
                            weekCycle = ScheduleMode.Weekend.code;
                            break;
                        case 1:
                            weekCycle = ScheduleMode.Daily.code;
                            break;
                        case 2:
                            weekCycle = ScheduleMode.Workday.code;
                            break;
                        case 3:
                            weekCycle = ScheduleMode.Monday.code;
                            break;
                        case 4:
                            weekCycle = ScheduleMode.Tuesday.code;
                            break;
                        case 5:
                            weekCycle = ScheduleMode.Wednesday.code;
                            break;
                        case 6:
                            weekCycle = ScheduleMode.Thursday.code;
                            break;
                        case 7:
                            weekCycle = ScheduleMode.Friday.code;
                            break;
                        case 8:
                            weekCycle = ScheduleMode.Saturday.code;
                            break;
                        case 9:
                            weekCycle = ScheduleMode.Sunday.code;
                            break;
                    }
                })
                .show();
    }

    public void bindType(int data, String deviceId) {
        super.bind(data);
        this.deviceId = deviceId;

        // Kinds 0, 2 and 3 hide the validity fields, so submit skips the date checks for them. The
        // cycle picker shows only for kind 4.
        if (data == 0 || data == 2 || data == 3) {
            validityLayout.setVisibility(View.GONE);
        } else {
            validityLayout.setVisibility(View.VISIBLE);
        }
        typeItem.setVisibility(mData == 4 ? View.VISIBLE : View.GONE);

        // The default window starts now and ends 24 hours later, except 6 hours for kind 2 and 1
        // hour for kind 4. For example, kind 4 bound at 14:20 shows 14:00 and 15:00, because the
        // pattern prints minutes as 00 while the stored dates keep the real minutes.
        startDate = new Date();

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(startDate);
        switch (data) {
            case 0:
                typeText.setText(StringIds.permanentPassword);
                endCalendar.add(Calendar.HOUR, 24);
                break;
            case 1:
                typeText.setText(StringIds.period);
                endCalendar.add(Calendar.HOUR, 24);
                break;
            case 2:
                typeText.setText(StringIds.onetimePassword);
                endCalendar.add(Calendar.HOUR, 6);
                break;
            case 3:
                typeText.setText(StringIds.clear);
                endCalendar.add(Calendar.HOUR, 24);
                break;
            case 4:
                typeText.setText(StringIds.cyclicPassword);
                endCalendar.add(Calendar.HOUR, 1);
                break;
            case 5:
                typeText.setText(StringIds.period);
                endCalendar.add(Calendar.HOUR, 24);
                // Only kind 5 enables passcode entry and shows its row here. Other kinds leave
                // these two views as they were.
                passwordInput.setEnabled(true);
                keyRow.setVisibility(View.VISIBLE);
                break;
        }
        endDate = endCalendar.getTime();
        dateFormat = mData == 4 ? "HH:00" : "yyyy-MM-dd HH:00";
        startItem.text(DateFormat.format(dateFormat, startDate).toString());
        endItem.text(DateFormat.format(dateFormat, endDate).toString());


    }

    @Override
    public void onClick(View v) {

        if (v.getId() == ResourceIds.cycle_item) {

            showWeekDialog();

        } else if (v.getId() == ResourceIds.start_time_item) {
            // Kind 4 passes mode 8 to the picker and all other kinds pass 120, along with the same
            // pattern used for the labels. The picked date replaces startDate.
            DDateTimeSelect.obtain(mAct).anchor(startItem._tv_right())
                    .mode(mData == 4 ? 8 : 120)
                    .decoFormat(dateFormat).callback(this::setStartDate).show();

        } else if (v.getId() == ResourceIds.end_time_item) {

            DDateTimeSelect.obtain(mAct).anchor(endItem._tv_right())
                    .mode(mData == 4 ? 8 : 120)
                    .decoFormat(dateFormat).callback(this::setEndDate).show();

        } else if (v.getId() == ResourceIds.submit_button) {
            submit();
        }
    }


    @SuppressLint("CheckResult")
    private void submit() {

        // Stops unless the name field passes ViewKit.inputCheck.
        if (!ViewKit.inputCheck(nameInput)) return;
        String name = nameInput.getText().toString();

        // The date checks apply only while the validity fields are visible. Equal start and end
        // times pass; only an end before the start is rejected.
        if (validityLayout.getVisibility() == View.VISIBLE) {
            if (startDate == null) {
                ViewKit.selectCheckToast(mAct, StringIds.effective_time);
                return;
            }
            if (endDate == null) {
                ViewKit.selectCheckToast(mAct, StringIds.expiry_time);
                return;
            }
            if (endDate.getTime() < startDate.getTime()) {
                Toast.makeText(mAct, StringIds.invalid_time_range, Toast.LENGTH_SHORT).show();
                return;
            }
            if (typeItem.getVisibility() == View.VISIBLE && weekCycle == -1) {
                ViewKit.selectCheckToast(mAct, StringIds.select_cycle);
                return;
            }
        }

        // Kinds 0, 2 and 3 null both dates, so the server call receives no window. Kind 4 sends
        // the chosen cycle code as the type.
        int type = 0;
        switch (mData) {
            case 0:
                type = ScheduleMode.Permanent.code;
                startDate = null;
                endDate = null;
                break;
            case 1:
                type = ScheduleMode.Timed.code;
                break;
            case 2:
                type = ScheduleMode.OneTime.code;
                startDate = null;
                endDate = null;
                break;
            case 3:
                type = ScheduleMode.Erase.code;
                startDate = null;
                endDate = null;
                break;
            case 4:
                type = weekCycle;
                break;
            case 5:
                type = ScheduleMode.Timed.code;

                // Kind 5 stops silently if no passcode was typed.
                if (TextUtils.isEmpty(passwordInput.getText()))
                    return;

                if (this.passStub == null) {
                    this.passStub = new TTLPassAddStub();
                }
                this.passStub.KeyboardPwd = passwordInput.getText().toString();
                this.passStub.KeyboardPwdName = name;
                // The dates reach the stub both through its setters and as epoch milliseconds in
                // Start and End.
                this.passStub.startDate(startDate);
                this.passStub.endDate(endDate);
                this.passStub.Start = startDate.getTime();
                this.passStub.End = endDate.getTime();

                // Kind 5 ends here. The positive button runs onDeleteConfirmed, which sends
                // ADD_PASSCODE with the stub to the lock controller. The negative button runs
                // onAddConfirm, which posts the stub to the server through addPassword.
                DialogHelper.BtnFlat(new AlertDialog.Builder(mAct)
                        .setTitle(StringIds.add_mode_title)
                        .setPositiveButton(StringIds.add_via_lock, this::onDeleteConfirmed)
                        .setNegativeButton(StringIds.add_via_server, this::onAddConfirm)
                        .create(), null).show();
                return;
        }

        // Clears any earlier result text. On success, onAddResult writes the new passcode and name
        // into this same field.
        passwordInput.setText("");

        ((BaseActivity) mAct).API_REQUEST(LockApiFactory.getApi().addPasscodeWithName(mAct, deviceId,
                type, startDate, endDate, name).filter(key -> onAddResult(name, key)));
    }

    private void onAddConfirm(DialogInterface dialog, int which) {
        addPassword(true);
    }

    /**
     * Looks up the device by deviceId in the client state store and sends the stub from the last
     * kind 5 submit.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        DeviceIntf lockDevice = DeviceStore.getClientState().findByUuid(deviceId);
        LockController.getInstance(mAct).execute(lockDevice, DeviceEvent.ADD_PASSCODE, passStub);
    }

    /**
     * AddType is 2 when called with true, which is the server choice in the dialog, and 1
     * otherwise. passStub must already have been built by a kind 5 submit.
     */
    public void addPassword(boolean toastInfo) {

        this.passStub.AddType = toastInfo ? 2 : 1;

        ((BaseActivity) mAct).API_REQUEST(LockApiFactory.getApi().addCustomPasscode(mAct, deviceId, this.passStub)
                .filter(this::onAddSuccess));

    }

    private boolean onAddSuccess(String result) throws Throwable {
        mAct.setResult(Activity.RESULT_OK);
        return true;
    }

    /**
     * Clears the name and shows the result as passcode(name). The passcode is masked as six
     * asterisks when the auth state hides passwords. For example, key 123456 with name Front shows
     * as 123456(Front).
     */
    private boolean onAddResult(String name, String key) throws Throwable {
        nameInput.setText("");
        keyRow.setVisibility(View.VISIBLE);
        String password = DeviceStore.getAuthState().isPasswordHidden() ? "******" : key;
        passwordInput.setText(String.format("%1$s(%2$s)", password, name));

        mAct.setResult(Activity.RESULT_OK);

        return true;
    }

    private void setStartDate(Date date) {
        this.startDate = date;
    }

    private void setEndDate(Date date) {
        this.endDate = date;
    }

}
