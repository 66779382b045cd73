/*
 * Shows one device's recharge records within a selectable date range. It reuses the payment record
 * layout but loads everything in one request instead of pages. Each range change and the first
 * view creation call loadRecords. It validates the range, fetches the records, sorts them newest
 * first and hands them to the adapter.
 */
package com.cyrato.ammeter.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.LhDateRangeSelect;
import com.cyrato.ammeter.http.dto.RechargeRecordDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapter.RechargeRecordAdapter;

import app.api2.HttpEngine;
import app.api2.LoadingCallback;
import app.request2.RechargeRequest;
import com.cyrato.ammeter.http.response.RechargeRecordListResponse;

import rose.android.jlib.components.FBase;

import app.format.DateFormatter;
import app.util.time.ToastHandler;

public class FRechargeRecord extends FBase {
    @BindView(R.id._tv_dataEmpty) TextView _tv_dataEmpty;
    @BindView(R.id._rv_) RecyclerView _rv_;

    private String devUuid;
    private LhDateRangeSelect dateRange;
    private RechargeRecordAdapter adapter;

    @Override
    public int sGetLayout() {
        return R.layout.f_payment_recharge_record;
    }

    public FRechargeRecord() {
    }

    public static FRechargeRecord newInstance(String devUuid) {
        FRechargeRecord f = new FRechargeRecord();
        f.devUuid = devUuid;
        Bundle args = new Bundle();
        args.putString("devUuid", devUuid);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.getArguments() != null) {
            // Read from the arguments so the device id survives the system recreating the
            // fragment.
            this.devUuid = this.getArguments().getString("devUuid");
        }

        this.dateRange = new LhDateRangeSelect(this.getActivity(), -4) {
            @Override
            public void query() {
                FRechargeRecord.this.loadRecords();
            }
        };

        this.adapter = new RechargeRecordAdapter(this.getActivity(), this._rv_);
        this.adapter.ifDataEmptyHintView(this._tv_dataEmpty);

        this.loadRecords();
    }

    private void loadRecords() {
        String s = dateRange.getStartText();
        String e = DateFormatter.format(dateRange.getEndText(), "yyyy-MM-dd");
        // String comparison of the two dates; equal or reversed ranges show a hint and send no
        // request.
        if (s.compareTo(e) >= 0) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_timeEndLessThanStartHint);
            return;
        }

        HttpEngine.execute(new RechargeRequest(this.devUuid, s, e), new LoadingCallback<RechargeRecordListResponse>() {
            @Override
            public void onSuccess(RechargeRecordListResponse result) {
                super.onSuccess(result);

                if (result.getData() != null) {
                    List<RechargeRecordDTO> dtos = result.getData();
                    // Sorts in place by addtime in descending order, so the newest record comes
                    // first.
                    Collections.sort(dtos, (o1, o2) -> o2.getAddtime().compareTo(o1.getAddtime()));
                    adapter.setData(dtos);
                } else {
                    // An empty list instead of null lets the adapter show its empty-data hint.
                    adapter.setData(new ArrayList<RechargeRecordDTO>());
                }
            }
        });
    }
}
