/*
 * Opens the app's encrypted greenDAO database once per process and exposes one DaoSession, plus
 * lazily made data-access helpers for users, groups, devices and nodes. Init must be called before
 * session, because session reads the static instance that Init creates. When the stored schema is
 * older than the code's schema, onUpgrade runs two chains of migration steps: one for starting
 * versions 6 to 30, which mostly adds columns, and one for 31 to 35, which rebuilds tables under
 * new column names and then adds columns. If the second chain does not end at the target version,
 * every table is dropped and recreated empty.
 */
package com.cyrato.ammeter.db2;

import android.annotation.SuppressLint;
import android.content.Context;

import com.cyrato.ammeter.db2.greendao.DaoMaster;
import com.cyrato.ammeter.db2.greendao.DaoSession;
import com.cyrato.ammeter.db2.greendao.NodeDao;

import org.greenrobot.greendao.database.Database;

import rose.android.jlib.kit.log.Log4Android;

@SuppressLint("DefaultLocale")
public class DATABASE
{
    /**
     * Key passed to getEncryptedWritableDb; an existing database file can only be opened with the
     * same key it was created with.
     */
    private static final String PASS = "<db-password>";
    /**
     * File name of the database; changing it opens a different, empty database.
     */
    private static final String NAME = "ammeter.db";
	
	private Context mCtx;
    /**
     * Holds the single instance built by Init; it stays null until Init runs.
     */
    @SuppressLint("StaticFieldLeak")
	private static DATABASE sDATABASE;
    private final DaoSession mSession;

//TABLE======================================================================

	private static UserDA sUserDA;
	/**
	 * Each accessor builds its helper on the first call and returns that same object on every
	 * later call.
	 */
	public static UserDA UserDA() { return sUserDA == null ? (sUserDA = new UserDA()) : sUserDA; }

	private static GroupDA sGroupDA;
	public static GroupDA GroupDA() { return sGroupDA == null ? (sGroupDA = new GroupDA()) : sGroupDA; }

	private static DeviceDA sDeviceDA;
	public static DeviceDA DeviceDA() { return sDeviceDA == null ? (sDeviceDA = new DeviceDA()) : sDeviceDA; }

	private static NodeDA sNodeDA;
	public static NodeDA NodeDA() { return sNodeDA == null ? (sNodeDA = new NodeDA()) : sNodeDA; }

//TABLE======================================================================		
	
    public static void Init(Context ctx)
    {
    	// Later calls are ignored, so the Context from the first call stays in use for as long as
    	// the static instance lives.
    	if (sDATABASE == null)
    		sDATABASE = new DATABASE(ctx);
    }


