/*
 * Singleton helper that reformats a server date string for display as "yy-MM-dd HH:mm:ss". A value
 * that cannot be reformatted comes back as is.
 */
package com.fenletix.lib3rdparty.scienercomp.model;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Tools {

    private Tools() {
    }

    public static final Tools INSTANCE = new Tools();

    // "yy-MM-dd HH:mm:ss"
    public String getLastTime(String baseDate) {
        // Both null and empty give the placeholder "----".
        if (TextUtils.isEmpty(baseDate)) {
            return "----";
        }
        // Quotes are stripped, and upper-casing lets a lowercase 't' or 'z' match the checks
        // below.
        String dateStr = baseDate.replaceAll("\"", "").toUpperCase();
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.getDefault());
            SimpleDateFormat format;
            if (dateStr.contains("T")) {
                format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                // A trailing "+hh:mm" or "-hh:mm" offset such as "+08:00" becomes the GMT+08:00
                // parse zone, and a trailing "Z" GMT. parse(String) ignores the trailing text.
                if (dateStr.length() > 6 && (dateStr.contains("+") || dateStr.charAt(dateStr.length() - 6) == '-')) {
                    String extraTz = dateStr.substring(dateStr.length() - 6);
                    format.setTimeZone(TimeZone.getTimeZone("GMT" + extraTz));
                } else if (dateStr.endsWith("Z")) {
                    format.setTimeZone(TimeZone.getTimeZone("GMT"));
                }
            } else {
                // Without a "T" the value is read as space-separated and in the device's default
                // zone.
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            }
            // A parse failure throws, is printed, and falls through to return the cleaned string
            // unchanged.
            Date parse = format.parse(dateStr);
            // The output formatter uses the default zone, so an offset-bearing input is shown in
            // device local time.
            return null == parse ? dateStr : formatter.format(parse);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dateStr;
    }
}
