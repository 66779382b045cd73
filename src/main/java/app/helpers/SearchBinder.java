/*
 * Wires search widgets inside a parent view to a SearchListener: an EditText with a clear button,
 * an AppCompat SearchView, or both, each found by fixed ids. Both paths send submitted text to
 * onQuery and clears to onClear, and hide the keyboard on submit or clear. With searchOnTyping
 * they also pass every text change to onQuery. The returned object keeps no state; the listeners
 * capture everything they need.
 */
package app.helpers;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.cyrato.ammeter.R;

import rose.android.jlib.kit.view.ViewKit;

/**
 * 处理 Activity/Fragment 中的 Search View
 */
public class SearchBinder {
    private SearchBinder(final View parent, final SearchListener searchListener, final boolean searchOnTyping) {

        EditText etSearchKey = parent.findViewById(R.id._et_searchKey);
        View ivSearchCancel = parent.findViewById(R.id._iv_textClear);

        // The EditText path is wired only when both views exist; if either is missing, neither is
        // touched.
        if (etSearchKey != null && ivSearchCancel != null) {
            ivSearchCancel.setOnClickListener(v -> onClearClicked(etSearchKey, searchListener, v));

            etSearchKey.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            etSearchKey.setOnEditorActionListener((v, actionId, event) -> onEditorAction(etSearchKey, searchListener, v, actionId, event));
            etSearchKey.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    String value = s.toString();
                    // The clear button first sets "" here, so with searchOnTyping the listener
                    // gets onQuery("") before onClear.
                    if (searchOnTyping && searchListener != null) {
                        searchListener.onQuery(value);
                    }
                }
            });
        }

        SearchView searchView = parent.findViewById(R.id._srv_);
        if (searchView != null) {
            searchView.setOnCloseListener(() -> onSearchClose(searchView, searchListener));
            searchView.setSubmitButtonEnabled(true);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    if (searchListener != null) {
                        searchListener.onQuery(query);
                    }

                    ViewKit.hideInputMgr(searchView);
                    // Returning true marks the submit as handled, so SearchView does not run its
                    // default submit action.
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (searchOnTyping && searchListener != null) {
                        searchListener.onQuery(newText);
                    }
                    return false;
                }
            });
            searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> onSearchFocusChange(searchView, v, hasFocus));
        }
    }

    private static void onClearClicked(EditText etSearchKey, SearchListener searchListener, View v) {
        etSearchKey.setText("");
        ViewKit.hideInputMgr(etSearchKey);
        if (searchListener != null) {
            searchListener.onClear();
        }
    }

    /**
     * An empty key is consumed with no query. Any action other than search is also consumed
     * without a query.
     */
    private static boolean onEditorAction(EditText etSearchKey, SearchListener searchListener, TextView v, int actionId, KeyEvent event) {
        final String key = v.getText().toString();
        if (TextUtils.isEmpty(key)) return true;

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ViewKit.hideInputMgr(etSearchKey);

            if (searchListener != null) {
                searchListener.onQuery(key);
            }
        }
        return true;
    }

    private static boolean onSearchClose(SearchView searchView, SearchListener searchListener) {
        ViewKit.hideInputMgr(searchView);
        if (searchListener != null) {
            searchListener.onClear();
        }
        // Returning false lets SearchView run its default close, which clears the text.
        return false;
    }

    public static SearchBinder bindActivity(Activity activity, SearchListener searchListener) {
        // Uses the activity's content root, so the widgets must already be in the layout; search
        // on typing is off.
        return bind(activity.findViewById(android.R.id.content), searchListener, false);
    }

    public static SearchBinder bind(View parent, SearchListener searchListener, boolean searchOnTyping) {
        return new SearchBinder(parent, searchListener, searchOnTyping);
    }

    public static SearchBinder bindFragment(Fragment fragment, SearchListener searchListener) {
        // getView() is null before the fragment's view exists, so this must be called after the
        // view is created.
        return bind(fragment.getView(), searchListener, false);
    }

    public static SearchBinder bindFragment(Fragment fragment, SearchListener searchListener, boolean searchOnTyping) {
        return bind(fragment.getView(), searchListener, searchOnTyping);
    }

    private static void onSearchFocusChange(SearchView searchView, View v, boolean hasFocus) {
        if (!hasFocus) {
            ViewKit.hideInputMgr(searchView);
        }
    }

    /**
     * onQuery must be overridden, because the default throws NullPointerException as soon as any
     * query is sent. onClear does nothing by default.
     */
    public static class SearchListener {
        public void onQuery(String key) { throw new NullPointerException(); }
        public void onClear() { }
    }
}
