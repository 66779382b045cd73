/*
 * A fragment that browses regions and houses for an authorization through an
 * AddressListController, with pull-to-refresh. onViewCreated builds a loader whose refresh sends
 * the controller's loadData request through the host activity. It then creates the controller over
 * either all houses or only the houses granted by the permission, depending on selectable. In
 * selectable mode the fragment is the controller's DataCallback: onDataLoaded writes the chosen
 * regions and houses into a summary line, which hasSelection checks. Results from search (2010)
 * and the device list (2012) arrive in onActivityResult and move the controller to the chosen
 * entry. newInstance sets permission and selectable, which onViewCreated needs.
 */
package com.cyrato.ammeter.ui.activity.authorization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.http.dto.PermissionDTO;
import com.cyrato.ammeter.modle2.GroupAddressData;
import com.cyrato.ammeter.ui.activity.house.ADeviceList;
import com.cyrato.ammeter.ui.activity.house.AHouseDeviceSearch;

import ammeter.enums.RegionLevel;
import ammeter.enums.SearchType;

import api.AmmeterApi;

import app.address.AddressListController;
import app.ammeter.util.AppPrefs;
import app.ui.TopBarActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import group.DataCallback;

import rose.android.jlib.components.FBase;
import rose.android.jlib.kit.info.NetworkUtil;
import rose.android.jlib.kit.refresh.P2rlLoader;

/**
 * 授权区域选择
 */
public class FAuthorizationAddress extends FBase implements DataCallback {

    @BindView(R.id._rv_addressNavigator)
    RecyclerView _rv_addressNavigator;

    @BindView(R.id._rv_)
    RecyclerView _rv_;

    @BindView(R.id._p2rl_)
    PtrClassicFrameLayout _p2rl_;

    @BindView(R.id._l_addressSelected)
    View _l_addressSelected;

    @BindView(R.id._tv_addressSelected)
    TextView _tv_addressSelected;

    private P2rlLoader loader;
    private AddressListController addressAdapter;
    private PermissionDTO permission;
    /**
     * Selectable mode shows the summary bar, lists all houses, opens a device list for a
     * house-level pick, and receives onDataLoaded callbacks.
     */
    private boolean selectable = false;

    /**
     * Both values are set as plain fields rather than as arguments, and onViewCreated reads them
     * directly.
     */
    public static FAuthorizationAddress newInstance(PermissionDTO permission, boolean selectable){
        FAuthorizationAddress f = new FAuthorizationAddress();
        f.permission = permission;
        f.selectable = selectable;
        return f;
    }

    @Override
    public int sGetLayout() {
        return R.layout.f_authorization_address;
    }

