/*
 * Declares the lock operations the app calls by a lock's device id, with methods that mirror many
 * LockApi endpoints. Most mutating methods also take the calling Activity. Each method except
 * setLockEnabled returns an RxJava Observable, so work starts only on subscription. Parameter
 * shapes differ from LockApi in places: paged reads take only a page number, and some periods use
 * Date. setKeyFrozen and switchDevice take one boolean where LockApi has separate freeze/unfreeze
 * and switchOn/switchOff endpoints.
 */
package device;

import android.app.Activity;

import io.reactivex.rxjava3.core.Observable;

import app.api.ApiResponse;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.FirmwareDto;
import com.fenletix.lib3rdparty.scienercomp.model.LockGatewayDto;
import com.fenletix.lib3rdparty.scienercomp.model.TTLFingerprint;
import com.fenletix.lib3rdparty.scienercomp.model.TTLGatewayInitInfo;
import com.fenletix.lib3rdparty.scienercomp.model.TTLGatewayInitStub;
import com.fenletix.lib3rdparty.scienercomp.model.TTLPassAddStub;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockICCard;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockKey;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockOperationLog;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockPassState;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockPasscode;
import com.fenletix.lib3rdparty.scienercomp.model.TermIntf;
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Lock operations keyed by the lock's device id (devid). Methods typed ApiResponse hand back the
 * backend envelope. The others yield a bare value, model or list.
 */
public interface LockSdkService {

    /**
     * keyid is a boxed Long here but a primitive long in deleteKeyRecord and setKeyFrozen, so only
     * this method can receive null.
     */
    Observable<ApiResponse<Object>> deleteKey(Activity activity, String devid, Long keyid);

    /**
     * passid, bdate and edate are separate long parameters. A swapped argument still compiles, so
     * order is the only safeguard.
     */
    Observable<DeviceIntf> modifyPasscode(Activity activity, String devid, long passid, String password, long bdate, long edate, boolean permanent);

    /**
     * bdate, edate and cardnumber are all long, and only argument order keeps them apart.
     */
    Observable<ApiResponse<Object>> addIcCard(Activity activity, String devid, int addtype, long bdate, long edate, long cardnumber, String cardname);

    Observable<String> addCustomPasscode(Activity activity, String devid, TTLPassAddStub stub);

    /**
     * Takes no devid, since the lock is given as a scanned Bluetooth device. Its four adjacent
     * String arguments are kept apart only by their order.
     */
    Observable<ApiResponse<Object>> initLock(Activity activity, ExtendedBluetoothDevice device, String groupCode, String lockName, String maxAdminCode, String otherParam, boolean admin);

    Observable<String> getAdminKeyPassword(Activity activity, String devid);

    Observable<Object> clearKeys(Activity activity, String devid);

    /**
     * Needs neither Activity nor devid. It yields TermIntf values rather than the Terminal model
     * LockApi.getTerminals returns.
     */
    Observable<List<TermIntf>> getTerminals(boolean legacyPassAPI);

    /**
     * Only a page index is passed; there is no page size as in LockApi.getOperationLogs.
     */
    Observable<List<TTLockOperationLog>> getOperationLogs(String devid, int pageIdx);

    Observable<ApiResponse<Object>> setPasscodeDisabled(Activity activity, String devid, TTLockPassState state, boolean enabled);

    Observable<DeviceIntf> initGateway(Activity activity, TTLGatewayInitStub stub);

    Observable<ApiResponse<Object>> deletePasscode(Activity activity, String devid, long passid, int passtype, boolean feedback);

    Observable<DeviceIntf> changePasscode(Activity activity, String devid, String password, boolean enabled);

    Observable<TTLGatewayInitInfo> getGatewayInitInfo(Activity activity);

    Observable<DeviceIntf> resetKeys(Activity activity, String devid);

    Observable<DeviceIntf> addFingerprint(Activity activity, String devid, TTLFingerprint fp);

    /**
     * Settings arrive as a map from names to values, and no devid parameter is present.
     */
    Observable<ApiResponse<Object>> setLockParams(Activity activity, Map<String, Object> settings, boolean skipModification);

    Observable<ApiResponse<Object>> clearFingerprints(Activity activity, String devid);

    Observable<DeviceIntf> bindLock(Activity activity, String devid, String meterUuid);

