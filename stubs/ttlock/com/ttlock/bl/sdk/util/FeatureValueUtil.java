/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.util.FeatureValueUtil for this project (the
 * SDK is not served): reads the features from the lock data of the stand-in lock (TTLockClient).
 */
package com.ttlock.bl.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;

public class FeatureValueUtil {
    /** Bit feature of the lock data's featureValue (hex); false for lock data it cannot read. */
    public static boolean isSupportFeature(String lockData, int feature) {
        try {
            return new BigInteger(new JSONObject(lockData).getString("featureValue"), 16).testBit(feature);
        } catch (JSONException | NullPointerException | NumberFormatException e) {
            return false;
        }
    }
}
