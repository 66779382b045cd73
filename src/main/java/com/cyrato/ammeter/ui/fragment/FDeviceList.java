package com.cyrato.ammeter.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.ui.activity.house.ADeviceList;

import adapter.DeviceListAdapter;

import api.AmmeterApi;

import app.ammeter.util.AppPrefs;

import ammeter.enums.DeviceType;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.components.FBase;
import rose.android.jlib.kit.refresh.P2rlLoader;
import rose.android.jlib.widget.dialog.DMenuBU;

/**
 * Device list fragment with pull-to-refresh.
 *
 * <p>Devices are queried by {@link #houseId}. When a {@code houseId} is set, devices that are
 * virtual by device can be hidden via {@link #excludeVirtual}. Tapping a device offers to
 * remove it through the hosting {@link ADeviceList}.
 */
@SuppressLint("CheckResult")
public class FDeviceList extends FBase {

    @BindView(R.id._p2rl_) PtrClassicFrameLayout _p2rl_;
    @BindView(R.id._rv_) RecyclerView _rv_;

    private P2rlLoader refreshLoader;

    /**
     * Stores the given house and queries the devices of {@link #houseId}.
     *
     * @param house the house to keep for the adapter
     * @return the device request, which passes the result to {@link #onDevicesReloaded}
     * @throws Throwable if assembling the API request fails
     */
    private ObservableSource fetchDevices(HouseDTO house) throws Throwable {
        // Stored before the request is built, so the showDevices call that handles this result
        // hands the adapter this house, not an older one.
        this.house = house;
        return AmmeterApi.currentInstance().queryDevicesBy(houseId)
                .filter(this::onDevicesReloaded);
    }

    /** Adapter instance backing the device list {@link RecyclerView}. */
    private DeviceListAdapter adapter;

    /** The house passed to the adapter together with the device list. */
    private HouseDTO house;

    /** The UUID of the house whose devices are fetched. */
    private String houseId;

    /** Last device list returned from the API. */
    private List<Device> devices;

    /** Hosting activity, cached in {@link #onViewCreated}. */
    private Activity activity;

    /**
     * When {@code true} and a {@link #houseId} is set, devices that are virtual by device
     * are excluded from the displayed list.
     */
    private boolean excludeVirtual;

    /**
     * Called after devices are reloaded from the API.
     *
     * <p>Stores the result in {@link #devices} and delegates to {@link #showDevices}.
     *
     * @param devices list of devices returned by the API
     * @return {@code true} always
     * @throws Throwable if an error occurs during event processing
     */
    private boolean onDevicesReloaded(List devices) throws Throwable {
        // Cached so setExcludeVirtual can re-filter the last result without a new request.
        this.devices = devices;
        showDevices(devices);
        return true;
    }

    /**
     * Updates the adapter's data set.
     *
     * <p>Two cases exist:
     * <ol>
     *   <li>No {@link #houseId}: the full list is passed to the adapter.</li>
     *   <li>Has {@link #houseId}: filters the device list according to {@link #excludeVirtual};
     *       a {@code null} list is ignored.</li>
     * </ol>
     *
     * @param list the full list of devices
     */
    private void showDevices(List<Device> list) {
        // With no houseId nothing is filtered and a null check is not done: the ArrayList copy
        // constructor throws NullPointerException for a null list, so list must be non-null here.
        if (houseId == null) {
            adapter.updateData(house, new ArrayList<Object>(list));
            return;
        }

        // A null list (e.g. setExcludeVirtual before the first load) leaves the adapter's current
        // data in place.
        if (list != null) {
            // A new list is built on every call, so the cached devices list is never changed by
            // filtering.
            List<Device> tmp = new ArrayList<>();
            for (Device dev : list) {
                if (excludeVirtual) {
                    // Only the VIRTUAL_BY_DEVICE code is dropped; devices with any other virtual
                    // code stay in the list.
                    if (dev.getVirtual() != DeviceType.VIRTUAL_BY_DEVICE.code) {
                        tmp.add(dev);
                    }
                } else {
                    tmp.add(dev);
                }
            }
            adapter.updateData(house, new ArrayList<Object>(tmp));
        }
    }

    /**
     * Requests the current house from the given {@link ADeviceList} activity, then queries the
     * devices. The refresh indicator is reset when the request ends.
     *
     * @param activity the hosting device-list activity providing the house request
     */
    private void refreshHouseDevices(ADeviceList activity) {
        // The cast to HouseDTO means the house request must produce a HouseDTO, or the chain fails
        // with ClassCastException.
        API_REQUEST(Observable.just("--")
                .flatMap(tmp -> activity.getHouseRequest())
                .flatMap(tmp -> fetchDevices((HouseDTO) tmp))
                .doFinally(this::onHouseRefreshDone));
    }

