package com.cyrato.ammeter.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.modle2.Building2RoomDto;
import com.cyrato.ammeter.modle2.GroupAddressData;
import com.cyrato.ammeter.modle2.Location2AreaDto;
import com.cyrato.ammeter.tools.widget.LhGroupDeviceBottom;
import com.cyrato.ammeter.tools.widget.LhGroupDeviceBottom.BottomActionListener;
import com.cyrato.ammeter.ui.activity.device.AAddDevice;
import com.cyrato.ammeter.ui.activity.house.ADeviceList;
import com.cyrato.ammeter.ui.activity.house.AHouseDeviceSearch;
import com.cyrato.ammeter.ui.activity.house.AHouseInfo;
import com.cyrato.ammeter.ui.activity.house.AUnGroupDevice;

import app.address.AddressListController;

import ammeter.enums.DeviceType;
import ammeter.enums.RegionLevel;
import ammeter.enums.SearchType;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.Serializable;

import rose.android.jlib.components.FBase;
import rose.android.jlib.kit.refresh.P2rlLoader;

/**
 * Abstract base class for the grouped address-list fragment.
 *
 * <p>Combines:
 * <ul>
 *   <li>{@link AddressListController} — navigator strip and address list.</li>
 *   <li>{@link LhGroupDeviceBottom} — bottom action bar for adding a device, adding a house
 *       and searching.</li>
 *   <li>{@link P2rlLoader} — pull-to-refresh wrapper that calls {@link #onRefresh()}.</li>
 * </ul>
 *
 * @see AddressListController
 * @see LhGroupDeviceBottom
 * @see FBase
 */
public abstract class FGroupAddressBase extends FBase {

    /**
     * onActivityResult dispatches on these codes, so they must stay distinct.
     * REQUEST_SELECT_ANOTHER_ACCOUNT is handled only in FGroupAddress.
     */
    protected static final int REQUEST_ADDDEVICE_RESULT = 2011;
    /** Request code for the house/device search page. */
    protected static final int REQUEST_SEARCH_RESULT = 2010;
    /** Request code for the device list pages opened from a search result. */
    protected static final int REQUEST_DEVICELIST_RESULT = 2012;
    protected static final int REQUEST_ADDHOUSE_RESULT = 2013;
    protected static final int REQUEST_GROUPCOMMONDEVICE_RESULT = 2014;
    protected static final int REQUEST_UNGROUPDEVICE_EDITDETAIL = 3000;
    protected static final int REQUEST_SELECTSUB_DELETE = 3001;
    protected static final int REQUEST_SELECT_ANOTHER_ACCOUNT = 1014;

    /**
     * {@link SearchType} passed to the search page by the bottom-bar search button.
     * Set to {@link SearchType#SEARCH_DEVICE} by default.
     */
    protected SearchType searchType = SearchType.SEARCH_DEVICE;

    /** Drives the navigator strip and the address list. */
    protected AddressListController navigator;
    /** Bottom action bar with add-device, add-house, and search actions. */
    protected LhGroupDeviceBottom bottomBar;

    /** RecyclerView of the address list. */
    @BindView(R.id._rv_) RecyclerView _rv_;

    /** RecyclerView of the navigator strip. */
    @BindView(R.id._rv_addressNavigator) RecyclerView _rv_addressNavigator;

    @BindView(R.id._p2rl_) PtrClassicFrameLayout _p2rl_;

    /** Pull-to-refresh wrapper, initialised by {@link #initBottomBar(View)}. */
    protected P2rlLoader refreshLoader;

