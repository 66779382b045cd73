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

/**
 * Remote lock and gateway operations. ApiHolder picks LockRemoteService or TTLockRemoteImpl as the
 * implementation at init, so a method added here has to be implemented in both. Return shapes
 * differ per call: some wrap the reply in ApiResult, others yield the device or a plain value.
 */
public interface LockApi {

    Observable<DeviceIntf> initGateway(Activity activity, TTLGatewayInitStub stub);

    Observable<DeviceIntf> importDevice(Activity activity, String lockMac, long lockId, String sign, long startDate, long endDate, boolean force);

    Observable<DeviceIntf> resetLock(Activity activity, String alias, String sign, boolean force);

    Observable<Object> syncTime(Activity activity, String alias);

    Observable<ApiResult<String>> fetchLockMac(Activity activity);

    Observable<DeviceIntf> queryLock(Activity activity, String alias);

    Observable<DeviceIntf> loadLock(Activity activity, String alias, String sign);

    Observable<ApiResult<FirmwareDto>> checkFirmwareUpdate(Activity activity, String alias, String sign);

    Observable<ApiResult<FirmwareDto>> fetchFirmware(Activity activity, String alias);

    Observable<DeviceIntf> openLock(Activity activity, String alias);

    Observable<DeviceIntf> findDeviceByAlias(Activity activity, String alias, String lockMac);

    Observable<ApiResult<Object>> setLockFreeze(Activity activity, String alias, boolean freeze);

    /**
     * id is a boxed Long, so unlike deleteById a null id compiles and is passed to the
     * implementation.
     */
    Observable<ApiResult<Object>> deleteRecord(Activity activity, final String alias, final Long id);

    Observable<ApiResult<Object>> deletePasscode(Activity activity, String alias, long id);

    Observable<ApiResult<Object>> deleteIcCard(Activity activity, String alias, long id, int type);

    Observable<Long> getLockTimestamp(Activity activity, String alias);

    Observable<ApiResult<Object>> setPasscodeEnabled(Activity activity, String alias, long passcodeType, int pwdLength, boolean enabled);

    Observable<Object> modifyPasscodeValidity(Activity activity, String alias, long id, Date startAt, Date endAt);

    Observable<Object> addIcCard(Activity activity, String alias, String no, String name, long cycleType, long firstAt);

    Observable<DeviceIntf> addFingerprint(Activity activity, String alias, TTLFingerprint fp);

    Observable<String> addPasscodeStub(Activity activity, String alias, TTLPassAddStub stub);

    Observable<String> createPasscode(Activity activity, String alias, int type, Date startAt, Date endAt, String customPwd);

    Observable<ApiResult<Object>> unlockDevice(Activity activity, String alias);

    Observable<ApiResult<Object>> setPasscodeSwitch(Activity activity, String alias, long passcodeType, boolean on);

    Observable<ApiResult<Object>> lockDevice(Activity activity, String alias);

    Observable<ApiResult<Object>> addTimedPasscode(Activity activity, String alias, int keyboardPwdVersion, long startDate, long endDate, long timestamp, String deviceMac);

    Observable<ApiResult<Object>> clearRecords(Activity activity, String alias);

    Observable<List<TTLockICCard>> listIcCards(String ttlockAlias, int page);

    Observable<ApiResult<Object>> setKeyEnabled(Activity activity, String alias, String id, boolean enabled);

    Observable<List<TermIntf>> listTerms(boolean history);

    Observable<DeviceIntf> findLockByMac(String mac);

    Observable<DeviceIntf> connectLock(String id);

    Observable<List<DeviceIntf>> listDevices(String bridgeMac);

    Observable<TTLGatewayInitInfo> getGatewayInitInfo(Activity activity);

    Observable<DeviceIntf> removeDevice(String id);

    Observable<Long> getServerTime(String alias);

    Observable<ApiResult<Object>> setPassState(Activity activity, String alias, TTLockPassState state, boolean valid);

    Observable<List<TTLockPasscode>> listPasscodes(String ttlockAlias, int page);

    /**
     * This is the only method returning void, so there is nothing to wait on and no failure to
     * observe.
     */
    void setScanning(String deviceMac, boolean scan);

    Observable<ApiResult<Object>> renameLock(Activity activity, String alias, String lockAlias);

    Observable<TTLockPassState> getPassState(String ttlockAlias, long id);

    Observable<List<TTLFingerprint>> listFingerprints(String ttlockAlias, int page);

    Observable<LockGatewayDto> getGatewayInfo(Activity activity, String gatewayAlias);

    Observable<ApiResult<Object>> bindGateway(Activity activity, String lockAlias, String gatewayAlias);

    Observable<ApiResult<Object>> unbindGateway(Activity activity, String gatewayAlias);

    Observable<List<TTLockOperationLog>> listLogsByPage(String ttlockAlias, int page);

    Observable<ApiResult<Object>> resetGateway(Activity activity, String gatewayAlias);

    Observable<String> getLockAlias(Activity activity, String alias);

    Observable<List<TTLockKey>> listKeys(String ttlockAlias, int page);

    Observable<ApiResult<Object>> addLock(Activity activity, ExtendedBluetoothDevice device, String lockName, String lockAlias, String uid, String number, boolean confirmed);

    /**
     * Filters by keyword instead of by page; listLogsByPage is the paged form.
     */
    Observable<List<TTLockOperationLog>> listLogs(String ttlockAlias, String keyword);

    Observable<ApiResult<Object>> setLockSetting(Activity activity, String alias, int lockSetting, int hasGateway);

    Observable<Integer> countRecords(Activity activity, String alias, int pwdLength);

    /**
     * params is a free-form map; its keys and values are read only by the implementation.
     */
    Observable<ApiResult<Object>> uploadConfig(Activity activity, Map<String, Object> params, boolean unlock);


}
