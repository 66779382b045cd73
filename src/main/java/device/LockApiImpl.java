package device;

import app.api.ApiResponse;
import app.api.BaseApiRequest;
import app.api.BaseApiRequest.RequestHooks;

import calladapter.RxCallAdapterFactory;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import reactive.ApiCall;
import reactive.ApiObservable;
import reactive.CallTransformer;

import http.ApiConfig;

import com.fasterxml.jackson.core.type.TypeReference;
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
import com.fenletix.lockrepo.scienerimpl.model.cyrato.Device;
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;

import app.lock.LockPreferences;
import app.lock.TimeUtil;

import config.LockType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rose.android.jlib.kit.data.JACKSON;
import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DialogPool;

import json.ExpandData;
import json.JsonParser2;

import app.format.DeviceStore;
import app.format.ResourceIds2;

import converter.JsonConverterFactory;

import rest.RestAdapter;

/**
 * Lock SDK service implementation
 */
public class LockApiImpl extends BaseApiRequest implements LockSdkService {

    private LockApi api;

    LockApiImpl(Context configurator, String uri, RequestHooks hooks) {
        super(configurator, uri, hooks);
    }

    /**
     * api is only usable after configure has run; every request method below dereferences it.
     */
    @Override
    protected void configure(ApiConfig config) {
        this.api = new RestAdapter.Builder()
                .addConverterFactory(JsonConverterFactory.create(mObjMapper))
                .addCallAdapterFactory(RxCallAdapterFactory.create())
                .client(config)
                .baseUrl(sUrl)
                .build()
                .create(LockApi.class);
    }

    @Override
    public ApiCall<DeviceIntf> getLockInfo(String mac) {
        return this.executeDataWith(this.api.getLockInfo(mac),null,-1, false)
                .compose(this.deviceTransformer());
    }

    @Override
    public ApiCall<DeviceIntf> queryLock(Activity activity, String mac) {
        return this.executeDataWith(this.api.queryLock(mac), activity,
                        ResourceIds2.queryingLock, false)
                .compose(this.deviceTransformer());
    }

    /**
     * Goes through the renameLock endpoint with caller-built args; renameLock puts "uuid" and
     * "title".
     */
    private ApiCall<Device> requestDevice(Activity activity, Map<String, Object> args) {
        return this.executeDataWith(this.api.renameLock(args), activity,
                -1, false);
    }

    private CallTransformer<Device, DeviceIntf> deviceTransformer() {
        return LockApiImpl::mapDevice;
    }

    private CallTransformer<List<Device>, List<DeviceIntf>> deviceListTransformer() {
        return LockApiImpl::mapDeviceList;
    }

    private CallTransformer<ApiResponse<Device>, ApiResponse<FirmwareDto>> firmwareTransformer() {
        return LockApiImpl::mapFirmware;
    }

    /**
     * Registers the device and returns the same object typed as DeviceIntf.
     */
    private static DeviceIntf toDeviceIntf(Device src) throws Throwable {
        DeviceStore.getClientState().register(src);
        return src;
    }

    private static ApiObservable mapDevice(ApiCall src) {
        return src.map(LockApiImpl::toDeviceIntf);
    }

    /**
     * Every device is registered with the client state before the list moves on. A new ArrayList
     * is returned, so downstream code gets a separate list; an empty input gives an empty copy.
     */
    private static List prepareDevices(List l) throws Throwable {
        List<Device> devices = (List<Device>) l;
        for (Device device : devices) {
            DeviceStore.getClientState().register(device);
        }
        return new ArrayList<>(devices);
    }

    private static ApiObservable mapDeviceList(ApiCall src) {
        return src.map(LockApiImpl::prepareDevices);
    }

