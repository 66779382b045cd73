/*
 * Lets the user view and change how one metering device is used: personal, or shared across other
 * devices with an apportion list. The device is read from the local database by uuid. Its usage
 * mode lives in bits of devNo, which setUsageType edits in memory and refreshUsage turns into a
 * label and list visibility. The apportion list is edited by picking devices in AApportionChoose.
 * save builds a ChangeTypeRequest from the bits. When some apportioned device is virtual, it first
 * asks for confirmation. On success the device is written back locally and the host activity
 * finishes.
 */
package com.cyrato.ammeter.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.External4Ammeter;
import com.cyrato.ammeter.http.dto.Apportion;
import com.cyrato.ammeter.ui.activity.house.AApportionChoose;

import api.AmmeterApi;

import app.api2.HttpEngine;
import app.api2.LoadingCallback;
import app.ammeter.util.DeviceTitleComparator;
import app.ammeter.util.MeterDeviceUtils;
import app.request2.ChangeTypeRequest;
import com.cyrato.ammeter.http.response.PlainResponseC;
import app.util.ActivityNavigator;

import adapter.ApportionAdapter;

import ammeter.enums.DeviceType;
import ammeter.enums.UsageType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rose.android.jlib.components.FBase;
import rose.android.jlib.widget.dialog.DItemBUConfirm;
import rose.android.jlib.widget.dialog.DialogPool;

import app.util.time.ToastHandler;

public class FMeterUsage extends FBase {
    @BindView(R.id._rv_) RecyclerView _rv_;
    @BindView(R.id._l_devices) View _l_devices;
    @BindView(R.id._l_meterUsage) View _l_meterUsage;
    @BindView(R.id._tv_meterUsage) TextView _tv_meterUsage;
    @BindView(R.id._tv_meterUsageSwitch) TextView _tv_meterUsageSwitch;

    @OnClick(R.id._tv_meterUsageSwitch)
    public void _tv_meterUsageSwitch() {
        if (this.getActivity() == null) return;

        String meterUsage[] = null;
        // Only ammeters and water meters have a usage list; any other type makes the method return
        // without a dialog.
        if (this.device.DevType == DeviceType.AMMETER.code) {
            meterUsage = this.getResources().getStringArray(R.array.AM_ammeterUsage);
        } else if (this.device.DevType == DeviceType.WATERMETER.code) {
            meterUsage = this.getResources().getStringArray(R.array.AM_watermeterUsage);
        }

        if (meterUsage == null) return;

        DItemBUConfirm
            .obtain(this.getActivity())
            .texts(meterUsage)
            .callback((no, des) -> this.setUsageType(no, des))
            .show()
        ;
    }

    private ApportionAdapter adapter;
    /**
     * Loaded in onViewCreated and changed in memory by setUsageType; it is only persisted after a
     * successful save.
     */
    private Device device;
    private String devUuid;

    public FMeterUsage() {
    }

    /**
     * devUuid is also kept in the arguments Bundle, so a fragment the system recreates gets it
     * back.
     */
    public static FMeterUsage newInstance(String devUuid) {
        FMeterUsage f = new FMeterUsage();
        f.devUuid = devUuid;
        Bundle args = new Bundle();
        args.putString("devUuid", devUuid);
        f.setArguments(args);
        return f;
    }

    @Override
    public int sGetLayout() {
        return R.layout.f_meter_usage;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.getArguments() != null) {
            // The arguments take precedence because the devUuid field set in newInstance is empty
            // after the system recreates the fragment.
            this.devUuid = this.getArguments().getString("devUuid");
        }

        this.device = DATABASE.DeviceDA().queryByUuid(this.devUuid);
        // Without a local record nothing can be shown, so the host activity is closed and the
        // adapter is never created.
        if (this.device == null) {
            ActivityNavigator.finishActivity(this.getActivity());
            return;
        }

        this.adapter = new ApportionAdapter(this.getActivity(), this._rv_);

