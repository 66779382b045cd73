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
 * Lock operations keyed by a lockData string. Methods typed ApiResponse hand back the backend
 * envelope. The others yield a bare value, model or list.
 */
public interface LockSdkService {

    Observable<ApiResponse<Object>> deleteKey(Activity activity, String lockData, Long keyID);

    /**
     * startDate and startDate2 are separate long parameters beside endDate. A swapped argument
     * still compiles, so order is the only safeguard.
     */
    Observable<DeviceIntf> addPasscode(Activity activity, String lockData, long startDate, String passcode, long startDate2, long endDate, boolean enabled);

    /**
     * startTimeMs, endTimeMs and cyclicConfig are all long, and only argument order keeps them
     * apart.
     */
    Observable<ApiResponse<Object>> addCyclicPasscode(Activity activity, String lockData, int cyclicType, long startTimeMs, long endTimeMs, long cyclicConfig, String passcode);

    Observable<String> addPasscodeFromStub(Activity activity, String lockData, TTLPassAddStub stub);

    Observable<ApiResponse<Object>> initLock(Activity activity, ExtendedBluetoothDevice device, String groupCode, String lockName, String maxAdminCode, String otherParam, boolean admin);

    Observable<String> getLockMac(Activity activity, String lockData);

    Observable<Object> resetLock(Activity activity, String lockData);

    Observable<List<TermIntf>> getTerminals(boolean legacyPassAPI);

    Observable<List<TTLockOperationLog>> getOperationLogs(String lockData, int dataType);

    Observable<ApiResponse<Object>> modifyPasscodeState(Activity activity, String lockData, TTLockPassState passcode, boolean enabled);

    Observable<DeviceIntf> initGateway(Activity activity, TTLGatewayInitStub stub);

    /**
     * endDate is an int here, while the other date parameters in this interface are long or Date.
     */
    Observable<ApiResponse<Object>> updateIcCard(Activity activity, String lockData, long cardId, int endDate, boolean syncNow);

    Observable<DeviceIntf> bindGateway(Activity activity, String gatewayMac, String groupName, boolean syncNow);

    Observable<TTLGatewayInitInfo> getGatewayInitInfo(Activity activity);

    Observable<DeviceIntf> queryLock(Activity activity, String lockData);

    Observable<DeviceIntf> addFingerprint(Activity activity, String lockData, TTLFingerprint fp);

    Observable<ApiResponse<Object>> setLockParams(Activity activity, Map<String, Object> settings, boolean skipModification);

    Observable<ApiResponse<Object>> resetPasscodes(Activity activity, String lockData);

    Observable<DeviceIntf> bindLock(Activity activity, String lockAlias, String lockData);

    /**
     * startDate and endDate are long here but String in LockApi.addPasscodeWithName, so a
     * conversion sits between the two.
     */
    Observable<Object> addPasscodeWithName(Activity activity, String lockData, String passcode, String name, long startDate, long endDate);

    Observable<ApiResponse<Object>> changeAdminPasscode(Activity activity, String lockData, String keyboardPassword);

    Observable<ApiResponse<Object>> queryPasscodeState(Activity activity, String lockData);

    Observable<ApiResponse<Object>> setAutoLockTime(Activity activity, String lockData, long lockTimeSeconds);

    Observable<ApiResponse<Object>> setPassageMode(Activity activity, String lockData, boolean enabled);

    Observable<DeviceIntf> getLockDetail(String lockData);

    Observable<ApiResponse<Object>> setLockName(Activity activity, String lockData, String lockAlias, boolean immediate);

    Observable<DeviceIntf> renameLock(Activity activity, String devId, String name);

    /**
     * dataType is a String here but an int in getOperationLogs.
     */
    Observable<List<TTLockOperationLog>> getOperationLogsByMac(String mac, String dataType);
    Observable<DeviceIntf> getLockState(String lockData);
    Observable<ApiResponse<FirmwareDto>> getFirmwareInfo(Activity activity, String lockData);
    Observable<LockGatewayDto> getGatewayState(Activity activity, String gwMac);
    Observable<List<DeviceIntf>> getLockList(String gwMac);
    /**
     * cardNumber is an int, whereas LockApi.addIcCard sends card numbers as long.
     */
    Observable<ApiResponse<Object>> setIcCardName(Activity activity, String lockData, long cardId, int cardNumber);
    Observable<List<TTLockKey>> getKeys(String locks, int dataType);
    Observable<ApiResponse<Object>> resetGatewayLock(Activity activity, String gwMac);
    Observable<TTLockPassState> getPasscodeDisableInfo(String lockData, long keyboardPwdId);
    Observable<Long> getLockClock(String lockData);
    Observable<DeviceIntf> syncLockTime(Activity activity, String lockData);

    Observable<DeviceIntf> getLockInfo(String lockData);

    Observable<ApiResponse<Object>> setDoorSensor(Activity activity, String doorState, long doorSensorAlertTime, boolean enabled);

    /**
     * recordID is a String and remark a long. Dates are java.util.Date rather than the long values
     * used elsewhere.
     */
    Observable<Object> addPeriodicKey(Activity activity, String recordID, long remark, Date startDate, Date endDate);

    /**
     * The only method with no returned result, so nothing about its outcome reaches the caller
     * through it.
     */
    void setLockEnabled(String lockMac, boolean dirty);

    Observable<ApiResponse<Object>> upgradeFirmware(Activity activity, String lockData, String lockMac);

    Observable<String> addTimedPasscode(Activity activity, String lockData, int time, Date startDate, Date endDate, String lockDate);

    Observable<Integer> getBatteryLevel(Activity activity, String lockData, int quantity);

    Observable<ApiResponse<FirmwareDto>> checkFirmwareUpdate(Activity activity, String lockData, String deviceSn);

    Observable<List<TTLockPasscode>> getPasscodes(String lockData, int dataType);

    Observable<ApiResponse<Object>> clearPasscodes(Activity activity, String lockData);

    Observable<List<TTLFingerprint>> getFingerprints(String lockData, int dataType);

    /**
     * enabled is an int here, not a boolean as in setPassageMode.
     */
    Observable<ApiResponse<Object>> setAutoLock(Activity activity, String lockData, int enabled, int seconds);

    Observable<List<TTLockICCard>> getIcCards(String lockData, int dataType);

    Observable<ApiResponse<String>> getAccessToken(Activity activity);

    Observable<Long> getLockTime(Activity activity, String lockData);

    Observable<ApiResponse<Object>> getLockSettings(Activity activity, String lockData);
}
