/*
 * Wires an EditText, and optionally an action view, to a search callback. A click, the IME search
 * action or the Enter key go through search(), which hides the keyboard before reporting. A text
 * watcher reports "" each time the box becomes empty.
 */
package rose.android.jlib.kit.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * Search box wiring: the search action view and the keyboard's search key send the trimmed text,
 * and clearing the box sends "".
 */
public class SrvHelper {

    public interface Callback {
        void onSearch(String key);
    }

    public static void handle(EditText input, View searchAction, Callback callback) {
        if (searchAction != null) {
            searchAction.setOnClickListener(v -> search(input, callback));
        }
        input.setOnEditorActionListener((v, actionId, event) -> {
            // Enter counts only on key down, so one hardware key press does not search twice.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                search(input, callback);
                // Returning true consumes the action, so the keyboard does not go on to its
                // default handling.
                return true;
            }
            return false;
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires for any edit that leaves the box empty, including setText("") from
                // code.
                if (TextUtils.isEmpty(s)) callback.onSearch("");
            }
        });
    }

    private static void search(EditText input, Callback callback) {
        ViewKit.hideInputMgr(input);
        // Text is trimmed, so "  tea " searches "tea" and blank text searches "".
        callback.onSearch(input.getText() == null ? "" : input.getText().toString().trim());
    }
}
