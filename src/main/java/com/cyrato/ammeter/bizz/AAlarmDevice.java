/*
 * Lists alarm meters in a pull-to-refresh recycler view, loading them page by page from the
 * ammeter API. A search box replaces the shown list with the devices that match the typed name.
 * Both paths write into the same adapter, so the last one to finish decides what is on screen.
 * Search subscriptions are collected and disposed when the activity is destroyed.
 */
package com.cyrato.ammeter.bizz;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhAlarmDevice;
import com.cyrato.ammeter.modle2.AlarmDevice;

import api.AmmeterApi;

import app.ui.TopBarActivity;

import app.ui.adapter.AlarmDeviceAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

import rose.android.jlib.kit.refresh.P2rlPageLoader;
import rose.android.jlib.widget.dialog.DDateTimeSelect;

import app.helpers.SearchBinder;

/**
 * 报警电表
 */
public class AAlarmDevice
extends TopBarActivity {

    @BindView(R.id._p2rl_) PtrClassicFrameLayout _p2rl_;
    @BindView(R.id._rv_) RecyclerView _rv_;

    /**
     * Set in onCreate to the bounds of the current day, for example "<today> 00:00:00" and
     * "<today> 23:59:59".
     */
    private String startTime, endTime;
    private AlarmDeviceAdapter adapter;
    /**
     * Holds every search subscription so they can all be cancelled together in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_alarm_device);

        String today = DDateTimeSelect.current("yyyy-MM-dd");
        startTime = String.format("%1$s %2$s", today, "00:00:00");
        endTime = String.format("%1$s %2$s", today, "23:59:59");

        adapter = new AlarmDeviceAdapter(this, _rv_);

        // The paged loader and the search below share one adapter, so a search replaces whatever
        // the pages loaded. The first page loads as the screen opens.
        new P2rlPageLoader<AlarmDeviceAdapter, VhAlarmDevice, AlarmDevice>() {
            @Override public AlarmDeviceAdapter adapter() {
                return AAlarmDevice.this.adapter;
            }
            @Override public Observable<List<AlarmDevice>> request(int page) {
                // The loader counts pages from 0 and the API is asked for page + 1, so the first
                // load requests page 1.
                return AmmeterApi.currentInstance().queryAlarms(page + 1);
            }
        }.target(_rv_).anchor(_p2rl_).host(this).create().refresh();

        SearchBinder.bindActivity(this, new SearchBinder.SearchListener() {
            @Override public void onQuery(String nick) {
                // The result is applied to the adapter inside map as a side effect. The empty
                // error handler swallows failures, so a failed search leaves the current list
                // unchanged.
                disposables.add(AmmeterApi.currentInstance().queryAlarmDevices(AAlarmDevice.this, nick).map(this::onDevicesLoaded).subscribe(list -> {}, throwable -> {}));
            }

            private List onDevicesLoaded(List list) throws Throwable {
                AAlarmDevice.this.adapter.setData(list);
                return list;
            }
        });
    }

    @Override public void onDestroy() {
        // Disposing before super cancels searches still in flight, so their map step cannot write
        // to the adapter after the screen is gone.
        disposables.dispose();
        super.onDestroy();
    }

}
