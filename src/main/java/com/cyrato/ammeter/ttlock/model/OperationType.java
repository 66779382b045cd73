/*
 * Maps lock record type codes to constants naming how a lock was opened, locked or sensed, each
 * with a display string id. validOperation lets callers keep only records whose type is one of
 * these constants. The codes are not contiguous, so lookup goes through an explicit switch rather
 * than by ordinal.
 */
package com.cyrato.ammeter.ttlock.model;

import com.cyrato.ammeter.R;

public enum OperationType {
    AppUnlock(1, R.string.AM_ttlRecordTypeAppUnlock),
    TouchedParkingLock(2, R.string.AM_ttlRecordTypeTouchedParkingLock),
    OutletUnlock(3, R.string.AM_ttlRecordTypeOutletUnlock),
    PassUnlock(4, R.string.AM_ttlRecordTypePassUnlock),
    ParkingLockRaise(5, R.string.AM_ttlRecordTypeParkingLockRaise),
    ParkingLockLower(6, R.string.AM_ttlRecordTypeParkingLockLower),
    ICCardUnlock(7, R.string.AM_ttlRecordTypeICCardUnlock),
    FingerprintUnlock(8, R.string.AM_ttlRecordTypeFingerprintUnlock),
    WristBandUnlock(9, R.string.AM_ttlRecordTypeWristBandUnlock),
    MechanicalKeyUnlock(10, R.string.AM_ttlRecordTypeMechanicalKeyUnlock),
    BleLock(11, R.string.AM_ttlRecordTypeBleLock),
    GatewayUnlock(12, R.string.AM_ttlRecordTypeGatewayUnlcok),
    /**
     * The numbering jumps from 12 to 29, so codes 13 to 28 have no constant and get returns null
     * for them.
     */
    UnexpectedUnlock(29, R.string.AM_ttlRecordTypeUnexpectedUnlock),
    DoorMagnetClose(30, R.string.AM_ttlRecordTypeDoorMagnetClose),
    DoorMagnetOpen(31, R.string.AM_ttlRecordTypeDoorMagnetOpen)
    ;

    public int code;
    public int desc;

    OperationType(int code, int desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Each listed code returns its constant and anything else returns null. For example, 12 gives
     * GatewayUnlock, while 20 and 0 both give null.
     */
    public static OperationType get(int code) {
        switch (code) {
            case 1:
                return AppUnlock;

            case 2:
                return TouchedParkingLock;

            case 3:
                return OutletUnlock;

            case 4:
                return  PassUnlock;

            case 5:
                return  ParkingLockRaise;

            case 6:
                return  ParkingLockLower;

            case 7:
                return  ICCardUnlock;

            case 8:
                return  FingerprintUnlock;

            case 9:
                return  WristBandUnlock;

            case 10:
                return  MechanicalKeyUnlock;

            case 11:
                return  BleLock;

            case 12:
                return  GatewayUnlock;

            case 29:
                return  UnexpectedUnlock;

            case 30:
                return  DoorMagnetClose;

            case 31:
                return  DoorMagnetOpen;

            default:
                return  null;
        }
    }

    /**
     * True exactly when get finds a constant. For example, 31 gives true and 15 gives false, so a
     * record with an unlisted type can be filtered out before its desc is read.
     */
    public static boolean validOperation(int code) {
        return get(code) != null;
    }
}
