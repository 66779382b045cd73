/*
 * Shows a house's check-in records for a chosen date range in a pull-to-refresh list. A change to
 * the date range and the initial load both go through loader.refresh. The refresh checks that
 * start comes before end, queries the records through the host activity's API_REQUEST, fills the
 * adapter and finally resets the refresh state. The export methods read whatever the adapter
 * currently holds.
 */
package com.cyrato.ammeter.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.LhDateRangeSelect;

import api.AmmeterApi;

import app.ui.TopBarActivity;
import app.util.ReportExporter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

import adapter.RoomCheckInRecordAdapter;

import rose.android.jlib.components.FBase;
import rose.android.jlib.kit.refresh.P2rlLoader;
import rose.android.jlib.widget.dialog.DialogPool;

public class FCheckInRecord extends FBase {
    private Activity activity;
    @BindView(R.id._rv_)
    RecyclerView _rv_;
    @BindView(R.id._p2rl_)
    PtrClassicFrameLayout _p2rl_;

    /**
     * houseId is stored in the arguments as well as the field, so onViewCreated can read it back
     * from the arguments.
     */
    private static final String ARG_HOUSE_ID = "houseId";

    private String houseId;

    private RoomCheckInRecordAdapter adapter;
    private P2rlLoader loader;
    private LhDateRangeSelect dateRange;

    public static FCheckInRecord newInstance(String houseId) {
        FCheckInRecord f = new FCheckInRecord();
        f.houseId = houseId;
        Bundle args = new Bundle();
        args.putString(ARG_HOUSE_ID, houseId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        if (getArguments() != null)
            houseId = getArguments().getString(ARG_HOUSE_ID);

        // query sends date changes to the loader, which is assigned just below, so it must exist
        // before the first query.
        dateRange = new LhDateRangeSelect((FragmentActivity) activity, -6) {
            @Override
            public void query() {
                FCheckInRecord.this.loader.refresh();
            }
        };

        adapter = new RoomCheckInRecordAdapter(getActivity(), _rv_);

        // The loader's chain runs validation, the query, the adapter update and the idle reset in
        // that order.
        loader = new P2rlLoader() {
            @Override
            protected void onRefresh() {
                String start = FCheckInRecord.this.dateRange.getStartText();
                String end   = FCheckInRecord.this.dateRange.getEndDatePlusOne();
                // Requests run through the hosting activity
                ((TopBarActivity) FCheckInRecord.this.activity).API_REQUEST(Observable.just("__")
                        .filter(re -> validateRange(start, end, re))
                        .flatMap(re -> queryRecords(start, end, re))
                        .map(this::applyRecords)
                        .doFinally(this::onIdle)
                );
            }

            private boolean validateRange(String start, String end, String re) throws Throwable {
                // Compares the date texts as strings, so this matches date order only when both
                // use the same fixed-width format.
                boolean bls = start.compareTo(end) < 0;
                if (!bls)
                    DialogPool.Toast(FCheckInRecord.this.activity, R.string.AM_timeEndLessThanStartHint);

                return bls;
            }

            private ObservableSource<? extends List> queryRecords(String start, String end, String re) throws Throwable {
                return AmmeterApi.currentInstance().queryCheckInInfos(FCheckInRecord.this.houseId, start, end);
            }

            private List applyRecords(List list) throws Throwable {
                FCheckInRecord.this.adapter.setData(list);

                return list;
            }

            // Runs from doFinally, so the pull indicator resets after success, a failed range
            // check or an error.
            private void onIdle() throws Throwable {
                FCheckInRecord.this.loader.refreshIdle();
            }
        }.host(this).target(_rv_).anchor(_p2rl_).create();
        // Loads the default range once the view exists.
        loader.refresh();
    }

    @Override
    public int sGetLayout() {
        return R.layout.f_checkin_record;
    }

    public void exportRecords(String sensorTitle) {
        // Exports whatever records are currently shown.
        ReportExporter.exportRoomCheckIn(getActivity(), sensorTitle, adapter.getData());
    }

    public boolean hasExportableData() {
        // False while a refresh is running, so an export never reads a list that is being
        // replaced.
        return adapter.getData() != null && !adapter.getData().isEmpty() && !_p2rl_.isRefreshing();
    }
}