    private DATABASE(Context ctx)
    {
        mCtx = ctx;


        // Overriding onUpgrade replaces DevOpenHelper's default upgrade, which drops all tables,
        // with the stepwise migrations below.
        Database db = new DaoMaster.DevOpenHelper(ctx, NAME) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                Log4Android.d("DATABASE", String.format("onUpgrade(%d=>%d)", oldVersion, newVersion));
                // Runs the chain for starting versions 6 to 30; for any other oldVersion none of
                // its steps match and it changes nothing.
                oldVerUpgrade(db, oldVersion, newVersion);
                // Success means newVerUpgrade ended exactly at newVersion. For example, if the
                // target were 36, a database at 33 runs steps 33, 34 and 35, returns 36 and keeps
                // its data. Any other end drops every table and rebuilds them through onCreate, so
                // stored rows are lost.
                if (!(newVerUpgrade(db, oldVersion) == newVersion)) {
                    // 升级失败
                    DaoMaster.dropAllTables(db, true);
                    onCreate(db);
                }
            }
        }.getEncryptedWritableDb(PASS);
        // All DAOs created from this session share this one encrypted connection.
        DaoMaster daoMaster = new DaoMaster(db);
        mSession = daoMaster.newSession();
    }


    /**
     * Steps are plain ifs in ascending order, and each one bumps sawVer, so starting at n runs
     * every step from n upward in a single call. A starting value outside 31 to 35 comes back
     * unchanged.
     */
    private int newVerUpgrade(Database db, int oldVer) {
        int sawVer = oldVer;

        if (sawVer == 31) {
            // TERMINAL is dropped without being copied anywhere, so its rows are not kept.
            db.execSQL("DROP TABLE TERMINAL;");

            // Columns get new names by moving the old table aside, creating the new layout,
            // copying rows across and then dropping the old table. The old data stays in place
            // until the copy has finished.
            db.execSQL("ALTER TABLE NODE RENAME TO NODE_OLD;");
            db.execSQL("CREATE TABLE " + "IF NOT EXISTS " + "\"NODE\" (" +
                    "\"UUID\" TEXT," + // 0: uuid
                    "\"CID\" TEXT," + // 1: cid
                    "\"NID\" TEXT," + // 2: nid
                    "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                    "\"NAME\" TEXT," + // 4: name
                    "\"CUST_CODE\" TEXT," + // 5: custCode
                    "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                    "\"PID\" INTEGER NOT NULL ," + // 7: pid
                    "\"VID\" INTEGER NOT NULL ," + // 8: vid
                    "\"SENSOR_TYPE\" INTEGER NOT NULL ," + // 9: sensorType
                    "\"ADD_UID\" TEXT," + // 10: addUID
                    "\"LAST_UID\" TEXT," + // 11: lastUID
                    "\"ADD_TIME\" TEXT," + // 12: addTime
                    "\"LAST_TIME\" TEXT," + // 13: lastTime
                    "\"USER_ID\" TEXT," + // 14: userID
                    "\"VERSION\" INTEGER NOT NULL ," + // 15: version
                    "\"PARAM\" TEXT);"); // 16: param
            // The unique index exists before the copy, so the INSERT below fails if NODE_OLD holds
            // two rows with the same UUID.
            db.execSQL("CREATE UNIQUE INDEX " + "IF NOT EXISTS " + "IDX_NODE_UUID ON \"NODE\" (\"UUID\" ASC);");
            // VERSION is filled with a constant 0 for every copied row, and USER_ID is not listed,
            // so it stays NULL. The other columns map one to one, for example CUSTCODE to
            // CUST_CODE.
            db.execSQL("INSERT INTO NODE (UUID,CID,NID,TYPE,NAME,CUST_CODE,STATUS,PID,VID,SENSOR_TYPE,ADD_UID,LAST_UID,ADD_TIME,LAST_TIME,VERSION,PARAM) SELECT UUID,CID,NID,TYPE,NAME,CUSTCODE,STATUS,PID,VID,SENSORTYPE,ADDUID,LASTUID,ADDTIME,LASTTIME,0,PARAM FROM NODE_OLD;");
            db.execSQL("DROP TABLE NODE_OLD;");

            db.execSQL("ALTER TABLE USER RENAME TO USER_OLD;");
            db.execSQL("CREATE TABLE " + "IF NOT EXISTS " + "\"USER\" (" +
                    "\"UUID\" TEXT," + // 0: uuid
                    "\"USER_ID\" TEXT," + // 1: userID
                    "\"PHONE\" TEXT," + // 2: phone
                    "\"PASS\" TEXT," + // 3: pass
                    "\"AVATAR_PATH\" TEXT," + // 4: avatarPath
                    "\"NICK\" TEXT," + // 5: nick
                    "\"EMAIL\" TEXT," + // 6: email
                    "\"AD_TOKEN\" TEXT," + // 7: adToken
                    "\"PRICE\" REAL NOT NULL ," + // 8: price
                    "\"APP_SERVER\" TEXT," + // 9: appServer
                    "\"PARAM\" TEXT," + // 10: param
                    "\"TRUSTEESHIP\" INTEGER NOT NULL ," + // 11: trusteeship
                    "\"MERCHANT_ID\" TEXT," + // 12: merchantID
                    "\"MERCHANT_USER_ID\" TEXT);"); // 13: merchantUserID
            // This unique index is on USER_ID, unlike the UUID indexes of the other rebuilt
            // tables.
            db.execSQL("CREATE UNIQUE INDEX " + "IF NOT EXISTS " + "IDX_USER_USER_ID ON \"USER\" (\"USER_ID\" ASC);");
            // The MERCHARTID and MERCHARTUSERID columns added in step 30 are copied into
            // MERCHANT_ID and MERCHANT_USER_ID.
            db.execSQL("INSERT INTO USER (UUID,USER_ID,PHONE,PASS,AVATAR_PATH,NICK,EMAIL,AD_TOKEN,PRICE,APP_SERVER,PARAM,TRUSTEESHIP,MERCHANT_ID,MERCHANT_USER_ID) SELECT UUID,USERID,PHONE,PASS,AVATARPATH,NICK,EMAIL,ADTOKEN,PRICE,APPSERVER,PARAM,TRUSTEESHIP,MERCHARTID,MERCHARTUSERID FROM USER_OLD;");
            db.execSQL("DROP TABLE USER_OLD;");

            // GROUP is an SQL keyword, so the table name is quoted wherever it is used.
            db.execSQL("ALTER TABLE 'GROUP' RENAME TO GROUP_OLD;");
            db.execSQL("CREATE TABLE " + "IF NOT EXISTS " + "\"GROUP\" (" +
                    "\"UUID\" TEXT," + // 0: uuid
                    "\"AID\" TEXT," + // 1: aid
                    "\"UID\" TEXT," + // 2: uid
                    "\"TITLE\" TEXT," + // 3: title
                    "\"DEV_IDS\" TEXT," + // 4: devIDs
                    "\"PID\" TEXT);"); // 5: pid
            db.execSQL("CREATE UNIQUE INDEX " + "IF NOT EXISTS " + "IDX_GROUP_UUID ON \"GROUP\" (\"UUID\" ASC);");
            db.execSQL("INSERT INTO 'GROUP' (UUID,AID,UID,TITLE,DEV_IDS,PID) SELECT UUID,AID,UID,TITLE,DEVIDS,PID FROM GROUP_OLD");
            db.execSQL("DROP TABLE GROUP_OLD;");

            db.execSQL("ALTER TABLE DEVICE RENAME TO DEVICE_OLD;");
            db.execSQL("CREATE TABLE " + "IF NOT EXISTS " + "\"DEVICE\" (" +
                    "\"UUID\" TEXT," + // 0: uuid
                    "\"PID\" TEXT," + // 1: pid
                    "\"FID\" TEXT," + // 2: fid
                    "\"CID\" TEXT," + // 3: cid
                    "\"IS_NODE\" INTEGER NOT NULL ," + // 4: isNode
                    "\"JID\" INTEGER NOT NULL ," + // 5: jid
                    "\"TYPE\" INTEGER NOT NULL ," + // 6: type
                    "\"DEV_TYPE\" INTEGER NOT NULL ," + // 7: devType
                    "\"TITLE\" TEXT," + // 8: title
                    "\"PICTURE\" TEXT," + // 9: picture
                    "\"VALUE\" INTEGER NOT NULL ," + // 10: value
                    "\"EXPAND_VALUE\" INTEGER NOT NULL ," + // 11: expandValue
                    "\"STATUS\" INTEGER NOT NULL ," + // 12: status
                    "\"DISABLE\" INTEGER NOT NULL ," + // 13: disable
                    "\"ADD_UID\" TEXT," + // 14: addUID
                    "\"LAST_UID\" TEXT," + // 15: lastUID
                    "\"ADD_TIME\" TEXT," + // 16: addTime
                    "\"LAST_TIME\" TEXT," + // 17: lastTime
                    "\"TOKEN\" TEXT," + // 18: token
                    "\"EXPAND\" TEXT," + // 19: expand
                    "\"PARAM\" TEXT," + // 20: param
                    "\"EXTERNAL\" TEXT," + // 21: external
                    "\"LOCAL\" TEXT," + // 22: local
                    "\"DEV_NO\" INTEGER NOT NULL ," + // 23: devNO
                    "\"PRICE\" REAL NOT NULL ," + // 24: price
                    "\"VIRTUAL\" INTEGER NOT NULL ," + // 25: virtual
                    "\"HID\" TEXT," + // 26: hid
                    "\"DISTRICT_CODE\" TEXT," + // 27: districtCode
                    "\"ADDR\" TEXT," + // 28: addr
                    "\"CCODE\" TEXT," + // 29: ccode
                    "\"PCODE\" TEXT," + // 30: pcode
                    "\"USER_ID\" TEXT," + // 31: userID
                    "\"SWITCH_LOCK\" INTEGER NOT NULL ," + // 32: switchLock
                    "\"SWITCH_LOCK_UID\" TEXT," + // 33: switchLockUID
                    "\"PRICE_PEAK\" REAL NOT NULL ," + // 34: pricePeak
                    "\"PRICE_VALLEY\" REAL NOT NULL ," + // 35: priceValley
                    "\"PRICE_TIP\" REAL NOT NULL ," + // 36: priceTip
                    "\"BALANCE\" REAL NOT NULL ," + // 37: balance
                    "\"TOTAL_COST\" REAL NOT NULL ," + // 38: totalCost
                    "\"LOCK_PASS_INFO\" TEXT," + // 39: lockPassInfo
                    "\"SWAPPED_LAST_POWER\" REAL NOT NULL ," + // 40: swappedLastPower
                    "\"SWAPPED_OLD_POWER\" REAL NOT NULL ," + // 41: swappedOldPower
                    "\"SWAPPED_CURRENT_POWER\" REAL NOT NULL);"); // 42: swappedCurrentPower
            db.execSQL("CREATE UNIQUE INDEX " + "IF NOT EXISTS " + "IDX_DEVICE_UUID ON \"DEVICE\" (\"UUID\" ASC);");
            // Copies 43 columns by position. The insert list and the select list must match in
            // count and order, or values land in the wrong columns.
            db.execSQL("INSERT INTO DEVICE (UUID,PID,FID,CID,IS_NODE,JID,TYPE,DEV_TYPE,TITLE,PICTURE,VALUE,EXPAND_VALUE,STATUS,DISABLE,ADD_UID,LAST_UID,ADD_TIME,LAST_TIME,TOKEN,EXPAND,PARAM,EXTERNAL,LOCAL,DEV_NO,PRICE,VIRTUAL,HID,DISTRICT_CODE,ADDR,CCODE,PCODE,USER_ID,SWITCH_LOCK,SWITCH_LOCK_UID,PRICE_PEAK,PRICE_VALLEY,PRICE_TIP,BALANCE,TOTAL_COST,LOCK_PASS_INFO,SWAPPED_LAST_POWER,SWAPPED_OLD_POWER,SWAPPED_CURRENT_POWER) SELECT UUID,PID,FID,CID,ISNODE,JID,TYPE,DEVTYPE,TITLE,PICTURE,VALUE,EXPANDVALUE,STATUS,DISABLE,ADDUID,LASTUID,ADDTIME,LASTTIME,TOKEN,EXPAND,PARAM,EXTERNAL,LOCAL,DEVNO,PRICE,VIRTUAL,HID,DISTRICTCODE,ADDR,CCODE,PCODE,USERID,SWITCHLOCK,SWITCHLOCKUID,PRICEPEAK,PRICEVALLEY,PRICETIP,BALANCE,TOTALCOST,LOCKPASSINFO,SWAPPEDLASTPOWER,SWAPPEDOLDPOWER,SWAPPEDCURRENTPOWER FROM DEVICE_OLD;");
            db.execSQL("DROP TABLE DEVICE_OLD;");

            // Bumped only after all four tables are rebuilt, so the next step sees version 32.
            ++sawVer;
        }


        if (sawVer == 32) {
            // From here on, each step adds one nullable TEXT column to an existing table.
            db.execSQL("ALTER TABLE 'DEVICE' ADD 'ASSOCIATED_METER' TEXT");
            ++sawVer;
        }

        if (sawVer == 33) {
            db.execSQL("ALTER TABLE 'USER' ADD 'LOCAL' TEXT");
            ++sawVer;
        }

        if (sawVer == 34) {
            db.execSQL("ALTER TABLE 'DEVICE' ADD 'LOCK_DATA' TEXT");
            ++sawVer;
        }

        if (sawVer == 35) {
            db.execSQL("ALTER TABLE 'DEVICE' ADD 'HOUSE_CODE' TEXT");
            ++sawVer;
        }

        // onUpgrade compares this value with the target version; for example, starting at 35
        // returns 36.
        return sawVer;
    }

    /**
     * Follows the same stepwise pattern for starting versions 6 to 30. It adds columns under the
     * older unseparated names, such as AVATARPATH, which are the names the version 31 step copies
     * from. Its final sawVer is not returned.
     */
    private void oldVerUpgrade(Database db, int oldVer, int newVer) {
        int sawVer = oldVer;

        if (sawVer == 6) {
            db.execSQL("ALTER TABLE 'USER' ADD 'AVATARPATH' TEXT");
            ++sawVer;
        }

        if (sawVer == 7) {
            db.execSQL("ALTER TABLE 'DEVICE' ADD 'PRICE' REAL");
            ++sawVer;
        }

        if (sawVer == 8) {
            db.execSQL("ALTER TABLE 'GROUP' ADD 'PID' TEXT");
            ++sawVer;
        }

        // Version 9 needs no schema change; this step only advances sawVer so that step 10 still
        // runs.
        if (sawVer == 9) {
            ++sawVer;
        }

        if (sawVer == 10) {
            db.execSQL("ALTER TABLE 'USER' ADD 'EMAIL' TEXT");
            db.execSQL("ALTER TABLE 'USER' ADD 'NICK' TEXT");
            ++sawVer;
        }

        if (sawVer == 11) {
            db.execSQL("ALTER TABLE 'DEVICE' ADD 'Fid' TEXT");
            ++sawVer;
        }

        if (sawVer == 12) {
            // Creates the NODE table from its DAO definition with ifNotExists set to false.
            NodeDao.createTable(db, false);
            ++sawVer;
        }

        if (sawVer == 13) {
            db.execSQL("ALTER TABLE 'USER' ADD 'ADTOKEN' TEXT");
            ++sawVer;
        }

        if (sawVer == 14) {
            // TERMINAL is altered only in steps 14, 16 and 27, and step 31 later drops it.
            db.execSQL("ALTER TABLE 'TERMINAL' ADD 'LOCAL' TEXT");
            ++sawVer;
        }

        if (sawVer == 15) {
            // No default is given, so existing rows get NULL in each column added this way.
            db.execSQL("ALTER TABLE 'DEVICE' ADD 'VIRTUAL' INTEGER");
            db.execSQL("ALTER TABLE 'DEVICE' ADD 'LOCAL' TEXT");
            ++sawVer;
        }

        if (sawVer == 16) {
            db.execSQL("ALTER TABLE 'TERMINAL' ADD 'LOCK' INTEGER");
            ++sawVer;
        }

        if (sawVer == 17) {
            db.execSQL("ALTER TABLE 'DEVICE' ADD 'HID' TEXT");
            ++sawVer;
        }

        if (sawVer == 18) {
            db.execSQL("ALTER TABLE 'DEVICE' ADD 'DISTRICTCODE' TEXT");
            db.execSQL("ALTER TABLE 'DEVICE' ADD 'ADDR' TEXT");
            ++sawVer;
        }

        if (sawVer == 19) {
            db.execSQL("ALTER TABLE 'DEVICE' ADD 'PCODE' TEXT");
            db.execSQL("ALTER TABLE 'DEVICE' ADD 'CCODE' TEXT");
            ++sawVer;
        }

        if (sawVer == 20) {
            db.execSQL("ALTER TABLE 'DEVICE' ADD 'USERID' TEXT");
            ++sawVer;
        }

        if (sawVer == 21) {
            db.execSQL("ALTER TABLE 'USER' ADD 'PRICE' REAL");
            ++sawVer;
        }

        if (sawVer == 22) {
            db.execSQL("ALTER TABLE 'USER' ADD 'PARAM' TEXT");
            db.execSQL("ALTER TABLE 'USER' ADD 'APPSERVER' TEXT");
            ++sawVer;
        }

        if (sawVer == 23) {
            db.execSQL("ALTER TABLE 'DEVICE' ADD 'SWITCHLOCK' INTEGER");
            db.execSQL("ALTER TABLE 'DEVICE' ADD 'SWITCHLOCKUID' TEXT");
            ++sawVer;
        }

        if (sawVer == 24) {
            db.execSQL("ALTER TABLE 'DEVICE' ADD 'PRICEPEAK' REAL");
            db.execSQL("ALTER TABLE 'DEVICE' ADD 'PRICEVALLEY' REAL");
            db.execSQL("ALTER TABLE 'DEVICE' ADD 'PRICETIP' REAL");
            ++sawVer;
        }

        if (sawVer == 25) {
            db.execSQL("ALTER TABLE 'DEVICE' ADD 'BALANCE' REAL");
            db.execSQL("ALTER TABLE 'DEVICE' ADD 'TOTALCOST' REAL");
            ++sawVer;
        }

        if (sawVer == 26) {
            db.execSQL("ALTER TABLE 'USER' ADD 'TRUSTEESHIP' INTEGER");
            ++sawVer;
        }

        if (sawVer == 27) {
            db.execSQL("ALTER TABLE 'TERMINAL' ADD 'PARAM' TEXT");
            ++sawVer;
        }

        if (sawVer == 28) {
            db.execSQL("ALTER TABLE 'DEVICE' ADD 'LOCKPASSINFO' TEXT");
            ++sawVer;
        }

        if (sawVer == 29) {
            db.execSQL("ALTER TABLE 'DEVICE' ADD 'SWAPPEDLASTPOWER' REAL");
            db.execSQL("ALTER TABLE 'DEVICE' ADD 'SWAPPEDOLDPOWER' REAL");
            db.execSQL("ALTER TABLE 'DEVICE' ADD 'SWAPPEDCURRENTPOWER' REAL");
            ++sawVer;
        }

        if (sawVer == 30) {
            db.execSQL("ALTER TABLE 'USER' ADD 'MERCHARTID' TEXT");
            db.execSQL("ALTER TABLE 'USER' ADD 'MERCHARTUSERID' TEXT");
            ++sawVer;
        }

    }

    /**
     * Package-private access to the shared session. It throws NullPointerException if Init has not
     * run, because sDATABASE is still null.
     */
    static DaoSession session()
    {
    	return sDATABASE.mSession;
    }
    
}
