/*
 * Maps integer card-status codes to enum constants, each paired with a label resource id, and
 * fromCode turns a raw code back into a constant.
 */
package app.codes;

import app.format.ResourceIds2;

public enum CardStatus {
    UNKNOWN(0, ResourceIds2.unknown),
    NORMAL(1, ResourceIds2.card_status_normal),
    INVALID_OR_EXPIRED(2, ResourceIds2.card_status_invalid_or_expired),
    PENDING(3, ResourceIds2.card_status_pending),
    ADDING(4, ResourceIds2.card_status_adding),
    ADD_FAILED(5, ResourceIds2.card_status_add_failed),
    MODIFYING(6, ResourceIds2.card_status_modifying),
    MODIFY_FAILED(7, ResourceIds2.card_status_modify_failed),
    DELETING(8, ResourceIds2.card_status_deleting),
    DELETE_FAILED(9, ResourceIds2.card_status_delete_failed),
    ;
    public int code;
    public int labelRes;

    CardStatus(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code matches; a
     * code outside 0 to 9, such as 10 or -1, falls back to UNKNOWN, so this never returns null.
     */
    public static CardStatus fromCode(int code) {
        for (CardStatus cardStatus : CardStatus.values()) {
            if (cardStatus.code == code) {
                return cardStatus;
            }
        }
        return UNKNOWN;
    }
}
