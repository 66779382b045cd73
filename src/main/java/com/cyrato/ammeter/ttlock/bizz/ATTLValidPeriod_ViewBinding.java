/*
 * Binds ATTLValidPeriod's two time rows and sends a click on each to the matching picker method on
 * the target. It keeps both views so unbind can remove their listeners and drop the references,
 * and unbind may be called only once.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.d_2;

import com.cyrato.ammeter.R;

import rose.android.jlib.widget.LinearItem;

public class ATTLValidPeriod_ViewBinding implements Unbinder {
	private ATTLValidPeriod target;
	/**
	 * Kept so unbind can detach the click listeners.
	 */
	private View view_validTime;
	private View view_invalidTime;

	public ATTLValidPeriod_ViewBinding(ATTLValidPeriod target, View source) {
		this.target = target;
		View view = d_2.a(source, R.id._item_validTime, "field '_item_validTime' and method '_item_validTime'");
		view_validTime = view;
		target._item_validTime = d_2.a(view, R.id._item_validTime, "field '_item_validTime'", LinearItem.class);
		view.setOnClickListener(new b() {
			public void a(View v) {
				target._item_validTime();
			}
		});
		view = d_2.a(source, R.id._item_invalidTime, "field '_item_invalidTime' and method '_item_invalidTime'");
		view_invalidTime = view;
		target._item_invalidTime = d_2.a(view, R.id._item_invalidTime, "field '_item_invalidTime'", LinearItem.class);
		view.setOnClickListener(new b() {
			public void a(View v) {
				target._item_invalidTime();
			}
		});
	}

	@Override
	public void unbind() {
		ATTLValidPeriod target = this.target;
		// A second call throws, because the first call cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target._item_validTime = null;
		target._item_invalidTime = null;
		view_validTime.setOnClickListener(null);
		view_validTime = null;
		view_invalidTime.setOnClickListener(null);
		view_invalidTime = null;
	}
}
