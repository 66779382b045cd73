/*
 * Lets the user pick devices from a house's device list to add as apportions, with a server
 * keyword search that can replace the list. Both the first load and each search send the fetched
 * devices through filterDevices before they reach the selection adapter. Clearing the search shows
 * the cached first-load result again, or requests it again if it has not arrived yet. OK returns
 * the adapter's selection to the caller, and cancel finishes without setting a result.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.http.dto.Apportion;

import api.AmmeterApi;

import app.ammeter.util.DeviceService;

import app.api2.HttpEngine;
import app.api2.LoadingCallback;

import app.helpers.SearchBinder;

import app.request2.SearchRequest;

import app.ui.TopBarActivity;

import app.util.ActivityNavigator;

import adapter.DeviceSelectAdapter;

import ammeter.enums.DeviceType;

import com.cyrato.ammeter.http.response.PlainResponseC;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AApportionChoose extends TopBarActivity {

    private DeviceSelectAdapter adapter;
    @BindView(R.id._rv_)
    RecyclerView _rv_;
    @BindView(R.id._v_empty)
    TextView _v_empty;
    /**
     * Apportions the caller already has. A device whose uuid matches one of their devids is left
     * out of the choices.
     */
    private List<Apportion> apportions;
    private String devid;
    /**
     * The filtered result of loadDevices, kept so a search can be cleared without a new request.
     * It is null until that request succeeds.
     */
    private List<Device> devices;
    private String hid;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.a_apportion_choose);

        SearchBinder.bindActivity(this, new SearchBinder.SearchListener() {
            @Override
            public void onQuery(String keywords) {
                searchDevices(keywords);
            }

            @Override
            public void onClear() {
                if (devices != null) {
                    adapter.setData(devices);
                    adapter.notifyDataSetChanged();
                } else {
                    // A clear that comes before the first load has succeeded falls back to
                    // requesting the list again.
                    loadDevices();
                }
            }
        });

        hid = getIntent().getStringExtra("hid");
        devid = getIntent().getStringExtra("devid");
        // The same "devices" key is reused for the result in onClick, where it carries the chosen
        // devices instead.
        apportions = (List<Apportion>) getIntent().getSerializableExtra("devices");
        adapter = new DeviceSelectAdapter(this, _rv_);
        // The text starts as the keyword hint and changes to the no-device message once a load or
        // search returns an empty list.
        adapter.ifDataEmptyHintView(_v_empty);
        _v_empty.setText(R.string.AM_keywordInputHint);
        loadDevices();
    }

    private void searchDevices(String keywords) {
        // The expand payload of the response is parsed into devices by DeviceService and filtered
        // like the first load, and the result replaces the adapter's rows. A null payload counts
        // as an empty result.
        HttpEngine.execute(new SearchRequest(2, keywords), new LoadingCallback<PlainResponseC>(this) {
            @Override
            @SuppressLint("CheckResult")
            public void onSuccess(PlainResponseC responseDto) {
                super.onSuccess(responseDto);
                Observable.just("__")
                        .flatMap(_str -> {
                            Object object = responseDto.getExpand();
                            if (object == null) {
                                return Observable.<List<Device>>just(new ArrayList<>());
                            }
                            return DeviceService.getInstance().importFromJson(object.toString());
                        })
                        .map(dds -> filterDevices(dds))
                        .subscribe(dds -> {
                            if (dds.isEmpty()) {
                                _v_empty.setText(R.string.AM_search_noDevicePending);
                            }
                            adapter.setData(dds);
                        });
            }

            private List filterDevices(List<Device> dds) {
                return AApportionChoose.this.filterDevices(dds);
            }
        });
    }

    // Drops devices that already have an apportion and devices that are virtual by device.
    private List<Device> filterDevices(List<Device> dds) {
        // Filtering only happens for a non-empty list when a devid extra was given; otherwise dds
        // comes back unchanged.
        if (dds != null && dds.size() != 0 && devid != null) {
            if (apportions != null) {
                Iterator apportionIterator = apportions.iterator();

                // At most one device is removed per apportion. The break right after remove stops
                // using the device iterator, which that removal invalidates.
                while (apportionIterator.hasNext()) {
                    Apportion apportion = (Apportion) apportionIterator.next();
                    Iterator deviceIterator = dds.iterator();

                    while (deviceIterator.hasNext()) {
                        Device d = (Device) deviceIterator.next();
                        if (TextUtils.equals(apportion.getDevid(), d.getUuid())) {
                            dds.remove(d);
                            break;
                        }
                    }
                }
            }

            // The loop walks a copy so that removing from dds does not invalidate the iterator in
            // use.
            List<Device> temp = new ArrayList<>(dds);
            Iterator tempIterator = temp.iterator();

            while (tempIterator.hasNext()) {
                Device d = (Device) tempIterator.next();
                if (d.getVirtual() == DeviceType.VIRTUAL_BY_DEVICE.code) {
                    dds.remove(d);
                }
            }
        }

        return dds;
    }

    /**
     * This is an Rx filter predicate that always passes. Caching the list and filling the adapter
     * happen as side effects.
     */
    private boolean onDevicesLoaded(List dds) throws Throwable {
        if (dds.size() == 0) {
            _v_empty.setText(R.string.AM_search_noDevicePending);
        }

        this.devices = dds;
        adapter.setData(this.devices);
        return true;
    }

    @SuppressLint("CheckResult")
    public void loadDevices() {
        API_REQUEST(AmmeterApi.currentInstance().queryDevicesWithLoading(this, hid)
                .map(ds -> filterDevices(ds))
                .filter(dds -> onDevicesLoaded(dds))
        );
    }

    @OnClick({R.id._bt_cancel, R.id._bt_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id._bt_cancel:
                ActivityNavigator.finishActivity(this);
                break;
            case R.id._bt_ok:
                // The launching intent is reused as the result, so its input extras go back too,
                // with "devices" overwritten by the selection.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("devices", (Serializable) adapter.selected());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                ActivityNavigator.finishActivity(this);
                break;
        }
    }
}
