package com.cyrato.ammeter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.SysNoti;
import com.cyrato.ammeter.ui.activity.report.ANoDataUpdateDeviceExport;

import ammeter.enums.DeviceType;

import api.AmmeterApi;

import app.ammeter.util.AppPrefs;

import app.ui.TopBarActivity;

import app.util.ActivityNavigator;
import app.util.NetworkUtil2;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import io.reactivex.rxjava3.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import ammeter.enums.SearchType;

/**
 * Grouped address list with two banners: the latest system notification and a warning
 * about ammeter devices without data updates.
 *
 * <p>Each {@link #onRefresh()} runs one request chain: the latest system notification
 * (while {@link #showSysNoti} is set), then the address list, then the count of devices
 * without data updates (while {@link #showLongTimeWarning} is set).
 *
 * @see FGroupAddressBase
 * @see ANoDataUpdateDeviceExport
 */
public class FGroupAddress extends FGroupAddressBase {

    /** When {@code true}, the count of devices without data updates is queried on refresh. */
    public static boolean showLongTimeWarning = true;
    /** When {@code true}, the latest system notification is queried on refresh. */
    public static boolean showSysNoti = true;

    @BindView(R.id._l_longTimeDevNoUpdateWarning) View _l_longTimeDevNoUpdateWarning;
    @BindView(R.id._tv_longTimeDevNoUpdateWarning) TextView _tv_longTimeDevNoUpdateWarning;
    @BindView(R.id._l_latestSysNoti) View _l_latestSysNoti;
    @BindView(R.id._tv_latestSysNoti) TextView _tv_latestSysNoti;

    /**
     * Shows the no-update warning banner with the given count, or hides it when the count
     * is not positive.
     */
    private boolean showNoUpdateCount(Integer count) throws Throwable {

        // count must be non-null, because intValue() unboxes it. A 0 from fetchNoUpdateCount, when
        // the warning is switched off, hides the banner.
        if (count.intValue() <= 0) {
            _l_longTimeDevNoUpdateWarning.setVisibility(View.GONE);
        } else {
            _l_longTimeDevNoUpdateWarning.setVisibility(View.VISIBLE);
            _tv_longTimeDevNoUpdateWarning.setText(getString(R.string.AM_hasDeviceNoDataUpdateTheCountHint, count));
        }

        return true;
    }

    private boolean showLatestSysNoti(List list) throws Throwable {

        // list must be non-null. An empty list hides the banner, which is how a switched-off
        // notification query ends.
        _l_latestSysNoti.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);

        if (!list.isEmpty()) {
            // The first element is shown as the latest one and must be a SysNoti. The text reads
            // "Title:Content", with no space.
            SysNoti sysNoti = (SysNoti) list.get(0);
            _tv_latestSysNoti.setText(String.format("%s:%s", sysNoti.Title, sysNoti.Content));
        }

