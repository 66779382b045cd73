package device;

import android.app.Activity;

import c7.f_2;

import app.api.ApiResponse;

import com.fenletix.lockrepo.scienerimpl.model.DeviceIntf;
import com.fenletix.lockrepo.scienerimpl.model.FirmwareDto;
import com.fenletix.lockrepo.scienerimpl.model.LockGatewayDto;
import com.fenletix.lockrepo.scienerimpl.model.TTLFingerprint;
import com.fenletix.lockrepo.scienerimpl.model.TTLGatewayInitInfo;
import com.fenletix.lockrepo.scienerimpl.model.TTLGatewayInitStub;
import com.fenletix.lockrepo.scienerimpl.model.TTLPassAddStub;
import com.fenletix.lockrepo.scienerimpl.model.TTLockICCard;
import com.fenletix.lockrepo.scienerimpl.model.TTLockKey;
import com.fenletix.lockrepo.scienerimpl.model.TTLockOperationLog;
import com.fenletix.lockrepo.scienerimpl.model.TTLockPassState;
import com.fenletix.lockrepo.scienerimpl.model.TTLockPasscode;
import com.fenletix.lockrepo.scienerimpl.model.TermIntf;
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Lock operations keyed by a lockData string. Methods typed ApiResponse hand back the backend
 * envelope. The others yield a bare value, model or list.
 */
public interface LockSdkService {

    f_2<ApiResponse<Object>> deleteKey(Activity activity, String lockData, Long keyID);

    /**
     * startDate and startDate2 are separate long parameters beside endDate. A swapped argument
     * still compiles, so order is the only safeguard.
     */
    f_2<DeviceIntf> addPasscode(Activity activity, String lockData, long startDate, String passcode, long startDate2, long endDate, boolean enabled);

    /**
     * startTimeMs, endTimeMs and cyclicConfig are all long, and only argument order keeps them
     * apart.
     */
    f_2<ApiResponse<Object>> addCyclicPasscode(Activity activity, String lockData, int cyclicType, long startTimeMs, long endTimeMs, long cyclicConfig, String passcode);

    f_2<String> addPasscodeFromStub(Activity activity, String lockData, TTLPassAddStub stub);

    f_2<ApiResponse<Object>> initLock(Activity activity, ExtendedBluetoothDevice device, String groupCode, String lockName, String maxAdminCode, String otherParam, boolean admin);

    f_2<String> getLockMac(Activity activity, String lockData);

    f_2<Object> resetLock(Activity activity, String lockData);

    f_2<List<TermIntf>> getTerminals(boolean legacyPassAPI);

    f_2<List<TTLockOperationLog>> getOperationLogs(String lockData, int dataType);

    f_2<ApiResponse<Object>> modifyPasscodeState(Activity activity, String lockData, TTLockPassState passcode, boolean enabled);

    f_2<DeviceIntf> initGateway(Activity activity, TTLGatewayInitStub stub);

    /**
     * endDate is an int here, while the other date parameters in this interface are long or Date.
     */
    f_2<ApiResponse<Object>> updateIcCard(Activity activity, String lockData, long cardId, int endDate, boolean syncNow);

    f_2<DeviceIntf> bindGateway(Activity activity, String gatewayMac, String groupName, boolean syncNow);

    f_2<TTLGatewayInitInfo> getGatewayInitInfo(Activity activity);

    f_2<DeviceIntf> queryLock(Activity activity, String lockData);

    f_2<DeviceIntf> addFingerprint(Activity activity, String lockData, TTLFingerprint fp);

    f_2<ApiResponse<Object>> setLockParams(Activity activity, Map<String, Object> settings, boolean skipModification);

    f_2<ApiResponse<Object>> resetPasscodes(Activity activity, String lockData);

    f_2<DeviceIntf> bindLock(Activity activity, String lockAlias, String lockData);

