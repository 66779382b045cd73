/*
 * Binds an LhTTLockPasscodeAdd to its layout in ButterKnife style. Each view is found by id in
 * source, cast to its field type and assigned to the target's package-private field. Four of the
 * views also get a DebouncingOnClickListener that calls the target method of the same name, so
 * those methods run only through these listeners. unbind does nothing, so the fields and listeners
 * stay in place.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

import rose.android.jlib.widget.LinearItem;

public class LhTTLockPasscodeAdd_ViewBinding implements Unbinder {
    public LhTTLockPasscodeAdd_ViewBinding(final LhTTLockPasscodeAdd target, View source) {
        View view;
        // findRequiredView throws when the id is missing from source. The quoted text names the
        // field and method in that error message.
        view = Utils.findRequiredView(source, R.id._item_cyclicType, "field '_item_cyclicType' and method '_item_cyclicType'");
        target._item_cyclicType = Utils.castView(view, R.id._item_cyclicType, "field '_item_cyclicType'", LinearItem.class);
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap cannot open two
        // dialogs at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target._item_cyclicType();
            }
        });
        view = Utils.findRequiredView(source, R.id._item_startTime, "field '_item_startTime' and method '_item_startTime'");
        target._item_startTime = Utils.castView(view, R.id._item_startTime, "field '_item_startTime'", LinearItem.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target._item_startTime();
            }
        });
        view = Utils.findRequiredView(source, R.id._item_endTime, "field '_item_endTime' and method '_item_endTime'");
        target._item_endTime = Utils.castView(view, R.id._item_endTime, "field '_item_endTime'", LinearItem.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target._item_endTime();
            }
        });
        // The views from here on have no click handler, so they only need a lookup and a cast.
        target._l_dateSelect = Utils.findRequiredViewAsType(source, R.id._l_dateSelect, "field '_l_dateSelect'", LinearLayout.class);
        // Kept as a plain View because only its visibility is changed.
        target._li_pass = Utils.findRequiredView(source,R.id._li_pass,"field '_li_pass'");
        target._et_pass = Utils.findRequiredViewAsType(source, R.id._et_pass, "field '_et_pass'", EditText.class);
        target._et_passcodeName = Utils.findRequiredViewAsType(source, R.id._et_passcodeName, "field '_et_passcodeName'", EditText.class);
        view = Utils.findRequiredView(source, R.id._tv_passcodeGenerate, "field '_tv_passcodeGenerate' and method '_tv_passcodeGenerate'");
        target._tv_passcodeGenerate = Utils.castView(view, R.id._tv_passcodeGenerate, "field '_tv_passcodeGenerate'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target._tv_passcodeGenerate();
            }
        });
        target._tv_addHint = Utils.findRequiredViewAsType(source, R.id._tv_addHint, "field '_tv_addHint'", TextView.class);
    }

    /**
     * Clears nothing, so the target keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
