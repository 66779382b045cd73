/*
 * Fills and drives the tenant section of a meter detail screen for one Device. bind hides the
 * section unless the device is in the stay state and neither share flag is set. It then shows
 * either the authorization code with an account-creation label, or the tenant's name, phone,
 * rental range and check-in time. The call and SMS buttons request permission before calling or
 * texting the tenant's number, and the tenant label opens an edit dialog whose save calls
 * updateTenant and reloads the host.
 */
package com.cyrato.ammeter.bizz.metersop;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import androidx.fragment.app.Fragment;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.User;
import com.cyrato.ammeter.db2.entity.intf.External4Ammeter;

import api.AmmeterApi;

import app.device.detail.DeviceDetailFragment;

import app.ammeter.util.MeterDeviceUtils;

import ammeter.enums.DeviceType;

import rose.android.jlib.kit.data.Formater;
import rose.android.jlib.kit.view.LhBase;
import rose.android.jlib.widget.dialog.DConfirmCancel;

import app.format.DateFormatter;
import app.util.time.ToastHandler;

import app.helpers.PermissionCenter;

public class LhTenant extends LhBase<Device> {

    @BindView(R.id._tv_checkInTenant)
    TextView _tv_checkInTenant;
    @BindView(R.id._l_checkInDate)
    LinearLayout _l_checkInDate;
    @BindView(R.id._tv_checkInDate)
    TextView _tv_checkInDate;
    @BindView(R.id._iv_callPhone)
    View _iv_callPhone;
    @BindView(R.id._iv_sendSMS)
    View _iv_sendSMS;

    @BindView(R.id._tv_rentRange)
    TextView _tv_rentRange;

    @BindView(R.id._tv_authorizeCode)
    TextView _tv_authorizeCode;

    /**
     * Same object as the fragment given to the constructor; used to reload after a tenant save.
     */
    private MeterSectionHost host;

    public <H extends Fragment & MeterSectionHost> LhTenant(H host, int layoutId) {
        super(host, layoutId);

        this.host = host;
    }

    @OnClick(R.id._iv_callPhone)
    public void _iv_callPhone() {
        PermissionCenter.getInstance().requestPhone(mAct,
                () -> callTenant());
    }

