/*
 * Function step that takes a Terminal element, records the turns ratio for the source at the given
 * index, reports that index to the optional callback, dismisses the dialog, and passes the same
 * Terminal on.
 */
package com.cyrato.ammeter.device;

import android.app.Dialog;

import com.cyrato.ammeter.db2.entity.Terminal;
import com.cyrato.ammeter.listener.IntCallback;

import io.reactivex.rxjava3.functions.Function;

public final class TerminalConsumer implements Function {
    private final Object source;
    private final int index;
    private final IntCallback callback;
    private final Dialog dialog;

    public TerminalConsumer(Object source, int index, IntCallback callback, Dialog dialog) {
        this.source = source;
        this.index = index;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        Terminal terminal = (Terminal) obj;
        TurnsRatioHelper.setTurnsRatio(this.source, this.index);
        if (this.callback != null) this.callback.onResult(this.index);
        // The dialog is dismissed unconditionally, so a non-null dialog is required.
        this.dialog.dismiss();
        return terminal;
    }
}
