/*
 * Implements LockApi as a Retrofit client: configure builds the LockDeviceApi proxy with a Jackson
 * converter and an RxJava2 call adapter. Each method then passes one endpoint call to an inherited
 * request helper and reshapes the reply. Many replies carry their payload as JSON text in Expand,
 * which fastjson or Jackson parse into keys, cards, passcodes, fingerprints, logs or firmware
 * info. Device replies pass through dismissLoading, toDeviceIntfs or toFirmwareResult, which write
 * them into the shared device store from DeviceRegistry. Paged lists always ask for 20 rows.
 */
package app.lock.remote;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.lock.op.AppPrefs;
import app.lock.op.DeviceRegistry;
import app.format.StringIds;
import ammeter.enums.DeviceType;
import app.lock.TimeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import rose.android.jlib.kit.data.JACKSON;
import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DialogPool;

public class LockRemoteService extends BaseApiRequest implements LockApi{
    /**
     * Written only in configure and read by every request method, so a request made before
     * configure runs dereferences null.
     */
    private LockDeviceApi api;

    LockRemoteService(Context ctx, String uri, RequestConfig cfg) {
        super(ctx, uri, cfg);
    }

    /**
     * The converter uses the inherited mObjMapper, so request bodies and parsed replies share its
     * Jackson settings. The base URL comes from the inherited sUrl.
     */
    @Override
    protected void configure(OkHttpClient httpClient) {
        final Retrofit.Builder builder = new Retrofit.Builder();

        //serialize and deserialize
        builder.addConverterFactory(JacksonConverterFactory.create(mObjMapper));

        //support rx java2
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.client(httpClient);
        //base url
        builder.baseUrl(sUrl);

        //create rest client
        api = builder.build().create(LockDeviceApi.class);
    }

    @Override
    public Observable<DeviceIntf> getPasscodeCount(String devid) {
        // Items whose Data is null are dropped, so a reply without data completes the stream with
        // no value instead of emitting null.
        return requestResultDefault(api.getPassNumber(devid))
                .filter(o -> o.Data != null)
                .map(o -> o.Data)
                .compose(dismissLoading())
              ;
    }

    /**
     * Makes no request: it emits one locally built info with ScienerUid 0 and a fixed password
     * string, and the Activity argument is not used.
     */
    @Override
    public Observable<TTLGatewayInitInfo> getGatewayInitInfo(Activity ctx) {
        TTLGatewayInitInfo info = new TTLGatewayInitInfo();
        info.ScienerUid = 0;
        info.ScienerPwd = "SCIENER_PASSWORD";
        return Observable.just(info);
    }

    @Override
    public Observable<List<TermIntf>> listTerms(boolean bShared) {
        // bShared is sent as 1 or 0, unlike the 1/2 flags of the passcode calls. The copy into a
        // new ArrayList only widens the element type to TermIntf.
        return requestList(api.getTerminals(DeviceType.formatCodes(), bShared ? 1: 0))
                .map(ret -> new ArrayList<>(ret));
    }

    @Override
    public Observable<DeviceIntf> changePasscode(Activity ctx, String devid, String password, boolean enabled) {
        // Here true is sent as 1 and false as 2, not 0. deletePasscode, modifyPasscode
        // and setPassState use the same 1/2 convention.
        return requestDataWithMessage(api.changePasscode(devid, password, enabled ? 1 : 2), ctx, StringIds.SC_ttlockAdminPassModifyUploading, false)
                .compose(dismissLoading());
    }

    @Override
    public Observable<ApiResult<Object>> setLockFreeze(Activity ctx, String devid, boolean freeze) {
        // freeze chooses between two endpoints instead of sending a flag. Unlike setKeyFrozen,
        // this passes true as the helper's third argument.
        return requestResult(freeze ? api.freezeLock(devid) : api.unfreezeLock(devid), ctx, true);
    }

    @Override
    public Observable<Object> addKey(Activity ctx, String devid, String userid, String remark, long bdate, long edate) {
        return requestDataWithDialog(api.addKey(devid, userid, remark, bdate, edate), ctx);
    }


    @Override
    public Observable<ApiResult<Object>> setKeyFrozen(Activity ctx, String devid, long keyid, boolean frozen) {
        return requestResult(frozen ? api.freezeKey(devid, keyid) : api.unfreezeKey(devid, keyid), ctx);
    }

