package com.cyrato.ammeter.ui.activity.house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.fragment.FDeviceSearch;

import app.ui.TopBarActivity;

import ammeter.enums.SearchType;

/**
 * 房屋/设备搜索
 *
 * <p>Hosts {@link FDeviceSearch}. The picked result comes back to the caller with RESULT_OK:
 * a house as the "house" extra, a device as "hid", "devid", "deviceName", "deviceType".
 */
public class AHouseDeviceSearch extends TopBarActivity {

    /**
     * @param searchType code of a {@link SearchType}
     */
    public static void startForResult(Activity act, int searchType, int requestCode) {
        Intent intent = new Intent(act, AHouseDeviceSearch.class);
        intent.putExtra("searchType", searchType);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * Device search from the old group list; the group the search started from is passed as
     * "fid".
     */
    public static void startForResult(Activity act, String groupId, int requestCode) {
        Intent intent = new Intent(act, AHouseDeviceSearch.class);
        intent.putExtra("searchType", SearchType.SEARCH_DEVICE.code);
        intent.putExtra("fid", groupId);
        act.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity act, int searchType, int requestCode) {
        startForResult(act, searchType, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_fra_container);

        int searchType = getIntent().getIntExtra("searchType", SearchType.SEARCH_DEVICE.code);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id._fra_container, FDeviceSearch.newInstance(searchType))
                    .commit();
        }
    }
}
