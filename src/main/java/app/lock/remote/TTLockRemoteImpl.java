/*
 * Each lock operation becomes an HTTP call through the GenericApi Retrofit proxy, which configure
 * builds from the base class's OkHttp client, object mapper and base URL. A typical method fills a
 * query map, a form body or both, and picks an ApiPaths route that carries an HTTP method and a
 * path. It sends them through one of the GenericApi call variants and hands the raw Observable to
 * a base-class request helper. It then turns the ApiResult's Data or Expand into model objects
 * with Jackson or fastjson. Device lists are written into DeviceRegistry's store, and a failed
 * lock upload is kept in AppPrefs so that uploadConfig can resend it. Several operations send no
 * request: they show a toast and emit a cached device or an empty object.
 */
package app.lock.remote;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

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

import app.lock.op.AppPrefs;
import app.lock.op.DeviceRegistry;
import app.format.StringIds;
import app.lock.remote.ApiPaths.ApiPath;
import app.lock.TimeUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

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

public class TTLockRemoteImpl extends BaseApiRequest implements LockApi {
  /**
   * Retrofit proxy that every request method dereferences; it is assigned only in configure, so it
   * is null until configure has run.
   */
  private GenericApi api;

  TTLockRemoteImpl(Context ctx, String url, RequestConfig config) {
    super(ctx, url, config);
  }

  /**
   * Converts each untyped item into objCls with JACKSON.parseObject. It is composed after the
   * requestData-style helpers, whose items are plain Object, for example to turn refreshLock's
   * item into a Device.
   */
  private <D> ObservableTransformer<Object, D> parseAs(final Class<D> objCls) {
    return up -> up.map(data -> JACKSON.parseObject(data, objCls));
  }

  /** 缓存设备列表 */
  private ObservableTransformer<List<Device>, List<DeviceIntf>> cacheDevices() {
    // Each Device in the emitted list is put into the shared device store before the list moves
    // on. The new ArrayList copy is what widens List<Device> to List<DeviceIntf>, since Java
    // generics do not allow a direct cast. An empty list writes nothing and passes on empty.
    return up -> up.map(list -> {
      for (final Device item : list) {
        DeviceRegistry.getDeviceStore().putDevice(item);
      }
      return new ArrayList<DeviceIntf>(list);
    });
  }

  /**
   * Hands res back unchanged whatever its Code.
   */
  static ApiResult checkResult(ApiResult res) throws Exception {
    int code = res.Code;
    return res;
  }

  @Override
  protected void configure(OkHttpClient http) {
    Retrofit.Builder builder = new Retrofit.Builder();
    // The Jackson converter is built on the base class's mObjMapper, so request bodies and
    // responses go through the same mapper as the rest of the base class.
    builder.addConverterFactory(JacksonConverterFactory.create(mObjMapper));
    // The RxJava2 call adapter is what lets GenericApi methods return
    // Observable<ApiResult<Object>> instead of Call objects.
    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    builder.client(http);
    builder.baseUrl(sUrl);

    Retrofit retrofit = builder.build();
    // Only after this assignment can any request method in this class run.
    api = retrofit.create(GenericApi.class);
  }

  @Override
  public Observable<DeviceIntf> resetKeys(Activity act, String mac) {
    // No request is made here; the method shows the SC_ttlockOpDeveloping toast through the base
    // context sCtx and emits whatever the device store holds for mac.
    Toast.makeText(sCtx, StringIds.SC_ttlockOpDeveloping, Toast.LENGTH_SHORT).show();

    return Observable.just(DeviceRegistry.getDeviceStore().getDevice(mac));
  }

  @Override
  public Observable<ApiResult<Object>> clearFingerprints(Activity act, String lockId) {
    // A route carries both the HTTP method and the path, and GenericApi takes them as arguments,
    // so one interface serves every endpoint. callApiWithDevice adds the device id as a third
    // argument.
    ApiPath route = ApiPaths.LOCK_DEVICE;
    Observable<ApiResult<Object>> src = api.callApiWithDevice(route.method, route.path, lockId);

    return requestResultWithDialog(src, act);
  }

  @Override
  public Observable<ApiResult<Object>> clearIcCards(Activity act, String lockId) {
    ApiPath route = ApiPaths.UNLOCK_DEVICE;
    Observable<ApiResult<Object>> src = api.callApiWithDevice(route.method, route.path, lockId);

    return requestResultWithDialog(src, act);
  }

  @Override
  public Observable<DeviceIntf> deleteAssociatedMeter(Activity act, String mac) {
    Toast.makeText(sCtx, StringIds.SC_ttlockOpDeveloping, Toast.LENGTH_SHORT).show();

    return Observable.just(DeviceRegistry.getDeviceStore().getDevice(mac));
  }

  @Override
  public Observable<Object> clearKeys(Activity act, String lockId) {
    // Unlike the two methods above, this one goes through requestDataWithDialog, so subscribers
    // get an Observable<Object> rather than the full ApiResult.
    ApiPath route = ApiPaths.SYNC_TIME;
    Observable<ApiResult<Object>> src = api.callApiWithDevice(route.method, route.path, lockId);

    return requestDataWithDialog(src, act);
  }