    private static ApiResponse toFirmwareResult(ApiResponse r) throws Throwable {
        ApiResponse dstResult = new ApiResponse();
        // Data is set only when Code is 0, Expand is present and parses to a non-null FirmwareDto.
        // The assignment sits inside the condition so the parse runs only after the first two
        // checks pass. Otherwise Data stays null while Code and Message are still copied, so
        // callers can tell a failure from an empty result.
        if (r.Code == 0 && r.Expand != null &&
                (dstResult.Data = (FirmwareDto) JACKSON.parseObject(r.Expand, FirmwareDto.class)) != null) {
            // 除开固件相关信息之外，把这个Lock信息也一起塞到这个地方
            DeviceStore.getClientState().register((Device) r.Data);
            ((FirmwareDto) dstResult.Data).device = (DeviceIntf) r.Data;
        }
        dstResult.Code = r.Code;
        dstResult.Message = r.Message;
        return dstResult;
    }

    private static ApiObservable mapFirmware(ApiCall src) {
        return src.map(LockApiImpl::toFirmwareResult);
    }

    @Override
    public ApiCall<String> getLockMac(Activity activity, String qrCode) {
        return this.executeDataWithActivity(this.api.getLockMac(qrCode), activity);
    }

    @Override
    public ApiCall<ApiResponse<Object>> modifyPasscode(Activity activity, String hid, int changeType,
                                                       long passcodeId, long startDate, long endDate,
                                                       String passcode) {
        return this.executeWithHintFlag(this.api.modifyPasscode(hid, passcodeId, startDate, endDate,
                                passcode, changeType),
                        activity, ResourceIds2.modifyingPasscode, Boolean.FALSE)
                .map(LockApiImpl::copyResult);
    }

    /**
     * Builds a fresh response from src, then assigns Data explicitly so the result always carries
     * src's payload.
     */
    private static ApiResponse copyResult(ApiResponse src) throws Throwable {
        ApiResponse dst = new ApiResponse<>(src);
        dst.Data = src.Data;
        return dst;
    }

    @Override
    public ApiCall<String> addPasscodeFromStub(Activity activity, final String hid,
                                                                final TTLPassAddStub stub) {
        return this.executeWithHint(this.api.addPasscode(hid,
                                JsonParser2.toJsonString(stub)),
                        activity,
                        ResourceIds2.addingPasscode)
                .map(param -> LockApiImpl.showAddPasscodeResult(activity, stub, param));
    }

    /**
     * The returned passcode comes from the stub that was sent, not from the response; param is not
     * read.
     */
    private static String showAddPasscodeResult(Activity activity,
                                                TTLPassAddStub stub,
                                                ApiResponse param) throws Throwable {
        Toast.makeText(activity,
                ResourceIds2.passcodeCreated, Toast.LENGTH_SHORT).show();
        return stub.KeyboardPwd;
    }

    @Override
    public ApiCall<ApiResponse<Object>> changeAdminPasscode(Activity activity, String hid,
                                                            String lockData) {
        Map<String, Object> args = new HashMap<>();
        args.put("LockData", lockData);
        return this.executeWithActivityOnly(this.api.changePasscode(
                        hid, args), activity);
    }

    @Override
    public ApiCall<ApiResponse<Object>> setLockName(final Activity activity,
                                                                     final String hid,
                                                                     final String lockName,
                                       final boolean apiVersion) {

        final ExpandData data = new ExpandData();
        data.put("Case", lockName);

        // apiVersion chooses between the current and legacy endpoint; the name travels under
        // "Case".
        return this.executeWithActivity(
                        apiVersion
                            ? this.api.setLockName(hid, data)
                            : this.api.setLockNameLegacy(hid,data),
                        activity);
    }

    @Override
    public ApiCall<String> generatePasscode(Activity activity,
                                              String hid,
                                              int type,
                                              Date start,
                                              Date end,
                                              final String lockData) {
        // Both dates are converted with TimeUtil.toTimestamp and sent as decimal strings.
        String startDate = String.valueOf(TimeUtil.toTimestamp(start));
        String endDate = String.valueOf(TimeUtil.toTimestamp(end));
        return this.executeWithActivity(this.api.generatePasscode(hid, type , startDate
                                ,endDate,lockData), activity)
                .map(ret -> this.extractKeyboardPwd(activity, ret));
    }

