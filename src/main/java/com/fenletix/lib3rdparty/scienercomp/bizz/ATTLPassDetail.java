/*
 * Shows one passcode received as the serialized "passData" extra and lets the user change its
 * digits, change its valid period, switch it between enabled and disabled, delete it, or send it
 * by SMS. Every change is first sent to the lock through LockOperationManager.execute with the
 * device looked up in DeviceRegistry, and pendingOp records which change is outstanding so the
 * shared callback can route the result. A lock success calls the matching server request with
 * byLocal true and a lock failure calls it with false; each server success sets RESULT_OK and
 * shows a toast whose dismissal finishes the screen. Timed passcodes also show a state row and can
 * pull to refresh it from the server. start uses request code 0x1003, which isDetailResult checks.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Toast;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockPassState;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockPasscode;
import com.ttlock.bl.sdk.entity.LockError;

import app.lock.op.DeviceRegistry;
import app.lock.op.LayoutIds;
import app.lock.op.LockCallbackAdapter;
import app.lock.op.LockOperation;
import app.lock.op.LockOperationManager;
import app.lock.op.ResourceIds;
import app.lock.op.StringIds;
import app.ui.base.BaseRefreshActivity;
import app.lock.model.PassStatus;
import app.lock.model.PassType;
import app.lock.remote.ApiHolder;
import app.lock.remote.ApiResult;
import app.perm.DateUtils;
import app.perm.PermCenter;

import app.rx.callback.RequestCallback;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Calendar;
import java.util.Date;

import rose.android.jlib.components.PermImpl;
import rose.android.jlib.kit.info.NetworkUtil;
import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DInput;
import rose.android.jlib.widget.dialog.DItemBUConfirm;
import rose.android.jlib.widget.dialog.DialogPool;

/**
 * 密码详情
 */
@SuppressLint("CheckResult")
public class ATTLPassDetail extends BaseRefreshActivity implements View.OnClickListener
{
    private TTLockPasscode passcode;
    private PassType passType; //查到的Type错误, 不符合枚举，导致为空
    private DeviceIntf device;
    /**
     * passState is the server's last reported state, filled by onPullRefresh; pendingState is the
     * candidate sent to the lock and only adopted as passState after the server confirms it.
     */
    private TTLockPassState passState, pendingState;

    private LinearItem passItem,
            nameItem,
            validPeriodItem,
            sendPersonItem,
            sendTimeItem,
            stateItem;
    private View sendButton;

    /**
     * Set before modify and state-set operations only; deletion is recognised by the callback's op
     * argument instead.
     */
    private LockOperation pendingOp;

    /** 供外部调用 */
    public static void start(Activity activity, TTLockPasscode passDto)
    {
        Intent intent = new Intent(activity, ATTLPassDetail.class);
        intent.putExtra("passData", passDto);
        activity.startActivityForResult(intent, 0x1003);
    }

    public static boolean isDetailResult(int requestCode, int resultCode)
    {
        return requestCode == 0x1003 && resultCode == Activity.RESULT_OK;
    }

