/*
 * Shows the cost records of one meter between two dates held in text views, which default to today
 * and three months earlier. Tapping either date opens a day picker anchored to it and preset to
 * its text. The query button reloads the list. getApi sends the current text of both views
 * together with the device id from the "devid" extra.
 */
package com.cyrato.ammeter.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhCostList;
import com.cyrato.ammeter.base.ABaseRefreshRv;
import com.cyrato.ammeter.modle2.CostDto;

import api.AmmeterApi;

import app.ui.adapter.CostListAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rose.android.jlib.widget.dialog.DDateTimeSelect;

public class ACostList
extends ABaseRefreshRv<CostDto, VhCostList, CostListAdapter> {


    @BindView(R.id._tv_dateStart)
    TextView _tv_dateStart;
    @BindView(R.id._tv_dateEnd)
    TextView _tv_dateEnd;
    private String deviceId;

    /**
     * 启动页面
     */
    public static void start(Activity ctxt, String deviceId) {
        Intent it = new Intent(ctxt, ACostList.class);
        it.putExtra("devid", deviceId);
        ctxt.startActivity(it);
    }

    @OnClick({R.id._tv_dateStart, R.id._tv_dateEnd, R.id._tv_query})
    @SuppressLint("DefaultLocale")
    public void onClick(TextView v) {
        // Both date views share one case and open the same picker, each preset with its own
        // current text.
        switch (v.getId()) {
            case R.id._tv_dateEnd:
            case R.id._tv_dateStart: {
                DDateTimeSelect.obtain(this)
                        .mode(DDateTimeSelect.MODE_YEAR_MONTH_DAY)
                        .decoFormat("yyyy-MM-dd")
                        .defDate(v.getText().toString())
                        .anchor(v)
                        .callback(ACostList::onDateSelected)
                        .show();
                break;
            }
            case R.id._tv_query: {
                // refresh re-runs getApi, which reads the date texts at that moment, so edits take
                // effect only here.
                refresh();
                break;
            }
        }
    }

    @Override
    protected CostListAdapter createAdapter() {
        return new CostListAdapter(this, _rv_);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a_cost_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        deviceId = getIntent().getStringExtra("devid");


        Calendar c = Calendar.getInstance();
        // The end date is formatted before the calendar is shifted, so it stays today.
        String end = DateFormat.format("yyyy-MM-dd", c.getTime()).toString();
        _tv_dateEnd.setText(end);

        // Calendar.add clamps the day of month, so a day that does not exist in the target month
        // becomes that month's last day.
        c.add(Calendar.MONTH, -3);

        String start = DateFormat.format("yyyy-MM-dd", c.getTime()).toString();
        _tv_dateStart.setText(start);
    }


    private static void onDateSelected(Date date) {
    }

    @Override
    protected Observable<List<CostDto>> getApi(int pageIndex) {
        // The page index is not used; the whole range loads in one request, with dates in the
        // "yyyy-MM-dd" form set in onCreate.
        return AmmeterApi.currentInstance().queryCosts(deviceId, _tv_dateStart.getText().toString(), _tv_dateEnd.getText().toString());
    }

}
