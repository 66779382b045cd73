/*
 * Lists the areas under the region code passed in as "code" and returns the tapped one, with its
 * code and title, after storing it as the town in AddressCache. A keyword search filters the
 * loaded list locally by a case-insensitive substring match on the title. The top bar's right
 * button opens a dialog to create an area under the same code, and the created area is returned
 * the same way.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.Location2AreaDto;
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

public class ACommunityChoose extends TopBarActivity implements ApAddressItem.OnItemClickListener {

    private String code;
    private ApAddressItem adapter;
    @BindView(R.id._rv_)
    RecyclerView _rv_;
    /**
     * The full server result, kept so that searches filter it locally and clear restores it. It is
     * null until loading finishes, and searches before then do nothing.
     */
    private List<Location2AreaDto> areas;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.a_community_house_choose);

        topBar.right(v -> onRightClick(v));
        code = getIntent().getStringExtra("code");
        adapter = new ApAddressItem(this, _rv_, this);
        SearchBinder.bindActivity(this, new SearchBinder.SearchListener() {
            @Override
            public void onQuery(String keyword) {
                if (areas == null) {
                    return;
                }
                if (TextUtils.isEmpty(keyword)) {
                    adapter.setAreas(areas);
                } else {
                    List<Location2AreaDto> data = new ArrayList<>();
                    for (Location2AreaDto area : areas) {
                        // An area without a title never matches a non-empty keyword.
                        if (area.getTitle() == null) {
                            continue;
                        }
                        if (area.getTitle().toUpperCase().contains(keyword.toUpperCase())) {
                            data.add(area);
                        }
                    }
                    adapter.setAreas(data);
                }
            }

            @Override
            public void onClear() {
                adapter.setAreas(areas);
            }
        });
        API_REQUEST(AmmeterApi
                .currentInstance()
                .queryLocationAreas(this, RegionLevel.AREA.code, code)
                .filter(areas -> onAreasLoaded(areas)));
    }

    /**
     * This is an Rx filter predicate that always passes. Storing the list and filling the adapter
     * happen as side effects.
     */
    private boolean onAreasLoaded(List areas) throws Throwable {
        this.areas = areas;
        adapter.setData(new ArrayList<Object>(areas));
        return true;
    }

    @Override
    public void onItemClick(Object obj) {
        if (!(obj instanceof Location2AreaDto)) {
            return;
        }

        Location2AreaDto areaDTO = (Location2AreaDto) obj;
        finishWithArea(areaDTO);
    }

    private void finishWithArea(Location2AreaDto areaDTO) {
        // A null pick clears the cached town and returns an empty code and title, so the caller
        // still gets RESULT_OK.
        if (areaDTO == null) {
            AddressCache.setTown(null);

            Intent data = new Intent();
            data.putExtra("code", "");
            data.putExtra("title", "");
            setResult(RESULT_OK, data);
            ActivityNavigator.finishActivity(this);
            return;
        }

        AddressCache.setTown(areaDTO);

        Intent data = new Intent();
        data.putExtra("code", areaDTO.getCode());
        data.putExtra("title", areaDTO.getTitle());
        setResult(RESULT_OK, data);
        ActivityNavigator.finishActivity(this);
    }

    private void onRightClick(View v) {
        HouseGroupDialogs.showCreateDistrict(this,
                code, areaDTO -> onAreaPicked(areaDTO));
    }

    private void onAreaPicked(Location2AreaDto areaDTO) {
        finishWithArea(areaDTO);
    }

}
