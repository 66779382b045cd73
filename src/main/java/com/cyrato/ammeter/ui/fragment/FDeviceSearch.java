package com.cyrato.ammeter.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.ui.adpter.ApSearch;

import java.util.ArrayList;
import java.util.List;

import ammeter.enums.SearchType;

import app.ammeter.util.DeviceService;

import app.api2.HttpEngine;
import app.api2.LoadingCallback;

import app.request2.SearchRequest;

import app.util.ActivityNavigator;

import io.reactivex.rxjava3.core.Observable;

import rose.android.jlib.components.FBase;
import rose.android.jlib.kit.view.ViewKit;

import com.cyrato.ammeter.http.response.PlainResponseC;

import com.alibaba.fastjson.JSON;

/**
 * Search fragment for devices and houses.
 *
 * <p>The {@link SearchType} chosen in {@link #newInstance(int)} selects the request type
 * and the hint shown while the result list is empty.
 *
 * <p>Search is performed when the user presses the search action on the keyboard or taps the
 * action button. The button reads "Search" while the field has text and "Cancel" (which closes
 * the activity) while it is empty. The clear button empties the field.
 *
 * <p>On a successful response the houses parsed from the response data and the list
 * obtained from the response's expand part are shown together in {@link ApSearch}.
 *
 * @see ApSearch
 */
public class FDeviceSearch extends FBase {

    /** Search category; selects the request type and the empty-view hint. */
    private SearchType searchType;

    @BindView(R.id._v_empty) TextView _v_empty;
    @BindView(R.id._rv_searchResult) RecyclerView _rv_searchResult;
    @BindView(R.id._iv_textClear) View _iv_textClear;
    @BindView(R.id._et_searchKey) EditText _et_searchKey;
    @BindView(R.id._bt_search) TextView _bt_search;

    ApSearch adapter;

    /** Tracks whether the button is in "Search" (active) mode or "Cancel" (idle) mode. */
    private boolean searching;