  /** 转为接口对象 */
  private ObservableTransformer<Device, DeviceIntf> toDeviceIntf() {
    // Each Device is mapped with TkDeviceSyncMapper.INSTANCE, which is used as an RxJava mapping
    // function.
    return up -> up.map(TkDeviceSyncMapper.INSTANCE);
  }

  @Override
  public Observable<LockGatewayDto> getGatewayInitStatus(Activity act, String mac) {
    // The query map stays empty; the gateway MAC travels only in the form body, under
    // GatewayNetMac.
    Map<String, Object> queryRules = new HashMap<>();
    Map<String, Object> formData = new HashMap<>();
    formData.put("GatewayNetMac", mac);

    ApiPath route = ApiPaths.GATEWAY_INFO;
    Observable<ApiResult<Object>> src = api.callApiWithParamsBody(route.method, route.path, queryRules, formData);

    // The filter lets a result through only when Code is 0, Data is non-null and the parsed dto's
    // ErrCode is 0. In that case it overwrites res.Data with the parsed dto, so the final map can
    // cast it. Otherwise it toasts HX_dataRequestFailed when nothing was parsed, or the dto's
    // ErrMsg, and drops the item. For example, Code 0 with ErrCode 3 toasts ErrMsg, and the
    // Observable completes without emitting.
    return requestResultWithTip(src, act, StringIds.SC_ttlockGatewayDataChecking).filter(res -> {
      LockGatewayDto payload = null;
      if (res.Code == 0 && res.Data != null) {
        payload = JACKSON.parseObject(res.Data, LockGatewayDto.class);
      }

      if (payload != null && payload.ErrCode == 0) {
        res.Data = payload;
        return true;
      }
      else {
        DialogPool.Toast(act, payload == null ? StringIds.HX_dataRequestFailed : payload.ErrMsg);
        return false;
      }
    }).map(res -> (LockGatewayDto) res.Data);
  }

  @Override
  public Observable<ApiResult<Object>> deleteGateway(Activity act, String mac) {
    ApiPath route = ApiPaths.RESET_GATEWAY;
    Observable<ApiResult<Object>> src = api.callApiWithDevice(route.method, route.path, mac);

    return requestResultWithDialog(src, act);
  }

  @Override
  public Observable<ApiResult<Object>> remoteUnlock(Activity act, String gatewayLockId) {
    Map<String, Object> queryRules = new HashMap<>();
    // The gateway lock id goes as the devid query key here, not as the device argument that
    // callApiWithDevice would take.
    queryRules.put("devid", gatewayLockId);

    ApiPath route = ApiPaths.UNLOCK_GATEWAY;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    return requestResultWithFlags(src, act, StringIds.SC_ttlGatewayUnlocking, true);
  }

  @Override
  public Observable<Long> getLockDate(String gatewayId) {
    ApiPath route = ApiPaths.SERVER_TIME;
    Observable<ApiResult<Object>> src = api.callApiWithDevice(route.method, route.path, gatewayId);

    // Expand is cast to String and parsed with fastjson, so any other Expand type fails the cast
    // and the Observable errors. For example, an Expand of {"date":1234} emits 1234, while {}
    // emits 0.
    return requestResultSimple(src).map(res -> {
      JSONObject data = JSON.parseObject((String) res.Expand);
      return data.containsKey("date") ? data.getLongValue("date") : 0L;
    });
  }

  @Override
  public Observable<List<TTLockOperationLog>> listLogsByPage(String lockId, int pageNo) {
    Map<String, Object> queryRules = new HashMap<>();
    // Each page holds a fixed 20 entries, and pageNo is sent as given. This endpoint uses
    // capitalised keys and sends them through callApiWithDeviceBody, unlike the lowercase query
    // keys of the other list calls.
    queryRules.put("PageSize", 20);
    queryRules.put("PageNo", pageNo);

    ApiPath route = ApiPaths.LOGS_BY_PAGE;
    Observable<ApiResult<Object>> src = api.callApiWithDeviceBody(route.method, route.path, lockId, queryRules);

    // A null Data gives an empty list instead of a parse attempt, so a lock with no logs still
    // emits an item.
    return requestResultSimple(src).map(res ->
        res.Data == null ? new ArrayList<>() : JACKSON.parseArray(res.Data, TTLockOperationLog.class));
  }

  @Override
  public Observable<List<TTLockPasscode>> listPasscodes(String lockId, int pageNo) {
    Map<String, Object> queryRules = new HashMap<>();
    queryRules.put("devid", lockId);
    queryRules.put("pageno", pageNo);
    queryRules.put("pagesize", 20);

    ApiPath route = ApiPaths.PASSCODES;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    return requestResultSimple(src).map(res -> {
      // Expand is serialised back to JSON text and reparsed into a JSONObject, and then only its
      // "list" field is parsed as passcodes.
      JSONObject data = JSON.parseObject(JSON.toJSONString(res.Expand));
      List<TTLockPasscode> list = JSON.parseArray(data.getString("list"), TTLockPasscode.class);

      // Every passcode is tagged with the requested lockId, so each item knows which lock it came
      // from.
      for (final TTLockPasscode item : list) {
        item.devid = lockId;
      }
      return list;
    });
  }

