/*
 * Binds the lock-time screen's views from the inflated layout after the base binding has bound the
 * refresh views: the time text view and the adjust button, whose clicks call the activity's
 * _bt_timeAdjust method.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.ABaseRefresh_ViewBinding;

public class ATTLLockTime_ViewBinding extends ABaseRefresh_ViewBinding {
	public ATTLLockTime_ViewBinding(final ATTLLockTime target, View source) {
		super(target, source);
		target._tv_time = Utils.findRequiredViewAsType(source, R.id._tv_time, "field '_tv_time'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id._bt_timeAdjust, "field '_bt_timeAdjust' and method '_bt_timeAdjust'");
		target._bt_timeAdjust = Utils.castView(view, R.id._bt_timeAdjust, "field '_bt_timeAdjust'", Button.class);
		// A debouncing listener ignores a second click that arrives before it re-enables itself,
		// so a fast double tap starts the adjust action once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target._bt_timeAdjust();
			}
		});
	}
}
