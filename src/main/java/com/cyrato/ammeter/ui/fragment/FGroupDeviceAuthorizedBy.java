/*
 * Shows houses authorized to the current user and, on each refresh, reloads that user's permission
 * list into the shared PermissionFilter. onViewCreated sets the search type, hides the add-house
 * action, points the navigator at the authorized-houses source and triggers the first refresh.
 * onRefresh chains the navigator's load into a permissions query and stores the result.
 */
package com.cyrato.ammeter.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.cyrato.ammeter.R;

import api.AmmeterApi;

import app.address.PermissionFilter;
import app.ammeter.util.UserSession;
import app.ui.TopBarActivity;
import app.util.NetworkUtil2;

import ammeter.enums.SearchType;

import io.reactivex.rxjava3.core.ObservableSource;

import java.util.List;

// 我被谁授权
public class FGroupDeviceAuthorizedBy extends FGroupAddressBase {

    @Override
    protected void onRefresh() {
        // With no network, no request is sent, so the pull-to-refresh spinner must be stopped here
        // or it keeps spinning.
        if (!NetworkUtil2.isNetworkAvailable(this.getContext())) {
            this._p2rl_.refreshComplete();
            return;
        }

        // Cleared before the request, so old entries do not linger if the query or the activity
        // check stops the chain.
        PermissionFilter.clearPermissions();

        if (this.getActivity() == null) return;
        ((TopBarActivity) this.getActivity()).API_REQUEST(
            this.navigator.loadData()
                .flatMap(d -> fetchAuthorizedDevices(d))
                .filter(admin -> cacheDevices(admin))
        );
    }

    /**
     * The house list from the navigator is ignored; the query depends only on the session's user
     * id.
     */
    private static ObservableSource<? extends List> fetchAuthorizedDevices(List rooms) throws Throwable {
        return AmmeterApi.currentInstance().queryPermissions(UserSession.getUserId());
    }

    private static boolean cacheDevices(List admin) throws Throwable {
        // Returning true lets every list through, so the filter acts only as a hook that stores
        // the result.
        PermissionFilter.setPermissions(admin);
        return true;
    }

    @Override
    public int sGetLayout() {
        return R.layout.f_groupdevice_authorizedby;
    }

    public static FGroupDeviceAuthorizedBy newInstance() {
        return new FGroupDeviceAuthorizedBy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.searchType = SearchType.SEARCH_DEVICE_AUTHORIZED_BY;
        this.bottomBar.setAddHouseHidden(true);

        this.navigator.setSource(AmmeterApi.currentInstance().getAuthorizedHouses());

        this.refresh();
    }
}
