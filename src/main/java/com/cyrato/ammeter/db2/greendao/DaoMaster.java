/*
 * Sets up the local SQLite schema for the Device, Group, Node and User DAOs and hands out sessions
 * over it. OpenHelper creates every table on first open, while DevOpenHelper drops and recreates
 * them on any version change, losing stored rows. The constructor registers each DAO class,
 * building the config map that every DaoSession copies. A new DAO therefore has to be added to the
 * create, drop and register lists alike.
 */
package com.cyrato.ammeter.db2.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 36): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both open helpers; raising it makes SQLite call onUpgrade on existing databases,
     * which under DevOpenHelper wipes them.
     */
    public static final int SCHEMA_VERSION = 36;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DeviceDao.createTable(db, ifNotExists);
        GroupDao.createTable(db, ifNotExists);
        NodeDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DeviceDao.dropTable(db, ifExists);
        GroupDao.dropTable(db, ifExists);
        NodeDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
    }
    
    /**
     * Opens through DevOpenHelper, so an older schema on disk is dropped rather than migrated;
     * each call builds a new helper, master and session.
     */
    public static DaoSession newDevSession(Context context, String dbName) {
        Database db = new DevOpenHelper(context, dbName).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        return daoSession;
    }

    /**
     * WARNING: Drops all table on Upgrade!
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drop must come before onCreate, because onCreate creates tables without IF NOT
            // EXISTS and would fail on tables still present.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false, which holds only because this runs on a fresh database or
            // right after dropAllTables, when no table remains.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database abstraction before the real setup.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {

        super(db, SCHEMA_VERSION);
        registerDaoClass(DeviceDao.class);
        registerDaoClass(GroupDao.class);
        registerDaoClass(NodeDao.class);
        registerDaoClass(UserDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default Session identity scope means that, within one session, loading the same row
        // twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