    /**
     * Runs only after the phone permission callback. It returns silently when there is no data, no
     * external record, or a number that fails isGlobalPhoneNumber.
     */
    private void callTenant() {
        if (mData == null) {
            return;
        }
        External4Ammeter external = (External4Ammeter) mData.getExternal();
        if (external == null) {
            return;
        }

        try {
            String phoneNumber = external.getPhone();
            if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phoneNumber));
                mAct.startActivity(intent);
            }

        } catch (android.content.ActivityNotFoundException ex) {
            // When no app handles the intent, the error is logged and a toast is shown instead.
            ex.printStackTrace();
            ToastHandler.getInstance().showResourceToast(R.string.AM_currentDeviceNotSupportPhoneCall);
        }
    }

    @OnClick(R.id._iv_sendSMS)
    public void _iv_sendSMS() {
        PermissionCenter.getInstance().requestSms(mAct,
                R.string.AM_permSmsDenied4CheckIn, R.string.AM_permSms4CheckIn,
                () -> sendSmsToTenant());
    }

    private void sendSmsToTenant() {
        if (mData == null) {
            return;
        }
        // The instanceof test already rules out null; the number check matches callTenant.
        if (mData.getExternal() != null && mData.getExternal() instanceof External4Ammeter) {
            try {
                String phoneNumber = ((External4Ammeter) mData.getExternal()).getPhone();
                if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("smsto:" + phoneNumber));
                    External4Ammeter external = (External4Ammeter) mData.getExternal();
                    // The template is chosen by DevType: the water-meter code gets the water text
                    // and any other type gets the ammeter text. Its arguments are, in order, the
                    // address, check-in date, real code and phone.
                    intent.putExtra("sms_body", mAct.getString(mData.DevType == DeviceType.WATERMETER.code ? R.string.AM_recharge2WaterPowerOnHint : R.string.AM_recharge2AmmeterPowerOnHint,
                            mData.getAddr(),
                            external.getCheckInDate(),
                            MeterDeviceUtils.getRealPCode(mData),
                            external.getPhone()));
                    mAct.startActivity(intent);
                }

            } catch (android.content.ActivityNotFoundException ex) {
                ex.printStackTrace();
                ToastHandler.getInstance()
                        .showResourceToast(R.string.AM_currentDeviceNotSupportSMS);
            }
        }
    }

    @OnClick(R.id._tv_checkInTenant)
    public void _tv_checkInTenant() {
        // init fills the fields from the current tenant record, and click validates and saves
        // them.
        DConfirmCancel.builder(mAct)
                .layout(R.layout.d_tenant_info)
                .init((DConfirmCancel d) -> fillTenantInfo(d))
                .click((DConfirmCancel d, Dialog dlg) -> saveTenant(d, dlg))
                .create()
                .show();
    }

    /**
     * With no external record, the fields stay empty so a new tenant can be entered.
     */
    private void fillTenantInfo(DConfirmCancel d) {
        External4Ammeter external = (External4Ammeter) mData.getExternal();
        if (external != null) {
            EditText _tv_name = (EditText) d.view(R.id._tv_name);
            EditText _tv_phone = (EditText) d.view(R.id._tv_phone);
            _tv_name.setText(external.getName());
            _tv_phone.setText(external.getPhone());
        }
    }

    /**
     * Checks run in order: empty name, empty phone, then Formater.isMobile. The first failure
     * shows a toast and returns, leaving the dialog open for correction; this code dismisses it
     * only in onTenantSaved, after updateTenant succeeds.
     */
    private void saveTenant(DConfirmCancel d, Dialog dlg) {
        EditText _tv_name = (EditText) d.view(R.id._tv_name);
        EditText _tv_phone = (EditText) d.view(R.id._tv_phone);
        String name = _tv_name.getText().toString();
        String phone = _tv_phone.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(mAct, R.string.AM_nameInputHint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(mAct, R.string.AM_phoneInputHint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Formater.isMobile(phone)) {
            Toast.makeText(mAct, R.string.AM_phoneNoNotValid, Toast.LENGTH_SHORT).show();
            return;
        }
        AmmeterApi.currentInstance().updateTenant(mAct, mData.getUuid(), name, phone)
                .subscribe(result -> onTenantSaved(dlg, result));
    }

    private void onTenantSaved(Dialog dlg, User result) throws Throwable {
        dlg.dismiss();
        host.refresh();
    }

    @Override
    public void bind(Device mData) {
        super.bind(mData);

        // Reads this.mData after super.bind.
        boolean userOf = MeterDeviceUtils.isStay2(this.mData);
        boolean share_public = MeterDeviceUtils.isBit2Set(this.mData);
        boolean for_public = MeterDeviceUtils.isBit3Set(this.mData);
        // The non-short-circuit | evaluates all three flags; the section shows only when isStay2
        // is true and both bits are clear.
        mLayout.setVisibility(share_public | for_public | !userOf ? View.GONE : View.VISIBLE);
        if (mLayout.getVisibility() == View.GONE) {
            return;
        }

        External4Ammeter external = (External4Ammeter) this.mData.getExternal();
        if (!MeterDeviceUtils.hasPhone(this.mData)) { // 还没有托管账号
            _tv_checkInTenant.setText(R.string.AM_createNewAuthorizedAccount);
            _iv_sendSMS.setVisibility(View.GONE);
            _iv_callPhone.setVisibility(View.GONE);

            _tv_authorizeCode.setText(MeterDeviceUtils.getRealPCode(this.mData));

        } else {
            _tv_checkInTenant.setText(String.format("%1$s(%2$s)", external.getName(), external.getPhone()));

            try {
                // external.getStayMode() is used as an index into the AM_checkinMode array. An
                // out-of-range index, or any other exception here, falls back to the date range
                // without the mode text.
                String stayMode = mAct.getResources().getStringArray(R.array.AM_checkinMode)[external.getStayMode()];
                _tv_rentRange.setText(String.format("%1$s ~ %2$s (%3$s)", external.getCheckInDate(), external.getCheckOutDate(), stayMode));

            } catch (Exception ex) {
                _tv_rentRange.setText(String.format("%1$s ~ %2$s", external.getCheckInDate(), external.getCheckOutDate()));
            }
            _iv_sendSMS.setVisibility(View.VISIBLE);
            _iv_callPhone.setVisibility(View.VISIBLE);

            _tv_authorizeCode.setText(MeterDeviceUtils.getRealPCode(this.mData));
        }

        // The check-in date row needs an external record with a stay date, shown as month-day and
        // time.
        if (!userOf || external == null || external.getStayDate() == null) {
            _l_checkInDate.setVisibility(View.GONE);

        } else {
            _l_checkInDate.setVisibility(View.VISIBLE);
            _tv_checkInDate.setText(DateFormatter.format(external.getStayDate(), "MM-dd HH:mm:ss"));
        }
    }
}