    Observable<Object> addKey(Activity activity, String devid, String userid, String remark, long bdate, long edate);

    Observable<ApiResponse<Object>> updateLockData(Activity activity, String devid, String lockData);

    Observable<ApiResponse<Object>> clearIcCards(Activity activity, String devid);

    Observable<ApiResponse<Object>> deleteKeyRecord(Activity activity, String devid, long keyid);

    Observable<ApiResponse<Object>> setPassageMode(Activity activity, String devid, boolean enabled);

    Observable<DeviceIntf> refreshLock(String devid);

    /**
     * caseMode is an extra String with no counterpart in LockApi's switchOn and switchOff, which
     * take a devid and a body.
     */
    Observable<ApiResponse<Object>> switchDevice(Activity activity, String devid, String caseMode, boolean on);

    Observable<DeviceIntf> renameLock(Activity activity, String devId, String name);

    /**
     * logsJson is already serialised JSON text. The result is a list of operation logs rather than
     * an ApiResponse envelope.
     */
    Observable<List<TTLockOperationLog>> uploadLog(String devid, String logsJson);
    Observable<DeviceIntf> getPasscodeCount(String devid);
    Observable<ApiResponse<FirmwareDto>> getFirmwareInfo(Activity activity, String devid);
    Observable<LockGatewayDto> getGatewayState(Activity activity, String gatewayNetMac);
    Observable<List<DeviceIntf>> getLockList(String devid);
    Observable<ApiResponse<Object>> deleteIcCard(Activity activity, String devid, long cardid, int deletetype);
    /**
     * getKeys, getPasscodes, getFingerprints and getIcCards here take devid and page number only,
     * without the page size their LockApi counterparts require.
     */
    Observable<List<TTLockKey>> getKeys(String devid, int pageno);
    Observable<ApiResponse<Object>> deleteGateway(Activity activity, String devid);
    Observable<TTLockPassState> getPasscodeDisableInfo(String devid, long keyboardpwdid);
    /**
     * Takes no Activity, while getLockTime further down takes one; both yield a Long.
     */
    Observable<Long> getLockClock(String devid);
    Observable<DeviceIntf> deleteAssociatedMeter(Activity activity, String devid);

    Observable<DeviceIntf> getGatewayDetail(String devid);

    Observable<ApiResponse<Object>> setKeyFrozen(Activity activity, String devid, long keyid, boolean frozen);

    /**
     * Dates are java.util.Date rather than the long values used elsewhere.
     */
    Observable<Object> updateKeyPeriod(Activity activity, String devid, long keyid, Date startDate, Date endDate);

    /**
     * The only method with no return value. It is keyed by the lock's MAC address rather than its
     * devid.
     */
    void setLockEnabled(String lockMac, boolean dirty);

    Observable<ApiResponse<Object>> switchGateway(Activity activity, String devid, String cid);

    /**
     * Takes Date values, whereas LockApi.addPasscodeWithName carries its dates as String path
     * segments.
     */
    Observable<String> addPasscodeWithName(Activity activity, String devid, int passtype, Date start, Date end, String name);

    /**
     * quantity is an int, like the quantity query parameter of LockApi.getElectricQuantity.
     */
    Observable<Integer> getBatteryLevel(Activity activity, String devid, int quantity);

    Observable<ApiResponse<FirmwareDto>> checkFirmwareUpdate(Activity activity, String devid, String lockData);

    Observable<List<TTLockPasscode>> getPasscodes(String devid, int pageno);

    Observable<ApiResponse<Object>> clearPasscodes(Activity activity, String devid);

    Observable<List<TTLFingerprint>> getFingerprints(String devid, int pageno);

    /**
     * fid is an int here but a long in LockApi.deleteFingerprint.
     */
    Observable<ApiResponse<Object>> deleteFingerprint(Activity activity, String devid, int fid, int deletetype);

    Observable<List<TTLockICCard>> getIcCards(String devid, int pageno);

    /**
     * Unlike LockApi.getAccessToken, this method takes an Activity.
     */
    Observable<ApiResponse<String>> getAccessToken(Activity activity);

    Observable<Long> getLockTime(Activity activity, String devid);

    Observable<ApiResponse<Object>> remoteUnlock(Activity activity, String devid);
}
