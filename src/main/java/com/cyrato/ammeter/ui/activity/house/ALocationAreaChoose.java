/*
 * Lets the user build an address level by level, each level chosen on a separate chooser screen
 * that writes into AddressCache. After a choice returns, the levels below it are cleared in the
 * cache and refreshLocation redraws every row from the cache. A row's chooser opens only once the
 * level above it is set. The top-bar confirm saves the cache and returns RESULT_OK.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.modle2.Location2AreaDto;

import app.address.AddressCache;
import app.ui.TopBarActivity;
import app.util.ActivityNavigator;

import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DialogPool;

public class ALocationAreaChoose extends TopBarActivity {

    @BindView(R.id._item_locationAndArea)
    LinearItem _item_locationAndArea; // 选择地点视图

    @BindView(R.id._item_district)
    LinearItem _item_district;

    @BindView(R.id._item_group0)
    LinearItem _item_group0;

    @BindView(R.id._item_group1)
    LinearItem _item_group1;

    /**
     * Copies of the cached levels, made by refreshLocation and read by onClick to build the next
     * chooser's arguments.
     */
    private Location2AreaDto province, city, area, district;
    private HouseDTO community, building;

    /**
     * onActivityResult compares the returned code with these to decide which lower levels to
     * reset.
     */
    private final int cityRequest = 1,communityRequest=2,houseRequest=3,buildingRequest=4;

    private void onConfirm(View view) {
        AddressCache.save(this);
        setResult(Activity.RESULT_OK);
        ActivityNavigator.finishActivity(this);
    }

    private void refreshLocation() {
        // Hides and empties every row first, so a level that is no longer set shows blank. It then
        // fills rows top-down and stops at the first missing level. For example, with province,
        // city, area and district set but no house, two rows show text, group0 is visible but
        // empty, and group1 stays hidden.
        _item_group0.setVisibility(View.GONE);
        _item_group1.setVisibility(View.GONE);
        _item_locationAndArea.text("");
        _item_district.text("");
        _item_group0.text("");
        _item_group1.text("");

        province = AddressCache.getProvince();
        city = AddressCache.getCity();
        area = AddressCache.getDistrict();
        if (province == null || city == null || area == null) {
            return;
        }
        _item_locationAndArea.text(province.getTitle() + "," + city.getTitle() + "," + area.getTitle());

        district = AddressCache.getTown();
        if (district == null) {
            return;
        }
        _item_district.text(district.getTitle());

        _item_group0.setVisibility(View.VISIBLE);
        community = AddressCache.getHouse();
        if (community == null) {
            return;
        }
        _item_group0.text(community.getTitle());

        _item_group1.setVisibility(View.VISIBLE);
        building = AddressCache.getRoom();
        if (building == null) {
            return;
        }
        _item_group1.text(building.getTitle());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without OK or without a non-empty "code" extra change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String code = data.getStringExtra("code");
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // A change at one level clears the levels below it. A city result clears town, house and
        // room, a community result clears house and room, a house result clears only room, and a
        // building result clears nothing before the redraw.
        if (requestCode == cityRequest) { // 城市
            AddressCache.setTown(null);
            AddressCache.setHouse(null);
            AddressCache.setRoom(null);
        } else if (requestCode == communityRequest) { // 社区
            AddressCache.setHouse(null);
            AddressCache.setRoom(null);
        } else if (requestCode == houseRequest) {

            AddressCache.setRoom(null);
        }
        refreshLocation();
    }

    @OnClick({R.id._item_locationAndArea, R.id._item_district, R.id._item_group0, R.id._item_group1})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id._item_locationAndArea: // 请选择地区
            {
                ActivityNavigator.startActivityForResult(this, ACityChoose.class, null, cityRequest);
                break;
            }


            case R.id._item_district: {
                // The district chooser needs the area code; without it a hint toast is shown.
                if (area != null && !TextUtils.isEmpty(area.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("code", area.getCode());
                    ActivityNavigator.startActivityForResult(this, ACommunityChoose.class, bundle, communityRequest);
                } else {
                    DialogPool.Toast(this, R.string.AM_cityLocationConfirmHint);
                }
            }
            break;
            case R.id._item_group0: {
                // The group0 row is ignored until district has a code.
                if (district == null || TextUtils.isEmpty(district.getCode())) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("districtcode", district.getCode());
                ActivityNavigator.startActivityForResult(this, ACommunityHouseChoose.class, bundle, houseRequest);
            }
            break;
            case R.id._item_group1: {
                if (district == null || TextUtils.isEmpty(district.getCode())) {
                    return;
                }
                if (community == null || TextUtils.isEmpty(community.getCode())) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("districtcode", district.getCode());
                // The building chooser is the same screen as for group0, but it also receives the
                // community code as "pcode".
                bundle.putString("pcode",community.getCode());
                ActivityNavigator.startActivityForResult(this, ACommunityHouseChoose.class, bundle, buildingRequest);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_location_area_choose);
        // Restoring before refresh makes the rows show the saved address; onConfirm writes it
        // back.
        AddressCache.restore(this);
        refreshLocation();
        topBar.right(this::onConfirm);
    }
}
