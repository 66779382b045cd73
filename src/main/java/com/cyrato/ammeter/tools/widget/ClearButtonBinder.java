/*
 * Wires an image view so that a click empties a linked edit text; the static bind method builds
 * the binder and attaches the listener in one step.
 */
package com.cyrato.ammeter.tools.widget;

import android.widget.EditText;
import android.widget.ImageView;

public class ClearButtonBinder {

    private EditText editText;
    private ImageView clearView;
    private ClearCallback callback;

    private ClearButtonBinder(EditText editText, ImageView clearView, ClearCallback callback) {
        this.editText = editText;
        this.clearView = clearView;
        this.callback = callback;
    }

    public static ClearButtonBinder bind(EditText editText, ImageView clearView, ClearCallback callback) {
        ClearButtonBinder t = new ClearButtonBinder(editText, clearView, callback);
        t.setupClear();
        return t;
    }

    private void setupClear() {
        // If either view is null, no listener is attached and the binder does nothing.
        if (clearView != null && editText != null) {
            // text clear
            clearView.setOnClickListener(v -> editText.setText(""));
        }
    }

    public interface ClearCallback {
    }

}