    /**
     * The toast is shown before Expand is parsed. A missing "keyboardPwd" returns "" instead of
     * null.
     */
    private static String extractKeyboardPwd(Activity activity,
                                             ApiResponse param) throws Throwable {
        Toast.makeText(activity, ResourceIds2.passcodeCreated, Toast.LENGTH_SHORT).show();
        final String keyboardPwd = JsonParser2.parseObject((String) param.Expand)
                .getString("keyboardPwd");
        return keyboardPwd == null ? "" : keyboardPwd;
    }

    @Override
    public ApiCall<ApiResponse<Object>> setDoorSensor(Activity activity,
                                                                 String hid,
                                                                 long opt,
                                                                 boolean sensor) {
        // sensor chooses the enable or the disable endpoint; opt is passed to both unchanged.
        return this.executeWithActivityOnly(sensor
                            ? this.api.enableDoorSensor(hid, opt)
                            : this.api.disableDoorSensor(hid, opt)
                        , activity);
    }

    @Override
    public ApiCall<Object> addPeriodicKey(Activity activity,
                                                           String isvvoid,
                                                          final long hid,
                                                          Date date1,
                            Date type) {

        return this.executeDataWithActivity(this.api.addPeriodicKey(isvvoid,
                hid, TimeUtil.toApiTime(date1),
                TimeUtil.toApiTime(type)), activity);
    }

    @Override
    public ApiCall<ApiResponse<Object>> setAutoLockTime(
            Activity activity,
            String ip,
            long delta) {
        return this.executeWithHint(this.api.setAutoLockTime(ip, delta),
                activity, ResourceIds2.settingAutoLockTime);
    }

    @Override
    public ApiCall<ApiResponse<Object>> setPassageMode(Activity activity,
                                               String appObject,
                                               boolean key) {
        return this.executeWithFlag(
                key
                    ? this.api.enablePassageMode(appObject)
                    : this.api.disablePassageMode(appObject),
                activity,
                true);
    }

    @Override
    public ApiCall<ApiResponse<Object>> queryPasscodeState(final Activity activity,
                                                                                    final String hid) {
        return this.executeWithActivity(this.api.queryPasscodeState(hid), activity);
    }

    @Override
    public ApiCall<DeviceIntf> syncLockTime(Activity activity, String hid) {
        return this.executeDataWith(this.api.syncLockTime(hid),
                activity, ResourceIds2.syncingLockTime, false)
                .compose(deviceTransformer());
    }

    @Override
    public ApiCall<DeviceIntf> bindLock(Activity activity, String hid, String macTermId) {
        return this.executeDataWith(this.api.bindLock(hid, macTermId),activity,
                ResourceIds2.bindingLock, false)
                .compose(deviceTransformer());
    }

    @Override
    public ApiCall<Long> getLockTime(final Activity activity,
                                                   final String hid) {
        return this.executeWithHint(this.api.getLockTime(hid), activity,
                ResourceIds2.readingLockTime)
                .map(LockApiImpl::parseTimestamp);
    }

    /**
     * A missing "date" key yields 0 rather than an error. Expand is parsed once for the check and
     * again for the read.
     */
    private static Long parseTimestamp(ApiResponse src) throws Throwable {
        final long date = JsonParser2.parseObject((String) src.Expand).containsKey("date")
                ? JsonParser2.parseObject((String) src.Expand).getLong("date")
                : 0;
        return date;
    }

    @Override
    public ApiCall<ApiResponse<Object>> resetLock(Activity activity, String hid) {
        return this.executeWithActivity(this.api.resetLock(hid), activity);
    }

    @Override
    public ApiCall<Object> resetGatewayLock(Activity activity, String hid) {
        return this.executeDataWithActivity(this.api.resetGatewayLock(hid), activity);
    }

    @Override
    public void setLockEnabled(String hid, boolean b) {

    }

    @Override
    public ApiCall<DeviceIntf> renameLock(final Activity activity,
                                                                String hid, String lockName) {
        Map<String, Object> args = new HashMap<>();
        args.put("uuid", hid);
        args.put("title", lockName);
        return this.requestDevice(activity, args)
                .compose(this.deviceTransformer());
    }

