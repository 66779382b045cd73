package com.cyrato.ammeter.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.api.ApiClient;
import com.cyrato.ammeter.http.dto.WithdrawDTO;
import com.cyrato.ammeter.ui.adpter.ApWithdrawRecords;
import com.cyrato.ammeter.ui.viewholder.VhWithdrawRecords;

import f.a.h_2;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import rose.android.jlib.components.FBaseRefreshRv;

public class FWithdrawRecords extends FBaseRefreshRv<ApWithdrawRecords, VhWithdrawRecords, WithdrawDTO> {

    public static FWithdrawRecords newInstance() {
        return new FWithdrawRecords();
    }

    /**
     * page is ignored: every load fetches the whole withdrawal record list.
     */
    @Override
    protected h_2<List<WithdrawDTO>> getApi(int page) {
        return ApiClient.getInstance().getWithdrawRecords();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only pull-to-refresh is enabled, which matches the unpaged request.
        _p2rl_.setMode(PtrFrameLayout.Mode.REFRESH);
    }

    @Override
    protected ApWithdrawRecords getAdapter(RecyclerView rv) {
        return new ApWithdrawRecords(getActivity(), rv);
    }
}
