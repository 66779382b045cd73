/*
 * Builds a picker dialog around one Calendar that is shared by the wheels, the sync listener and
 * the confirm handler. show first settles the start value, zeroes the fields the mode leaves out,
 * and then adds one NumberPicker for each mode bit, in FIELDS order. Changing the year or month
 * re-reads the wheels and clamps the day wheel to the new month length. Confirm reads every wheel
 * back into the Calendar, fills the anchor and calls the callback. Static helpers format the
 * current time, re-format date texts and split minutes of the day.
 */
package rose.android.jlib.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rose.android.jlib.R;

/**
 * Date/time picker dialog with one wheel per field. The mode is a set of field bits (year 64,
 * month 32, day 16, hour 8, minute 4, second 2); fields left out are 0 in the picked Date (month
 * January and day 1 for the date fields). The start value is defDate (parsed with decoFormat),
 * else the anchor's text, else now; defValues gives a start time as minutes of the day. With
 * fillAfterSelect (on by default) the anchor shows the picked date in decoFormat and keeps it as
 * its tag.
 */
public class DDateTimeSelect {

    public static final int FIELD_YEAR = 64;
    public static final int FIELD_MONTH = 32;
    public static final int FIELD_DAY = 16;
    public static final int FIELD_HOUR = 8;
    public static final int FIELD_MINUTE = 4;
    public static final int FIELD_SECOND = 2;

    /**
     * All six bits together make 126; each MODE_ constant below is this value with some bits
     * removed, for example MODE_EXCLUDE_SECOND is 124.
     */
    public static final int MODE_FULL = FIELD_YEAR | FIELD_MONTH | FIELD_DAY | FIELD_HOUR | FIELD_MINUTE | FIELD_SECOND;
    public static final int MODE_EXCLUDE_SECOND = MODE_FULL & ~FIELD_SECOND;
    public static final int MODE_EXCLUDE_MINUTE_SECOND = MODE_EXCLUDE_SECOND & ~FIELD_MINUTE;
    public static final int MODE_YEAR_MONTH_DAY = FIELD_YEAR | FIELD_MONTH | FIELD_DAY;
    public static final int MODE_HOUR_MINUTE = FIELD_HOUR | FIELD_MINUTE;

    /** Calendar field, bit and value range of each wheel, in display order. */
    private static final int[][] FIELDS = {
            {Calendar.YEAR, FIELD_YEAR, 0, 0},
            {Calendar.MONTH, FIELD_MONTH, 1, 12},
            {Calendar.DAY_OF_MONTH, FIELD_DAY, 1, 31},
            {Calendar.HOUR_OF_DAY, FIELD_HOUR, 0, 23},
            {Calendar.MINUTE, FIELD_MINUTE, 0, 59},
            {Calendar.SECOND, FIELD_SECOND, 0, 59},
    };

    public interface Callback {
        void onSelected(Date date);
    }

    private final Context ctx;
    private int mode = MODE_FULL;
    private String decoFormat;
    private String defDate;
    /**
     * A value of -1 means no start time was given, because show applies it only when it is 0 or
     * more.
     */
    private int defMinutes = -1;
    private TextView anchor;
    private boolean fillAfterSelect = true;
    private int yearFrom, yearTo;
    private Callback callback;

    private DDateTimeSelect(Context ctx) {
        this.ctx = ctx;
        // The default year range runs from 20 years before the current year to 20 years after it.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        yearFrom = year - 20;
        yearTo = year + 20;
    }

    public static DDateTimeSelect obtain(Context ctx) {
        return new DDateTimeSelect(ctx);
    }

    public DDateTimeSelect mode(int mode) {
        this.mode = mode;
        return this;
    }

    /** Pattern (SimpleDateFormat) for the anchor text and for parsing defDate. */
    public DDateTimeSelect decoFormat(String format) {
        this.decoFormat = format;
        return this;
    }

    public DDateTimeSelect defDate(String date) {
        this.defDate = date;
        return this;
    }

    /** Start time as minutes of the day (hour * 60 + minute). */
    public DDateTimeSelect defValues(int minutesOfDay) {
        this.defMinutes = minutesOfDay;
        return this;
    }

    public DDateTimeSelect anchor(TextView anchor) {
        this.anchor = anchor;
        return this;
    }

    public DDateTimeSelect fillAfterSelect(boolean fill) {
        this.fillAfterSelect = fill;
        return this;
    }

