/*
 * Shows a house's national bill records in the refreshable list provided by ABaseRefreshRv.
 * onCreate reads the HouseDTO from the "houseDto" extra and finishes at once if it is missing.
 * Otherwise it wires a tab switch over the bill-type container. Each tab selection sets billType
 * and calls refresh, and getApi then queries bills for houseUuid with that type.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.ABaseRefreshRv;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.modle2.NationalBill;
import com.cyrato.ammeter.ui.adpter.NationalBillAdapter;

import api.AmmeterApi;

import java.util.List;

import ammeter.enums.BillType;

import rose.android.jlib.widget.TabSwitchHelper;

/**
 * 国调流水
 *
 */
public class ANationalBill extends ABaseRefreshRv<NationalBill, NationalBillAdapter.NationalBillVh, NationalBillAdapter> {

    @BindView(R.id._l_nationalBillType)
    ViewGroup _l_nationalBillType;

    private HouseDTO house;
    private String houseUuid;
    /**
     * Starts as ELECTRIC, matching the default tab, so the first load uses the electric type.
     */
    private BillType billType = BillType.ELECTRIC;

    public static void start(Activity a, HouseDTO house) {
        Intent intent = new Intent(a, ANationalBill.class);
        intent.putExtra("houseDto", house);
        a.startActivity(intent);
    }

    @Override
    protected Observable<List<NationalBill>> getApi(int page) {
        // The request depends only on houseUuid and the current billType.
        return AmmeterApi.currentInstance().queryNationalBills(houseUuid, billType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a_national_bill;
    }

    @Override
    protected NationalBillAdapter createAdapter() {
        return new NationalBillAdapter(this, _rv_);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.house = (HouseDTO) getIntent().getSerializableExtra("houseDto");
        // Returning right after finish skips the tab setup, which would otherwise run without a
        // house.
        if (house == null) {
            finish();
            return;
        }
        houseUuid = house.getUuid();

        new TabSwitchHelper()
                .switchs(_l_nationalBillType)
                .defaultSelectIdx(R.id._tv_typeElectric)
                .listener(this::onBillTypeSelected)
                .handle();
    }

    private void onBillTypeSelected(int id, int index, TextView view) {
        // An id outside the three tabs leaves billType unchanged but still triggers a refresh.
        switch (id) {
            case R.id._tv_typeElectric:
                billType = BillType.ELECTRIC;
                break;
            case R.id._tv_typeGas:
                billType = BillType.GAS;
                break;
            case R.id._tv_typeWater:
                billType = BillType.WATER;
                break;
        }
        refresh();
    }
}