    @Override
    public Observable<ApiResult<Object>> deleteKey(Activity ctx, String devid, long keyid) {
        return requestResultWithTip(api.deleteKey(devid, keyid), ctx, StringIds.SC_ttlockKeyDeleting);
    }

    @Override
    public Observable<Object> updateKeyPeriod(Activity ctx, String devid, long keyid, Date startTime, Date endTime) {
        return requestDataWithDialog(api.updateKeyPeriod(devid, keyid, TimeUtil.toTime(startTime), TimeUtil.toTime(endTime)), ctx);
    }

    @Override
    public Observable<String> createPasscode(Activity ctx, String devid, int nType, Date startTime, Date endTime, String name) {
        // Start and end are sent as stringified timestamps, while updateKeyPeriod converts its
        // Dates with TimeUtil.toTime. Keep each call on its own conversion.
        final String tm1 = String.valueOf(TimeUtil.toTimestamp(startTime));
        final String tm2 = String.valueOf(TimeUtil.toTimestamp(endTime));

        return requestResultWithDialog(api.addPasscode(devid, nType, tm1, tm2, name), ctx)
                .map(ret -> {
                    // The toast is shown for each successful reply, before the code is read from
                    // it.
                    Toast.makeText(ctx, StringIds.SC_ttlPassAddSuccess, Toast.LENGTH_SHORT).show();

                    // Expand is read as JSON text and keyboardPwd is taken from it. A missing key
                    // gives null, which becomes an empty string, so callers never receive null.
                    String pwd = JSON.parseObject((String) ret.Expand).getString("keyboardPwd");
                    return pwd == null ? "" : pwd;
                });
    }

    @Override
    public Observable<String> addPasscodeStub(Activity ctx, String devid, TTLPassAddStub stub) {
        // The stub is serialized with fastjson into the request. On success the method returns the
        // stub's own KeyboardPwd, not a value taken from the reply.
        return requestResultWithTip(api.addCustomPasscode(devid, JSON.toJSONString(stub)), ctx, StringIds.SC_ttlCustomPassAdding).map(ret -> {
            Toast.makeText(ctx, StringIds.SC_ttlPassAddSuccess, Toast.LENGTH_SHORT).show();
            return stub.KeyboardPwd;
        });

    }

    @Override
    public Observable<ApiResult<Object>> deletePasscode(Activity ctx, String devid, long passid, int passtype, boolean enable) {
        return requestResultWithFlags(api.deletePasscode(devid, passid, passtype, enable ? 1 : 2), ctx, StringIds.SC_ttlPassDeleteUploading,  false);
    }

    @Override
    public Observable<DeviceIntf> modifyPasscode(Activity ctx, String devid, long passid, String password, long bdate, long edate, boolean effective) {
        return requestDataWithMessage(api.modifyPasscode(devid, passid, password, bdate, edate, effective ? 1 : 2), ctx, StringIds.SC_ttlPassModifyUploading)
                .compose(dismissLoading());
    }

    @Override
    public Observable<List<TTLockKey>> listKeys(String devid, int page) {
        // Page size is fixed at 20 and page is passed through unchanged.
        return requestResultDefault(api.getKeys(devid, page, 20))
                .map(ret -> {
                    // Expand must hold JSON text with a list array. Each parsed key is then
                    // stamped with the requested devid.
                    List<TTLockKey> keys = JSON.parseArray(JSON.parseObject((String) ret.Expand).getString("list"), TTLockKey.class);

                    for(TTLockKey val : keys) {
                        val.devid = devid;
                    }

                    return keys;
                });
    }

    @Override
    public Observable<ApiResult<Object>> addIcCard(Activity ctx, String devid, int addtype, long bdate, long edate, long cardnumber, String cardname) {
        // addtype is the last argument to the endpoint, although it comes second in this method's
        // signature.
        return requestResultWithTipFlag(api.addIcCard(devid, bdate, edate, cardnumber, cardname, addtype), ctx, StringIds.SC_ttlICCardAddUploading, false)
                .map(ret -> {
                    // The reply is rebuilt as a fresh ApiResult from ret, and Data is then
                    // assigned explicitly.
                    ApiResult<Object> ret2 = new ApiResult<>(ret);
                    ret2.Data = ret.Data;
                    return ret2;
                });
    }

    @Override
    public Observable<ApiResult<Object>> deleteIcCard(Activity ctx, String devid, long cardid, int delType) {
        return requestResultWithTip(api.deleteIcCard(devid, cardid, delType), ctx, StringIds.SC_ttlICCardDeleteUploading);
    }

