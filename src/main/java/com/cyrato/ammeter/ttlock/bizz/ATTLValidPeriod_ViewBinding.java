package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.d_2;

import com.cyrato.ammeter.R;

import rose.android.jlib.widget.LinearItem;

/**
 * Binds the two time rows. Tapping each one opens its date-time picker through the method of the
 * same name.
 */
public class ATTLValidPeriod_ViewBinding implements Unbinder {
	public ATTLValidPeriod_ViewBinding(ATTLValidPeriod target, View source) {
		View view = d_2.a(source, R.id._item_validTime, "field '_item_validTime' and method '_item_validTime'");
		target._item_validTime = d_2.a(view, R.id._item_validTime, "field '_item_validTime'", LinearItem.class);
		view.setOnClickListener(new b() {
			public void a(View v) {
				target._item_validTime();
			}
		});
		view = d_2.a(source, R.id._item_invalidTime, "field '_item_invalidTime' and method '_item_invalidTime'");
		target._item_invalidTime = d_2.a(view, R.id._item_invalidTime, "field '_item_invalidTime'", LinearItem.class);
		view.setOnClickListener(new b() {
			public void a(View v) {
				target._item_invalidTime();
			}
		});
	}
}
