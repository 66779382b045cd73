/*
 * Lists devices that have no house assigned and binds the selected ones to the house whose id
 * arrives in the "hid" extra. onCreate stores that id, builds the selectable adapter and loads the
 * device list. loadUngroupedDevices caches that list in pendingDevices. A search runs a
 * SearchRequest and keeps only ungrouped devices from the response's expand payload; clearing the
 * search restores the cached list. The top bar's right button asks for confirmation, then sends
 * one bind request per selected device, sets RESULT_OK and finishes once all of them complete.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.api2.HttpEngine;
import app.api2.LoadingCallback;
import app.ammeter.util.DeviceService;
import app.helpers.SearchBinder;
import app.request2.SearchRequest;
import app.ui.TopBarActivity;
import app.util.ActivityNavigator;
import app.util.time.ToastHandler;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;

import api.AmmeterApi;

import adapter.DeviceSelectAdapter;

import rose.android.jlib.widget.dialog.DLoading;

import com.cyrato.ammeter.http.response.PlainResponseC;

import java.util.ArrayList;
import java.util.List;

/**
 * 未分组设备转移到房间
 *
 */
public class AMoveUngroupDevice2House extends TopBarActivity {
    private String houseId;
    DeviceSelectAdapter deviceAdapter;
    private List<Device> pendingDevices;
    @BindView(R.id._rv_)
    RecyclerView _rv_;
    @BindView(R.id._v_empty)
    TextView _v_empty;

    /**
     * The lambda reads houseId when each device is bound, so it uses the value set in onCreate.
     */
    private Observable<Object> bindDeviceRequest(Device device) throws Throwable {
        return AmmeterApi.currentInstance().bindDeviceToHouse(device.getUuid(), houseId);
    }

    private void onConfirmBind(List data, DialogInterface dialog, int which) {
        this.moveDevices(data);
    }

    private void moveDevices(List<Device> data) {
        // The loading dialog is dismissed in doFinally, so it closes whether the binds succeed or
        // fail.
        DialogFragment loading = DLoading.showForce(this);
        // flatMap runs one bind per device and merges them; count emits only after every bind
        // completes, so with 3 devices selected onMoveSuccess gets 3. If any bind errors, count
        // never emits and the activity stays open.
        this.API_REQUEST(Observable.fromIterable(data)
                .flatMap(device -> bindDeviceRequest(device))
                .doFinally(loading::dismiss).count().toObservable().map(count -> onMoveSuccess(count)));
    }

    private void loadHouseDevices(int type, String query) {
        HttpEngine.execute(new SearchRequest(type, query), new LoadingCallback<PlainResponseC>(this) {
            // A null expand yields an empty list, so the chain still completes and the adapter
            // gets emptied; otherwise the expand's string form is parsed into devices by
            // DeviceService.
            private static Observable<List<Device>> fetchExpandDevices(PlainResponseC res, String seed) throws Throwable {
                Observable<List<Device>> apiObservable;
                Object expand = res.getExpand();
                if (expand == null) {
                    apiObservable = Observable.just(new ArrayList<>());
                } else {
                    apiObservable = DeviceService.getInstance().importFromJson(expand.toString());
                }
                return apiObservable;
            }

            // a device counts as ungrouped when its house id is empty or only zeros
            private static boolean isUngrouped(Device device) throws Throwable {
                // For example "000" becomes "" and counts as ungrouped, while "0010" becomes "1"
                // and does not.
                return TextUtils.isEmpty(device.getHid()) || TextUtils.isEmpty(device.getHid().replace("0", "").trim());
            }

            // Only the adapter is updated, not pendingDevices, so clearing the search returns to
            // the full list.
            private void setDevices(List list) throws Throwable {
                AMoveUngroupDevice2House.this.deviceAdapter.setData(list);
            }

            private static Iterable<Device> toIterable(List<Device> list) throws Throwable {
                return list;
            }

            @Override
            @SuppressLint(value="CheckResult")
            public void onSuccess(final PlainResponseC res) {
                super.onSuccess(res);
                // A single seed item starts the fetch. The returned list is flattened and filtered
                // to ungrouped devices, then collected into one ArrayList, so the adapter is set
                // once per response.
                Observable.just("__").flatMap(seed -> fetchExpandDevices(res, seed)).flatMapIterable(list -> toIterable(list)).filter(device -> isUngrouped(device)).collect(ArrayList::new, List::add).subscribe(list -> setDevices(list));
            }
        });
    }

    /**
     * Receives the bind count, which is not used; the true return only gives map a value.
     */
    private boolean onMoveSuccess(Long houseId) throws Throwable {
        setResult(RESULT_OK);
        ActivityNavigator.finishActivity(this);
        return true;
    }

    private void onBindClick(View view) {
        List selected = this.deviceAdapter.selected();
        // With nothing selected, a toast asks the user to choose devices instead of opening the
        // dialog.
        if (selected != null && selected.size() > 0) {
            // The null negative listener just dismisses the dialog; only the positive button
            // starts the move.
            new AlertDialog.Builder(this).setMessage(R.string.AM_bindDevice2HouseConfirm).setNegativeButton(R.string.AM_cancel, null).setPositiveButton(R.string.AM_sure, (dialog, which) -> onConfirmBind(selected, dialog, which)).show();
        } else {
            ToastHandler.getInstance().showResourceToast(R.string.AM_chooseDeviceBeforeBind2House);
        }
    }

    private boolean showDevices(List list) throws Throwable {
        // The list is cached so that clearing a search can restore it without another request.
        pendingDevices = list;
        deviceAdapter.setData(list);
        return true;
    }

    /**
     * The uuid is stored under "hid", which onCreate reads back as houseId; the result returns to
     * the caller with request code 102.
     */
    public static void start(Activity a, String uuid) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("hid", uuid);
        ActivityNavigator.startActivityForResult(a, AMoveUngroupDevice2House.class, bundle, 102);
    }

    public void loadUngroupedDevices() {
        DLoading load = DLoading.showForce(this, "正在获取设备......");
        this.API_REQUEST(AmmeterApi.currentInstance().queryDevicesBy("").doFinally(load::dismiss).map(list -> showDevices(list)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_move_ungroup_device_2_house);
        topBar.right(view -> onBindClick(view));
        SearchBinder.bindActivity(this, new SearchBinder.SearchListener() {

            @Override
            public void onClear() {
                // If the first load has not yet produced a list, the clear fetches it again
                // instead of showing nothing.
                if (pendingDevices != null) {
                    deviceAdapter.setData(pendingDevices);
                    deviceAdapter.notifyDataSetChanged();
                } else {
                    loadUngroupedDevices();
                }
            }

            @Override
            public void onQuery(String keyword) {
                loadHouseDevices(2, keyword);
            }
        });
        // houseId has to be set before any bind runs; binds start only from the confirm dialog,
        // which comes after onCreate.
        houseId = getIntent().getStringExtra("hid");
        deviceAdapter = new DeviceSelectAdapter(this, _rv_);
        // Gives the adapter the view it uses as its empty-data hint.
        deviceAdapter.ifDataEmptyHintView(_v_empty);
        loadUngroupedDevices();
    }
}
