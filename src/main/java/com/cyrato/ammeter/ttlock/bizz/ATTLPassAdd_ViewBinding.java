/*
 * Binds the passcode-add screen's toolbar, tab layout and view pager into the activity's fields.
 * The views must exist in the layout. No listeners are attached, and unbind releases nothing.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyrato.ammeter.R;

public class ATTLPassAdd_ViewBinding implements Unbinder {

	public ATTLPassAdd_ViewBinding(final ATTLPassAdd target, View source) {
		target._tb_ = Utils.findRequiredViewAsType(source, R.id._tb_, "field '_tb_'", Toolbar.class);
		target._tl_ = Utils.findRequiredViewAsType(source, R.id._tl_, "field '_tl_'", TabLayout.class);
		target._vp_ = Utils.findRequiredViewAsType(source, R.id._vp_, "field '_vp_'", ViewPager.class);
	}

	@Override
	public void unbind() {
	}
}
