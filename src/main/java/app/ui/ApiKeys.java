/*
 * Holds three public static String values that any code can read or reassign at run time.
 */
package app.ui;

public class ApiKeys {
    public static String sigKey = "YOUR_SIG_KEY";
    public static String payloadCipher = "YOUR_PAYLOAD_CIPHER";
    public static String vendorId = "YOUR_VENDOR_ID";
}
