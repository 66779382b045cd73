/*
 * Implements LockSdkService over HTTP. configure builds a Retrofit proxy for the LockApi interface
 * from the base class's OkHttpClient, Jackson mapper and base URL. Each public method hands one
 * LockApi call to a BaseApiRequest execute helper, which takes the activity and an optional
 * message resource or flag. The results then pass through small static mappers: some register
 * returned Device objects in DeviceStore's client state, some parse a page list out of the JSON
 * string in ApiResponse.Expand with fastjson, and some show a Toast. Every request method
 * dereferences the api field, which only configure assigns.
 */
package device;

import app.api.ApiResponse;
import app.api.BaseApiRequest;
import app.api.BaseApiRequest.RequestHooks;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;

import okhttp3.OkHttpClient;

import com.fasterxml.jackson.core.type.TypeReference;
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
import com.fenletix.lib3rdparty.scienercomp.model.cyrato.Device;
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;

import app.lock.LockPreferences;
import app.lock.TimeUtil;

import ammeter.enums.DeviceType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rose.android.jlib.kit.data.JACKSON;
import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DialogPool;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.format.DeviceStore;
import app.format.ResourceIds2;

/**
 * Lock SDK service implementation
 */
public class LockApiImpl extends BaseApiRequest implements LockSdkService {

    /**
     * Retrofit proxy for the lock endpoints; it stays null until configure runs.
     */
    private LockApi api;

    LockApiImpl(Context configurator, String uri, RequestHooks hooks) {
        super(configurator, uri, hooks);
    }

    @Override
    protected void configure(OkHttpClient config) {
        // The converter reuses the base class's mObjMapper, so bodies are mapped the same way as
        // elsewhere in BaseApiRequest. The RxJava3 adapter lets LockApi methods return
        // Observables, which the execute helpers then wrap.
        this.api = new Retrofit.Builder()
                .addConverterFactory(JacksonConverterFactory.create(mObjMapper))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(config)
                .baseUrl(sUrl)
                .build()
                .create(LockApi.class);
    }

    @Override
    public Observable<DeviceIntf> getGatewayDetail(String devid) {
        // Passes a null activity and -1 in place of a message resource. The returned Device is
        // registered by deviceTransformer before it reaches the caller.
        return this.executeDataWith(this.api.getGatewayDetail(devid),null,-1, false)
                .compose(this.deviceTransformer());
    }

    @Override
    public Observable<DeviceIntf> resetKeys(Activity activity, String devid) {
        // Shows the queryingLock message while the reset runs, then registers the returned device
        // like getGatewayDetail does.
        return this.executeDataWith(this.api.resetKeys(devid), activity,
                        ResourceIds2.queryingLock, false)
                .compose(this.deviceTransformer());
    }

    /**
     * Goes through the updateDevice endpoint with caller-built args; renameLock puts "uuid" and
     * "title".
     */
    private Observable<Device> requestDevice(Activity activity, Map<String, Object> args) {
        return this.executeDataWith(this.api.updateDevice(args), activity,
                -1, false);
    }

    /**
     * Shared by every method that returns a single DeviceIntf. Each device reaching a caller
     * through it has first been registered in the client state.
     */
    private ObservableTransformer<Device, DeviceIntf> deviceTransformer() {
        return LockApiImpl::mapDevice;
    }

    /**
     * List counterpart of deviceTransformer, used by getLockList.
     */
    private ObservableTransformer<List<Device>, List<DeviceIntf>> deviceListTransformer() {
        return LockApiImpl::mapDeviceList;
    }

    /**
     * Turns the Device responses of the two firmware endpoints into ApiResponses carrying a
     * FirmwareDto.
     */
    private ObservableTransformer<ApiResponse<Device>, ApiResponse<FirmwareDto>> firmwareTransformer() {
        return LockApiImpl::mapFirmware;
    }

