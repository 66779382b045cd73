/*
 * Lists terminal info records for one cid taken from the launching intent and adds a scan action
 * to the top bar. ABaseRefreshRv drives loading through getApi and createAdapter, while the scan
 * button asks the server to scan terminal MACs for the same cid and then shows a hint dialog.
 */
package com.cyrato.ammeter.bizz;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhTerminalInfo;
import com.cyrato.ammeter.base.ABaseRefreshRv;
import com.cyrato.ammeter.modle2.TerminalInfo;

import app.ui.adapter.TerminalInfoAdapter;

import api.AmmeterApi;

import java.util.List;

public class ATerminalInfoList extends ABaseRefreshRv<TerminalInfo, VhTerminalInfo, TerminalInfoAdapter> {
    private String cid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topBar.title(R.string.AM_terminal_info_list);
        // Null if the launching intent has no "cid" extra. It is used as-is by both the query and
        // scanTerminalMac.
        cid = getIntent().getStringExtra("cid");

        {
            // The right-hand top bar text becomes the scan button, and its click goes to
            // onScanClick.
            topBar.text(getString(R.string.AM_scan));
            topBar.right(this::onScanClick);
        }
    }

    @Override
    protected Observable<List<TerminalInfo>> getApi(int pageNo) {
        // pageNo is not passed on, so each page request issues the same cid query.
        return AmmeterApi.currentInstance().queryTerminalInfos(cid);
    }

    @Override
    protected TerminalInfoAdapter createAdapter() {
        return new TerminalInfoAdapter(this, _rv_);
    }

    private void onScanClick(View view) {
        // The scan hint dialog appears only after scanTerminalMac emits a response.
        AmmeterApi.currentInstance()
                .scanTerminalMac(this, cid)
                .subscribe(this::showScanHint);
    }

    private void showScanHint(Object response) throws Throwable {
        // The dialog only informs; its confirm button has no listener and just closes it.
        new AlertDialog.Builder(this)
                .setMessage(R.string.AM_routerMacScanHint)
                .setPositiveButton(R.string.AM_confirm, null)
                .show();
    }
}
