/*
 * Lists system notifications page by page on top of ABaseRefreshRv, which calls getApi with a page
 * number and renders the results through the adapter from createAdapter. launch opens the screen
 * for a result, so the caller's onActivityResult gets request code 8202 when it closes.
 */
package com.cyrato.ammeter.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.ApSysNoti;
import com.cyrato.ammeter.base.ABaseRefreshRv;
import com.cyrato.ammeter.modle2.SysNoti;

import api.AmmeterApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class ASysNoti extends ABaseRefreshRv<SysNoti, ApSysNoti.VhSysNoti, ApSysNoti> {
    public static void launch(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ASysNoti.class), 8202);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topBar.title(R.string.AM_systemNotification);

        // Allows both refreshing from the top and loading more pages from the bottom.
        _p2rl_.setMode(PtrFrameLayout.Mode.BOTH);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected Observable<List<SysNoti>> getApi(int pageNo) {
        return AmmeterApi.currentInstance().querySysNotices(pageNo);
    }

    @Override
    protected ApSysNoti createAdapter() {
        return new ApSysNoti(this, _rv_);
    }
}