    /**
     * Registration happens as a side effect of the map step, and the same object is returned
     * upcast to DeviceIntf. It runs once per emission, so each emission calls register again.
     */
    private static DeviceIntf toDeviceIntf(Device src) throws Throwable {
        DeviceStore.getClientState().register(src);
        return src;
    }

    /**
     * The raw ObservableSource return type lets this method reference stand in for
     * ObservableTransformer<Device, DeviceIntf>.
     */
    private static ObservableSource mapDevice(Observable<Device> src) {
        return src.map(LockApiImpl::toDeviceIntf);
    }

    /**
     * Registers every device before copying the list. An empty list gives an empty ArrayList. The
     * result is a new list, so adding to or removing from it does not change the response's list.
     */
    private static List prepareDevices(List l) throws Throwable {
        List<Device> devices = (List<Device>) l;
        for (Device device : devices) {
            DeviceStore.getClientState().register(device);
        }
        return new ArrayList<>(devices);
    }

    private static ObservableSource mapDeviceList(Observable<List<Device>> src) {
        return src.map(LockApiImpl::prepareDevices);
    }

    private static ApiResponse toFirmwareResult(ApiResponse r) throws Throwable {
        ApiResponse dstResult = new ApiResponse();
        // Data is set only when Code is 0, Expand is present and Jackson parses it to a non-null
        // FirmwareDto. In that case the response's own Device is registered and linked as the
        // dto's device. Example: Code 0 with Expand set gives Data holding the parsed dto, whose
        // device points at the original Device. Any non-zero Code never assigns Data.
        if (r.Code == 0 && r.Expand != null &&
                (dstResult.Data = (FirmwareDto) JACKSON.parseObject(r.Expand, FirmwareDto.class)) != null) {
            // 除开固件相关信息之外，把这个Lock信息也一起塞到这个地方
            DeviceStore.getClientState().register((Device) r.Data);
            ((FirmwareDto) dstResult.Data).device = (DeviceIntf) r.Data;
        }
        // Code and Message are copied in every branch, so callers still see the server's error
        // text when no firmware was parsed.
        dstResult.Code = r.Code;
        dstResult.Message = r.Message;
        return dstResult;
    }

    private static ObservableSource mapFirmware(Observable<ApiResponse<Device>> src) {
        return src.map(LockApiImpl::toFirmwareResult);
    }

    @Override
    public Observable<String> getAdminKeyPassword(Activity activity, String devid) {
        return this.executeDataWithActivity(this.api.getAdminKeyPassword(devid), activity);
    }

    @Override
    public Observable<ApiResponse<Object>> addIcCard(Activity activity, String devid, int addtype,
                                                       long bdate, long edate, long cardnumber,
                                                       String cardname) {
        // Argument order differs: addtype is this method's second parameter but is passed last to
        // addIcCard, after cardname. The helper receives Boolean.FALSE as its hint flag.
        return this.executeWithHintFlag(this.api.addIcCard(devid, bdate, edate, cardnumber,
                                cardname, addtype),
                        activity, ResourceIds2.modifyingPasscode, Boolean.FALSE)
                .map(LockApiImpl::copyResult);
    }

    /**
     * Builds a new ApiResponse through its copying constructor, then sets Data from src
     * explicitly.
     */
    private static ApiResponse copyResult(ApiResponse src) throws Throwable {
        ApiResponse dst = new ApiResponse<>(src);
        dst.Data = src.Data;
        return dst;
    }

    @Override
    public Observable<String> addCustomPasscode(Activity activity, final String devid,
                                                                final TTLPassAddStub stub) {
        // The stub is serialized to one JSON string with fastjson. The value emitted is the stub's
        // own KeyboardPwd, not anything read from the response.
        return this.executeWithHint(this.api.addCustomPasscode(devid,
                                JSON.toJSONString(stub)),
                        activity,
                        ResourceIds2.addingPasscode)
                .map(param -> LockApiImpl.showAddPasscodeResult(activity, stub, param));
    }

