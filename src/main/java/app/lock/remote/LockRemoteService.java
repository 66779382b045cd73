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

import e.a.a.JSON;
import e.a.a.JSONObject;
import app.lock.op.AppPrefs;
import app.lock.op.DeviceRegistry;
import app.lock.op.StringIds;
import app.lock.model.DeviceType;
import app.perm.DateUtils;

import f.a.Observable;
import f.a.ObservableTransformer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m.OkHttpClient;

import p.Retrofit;
import p.a0.a.JacksonConverterFactory;
import p.z.a.RxJava2CallAdapterFactory;

import rose.android.jlib.kit.data.JACKSON;
import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DialogPool;

/**
 * Each method wraps one LockDeviceApi call in a BaseApiRequest helper. Calls that return a single
 * device mostly go through dismissLoading, so the device is put into the device store.
 */
public class LockRemoteService extends BaseApiRequest implements LockApi{
    private LockDeviceApi api;

    LockRemoteService(Context ctx, String uri, RequestConfig cfg) {
        super(ctx, uri, cfg);
    }

    /**
     * api is assigned only here, and every endpoint method reads it, so none of them may run
     * before configure has run.
     */
    @Override
    protected void configure(OkHttpClient httpClient) {
        final Retrofit.Builder builder = new Retrofit.Builder();

        //serialize and deserialize
        builder.a(JacksonConverterFactory.a(mObjMapper));

        //support rx java2
        builder.a(RxJava2CallAdapterFactory.a());
        builder.a(httpClient);
        //base url
        builder.a(sUrl);

        //create rest client
        api = builder.a().a(LockDeviceApi.class);
    }

    @Override
    public Observable<DeviceIntf> findLockByMac(String mac) {
        // The check below returns false for a reply whose Data is null, so no null Device reaches
        // the store.
        return send(api.findLockByMac(mac))
                .b(o -> o.Data != null)
                .d(o -> {
                    final Device ret = o.Data;

                    return ret;
                })
                .a(dismissLoading())
              ;
    }

    @Override
    public Observable<TTLGatewayInitInfo> getGatewayInitInfo(Activity ctx) {
        // No request is made here; the info is built locally on each call.
        TTLGatewayInitInfo info = new TTLGatewayInitInfo();
        info.ScienerUid = 0;
        info.ScienerPwd = "SCIENER_PASSWORD";
        return Observable.b(info);
    }

    @Override
    public Observable<List<TermIntf>> listTerms(boolean bShared) {
        // bShared is sent as 1 for true and 0 for false.
        return query(api.listTerms(DeviceType.formatCodes(), bShared ? 1: 0))
                .d(ret -> new ArrayList<>(ret));
    }

    @Override
    public Observable<DeviceIntf> modifyAdminPasscode(Activity ctx, String devid, String freezeUid, boolean freeze) {
        // Here true is sent as 1 and false as 2, not 0. setPasscodeEnabled, modifyPasscodeValidity
        // and setPassState use the same 1/2 convention.
        return sendWithProgressFlag(api.modifyAdminPasscode(devid, freezeUid, freeze ? 1 : 2), ctx, StringIds.SC_ttlockAdminPassModifyUploading, false)
                .a(dismissLoading());
    }

    @Override
    public Observable<ApiResult<Object>> setLockFreeze(Activity ctx, String devid, boolean freeze) {
        // freeze picks one of two endpoints rather than sending a flag.
        return queryWithFlag(freeze ? api.freezeLock(devid) : api.unfreezeLock(devid), ctx, true);
    }

    @Override
    public Observable<Object> importDevice(Activity ctx, String devid, String mac, String devName, long userid, long sharedTime) {
        return loadWithUi(api.importDevice(devid, mac, devName, userid, sharedTime), ctx);
    }


    @Override
    public Observable<ApiResult<Object>> setPasscodeSwitch(Activity ctx, String devid, long keyid, boolean enable) {
        return queryWithUi(enable ? api.enablePasscode(devid, keyid) : api.disablePasscode(devid, keyid), ctx);
    }

