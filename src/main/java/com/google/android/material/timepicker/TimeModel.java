/*
 * Parcelable time value holding hour, minute, minute increment and format, plus a period derived
 * from the hour. Equality and hashing use the four stored fields. The parcel is written in the
 * order hour, minute, increment, format, and the parcel constructor passes the four reads back to
 * the main constructor in that same order. The static helpers turn numeric text into
 * locale-formatted strings.
 */
package com.google.android.material.timepicker;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

class TimeModel implements Parcelable {
    public static final Parcelable.Creator<TimeModel> CREATOR = new Parcelable.Creator<TimeModel>() {
        @Override
        public TimeModel createFromParcel(Parcel in) {
            return new TimeModel(in);
        }

        @Override
        public TimeModel[] newArray(int size) {
            return new TimeModel[size];
        }
    };
    final int format;
    private final a_2 minutes;
    private final a_2 hours;
    int hour;
    int increment;
    int minute;
    int period;

    public TimeModel() {
        this(0);
    }

    public static String formatText(Resources res, CharSequence input, String format) {
        // Parses the input as an integer, so non-numeric text throws NumberFormatException.
        // Formatting uses the resources' configuration locale.
        return String.format(res.getConfiguration().locale, format, new Object[] { Integer.valueOf(Integer.parseInt(String.valueOf(input))) });
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TimeModel)) {
            return false;
        }
        TimeModel other = (TimeModel)o;
        // period is left out because it is derived from hour.
        return this.hour == other.hour && this.minute == other.minute && this.format == other.format && this.increment == other.increment;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { this.format, this.hour, this.minute, this.increment });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the order in which the parcel constructor reads the values back.
        dest.writeInt(this.hour);
        dest.writeInt(this.minute);
        dest.writeInt(this.increment);
        dest.writeInt(this.format);
    }

    public TimeModel(int format) {
        // Defaults to hour 0, minute 0 and increment 10.
        this(0, 0, 10, format);
    }

    public TimeModel(int hour, int minute, int increment, int format) {
        this.hour = hour;
        this.minute = minute;
        this.increment = increment;
        this.format = format;
        this.period = TimeModel.computePeriod(hour);
        this.minutes = new a_2(59);
        // Built with 24 when format is 1 and with 12 for any other value.
        this.hours = new a_2(format == 1 ? 24 : 12);
    }

    protected TimeModel(Parcel in) {
        // Java evaluates arguments left to right, so the four reads line up with hour, minute,
        // increment and format.
        this(in.readInt(), in.readInt(), in.readInt(), in.readInt());
    }

    public static String formatTwoDigits(Resources res, CharSequence input) {
        // For example, input "7" becomes "07".
        return TimeModel.formatText(res, input, "%02d");
    }

    private static int computePeriod(int hour) {
        // For example, hour 12 or 23 gives 1, and hour 0 or 11 gives 0.
        return hour >= 12 ? 1 : 0;
    }
}