    private static String showAddPasscodeResult(Activity activity,
                                                TTLPassAddStub stub,
                                                ApiResponse param) throws Throwable {
        // The toast shows on each emission that reaches this map; the response parameter is never
        // read.
        Toast.makeText(activity,
                ResourceIds2.passcodeCreated, Toast.LENGTH_SHORT).show();
        return stub.KeyboardPwd;
    }

    @Override
    public Observable<ApiResponse<Object>> updateLockData(Activity activity, String devid,
                                                            String lockData) {
        Map<String, Object> args = new HashMap<>();
        // The endpoint takes the lock data inside a map under the key LockData, the same key
        // initLock and checkFirmwareUpdate use.
        args.put("LockData", lockData);
        return this.executeWithActivityOnly(this.api.updateLockData(
                        devid, args), activity);
    }

    @Override
    public Observable<ApiResponse<Object>> switchDevice(final Activity activity,
                                                                     final String devid,
                                                                     final String caseMode,
                                       final boolean on) {

        final JSONObject data = new JSONObject();
        data.put("Case", caseMode);

        // on chooses between the switch-on and the switch-off endpoint; caseMode travels under
        // "Case".
        return this.executeWithActivity(
                        on
                            ? this.api.switchOn(devid, data)
                            : this.api.switchOff(devid,data),
                        activity);
    }

    @Override
    public Observable<String> addPasscodeWithName(Activity activity,
                                              String devid,
                                              int passtype,
                                              Date start,
                                              Date end,
                                              final String name) {
        // Both dates are converted by TimeUtil.toTimestamp and sent as decimal strings.
        String startDate = String.valueOf(TimeUtil.toTimestamp(start));
        String endDate = String.valueOf(TimeUtil.toTimestamp(end));
        return this.executeWithActivity(this.api.addPasscodeWithName(devid, passtype , startDate
                                ,endDate,name), activity)
                .map(ret -> this.extractKeyboardPwd(activity, ret));
    }

    private static String extractKeyboardPwd(Activity activity,
                                             ApiResponse param) throws Throwable {
        Toast.makeText(activity, ResourceIds2.passcodeCreated, Toast.LENGTH_SHORT).show();
        // Expand must be a JSON object string. If it has no keyboardPwd key, the result is an
        // empty string instead of null.
        final String keyboardPwd = JSON.parseObject((String) param.Expand)
                .getString("keyboardPwd");
        return keyboardPwd == null ? "" : keyboardPwd;
    }

    @Override
    public Observable<ApiResponse<Object>> setKeyFrozen(Activity activity,
                                                                 String devid,
                                                                 long keyid,
                                                                 boolean frozen) {
        // frozen chooses the freeze or the unfreeze endpoint; keyid is passed to both unchanged.
        return this.executeWithActivityOnly(frozen
                            ? this.api.freezeKey(devid, keyid)
                            : this.api.unfreezeKey(devid, keyid)
                        , activity);
    }

    @Override
    public Observable<Object> updateKeyPeriod(Activity activity,
                                                           String devid,
                                                          final long keyid,
                                                          Date startDate,
                            Date endDate) {

        // Unlike addKey, which sends raw long bounds, these dates pass through TimeUtil.toApiTime
        // first.
        return this.executeDataWithActivity(this.api.updateKeyPeriod(devid,
                keyid, TimeUtil.toApiTime(startDate),
                TimeUtil.toApiTime(endDate)), activity);
    }

    @Override
    public Observable<ApiResponse<Object>> deleteKeyRecord(
            Activity activity,
            String devid,
            long keyid) {
        // Uses the same deleteKey endpoint as deleteKey further down; only the message resource
        // differs.
        return this.executeWithHint(this.api.deleteKey(devid, keyid),
                activity, ResourceIds2.settingAutoLockTime);
    }

    @Override
    public Observable<ApiResponse<Object>> setPassageMode(Activity activity,
                                               String devid,
                                               boolean enabled) {
        // enabled selects freezeLock and false selects unfreezeLock. Both calls pass true as the
        // helper's flag.
        return this.executeWithFlag(
                enabled
                    ? this.api.freezeLock(devid)
                    : this.api.unfreezeLock(devid),
                activity,
                true);
    }