    @Override
    public Observable<ApiResult<Object>> deletePasscode(Activity ctx, String devid, long keyid) {
        return sendWithProgress(api.deletePasscode(devid, keyid), ctx, StringIds.SC_ttlockKeyDeleting);
    }

    @Override
    public Observable<Object> modifyPasscodeType(Activity ctx, String devid, long keyid, Date startTime, Date endTime) {
        return loadWithUi(api.modifyPasscodeType(devid, keyid, DateUtils.toDateValue(startTime), DateUtils.toDateValue(endTime)), ctx);
    }

    @Override
    public Observable<String> createPasscode(Activity ctx, String devid, int nType, Date startTime, Date endTime, String name) {
        // Start and end are sent as stringified timestamps, while modifyPasscodeType converts its
        // Dates with DateUtils.toDateValue. Keep each call on its own conversion.
        final String tm1 = String.valueOf(DateUtils.toTimestamp(startTime));
        final String tm2 = String.valueOf(DateUtils.toTimestamp(endTime));

        return sendWithUi(api.createPasscode(devid, nType, tm1, tm2, name), ctx)
                .d(ret -> {
                    // The success toast is shown before the code is read, so it appears even when
                    // keyboardPwd is absent.
                    Toast.makeText(ctx, StringIds.SC_ttlPassAddSuccess, Toast.LENGTH_SHORT).show();

                    // Expand must hold a String; any other type fails the cast inside the stream.
                    String pwd = JSON.c((String) ret.Expand).i("keyboardPwd");
                    // An absent keyboardPwd yields an empty string, never null.
                    return pwd == null ? "" : pwd;
                });
    }

    @Override
    public Observable<String> addPasscodeStub(Activity ctx, String devid, TTLPassAddStub stub) {
        return sendWithProgress(api.addPasscodeStub(devid, JSON.a(stub)), ctx, StringIds.SC_ttlCustomPassAdding).d(ret -> {
            Toast.makeText(ctx, StringIds.SC_ttlPassAddSuccess, Toast.LENGTH_SHORT).show();
            // The server reply is not read; the returned code is the one the caller put into the
            // stub.
            return stub.KeyboardPwd;
        });

    }

    @Override
    public Observable<ApiResult<Object>> setPasscodeEnabled(Activity ctx, String devid, long keyid, int tm, boolean enable) {
        return loadWithProgressFlag(api.setPasscodeEnabled(devid, keyid, tm, enable ? 1 : 2), ctx, StringIds.SC_ttlPassDeleteUploading,  false);
    }

    @Override
    public Observable<DeviceIntf> modifyPasscodeValidity(Activity ctx, String devid, long keyid, String name, long startDate, long endDate, boolean effective) {
        return loadWithProgress(api.modifyPasscodeValidity(devid, keyid, name, startDate, endDate, effective ? 1 : 2), ctx, StringIds.SC_ttlPassModifyUploading)
                .a(dismissLoading());
    }

    @Override
    public Observable<List<TTLockKey>> listKeys(String devid, int page) {
        // Page size is fixed at 20 for every paged list in this class.
        return send(api.listKeys(devid, page, 20))
                .d(ret -> {
                    List<TTLockKey> keys = JSON.a(JSON.c((String) ret.Expand).i("list"), TTLockKey.class);

                    // Each entry is stamped with the requested devid, so callers can tell which
                    // lock it belongs to.
                    for(TTLockKey val : keys) {
                        val.devid = devid;
                    }

                    return keys;
                });
    }

    @Override
    public Observable<ApiResult<Object>> addIcCard(Activity ctx, String devid, int nType, long startTm, long endTm, long cycle, String name) {
        return sendWithProgressOption(api.addIcCard(devid, startTm, endTm, cycle, name, nType), ctx, StringIds.SC_ttlICCardAddUploading, false)
                .d(ret -> {
                    ApiResult<Object> ret2 = new ApiResult<>(ret);
                    ret2.Data = ret.Data;
                    return ret2;
                });
    }

