/*
 * Maps numeric lock record codes to record types, covering unlock methods, parking lock movements,
 * Bluetooth locking, unexpected unlocks and door magnet events.
 */
package app.lock.model;

import static app.format.StringIds.*;

public enum RecordType {
    AppUnlock(1, SC_ttlRecordTypeAppUnlock),
    TouchedParkingLock(2, SC_ttlRecordTypeTouchedParkingLock),
    OutletUnlock(3, SC_ttlRecordTypeOutletUnlock),
    PassUnlock(4, SC_ttlRecordTypePassUnlock),
    ParkingLockRaise(5, SC_ttlRecordTypeParkingLockRaise),
    ParkingLockLower(6, SC_ttlRecordTypeParkingLockLower),
    ICCardUnlock(7, SC_ttlRecordTypeICCardUnlock),
    FingerprintUnlock(8, SC_ttlRecordTypeFingerprintUnlock),
    WristBandUnlock(9, SC_ttlRecordTypeWristBandUnlock),
    MechanicalKeyUnlock(10, SC_ttlRecordTypeMechanicalKeyUnlock),
    BleLock(11, SC_ttlRecordTypeBleLock),
    GatewayUnlock(12, SC_ttlRecordTypeGatewayUnlcok),
    /**
     * Codes jump from 12 to 29, so 13 to 28 have no constant.
     */
    UnexpectedUnlock(29, SC_ttlRecordTypeUnexpectedUnlock),
    DoorMagnetClose(30, SC_ttlRecordTypeDoorMagnetClose),
    DoorMagnetOpen(31, SC_ttlRecordTypeDoorMagnetOpen);

    public int code;

    RecordType(int code, int labelRes) {
        // only the label resource is stored
        this.code = labelRes;
    }

    /**
     * Matches the literal numbers in the cases rather than the code field, so adding a constant
     * requires adding a case as well. For example, 8 returns FingerprintUnlock and 30 returns
     * DoorMagnetClose.
     */
    public static RecordType fromCode(int code) {
        switch (code) {
            case 1:
                return AppUnlock;
            case 2:
                return TouchedParkingLock;
            case 3:
                return OutletUnlock;
            case 4:
                return PassUnlock;
            case 5:
                return ParkingLockRaise;
            case 6:
                return ParkingLockLower;
            case 7:
                return ICCardUnlock;
            case 8:
                return FingerprintUnlock;
            case 9:
                return WristBandUnlock;
            case 10:
                return MechanicalKeyUnlock;
            case 11:
                return BleLock;
            case 12:
                return GatewayUnlock;
            case 29:
                return UnexpectedUnlock;
            case 30:
                return DoorMagnetClose;
            case 31:
                return DoorMagnetOpen;
        }
        // Reached for 0, 13 to 28, 32 and any other code, so callers must handle null.
        return null;
    }
}