    @Override
    public void onDataLoaded(Map<Object, List> selections) {
        StringBuilder builder = new StringBuilder();
        for(Map.Entry<Object, List> e : selections.entrySet()){
            Object region = e.getKey();
            List houses = e.getValue();
            // Each region becomes a bracketed group. For example, region R with houses A and B
            // gives "[R:A,B,], ", and the trailing commas are kept.
            builder.append("[").append(GroupAddressData.getTitle(region)).append(":");
            for(Object h : houses){
                builder.append(GroupAddressData.getTitle(h)).append(",");
            }
            builder.append("], ");
        }
        // The result is the AM_hasSelected_ prefix followed by the groups; with an empty map only
        // the prefix remains, which hasSelection reads as no selection.
        _tv_addressSelected.setText(String.format("%s%s", getString(R.string.AM_hasSelected_), builder.toString()));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the cases below handle only RESULT_OK.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode){
            case 2011:
                onRefresh();
                break;

            case 2012:
            {
                // A missing intent passes null to the controller rather than skipping the call.
                Serializable hDTO = data == null ? null : data.getSerializableExtra("house");
                addressAdapter.enter(hDTO);
            }
            break;

            case 2010:
                // In selectable mode a house-level HouseDTO opens its device list with request
                // 2012, and other HouseDTO levels are entered directly. A result that is not a
                // HouseDTO is treated as a device given by hid, devid and deviceName.
                if(selectable){
                    Serializable sobj = data.getSerializableExtra("house");
                    if(sobj instanceof HouseDTO){
                        HouseDTO hDTO = (HouseDTO) sobj;
                        if(hDTO.getLevel() == RegionLevel.HOUSE.code){
                            ADeviceList.startWithHouseId(getActivity(), hDTO.getUuid(), hDTO.getTitle(), 2012);
                        }
                        else{
                            addressAdapter.enter(sobj);
                        }
                    }
                    else{
                        String hid = data.getStringExtra("hid");
                        String uuid = data.getStringExtra("devid");
                        String deviceName = data.getStringExtra("deviceName");
                        // A device result without a hid is dropped and no device list opens.
                        if(TextUtils.isEmpty(hid)) break;

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("hid", hid);
                        bundle.putSerializable("devid", uuid);
                        bundle.putSerializable("deviceName", deviceName);
                        ADeviceList.start(getActivity(), bundle, 2012);
                    }
                }
                else{
                    // Without selection, a HouseDTO or a null house moves the controller, and any
                    // other type is ignored.
                    Serializable sobj = data.getSerializableExtra("house");
                    if(sobj instanceof HouseDTO){
                        addressAdapter.enter(sobj);
                    }
                    else if(sobj == null){
                        addressAdapter.enter(null);
                    }
                }
                break;

            default:break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loader = new P2rlLoader() {
            @Override
            protected void onRefresh() {
                // When offline the pull indicator is completed here, because no request will run
                // to end it.
                if(!NetworkUtil.connected(FAuthorizationAddress.this.getContext())){
                    Toast.makeText(FAuthorizationAddress.this.getActivity(), R.string.AM_noInternetPleaseCheck, Toast.LENGTH_SHORT).show();
                    _p2rl_.refreshComplete();
                    return;
                }

                // A detached fragment has no activity to run the request on. Otherwise the host is
                // cast to TopBarActivity, so the fragment must live in one.
                if(FAuthorizationAddress.this.getActivity() == null) return;
                ((TopBarActivity)FAuthorizationAddress.this.getActivity()).API_REQUEST(addressAdapter.loadData());
            }
        }.host(this).target(_rv_).anchor(_p2rl_).create();

        // 查询所有地址列表供选择
        _l_addressSelected.setVisibility(selectable ? View.VISIBLE : View.GONE);
        // The callback is passed only in selectable mode, so the summary text updates only when it
        // is visible.
        addressAdapter = new AddressListController(getActivity(), _rv_addressNavigator, _rv_, loader, permission, selectable ? this : null);
        // The non-selectable source reads permission.getUuid(), so that mode needs a non-null
        // permission from newInstance.
        addressAdapter.setSource(selectable ? AmmeterApi.currentInstance().getHouses() :
                AmmeterApi.currentInstance().getHousePermission(permission.getUuid()));

        // Starts the first load as soon as the view exists.
        onRefresh();
    }

    public boolean hasSelection(){
        String text = _tv_addressSelected.getText().toString().trim();
        // The displayed text is trimmed and compared with the bare prefix, so the result is true
        // only once onDataLoaded has appended at least one group.
        return !getString(R.string.AM_hasSelected_).equals(text);
    }

    /**
     * Returns null if no permission was given. Otherwise it overwrites the held DTO's map with the
     * choices AAuthorizationPermissionCreate saved in AppPrefs and returns that same object.
     */
    public PermissionDTO collectPermissions(){
        if(permission == null) return null;
        permission.setPermissions(AppPrefs.getPermissionChoices());
        return permission;
    }

    @OnClick(R.id._iv_search)
    public void _iv_search() {
        // The search screen reports back under request code 2010, which onActivityResult handles
        // by selection mode.
        AHouseDeviceSearch.start(getActivity(), SearchType.SEARCH_HOUSE.code, 2010);
    }

    public void onRefresh() {
        loader.refresh();
    }

    /**
     * Returns whatever the controller's popLevel returns.
     */
    public boolean hasSelectedAddress(){
        return addressAdapter.popLevel();
    }
}