    @Override
    public Observable<ApiResult<Object>> deleteIcCard(Activity ctx, String devid, long cardid, int delType) {
        return sendWithProgress(api.deleteIcCard(devid, cardid, delType), ctx, StringIds.SC_ttlICCardDeleteUploading);
    }

    @Override
    public Observable<List<TTLockICCard>> listIcCards(String devid, int page) {
        return send(api.listIcCards(devid, page, 20))
                .d(ret -> {
                    List<TTLockICCard> cards = JSON.a(JSON.c((String) ret.Expand).i("list"), TTLockICCard.class);
                    for(TTLockICCard card : cards) {
                        card.devid = devid;
                    }

                    return cards;
                });
    }

    @Override
    public Observable<DeviceIntf> addFingerprint(Activity ctx, String devid, TTLFingerprint param) {
        return sendWithProgressFlag(api.addFingerprint(devid, param), ctx, StringIds.SC_ttlFingerprintAddUploading, false)
                .a(dismissLoading());
    }

    @Override
    public Observable<ApiResult<Object>> setLockSetting(Activity ctx, String devid, int setting, int enable) {
        return sendWithProgress(api.setLockSetting(devid, setting, enable), ctx, StringIds.SC_ttlFingerprintDeleteUploading);
    }

    @Override
    public Observable<ApiResult<Object>> bindGateway(Activity ctx, String devid, String gatewayid) {
        return postWithProgress(api.bindGateway(devid, gatewayid), ctx, StringIds.SC_ttlGatewaySwitchSuccessHint);
    }

    @Override
    public Observable<List<TTLockOperationLog>> listLogs(String devid, String logs) {
        // The logs string is parsed into a list of maps before the request is built, and that list
        // is what gets uploaded.
        final ArrayList<HashMap<String, Object>> logList =
                JACKSON.parseObject(logs, new TypeReference<ArrayList<HashMap<String, Object>>>() {});
        return post(api.uploadLogs(devid, logList))
                .b(rl -> {
                    // Only Code 0 counts as success. Any other code shows the server Message and
                    // returns false.
                    boolean isOk = rl.Code == 0;
                    if(!isOk) {
                        // No Activity is passed to this method, so the toast uses sCtx.
                        Toast.makeText(sCtx, rl.Message, Toast.LENGTH_SHORT).show();
                    }
                    return isOk;
                })
                .d(rl ->  {
                    final String data = (String) rl.Expand;

                    List<TTLockOperationLog> list = JSON.a(JSON.c(data).i("list"), TTLockOperationLog.class);

                    return list;
                });
    }

    @Override
    public Observable<Integer> countRecords(Activity ctx, String devid, int nType) {
        return loadWithUi(api.countRecords(devid, nType), ctx);
    }

    @Override
    public Observable<DeviceIntf> initGateway(Activity ctx, TTLGatewayInitStub param) {
        return sendWithProgressFlag(api.initGateway(param.getCyraToBody()), ctx, StringIds.SC_ttlockGatewayDataUploading, false)
                .a(dismissLoading());
    }

    @Override
    public Observable<ApiResult<Object>> unlockDevice(Activity ctx, String devid) {
        return sendWithUi(api.unlockDevice(devid), ctx);
    }

    @Override
    public Observable<ApiResult<Object>> lockDevice(Activity ctx, String devid) {
        return sendWithUi(api.lockDevice(devid), ctx);
    }

    @Override
    public Observable<DeviceIntf> resetKeys(Activity ctx, String devid) {
        return sendWithProgressFlag(api.resetKeys(devid), ctx, StringIds.SC_ttlockKeyResetUploading, false)
                .a(dismissLoading());
    }

