/*
 * Shows one lock passcode received through the intent and lets the user change its digits and
 * validity period, switch it between enabled and disabled, delete it, or share it by SMS. Each
 * change is first sent to the lock through the shared LockController. The DeviceListener then
 * records the change on the server through LockSdkService, passing true when the lock step
 * succeeded and false when it failed. A request-code-1 result without RESULT_OK also takes the
 * false route, which the log text calls the gateway route. pendingAction and pendingState remember
 * which modify operation is running so the callbacks can pick the matching server call. Timed
 * passcodes also load their enabled state from the server on refresh.
 */
package com.fenletix.lockrepo.scienerimpl.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Toast;

import app.api.ApiResponse;

import app.ui.base.BaseRefreshActivity;

import io.reactivex.rxjava3.core.Observable;

import app.codes.EnableState;
import app.codes.ScheduleMode;

import app.format.DeviceStore;
import app.format.Layout;
import app.format.PermissionCenter;
import app.format.ResourceIds2;
import app.ui.ids.ViewIds;

import app.lock.DeviceEvent;
import app.lock.DeviceListener;
import app.lock.LockController;
import app.lock.TimeUtil;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockPassState;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockPasscode;
import com.ttlock.bl.sdk.entity.LockError;

import device.LockApiFactory;
import device.LockSdkService;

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
 * CheckResult is suppressed because removePasscode subscribes and ignores the returned Disposable.
 */
@SuppressLint("CheckResult")
public class ATTLPassDetail extends BaseRefreshActivity implements View.OnClickListener {
    private LinearItem pwdItem;
    private LinearItem nameItem;
    private LinearItem periodItem;
    private LinearItem sendTimeItem;
    private LinearItem receiverItem;
    private LinearItem stateItem;
    /**
     * Read from the "passData" extra; edits are written straight into this object, and the whole
     * object is handed to the lock and the API.
     */
    private TTLockPasscode passcode;
    /**
     * Enabled state last loaded from the server; it stays null until onStateLoaded runs, and
     * onStateSelected treats null separately.
     */
    private TTLockPassState currentState;
    /**
     * State chosen in the state dialog; it is kept until updateState sends it and onStateUpdated
     * adopts it as currentState.
     */
    private TTLockPassState pendingState;
    /**
     * Last modify operation started. Digit or period changes and state changes both report through
     * onModifyPasscodeSuccess, so this field tells the callbacks which server call to make.
     */
    private DeviceEvent pendingAction;
    /**
     * Decoded from keyboardPwdType in onCreate; an unknown code leaves it null.
     */
    private ScheduleMode passType;
    /**
     * Share button, kept so onRequestPermissionsResult can replay its click.
     */
    private View actionView;
    /**
     * Looked up again by passcode.devid before each lock operation; it is null when DeviceStore no
     * longer has the lock.
     */
    private DeviceIntf device;

    /**
     * Deletes the passcode on the server; isBluetooth says whether the lock already removed it. A
     * response goes to onPasscodeResult, and a stream error only shows the delete-failed toast.
     */
    private void removePasscode(TTLockPasscode p, boolean isBluetooth) {
        final TTLockPasscode passcode = p;
        LockSdkService api = LockApiFactory.getApi();
        Observable<ApiResponse<Object>> res = api.deletePasscode(this, passcode.devid, passcode.keyboardPwdId, passcode.keyboardPwdType, isBluetooth);
        res.subscribe(response -> onPasscodeResult(response),
                error -> DialogPool.Toast(this, getString(ResourceIds2.deleteFailed)));
    }