    /**
     * Used as a filter: a false return drops the response, so subscribers only receive successful
     * inits. Success means Code 0 with non-null Data.
     */
    private boolean handleResult
            (Map<String, Object> args, boolean o2a,
             Activity activity, ApiResponse ar) throws Throwable
    {
        boolean code = (ar.Code == 0 && ar.Data != null);
        if (!code) {
            // On failure the request args and the apiVersion flag are saved to LockPreferences. On
            // success the stored map is cleared with null.
            LockPreferences.setLockDataMap(args);
            LockPreferences.setOpt2Admin(o2a);
            // Shows the server message, or the generic init-failed text when the message is null
            // or empty.
            DialogPool.Toast(activity, TextUtils
                    .isEmpty(ar.Message)
                        ? sCtx.getString(ResourceIds2.lockInitFailed)
                        : ar.Message);
        }
        else {
            Toast.makeText(activity, ResourceIds2.lockInitSuccess,
                    Toast.LENGTH_SHORT).show();
            LockPreferences.setLockDataMap(null);
        }
        return code;
    }

    @Override
    public ApiCall<ApiResponse<Object>> initLock(final Activity activity,
                                                                ExtendedBluetoothDevice mExtended,
                                                                String LockData,
                                                                String hid,
                                                                String cid,
                                                                String customTitle,
                                                                final boolean apiVersion) {
        final Map<String, Object> args = new HashMap<>();
        args.put("hid", hid);
        args.put("LockData", LockData);
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the Bluetooth device
        // name.
        args.put("title", TextUtils.isEmpty(customTitle) ? mExtended.getName() : customTitle);
        args.put("cid", cid);
        args.put("userid", DeviceStore.getAuthState().getUserId());
        return this.registerLock(activity, args, apiVersion);
    }

    @Override
    public ApiCall<ApiResponse<Object>> registerLock(final Activity activity,
                                                     final Map<String, Object> args,
                                                     final boolean apiVersion) {
        // The loading dialog opens before the request is built and is dismissed in doFinally, so
        // it closes however the call ends.
        final DialogFragment sched = DLoading
                .showForce(activity, ResourceIds2.initializingLock);

        return
                this.executeWithFlagNoActivity(this.api.initLock(args, apiVersion ? 1 : 0), true)
                        .filter(r -> this.handleResult(args, apiVersion, activity, r))
                        .doFinally(sched::dismiss);
    }

    @Override
    public ApiCall<TTLGatewayInitInfo> getGatewayInitInfo(Activity activity) {
        TTLGatewayInitInfo obj1 = new TTLGatewayInitInfo();
        obj1.ScienerUid = 1371973;
        obj1.ScienerPwd = "SCIENER_PASSWORD";
        return ApiCall.just(obj1);
    }

    @Override
    public ApiCall<DeviceIntf> initGateway(Activity activity, TTLGatewayInitStub stub) {
        return this.executeDataWith(this.api.initGateway(stub.getCyraToBody()), activity,
                        ResourceIds2.initializingGateway, false)
                .compose(this.deviceTransformer());
    }

    private static boolean hasData(ApiResponse r) throws Throwable {
        return r.Data != null;
    }

    private static Device extractDevice(ApiResponse r) throws Throwable {
        return (Device) r.Data;
    }

    @Override
    public ApiCall<List<DeviceIntf>> getLockList(String lockObject) {
        return this.executeList(this.api.getLockList(lockObject))
                .compose(this.deviceListTransformer());
    }

    @Override
    public ApiCall<ApiResponse<FirmwareDto>> checkFirmwareUpdate(final Activity activity, final String hid, final String lockData) {
        final Map<String, Object> args = new HashMap();
        args.put("LockData", lockData);
        return this.executeWithMessage(this.api.checkFirmwareUpdate(hid, args),
                        activity,
                        ResourceIds2.checkingFirmware)
                .compose(this.firmwareTransformer());
    }

