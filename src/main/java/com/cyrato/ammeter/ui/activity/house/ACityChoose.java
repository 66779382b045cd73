/*
 * Walks the user from province to city to district in one refreshable list, whose request depends
 * on level and parentCode. Clicking a province or city moves one level down, swaps the loader so
 * the fetched list is kept in the matching field, and refreshes. Clicking a district stores all
 * three picks in AddressCache and finishes with its code and a joined title. Back steps up one
 * level by showing the kept list again without a request, and leaves the screen only from province
 * level.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.ABaseRefreshRv;
import com.cyrato.ammeter.modle2.Location2AreaDto;
import com.cyrato.ammeter.ui.adpter.ApAddressItem;

import api.AmmeterApi;

import app.address.AddressCache;

import app.util.ActivityNavigator;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import ammeter.enums.RegionLevel;

public class ACityChoose
        extends ABaseRefreshRv<Object, ApAddressItem.VhAddressItem, ApAddressItem>
        implements ApAddressItem.OnItemClickListener {

    private ApAddressItem addressAdapter;
    /**
     * Applied to each query result before it is shown. Each loader stores the list in the field
     * for the current level, which onBackPressed later shows again.
     */
    private ObservableTransformer<List<Location2AreaDto>, List<Location2AreaDto>> loader;
    private List<Location2AreaDto> provinces;
    private List<Location2AreaDto> cities;
    private List<Location2AreaDto> districts;
    /**
     * This region level code goes to queryLocationAreas and is checked by onBackPressed.
     * parentCode is the code of the region whose children are listed, and it is empty at province
     * level.
     */
    private int level;
    private String parentCode;
    private Location2AreaDto province;
    private Location2AreaDto city;
    private Location2AreaDto district;
    @BindView(R.id._tv_addressInfo)
    TextView _tv_addressInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.a_city_choose;
    }

    @Override
    protected ApAddressItem createAdapter() {
        return addressAdapter = new ApAddressItem(this, _rv_, this);
    }

    @Override
    protected Observable<List<Object>> getApi(int pageIndex) {
        // The result is copied into a plain list because the base class works with Object rows.
        return AmmeterApi.currentInstance()
                .queryLocationAreas(null, level, parentCode)
                .compose(loader)
                .map(list -> copyList(list));
    }

    private static List copyList(List areas) throws Throwable {
        return new ArrayList(areas);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        topBar.title(R.string.AM_confirmCityLocation);
        topBar.navigation(v -> onBackClick(v));

        level = RegionLevel.PROVINCE.code;
        parentCode = "";
        loader = (call -> fetchProvinces(call));
        // Pull-to-refresh is disabled, so lists are loaded by the refresh() calls made here.
        _p2rl_.setMode(PtrFrameLayout.Mode.NONE);
        _tv_addressInfo.setVisibility(View.GONE);
        refresh();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onItemClick(Object o) {
        if (!(o instanceof Location2AreaDto)) {
            return;
        }

        Location2AreaDto loction = (Location2AreaDto) o;
        if (loction.getSubtype() == RegionLevel.PROVINCE.code) {
            province = loction;
            level = RegionLevel.CITY.code;
            // The province's code becomes the parent filter, so the next request lists its cities.
            parentCode = loction.getCode();
            ACityChoose city = this;
            loader = (call -> city.fetchCities(call));
            refresh();
        } else if (loction.getSubtype() == RegionLevel.CITY.code) {
            city = loction;
            level = RegionLevel.DISTRICT_OR_COUNTY.code;
            parentCode = loction.getCode();
            ACityChoose city = this;
            loader = (call -> city.fetchDistricts(call));
            refresh();
        } else if (loction.getSubtype() == RegionLevel.DISTRICT_OR_COUNTY.code) {
            district = loction;

            AddressCache.setProvince(province);
            AddressCache.setCity(city);
            AddressCache.setDistrict(district);

            Intent data = new Intent();
            data.putExtra("code", district.getCode());
            // For example, province "A", city "B" and district "C" give the title "A,B,C".
            data.putExtra("title", new StringBuilder().append(titleOf(province)).append(",").append(titleOf(city)).append(",").append(titleOf(district)).toString());
            setResult(RESULT_OK, data);
            ActivityNavigator.finishActivity(this);
        }

        updateAddressInfo();
    }

    @Override
    public void onBackPressed() {
        // Going back from city level shows the province list stored by the loader again. Going
        // back from district level rebuilds parentCode from the chosen province.
        if (level == RegionLevel.CITY.code) {
            level = RegionLevel.PROVINCE.code;
            parentCode = "";
            province = null;
            addressAdapter.setAreas(provinces);
            updateAddressInfo();
        } else if (level == RegionLevel.DISTRICT_OR_COUNTY.code) {
            level = RegionLevel.CITY.code;
            parentCode = province != null ? province.getCode() : "";
            city = null;
            addressAdapter.setAreas(cities);
            updateAddressInfo();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds a trail such as "A -> B -> " from the chosen province and city; the district is never
     * part of it. When both are unset the string is empty and the label is hidden.
     */
    private void updateAddressInfo() {
        StringBuilder addressBuilder = new StringBuilder();
        String provinceName = titleOf(province);
        String cityName = titleOf(city);
        if (!TextUtils.isEmpty(provinceName)) {
            addressBuilder.append(provinceName).append(" -> ");
        }
        if (!TextUtils.isEmpty(cityName)) {
            addressBuilder.append(cityName).append(" -> ");
        }
        _tv_addressInfo.setText(addressBuilder);
        if (addressBuilder.length() != 0 && _tv_addressInfo.getVisibility() != View.VISIBLE) {
            _tv_addressInfo.setVisibility(View.VISIBLE);
        }
        if (addressBuilder.length() == 0 && _tv_addressInfo.getVisibility() == View.VISIBLE) {
            _tv_addressInfo.setVisibility(View.GONE);
        }
    }

    private static String titleOf(Location2AreaDto loc) {
        if (loc == null) {
            return "";
        }
        return loc.getTitle();
    }

    /**
     * Each fetch method flatMaps the result through its store method, which records the list and
     * emits it again unchanged.
     */
    private ObservableSource fetchProvinces(Observable call) {
        return call.flatMap((Function<List, ObservableSource>) list -> storeProvinces(list));
    }

    private ObservableSource storeProvinces(List provinces) {
        this.provinces = provinces;
        return Observable.just(provinces);
    }

    private ObservableSource fetchCities(Observable call) {
        return call.flatMap((Function<List, ObservableSource>) list -> storeCities(list));
    }

    private ObservableSource storeCities(List cities) {
        this.cities = cities;
        return Observable.just(cities);
    }

    private ObservableSource fetchDistricts(Observable call) {
        return call.flatMap((Function<List, ObservableSource>) list -> storeDistricts(list));
    }

    private ObservableSource storeDistricts(List districts) {
        this.districts = districts;
        return Observable.just(districts);
    }
}
