package com.cyrato.ammeter.tools.dialog;

import androidx.fragment.app.DialogFragment;

import com.cyrato.ammeter.model.ControlItem;

/**
 * A dialog that offers control items; ApAmmeterControl reports the picked one to its listener and
 * then dismisses the dialog.
 */
public class SelectDialog extends DialogFragment {

    public interface SelectListener {
        void onSelect(ControlItem item);
    }
}