    /**
     * Initialises the bottom action bar and the pull-to-refresh
     * wrapper.
     *
     * <p>The bottom bar is anchored to {@code R.id._l_bottomTab}.
     * Three button actions are wired:
     * <ul>
     *   <li>{@code onAddDevice()} — opens {@link AAddDevice} with the UUID of the current
     *       house, if the navigator is on a house.</li>
     *   <li>{@code onAddHouse()} — passes code, district code and address of the current
     *       navigator level to {@link AHouseInfo}.</li>
     *   <li>{@code onSearch()} — opens {@link AHouseDeviceSearch}
     *       with the current {@link #searchType}.</li>
     * </ul>
     *
     * <p>The pull-to-refresh wrapper is configured to trigger
     * {@link #onRefresh()} which subclass implementations override.
     *
     * @param view the inflated fragment view from {@link #onViewCreated(View, Bundle)}
     */
    protected void initBottomBar(View view) {
        // The layout must contain R.id._l_bottomTab.
        bottomBar = new LhGroupDeviceBottom(this, view.findViewById(R.id._l_bottomTab));
        bottomBar.setListener(new BottomActionListener() {
            @Override
            public void onAddDevice() {

                // Read at tap time, so the level the navigator shows at that moment decides the
                // house.
                Object key = navigator.currentKey;
                // Stays "" rather than null when the navigator is not on a house-level entry.
                String houseId = "";

                if (key instanceof Building2RoomDto || key instanceof HouseDTO) {
                    // A Building2RoomDto wraps its HouseDTO in getData(); a bare HouseDTO is used
                    // directly.
                    HouseDTO dto = (key instanceof Building2RoomDto) ? ((Building2RoomDto) key).getData() : (HouseDTO) key;
                    // Only the HOUSE level yields a uuid; buildings and floors leave houseId
                    // empty.
                    if (GroupAddressData.getCategory(dto) == RegionLevel.HOUSE) {
                        houseId = dto.getUuid();
                    }
                }

                // Only the authorised-by search type opens the add page with the admin option.
                if (searchType == SearchType.SEARCH_DEVICE_AUTHORIZED_BY) {
                    AAddDevice.startWithAdminOption(getActivity(), houseId, true);
                } else {
                    AAddDevice.start(getActivity(), houseId);
                }

            }

            @Override
            public void onAddHouse() {
                // address is always put; code and districtcode only at a building, floor or area
                // level.
                Bundle extras = new Bundle();

                Object key = navigator.currentKey;
                if (key instanceof Building2RoomDto) {
                    Building2RoomDto tmp = (Building2RoomDto) key;
                    RegionLevel rl = GroupAddressData.getCategory(tmp);
                    if (rl == RegionLevel.BUILDING || rl == RegionLevel.FLOOR) {
                        extras.putString("code", tmp.getData().getCode());
                        extras.putString("districtcode", tmp.getData().getDistrictcode());
                    }
                } else if (key instanceof Location2AreaDto) {
                    Location2AreaDto location = (Location2AreaDto) key;
                    RegionLevel rl = GroupAddressData.getCategory(location);
                    if (rl == RegionLevel.AREA) {
                        extras.putString("code", location.getCode());
                        // For an area, both keys carry the location code.
                        extras.putString("districtcode", location.getCode());
                    }
                }

                extras.putString("address", navigator.buildTitle());

                AHouseInfo.startAdd(getActivity(), extras);
            }

            @Override
            public void onSearch() {
                // Open the house/device search page
                AHouseDeviceSearch.startForResult(getActivity(), searchType.code, REQUEST_SEARCH_RESULT);
            }
        });

        // Built here so the navigator constructed after initBottomBar receives a non-null loader.
        refreshLoader = new P2rlLoader() {
            @Override
            protected void onRefresh() {
                // Forwards to the subclass's onRefresh.
                FGroupAddressBase.this.onRefresh();
            }
        }.host(this).anchor(_p2rl_).target(_rv_).create();
    }

