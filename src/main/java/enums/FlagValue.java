package enums;

/**
 * Boolean flags as the server takes them in headers and query values: 1 for true, 0 for false
 * (e.g. the opt2Admin header of api.AmmeterApi2).
 */
public enum FlagValue {
    FALSE(0),
    TRUE(1);

    public final int code;

    FlagValue(int code) {
        this.code = code;
    }

    public static int of(boolean flag) {
        return flag ? TRUE.code : FALSE.code;
    }
}
