/*
 * Holds a key, in hex and Base64 forms, and an id as mutable static strings.
 */
package com.cyrato.ammeter.base;

public class ApiConstants {

	public static String keyHex = "YOUR_API_KEY_HEX";

	public static String keyBase64 = "YOUR_API_KEY_BASE64";

	public static String idHex = "YOUR_APP_ID";

}
