/*
 * Holds fixed integer IDs for three SDK resources, one assigned in a static initializer.
 */
package app.lock.op;

public final class SdkResourceIds {
    public static final int SC_ttlockFingerprintStatus = 2130903069;
    public static final int SC_ttlockGatewayType = 2130903070;
    public static final int SC_ttlockPasscodeModes;

    static {
        SC_ttlockPasscodeModes = 2130903071;
    }
}
