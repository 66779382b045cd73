/*
 * Stand-in of SQLCipher for this project: the real library is native and does not run on the JVM;
 * this one stores the database unencrypted through the platform SQLite.
 *
 * Only the members greenDAO 3.3.0 (org.greenrobot.greendao.database.EncryptedDatabase,
 * EncryptedDatabaseStatement, SqlCipherEncryptedHelper) calls are here, with the signatures of
 * net.zetetic:android-database-sqlcipher 4.5.4. Passwords are accepted and not used.
 */
package net.sqlcipher;

/**
 * SQLCipher's cursor type, which greenDAO's EncryptedDatabase.rawQuery returns as an
 * android.database.Cursor. The real interface adds nothing the platform Cursor lacks
 * (it redeclares getType(int) and the FIELD_TYPE_ constants).
 */
public interface Cursor extends android.database.Cursor {
}