    /**
     * Creates a new fragment instance associated with a specific house.
     *
     * @param houseId UUID of the house to fetch devices for
     * @return configured {@link FDeviceList} instance
     */
    public static FDeviceList newInstance(String houseId) {
        FDeviceList f = new FDeviceList();
        // houseId is set only here (and kept in the arguments for a recreated fragment); a
        // fragment made with the plain constructor keeps it null and shows the unfiltered list.
        f.houseId = houseId;
        Bundle args = new Bundle();
        args.putString("houseId", houseId);
        f.setArguments(args);
        return f;
    }

    /**
     * Sets whether virtual devices should be hidden from the displayed list.
     *
     * <p>Triggers an immediate {@link #showDevices} call to re-filter and redraw.
     *
     * @param excludeVirtual {@code true} to hide devices that are virtual by device
     */
    public void setExcludeVirtual(boolean excludeVirtual) {
        this.excludeVirtual = excludeVirtual;
        // Needs the adapter from onViewCreated. Before the first load devices is null: with a
        // houseId this does nothing, without one it throws.
        showDevices(devices);
    }

    /**
     * Updates the house associated with this fragment and propagates it to the adapter.
     *
     * @param house the new house DTO
     */
    public void setHouse(HouseDTO house) {
        this.house = house;
        // The adapter exists only after onViewCreated, so this must not be called earlier.
        adapter.updateHouse(house);
    }

    /**
     * Initializes the view hierarchy: stores the activity reference, reads the
     * virtual-device preference, creates the adapter with a device-click handler
     * that offers removal, sets up the pull-to-refresh loader, and triggers
     * the initial data load.
     *
     * @param view               the inflated fragment view
     * @param savedInstanceState previously saved state, or {@code null} for a fresh creation
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) houseId = getArguments().getString("houseId");
        // Cached for the refresh loader's onRefresh, which runs outside this method.
        this.activity = getActivity();

        // Read on every view creation, so it replaces any value set through setExcludeVirtual
        // before the view existed.
        excludeVirtual = AppPrefs.isVirtualDevice();

        this.adapter = new DeviceListAdapter(getActivity(), _rv_, !TextUtils.isEmpty(houseId)) {
            @Override
            public void onDeviceClick(final Device device, final int position) {
                DMenuBU.obtain(mAct)
                        .texts(FDeviceList.this.getString(R.string.AM_remove))
                        .colors(android.R.color.darker_gray, android.R.color.holo_red_light)
                        .callback((index, text) -> {
                            // Inside this lambda, this is the anonymous DeviceListAdapter, not the
                            // fragment, because a lambda keeps the enclosing this. A host other
                            // than ADeviceList makes the menu do nothing.
                            if (mAct instanceof ADeviceList) {
                                ((ADeviceList) mAct).removeDevice(this, device, position);
                            }
                        })
                        .show();
            }
        };

        // Created after the adapter and before refresh(), which goes through this loader.
        this.refreshLoader = new P2rlLoader() {
            @Override
            protected void onRefresh() {
                // An empty houseId goes to reloadDevices. showDevices still treats "" as set and
                // filters, because it checks only for null.
                if (!TextUtils.isEmpty(houseId) && activity instanceof ADeviceList) {
                    refreshHouseDevices((ADeviceList) activity);
                } else {
                    // false skips justShowRefreshHint.
                    reloadDevices(false);
                }
            }
        }.target(_rv_).anchor(_p2rl_).host(this).create();

        // The first load takes the same path as a pull-to-refresh.
        refresh();
    }

    /**
     * Queries the API for the device list associated with {@link #houseId}.
     *
     * <p>On success, {@link #onDevicesFetched(List)} is called to update the UI.
     *
     * @param show {@code true} to show the refresh hint before the request
     */
    public void reloadDevices(boolean show) {

        if (show) {
            _p2rl_.justShowRefreshHint();
        }

        // Does not touch house, so the adapter gets whatever house was stored last, possibly null.
        API_REQUEST(AmmeterApi.currentInstance()
                .queryDevicesBy(houseId)
                .doFinally(this::onDevicesRefreshDone)
                .filter(this::onDevicesFetched));
    }

    private void onHouseRefreshDone() throws Throwable {
        // Returns the loader to idle at the end of the house-and-devices chain.
        refreshLoader.refreshIdle();
    }

    private void onDevicesRefreshDone() throws Throwable {
        // Returns the loader to idle at the end of reloadDevices.
        refreshLoader.refreshIdle();
    }

    private boolean onDevicesFetched(List tmp) throws Throwable {
        // Same handling as onDevicesReloaded; the raw List is taken to hold Device elements.
        this.devices = tmp;
        showDevices(tmp);
        return true;
    }

    /**
     * Returns the resource layout ID for this fragment.
     *
     * @return {@code R.layout.f_device_list}
     */
    @Override public int sGetLayout() {
        return R.layout.f_device_list;
    }

    @Override
    public void refresh() {
        // refreshLoader is created in onViewCreated, so calling this earlier throws
        // NullPointerException.
        refreshLoader.refresh();
    }
}