  @Override
  public Observable<Long> getLockTimestamp(Activity act, String lockId) {
    ApiPath route = ApiPaths.LOCK_TIME;
    Observable<ApiResult<Object>> src = api.callApiWithDevice(route.method, route.path, lockId);

    return requestResultWithTip(src, act, StringIds.SC_ttlTimeSyncing).map(res -> {
      // This is the same parsing as getLockDate: Expand is read as a JSON string, and a missing
      // "date" gives 0.
      JSONObject data = JSON.parseObject((String) res.Expand);
      return data.containsKey("date") ? data.getLongValue("date") : 0L;
    });
  }

  @Override
  public Observable<DeviceIntf> refreshLock(String lockId) {
    Map<String, Object> queryRules = new HashMap<>();
    // The lock is looked up by the id query key. The resulting Device goes through parseAs and
    // toDeviceIntf, but not into the device store, unlike listGatewayLocks.
    queryRules.put("id", lockId);

    ApiPath route = ApiPaths.DEVICE_BY_ID;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    return requestData(src).compose(parseAs(Device.class)).compose(toDeviceIntf());
  }

  /** 基础信息为任意类型时的转换 */
  private <D> ObservableTransformer<ApiResult<Object>, ApiResult<D>> wrapResponse(final Class<D> objCls) {
    // A null Data stays null instead of going to the parser. Code, Message and Expand are copied
    // as they are, so only Data changes type.
    return up -> up.map(res -> {
      ApiResult<D> result = new ApiResult<D>();
      result.Data = res.Data == null ? null : JACKSON.parseObject(res.Data, objCls);

      result.Code = res.Code;
      result.Message = res.Message;
      result.Expand = res.Expand;

      return result;
    });
  }

  @Override
  public Observable<String> getAdminKeyPassword(Activity act, String lockId) {
    ApiPath route = ApiPaths.LOCK_ALIAS;
    Observable<ApiResult<Object>> src = api.callApiWithDevice(route.method, route.path, lockId);

    // Whatever type the data item has is turned into its string form with String.valueOf.
    return requestDataWithDialog(src, act).map(String::valueOf);
  }

  @Override
  public Observable<DeviceIntf> associateMeter(Activity act, String mac, String modelNum) {
    Toast.makeText(sCtx, StringIds.SC_ttlockOpDeveloping, Toast.LENGTH_SHORT).show();

    return Observable.just(DeviceRegistry.getDeviceStore().getDevice(mac));
  }

  @Override
  public Observable<DeviceIntf> getGatewayDetail(String lockId) {
    ApiPath route = ApiPaths.CONNECT_LOCK;
    Observable<ApiResult<Object>> src = api.callApiWithDevice(route.method, route.path, lockId);

    // The helper gets a null activity, -1 as the message id and false, so this lookup runs without
    // an activity of its own.
    return requestDataWithMessage(src, null, -1, false)
        .compose(parseAs(Device.class)).compose(toDeviceIntf());
  }

  @Override
  public Observable<List<TTLFingerprint>> listFingerprints(String lockId, int pageIdx) {
    Map<String, Object> queryRules = new HashMap<>();
    queryRules.put("devid", lockId);
    queryRules.put("pageno", pageIdx);
    // Same paging scheme as listPasscodes: a fixed page size of 20 and lowercase keys.
    queryRules.put("pagesize", 20);

    ApiPath route = ApiPaths.FINGERPRINTS;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    return requestResultSimple(src).map(res -> {
      // Here Expand must convert to a JSONObject holding a "list" field. getLockDate reads
      // Expand as a string instead, so the shape depends on the endpoint.
      JSONObject data = (JSONObject) JSON.toJSON(res.Expand);
      List<TTLFingerprint> list = JSON.parseArray(data.getString("list"), TTLFingerprint.class);

      for (final TTLFingerprint fp : list) {
        fp.DevId = lockId;
      }

      return list;
    });
  }

  @Override
  public Observable<List<TTLockICCard>> listIcCards(String lockId, int pageIdx) {
    Map<String, Object> queryRules = new HashMap<>();
    queryRules.put("devid", lockId);
    queryRules.put("pageno", pageIdx);
    queryRules.put("pagesize", 20);

    ApiPath route = ApiPaths.IC_CARDS;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    return requestResultSimple(src).map(res -> {
      // Expand is converted with JSON.toJSON and cast to JSONObject, as in listFingerprints, and
      // its "list" field is parsed as cards.
      JSONObject data = (JSONObject) JSON.toJSON(res.Expand);
      List<TTLockICCard> list = JSON.parseArray(data.getString("list"), TTLockICCard.class);

      for (final TTLockICCard item : list) {
        // Every card is tagged with the requested lockId.
        item.devid = lockId;
      }

      return list;
    });
  }

  @Override
  public Observable<TTLGatewayInitInfo> getGatewayInitInfo(Activity act) {
    Map<String, Object> queryRules = new HashMap<>();
    // The gateway id comes from ApiPaths.GATEWAY_ID, not from any argument.
    queryRules.put("id", ApiPaths.GATEWAY_ID.get());

    ApiPath route = ApiPaths.GATEWAY_INIT_INFO;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    return requestResultSimple(src).map(res -> {
      JSONObject data = (JSONObject) JSON.toJSON(res.Data);
      // The credentials sit inside the "Local" object of Data. A missing lockuseruid reads as 0
      // through getIntValue, and a missing lockuserpass reads as null.
      JSONObject my = data.getJSONObject("Local");

      int uid = my.getIntValue("lockuseruid");
      String pass = my.getString("lockuserpass");

      TTLGatewayInitInfo info = new TTLGatewayInitInfo();
      info.ScienerUid = uid;
      info.ScienerPwd = pass;

      return info;
    });
  }

