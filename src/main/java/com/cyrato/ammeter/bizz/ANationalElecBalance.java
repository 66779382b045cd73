/*
 * Shows a house's national-grid electricity balance as a header text above a pull-to-refresh list
 * of balance records. Each load first queries the remaining figures for the house id and writes
 * them into the header. It then chains to the balance query, whose list fills the adapter. Without
 * a "hid" extra, the activity finishes at once.
 */
package com.cyrato.ammeter.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhNationalElecBalance;
import com.cyrato.ammeter.base.ABaseRefreshRv;
import com.cyrato.ammeter.modle2.NationalElecBalance;
import com.cyrato.ammeter.modle2.NationalElecRemain;

import app.ui.adapter.NationalElecBalanceAdapter;

import api.AmmeterApi;
import api.ApiResult;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class ANationalElecBalance extends ABaseRefreshRv<NationalElecBalance, VhNationalElecBalance, NationalElecBalanceAdapter> {

    private TextView balanceView;

    private String houseId;

    /**
     * Runs inside flatMap. It updates the header as a side effect and then returns the
     * balance-list query in every case, so the list still loads when the remain query reports a
     * nonzero Code. A failure with an empty Message leaves the header text unchanged.
     */
    private ObservableSource<List<NationalElecBalance>> loadBalance(ApiResult<NationalElecRemain> r) throws Throwable {
        if (r.Code == 0 && r.Data != null) {
            String sDesc = getString(R.string.AM_nationalElecRemainDesc,
                    r.Data.balancePower, r.Data.btime, r.Data.message, r.Data.daypower);

            // The formatted string is parsed as HTML, so markup in the resource or in the server
            // fields is rendered.
            balanceView.setText(Html.fromHtml(sDesc));

        } else if (!TextUtils.isEmpty(r.Message)) {
            balanceView.setText(String.format("--:%s", r.Message));
        }

        return AmmeterApi.currentInstance()
                .queryElecBalance(houseId);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected Observable<List<NationalElecBalance>> getApi(int startIndex) {
        return AmmeterApi.currentInstance()
                .queryElecRemain(houseId)
                .flatMap(r -> loadBalance(r));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        houseId = getIntent().getStringExtra("hid");
        // Returning right after finish skips building the header, which needs a house id to be of
        // any use.
        if (TextUtils.isEmpty(houseId)) {
            finish();
            return;
        }

        topBar.title(R.string.AM_national_elec_remain);

        // REFRESH mode allows pull-to-refresh but no load-more.
        _p2rl_.setMode(PtrFrameLayout.Mode.REFRESH);

        LinearLayout container = (LinearLayout) findViewById(R.id._li_refreshContainer);

        // The header is built in code and inserted at index 0 of the refresh container, above the
        // list. It shows "remain money:--" until the first load.
        balanceView = new TextView(this);
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        balanceView.setLayoutParams(lp);
        int hPad = getResources().getDimensionPixelOffset(R.dimen.l_p_v);
        balanceView.setPadding(hPad, hPad, hPad, hPad);
        balanceView.setText(String.format("%s:--", getString(R.string.AM_remain_money)));
        int textSize = getResources().getDimensionPixelOffset(R.dimen.txt_title);
        // getDimensionPixelOffset already converts to pixels, so the size is set in PX units to
        // avoid scaling it a second time.
        balanceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        container.addView(balanceView, 0);
    }

    @Override
    protected NationalElecBalanceAdapter createAdapter() {
        return new NationalElecBalanceAdapter(this, _rv_);
    }

    public static void start(Activity context, String hid) {
        Intent i = new Intent(context, ANationalElecBalance.class);
        i.putExtra("hid", hid);
        context.startActivity(i);
    }
}
