/*
 * Drives the action buttons of a meter detail screen: power switching, room check-in and
 * check-out, recharge and meter records. A fragment that is also a MeterSectionHost builds it,
 * setDevice supplies the Device, and clicks on the views bound in the fragment's activity arrive
 * at onClick, which checks device flags and routes to a handler. The check-in and check-out
 * handlers choose between a plain alert, a warning with a continue button, or the confirm dialog,
 * based on online state and the time since the last report. Confirming opens DRoomCheckIn or
 * ACheckOut, and results come back through host.refresh or the host's own power methods.
 */
package com.cyrato.ammeter.bizz.metersop;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import androidx.fragment.app.Fragment;
import com.cyrato.ammeter.bizz.metersop.ammeter.AmmeterDetailPage;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.User;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;
import com.cyrato.ammeter.ui.activity.device.ACheckOut;
import com.cyrato.ammeter.ui.activity.device.AMeterRecord;
import com.cyrato.ammeter.ui.activity.device.ARecharge;

import api.AmmeterApi;
import api.ApiResult;

import app.device.detail.DeviceDetailFragment;

import ui.device.water.WaterMeterDetailFragment;

import app.ammeter.util.MeterDeviceUtils;
import app.ammeter.util.UserSession;

import ammeter.enums.DeviceState;
import ammeter.enums.MeterOwnership;
import com.cyrato.ammeter.enums.PayMode;

import java.util.concurrent.TimeUnit;

import app.util.time.ToastHandler;

public class LhMeterAttachOp {
    /**
     * Same object as the fragment given to the constructor; the generic bound there guarantees it
     * is both a Fragment and a MeterSectionHost.
     */
    private final MeterSectionHost host;
    /**
     * Read once at construction; every dialog, string lookup and started screen uses it.
     */
    private final Activity activity;
    /**
     * Null until setDevice runs; the click handlers read it without a check, so setDevice must be
     * called before the buttons can be clicked.
     */
    private Device device;

    /**
     * The fragment must already be attached, because getActivity is read here and then used by
     * ButterKnife.bind to find the four clickable views in the activity and wire them to onClick.
     */
    public <H extends Fragment & MeterSectionHost> LhMeterAttachOp(H fragment) {
        this.host = fragment;
        this.activity = fragment.getActivity();
        ButterKnife.bind(LhMeterAttachOp.this, activity);
    }

    /**
     * Returns this so it can be chained after the constructor; a later call changes only what the
     * next click sees.
     */
    public LhMeterAttachOp setDevice(Device device) {
        this.device = device;
        return this;
    }

    /**
     * Shows a non-cancelable alert with one button that only dismisses it. msg may be a String or
     * an Integer string resource id; any other type, including null, gives a dialog with a title
     * and no message.
     */
    private void showMessage(int title, Object msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(R.string.AM_sure, null);

        if (msg instanceof String) {
            builder.setMessage((String) msg);

        } else if (msg instanceof Integer) {
            builder.setMessage((Integer) msg);
        }

        builder.create()
                .show();
    }

    /**
     * Works like showMessage, but the negative button postpones (it only dismisses) and the
     * positive button, labelled by the positive resource id, runs lsn.
     */
    private void showActionDialog(int action, Object msg, int positive, DialogInterface.OnClickListener lsn) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(action)
                .setCancelable(false)
                .setNegativeButton(R.string.AM_handlePostpone, null)
                .setPositiveButton(positive, lsn);

        if (msg instanceof String) {
            builder.setMessage((String) msg);

        } else if (msg instanceof Integer) {
            builder.setMessage((Integer) msg);
        }

