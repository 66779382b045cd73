/*
 * Binds the checkbox to its field and sends every checked change to the method of the same name,
 * so toggling the box reloads the list with the new flag.
 */
package com.cyrato.ammeter.tools.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class DConChoose_ViewBinding extends D4ItemChooseBase_ViewBinding {
	public DConChoose_ViewBinding(final DConChoose target, View source) {
		super(target, source);

		View view;
		// findRequiredView fails if the layout lacks this id, so any layout from sGetLayout must
		// contain the checkbox.
		view = Utils.findRequiredView(source, R.id._cb_obtainAdminCons, "field '_cb_obtainAdminCons' and method '_cb_obtainAdminCons'");
		target._cb_obtainAdminCons = Utils.castView(view, R.id._cb_obtainAdminCons, "field '_cb_obtainAdminCons'", CheckBox.class);
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// Passes the new state straight through as the query flag.
				target._cb_obtainAdminCons(isChecked);
			}
		});
	}
}
