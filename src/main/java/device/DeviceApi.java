/*
 * Implements LockSdkService by turning each lock, gateway, passcode, card, fingerprint and key
 * operation into a call on a Retrofit ApiService. Each operation builds a HashMap of request
 * fields and picks an ApiClient.ApiMethod, whose service and method names go to the ApiService.
 * The resulting Observable is handed to one of the inherited execute helpers. The reply is then
 * shaped by RxJava map, filter and compose steps: Jackson or fastjson parsing of Data or Expand,
 * registration of Device objects in DeviceStore's client state, and toasts. A group of operations
 * make no request and only toast not_supported while emitting a placeholder. The gateway unlock
 * path shares state through LockPreferences: initLock stores a failed request there, and
 * setLockParams reads the stored body back.
 */
package device;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.api.ApiClient;
import app.api.ApiResponse;
import app.api.ApiService;
import app.api.BaseApiRequest;

import app.format.DeviceStore;
import app.format.ResourceIds2;

import app.lock.LockPreferences;
import app.lock.TimeUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.fenletix.lib3rdparty.scienercomp.model.fenletix.Device;
import com.fenletix.lib3rdparty.scienercomp.model.fenletix.Terminal;
import com.fenletix.lib3rdparty.scienercomp.model.fenletix.User;
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rose.android.jlib.kit.data.JACKSON;
import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DialogPool;

public class DeviceApi extends BaseApiRequest implements LockSdkService {
    /**
     * Assigned only in configure and null before that. Every operation copies it into a local, so
     * configure must have run before any of them is called.
     */
    private ApiService apiService;

    /**
     * Builds a fresh response that copies Code, Message and Expand unchanged and converts only
     * Data to cls through JACKSON. A null Data stays null instead of failing, so a typed response
     * from jsonResponseConverter can still carry no Data.
     */
    private static ApiResponse parseResultObject(Class cls, ApiResponse apiResponse) throws Throwable {
        ApiResponse result = new ApiResponse<>();
        Object data = apiResponse.Data;
        if (data != null) {
            result.Data = JACKSON.parseObject(data, cls);
        }
        result.Code = apiResponse.Code;
        result.Message = apiResponse.Message;
        result.Expand = apiResponse.Expand;
        return result;
    }

    /**
     * Registers every element with DeviceStore's client state before returning, so a device is
     * known there by the time the list is emitted. The list is then copied into a new ArrayList.
     * The loop casts each element to Device, so a list holding anything else fails with
     * ClassCastException.
     */
    private static List listConverter(List list) throws Throwable {
        for (Device device : (List<Device>) list) {
            DeviceStore.getClientState().register(device);
        }
        return new ArrayList<>(list);
    }

