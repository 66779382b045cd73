/*
 * Maps Device objects to rows of the DEVICE SQLite table and back through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. The two bindValues overloads write an entity's 46
 * fields into statement parameters 1 to 46, and the two readEntity methods read cursor columns
 * offset+0 to offset+45 back into a Device. Position n in Properties, column n in the CREATE TABLE
 * text, parameter n+1 in bindValues and cursor column offset+n in readEntity all name the same
 * field, so a change to one must be made to all four. Six converter fields each turn a structured
 * value into a single TEXT column and back, and the table has no primary key, only a unique index
 * on UUID.
 */
package com.cyrato.ammeter.db2.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.greendaoconverter.DeviceExpandConverter;
import com.cyrato.ammeter.db2.entity.greendaoconverter.DeviceExternalConverter;
import com.cyrato.ammeter.db2.entity.greendaoconverter.DeviceParamConverter;
import com.cyrato.ammeter.db2.entity.greendaoconverter.LockPassInfoConverter;
import com.cyrato.ammeter.db2.entity.greendaoconverter.SimpleDeviceArrayConverter;
import com.cyrato.ammeter.db2.entity.greendaoconverter.StringMapConverter;
import com.cyrato.ammeter.db2.entity.intf.IDeviceExpand;
import com.cyrato.ammeter.db2.entity.intf.IDeviceExternal;
import com.cyrato.ammeter.db2.entity.intf.IDeviceParam;
import com.cyrato.ammeter.db2.entity.intf.SimpleDeviceDto;
import com.cyrato.ammeter.modle2.LockPassInfo;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DEVICE".
*/
public class DeviceDao extends AbstractDao<Device, Void> {

    /**
     * Kept equal to the quoted table name used in createTable and dropTable, so code that refers
     * to the table by this constant reaches the same table.
     */
    public static final String TABLENAME = "DEVICE";

