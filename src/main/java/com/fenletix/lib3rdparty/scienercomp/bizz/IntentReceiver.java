/*
 * Process-wide singleton that reads "uid", "subid" and "token" extras from an incoming intent. It
 * initializes ApiClient with them only when uid is non-empty, and records that result in hasUid on
 * every call.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.api.ApiClient;

public class IntentReceiver
{
	public static final IntentReceiver	instance	= new IntentReceiver();

	public boolean						hasUid		= false;

	private IntentReceiver()
	{
	}

	public void handleIntent(Context context, Intent intent)
	{
		String uid = intent.getStringExtra("uid");
		String userid = intent.getStringExtra("subid");
		String token = intent.getStringExtra("token");

		hasUid = !TextUtils.isEmpty(uid);
		if (hasUid)
			ApiClient.instance.init(context, userid, uid, token);
	}
}