    /**
     * startDate and endDate are long here but String in LockApi.addPasscodeWithName, so a
     * conversion sits between the two.
     */
    f_2<Object> addPasscodeWithName(Activity activity, String lockData, String passcode, String name, long startDate, long endDate);

    f_2<ApiResponse<Object>> changeAdminPasscode(Activity activity, String lockData, String keyboardPassword);

    f_2<ApiResponse<Object>> queryPasscodeState(Activity activity, String lockData);

    f_2<ApiResponse<Object>> setAutoLockTime(Activity activity, String lockData, long lockTimeSeconds);

    f_2<ApiResponse<Object>> setPassageMode(Activity activity, String lockData, boolean enabled);

    f_2<DeviceIntf> getLockDetail(String lockData);

    f_2<ApiResponse<Object>> setLockName(Activity activity, String lockData, String lockAlias, boolean immediate);

    f_2<DeviceIntf> requestDevice(Activity activity, String devId, String lockData);

    /**
     * dataType is a String here but an int in getOperationLogs.
     */
    f_2<List<TTLockOperationLog>> getOperationLogsByMac(String mac, String dataType);
    f_2<DeviceIntf> getLockState(String lockData);
    f_2<ApiResponse<FirmwareDto>> getFirmwareInfo(Activity activity, String lockData);
    f_2<LockGatewayDto> getGatewayState(Activity activity, String gwMac);
    f_2<List<DeviceIntf>> getLockList(String gwMac);
    /**
     * cardNumber is an int, whereas LockApi.addIcCard sends card numbers as long.
     */
    f_2<ApiResponse<Object>> setIcCardName(Activity activity, String lockData, long cardId, int cardNumber);
    f_2<List<TTLockKey>> getKeys(String locks, int dataType);
    f_2<ApiResponse<Object>> resetGatewayLock(Activity activity, String gwMac);
    f_2<TTLockPassState> getPasscodeDisableInfo(String lockData, long keyboardPwdId);
    f_2<Long> getLockClock(String lockData);
    f_2<DeviceIntf> syncLockTime(Activity activity, String lockData);

    f_2<DeviceIntf> getLockInfo(String lockData);

    f_2<ApiResponse<Object>> setDoorSensor(Activity activity, String doorState, long doorSensorAlertTime, boolean enabled);

    /**
     * recordID is a String and remark a long. Dates are java.util.Date rather than the long values
     * used elsewhere.
     */
    f_2<Object> addPeriodicKey(Activity activity, String recordID, long remark, Date startDate, Date endDate);

    /**
     * The only method with no returned result, so nothing about its outcome reaches the caller
     * through it.
     */
    void setLockEnabled(String lockMac, boolean dirty);

    f_2<ApiResponse<Object>> upgradeFirmware(Activity activity, String lockData, String lockMac);

    f_2<String> addTimedPasscode(Activity activity, String lockData, int time, Date startDate, Date endDate, String lockDate);

    f_2<Integer> getBatteryLevel(Activity activity, String lockData, int quantity);

    f_2<ApiResponse<FirmwareDto>> checkFirmwareUpdate(Activity activity, String lockData, String deviceSn);

    f_2<List<TTLockPasscode>> getPasscodes(String lockData, int dataType);

    f_2<ApiResponse<Object>> clearPasscodes(Activity activity, String lockData);

    f_2<List<TTLFingerprint>> getFingerprints(String lockData, int dataType);

    /**
     * enabled is an int here, not a boolean as in setPassageMode.
     */
    f_2<ApiResponse<Object>> setAutoLock(Activity activity, String lockData, int enabled, int seconds);

    f_2<List<TTLockICCard>> getIcCards(String lockData, int dataType);

    f_2<ApiResponse<String>> getAccessToken(Activity activity);

    f_2<Long> getLockTime(Activity activity, String lockData);

    f_2<ApiResponse<Object>> getLockSettings(Activity activity, String lockData);
}