    private void updateButtons()
    {
        // Hiding then showing the save text leaves it visible; the name and send-time rows lose
        // their icons and clicks, while the digits and valid-period rows stay editable.
        topBar._tv_tbRight.setVisibility(View.GONE);

        nameItem.icon(0);
        sendTimeItem.icon(0);

        passItem.setEnabled(true);
        nameItem.setEnabled(false);
        sendTimeItem.setEnabled(false);
        validPeriodItem.setEnabled(true);

        topBar._tv_tbRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutResId()
    {
        return LayoutIds.a_ttl_pass_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A period chosen in ATTLValidPeriod is applied at once: the digits currently shown in the
        // row are sent along with the new start and end, so a digit edit that has not been saved
        // yet goes to the lock too.
        if(ATTLValidPeriod.hasResult(requestCode, resultCode, data))
        {
            Date[] dates = ATTLValidPeriod.parseResult(data);
            passcode.newPwd = passItem.text();
            passcode.startDate = DateUtils.toMillis(dates[0]);
            passcode.endDate = DateUtils.toMillis(dates[1]);
            device = DeviceRegistry.getDeviceStore().getDevice(passcode.devid);
            pendingOp = LockOperation.LOCK_PASS_MODIFY;
            LockOperationManager.getInstance(this).execute(device, LockOperation.LOCK_PASS_MODIFY, passcode);
        }
        else if(requestCode == 1)
        {
            // With request code 1 and a non-OK result, the manager's last result decides the
            // server-only path: delete or modify is sent with byLocal false; any other last result
            // is ignored.
            if(resultCode != Activity.RESULT_OK)
            {
                LockOperation lastOp = LockOperationManager.getInstance(this).getLastResult();
                if(lastOp == LockOperation.LOCK_PASS_DEL)
                {
                    Log4Android.w(this, "delete pass by api(by Gateway)");
                    deletePasscode(passcode, false);
                }
                else if(lastOp == LockOperation.LOCK_PASS_MODIFY)
                {
                    Log4Android.w(this, "modify pass by api(by Gateway)");
                    modifyPasscode(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if(id == ResourceIds._item_pass)
        {
            DInput.Builder dlgBuilder = DInput.builder(this).autoDismiss(true)
                    .title(StringIds.SC_ttlockPassInputHint)
                    .hint(StringIds.SC_ttlockPassInputHint);
            dlgBuilder.text(((LinearItem) v).text())
                    .type(InputType.TYPE_CLASS_NUMBER)
                    .anchor(((LinearItem) v)._tv_right()).callback((inputText, input) -> {
                // Accepts 4 to 9 characters: "123" only shows the error toast and keeps the old
                // value, while "1234" is written into the row; nothing is sent until Save.
                int length = inputText.length();
                if(length < 4 || length > 9)
                {
                    Toast.makeText(this, StringIds.SC_ttlockPassInputError, Toast.LENGTH_LONG).show();
                    return;
                }
                ((LinearItem) v).text(inputText);
            }).build().show();
        }
        else if(id == ResourceIds._item_passValidPeriod)
        {
            // Only Timed passcodes can change their period; for any other type the click does
            // nothing.
            if(passcode.keyboardPwdType == PassType.Timed.code)
            {
                ATTLValidPeriod.start(this, "yyyy-MM-dd HH:00",
                        2 * 60,
                        passcode.startDate, passcode.endDate);
            }
        }
        else if(id == ResourceIds._tv_delete)
        {
            // Deletion needs a network connection before the confirm dialog even opens.
            if(!NetworkUtil.connected(this))
            {
                Toast.makeText(this, StringIds.HX_pleaseCheckNetConnectState, Toast.LENGTH_SHORT).show();
                return ;
            }
            DialogPool.Confirm(this, getString(StringIds.SC_ttlockPassDeleteConfirmHint, passcode.keyboardPwdName),
                    (dlg, which) -> {
                device = DeviceRegistry.getDeviceStore().getDevice(passcode.devid);
                // If the device is not in the store the confirm closes without any request or
                // message.
                if(device == null)
                    return ;
                LockOperationManager.getInstance(this).execute(device, LockOperation.LOCK_PASS_DEL, passcode);
            });
        }
        else if(id == ResourceIds._fab_passSend)
        {
            // The SMS composer opens only through the granted action; onRequestPermissionsResult
            // clicks the send button again once the permissions are granted.
            PermCenter.getInstance().requestSms(this, StringIds.AM_permSmsDenied4TTLock, StringIds.AM_permSms4TTLock,
                    new PermCenter.GrantedAction[]{() -> {
           Intent smsIntent = new Intent();
           smsIntent.setAction(Intent.ACTION_SENDTO);
           smsIntent.setData(Uri.parse("smsto:"));
           smsIntent.putExtra("sms_body", buildSmsBody());
           startActivity(smsIntent);
        }});
        }
        else if(id == ResourceIds._item_passState)
        {
            DItemBUConfirm ditem = DItemBUConfirm.obtain(this)
                    .texts(PassStatus.getLabels(this))
                    .callback((which, text) -> {
                        // result stays null when nothing would change, e.g. choosing Disabled when
                        // passState is already disabled, or choosing Enabled before any state has
                        // been loaded.
                        TTLockPassState result = null;
                        if(which == PassStatus.Enabled.code)
                            if(passState != null && passState.disable != PassStatus.Enabled.code)
                                result = passState.enable(true);
                        if(which == PassStatus.Disabled.code)
                            if(passState == null)
                                result = passcode.toStateDto(false);
                            else if(passState.disable != PassStatus.Disabled.code)
                                result = passState.enable(false);

                        if(result == null)
                            return ;
                        // The device id is copied onto the new state here; pendingState is adopted
                        // only after the server call in updatePassState succeeds.
                        result.devid = passcode.devid;
                        pendingState = result;
                        device = DeviceRegistry.getDeviceStore().getDevice(passcode.devid);
                        pendingOp = LockOperation.LOCK_PASS_STATE_SET;
                        LockOperationManager.getInstance(this).execute(device, LockOperation.LOCK_PASS_STATE_SET,
                                pendingState, passcode);
                    });
            ditem.show();
        }
    }

    /**
     * Builds the SMS text from the digits, a type-specific description, a type label, the lock
     * name and an optional hint; an unknown type gives the label "--" and an empty description,
     * and a missing device gives the lock name "--".
     */
    private String buildSmsBody()
    {
        PassType passType = PassType.fromCode(passcode.keyboardPwdType);
        String passFrom = DateFormat.format("yyyy-MM-dd HH:00", passcode.startDate).toString();
        String passTo = DateFormat.format("yyyy-MM-dd HH:00", passcode.endDate).toString();
        String passTypeLabel = passType == null ? "--" : getString(passType.labelRes);
        String passLockTarget = "--";
        this.device = DeviceRegistry.getDeviceStore().getDevice(passcode.devid);
        if(device != null)
            passLockTarget = device.getLockName();
        String passDesc, passHint = "";
        if(passType == PassType.OneTime)
        {
            passDesc = getString(StringIds.SC_ttlPassSendContentOneTimeDesc, passFrom);
        }
        else if(passType == PassType.Permanent)
        {
            // Permanent passcodes get an extra hint one day after the start: a start at 09:00
            // yields a hint showing 09:00 on the next day.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(passcode.startDate);
            cal.add(Calendar.DAY_OF_MONTH, 1);
            passHint = getString(StringIds.SC_ttlPassSendContentPermanentHint, DateFormat.format("yyyy-MM-dd HH:00", cal.getTime()));
            passDesc = getString(StringIds.SC_ttlPassSendContentPermanentDesc, passFrom);
        }
        else if(passType == PassType.Timed)
        {
            passDesc = getString(StringIds.SC_ttlPassSendContentTimedDesc, passFrom, passTo);
        }
        else if(passType == PassType.Erase)
        {
            passDesc = getString(StringIds.SC_ttlPassSendContentEraseDesc, passFrom);
        }
        else if (passType == PassType.Weekend || passType == PassType.Daily
                || passType == PassType.Workday || passType == PassType.Monday
                || passType == PassType.Tuesday || passType == PassType.Wednesday
                || passType == PassType.Thursday
                || passType == PassType.Friday || passType == PassType.Saturday
                || passType == PassType.Sunday)
        {
            // Cyclic types show hours only, and their label becomes the cyclic label followed by
            // the specific type in parentheses.
            String passDayFrom = DateFormat.format("HH:00", passcode.startDate).toString();
            String passDayTo = DateFormat.format("HH:00", passcode.endDate).toString();
            passDesc = getString(StringIds.SC_ttlPassSendContentCyclicDesc, passDayFrom, passDayTo);
            passTypeLabel = String.format("%1$s(%2$s)", getString(StringIds.SC_ttlock_cyclic), passTypeLabel);
        }
        else
        {
            passDesc = "";
        }

        return getString(StringIds.SC_ttlPassSendContent,
                passcode.keyboardPwd,
                passDesc, passTypeLabel,
                passLockTarget, passHint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        passcode = (TTLockPasscode) getIntent().getSerializableExtra("passData");
        // Without a passcode extra the screen closes immediately, before any view is looked up.
        if(passcode == null)
        {
            finish();
            return ;
        }

        passItem = (LinearItem) findViewById(ResourceIds._item_pass);
        nameItem = (LinearItem) findViewById(ResourceIds._item_passName);
        validPeriodItem = (LinearItem) findViewById(ResourceIds._item_passValidPeriod);
        sendPersonItem = (LinearItem) findViewById(ResourceIds._item_passSendPerson);
        sendTimeItem = (LinearItem) findViewById(ResourceIds._item_passSendTime);
        stateItem = (LinearItem) findViewById(ResourceIds._item_passState);
        sendButton = findViewById(ResourceIds._fab_passSend);

        passItem.setOnClickListener(this);
        validPeriodItem.setOnClickListener(this);
        findViewById(ResourceIds._tv_delete).setOnClickListener(this);
        sendButton.setOnClickListener(this);
        stateItem.setOnClickListener(this);

        topBar.title(StringIds.SC_ttlockPassDetail);
        passType = PassType.fromCode(passcode.keyboardPwdType);
        topBar.text(StringIds.HX_save, v -> {
            String password = passItem.text();
            // A Date[] tag on the period row, if present, replaces the start and end; otherwise
            // the current period is sent again with the new digits.
            Date[] dates = (Date[]) validPeriodItem.getTag();
            if(dates != null)
            {
                passcode.startDate = DateUtils.toMillis(dates[0]);
                passcode.endDate = DateUtils.toMillis(dates[1]);
            }
            passcode.newPwd = password;

            device = DeviceRegistry.getDeviceStore().getDevice(passcode.devid);
            pendingOp = LockOperation.LOCK_PASS_MODIFY;
            LockOperationManager.getInstance(this).execute(device, LockOperation.LOCK_PASS_MODIFY, passcode);
        });

        passItem.text(passcode.keyboardPwd);
        nameItem.text(passcode.keyboardPwdName);
        updateValidPeriodText();
        sendPersonItem.text(passcode.receiverUsername);
        sendTimeItem.text(DateFormat.format("yyyy-MM-dd HH:mm", passcode.sendDate).toString());

        LockOperationManager.getInstance(this).withCallback(passOpCallback);

        updateButtons();

        // The Enabled label is only a default until a refresh reports the real state; the state
        // row and pull-to-refresh exist only for Timed passcodes.
        stateItem.text(PassStatus.Enabled.labelRes);
        stateItem.setVisibility(passType == PassType.Timed ? View.VISIBLE : View.GONE);
        refreshLayout.setMode(passType == PassType.Timed ? PtrFrameLayout.Mode.REFRESH : PtrFrameLayout.Mode.NONE);
        if(passType == PassType.Timed)
            startRefresh();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LockOperationManager.getInstance(this).setCallback(passOpCallback);
    }

    @Override
    protected void onPullRefresh()
    {
        API_REQUEST(ApiHolder.getApi().getPassState(passcode.devid, passcode.keyboardPwdId)
                .b(this::finishRefresh)
                .b((RequestCallback<TTLockPassState>) result -> {
                    // The returned state is stamped with this passcode's device id and type code
                    // before it becomes passState, and its disable code sets the row label.
                    result.devid = passcode.devid;
                    result.keyboardPwdType = passType.code;

                    passState = result;
                    stateItem.text(PassStatus.fromCode(result.disable).labelRes);
                    return true;
                })
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermCenter.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // Reopens the SMS composer via onClick as soon as the permissions PermCenter tracks are
        // granted.
        if(PermImpl.ifGranted(this, PermCenter.getInstance().INSTANCE.permissions))
            onClick(sendButton);
    }

    private final LockCallbackAdapter passOpCallback = new LockCallbackAdapter()
    {
        @Override
        public void onOperationFailed(LockOperation op, LockError error)
        {
            // A failed delete is recognised by op even when pendingOp still holds an earlier
            // modify or state change; other failures go by pendingOp.
            if(op == LockOperation.LOCK_PASS_DEL)
                deletePasscode(passcode, false);
            else if(pendingOp == LockOperation.LOCK_PASS_MODIFY)
                modifyPasscode(false);
            else if(pendingOp == LockOperation.LOCK_PASS_STATE_SET)
                updatePassState(false);
        }

        @Override
        public void onDeletePasscodeSuccess()
        {
            Log4Android.i(this, "delete pass bonDeleteOneKeyboardPasswordy api(by Local Bluetooth)");
            deletePasscode(passcode, true);
        }

        @Override
        public void onModifyPasscodeSuccess()
        {
            // The lock reports modify success for both digit or period edits and state changes, so
            // pendingOp decides which server update follows.
            if(pendingOp == LockOperation.LOCK_PASS_MODIFY)
                modifyPasscode(true);
            else if(pendingOp == LockOperation.LOCK_PASS_STATE_SET)
                updatePassState(true);
        }
    };

    private void updatePassState(boolean byLocal)
    {
        API_REQUEST(ApiHolder.getApi().setPassState(this, passcode.devid, pendingState, byLocal)
                .b((RequestCallback<ApiResult<Object>>) result -> {
                    // Only on server success is pendingState shown, stored as passState and its
                    // dates copied into passcode, so the displayed period matches the new state.
                    stateItem.text(PassStatus.fromCode(pendingState.disable).labelRes);

                    passState = pendingState;
                    passcode.startDate = pendingState.startDate;
                    passcode.endDate = pendingState.endDate;
                    updateValidPeriodText();
                    setResult(Activity.RESULT_OK);
                    DialogPool.Toast(ATTLPassDetail.this,
                            getString(StringIds.SC_ttlockPassStateSetToastF, stateItem.text()),
                            (dlg, which) -> finish());
                    return true;
                })
        );
    }

    /**
     * The request uses the passcode parameter while the success text reads the field; every call
     * here passes the field itself. Code 0 means success; otherwise the server's message is shown,
     * or a default text if it is empty.
     */
    private void deletePasscode(TTLockPasscode passcode, boolean byLocal)
    {
        ApiHolder.getApi().deletePasscode(this, passcode.devid, passcode.keyboardPwdId, passcode.keyboardPwdType, byLocal)
                .b(result -> {
                    if(result.Code == 0)
                    {
                        setResult(Activity.RESULT_OK);
                        DialogPool.Toast(ATTLPassDetail.this,
                                getString(StringIds.SC_ttlPassDeleteSuccess, this.passcode.keyboardPwdName, this.passcode.keyboardPwd),
                                (dlg, which) -> finish());
                    }
                    else
                        DialogPool.Toast(ATTLPassDetail.this,
                                TextUtils.isEmpty(result.Message) ? getString(StringIds.SC_ttlPassDeleteFailed) : result.Message);
                });
    }

    private void modifyPasscode(boolean byLocal)
    {
        API_REQUEST(ApiHolder.getApi().modifyPasscode(this, passcode.devid, passcode.keyboardPwdId,
                passcode.newPwd, passcode.startDate, passcode.endDate, byLocal)
                .b((RequestCallback<DeviceIntf>) result -> {
                    // The period text is redrawn from passcode, whose dates were already set
                    // before the lock operation started.
                    updateValidPeriodText();
                    setResult(Activity.RESULT_OK);
                    DialogPool.Toast(ATTLPassDetail.this, StringIds.SC_ttlPassModifySuccess, (dlg, which) -> finish());
                    return false;
                })
        );
    }

    /**
     * Builds the period row text from the type: cyclic types give the label then a tab then
     * "HH:00~HH:00", Timed gives two full date lines, and an unknown type gives an empty row.
     */
    private void updateValidPeriodText()
    {
        PassType passType = this.passType;
        String text;
        if(passType == null)
            text = "";
        else
        {
            switch (passType)
            {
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
                {
                    String from = DateFormat.format("HH:00", passcode.startDate).toString();
                    String to = DateFormat.format("HH:00", passcode.endDate).toString();
                    text = String.format("%1$s\t%2$s~%3$s", getString(passType.labelRes), from, to);
                    break;
                }
                case Timed:
                {
                    String from = DateFormat.format("yyyy-MM-dd HH:00", passcode.startDate).toString();
                    String to = DateFormat.format("yyyy-MM-dd HH:00", passcode.endDate).toString();
                    text = String.format("%1$s\n%2$s", from, to);
                    break;
                }
                case OneTime: //6小时
                {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(passcode.startDate);
                    // Minutes always print as 00: a start at 10:20 shows 10:00, and the end, 6
                    // hours later at 16:20, shows 16:00.
                    cal.add(Calendar.HOUR, 6);
                    String from = DateFormat.format("yyyy-MM-dd HH:00", passcode.startDate).toString();
                    String to = DateFormat.format("yyyy-MM-dd HH:00", cal.getTimeInMillis()).toString();
                    text = String.format("%1$s\n%2$s", from, to);
                    break;
                }
                case Erase: //24小时
                {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(passcode.startDate);
                    // Same as OneTime but 24 hours ahead, so the end shows the same hour on the
                    // following day.
                    cal.add(Calendar.HOUR, 24);
                    String from = DateFormat.format("yyyy-MM-dd HH:00", passcode.startDate).toString();
                    String to = DateFormat.format("yyyy-MM-dd HH:00", cal.getTimeInMillis()).toString();
                    text = String.format("%1$s\n%2$s", from, to);
                    break;
                }
                default:
                    // Any other type shows only its label, with no dates.
                    text = getString(passType.labelRes);
            }
        }
        validPeriodItem.text(text);
    }
}