  @Override
  public Observable<ApiResult<FirmwareDto>> checkFirmwareUpdate(Activity act, String gatewayNetMac, String lockId) {
    // No request is made; the method toasts and emits a fresh ApiResult whose fields are left at
    // their defaults.
    Toast.makeText(sCtx, StringIds.SC_ttlockOpDeveloping, Toast.LENGTH_SHORT).show();

    ApiResult<FirmwareDto> result = new ApiResult<>();
    return Observable.just(result);
  }

  /** 保存设备缓存 */
  static DeviceIntf saveDeviceCache(final Device obj) throws Exception {
    DeviceRegistry.getDeviceStore().putDevice(obj);

    return obj;
  }

  @Override
  public Observable<ApiResult<Object>> addLock(Activity act, ExtendedBluetoothDevice lock, String cfgData,
        String className, String gid, String optData, boolean asAdmin) {
    Map<String, Object> queryRules = new HashMap<>();
    // The classify and gid keys are added only when their values are non-empty, so a null or empty
    // argument leaves the key out instead of sending it blank.
    if (!TextUtils.isEmpty(className)) {
      queryRules.put("classify", className);
    }

    if (!TextUtils.isEmpty(gid)) {
      queryRules.put("gid", gid);
    }

    Map<String, Object> formData = new HashMap<>();
    // The configuration string goes in the body as Expand, with LockSceneType fixed at 0.
    formData.put("Expand", cfgData);
    formData.put("LockSceneType", 0);

    // 上传成功之后再清空
    final DialogFragment loading = DLoading.showForce(act, StringIds.SC_ttlockDataUploading);
    ApiPath route = ApiPaths.UPLOAD_CONFIG;
    Observable<ApiResult<Object>> src = api.callApiWithParamsBody(route.method, route.path, queryRules, formData);
    src = requestResultFlag(src, true);

    return src.filter(res -> {
      // Success needs both Code 0 and a non-null Data; a Code of 0 with null Data counts as a
      // failure.
      boolean success = res.Code == 0 && res.Data != null;

      if (!success) {
        // 备份保存数据
        AppPrefs.setUserData(queryRules);
        // On failure the query map, the body and asAdmin are saved in AppPrefs. uploadConfig later
        // resends the saved body through AppPrefs.getGatewayData().
        AppPrefs.setGatewayData(formData);
        AppPrefs.setOpt2Admin(asAdmin);

        // The server Message is shown when present, and HX_dataUploadFailed otherwise.
        DialogPool.Toast(act, TextUtils.isEmpty(res.Message) ? sCtx.getString(StringIds.HX_dataUploadFailed) : res.Message);
      }
      else {
        Toast.makeText(act, StringIds.SC_ttlockAddSuccess, Toast.LENGTH_SHORT).show();

        // On success both saved maps are cleared, so a later uploadConfig has no earlier body left
        // to resend.
        AppPrefs.setUserData(null);
        AppPrefs.setGatewayData(null);
      }

      // Returning false drops the item, so on failure the caller sees only completion, after the
      // toast.
      return success;
    }).doFinally(loading::dismiss);
  }

  @Override
  public Observable<ApiResult<Object>> updateLockData(Activity act, String lockId, String gatewayKey) {
    Map<String, Object> queryRules = new HashMap<>();
    // The gatewayKey value is sent in the body as LockData through callApiWithDeviceBody, with
    // lockId as the device argument.
    queryRules.put("LockData", gatewayKey);

    ApiPath route = ApiPaths.RENAME_LOCK;
    Observable<ApiResult<Object>> src = api.callApiWithDeviceBody(route.method, route.path, lockId, queryRules);

    return requestResult(src, act);
  }

  @Override
  public Observable<DeviceIntf> findDeviceByAlias(Activity act, String lockId, String alias) {
    Map<String, Object> queryRules = new HashMap<>();
    // The lock id and the new alias go as id and Title through fetchDeviceWithMap, and the
    // returned Device is then converted to DeviceIntf.
    queryRules.put("id", lockId);
    queryRules.put("Title", alias);

    Observable<Device> src = fetchDeviceWithMap(act, queryRules);
    return src.compose(toDeviceIntf());
  }

  @Override
  public Observable<List<DeviceIntf>> listGatewayLocks(String className) {
    ApiPath route = ApiPaths.DEVICES;
    // className is passed as the device argument of the DEVICES route.
    Observable<ApiResult<Object>> src = api.callApiWithDevice(route.method, route.path, className);
    src = requestResultSimple(src);

    return src.map(res -> {
      // A null Data gives an empty list, and cacheDevices then stores each parsed Device before
      // the list is emitted.
      return res.Data == null ? new ArrayList<Device>() : JACKSON.parseArray(res.Data, Device.class);
    }).compose(cacheDevices());
  }