    @Override
    public Observable<ApiResponse<Object>> clearIcCards(final Activity activity,
                                                                                    final String devid) {
        return this.executeWithActivity(this.api.clearIcCards(devid), activity);
    }

    @Override
    public Observable<DeviceIntf> deleteAssociatedMeter(Activity activity, String devid) {
        // Removing the meter association returns the updated device, which is registered before it
        // is emitted.
        return this.executeDataWith(this.api.deleteAssociatedMeter(devid),
                activity, ResourceIds2.syncingLockTime, false)
                .compose(deviceTransformer());
    }

    @Override
    public Observable<DeviceIntf> bindLock(Activity activity, String devid, String meterUuid) {
        // meterUuid goes to the association update endpoint, and the bound device comes back
        // registered.
        return this.executeDataWith(this.api.updateAssociatedMeter(devid, meterUuid),activity,
                ResourceIds2.bindingLock, false)
                .compose(deviceTransformer());
    }

    @Override
    public Observable<Long> getLockTime(final Activity activity,
                                                   final String devid) {
        return this.executeWithHint(this.api.syncDate(devid), activity,
                ResourceIds2.readingLockTime)
                .map(LockApiImpl::parseTimestamp);
    }

    private static Long parseTimestamp(ApiResponse src) throws Throwable {
        // Expand is parsed as a JSON object, and a missing date key gives 0. Example: {"date":42}
        // yields 42 and {} yields 0. When the key exists, Expand is parsed a second time to read
        // it.
        final long date = JSON.parseObject((String) src.Expand).containsKey("date")
                ? JSON.parseObject((String) src.Expand).getLong("date")
                : 0;
        return date;
    }

    @Override
    public Observable<ApiResponse<Object>> deleteGateway(Activity activity, String devid) {
        return this.executeWithActivity(this.api.deleteGateway(devid), activity);
    }

    @Override
    public Observable<Object> clearKeys(Activity activity, String devid) {
        return this.executeDataWithActivity(this.api.clearKeys(devid), activity);
    }

    @Override
    public void setLockEnabled(String hid, boolean b) {

    }

    @Override
    public Observable<DeviceIntf> renameLock(final Activity activity,
                                                                String hid, String lockName) {
        Map<String, Object> args = new HashMap<>();
        args.put("uuid", hid);
        args.put("title", lockName);
        // The device returned by the update call is registered through deviceTransformer.
        return this.requestDevice(activity, args)
                .compose(this.deviceTransformer());
    }