    /**
     * Properties of entity Device.
    */
    public static class Properties {
        /**
         * Each Property gives its position, Java type, field name, a primary-key flag that is
         * false for every entry here, and column name. The position is the cursor index relative
         * to offset in readEntity and one less than the parameter index in bindValues; for
         * example, Uuid at 0 is read from offset+0 and bound to parameter 1.
         */
        public final static Property Uuid = new Property(0, String.class, "Uuid", false, "UUID");
        public final static Property Pid = new Property(1, String.class, "Pid", false, "PID");
        public final static Property Fid = new Property(2, String.class, "Fid", false, "FID");
        public final static Property Cid = new Property(3, String.class, "Cid", false, "CID");
        /**
         * Declared boolean but stored as INTEGER: bindValues writes 1 or 0, and readEntity treats
         * any nonzero value as true.
         */
        public final static Property IsNode = new Property(4, boolean.class, "IsNode", false, "IS_NODE");
        public final static Property Jid = new Property(5, int.class, "Jid", false, "JID");
        public final static Property Type = new Property(6, int.class, "Type", false, "TYPE");
        public final static Property DevType = new Property(7, int.class, "DevType", false, "DEV_TYPE");
        public final static Property Title = new Property(8, String.class, "Title", false, "TITLE");
        public final static Property Picture = new Property(9, String.class, "Picture", false, "PICTURE");
        /**
         * The only long field; it is bound with bindLong and read with getLong, so its full 64-bit
         * range survives, unlike the int columns read with getInt.
         */
        public final static Property Value = new Property(10, long.class, "Value", false, "VALUE");
        public final static Property ExpandValue = new Property(11, int.class, "ExpandValue", false, "EXPAND_VALUE");
        public final static Property Status = new Property(12, int.class, "Status", false, "STATUS");
        public final static Property Disable = new Property(13, boolean.class, "Disable", false, "DISABLE");
        public final static Property AddUid = new Property(14, String.class, "AddUid", false, "ADD_UID");
        public final static Property LastUid = new Property(15, String.class, "LastUid", false, "LAST_UID");
        public final static Property AddTime = new Property(16, String.class, "AddTime", false, "ADD_TIME");
        public final static Property LastTime = new Property(17, String.class, "LastTime", false, "LAST_TIME");
        public final static Property Token = new Property(18, String.class, "Token", false, "TOKEN");
        /**
         * Expand, Param, External and Local are declared String here because the column holds the
         * converter's text, while the Device field holds the structured type.
         */
        public final static Property Expand = new Property(19, String.class, "Expand", false, "EXPAND");
        public final static Property Param = new Property(20, String.class, "Param", false, "PARAM");
        public final static Property External = new Property(21, String.class, "External", false, "EXTERNAL");
        public final static Property Local = new Property(22, String.class, "Local", false, "LOCAL");
        public final static Property DevNo = new Property(23, int.class, "DevNo", false, "DEV_NO");
        /**
         * Float fields are stored as REAL; bindValues widens them to double and readEntity narrows
         * them back with getFloat, so a stored float comes back unchanged.
         */
        public final static Property Price = new Property(24, float.class, "Price", false, "PRICE");
        public final static Property Virtual = new Property(25, int.class, "Virtual", false, "VIRTUAL");
        public final static Property Hid = new Property(26, String.class, "Hid", false, "HID");
        public final static Property DistrictCode = new Property(27, String.class, "DistrictCode", false, "DISTRICT_CODE");
        public final static Property HouseCode = new Property(28, String.class, "HouseCode", false, "HOUSE_CODE");
        public final static Property Addr = new Property(29, String.class, "Addr", false, "ADDR");
        public final static Property CCode = new Property(30, String.class, "CCode", false, "CCODE");
        public final static Property PCode = new Property(31, String.class, "PCode", false, "PCODE");
        public final static Property UserId = new Property(32, String.class, "UserId", false, "USER_ID");
        public final static Property SwitchLock = new Property(33, int.class, "SwitchLock", false, "SWITCH_LOCK");
        public final static Property SwitchLockUid = new Property(34, String.class, "SwitchLockUid", false, "SWITCH_LOCK_UID");
        public final static Property PricePeak = new Property(35, float.class, "PricePeak", false, "PRICE_PEAK");
        public final static Property PriceValley = new Property(36, float.class, "PriceValley", false, "PRICE_VALLEY");
        public final static Property PriceTip = new Property(37, float.class, "PriceTip", false, "PRICE_TIP");
        public final static Property Balance = new Property(38, float.class, "Balance", false, "BALANCE");
        public final static Property TotalCost = new Property(39, float.class, "TotalCost", false, "TOTAL_COST");
        /**
         * LockPassInfo and AssociatedMeter are likewise stored as one converter string each, in a
         * single column of this table.
         */
        public final static Property LockPassInfo = new Property(40, String.class, "LockPassInfo", false, "LOCK_PASS_INFO");
        public final static Property SwappedLastPower = new Property(41, float.class, "SwappedLastPower", false, "SWAPPED_LAST_POWER");
        public final static Property SwappedOldPower = new Property(42, float.class, "SwappedOldPower", false, "SWAPPED_OLD_POWER");
        public final static Property SwappedCurrentPower = new Property(43, float.class, "SwappedCurrentPower", false, "SWAPPED_CURRENT_POWER");
        public final static Property AssociatedMeter = new Property(44, String.class, "AssociatedMeter", false, "ASSOCIATED_METER");
        /**
         * Last position, 45; a new column goes after it and needs position 46 here, parameter 47
         * in both bindValues methods and offset+46 in both readEntity methods.
         */
        public final static Property LockData = new Property(45, String.class, "LockData", false, "LOCK_DATA");
    }