    @Override
    public Observable<Long> getServerTime(String devid) {
        return send(api.getServerTime(devid))
                .d(ret -> {
                    JSONObject ret2 = JSON.c((String) ret.Expand);
                    // A reply without a date key gives 0L, so 0 means no time was returned.
                    return !ret2.containsKey("date") ? 0L : ret2.h("date");
                });
    }

    @Override
    public Observable<Long> getLockTimestamp(Activity ctx, String devid) {
        return sendWithProgress(api.getLockTimestamp(devid), ctx, StringIds.SC_ttlTimeSyncing)
                .d(ret -> {
                    JSONObject ret2 = JSON.c((String) ret.Expand);
                    // Same rule as getServerTime: a missing date key gives 0L.
                    return !ret2.containsKey("date") ? 0L : ret2.h("date");
                });
    }

    @Override
    public Observable<Object> syncTime(Activity ctx, String devid) {
        return loadWithUi(api.syncTime(devid), ctx);
    }

    @Override
    public Observable<String> queryLockData(Activity ctx, String devid) {
        return loadWithUi(api.queryLockData(devid), ctx);
    }

    @Override
    public Observable<DeviceIntf> removeDevice(String devid) {
        return load(api.removeDevice(devid)).a(dismissLoading());
    }

    @Override
    public Observable<ApiResult<Object>> deleteRecord(Activity ctx, String devid, Long recId) {
        return sendWithProgress(api.deleteRecord(devid, recId), ctx, StringIds.SC_ttlockDeleteUploading);
    }

    @Override
    public Observable<ApiResult<Object>> clearRecords(Activity ctx, String devid) {
        return loadWithProgressFlag(api.clearRecords(devid), ctx, StringIds.SC_ttlGatewayUnlocking, true);
    }

    @Override
    public Observable<DeviceIntf> connectLock(String devid) {
        return sendWithProgressFlag(api.connectLock(devid), null, -1, false)
                .a(dismissLoading());
    }

    @Override
    public Observable<List<TTLockPasscode>> listPasscodes(String devid, int page) {
        return send(api.listPasscodes(devid, page, 20))
                .d(ret -> {
                    List<TTLockPasscode> passCodes = JSON.a(JSON.c((String) ret.Expand).i("list"), TTLockPasscode.class);
                    for(TTLockPasscode pass : passCodes) {
                        pass.devid = devid;
                    }

                    return passCodes;
                });
    }

    @Override
    public Observable<List<TTLockOperationLog>> listLogsByPage(String devid, int page) {
        return send(api.listLogsByPage(devid, page, 20))
                .d(ret -> JSON.a(JSON.c((String) ret.Expand).i("list"), TTLockOperationLog.class));
    }

    @Override
    public Observable<ApiResult<Object>> setKeyEnabled(Activity ctx, String devid, String arg, boolean bCyledKey) {
        final JSONObject param = new JSONObject();
        param.put("Case", arg);
        final LockDeviceApi abc = api;
        // bCyledKey selects the cycled-key endpoint. Both endpoints receive the same body, holding
        // arg under Case.
        return sendWithUi(bCyledKey ? abc.setCycledKeyEnabled(devid, param) : abc.setKeyEnabled(devid, param), ctx);
    }

    @Override
    public Observable<ApiResult<Object>> unbindGateway(Activity ctx, String devid) {
        return sendWithProgress(api.unbindGateway(devid), ctx, StringIds.SC_ttlockLockDataRefreshing);
    }

    @Override
    public Observable<ApiResult<FirmwareDto>> checkFirmwareUpdate(Activity ctx, String devid, String lockDat) {
        Map<String, String> intentBody = new HashMap<>();
        intentBody.put("LockData", lockDat);

        return queryWithProgress(api.checkFirmwareUpdate(devid, intentBody), ctx, StringIds.SC_ttlockUpgradeChecking)
                .a(toFirmwareResult());
    }

