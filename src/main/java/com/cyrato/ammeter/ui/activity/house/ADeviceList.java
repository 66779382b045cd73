package com.cyrato.ammeter.ui.activity.house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.ADeviceDetailWrapper;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.ui.fragment.FDeviceList;

import adapter.DeviceListAdapter;

import api.AmmeterApi;

import app.api2.HttpEngine;
import app.api2.LoadingCallback;
import app.request2.DeleteDeviceRequest;
import app.ui.TopBarActivity;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.http.response.PlainResponseC;

import rose.android.jlib.widget.dialog.DialogPool;

import app.util.time.ToastHandler;

/**
 * 房屋设备列表
 *
 * <p>Hosts {@link FDeviceList} for one house. The list asks this screen for the house
 * ({@link #getHouseRequest()}) and hands a device here to be removed from the house
 * ({@link #removeDevice}). When anything changed, the result carries "ischanged" = true so the
 * address list reloads.
 */
public class ADeviceList extends TopBarActivity {

    private String houseId;
    private FDeviceList deviceList;
    /**
     * Opens the device list of a house; the title is shown in the title bar.
     */
    public static void startWithHouseId(Activity act, String houseId, String title, int requestCode) {
        Intent intent = new Intent(act, ADeviceList.class);
        intent.putExtra("hid", houseId);
        intent.putExtra("title", title);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the device list with the extras of a search result: "hid", and optionally "devid",
     * "deviceName" and "deviceType" of a device whose detail opens at once.
     */
    public static void start(Activity act, Bundle extras, int requestCode) {
        Intent intent = new Intent(act, ADeviceList.class);
        intent.putExtras(extras);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_fra_container);

        houseId = getIntent().getStringExtra("hid");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            topBar.title(title);
        }
        // The house's details, which its owner edits there; onActivityResult reloads on a change.
        topBar.text(R.string.AM_houseInfo, v -> AHouseInfo.startEdit(this, houseId));

        if (savedInstanceState == null) {
            deviceList = FDeviceList.newInstance(houseId);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id._fra_container, deviceList)
                    .commit();
        } else {
            deviceList = (FDeviceList) getSupportFragmentManager().findFragmentById(R.id._fra_container);
        }

        // A device picked in the search opens its detail over the list on first creation, as in
        // AUnGroupDevice.
        String devId = getIntent().getStringExtra("devid");
        if (savedInstanceState == null && !TextUtils.isEmpty(devId)) {
            ADeviceDetailWrapper.start(this, devId, getIntent().getStringExtra("deviceName"));
        }
    }

    /**
     * The house shown above the devices, its title the page's; FDeviceList loads it before them.
     */
    public Observable<HouseDTO> getHouseRequest() {
        return AmmeterApi.currentInstance().queryHouseById(this, houseId).doOnNext(h -> topBar.title(h.getTitle()));
    }

    /**
     * Asks for confirmation, then removes the device from this house. The list reloads on
     * success.
     */
    public void removeDevice(DeviceListAdapter adapter, Device device, int position) {
        DialogPool.Confirm(this, new Object[]{R.string.AM_prompt, R.string.AM_removeDeviceFromHouseConfirm},
                (dialog, which) -> HttpEngine.execute(new DeleteDeviceRequest(device.getUuid()),
                        new LoadingCallback<PlainResponseC>(this) {
                            @Override
                            public void onSuccess(PlainResponseC response) {
                                super.onSuccess(response);
                                ToastHandler.getInstance().showResourceToast(R.string.AM_removeSuccess);
                                markChanged();
                                deviceList.refresh();
                            }
                        }));
    }

    private void markChanged() {
        Intent data = new Intent();
        data.putExtra("ischanged", true);
        setResult(Activity.RESULT_OK, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The device detail (202) and the picture editor (106) report changes with RESULT_OK;
        // 1 asks for a reload.
        if (resultCode == Activity.RESULT_OK || resultCode == 1) {
            markChanged();
            if (deviceList != null) {
                deviceList.refresh();
            }
        }
    }
}