  @Override
  public Observable<ApiResult<Object>> getLock(Activity act, String gatewayLockId) {
    ApiPath route = ApiPaths.LOCK_DATA_REFRESH;
    Observable<ApiResult<Object>> src = api.callApiWithDevice(route.method, route.path, gatewayLockId);

    return requestResultWithTip(src, act, StringIds.SC_ttlockLockDataRefreshing);
  }

  @Override
  public Observable<ApiResult<Object>> switchDevice(Activity act, String lockId, final String keyId, boolean enable) {
    Map<String, Object> queryRules = new HashMap<>();
    queryRules.put("devid", lockId);
    // The enable flag becomes 1 or 0, and delay is always 0.
    queryRules.put("value", enable ? 1 : 0);
    queryRules.put("delay", 0);

    ApiPath route = ApiPaths.SET_KEY_ENABLED;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    return requestResultWithDialog(src, act);
  }

  @Override
  public Observable<ApiResult<Object>> uploadConfig(Activity act, Map<String, Object> extraParams, boolean tip) {
    final DialogFragment loading = DLoading.showForce(act, StringIds.SC_ttlockDataUploading);

    ApiPath route = ApiPaths.UPLOAD_CONFIG;
    // The body is whatever a failed addLock left in AppPrefs.getGatewayData(), and extraParams
    // goes as the query map.
    Observable<ApiResult<Object>> src = api.callApiWithParamsBody(route.method, route.path,
        extraParams, AppPrefs.getGatewayData());
    src = requestResultFlag(src, true);

    return src.filter(res -> {
      // As in addLock, Code must be 0 and Data non-null. A failure here only toasts and leaves the
      // saved AppPrefs data in place, so another retry can resend it.
      boolean success = res.Code == 0 && res.Data != null;

      if (!success) {
        DialogPool.Toast(act, TextUtils.isEmpty(res.Message) ? sCtx.getString(StringIds.HX_dataUploadFailed) : res.Message);
      }
      else {
        Toast.makeText(act, StringIds.SC_ttlockAddSuccess, Toast.LENGTH_SHORT).show();

        // Success clears the pending upload, just as addLock does.
        AppPrefs.setUserData(null);
        AppPrefs.setGatewayData(null);
      }

      return success;
    }).doFinally(loading::dismiss);
  }

  @Override
  public Observable<ApiResult<Object>> deleteRecord(Activity act, String lockId, Long schedules) {
    Map<String, Object> queryRules = new HashMap<>();
    queryRules.put("devid", lockId);
    // deletebad is always sent as 0.
    queryRules.put("deletebad", 0);

    ApiPath route = ApiPaths.DELETE_RECORD;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    return requestResultWithTip(src, act, StringIds.SC_ttlockDeleteUploading);
  }

  @Override
  public Observable<String> createPasscode(Activity act, String lockId, int passType, Date startDate, Date endDate,
                                           String passAlias) {
    // Both dates go to the server as epoch-millisecond strings. updateKeyPeriod sends
    // the epoch milliseconds as numbers (TimeUtil.toTime) instead.
    String start = String.valueOf(TimeUtil.toTimestamp(startDate));
    String end = String.valueOf(TimeUtil.toTimestamp(endDate));

    Map<String, Object> queryRules = new HashMap<>();
    queryRules.put("devid", lockId);
    queryRules.put("keyboardpwdname", passAlias);
    queryRules.put("startdate", start);
    queryRules.put("enddate", end);
    // The passType value is sent as is, as keyboardpwdtype.
    queryRules.put("keyboardpwdtype", passType);

    ApiPath route = ApiPaths.CREATE_PASSCODE;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    // The success toast is shown before Expand is parsed, so it appears even if the parsing step
    // later fails.
    return requestResultWithDialog(src, act).map(res -> {
      Toast.makeText(act, StringIds.SC_ttlPassAddSuccess, Toast.LENGTH_SHORT).show();

      JSONObject data = JSON.parseObject(JSON.toJSONString(res.Expand));
      // A missing keyboardPwd becomes an empty string, so the emitted value is never null.
      String pass = data.getString("keyboardPwd");
      return pass == null ? "" : pass;
    });
  }

  @Override
  public Observable<String> addPasscodeStub(Activity act, String lockId, TTLPassAddStub stub) {
    Map<String, Object> queryRules = new HashMap<>();
    queryRules.put("devid", lockId);
    queryRules.put("keyboardpwdname", stub.KeyboardPwdName);
    queryRules.put("startdate", stub.StartDate);
    queryRules.put("enddate", stub.EndDate);
    queryRules.put("keyboardpwd", stub.KeyboardPwd);
    // Every stub field is sent as a query value, with the passcode itself under keyboardpwd.
    queryRules.put("addtype", stub.AddType);

    ApiPath route = ApiPaths.ADD_PASSCODE_STUB;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    return requestResultWithDialog(src, act).map(res -> {
      Toast.makeText(act, StringIds.SC_ttlPassAddSuccess, Toast.LENGTH_SHORT).show();
      // The emitted value is the stub's own KeyboardPwd and not anything from the response; the
      // response only decides whether an item is emitted.
      return stub.KeyboardPwd;
    });
  }

