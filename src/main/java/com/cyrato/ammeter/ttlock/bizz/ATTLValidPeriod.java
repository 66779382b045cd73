/*
 * Lets the user pick a start and an end time and returns both as Date extras to a caller that
 * started it with request code 4100. The caller checks isValidResult and then reads parseResult.
 * The format and dialog mode come from start, and without them the screen closes at once. The row
 * pickers replace validTime and invalidTime, and the action-bar button returns them.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.BaseActivity;

import java.util.Date;

import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DDateTimeSelect;

public class ATTLValidPeriod extends BaseActivity {

	LinearItem _item_validTime;
	LinearItem _item_invalidTime;

	private Date validTime;
	private Date invalidTime;

	private String timeFormat;
	private int dialogMode;

	/**
	 * Times go in as epoch milliseconds and come back as Date objects.
	 */
	public static void start(Activity activity, String timeFormat, int dialogMode, long validTime, long invalidTime) {
		Intent intent = new Intent(activity, ATTLValidPeriod.class);
		intent.putExtra("validTime", validTime);
		intent.putExtra("invalidTime", invalidTime);
		intent.putExtra("timeFormat", timeFormat);
		intent.putExtra("dialogMode", dialogMode);
		activity.startActivityForResult(intent, 4100);
	}

	/**
	 * True only for request code 4100 with RESULT_OK and both extras present.
	 */
	public static boolean isValidResult(int requestCode, int resultCode, Intent data) {
		return requestCode == 4100
				&& resultCode == RESULT_OK && data != null && data.hasExtra("validTime") && data.hasExtra("invalidTime");
	}

	/**
	 * Check isValidResult first; the array holds the start time and then the end time, each read
	 * back as the Date the done button stored.
	 */
	public static Date[] parseResult(Intent data) {
		return new Date[]{
				(Date) data.getSerializableExtra("validTime"),
				(Date) data.getSerializableExtra("invalidTime")
		};
	}

	/**
	 * The chosen time replaces invalidTime, which the done button returns.
	 */
	public void _item_invalidTime() {
		DDateTimeSelect.obtain(this).anchor(_item_invalidTime._tv_right()).mode(dialogMode).decoFormat(timeFormat).callback(time -> {
			invalidTime = time;
		}).show();
	}

	public void _item_validTime() {
		DDateTimeSelect.obtain(this).anchor(_item_validTime._tv_right()).mode(dialogMode).decoFormat(timeFormat).callback(time -> {
			validTime = time;
		}).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.a_ttl_validperiod);

		// The done button returns nothing unless both times are set.
		actionBarHelper.right(v -> {
			if (validTime == null || invalidTime == null)
				return;
			Intent intent = new Intent();
			intent.putExtra("validTime", validTime);
			intent.putExtra("invalidTime", invalidTime);
			setResult(RESULT_OK, intent);
			finish();
		});

		timeFormat = getIntent().getStringExtra("timeFormat");
		dialogMode = getIntent().getIntExtra("dialogMode", 0);
		// An empty format, or a dialog mode of 0, closes the screen before any time is read.
		if (TextUtils.isEmpty(this.timeFormat) || dialogMode == 0) {
			finish();
			return;
		}

		// A missing time extra defaults to 0, which gives the epoch start.
		validTime = new Date(getIntent().getLongExtra("validTime", 0L));
		invalidTime = new Date(getIntent().getLongExtra("invalidTime", 0L));

		_item_validTime.text(DateFormat.format(timeFormat, validTime).toString());
		_item_invalidTime.text(DateFormat.format(timeFormat, invalidTime).toString());
	}
}
