/*
 * Parses a rate-period string into time segments and formats them. Each 6-character group gives a
 * rate type and a start time in minutes. Next-door duplicates are dropped, and each start is
 * paired with the next start as its end, the last one wrapping to the first. The result is text
 * such as "[08:00~22:00|峰, 22:00~08:00|谷, ]".
 */
package com.cyrato.ammeter.device;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.cyrato.ammeter.modle2.PriceRateSegment;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.kit.log.Log4Android;

/**
 * 价目费率解析器
 */
public class PriceRateParser {

    /**
     * 解析费率时段字符串：每6个字符为一段，第2位为费率类型，第3-4位为分钟，第5-6位为小时
     *
     * @param s  费率时段字符串
     * @return 格式化后的时段列表
     */
    public static String formatPriceRates(String s) {
        if(TextUtils.isEmpty(s)) return "[]";
        Log4Android.d("QiChengHelper", "parse:" + s);
        char[] cs = s.toCharArray();
        List<PriceRateSegment> priceRateList = new ArrayList<>();

        int i = 0;
        // Only whole 6-character groups are read, so trailing characters are ignored, and the
        // first character of each group is not used.
        while(i + 6 <= cs.length) {
            PriceRateSegment rate = new PriceRateSegment();
            // Any non-digit at these positions makes parseInt throw NumberFormatException. For
            // example the group "013008" gives type 1, minute 30 and hour 08, so startTime is
            // 8*60+30 = 510.
            int c = Integer.parseInt(String.valueOf(cs[i + 1]));
            int m = Integer.parseInt(String.valueOf(cs[i + 2]) + String.valueOf(cs[i + 3]));
            int h = Integer.parseInt(String.valueOf(cs[i + 4]) + String.valueOf(cs[i + 5]));

            rate.type = c;
            rate.startTime = h * 60 + m;

            priceRateList.add(rate);
            i += 6;
        }

        // Only neighbouring entries with the same start and type are merged. j does not move after
        // a removal, so the new neighbour is compared with the same rate0.
        for(int j = 1; j < priceRateList.size();) {
            PriceRateSegment rate0 = priceRateList.get(j - 1);
            PriceRateSegment rate1 = priceRateList.get(j);

            if(rate1.startTime == rate0.startTime && rate1.type == rate0.type) {
                priceRateList.remove(rate1);
            } else {
                j++;
            }
        }

        List<PriceRateSegment> orthodox = new ArrayList<>();
        for(int k = 0; k < priceRateList.size();) {
            PriceRateSegment rate = priceRateList.get(k++);
            // Each segment ends where the next one starts. The last ends at the first start, so
            // starts at 480 and 1320 give 08:00~22:00 and 22:00~08:00, and a lone segment starts
            // and ends at the same time.
            if(k <= priceRateList.size() - 1) {
                PriceRateSegment next = priceRateList.get(k);
                PriceRateSegment x = new PriceRateSegment();
                x.type = rate.type;
                x.startTime = rate.startTime;
                x.endTime = next.startTime;

                orthodox.add(x);
            } else {
                PriceRateSegment zeroth = priceRateList.get(0);
                PriceRateSegment x = new PriceRateSegment();
                x.type = rate.type;
                x.startTime = rate.startTime;
                x.endTime = zeroth.startTime;

                orthodox.add(x);
                break;
            }
        }

        StringBuilder string = new StringBuilder();

        string.append("[");

        for(PriceRateSegment rate : orthodox) {
            string.append(formatSegment(rate));
            // The separator follows every segment, including the last, so the text ends with ",
            // ]".
            string.append(", ");
        }

        string.append("]");
        return string.toString();
    }

    private static String typeLabel(PriceRateSegment rate) {
        switch(rate.type) {
            case 1:
                return "尖";
            case 2:
                return "峰";
            case 3:
                return "平";
            case 4:
                return "谷";
            default:
                // Types outside 1 to 4 return null, which String.format prints as "null".
                return null;
        }
    }

    private static int[] toHourMinute(int min) {
        // For example 510 minutes splits into {8, 30}.
        return new int[] {min / 60, min % 60};
    }

    @SuppressLint("DefaultLocale")
    private static String formatSegment(PriceRateSegment rate) {
        // h holds the start time split into hour and minute, m the end time.
        int[] h = toHourMinute(rate.startTime());
        int[] m = toHourMinute(rate.endTime());
        return String.format("%1$s|%2$s",
                String.format("%1$02d:%2$02d~%3$02d:%4$02d", h[0], h[1], m[0], m[1]),
                typeLabel(rate));
    }

}
