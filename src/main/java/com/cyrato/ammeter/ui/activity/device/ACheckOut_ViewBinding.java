/*
 * Fills every ACheckOut view field from the root view and sends clicks on the checkout type row
 * and the check-out button to their handler methods. Each lookup fails when the id is missing or
 * the view has the wrong type, and the quoted text names the field or method in that error. The
 * two clickable views are kept in fields so unbind can detach their listeners. unbind clears
 * everything once and throws on a second call.
 */
package com.cyrato.ammeter.ui.activity.device;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

import rose.android.jlib.widget.LinearItem;

public class ACheckOut_ViewBinding implements Unbinder
{
	/**
	 * Set in the constructor and nulled by unbind, which uses the null to detect a repeated call.
	 */
	private ACheckOut target;

	/**
	 * Kept only so unbind can remove the type row's click listener.
	 */
	private View typeView;
	/**
	 * The check-out button has no field on the activity, so this is the only reference to it.
	 */
	private View checkOutView;

	public ACheckOut_ViewBinding (ACheckOut target, View source)
	{
		this.target = target;

		target._tv_checkoutHint = Utils.findRequiredViewAsType(source, R.id._tv_checkoutHint,
				"field '_tv_checkoutHint'", TextView.class);
		target._tv_checkoutTheMoney = Utils.findRequiredViewAsType(source, R.id._tv_checkoutTheMoney,
				"field '_tv_checkoutTheMoney'", TextView.class);
		// Plain View fields need no type check, so findRequiredView is used.
		target._l_extraInfo = Utils.findRequiredView(source, R.id._l_extraInfo,
				"field '_l_extraInfo'");
		target._item_checkInDate = Utils.findRequiredViewAsType(source, R.id._item_checkInDate,
				"field '_item_checkInDate'", LinearItem.class);
		target._item_initPower = Utils.findRequiredViewAsType(source, R.id._item_initPower,
				"field '_item_initPower'", LinearItem.class);
		target._item_checkoutPower = Utils.findRequiredViewAsType(source, R.id._item_checkoutPower,
				"field '_item_checkoutPower'", LinearItem.class);
		target._item_apportionPower = Utils.findRequiredViewAsType(source, R.id._item_apportionPower,
				"field '_item_apportionPower'", LinearItem.class);
		target._item_totalUsedPower = Utils.findRequiredViewAsType(source, R.id._item_totalUsedPower,
				"field '_item_totalUsedPower'", LinearItem.class);
		target._item_allRechargeAmount = Utils.findRequiredViewAsType(source, R.id._item_allRechargeAmount,
				"field '_item_allRechargeAmount'", LinearItem.class);
		target._tv_chargeDetail = Utils.findRequiredViewAsType(source, R.id._tv_chargeDetail,
				"field '_tv_chargeDetail'", TextView.class);
		target._item_totalCost = Utils.findRequiredViewAsType(source, R.id._item_totalCost,
				"field '_item_totalCost'", LinearItem.class);
		// The type row is both a field and a click target. It is found once as a View, then
		// castView checks and casts it to LinearItem.
		View view = Utils.findRequiredView(source, R.id._item_checkoutType,
				"field '_item_checkoutType' and method '_item_checkoutType'");
		target._item_checkoutType = Utils.castView(view, R.id._item_checkoutType,
				"field '_item_checkoutType'", LinearItem.class);
		typeView = view;
		// DebouncingOnClickListener drops repeat clicks that arrive before the main thread has
		// moved on. A fast double tap therefore opens one picker, not two.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick (View pW)
			{
				target._item_checkoutType();
			}
		});
		target._et_checkoutTip = Utils.findRequiredViewAsType(source, R.id._et_checkoutTip,
				"field '_et_checkoutTip'", EditText.class);
		target._l_checkoutBalance = Utils.findRequiredView(source, R.id._l_checkoutBalance,
				"field '_l_checkoutBalance'");
		target._et_checkoutBalance = Utils.findRequiredViewAsType(source, R.id._et_checkoutBalance,
				"field '_et_checkoutBalance'", EditText.class);
		// Only the button's click is bound, since the activity declares no field for it.
		view = Utils.findRequiredView(source, R.id._bt_checkOut,
				"method '_bt_checkOut'");
		checkOutView = view;
		// As with the type row, debouncing keeps a double tap from stacking two confirm dialogs.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick (View pW)
			{
				target._bt_checkOut();
			}
		});
	}

	@Override
	public void unbind ()
	{
		ACheckOut target = this.target;
		// Same guard as the AAddDevice binding: a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target._tv_checkoutHint = null;
		target._tv_checkoutTheMoney = null;
		target._l_extraInfo = null;
		target._item_checkInDate = null;
		target._item_initPower = null;
		target._item_checkoutPower = null;
		target._item_apportionPower = null;
		target._item_totalUsedPower = null;
		target._item_allRechargeAmount = null;
		target._tv_chargeDetail = null;
		target._item_totalCost = null;
		target._item_checkoutType = null;
		target._et_checkoutTip = null;
		target._l_checkoutBalance = null;
		target._et_checkoutBalance = null;

		// Detaching the listeners keeps a view that outlives the binding from calling into the
		// activity after unbind.
		typeView.setOnClickListener(null);
		typeView = null;

		checkOutView.setOnClickListener(null);
		checkOutView = null;
	}
}