  @Override
  public Observable<DeviceIntf> modifyPasscode(Activity act, String passcode, long passCode, String passAlias,
          long startTime, long endTime, boolean isEdit) {
    Map<String, Object> queryRules = new HashMap<>();
    // The parameters map as they stand: passcode is sent as devid, passCode as keyboardpwdid and
    // passAlias as newkeyboardpwd. The times go as the raw long values.
    queryRules.put("devid", passcode);
    queryRules.put("keyboardpwdid", passCode);
    queryRules.put("newkeyboardpwd", passAlias);
    queryRules.put("startdate", startTime);
    queryRules.put("enddate", endTime);
    // An isEdit value of true gives changetype 1; false gives 2.
    queryRules.put("changetype", isEdit ? 1 : 2);

    ApiPath route = ApiPaths.IMPORT_DEVICE;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    return requestDataWithMessage(src, act, StringIds.SC_ttlPassModifyUploading).compose(parseAs(Device.class));
  }

  @Override
  public Observable<ApiResult<Object>> deletePasscode(Activity act, String lockId, long passCode, int passType, boolean enable) {
    Map<String, Object> queryRules = new HashMap<>();
    queryRules.put("devid", lockId);
    queryRules.put("keyboardpwdid", passCode);
    queryRules.put("keyboardpwdtype", passType);
    // An enable value of true gives deletetype 1; false gives 2.
    queryRules.put("deletetype", enable ? 1 : 2);

    ApiPath route = ApiPaths.SET_PASSCODE_ENABLED;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    // The final false is passed through to the base helper's flag argument.
    return requestResultWithFlags(src, act, StringIds.SC_ttlPassDeleteUploading, false);
  }

  @Override
  public Observable<List<TTLockKey>> listKeys(String lockId, int pageIdx) {
    Map<String, Object> queryRules = new HashMap<>();
    queryRules.put("devid", lockId);
    queryRules.put("pageno", pageIdx);
    // Same paging scheme as the other list calls, with 20 entries per page.
    queryRules.put("pagesize", 20);

    ApiPath route = ApiPaths.LOCK_KEYS;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    return requestResultSimple(src).map(res -> {
      JSONObject data = (JSONObject) JSON.toJSON(res.Expand);
      List<TTLockKey> list = JSON.parseArray(data.getString("list"), TTLockKey.class);

      for (final TTLockKey item : list) {
        // Every key is tagged with the requested lockId.
        item.devid = lockId;
      }

      return list;
    });
  }

  @Override
  public Observable<ApiResult<Object>> deleteKey(Activity act, String lockId, long keyId) {
    Map<String, Object> queryRules = new HashMap<>();
    queryRules.put("devid", lockId);
    queryRules.put("keyid", keyId);

    ApiPath route = ApiPaths.DELETE_PASSCODE;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    return requestResultWithTip(src, act, StringIds.SC_ttlockKeyDeleting);
  }

  @Override
  public Observable<Object> updateKeyPeriod(Activity act, String lockId, long keyId, Date from, Date end) {
    Map<String, Object> queryRules = new HashMap<>();
    queryRules.put("devid", lockId);
    queryRules.put("keyid", keyId);
    // These dates go as numbers (TimeUtil.toTime), not the strings that createPasscode sends.
    queryRules.put("startdate", TimeUtil.toTime(from));
    queryRules.put("enddate", TimeUtil.toTime(end));

    ApiPath route = ApiPaths.MODIFY_PASSCODE_VALIDITY;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    return requestDataWithDialog(src, act);
  }

  @Override
  public Observable<ApiResult<Object>> setKeyFrozen(Activity act, String lockId, long keyId, boolean enable) {
    Map<String, Object> queryRules = new HashMap<>();
    queryRules.put("devid", lockId);
    queryRules.put("keyid", keyId);

    // The enable flag chooses between two routes, while the query map stays the same.
    ApiPath route = enable ? ApiPaths.PASSCODE_SWITCH_ON : ApiPaths.PASSCODE_SWITCH_OFF;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    return requestResult(src, act);
  }

  @Override
  public Observable<Object> addKey(Activity act, String lockId, String cardDesc, String cardUid, long startTime, long endTime) {
    Map<String, Object> queryRules = new HashMap<>();
    queryRules.put("devid", lockId);
    // The card description is sent as ReceiverUsername and the card uid as KeyName. The start and
    // end times go as the longs given.
    queryRules.put("ReceiverUsername", cardDesc);
    queryRules.put("StartDate", startTime);
    queryRules.put("EndDate", endTime);
    queryRules.put("KeyName", cardUid);

    ApiPath route = ApiPaths.ADD_IC_CARD;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    return requestDataWithDialog(src, act);
  }

  @Override
  public Observable<DeviceIntf> changePasscode(Activity act, String lockId, String password, boolean reset) {
    Map<String, Object> queryRules = new HashMap<>();
    queryRules.put("devid", lockId);
    queryRules.put("password", password);
    // The changeType key is camel-cased here; a reset value of true gives 1, otherwise 2.
    queryRules.put("changeType", reset ? 1 : 2);

    ApiPath route = ApiPaths.RESET_LOCK;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    return requestDataWithMessage(src, act, StringIds.SC_ttlockAdminPassModifyUploading, false)
        .compose(parseAs(Device.class)).compose(toDeviceIntf());
  }

