/*
 * Parses server date strings, either space-separated or with a 'T' plus an optional trailing
 * offset or 'Z'. It then re-renders them in another pattern or measures their age. The static
 * helpers share the private parse; formatDate on the singleton repeats the same detection inline
 * and, on success, writes a two-digit-year layout. Every call builds fresh SimpleDateFormat
 * objects, so no formatter state is shared between calls.
 */
package app.format;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatter {



    /**
     * Returns "----" for null or empty input, and the cleaned input string when parsing throws.
     */
    public String formatDate(String str){
        if(TextUtils.isEmpty(str)){

            return "----";
        }
        str = str.replaceAll("\"","");
        // Upper-casing lets a lowercase 't' or 'z' pass the checks below.
        str=str.toUpperCase();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            SimpleDateFormat simpleDateFormat1;
            if(str.contains("T")){
                simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                // a trailing "+hh:mm" or "-hh:mm" offset, or "Z", selects the parser's time zone
                if(str.length()>6&&(str.contains("+")||str.charAt(str.length()-6)=='-')){
                    // For an input ending in "+02:00", the zone becomes "GMT+02:00"; a "-05:30"
                    // ending gives "GMT-05:30".
                    simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("GMT"+str.substring(str.length()-6)));
                }else if(str.endsWith("Z")){
                    simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("GMT"));
                }
            }else{
                simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            }
            // parse(String) reads from the start and ignores leftover text, so a trailing offset
            // or 'Z' does not make parsing fail.
            Date date =  simpleDateFormat1.parse(str);
            if(date==null){
                return str;
            }else{
                return  simpleDateFormat.format(date);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private  DateFormatter(){}
    /**
     * Shared instance; the private constructor stops other code from creating more.
     */
    public static final DateFormatter instance = new DateFormatter();

    /**
     * Rewrites a server date ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-ddTHH:mm:ss[±hh:mm|Z]") in the given
     * pattern. Null or empty input gives "----"; input that fails to parse comes back with quotes
     * removed and upper-cased.
     */
    public static String format(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return "----";
        }
        date = date.replaceAll("\"", "").toUpperCase();
        try {
            Date d = parse(date);
            // The output pattern comes from the caller, so a bad pattern throws here and the
            // cleaned date is returned.
            return d == null ? date : new SimpleDateFormat(pattern, Locale.getDefault()).format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Milliseconds from the given server date to now (negative for a future date); 0 when the
     * date is empty or does not parse.
     */
    public static long millisFromNow(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        try {
            Date d = parse(date.replaceAll("\"", "").toUpperCase());
            // The result is positive for a past date, so one hour ago gives about 3600000.
            return d == null ? 0 : System.currentTimeMillis() - d.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** Current time as "yyyyMMdd_HHmmss", for export file names. */
    public static String currentTimestamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
    }

    /**
     * This method, formatNow and currentTimeText all return exactly what currentTimestamp returns.
     */
    public static String timestamp() {
        return currentTimestamp();
    }

    public static String formatNow() {
        return currentTimestamp();
    }

    public static String currentTimeText() {
        return currentTimestamp();
    }

    private static Date parse(String str) throws java.text.ParseException {
        SimpleDateFormat src;
        if (str.contains("T")) {
            src = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            if (str.length() > 6 && (str.contains("+") || str.charAt(str.length() - 6) == '-')) {
                src.setTimeZone(TimeZone.getTimeZone("GMT" + str.substring(str.length() - 6)));
            } else if (str.endsWith("Z")) {
                src.setTimeZone(TimeZone.getTimeZone("GMT"));
            }
        } else {
            src = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
        // Without a 'T' or a recognized suffix, the device's default time zone is used.
        return src.parse(str);
    }
}
