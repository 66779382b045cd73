/*
 * Keeps a start/end date pair shown in two text views of a host activity. The constructor binds
 * the views and fills them: today becomes the end, and today shifted by a month offset becomes the
 * start, each with the formatted text and a Date tag. Tapping either date view opens a date picker
 * in the configured mode and format. Tapping the query view calls query(). Callers read the range
 * back either as the shown texts or as the tagged Date objects.
 */
package com.cyrato.ammeter.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.format.DateFormat;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrato.ammeter.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import rose.android.jlib.widget.dialog.DDateTimeSelect;

public class LhDateRangeSelect {

	@BindView(R.id._tv_dateStart)
	TextView _tv_dateStart;

	@BindView(R.id._tv_dateEnd)
	TextView _tv_dateEnd;

	private Activity activity;

	/**
	 * Used both to format the texts and to parse the end text in getEndDatePlusOne; texts written
	 * before a later setDateFormat call keep the old pattern.
	 */
	private String dateFormat = "yyyy-MM-dd";

	private int mode = DDateTimeSelect.MODE_YEAR_MONTH_DAY;

	public LhDateRangeSelect(Activity activity) {
		// The default range starts three months before today.
		this(activity, -3);
	}

	public LhDateRangeSelect(Activity activity, int minusMonth) {
		super();
		ButterKnife.bind(this, activity);
		this.activity = activity;
		// The activity's layout must already contain both date views, since setMonthRange writes
		// to them right after binding.
		setMonthRange(minusMonth);
	}

	public LhDateRangeSelect setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
		return this;
	}

	public String getEndText() {
		return _tv_dateEnd.getText().toString();
	}

	public Date getEndDate() {
		return (Date) _tv_dateEnd.getTag();
	}

	public String getEndDatePlusOne() {
		String sDateEnd = _tv_dateEnd.getText().toString();

		Calendar mCalendar = Calendar.getInstance();
		try {
			// Calendar.add rolls over month and year ends, so the last day of a month yields the
			// first day of the next.
			mCalendar.setTime(new SimpleDateFormat(dateFormat, Locale.getDefault()).parse(sDateEnd));
			mCalendar.add(Calendar.DATE, 1);
			return DateFormat.format(dateFormat, mCalendar.getTime()).toString();
		} catch (ParseException e) {
			e.printStackTrace();
			// When the text does not match the pattern, the end text is returned unchanged.
			return sDateEnd;
		}
	}

	public LhDateRangeSelect setMonthRange(int monthRange) {
		Calendar mCalendar = Calendar.getInstance();
		// One Calendar serves both ends, so start and end share the same time of day; the end is
		// stored before the calendar is shifted.
		String cDateEnd = DateFormat.format(dateFormat, mCalendar.getTime()).toString();
		_tv_dateEnd.setText(cDateEnd);
		_tv_dateEnd.setTag(mCalendar.getTime());

		// A negative value moves the start back, e.g. -3 from a day in May lands in February, with
		// Calendar clamping the day to that month's length.
		mCalendar.add(Calendar.MONTH, monthRange);
		String cDateSta = DateFormat.format(dateFormat, mCalendar.getTime()).toString();
		_tv_dateStart.setText(cDateSta);
		_tv_dateStart.setTag(mCalendar.getTime());
		return this;
	}

	public String getStartText() {
		return _tv_dateStart.getText().toString();
	}

	public Date getStartDate() {
		return (Date) _tv_dateStart.getTag();
	}

	public LhDateRangeSelect setMode(int mode) {
		this.mode = mode;
		return this;
	}

	@SuppressLint("DefaultLocale")
	@OnClick({ R.id._tv_dateStart, R.id._tv_dateEnd, R.id._tv_query })
	public void onClick(TextView tv) {
		switch (tv.getId()) {
		case R.id._tv_dateStart:
		case R.id._tv_dateEnd:
			// The picker opens on the tapped view's current text, and its callback stores the
			// chosen Date as that view's tag.
			DDateTimeSelect.obtain(activity).mode(mode).decoFormat(dateFormat).defDate(tv.getText().toString()).anchor(tv)
					.callback((date) -> setViewDate(tv, date)).show();
			break;
		case R.id._tv_query:
			query();
			break;
		default:
			break;
		}
	}

	private static void setViewDate(TextView tv, Date date) {
		tv.setTag(date);
	}

	public void query() {
		throw null;
	}
}