  @Override
  public Observable<ApiResult<Object>> setLockFreeze(Activity act, String lockId, boolean freeze) {
    // The freeze flag chooses the route, and the lock id is the only argument sent.
    ApiPath route = freeze ? ApiPaths.FREEZE : ApiPaths.UNFREEZE;
    Observable<ApiResult<Object>> src = api.callApiWithDevice(route.method, route.path, lockId);

    return requestResult(src, act, true);
  }

  @Override
  public Observable<DeviceIntf> getPasscodeCount(String mac) {
    Toast.makeText(sCtx, StringIds.SC_ttlockOpDeveloping, Toast.LENGTH_SHORT).show();

    return Observable.just(DeviceRegistry.getDeviceStore().getDevice(mac));
  }

  @Override
  public Observable<ApiResult<Object>> addIcCard(Activity act, String lockId, int cardType, long startTime,
                long endTime, long cardCode, String cardName) {
    Map<String, Object> queryRules = new HashMap<>();
    queryRules.put("devid", lockId);
    // The card number is sent as a long and the card type as addtype.
    queryRules.put("cardnumber", cardCode);
    queryRules.put("cardname", cardName);
    queryRules.put("startdate", startTime);
    queryRules.put("enddate", endTime);
    queryRules.put("addtype", cardType);

    ApiPath route = ApiPaths.ADD_TIMED_PASSCODE;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    // The false flag is passed boxed as a Boolean to requestResultWithTipFlag.
    return requestResultWithTipFlag(src, act, StringIds.SC_ttlICCardAddUploading, Boolean.valueOf(false));
  }

  @Override
  public Observable<ApiResult<Object>> deleteIcCard(Activity act, String devId, long cardId, int delType) {
    Map<String, Object> queryRules = new HashMap<>();
    queryRules.put("devid", devId);
    queryRules.put("cardid", cardId);
    queryRules.put("deletetype", delType);

    ApiPath route = ApiPaths.DELETE_IC_CARD;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    return requestResultWithTip(src, act, StringIds.SC_ttlICCardDeleteUploading);
  }

  @Override
  public Observable<DeviceIntf> addFingerprint(Activity act, String devId, TTLFingerprint fingerprint) {
    Map<String, Object> queryRules = new HashMap<>();
    queryRules.put("devid", devId);
    // The fingerprint fields are copied one by one into camel-cased query keys, together with
    // CyclicConfig as it is.
    queryRules.put("fingerprintNumber", fingerprint.FingerprintNumber);
    queryRules.put("fingerprintType", fingerprint.FingerprintType);
    queryRules.put("fingerprintName", fingerprint.FingerprintName);
    queryRules.put("startDate", fingerprint.StartDate);
    queryRules.put("endDate", fingerprint.EndDate);
    queryRules.put("cyclicConfig", fingerprint.CyclicConfig);

    ApiPath route = ApiPaths.ADD_FINGERPRINT;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    return requestDataWithMessage(src, act, StringIds.SC_ttlFingerprintAddUploading, false)
        .compose(parseAs(Device.class)).compose(toDeviceIntf());
  }

  @Override
  public Observable<ApiResult<Object>> deleteFingerprint(Activity act, String devId, int fpId, int delType) {
    Map<String, Object> queryRules = new HashMap<>();
    queryRules.put("devid", devId);
    queryRules.put("fingerprintid", fpId);
    queryRules.put("deletetype", delType);

    ApiPath route = ApiPaths.DELETE_FINGERPRINT;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    return requestResultWithTip(src, act, StringIds.SC_ttlFingerprintDeleteUploading);
  }

  @Override
  public Observable<ApiResult<Object>> switchGateway(Activity act, String devId, String gatewayId) {
    Map<String, Object> queryRules = new HashMap<>();
    queryRules.put("devid", devId);
    queryRules.put("gid", gatewayId);

    ApiPath route = ApiPaths.SWITCH_GATEWAY;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    // requestWithError gets the SC_ttlGatewaySwitchSuccessHint string id.
    return requestWithError(src, act, StringIds.SC_ttlGatewaySwitchSuccessHint);
  }

  @Override
  public Observable<List<TTLockOperationLog>> uploadLog(String lockId, String cmds) {
    Map<String, Object> queryRules = new HashMap<>();
    queryRules.put("devid", lockId);
    queryRules.put("records", cmds);

    ApiPath route = ApiPaths.LOGS;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    // A non-zero Code toasts the server Message through the base context and drops the item, so a
    // failed upload emits nothing. On success flatMap swaps in listLogsByPage(lockId, 1), so the
    // caller receives the first page of logs.
    return requestResultDefault(src).filter(res -> {
      boolean success = res.Code == 0;
      if (!success) {
        Toast.makeText(sCtx, res.Message, Toast.LENGTH_SHORT).show();
      }

      return success;
    }).flatMap(res -> listLogsByPage(lockId, 1));
  }