    @Override
    public Observable<List<TTLockICCard>> listIcCards(String devid, int page) {
        return requestResultDefault(api.getIcCards(devid, page, 20))
                .map(ret -> {
                    // Same parsing as listKeys: the list array inside Expand becomes cards, each
                    // stamped with devid.
                    List<TTLockICCard> cards = JSON.parseArray(JSON.parseObject((String) ret.Expand).getString("list"), TTLockICCard.class);
                    for(TTLockICCard card : cards) {
                        card.devid = devid;
                    }

                    return cards;
                });
    }

    @Override
    public Observable<DeviceIntf> addFingerprint(Activity ctx, String devid, TTLFingerprint param) {
        return requestDataWithMessage(api.addFingerprint(devid, param), ctx, StringIds.SC_ttlFingerprintAddUploading, false)
                .compose(dismissLoading());
    }

    @Override
    public Observable<ApiResult<Object>> deleteFingerprint(Activity ctx, String devid, int fid, int deletetype) {
        return requestResultWithTip(api.deleteFingerprint(devid, fid, deletetype), ctx, StringIds.SC_ttlFingerprintDeleteUploading);
    }

    @Override
    public Observable<ApiResult<Object>> switchGateway(Activity ctx, String devid, String cid) {
        // Uses requestWithError with the success hint string id, where most other calls pass an
        // uploading message.
        return requestWithError(api.switchGateway(devid, cid), ctx, StringIds.SC_ttlGatewaySwitchSuccessHint);
    }

    @Override
    public Observable<List<TTLockOperationLog>> uploadLog(String devid, String logs) {
        // logs must be a JSON array of objects. Jackson turns it into a list of maps, which the
        // endpoint receives as the log payload.
        final ArrayList<HashMap<String, Object>> logList =
                JACKSON.parseObject(logs, new TypeReference<ArrayList<HashMap<String, Object>>>() {});
        return requestResultSimple(api.sendLockLog(devid, logList))
                .filter(rl -> {
                    // Only Code 0 passes. Any other code shows the server Message in a toast
                    // through the inherited sCtx, because this method has no Activity, and the
                    // stream then completes empty.
                    boolean isOk = rl.Code == 0;
                    if(!isOk) {
                        Toast.makeText(sCtx, rl.Message, Toast.LENGTH_SHORT).show();
                    }
                    return isOk;
                })
                .map(rl ->  {
                    // Expand is JSON text whose list array becomes the returned operation logs.
                    final String data = (String) rl.Expand;

                    return JSON.parseArray(JSON.parseObject(data).getString("list"), TTLockOperationLog.class);
                });
    }

    @Override
    public Observable<Integer> getBatteryLevel(Activity ctx, String devid, int quantity) {
        return requestDataWithDialog(api.getElectricQuantity(devid, quantity), ctx);
    }

    @Override
    public Observable<DeviceIntf> initGateway(Activity ctx, TTLGatewayInitStub param) {
        // The stub builds its own request body through getCyraToBody, and the device reply is then
        // registered by dismissLoading.
        return requestDataWithMessage(api.initTtlGateway(param.getCyraToBody()), ctx, StringIds.SC_ttlockGatewayDataUploading, false)
                .compose(dismissLoading());
    }

    @Override
    public Observable<ApiResult<Object>> clearIcCards(Activity ctx, String devid) {
        return requestResultWithDialog(api.clearIcCards(devid), ctx);
    }

    @Override
    public Observable<ApiResult<Object>> clearFingerprints(Activity ctx, String devid) {
        return requestResultWithDialog(api.clearFingerprints(devid), ctx);
    }

    @Override
    public Observable<DeviceIntf> resetKeys(Activity ctx, String devid) {
        return requestDataWithMessage(api.resetKeys(devid), ctx, StringIds.SC_ttlockKeyResetUploading, false)
                .compose(dismissLoading());
    }

    @Override
    public Observable<Long> getLockDate(String devid) {
        return requestResultDefault(api.getDate(devid))
                .map(ret -> {
                    // Expand is parsed as a JSON object, and a missing date key yields 0L instead
                    // of an error. For example, {"date":5} gives 5L and {} gives 0L.
                    JSONObject ret2 = JSON.parseObject((String) ret.Expand);
                    return !ret2.containsKey("date") ? 0L : ret2.getLongValue("date");
                });
    }

