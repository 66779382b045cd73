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

import f.a.h_2;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Remote lock and gateway operations. ApiHolder picks LockRemoteService or TTLockRemoteImpl as the
 * implementation at init, so a method added here has to be implemented in both. Return shapes
 * differ per call: some wrap the reply in ApiResult, others yield the device or a plain value.
 */
public interface LockApi {

    h_2<DeviceIntf> initGateway(Activity activity, TTLGatewayInitStub stub);

    h_2<DeviceIntf> importDevice(Activity activity, String lockMac, long lockId, String sign, long startDate, long endDate, boolean force);

    h_2<DeviceIntf> resetLock(Activity activity, String alias, String sign, boolean force);

    h_2<Object> syncTime(Activity activity, String alias);

    h_2<ApiResult<String>> fetchLockMac(Activity activity);

    h_2<DeviceIntf> queryLock(Activity activity, String alias);

    h_2<DeviceIntf> loadLock(Activity activity, String alias, String sign);

    h_2<ApiResult<FirmwareDto>> checkFirmwareUpdate(Activity activity, String alias, String sign);

    h_2<ApiResult<FirmwareDto>> fetchFirmware(Activity activity, String alias);

    h_2<DeviceIntf> openLock(Activity activity, String alias);

    h_2<DeviceIntf> findDeviceByAlias(Activity activity, String alias, String lockMac);

    h_2<ApiResult<Object>> setLockFreeze(Activity activity, String alias, boolean freeze);

    /**
     * id is a boxed Long, so unlike deleteById a null id compiles and is passed to the
     * implementation.
     */
    h_2<ApiResult<Object>> deleteRecord(Activity activity, final String alias, final Long id);

    h_2<ApiResult<Object>> deleteById(Activity activity, String alias, long id);

    h_2<ApiResult<Object>> deleteByIdAndType(Activity activity, String alias, long id, int type);

    h_2<Long> getLockTimestamp(Activity activity, String alias);

    h_2<ApiResult<Object>> setPasscodeEnabled(Activity activity, String alias, long passcodeType, int pwdLength, boolean enabled);

    h_2<Object> modifyPasscodeValidity(Activity activity, String alias, long id, Date startAt, Date endAt);

    h_2<Object> addIcCard(Activity activity, String alias, String no, String name, long cycleType, long firstAt);

    h_2<DeviceIntf> addFingerprint(Activity activity, String alias, TTLFingerprint fp);

    h_2<String> addPasscode(Activity activity, String alias, TTLPassAddStub stub);

    h_2<String> createPasscode(Activity activity, String alias, int type, Date startAt, Date endAt, String customPwd);

    h_2<ApiResult<Object>> unlockDevice(Activity activity, String alias);

    h_2<ApiResult<Object>> setPasscodeSwitch(Activity activity, String alias, long passcodeType, boolean on);

    h_2<ApiResult<Object>> lockDevice(Activity activity, String alias);

    h_2<ApiResult<Object>> addTimedPasscode(Activity activity, String alias, int keyboardPwdVersion, long startDate, long endDate, long timestamp, String deviceMac);

    h_2<ApiResult<Object>> clearRecords(Activity activity, String alias);

    h_2<List<TTLockICCard>> listIcCards(String ttlockAlias, int page);

    h_2<ApiResult<Object>> setKeyEnabled(Activity activity, String alias, String id, boolean enabled);

    h_2<List<TermIntf>> listTerms(boolean history);

    h_2<DeviceIntf> findLockByMac(String mac);

    h_2<DeviceIntf> getDevice(String id);

    h_2<List<DeviceIntf>> listDevices(String bridgeMac);

    h_2<TTLGatewayInitInfo> getGatewayInitInfo(Activity activity);

    h_2<DeviceIntf> removeDevice(String id);

    h_2<Long> getServerTime(String alias);

    h_2<ApiResult<Object>> setPassState(Activity activity, String alias, TTLockPassState state, boolean valid);

    h_2<List<TTLockPasscode>> listPasscodes(String ttlockAlias, int page);

    /**
     * This is the only method returning void, so there is nothing to wait on and no failure to
     * observe.
     */
    void setScanning(String deviceMac, boolean scan);

    h_2<ApiResult<Object>> renameLock(Activity activity, String alias, String lockAlias);

    h_2<TTLockPassState> getPassState(String ttlockAlias, long id);

    h_2<List<TTLFingerprint>> listFingerprints(String ttlockAlias, int page);

    h_2<LockGatewayDto> getGatewayInfo(Activity activity, String gatewayAlias);

    h_2<ApiResult<Object>> bindGateway(Activity activity, String lockAlias, String gatewayAlias);

    h_2<ApiResult<Object>> unbindGateway(Activity activity, String gatewayAlias);

    h_2<List<TTLockOperationLog>> listLogsByPage(String ttlockAlias, int page);

    h_2<ApiResult<Object>> resetGateway(Activity activity, String gatewayAlias);

    h_2<String> getLockAlias(Activity activity, String alias);

    h_2<List<TTLockKey>> listKeys(String ttlockAlias, int page);

    h_2<ApiResult<Object>> addLock(Activity activity, ExtendedBluetoothDevice device, String lockName, String lockAlias, String uid, String number, boolean confirmed);

    /**
     * Filters by keyword instead of by page; listLogsByPage is the paged form.
     */
    h_2<List<TTLockOperationLog>> listLogs(String ttlockAlias, String keyword);

    h_2<ApiResult<Object>> setLockSetting(Activity activity, String alias, int lockSetting, int hasGateway);

    h_2<Integer> countRecords(Activity activity, String alias, int pwdLength);

    /**
     * params is a free-form map; its keys and values are read only by the implementation.
     */
    h_2<ApiResult<Object>> uploadConfig(Activity activity, Map<String, Object> params, boolean unlock);


}
