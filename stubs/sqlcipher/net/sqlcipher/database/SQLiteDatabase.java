/*
 * Stand-in of SQLCipher for this project: the real library is native and does not run on the JVM;
 * this one stores the database unencrypted through the platform SQLite.
 *
 * Only the members greenDAO 3.3.0 (org.greenrobot.greendao.database.EncryptedDatabase,
 * EncryptedDatabaseStatement, SqlCipherEncryptedHelper) calls are here, with the signatures of
 * net.zetetic:android-database-sqlcipher 4.5.4. Passwords are accepted and not used.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.CursorWrapper;
import android.database.SQLException;

/** An open database: every call goes to the platform android.database.sqlite.SQLiteDatabase. */
public class SQLiteDatabase {

    /**
     * Type of the factory argument of SQLiteOpenHelper's constructor. greenDAO always passes
     * null, so the real interface's newCursor method (which takes SQLCipher's cursor-driver and
     * query classes) is left out.
     */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase platform;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase platform) {
        this.platform = platform;
    }

    android.database.sqlite.SQLiteDatabase platform() {
        return platform;
    }

    /** The real call loads the native libraries; there are none here, so it does nothing. */
    public static synchronized void loadLibs(Context context) {
    }

    public void execSQL(String sql) throws SQLException {
        platform.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) throws SQLException {
        platform.execSQL(sql, bindArgs);
    }

    public net.sqlcipher.Cursor rawQuery(String sql, String[] selectionArgs) {
        return new PlatformCursor(platform.rawQuery(sql, selectionArgs));
    }

    public SQLiteStatement compileStatement(String sql) throws SQLException {
        return new SQLiteStatement(platform.compileStatement(sql));
    }

    public void beginTransaction() {
        platform.beginTransaction();
    }

    public void endTransaction() {
        platform.endTransaction();
    }

    public void setTransactionSuccessful() {
        platform.setTransactionSuccessful();
    }

    public boolean inTransaction() {
        return platform.inTransaction();
    }

    public boolean isDbLockedByCurrentThread() {
        return platform.isDbLockedByCurrentThread();
    }

    public boolean isOpen() {
        return platform.isOpen();
    }

    public void close() {
        platform.close();
    }

    /** A platform cursor under SQLCipher's cursor type. */
    private static final class PlatformCursor extends CursorWrapper implements net.sqlcipher.Cursor {
        PlatformCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