    @Override
    public Observable<Long> getLockTimestamp(Activity ctx, String devid) {
        // Calls the sync endpoint and shows a syncing tip, but parses the reply the same way as
        // getLockDate.
        return requestResultWithTip(api.syncDate(devid), ctx, StringIds.SC_ttlTimeSyncing)
                .map(ret -> {
                    JSONObject ret2 = JSON.parseObject((String) ret.Expand);
                    // Same rule as getLockDate: a missing date key gives 0L.
                    return !ret2.containsKey("date") ? 0L : ret2.getLongValue("date");
                });
    }

    @Override
    public Observable<Object> clearKeys(Activity ctx, String devid) {
        return requestDataWithDialog(api.deleteAllKeys(devid), ctx);
    }

    @Override
    public Observable<String> getAdminKeyPassword(Activity ctx, String devid) {
        return requestDataWithDialog(api.getAdminKeyPass(devid), ctx);
    }

    @Override
    public Observable<DeviceIntf> refreshLock(String devid) {
        // No Activity is involved, but the device reply is still registered in the store by
        // dismissLoading.
        return requestData(api.refreshLock(devid)).compose(dismissLoading());
    }

    @Override
    public Observable<ApiResult<Object>> deleteRecord(Activity ctx, String devid, Long recId) {
        // Sends recId through the same deleteKey endpoint that deleteKey uses, differing only in
        // the tip string.
        return requestResultWithTip(api.deleteKey(devid, recId), ctx, StringIds.SC_ttlockDeleteUploading);
    }

    @Override
    public Observable<ApiResult<Object>> remoteUnlock(Activity ctx, String devid) {
        // Passes true as the last flag to requestResultWithFlags, where deletePasscode passes
        // false.
        return requestResultWithFlags(api.unlockLock(devid), ctx, StringIds.SC_ttlGatewayUnlocking, true);
    }

    @Override
    public Observable<DeviceIntf> getGatewayDetail(String devid) {
        // Called with a null Activity and -1 as the message id.
        return requestDataWithMessage(api.getTtlGatewayDetail(devid), null, -1, false)
                .compose(dismissLoading());
    }

    @Override
    public Observable<List<TTLockPasscode>> listPasscodes(String devid, int page) {
        return requestResultDefault(api.getPasscodes(devid, page, 20))
                .map(ret -> {
                    // Passcodes are parsed from the list array inside Expand and stamped with
                    // devid, as in listKeys.
                    List<TTLockPasscode> passCodes = JSON.parseArray(JSON.parseObject((String) ret.Expand).getString("list"), TTLockPasscode.class);
                    for(TTLockPasscode pass : passCodes) {
                        pass.devid = devid;
                    }

                    return passCodes;
                });
    }

    @Override
    public Observable<List<TTLockOperationLog>> listLogsByPage(String devid, int page) {
        // Unlike the other paged lists, the parsed logs are not stamped with devid.
        return requestResultDefault(api.getLockLogs(devid, page, 20))
                .map(ret -> JSON.parseArray(JSON.parseObject((String) ret.Expand).getString("list"), TTLockOperationLog.class));
    }

    @Override
    public Observable<ApiResult<Object>> switchDevice(Activity ctx, String devid, String caseMode, boolean on) {
        final JSONObject param = new JSONObject();
        param.put("Case", caseMode);
        // on selects the switch-on endpoint, otherwise switch-off. Both endpoints receive the same
        // body, holding caseMode under Case.
        return requestResultWithDialog(on ? api.switchOn(devid, param) : api.switchOff(devid, param), ctx);
    }

    @Override
    public Observable<ApiResult<Object>> getLock(Activity ctx, String devid) {
        return requestResultWithTip(api.getLock(devid), ctx, StringIds.SC_ttlockLockDataRefreshing);
    }

    @Override
    public Observable<ApiResult<FirmwareDto>> checkFirmwareUpdate(Activity ctx, String devid, String lockDat) {
        // The lock data goes into a one-entry body under LockData, the same shape that
        // updateLockData sends.
        Map<String, String> intentBody = new HashMap<>();
        intentBody.put("LockData", lockDat);

        return requestResultWithMessage(api.upgradeRecheck(devid, intentBody), ctx, StringIds.SC_ttlockUpgradeChecking)
                .compose(toFirmwareResult());
    }

