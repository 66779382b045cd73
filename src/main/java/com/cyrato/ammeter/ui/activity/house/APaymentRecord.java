/*
 * Shows a house's payment records in a list that can only be pulled to refresh. onCreate reads the
 * HouseDTO from the "houseDto" extra and finishes if it is missing. Otherwise it sets up the top
 * bar with a title and an add button that opens APaymentRecordInfo for the house. When a result
 * comes back with request code 101 and RESULT_OK, the list reloads. getApi fetches every record
 * for houseUuid.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.ABaseRefreshRv;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.http.dto.PaymentRecordDTO;
import com.cyrato.ammeter.ui.viewholder.VhPaymentRecord;

import api.AmmeterApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import adapter.PaymentRecordAdapter;

/**
 * 收款记录
 *
 */
public class APaymentRecord extends ABaseRefreshRv<PaymentRecordDTO, VhPaymentRecord, PaymentRecordAdapter> {

    private HouseDTO house;
    private String houseUuid;

    public static void start(Activity a, HouseDTO house) {
        Intent intent = new Intent(a, APaymentRecord.class);
        intent.putExtra("houseDto", house);
        a.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled or failed child screen leaves the list as it
        // is.
        if (101 == requestCode && -1 == resultCode) {
            this.refresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.house = (HouseDTO) this.getIntent().getSerializableExtra("houseDto");
        if (house == null) {
            this.finish();
            return;
        }
        houseUuid = house.getUuid();

        topBar.text(this.getString(R.string.AM_new_append));
        topBar.right(this::onAddClick);
        topBar.title(R.string.AM_paymentRecord);
        // Puts the pull layout in refresh mode, matching getApi, which returns the whole list in
        // one request.
        _p2rl_.setMode(PtrFrameLayout.Mode.REFRESH);
    }

    private void onAddClick(View view) {
        APaymentRecordInfo.startWithAlarm(this, house.reflect());
    }

    @Override
    protected PaymentRecordAdapter createAdapter() {
        return new PaymentRecordAdapter(this, _rv_);
    }

    @Override
    protected Observable<List<PaymentRecordDTO>> getApi(int page) {
        // The query uses only houseUuid, so every call reloads the same set of records.
        return AmmeterApi.currentInstance().queryPaymentRecords(houseUuid);
    }
}