  @Override
  public Observable<Integer> getBatteryLevel(Activity act, String lockId, int level) {
    Map<String, Object> queryRules = new HashMap<>();
    queryRules.put("devid", lockId);
    queryRules.put("electricquantity", level);

    Observable<ApiResult<Object>> src;
    // A positive level is written to the server with the SET_ELECTRIC_QUANTITY route. A zero or
    // negative level only reads, through GET_ELECTRIC with the device id, and the query map is not
    // sent. For example, 80 writes and 0 reads.
    if (level > 0) {
      ApiPath route = ApiPaths.SET_ELECTRIC_QUANTITY;
      src = api.callApiWithParams(route.method, route.path, queryRules);
    }
    else {
      ApiPath route = ApiPaths.GET_ELECTRIC;
      src = api.callApiWithDevice(route.method, route.path, lockId);
    }

    // In both branches the returned data is parsed as an Integer.
    return requestDataWithDialog(src, act).compose(parseAs(Integer.class));
  }

  @Override
  public Observable<DeviceIntf> initGateway(Activity act, TTLGatewayInitStub stub) {
    Map<String, Object> queryRules = new HashMap<>();
    // The stub's housecode is sent as the classify query key.
    queryRules.put("classify", stub.housecode);

    // The body comes from stub.getFenleTixBody(), and housecode is sent as the classify query key.
    Map<String, Object> formData = stub.getFenleTixBody();
    ApiPath route = ApiPaths.INIT_GATEWAY;
    Observable<ApiResult<Object>> src = api.callApiWithParamsBody(route.method, route.path,
        queryRules, formData);

    return requestDataWithMessage(src, act, StringIds.SC_ttlockGatewayDataUploading, false)
        .compose(parseAs(Device.class)).compose(toDeviceIntf());
  }

  @Override
  public Observable<ApiResult<Object>> setPassState(Activity act, String lockId, TTLockPassState pass, boolean assign) {
    // No request is made; the method toasts and emits an empty ApiResult.
    Toast.makeText(sCtx, StringIds.SC_ttlockOpDeveloping, Toast.LENGTH_SHORT).show();
    return Observable.just(new ApiResult<>());
  }

  @Override
  public Observable<TTLockPassState> getPassState(String lockId, long keyId) {
    Toast.makeText(sCtx, StringIds.SC_ttlockOpDeveloping, Toast.LENGTH_SHORT).show();

    // No request is made; a new TTLockPassState is emitted with its default field values.
    TTLockPassState pass = new TTLockPassState();
    return Observable.just(pass);
  }

  @Override
  public Observable<ApiResult<FirmwareDto>> fetchFirmware(Activity act, String lockId) {
    Toast.makeText(sCtx, StringIds.SC_ttlockOpDeveloping, Toast.LENGTH_SHORT).show();

    // No request is made; an empty ApiResult is emitted.
    ApiResult<FirmwareDto> result = new ApiResult<>();
    return Observable.just(result);
  }

  @Override
  public Observable<ApiResult<String>> getAccessToken(Activity act) {
    ApiPath route = ApiPaths.LOCK_MAC;
    // The route takes no parameters. After requestResult, wrapResponse turns Data into a String
    // while keeping Code, Message and Expand.
    Observable<ApiResult<Object>> src = api.callApi(route.method, route.path);
    src = requestResult(src, act);

    return src.compose(wrapResponse(String.class));
  }

  @Override
  public void setScanning(String lockId, boolean scan) {
    Map<String, Object> formData = new HashMap<>();
    // Success carries the scan flag as 1 or 0, and LockDate carries the current epoch
    // milliseconds.
    formData.put("Success", scan ? 1 : 0);
    formData.put("LockDate", System.currentTimeMillis());

    ApiPath route = ApiPaths.LOCK_STATE;
    Observable<ApiResult<Object>> src = api.callApiWithDeviceBody(route.method, route.path,
        lockId, formData);
    // The request is started here with subscribe() and no callbacks, and it has a null activity,
    // so the caller gets nothing back.
    requestResult(src, null, true).subscribe();
  }

  public Observable<ApiResult<User>> fetchUserInfo() {
    ApiPath route = ApiPaths.USER_INFO;
    Observable<ApiResult<Object>> src = api.callApi(route.method, route.path);
    src = requestResultDefault(src);

    // Data is parsed into a User by wrapResponse, and the resulting ApiResult is then mapped with
    // ResultSyncMapper.INSTANCE.
    return src.compose(wrapResponse(User.class)).map(ResultSyncMapper.INSTANCE);
  }

  /** 获取设备单个数据 */
  private Observable<Device> fetchDeviceWithMap(Activity act, Map<String, Object> extra) {
    ApiPath route = ApiPaths.DEVICE_BY_MAP;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, extra);

    // The helper gets the activity, -1 as the message id and false, and the data item is parsed
    // into a Device.
    return requestDataWithMessage(src, act, -1, false).compose(parseAs(Device.class));
  }

  @Override
  public Observable<List<TermIntf>> listTerms(boolean alarm) {
    Map<String, Object> queryRules = new HashMap<>();
    // Only the first page of up to 40 terminals is requested, filtered by exp_cond gateway.
    queryRules.put("size", 40);
    queryRules.put("page", 1);
    queryRules.put("exp_cond", "gateway");

    ApiPath route = ApiPaths.TERMS;
    Observable<ApiResult<Object>> src = api.callApiWithParams(route.method, route.path, queryRules);

    return requestResultSimple(src)
        .map(res -> res.Data == null ? new ArrayList<Terminal>() : JACKSON.parseArray(res.Data, Terminal.class))
        .map(ArrayList::new);
  }
}