    /**
     * Makes the digits and period rows tappable, and makes the name and send-time rows read-only
     * without their right icon; the save text in the top bar ends up visible.
     */
    private  void refreshActionState()
    {
        topBar._tv_tbRight.setVisibility(View.GONE);
        nameItem.icon(0);
        sendTimeItem.icon(0);
        pwdItem.setEnabled(true);
        nameItem.setEnabled(false);
        sendTimeItem.setEnabled(false);
        periodItem.setEnabled(true);
        topBar._tv_tbRight.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the SMS text from the digits, a validity sentence, the type name, the lock name and,
     * for permanent codes only, a first-use deadline. An unknown type gets "--" as its name and an
     * empty validity.
     */
    private String describePasscode() {
        ScheduleMode passType = ScheduleMode.fromCode(passcode.keyboardPwdType);
        // The pattern writes a literal 00 for minutes, so a start at 14:37 is shown as 14:00.
        String startDate = DateFormat.format("yyyy-MM-dd HH:00", passcode.startDate).toString();
        String endDate = DateFormat.format("yyyy-MM-dd HH:00", passcode.endDate).toString();
        String startTime;
        String endTime;
        String passTypeName;
        String validPeriod = "";
        String timeAndDate = "";
        if (passType == null) {
            passTypeName = "--";
        } else {
            passTypeName = getString(passType.labelRes);
        }

        if (passType == ScheduleMode.OneTime) {
            validPeriod = getString(ResourceIds2.oneTimeValidity, startDate);
        } else if (passType == ScheduleMode.Permanent) {
            // The first-use deadline is one day after the start; for example, a start at 10:00
            // gives 10:00 on the following day.
            Calendar endC = Calendar.getInstance();
            endC.setTimeInMillis(passcode.startDate);
            endC.add(Calendar.DATE, 1);
            endTime = DateFormat.format("yyyy-MM-dd HH:00", endC.getTime()).toString();
            timeAndDate = getString(ResourceIds2.permanentFirstUseDeadline, endTime);
            validPeriod = getString(ResourceIds2.permanentValidity, startDate);
        } else if (passType == ScheduleMode.Timed) {
            validPeriod = getString(ResourceIds2.timedValidity, startDate, endDate);
        } else if (passType == ScheduleMode.Erase) {
            validPeriod = getString(ResourceIds2.eraseValidity, startDate);
        } else if (passType == ScheduleMode.Weekend || passType == ScheduleMode.Daily || passType == ScheduleMode.Workday || passType == ScheduleMode.Monday || passType == ScheduleMode.Tuesday || passType == ScheduleMode.Wednesday || passType == ScheduleMode.Thursday || passType == ScheduleMode.Friday || passType == ScheduleMode.Saturday || passType == ScheduleMode.Sunday) {
            startTime = DateFormat.format("HH:00", passcode.startDate).toString();
            endTime = DateFormat.format("HH:00", passcode.endDate).toString();
            passTypeName = String.format("%1$s(%2$s)", getString(ResourceIds2.cyclic), passTypeName);
            validPeriod = getString(ResourceIds2.cyclicValidity, startTime, endTime);
        }

        // The lock name goes into the message; an unknown device gives "--".
        device = DeviceStore.getClientState().findByUuid(passcode.devid);
        String lockName = device != null ? device.getLockName() : "--";
        return getString(ResourceIds2.shareMessage, passcode.keyboardPwd, validPeriod, passTypeName, lockName, timeAndDate);
    }

    /**
     * Code 0 means the server accepted the delete. RESULT_OK makes the list screen reload, and the
     * dialog callback finishes this screen. Otherwise the server message is shown, falling back to
     * the generic text when that message is empty.
     */
    private void onPasscodeResult(ApiResponse response) throws Throwable {
        if (response.Code == 0) {
            setResult(Activity.RESULT_OK);
            int resId = ResourceIds2.passcodeDeleted;
            String hint = getString(resId, passcode.keyboardPwdName, passcode.keyboardPwd);
            DialogPool.Toast(this, hint, (dialog, which) -> ATTLPassDetail.this.onDeleteDialogDismiss(dialog, which));
        } else {
            String message = TextUtils.isEmpty(response.Message) ? getString(ResourceIds2.deleteFailed) : response.Message;
            DialogPool.Toast(this, message);
        }
    }

    /**
     * Only lengths 4 to 9 are accepted. For example, 123 or 1234567890 gets a toast and the row
     * keeps its old text, while 123456 is written into the row. The passcode itself changes only
     * when submitModify or a period result reads the row.
     */
    private void validateInput(View item, String input, DInput dInput) {
        int length = input.length();
        if ((length < 4) || (length > 9)) {
            Toast.makeText(this, ResourceIds2.passcodeLengthInvalid, Toast.LENGTH_LONG).show();
        } else {
            LinearItem li = (LinearItem) item;
            li.text(input);
        }
    }

    /**
     * Starts the delete on the lock; the outcome comes back through passcodeListener or
     * onActivityResult, which then delete it on the server. Nothing happens if the lock is no
     * longer in DeviceStore.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // Der Nutzer hat eine Bestätigung angegeben.
        device = DeviceStore.getClientState().findByUuid(passcode.devid);
        if (device == null) {
            return;
        }
        LockController ctrl = LockController.getInstance(this);
        ctrl.execute(device, DeviceEvent.DELETE_PASSCODE, passcode);
    }

    /**
     * Opens an SMS composer with no recipient and with describePasscode's text as the body.
     */
    private void sendSms() {
        Intent smsIntent = new Intent();
        smsIntent.setAction(Intent.ACTION_SENDTO);
        smsIntent.setData(Uri.parse("smsto:"));
        String content = describePasscode();
        smsIntent.putExtra("sms_body", content);
        startActivity(smsIntent);
    }

    /**
     * which is compared with the EnableState codes. Enabling needs a loaded state that is not
     * already enabled. Disabling works without a loaded state by deriving one from the passcode.
     * Choosing the state already in force leaves state null, and nothing is sent.
     */
    private void onStateSelected(int which, String itemText) {
        TTLockPassState state = null;
        if ((which == EnableState.Enabled.code) && (currentState != null) && (currentState.disable != EnableState.Enabled.code)) {
            state = currentState.enable(true);
        } else if (which == EnableState.Disabled.code) {
            if (currentState == null) {
                state = passcode.toStateDto(false);
            } else if (currentState.disable != EnableState.Disabled.code) {
                state = currentState.enable(false);
            }
        }
        if (state == null)
            return;

        state.devid = passcode.devid;
        // Kept so that updateState can send it and onStateUpdated can adopt it after the lock
        // reports back.
        pendingState = state;
        device = DeviceStore.getClientState().findByUuid(passcode.devid);
        pendingAction = DeviceEvent.MODIFY_PASSCODE_STATE;
        LockController ctrl = LockController.getInstance(this);
        ctrl.execute(device, pendingAction, pendingState, passcode);
    }

    /**
     * Save handler. If the period row carries a tag, the tag is a start/end Date pair that
     * replaces the passcode's range. The row's digits go into newPwd, and then the lock is asked
     * to apply the change.
     */
    private void submitModify(View v) {
        String newPass = pwdItem.text();
        Date[] range = (Date[]) periodItem.getTag();
        if (range != null) {
            passcode.startDate = TimeUtil.toMillis(range[0]);
            passcode.endDate = TimeUtil.toMillis(range[1]);
        }
        passcode.newPwd = newPass;
        device = DeviceStore.getClientState().findByUuid(passcode.devid);
        pendingAction = DeviceEvent.MODIFY_PASSCODE;
        LockController ctrl = LockController.getInstance(this);
        ctrl.execute(device, pendingAction, passcode);
    }

    /**
     * Uses request code 0x1003, the value isDetailResult checks for.
     */
    public static void start(Activity activity, TTLockPasscode passcode) {
        Intent intent = new Intent(activity, ATTLPassDetail.class);
        intent.putExtra("passData", passcode);
        activity.startActivityForResult(intent, 0x1003);
    }

    @Override
    protected int getContentLayoutId() {
        return Layout.passcodeDetail;
    }

    /**
     * Fetches the disabled flag for this passcode. onStateLoaded stores it and returns true so the
     * value passes the filter. doFinally ends the refresh indicator on success, error or disposal
     * alike.
     */
    @Override
    protected void loadData() {
        LockSdkService api = LockApiFactory.getApi();
        API_REQUEST(api.getPasscodeDisableInfo(passcode.devid, passcode.keyboardPwdId).doFinally(() -> reloadDetail())
                .filter(state -> onStateLoaded(state)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new range from ATTLValidPeriod is applied and sent to the lock at once, without
        // waiting for save.
        if (ATTLValidPeriod.isPeriodResult(requestCode, resultCode, data)) {
            Date[] dateRange = ATTLValidPeriod.getPeriodFromResult(data);
            // The digits row is read too, so a digit edit that was not yet saved is sent along
            // with the new period.
            passcode.newPwd = pwdItem.text();
            passcode.startDate = TimeUtil.toMillis(dateRange[0]);
            passcode.endDate = TimeUtil.toMillis(dateRange[1]);
            device = DeviceStore.getClientState().findByUuid(passcode.devid);
            pendingAction = DeviceEvent.MODIFY_PASSCODE;
            LockController ctrl = LockController.getInstance(this);
            ctrl.execute(device, pendingAction, passcode);
        } else if ((requestCode == 1) && (resultCode != RESULT_OK)) {
            LockController ctrl = LockController.getInstance(this);
            DeviceEvent action = ctrl.getOperation();
            if (action == DeviceEvent.DELETE_PASSCODE) {
                Log4Android.w(this, "delete pass by api(by Gateway)");
                removePasscode(passcode, false);
            } else if (action == DeviceEvent.MODIFY_PASSCODE) {
                Log4Android.w(this, "modify pass by api(by Gateway)");
                modifyPasscode(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.passwordItem) {
            String curVal = ((LinearItem) v).text();
            // Numeric input dialog prefilled with the current digits; validateInput decides
            // whether the row text changes.
            DInput.builder(this).autoDismiss(true).title(ResourceIds2.enterPasscode).hint(ResourceIds2.enterPasscode)
                    .text(curVal).type(InputType.TYPE_CLASS_NUMBER)
                    .anchor(((LinearItem) v)._tv_right())
                    .callback((input, dialog) -> validateInput(v, input, dialog)).build().show();
        } else if (id == ViewIds.periodItem) {
            // Handelt es sich um einen Timed-Pass?
            if (passcode.keyboardPwdType == ScheduleMode.Timed.code) {
                // Ja, Auswahl-Dialog starten:
                String dateFmt = "yyyy-MM-dd HH:00";
                ATTLValidPeriod.start(this, dateFmt, 120, passcode.startDate, passcode.endDate);
            }
        } else if (id == ViewIds.deleteButton) {
            // Check if the network is available.
            if (!NetworkUtil.connected(this)) {
                // Alert and quit.
                int idMsg = ResourceIds2.networkUnavailable;
                Toast.makeText(this, idMsg, Toast.LENGTH_SHORT).show();
                return;
            }
            DialogPool.Confirm(this, getString(ResourceIds2.confirmDeletePasscode, passcode.keyboardPwdName),
                    (dialog, options) -> onDeleteConfirmed(dialog, options));
        }
        else if (id == ViewIds.shareButton) {
            // sendSms is passed as the callback of the SMS permission request.
            PermissionCenter center = PermissionCenter.getInstance();
            center.requestSms(this, ResourceIds2.smsPermissionTitle, ResourceIds2.smsPermissionMessage, () -> sendSms());
        }
        else if (id == ViewIds.stateItem) {
            DItemBUConfirm dlg = DItemBUConfirm.obtain(this);
            // onStateSelected receives the index of the chosen item, which it compares with the
            // EnableState codes.
            dlg.texts(EnableState.getLabels(this)).callback((which, itemText) -> onStateSelected(which, itemText)).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Das Passcode-Objekt holen.
        passcode = (TTLockPasscode) getIntent().getSerializableExtra("passData");
        // Without the extra the screen closes at once; all code below assumes passcode is set.
        if (passcode == null) {
            finish();
            return;
        }

        pwdItem = (LinearItem) findViewById(ViewIds.passwordItem);
        nameItem = (LinearItem) findViewById(ViewIds.nameItem);
        periodItem = (LinearItem) findViewById(ViewIds.periodItem);
        receiverItem = (LinearItem) findViewById(ViewIds.receiverItem);
        sendTimeItem = (LinearItem) findViewById(ViewIds.sendTimeItem);
        stateItem = (LinearItem) findViewById(ViewIds.stateItem);
        actionView = findViewById(ViewIds.shareButton);
        pwdItem.setOnClickListener(this);
        periodItem.setOnClickListener(this);
        View deleteItem = findViewById(ViewIds.deleteButton);
        deleteItem.setOnClickListener(this);
        actionView.setOnClickListener(this);
        stateItem.setOnClickListener(this);
        topBar.title(ResourceIds2.passcodeDetailTitle);

        passType = ScheduleMode.fromCode(passcode.keyboardPwdType);
        topBar.text(ResourceIds2.save, v -> submitModify(v));
        pwdItem.text(passcode.keyboardPwd);
        nameItem.text(passcode.keyboardPwdName);
        // Zeitsteuerung aufbereiten:
        refreshPeriodText();
        receiverItem.text(passcode.receiverUsername);
        String sendTime = DateFormat.format("yyyy-MM-dd HH:mm", passcode.sendDate).toString();
        sendTimeItem.text(sendTime);
        // The listener is registered here and removed again in onDestroy.
        LockController ctrl = LockController.getInstance(this);
        ctrl.addListener(passcodeListener);
        refreshActionState();
        // Shows Enabled until onStateLoaded reports the real state.
        stateItem.text(EnableState.Enabled.labelRes);
        // Only timed passcodes show the state row and allow pull-to-refresh, and for them the
        // first load starts automatically.
        stateItem.setVisibility(passType == ScheduleMode.Timed ? View.VISIBLE : View.GONE);

        refreshLayout.setMode(passType == ScheduleMode.Timed ? PtrFrameLayout.Mode.REFRESH : PtrFrameLayout.Mode.NONE);
        if (passType == ScheduleMode.Timed)
            autoRefreshDelayed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LockController ctrl = LockController.getInstance(this);
        ctrl.removeListener(passcodeListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCenter center = PermissionCenter.getInstance();
        center.onRequestResult(this, requestCode, permissions, grantResults);
        if (PermImpl.ifGranted(this, PermissionCenter.getInstance().smsGroup.permissions)) {
            // If SMS permission is granted now, the share click is replayed, so the share
            // continues without another tap.
            onClick(actionView);
        }
    }

    /**
     * Used by the list screen to reload after a successful delete, modify or state change.
     */
    public static boolean isDetailResult(int requestCode, int resultCode) {
        return (requestCode == 0x1003) && (resultCode == Activity.RESULT_OK);
    }

    /**
     * These three callbacks all close the screen once their result dialog calls back; the delete,
     * modify and state-change paths each use their own.
     */
    private void onDeleteDialogDismiss(DialogInterface dialog, int which) {
        finish();
    }
    private void onModifyDialogDismiss(DialogInterface dialog, int which) {
        finish();
    }

    private void onUpdateDialogDismiss(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Receives the lock-side outcome. A failure still leads to the server call with isBluetooth
     * false, and a success leads to it with true.
     */
    private final DeviceListener passcodeListener = new DeviceListener() {
        @Override
        public void onOperationFailed(DeviceEvent action, LockError error) {
            // Delete is recognised by the reported action. The two modify kinds are recognised by
            // pendingAction, because they share one success callback.
            if (action == DeviceEvent.DELETE_PASSCODE) {
                removePasscode(passcode, false);
                return;
            }
            if (pendingAction == DeviceEvent.MODIFY_PASSCODE) {
                modifyPasscode(false);
            } else if (pendingAction == DeviceEvent.MODIFY_PASSCODE_STATE) {
                updateState(false);
            }
        }

        @Override
        public void onDeletePasscodeSuccess() {
            Log4Android.i(this, "delete pass bonDeleteOneKeyboardPasswordy api(by Local Bluetooth)");
            removePasscode(passcode, true);
        }

        @Override
        public void onModifyPasscodeSuccess() {
            if (pendingAction == DeviceEvent.MODIFY_PASSCODE) {
                modifyPasscode(true);
            } else if (pendingAction == DeviceEvent.MODIFY_PASSCODE_STATE) {
                updateState(true);
            }
        }
    };

    /**
     * Fills in the device id and type code, stores the state as currentState and shows its label.
     * Returning true lets the value pass the filter.
     */
    private boolean onStateLoaded(TTLockPassState state) throws Throwable {
        state.devid = passcode.devid;
        state.keyboardPwdType = passType.code;
        currentState = state;
        EnableState disable = EnableState.fromCode(currentState.disable);
        stateItem.text(disable.labelRes);
        return true;
    }

    /**
     * Adopts pendingState as current and copies its start and end into the passcode so the period
     * row matches. Then it sets RESULT_OK and shows the new state label; the dialog callback
     * finishes the screen.
     */
    private boolean onStateUpdated(ApiResponse response) throws Throwable {
        EnableState disable = EnableState.fromCode(pendingState.disable);
        stateItem.text(disable.labelRes);
        currentState = pendingState;
        passcode.startDate = currentState.startDate;
        passcode.endDate = currentState.endDate;
        refreshPeriodText();

        setResult(Activity.RESULT_OK);
        int resId = ResourceIds2.stateChanged;
        String stateText = stateItem.text();
        String message = getString(resId, stateText);
        DialogPool.Toast(this, message, (dialog, which) -> ATTLPassDetail.this.onUpdateDialogDismiss(dialog, which));
        return true;
    }

    /**
     * Text depends on the type. One-time shows the start and 6 hours later. Erase shows the start
     * and 24 hours later. Timed shows both stored dates. Cyclic modes show the label and the hours
     * only. Other known types show their label, and a null type leaves the row empty.
     */
    private void refreshPeriodText() {
        Date start;
        Date end;
        String timeAndDateLimit = "";
        if (passType != null) {
            switch (passType) {
                case OneTime:
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(passcode.startDate);
                    // For example, a one-time start at 08:00 shows 14:00 as its end.
                    c.add(Calendar.HOUR, 6);
                    start = new Date(passcode.startDate);
                    end = c.getTime();
                    timeAndDateLimit = String.format("%1$s\n%2$s",
                            DateFormat.format("yyyy-MM-dd HH:00", start),
                            DateFormat.format("yyyy-MM-dd HH:00", end));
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
                    start = new Date(passcode.startDate);
                    end = new Date(passcode.endDate);
                    timeAndDateLimit = String.format("%1$s\t%2$s~%3$s", getString(passType.labelRes),
                            DateFormat.format("HH:00", start), DateFormat.format("HH:00", end));
                    break;
                case Timed:
                    start = new Date(passcode.startDate);
                    end = new Date(passcode.endDate);
                    timeAndDateLimit = String.format("%1$s\n%2$s",
                            DateFormat.format("yyyy-MM-dd HH:00", start),
                            DateFormat.format("yyyy-MM-dd HH:00", end));
                    break;
                case Erase:
                    start = new Date(passcode.startDate);
                    Calendar enC = Calendar.getInstance();
                    enC.setTimeInMillis(passcode.startDate);
                    enC.add(Calendar.HOUR, 24);
                    end = enC.getTime();
                    timeAndDateLimit = String.format("%1$s\n%2$s",
                            DateFormat.format("yyyy-MM-dd HH:00", start),
                            DateFormat.format("yyyy-MM-dd HH:00", end));
                    break;
                default:
                    timeAndDateLimit = getString(passType.labelRes);
                    break;
            }
        }

        periodItem.text(timeAndDateLimit);
    }

    /**
     * All success handling happens here: the row refresh, RESULT_OK and a dialog whose callback
     * finishes the screen. Returning false keeps the value from passing the filter.
     */
    private boolean onModifyDone(DeviceIntf device) throws Throwable {
        refreshPeriodText();
        setResult(Activity.RESULT_OK);
        int resId = ResourceIds2.passcodeModified;
        DialogPool.Toast(this, resId, (dialog, which) -> ATTLPassDetail.this.onModifyDialogDismiss(dialog, which));
        return false;
    }

    /**
     * Sends newPwd and the current range to the server; isBluetooth says whether the lock already
     * applied them.
     */
    private void modifyPasscode(boolean isBluetooth) {
        LockSdkService api = LockApiFactory.getApi();
        API_REQUEST(api.modifyPasscode(this, passcode.devid, passcode.keyboardPwdId,
                        passcode.newPwd, passcode.startDate, passcode.endDate, isBluetooth)
                .filter(device -> onModifyDone(device)));
    }

    /**
     * Sends pendingState, so it depends on onStateSelected having set it first.
     */
    private void updateState(boolean isBluetooth) {
        LockSdkService api = LockApiFactory.getApi();
        API_REQUEST(api.setPasscodeDisabled(this, passcode.devid, pendingState, isBluetooth)
                .filter(response -> onStateUpdated(response)));
    }

    /**
     * Runs from loadData's doFinally to end the pull-to-refresh indicator.
     */
    private void reloadDetail() throws Throwable {
        completeRefreshDelayed();
    }

}
