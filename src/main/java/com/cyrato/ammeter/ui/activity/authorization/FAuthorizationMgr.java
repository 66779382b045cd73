/*
 * A fragment listing permission grants for the current user, of the type given to newInstance.
 * onViewCreated reads that type and wires a search box that filters the loaded list by user id on
 * the client. It builds a refresh-only loader that requests the grants, stores the full list and
 * hands it to the adapter. The search box is hidden for grants made to the user. The list reloads
 * when a result with code 101 and RESULT_OK arrives.
 */
package com.cyrato.ammeter.ui.activity.authorization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.PermissionDTO;
import com.cyrato.ammeter.ui.adpter.ApAuthorizationMgr;

import ammeter.enums.PermissionType;

import app.ammeter.util.UserSession;
import app.api2.ApiCallback;
import app.api2.HttpEngine;
import app.helpers.SearchBinder;
import app.request2.ItemIndexRequest;
import com.cyrato.ammeter.http.response.PermissionListResponse;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.components.FBase;
import rose.android.jlib.kit.refresh.P2rlLoader;

/**
 * 授权列表
 */
public class FAuthorizationMgr extends FBase {
    @BindView(R.id._p2rl_)
    PtrClassicFrameLayout _p2rl_;

    @BindView(R.id._rv_)
    RecyclerView _rv_;

    @BindView(R.id._l_search)
    ViewGroup _l_search;

    private P2rlLoader loader;
    /**
     * Holds the PermissionType code, which is sent with the user id in the list request.
     */
    private int authType;

    // 授权类别，我授权的，授权给我的
    public static FAuthorizationMgr newInstance(PermissionType type){
        FAuthorizationMgr f = new FAuthorizationMgr();
        // The type is stored in both the field and the arguments, and onViewCreated prefers the
        // arguments, with the field as fallback.
        f.authType = type.code;
        Bundle args = new Bundle();
        args.putInt("authType", type.code);
        f.setArguments(args);
        return f;
    }

    @Override
    public int sGetLayout() {
        return R.layout.f_authorization_mgr;
    }

    /**
     * The last full list from the server. Search results are built from it and never replace it,
     * so clearing the search restores every entry.
     */
    private List<PermissionDTO> permissions;
    private ApAuthorizationMgr adapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is the one AAuthorizationPermissionCreate.start uses, and only a
        // successful result reloads the list.
        if(requestCode == 101
                && resultCode == Activity.RESULT_OK){
            // 更新列表
            loader.refresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getArguments() != null){
            authType = getArguments().getInt("authType", authType);
        }

        SearchBinder.bindFragment(this, new SearchBinder.SearchListener(){
            @Override
            public void onQuery(String keyword) {
                // A query typed before the first load finishes is ignored, because there is
                // nothing to filter yet.
                if(permissions != null){
                    List<PermissionDTO> filtered = new ArrayList<>();

                    for(PermissionDTO dto : permissions){
                        // Matching is a case-insensitive substring test on the user id, so "ab"
                        // matches "xAbc"; entries with a null id never match.
                        if(dto.getUserId() != null && dto.getUserId().toUpperCase().contains(keyword.toUpperCase())){
                            filtered.add(dto);
                        }
                    }

                    adapter.setData(filtered);
                }
            }

            @Override
            public void onClear() {
                // Clearing the search shows the full stored list again.
                adapter.setData(permissions);
            }
        });

        adapter = new ApAuthorizationMgr(getActivity(), _rv_);

        loader = new P2rlLoader() {
            @Override
            protected void onRefresh() {
                HttpEngine.execute(new ItemIndexRequest(authType, UserSession.getCurrentUser().getUserId()), new ApiCallback<PermissionListResponse>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The loader is set idle in onFinish rather than only in onSuccess, so the
                        // pull indicator stops after any completed request.
                        idle();
                    }

                    @Override
                    public void onSuccess(PermissionListResponse response) {
                        super.onSuccess(response);
                        // The response data is cast unchecked to the DTO list, and it becomes the
                        // base list for later searches.
                        permissions = (List) response.getData();
                        adapter.setData(permissions);
                    }
                });
            }
        }.host(this).anchor(_p2rl_).target(_rv_).mode(PtrFrameLayout.Mode.REFRESH).create();

        // Search is hidden only for grants made to the user; other types keep it.
        if(authType == PermissionType.AuthorizedBy.code){ // 授权给我的，不允许搜索
            _l_search.setVisibility(View.GONE);
        }

        // Loads the list once when the view is created.
        loader.refresh();
    }
}
