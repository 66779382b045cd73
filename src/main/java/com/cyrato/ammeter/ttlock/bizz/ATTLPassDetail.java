/*
 * Shows one lock passcode passed in through the intent and lets the user edit its digits and, for
 * timed codes, its valid period, send it by SMS, or delete it. Edits and deletes are first handed
 * to TTLockManager as a Bluetooth lock operation. The registered passCallback then gets the lock's
 * result, and the server is updated through TTLockApi, with isLocal telling whether the lock
 * itself succeeded. If the lock step returns to onActivityResult with request code 1 and no
 * RESULT_OK, the same server call is made with isLocal false. On a server success the screen sets
 * RESULT_OK and closes, which the list screen checks through isDetailResult.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.BaseActivity;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.External4TTLock;
import com.cyrato.ammeter.g.TTLockApi;
import com.cyrato.ammeter.k.PermissionHelper;
import com.cyrato.ammeter.l.LockOperation;
import com.cyrato.ammeter.l.TimeUtil;
import com.cyrato.ammeter.l.TTLockManager;
import com.cyrato.ammeter.ttlock.model.PasscodeType;
import com.cyrato.ammeter.ttlock.model.TTLockPasscode;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import f.a.r.h_2;

import java.util.Calendar;
import java.util.Date;

import rose.android.jlib.kit.info.NetworkUtil;
import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DInput;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("CheckResult")
public class ATTLPassDetail extends BaseActivity {
    /**
     * Starts this screen with request code 0x1003, the code that isDetailResult checks, so the
     * caller must pass its onActivityResult arguments through isDetailResult to notice changes.
     */
    static public void launch(Activity activity, TTLockPasscode passData) {
        Intent it = new Intent(activity, ATTLPassDetail.class);
        it.putExtra("passData", passData);
        activity.startActivityForResult(it, 0x1003);
    }

    /**
     * True only for a return from launch (0x1003) that set RESULT_OK, which deletePasscode and
     * modifyPasscode do after a server success.
     */
    static public boolean isDetailResult(int requestCode, int resultCode) {
        return requestCode == 0x1003 && resultCode == Activity.RESULT_OK;
    }

    LinearItem _item_pass;
    LinearItem _item_passName;
    LinearItem _item_passValidPeriod;
    LinearItem _item_passSendPerson;
    LinearItem _item_passSendTime;

    /**
     * Loaded from the intent in onCreate and not reassigned afterwards; edits write newPwd,
     * startDate and endDate into this same object before it is handed to the lock manager.
     */
    private TTLockPasscode passcode;

    /**
     * Clears the icons of the password, name, period and send-time items and disables the name and
     * send-time items; the net result is that the toolbar's right action is visible and the
     * password and valid-period items stay enabled.
     */
    private void refreshEditState() {
        ActionBarHelper._tv_tbRight.setVisibility(View.GONE);
        _item_pass.icon(0);
        _item_passName.icon(0);
        _item_passValidPeriod.icon(0);
        _item_passSendTime.icon(0);
        _item_pass.setEnabled(false);
        _item_passName.setEnabled(false);
        _item_passSendTime.setEnabled(false);
        _item_passValidPeriod.setEnabled(true);

        ActionBarHelper._tv_tbRight.setVisibility(View.VISIBLE);
        _item_pass.setEnabled(true);
    }

    /**
     * Builds the SMS text from the password, a type-specific validity sentence, the type name, the
     * lock name and an extra tip that only the Permanent type fills. Times are cut to the hour, so
     * a start at 14:35 shows as 14:00.
     */
    private String buildSendContent() {
        PasscodeType type = PasscodeType.get(passcode.keyboardPwdType);
        String validPeriodString = "";
        String sd = DateFormat.format("yyyy-MM-dd HH:00", passcode.startDate).toString();
        String ed = DateFormat.format("yyyy-MM-dd HH:00", passcode.endDate).toString();
        String tip = "";

        // An unknown type code leaves the type name as "--" and matches none of the branches
        // below, so the validity sentence stays empty.
        String typeName = "--";
        if (type == null){
            typeName = "--";
        }
        else{
            typeName = getString(type.desc);

        }

        if (type == PasscodeType.OneTime) {
            validPeriodString = getString(R.string.AM_ttlPassSendContentOneTimeDesc, sd);
        } else if (type == PasscodeType.Permanent) {
            // The tip names the moment one day after the start, still rounded to the hour; a start
            // at 09:40 gives 09:00 of the following day.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(passcode.startDate);
            calendar.add(Calendar.DATE, 1);
            tip = getString(R.string.AM_ttlPassSendContentPermanentHint, DateFormat.format("yyyy-MM-dd HH:00", calendar.getTime()));
            validPeriodString = getString(R.string.AM_ttlPassSendContentPermanentDesc, sd);
        } else if (type == PasscodeType.Timed) {
            validPeriodString = getString(R.string.AM_ttlPassSendContentTimedDesc, sd, ed);
        } else if (type == PasscodeType.Erase) {
            validPeriodString = getString(R.string.AM_ttlPassSendContentEraseDesc, sd);
        } else if (type == PasscodeType.Weekend || type == PasscodeType.Daily
                || type == PasscodeType.Workday || type == PasscodeType.Monday
                || type == PasscodeType.Tuesday || type == PasscodeType.Wednesday
                || type == PasscodeType.Thursday
                || type == PasscodeType.Friday || type == PasscodeType.Saturday
                || type == PasscodeType.Sunday) {
            // Cyclic types show only hours, and their type name is wrapped as the cyclic label
            // followed by the day name in parentheses.
            validPeriodString = getString(R.string.AM_ttlPassSendContentCyclicDesc,
                    DateFormat.format("HH:00", passcode.startDate).toString(),
                    DateFormat.format("HH:00", passcode.endDate).toString());
            typeName = String.format("%1$s(%2$s)", getString(R.string.AM_ttlock_cyclic), typeName);
        }

        // The lock name comes from the device row's TTLock extension; a missing device or
        // extension leaves "--".
        String lockName = "--";
        Device device = DATABASE.DeviceDA().queryByUuid(passcode.devid);
        External4TTLock external = device == null ? null : (External4TTLock) device.getExternal();
        if (external != null) {
            lockName = external.lockName;
        }
        return getString(R.string.AM_ttlPassSendContent, passcode.keyboardPwd, validPeriodString, typeName, lockName, tip);
    }

    /**
     * Fills the valid-period item from the passcode's type and dates; an unknown type code leaves
     * it blank. One-time codes show start and start plus six hours (a start at 09:20 shows 09:00
     * and 15:00), erase codes start plus 24 hours, timed codes their stored start and end, and
     * cyclic codes the day name with an hour range.
     */
    private void updateValidPeriodText() {
        String validPeriod = "";
        PasscodeType type = PasscodeType.get(passcode.keyboardPwdType);
        if (type != null) {
            switch (type) {
                case OneTime:
                    Calendar oneTimeEnd = Calendar.getInstance();
                    oneTimeEnd.setTimeInMillis(passcode.startDate);
                    oneTimeEnd.add(Calendar.HOUR, 6);

                    String sd = DateFormat.format("yyyy-MM-dd HH:00", passcode.startDate).toString();
                    String ed = DateFormat.format("yyyy-MM-dd HH:00", oneTimeEnd.getTimeInMillis()).toString();
                    validPeriod = String.format("%1$s\n%2$s", sd, ed);
                    break;
                case Weekend:
                case Daily:
                case Workday:
                case Monday:
                case Tuesday:
                case Wednesday:
                case Thursday:
                case Friday:
                case Saturday:
                case Sunday:
                    String tsd = DateFormat.format("HH:00", passcode.startDate).toString();
                    String ted = DateFormat.format("HH:00", passcode.endDate).toString();
                    validPeriod = String.format("%1$s\t%2$s~%3$s", getString(type.desc), tsd, ted);
                    break;
                // Case order does not affect matching: the default is taken only by types named in
                // no case, such as Permanent, which show just their description.
                default:
                    validPeriod = getString(type.desc);
                    break;
                case Timed:
                    String sd1 = DateFormat.format("yyyy-MM-dd HH:00", passcode.startDate).toString();
                    String ed1 = DateFormat.format("yyyy-MM-dd HH:00", passcode.endDate).toString();
                    validPeriod = String.format("%1$s\n%2$s", sd1, ed1);
                    break;
                case Erase:
                    Calendar eraseEnd = Calendar.getInstance();
                    eraseEnd.setTimeInMillis(passcode.startDate);
                    eraseEnd.add(Calendar.HOUR, 24);

                    String sd2 = DateFormat.format("yyyy-MM-dd HH:00", passcode.startDate).toString();
                    String ed2 = DateFormat.format("yyyy-MM-dd HH:00", eraseEnd.getTimeInMillis()).toString();
                    validPeriod = String.format("%1$s\n%2$s", sd2, ed2);
                    break;
            }
        }
        _item_passValidPeriod.text(validPeriod);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // The SMS composer opens only after the permission helper runs the granted action;
            // "smsto:" with no number leaves the recipient to the user.
            case R.id._fab_passSend:
                PermissionHelper.getInstance().request(this, R.string.AM_permSmsDenied4TTLock, R.string.AM_permSms4TTLock, new PermissionHelper.OnGranted[]{() -> {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("smsto:"));
                    intent.putExtra("sms_body", buildSendContent());
                    startActivity(intent);
                }});
                break;
            // The new digits are only shown in the item here; they reach the lock when the toolbar
            // action or a newly picked valid period starts a modify.
            case R.id._item_pass:
                DInput.builder(this)
                        .autoDismiss(true)
                        .title(R.string.AM_ttlockPassInputHint)
                        .hint(R.string.AM_ttlockPassInputHint)
                        .text(((LinearItem) view).text())
                        .type(EditorInfo.TYPE_CLASS_NUMBER)
                        .anchor(((LinearItem) view)._tv_right())
                        .callback((content, dialog) -> {
                            int len = content.length();
                            // Accepts 4 to 9 digits: "123" is rejected with a toast and the old
                            // text kept, while "12345" replaces it.
                            if (len < 4 || len > 9) {
                                Toast.makeText(this, R.string.AM_ttlockPassInputError, Toast.LENGTH_LONG).show();
                            } else {
                                ((LinearItem) view).text(content);
                            }
                        })
                        .build().show();
                break;
            case R.id._item_passValidPeriod:
                // Only timed passcodes open the period picker; its result comes back through
                // onActivityResult.
                if (passcode.keyboardPwdType == PasscodeType.Timed.code) {
                    ATTLValidPeriod.start(this, "yyyy-MM-dd HH:00", 120, passcode.startDate, passcode.endDate);
                }
                break;
            case R.id._tv_delete:
                // Checked before confirming because the deletion ends with a server call.
                if (!NetworkUtil.connected(this)) {
                    Toast.makeText(this, R.string.HX_pleaseCheckNetConnectState, Toast.LENGTH_SHORT).show();
                    return;
                }
                DialogPool.Confirm(this, getString(R.string.AM_ttlockPassDeleteConfirmHint, passcode.keyboardPwdName), (dialog, which) -> {
                    // The device is looked up again when the user confirms; without it or its
                    // TTLock extension the delete is silently dropped.
                    Device device = DATABASE.DeviceDA().queryByUuid(passcode.devid);
                    if (device == null || device.getExternal() == null)
                        return;
                    External4TTLock external4TTLock = (External4TTLock) device.getExternal();
                    TTLockManager.of(this).executeOnPasscode(external4TTLock, LockOperation.LOCK_PASS_DEL, passcode);
                });
                break;
        }
    }

    // passcode蓝牙操作回调
    private final LockCallback passCallback = new LockCallback() {
        @Override
        public void onDeleteOneKeyboardPassword(ExtendedBluetoothDevice lockMac, int passwordID, String pwd, Error error) {
            Log4Android.i(this, "delete pass by api(by Local Bluetooth)");
            // The server delete runs whether or not the lock succeeded; the flag only tells the
            // server which case it was.
            deletePasscode(passcode, error == Error.SUCCESS);
        }

        @Override
        public void onModifyKeyboardPassword(ExtendedBluetoothDevice device, int passwordID, String oldPwd, String newPwd, Error error) {
            // As with delete, the server modify runs on either outcome, with the lock's success as
            // the flag.
            modifyPasscode(error == Error.SUCCESS);
        }
    };

    // 删除passcode
    private void deletePasscode(TTLockPasscode passcode, boolean isLocal) {
        // Server code 0 is success: RESULT_OK lets the list refresh, and the screen closes once
        // the toast is dismissed. Otherwise the server message, or a generic failure text when it
        // is empty, is shown and the screen stays open.
        TTLockApi.getInstance().deletePasscode(this, passcode.devid, passcode.keyboardPwdId, passcode.keyboardPwdType, isLocal).b(ret -> {
            if (ret.Code == 0) {
                setResult(RESULT_OK);
                DialogPool.Toast(this, getString(R.string.AM_ttlPassDeleteSuccess, this.passcode.keyboardPwdName, this.passcode.keyboardPwd), (d, w) -> finish());
            } else {
                DialogPool.Toast(this, TextUtils.isEmpty(ret.Message) ? getString(R.string.AM_ttlPassDeleteFailed) : ret.Message);
            }
        });
    }

    // 修改passcode，提交到服务器时，有它的密码/有效期
    private void modifyPasscode(boolean isLocal) {
        // Sends newPwd and the current start and end dates to the server; on success the period
        // text is redrawn from the stored dates, RESULT_OK is set and the screen closes after the
        // toast.
        API_REQUEST(TTLockApi.getInstance().modifyPasscode(this, passcode.devid, passcode.keyboardPwdId, passcode.newPwd, passcode.startDate, passcode.endDate, isLocal)
                .b((h_2<Device>) r -> {
                    updateValidPeriodText();

                    setResult(RESULT_OK);
                    DialogPool.Toast(ATTLPassDetail.this, R.string.AM_ttlPassModifySuccess, (d, w) -> finish());
                    return false;
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_ttl_pass_detail);

        // Without a passcode nothing can be shown, so the screen closes before any view is filled
        // or the callback is registered.
        passcode = (TTLockPasscode) getIntent().getSerializableExtra("passData");
        if (passcode == null) {
            finish();
            return;
        }

        ActionBarHelper.right(v -> {
            // 更新服务器
            String pwd = _item_pass.text();
            // A Date[] tag on the period item, when present, replaces start and end; otherwise the
            // stored dates are sent unchanged along with the typed password.
            Date[] validPeriod = (Date[]) _item_passValidPeriod.getTag();
            if (validPeriod != null) {
                passcode.startDate = TimeUtil.toMillis(validPeriod[0]);
                passcode.endDate = TimeUtil.toMillis(validPeriod[1]);
            }
            passcode.newPwd = pwd;
            Device device = DATABASE.DeviceDA().queryByUuid(passcode.devid);
            // With no device row or TTLock extension the save does nothing.
            if (device == null || device.getExternal() == null)
                return;
            External4TTLock external4TTLock = (External4TTLock) device.getExternal();
            TTLockManager.of(this).executeOnPasscode(external4TTLock, LockOperation.LOCK_PASS_MODIFY, passcode);
        });

        _item_pass.text(passcode.keyboardPwd);
        _item_passName.text(passcode.keyboardPwdName);
        updateValidPeriodText();
        _item_passSendPerson.text(passcode.receiverUsername);
        _item_passSendTime.text(DateFormat.format("yyyy-MM-dd HH:mm", passcode.sendDate).toString());

        // Registered after the views are filled and paired with removeCallback in onDestroy.
        TTLockManager.of(this).addCallback(passCallback);
        refreshEditState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TTLockManager.of(this).removeCallback(passCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new period from the picker is applied at once as a modify, together with whatever
        // password is currently typed.
        if (ATTLValidPeriod.isValidResult(requestCode, resultCode, data)) {
            Date[] validPeriod = ATTLValidPeriod.parseResult(data);
            passcode.newPwd = _item_pass.text();
            passcode.startDate = TimeUtil.toMillis(validPeriod[0]);
            passcode.endDate = TimeUtil.toMillis(validPeriod[1]);
            Device device = DATABASE.DeviceDA().queryByUuid(passcode.devid);
            if (device == null || device.getExternal() == null)
                return;
            External4TTLock external4TTLock = (External4TTLock) device.getExternal();
            TTLockManager.of(this).executeOnPasscode(external4TTLock, LockOperation.LOCK_PASS_MODIFY, passcode);
        } else if (requestCode == 1 && resultCode != RESULT_OK) {
            LockOperation op = TTLockManager.of(this).currentOperation();
            if (op == LockOperation.LOCK_PASS_DEL) {
                Log4Android.w(this, "delete pass by api(by Gateway)");
                deletePasscode(this.passcode, false);
            } else if (op == LockOperation.LOCK_PASS_MODIFY) {
                Log4Android.w(this, "modify pass by api(by Gateway)");
                modifyPasscode(false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded to the permission helper, which the SMS button used to request access.
        PermissionHelper.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