    @Override
    public Observable<List<TTLFingerprint>> listFingerprints(String devid, int page) {
        return requestResultDefault(api.getFingerprints(devid, page, 20))
                .map(ret -> {
                    // The id field here is DevId, while keys, cards and passcodes use devid.
                    List<TTLFingerprint> passCodes = JSON
                            .parseArray(JSON.parseObject((String) ret.Expand).getString("list")
                                    , TTLFingerprint.class);

                    for(TTLFingerprint pass : passCodes) {
                        pass.DevId = devid;
                    }

                    return passCodes;
                });
    }

    @Override
    public Observable<ApiResult<Object>> updateLockData(Activity ctx, String devid, String lockData) {
        final Map<String, String> intentBody = new HashMap<>();

        intentBody.put("LockData", lockData);

        return requestResult(api.updateLockData(devid, intentBody), ctx);

    }

    @Override
    public Observable<DeviceIntf> associateMeter(Activity ctx, String devid, String meterUuid) {
        return requestDataWithMessage(api.associateMeter(devid, meterUuid), ctx, StringIds.SC_ttlMeterAssociating, false)
                .compose(dismissLoading());
    }

    /**
     * Puts a device of this server's (cyrato) type into the device store (DeviceSyncMapper).
     */
    static void syncBack(Device dev) {
        DeviceRegistry.getDeviceStore().putCyratoDevice(dev);
    }

    // registers each device in the local store before handing it on
    private ObservableTransformer<Device, DeviceIntf> dismissLoading() {
        // Maps each Device to itself. The only effect is the store write, and the output type
        // widens to DeviceIntf.
        return r -> r.map(dev -> {
            DeviceRegistry.getDeviceStore().putCyratoDevice(dev);
            return dev;
        });
    }

    /**
     * Turns a device reply into a firmware reply. Code and Message are always copied, while Data
     * is filled only when Code is 0 and Expand is present.
     */
    private ObservableTransformer<ApiResult<Device>, ApiResult<FirmwareDto>> toFirmwareResult() {
        return r -> r.map(ret -> {
            ApiResult<FirmwareDto> ret2 = new ApiResult<>();

            // Example: Code 0 with Expand holding firmware JSON gives a FirmwareDto whose device
            // is ret.Data. Code 3 gives null Data, with Code 3 and the server Message passed
            // through.
            if(ret.Code == 0 && ret.Expand != null) {
                ret2.Data = JACKSON.parseObject(ret.Expand, FirmwareDto.class);

                // The device is registered and linked only when the Jackson parse returned a
                // non-null FirmwareDto.
                if(ret2.Data != null) {
                    DeviceRegistry.getDeviceStore().putCyratoDevice(ret.Data);
                    ret2.Data.device = ret.Data;
                }
            }

            ret2.Code = ret.Code;
            ret2.Message = ret.Message;

            return ret2;
        });
    }

    private ObservableTransformer<List<Device>, List<DeviceIntf>> toDeviceIntfs() {
        // Registers every device before copying, and an empty list yields an empty list. The copy
        // widens the element type to DeviceIntf.
        return r -> r.map(ret -> {
            for (Device dev : ret) {
                DeviceRegistry.getDeviceStore().putCyratoDevice(dev);
            }

            return new ArrayList<>(ret);
        });
    }

    @Override
    public Observable<List<DeviceIntf>> listGatewayLocks(String devid) {
        return requestList(api.getTtlGatewayLockList(devid))
                .compose(toDeviceIntfs());
    }

    @Override
    public void setScanning(String uuid, boolean scan) {

    }

    @Override
    public Observable<LockGatewayDto> getGatewayInitStatus(Activity ctx, String gatewayNetMac) {
        return requestResultWithTip(api.getGatewayInitStatus(gatewayNetMac), ctx, StringIds.SC_ttlockGatewayDataChecking)
                .filter(ret -> {
                    // This filter also writes Data: when Code is 0 and Expand is present, Expand
                    // is parsed into a LockGatewayDto.
                    if(ret.Code == 0 && ret.Expand != null) {
                        ret.Data = JACKSON.parseObject(ret.Expand, LockGatewayDto.class);
                    }

                    // If Data is still null, a generic failure toast is shown. A nonzero ErrCode
                    // shows its ErrMsg instead. In both cases the item is dropped, so the caller
                    // sees completion with no value. ErrCode 0 lets Data through.
                    if(ret.Data == null || ret.Data.ErrCode != 0) {
                        DialogPool.Toast(ctx, ret.Data == null ?
                                StringIds.HX_dataRequestFailed : ret.Data.ErrMsg);
                        return false;
                    }

                    return true;
                })
                .map(rl ->  rl.Data);
    }

