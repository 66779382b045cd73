/*
 * Fragment listing the spaces this user has been authorized into. After the base view is built, it
 * sets the search type, hides the add-house button, points the navigator at the authorized-houses
 * source and refreshes. Refreshing then either ends the pull-to-refresh at once when offline or
 * sends the navigator's load request.
 */
package com.cyrato.ammeter.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.ApiClient;
import ammeter.enums.SearchType;

import app.util.NetworkUtil2;

/**
 * 被授权空间
 */
public class FGroupAuthorizedBy extends FGroupAddressBase {

    public static FGroupAuthorizedBy newInstance() {
        return new FGroupAuthorizedBy();
    }

    @Override
    public int sGetLayout() {
        return R.layout.f_groupdevice_authorizedby;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchType = SearchType.SEARCH_DEVICE_AUTHORIZED_BY;
        // Hidden because this list only holds spaces granted by others.
        bottomBar.setAddHouseHidden(true);

        // The source is set before refresh() and before any later navigator.loadData() call.
        navigator.setSource(ApiClient.getInstance().getAuthHouses());
        refresh();
    }

    //无网络时直接结束下拉刷新
    @Override
    protected void onRefresh() {
        if (!NetworkUtil2.isNetworkAvailable(getContext())) {
            _p2rl_.refreshComplete();

        } else {
            // Online, each refresh reloads from the authorized-houses source set in onViewCreated.
            API_REQUEST(navigator.loadData());
        }
    }
}
