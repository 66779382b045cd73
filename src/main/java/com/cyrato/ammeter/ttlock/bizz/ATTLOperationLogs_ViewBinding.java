/*
 * Binds the operation-log screen's pull-to-refresh frame, recycler view and checkbox into the
 * activity's package-private fields. It also forwards each checked change of the checkbox to
 * _cb_getLocalLog. Unbinding releases nothing.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ATTLOperationLogs_ViewBinding implements Unbinder {

	public ATTLOperationLogs_ViewBinding(final ATTLOperationLogs target, View source) {
		target._p2rl_ = Utils.findRequiredViewAsType(source, R.id._p2rl_, "field '_p2rl_'", PtrFrameLayout.class);
		target._rv_ = Utils.findRequiredViewAsType(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
		View view;
		view = Utils.findRequiredView(source, R.id._cb_getLocalLog, "field '_cb_getLocalLog' and method '_cb_getLocalLog'");
		target._cb_getLocalLog = Utils.castView(view, R.id._cb_getLocalLog, "field '_cb_getLocalLog'", CheckBox.class);
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				target._cb_getLocalLog(isChecked);
			}
		});
	}


	public void unbind() {
	}
}
