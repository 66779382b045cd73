/*
 * Stand-in of SQLCipher for this project: the real library is native and does not run on the JVM;
 * this one stores the database unencrypted through the platform SQLite.
 *
 * Only the members greenDAO 3.3.0 (org.greenrobot.greendao.database.EncryptedDatabase,
 * EncryptedDatabaseStatement, SqlCipherEncryptedHelper) calls are here, with the signatures of
 * net.zetetic:android-database-sqlcipher 4.5.4. Passwords are accepted and not used.
 */
package net.sqlcipher.database;

/** A compiled statement: every call goes to the platform android.database.sqlite.SQLiteStatement. */
public class SQLiteStatement {

    private final android.database.sqlite.SQLiteStatement platform;

    SQLiteStatement(android.database.sqlite.SQLiteStatement platform) {
        this.platform = platform;
    }

    public void execute() {
        platform.execute();
    }

    public long executeInsert() {
        return platform.executeInsert();
    }

    public long simpleQueryForLong() {
        return platform.simpleQueryForLong();
    }

    public void bindNull(int index) {
        platform.bindNull(index);
    }

    public void bindLong(int index, long value) {
        platform.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        platform.bindDouble(index, value);
    }

    public void bindString(int index, String value) {
        platform.bindString(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        platform.bindBlob(index, value);
    }

    public void clearBindings() {
        platform.clearBindings();
    }

    public void close() {
        platform.close();
    }
}
