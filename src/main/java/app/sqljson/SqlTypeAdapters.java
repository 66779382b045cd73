package app.sqljson;

import java.sql.Date;
import java.sql.Timestamp;

import json.tree.w_2;
import p3.d_2;

/**
 * Publishes the three SQL date and time adapter factories and two d_2 type constants only when
 * java.sql.Date can be loaded; otherwise every one of them is null, so callers check SUPPORTED
 * before using them. The check runs once in the static initializer, and the result stays fixed for
 * the life of the class.
 */
public final class SqlTypeAdapters {
    public static final boolean SUPPORTED;
    public static d_2<? extends java.util.Date> SQL_DATE_TYPE;
    public static d_2<? extends java.util.Date> SQL_TIMESTAMP_TYPE;
    public static w_2 DATE_FACTORY;
    public static w_2 TIME_FACTORY;
    public static w_2 TIMESTAMP_FACTORY;

    static {
        boolean sqlTypesSupported;
        try {
            // Class.forName throws ClassNotFoundException when java.sql.Date cannot be loaded on
            // the platform, which selects the unsupported branch.
            Class.forName("java.sql.Date");
            sqlTypesSupported = true;
        } catch (ClassNotFoundException classNotFound) {
            sqlTypesSupported = false;
        }
        SUPPORTED = sqlTypesSupported;

        if (SUPPORTED) {
            // The empty braces create anonymous subclasses of d_2, each bound to one SQL type.
            SQL_DATE_TYPE = new d_2<Date>(Date.class) {
            };
            SQL_TIMESTAMP_TYPE = new d_2<Timestamp>(Timestamp.class) {
            };

            DATE_FACTORY = SqlDateAdapter.FACTORY;
            TIME_FACTORY = SqlTimeAdapter.FACTORY;
            TIMESTAMP_FACTORY = SqlTimestampAdapter.FACTORY;
        } else {
            SQL_DATE_TYPE = null;
            SQL_TIMESTAMP_TYPE = null;

            DATE_FACTORY = null;
            TIME_FACTORY = null;
            TIMESTAMP_FACTORY = null;
        }
    }
}
