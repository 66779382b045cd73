/*
 * Sends a key valid between two times the user picks. The start defaults to now and the end to one
 * hour later. Both are shown with the minutes written as 00: opening at 14:25 shows 14:00 and
 * 15:00. Each picker updates its time and rechecks the send button.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import app.format.LayoutIds;
import app.format.ResourceIds;
import app.lock.TimeUtil;

import java.util.Calendar;

import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DDateTimeSelect;

public class TimedKeySendFragment extends BaseKeySendFragment
{
	private LinearItem	startTimeItem;
	private LinearItem	endTimeItem;

	public TimedKeySendFragment()
	{

	}

	public static TimedKeySendFragment newInstance(int contactRequestCode)
	{
		TimedKeySendFragment fragment = new TimedKeySendFragment();
		fragment.contactRequestCode = contactRequestCode;
		return fragment;
	}

	@Override
	public void sendKey()
	{
		// Both times go through TimeUtil.normalize before the base request is made.
		startTime = TimeUtil.normalize(startTime);
		endTime = TimeUtil.normalize(endTime);
		super.sendKey();
	}

	@Override
	protected boolean updateSendButton()
	{
		boolean enable = super.updateSendButton();
		if (enable)
		{
			// On top of the base check, both times must be non-zero.
			enable = endTime != 0 && startTime != 0;
			sendButton.setEnabled(enable);
		}
		return enable;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		startTimeItem = (LinearItem) view.findViewById(ResourceIds._item_startTime);
		endTimeItem = (LinearItem) view.findViewById(ResourceIds._item_endTime);

		startTime = System.currentTimeMillis();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.HOUR, 1);
		endTime = c.getTimeInMillis();

		startTimeItem.text(DateFormat.format("yyyy-MM-dd HH:00", startTime).toString());
		endTimeItem.text(DateFormat.format("yyyy-MM-dd HH:00", endTime).toString());
		startTimeItem.setOnClickListener(v -> DDateTimeSelect.obtain(keySendActivity).anchor(startTimeItem._tv_right()).mode(120).decoFormat("yyyy-MM-dd HH:00").callback(d -> {
			startTime = d.getTime();
			updateSendButton();
		}).show());
		endTimeItem.setOnClickListener(v -> DDateTimeSelect.obtain(keySendActivity).anchor(endTimeItem._tv_right()).mode(120).decoFormat("yyyy-MM-dd HH:00").callback(d -> {
			endTime = d.getTime();
			updateSendButton();
		}).show());
	}

	@Override
	public int sGetLayout()
	{
		return LayoutIds.f_ttl_kensend_timed;
	}
}