    /**
     * One converter per structured field, held by this DAO instance and used both when binding
     * (convertToDatabaseValue) and when reading (convertToEntityProperty). The string format is
     * whatever the converter classes define, so changing a converter changes how rows already
     * stored are read.
     */
    private final DeviceExpandConverter ExpandConverter = new DeviceExpandConverter();
    private final DeviceParamConverter ParamConverter = new DeviceParamConverter();
    private final DeviceExternalConverter ExternalConverter = new DeviceExternalConverter();
    private final StringMapConverter LocalConverter = new StringMapConverter();
    /**
     * The field shares its type's simple name; in an expression in this class, a bare
     * LockPassInfoConverter means this field, because Java prefers a variable over a type with the
     * same name.
     */
    private final LockPassInfoConverter LockPassInfoConverter = new LockPassInfoConverter();
    /**
     * Turns the whole List of SimpleDeviceDto into one TEXT value in ASSOCIATED_METER and back.
     */
    private final SimpleDeviceArrayConverter AssociatedMeterConverter = new SimpleDeviceArrayConverter();

    /**
     * Passes the table and column configuration to AbstractDao without a session.
     */
    public DeviceDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also ties the DAO to the DaoSession that owns it.
     */
    public DeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for both the table and its index, so with ifNotExists true a
        // repeated call does nothing, and with false a repeated call fails on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must follow the Properties positions. Text and converter columns may be
        // NULL, while every boolean, integer and float column is NOT NULL because the entity holds
        // them as primitives. The unique index created after the table rejects a second row with
        // the same non-null UUID, while SQLite allows several rows with UUID NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE\" (" + //
                "\"UUID\" TEXT," + // 0: Uuid
                "\"PID\" TEXT," + // 1: Pid
                "\"FID\" TEXT," + // 2: Fid
                "\"CID\" TEXT," + // 3: Cid
                "\"IS_NODE\" INTEGER NOT NULL ," + // 4: IsNode
                "\"JID\" INTEGER NOT NULL ," + // 5: Jid
                "\"TYPE\" INTEGER NOT NULL ," + // 6: Type
                "\"DEV_TYPE\" INTEGER NOT NULL ," + // 7: DevType
                "\"TITLE\" TEXT," + // 8: Title
                "\"PICTURE\" TEXT," + // 9: Picture
                "\"VALUE\" INTEGER NOT NULL ," + // 10: Value
                "\"EXPAND_VALUE\" INTEGER NOT NULL ," + // 11: ExpandValue
                "\"STATUS\" INTEGER NOT NULL ," + // 12: Status
                "\"DISABLE\" INTEGER NOT NULL ," + // 13: Disable
                "\"ADD_UID\" TEXT," + // 14: AddUid
                "\"LAST_UID\" TEXT," + // 15: LastUid
                "\"ADD_TIME\" TEXT," + // 16: AddTime
                "\"LAST_TIME\" TEXT," + // 17: LastTime
                "\"TOKEN\" TEXT," + // 18: Token
                "\"EXPAND\" TEXT," + // 19: Expand
                "\"PARAM\" TEXT," + // 20: Param
                "\"EXTERNAL\" TEXT," + // 21: External
                "\"LOCAL\" TEXT," + // 22: Local
                "\"DEV_NO\" INTEGER NOT NULL ," + // 23: DevNo
                "\"PRICE\" REAL NOT NULL ," + // 24: Price
                "\"VIRTUAL\" INTEGER NOT NULL ," + // 25: Virtual
                "\"HID\" TEXT," + // 26: Hid
                "\"DISTRICT_CODE\" TEXT," + // 27: DistrictCode
                "\"HOUSE_CODE\" TEXT," + // 28: HouseCode
                "\"ADDR\" TEXT," + // 29: Addr
                "\"CCODE\" TEXT," + // 30: CCode
                "\"PCODE\" TEXT," + // 31: PCode
                "\"USER_ID\" TEXT," + // 32: UserId
                "\"SWITCH_LOCK\" INTEGER NOT NULL ," + // 33: SwitchLock
                "\"SWITCH_LOCK_UID\" TEXT," + // 34: SwitchLockUid
                "\"PRICE_PEAK\" REAL NOT NULL ," + // 35: PricePeak
                "\"PRICE_VALLEY\" REAL NOT NULL ," + // 36: PriceValley
                "\"PRICE_TIP\" REAL NOT NULL ," + // 37: PriceTip
                "\"BALANCE\" REAL NOT NULL ," + // 38: Balance
                "\"TOTAL_COST\" REAL NOT NULL ," + // 39: TotalCost
                "\"LOCK_PASS_INFO\" TEXT," + // 40: LockPassInfo
                "\"SWAPPED_LAST_POWER\" REAL NOT NULL ," + // 41: SwappedLastPower
                "\"SWAPPED_OLD_POWER\" REAL NOT NULL ," + // 42: SwappedOldPower
                "\"SWAPPED_CURRENT_POWER\" REAL NOT NULL ," + // 43: SwappedCurrentPower
                "\"ASSOCIATED_METER\" TEXT," + // 44: AssociatedMeter
                "\"LOCK_DATA\" TEXT);"); // 45: LockData
        // 创建索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DEVICE_UUID ON \"DEVICE\"" +
                " (\"UUID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement reads DROP TABLE IF EXISTS "DEVICE", and a missing
        // table is not an error; SQLite drops IDX_DEVICE_UUID together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE\"";
        db.execSQL(sql);
    }

    /**
     * Fills parameters 1 to 46 of a greenDAO DatabaseStatement in Properties order. The
     * SQLiteStatement overload below does the same work, and both must change together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Device entity) {
        // Cleared first because a statement may be reused for many entities and null fields are
        // skipped below. Without this, a null Title would keep the previous entity's title instead
        // of becoming NULL.
        stmt.clearBindings();
 
        String Uuid = entity.getUuid();
        if (Uuid != null) {
            // A null Uuid leaves parameter 1 unbound, so the row gets UUID NULL, which the unique
            // index permits for many rows.
            stmt.bindString(1, Uuid);
        }
 
        String Pid = entity.getPid();
        if (Pid != null) {
            stmt.bindString(2, Pid);
        }
 
        String Fid = entity.getFid();
        if (Fid != null) {
            stmt.bindString(3, Fid);
        }
 
        String Cid = entity.getCid();
        if (Cid != null) {
            stmt.bindString(4, Cid);
        }
        // Booleans go in as 1 or 0 to match the INTEGER NOT NULL column and the nonzero test in
        // readEntity.
        stmt.bindLong(5, entity.getIsNode() ? 1L: 0L);
        stmt.bindLong(6, entity.getJid());
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getDevType());
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(9, Title);
        }
 
        String Picture = entity.getPicture();
        if (Picture != null) {
            stmt.bindString(10, Picture);
        }
        // Value is a long and goes in whole; the int getters around it are widened to long without
        // change.
        stmt.bindLong(11, entity.getValue());
        stmt.bindLong(12, entity.getExpandValue());
        stmt.bindLong(13, entity.getStatus());
        stmt.bindLong(14, entity.getDisable() ? 1L: 0L);
 
        String AddUid = entity.getAddUid();
        if (AddUid != null) {
            stmt.bindString(15, AddUid);
        }
 
        String LastUid = entity.getLastUid();
        if (LastUid != null) {
            stmt.bindString(16, LastUid);
        }
 
        String AddTime = entity.getAddTime();
        if (AddTime != null) {
            stmt.bindString(17, AddTime);
        }
 
        String LastTime = entity.getLastTime();
        if (LastTime != null) {
            stmt.bindString(18, LastTime);
        }
 
        String Token = entity.getToken();
        if (Token != null) {
            stmt.bindString(19, Token);
        }
 
        IDeviceExpand Expand = entity.getExpand();
        if (Expand != null) {
            // Converter output is bound only when the field is non-null, so a null Expand is
            // stored as NULL and the converter is never handed null on this path.
            stmt.bindString(20, ExpandConverter.convertToDatabaseValue(Expand));
        }
 
        IDeviceParam Param = entity.getParam();
        if (Param != null) {
            stmt.bindString(21, ParamConverter.convertToDatabaseValue(Param));
        }
 
        IDeviceExternal External = entity.getExternal();
        if (External != null) {
            stmt.bindString(22, ExternalConverter.convertToDatabaseValue(External));
        }
 
        HashMap<String, String> Local = entity.getLocal();
        if (Local != null) {
            // The HashMap is stored as one converter string, so changing a single key rewrites the
            // whole LOCAL value.
            stmt.bindString(23, LocalConverter.convertToDatabaseValue(Local));
        }
        stmt.bindLong(24, entity.getDevNo());
        // The float is widened to double exactly, so reading it back with getFloat returns the
        // same float; for example, 0.1f comes back as 0.1f.
        stmt.bindDouble(25, entity.getPrice());
        stmt.bindLong(26, entity.getVirtual());
 
        String Hid = entity.getHid();
        if (Hid != null) {
            stmt.bindString(27, Hid);
        }
 
        String DistrictCode = entity.getDistrictCode();
        if (DistrictCode != null) {
            stmt.bindString(28, DistrictCode);
        }
 
        String HouseCode = entity.getHouseCode();
        if (HouseCode != null) {
            stmt.bindString(29, HouseCode);
        }
 
        String Addr = entity.getAddr();
        if (Addr != null) {
            stmt.bindString(30, Addr);
        }
 
        String CCode = entity.getCCode();
        if (CCode != null) {
            stmt.bindString(31, CCode);
        }
 
        String PCode = entity.getPCode();
        if (PCode != null) {
            stmt.bindString(32, PCode);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(33, UserId);
        }
        stmt.bindLong(34, entity.getSwitchLock());
 
        String SwitchLockUid = entity.getSwitchLockUid();
        if (SwitchLockUid != null) {
            stmt.bindString(35, SwitchLockUid);
        }
        // Peak, valley, tip, balance and total cost are bound as doubles at fixed parameters 36 to
        // 40. Swapping two of these lines would silently store each value in the other's column.
        stmt.bindDouble(36, entity.getPricePeak());
        stmt.bindDouble(37, entity.getPriceValley());
        stmt.bindDouble(38, entity.getPriceTip());
        stmt.bindDouble(39, entity.getBalance());
        stmt.bindDouble(40, entity.getTotalCost());
 
        // The local variable reuses the type name. Inside this block the bare name LockPassInfo
        // means the variable, and the following bare LockPassInfoConverter means the field.
        LockPassInfo LockPassInfo = entity.getLockPassInfo();
        if (LockPassInfo != null) {
            stmt.bindString(41, LockPassInfoConverter.convertToDatabaseValue(LockPassInfo));
        }
        // Swapped power values take parameters 42 to 44, after LOCK_PASS_INFO at 41, matching
        // positions 41 to 43.
        stmt.bindDouble(42, entity.getSwappedLastPower());
        stmt.bindDouble(43, entity.getSwappedOldPower());
        stmt.bindDouble(44, entity.getSwappedCurrentPower());
 
        List<SimpleDeviceDto> AssociatedMeter = entity.getAssociatedMeter();
        if (AssociatedMeter != null) {
            // The entire list becomes one TEXT value; an empty list still goes through the
            // converter, and only a null list becomes NULL.
            stmt.bindString(45, AssociatedMeterConverter.convertToDatabaseValue(AssociatedMeter));
        }
 
        String LockData = entity.getLockData();
        if (LockData != null) {
            // LockData at position 45 is parameter 46, the highest index bound here.
            stmt.bindString(46, LockData);
        }
    }

    /**
     * Mirror of the method above for Android's SQLiteStatement. Every index, null check and
     * converter call must match it, or rows written through one statement type would differ from
     * rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Device entity) {
        // Cleared for the same reason as above: skipped null fields must end up NULL rather than
        // keep an earlier entity's value.
        stmt.clearBindings();
 
        String Uuid = entity.getUuid();
        if (Uuid != null) {
            stmt.bindString(1, Uuid);
        }
 
        String Pid = entity.getPid();
        if (Pid != null) {
            stmt.bindString(2, Pid);
        }
 
        String Fid = entity.getFid();
        if (Fid != null) {
            stmt.bindString(3, Fid);
        }
 
        String Cid = entity.getCid();
        if (Cid != null) {
            stmt.bindString(4, Cid);
        }
        stmt.bindLong(5, entity.getIsNode() ? 1L: 0L);
        stmt.bindLong(6, entity.getJid());
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getDevType());
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(9, Title);
        }
 
        String Picture = entity.getPicture();
        if (Picture != null) {
            stmt.bindString(10, Picture);
        }
        stmt.bindLong(11, entity.getValue());
        stmt.bindLong(12, entity.getExpandValue());
        stmt.bindLong(13, entity.getStatus());
        stmt.bindLong(14, entity.getDisable() ? 1L: 0L);
 
        String AddUid = entity.getAddUid();
        if (AddUid != null) {
            stmt.bindString(15, AddUid);
        }
 
        String LastUid = entity.getLastUid();
        if (LastUid != null) {
            stmt.bindString(16, LastUid);
        }
 
        String AddTime = entity.getAddTime();
        if (AddTime != null) {
            stmt.bindString(17, AddTime);
        }
 
        String LastTime = entity.getLastTime();
        if (LastTime != null) {
            stmt.bindString(18, LastTime);
        }
 
        String Token = entity.getToken();
        if (Token != null) {
            stmt.bindString(19, Token);
        }
 
        IDeviceExpand Expand = entity.getExpand();
        if (Expand != null) {
            // Converter text goes into parameter 20, one above Expand's position 19, exactly as in
            // the other overload.
            stmt.bindString(20, ExpandConverter.convertToDatabaseValue(Expand));
        }
 
        IDeviceParam Param = entity.getParam();
        if (Param != null) {
            stmt.bindString(21, ParamConverter.convertToDatabaseValue(Param));
        }
 
        IDeviceExternal External = entity.getExternal();
        if (External != null) {
            stmt.bindString(22, ExternalConverter.convertToDatabaseValue(External));
        }
 
        HashMap<String, String> Local = entity.getLocal();
        if (Local != null) {
            stmt.bindString(23, LocalConverter.convertToDatabaseValue(Local));
        }
        stmt.bindLong(24, entity.getDevNo());
        stmt.bindDouble(25, entity.getPrice());
        stmt.bindLong(26, entity.getVirtual());
 
        String Hid = entity.getHid();
        if (Hid != null) {
            stmt.bindString(27, Hid);
        }
 
        String DistrictCode = entity.getDistrictCode();
        if (DistrictCode != null) {
            stmt.bindString(28, DistrictCode);
        }
 
        String HouseCode = entity.getHouseCode();
        if (HouseCode != null) {
            stmt.bindString(29, HouseCode);
        }
 
        String Addr = entity.getAddr();
        if (Addr != null) {
            stmt.bindString(30, Addr);
        }
 
        String CCode = entity.getCCode();
        if (CCode != null) {
            stmt.bindString(31, CCode);
        }
 
        String PCode = entity.getPCode();
        if (PCode != null) {
            stmt.bindString(32, PCode);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(33, UserId);
        }
        stmt.bindLong(34, entity.getSwitchLock());
 
        String SwitchLockUid = entity.getSwitchLockUid();
        if (SwitchLockUid != null) {
            stmt.bindString(35, SwitchLockUid);
        }
        stmt.bindDouble(36, entity.getPricePeak());
        stmt.bindDouble(37, entity.getPriceValley());
        stmt.bindDouble(38, entity.getPriceTip());
        stmt.bindDouble(39, entity.getBalance());
        stmt.bindDouble(40, entity.getTotalCost());
 
        LockPassInfo LockPassInfo = entity.getLockPassInfo();
        if (LockPassInfo != null) {
            // Same null rule as the other overload: only a non-null LockPassInfo reaches the
            // converter, and a null one leaves parameter 41 NULL.
            stmt.bindString(41, LockPassInfoConverter.convertToDatabaseValue(LockPassInfo));
        }
        stmt.bindDouble(42, entity.getSwappedLastPower());
        stmt.bindDouble(43, entity.getSwappedOldPower());
        stmt.bindDouble(44, entity.getSwappedCurrentPower());
 
        List<SimpleDeviceDto> AssociatedMeter = entity.getAssociatedMeter();
        if (AssociatedMeter != null) {
            stmt.bindString(45, AssociatedMeterConverter.convertToDatabaseValue(AssociatedMeter));
        }
 
        String LockData = entity.getLockData();
        if (LockData != null) {
            stmt.bindString(46, LockData);
        }
    }

    /**
     * Returns null and leaves the entity untouched, because the key type is Void and there is no
     * key field to copy the new row id into; the rowId argument is not used.
     */
    @Override
    protected final Void updateKeyAfterInsert(Device entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Every Device reports no key, so nothing in this DAO can name a row by key. Code that must
     * find one row has to query a property such as Uuid.
     */
    @Override
    public Void getKey(Device entity) {
        return null;
    }

    /**
     * False for every entity, consistent with the null returned by getKey.
     */
    @Override
    public boolean hasKey(Device entity) {
        return false;
    }

    /**
     * True means the DAO may write into existing Device objects, as readEntity(Cursor, Device,
     * int) does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Builds a new Device from the 46 columns starting at offset, passing them to the constructor
     * in Properties order. The offset lets the row's columns start later in the cursor; for
     * example, with offset 3, Uuid is read from column 3 and LockData from column 48.
     */
    @Override
    public Device readEntity(Cursor cursor, int offset) {
        // Nullable TEXT columns are tested with isNull and give null, and converter columns call
        // the converter only for non-null text. NOT NULL numeric columns are read directly, and
        // boolean columns use getShort != 0, so any nonzero value is true.
        Device entity = new Device( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Uuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Pid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Fid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Cid
            cursor.getShort(offset + 4) != 0, // IsNode
            cursor.getInt(offset + 5), // Jid
            cursor.getInt(offset + 6), // Type
            cursor.getInt(offset + 7), // DevType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Picture
            cursor.getLong(offset + 10), // Value
            cursor.getInt(offset + 11), // ExpandValue
            cursor.getInt(offset + 12), // Status
            cursor.getShort(offset + 13) != 0, // Disable
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // AddUid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // LastUid
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // AddTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // LastTime
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // Token
            cursor.isNull(offset + 19) ? null : ExpandConverter.convertToEntityProperty(cursor.getString(offset + 19)), // Expand
            cursor.isNull(offset + 20) ? null : ParamConverter.convertToEntityProperty(cursor.getString(offset + 20)), // Param
            cursor.isNull(offset + 21) ? null : ExternalConverter.convertToEntityProperty(cursor.getString(offset + 21)), // External
            cursor.isNull(offset + 22) ? null : LocalConverter.convertToEntityProperty(cursor.getString(offset + 22)), // Local
            cursor.getInt(offset + 23), // DevNo
            cursor.getFloat(offset + 24), // Price
            cursor.getInt(offset + 25), // Virtual
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // Hid
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // DistrictCode
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // HouseCode
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // Addr
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // CCode
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // PCode
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // UserId
            cursor.getInt(offset + 33), // SwitchLock
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // SwitchLockUid
            cursor.getFloat(offset + 35), // PricePeak
            cursor.getFloat(offset + 36), // PriceValley
            cursor.getFloat(offset + 37), // PriceTip
            cursor.getFloat(offset + 38), // Balance
            cursor.getFloat(offset + 39), // TotalCost
            cursor.isNull(offset + 40) ? null : LockPassInfoConverter.convertToEntityProperty(cursor.getString(offset + 40)), // LockPassInfo
            cursor.getFloat(offset + 41), // SwappedLastPower
            cursor.getFloat(offset + 42), // SwappedOldPower
            cursor.getFloat(offset + 43), // SwappedCurrentPower
            cursor.isNull(offset + 44) ? null : AssociatedMeterConverter.convertToEntityProperty(cursor.getString(offset + 44)), // AssociatedMeter
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45) // LockData
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing Device from the same columns, in the same order and
     * with the same null and boolean rules as the constructor path above, so the two methods must
     * be kept alike.
     */
    @Override
    public void readEntity(Cursor cursor, Device entity, int offset) {
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // getShort(...) != 0 maps 1 to true and 0 to false, matching what bindValues wrote.
        entity.setIsNode(cursor.getShort(offset + 4) != 0);
        entity.setJid(cursor.getInt(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setDevType(cursor.getInt(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPicture(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // getLong keeps the full long range of VALUE, the one column not read as int or float.
        entity.setValue(cursor.getLong(offset + 10));
        entity.setExpandValue(cursor.getInt(offset + 11));
        entity.setStatus(cursor.getInt(offset + 12));
        entity.setDisable(cursor.getShort(offset + 13) != 0);
        entity.setAddUid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLastUid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAddTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLastTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setToken(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // A NULL EXPAND column sets the field to null instead of passing null to the converter.
        entity.setExpand(cursor.isNull(offset + 19) ? null : ExpandConverter.convertToEntityProperty(cursor.getString(offset + 19)));
        entity.setParam(cursor.isNull(offset + 20) ? null : ParamConverter.convertToEntityProperty(cursor.getString(offset + 20)));
        entity.setExternal(cursor.isNull(offset + 21) ? null : ExternalConverter.convertToEntityProperty(cursor.getString(offset + 21)));
        entity.setLocal(cursor.isNull(offset + 22) ? null : LocalConverter.convertToEntityProperty(cursor.getString(offset + 22)));
        entity.setDevNo(cursor.getInt(offset + 23));
        // REAL is read back as float; values written by bindValues came from floats, so they
        // return exactly.
        entity.setPrice(cursor.getFloat(offset + 24));
        entity.setVirtual(cursor.getInt(offset + 25));
        entity.setHid(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setDistrictCode(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setHouseCode(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setAddr(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setCCode(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setPCode(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setUserId(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setSwitchLock(cursor.getInt(offset + 33));
        entity.setSwitchLockUid(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setPricePeak(cursor.getFloat(offset + 35));
        entity.setPriceValley(cursor.getFloat(offset + 36));
        entity.setPriceTip(cursor.getFloat(offset + 37));
        entity.setBalance(cursor.getFloat(offset + 38));
        entity.setTotalCost(cursor.getFloat(offset + 39));
        entity.setLockPassInfo(cursor.isNull(offset + 40) ? null : LockPassInfoConverter.convertToEntityProperty(cursor.getString(offset + 40)));
        entity.setSwappedLastPower(cursor.getFloat(offset + 41));
        entity.setSwappedOldPower(cursor.getFloat(offset + 42));
        entity.setSwappedCurrentPower(cursor.getFloat(offset + 43));
        // AssociatedMeter at position 44 comes just before LockData at 45, matching the
        // constructor order above.
        entity.setAssociatedMeter(cursor.isNull(offset + 44) ? null : AssociatedMeterConverter.convertToEntityProperty(cursor.getString(offset + 44)));
        entity.setLockData(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
     }
    
    /**
     * Always null, since rows carry no key for the Void key type.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

}
