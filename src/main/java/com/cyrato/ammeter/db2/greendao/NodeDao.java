/*
 * Maps Node objects to rows of the NODE SQLite table for greenDAO's AbstractDao, which calls these
 * hooks when it saves and loads rows. Writes go through bindValues, which puts each field on a
 * prepared statement at position ordinal + 1. Reads go through the two readEntity overloads, which
 * take column ordinal + offset from a cursor. The Param map is stored as one TEXT column through a
 * StringObjectMapConverter that both paths share. The key type is Void, so the key hooks return
 * null or false and rows are not tied to a primary key.
 */
package com.cyrato.ammeter.db2.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrato.ammeter.db2.entity.Node;
import com.cyrato.ammeter.db2.entity.greendaoconverter.StringObjectMapConverter;

import java.util.HashMap;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NODE".
*/
public class NodeDao extends AbstractDao<Node, Void> {

    /**
     * Table name used for this DAO. It must match the quoted name in the createTable and dropTable
     * SQL.
     */
    public static final String TABLENAME = "NODE";

    /**
     * Properties of entity Node.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal is the column's position in createTable and the cursor index
         * readEntity uses. No property sets the primary-key flag, which matches the Void key type.
         */
        public final static Property Uuid = new Property(0, String.class, "Uuid", false, "UUID");
        public final static Property Cid = new Property(1, String.class, "Cid", false, "CID");
        public final static Property Nid = new Property(2, String.class, "Nid", false, "NID");
        /**
         * The int and long properties match the INTEGER NOT NULL columns. bindValues always binds
         * them, and readEntity reads them with no null check.
         */
        public final static Property Type = new Property(3, int.class, "Type", false, "TYPE");
        public final static Property Name = new Property(4, String.class, "Name", false, "NAME");
        public final static Property CustCode = new Property(5, String.class, "CustCode", false, "CUST_CODE");
        public final static Property Status = new Property(6, int.class, "Status", false, "STATUS");
        public final static Property Pid = new Property(7, int.class, "Pid", false, "PID");
        public final static Property Vid = new Property(8, int.class, "Vid", false, "VID");
        public final static Property SensorType = new Property(9, int.class, "SensorType", false, "SENSOR_TYPE");
        public final static Property AddUid = new Property(10, String.class, "AddUid", false, "ADD_UID");
        public final static Property LastUid = new Property(11, String.class, "LastUid", false, "LAST_UID");
        public final static Property AddTime = new Property(12, String.class, "AddTime", false, "ADD_TIME");
        public final static Property LastTime = new Property(13, String.class, "LastTime", false, "LAST_TIME");
        public final static Property UserId = new Property(14, String.class, "UserId", false, "USER_ID");
        public final static Property Version = new Property(15, long.class, "Version", false, "VERSION");
        /**
         * Param is a HashMap on the entity but a TEXT column here. ParamConverter turns it into
         * text on write and back into a map on read.
         */
        public final static Property Param = new Property(16, String.class, "Param", false, "PARAM");
    }

    /**
     * One instance serves both bindValues overloads and both readEntity overloads, so Param is
     * written and read the same way.
     */
    private final StringObjectMapConverter ParamConverter = new StringObjectMapConverter();

    /**
     * A DAO made without a session, for use through the base class alone.
     */
    public NodeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * A DAO tied to a DaoSession, which the base class keeps for the session's use.
     */
    public NodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index below. With ifNotExists true, neither statement
        // fails if the table or index already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NODE\" (" + //
                "\"UUID\" TEXT," + // 0: Uuid
                "\"CID\" TEXT," + // 1: Cid
                "\"NID\" TEXT," + // 2: Nid
                "\"TYPE\" INTEGER NOT NULL ," + // 3: Type
                "\"NAME\" TEXT," + // 4: Name
                "\"CUST_CODE\" TEXT," + // 5: CustCode
                "\"STATUS\" INTEGER NOT NULL ," + // 6: Status
                "\"PID\" INTEGER NOT NULL ," + // 7: Pid
                "\"VID\" INTEGER NOT NULL ," + // 8: Vid
                "\"SENSOR_TYPE\" INTEGER NOT NULL ," + // 9: SensorType
                "\"ADD_UID\" TEXT," + // 10: AddUid
                "\"LAST_UID\" TEXT," + // 11: LastUid
                "\"ADD_TIME\" TEXT," + // 12: AddTime
                "\"LAST_TIME\" TEXT," + // 13: LastTime
                "\"USER_ID\" TEXT," + // 14: UserId
                "\"VERSION\" INTEGER NOT NULL ," + // 15: Version
                "\"PARAM\" TEXT);"); // 16: Param
        // The unique index on UUID makes an insert with a UUID already in the table fail with a
        // constraint error. In SQLite several rows may still have a NULL UUID, since NULLs are not
        // equal under a unique index.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_NODE_UUID ON \"NODE\"" +
                " (\"UUID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops IDX_NODE_UUID. With ifExists false, the call
        // throws if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NODE\"";
        db.execSQL(sql);
    }

    /**
     * Binds every field of the entity to an insert or update statement. Indices are 1-based and
     * equal property ordinal + 1, so Uuid (ordinal 0) goes to 1 and Param (ordinal 16) goes to 17.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Node entity) {
        // Clearing first matters because a statement can be reused. A null field skips its bind,
        // so the parameter keeps the NULL left by clearBindings rather than a value from the last
        // entity.
        stmt.clearBindings();
 
        String Uuid = entity.getUuid();
        if (Uuid != null) {
            stmt.bindString(1, Uuid);
        }
 
        String Cid = entity.getCid();
        if (Cid != null) {
            stmt.bindString(2, Cid);
        }
 
        String Nid = entity.getNid();
        if (Nid != null) {
            stmt.bindString(3, Nid);
        }
        // Primitive fields cannot be null, so they are bound with no check. This keeps the NOT
        // NULL columns always filled.
        stmt.bindLong(4, entity.getType());
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(5, Name);
        }
 
        String CustCode = entity.getCustCode();
        if (CustCode != null) {
            stmt.bindString(6, CustCode);
        }
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getPid());
        stmt.bindLong(9, entity.getVid());
        stmt.bindLong(10, entity.getSensorType());
 
        String AddUid = entity.getAddUid();
        if (AddUid != null) {
            stmt.bindString(11, AddUid);
        }
 
        String LastUid = entity.getLastUid();
        if (LastUid != null) {
            stmt.bindString(12, LastUid);
        }
 
        String AddTime = entity.getAddTime();
        if (AddTime != null) {
            stmt.bindString(13, AddTime);
        }
 
        String LastTime = entity.getLastTime();
        if (LastTime != null) {
            stmt.bindString(14, LastTime);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(15, UserId);
        }
        stmt.bindLong(16, entity.getVersion());
 
        // A null map leaves column 17 unbound, so it is stored as NULL. A non-null map, even an
        // empty one, is stored as the converter's text.
        HashMap<String, Object> Param = entity.getParam();
        if (Param != null) {
            stmt.bindString(17, ParamConverter.convertToDatabaseValue(Param));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on Android's SQLiteStatement. The two
     * must keep the same index order, or rows saved through one path would read back wrong.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Node entity) {
        stmt.clearBindings();
 
        String Uuid = entity.getUuid();
        if (Uuid != null) {
            stmt.bindString(1, Uuid);
        }
 
        String Cid = entity.getCid();
        if (Cid != null) {
            stmt.bindString(2, Cid);
        }
 
        String Nid = entity.getNid();
        if (Nid != null) {
            stmt.bindString(3, Nid);
        }
        stmt.bindLong(4, entity.getType());
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(5, Name);
        }
 
        String CustCode = entity.getCustCode();
        if (CustCode != null) {
            stmt.bindString(6, CustCode);
        }
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getPid());
        stmt.bindLong(9, entity.getVid());
        stmt.bindLong(10, entity.getSensorType());
 
        String AddUid = entity.getAddUid();
        if (AddUid != null) {
            stmt.bindString(11, AddUid);
        }
 
        String LastUid = entity.getLastUid();
        if (LastUid != null) {
            stmt.bindString(12, LastUid);
        }
 
        String AddTime = entity.getAddTime();
        if (AddTime != null) {
            stmt.bindString(13, AddTime);
        }
 
        String LastTime = entity.getLastTime();
        if (LastTime != null) {
            stmt.bindString(14, LastTime);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(15, UserId);
        }
        stmt.bindLong(16, entity.getVersion());
 
        HashMap<String, Object> Param = entity.getParam();
        if (Param != null) {
            stmt.bindString(17, ParamConverter.convertToDatabaseValue(Param));
        }
    }

    /**
     * Returns null because the key type is Void, so there is no key column to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public Node readEntity(Cursor cursor, int offset) {
        // Builds a new Node from the row. Columns sit at offset + ordinal, so with offset 0, Uuid
        // is at 0 and Param at 16. The arguments follow the constructor's order, so changing the
        // Node constructor means changing this list too. A NULL text column gives null, and a NULL
        // Param gives a null map rather than an empty one.
        Node entity = new Node( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Uuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Cid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Nid
            cursor.getInt(offset + 3), // Type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // CustCode
            cursor.getInt(offset + 6), // Status
            cursor.getInt(offset + 7), // Pid
            cursor.getInt(offset + 8), // Vid
            cursor.getInt(offset + 9), // SensorType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // AddUid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // LastUid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // AddTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // LastTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // UserId
            cursor.getLong(offset + 15), // Version
            cursor.isNull(offset + 16) ? null : ParamConverter.convertToEntityProperty(cursor.getString(offset + 16)) // Param
        );
        return entity;
    }
     
    /**
     * Fills an existing Node in place from the row, using the same offsets and null rules as the
     * constructor-based overload.
     */
    @Override
    public void readEntity(Cursor cursor, Node entity, int offset) {
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // getInt on an INTEGER NOT NULL column. If a row ever held NULL here, SQLite would return
        // 0 instead of failing.
        entity.setType(cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCustCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setPid(cursor.getInt(offset + 7));
        entity.setVid(cursor.getInt(offset + 8));
        entity.setSensorType(cursor.getInt(offset + 9));
        entity.setAddUid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLastUid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAddTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLastTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUserId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVersion(cursor.getLong(offset + 15));
        // Param is decoded only when the column is not NULL. Otherwise the setter gets null.
        entity.setParam(cursor.isNull(offset + 16) ? null : ParamConverter.convertToEntityProperty(cursor.getString(offset + 16)));
     }
    
    /**
     * Returns null and ignores the SQLite rowId from the insert, since the entity has no key field
     * to store it in.
     */
    @Override
    protected final Void updateKeyAfterInsert(Node entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Always null, so the base class cannot find a stored row from a Node's key.
     */
    @Override
    public Void getKey(Node entity) {
        return null;
    }

    /**
     * Always false, so the base class treats every Node as having no key, whatever its UUID.
     */
    @Override
    public boolean hasKey(Node entity) {
        return false;
    }

    /**
     * Returning true tells the base class it may refresh an existing Node in place, which the
     * setter-based readEntity overload does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
