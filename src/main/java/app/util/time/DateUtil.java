/*
 * Formats, shifts and compares date strings with SimpleDateFormat in the default time zone unless
 * an offset is given. Each call builds its own formatter, so no formatter is shared between
 * threads. Parse failures are printed and replaced by a fallback: the input string when formatting
 * or shifting, and 0 for differences.
 */
package app.util.time;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期时间工具类
 *
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {


    /**
     * Pattern gives year through seconds with an underscore between the date and time parts, in
     * the default time zone.
     */
    public static String currentTimestamp() {
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return sdf.format(d);
    }

    /***********
     * 日期加量一天
     */
    public static String addOneDay(String date, String format) {
        Calendar cal = Calendar.getInstance();

        try {
            Date d = new SimpleDateFormat(format).parse(date);

            if (d == null) {
                return date;
            }
            cal.setTime(d);
            // Adding to DAY_OF_MONTH rolls over into the next month and year.
            cal.add(Calendar.DAY_OF_MONTH, 1);
            return new SimpleDateFormat(format).format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Unparsable input is returned unchanged.
        return date;
    }


    /**
     * 日期格式化
     * <p/>
     * <br> 将 "yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-ddTHH:mm:ss" 转为 format 指定的格式
     *
     * @param date   日期字符串
     * @param format 格式化模式
     * @return 格式化后的日期；空字符串返回 "----"；解析失败则返回去掉引号并转为大写的字符串
     */

    public static String normalizeDate(String date, String format) {
        if (TextUtils.isEmpty(date)) {
            return "----";
        }
        // Quotes are removed and the text uppercased so that a lowercase 't' or 'z' still matches
        // the checks below.
        date = date.replaceAll("\"", "");
        date = date.toUpperCase();
        SimpleDateFormat srcSdf = null;
        SimpleDateFormat targetSdf = new SimpleDateFormat(format);
        try {
            if (date.contains("T")) {
                srcSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                // An offset such as "+08:00" or "-05:00" forms the last six characters and is
                // appended to "GMT" to build the parsing zone; the pattern has no zone field, so
                // the parse ignores that trailing text.
                if (date.length() > 6 && (date.contains("+") || date.charAt(date.length() - 6) == '-')) {
                    srcSdf.setTimeZone(TimeZone.getTimeZone("GMT" + date.substring(date.length() - 6)));
                } else if (date.endsWith("Z")) {
                    // A trailing 'Z' means UTC; without a suffix the default zone applies.
                    srcSdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                }
            } else {
                srcSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }

            Date d = srcSdf.parse(date);

            if (d == null) {
                return date;
            }

            // Output uses the default zone, so "T10:00:00Z" on a device at UTC+8 is formatted as
            // 18:00.
            return targetSdf.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 失败的话原样返回
        return date;

    }

    /**
     * 返回给定日期和当前时间相差的时间（秒）
     */
    public static long secondsSince(String srcDate) {
        // Positive when the given date is in the past.
        return secondsBetween(new Date(), srcDate);
    }

    /**
     * 返回给定日期withDate相对日期srcDate相差的时间（秒）
     */
    public static long secondsBetween(Date withDate, String srcDate) {
        // Parsed in the default zone with no offset handling, so a space-separated string fails
        // and yields 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date d = sdf.parse(srcDate);
            if (d == null) {
                return 0;
            }
            // Integer division truncates toward zero, so a difference of 1999 ms gives 1.
            return (withDate.getTime() - d.getTime()) / 1000;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;

    }


}