    @Override
    public Observable<List<TTLFingerprint>> listFingerprints(String devid, int page) {
        return send(api.listFingerprints(devid, page, 20))
                .d(ret -> {
                    List<TTLFingerprint> passCodes = JSON
                            .a(JSON.c((String) ret.Expand).i("list")
                                    , TTLFingerprint.class);

                    for(TTLFingerprint pass : passCodes) {
                        pass.DevId = devid;
                    }

                    return passCodes;
                });
    }

    @Override
    public Observable<ApiResult<Object>> renameLock(Activity ctx, String devid, String newName) {
        final Map<String, String> intentBody = new HashMap<>();

        intentBody.put("LockData", newName);

        return queryWithUi(api.renameLock(devid, intentBody), ctx);

    }

    @Override
    public Observable<DeviceIntf> loadLock(Activity ctx, String devid, String initData) {
        return sendWithProgressFlag(api.loadLock(devid, initData), ctx, StringIds.SC_ttlMeterAssociating, false)
                .a(dismissLoading());
    }

    // registers each device in the local store before handing it on
    private ObservableTransformer<Device, DeviceIntf> dismissLoading() {
        return r -> r.d(dev -> {
            DeviceRegistry.getDeviceStore().put(dev);
            return dev;
        });
    }

    /**
     * Turns a device reply into a firmware result. Code and Message are always carried over. Data
     * stays null unless Code is 0, Expand is present and it parses to a FirmwareDto.
     */
    private ObservableTransformer<ApiResult<Device>, ApiResult<FirmwareDto>> toFirmwareResult() {
        return r -> r.d(ret -> {
            ApiResult<FirmwareDto> ret2 = new ApiResult<>();

            if(ret.Code == 0 && ret.Expand != null) {
                ret2.Data = JACKSON.parseObject(ret.Expand, FirmwareDto.class);

                // The device is stored and attached to the firmware info only when that info
                // parsed.
                if(ret2.Data != null) {
                    DeviceRegistry.getDeviceStore().put(ret.Data);
                    ret2.Data.device = ret.Data;
                }
            }

            ret2.Code = ret.Code;
            ret2.Message = ret.Message;

            return ret2;
        });
    }

    /**
     * Stores every device, then copies the list so it can be typed as List<DeviceIntf>. An empty
     * list passes through empty.
     */
    private ObservableTransformer<List<Device>, List<DeviceIntf>> toDeviceIntfs() {
        return r -> r.d(ret -> {
            for (Device dev : ret) {
                DeviceRegistry.getDeviceStore().put(dev);
            }

            return new ArrayList<>(ret);
        });
    }

    @Override
    public Observable<List<DeviceIntf>> listDevices(String devType) {
        return query(api.listDevices(devType))
                .a(toDeviceIntfs());
    }

    @Override
    public void setScanning(String uuid, boolean scan) {

    }

    @Override
    public Observable<LockGatewayDto> getGatewayInfo(Activity ctx, String devid) {
        return sendWithProgress(api.getGatewayInfo(devid), ctx, StringIds.SC_ttlockGatewayDataChecking)
                .b(ret -> {
                    // Data is parsed from Expand only on Code 0. Otherwise it keeps whatever the
                    // reply already held.
                    if(ret.Code == 0 && ret.Expand != null) {
                        ret.Data = JACKSON.parseObject(ret.Expand, LockGatewayDto.class);
                    }

                    // A missing Data or a nonzero ErrCode shows a toast and returns false. The
                    // toast uses the generic failure text when Data is null, otherwise ErrMsg.
                    if(ret.Data == null || ret.Data.ErrCode != 0) {
                        DialogPool.Toast(ctx, ret.Data == null ?
                                StringIds.HX_dataRequestFailed : ret.Data.ErrMsg);
                        return false;
                    }

                    return true;
                })
                .d(rl ->  rl.Data);
    }

    @Override
    public Observable<ApiResult<Object>> resetGateway(Activity ctx, String devid) {
        return sendWithUi(api.resetGateway(devid), ctx);
    }

