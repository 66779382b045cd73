/*
 * Binds the key-send base fragment's two text fields, the clear icon and the send button by id. It
 * routes taps on the clear icon, send button and contact icon to the fragment methods of the same
 * names. FKeySendTimed_ViewBinding runs this constructor before its own lookups.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class FKeySendBase_ViewBinding  implements Unbinder {
    /**
     * No reference to target is kept, so unbind has nothing to release.
     */
    public FKeySendBase_ViewBinding(FKeySendBase target, View source) {
        target._et_receiverAccount = Utils.findRequiredViewAsType(source, R.id._et_receiverAccount, "field '_et_receiverAccount'", EditText.class);
        target._et_keyName = Utils.findRequiredViewAsType(source, R.id._et_keyName, "field '_et_keyName'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id._iv_clear, "field '_iv_clear' and method '_iv_clear'");
        target._iv_clear = Utils.castView(view, R.id._iv_clear, "field '_iv_clear'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._iv_clear();
            }
        });
        view = Utils.findRequiredView(source, R.id._bt_4keySend, "field '_bt_4keySend' and method '_bt_4keySend'");
        target._bt_4keySend = Utils.castView(view, R.id._bt_4keySend, "field '_bt_4keySend'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._bt_4keySend();
            }
        });
        // The contact icon gets only a listener; the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id._iv_contact, "method '_iv_contact'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._iv_contact();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