        builder.create()
                .show();
    }

    /**
     * The retry and "yet" handlers reopen the confirm step, so after accepting a warning the user
     * still has to confirm the pay mode, price and usage.
     */
    private void onCheckInRetry(DialogInterface dlg, int which) {
        showCheckInConfirm();
    }

    private void onCheckInYet(DialogInterface dlg, int which) {
        showCheckInConfirm();
    }

    private void onCheckOutRetry(DialogInterface dlg, int which) {
        showCheckOutConfirm();
    }

    private void onCheckOutAfterReport(DialogInterface dlg, int which) {
        showCheckOutConfirm();
    }

    /**
     * The checkout screen is keyed by the host's uuid, not read from device.
     */
    private void openCheckOut(DialogInterface dlg, int which) {
        ACheckOut.start(activity, host.getUuid());
    }

    /**
     * Opens the check-in dialog with the device address as remark; when the check-in finishes, the
     * host reloads.
     */
    private void onCheckInConfirm(DialogInterface dlg, int which) {
        DRoomCheckIn.newInstance((AppCompatActivity) activity, device)
                .setRemark(device.getAddr())
                .setCheckInListener(() -> refreshData())
                .selfShow();
    }

    private void refreshData() {
        host.refresh();
    }

    /**
     * There are two paths. If the logged-in user owns the device and has trusteeship ownership,
     * check-in is refused for an offline device or a post-paid one; otherwise a rate summary is
     * shown. For everyone else, an offline device gets either a continue-anyway warning or a plain
     * alert, depending on the session parameter. An online device that has not reported for too
     * long gets a warning before the confirm dialog.
     */
    void handleCheckIn() {
        User user = UserSession.getCurrentUser();
        // With no user, userId is empty and isTrusteeship is false, so the else branch runs.
        String userId = user != null ? user.getUserId() : "";
        // userId: 当前登录用户的ID
        boolean isTrusteeship = user != null && user.getTrusteeship() == MeterOwnership.TRUSTEESHIP.code;
        if (TextUtils.equals(userId, device.getUserId()) && isTrusteeship) {
            if (!MeterDeviceUtils.isOnline(device)) {
                showMessage(R.string.AM_checkIn, R.string.AM_deviceOfflinedCheckinForbiddenToast);
                return;
            }

            // A missing param skips the post-paid check and check-in goes ahead.
            Param4MeterDto param =
                    device.getParam() == null ? null : (Param4MeterDto) device.getParam();
            if (param != null && PayMode.Post.value == param.getMode()) {
                showMessage(R.string.AM_checkIn, R.string.AM_devicePostPaidModeCheckinForbiddenToast);
                return;
            }

            // getCurrentUser cannot be null here, because isTrusteeship already required a user.
            double privRate = UserSession.getCurrentUser().getPrice();
            float pubRate = device.getPrice();
            double surplus = UserSession.getExcess();
            double sum = MeterDeviceUtils.getRemainingBalance(device);
            // The format arguments fill the hint in order: user price, device price, session
            // excess, remaining device balance.
            showActionDialog(R.string.AM_checkIn,
                    String.format(activity.getString(R.string.AM_trusteeshipCheckInHint),
                            privRate, pubRate, surplus, sum),
                    R.string.AM_confirm,
                    (dlg, which) -> onTrusteeshipCheckIn(dlg, which));

        } else {
            if (!MeterDeviceUtils.isOnline(device)) {
                if (UserSession.getParam().deviceOfflineOptAllowed()) {
                    showActionDialog(R.string.AM_checkIn, R.string.AM_deviceOfflinedCheckinAlert,
                            R.string.AM_checkinYet, (dlg, which) -> onCheckInYet(dlg, which));

                } else {
                    showMessage(R.string.AM_checkIn, R.string.AM_deviceOfflinedCheckinAlert);
                }

            } else {
                // The gap divided by 1000 is compared with 1200. For example, a gap of 1,500,000
                // gives 1500 and shows the warning, while 900,000 gives 900 and goes straight to
                // the confirm dialog.
                long time = MeterDeviceUtils.getLastTimeGap(device) / 1000;
                if (time > 1200) {
                    showActionDialog(R.string.AM_checkIn, R.string.AM_deviceNoDataReport20MinsCheckinAlert,
                            R.string.AM_checkinYet, (dlg, which) -> onCheckInRetry(dlg, which));

                } else {
                    showCheckInConfirm();
                }
            }
        }
    }

    /**
     * Does the same as onCheckInConfirm, but is reached from the trusteeship rate summary.
     */
    private void onTrusteeshipCheckIn(DialogInterface dlg, int which) {
        DRoomCheckIn.newInstance((AppCompatActivity) activity, device)
                .setRemark(device.getAddr())
                .setCheckInListener(this::refreshAfterCheckIn)
                .selfShow();
    }

    /**
     * Filter predicate for the temporary power request: it refreshes the host for each result and
     * returns true, so every result passes on.
     */
    private boolean onRequestDone(ApiResult result) throws Throwable {
        host.refresh();
        return true;
    }

    private void refreshAfterCheckIn() {
        host.refresh();
    }

    /**
     * Two confirmations in a row with the same message. The first positive button (title1) opens a
     * second dialog whose positive button (title2) runs lsn. Cancelling either dialog stops the
     * action, so lsn runs only after both confirms.
     */
    private void showTwoStepConfirm(int msg, String title1, String title2, DialogInterface.OnClickListener lsn) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.AM_prompt)
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton(R.string.AM_cancel, null)
                .setPositiveButton(title1, (dlg1, which) ->
                        showPromptDialog(msg, title2, lsn, dlg1, which)
                )
                .show();
    }

    /**
     * dlg and which come from the first dialog and are not used.
     */
    private void showPromptDialog(int msg, String title,
                                  DialogInterface.OnClickListener lsn,
                                  DialogInterface dlg, int which) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.AM_prompt)
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton(R.string.AM_cancel, null)
                .setPositiveButton(title, lsn)
                .show();
    }

    private void showCheckInConfirm() {
        String payMode = MeterDeviceUtils.getPayModeText(activity, device);
        // When both bits are set, bit3 wins and the host-apportion usage text is shown.
        boolean isSharePublic = MeterDeviceUtils.isBit2Set(device);
        boolean isForPublic = MeterDeviceUtils.isBit3Set(device);

        String usage = isForPublic ? activity.getString(R.string.AM_usage_hostApportion)
                : isSharePublic ? activity.getString(R.string.AM_usage_isolateApportion)
                : activity.getString(R.string.AM_usage_personal);

        // Arguments fill AM_checkInInfoConfirm in order: pay mode, price, usage.
        showActionDialog(R.string.AM_checkIn,
                String.format(activity.getString(R.string.AM_checkInInfoConfirm),
                        payMode, device.getPrice(), usage),
                R.string.AM_confirm, (dlg, which) -> onCheckInConfirm(dlg, which));
    }

    /**
     * For a trustee session, checkout is refused only when the device is offline and its gap
     * divided by 1000 exceeds 86400. For example, 90,000,000 gives 90000 and is refused, while an
     * online device always reaches the confirm dialog. Non-trustee sessions follow the same
     * offline and 1200 rules as check-in.
     */
    void handleCheckOut() {
        if (UserSession.isTrustee()) {
            if (!MeterDeviceUtils.isOnline(device) && MeterDeviceUtils.getLastTimeGap(device) / 1000 > 86400) {
                showMessage(R.string.AM_checkOut, R.string.AM_deviceOfflinedADayCheckoutForbiddenToast);
                return;
            }
            showCheckOutConfirm();

        } else {
            if (!MeterDeviceUtils.isOnline(device)) {
                if (UserSession.getParam().deviceOfflineOptAllowed()) {
                    showActionDialog(R.string.AM_checkOut, R.string.AM_deviceOfflinedCheckoutAlert,
                            R.string.AM_checkoutYet, (dlg, which) -> onCheckOutRetry(dlg, which));

                } else {
                    showMessage(R.string.AM_checkOut, R.string.AM_deviceOfflinedCheckoutAlert);
                }

            } else {
                long time = MeterDeviceUtils.getLastTimeGap(device) / 1000;
                if (time > 1200) {
                    showActionDialog(R.string.AM_checkOut, R.string.AM_deviceNoDataReport20MinsCheckoutAlert,
                            R.string.AM_checkoutYet, (dlg, which) -> onCheckOutAfterReport(dlg, which));

                } else {
                    showCheckOutConfirm();
                }
            }
        }
    }

    /**
     * Confirming only opens ACheckOut; the checkout itself happens on that screen.
     */
    private void showCheckOutConfirm() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.AM_checkOut)
                .setMessage(R.string.AM_checkoutConfirmHint)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(R.string.AM_checkOutNow,
                        (dlg, which) -> openCheckOut(dlg, which))
                .setNegativeButton(R.string.AM_cancel, null)
                .create()
                .show();
    }

    /**
     * Single entry point for the four bound views. For the power switch, OFFLINE status is checked
     * before meter support, and a supported meter whose host is neither page type does nothing.
     * The room button picks check-in or check-out by isStay2, after turning away share-area and
     * virtual devices.
     */
    @OnClick({R.id._tv_powerSwitch, R.id._tv_roomCheckSwitch, R.id._tv_charge, R.id._tv_meterRecord})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id._tv_powerSwitch:
                if (device.getStatus() == DeviceState.OFFLINE.code) {
                    ToastHandler.getInstance()
                            .showResourceToast(R.string.AM_deviceHasOffline);

                } else if (MeterDeviceUtils.isSupportedMeter(device)) {
                    if (host instanceof AmmeterDetailPage) {
                        handlePowerSwitch();

                    } else if (host instanceof WaterMeterDetailFragment) {
                        runPowerSwitchAction();
                    }

                } else {
                    ToastHandler.getInstance()
                            .showResourceToast(R.string.AM_powerSwitchUnsupport);
                }
                break;
            case R.id._tv_roomCheckSwitch:
                // Either flag blocks check-in here. The same pair also blocks recharge below and
                // hides the tenant section in LhTenant.
                if (MeterDeviceUtils.isBit2Set(device) || MeterDeviceUtils.isBit3Set(device)) {
                    ToastHandler.getInstance()
                            .showResourceToast(R.string.AM_shareAreaNoCheckInFeatureHint);

                } else if (MeterDeviceUtils.isVirtualDevice(device)) {
                    ToastHandler.getInstance()
                            .showResourceToast(R.string.AM_virtualDeviceNoCheckInFeatureHint);

                } else if (!MeterDeviceUtils.isStay2(device)) {
                    handleCheckIn();

                } else {
                    handleCheckOut();
                }
                break;
            case R.id._tv_charge:
                if (MeterDeviceUtils.isBit2Set(device) || MeterDeviceUtils.isBit3Set(device)) {
                    ToastHandler.getInstance()
                            .showResourceToast(R.string.AM_shareAreaNoRechargeFeatureHint);

                } else {
                    ARecharge.startRecharge(activity, host.getUuid());
                }
                break;
            case R.id._tv_meterRecord:
                // Passes the device title and DevType along with the host uuid.
                AMeterRecord.start(activity, host.getUuid(), device.getTitle(), device.DevType);
                break;
        }
    }

    /**
     * A prepaid-active device goes through the two-step confirm to the temporary power request.
     * Otherwise, power-on is refused when param exists, power is off, param mode equals 1, and
     * there is no expand data or its Surplus is zero or less (Surplus 0 is refused, 5.2
     * continues). The switch itself is handed to AmmeterDetailPage with true.
     */
    void handlePowerSwitch() {
        if (MeterDeviceUtils.isPrepaidActive(device)) {
            showTwoStepConfirm(R.string.AM_tempPowerOnHint,
                    activity.getString(R.string.AM_powerOnConfirm) + "(1/2)",
                    activity.getString(R.string.AM_powerOnConfirm) + "(2/2)",
                    (dlg, which) -> requestDeviceRefresh(dlg, which));

        } else {
            if (device.getParam() != null && !MeterDeviceUtils.isPowerOn(device) && ((Param4MeterDto) device.getParam()).getMode() == 1 &&
                    (device.getExpand() == null || ((Expand4MeterPowerDto) device.getExpand()).Surplus <= 0)) {
                showMessage(R.string.AM_prompt, R.string.AM_powerOnHintOfModePrePay);
                return;
            }

            if (MeterDeviceUtils.isPowerOn(device)) {
                if (host instanceof AmmeterDetailPage) {
                    ((AmmeterDetailPage) host).switchPowerOff(true);
                }

            } else {
                if (host instanceof AmmeterDetailPage) {
                    ((AmmeterDetailPage) host).switchPowerOn(true);
                }
            }
        }
    }

    /**
     * The cast relies on onClick having checked that the host is a WaterMeterDetailFragment.
     */
    void runPowerSwitchAction() {
        ((WaterMeterDetailFragment) host).showToggleDialog();
    }

    /**
     * The setTempPower request is delayed 1000 ms, moved to the main thread and passed through
     * onRequestDone, so the host reloads after a result arrives; the built stream is handed to
     * host.API_REQUEST.
     */
    private void requestDeviceRefresh(DialogInterface dlg, int which) {
        host.API_REQUEST(AmmeterApi.currentInstance().setTempPower(activity, device.getUuid())
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(result -> onRequestDone(result)));
    }
}
