/*
 * Maps User entities to and from the USER SQLite table for greenDAO. createTable and dropTable
 * manage the schema, the two bindValues methods write an entity into a prepared statement, and the
 * readEntity methods build or refill one from a cursor row. Column order ties these together:
 * Property ordinal i is cursor column offset + i and statement parameter i + 1. Param and Local
 * are stored as text through their converters. The table has no primary key, so the key methods
 * return null or false.
 */
package com.cyrato.ammeter.db2.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrato.ammeter.db2.entity.User;
import com.cyrato.ammeter.db2.entity.greendaoconverter.UserLocalConverter;
import com.cyrato.ammeter.db2.entity.greendaoconverter.UserParamConverter;
import com.cyrato.ammeter.db2.entity.intf.UserLocal;
import com.cyrato.ammeter.db2.entity.intf.UserParam;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Void> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Properties point to appropriate DAO column names that you can use in query and sort.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 14 must match the CREATE TABLE column order and the bind and read
         * positions; the false argument marks each property as not a primary key.
         */
        public final static Property Uuid = new Property(0, String.class, "Uuid", false, "UUID");
        public final static Property UserId = new Property(1, String.class, "UserId", false, "USER_ID");
        public final static Property Phone = new Property(2, String.class, "Phone", false, "PHONE");
        public final static Property Pass = new Property(3, String.class, "Pass", false, "PASS");
        public final static Property AvatarPath = new Property(4, String.class, "AvatarPath", false, "AVATAR_PATH");
        public final static Property Nick = new Property(5, String.class, "Nick", false, "NICK");
        public final static Property Email = new Property(6, String.class, "Email", false, "EMAIL");
        public final static Property AdToken = new Property(7, String.class, "AdToken", false, "AD_TOKEN");
        /**
         * Price and Trusteeship are primitives, matching the NOT NULL REAL and INTEGER columns.
         */
        public final static Property Price = new Property(8, float.class, "Price", false, "PRICE");
        public final static Property AppServer = new Property(9, String.class, "AppServer", false, "APP_SERVER");
        /**
         * Param and Local are declared as String because that is their stored form; the converters
         * below turn them into UserParam and UserLocal.
         */
        public final static Property Param = new Property(10, String.class, "Param", false, "PARAM");
        public final static Property Trusteeship = new Property(11, int.class, "Trusteeship", false, "TRUSTEESHIP");
        public final static Property MerchantId = new Property(12, String.class, "MerchantId", false, "MERCHANT_ID");
        public final static Property MerchantUserId = new Property(13, String.class, "MerchantUserId", false, "MERCHANT_USER_ID");
        public final static Property Local = new Property(14, String.class, "Local", false, "LOCAL");
    }

    /**
     * One converter instance each, used both for binding and for reading.
     */
    private final UserParamConverter ParamConverter = new UserParamConverter();
    private final UserLocalConverter LocalConverter = new UserLocalConverter();


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the same prefix goes on both the table and the index, so calling
        // createTable on an existing schema succeeds instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index on USER_ID makes a plain insert of a second row with the same UserId
        // fail; rows with a null UserId are not rejected, since SQLite treats NULLs as distinct in
        // unique indexes.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"UUID\" TEXT," + // 0: Uuid
                "\"USER_ID\" TEXT," + // 1: UserId
                "\"PHONE\" TEXT," + // 2: Phone
                "\"PASS\" TEXT," + // 3: Pass
                "\"AVATAR_PATH\" TEXT," + // 4: AvatarPath
                "\"NICK\" TEXT," + // 5: Nick
                "\"EMAIL\" TEXT," + // 6: Email
                "\"AD_TOKEN\" TEXT," + // 7: AdToken
                "\"PRICE\" REAL NOT NULL ," + // 8: Price
                "\"APP_SERVER\" TEXT," + // 9: AppServer
                "\"PARAM\" TEXT," + // 10: Param
                "\"TRUSTEESHIP\" INTEGER NOT NULL ," + // 11: Trusteeship
                "\"MERCHANT_ID\" TEXT," + // 12: MerchantId
                "\"MERCHANT_USER_ID\" TEXT," + // 13: MerchantUserId
                "\"LOCAL\" TEXT);"); // 14: Local
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_USER_USER_ID ON \"USER\"" +
                " (\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // The statement is reused across entities, so clearing first makes every null field bind
        // as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String Uuid = entity.getUuid();
        if (Uuid != null) {
            // Parameter indexes are 1-based, one above the Property ordinal: Uuid, ordinal 0,
            // binds at 1.
            stmt.bindString(1, Uuid);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }
 
        String Phone = entity.getPhone();
        if (Phone != null) {
            stmt.bindString(3, Phone);
        }
 
        String Pass = entity.getPass();
        if (Pass != null) {
            stmt.bindString(4, Pass);
        }
 
        String AvatarPath = entity.getAvatarPath();
        if (AvatarPath != null) {
            stmt.bindString(5, AvatarPath);
        }
 
        String Nick = entity.getNick();
        if (Nick != null) {
            stmt.bindString(6, Nick);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(7, Email);
        }
 
        String AdToken = entity.getAdToken();
        if (AdToken != null) {
            stmt.bindString(8, AdToken);
        }
        // Price and Trusteeship are always bound because they are primitives and their columns are
        // NOT NULL; a float price such as 12.5 is widened to double.
        stmt.bindDouble(9, entity.getPrice());
 
        String AppServer = entity.getAppServer();
        if (AppServer != null) {
            stmt.bindString(10, AppServer);
        }
 
        UserParam Param = entity.getParam();
        if (Param != null) {
            // Param is bound in its converted text form; a null Param leaves column PARAM as NULL.
            stmt.bindString(11, ParamConverter.convertToDatabaseValue(Param));
        }
        // The int Trusteeship is widened to long for binding.
        stmt.bindLong(12, entity.getTrusteeship());
 
        String MerchantId = entity.getMerchantId();
        if (MerchantId != null) {
            stmt.bindString(13, MerchantId);
        }
 
        String MerchantUserId = entity.getMerchantUserId();
        if (MerchantUserId != null) {
            stmt.bindString(14, MerchantUserId);
        }
 
        UserLocal Local = entity.getLocal();
        if (Local != null) {
            // Local, ordinal 14, goes to the last parameter, 15.
            stmt.bindString(15, LocalConverter.convertToDatabaseValue(Local));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Same binding as the DatabaseStatement overload, but for a raw SQLiteStatement; the two
        // must change together to keep columns aligned.
        stmt.clearBindings();
 
        String Uuid = entity.getUuid();
        if (Uuid != null) {
            stmt.bindString(1, Uuid);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }
 
        String Phone = entity.getPhone();
        if (Phone != null) {
            stmt.bindString(3, Phone);
        }
 
        String Pass = entity.getPass();
        if (Pass != null) {
            stmt.bindString(4, Pass);
        }
 
        String AvatarPath = entity.getAvatarPath();
        if (AvatarPath != null) {
            stmt.bindString(5, AvatarPath);
        }
 
        String Nick = entity.getNick();
        if (Nick != null) {
            stmt.bindString(6, Nick);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(7, Email);
        }
 
        String AdToken = entity.getAdToken();
        if (AdToken != null) {
            stmt.bindString(8, AdToken);
        }
        stmt.bindDouble(9, entity.getPrice());
 
        String AppServer = entity.getAppServer();
        if (AppServer != null) {
            stmt.bindString(10, AppServer);
        }
 
        UserParam Param = entity.getParam();
        if (Param != null) {
            stmt.bindString(11, ParamConverter.convertToDatabaseValue(Param));
        }
        stmt.bindLong(12, entity.getTrusteeship());
 
        String MerchantId = entity.getMerchantId();
        if (MerchantId != null) {
            stmt.bindString(13, MerchantId);
        }
 
        String MerchantUserId = entity.getMerchantUserId();
        if (MerchantUserId != null) {
            stmt.bindString(14, MerchantUserId);
        }
 
        UserLocal Local = entity.getLocal();
        if (Local != null) {
            stmt.bindString(15, LocalConverter.convertToDatabaseValue(Local));
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so no key is read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so with offset 3 UserId is
        // read from column 4. Each text column is checked with isNull first, so a NULL Param or
        // Local is never handed to its converter, while Price and Trusteeship are read directly.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Uuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // UserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Phone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Pass
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // AvatarPath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Nick
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Email
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // AdToken
            cursor.getFloat(offset + 8), // Price
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // AppServer
            cursor.isNull(offset + 10) ? null : ParamConverter.convertToEntityProperty(cursor.getString(offset + 10)), // Param
            cursor.getInt(offset + 11), // Trusteeship
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // MerchantId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // MerchantUserId
            cursor.isNull(offset + 14) ? null : LocalConverter.convertToEntityProperty(cursor.getString(offset + 14)) // Local
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills an existing entity in the same column order as the constructor call above, so
        // both readEntity methods must change together.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPass(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatarPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNick(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAdToken(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Price and Trusteeship skip the null check because their columns are NOT NULL.
        entity.setPrice(cursor.getFloat(offset + 8));
        entity.setAppServer(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setParam(cursor.isNull(offset + 10) ? null : ParamConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setTrusteeship(cursor.getInt(offset + 11));
        entity.setMerchantId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMerchantUserId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLocal(cursor.isNull(offset + 14) ? null : LocalConverter.convertToEntityProperty(cursor.getString(offset + 14)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(User entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(User entity) {
        // With no key, getKey returns null and hasKey returns false whatever the entity holds.
        return null;
    }

    @Override
    public boolean hasKey(User entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true; readEntity(Cursor, User, int) above supports refilling an existing User in
        // place.
        return true;
    }
    
}
