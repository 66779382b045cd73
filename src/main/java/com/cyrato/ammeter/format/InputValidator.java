/*
 * Checks two user-entered strings and returns true only when they are valid; otherwise it shows a
 * resource toast through ToastHandler and returns false. Each check stops at its first failure, so
 * a call shows at most one toast.
 */
package com.cyrato.ammeter.format;

import android.text.TextUtils;

import com.cyrato.ammeter.R;

import app.util.time.ToastHandler;

/** 输入有效性校验 */

public class InputValidator {

    public static boolean isValidPowerOffThreshold(String value) {
        if(TextUtils.isEmpty(value)){
            ToastHandler.getInstance().showResourceToast(R.string.AM_timeOfDeviceOfflinePowerOffInputHint);
            return false;
        }

        int number;
        try{
            number = Integer.valueOf(value);
        }catch (NumberFormatException e){
            e.printStackTrace();
            ToastHandler.getInstance().showResourceToast(R.string.AM_invalidInputHint);
            return false;
        }

        // Zero is accepted as a special value, and every other number below 10, negatives
        // included, is rejected, so 0 and 10 pass while 5 and -3 fail.
        if(number != 0 && number < 10) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_deviceOffline_powerOff_thresholdNote);
            return false;
        }

        return true;
    }

    public static boolean isValidPrice(String value){
        if(TextUtils.isEmpty(value)){
            ToastHandler.getInstance().showResourceToast(R.string.AM_priceInputEmptyHint);
            return false;
        }

        float price;
        try{
            price = Float.parseFloat(value);
        }catch (NumberFormatException e){
            e.printStackTrace();
            ToastHandler.getInstance().showResourceToast(R.string.AM_invalidInputHint);
            return false;
        }

        // The comparison is negated so that NaN, which parseFloat accepts, also fails.
        if(!(price > 0.2)){
            ToastHandler.getInstance().showResourceToast(R.string.AM_devicePriceTooLowHint);
            return false;
        }

        return true;
    }

}
