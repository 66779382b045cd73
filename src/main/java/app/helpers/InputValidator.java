/*
 * Checks price and offline-threshold text typed by the user. On the first rule that fails it shows
 * one toast resource and returns false; otherwise it returns true with no toast.
 */
package app.helpers;

import android.text.TextUtils;

import com.cyrato.ammeter.R;

import app.util.time.ToastHandler;

public class InputValidator {

    public static boolean isValidPrice(String priceStr) {

        if (TextUtils.isEmpty(priceStr)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_priceInputEmptyHint);
            return false;
        }

        float price;
        try {
            price = Float.parseFloat(priceStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastHandler.getInstance().showResourceToast(R.string.AM_invalidInputHint);
            return false;
        }

        // The negated form also rejects NaN. The float is widened to double here, so the input
        // "0.2" becomes 0.2000000029802... and passes, while "0.1" fails.
        if (!(price > 0.2)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_devicePriceTooLowHint);
            return false;
        }

        return true;
    }

    public static boolean isValidOfflineThreshold(String str) {
        if (TextUtils.isEmpty(str)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_timeOfDeviceOfflinePowerOffInputHint);
            return false;
        }

        int value;
        try {
            value = Integer.valueOf(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastHandler.getInstance().showResourceToast(R.string.AM_invalidInputHint);
            return false;
        }

        // allow `0` value
        if (value != 0 && value < 10) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_deviceOffline_powerOff_thresholdNote);
            return false;
        }

        return true;
    }

}
