/*
 * Formats meter readings and times into display strings, and applies highlighted, colored text to
 * TextViews. The formatters accept either a Device, whose expand object is cast to the power data
 * type, or a raw value. They fall back to "--" when no reading is available. The text helpers
 * resolve a string resource, optionally filling in one argument, and pass the result to
 * TextViewHelper with a highlight string and a color.
 */
package app.meter.text;

import android.annotation.SuppressLint;
import android.widget.TextView;

import app.helpers.TextViewHelper;
import app.format.DateFormatter;

import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.http.dto.LastTime;

public class MeterTextUtils {

    /**
     * 将字符串格式化到 string.xml 中定义的 Key 中
     *
     * @param arg        参数
     * @param resId      string.xml的 resId
     * @param highLights 参数要高亮的字符
     * @param color      高亮字符的颜色值
     */
    public static void setFormattedText(TextView tv, String arg, int resId, String highLights, String color) {
        // The argument is filled into the resource's format specifier first, so highlighting
        // applies to the finished text.
        final String txt = tv.getResources().getString(resId, arg);
        TextViewHelper.setStyledTextWithColor(tv, txt, highLights, color);
    }

    /**
     * 将字符串格式化到 string.xml 中定义的 Key 中<br>
     * 其中参数高亮的字符串默认为 #555555
     *
     * @param arg        参数
     * @param resId      string.xml的 resId
     * @param highLights 参数要高亮的字符
     * @see #setFormattedText(TextView, String, int, String, String)
     */
    public static void setFormattedTextDefaultColor(TextView tv, String arg, int resId, String highLights) {
        setFormattedText(tv, arg, resId, highLights, "#555555");
    }

    /**
     * 设置Text中关键字的颜色为#555555
     *
     * @param txtId     txtId
     * @param highLight 要高亮的字符串
     */
    public static void setDefaultColorText(TextView tv, int txtId, String highLight) {
        TextViewHelper.setStyledTextWithColor(tv, txtId, highLight, "#555555");
    }

    /**
     * 设置TV颜色
     *
     * @param txtId     txtId
     * @param highLight 高亮字符串
     * @param color     指定颜色rgb
     */
    public static void setTextWithArg(TextView tv, int txtId, String highLight, Object color) {
        // The color is passed through as an Object, leaving its interpretation to TextViewHelper.
        TextViewHelper.setStyledTextWithColor(tv, txtId, highLight, color);
    }

    /**
     * 将电流格式化为保留两位小数的字符串，单位 A
     */
    @SuppressLint("DefaultLocale")
    public static String formatCurrent(Object data) {
        if (data instanceof Device) {
            Device stat = (Device) data;
            Expand4MeterPowerDto expand = (Expand4MeterPowerDto) stat.getExpand();
            // A Device without expand data shows "--"; otherwise the current is rounded to two
            // decimals in the default locale, e.g. 1.236 becomes "1.24A", with the decimal
            // separator following the device setting.
            return expand != null? String.format("%1$.2fA", expand.Current) : "--";
        } else if (data instanceof Float) { // 电流
            // Only a boxed Float is accepted here; a Double or Integer falls through to "--".
            return String.format("%1$.2fA", (Float) data);
        } else {
            return "--";
        }
    }

    /**
     * 将电压格式化为保留两位小数的字符串，单位 V
     */
    @SuppressLint("DefaultLocale")
    public static String formatVoltage(Object data) {
        if (data instanceof Device) {
            Device stat = (Device) data;
            Expand4MeterPowerDto expand = (Expand4MeterPowerDto) stat.getExpand();
            // Same rules as formatCurrent with a V suffix, e.g. 220.5 gives "220.50V".
            return expand != null? String.format("%1$.2fV", expand.Voltage) : "--";
        } else if (data instanceof Float) {
            return String.format("%1$.2fV", (Float) data);
        } else {
            return "--";
        }
    }

    /**
     * 转换时间的显示格式为yy-MM-dd HH:mm:ss
     *
     * @param data 支持 String、Device、Expand4MeterPowerDto、LastTime
     */
    public static String formatLastTime(Object data) {
        // Starts empty so an unsupported type or a missing time still reaches DateFormatter, as an
        // empty string.
        String lastTime = "";
        if (data instanceof String) { // 原始数据
            lastTime = (String) data;
        } else if (data instanceof Device) { // 设备数据，由最新的Expand数据中取部分数据
            Device stat = (Device) data;
            Expand4MeterPowerDto expand = (Expand4MeterPowerDto) stat.getExpand();
            // Both the expand data and its time object may be null; either case leaves the empty
            // string.
            if (expand != null && expand.LastTime != null) { // 设备最后更新时间
                lastTime = expand.LastTime.getTime();
            }
        } else if (data instanceof Expand4MeterPowerDto) { // 设备的电能数据
            final Expand4MeterPowerDto obj = (Expand4MeterPowerDto) data;
            if (obj.LastTime != null)  {
                lastTime = obj.LastTime.getTime();
            }
        } else if (data instanceof LastTime) {
            final LastTime obj = (LastTime) data;
            lastTime = obj.getTime();
        }
        // Every branch ends here, so the output pattern is the same whatever the input type.
        return DateFormatter.format(lastTime, "yy-MM-dd HH:mm:ss");
    }
}
