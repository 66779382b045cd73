/*
 * Wires ATTLSetting's view fields and handlers to a layout root. Each field is assigned from d_2
 * calls on source with its resource id. Clickable views get a listener whose a method passes the
 * view to target.onClick, which branches on its id. The unlock-notification switch instead passes
 * checked changes to target._st_lockUnlockNoti. unbind nulls the same fields, and it may be called
 * only once.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.d_2;

import com.cyrato.ammeter.R;

import rose.android.jlib.widget.LinearItem;

public class ATTLSetting_ViewBinding implements Unbinder {
	/**
	 * Kept so unbind can reach the bound fields and detect a second call.
	 */
	private ATTLSetting target;

	public ATTLSetting_ViewBinding(ATTLSetting target, View source) {
		this.target = target;
		target._item_lockNo = d_2.b(source, R.id._item_lockNo, "field '_item_lockNo'", LinearItem.class);
		target._item_lockMac = d_2.b(source, R.id._item_lockMac, "field '_item_lockMac'", LinearItem.class);
		// For each clickable row, the view that gets the listener is the same one stored in the
		// field, so onClick receives it with the id that its switch expects.
		View view = d_2.a(source, R.id._item_lockBattery, "field '_item_lockBattery' and method 'onClick'");
		target._item_lockBattery = d_2.a(view, R.id._item_lockBattery, "field '_item_lockBattery'", LinearItem.class);
		view.setOnClickListener(new b() {
			public void a(View v) {
				target.onClick(v);
			}
		});
		target._item_lockValidityPeriod = d_2.b(source, R.id._item_lockValidityPeriod, "field '_item_lockValidityPeriod'", LinearItem.class);
		view = d_2.a(source, R.id._item_lockGateway, "field '_item_lockGateway' and method 'onClick'");
		target._item_lockGateway = d_2.a(view, R.id._item_lockGateway, "field '_item_lockGateway'", LinearItem.class);
		view.setOnClickListener(new b() {
			public void a(View v) {
				target.onClick(v);
			}
		});
		view = d_2.a(source, R.id._item_lockName, "field '_item_lockName' and method 'onClick'");
		target._item_lockName = d_2.a(view, R.id._item_lockName, "field '_item_lockName'", LinearItem.class);
		view.setOnClickListener(new b() {
			public void a(View v) {
				target.onClick(v);
			}
		});
		// Rows such as _item_lockGroup get a field but no listener.
		target._item_lockGroup = d_2.b(source, R.id._item_lockGroup, "field '_item_lockGroup'", LinearItem.class);
		view = d_2.a(source, R.id._item_lockAdminPass, "field '_item_lockAdminPass' and method 'onClick'");
		target._item_lockAdminPass = d_2.a(view, R.id._item_lockAdminPass, "field '_item_lockAdminPass'", LinearItem.class);
		view.setOnClickListener(new b() {
			public void a(View v) {
				target.onClick(v);
			}
		});
		view = d_2.a(source, R.id._item_lockTime, "field '_item_lockTime' and method 'onClick'");
		target._item_lockTime = d_2.a(view, R.id._item_lockTime, "field '_item_lockTime'", LinearItem.class);
		view.setOnClickListener(new b() {
			public void a(View v) {
				target.onClick(v);
			}
		});
		target._item_lockDiagnosis = d_2.b(source, R.id._item_lockDiagnosis, "field '_item_lockDiagnosis'", LinearItem.class);
		target._item_lockUpdate = d_2.b(source, R.id._item_lockUpdate, "field '_item_lockUpdate'", LinearItem.class);
		target._l_gatewayUnlock = d_2.a(source, R.id._l_gatewayUnlock, "field '_l_gatewayUnlock'");
		// The gateway and freeze switches use click listeners, so the setChecked calls ATTLSetting
		// makes to restore their state send no new command.
		view = d_2.a(source, R.id._st_gatewayUnlock, "field '_st_gatewayUnlock' and method 'onClick'");
		target._st_gatewayUnlock = d_2.a(view, R.id._st_gatewayUnlock, "field '_st_gatewayUnlock'", Switch.class);
		view.setOnClickListener(new b() {
			public void a(View v) {
				target.onClick(v);
			}
		});
		// This switch uses a checked-change listener instead, so user toggles and the setChecked
		// call in showLockInfo both reach _st_lockUnlockNoti.
		view = d_2.a(source, R.id._st_lockUnlockNoti, "field '_st_lockUnlockNoti' and method '_st_lockUnlockNoti'");
		target._st_lockUnlockNoti = d_2.a(view, R.id._st_lockUnlockNoti, "field '_st_lockUnlockNoti'", Switch.class);
		((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				target._st_lockUnlockNoti(isChecked);
			}
		});
		view = d_2.a(source, R.id._st_lockFreeze, "field '_st_lockFreeze' and method 'onClick'");
		target._st_lockFreeze = d_2.a(view, R.id._st_lockFreeze, "field '_st_lockFreeze'", Switch.class);
		view.setOnClickListener(new b() {
			public void a(View v) {
				target.onClick(v);
			}
		});
		view = d_2.a(source, R.id._item_associatedMeter, "field '_item_associatedMeter' and method 'onClick'");
		target._item_associatedMeter = d_2.a(view, R.id._item_associatedMeter, "field '_item_associatedMeter'", LinearItem.class);
		view.setOnClickListener(new b() {
			public void a(View v) {
				target.onClick(v);
			}
		});
		// These three views get handlers but no field in ATTLSetting.
		d_2.a(source, R.id._tv_delete, "method 'onClick'").setOnClickListener(new b() {
			public void a(View v) {
				target.onClick(v);
			}
		});
		d_2.a(source, R.id._tv_gatewayUnlock, "method 'onClick'").setOnClickListener(new b() {
			public void a(View v) {
				target.onClick(v);
			}
		});
		d_2.a(source, R.id._item_lockUnfreeze, "method 'onClick'").setOnClickListener(new b() {
			public void a(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		ATTLSetting target = this.target;
		// A second call throws, because the first call cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		// Only the field references are nulled here; the listeners set in the constructor stay on
		// their views.
		target._item_lockNo = null;
		target._item_lockMac = null;
		target._item_lockBattery = null;
		target._item_lockValidityPeriod = null;
		target._item_lockGateway = null;
		target._item_lockName = null;
		target._item_lockGroup = null;
		target._item_lockAdminPass = null;
		target._item_lockTime = null;
		target._item_lockDiagnosis = null;
		target._item_lockUpdate = null;
		target._l_gatewayUnlock = null;
		target._st_gatewayUnlock = null;
		target._st_lockUnlockNoti = null;
		target._st_lockFreeze = null;
		target._item_associatedMeter = null;
	}
}
