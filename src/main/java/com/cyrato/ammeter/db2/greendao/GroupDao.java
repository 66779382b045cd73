/*
 * Maps Group objects to rows of the GROUP table and back. Properties fixes each column's position:
 * bindValues writes a field to the statement slot one past that position, and readEntity reads it
 * at that position plus the cursor offset, so all three must stay in the same order. DevIds
 * travels as one TEXT column through StringListConverter. The table has no primary key, only a
 * unique index on UUID, so the key hooks return null or false.
 */
package com.cyrato.ammeter.db2.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrato.ammeter.db2.entity.Group;
import com.cyrato.ammeter.db2.entity.greendaoconverter.StringListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GROUP".
 */
public class GroupDao extends AbstractDao<Group, Void> {

    /**
     * GROUP is an SQL keyword, which is why every statement below wraps the name in double quotes.
     */
    public static final String TABLENAME = "GROUP";

    /**
     * Properties of entity Group.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position and the last the SQL column name; false marks
         * the column as not a primary key.
         */
        public final static Property Uuid = new Property(0, String.class, "Uuid", false, "UUID");
        public final static Property Aid = new Property(1, String.class, "Aid", false, "AID");
        public final static Property Uid = new Property(2, String.class, "Uid", false, "UID");
        public final static Property Title = new Property(3, String.class, "Title", false, "TITLE");
        public final static Property DevIds = new Property(4, String.class, "DevIds", false, "DEV_IDS");
        public final static Property Pid = new Property(5, String.class, "Pid", false, "PID");
    }

    private final StringListConverter DevIdsConverter = new StringListConverter();


    public GroupDao(DaoConfig config) {
        super(config);
    }
    
    public GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is nullable TEXT. The unique index makes a second row with the same UUID
        // fail to insert, while SQLite still allows many rows whose UUID is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP\" (" + //
                "\"UUID\" TEXT," + // 0: Uuid
                "\"AID\" TEXT," + // 1: Aid
                "\"UID\" TEXT," + // 2: Uid
                "\"TITLE\" TEXT," + // 3: Title
                "\"DEV_IDS\" TEXT," + // 4: DevIds
                "\"PID\" TEXT);"); // 5: Pid
        // Add Index for table
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GROUP_UUID ON \"GROUP\"" +
                " (\"UUID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes its UUID index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Group entity) {
        // Statements are reused between rows; clearing first makes each null field below go in as
        // NULL instead of the previous row's value.
        stmt.clearBindings();
 
        String Uuid = entity.getUuid();
        if (Uuid != null) {
            // Slot numbers start at 1, one past the Properties position: Uuid at position 0 binds
            // to slot 1, and Pid at position 5 to slot 6.
            stmt.bindString(1, Uuid);
        }
 
        String Aid = entity.getAid();
        if (Aid != null) {
            stmt.bindString(2, Aid);
        }
 
        String Uid = entity.getUid();
        if (Uid != null) {
            stmt.bindString(3, Uid);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(4, Title);
        }
 
        List<String> DevIds = entity.getDevIds();
        if (DevIds != null) {
            // The list is stored as the converter's single string; a null list leaves the column
            // NULL.
            stmt.bindString(5, DevIdsConverter.convertToDatabaseValue(DevIds));
        }
 
        String Pid = entity.getPid();
        if (Pid != null) {
            stmt.bindString(6, Pid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Group entity) {
        // Binds exactly as the DatabaseStatement overload above does; the two must change
        // together.
        stmt.clearBindings();
 
        String Uuid = entity.getUuid();
        if (Uuid != null) {
            stmt.bindString(1, Uuid);
        }
 
        String Aid = entity.getAid();
        if (Aid != null) {
            stmt.bindString(2, Aid);
        }
 
        String Uid = entity.getUid();
        if (Uid != null) {
            stmt.bindString(3, Uid);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(4, Title);
        }
 
        List<String> DevIds = entity.getDevIds();
        if (DevIds != null) {
            stmt.bindString(5, DevIdsConverter.convertToDatabaseValue(DevIds));
        }
 
        String Pid = entity.getPid();
        if (Pid != null) {
            stmt.bindString(6, Pid);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public Group readEntity(Cursor cursor, int offset) {
        // offset lets this read a Group that starts part-way through a wider cursor row; each
        // column becomes null when its cell is NULL.
        Group entity = new Group( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Uuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Aid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Title
            cursor.isNull(offset + 4) ? null : DevIdsConverter.convertToEntityProperty(cursor.getString(offset + 4)), // DevIds
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // Pid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Group entity, int offset) {
        // Overwrites every field of an existing object, setting a field to null where its cell is
        // NULL.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDevIds(cursor.isNull(offset + 4) ? null : DevIdsConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setPid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * The row id SQLite assigns on insert is discarded, because Group has no key property to hold
     * it.
     */
    @Override
    protected final Void updateKeyAfterInsert(Group entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(Group entity) {
        // Group has no key, so none is reported for any entity.
        return null;
    }

    @Override
    public boolean hasKey(Group entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