    private boolean handleResult
            (Map<String, Object> args, boolean o2a,
             Activity activity, ApiResponse ar) throws Throwable
    {
        // Success needs both Code 0 and non-null Data. On failure the args map and the apiVersion
        // flag are stored in LockPreferences, and a toast shows the server message, or the
        // lockInitFailed string when the message is empty. On success the stored map is cleared
        // with null. The boolean feeds filter in setLockParams, so a failed init emits nothing
        // downstream instead of an error.
        boolean code = (ar.Code == 0 && ar.Data != null);
        if (!code) {
            LockPreferences.setLockDataMap(args);
            LockPreferences.setOpt2Admin(o2a);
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
    public Observable<ApiResponse<Object>> initLock(final Activity activity,
                                                                ExtendedBluetoothDevice mExtended,
                                                                String LockData,
                                                                String hid,
                                                                String cid,
                                                                String customTitle,
                                                                final boolean apiVersion) {
        final Map<String, Object> args = new HashMap<>();
        args.put("hid", hid);
        args.put("LockData", LockData);
        // The title falls back to the Bluetooth device's getName when customTitle is null or
        // empty. userid comes from the current auth state.
        args.put("title", TextUtils.isEmpty(customTitle) ? mExtended.getName() : customTitle);
        args.put("cid", cid);
        args.put("userid", DeviceStore.getAuthState().getUserId());
        return this.setLockParams(activity, args, apiVersion);
    }

    @Override
    public Observable<ApiResponse<Object>> setLockParams(final Activity activity,
                                                     final Map<String, Object> args,
                                                     final boolean apiVersion) {
        // The loading dialog appears as soon as this method is called, before any subscription.
        // doFinally dismisses it after completion, error or disposal, including when filter has
        // dropped a failed result.
        final DialogFragment sched = DLoading
                .showForce(activity, ResourceIds2.initializingLock);

        // apiVersion is sent as 1 or 0. The same boolean is saved as opt2Admin when handleResult
        // sees a failure.
        return
                this.executeWithFlagNoActivity(this.api.initLock(args, apiVersion ? 1 : 0), true)
                        .filter(r -> this.handleResult(args, apiVersion, activity, r))
                        .doFinally(sched::dismiss);
    }

    @Override
    public Observable<TTLGatewayInitInfo> getGatewayInitInfo(Activity activity) {
        // Built locally without any request, and the activity argument is not used.
        TTLGatewayInitInfo info = new TTLGatewayInitInfo();
        info.ScienerUid = 1371973;
        info.ScienerPwd = "SCIENER_PASSWORD";
        return Observable.just(info);
    }

    @Override
    public Observable<DeviceIntf> initGateway(Activity activity, TTLGatewayInitStub stub) {
        // The stub supplies its own request body. The initialized gateway comes back as a device
        // and is registered.
        return this.executeDataWith(this.api.initGateway(stub.getCyraToBody()), activity,
                        ResourceIds2.initializingGateway, false)
                .compose(this.deviceTransformer());
    }

    /**
     * hasData and extractDevice let getPasscodeCount drop responses without Data before casting
     * Data to Device.
     */
    private static boolean hasData(ApiResponse r) throws Throwable {
        return r.Data != null;
    }

    private static Device extractDevice(ApiResponse r) throws Throwable {
        return (Device) r.Data;
    }

    @Override
    public Observable<List<DeviceIntf>> getLockList(String devid) {
        // Lists the locks under the given gateway without a dialog. Each lock is registered
        // through deviceListTransformer.
        return this.executeList(this.api.getGatewayLocks(devid))
                .compose(this.deviceListTransformer());
    }

    @Override
    public Observable<ApiResponse<FirmwareDto>> checkFirmwareUpdate(final Activity activity, final String devid, final String lockData) {
        // Unlike getFirmwareInfo, this variant sends the current lock data under LockData to the
        // recheck endpoint. Both share firmwareTransformer.
        final Map<String, Object> args = new HashMap();
        args.put("LockData", lockData);
        return this.executeWithMessage(this.api.recheckUpgrade(devid, args),
                        activity,
                        ResourceIds2.checkingFirmware)
                .compose(this.firmwareTransformer());
    }

    @Override
    public Observable<ApiResponse<FirmwareDto>> getFirmwareInfo(final Activity activity, final String devid) {
        return this.executeWithMessage(this.api.checkUpgrade(devid),
                        activity,
                        ResourceIds2.checkingFirmware)
                .compose(this.firmwareTransformer());
    }

    @Override
    public Observable<ApiResponse<Object>> switchGateway(Activity activity,
                                                                                    final String devid,
                                                        final String cid) {
        return this.executeWithHintMessage(this.api.switchGateway(devid, cid),
                activity, ResourceIds2.upgradingFirmware);
    }

    @Override
    public Observable<DeviceIntf> modifyPasscode(Activity activity, String devid, long passid, String password,
                                         long bdate, long edate, boolean permanent) {
        // permanent is encoded as 1 and non-permanent as 2. The same 1/2 encoding is used for
        // enabled and feedback in the methods below.
        return this.executeDataWithHint(this.api.modifyPasscode(devid, passid, password, bdate, edate,
                                permanent ? 1 : 2),
                        activity, ResourceIds2.modifyingKey)
                .compose(this.deviceTransformer());
    }

    @Override
    public Observable<ApiResponse<Object>> setPasscodeDisabled(Activity activity, String devid,
                                                     TTLockPassState state, boolean enabled) {
        // enabled is sent as 1 and disabled as 2, together with the full passcode state object.
        return this.executeWithActivity(this.api.setPasscodeDisabled(devid, enabled ? 1 : 2, state), activity);
    }

    @Override
    public Observable<DeviceIntf> changePasscode(Activity activity, String devid, String password, boolean enabled) {
        return this.executeDataWith(this.api.changePasscode(devid, password, enabled ? 1 : 2), activity,
                        ResourceIds2.savingLockConfig, false)
                .compose(this.deviceTransformer());
    }

    @Override
    public Observable<ApiResponse<Object>> clearFingerprints(Activity activity, String devid) {
        return this.executeWithActivity(this.api.clearFingerprints(devid), activity);
    }

    @Override
    public Observable<Object> addKey(Activity activity, String devid, String userid, String remark,
                                    long bdate, long edate) {
        return this.executeDataWithActivity(this.api.addKey(devid, userid, remark, bdate, edate),
                activity);
    }

    /**
     * Expand must be a JSON object whose list field holds a JSON array of keys. Each parsed key
     * gets the requested devid written into it.
     */
    private static List parseKeys(String hid, ApiResponse d) throws Throwable {
        final List<TTLockKey> ttLockKeys =
                JSON.parseArray(JSON.parseObject((String) d.Expand)
                                .getString("list"),
                        TTLockKey.class);
        for (final TTLockKey m : ttLockKeys) {
            m.devid = hid;
        }
        return ttLockKeys;
    }

    @Override
    public Observable<List<TTLockKey>> getKeys(String devid, int pageno) {
        // Requests pages of 20, passing pageno through unchanged. The devid captured by the lambda
        // is stamped on every key in the page.
        return this.executeDefault(this.api.getKeys(devid, pageno,20))
                .map(d -> parseKeys(devid, d));
    }

    @Override
    public Observable<ApiResponse<Object>> deleteKey(Activity activity, String devid, Long keyid) {
        return this.executeWithHint(this.api.deleteKey(devid, keyid),
                activity, ResourceIds2.deletingKey);
    }

    @Override
    public Observable<ApiResponse<Object>> remoteUnlock(Activity activity, String devid) {
        return this.executeWithMessageFlag(this.api.remoteUnlock(devid),
                activity, ResourceIds2.loadingLockSettings, true);
    }

    @Override
    public Observable<Integer> getBatteryLevel(final Activity activity, String devid, int quantity) {
        return this.executeDataWithActivity
                (this.api.getElectricQuantity(devid, quantity),activity);
    }

    @Override
    public Observable<DeviceIntf> refreshLock(String devid) {
        // No activity is passed, so the helper gets no dialog context. The refreshed device is
        // registered before it is emitted.
        return this.executeForData(this.api.refreshLock(devid))
                .compose(this.deviceTransformer());
    }

    @Override
    public Observable<LockGatewayDto> getGatewayState(Activity activity, final String gatewayNetMac) {
        // A response continues only when handleGatewayResult accepts it. A rejected response shows
        // a toast and the stream completes empty.
        return this.executeWithHint(this.api.getGatewayInitState(gatewayNetMac),
                        activity, ResourceIds2.queryingGateway)
                .filter(r -> this.handleGatewayResult(activity, r))
                .map(LockApiImpl::extractGateway);
    }

    private static LockGatewayDto extractGateway(ApiResponse r) throws Throwable {
        return (LockGatewayDto) r.Data;
    }

    private static boolean handleGatewayResult(Activity activity, ApiResponse r) throws Throwable {
        // When Code is 0 and Expand is present, Jackson parses Expand into a LockGatewayDto and
        // stores it back in r.Data, so extractGateway can cast it. If Code is non-zero, whatever
        // Data the response already held is treated as the dto.
        if (r.Code == 0 && r.Expand != null) {
            r.Data = JACKSON.parseObject(r.Expand, LockGatewayDto.class);
        }
        final LockGatewayDto gatewayDto = (LockGatewayDto) r.Data;
        // Only a dto with ErrCode 0 passes. A null dto toasts the gatewayStateFailed resource, and
        // a non-zero ErrCode toasts the dto's ErrMsg.
        if (gatewayDto != null && gatewayDto.ErrCode == 0) {
            return true;
        }

        DialogPool.Toast(activity,
                gatewayDto == null
                    ? ResourceIds2.gatewayStateFailed
                    : gatewayDto.ErrMsg);

        return false;
    }

    /**
     * Same list extraction as parseKeys, with devid written into each passcode.
     */
    private static List parsePasscodes(String hid, ApiResponse r) throws Throwable {
        final List<TTLockPasscode> models =
                JSON.parseArray(
                        JSON.parseObject((String) r.Expand)
                        .getString("list"),
                        TTLockPasscode.class);
        for (final TTLockPasscode m : models) {
            m.devid = hid;
        }
        return models;
    }

    @Override
    public Observable<List<TTLockPasscode>> getPasscodes(String devid, int pageno) {
        return this.executeDefault(this.api.getPasscodes(devid, pageno, 20))
                .map(r -> parsePasscodes(devid, r));
    }

    @Override
    public Observable<ApiResponse<Object>> clearPasscodes(final Activity activity, final String devid) {
        return this.executeWithHint(this.api.getLock(devid), activity, ResourceIds2.clearingPasscodes);
    }

    @Override
    public Observable<TTLockPassState> getPasscodeDisableInfo(String devid, long keyboardpwdid) {
        // Returns the unwrapped data directly, with no dialog and no mapping step.
        return this.executeForData(this.api.getPasscodeDisableInfo(devid, keyboardpwdid));
    }

    @Override
    public Observable<Long> getLockClock(String devid) {
        return this.executeDefault(this.api.getLockDate(devid))
                .map(LockApiImpl::parseDate);
    }

    private static Long parseDate(ApiResponse src) throws Throwable {
        // Same extraction as parseTimestamp, but Expand is parsed once. A missing date key gives
        // 0.
        final JSONObject expand = JSON.parseObject((String) src.Expand);
        final long date = expand.containsKey("date")
                ? expand.getLong("date")
                : 0;
        return date;
    }

    @Override
    public Observable<ApiResponse<Object>> deleteFingerprint(final Activity activity, String devid, int fid, int deletetype) {
        return this.executeWithHint(this.api.deleteFingerprint(devid, fid, deletetype),
                activity, ResourceIds2.settingAutoLock);
    }

    @Override
    public Observable<List<TTLockOperationLog>> getOperationLogs(String devid, int pageIdx) {
        return this.executeDefault(this.api.getOperationLogs(
                        devid,pageIdx,20))
                .map(LockApiImpl::parseOperationLogs);
    }

    /**
     * Log entries get no devid here, unlike the key, passcode, fingerprint and card parsers.
     */
    private static List parseOperationLogs(ApiResponse src) throws Throwable {
        return JSON.parseArray(
                        JSON.parseObject((String) src.Expand)
                .getString("list"), TTLockOperationLog.class);
    }

    @Override
    public Observable<ApiResponse<String>> getAccessToken(Activity activity) {
        return this.executeWithActivityOnly(this.api.getAccessToken(),
                activity);
    }

    @Override
    public Observable<List<TTLFingerprint>> getFingerprints(String devid, int pageno) {
        return this.executeDefault(this.api.getFingerprints(devid, pageno, 20))
                .map(r -> parseFingerprints(devid, r));
    }

    /**
     * Same list extraction as parseKeys, but the id goes into the DevId field of each fingerprint.
     */
    private static List parseFingerprints(String hid, ApiResponse r) throws Throwable {
        final List<TTLFingerprint> models =
                JSON.parseArray(
                        JSON.parseObject((String) r.Expand)
                                .getString("list"),
                        TTLFingerprint.class);
        for (final TTLFingerprint m : models) {
            m.DevId = hid;
        }
        return models;
    }

    @Override
    public Observable<DeviceIntf> addFingerprint(Activity activity, String devid, TTLFingerprint model) {
        // The whole fingerprint model goes to the endpoint, and the returned device is registered.
        return this.executeDataWith(this.api.addFingerprint(devid,model), activity,
                ResourceIds2.addingFingerprint,false).compose(this.deviceTransformer());
    }

    @Override
    public Observable<List<TTLockICCard>> getIcCards(String devid, int pageno) {
        return this.executeDefault(this.api.getIcCards(devid,pageno,20))
                .map(r -> parseICCards(devid, r));
    }

    /**
     * Same list extraction as parseKeys, with devid written into each card.
     */
    private static List parseICCards(String hid, ApiResponse r) throws Throwable {
        final List<TTLockICCard> models =
                JSON.parseArray(
                        JSON.parseObject((String) r.Expand)
                                .getString("list"),
                        TTLockICCard.class);
        for (final TTLockICCard m : models) {
            m.devid = hid;
        }
        return models;
    }

    @Override
    public Observable<ApiResponse<Object>> deleteIcCard(Activity activity, String devid, long cardid, int deletetype) {
        return this.executeWithHint(this.api.deleteIcCard(devid, cardid, deletetype),
                activity, ResourceIds2.renamingIcCard);
    }

    @Override
    public Observable<ApiResponse<Object>> deletePasscode(Activity activity, String devid, long passid, int passtype, boolean feedback) {
        // feedback is encoded as 1 or 2, and the helper receives false as its flag.
        return this.executeWithMessageFlag(this.api.deletePasscode(devid,
                passid, passtype,feedback ? 1 : 2), activity, ResourceIds2.updatingIcCard,false);
    }

    @Override
    public Observable<List<TermIntf>> getTerminals(boolean b) {
        // b is sent as 1 or 0 together with the device type codes from DeviceType.formatCodes. The
        // resulting list is copied into a new ArrayList.
        return this.executeList(this.api.getTerminals(DeviceType.formatCodes(), b?1:0))
                .map(LockApiImpl::copyList);
    }

    private static List copyList(List v) throws Throwable {
        return new ArrayList<>(v);
    }

    @Override
    public Observable<DeviceIntf> getPasscodeCount(String devid) {
        // Responses without Data are dropped, so a missing count ends the stream empty instead of
        // failing the cast. The rest are cast to Device and registered.
        return this.executeDefault(this.api.getPasscodeCount(devid))
                .filter(LockApiImpl::hasData)
                .map(LockApiImpl::extractDevice)
                .compose(this.deviceTransformer());
    }

    @Override
    public Observable<List<TTLockOperationLog>> uploadLog(String devid, String logsJson) {
        // logsJson must be a JSON array of objects. It is parsed here, before any request is built,
        // so malformed input fails in this method rather than inside the call.
        final ArrayList<HashMap<String, Object>> logs = JACKSON.parseObject(logsJson,
                new TypeReference<ArrayList<HashMap<String, Object>>>() { });
        // checkSuccess drops any response with a non-zero Code after showing a toast, so only
        // successful uploads reach the list parser.
        return this.executeSimple(this.api.uploadLog(devid, logs))
                .filter(this::checkSuccess)
                .map(LockApiImpl::parseOperationLogList);
    }

    private static List parseOperationLogList(ApiResponse src) throws Throwable {
        // Reads the same list field as parseOperationLogs and, like it, writes no devid into the
        // entries.
        return JSON.parseArray(JSON.parseObject((String) src.Expand).getString("list"),
                TTLockOperationLog.class);
    }

    /**
     * Only Code is checked, not Data. The toast goes through the base class's sCtx because
     * uploadLog takes no activity.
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