    /**
     * Handles activity-result events.
     *
     * <p>Supported cases:
     * <ul>
     *   <li>{@link #REQUEST_SEARCH_RESULT} — a house was chosen: a house opens its device
     *       list and is entered in the navigator; otherwise the chosen device opens
     *       {@link ADeviceList} (with a house id) or {@link AUnGroupDevice} (without).</li>
     *   <li>{@link #REQUEST_DEVICELIST_RESULT} — refreshes when the result reports a change.</li>
     *   <li>{@code resultCode == 17} with {@link #REQUEST_UNGROUPDEVICE_EDITDETAIL} — the
     *       navigator is refreshed.</li>
     *   <li>{@link #REQUEST_ADDHOUSE_RESULT}, {@link #REQUEST_SELECTSUB_DELETE},
     *       {@link #REQUEST_ADDDEVICE_RESULT}, {@link #REQUEST_GROUPCOMMONDEVICE_RESULT}
     *       with {@code RESULT_OK}, or {@code resultCode == 1} — triggers {@link #refresh()}.</li>
     * </ul>
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SEARCH_RESULT) {

            // data may be null, and then neither branch below runs.
            Serializable tmp = data == null ? null : data.getSerializableExtra("house");
            if (tmp instanceof HouseDTO) {
                HouseDTO house = (HouseDTO) tmp;
                // Only a HOUSE-level result opens its device list, but every returned HouseDTO is
                // entered in the navigator.
                if (GroupAddressData.getCategory(house) == RegionLevel.HOUSE) {
                    ADeviceList.startWithHouseId(getActivity(), house.getUuid(), house.getTitle(), REQUEST_DEVICELIST_RESULT);
                }
                navigator.enter(house);
            } else if (data != null) {
                String code = data.getStringExtra("hid");

                Bundle extras = new Bundle();
                extras.putString("hid", code);
                extras.putString("devid", data.getStringExtra("devid"));
                extras.putString("deviceName", data.getStringExtra("deviceName"));
                // A missing deviceType defaults to AMMETER.code.
                extras.putInt("deviceType", data.getIntExtra("deviceType", DeviceType.AMMETER.code));

                // A non-empty hid opens the device list of that house; an empty or missing hid
                // opens the ungrouped-device page.
                if (!TextUtils.isEmpty(code)) {
                    // has house
                    ADeviceList.start(getActivity(), extras, REQUEST_DEVICELIST_RESULT);
                } else {
                    // no house
                    AUnGroupDevice.launchWithExtras(getActivity(), extras, REQUEST_DEVICELIST_RESULT);
                }
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DEVICELIST_RESULT) {

            Serializable tmp = data == null ? null : data.getSerializableExtra("house");
            // A missing extra counts as unchanged, so no refresh happens.
            boolean isChanged = (data != null && data.getBooleanExtra("ischanged", false));
            if (isChanged)  {
                // house changed
                refresh();
            }

        } else if (resultCode == 17 && requestCode == REQUEST_UNGROUPDEVICE_EDITDETAIL) {
            navigator.refreshSelectMode();
        } else if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_ADDHOUSE_RESULT || requestCode == REQUEST_SELECTSUB_DELETE)) {
            refresh();
        } else if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_ADDDEVICE_RESULT || requestCode == REQUEST_GROUPCOMMONDEVICE_RESULT)) {
            refresh();
        } else if (resultCode == 1) {

            refresh();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before the navigator is constructed, because it creates the refreshLoader the
        // navigator receives.
        initBottomBar(view);

        navigator = new AddressListController(getActivity(), _rv_addressNavigator, _rv_, refreshLoader);
    }

    /**
     * Does nothing here.
     */
    public void onSearchReady() {

    }

    /**
     * Pull-to-refresh callback invoked by {@link #refreshLoader}.
     *
     * <p>Subclass implementations override this to trigger an API reload.
     */
    protected abstract void onRefresh();

    public boolean isAtRoot() {
        // Returns whatever navigator.popLevel() returns. navigator exists only after
        // onViewCreated.
        return navigator.popLevel();
    }

    /**
     * Starts a pull-to-refresh cycle via {@link #refreshLoader}.
     */
    @Override
    public void refresh() {
        // refreshLoader is null until onViewCreated has run initBottomBar.
        refreshLoader.refresh();
    }

}
