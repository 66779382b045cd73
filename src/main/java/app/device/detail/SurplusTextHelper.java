/*
 * Writes a device's remaining balance into a TextView through MeterTextUtils, choosing the text,
 * color and weight from two device bit flags and the device's expand data.
 */
package app.device.detail;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;

import app.meter.text.MeterTextUtils;

import app.ammeter.util.MeterDeviceUtils;

import app.helpers.DisplayFormats;

/**
 * 功能：剩余金额/流量的显示文字获取
 */
public class SurplusTextHelper {
    public static void bindSurplusText(Context context, Device device, int strId, String surplusText, TextView tvSurplus) {
        boolean isNoPower = MeterDeviceUtils.isBit2Set(device);
        boolean isNoPriceConfig = MeterDeviceUtils.isBit3Set(device);
        int colorId = context.getResources().getColor(R.color.colorBlack);
        Param4MeterDto param = (Param4MeterDto) device.getParam();
        Expand4MeterPowerDto expand = (Expand4MeterPowerDto) device.getExpand();
        String surplus;
        // Resets the typeface to normal first, so bold from an earlier call on the same TextView
        // does not carry over to a value that should be normal.
        tvSurplus.setTypeface(Typeface.create(tvSurplus.getTypeface(), Typeface.NORMAL));
        if (param != null) {
            // If either flag is set, the text is "----" in black, even when expand data exists.
            if (isNoPower || isNoPriceConfig) {
                surplus = "----";
            } else if (expand != null) {
                float sd = expand.Surplus;
                // The value is formatted by toScale2 with the suffix appended and shown in red. A
                // surplus of 12.5 also turns bold.
                surplus = (DisplayFormats.toScale2(sd) + surplusText);
                colorId = context.getResources().getColor(R.color.colorRed);
                // Bold only above 10; a surplus of exactly 10 stays normal.
                if (sd > 10) {
                    tvSurplus.setTextAppearance(context, R.style.AM_tvStyle_bold);
                }
            } else {
                surplus = context.getString(R.string.AM_unknown);
            }

        } else {
            // With no param at all, the placeholder gets empty text in black.
            surplus = "";
        }

        MeterTextUtils.setTextWithArg(tvSurplus, strId, surplus, colorId);
    }
}
