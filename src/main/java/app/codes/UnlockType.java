/*
 * Maps unlock and lock event codes to constants with label resource ids: 1 to 12 form one
 * contiguous block, while 29, 30 and 31 are separate codes for unexpected unlocks and door magnet
 * close and open.
 */
package app.codes;

import app.format.ResourceIds2;

public enum UnlockType {
    AppUnlock(1, ResourceIds2.unlock_app),
    TouchedParkingLock(2, ResourceIds2.unlock_touched_parking_lock),
    OutletUnlock(3, ResourceIds2.unlock_outlet),
    PassUnlock(4, ResourceIds2.unlock_pass),
    ParkingLockRaise(5, ResourceIds2.unlock_parking_lock_raise),
    ParkingLockLower(6, ResourceIds2.unlock_parking_lock_lower),
    ICCardUnlock(7, ResourceIds2.unlock_ic_card),
    FingerprintUnlock(8, ResourceIds2.unlock_fingerprint),
    WristBandUnlock(9, ResourceIds2.unlock_wrist_band),
    MechanicalKeyUnlock(10, ResourceIds2.unlock_mechanical_key),

    /**
     * Codes jump from 12 to 29 here; 13 to 28 have no constant, and fromCode returns null for
     * them.
     */
    BleLock(11, ResourceIds2.unlock_ble_lock),
    GatewayUnlock(12, ResourceIds2.unlock_gateway),
    UnexpectedUnlock(29, ResourceIds2.unlock_unexpected),
    DoorMagnetClose(30, ResourceIds2.unlock_door_magnet_close),
    DoorMagnetOpen(31, ResourceIds2.unlock_door_magnet_open),

    ;

    public int code;
    public int labelRes;

    UnlockType(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    /**
     * Resolves a code through an explicit switch rather than scanning values(), so a new constant
     * needs both its enum entry and a case below.
     */
    public static UnlockType fromCode(int code) {
        switch (code) {
            case 1:
                return UnlockType.AppUnlock;
            case 2:
                return UnlockType.TouchedParkingLock;
            case 3:
                return UnlockType.OutletUnlock;
            case 4:
                return UnlockType.PassUnlock;
            case 5:
                return UnlockType.ParkingLockRaise;
            case 6:
                return UnlockType.ParkingLockLower;
            case 7:
                return UnlockType.ICCardUnlock;
            case 8:
                return UnlockType.FingerprintUnlock;
            case 9:
                return UnlockType.WristBandUnlock;
            case 10:
                return UnlockType.MechanicalKeyUnlock;

            case 11:
                return UnlockType.BleLock;
            case 12:
                return UnlockType.GatewayUnlock;
            case 29:
                return UnlockType.UnexpectedUnlock;
            case 30:
                return UnlockType.DoorMagnetClose;
            case 31:
                return UnlockType.DoorMagnetOpen;

            // Unlisted codes, for example 0, 13 or 28, return null, so callers need a null check
            // before using the result.
            default:
                return null;
        }
    }
}
