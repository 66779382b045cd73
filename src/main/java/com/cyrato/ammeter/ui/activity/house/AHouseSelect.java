/*
 * Lets the user pick another ammeter device in the same house as the device passed in as
 * "deviceData", and returns the choice. On create it loads the house's ammeters from the local
 * database, keeps plain devices, drops the current one and shows them. A search replaces that list
 * with server results for the keyword, which also exclude the current device. The top-bar right
 * button returns the selected device with RESULT_OK. Callers use start, isResultOk and
 * getDeviceFromIntent, which share request code 1 and the extra key.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.helpers.SearchBinder;
import app.ammeter.util.MeterDeviceUtils;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import app.ui.TopBarActivity;
import app.ui.adapter.HouseDeviceAdapter;
import api.AmmeterApi;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AHouseSelect extends TopBarActivity {

    @BindView(R.id._p2rl_)
    PtrClassicFrameLayout _p2rl_;

    @BindView(R.id._rv_)
    RecyclerView _rv_;

    private HouseDeviceAdapter adapter;
    /**
     * Holds the running search so a new query or onDestroy disposes it, and only the latest
     * keyword's results reach the adapter.
     */
    private Disposable searchDisposable;
    /**
     * Must be set before either list is filtered, because excludeCurrentDevice reads its uuid.
     */
    private Device currentDevice;

    private void onConfirm(View view) {
        Device device = adapter.getSelectedDevice();
        // With nothing selected the tap does nothing and the screen stays open.
        if (device == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("deviceData", device);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Removes at most the first device whose uuid matches, and the break right after the removal
     * stops iteration over the list it just changed. It edits and returns the same list.
     */
    private List<Device> excludeCurrentDevice(List<Device> entities) {
        String currentUuid = currentDevice.getUuid();
        for (Device device : entities) {
            if (TextUtils.equals(device.getUuid(), currentUuid)) {
                entities.remove(device);
                break;
            }
        }
        return entities;
    }

    private void searchDevices(String keyword) {
        // An empty keyword is ignored, so clearing the box keeps the list already shown.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        searchDisposable = AmmeterApi
                .currentInstance()
                .queryDevicesByType(this, keyword)
                .map(devices -> excludeCurrentDevice(devices))
                .subscribe(this::showSearchResults, throwable -> {
                    // A failed search leaves the previous results on screen.
                });
    }

    public static void start(Activity activity, Device device) {
        Intent intent = new Intent(activity, AHouseSelect.class);
        intent.putExtra("deviceData", device);
        // This request code must match the one isResultOk checks.
        activity.startActivityForResult(intent, 1);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_house_select);

        topBar.right(this::onConfirm);
        // The pull-to-refresh container is set so it never starts a refresh.
        _p2rl_.setMode(PtrFrameLayout.Mode.NONE);

        adapter = new HouseDeviceAdapter(this, _rv_);

        // onClear does nothing, so the last list stays on screen after the box is cleared.
        SearchBinder.bindActivity(this, new SearchBinder.SearchListener() {
            @Override
            public void onClear() {
            }

            @Override
            public void onQuery(String keyword) {
                searchDevices(keyword);
            }
        });

        currentDevice = (Device) getIntent().getSerializableExtra("deviceData");
        if (currentDevice == null) {
            finish();
            return;
        }
        // Loads ammeters by the current device's house id; a null or empty result leaves the list
        // blank.
        List<Device> entities = DATABASE
                .DeviceDA()
                .findAllAmmeterByHid(currentDevice.getHid());
        if (entities == null || entities.isEmpty() ) {
            return;
        }
        // Keeps plain devices, collects them into one ArrayList, removes the current device and
        // shows the rest. No scheduler is set, so this runs on the calling thread.
        Observable
                .fromIterable(entities)
                .filter(MeterDeviceUtils::isPlainDevice)
                .collect(ArrayList<Device>::new, List::add)
                .map(this::excludeCurrentDevice)
                .subscribe(this::showDevices);
    }

    @Override
    public void onDestroy() {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroy();
    }

    public static Device getDeviceFromIntent(Intent data){
        // Returns null when the result carries no "deviceData" extra.
        return data.hasExtra("deviceData")? (Device) data.getSerializableExtra("deviceData"):null;
    }

    public static boolean isResultOk(int requestCode,int resultCode){
        return (requestCode == 1 && resultCode == Activity.RESULT_OK );
    }

    private void showDevices(List devices) throws Throwable {
        adapter.setDevices(devices);
    }

    private void showSearchResults(List searchResults) throws Throwable {
        adapter.setDevices(searchResults);
    }
}
