/*
 * Collects the inputs for adding a lock passcode and submits them. bindType must run first: it
 * sets the mode index, the device uuid, which rows are shown, the hint text, the default start and
 * end dates and the date format. The click handlers, wired up by LhTTLockPasscodeAdd_ViewBinding,
 * store the chosen cyclic type and dates in fields. _tv_passcodeGenerate checks those fields and
 * maps the mode to a passcode type code. It then sends one API request for a generated passcode,
 * or, in mode 5, fills a TTLPassAddStub and opens a dialog that runs it through LockController or
 * submitAdd.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.cyrato.ammeter.R;
import com.fenletix.lib3rdparty.scienercomp.model.TTLPassAddStub;
import app.ui.base.BaseActivity;
import app.lock.DeviceEvent;
import app.lock.LockController;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import app.format.DeviceStore;
import com.cyrato.ammeter.net.TTLockApi;
import com.cyrato.ammeter.ttlock.model.PasscodeType;
import rose.android.jlib.kit.view.ViewKit;

import java.util.Calendar;
import java.util.Date;

import rose.android.jlib.kit.view.LhBase;
import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DDateTimeSelect;
import rose.android.jlib.widget.dialog.DItemBUConfirm;
import rose.android.jlib.widget.dialog.DialogHelper;

/**
 * 门锁密码相关布局
 */

public class LhTTLockPasscodeAdd extends LhBase<Integer> {

    LinearItem _item_cyclicType;
    LinearItem _item_startTime;
    LinearItem _item_endTime;
    LinearLayout _l_dateSelect;
    View _li_pass;
    EditText _et_pass;
    EditText _et_passcodeName;
    TextView _tv_passcodeGenerate;
    TextView _tv_addHint;

    /**
     * -1 means no cyclic type has been picked yet. The submit check rejects it while the cyclic
     * row is visible, and in mode 4 it is sent as the type code.
     */
    private int cyclicType = -1;
    /**
     * bindType gives this and endDate their defaults and the pickers replace them. Submit sets
     * both to null for modes 0, 2 and 3, so those requests carry no dates.
     */
    private Date startDate;
    private Date endDate;
    /**
     * "HH:00" in mode 4, otherwise "yyyy-MM-dd HH:00". It is used both for the picker display and
     * for the row labels.
     */
    private String dateFormat;
    private String deviceUuid;
    /**
     * Created on the first mode-5 submit and reused afterwards, so each submit overwrites its
     * fields. submitAdd reads it without a null check.
     */
    private TTLPassAddStub passAddStub;
    public LhTTLockPasscodeAdd(Activity act, ViewPager pager) {
        super(act, pager, R.layout.l_ttl_passcode_add);
    }

    /**
     * The list index maps to a PasscodeType in the order of the AM_ttlockPasscodeModes array, so
     * that array must keep this order. An index outside 0 to 9 leaves cyclicType unchanged.
     */
    public void _item_cyclicType() {
        DItemBUConfirm
                .obtain(mAct)
                .texts(mAct.getResources().getStringArray(R.array.AM_ttlockPasscodeModes))
                .anchor(_item_cyclicType._tv_right())
                .callback((byte_index, text) -> {
                    switch (byte_index) {
                        case 0: cyclicType = PasscodeType.Weekend.code; break;
                        case 1: cyclicType = PasscodeType.Daily.code; break;
                        case 2: cyclicType = PasscodeType.Workday.code; break;
                        case 3: cyclicType = PasscodeType.Monday.code; break;
                        case 4: cyclicType = PasscodeType.Tuesday.code; break;
                        case 5: cyclicType = PasscodeType.Wednesday.code; break;
                        case 6: cyclicType = PasscodeType.Thursday.code; break;
                        case 7: cyclicType = PasscodeType.Friday.code; break;
                        case 8: cyclicType = PasscodeType.Saturday.code; break;
                        case 9: cyclicType = PasscodeType.Sunday.code; break;
                    }
                })
                .show();
    }