    @Override
    public ApiCall<ApiResponse<FirmwareDto>> getFirmwareInfo(final Activity activity, final String label) {
        return this.executeWithMessage(this.api.getFirmwareInfo(label),
                        activity,
                        ResourceIds2.checkingFirmware)
                .compose(this.firmwareTransformer());
    }

    @Override
    public ApiCall<ApiResponse<Object>> upgradeFirmware(Activity activity,
                                                                                    final String id,
                                                        final String firmware) {
        return this.executeWithHintMessage(this.api.upgradeFirmware(id, firmware),
                activity, ResourceIds2.upgradingFirmware);
    }

    @Override
    public ApiCall<DeviceIntf> modifyKey(Activity activity, String hid, long keyId, String keyName,
                                         long startDate, long endDate, boolean permanent) {
        // permanent is sent as 1, otherwise 2.
        return this.executeDataWithHint(this.api.modifyKey(hid, keyId, keyName, startDate, endDate,
                                permanent ? 1 : 2),
                        activity, ResourceIds2.modifyingKey)
                .compose(this.deviceTransformer());
    }

    @Override
    public ApiCall<ApiResponse<Object>> setPassState(Activity activity, String hid,
                                                     TTLockPassState state, boolean enabled) {
        // enabled is encoded 1 or 2, not 1 or 0.
        return this.executeWithActivity(this.api.setPassState(hid, enabled ? 1 : 2, state), activity);
    }

    @Override
    public ApiCall<DeviceIntf> setLockConfig(Activity activity, String hid, String value, boolean enabled) {
        // Same 1/2 encoding for enabled.
        return this.executeDataWith(this.api.setLockConfig(hid, value, enabled ? 1 : 2), activity,
                        ResourceIds2.savingLockConfig, false)
                .compose(this.deviceTransformer());
    }

    @Override
    public ApiCall<ApiResponse<Object>> removeLock(Activity activity, String hid) {
        return this.executeWithActivity(this.api.removeLock(hid), activity);
    }

    @Override
    public ApiCall<Object> shareKey(Activity activity, String hid, String account, String keyName,
                                    long startDate, long endDate) {
        return this.executeDataWithActivity(this.api.shareKey(hid, account, keyName, startDate, endDate),
                activity);
    }

    /**
     * Each key is stamped with the hid it was requested for. The list comes from the "list" field
     * of the Expand JSON.
     */
    private static List parseKeys(String hid, ApiResponse d) throws Throwable {
        final List<TTLockKey> ttLockKeys =
                JsonParser2.parseArray(JsonParser2.parseObject((String) d.Expand)
                                .getString("list"),
                        TTLockKey.class);
        for (final TTLockKey m : ttLockKeys) {
            m.devid = hid;
        }
        return ttLockKeys;
    }

    @Override
    public ApiCall<List<TTLockKey>> getKeys(String item, int key) {
        // Pages are fetched with a fixed size of 20, as in the other list queries below.
        return this.executeDefault(this.api.getKeys(item, key,20))
                .map(d -> parseKeys(item, d));
    }

    @Override
    public ApiCall<ApiResponse<Object>> deleteKey(Activity activity, String s, Long application) {
        return this.executeWithHint(this.api.deleteKey(s, application),
                activity, ResourceIds2.deletingKey);
    }

    @Override
    public ApiCall<ApiResponse<Object>> getLockSettings(Activity activity, String firmwareLabel) {
        return this.executeWithMessageFlag(this.api.getLockSettings(firmwareLabel),
                activity, ResourceIds2.loadingLockSettings, true);
    }

    @Override
    public ApiCall<Integer> getBatteryLevel(final Activity activity, String application, int context) {
        return this.executeDataWithActivity
                (this.api.getBatteryLevel(application, context),activity);
    }

    @Override
    public ApiCall<DeviceIntf> getLockDetail(String mac) {
        return this.executeForData(this.api.getLockDetail(mac))
                .compose(this.deviceTransformer());
    }

    @Override
    public ApiCall<LockGatewayDto> getGatewayState(Activity activity, final String lockMac) {
        return this.executeWithHint(this.api.getGatewayState(lockMac),
                        activity, ResourceIds2.queryingGateway)
                .filter(r -> this.handleGatewayResult(activity, r))
                .map(LockApiImpl::extractGateway);
    }

