/*
 * Declares the remote lock, key, passcode, card, fingerprint and gateway operations. Every method
 * except setScanning returns an RxJava Observable. ApiHolder builds one implementation at init,
 * TTLockRemoteImpl or LockRemoteService, and hands it out as this type. A result is a DeviceIntf,
 * an ApiResult wrapper, or a bare value such as a list, String, Long, Integer, Object or model.
 * Most methods take an Activity; the rest, such as the paged lists, take none.
 */
package app.lock.remote;

import android.app.Activity;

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

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface LockApi {

    Observable<DeviceIntf> initGateway(Activity activity, TTLGatewayInitStub stub);

    /**
     * The validity window is passed as two longs, bdate and edate, whereas updateKeyPeriod and
     * createPasscode take java.util.Date. The effective flag travels beside them as a separate
     * argument.
     */
    Observable<DeviceIntf> modifyPasscode(Activity ctx, String devid, long passid, String password, long bdate, long edate, boolean effective);

    Observable<DeviceIntf> changePasscode(Activity ctx, String devid, String password, boolean enabled);

    /**
     * clearKeys emits a plain Object while resetKeys emits a DeviceIntf. addKey and
     * updateKeyPeriod also emit Object, so callers get no typed result from these three.
     */
    Observable<Object> clearKeys(Activity ctx, String devid);

    Observable<ApiResult<String>> getAccessToken(Activity ctx);

    Observable<DeviceIntf> deleteAssociatedMeter(Activity ctx, String devid);

    Observable<DeviceIntf> associateMeter(Activity ctx, String devid, String meterUuid);

    /**
     * checkFirmwareUpdate needs a sign string in addition to the alias that fetchFirmware takes;
     * both emit the FirmwareDto inside an ApiResult.
     */
    Observable<ApiResult<FirmwareDto>> checkFirmwareUpdate(Activity activity, String alias, String sign);

    Observable<ApiResult<FirmwareDto>> fetchFirmware(Activity activity, String alias);

    Observable<DeviceIntf> resetKeys(Activity ctx, String devid);

    Observable<DeviceIntf> findDeviceByAlias(Activity activity, String alias, String lockMac);

    Observable<ApiResult<Object>> setLockFreeze(Activity activity, String alias, boolean freeze);

    /**
     * id is a boxed Long, so unlike deleteKey a null id compiles and is passed to the
     * implementation.
     */
    Observable<ApiResult<Object>> deleteRecord(Activity activity, final String alias, final Long id);

    Observable<ApiResult<Object>> deleteKey(Activity ctx, String devid, long keyid);

    Observable<ApiResult<Object>> deleteIcCard(Activity activity, String alias, long id, int type);

    /**
     * getLockTimestamp looks up by alias and needs an Activity, while getLockDate takes a device
     * id without one; both emit a Long.
     */
    Observable<Long> getLockTimestamp(Activity activity, String alias);

    Observable<ApiResult<Object>> deletePasscode(Activity ctx, String devid, long passid, int passtype, boolean enable);

    Observable<Object> updateKeyPeriod(Activity ctx, String devid, long keyid, Date startTime, Date endTime);

    Observable<Object> addKey(Activity ctx, String devid, String userid, String remark, long bdate, long edate);

    Observable<DeviceIntf> addFingerprint(Activity activity, String alias, TTLFingerprint fp);

    Observable<String> addPasscodeStub(Activity activity, String alias, TTLPassAddStub stub);

    /**
     * addPasscodeStub takes a prebuilt TTLPassAddStub, while this method takes the type, a Date
     * window and customPwd as separate arguments; both emit a String.
     */
    Observable<String> createPasscode(Activity activity, String alias, int type, Date startAt, Date endAt, String customPwd);

    Observable<ApiResult<Object>> clearIcCards(Activity ctx, String devid);

    Observable<ApiResult<Object>> setKeyFrozen(Activity ctx, String devid, long keyid, boolean frozen);

    Observable<ApiResult<Object>> clearFingerprints(Activity ctx, String devid);

    Observable<ApiResult<Object>> addIcCard(Activity ctx, String devid, int addtype, long bdate, long edate, long cardnumber, String cardname);

    Observable<ApiResult<Object>> remoteUnlock(Activity ctx, String devid);

    /**
     * Paged listing by alias and page number, the same form used by listPasscodes,
     * listFingerprints, listKeys and listLogsByPage.
     */
    Observable<List<TTLockICCard>> listIcCards(String ttlockAlias, int page);

    Observable<ApiResult<Object>> switchDevice(Activity ctx, String devid, String caseMode, boolean on);

    Observable<List<TermIntf>> listTerms(boolean history);

    Observable<DeviceIntf> getPasscodeCount(String devid);

    Observable<DeviceIntf> getGatewayDetail(String devid);

    Observable<List<DeviceIntf>> listGatewayLocks(String devid);

    Observable<TTLGatewayInitInfo> getGatewayInitInfo(Activity activity);

    Observable<DeviceIntf> refreshLock(String devid);

    Observable<Long> getLockDate(String devid);

    Observable<ApiResult<Object>> setPassState(Activity activity, String alias, TTLockPassState state, boolean valid);

    Observable<List<TTLockPasscode>> listPasscodes(String ttlockAlias, int page);

    /**
     * This is the only method that returns nothing, so there is no stream to subscribe to and no
     * error to observe. It is keyed by the device MAC plus an on/off flag.
     */
    void setScanning(String deviceMac, boolean scan);

    Observable<ApiResult<Object>> updateLockData(Activity ctx, String devid, String lockData);

    /**
     * Takes the alias and a long id and emits a TTLockPassState, the same type that setPassState
     * takes together with a valid flag.
     */
    Observable<TTLockPassState> getPassState(String ttlockAlias, long id);

    Observable<List<TTLFingerprint>> listFingerprints(String ttlockAlias, int page);

    Observable<LockGatewayDto> getGatewayInitStatus(Activity ctx, String gatewayNetMac);

    Observable<ApiResult<Object>> switchGateway(Activity ctx, String devid, String cid);

    Observable<ApiResult<Object>> getLock(Activity ctx, String devid);

    Observable<List<TTLockOperationLog>> listLogsByPage(String ttlockAlias, int page);

    Observable<ApiResult<Object>> deleteGateway(Activity ctx, String devid);

    Observable<String> getAdminKeyPassword(Activity ctx, String devid);

    Observable<List<TTLockKey>> listKeys(String ttlockAlias, int page);

    /**
     * Takes the ExtendedBluetoothDevice from the TTLock SDK together with the name, alias, uid,
     * number and a confirmed flag, and emits the raw ApiResult.
     */
    Observable<ApiResult<Object>> addLock(Activity activity, ExtendedBluetoothDevice device, String lockName, String lockAlias, String uid, String number, boolean confirmed);

    /**
     * Uploads the records the lock reported (a JSON array in logs); listLogsByPage reads them back.
     */
    Observable<List<TTLockOperationLog>> uploadLog(String devid, String logs);

    Observable<ApiResult<Object>> deleteFingerprint(Activity ctx, String devid, int fid, int deletetype);

    Observable<Integer> getBatteryLevel(Activity ctx, String devid, int quantity);

    Observable<ApiResult<Object>> uploadConfig(Activity activity, Map<String, Object> params, boolean unlock);


}
