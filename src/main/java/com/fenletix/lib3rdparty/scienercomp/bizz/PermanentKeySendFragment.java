/*
 * Sends a permanent key by setting both startTime and endTime to 0 before the base class's sendKey
 * runs.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.os.Bundle;
import android.view.View;

import app.format.LayoutIds;

public class PermanentKeySendFragment extends BaseKeySendFragment
{

	public PermanentKeySendFragment()
	{

	}

	public static PermanentKeySendFragment newInstance(int contactRequestCode)
	{
		PermanentKeySendFragment fragment = new PermanentKeySendFragment();
		fragment.contactRequestCode = contactRequestCode;
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		startTime = 0;
		endTime = 0;
	}

	@Override
	public int sGetLayout()
	{
		return LayoutIds.f_ttl_kensend_permanent;
	}
}