    /** Binds the button label and clear-button visibility as the user types. */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override public void onTextChanged(CharSequence s, int start, int before, int ws) { }
        @Override public void afterTextChanged(Editable s) {
            int len = s.length();
            // Whitespace-only text also counts as non-empty and switches to Search mode.
            updateSearchButton(len > 0);
        }
    };

    /**
     * Factory method — creates a new fragment with the given search type.
     *
     * @param searchType integer code of the {@link SearchType}
     * @return configured {@link FDeviceSearch} instance
     */
    public static FDeviceSearch newInstance(int searchType) {
        FDeviceSearch fragment = new FDeviceSearch();
        // searchType is set only here (and kept in the arguments for a recreated fragment). With
        // the plain constructor it stays null: performSearch then sends nothing, and the empty
        // hint is AM_inputKeywordAndSearch.
        fragment.searchType = SearchType.fromCode(searchType);
        Bundle args = new Bundle();
        args.putInt("searchType", searchType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Performs the HTTP search request and populates the result list.
     *
     * <p>On success the houses parsed from the response data are collected first, then the
     * list obtained from the response's expand part is appended before the adapter is refreshed.
     *
     * <p>The authorised-by search variant passes {@code true} as third argument of
     * {@link SearchRequest}.
     *
     * @param type    search type code sent with the request
     * @param keyword query string entered by the user
     */
    private void searchDevices(int type, String keyword) {

        SearchRequest request;

        if (searchType == SearchType.SEARCH_DEVICE_AUTHORIZED_BY) {
            // Only the authorised-by variant uses the three-argument request; every other type
            // uses the two-argument form.
            request = new SearchRequest(type, keyword, true);
        } else {
            request = new SearchRequest(type, keyword);
        }

        HttpEngine.execute(request, new LoadingCallback<PlainResponseC>(getActivity()) {
            @SuppressLint("CheckResult")
            @Override
            public void onSuccess(PlainResponseC responseObject) {
                // The base callback's onSuccess runs before the result is processed.
                super.onSuccess(responseObject);

                // Shared by all steps below. Houses go in first and the expand list is appended
                // after them, so houses lead the result list.
                final List itemsHouse = new ArrayList();

                FDeviceSearch.this.API_REQUEST(Observable.just("__")

                        .map(ignore -> {
                            Object tmp = responseObject.getData();
                            // Missing data or a null parse result adds no houses, and the chain
                            // continues.
                            if (tmp != null) {
                                List list = JSON.parseArray(tmp.toString(), HouseDTO.class);
                                if (list != null) {
                                    itemsHouse.addAll(list);
                                }
                            }
                            return ignore;
                        }).flatMap(ignore -> {
                            Object tmp = responseObject.getExpand();
                            if (tmp != null) {
                                return DeviceService.getInstance()
                                        .importFromJson(tmp.toString());
                            } else {
                                // An empty list lets the last step run anyway, so the adapter data
                                // is always replaced, even by no results.
                                return Observable.just(new ArrayList<>());
                            }
                        })

                        .map(ignore -> {
                            // importFromJson must produce a List, or this cast fails.
                            itemsHouse.addAll((List) ignore);
                            adapter.setData(itemsHouse);
                            // A full refresh, since the whole data set is replaced.
                            adapter.notifyDataSetChanged();
                            return true;
                        })
                );
            }
        });
    }

    /**
     * Switches the action button between "Search" and "Cancel" and shows the clear button
     * while the field has text.
     */
    private void updateSearchButton(boolean showClear) {
        if (showClear) {
            this.searching = true;
            _bt_search.setText(R.string.AM_search);
            _iv_textClear.setVisibility(View.VISIBLE);
        } else {
            this.searching = false;
            _bt_search.setText(R.string.AM_cancel);
            _iv_textClear.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the search in "Search" mode; in "Cancel" mode closes the activity.
     */
    @OnClick(R.id._bt_search) public void _bt_search() {
        if (!searching) {
            // In Cancel mode the button closes the activity and never searches.
            ActivityNavigator.finishActivity(getActivity());
        } else {
            performSearch();
        }
    }

    /**
     * Clears the search keyword field and resets the UI to idle (Cancel) state.
     */
    @OnClick(R.id._iv_textClear) public void _iv_textClear() {
        // setText fires the text watcher, which already switches to Cancel; the explicit call
        // below sets the same values again.
        _et_searchKey.setText("");
        updateSearchButton(false);
    }

    /**
     * Initialises the search field and adapter, registers the keyboard
     * search-action listener, and sets the empty-view hint text according to
     * the {@link #searchType}:
     * <ul>
     *   <li>{@link SearchType#SEARCH_HOUSE SEARCH_HOUSE} —
     *       {@code R.string.AM_inputKeywordHouseOrArea}</li>
     *   <li>Any other type — {@code R.string.AM_inputKeywordAndSearch}</li>
     * </ul>
     *
     * @param view               the inflated fragment view
     * @param savedInstanceState previously saved state, or {@code null}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) searchType = SearchType.fromCode(getArguments().getInt("searchType"));

        _et_searchKey.addTextChangedListener(searchTextWatcher);
        _et_searchKey.setOnEditorActionListener(editorActionListener);

        // Set up adapter
        adapter = new ApSearch(getActivity(), _rv_searchResult);
        adapter.ifDataEmptyHintView(_v_empty);

        // Starts in Cancel mode with the clear button hidden, whatever text the field holds.
        updateSearchButton(false);

        // Device types and any unrecognised type share the same hint; only SEARCH_HOUSE differs.
        if (searchType == SearchType.SEARCH_DEVICE || searchType == SearchType.SEARCH_DEVICE_AUTHORIZED_BY) {
            _v_empty.setText(R.string.AM_inputKeywordAndSearch);
        } else if (searchType == SearchType.SEARCH_HOUSE) {
            _v_empty.setText(R.string.AM_inputKeywordHouseOrArea);
        } else {
            _v_empty.setText(R.string.AM_inputKeywordAndSearch);
        }
    }

    /** Handles the keyboard search action to trigger search. */
    private TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
        }
        // Returning false leaves the event unconsumed, so the default editor handling still runs
        // after the search.
        return false;
    };

    /**
     * Hides the keyboard, reads the keyword from the search field, and dispatches
     * {@link #searchDevices(int, String)} with the search type code
     * determined by {@link #searchType}:
     * <ul>
     *   <li>{@link SearchType#SEARCH_DEVICE SEARCH_DEVICE} or
     *       {@link SearchType#SEARCH_DEVICE_AUTHORIZED_BY SEARCH_DEVICE_AUTHORIZED_BY} — type 3</li>
     *   <li>{@link SearchType#SEARCH_HOUSE SEARCH_HOUSE} — type 1</li>
     *   <li>{@link SearchType#SEARCH_HOUSE_LOCATION SEARCH_HOUSE_LOCATION} — type 3</li>
     *   <li>Any other type — silently ignored</li>
     * </ul>
     *
     * <p>An empty keyword is ignored.
     */
    private void performSearch() {
        // The keyboard is hidden even when the keyword is empty and no search follows.
        ViewKit.hideInputMgr(_et_searchKey);

        String keyword = _et_searchKey.getText().toString();

        // Only length is checked, so a keyword of spaces is sent as is.
        if (keyword.length() <= 0) {
            return;
        }

        if (searchType == SearchType.SEARCH_DEVICE || searchType == SearchType.SEARCH_DEVICE_AUTHORIZED_BY) {
            // Device searches and house-location searches both send type 3; SEARCH_HOUSE sends 1;
            // any other type, including null, sends nothing.
            searchDevices(3, keyword);
        } else if (searchType == SearchType.SEARCH_HOUSE) {
            searchDevices(1, keyword);
        } else if (searchType == SearchType.SEARCH_HOUSE_LOCATION) {
            searchDevices(3, keyword);
        }
    }

    /**
     * Returns the resource layout ID for this fragment.
     *
     * @return {@code R.layout.f_device_search}
     */
    @Override public int sGetLayout() {
        return R.layout.f_device_search;
    }
}
