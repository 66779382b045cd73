package app.resid;

/**
 * Android resource ids as raw values.
 */
public final class ResourceIds {

    /**
     * Fixed literals: they do not follow changes to the generated resource table.
     */
    public static final int resIdOne = 0x7f0904af;

    public static final int resIdTwo = 0x7f090598;

    public static final int resIdThree = 0x7f09060b;
}
