/*
 * Hosts the FRechargeRecord fragment for the device UUID passed in the "devid" extra.
 */
package com.cyrato.ammeter.ui.activity.device;

import android.os.Bundle;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.fragment.FRechargeRecord;

import app.ui.TopBarActivity;

/**
 * 充值记录
 */
public class ARechargeRecord extends TopBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_recharge_record);

		String deviceUuid = getIntent().getStringExtra("devid");
		// On recreation the fragment manager restores the fragment itself, so adding it again
		// would duplicate it.
		if (savedInstanceState == null) {
			FRechargeRecord fra = FRechargeRecord.newInstance(deviceUuid);

			getSupportFragmentManager().beginTransaction().add(R.id._fra_container, fra).commit();
		}
	}
}
