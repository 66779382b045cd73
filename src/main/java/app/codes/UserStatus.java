/*
 * Maps six-digit string user-status codes to constants with label resource ids; fromCode parses
 * the string and isFrozenCode builds on it.
 */
package app.codes;

import app.format.ResourceIds2;

public enum UserStatus {
    //用户状态

    Normal("110401", ResourceIds2.user_status_normal),
    Receiving("110402", ResourceIds2.user_status_receiving),
    Frozen("110405", ResourceIds2.user_status_frozen),
    Deleted("110408", ResourceIds2.user_status_deleted),
    Reset("110410", ResourceIds2.user_status_reset);


    public String code;
    public int labelRes;

    UserStatus(String code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    /**
     * An unrecognised code makes fromCode return null, which the null check turns into false; for
     * example 110405 gives true and 110401 gives false.
     */
    public static boolean isFrozenCode(String code) {
        UserStatus userStatus = fromCode(code);
        return userStatus != null && userStatus == UserStatus.Frozen;
    }

    public static UserStatus fromCode(String code) {
        UserStatus userStatus;
        // Switching on a String calls hashCode on it, so a null code throws NullPointerException
        // instead of reaching the default case.
        switch (code) {
            case "110401":
                userStatus = UserStatus.Normal;
                break;
            case "110402":
                userStatus = UserStatus.Receiving;
                break;
            case "110405":
                userStatus = UserStatus.Frozen;
                break;
            case "110408":
                userStatus = UserStatus.Deleted;
                break;
            case "110410":
                userStatus = UserStatus.Reset;
                break;
            default:
                userStatus = null;
                break;
        }
        return userStatus;
    }
}
