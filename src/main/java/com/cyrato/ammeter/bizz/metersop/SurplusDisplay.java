/*
 * Writes a meter's remaining balance into a label, choosing its text, colour and weight from the
 * device's state.
 */
package com.cyrato.ammeter.bizz.metersop;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.ReadingFormatter;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;
import com.cyrato.ammeter.device.DeviceUtils;
import com.cyrato.ammeter.format.NumberKit;

public class SurplusDisplay {
    public static void bindSurplus(Context context, Device device, @StringRes int ResId, String meterUnit, TextView tvSurplus) {
        // Checks run in order: no params gives empty text; blocked or locked gives "----"; no
        // expand data gives the unknown string; otherwise the balance and its unit are shown in
        // red.
        boolean isOfflineState = DeviceUtils.isBlocked(device), isStandbyState = DeviceUtils.isLocked(device);
        String surplusText;
        // Despite the name, this holds a resolved colour value, not a resource id.
        int surplusColorResId = context.getResources().getColor(R.color.colorBlack);
        Param4MeterDto p = (Param4MeterDto) device.getParam();
        Expand4MeterPowerDto meterState = (Expand4MeterPowerDto) device.getExpand();
        if (p == null) {
            surplusText = "";
        } else if (isOfflineState || isStandbyState) {
            surplusText = "----";
        } else if (meterState == null) {
            surplusText = context.getString(R.string.AM_unknown);
        } else {
            float surplusValue = meterState.Surplus;
            surplusText = NumberKit.toDecimal(surplusValue) + meterUnit;
            surplusColorResId = context.getResources().getColor(R.color.colorRed);
            // Only a balance above 10, such as 12.5, gets the bold style. A balance of exactly 10
            // keeps the normal style.
            if (surplusValue > 10) {
                tvSurplus.setTextAppearance(context, R.style.AM_tvStyle_bold);
            }
        }
        ReadingFormatter.setTextWithResIdAndValue(tvSurplus, ResId, surplusText, surplusColorResId);
    }
}
