/*
 * Lists the house groups of a district and returns the tapped one after caching it in
 * AddressCache. With no "pcode" extra it shows the top-level groups and caches the pick as the
 * house; otherwise it shows the groups under that parent and caches the pick as the room. Search
 * filters locally by title, the right top-bar button creates a group, a long press offers delete
 * or change, and the choose-nothing view returns an empty code and title.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.ui.adpter.ApAddressItem;

import api.AmmeterApi;

import app.address.AddressCache;
import app.address.HouseGroupDialogs;

import app.ui.TopBarActivity;

import app.util.ActivityNavigator;

import app.helpers.SearchBinder;

import ammeter.enums.RegionLevel;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.widget.dialog.DMenuBU;

public class ACommunityHouseChoose extends TopBarActivity implements ApAddressItem.OnItemClickListener {

    @BindView(R.id._tv_chooseNothing)
    TextView _tv_chooseNothing;
    private String districtCode;
    /**
     * Empty or missing means level one. This value sets the title, picks the house or room slot in
     * AddressCache, and is passed to the query and to the create dialog.
     */
    private String parentCode;
    private ApAddressItem adapter;
    @BindView(R.id._rv_)
    RecyclerView _rv_;
    private List<HouseDTO> houses;
    private ApAddressItem.OnItemLongClickListener itemMenuListener = (obj, position) -> showItemMenu(obj, position);

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.a_community_house_choose);

        districtCode = getIntent().getStringExtra("districtcode");
        parentCode = getIntent().getStringExtra("pcode");
        if (TextUtils.isEmpty(parentCode)) {
            topBar.title(R.string.AM_houseGroupLevelOne);
        } else {
            topBar.title(R.string.AM_houesGroupLevleTwo);
        }
        topBar.right(v -> onRightClick(v));
        _tv_chooseNothing.setVisibility(View.VISIBLE);
        adapter = new ApAddressItem(this, _rv_, this);
        adapter.setListener(itemMenuListener);
        SearchBinder.bindActivity(this, new SearchBinder.SearchListener() {
            @Override
            public void onQuery(String keyword) {
                if (houses == null) {
                    return;
                }
                if (TextUtils.isEmpty(keyword)) {
                    adapter.setHouses(houses);
                } else {
                    List<HouseDTO> data = new ArrayList<>();
                    for (HouseDTO area : houses) {
                        if (area.getTitle() == null) {
                            continue;
                        }
                        if (area.getTitle().toUpperCase().contains(keyword.toUpperCase())) {
                            data.add(area);
                        }
                    }
                    adapter.setHouses(data);
                }
            }

            @Override
            public void onClear() {
                adapter.setHouses(houses);
            }
        });
        API_REQUEST(AmmeterApi
                .currentInstance()
                .queryHouses(this, districtCode, parentCode)
                .filter(houses -> onHousesLoaded(houses)));
    }

    /**
     * This is an Rx filter predicate that always passes. It rebuilds houses from the response,
     * keeping only entries whose level differs from the house level; for example, two groups and
     * one house leave the two groups.
     */
    private boolean onHousesLoaded(List houses) throws Throwable {
        this.houses = new ArrayList<>();
        for (Object hobj : houses) {
            HouseDTO house = (HouseDTO) hobj;
            if (house.getLevel() != RegionLevel.HOUSE.code) {
                this.houses.add(house);
            }
        }
        adapter.setHouses(this.houses);
        return true;
    }

    private void finishWithHouse(HouseDTO houseDTO) {
        // A null selection clears only the slot this level fills, so choosing nothing at level two
        // leaves the cached level-one house in place.
        if (houseDTO == null) {
            if (TextUtils.isEmpty(parentCode)) {
                AddressCache.setHouse(null);
            } else {
                AddressCache.setRoom(null);
            }

            Intent data = new Intent();
            data.putExtra("code", "");
            data.putExtra("title", "");
            setResult(RESULT_OK, data);
            ActivityNavigator.finishActivity(this);
            return;
        }

        if (TextUtils.isEmpty(parentCode)) {
            AddressCache.setHouse(houseDTO);
        } else {
            AddressCache.setRoom(houseDTO);
        }

        Intent data = new Intent();
        data.putExtra("code", houseDTO.getCode());
        data.putExtra("title", houseDTO.getTitle());
        setResult(RESULT_OK, data);
        ActivityNavigator.finishActivity(this);
    }

    @Override
    public void onItemClick(Object obj) {
        if (!(obj instanceof HouseDTO)) {
            return;
        }

        HouseDTO houseDTO = (HouseDTO) obj;
        finishWithHouse(houseDTO);
    }

    private void onRightClick(View v) {
        HouseGroupDialogs.showCreateHouse(this,
                districtCode, parentCode, houseDTO -> onHouseCreated(houseDTO));
    }

    private void onHouseCreated(HouseDTO houseDTO) {
        finishWithHouse(houseDTO);
    }

    private void onHouseUpdated(HouseDTO houseDTO) {
        finishWithHouse(houseDTO);
    }

    private void onMenuChoice(HouseDTO house, int position, final String choice) {
        // The position follows the order of the menu texts: 0 is delete and anything else is
        // change. A changed entry is returned at once, like a new pick.
        if (position == 0) {
            HouseGroupDialogs.showDeleteHouse(this, house,
                    houseDTO -> editHouse(houseDTO));
        } else {
            HouseGroupDialogs.showAlterHouse(this, house,
                    true, houseDTO -> onHouseUpdated(houseDTO));
        }
    }

    private void showItemMenu(Object object, int position) {
        if (!(object instanceof HouseDTO)) {
            return;
        }
        final HouseDTO house = (HouseDTO) object;

        DMenuBU.obtain(this)
                .callback((position1, text) -> onMenuChoice(house, position1, text))
                .texts(getString(R.string.AM_delete), getString(R.string.AM_change))
                .show();
    }

    /**
     * Runs as the delete dialog's callback and removes the entry from the cached list and the adapter.
     */
    private void editHouse(HouseDTO houseDTO) {
        // Both removals are needed because search and clear rebuild the rows from houses, so an
        // entry left there would show up again.
        houses.remove(houseDTO);
        adapter.removeHouse(houseDTO);
    }

    @OnClick(R.id._tv_chooseNothing)
    public void tvCancelChoice() {
        finishWithHouse(null);
    }
}
