/*
 * Wires search widgets, found by fixed ids under a root view, to a SearchListener: an EditText
 * with a clear icon, an AndroidX SearchView, or both, each wired only if present. Submitting calls
 * onSearch and clearing calls onClear; with doSearchOnValueChanged, every text change also calls
 * onSearch. The bind overloads only choose the root view and the flag, and the returned object
 * keeps no state.
 */
package com.cyrato.ammeter.format;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.cyrato.ammeter.R;

import rose.android.jlib.kit.view.ViewKit;

public class SearchBinder {

    private SearchBinder(View view, SearchListener listener, boolean doSearchOnValueChanged) {
        EditText etKey = view.findViewById(R.id._et_searchKey);
        View ivClear = view.findViewById(R.id._iv_textClear);
        SearchView srv = view.findViewById(R.id._srv_); // AndroidX

        // Both views must be found for the EditText path; otherwise neither is wired.
        if(etKey != null && ivClear != null) {
            ivClear.setOnClickListener(v -> {
                // Clearing the text fires afterTextChanged, so with live search on, the listener
                // gets onSearch("") before onClear.
                etKey.setText("");

                ViewKit.hideInputMgr(etKey);

                if(listener != null) listener.onClear();
            });

            etKey.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            etKey.setOnEditorActionListener((v, actionId, event) -> {
                String value = v.getText().toString();
                // Empty text returns true and consumes the action without a search; actions other
                // than search are consumed too.
                if(TextUtils.isEmpty(value)) return true;

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ViewKit.hideInputMgr(etKey);

                    if(listener != null) listener.onSearch(value);
                }
                return true;
            });

            // 关键字变化时，按需实时搜索
            etKey.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override
                public void afterTextChanged(Editable s) {
                    String value = s.toString();
                    if(doSearchOnValueChanged) {
                        // 支持输入时，实时搜索
                        if(listener != null) listener.onSearch(value);
                    }
                }
            });
        }

        if(srv != null) {
            srv.setOnCloseListener(() -> {
                ViewKit.hideInputMgr(srv);
                if(listener != null) listener.onClear();
                // Returning false lets the SearchView carry on with its default close handling
                // after onClear.
                return false;
            });
            srv.setSubmitButtonEnabled(true);
            srv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                // b reports the value and then hides the keyboard; a reports each change only in
                // live mode and returns false.
                @Override
                public boolean b(String value) {
                    if(listener != null) listener.onSearch(value);
                    ViewKit.hideInputMgr(srv);
                    return true;
                }

                @Override
                public boolean a(String newText) {
                    if(doSearchOnValueChanged && listener != null) listener.onSearch(newText);
                    return false;
                }

            });
            srv.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
                if(!hasFocus) {
                    ViewKit.hideInputMgr(srv);
                }
            });
        }
    }

    public static SearchBinder bind(Fragment fragment, SearchListener listener, boolean doSearchOnValueChanged) {
        // getView() is null until the fragment's view is created, and a null view fails in the
        // constructor, so bind only once the view exists.
        return bind(fragment.getView(), listener, doSearchOnValueChanged);
    }

    public static SearchBinder bind(Fragment fragment, SearchListener listener) {
        return bind(fragment.getView(), listener, false);
    }

    public static SearchBinder bind(Activity activity, SearchListener listener) {
        // Uses the activity's content root, so the ids are searched across its whole layout.
        return bind(activity.findViewById(android.R.id.content), listener, false);
    }

    public static SearchBinder bind(View view, SearchListener listener, boolean doSearchOnValueChanged) {
        return new SearchBinder(view, listener, doSearchOnValueChanged);
    }

    /**
     * The base onSearch throws, so every listener must override it; onClear may stay empty.
     */
    public static class SearchListener {

        public void onSearch(String key) {
            throw null;
        }

        public void onClear() {
        }

    }
}
