/*
 * Fills AAddDevice's four view fields from the given root view and nulls them again on unbind. No
 * click listeners are attached here.
 */
package com.cyrato.ammeter.ui.activity.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class AAddDevice_ViewBinding implements Unbinder
{
	private AAddDevice target;

	public AAddDevice_ViewBinding (AAddDevice target, View source)
	{
		this.target = target;

		// findRequiredViewAsType fails when the id is missing or the view has another type, and
		// the quoted text names the field in that error.
		target._tb_ = Utils.findRequiredViewAsType(source, R.id._tb_, "field '_tb_'", Toolbar.class);
		target._l_deviceType = Utils.findRequiredViewAsType(source, R.id._l_deviceType, "field '_l_deviceType'", LinearLayout.class);
		target._cb_bindDevice2AdminAccount = Utils.findRequiredViewAsType(source, R.id._cb_bindDevice2AdminAccount, "field '_cb_bindDevice2AdminAccount'", CheckBox.class);
		target._vp_ = Utils.findRequiredViewAsType(source, R.id._vp_, "field '_vp_'", ViewPager.class);
	}

	@Override
	public void unbind ()
	{
		AAddDevice target = this.target;
		// Because target is cleared on the first call, a second unbind throws instead of clearing
		// the fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target._tb_ = null;
		target._l_deviceType = null;
		target._cb_bindDevice2AdminAccount = null;
		target._vp_ = null;
	}
}
