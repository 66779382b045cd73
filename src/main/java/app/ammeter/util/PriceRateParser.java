package app.ammeter.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.cyrato.ammeter.modle2.PriceRateSegment;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.kit.log.Log4Android;

/**
 * Parser for electricity rate segments.
 *
 */
public class PriceRateParser {

    /**
     * Parse raw rate segment configuration into readable format.
     *
     * @param param Raw rate parameter string
     * @return Formatted rate segments string
     */
    public static String parseRateSegments(String param) {
        // Empty input gives "[]".
        if (TextUtils.isEmpty(param)) {
            return "[]";
        }
        Log4Android.d("QiChengHelper", "parse:" + param);
        char[] chars = param.toCharArray();
        int offset = 0;
        List<PriceRateSegment> priceRateSegments = new ArrayList<>();
        // Extract each param block until out of bounds
        while (offset + 6 <= chars.length) {
            PriceRateSegment segment = new PriceRateSegment();
            // rate type
            int flag = Integer.parseInt(String.valueOf(chars[offset + 1]));
            String minute = String.valueOf(chars[offset + 2]) + String.valueOf(chars[offset + 3]);
            String hour = String.valueOf(chars[offset + 4]) + String.valueOf(chars[offset + 5]);
            // Convert to minutes
            int startTime = Integer.parseInt(minute) + Integer.parseInt(hour) * 60;
            segment.type = flag;
            segment.startTime = startTime;
            priceRateSegments.add(segment);
            offset += 6;
        }

        // remove duplicate segments
        for (int j = 1; j < priceRateSegments.size(); ) {
            PriceRateSegment left = priceRateSegments.get(j - 1);
            PriceRateSegment right = priceRateSegments.get(j);
            if (right.startTime == left.startTime &&
                right.type == left.type) {
                priceRateSegments.remove(right);
            } else {
                j ++;
            }
        }
        List<PriceRateSegment> list = new ArrayList<>();
        // Now calculate ends from next start
        for (int i = 0; i < priceRateSegments.size(); ) {
            PriceRateSegment left = priceRateSegments.get(i);
            i++;
            if (i <= priceRateSegments.size() - 1) {
                PriceRateSegment right = priceRateSegments.get(i);
                PriceRateSegment item = new PriceRateSegment();
                item.type = left.type;
                item.startTime = left.startTime;
                item.endTime = right.startTime;
                list.add(item);
            } else {
                // wrap last segment to the first segment
                PriceRateSegment right = priceRateSegments.get(0);
                PriceRateSegment item = new PriceRateSegment();
                item.type = left.type;
                item.startTime = left.startTime;
                item.endTime = right.startTime;
                list.add(item);
                break;
            }
        }

        // Every segment is followed by ", ", so the text reads like "[08:30~12:00|峰, ]".
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (PriceRateSegment s : list) {
            sb.append(formatSegment(s));
            sb.append(", ");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Split total minutes into hours and minutes.
     *
     * @param minutes Total minutes
     * @return int array [hours, minutes]
     */
    private static int[] splitMinutes(int minutes) {
        // For example, 510 gives [8, 30].
        return new int[]{minutes / 60, minutes % 60};
    }

    /**
     * Format a price rate segment into readable string.
     *
     * @param s Price rate segment
     * @return Formatted string representation
     */
    @SuppressLint("DefaultLocale")
    private static String formatSegment(PriceRateSegment s) {
        // Format start time as HH:MM
        // Format end time as HH:MM
        // Format type to 尖/峰/平/谷
        int[] start = splitMinutes(s.startTime());
        int[] end = splitMinutes(s.endTime());
        return String.format("%1$s|%2$s",
                             String.format("%1$02d:%2$02d~%3$02d:%4$02d", start[0], start[1], end[0], end[1]),
                             typeLabel(s));
    }

    /**
     * Get localized type label for segment.
     *
     * @param s Price rate segment
     * @return Localized type label
     */
    private static String typeLabel(PriceRateSegment s) {
        // An unknown type gives null, which String.format prints as "null".
        switch (s.type) {
            case 1:
                return "尖";
            case 2:
                return "峰";
            case 3:
                return "平";
            case 4:
                return "谷";
            default:
                return null;
        }
    }

}