    /** Years from this year - range to this year + range. */
    public DDateTimeSelect yearRange(int range) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return yearRange(year - range, year + range);
    }

    public DDateTimeSelect yearRange(int from, int to) {
        // The bounds can come in either order: yearRange(2030, 2010) gives 2010 to 2030.
        yearFrom = Math.min(from, to);
        yearTo = Math.max(from, to);
        return this;
    }

    public DDateTimeSelect callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public AlertDialog show() {
        // With no decoFormat, the pattern follows the mode, so MODE_HOUR_MINUTE uses "HH:mm". The
        // same pattern parses the start value and formats the result.
        final String pattern = TextUtils.isEmpty(decoFormat) ? defaultPattern(mode) : decoFormat;
        final Calendar cal = Calendar.getInstance();
        Date start = parse(defDate, pattern);
        // The anchor's text is used only when defDate is missing or fails to parse.
        if (start == null && anchor != null && anchor.getText() != null) start = parse(anchor.getText().toString(), pattern);
        if (start != null) cal.setTime(start);
        if (defMinutes >= 0) {
            // The hour wraps at 24: 615 gives 10:15, and 1500 gives hour 25 % 24 = 1, minute 0.
            cal.set(Calendar.HOUR_OF_DAY, defMinutes / 60 % 24);
            cal.set(Calendar.MINUTE, defMinutes % 60);
        }
        // This runs after the start value is settled, so hidden fields are zeroed whether they
        // came from defDate, the anchor or now.
        clearUnused(cal);

        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        final List<NumberPicker> pickers = new ArrayList<>();
        final List<int[]> used = new ArrayList<>();
        for (int[] f : FIELDS) {
            if ((mode & f[1]) == 0) continue;
            NumberPicker np = new NumberPicker(ctx);
            np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Calendar.MONTH counts from 0, while the wheel shows 1 to 12.
            int value = cal.get(f[0]) + (f[0] == Calendar.MONTH ? 1 : 0);
            if (f[0] == Calendar.YEAR) {
                // The year wheel is widened to include a start year outside yearFrom..yearTo, so
                // setValue is not clamped.
                np.setMinValue(Math.min(yearFrom, value));
                np.setMaxValue(Math.max(yearTo, value));
                np.setWrapSelectorWheel(false);
            } else {
                np.setMinValue(f[2]);
                // The day wheel starts at the real length of the start month, for example 28 for
                // February 2023.
                np.setMaxValue(f[0] == Calendar.DAY_OF_MONTH ? cal.getActualMaximum(Calendar.DAY_OF_MONTH) : f[3]);
            }
            // Every field except the year is padded to two digits, so 5 shows as "05".
            np.setFormatter(v -> f[0] == Calendar.YEAR ? String.valueOf(v) : String.format(Locale.US, "%02d", v));
            np.setValue(value);
            // A width of 0 with weight 1 gives each wheel an equal share of the row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            row.addView(np, lp);
            pickers.add(np);
            used.add(f);
        }
        // The day wheel follows the days of the picked month.
        NumberPicker.OnValueChangeListener sync = (p, o, n) -> {
            // Reading every wheel brings the shared Calendar up to date before the month length is
            // measured.
            read(cal, pickers, used);
            for (int i = 0; i < used.size(); i++) {
                if (used.get(i)[0] != Calendar.DAY_OF_MONTH) continue;
                NumberPicker dayPicker = pickers.get(i);
                int max = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                dayPicker.setMaxValue(max);
                // Example: 31 January, then the month changes to February 2023. read clamps the
                // Calendar day to 28, the wheel's maximum becomes 28, and a value of 31 is set to
                // 28.
                if (dayPicker.getValue() > max) dayPicker.setValue(max);
            }
        };
        for (int i = 0; i < used.size(); i++) {
            int field = used.get(i)[0];
            // Only the year and month wheels can change the length of a month, so only they get
            // the listener.
            if (field == Calendar.YEAR || field == Calendar.MONTH) pickers.get(i).setOnValueChangedListener(sync);
        }

        AlertDialog dlg = new AlertDialog.Builder(ctx)
                .setView(row)
                .setNegativeButton(R.string.HX_cancel, null)
                .setPositiveButton(R.string.HX_confirm, (d, w) -> {
                    // The wheels are read again here, because the hour, minute and second wheels
                    // have no listener that updates the Calendar.
                    read(cal, pickers, used);
                    Date date = cal.getTime();
                    if (fillAfterSelect && anchor != null) {
                        anchor.setText(format(date, pattern));
                        // The tag keeps the Date itself, so no caller has to parse the shown text
                        // back.
                        anchor.setTag(date);
                    }
                    if (callback != null) callback.onSelected(date);
                })
                .create();
        Window win = dlg.getWindow();
        // The dialog window sits at the bottom of the screen.
        if (win != null) win.setGravity(Gravity.BOTTOM);
        dlg.show();
        return dlg;
    }

    private void clearUnused(Calendar cal) {
        // Month first: a day-only wheel then offers 31 days.
        if ((mode & FIELD_MONTH) == 0) cal.set(Calendar.MONTH, Calendar.JANUARY);
        if ((mode & FIELD_DAY) == 0) cal.set(Calendar.DAY_OF_MONTH, 1);
        if ((mode & FIELD_HOUR) == 0) cal.set(Calendar.HOUR_OF_DAY, 0);
        if ((mode & FIELD_MINUTE) == 0) cal.set(Calendar.MINUTE, 0);
        if ((mode & FIELD_SECOND) == 0) cal.set(Calendar.SECOND, 0);
        // Milliseconds are zeroed in every mode, because no wheel sets them.
        cal.set(Calendar.MILLISECOND, 0);
    }

    /**
     * pickers and used are parallel lists: entry i of used holds the Calendar field of picker i.
     * The day is applied last, clamped to the length of the month it lands in: day 31 with April
     * gives 30.
     */
    private static void read(Calendar cal, List<NumberPicker> pickers, List<int[]> used) {
        // Day 1 while year and month change, so a short month does not roll the date over.
        int day = cal.get(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < used.size(); i++) {
            int field = used.get(i)[0];
            int v = pickers.get(i).getValue();
            if (field == Calendar.DAY_OF_MONTH) day = v;
            else cal.set(field, field == Calendar.MONTH ? v - 1 : v);
        }
        cal.set(Calendar.DAY_OF_MONTH, Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /**
     * MODE_FULL gives "yyyy-MM-dd HH:mm:ss", MODE_YEAR_MONTH_DAY gives "yyyy-MM-dd", and a mode
     * with no bits gives an empty pattern, which parse turns down.
     */
    private static String defaultPattern(int mode) {
        StringBuilder date = new StringBuilder(), time = new StringBuilder();
        if ((mode & FIELD_YEAR) != 0) date.append("yyyy");
        if ((mode & FIELD_MONTH) != 0) date.append(date.length() > 0 ? "-" : "").append("MM");
        if ((mode & FIELD_DAY) != 0) date.append(date.length() > 0 ? "-" : "").append("dd");
        if ((mode & FIELD_HOUR) != 0) time.append("HH");
        if ((mode & FIELD_MINUTE) != 0) time.append(time.length() > 0 ? ":" : "").append("mm");
        if ((mode & FIELD_SECOND) != 0) time.append(time.length() > 0 ? ":" : "").append("ss");
        return date.length() > 0 && time.length() > 0 ? date + " " + time : date.toString() + time;
    }

    /**
     * Returns null for empty input, for an invalid pattern, or for text that does not match.
     * Strict parsing rejects a date such as "2023-02-30" instead of rolling it to March.
     */
    private static Date parse(String text, String pattern) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(pattern)) return null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            sdf.setLenient(false);
            return sdf.parse(text.trim());
        } catch (ParseException | IllegalArgumentException e) {
            return null;
        }
    }

    private static String format(Date date, String pattern) {
        // A new formatter is built on each call, using the default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Now in the given pattern. */
    public static String current(String pattern) {
        return format(new Date(), pattern);
    }

    /**
     * Re-formats a date text (yyyy-MM-dd[ HH:mm[:ss]] or epoch milliseconds) to the pattern. Text
     * that cannot be read is returned as is.
     */
    public static String format(String date, String pattern) {
        if (TextUtils.isEmpty(date)) return date;
        // Normalising 'T' and '/' lets "2023/05/01T10:20" read as "2023-05-01 10:20".
        String s = date.trim().replace('T', ' ').replace('/', '-');
        // The patterns are tried longest first, because parse also accepts a text that only starts
        // with a match. "yyyy-MM-dd" first would take "2023-05-01 10:20" and drop its time.
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH", "yyyy-MM-dd"}) {
            try {
                Date d = new SimpleDateFormat(p, Locale.US).parse(s);
                if (d != null) return format(d, pattern);
            } catch (ParseException ignored) {
            }
        }
        // Only when none of the date patterns match is a run of at least 10 digits taken as epoch
        // milliseconds.
        if (s.matches("\\d{10,}")) return format(new Date(Long.parseLong(s)), pattern);
        return date;
    }

    /** The Calendar field (e.g. Calendar.HOUR_OF_DAY) of a date. */
    public static int getCalendarField(Date date, int field) {
        // The field is read in the default time zone.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(field);
    }

    /** Minutes of the day to {hour, minute}. */
    public static int[] minutes2hm(int minutes) {
        // The hour does not wrap: 615 gives {10, 15}, and 1500 gives {25, 0}.
        return new int[]{minutes / 60, minutes % 60};
    }
}