    private static LockGatewayDto extractGateway(ApiResponse r) throws Throwable {
        return (LockGatewayDto) r.Data;
    }

    /**
     * Also a filter. Data is replaced by the parsed Expand only when Code is 0 and Expand is
     * present; otherwise Data is whatever the response already held. Only a non-null DTO with
     * ErrCode 0 passes, so extractGateway never receives a dropped response.
     */
    private static boolean handleGatewayResult(Activity activity, ApiResponse r) throws Throwable {
        if (r.Code == 0 && r.Expand != null) {
            r.Data = JACKSON.parseObject(r.Expand, LockGatewayDto.class);
        }
        final LockGatewayDto gatewayDto = (LockGatewayDto) r.Data;
        if (gatewayDto != null && gatewayDto.ErrCode == 0) {
            return true;
        }

        // A null DTO shows the generic failure text; otherwise the gateway's own ErrMsg is shown.
        DialogPool.Toast(activity,
                gatewayDto == null
                    ? ResourceIds2.gatewayStateFailed
                    : gatewayDto.ErrMsg);

        return false;
    }

    /**
     * Like parseKeys: items from Expand "list" get devid set to the requested hid.
     */
    private static List parsePasscodes(String hid, ApiResponse r) throws Throwable {
        final List<TTLockPasscode> models =
                JsonParser2.parseArray(
                        JsonParser2.parseObject((String) r.Expand)
                        .getString("list"),
                        TTLockPasscode.class);
        for (final TTLockPasscode m : models) {
            m.devid = hid;
        }
        return models;
    }

    @Override
    public ApiCall<List<TTLockPasscode>> getPasscodes(String item, int key) {
        return this.executeDefault(this.api.getPasscodes(item, key, 20))
                .map(r -> parsePasscodes(item, r));
    }

    @Override
    public ApiCall<ApiResponse<Object>> clearPasscodes(final Activity activity, final String hid) {
        return this.executeWithHint(this.api.clearPasscodes(hid), activity, ResourceIds2.clearingPasscodes);
    }

    @Override
    public ApiCall<TTLockPassState> getPasscodeDisableInfo(String lockObject, long passcode) {
        return this.executeForData(this.api.getPasscodeDisableInfo(lockObject, passcode));
    }

    @Override
    public ApiCall<Long> getLockDate(String hid) {
        return this.executeDefault(this.api.getLockDate(hid))
                .map(LockApiImpl::parseDate);
    }

    /**
     * Same rule as parseTimestamp: no "date" key gives 0. Here Expand is parsed only once.
     */
    private static Long parseDate(ApiResponse src) throws Throwable {
        final ExpandData expand = JsonParser2.parseObject((String) src.Expand);
        final long date = expand.containsKey("date")
                ? expand.getLong("date")
                : 0;
        return date;
    }

    @Override
    public ApiCall<ApiResponse<Object>> setAutoLock(final Activity activity, String hid, int e, int lockData) {
        return this.executeWithHint(this.api.setAutoLock(hid, e, lockData),
                activity, ResourceIds2.settingAutoLock);
    }

    @Override
    public ApiCall<List<TTLockOperationLog>> getOperationLogs(String lockObject, int logFlag) {
        return this.executeDefault(this.api.getOperationLogs(
                        lockObject,logFlag,20))
                .map(LockApiImpl::parseOperationLogs);
    }

    private static List parseOperationLogs(ApiResponse src) throws Throwable {
        return JsonParser2.parseArray(
                        JsonParser2.parseObject((String) src.Expand)
                .getString("list"), TTLockOperationLog.class);
    }

    @Override
    public ApiCall<ApiResponse<String>> getAccessToken(Activity activity) {
        return this.executeWithActivityOnly(this.api.getAccessToken(),
                activity);
    }

    @Override
    public ApiCall<List<TTLFingerprint>> getFingerprints(String item, int f) {
        return this.executeDefault(this.api.getFingerprints(item, f, 20))
                .map(r -> parseFingerprints(item, r));
    }

