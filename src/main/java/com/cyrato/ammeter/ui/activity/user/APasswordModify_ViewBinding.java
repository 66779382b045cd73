/*
 * Binds APasswordModify's two password fields and sends clicks on the submit button to _bt_submit.
 * unbind() clears the fields and the listener, and throws if it is called a second time.
 */
package com.cyrato.ammeter.ui.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class APasswordModify_ViewBinding implements Unbinder {

    private APasswordModify target;
    private View submitView;

    /**
     * A missing id or a view that is not an EditText throws here, so the layout must declare all
     * three ids.
     */
    public APasswordModify_ViewBinding(APasswordModify target, View source) {
        this.target = target;
        target._et_oldPassword = Utils.findRequiredViewAsType(source, R.id._et_oldPassword, "field '_et_oldPassword'", EditText.class);
        target._et_newPassword = Utils.findRequiredViewAsType(source, R.id._et_newPassword, "field '_et_newPassword'", EditText.class);
        submitView = Utils.findRequiredView(source, R.id._bt_submit, "method '_bt_submit'");
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._bt_submit();
            }
        });
    }

    /**
     * The submit view is not stored on the activity, so its listener is removed through
     * submitView.
     */
    @Override
    public void unbind() {
        APasswordModify target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._et_oldPassword = null;
        target._et_newPassword = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }

}