        return true;
    }

    /**
     * Handles activity-result events.
     *
     * <p>Handles {@code REQUEST_SELECT_ANOTHER_ACCOUNT} by re-reading sub-account
     * state to update whether the no-update warning should be shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SELECT_ANOTHER_ACCOUNT) {
            // A non-empty sub-account turns the warning on regardless of the homepage preference.
            // Either way it takes effect on the next refresh.
            if (!TextUtils.isEmpty(AppPrefs.getSubAccount())) {
                showLongTimeWarning = true;
            } else {
                showLongTimeWarning = AppPrefs.isHomepageWarning();
            }
        }
    }

    /**
     * Handles banner tap events: navigates to {@link ANoDataUpdateDeviceExport} when
     * the warning is tapped ({@code _l_longTimeDevNoUpdateWarning} or
     * {@code _tv_longTimeDevNoUpdateWarning}), and hides a banner when its close
     * button is tapped ({@code _iv_closeWarning} sets {@link #showLongTimeWarning} to
     * {@code false}; {@code _iv_closeSysNoti} sets {@link #showSysNoti} to {@code false}).
     */
    @OnClick({R.id._iv_closeSysNoti, R.id._iv_closeWarning, R.id._l_longTimeDevNoUpdateWarning, R.id._tv_longTimeDevNoUpdateWarning}) public void onClick(View v) {

        switch (v.getId()) {
            case R.id._l_longTimeDevNoUpdateWarning:
            case R.id._tv_longTimeDevNoUpdateWarning:
                ActivityNavigator.startActivitySimple(getActivity(), ANoDataUpdateDeviceExport.class);
                break;
            case R.id._iv_closeWarning:
                // The flag is static, so this hides the warning for every FGroupAddress in the
                // process until onActivityResult sets it again.
                showLongTimeWarning = false;
                _l_longTimeDevNoUpdateWarning.setVisibility(View.GONE);
                break;
            case R.id._iv_closeSysNoti:
                // Also static. No code in this class sets showSysNoti back to true.
                showSysNoti = false;
                _l_latestSysNoti.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Pull-to-refresh handler.
     *
     * <p>Without network or without an activity the refresh is completed at once. Otherwise the
     * hosting activity runs one chain:
     * <ol>
     *   <li>{@link #showLatestSysNoti(List)} — latest system notification (empty if disabled).</li>
     *   <li>{@link #loadAddressItems(List)} — address navigator data.</li>
     *   <li>{@link #fetchNoUpdateCount(List)} — warning count (0 if disabled).</li>
     *   <li>{@link #showNoUpdateCount(Integer)} — warning banner.</li>
     * </ol>
     */
    @Override public void onRefresh() {
        // Without network the pull is ended at once, with no request, and both banners keep their
        // current state.
        if (!NetworkUtil2.isNetworkAvailable()) {
            _p2rl_.refreshComplete();
            return;
        }

        if (getActivity() == null) {
            // A detached fragment has no host to run the chain, so the pull is only ended.
            _p2rl_.refreshComplete();
            return;
        }

        // The host must be a TopBarActivity, or this cast throws ClassCastException.
        TopBarActivity activity = (TopBarActivity) getActivity();
        Observable actNoti;
        if (showSysNoti) {
            actNoti = AmmeterApi.currentInstance().queryNotices(null);
        } else {
            // An empty list stands in for the notification query, so showLatestSysNoti hides the
            // banner and the chain still loads addresses.
            actNoti = Observable.just(new ArrayList());
        }
        // Runs on the activity's API_REQUEST, not the fragment's. The order is fixed: notification
        // banner, then address list, then warning count.
        activity.API_REQUEST(actNoti
            .filter((Predicate<List>) this::showLatestSysNoti)
            .flatMap(list -> loadAddressItems((List) list))
            .flatMap(list -> fetchNoUpdateCount((List) list))
            .filter(count -> showNoUpdateCount((Integer) count))
        );
    }

    /**
     * Initialises the address list.
     *
     * <p>Sets the search type to {@link SearchType#SEARCH_DEVICE SEARCH_DEVICE},
     * hides both banners, selects the banner TextViews so their text can scroll,
     * sets the navigator source to {@link AmmeterApi#getHouses()}, and calls
     * {@link #refresh()}.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set before the first refresh and before any bottom-bar search, which passes this value
        // on.
        searchType = SearchType.SEARCH_DEVICE;

        // Both banners stay hidden until the first refresh decides whether to show them.
        _l_longTimeDevNoUpdateWarning.setVisibility(View.GONE);
        // TextView auto-scroll requires selected=true
        _tv_longTimeDevNoUpdateWarning.setSelected(true);
        _l_latestSysNoti.setVisibility(View.GONE);
        // TextView auto-scroll requires selected=true
        _tv_latestSysNoti.setSelected(true);

        // Set data source and load initial data
        navigator.setSource(AmmeterApi.currentInstance().getHouses());
        // navigator comes from the base onViewCreated, which runs in super above, so its source
        // can be set before this first refresh.
        refresh();
    }

    /**
     * Factory method — creates a fresh instance.
     */
    public static FGroupAddress newInstance() {
        return new FGroupAddress();
    }

    /** Loads the address list at the navigator's current level. */
    private ObservableSource loadAddressItems(List list) throws Throwable {

        // The incoming list is ignored; the navigator loads its current level itself.
        return navigator.loadData();
    }

    /**
     * Queries the count of ammeter devices without data updates,
     * but only when {@link #showLongTimeWarning} is {@code true};
     * otherwise emits {@code 0}.
     */
    private static ObservableSource fetchNoUpdateCount(List list) throws Throwable {

        // The static flag is read when the chain reaches this step, not when the refresh started.
        return showLongTimeWarning

                ? AmmeterApi.currentInstance().getOnlineNoDataCount(1, DeviceType.AMMETER)

                : Observable.just(0);
    }

    /** Returns the layout resource ID for this fragment ({@code R.layout.f_group_address}). */
    @Override public int sGetLayout() {
        return R.layout.f_group_address;
    }
}
