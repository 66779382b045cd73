/*
 * Shows withdrawal records in a pull-to-refresh RecyclerView; getApi supplies the record stream
 * and getAdapter the adapter that the refresh-list base class uses.
 */
package com.cyrato.ammeter.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import api.AmmeterApi;
import com.cyrato.ammeter.http.dto.WithdrawDTO;
import adapter.WithdrawRecordAdapter;
import com.cyrato.ammeter.ui.viewholder.VhWithdrawRecords;

import io.reactivex.rxjava3.core.Observable;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import rose.android.jlib.components.FBaseRefreshRv;

public class FWithdrawRecords extends FBaseRefreshRv<WithdrawRecordAdapter, VhWithdrawRecords, WithdrawDTO> {

    public static FWithdrawRecords newInstance() {
        return new FWithdrawRecords();
    }

    @Override
    protected Observable<List<WithdrawDTO>> getApi(int page) {
        return AmmeterApi.currentInstance().queryWithdrawList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Limits the frame to pull-to-refresh, and the query takes no page number, so each refresh
        // reloads the whole list.
        _p2rl_.setMode(PtrFrameLayout.Mode.REFRESH);
    }

    @Override
    protected WithdrawRecordAdapter getAdapter(RecyclerView rv) {
        return new WithdrawRecordAdapter(getActivity(), rv);
    }
}