    /**
     * Same pattern; this model names the field DevId.
     */
    private static List parseFingerprints(String hid, ApiResponse r) throws Throwable {
        final List<TTLFingerprint> models =
                JsonParser2.parseArray(
                        JsonParser2.parseObject((String) r.Expand)
                                .getString("list"),
                        TTLFingerprint.class);
        for (final TTLFingerprint m : models) {
            m.DevId = hid;
        }
        return models;
    }

    @Override
    public ApiCall<DeviceIntf> addFingerprint(Activity activity, String same, TTLFingerprint model) {
        return this.executeDataWith(this.api.addFingerprint(same,model), activity,
                ResourceIds2.addingFingerprint,false).compose(this.deviceTransformer());
    }

    @Override
    public ApiCall<List<TTLockICCard>> getIcCards(String item, int s) {
        return this.executeDefault(this.api.getIcCards(item,s,20))
                .map(r -> parseICCards(item, r));
    }

    /**
     * Same pattern for IC cards.
     */
    private static List parseICCards(String hid, ApiResponse r) throws Throwable {
        final List<TTLockICCard> models =
                JsonParser2.parseArray(
                        JsonParser2.parseObject((String) r.Expand)
                                .getString("list"),
                        TTLockICCard.class);
        for (final TTLockICCard m : models) {
            m.devid = hid;
        }
        return models;
    }

    @Override
    public ApiCall<ApiResponse<Object>> setIcCardName(Activity activity, String lockObject, long u, int key) {
        return this.executeWithHint(this.api.setIcCardName(lockObject, u, key),
                activity, ResourceIds2.renamingIcCard);
    }

    @Override
    public ApiCall<ApiResponse<Object>> updateIcCard(Activity activity, String hid, long u, int lockData, boolean feedback) {
        // feedback uses the 1/2 encoding as well.
        return this.executeWithMessageFlag(this.api.updateIcCard(hid,
                u, lockData,feedback ? 1 : 2), activity, ResourceIds2.updatingIcCard,false);
    }

    @Override
    public ApiCall<List<TermIntf>> getTerminals(boolean b) {
        // The lock type comes from LockType.current(); b is sent as 1 or 0.
        return this.executeList(this.api.getTerminals(LockType.current(), b?1:0))
                .map(LockApiImpl::copyList);
    }

    private static List copyList(List v) throws Throwable {
        return new ArrayList<>(v);
    }

    @Override
    public ApiCall<DeviceIntf> getLockOperate(String key) {
        // Responses with null Data are dropped, so nothing is emitted for them.
        return this.executeDefault(this.api.getLockOperate(key))
                .filter(LockApiImpl::hasData)
                .map(LockApiImpl::extractDevice)
                .compose(this.deviceTransformer());
    }

    @Override
    public ApiCall<List<TTLockOperationLog>> getOperationLogsByMac(String mac, String macLog) {
        // macLog must be a JSON array of objects. It is parsed here, before any request is built,
        // so malformed input fails in this method rather than inside the call.
        final ArrayList<HashMap<String, Object>> logs = JACKSON.parseObject(macLog,
                new TypeReference<ArrayList<HashMap<String, Object>>>() { });
        return this.executeSimple(this.api.uploadOperationLogs(mac, logs))
                .filter(this::checkSuccess)
                .map(LockApiImpl::parseOperationLogList);
    }

    private static List parseOperationLogList(ApiResponse src) throws Throwable {
        return JsonParser2.parseArray(JsonParser2.parseObject((String) src.Expand).getString("list"),
                TTLockOperationLog.class);
    }

    /**
     * Toasts through sCtx, not an Activity, because this check has no Activity to show on.
     */
    private boolean checkSuccess(ApiResponse ret) throws Throwable {
        final boolean isOK = (ret.Code == 0);
        if (!isOK) {
            Toast.makeText(sCtx, ret.Message,
                            Toast.LENGTH_SHORT)
                    .show();
        }
        return isOK;
    }
}
