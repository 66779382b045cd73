/*
 * Lists recharge records page by page within a selectable date range, with pull-to-refresh, and
 * can export the loaded rows. A change of range calls the page loader's refresh. The loader asks
 * request for each page and fills the shared adapter.
 */
package com.cyrato.ammeter.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.LhDateRangeSelect;
import com.cyrato.ammeter.http.dto.RechargeRecordDTO;

import api.AmmeterApi;

import adapter.RechargeRecordAdapter;

import app.util.ReportExporter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import com.cyrato.ammeter.ui.viewholder.RechargeRecordViewHolder;

import rose.android.jlib.components.FBase;
import rose.android.jlib.kit.refresh.P2rlPageLoader;

import app.format.DateFormatter;
import app.util.time.ToastHandler;

public class FPaymentRechargeRecord extends FBase {
    @BindView(R.id._tv_dataEmpty) TextView _tv_dataEmpty;
    @BindView(R.id._p2rl_) PtrClassicFrameLayout _p2rl_;
    @BindView(R.id._rv_) RecyclerView _rv_;
    private RechargeRecordAdapter adapter;
    private String[] rechargeWays;
    private LhDateRangeSelect dateRange;
    private P2rlPageLoader<RechargeRecordAdapter, RechargeRecordViewHolder, RechargeRecordDTO> pageLoader;

    @Override
    public int sGetLayout() {
        return R.layout.f_payment_recharge_record;
    }

    public FPaymentRechargeRecord() {
    }

    public static FPaymentRechargeRecord newInstance() {
        return new FPaymentRechargeRecord();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.rechargeWays = getResources().getStringArray(R.array.AM_rechargeWay);

        // The query callback reads pageLoader when it runs, so it relies on pageLoader being
        // assigned below before any query fires.
        this.dateRange = new LhDateRangeSelect(this.getActivity(), -7) {
            @Override
            public void query() {
                pageLoader.refresh();
            }
        };

        this.adapter = new RechargeRecordAdapter(this.getActivity(), this._rv_);
        this.adapter.ifDataEmptyHintView(this._tv_dataEmpty);

        this.pageLoader = new P2rlPageLoader<RechargeRecordAdapter, RechargeRecordViewHolder, RechargeRecordDTO>() {
            @Override
            public Observable<List<RechargeRecordDTO>> request(int page) {
                String s = dateRange.getStartText();
                String e = DateFormatter.format(dateRange.getEndText(), "yyyy-MM-dd");
                // Dates are compared as strings, which follows date order only when both use the
                // same zero-padded yyyy-MM-dd form. Equal dates are rejected too, and an empty
                // page is returned so the loader finishes without a request.
                if (s.compareTo(e) >= 0) {
                    ToastHandler.getInstance().showResourceToast(R.string.AM_timeEndLessThanStartHint);
                    return Observable.just(new ArrayList<>());
                }
                // The first argument is passed as null, and each page holds up to 20 records.
                return AmmeterApi.currentInstance().queryRechargeRecords(null, s, e, page, 20);
            }

            @Override
            public RechargeRecordAdapter adapter() {
                return FPaymentRechargeRecord.this.adapter;
            }
        }
            .target(this._rv_)
            .anchor(this._p2rl_)
            .host(this)
            .create()
        ;
        this.pageLoader.refresh();
    }

    public void showRechargeWayDialog(String des) {
        // Only rows already loaded into the adapter are exported, not pages not yet fetched.
        List<RechargeRecordDTO> records = adapter.getData();
        ReportExporter.exportRechargeRecords(this.getActivity(), des, records, this.rechargeWays);
    }
}