        this.refreshUsage();
    }

    private void refreshUsage() {
        List<Apportion> apportions = new ArrayList<>();
        if (this.device.getExternal() != null && ((External4Ammeter) this.device.getExternal()).getApportion() != null) {
            // Copying into a new list keeps the adapter from holding the same list object as the
            // device's External4Ammeter.
            apportions.addAll(((External4Ammeter) this.device.getExternal()).getApportion());
        }

        // isBit3Set is checked first, so a devNo with both bits set is shown as host apportion.
        if (MeterDeviceUtils.isBit3Set(this.device)) {
            this._tv_meterUsage.setText(R.string.AM_usage_hostApportion);
            this._l_devices.setVisibility(View.VISIBLE);
        } else if (MeterDeviceUtils.isBit2Set(this.device)) {
            this._tv_meterUsage.setText(R.string.AM_usage_isolateApportion);
            this._l_devices.setVisibility(View.VISIBLE);
        } else {
            this._l_devices.setVisibility(View.GONE);
            this._tv_meterUsage.setText(R.string.AM_usage_personal);
        }

        this.adapter.setData(apportions);
    }

    private void setUsageType(int no, String des) {
        // Only bits 0x02 and 0x04 change, so other bits of devNo are kept. Example: devNo 0x07
        // becomes 0x03 for IsolateShareArea, 0x05 for TotalShareArea and 0x01 for Personal. An
        // unmatched code leaves devNo unchanged.
        int devNo = this.device.getDevNo();
        if (no == UsageType.Personal.code) {
            devNo &= ~0x02;
            devNo &= ~0x04;
        } else if (no == UsageType.IsolateShareArea.code) {
            devNo &= ~0x04;
            devNo |= 0x02;
        } else if (no == UsageType.TotalShareArea.code) {
            devNo &= ~0x02;
            devNo |= 0x04;
        }
        this.device.setDevNo(devNo);
        this.refreshUsage();
    }

    @OnClick(R.id._tv_addDevice)
    public void _tv_addDevice() {
        Bundle param = new Bundle();
        // The meter itself is appended to a copy, so the adapter's list does not gain that entry.
        ArrayList<Apportion> apportions = new ArrayList<>(this.adapter.getData());

        {   // the meter itself, with percent 0
            Apportion self = new Apportion();
            self.setDevid(this.devUuid);
            self.setPercent(0);
            apportions.add(self);
        }

        param.putSerializable("devices", apportions);
        param.putString("devid", this.devUuid);
        param.putString("hid", this.device.getHid());
        // Request code 101 is the one onActivityResult handles; the chooser receives the current
        // list, the meter id and its house id.
        ActivityNavigator.startActivityForResult(this.getActivity(), AApportionChoose.class, param, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case 101:
                if (data == null) return;
                List<Device> devices = (List<Device>) data.getSerializableExtra("devices");
                if (devices != null) {
                    // Picked devices are sorted by title before being appended, each with percent
                    // 1.
                    Collections.sort(devices, new DeviceTitleComparator());
                    for (Device d : devices) {
                        Apportion apportion = new Apportion();
                        apportion.setDevid(d.getUuid());
                        apportion.setPercent(1);
                        this.adapter.addData(apportion);
                    }
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    public void save() {
        int usageType = UsageType.Personal.code;
        // The default is a personal request with no apportions; it is kept when devNo is 0 or
        // neither usage bit is set.
        ChangeTypeRequest request = new ChangeTypeRequest(this.device.getUuid(), usageType);

        if (this.device.getDevNo() == 0) {
        } else if (MeterDeviceUtils.isBit3Set(this.device)) {
            usageType = UsageType.TotalShareArea.code;
            request = new ChangeTypeRequest(this.device.getUuid(), usageType);
            request.setApportions(this.adapter.getData());
        } else if (MeterDeviceUtils.isBit2Set(this.device)) {
            usageType = UsageType.IsolateShareArea.code;
            request = new ChangeTypeRequest(this.device.getUuid(), usageType);
            request.setApportions(this.adapter.getData());
        }

        // The virtual-device check runs only for the isolate type when the device has a house id
        // other than the fixed all-zeros value; every other case submits at once.
        boolean ch = (usageType == UsageType.IsolateShareArea.code && this.adapter.getData() != null &&
            !TextUtils.isEmpty(this.device.getHid()) && !"000000000000000000000000".equals(this.device.getHid())
        );
        if (!ch) {
            this.submitUsage(request);
            return;
        }

        // Copied to an effectively final local so the lambda below can capture it.
        ChangeTypeRequest finalRequest = request;
        this.API_REQUEST(AmmeterApi.currentInstance().queryDevicesWithLoading(this.getActivity(), this.device.getHid())
            .filter(devices -> this.checkVirtualApportion(finalRequest, devices))
        );
    }

    /**
     * Returns true whatever it finds; the filter serves only to run this check on the house's
     * device list.
     */
    private boolean checkVirtualApportion(ChangeTypeRequest request, List<Device> devices) throws Throwable {
        boolean virtual = false;
        for (Apportion apportion : this.adapter.getData()) {
            String devid = apportion.getDevid();
            for (Device d : devices) {
                // break leaves only the inner loop; the outer loop keeps scanning, though one
                // match already decides the result.
                if (TextUtils.equals(devid, d.getUuid()) && d.getVirtual() == DeviceType.VIRTUAL_DEVICE.code) {
                    virtual = true;
                    break;
                }
            }
        }
        if (virtual) {
            DialogPool.Confirm(
                this.getActivity(),
                new Object[] {
                    R.string.AM_meterUsageIsolateSetHint,
                    "",
                    R.string.AM_modifyDirectly,
                    R.string.AM_confirmLineFirst
                },
                (di, i) -> this.submitAfterConfirm(request, di, i)
            );
        } else {
            this.submitUsage(request);
        }
        return true;
    }

    private void submitUsage(ChangeTypeRequest request) {
        HttpEngine.execute(request, new LoadingCallback<PlainResponseC>(this.getActivity()) {
            @Override
            public void onSuccess(PlainResponseC result) {
                super.onSuccess(result);

                // A successful save copies the adapter's apportion list into the device's
                // External4Ammeter, creating it if needed. It stores the device, including the
                // edited devNo, in the local database and ends the activity with RESULT_OK.
                if (device.getExternal() == null) {
                    device.setExternal(new External4Ammeter());
                }
                ((External4Ammeter) device.getExternal()).setApportion(adapter.getData());
                DATABASE.DeviceDA().insert(device);

                ToastHandler.getInstance().showResourceToast(R.string.AM_saveSuccess);

                getActivity().setResult(Activity.RESULT_OK);
                ActivityNavigator.finishActivity(getActivity());
            }
        });
    }

    private void submitAfterConfirm(ChangeTypeRequest request, DialogInterface di, int b) {
        this.submitUsage(request);
    }
}
