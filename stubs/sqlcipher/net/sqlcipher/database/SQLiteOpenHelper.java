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

/**
 * Opens, creates and upgrades the database through a platform
 * android.database.sqlite.SQLiteOpenHelper with the same context, name and version, so the file
 * is Context.getDatabasePath(name), as with the real library. onCreate, onUpgrade and onOpen get
 * this package's SQLiteDatabase, the same instance the get...Database methods return while the
 * database stays open. A downgrade throws, as in both the real library and the platform.
 */
public abstract class SQLiteOpenHelper {

    private final android.database.sqlite.SQLiteOpenHelper platform;
    private SQLiteDatabase wrapped;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        platform = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onOpen(wrap(db));
            }
        };
    }

    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (wrapped == null || wrapped.platform() != db) {
            wrapped = new SQLiteDatabase(db);
        }
        return wrapped;
    }

    /** The password is not used: the database is not encrypted. */
    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        return wrap(platform.getWritableDatabase());
    }

    /** The password is not used: the database is not encrypted. */
    public synchronized SQLiteDatabase getWritableDatabase(char[] password) {
        return wrap(platform.getWritableDatabase());
    }

    /** The password is not used: the database is not encrypted. */
    public synchronized SQLiteDatabase getReadableDatabase(String password) {
        return wrap(platform.getReadableDatabase());
    }

    /** The password is not used: the database is not encrypted. */
    public synchronized SQLiteDatabase getReadableDatabase(char[] password) {
        return wrap(platform.getReadableDatabase());
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onOpen(SQLiteDatabase db) {
    }
}