    /**
     * Expand is cast to String and parsed as a JSON object whose list field holds the fingerprints
     * as text, which is parsed a second time into TTLFingerprint items. Each item's DevId is then
     * set to the caller's devId, so every returned fingerprint names the device it was requested
     * for. An Expand that is not a String fails on the cast.
     */
    private static List parseFingerprints(String devId, ApiResponse apiResponse) throws Throwable {
        List list = JSON.parseArray(((JSONObject) JSON.parse((String) apiResponse.Expand)).getString("list"), TTLFingerprint.class);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ((TTLFingerprint) iterator.next()).DevId = devId;
        }
        return list;
    }

    /**
     * Used as a filter. The response passes only when Code is 0, Data is non-null and parses to a
     * LockGatewayDto, and that DTO's ErrCode is 0. On pass, Data is replaced by the parsed DTO so
     * extractLockGateway can cast it. On reject, the toast shows the DTO's ErrMsg, or
     * gateway_query_failed when nothing was parsed, and the response is dropped.
     */
    private static boolean checkGatewayResult(Activity activity, ApiResponse apiResponse) throws Throwable {
        Object data;
        LockGatewayDto lockGatewayDto;
        if (apiResponse.Code == 0 && (data = apiResponse.Data) != null) {
            lockGatewayDto = JACKSON.parseObject(data, LockGatewayDto.class);
        } else {
            lockGatewayDto = null;
        }
        if (lockGatewayDto != null && lockGatewayDto.ErrCode == 0) {
            apiResponse.Data = lockGatewayDto;
            return true;
        }
        DialogPool.Toast(activity, lockGatewayDto == null ? Integer.valueOf(ResourceIds2.gateway_query_failed) : lockGatewayDto.ErrMsg);
        return false;
    }

    /**
     * A null Data gives an empty list, so getLockList emits an empty list instead of failing when
     * the server sends no devices.
     */
    private static List<Device> parseDeviceList(ApiResponse apiResponse) throws Throwable {
        Object data = apiResponse.Data;
        if (data != null) {
            return JACKSON.parseArray(data, Device.class);
        }
        return new ArrayList<>();
    }

    /**
     * Same two-step parse of Expand's list field as the fingerprint parser. Here the items are
     * TTLockICCard and each gets the lowercase devid field set to the requested device.
     */
    private static List parseIcCards(String devId, ApiResponse apiResponse) throws Throwable {
        List list = JSON.parseArray(((JSONObject) JSON.parse((String) apiResponse.Expand)).getString("list"), TTLockICCard.class);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ((TTLockICCard) iterator.next()).devid = devId;
        }
        return list;
    }

    /**
     * Same two-step parse of Expand's list field, into TTLockKey items, each tagged with devid so
     * callers can tell which lock a key belongs to.
     */
    private static List parseKeys(String devId, ApiResponse apiResponse) throws Throwable {
        List list = JSON.parseArray(((JSONObject) JSON.parse((String) apiResponse.Expand)).getString("list"), TTLockKey.class);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ((TTLockKey) iterator.next()).devid = devId;
        }
        return list;
    }

    /**
     * Expand must be a JSON string. A missing date key gives 0, so Expand {} yields 0 and
     * {"date":5} yields 5. getLockClock uses this result.
     */
    private static Long parseExpandDate(ApiResponse apiResponse) throws Throwable {
        JSONObject expand = JSON.parseObject((String) apiResponse.Expand);
        return !expand.containsKey("date") ? 0L : expand.getLong("date");
    }

    /**
     * A null Data gives an empty list instead of an error, so an empty log page emits an empty
     * list.
     */
    private static List parseOperationLogs(ApiResponse apiResponse) throws Throwable {
        Object data = apiResponse.Data;
        if (data == null) {
            return new ArrayList<>();
        }
        return JACKSON.parseArray(data, TTLockOperationLog.class);
    }

    /**
     * Expand is serialised with JSON.toJSONString before parsing, instead of being cast to String
     * as in the card, key and fingerprint parsers. Its list field is then parsed into
     * TTLockPasscode items, each tagged with devid.
     */
    private static List parsePasscodes(String devId, ApiResponse apiResponse) throws Throwable {
        List list = JSON.parseArray(JSON.parseObject(JSON.toJSONString(apiResponse.Expand)).getString("list"), TTLockPasscode.class);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ((TTLockPasscode) iterator.next()).devid = devId;
        }
        return list;
    }

    /**
     * Data is turned into a fastjson tree that must contain a Local object. Its lockuseruid and
     * lockuserpass fields become ScienerUid and ScienerPwd. getIntValue gives 0 for a missing uid,
     * while getString gives null for a missing password.
     */
    private static TTLGatewayInitInfo parseGatewayInitInfo(ApiResponse apiResponse) throws Throwable {
        JSONObject local = ((JSONObject) JSON.toJSON(apiResponse.Data)).getJSONObject("Local");
        int uid = local.getIntValue("lockuseruid");
        String password = local.getString("lockuserpass");
        TTLGatewayInitInfo initInfo = new TTLGatewayInitInfo();
        initInfo.ScienerUid = uid;
        initInfo.ScienerPwd = password;
        return initInfo;
    }

    /**
     * A null Data gives an empty list, which getTerminals then copies.
     */
    private static List parseTerminals(ApiResponse apiResponse) throws Throwable {
        Object data = apiResponse.Data;
        if (data != null) {
            return JACKSON.parseArray(data, Terminal.class);
        }
        return new ArrayList<>();
    }

    /**
     * The reply is not read. After a short passcode_added toast, the passcode emitted is the one
     * the caller put in stub.KeyboardPwd.
     */
    private static String showAddedPasscode(Activity activity, TTLPassAddStub stub, ApiResponse apiResponse) throws Throwable {
        Toast.makeText(activity, ResourceIds2.passcode_added, Toast.LENGTH_SHORT).show();
        return stub.KeyboardPwd;
    }

    // On failure the request is stored so that it can be sent again later.
    private boolean handleExpandResult(Map map, Map body, boolean toAdmin, Activity activity, ApiResponse apiResponse) throws Throwable {
        boolean success;
        // Success needs both Code 0 and a non-null Data. A Code 0 reply without Data counts as a
        // failure and is stored for resending.
        if (apiResponse.Code == 0 && apiResponse.Data != null) {
            success = true;
        } else {
            success = false;
        }
        // On failure the query map, the body and the admin flag are stored in LockPreferences so
        // setLockParams can send the same request again. On success both maps are cleared. The admin
        // flag is left as it was.
        if (!success) {
            LockPreferences.setLockDataMap(map);
            LockPreferences.setSecondaryLockDataMap(body);
            LockPreferences.setOpt2Admin(toAdmin);
            // The server's Message is shown when present. A null or empty Message falls back to
            // the unlock_failed string, read from the context sCtx.
            DialogPool.Toast(activity, TextUtils.isEmpty(apiResponse.Message) ? sCtx.getString(ResourceIds2.unlock_failed) : apiResponse.Message);
        } else {
            Toast.makeText(activity, ResourceIds2.unlock_succeeded, Toast.LENGTH_SHORT).show();
            LockPreferences.setLockDataMap(null);
            LockPreferences.setSecondaryLockDataMap(null);
        }
        // initLock uses this as its filter verdict. A failed unlock emits nothing downstream, and
        // the subscriber sees only completion after the toast.
        return success;
    }

    /**
     * Uses the same success test and toasts as handleExpandResult, but writes nothing to
     * LockPreferences on failure. A resent request that fails again leaves the stored maps as they
     * were. On success both stored maps are cleared.
     */
    private boolean handleResult(Activity activity, ApiResponse apiResponse) throws Throwable {
        boolean success;
        if (apiResponse.Code == 0 && apiResponse.Data != null) {
            success = true;
        } else {
            success = false;
        }
        if (!success) {
            DialogPool.Toast(activity, TextUtils.isEmpty(apiResponse.Message) ? sCtx.getString(ResourceIds2.unlock_failed) : apiResponse.Message);
        } else {
            Toast.makeText(activity, ResourceIds2.unlock_succeeded, Toast.LENGTH_SHORT).show();
            LockPreferences.setLockDataMap(null);
            LockPreferences.setSecondaryLockDataMap(null);
        }
        return success;
    }

    /**
     * Same rule as parseExpandDate, with a missing date giving 0. getLockTime uses this one, after
     * its hinted call.
     */
    private static Long parseExpandDateAlt(ApiResponse apiResponse) throws Throwable {
        JSONObject expand = JSON.parseObject((String) apiResponse.Expand);
        return !expand.containsKey("date") ? 0L : expand.getLong("date");
    }

    /**
     * Only Code decides success here, so a Code 0 reply with null Data still passes. A failure
     * toasts the server's Message on the context sCtx rather than on an Activity.
     */
    private boolean checkResult(ApiResponse apiResponse) throws Throwable {
        boolean success;
        if (apiResponse.Code == 0) {
            success = true;
        } else {
            success = false;
        }
        if (!success) {
            Toast.makeText(sCtx, apiResponse.Message, Toast.LENGTH_SHORT).show();
        }
        return success;
    }

    /**
     * The passcode_added toast is shown before Expand is read, so it appears even if the parse
     * below throws. Expand is serialised and its keyboardPwd field read. A missing field becomes
     * an empty string, so the emitted value is never null.
     */
    private static String parseKeyboardPwd(Activity activity, ApiResponse apiResponse) throws Throwable {
        Toast.makeText(activity, ResourceIds2.passcode_added, Toast.LENGTH_SHORT).show();
        String keyboardPwd = JSON.parseObject(JSON.toJSONString(apiResponse.Expand)).getString("keyboardPwd");
        return keyboardPwd == null ? "" : keyboardPwd;
    }

    @Override
    public Observable<ApiResponse<Object>> deleteKey(Activity activity, String devId, Long id) {
        // The request carries devid and deletebad fixed at 0, sent to ApiClient.deleteBadPasscodes
        // with delete_bad_passcodes as the hint resource.
        Map<String, Object> map = new HashMap<>();
        map.put("devid", devId);
        map.put("deletebad", 0);
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.deleteBadPasscodes;
        return executeWithHint(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map), activity, ResourceIds2.delete_bad_passcodes);
    }

    @Override
    public Observable<DeviceIntf> modifyPasscode(Activity activity, String devId, long passcodeId, String newPasscode, long startDate, long endDate, boolean firstType) {
        Map<String, Object> map = new HashMap<>();
        map.put("devid", devId);
        map.put("keyboardpwdid", passcodeId);
        map.put("newkeyboardpwd", newPasscode);
        map.put("startdate", startDate);
        map.put("enddate", endDate);
        // firstType true sends changetype 1, otherwise 2. deletePasscode and changePasscode map
        // their flag the same way.
        map.put("changetype", firstType ? 1 : 2);
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.modifyKeyboardPassword;
        // Data is converted to Device. No deviceToIntf step follows here, unlike initGateway and
        // changePasscode, so DeviceStore's client state is not updated by this call.
        return executeDataWithHint(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map), activity, ResourceIds2.change_passcode).compose(jsonConverter(Device.class));
    }

    @Override
    public Observable<ApiResponse<Object>> addIcCard(Activity activity, String devId, int addType, long startDate, long endDate, long cardNumber, String cardName) {
        Map<String, Object> map = new HashMap<>();
        map.put("devid", devId);
        map.put("cardnumber", cardNumber);
        map.put("cardname", cardName);
        map.put("startdate", startDate);
        map.put("enddate", endDate);
        // addType is passed through unchanged. The card number and the start and end dates are
        // sent exactly as the caller gives them.
        map.put("addtype", addType);
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.addIdentityCard;
        return executeWithHintFlag(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map), activity, ResourceIds2.add_card, Boolean.FALSE);
    }

    @Override
    public Observable<String> addCustomPasscode(Activity activity, String devId, TTLPassAddStub stub) {
        Map<String, Object> map = new HashMap<>();
        map.put("devid", devId);
        map.put("keyboardpwdname", stub.KeyboardPwdName);
        map.put("startdate", stub.StartDate);
        map.put("enddate", stub.EndDate);
        map.put("keyboardpwd", stub.KeyboardPwd);
        map.put("addtype", stub.AddType);
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.addCustomKeyboardPassword;
        // Every request field comes from stub. The emitted string is stub's own KeyboardPwd,
        // chosen by showAddedPasscode after the call.
        return executeWithActivity(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map), activity).map(apiResponse -> showAddedPasscode(activity, stub, apiResponse));
    }

    @Override
    public Observable<ApiResponse<Object>> initLock(Activity activity, ExtendedBluetoothDevice device, String expand, String classify, String gatewayId,
            String extra, boolean toAdmin) {
        Map<String, Object> map = new HashMap<>();
        // A null or empty classify or gatewayId is left out of the query, not sent as a blank
        // value.
        if (!TextUtils.isEmpty(classify)) {
            map.put("classify", classify);
        }
        if (!TextUtils.isEmpty(gatewayId)) {
            map.put("gid", gatewayId);
        }
        Map body = new HashMap<>();
        // The body carries the caller's expand string and LockSceneType fixed at 0. On failure
        // this body is what gets stored as the secondary lock data map.
        body.put("Expand", expand);
        body.put("LockSceneType", 0);
        // The loading dialog appears when this method runs, before any subscription. Only
        // doFinally dismisses it, on completion, error or disposal, so the returned Observable
        // must be subscribed for the dialog to go away.
        DialogFragment loading = DLoading.showForce(activity, Integer.valueOf(ResourceIds2.unlocking));
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.unlockByGateway;
        // map, body and toAdmin are captured by the filter lambda. On failure, handleExpandResult
        // can then store exactly this request for setLockParams.
        return executeWithFlagNoActivity(apiService.callWithParams(apiMethod.service, apiMethod.method, map, body), true).filter(apiResponse -> handleExpandResult(map, body, toAdmin, activity, apiResponse)).doFinally(loading::dismiss);
    }

    @Override
    public Observable<List<TermIntf>> getTerminals(boolean refresh) {
        Map<String, Object> map = new HashMap<>();
        // Only page 1 of 40 terminals filtered by exp_cond gateway is requested. copyList then
        // hands out a new ArrayList.
        map.put("size", 40);
        map.put("page", 1);
        map.put("exp_cond", "gateway");
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.terminalList;
        return executeDefault(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map)).map(apiResponse -> parseTerminals(apiResponse)).map(list -> copyList(list));
    }

    @Override
    public Observable<List<TTLockOperationLog>> getOperationLogs(String devId, int page) {
        Map<String, Object> map = new HashMap<>();
        // Pages hold 20 entries and page goes through as PageNo unchanged. The device id is passed
        // by callWithDeviceBody rather than placed in the map.
        map.put("PageSize", 20);
        map.put("PageNo", page);
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.operationLogs;
        return executeDefault(apiService.callWithDeviceBody(apiMethod.service, apiMethod.method, devId, map)).map(apiResponse -> parseOperationLogs(apiResponse));
    }

    @Override
    public Observable<ApiResponse<Object>> setPasscodeDisabled(Activity activity, String devId, TTLockPassState state, boolean enable) {
        // No request is made. After a not_supported toast, an ApiResponse with its fields left at
        // their defaults is emitted at once.
        Toast.makeText(sCtx, ResourceIds2.not_supported, Toast.LENGTH_SHORT).show();
        return Observable.just(new ApiResponse<>());
    }

    @Override
    public Observable<DeviceIntf> initGateway(Activity activity, TTLGatewayInitStub stub) {
        Map<String, Object> map = new HashMap<>();
        // The stub's housecode is sent as classify in the query. The body comes from
        // getFenleTixBody.
        map.put("classify", stub.housecode);
        Map<String, Object> fenleTixBody = stub.getFenleTixBody();
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.initGateway;
        // The reply's Data is converted to Device, and deviceToIntf registers it with DeviceStore
        // before it is emitted.
        return executeDataWith(apiService.callWithParams(apiMethod.service, apiMethod.method, map, fenleTixBody), activity, ResourceIds2.init_gateway, false).compose(jsonConverter(Device.class)).compose(deviceToIntf());
    }

    @Override
    public Observable<ApiResponse<Object>> deletePasscode(Activity activity, String devId, long passcodeId, int passcodeType, boolean firstType) {
        Map<String, Object> map = new HashMap<>();
        map.put("devid", devId);
        map.put("keyboardpwdid", passcodeId);
        map.put("keyboardpwdtype", passcodeType);
        // deletetype is 1 for firstType and 2 otherwise. passcodeType is sent as keyboardpwdtype
        // unchanged.
        map.put("deletetype", firstType ? 1 : 2);
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.deleteKeyboardPassword;
        return executeWithMessageFlag(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map), activity, ResourceIds2.delete_passcode, false);
    }

    @Override
    public Observable<DeviceIntf> changePasscode(Activity activity, String devId, String password, boolean firstType) {
        Map<String, Object> map = new HashMap<>();
        map.put("devid", devId);
        map.put("password", password);
        // The flag is sent under the key changeType with 1 for firstType and 2 otherwise. The
        // returned Device is registered through deviceToIntf.
        map.put("changeType", firstType ? 1 : 2);
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.changeAdminPassword;
        return executeDataWith(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map), activity, ResourceIds2.change_admin_password, false).compose(jsonConverter(Device.class)).compose(deviceToIntf());
    }

    @Override
    public Observable<TTLGatewayInitInfo> getGatewayInitInfo(Activity activity) {
        Map<String, Object> map = new HashMap<>();
        // The id sent is the current ApiClient session's id, so a session must be present before
        // this call.
        map.put("id", ApiClient.session.getId());
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.gatewayInitInfo;
        return executeDefault(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map)).map(apiResponse -> parseGatewayInitInfo(apiResponse));
    }

    @Override
    public Observable<DeviceIntf> deleteAssociatedMeter(Activity activity, String devId) {
        Toast.makeText(sCtx, ResourceIds2.not_supported, Toast.LENGTH_SHORT).show();
        // No request is made. Observable.just rejects null, so a devId with no device in
        // DeviceStore's client state throws here instead of emitting.
        return Observable.just(DeviceStore.getClientState().findByUuid(devId));
    }

    @Override
    public Observable<DeviceIntf> addFingerprint(Activity activity, String devId, TTLFingerprint fingerprint) {
        Map<String, Object> map = new HashMap<>();
        map.put("devid", devId);
        map.put("fingerprintNumber", fingerprint.FingerprintNumber);
        map.put("fingerprintType", fingerprint.FingerprintType);
        map.put("fingerprintName", fingerprint.FingerprintName);
        map.put("startDate", fingerprint.StartDate);
        map.put("endDate", fingerprint.EndDate);
        // The request keys are camel case, such as fingerprintNumber and cyclicConfig, and every
        // value comes from the fingerprint argument. The result is a registered Device.
        map.put("cyclicConfig", fingerprint.CyclicConfig);
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.addFingerprint;
        return executeDataWith(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map), activity, ResourceIds2.add_fingerprint, false).compose(jsonConverter(Device.class)).compose(deviceToIntf());
    }

    // Sends the stored unlock request again.
    @Override
    public Observable<ApiResponse<Object>> setLockParams(Activity activity, Map<String, Object> map, boolean toAdmin) {
        // The query map comes from the caller, while the body is read from LockPreferences when
        // this method runs. That body is whatever the last failed initLock stored, or null after a
        // success cleared it.
        DialogFragment loading = DLoading.showForce(activity, Integer.valueOf(ResourceIds2.unlocking));
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.unlockByGateway;
        // handleResult clears both stored maps on success and keeps them on failure, so the same
        // stored body can be sent yet again.
        return executeWithFlagNoActivity(apiService.callWithParams(apiMethod.service, apiMethod.method, map, LockPreferences.getSecondaryLockDataMap()), true).filter(apiResponse -> handleResult(activity, apiResponse)).doFinally(loading::dismiss);
    }

    @Override
    public Observable<DeviceIntf> bindLock(Activity activity, String devId, String name) {
        Toast.makeText(sCtx, ResourceIds2.not_supported, Toast.LENGTH_SHORT).show();
        // Not supported and makes no request. It emits the device already held by DeviceStore, and
        // throws if devId is unknown, since just rejects null.
        return Observable.just(DeviceStore.getClientState().findByUuid(devId));
    }

    @Override
    public Observable<Object> addKey(Activity activity, String devId, String receiverUsername, String keyName, long startDate, long endDate) {
        Map<String, Object> map = new HashMap<>();
        map.put("devid", devId);
        map.put("ReceiverUsername", receiverUsername);
        map.put("StartDate", startDate);
        map.put("EndDate", endDate);
        // These keys are Pascal case, unlike most other requests in this class. The raw Data from
        // executeDataWithActivity is emitted without conversion.
        map.put("KeyName", keyName);
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.sendKey;
        return executeDataWithActivity(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map), activity);
    }

    @Override
    public Observable<ApiResponse<Object>> updateLockData(Activity activity, String devId, String lockData) {
        Map<String, Object> map = new HashMap<>();
        // The lock data string goes in the body under LockData, with devId supplied by
        // callWithDeviceBody.
        map.put("LockData", lockData);
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.uploadLockData;
        return executeWithActivityOnly(apiService.callWithDeviceBody(apiMethod.service, apiMethod.method, devId, map), activity);
    }

    @Override
    public Observable<ApiResponse<Object>> deleteKeyRecord(Activity activity, String devId, long keyId) {
        Map<String, Object> map = new HashMap<>();
        map.put("devid", devId);
        // Sends devid and keyid to ApiClient.deleteKey with delete_key as the hint resource.
        map.put("keyid", keyId);
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.deleteKey;
        return executeWithHint(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map), activity, ResourceIds2.delete_key);
    }

    @Override
    public Observable<ApiResponse<Object>> setPassageMode(Activity activity, String devId, boolean enable) {
        Observable<ApiResponse<Object>> call;
        // enable selects passageModeOn or passageModeOff. Both calls carry only devId through
        // getDevice, and the rest of the chain is the same.
        if (enable) {
            ApiService apiService = this.apiService;
            ApiClient.ApiMethod apiMethod = ApiClient.passageModeOn;
            call = apiService.getDevice(apiMethod.service, apiMethod.method, devId);
        } else {
            ApiService apiService = this.apiService;
            ApiClient.ApiMethod apiMethod = ApiClient.passageModeOff;
            call = apiService.getDevice(apiMethod.service, apiMethod.method, devId);
        }
        return executeWithFlag(call, activity, true);
    }

    @Override
    protected void configure(OkHttpClient client) {
        // Builds the service with Jackson conversion over the inherited mObjMapper, RxJava3 call
        // adapters, the given OkHttpClient and the base url sUrl. Every operation reads the
        // resulting apiService.
        apiService = new Retrofit.Builder().addConverterFactory(JacksonConverterFactory.create(mObjMapper)).addCallAdapterFactory(RxJava3CallAdapterFactory.create()).client(client).baseUrl(sUrl).build().create(ApiService.class);
    }

    @Override
    public Observable<DeviceIntf> refreshLock(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.deviceDetail;
        // Fetches deviceDetail by id, converts Data to Device and registers it before emitting, so
        // DeviceStore holds the refreshed state.
        return executeForData(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map)).compose(jsonConverter(Device.class)).compose(deviceToIntf());
    }

    @Override
    public Observable<ApiResponse<Object>> switchDevice(Activity activity, String devId, String name, boolean on) {
        Map<String, Object> map = new HashMap<>();
        map.put("devid", devId);
        // on becomes value 1 or 0. delay is fixed at 0.
        map.put("value", on ? 1 : 0);
        map.put("delay", 0);
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.switchValue;
        return executeWithActivity(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map), activity);
    }

    @Override
    public Observable<DeviceIntf> renameLock(Activity activity, String id, String title) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("Title", title);
        // Only id and Title are sent. queryDevice returns the updated Device, and deviceToIntf
        // registers it.
        return queryDevice(activity, map).compose(deviceToIntf());
    }

    @Override
    public Observable<List<TTLockOperationLog>> uploadLog(String devId, String records) {
        Map<String, Object> map = new HashMap<>();
        map.put("devid", devId);
        map.put("records", records);
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.uploadRecords;
        // checkResult lets the chain continue only for Code 0. The emitted list is then page 1 of
        // the operation logs, fetched fresh, not anything in the upload reply. A failed upload
        // emits nothing after its toast.
        return executeSimple(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map)).filter(apiResponse -> checkResult(apiResponse)).flatMap(apiResponse -> fetchLogsPage(devId, apiResponse));
    }

    @Override
    public Observable<DeviceIntf> getPasscodeCount(String devId) {
        Toast.makeText(sCtx, ResourceIds2.not_supported, Toast.LENGTH_SHORT).show();
        // Not supported and makes no request. It emits the device from DeviceStore, and throws for
        // an unknown devId because just rejects null.
        return Observable.just(DeviceStore.getClientState().findByUuid(devId));
    }

    @Override
    public Observable<ApiResponse<FirmwareDto>> getFirmwareInfo(Activity activity, String devId) {
        Toast.makeText(sCtx, ResourceIds2.not_supported, Toast.LENGTH_SHORT).show();
        // No request is made. An empty ApiResponse is emitted right after the not_supported toast.
        return Observable.just(new ApiResponse<>());
    }

    @Override
    public Observable<LockGatewayDto> getGatewayState(Activity activity, String gatewayMac) {
        Map<String, Object> map = new HashMap<>();
        Map body = new HashMap<>();
        // The query map stays empty and the MAC travels in the body as GatewayNetMac.
        body.put("GatewayNetMac", gatewayMac);
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.gatewayByMac;
        // checkGatewayResult both filters and swaps Data for the parsed DTO. Only then can
        // extractLockGateway cast Data, so the filter must stay before the map.
        return executeWithHint(apiService.callWithParams(apiMethod.service, apiMethod.method, map, body), activity, ResourceIds2.query_gateway).filter(apiResponse -> checkGatewayResult(activity, apiResponse)).map(apiResponse -> extractLockGateway(apiResponse));
    }

    @Override
    public Observable<List<DeviceIntf>> getLockList(String id) {
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.deviceList;
        // parseDeviceList gives an empty list for null Data. devicesToIntf registers each device
        // with DeviceStore before the list is emitted.
        return executeDefault(apiService.getDevice(apiMethod.service, apiMethod.method, id)).map(apiResponse -> parseDeviceList(apiResponse)).compose(devicesToIntf());
    }

    @Override
    public Observable<ApiResponse<Object>> deleteIcCard(Activity activity, String devId, long cardId, int deleteType) {
        Map<String, Object> map = new HashMap<>();
        map.put("devid", devId);
        map.put("cardid", cardId);
        // deleteType is passed through unchanged, with delete_card as the hint resource.
        map.put("deletetype", deleteType);
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.deleteCard;
        return executeWithHint(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map), activity, ResourceIds2.delete_card);
    }

    @Override
    public Observable<List<TTLockKey>> getKeys(String devId, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("devid", devId);
        map.put("pageno", page);
        // Pages hold 20 keys. Each parsed key is tagged with devId by parseKeys.
        map.put("pagesize", 20);
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.keyList;
        return executeDefault(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map)).map(apiResponse -> parseKeys(devId, apiResponse));
    }

    @Override
    public Observable<TTLockPassState> getPasscodeDisableInfo(String devId, long passcodeId) {
        Toast.makeText(sCtx, ResourceIds2.not_supported, Toast.LENGTH_SHORT).show();
        // No request is made. A freshly constructed TTLockPassState is emitted after the
        // not_supported toast.
        return Observable.just(new TTLockPassState());
    }

    @Override
    public Observable<Long> getLockClock(String devId) {
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.lockDate;
        // The lock's time is read from Expand's date field, and 0 is emitted when the reply has no
        // date.
        return executeDefault(apiService.getDevice(apiMethod.service, apiMethod.method, devId)).map(apiResponse -> parseExpandDate(apiResponse));
    }

    @Override
    public Observable<DeviceIntf> resetKeys(Activity activity, String devId) {
        Toast.makeText(sCtx, ResourceIds2.not_supported, Toast.LENGTH_SHORT).show();
        // Not supported and makes no request. It emits the device from DeviceStore, and throws for
        // an unknown devId.
        return Observable.just(DeviceStore.getClientState().findByUuid(devId));
    }

    @Override
    public Observable<DeviceIntf> getGatewayDetail(String devId) {
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.lockInfo;
        // The call passes no Activity and -1 as the resource argument. The Data becomes a Device
        // that is registered before it is emitted.
        return executeDataWith(apiService.getDevice(apiMethod.service, apiMethod.method, devId), null, -1, false).compose(jsonConverter(Device.class)).compose(deviceToIntf());
    }

    @Override
    public Observable<ApiResponse<Object>> setKeyFrozen(Activity activity, String devId, long keyId, boolean on) {
        Map<String, Object> map = new HashMap<>();
        map.put("devid", devId);
        map.put("keyid", keyId);
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod;
        // on picks keyStateOn and off picks keyStateOff. The request map is the same either way.
        if (on) {
            apiMethod = ApiClient.keyStateOn;
        } else {
            apiMethod = ApiClient.keyStateOff;
        }
        return executeWithActivityOnly(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map), activity);
    }

    @Override
    public Observable<Object> updateKeyPeriod(Activity activity, String devId, long keyId, Date startDate, Date endDate) {
        Map<String, Object> map = new HashMap<>();
        map.put("devid", devId);
        map.put("keyid", keyId);
        // Both dates are converted with TimeUtil.toTime before sending.
        map.put("startdate", TimeUtil.toTime(startDate));
        map.put("enddate", TimeUtil.toTime(endDate));
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.changeKeyPeriod;
        return executeDataWithActivity(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map), activity);
    }

    @Override
    public void setLockEnabled(String devId, boolean success) {
        Map<String, Object> map = new HashMap<>();
        // Success is sent as 1 or 0, and LockDate is the device clock in epoch milliseconds at the
        // moment of the call.
        map.put("Success", success ? 1 : 0);
        map.put("LockDate", System.currentTimeMillis());
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.reportUnlock;
        // The call subscribes itself and returns nothing, so the caller gets no result or
        // completion from this report.
        executeWithFlag(apiService.callWithDeviceBody(apiMethod.service, apiMethod.method, devId, map), null, true).subscribe();
    }

    @Override
    public Observable<ApiResponse<Object>> switchGateway(Activity activity, String devId, String gatewayId) {
        Map<String, Object> map = new HashMap<>();
        map.put("devid", devId);
        map.put("gid", gatewayId);
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.bindGateway;
        // Sends devid and gid to ApiClient.bindGateway with bind_gateway as the hint resource.
        return executeWithHintMessage(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map), activity, ResourceIds2.bind_gateway);
    }

    @Override
    public Observable<String> addPasscodeWithName(Activity activity, String devId, int passcodeType, Date startDate, Date endDate, String name) {
        // The dates go through TimeUtil.toTimestamp and are sent as strings, while updateKeyPeriod
        // sends TimeUtil.toTime values.
        String start = String.valueOf(TimeUtil.toTimestamp(startDate));
        String end = String.valueOf(TimeUtil.toTimestamp(endDate));
        Map<String, Object> map = new HashMap<>();
        map.put("devid", devId);
        map.put("keyboardpwdname", name);
        map.put("startdate", start);
        map.put("enddate", end);
        map.put("keyboardpwdtype", passcodeType);
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.getKeyboardPassword;
        // The emitted passcode comes from the reply's Expand keyboardPwd, not from the caller, and
        // is an empty string when that field is absent.
        return executeWithActivity(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map), activity).map(apiResponse -> parseKeyboardPwd(activity, apiResponse));
    }

    @Override
    public Observable<Integer> getBatteryLevel(Activity activity, String devId, int level) {
        Map<String, Object> map = new HashMap<>();
        map.put("devid", devId);
        map.put("electricquantity", level);
        Observable<ApiResponse<Object>> call;
        // A positive level is uploaded through updateBattery. Zero or negative queries the stored
        // level through queryBattery by devId, and then the map built above is not sent. For
        // example, 80 sends electricquantity 80, while 0 just queries.
        if (level > 0) {
            ApiService apiService = this.apiService;
            ApiClient.ApiMethod apiMethod = ApiClient.updateBattery;
            call = apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map);
        } else {
            ApiService apiService = this.apiService;
            ApiClient.ApiMethod apiMethod = ApiClient.queryBattery;
            call = apiService.getDevice(apiMethod.service, apiMethod.method, devId);
        }
        // Either reply's Data is converted to Integer before it is emitted.
        return executeDataWithActivity(call, activity).compose(jsonConverter(Integer.class));
    }

    @Override
    public Observable<ApiResponse<FirmwareDto>> checkFirmwareUpdate(Activity activity, String devId, String version) {
        Toast.makeText(sCtx, ResourceIds2.not_supported, Toast.LENGTH_SHORT).show();
        // No request is made. An empty ApiResponse is emitted after the not_supported toast.
        return Observable.just(new ApiResponse<>());
    }

    @Override
    public Observable<List<TTLockPasscode>> getPasscodes(String devId, int page) {
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.passcodeList;
        // Only devId goes to the server. The passcodes come from Expand's list field, each tagged
        // with devId.
        return executeDefault(apiService.getDevice(apiMethod.service, apiMethod.method, devId)).map(apiResponse -> parsePasscodes(devId, apiResponse));
    }

    @Override
    public Observable<List<TTLFingerprint>> getFingerprints(String devId, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("devid", devId);
        map.put("pageno", page);
        // Pages hold 20 fingerprints, and each parsed fingerprint carries devId.
        map.put("pagesize", 20);
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.fingerprintList;
        return executeDefault(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map)).map(apiResponse -> parseFingerprints(devId, apiResponse));
    }

    public Observable<ApiResponse<User>> getCurrentUser() {
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.currentUser;
        // Data is converted to User while Code, Message and Expand are kept, so callers can still
        // check Code.
        return executeSimple(apiService.callBasic(apiMethod.service, apiMethod.method)).compose(jsonResponseConverter(User.class)).map(apiResponse -> passThrough(apiResponse));
    }

    @Override
    public Observable<ApiResponse<Object>> deleteFingerprint(Activity activity, String devId, int fingerprintId, int deleteType) {
        Map<String, Object> map = new HashMap<>();
        map.put("devid", devId);
        map.put("fingerprintid", fingerprintId);
        map.put("deletetype", deleteType);
        ApiService apiService = this.apiService;
        // Sends devid, fingerprintid and deletetype to ApiClient.deleteFingerprint with
        // delete_fingerprint as the hint resource.
        ApiClient.ApiMethod apiMethod = ApiClient.deleteFingerprint;
        return executeWithHint(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map), activity, ResourceIds2.delete_fingerprint);
    }

    @Override
    public Observable<List<TTLockICCard>> getIcCards(String devId, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("devid", devId);
        map.put("pageno", page);
        // Pages hold 20 cards. Each parsed card is tagged with devId.
        map.put("pagesize", 20);
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.cardList;
        return executeDefault(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map)).map(apiResponse -> parseIcCards(devId, apiResponse));
    }

    @Override
    public Observable<Long> getLockTime(Activity activity, String devId) {
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.refreshLockDate;
        // Unlike getLockClock, this runs with a query_lock_time hint on the Activity. A missing
        // date still gives 0.
        return executeWithHint(apiService.getDevice(apiMethod.service, apiMethod.method, devId), activity, ResourceIds2.query_lock_time).map(apiResponse -> parseExpandDateAlt(apiResponse));
    }

    @Override
    public Observable<ApiResponse<Object>> remoteUnlock(Activity activity, String devId) {
        Map<String, Object> map = new HashMap<>();
        map.put("devid", devId);
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.lockSettings;
        return executeWithMessageFlag(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map), activity, ResourceIds2.lock_settings, true);
    }

    /**
     * Package-private, so instances are created only from code in package device. context, url and
     * options go straight to BaseApiRequest.
     */
    DeviceApi(Context context, String url, BaseApiRequest.RequestHooks options) {
        super(context, url, options);
    }

    /**
     * Sends the given map to ApiClient.updateDevice with no hint resource and converts Data to
     * Device. No registration happens here, so renameLock adds deviceToIntf for that.
     */
    private Observable<Device> queryDevice(Activity activity, Map<String, Object> map) {
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.updateDevice;
        return executeDataWith(apiService.callWithParamsMap(apiMethod.service, apiMethod.method, map), activity, -1, false).compose(jsonConverter(Device.class));
    }

    /**
     * Wraps responseConverter so a whole ApiResponse is retyped, with only its Data converted to
     * cls.
     */
    private <D> ObservableTransformer<ApiResponse<Object>, ApiResponse<D>> jsonResponseConverter(Class<D> cls) {
        return call -> responseConverter(cls, call);
    }

    /**
     * Wraps objectConverter for chains that emit bare Data. Each item is converted to cls through
     * JACKSON.
     */
    private <D> ObservableTransformer<Object, D> jsonConverter(Class<D> cls) {
        return call -> objectConverter(cls, call);
    }

    /**
     * Applied after jsonConverter(Device.class), so each Device is registered before it is emitted
     * as a DeviceIntf.
     */
    private ObservableTransformer<Device, DeviceIntf> deviceToIntf() {
        return call -> deviceConverter(call);
    }

    private ObservableTransformer<List<Device>, List<DeviceIntf>> devicesToIntf() {
        return call -> devicesListConverter(call);
    }

    /**
     * The raw Observable needs the explicit Function cast so map accepts the lambda. Each response
     * goes through parseResultObject.
     */
    private static ObservableSource responseConverter(Class cls, Observable call) {
        return call.map((Function<ApiResponse, ApiResponse>) apiResponse -> parseResultObject(cls, apiResponse));
    }

    private static Object parseObject(Class cls, Object obj) throws Throwable {
        return JACKSON.parseObject(obj, cls);
    }

    private static ObservableSource objectConverter(Class cls, Observable call) {
        return call.map(obj -> parseObject(cls, obj));
    }

    /**
     * Registration in DeviceStore is the side effect. The same Device object is returned, since
     * Device is a DeviceIntf.
     */
    private static DeviceIntf toDeviceIntf(Device device) throws Throwable {
        DeviceStore.getClientState().register(device);
        return device;
    }

    private static ObservableSource deviceConverter(Observable call) {
        return call.map((Function<Device, DeviceIntf>) device -> toDeviceIntf(device));
    }

    /**
     * Maps each emitted list through listConverter, which registers every device and copies the
     * list.
     */
    private static ObservableSource devicesListConverter(Observable call) {
        return call.map((Function<List, List>) list -> listConverter(list));
    }

    /**
     * Depends on checkGatewayResult having already replaced Data with a LockGatewayDto, otherwise
     * this cast fails.
     */
    private static LockGatewayDto extractLockGateway(ApiResponse apiResponse) throws Throwable {
        return (LockGatewayDto) apiResponse.Data;
    }

    private static List copyList(List list) throws Throwable {
        return new ArrayList<>(list);
    }

    /**
     * Always requests page 1 of devId's logs, so uploadLog ends with the newest page.
     */
    private ObservableSource fetchLogsPage(String devId, ApiResponse apiResponse) throws Throwable {
        return getOperationLogs(devId, 1);
    }

    private static ApiResponse passThrough(ApiResponse apiResponse) throws Throwable {
        int code = apiResponse.Code;
        return apiResponse;
    }

    @Override
    public Observable<String> getAdminKeyPassword(Activity activity, String devId) {
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.lockMac;
        // Data is converted to String and emitted.
        return executeDataWithActivity(apiService.getDevice(apiMethod.service, apiMethod.method, devId), activity).compose(jsonConverter(String.class));
    }

    @Override
    public Observable<Object> clearKeys(Activity activity, String devId) {
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.resetLock;
        // The raw Data from the call is emitted unchanged.
        return executeDataWithActivity(apiService.getDevice(apiMethod.service, apiMethod.method, devId), activity);
    }

    @Override
    public Observable<ApiResponse<Object>> clearFingerprints(Activity activity, String devId) {
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.resetPasscodes;
        return executeWithActivity(apiService.getDevice(apiMethod.service, apiMethod.method, devId), activity);
    }

    @Override
    public Observable<ApiResponse<Object>> clearIcCards(Activity activity, String devId) {
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.queryPasscode;
        return executeWithActivity(apiService.getDevice(apiMethod.service, apiMethod.method, devId), activity);
    }

    @Override
    public Observable<ApiResponse<Object>> deleteGateway(Activity activity, String devId) {
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.resetGatewayLock;
        return executeWithActivity(apiService.getDevice(apiMethod.service, apiMethod.method, devId), activity);
    }

    @Override
    public Observable<ApiResponse<Object>> clearPasscodes(Activity activity, String devId) {
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.clearPasscodes;
        // Sends only the device id through getDevice, with clear_passcodes as the hint resource.
        return executeWithHint(apiService.getDevice(apiMethod.service, apiMethod.method, devId), activity, ResourceIds2.clear_passcodes);
    }

    @Override
    public Observable<ApiResponse<String>> getAccessToken(Activity activity) {
        ApiService apiService = this.apiService;
        ApiClient.ApiMethod apiMethod = ApiClient.accessToken;
        // Data is converted to String while Code, Message and Expand are kept in the emitted
        // response.
        return executeWithActivityOnly(apiService.callBasic(apiMethod.service, apiMethod.method), activity).compose(jsonResponseConverter(String.class));
    }
}
