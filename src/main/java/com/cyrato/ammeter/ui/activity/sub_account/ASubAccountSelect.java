/*
 * Lists the current user's sub-accounts, split by ownership tab and narrowed by a search box.
 * Pull-to-refresh fetches the list with SubAccountRequest, stores it in users and in the local
 * database, then re-runs the selected tab's listener, filterByTab, which copies the matching users
 * into the adapter. Search text filters whatever the adapter is showing; clearing the box applies
 * the tab filter again. The top bar's right button opens a phone check screen with request code
 * 101, and a successful result starts another refresh.
 */
package com.cyrato.ammeter.ui.activity.sub_account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.User;
import com.cyrato.ammeter.ui.activity.user.APhoneCheckBeforeSignOpt;
import com.cyrato.ammeter.ui.adpter.ApSubAccountSelect;

import app.ui.TopBarActivity;

import app.ammeter.util.UserSession;

import ammeter.enums.MeterOwnership;

import app.util.ActivityNavigator;

import app.api2.HttpEngine;
import app.api2.LoadingCallback;

import app.request2.SubAccountRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.kit.refresh.P2rlLoader;
import rose.android.jlib.widget.TabSwitchHelper;

import com.cyrato.ammeter.http.response.UserListResponse;

public class ASubAccountSelect extends TopBarActivity {

    @BindView(R.id._l_tabAccounts)
    LinearLayout _l_tabAccounts;

    @BindView(R.id._rv_)
    RecyclerView _rv_;

    @BindView(R.id._p2rl_)
    PtrClassicFrameLayout _p2rl_;

    @BindView(R.id._et_searchKey)
    EditText _et_searchKey;

    @BindView(R.id._iv_textClear)
    ImageView _iv_textClear;

    /**
     * Built in onCreate after initView. It is ready before any callback uses it because the first
     * refresh is posted with a delay.
     */
    private TabSwitchHelper tabSwitchHelper;
    private ApSubAccountSelect adapter;
    /**
     * Full list from the last successful refresh. It stays null until then, and while it is null
     * the search and tab filters do nothing.
     */
    private List<User> users;

    private void initView() {
        adapter = new ApSubAccountSelect(this, _rv_);

        new P2rlLoader() {
            @Override
            public void onRefresh() {
                HttpEngine.execute(new SubAccountRequest(), new LoadingCallback<UserListResponse>() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Retracts the pull-to-refresh header once the request finishes.
                        _p2rl_.refreshComplete();
                    }

                    @Override
                    public void onSuccess(UserListResponse resp) {
                        super.onSuccess(resp);
                        users = resp.getData();
                        DATABASE.UserDA().insert(users);
                        // Re-runs the selected tab's listener so the adapter shows the new list
                        // filtered by that tab; any text in the search box is not applied again
                        // here.
                        tabSwitchHelper.triggerSelectedCallback();
                    }

                });
            }

        }.host(this).anchor(_p2rl_).target(_rv_).create();

        _et_searchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (users == null) return;
                // An empty box restores the full tab view built from users.
                if (TextUtils.isEmpty(s.toString())) {
                    tabSwitchHelper.triggerSelectedCallback();
                } else {
                    // The adapter may not hold any list yet; without one there is nothing to
                    // filter.
                    if (adapter.getData() == null) return;
                    List<User> list = new ArrayList<>();

                    // Filters the adapter's current list, not users, so each keystroke narrows the
                    // previous result. For example, typing "AB" after "A" searches only the "A"
                    // matches. Deleting characters does not widen the result again until the box
                    // is empty.
                    for (User ga : adapter.getData()) {
                        // The match ignores case and checks UserId or nick. && binds tighter than
                        // ||, so a user matches when either non-null field contains the text; for
                        // example, "ab" matches the id "XAB1".
                        if (ga.UserId != null
                                && ga.UserId.toUpperCase().contains(s.toString().toUpperCase())
                                || (ga.getNick() != null
                                && ga.getNick().toUpperCase().contains(s.toString().toUpperCase()))) {
                            list.add(ga);
                        }
                    }

                    adapter.setData(list);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // The first refresh is posted 100 ms later, so it runs after onCreate has built
        // tabSwitchHelper.
        _p2rl_.postDelayed(this::autoRefreshList, 100l);
    }

    private void onSignOptClick(View v) {
        Bundle args = new Bundle();
        args.putString("pid", UserSession.getCurrentUser().getUuid());
        // Request code 101 is the only one onActivityResult reacts to.
        ActivityNavigator.startActivityForResult(this, APhoneCheckBeforeSignOpt.class, args, 101);
    }

    /**
     * Signature matches the TabSwitchHelper listener; only tabId is used. The own tab takes every
     * user whose code is neither trusteeship nor own-share, so unknown codes appear there. The
     * other two tabs take exact code matches, and an unrecognized tab id produces an empty list.
     */
    private void filterByTab(int tabId, int tabIdx, TextView tv) {
        if (users == null) return;
        List<User> list = new ArrayList<>();

        if (tabId == R.id._tv_accountOwn) {
            for (User u : users) {
                if (u.getTrusteeship() != MeterOwnership.TRUSTEESHIP.code
                        && u.getTrusteeship() != MeterOwnership.OWN_SHARE.code) {
                    list.add(u);
                }
            }
        } else if (tabId == R.id._tv_accountTrusteeship) {
            for (User u : users) {
                if (u.getTrusteeship() == MeterOwnership.TRUSTEESHIP.code) {
                    list.add(u);
                }
            }
        } else if (tabId == R.id._tv_accountOwnShare) {
            for (User u : users) {
                if (u.getTrusteeship() == MeterOwnership.OWN_SHARE.code) {
                    list.add(u);
                }
            }
        }

        adapter.setData(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the phone check refreshes the list.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            _p2rl_.autoRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_sub_account_select);
        initView();

        topBar.right(this::onSignOptClick);

        // Selects the own-accounts tab by default and sends every tab switch to filterByTab.
        tabSwitchHelper = new TabSwitchHelper()
                .switchs(_l_tabAccounts)
                .defaultSelectIdx(R.id._tv_accountOwn)
                .listener(this::filterByTab)
                .handle();
    }

    private void autoRefreshList() {
        _p2rl_.autoRefresh();
    }

}