    @Override
    public Observable<ApiResult<Object>> deleteGateway(Activity ctx, String devid) {
        return requestResultWithDialog(api.deleteTtlGateway(devid), ctx);
    }

    @Override
    public Observable<DeviceIntf> deleteAssociatedMeter(Activity ctx, String devid) {
        return requestDataWithMessage(api.deleteAssociatedMeter(devid), ctx, StringIds.SC_ttlMeterDissociating, false)
                .compose(dismissLoading());
    }

    @Override
    public Observable<TTLockPassState> getPassState(String devid, long passid) {
        // Passes a null Activity to the dialog helper.
        return requestDataWithDialog(api.getPassDisableInfo(devid, passid), null);
    }

    @Override
    public Observable<ApiResult<Object>> setPassState(Activity ctx, String devid, TTLockPassState state, boolean freeze) {
        return requestResultWithDialog(api.setPassDisabled(devid, freeze ? 1 : 2, state), ctx);
    }

    @Override
    public Observable<ApiResult<FirmwareDto>> fetchFirmware(Activity ctx, String devid) {
        return requestResultWithMessage(api.checkUpgrade(devid), ctx, StringIds.SC_ttlockUpgradeChecking).compose(toFirmwareResult());
    }

    @Override
    public Observable<ApiResult<String>> getAccessToken(Activity ctx) {
        return requestResult(api.getAccessToken(), ctx);
    }

    @Override
    public Observable<ApiResult<Object>> uploadConfig(Activity ctx, Map<String, Object> map, boolean bAdmin) {
        // The loading dialog is shown before the request is built, and doFinally dismisses it on
        // completion, error or disposal.
        final DialogFragment dlg = DLoading.showForce(ctx, StringIds.SC_ttlockDataUploading);

        // bAdmin is sent as 1 or 0.
        return requestResultFlag(api.initLock(map, bAdmin ? 1: 0), true)
                .filter(rl -> {
                    // Success needs both Code 0 and non-null Data.
                    boolean isOk = rl.Code == 0 && rl.Data != null;

                    if(!isOk) {
                        // On failure the submitted map and admin flag are saved to AppPrefs. The
                        // toast shows the server Message, or the upload-failed string when Message
                        // is empty.
                        AppPrefs.setUserData(map);
                        AppPrefs.setOpt2Admin(bAdmin);

                        DialogPool.Toast(ctx, TextUtils.isEmpty(rl.Message) ? sCtx.getString(StringIds.HX_dataUploadFailed) : rl.Message);
                    } else {
                        Toast.makeText(ctx, StringIds.SC_ttlockAddSuccess, Toast.LENGTH_SHORT).show();
                        // On success any saved user data is cleared by storing null.
                        AppPrefs.setUserData((Map)null);
                    }

                    return isOk;
                })
                .doFinally(dlg::dismiss);
    }

    private Observable<Device> uploadDevice(Activity ctx, Map map) {
        // Passes -1 as the message id and false as the flag. The Device reply is returned
        // unregistered, so callers apply dismissLoading.
        return requestDataWithMessage(api.addDevice(map), ctx, -1, false);
    }

    @Override
    public Observable<ApiResult<Object>> addLock(Activity ctx, ExtendedBluetoothDevice bleDev, String lockDat, String hotelId, String cid, String name, boolean bAdmin) {
        final Map<String, Object> map = new HashMap<>();

        map.put("hid", hotelId);
        map.put("LockData", lockDat);
        // An empty or null name falls back to the Bluetooth device's name.
        map.put("title", TextUtils.isEmpty(name) ? bleDev.getName() : name);
        map.put("cid", cid);
        // The owner id is read from DeviceRegistry's owner matcher at call time.
        map.put("userid", DeviceRegistry.getOwnerMatcher().getUserId());

        // Delegates to uploadConfig, so the same dialog, toasts and AppPrefs handling apply to
        // adding a lock.
        return uploadConfig(ctx, map, bAdmin);
    }

    @Override
    public Observable<DeviceIntf> findDeviceByAlias(Activity ctx, String sn, String adminPass) {
        final Map<String, String> map = new HashMap<>();

        // sn is sent under uuid and adminPass under title. The resulting device is registered by
        // dismissLoading.
        map.put("uuid", sn);
        map.put("title", adminPass);

        final Observable<DeviceIntf> ob = uploadDevice(ctx, map)
                .compose(dismissLoading());

        return ob;
    }

}
