/*
 * Sends a one-time key: both times start at 1, and at send time startTime becomes the normalized
 * current time while endTime stays 1.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.os.Bundle;
import android.view.View;

import app.format.LayoutIds;
import app.lock.TimeUtil;

public class OneTimeKeySendFragment extends BaseKeySendFragment
{

	public OneTimeKeySendFragment()
	{

	}

	public static OneTimeKeySendFragment newInstance(int contactRequestCode)
	{
		OneTimeKeySendFragment fragment = new OneTimeKeySendFragment();
		fragment.contactRequestCode = contactRequestCode;
		return fragment;
	}

	@Override
	public void sendKey()
	{
		// The start time is taken when the key is sent, not when the view opens.
		startTime = TimeUtil.normalize(System.currentTimeMillis());
		super.sendKey();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		startTime = 1;
		endTime = 1;
	}

	@Override
	public int sGetLayout()
	{
		return LayoutIds.f_ttl_kensend_onetime;
	}
}