    /**
     * Picker mode 8 is used in cyclic mode and 120 otherwise. Only the date is stored here;
     * whether it comes after the start date is checked at submit.
     */
    public void _item_endTime() {
        DDateTimeSelect
                .obtain(mAct)
                .anchor(_item_endTime._tv_right())
                .mode(mData == 4 ? 8 : 120)
                .decoFormat(dateFormat)
                .callback(date -> {
                    endDate = date;
                })
                .show();
    }

    /**
     * Mirrors _item_endTime, with the same mode and format, but writes startDate.
     */
    public void _item_startTime() {
        DDateTimeSelect
                .obtain(mAct)
                .anchor(_item_startTime._tv_right())
                .mode(mData == 4 ? 8 : 120)
                .decoFormat(dateFormat)
                .callback(date -> this.startDate = date)
                .show();
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast: passcode name, then,
     * only while the date row is visible, start date, end date, end not before start, and a cyclic
     * type when the cyclic row is shown.
     */
    @SuppressLint("CheckResult")
    public void _tv_passcodeGenerate() {
        // modeIdx 0 永久 1 限时 2 一次性 3 擦除 4 周期 5 自定义
        if (!ViewKit.inputCheck(new EditText[]{_et_passcodeName})) return;
        String passcodeName = _et_passcodeName.getText().toString();

        if (_l_dateSelect.getVisibility() == View.VISIBLE) {
            if (startDate == null) {
                ViewKit.selectCheckToast(mAct, R.string.HX_startTime); return;
            } else if (endDate == null) {
                ViewKit.selectCheckToast(mAct, R.string.HX_endTime); return;
            }
            // Equal times pass this check, since only an end strictly earlier than the start is
            // rejected.
            if(endDate.getTime() < startDate.getTime()){
                Toast.makeText(mAct,R.string.AM_ttlockCyclicTimeCheckHint,Toast.LENGTH_SHORT).show();
                return;
            }
            if (_item_cyclicType.getVisibility() == View.VISIBLE && cyclicType == -1) {
                ViewKit.selectCheckToast(mAct, R.string.AM_ttlockCyclicType); return;
            }
        }

        int typeCode;
        // Turns the mode index into the type code sent to the server. Mode 4 sends the picked
        // cyclic code. A mode outside 0 to 5 sends 0.
        switch (mData) {
            case 0:
                typeCode = PasscodeType.Permanent.code;
                startDate = null;
                endDate = null;
                break;
            case 1:
                typeCode = PasscodeType.Timed.code;
                break;
            case 2:
                typeCode = PasscodeType.OneTime.code;
                startDate = null;
                endDate = null;
                break;
            case 3:
                typeCode = PasscodeType.Erase.code;
                startDate = null;
                endDate = null;
                break;
            case 4:
                typeCode = cyclicType;
                break;
            // An empty custom passcode returns without any toast. The dates used below are
            // non-null because mode 5 shows the date row, so the checks above have already run.
            case 5:
                typeCode = PasscodeType.Timed.code;
                if(TextUtils.isEmpty(_et_pass.getText())){
                    return;
                }
                if(passAddStub == null){
                    passAddStub = new TTLPassAddStub();
                }
                passAddStub.KeyboardPwd = _et_pass.getText().toString();
                passAddStub.KeyboardPwdName = passcodeName;
                passAddStub.startDate(startDate);
                passAddStub.endDate(endDate);
                passAddStub.Start = startDate.getTime();
                passAddStub.End = endDate.getTime();
                // One button runs DeviceEvent.ADD_PASSCODE with the stub through LockController,
                // and the other calls submitAdd(true). The return after show() skips the generic
                // request below.
                AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
                builder.setTitle(R.string.AM_ttlCustomPassAdding);
                builder.setPositiveButton(R.string.AM_ttlAddByBLE, (dialog, which) -> {
                    Device device = DATABASE.DeviceDA().queryByUuid(deviceUuid);
                    LockController.getInstance(mAct).execute(DeviceStore.getClientState().findByUuid(device.getUuid()), DeviceEvent.ADD_PASSCODE, passAddStub);
                });
                builder.setNegativeButton(R.string.AM_ttlAddByGateway, (dialog, which) -> {
                    submitAdd(true);
                });
                DialogHelper.BtnFlat(builder.create(),null).show();
                return;
            default:
                typeCode = 0;
                break;
        }

        // Clears the passcode field before the request; the success callback refills it.
        _et_pass.setText("");
        ((BaseActivity) mAct).API_REQUEST(
                TTLockApi.get().addPasscode(mAct, deviceUuid,
                        typeCode, startDate, endDate, passcodeName)
                .filter(pass ->{
                        // On a result, the name field is cleared, the passcode row is shown with
                        // "passcode(name)", for example "123456(Door)", and the activity result is
                        // set to RESULT_OK.
                        _et_passcodeName.setText("");
                        _li_pass.setVisibility(View.VISIBLE);
                        _et_pass.setText(String.format("%1$s(%2$s)",pass,passcodeName));
                        mAct.setResult(Activity.RESULT_OK);
                    return true;
                }));
    }

    /**
     * typeHide reads mData, so it has to come after super.bind(modeIdx). The date row is hidden
     * for modes 0, 2 and 3, and the cyclic row is shown only in mode 4.
     */
    public void bindType(int modeIdx, String deviceUuid) {
        super.bind(modeIdx);
        this.deviceUuid = deviceUuid;
        boolean cycleHide = (modeIdx == 0 || modeIdx == 2 || modeIdx == 3);
        boolean typeHide = (mData != 4);

        _l_dateSelect.setVisibility(cycleHide ? View.GONE : View.VISIBLE);
        _item_cyclicType.setVisibility(typeHide ? View.GONE : View.VISIBLE);

        // The default window starts now. It lasts 24 hours, 6 hours for mode 2 and 1 hour for mode
        // 4. For example, binding at 14:25 in mode 4 gives 14:25 to 15:25, shown as "14:00" and
        // "15:00". The stored dates keep their minutes.
        startDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        switch (modeIdx) {
            case 0: {
                _tv_addHint.setText(R.string.AM_ttlockPasscodeAddHint4Permanent);
                calendar.add(Calendar.HOUR, 24);
                break;
            }
            case 1: {
                _tv_addHint.setText(R.string.AM_ttlockPasscodeAddHint4Timed);
                calendar.add(Calendar.HOUR, 24);
                break;
            }
            case 2: {
                _tv_addHint.setText(R.string.AM_ttlockPasscodeAddHint4OneTime);
                calendar.add(Calendar.HOUR, 6);
                break;
            }
            case 3: {
                _tv_addHint.setText(R.string.AM_ttlockPasscodeAddHint4Erase);
                calendar.add(Calendar.HOUR, 24);
                break;
            }
            case 4: {
                _tv_addHint.setText(R.string.AM_ttlockPasscodeAddHint4Cyclic);
                calendar.add(Calendar.HOUR, 1);
                break;
            }
            case 5: {
                _tv_addHint.setText(R.string.AM_ttlockPasscodeAddHint4Timed);
                calendar.add(Calendar.HOUR, 24);
                // Only mode 5 makes the custom passcode field editable and shows its row.
                _et_pass.setEnabled(true);
                _li_pass.setVisibility(View.VISIBLE);
                break;
            }
        }
        endDate = calendar.getTime();
        dateFormat = (mData == 4 ? "HH:00" : "yyyy-MM-dd HH:00");
        _item_startTime.text(DateFormat.format(dateFormat, startDate).toString());
        _item_endTime.text(DateFormat.format(dateFormat, endDate).toString());
    }

    /**
     * AddType is 2 for the gateway path and 1 otherwise. The method needs passAddStub to have been
     * filled by the mode-5 submit path.
     */
    public void submitAdd(boolean isGateway){
        passAddStub.AddType = isGateway?2:1;
        ((BaseActivity) mAct).API_REQUEST(
                TTLockApi.get().addCustomPasscode(mAct, deviceUuid,passAddStub)
                        .filter(ret ->{
                            mAct.setResult(Activity.RESULT_OK);
                            return true;
                        }));
    }
}
