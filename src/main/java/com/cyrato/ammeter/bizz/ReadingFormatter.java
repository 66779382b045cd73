/*
 * Static helpers that turn meter readings into display text and write labelled text into Android
 * TextViews. Current and voltage accept either a Device, whose expand object is cast to the power
 * DTO, or a raw Float, and return "--" for anything else. Time accepts several holders of a time
 * string and reformats it. The TextView setters hand a resource, prefix and value or color hint to
 * TextSpanKit.
 */
package com.cyrato.ammeter.bizz;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.widget.TextView;

import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.http.dto.LastTime;
import com.cyrato.ammeter.format.TextSpanKit;

import app.format.DateFormatter;

public class ReadingFormatter {
    @SuppressLint("DefaultLocale")
    static public String formatCurrent(Object data) {
        String ret = "--";

        if (data instanceof Device) {
            // The cast assumes the expand object is a power DTO; any other non-null type throws
            // ClassCastException.
            Expand4MeterPowerDto expd = (Expand4MeterPowerDto) ((Device) data).getExpand();
            if (expd != null) {
                // Rounds to two decimals, so 3.456 becomes "3.46A"; the default locale decides the
                // decimal separator.
                ret = String.format("%1$.2fA", expd.Current);
            }
        } else if (data instanceof Float) {
            ret = String.format("%1$.2fA", data);
        }
        return ret;
    }

    static public String formatTime(Object data) {
        String ret = "";
        if (data instanceof String) {
            ret = (String)data;
        } else if (data instanceof Device) {
            Expand4MeterPowerDto expd = (Expand4MeterPowerDto) ((Device) data).getExpand();
            if (expd != null && expd.LastTime != null) {
                ret = expd.LastTime.getTime();
            }
        } else if (data instanceof Expand4MeterPowerDto) {
            if (((Expand4MeterPowerDto) data).LastTime != null) {
                ret = ((Expand4MeterPowerDto) data).LastTime.getTime();
            }
        } else if (data instanceof LastTime) {
            ret = ((LastTime)data).getTime();
        }
        // A null or unmatched input leaves ret empty, and that empty string still goes to the
        // formatter.
        return DateFormatter.format(ret, "yy-MM-dd HH:mm:ss");
    }

    @SuppressLint("DefaultLocale")
    static public String formatVoltage(Object data) {
        String ret = "--";
        if (data instanceof Device) {
            Expand4MeterPowerDto expd = (Expand4MeterPowerDto) ((Device) data).getExpand();
            if (expd != null) {
                ret = String.format("%1$.2fV", expd.Voltage);
            }
        } else if (data instanceof Float) {
            ret = String.format("%1$.2fV", data);
        }
        return ret;
    }

    static public void setTextWithResource(TextView il, String tmp, int res, String cs) {
        setTextWithResourceAndColor(il, tmp, res, cs, "#555555");
    }

    static public void setTextWithResourceAndColor(TextView il, String tmp, int res, String cs, String colorHint) {
        Resources res_ = il.getResources();
        // The resource is a format string, and tmp is substituted as its argument before display.
        tmp = res_.getString(res, tmp);
        TextSpanKit.setPrefixedText(il, tmp, cs, colorHint);
    }

    static public void setTextWithResIdAndValue(TextView il, int res, String cs, Object value) {
        TextSpanKit.setPrefixedText(il, res, cs, value);
    }

    static public void setTextWithResId(TextView il, int res, String cs) {
        TextSpanKit.setPrefixedText(il, res, cs, "#555555");
    }
}