    @Override
    public Observable<DeviceIntf> queryLock(Activity ctx, String devid) {
        return sendWithProgressFlag(api.queryLock(devid), ctx, StringIds.SC_ttlMeterDissociating, false)
                .a(dismissLoading());
    }

    @Override
    public Observable<TTLockPassState> getPassState(String devid, long passid) {
        return loadWithUi(api.getPassState(devid, passid), null);
    }

    @Override
    public Observable<ApiResult<Object>> setPassState(Activity ctx, String devid, TTLockPassState state, boolean freeze) {
        return sendWithUi(api.setPassState(devid, freeze ? 1 : 2, state), ctx);
    }

    @Override
    public Observable<ApiResult<FirmwareDto>> fetchFirmware(Activity ctx, String devid) {
        // Shares toFirmwareResult with checkFirmwareUpdate, so both report firmware the same way
        // and both store the device.
        return queryWithProgress(api.fetchFirmware(devid), ctx, StringIds.SC_ttlockUpgradeChecking).a(toFirmwareResult());
    }

    @Override
    public Observable<ApiResult<String>> fetchLockMac(Activity ctx) {
        return queryWithUi(api.fetchLockMac(), ctx);
    }

    @Override
    public Observable<ApiResult<Object>> uploadConfig(Activity ctx, Map<String, Object> map, boolean bAdmin) {
        // The loading dialog is shown before the request starts and is dismissed from the last
        // step.
        final DialogFragment dlg = DLoading.showForce(ctx, StringIds.SC_ttlockDataUploading);

        return sendWithFlag(api.uploadConfig(map, bAdmin ? 1: 0), true)
                .b(rl -> {
                    // Success needs both Code 0 and a non-null Data.
                    boolean isOk = rl.Code == 0 && rl.Data != null;

                    if(!isOk) {
                        // On failure the map and admin flag are kept in AppPrefs. On success the
                        // stored user data is cleared.
                        AppPrefs.setUserData(map);
                        AppPrefs.setOpt2Admin(bAdmin);

                        // An empty or null server Message falls back to the generic upload-failed
                        // text.
                        DialogPool.Toast(ctx, TextUtils.isEmpty(rl.Message) ? sCtx.getString(StringIds.HX_dataUploadFailed) : rl.Message);
                    } else {
                        Toast.makeText(ctx, StringIds.SC_ttlockAddSuccess, Toast.LENGTH_SHORT).show();
                        AppPrefs.setUserData((Map)null);
                    }

                    return isOk;
                })
                .d(dlg::dismiss);
    }

    private Observable<Device> uploadDevice(Activity ctx, Map map) {
        return sendWithProgressFlag(api.uploadDevice(map), ctx, -1, false);
    }

    /**
     * Builds the upload body and hands it to uploadConfig. uploadConfig shows its own loading
     * dialog and saves or clears the data depending on the result.
     */
    @Override
    public Observable<ApiResult<Object>> addLock(Activity ctx, ExtendedBluetoothDevice bleDev, String lockDat, String hotelId, String cid, String name, boolean bAdmin) {
        final Map<String, Object> map = new HashMap<>();

        map.put("hid", hotelId);
        map.put("LockData", lockDat);
        // A null or empty name falls back to the Bluetooth device name.
        map.put("title", TextUtils.isEmpty(name) ? bleDev.getName() : name);
        map.put("cid", cid);
        // The owner's user id is read at call time, so it reflects whoever is current when the
        // lock is added.
        map.put("userid", DeviceRegistry.getOwnerMatcher().getUserId());

        final Observable<ApiResult<Object>> ob =
                uploadConfig(ctx, map, bAdmin);

        return ob;
    }

    @Override
    public Observable<DeviceIntf> findDeviceByAlias(Activity ctx, String sn, String adminPass) {
        final Map<String, String> map = new HashMap<>();

        map.put("uuid", sn);
        map.put("title", adminPass);

        final Observable<DeviceIntf> ob = uploadDevice(ctx, map)
                .a(dismissLoading());

        return ob;
    }

}
