/*
 * Wraps the server's REST endpoints, held in the Retrofit AmmeterApi2 built in onInit, as RxJava
 * Observables for the app's screens. Each public method gathers query values or a body, calls one
 * api endpoint and passes the call to an inherited request helper, often with an Activity for
 * progress or toast UI. The interceptor this class supplies adds identity headers, a timestamp, a
 * random nonce and an MD5 signature to each request it handles. Device results are written to
 * DeviceRepository before they are emitted, and recoverRequest turns one result code into a
 * service-fee dialog that can pay and then re-run the original request. init must run first,
 * because it creates the single instance that getInstance returns and registers hooks with
 * DeviceStore.
 */
package com.cyrato.ammeter.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.cyrato.ammeter.AppAmmeter;
import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.holder.NodeBindUnbindStub;
import com.cyrato.ammeter.api.holder.TermBindUnbindStub;
import com.cyrato.ammeter.base.ApiConstants;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.Node;
import com.cyrato.ammeter.db2.entity.Terminal;
import com.cyrato.ammeter.db2.entity.User;
import com.cyrato.ammeter.device.AppSettings;
import com.cyrato.ammeter.device.DeviceRepository;
import app.ammeter.util.MeterDeviceUtils;
import app.ammeter.util.UserSession;
import com.cyrato.ammeter.http.dto.AmmeterReportDTO;
import com.cyrato.ammeter.http.dto.AppointStayDTO;
import com.cyrato.ammeter.http.dto.ConcentratorDTO;
import com.cyrato.ammeter.http.dto.DeviceAccountDto;
import com.cyrato.ammeter.http.dto.FinancialAccountDto;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.http.dto.OperateLogDto;
import com.cyrato.ammeter.http.dto.OverageDTO;
import com.cyrato.ammeter.http.dto.PaymentRecordDTO;
import com.cyrato.ammeter.http.dto.PermissionDTO;
import com.cyrato.ammeter.http.dto.RoomCheckInInfoDto;
import com.cyrato.ammeter.http.dto.WithdrawDTO;
import com.cyrato.ammeter.http.dto.WithdrawInfoDto;
import com.cyrato.ammeter.http.dto.WorkDTO;
import com.cyrato.ammeter.http.dto.WorkDetailDTO;
import com.cyrato.ammeter.enums.ChildrenOfHostKey;
import com.cyrato.ammeter.enums.BooleanCode;
import ammeter.enums.ServiceFeeStatus;
import com.cyrato.ammeter.request.body.UserProfileBody;
import com.cyrato.ammeter.request.body.NameValuePair;
import app.request2.LocalDevicesBody;
import com.cyrato.ammeter.request.body.ResultBody;
import app.request2.NotificationBody;
import app.request2.HouseBody;
import app.request2.StayInfoBody;
import com.cyrato.ammeter.request.body.ChangeMeterBody;
import com.cyrato.ammeter.request.body.WorkOrderBody;
import com.cyrato.ammeter.request.body.VirtualGroupBody;
import com.cyrato.ammeter.request.body.ParamKey;
import ammeter.enums.DeviceType;
import com.cyrato.ammeter.enums.NationalBillType;
import com.cyrato.ammeter.modle2.AlarmDevice;
import com.cyrato.ammeter.modle2.AmmeterDemand;
import com.cyrato.ammeter.modle2.ArrearsDevice;
import com.cyrato.ammeter.modle2.CostDto;
import com.cyrato.ammeter.modle2.FeeCollectionDto;
import com.cyrato.ammeter.modle2.FeeConfigDto;
import com.cyrato.ammeter.modle2.FeeItemDto;
import com.cyrato.ammeter.modle2.HouseRepairData;
import com.cyrato.ammeter.modle2.Location2AreaDto;
import com.cyrato.ammeter.modle2.Location2RoomMergeFieldDto;
import com.cyrato.ammeter.modle2.NationalBill;
import com.cyrato.ammeter.modle2.NationalElecBalance;
import com.cyrato.ammeter.modle2.NationalElecRemain;
import com.cyrato.ammeter.modle2.NationalElecWarning;
import com.cyrato.ammeter.modle2.RechargeDetailRecord;
import com.cyrato.ammeter.modle2.RechargeFeePreviewDto;
import com.cyrato.ammeter.modle2.SmsComp;
import com.cyrato.ammeter.modle2.SysNoti;
import com.cyrato.ammeter.modle2.TermUpgradeBinDto;
import com.cyrato.ammeter.modle2.TerminalInfo;
import com.cyrato.ammeter.wxapi.WXEntryActivity;

import account.AccountInfo;
import app.security.codec.Des3Decryptor;
import app.net.packet.PacketBuilder;
import app.format.DeviceStore;
import app.api.BaseApiRequest;
import app.api.ApiResponse;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.core.Observable;
import api.ApiResult;
import api.AmmeterApi2;
import com.alibaba.fastjson.JSON;
import okhttp3.MultipartBody;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

import retrofit2.Retrofit;

import rose.android.jlib.kit.data.BmpBox;
import rose.android.jlib.kit.data.Encrypter;
import rose.android.jlib.kit.data.JACKSON;
import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DialogHelper;
import rose.android.jlib.widget.dialog.DialogPool;

/**
 * Singleton client that uses the api, sCtx, sUrl and mObjMapper members inherited from ApiRequest.
 * Its methods differ mainly in which inherited helper they use (requestData, requestResult,
 * requestResult2, requestList, requestListResult, requestResultOnly) and in which extra step they
 * chain on, such as saving devices or showing a toast.
 */
public class ApiClient extends ApiRequest {

    /**
     * The only instance, set only by init. getInstance returns null until init has run, and a
     * second init call replaces the instance with a new one.
     */
    private static ApiClient instance;

    /**
     * Private, so init is the only way to create a client. The context and url go unchanged to the
     * ApiRequest constructor.
     */
    private ApiClient(Context context, String url) {
        super(context, url);
    }

    /**
     * 显示服务费对话框
     *
     * @param result   后台返回结果
     * @param upstream 上游观察者
     * @param <D>      返回数据类型
     * @return 接口结果
     */
    private <D> Observable<ApiResult<D>> showServiceFeeDialog(ApiResult<D> result, Observable<ApiResult<D>> upstream) {
        // The dialog is built when the returned Observable is subscribed, not when this method is
        // called, so each subscription shows its own dialog. A Boolean true in Expand selects the
        // pay-now message and path. Any other Expand, including null or a value that is not a
        // Boolean, selects the mini-program message and path.
        return Observable.create(emitter -> {
            boolean chargeDirectly = result.Expand instanceof Boolean && (Boolean) result.Expand;
            AlertDialog dlg = DialogPool.NewContextDlg(sCtx, R.style.AppTheme_Dialog_Alert);
            // The dialog cannot be cancelled, so it can only end through one of the two buttons,
            // and each button hands the emitter a result.
            dlg.setCancelable(false);
            dlg.setMessage(sCtx.getString(chargeDirectly ?
                    R.string.AM_serviceFeeOwedChargeDirectlyToast : R.string.AM_serviceFeeOwed2MiniProgToast));
            dlg.setButton(DialogInterface.BUTTON_POSITIVE, sCtx.getString(android.R.string.ok),
                (dialog, which) -> {
                    if (chargeDirectly) {
                        // Pay-now path: calls the fee-confirmation endpoint with no Activity. If
                        // it returns Code 0, a second dialog that cannot be cancelled confirms the
                        // payment and passes the paid result on only when it is dismissed, so the
                        // retry below waits for the user. Any other Code passes the paid result
                        // straight on.
                        requestResult2(api.notarizePaycostServiceFee(), null, true)
                            .flatMap(paid -> {
                                return paid.Code == 0 ?
                                        Observable.create((ObservableOnSubscribe<ApiResult<Object>>) emitter2 -> {
                                            AlertDialog dlg2 = DialogPool.NewContextDlg(sCtx, R.style.AppTheme_Dialog_Alert);
                                            dlg2.setCancelable(false);
                                            dlg2.setMessage(sCtx.getString(R.string.AM_serviceFeeChargeSuccessToast));
                                            // The paid result is emitted from the dismiss listener
                                            // rather than the button handler. Dismissal happens
                                            // after any button press, so pressing OK is enough to
                                            // continue.
                                            dlg2.setOnDismissListener((dialog2) -> emitter2.onNext(paid));
                                            dlg2.setButton(DialogInterface.BUTTON_POSITIVE, sCtx.getString(android.R.string.ok), (dialog2, which2) -> {});
                                            DialogHelper.BtnCenter(dlg2);
                                            dlg2.show();
                                        }) : Observable.just(paid);
                            })
                            .flatMap(paid -> paid.Code == 0 ?
                                upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) : Observable.just(result))
                            .filter(paid -> {
                                emitter.onNext(paid);
                                return true;
                            })
                            .subscribe(paid -> {}, emitter::onError);
                    } else {
                        // Mini-program path: opens the service charge screen with FROZEN status
                        // and returns the original fee-owed result unchanged, with no retry.
                        WXEntryActivity.launchServiceCharge(sCtx, ServiceFeeStatus.FROZEN);
                        emitter.onNext(result);
                    }
                });
            // Cancel returns the original fee-owed result, so the caller sees the same Code it
            // would have seen without the dialog.
            dlg.setButton(DialogInterface.BUTTON_NEGATIVE, sCtx.getString(android.R.string.cancel),
                (dialog, which) -> emitter.onNext(result));
            dlg.show();
        });
    }

    /**
     * 加载设备结果，包括结果为字段Data和Expand字段
     * @param upstream 上游
     * @param activity 进度框上下文
     * @return 字段Data数据
     */
    private Observable<Device> singleDeviceResult(Observable<ApiResult<Device>> upstream, Activity activity) {
        // Passes message -1 and expand true, so any devices in Expand are saved together with the
        // Data device.
        return deviceResult(upstream, activity, -1, true);
    }

    /**
     * 加载设备结果
     * @param upstream 上游
     * @param activity 进度框
     * @param message 提示
     * @param expand 是否包含扩展字段
     * @return 字段Data数据
     */
    private Observable<Device> deviceResult(Observable<ApiResult<Device>> upstream,
                                     Activity activity, Object message, boolean expand) {
        // Only results with Code 0 and a non-null Data get past the filter; any other result ends
        // the stream without emitting. Data goes first in the list, and the whole list is saved
        // through one DeviceRepository.insertDevices call. The final map emits the first element
        // of the list the repository returns, which is the Data device as long as the repository
        // keeps the input order.
        return requestResult(upstream, activity, message)
                .filter(result -> result.Code == 0 && result.Data != null)
                .map(result -> {
                    List<Device> devices = new ArrayList<>();
                    devices.add(result.Data);
                    if (expand) {
                        if (result.Expand != null) {
                            // Expand is turned into a JSON string and parsed back as a Device
                            // array, so it must hold device-shaped objects. For example, an Expand
                            // holding two device maps adds two Device objects after Data, giving a
                            // list of three to save.
                            List<Device> devices2 = JSON.parseArray(
                                    JSON.toJSONString(result.Expand), Device.class);
                            devices.addAll(devices2);
                        }
                    }
                    return devices;
                })
                .flatMap(devices -> {
                    return DeviceRepository.getInstance().insertDevices(devices);
                })
                .map(devices -> devices.get(0));
    }

    /**
     * 加载设备列表结果
     * @param upstream 上游
     * @return 字段Data数据
     */
    private Observable<List<Device>> deviceListResult(Observable<ApiResult<List<Device>>> upstream) {
        // Each list is saved to DeviceRepository before it reaches the subscriber, so callers
        // receive the list the repository emits, not the raw response list.
        return requestListResult(upstream).flatMap(devices -> {
            return DeviceRepository.getInstance().insertDevices(devices);
        });
    }

    /**
     * 获取网络接口公共请求字段
     *
     * @return Map
     */
    public static Map<String, String> commonParams() {
        // Holds the same five identity values the interceptor sends as headers. A new map is built
        // on each call, and the values are read at that moment, so they follow the current login.
        Map<String, String> fields = new HashMap<>();
        fields.put("uid", AccountInfo.getUid());
        fields.put("token", AccountInfo.getToken());
        fields.put("terminalid", AppAmmeter.getDeviceInfo());
        fields.put("appid", ApiConstants.idHex);
        fields.put("version", AppAmmeter.versionName);
        return fields;
    }

    /**
     * Returns null if init has not yet run.
     */
    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * 检查在线智慧电账号
     *
     * @param activity
     * @param phone    手机号
     * @return
     */
    public Observable<ApiResult<String>> checkAccount(Activity activity, String phone) {
        return requestResult2(api.checkUserAccount(phone), activity, true);
    }

    /**
     * 报警记录
     *
     * @return 返回结果
     */
    public Observable<List<AlarmDevice>> getAlarmsByKey(Activity activity, String k) {
        return requestList(api.getDayWarningRecords(k), activity);
    }

    /**
     * 同步服务器时间到终端
     *
     * @param activity
     * @param parentId 表ID
     */
    public Observable<Object> syncTerminalTime(Activity activity, String parentId) {
        return requestDataWithToast(api.syncTerminalTime(parentId), activity, R.string.AM_syncServerTimeSuccess);
    }

    /**
     * 通过MAC扫码增加终端接口
     */
    public Observable<Object> scanMacTerminal(Activity activity, String id) {
        // The result body is dropped: each emitted result becomes a new plain Object, so callers
        // learn only that a result arrived.
        return requestResult(api.scanTerminalMac(id), activity).map(result -> new Object());
    }

    /**
     * 上传头像 接口
     *
     * @param activity 上下文
     * @param filePath 文件路径名
     * @return 响应结果
     */
    public Observable<User> uploadAvatar(Activity activity, String filePath) {
        // The image first goes through BmpBox.byQuality with quality 60. The path it returns is
        // uploaded as the multipart part "avatar" with form content type, under that file's own
        // name.
        File file = new File(BmpBox.byQuality(sCtx, filePath, 60));
        RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("avatar", file.getName(), requestFile);
        return requestData(api.uploadAvatar(body), activity, R.string.AM_picUploading);
    }

    /**
     * 根据客户端文件ID删除文件
     *
     * @param activity
     * @param fileId
     * @return
     */
    public Observable<Object> deleteClientFile(Activity activity, String fileId) {
        // Like scanMacTerminal, this turns each result into a bare Object, so only the fact of a
        // result reaches the caller.
        return requestResult(api.deleteClientFile(fileId), activity).map(r -> new Object());
    }

    /**
     * 确认提现
     *
     * @param activity
     * @param clientId
     * @return
     */
    public Observable<WithdrawInfoDto> confirmWithdraw(Activity activity, String clientId) {
        return requestData(api.confirmWithdraw(clientId), activity);
    }

    /**
     * 修改手机号接口
     *
     * @param activity  上下文
     * @param phone     新手机号
     * @param checkCode 验证码
     */
    public Observable<User> changeNamePhone(Activity activity,
        String phone, String userId, String checkCode) {
        return requestDataWithToast(api.changeDeviceNamePhone(phone, userId, checkCode), activity,
            R.string.AM_tenantInfoModifySuccess);
    }

    /**
     * 获取预约来住信息列表
     *
     * @param userId
     * @param page
     * @return
     */
    public Observable<List<AppointStayDTO>> getAppointmentStays(String userId, int page) {
        // Page size is fixed at 20; page is passed through unchanged.
        return requestListResult(api.getAppointStays(userId, page, 20));
    }

    /**
     * 注入公共参数并对请求签名的拦截器
     */
    @Override
    protected Interceptor getInterceptor() {
        // Runs for each request it handles: copies the request, adds identity headers, appends
        // timestamp and random to the URL, signs that URL and appends signature last. The order
        // matters, because the signature covers exactly the URL text as it stands after timestamp
        // and random are added. Any query parameter added after signing would fall outside the
        // signed string.
        return chain -> {
            Request.Builder builder = chain.request().newBuilder();

            // These values are read from AccountInfo and AppAmmeter on each request, so a new
            // login takes effect on the next call. OkHttp's addHeader appends rather than
            // replaces, so a request that already carries one of these names would send both
            // values.
            builder.addHeader("uid", AccountInfo.getUid());
            builder.addHeader("token", AccountInfo.getToken());
            builder.addHeader("terminalid", AppAmmeter.getDeviceInfo());
            builder.addHeader("appid", ApiConstants.idHex);
            builder.addHeader("version", AppAmmeter.versionName);

            // Asks for the connection to be closed after this exchange rather than kept alive for
            // reuse.
            builder.addHeader("Connection", "close");

            // 子账户
            String subAccount = AppSettings.getSubAccount();
            // The sub-account header is added only when a sub-account is set; a null or empty
            // value sends no header.
            if (!TextUtils.isEmpty(subAccount)) {
                builder.addHeader("subuid", subAccount);
            }

            // Seconds, not milliseconds: for example, 1000123 ms becomes "1000".
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            // A new random UUID for each request, so two requests in the same second still have
            // different URLs and therefore different signatures.
            String random = UUID.randomUUID().toString();

            HttpUrl.Builder builder2 = chain.request().url().newBuilder();
            builder2.addQueryParameter("timestamp", timestamp);
            builder2.addQueryParameter("random", random);

            HttpUrl url = builder2.build();

            // 签名：带时间戳和随机数的完整地址加上密钥后取MD5
            String raw = url.toString() + Des3Decryptor.decryptOrFallback(
                ApiConstants.keyHex, ApiConstants.keyBase64);
            // The key text returned by Des3Decryptor.decryptOrFallback is appended directly after
            // the full URL string with no separator. The digest is upper-cased, so any letters in
            // the signature are sent as capitals.
            String signature = Encrypter.MD5(raw).toUpperCase();

            HttpUrl.Builder urlBuilder2 = url.newBuilder();
            urlBuilder2.addQueryParameter("signature", signature);

            // The final URL, with signature, goes on the builder that already has the headers
            // added above. proceed sends that rebuilt request instead of the original one.
            builder.url(urlBuilder2.build());
            return chain.proceed(builder.build());
        };
    }

    /**
     * 获取智能电表日报
     *
     * @param activity
     * @param account
     * @param day
     * @return
     */
    public Observable<List<AmmeterReportDTO>> getReportSummary(Activity activity, String account, String day) {
        // day is used as both start and end, so the query covers a single day; the fourth argument
        // is always "--".
        return requestList(api.getReportSummary(account, day, day, "--"), activity);
    }

    /**
     * 获取房屋下的设备列表
     *
     * @param houseId
     */
    public Observable<List<Device>> getHouseDeviceList(String houseId) {
        // A null or empty houseId calls getHouseDevices with no house filter; otherwise only that
        // house's devices are requested. Either way the list is saved to DeviceRepository before
        // it is emitted.
        return deviceListResult(TextUtils.isEmpty(houseId) ? api.getHouseDevices() : api.getDevicesByHouse(houseId));
    }

    /**
     * 登录接口
     *
     * @param activity
     * @param userId   用户ID
     * @param password 密码
     */
    public Observable<ApiResult<User>> login(Activity activity, String userId, String password) {
        // The session is stored in the map step, before the result reaches the subscriber, so code
        // running in onNext already sees the new user.
        return requestResult2(api.login(userId, password), activity, R.string.AM_logining)
            .map(result -> {
                setTag(password, result);
                return result;
            });
    }

    /**
     * Saves the login of a login result (TagResultFunction's step).
     */
    static void setTag(String password, ApiResult<User> result) {
        // A session is stored only when Code is 0 and Data is non-null. The password is passed
        // along with the user, and Expand is cast to String for UserSession.login.
        if (result.Code == 0 && result.Data != null) {
            UserSession.login(result.Data, password, (String) result.Expand);
        }
    }

    /**
     * 获取国网缴费信息
     */
    public Observable<List<NationalElecBalance>> getNationalBalance(String customerNo) {
        return requestListResult(api.getNationalBalances(customerNo));
    }

    /**
     * 获取充值订单
     *
     * @param deviceId 设备ID
     */
    public Observable<List<RechargeDetailRecord>> getRechargeOrders(String deviceId) {
        return requestListResult(api.getOrderRecordsByUuid(deviceId));
    }

    @Override
    protected OkHttpClient onInit(OkHttpClient.Builder builder) {
        // The client is built first, so Retrofit uses the same OkHttpClient instance this method
        // returns. Responses are decoded by Jackson with the shared mObjMapper and wrapped as
        // RxJava 3 types. api is assigned only here, so every request method depends on this
        // having run. Retrofit rejects a base URL whose path does not end with "/", so sUrl must
        // meet that rule.
        OkHttpClient client = buildClient(builder);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.addConverterFactory(JacksonConverterFactory.create(mObjMapper));
        retrofitBuilder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        retrofitBuilder.client(client);

        String baseUrl = sUrl;
        retrofitBuilder.baseUrl(baseUrl);
        Retrofit retrofit = retrofitBuilder.build();

        api = retrofit.create(AmmeterApi2.class);
        return client;
    }

    /**
     * 获取房间充值记录
     *
     * @param roomId 房间ID
     * @return List
     */
    public Observable<List<RechargeDetailRecord>> getRoomRechargeRecords(String roomId) {
        return requestListResult(api.getRoomRechargeRecords(roomId));
    }

    /**
     * 设置临时供电，参数为8
     *
     * @param activity
     * @param deviceId 设备ID
     */
    public Observable<ApiResult<Object>> setTempPower(Activity activity, String deviceId) {
        return requestResult(api.setTempPower(deviceId, 8), activity);
    }

    /**
     * 获取房屋详情
     */
    public Observable<HouseDTO> getHouseDetail(Activity activity, String houseId) {
        return requestData(api.getHouseDetail(houseId), activity);
    }

    /**
     * 获取扩展模块列表
     * @param activity 进度框上下文
     * @param gatewayId 网关ID
     * @return 接口返回
     */
    public Observable<List<Node>> getNodes(Activity activity, String gatewayId) {
        return requestList(api.getNodesById(gatewayId), activity);
    }

    /**
     * 下载配网设备列表
     *
     * @param activity
     * @param netId
     * @return
     */
    public Observable<List<Device>> searchDevices(Activity activity, String netId) {
        // Devices come from Expand, not Data. A null Expand gives an empty list that is not saved.
        // Otherwise Expand is turned into a JSON string, parsed with JACKSON and saved. The saved
        // list is then flattened, filtered with MeterDeviceUtils.isPlainDevice, and collected into
        // one list that is emitted when the upstream completes. The first argument, 2, is passed
        // as is.
        return requestResult2(api.searchHouseDevices(2, netId), activity)
            .flatMap(result -> {
                if (result.Expand == null) {
                    return Observable.just(new ArrayList<>());
                }
                List<Device> devices = JACKSON.parseArray(JSON.toJSONString(result.Expand), Device.class);
                return DeviceRepository.getInstance().insertDevices(devices);
            })
            .concatMap(devices -> Observable.fromIterable((List<Device>) devices))
            .filter(d -> MeterDeviceUtils.isPlainDevice(d))
            .<List<Device>>collect(ArrayList::new, List::add)
            .toObservable();
    }

    /**
     * 获取费率，用于页面初始化用的
     *
     * @param activity 进度框页面
     * @param parentId 网关ID
     */
    public Observable<Device> getRateTime(Activity activity, String parentId) {
        return requestData(api.getRateTime(parentId), activity);
    }

    /**
     * 初始化类
     *
     * @param context 上下文
     * @param url     服务地址
     */
    public static void init(Context context, String url) {
        // The instance is created first, because every hook below reads ApiClient.instance only
        // when it is called. The hooks let DeviceStore reuse this client's interceptor, its client
        // building and its relogin handling.
        instance = new ApiClient(context, url);
        DeviceStore.dispatchUpdate(context, url, new BaseApiRequest.RequestHooks() {
            @Override
            public Interceptor getInterceptor2() {
                return ApiClient.instance.getInterceptor();
            }

            @Override
            public OkHttpClient createConfig(OkHttpClient.Builder builder) {
                return ApiClient.instance.buildClient(builder);
            }

            @Override
            public <D> ObservableTransformer<ApiResponse<D>, ApiResponse<D>> createTransformer(Observable<ApiResponse<D>> upstream) {
                // withRelogin takes the upstream converted to ApiResult and returns a transformer
                // over ApiResult. manual wraps that transformer so it fits ApiResponse streams:
                // convert to ApiResult, apply relogin, then convert back. Only Code, Data, Message
                // and Expand are copied in each direction.
                ObservableTransformer<ApiResult<D>, ApiResult<D>> relogin = ApiClient.instance
                    .withRelogin(upstream.map(remote -> {
                        ApiResult<D> local = new ApiResult<>();
                        local.Code = remote.Code;
                        local.Data = remote.Data;
                        local.Message = remote.Message;
                        local.Expand = remote.Expand;
                        return local;
                    }));
                ObservableTransformer<ApiResponse<D>, ApiResponse<D>> manual = upstream2 -> upstream2
                    .map(remote -> {
                        ApiResult<D> local = new ApiResult<>();
                        local.Code = remote.Code;
                        local.Data = remote.Data;
                        local.Message = remote.Message;
                        local.Expand = remote.Expand;
                        return local;
                    })
                    .compose(relogin)
                    .map(local -> {
                        ApiResponse<D> remote = new ApiResponse<>();
                        remote.Code = local.Code;
                        remote.Data = local.Data;
                        remote.Message = local.Message;
                        remote.Expand = local.Expand;
                        return remote;
                    });
                return manual;
            }
        });

    }

    /**
     * 绑定房屋设备
     *
     * @param houseId 房屋ID
     * @param devId   设备ID
     * @return 接口正常返回
     */
    public Observable<Object> bindHouseDevice(String houseId, String devId) {
        return requestData(api.bindDeviceToHouse(houseId, devId));
    }

    /**
     * 获取表阀计费模式
     *
     * @param deviceId 设备ID
     */
    public Observable<Integer> getDeviceCheckType(String deviceId) {
        return requestData(api.getDeviceCheckType(deviceId));
    }

    /**
     * 获取离线报警设备总数
     *
     * @return 返回整数
     */
    public Observable<Integer> getOffDeviceCount() {
        return requestData(api.getOffDeviceCount());
    }

    /**
     * 获取提现记录
     *
     * @return 响应结果
     */
    public Observable<List<WithdrawDTO>> getWithdrawList() {
        return requestListResult(api.getAccountWithdraws());
    }

    /**
     * 获取操作历史记录
     */
    public Observable<List<OperateLogDto>> getOperateLogs(String houseId, int page) {
        return requestListResult(api.getOperateLogs(houseId, page, 20));
    }

    /**
     * 设置费率
     *
     * @param activity 进度框页面
     * @param devId    设备ID
     * @param timeStr  时间字符串
     */
    public Observable<ApiResult<Object>> setRateTime(Activity activity, String devId,
        String timeStr) {
        return requestResult2(api.setRateTime(devId, timeStr), activity);
    }

    /**
     * Like the other calls that map to new Object(), this emits a bare Object for each result, so
     * callers only learn that the code check returned.
     */
    public Observable<Object> checkCode(Activity activity, String userId, String checkCode) {
        return requestResult(api.checkCode(userId, checkCode), activity).map(result -> new Object());
    }

    /**
     * 获取网关扫码结果
     */
    public Observable<List<TerminalInfo>> getScanMac(String netId) {
        // The response is read as a map from key to number, and each entry becomes a TerminalInfo
        // in the map's key iteration order. Each value is cast to Integer, so a value of another
        // type throws ClassCastException, and a null value throws when it is unboxed; either
        // failure ends the stream with an error.
        return requestData(api.getScanMacResult(netId)).map(terminals -> {
            List<TerminalInfo> terminals2 = new ArrayList<>();
            for (String key : terminals.keySet()) {
                int value = (Integer) terminals.get(key);
                terminals2.add(new TerminalInfo(key, value));
            }
            return terminals2;
        });
    }

    /**
     * 获取工单跟进记录
     */
    public Observable<List<WorkDetailDTO>> getWorkDetail(Activity activity, String workId) {
        return requestList(api.getWorkDetails(workId), activity);
    }

    /**
     * 删除房屋
     *
     * @param activity
     * @param houseId
     * @return
     */
    public Observable<ApiResult<Object>> deleteHouse(Activity activity, String houseId) {
        return requestResult(api.deleteHouse(houseId), activity)
            .filter(response -> {
                // The success toast uses the Activity as its context and appears for each item
                // that reaches this filter. The filter always returns true, so it never removes
                // anything. Which results get this far is decided by requestResult in ApiRequest.
                Toast.makeText(activity, R.string.AM_removeSuccess, Toast.LENGTH_SHORT).show();
                return true;
            });
    }

    /**
     * 获取欠费设备列表
     *
     * @return ArrearsDevice
     */
    public Observable<List<ArrearsDevice>> getArrearsDevices() {
        return requestListResult(api.getArrearsDevices());
    }

    /**
     * 智能设备-充电桩设置分时时间
     */
    public Observable<Terminal> setTimeSlice(Activity activity,
        String parentId, String idHex, String timeFormat) {
        return requestDataWithToast(api.setTerminalTimeslice(parentId, idHex, timeFormat),
            activity, R.string.AM_setSliceTimeSuccess);
    }

    /**
     * 变更设备类型
     * @param devId
     * @return
     */
    public Observable<Node> changeDevType(String devId, int devType) {
        return requestData(api.changeNodeDevType(devId, devType));
    }

    /**
     * 获取账号下的小区及所绑定的房屋
     */
    public Observable<List<Location2RoomMergeFieldDto>> getPermissionHouses(String userId) {
        return requestListResult(api.getHousePermission(userId));
    }

    /**
     * 根据化整id获取终端节点设备
     */
    public Observable<ApiResult<Terminal>> getTerminalById(String idHex) {
        return requestResult(api.getTerminal(idHex));
    }

    /**
     * 获取行政区划下所有房屋
     */
    public Observable<List<HouseDTO>> getHousesByDistrict(Activity activity, String districtId,
        String filter) {
        // An empty filter queries the district alone; otherwise the filter is sent as a second
        // criterion through a different endpoint.
        return requestList(TextUtils.isEmpty(filter) ?
            api.getHousesByDistrict(districtId) : api.getHousesByDistrictAndPcode(districtId, filter), activity);
    }

    /**
     * 删除收款记录图片
     */
    public Observable<ApiResult<Object>> deletePaymentRecordFile(Activity activity,
        String paymentRecordId, String fileId) {
        return requestResult(api.deletePaymentRecordFile(paymentRecordId, fileId), activity);
    }


    /**
     * 获取房间国网余额
     */
    public Observable<ApiResult<NationalElecRemain>> getHouseBalance(String houseId) {
        // No Activity is passed, only requestResultOnly's true flag, so this call brings no
        // progress UI of its own.
        return requestResultOnly(api.getHouseBalance(houseId), true);
    }

    /**
     * 查询财务金额
     */
    public Observable<ApiResult<FinancialAccountDto>> queryFinancialAccount(
        Activity activity, String userId) {
        // The user id is sent in a JSON body under the lower-case key "userid".
        JSONObject params = new JSONObject();
        params.put("userid", userId);
        return requestResult(api.queryFinancialAccount(params), activity);
    }

    /**
     * 获取设备列表
     *
     * @param houseId
     * @return
     */
    public Observable<List<Device>> loadHouseDevices(Activity activity, String houseId) {
        // The loading dialog is shown when this method is called, before any subscription, and
        // only when activity is non-null. doFinally dismisses it when the stream completes, fails
        // or is disposed.
        DLoading loading = activity == null ? null :
            DLoading.showForce(activity, "正在获取设备......");
        return getHouseDeviceList(houseId).doFinally(() -> {
            if (loading != null) {
                loading.dismiss();
            }
        });
    }

    public Observable<Device> setExcess(Activity activity, String parentId, int amount) {
        // Goes through singleDeviceResult, so a successful result saves the Data device and any
        // Expand devices, then emits the Data device.
        return singleDeviceResult(api.setExcessPower(parentId, amount), activity);
    }

    /**
     * 云电表转网关
     * @param activity 进度框上下文
     * @param idHex 网关表ID
     * @param devName 网关名称
     * @return 新增设备信息
     */
    public Observable<Device> addDeviceByUuid(Activity activity, String idHex, String devName) {
        // Sends the "uuid" and "title" keys. updateDevice ignores Expand, so only the Data device
        // is saved and emitted.
        Map<String, Object> fields = new HashMap<>();
        fields.put("uuid", idHex);
        fields.put("title", devName);
        return updateDevice(activity, fields);
    }

    /**
     * 获取待确认付款人
     *
     * @param activity 进度框上下文
     */
    public Observable<WithdrawInfoDto> getCheckedPaymentUser(Activity activity) {
        return requestData(api.getCheckedPaymentUser(), activity);
    }

    /**
     * 忘记密码接口
     */
    public Observable<ApiResult<Object>> getForgetPassCode(Activity activity,
        String userId, String newPass) {
        return requestResult(api.getForgetPassCode(userId, newPass), activity);
    }

    /**
     * 获取国网缴费异常记录
     *
     * @return
     */
    public Observable<List<FeeCollectionDto>> getFeeCollections(String houseId, int page) {
        return requestListResult(api.getFeeCollections(houseId, page, 20));
    }

    /**
     * 获取工单列表
     *
     * @return 工单
     */
    public Observable<List<WorkDTO>> getWorkList() {
        return requestListResult(api.getWorks());
    }

    /**
     * 设备收款配置项
     *
     * @param deviceId 设备ID
     * @return 配置项
     */
    public Observable<ApiResult<FeeConfigDto>> getFee4Device(String deviceId) {
        return requestResult(api.getFeeConfig(deviceId));
    }

    /**
     * 获取设备的收款设置
     *
     * @param activity
     * @param devId    设备ID
     * @return 返回结果
     */
    public Observable<DeviceAccountDto> getDeviceAccount(Activity activity, String devId) {
        return requestData(api.getDeviceAccount(devId), activity, true);
    }

    private Observable<Device> updateDevice(Activity activity, Map fields) {
        // Same as singleDeviceResult except that expand is false, so only the Data device is
        // saved.
        return deviceResult(api.updateDevice(fields), activity, -1, false);
    }

    public Observable<JSONObject> getAppUpdateConfig() {
        return requestData(api.getAppUpdateConfig(), true);
    }

    public Observable<List<Device>> getNegativeDevices() {
        // UserSession.getCurrentUser() is read when this method is called, not on subscription,
        // and its UserId is used directly.
        return deviceListResult(api.getNegativeDevices(UserSession.getCurrentUser().UserId));
    }

    /**
     * 获取付费消息
     *
     * @param activity 进度框上下文
     * @return 返回SmsComp
     */
    public Observable<SmsComp> getPaidMsg(Activity activity) {
        return requestData(api.getPaidMsg(0), activity, true);
    }

    /**
     * 设置冷水/热水模式
     *
     * @param deviceId 设备ID
     * @param mode     模式
     * @return 返回信息
     */
    public Observable<ApiResult<Object>> setHotColdWater(String deviceId, int mode) {
        // The mode is sent as its decimal string under the parameter name "hotcoldwater", so 1 is
        // sent as "1".
        return requestResult(api.setLocalDeviceParam(deviceId, "hotcoldwater", String.valueOf(mode)));
    }

    /**
     * 获取房屋收款记录
     *
     * @param houseId
     * @return
     */
    public Observable<List<PaymentRecordDTO>> getHousePaymentRecords(String houseId) {
        return requestListResult(api.getHousePaymentRecords(houseId));
    }

    /**
     * 删除收费配置项
     *
     * @param deviceId 设备ID
     * @return 接口返回
     */
    public Observable<ApiResult<Object>> deleteFee4Device(Activity activity, String deviceId) {
        return requestResult(api.deleteFee(deviceId), activity);
    }

    /**
     * 指令下发
     *
     * @param activity            进度框上下文
     * @param parentId            网关ID
     * @param Case                指令参数
     * @param messageDisplayInfos 选择下发接口
     * @return ApiResult
     */
    public Observable<ApiResult<Object>> switchDevice(Activity activity, String parentId,
        String Case, boolean messageDisplayInfos) {
        // Case always travels in the JSON body. The boolean only chooses between the switchOn and
        // switchOff endpoints, which get the same body.
        JSONObject params = new JSONObject();
        params.put("Case", Case);
        return requestResult(messageDisplayInfos ?
            api.switchOn(parentId, params) : api.switchOff(parentId, params), activity);
    }

    public Observable<ApiResult<Object>> bindMerchant(Activity activity,
        String phone, String bankcardno) {

        JSONObject params = new JSONObject();
        // The phone number is sent under the key "userid".
        params.put("userid", phone);
        params.put("bankcardno", bankcardno);

        return requestResult(api.bindFinancialAccount(params), activity);
    }

    /**
     * 设置网关Wi-Fi
     * @param activity 进度框上下文
     * @param idHex    网络ID
     * @param ssid     wifi名称
     * @param pass     wifi密码
     * @return Object
     */
    public Observable<ApiResult<Object>> setWifi(Activity activity, String idHex,
        String ssid, String pass) {
        // The keys are "Ssid" and "Pass", each with a capital first letter.
        Map<String, String> fields = new HashMap<>();
        fields.put("Ssid", ssid);
        fields.put("Pass", pass);
        return requestResult(api.setTerminalWifi(idHex, fields), activity, (Object) R.string.AM_settingNowToast, true);
    }

    /**
     * 房客退房
     *
     * @param activity
     * @param houseId  房屋ID
     * @return 返回房间入住信息
     */
    public Observable<ApiResult<RoomCheckInInfoDto>> checkOutRoom(Activity activity,
        String houseId) {
        return requestResult2(api.checkOutRoom(houseId), activity);
    }

    public Observable<Device> deleteAssociatedMeter(Activity activity, String deviceId) {
        return requestData(api.unassociateMeter(deviceId), activity, R.string.AM_deletingNowToast);
    }

    /**
     * 获取设备列表
     */
    public Observable<List<Device>> getDevicesByType(int deviceType) {
        // Only the AMMETER code calls getDevices; any other type calls getSensorDevices with that
        // code. Both lists are saved to DeviceRepository.
        return deviceListResult(deviceType == DeviceType.AMMETER.code ?
            api.getDevices() : api.getSensorDevices(deviceType));
    }

    /**
     * 获取用户消息
     *
     * @return
     */
    public Observable<List<SysNoti>> getSysMessageList(int page) {
        return requestListResult(api.getSysMessages(page, 20));
    }

    /**
     * 升级网关
     *
     * @param activity 进度框上下文
     * @param idHex    网络ID
     * @param number   要升级的序号
     */
    public Observable<ApiResult<Object>> upgradeTerminal(Activity activity,
        String idHex, String number) {
        return requestResult2(api.upgradeTerminal(idHex, number), activity, R.string.AM_conUpgradePending);
    }

    /**
     * 用idHex查询设备，分两种接口查询
     */
    public Observable<Device> queryAmmeterDevice(Activity activity, String idHex, boolean isCur) {
        // Observable.just delays the choice until subscription. isCur true calls updateAmmeter
        // through requestResult without an Activity; false calls getDeviceByDevId through
        // requestResult2 with one. Data is treated as a device list, with null read as empty, and
        // the list is saved. An empty saved list ends the stream without emitting; otherwise the
        // first device is emitted.
        return Observable.just(isCur)
            .flatMap(isCur2 -> isCur2 ? requestResult(api.updateAmmeter(idHex)) :
                requestResult2(api.getDeviceByDevId(idHex), activity))
            .map(result -> result.Data == null ? new ArrayList<Device>() : (List<Device>) result.Data)
            .flatMap(devices -> DeviceRepository.getInstance().insertDevices(devices))
            .filter(devices -> !devices.isEmpty())
            .map(devices -> devices.get(0));
    }

    /**
     * 获取离线告警列表
     *
     * @param page 页码
     * @return 设备列表
     */
    public Observable<List<Device>> getOffDeviceReportPage(int page) {
        return deviceListResult(api.getOffDevices(page, 20));
    }

    public Observable<List<Device>> getOfflineHourPage(int page, int hour) {
        // Uses the default page size of 20.
        return getOfflineHourPage(page, hour, 20);
    }

    /**
     * 获取小区及房屋列表
     */
    public Observable<List<Location2RoomMergeFieldDto>> getLocationHouses() {
        return requestListResult(api.getHouses());
    }

    /**
     * 获取终端下的节点列表
     */
    public Observable<List<Node>> getTerminalNodes(String id) {
        return requestListResult(api.getNodesByTerminal(id));
    }

    public Observable<List<Device>> getOnlineNoDataDevices(int page, int hour, DeviceType deviceType) {
        // Uses the default page size of 20; deviceType is sent as its code.
        return getOnlineNoDataHourPage(page, hour, 20, deviceType);
    }

    public Observable<List<Device>> getOnlineNoDataHourPage(int page, int hour, int size, DeviceType deviceType) {
        return deviceListResult(api.getOnlineNoDataDevices(page, hour, size, deviceType.code));
    }

    public Observable<List<Device>> getOfflineHourPage(int page, int hour, int size) {
        // The list is saved to DeviceRepository before it is emitted, like every call that goes
        // through deviceListResult.
        return deviceListResult(api.getOfflineDevices(page, hour, size));
    }

    /**
     * 设置强充参数
     *
     * @param activity            进度框上下文
     * @param devId               设备ID
     * @param qcElectricity       强充电量
     * @param qcDuration          强充时间
     * @param qcThresholdMoney    强充阈值
     * @param kind                强充类型
     * @param qcTriggerType       触发模式
     * @param reportHoursInterval 上报间隔
     * @return 返回对象
     */
    public Observable<Object> setQcParam(Activity activity, String devId,
        String qcElectricity, String qcDuration, String qcThresholdMoney, String kind,
        String qcTriggerType, String reportHoursInterval) {
        return requestDataWithToast(api.setQcParam(devId, qcElectricity, qcDuration, kind,
            qcThresholdMoney, qcTriggerType, reportHoursInterval), activity,
            R.string.AM_saveSuccess);
    }

    /**
     * 获取离线告警列表
     *
     * @return 设备列表
     */
    public Observable<List<Device>> getOffDeviceReport(int hours) {
        // The list is saved to DeviceRepository before it is emitted, like the paged variant
        // above.
        return deviceListResult(api.getOffDevices(0, hours));
    }

    /**
     * 获取客户信息，返回错误时提示消息
     *
     * @param activity
     * @return 返回结果
     */
    public Observable<ApiResult<WithdrawInfoDto>> getClientUser(Activity activity) {
        return requestResult2(api.getClientUser(), activity, true)
            .map(clientUser -> {
                int code = clientUser.Code;
                // Codes 0 and 1 show no toast. Any other code with a non-empty Message shows that
                // message through sCtx, and only when sCtx is set. The result is passed on
                // unchanged in every case.
                if (code != 0 && code != 1 && sCtx != null && !TextUtils.isEmpty(clientUser.Message)) {
                    Toast.makeText(sCtx, clientUser.Message, Toast.LENGTH_SHORT).show();
                }
                return clientUser;
            });
    }

    /**
     * 判断当前登录用户是否有新消息
     *
     * @return
     */
    public Observable<Integer> hasNewMessage(Activity activity) {
        return requestData(api.getNewSysMsgJudge(), activity);
    }

    /**
     * 删除用户界面的消息
     *
     * @param activity 进度框上下文
     * @param userId   用户Id
     * @return 返回信息
     */
    public Observable<ApiResult<Object>> removeSysMessage(Activity activity, String userId) {
        return requestResult(api.removeSysMessage(userId), activity);
    }

    public Observable<WithdrawInfoDto> createClient(Map params) {
        return requestData(api.createClient(params));
    }

    /**
     * 给网关发送短信指令
     *
     * @param activity 进度框上下文
     * @param devId    设备ID
     * @param message  信息
     * @param tel      网关电话
     */
    public Observable<ApiResult<Object>> sendDeviceMessage(Activity activity, String devId,
        String message, String tel) {

        // PacketBuilder builds the outgoing payload on the device from the device id, message and
        // phone number. Only devId and that built string are sent to the endpoint.
        String dataByte = PacketBuilder.buildPacket(devId, message, tel);

        return requestResult2(api.sendDeviceMessage(devId, dataByte), activity, R.string.AM_2GLoraSmsSetupSuccess);
    }

    /**
     * 绑定关联表
     *
     * @param activity    进度框上下文
     * @param parentDevId 表ID
     * @param devId       关联表ID
     */
    public Observable<Device> bindAssociatedMeter(Activity activity, String parentDevId,
        String devId) {
        return requestData(api.associateMeter(parentDevId, devId), activity, R.string.AM_settingNowToast);
    }

    /**
     * 获取费用支出和负责人
     *
     * @param houseId
     * @param startTime
     * @param endTime
     * @return
     */
    public Observable<List<CostDto>> getExpenseOwner(String houseId, String startTime,
        String endTime) {
        return requestListResult(api.getExpenseOwner(houseId, startTime, endTime));
    }

    /**
     * 重置密码
     * @param activity
     * @param phone 电话
     * @return
     */
    public Observable<User> resetPassword(Activity activity, String phone, String phoneCode,
        String newPass) {
        return requestData(api.resetPassword(phone, phoneCode, newPass), activity);
    }

    /**
     * 解绑网关集中器
     *
     * @param activity 进度框上下文
     * @param stub     绑定参数
     * @return 返回对象
     */
    public Observable<ApiResult<ConcentratorDTO>> operateConcentrator(Activity activity, TermBindUnbindStub stub) {
        // The stub supplies the endpoint path, custcode and body, so one method serves every
        // operation the stub describes.
        return requestResult(api.operateTerminalByCid(stub.requestPath, stub.custcode, stub.getBody()),
            activity, (Object) R.string.AM_conUnbinding, true);
    }

    /**
     * 新增/修改房屋
     *
     * @param activity
     * @param dto      房屋信息
     * @return
     */
    public Observable<HouseDTO> createHouse(Activity activity, HouseDTO dto) {
        return requestData(api.createHouseInfo(JSON.toJSON(dto)), activity)
            .filter(homestay -> {
                // The success toast appears for each HouseDTO that reaches this filter; the filter
                // always passes the item on.
                Toast.makeText(activity, R.string.AM_createSuccess, Toast.LENGTH_SHORT).show();
                return true;
            });
    }

    /**
     * 设置支付方式
     *
     * @param activity 进度框上下文
     * @param devId    设备ID
     * @param payMode  支付方式
     */
    public Observable<Device> setPayMode(Activity activity, String devId, int payMode) {
        // Goes through singleDeviceResult, so the returned device and any Expand devices are saved
        // before the Data device is emitted.
        return singleDeviceResult(api.setPayMode(devId, payMode), activity);
    }

    /**
     * 保存房屋
     *
     * @param activity
     * @param dto      房屋信息
     * @return
     */
    public Observable<Object> saveHouse(Activity activity, HouseDTO dto) {
        return requestDataWithToast(api.saveHouse(JSON.toJSON(dto)),
            activity, R.string.AM_modifyHouseSuccess);
    }

    /**
     * 设置终端限流
     *
     * @param callback     进度框上下文
     * @param seting       限流值
     * @param irDirectAddr 设备号
     * @return
     */
    public Observable<Terminal> setPowerLimit(String seting, int irDirectAddr, Activity callback) {
        return requestData(api.setPowerLimit(seting, irDirectAddr), callback,
            R.string.AM_dataSettingAndWait);
    }

    /**
     * 获取房间入住信息
     *
     * @param devId
     * @return
     */
    public Observable<List<RoomCheckInInfoDto>> getRoomCheckIns(String devId, String houseId,
        String userId) {
        return requestListResult(api.getRoomCheckInRecords(devId, houseId, userId));
    }

    /**
     * 本地电表电量修正
     *
     * @param activity 进度框上下文
     * @param devId    设备ID
     * @param n1       参数1
     * @param n3       参数3
     */
    public Observable<ApiResult<Object>> setLocalCoeff(Activity activity, String devId, int n1,
        int n3) {
        return requestResult2(api.setLocalCoeff(devId, n1, n3), activity, R.string.AM_devcieCoffSetSuccess);
    }

    /**
     * 获取指定可用房屋列表
     *
     * @return 返回房屋
     */
    public Observable<List<Location2RoomMergeFieldDto>> getAuthHouses() {
        return requestListResult(api.getAuthorizedHouses());
    }

    /**
     * 新增配置项
     *
     * @param parentId 父设备ID
     * @param item     配置项
     * @return 接口返回
     */
    public Observable<ApiResult<Object>> addFee4Device(String parentId, FeeItemDto item) {
        return requestResult(api.updateFee(parentId, item));
    }

    /**
     * App首页设备支出
     */
    public Observable<OverageDTO> getOverage(Activity activity) {
        return requestData(api.getOverage(), activity);
    }

    /**
     * 设备启用或禁止收费模式
     *
     * @param activity 进度框上下文
     * @param devId    设备ID
     * @param enabled  是否启用
     */
    public Observable<ApiResult<Object>> setFeeEnabled(Activity activity, String devId,
        boolean enabled) {
        return requestResult2(api.enableFee(devId, enabled), activity);
    }

    /**
     * 设置集中器参数
     *
     * @param activity   进度框上下文
     * @param idHex      网关ID
     * @param Case       参数类型
     * @param needUpdate 是否需要更新
     * @return 返回参数
     */
    public Observable<Node> transferNode(Activity activity, String idHex, String Case,
        boolean needUpdate) {
        // needUpdate is sent as an int through BooleanCode.toInt.
        return requestData(api.transferNode(idHex, Case, BooleanCode.toInt(needUpdate)), activity,
            R.string.AM_dataUploading);
    }

    /**
     * 删除配置项
     *
     * @param devId
     * @param item  配置项
     * @return 接口返回
     */
    public Observable<ApiResult<Object>> deleteFeeItem(String devId, String item) {
        return requestResult(api.deleteFeeItem(devId, item));
    }

    /**
     * 支付宝缴纳电费清单
     *
     * @param consNo 户号
     * @param houseId
     * @return
     */
    public Observable<List<NationalElecWarning>> getAlipayWarnings(String houseId,
        String consNo) {
        return requestListResult(api.getElecWarnings(houseId, 20, consNo));
    }

    public Observable<Object> setLocalFee(Activity activity, String devId, float fee, String feeName) {
        Map<String, String> fields = new HashMap<>();
        fields.put("devid", devId);
        // fee is treated as a fraction and sent as a whole-number percentage, truncated toward
        // zero: 0.5 becomes "50" and 0.125 becomes 12.5, sent as "12".
        fields.put("Feepercent", String.valueOf((int) ((double) fee * 100.0)));
        fields.put("FeeName", feeName);
        // A fee of exactly 0 keeps the key but overwrites its value with an empty string rather
        // than "0".
        if(fee == 0){
            fields.put("Feepercent", "");
        }

        return requestData(api.setLocalFee(fields), activity, R.string.AM_dataSubmitSuccess);
    }

    /**
     * 获取设备
     */
    public Observable<ApiResult<Device>> getDevice(String devId, boolean needUpdate) {
        // needUpdate is sent as an int. The result is rewrapped: a new ApiResult is built from the
        // original through its copying constructor, and Data is then set explicitly.
        return requestResult(api.getDeviceById(devId, BooleanCode.toInt(needUpdate)))
            .map(result -> {
                ApiResult<Device> result2 = new ApiResult<>(result);
                result2.Data = result.Data;
                return result2;
            });
    }

    private OkHttpClient buildClient(OkHttpClient.Builder builder) {
        // Builds the client exactly as the caller set up the builder; nothing is added at this
        // point.
        return builder.build();
    }

    /**
     * 获取电表抄表日明细
     *
     * @param activity
     * @param houseId
     * @param beginDate
     * @param endDate
     * @return
     */
    public Observable<List<AmmeterReportDTO>> getAmmeterReport(Activity activity, String houseId,
        String beginDate, String endDate) {
        return requestList(api.getAmmeterReports(houseId, beginDate, endDate), activity);
    }

    /**
     * 重写ApiRequest类中的recoverRequest方法, 加入服务费的控制
     *
     * @param result   后台返回结果
     * @param upstream 上游观察者
     * @param <D>      返回数据类型
     * @return 接口结果
     */
    @Override
    public <D> Observable<ApiResult<D>> recoverRequest(ApiResult<D> result, Observable<ApiResult<D>> upstream) {

        // 服务费欠费
        if (result.Code == 655384) {
            // Only this code opens the fee dialog. The upstream is passed along so that a
            // successful payment can re-run the original request.
            return showServiceFeeDialog(result, upstream);
        }
        // Every other result is emitted as it is, with no retry.
        return Observable.just(result);
    }

    /**
     * 解除网关和集中器的绑定
     * @param activity 进度显示框
     * @param stub 解绑参数
     * @return 错误码是0，成功
     */
    public Observable<ApiResult<ConcentratorDTO>> unbindConcentrator(Activity activity,
                                                               TermBindUnbindStub stub) {
        // Administrators call unboundTerminal with only custcode. Everyone else goes through
        // operateConcentrator, which uses the stub's path and body.
        if (UserSession.isAdmin()) {
            return requestResult(api.unboundTerminal(stub.custcode),
                activity, (Object) R.string.AM_conUnbinding, true);
        } else {
            return operateConcentrator(activity, stub);
        }
    }

    /**
     * 预览计算充值金额
     *
     * @param activity 进度框上下文
     * @param devId    设备id
     * @param m        充值金额 元
     * @return
     */
    public Observable<RechargeFeePreviewDto> previewRecharge(Activity activity, String devId,
        float m) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("devid", devId);
        // The amount is sent in hundredths, rounded to the nearest, so 12.5 becomes 1250.
        fields.put("money", Math.round(m * 100));
        return requestData(api.previewRechargeFee(fields), activity);
    }

    public Observable<List<Device>> getChildrenDevices(String devId, boolean all) {
        return deviceListResult(api.getDevicesByMark(devId, ChildrenOfHostKey.CHILDREN_OF_HOST.key, BooleanCode.toInt(all)));
    }

    /**
     * 绑定网关集中器
     *
     * @param activity 进度框上下文
     * @param stub     绑定参数
     * @return 返回对象
     */
    public Observable<ApiResult<ConcentratorDTO>> bindConcentrator(Activity activity,
                                                             TermBindUnbindStub stub) {
        // The admin check and the bindTerminal call use the same current user id. Non-admins go
        // through operateTerminal, which also sends the stub's bind2Admin flag.
        String userIdOrAdminId = UserSession.getUserId();
        if (UserSession.isAdmin(userIdOrAdminId))
            return requestResult(api.bindTerminal(stub.custcode,
                    stub.getBindMacIdOrHid(), userIdOrAdminId),
                activity, (Object) R.string.AM_conBinding, true);
        else
            return operateTerminal(activity, stub);
    }

    /**
     * 表设备绑定网络id
     *
     * @param stub 绑定参数
     * @return 错误码为0
     */
    public Observable<ApiResult<Node>> bindNodeByRole(NodeBindUnbindStub stub) {
        // Admins call bindNodeCustom, which receives nidOrCustcode in both the first and third
        // positions plus two fixed "1" values. Others call bindNode with the stub's body.
        return UserSession.isAdmin() ?
            requestResultOnly(api.bindNodeCustom(stub.nidOrCustcode, stub.cid,
                    stub.nidOrCustcode, "1", "1"), true) : bindNode(stub);
    }

    public Observable<List<Terminal>> getTerminals(boolean all) {
        // Admins list all terminals from getTerminals. Others call getAllTerminals, filtered to
        // the terminal device types, with all deciding whether offline terminals are included.
        return UserSession.isAdmin() ?
            requestListResult(api.getTerminals()) : getAllTerminals(all);
    }

    /**
     * 更新用户信息
     * @param activity 进度框上下文
     * @param phone 手机号码
     * @param pass 登录密码
     * @param email 邮箱
     * @param name 名称
     * @param payNotify 付费消息通知
     * @param payTel 付费消息通知手机号码
     * @return 返回对象
     */
    public Observable<ApiResult<User>> createUser(Activity activity,
        String phone, String pass, String email, String name, String payNotify,
        String payTel) {
        JSONObject params = new JSONObject();
        // Empty or null phone, pass and email values are left out of the body, and a phone number
        // fills both "userid" and "phone". name, payNotify and payTel are passed as separate
        // arguments even when they are empty.
        if (!TextUtils.isEmpty(phone)) {
            params.put("userid", phone);
            params.put("phone", phone);
        }
        if (!TextUtils.isEmpty(pass)) {
            params.put("pass", pass);
        }
        if (!TextUtils.isEmpty(email)) {
            params.put("email", email);
        }
        return requestResult(api.createUser(params, name, payNotify, payTel), activity);
    }

    /**
     * 调换
     *
     * @param callback   进度框上下文
     * @param houseId    房屋ID
     * @param roomId     房间ID
     * @param worker     worker参数
     * @param switchCase case参数
     * @return 返回错误码
     */
    public Observable<Object> changeRoom(Activity callback, String houseId, String roomId,
        String worker, String switchCase) {
        JSONObject params = new JSONObject();
        // The keys are lower case, "case" and "worker", unlike the capitalised keys used in some
        // other bodies here.
        params.put("case", switchCase);
        params.put("worker", worker);
        return requestDataWithToast(api.changeRoom(houseId, roomId, params),
            callback, R.string.AM_house_switch_success);
    }

    /**
     * 获取所有欠费设备
     *
     * @return List
     */
    public Observable<List<ArrearsDevice>> getAllArrears() {
        return requestListResult(api.getAllArrearsDevices());
    }

    /**
     * 充值
     *
     * @param activity     进度框上下文
     * @param houseId      网关ID
     * @param thresholdIns 电量或者金额
     * @param uniqueTag    充值唯一ID
     * @return 接口响应
     */
    public Observable<Device> rechargeAccount(Activity activity, String houseId,
        float thresholdIns, String uniqueTag) {
        return requestData(api.rechargeDevice(houseId, thresholdIns, uniqueTag), activity);
    }

    /**
     * 根据设备ID获取对应的表设备
     *
     * @param devIds 设备ID
     * @return 返回设备列表
     */
    public Observable<List<Device>> getDevicesByPcode(String[] devIds) {
        // The ids are sent as JSON array text, so {"a","b"} becomes ["a","b"]. A null Data is
        // replaced with an empty list, which is still passed to insertDevices.
        String ids = JSON.toJSONString(devIds);
        return requestResultOnly(api.getDevicesByPcode(ids), true)
            .flatMap(result -> {
                List<Device> devices = result.Data != null ? (List<Device>) result.Data : new ArrayList<>();
                return DeviceRepository.getInstance().insertDevices(devices);
            });
    }

    /**
     * 设置电价
     *
     * @param activity 进度框上下文
     * @param devId    设备ID
     * @param price    单价
     * @return 返回参数
     */
    public Observable<Device> setAmmeterPrice(Activity activity, String devId, float price) {
        return singleDeviceResult(api.setAmmeterPrice(devId, price), activity);
    }

    /**
     * 设置网关部分参数
     *
     * @param mCtx   页面
     * @param devId  设备ID
     * @param params 参数
     * @return 错误码为0
     */
    public Observable<Terminal> setTerminalParam(Activity mCtx, String devId,
        String Case, Object params) {
        return requestData(api.setTerminalParam(devId, Case, params), mCtx);
    }

    /**
     * 设置表的电量
     *
     * @param activity 进度框上下文
     * @param addr     设备ID
     * @param n1       四个电量值
     */
    public Observable<Device> setElecLimits(Activity activity, String addr, String[] n1) {

        // Each entry is scaled by 100 and rounded to the nearest, so "12.5" gives 1250. n1 needs at
        // least four parseable entries, otherwise the call throws before any request is made.
        int kwt = (int) Math.round(Double.parseDouble(n1[0]) * 100);
        int p1 = (int) Math.round(Double.parseDouble(n1[1]) * 100);
        int p2 = (int) Math.round(Double.parseDouble(n1[2]) * 100);
        int p3 = (int) Math.round(Double.parseDouble(n1[3]) * 100);
        // p4 is the sum of the four scaled values: {"1","2","3","4"} gives 100, 200, 300 and 400,
        // for a total of 1000. It is sent first, followed by kwt, p1, p2 and p3.
        int p4 = kwt + p2 + p1 + p3;

        // A total above 79999999 hundredths, which is 799999.99, skips the request. The returned
        // Observable shows the limit toast when it is subscribed, and its filter drops the
        // placeholder Device, so it completes without emitting.
        if (p4 > 79999999) {
            return Observable.just(new Device())
                .filter(device -> {
                    Toast.makeText(activity,
                        String.format(activity.getString(R.string.AM_qichengTotalElecLimit), "799999.99"),
                        Toast.LENGTH_SHORT).show();
                    return false;
                });
        }
        return requestDataWithToast(api.resetPower(addr, String.valueOf(p4), String.valueOf(kwt),
            String.valueOf(p1), String.valueOf(p2), String.valueOf(p3)), activity,
            R.string.AM_restoreElecSuccess);
    }

    /**
     * 保存房屋
     */
    public Observable<Object> addHouse(Activity activity, HouseDTO dto) {
        return requestDataWithToast(api.addHouse(JSON.toJSON(dto)),
            activity, R.string.AM_createHouseSuccess);
    }

    /**
     * 入住
     *
     * @param activity
     * @param stayInfoBody 入住信息
     * @return 返回
     */
    public Observable<ApiResult<Object>> checkInStay(Activity activity,
                                              StayInfoBody stayInfoBody) {
        // stayMode 0 selects the "stayroom" path; any other value selects "shortstay". The rest of
        // the stay information goes in the body map.
        return requestResult(api.operateDeviceCheckIn((stayInfoBody.stayMode == 0 ? "stayroom" : "shortstay"),
            stayInfoBody.uuid, stayInfoBody.toMap()), activity);
    }

    /**
     * 更新
     *
     * @param activity
     * @param dto
     * @return 返回实体
     */
    public Observable<PaymentRecordDTO> addPaymentRecord(Activity activity,
        PaymentRecordDTO dto) {
        // The DTO is turned into a JSON tree with fastjson and sent as the body.
        return requestData(api.queryBalancePaymentRecords(JSON.toJSON(dto)), activity);
    }

    /**
     * 获取报警记录
     *
     * @param page
     * @return List<AlarmDevice>
     */
    public Observable<List<AlarmDevice>> getTheDayAlarms(int page) {
        return requestListResult(api.getDayWarningPage(page, 20));
    }

    /**
     * 创建&修改支付宝配置
     *
     * @param mCtx 进度条对话框
     * @param houseId 房屋ID
     * @param body 支付宝配置
     * @return
     */
    public Observable<Object> setAlipaySetting(Activity mCtx, String houseId, Object body) {
        return requestData(api.setAlipaySetting(houseId, body), mCtx);
    }

    /**
     * 创建用户
     */
    public Observable<WithdrawInfoDto> updateClient(Map params) {
        return requestData(api.updateClient(params));
    }

    /**
     * 上传客户端文件，保存到服务器
     *
     * @param context 进度框上下文
     * @param paths   多文件路径
     * @return 文件
     */
    public Observable<ApiResult<WithdrawInfoDto>> uploadClientFile(Activity context, List<String> paths) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {

            String filePath = paths.get(i);

            // Each file first goes through BmpBox.byQuality at quality 60, and the path it returns
            // is added as a part named "file", in list order. An empty paths list sends a request
            // with no parts.
            String imageName = BmpBox.byQuality(sCtx, filePath, 60);

            File file = new File(imageName); //得到file

            RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);

            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

            parts.add(body);
        }

        // doFinally runs BmpBox.clearDir on sCtx once the upload ends, whether it completes, fails
        // or is disposed.
        return requestResult2(api.uploadClientFile(parts), context)
            .doFinally(() -> BmpBox.clearDir(sCtx));
    }

    /**
     * 更新账户退款信息
     */
    public Observable<WithdrawInfoDto> createAccount(Activity activity, Map params) {
        return requestData(api.createAccount(params), activity);
    }

    /**
     * 上传收款记录文件
     *
     * @param filePaths        文件
     * @param housRepairItemId 记录ID
     * @return
     */
    public Observable<ApiResult<PaymentRecordDTO>> uploadPaymentRecord(Activity activity,
        List<String> filePaths, String housRepairItemId) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < filePaths.size(); i++) {

            String filePath = filePaths.get(i);

            String imageName = BmpBox.byQuality(sCtx, filePath, 60);

            File file = new File(imageName); //得到file

            RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);

            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

            parts.add(body);
        }

        // Same part building as uploadClientFile, plus the record id. BmpBox's directory is
        // cleared when the stream ends.
        return requestResult2(api.uploadPaymentRecordFiles(parts, housRepairItemId), activity)
            .doFinally(() -> BmpBox.clearDir(sCtx));
    }

    /**
     * 确认退房
     */
    public Observable<ApiResult<RoomCheckInInfoDto>> confirmCheckOut(Activity activity,
        String roomCheckInId, int checkoutType, String remark) {
        JSONObject params = new JSONObject();
        // The keys are capitalised "CheckoutType" and "CheckoutTip", and remark is sent as the
        // tip.
        params.put("CheckoutType", checkoutType);
        params.put("CheckoutTip", remark);
        return requestResult(api.confirmRoomCheckOut(roomCheckInId, params), activity);
    }

    /**
     * 修改用户参数，并保存到本地数据库
     *
     * @return 对象
     */
    public Observable<User> setUserParam(Activity activity, NameValuePair nameValuePair) {
        // The returned user is saved locally by setMerchant in the map step, before the subscriber
        // receives it.
        return requestData(api.setUserParam(nameValuePair.key, nameValuePair.value), activity)
            .map(user -> {
                setMerchant(user);
                return user;
            });
    }

    /**
     * Stores a user that the server returned (UserResultFunction's step).
     */
    static void setMerchant(User user) {
        // Inserts through DATABASE.UserDA() on whichever thread the calling map step runs.
        DATABASE.UserDA().insert(user);
    }

    public Observable<ApiResult<RoomCheckInInfoDto>> changeMeter(Activity activity,
                                                          ChangeMeterBody body, boolean hideProg) {
        return requestResult(
                api.checkInRoom(body.action, body.oldUuid, body.newUuid, body.toJson(),
                        BooleanCode.toInt(hideProg)), activity, (Object) R.string.AM_deviceConSwitching, true);
    }

    /**
     * 保存数据权限
     *
     * @param activity 进度框上下文
     * @param dto      数据权限
     * @param ownerId  持有人id，为空时表示创建
     */
    public Observable<PermissionDTO> savePermission(Activity activity, PermissionDTO dto,
        String ownerId) {
        // A null or empty ownerId creates a new permission; otherwise the permission of that owner
        // is updated.
        if (TextUtils.isEmpty(ownerId)) {
            return requestData(api.createPermission(JSON.toJSON(dto)), activity);
        } else {
            return requestData(api.updatePermission(ownerId, JSON.toJSON(dto)), activity);
        }
    }

    /**
     * 修改密码接口
     *
     * @param userId      用户ID
     * @param oldPassword 原密码
     * @param newPassword 新密码
     * @return
     */
    public Observable<ApiResult<User>> changePassword(Activity context, String userId,
        String oldPassword, String newPassword) {
        return requestResult(api.changePassword(userId, oldPassword, newPassword), context);
    }

    /**
     * 创建或更新用户
     */
    public Observable<User> updateUser(Activity activity, UserProfileBody profile) {
        return requestData(api.updateUser(profile.toJson()), activity);
    }

    /**
     * 获取行政区划
     *
     * @param activity 进度框上下文
     * @param memo     上一层id
     * @param level    查询的行政层级
     * @return 行政区划列表
     */
    public Observable<List<Location2AreaDto>> getCityDistricts(Activity activity, int memo,
        String level) {
        // An empty level calls getCities with only memo; otherwise level selects the by-code
        // endpoint.
        return requestList(TextUtils.isEmpty(level) ?
            api.getCities(memo) : api.getCitiesByCode(memo, level), activity);
    }

    public Observable<HouseDTO> updateHouse(Activity activity, HouseBody houseBody) {
        return requestData(api.updateHouse(houseBody.toBody()), activity)
            .filter(dto -> {
                // The change toast appears for each HouseDTO that reaches this filter; the filter
                // never removes anything.
                Toast.makeText(activity, R.string.AM_changeSuccess, Toast.LENGTH_SHORT).show();
                return true;
            });
    }

    /**
     * 新增/修改行政区划
     *
     * @param activity1
     * @param dto       行政区划
     */
    public Observable<Location2AreaDto> addDistrict(Activity activity1, Location2AreaDto dto) {
        return requestData(api.addDistrict(JSON.toJSON(dto)), activity1)
            .filter(dto1 -> {
                // The toast uses activity1 as its context, and the filter always passes the item
                // on.
                Toast.makeText(activity1, R.string.AM_createSuccess, Toast.LENGTH_SHORT).show();
                return true;
            });
    }

    /**
     * 新增或再次跟进
     *
     * @param activity 进度框上下文
     */
    public Observable<ApiResult<WorkDTO>> createWork(Activity activity,
        NotificationBody notificationBody) {
        return requestResult(api.createWork(notificationBody.toMap()), activity)
            .filter(apiResult -> {
                // The toast appears for each result that reaches the filter, whatever its Code;
                // which results get this far depends on requestResult.
                Toast.makeText(activity, R.string.AM_createSuccess, Toast.LENGTH_SHORT).show();
                return true;
            });
    }

    /**
     * 提交工单
     *
     * @param callback 进度框
     */
    public Observable<WorkDetailDTO> updateWorkStatus(Activity callback, ResultBody body) {
        // body.data and body.code go as separate arguments along with the body's JSON form.
        return requestData(api.updateWorkStatus(body.data, body.code, body.toJson()), callback);
    }

    /**
     * 获取在线无数据设备数
     * @param hour 过期时间
     * @param deviceType 设备类型
     * @return int
     */
    public Observable<Integer> countOnlineNoDataHours(int hour, DeviceType deviceType) {
        return requestData(api.getOnlineNoDataCount(hour, deviceType.code));
    }

    public Observable<Terminal> syncTerminal(Activity activity, ParamKey key, String Case) {
        // isPut chooses between updateTerminal and getTerminalByOpt; both receive key.key and
        // Case.
        return requestResult(key.isPut() ?
            api.updateTerminal(key.key, Case) : api.getTerminalByOpt(key.key, Case), activity)
            .flatMap(result -> {
                // Any non-empty message is toasted, even on success. Data is cast to Terminal,
                // and a null Data emits nothing.
                if (!TextUtils.isEmpty(result.Message)) {
                    Toast.makeText(sCtx, result.Message, Toast.LENGTH_SHORT).show();
                }
                return result.Data == null ? Observable.<Terminal>empty() : Observable.just((Terminal) result.Data);
            });
    }

    public Observable<Terminal> setTerminalParamValue(Activity activity, ParamKey param,
                                               String id, String param2) {
        // The terminal id, the parameter's key and the string value are sent as three separate
        // arguments.
        return requestResult(api.setTerminalParamString(id, param.key, param2), activity)
            .flatMap(result -> {
                // Any non-empty message is toasted, even on success. Data is cast to Terminal,
                // and a null Data emits nothing.
                if (!TextUtils.isEmpty(result.Message)) {
                    Toast.makeText(sCtx, result.Message, Toast.LENGTH_SHORT).show();
                }
                return result.Data == null ? Observable.<Terminal>empty() : Observable.just((Terminal) result.Data);
            });
    }

    /**
     * 设置门锁地址
     * @param serialNo 表号
     * @param groupId 分组ID
     * @param activity 进度框上下文
     * @return ApiResult
     */
    public Observable<ApiResult<Object>> setLockMac(String serialNo, int groupId, Activity activity) {
        // Passes a progress string resource to requestResult along with the Activity.
        return requestResult(api.setLockMac(serialNo, groupId), activity, R.string.AM_modifyParamUploading);
    }

    /**
     * 添加住客备注
     *
     * @param remark 备注
     */
    public Observable<RoomCheckInInfoDto> appendRemark(String ammeterId, String remark, Activity context) {
        JSONObject params = new JSONObject();
        // The remark is sent in a JSON body under "remark".
        params.put("remark", remark);
        return requestData(api.appendRoomRemark(ammeterId, params), context);
    }

    /**
     * 增加配置项
     *
     * @param feeConfig 配置项
     * @return 接口返回
     */
    public Observable<ApiResult<Object>> createFee4Device(FeeConfigDto feeConfig) {
        return requestResult(api.addFee(feeConfig));
    }

    /**
     * 更新配置项
     *
     * @return 接口返回
     */
    public Observable<ApiResult<Object>> updateFee4Device(String parentId, FeeItemDto dto) {
        // dto.Uuid identifies the item on the server, and the whole dto is sent as the body.
        return requestResult(api.updateFeeItem(parentId, dto.Uuid, dto));
    }

    /**
     * 获取需量信息
     */
    public Observable<List<AmmeterDemand>> getAmmeterDemand(String deviceId, String beginTime, String endTime) {
        return requestListResult(api.getAmmeterDemands(deviceId, beginTime, endTime));
    }

    /**
     * 获取国网账单
     */
    public Observable<List<NationalBill>> getNationalBills(String customerNo, NationalBillType billType) {
        return requestListResult(api.getAlipayBills(customerNo, billType.code));
    }

    /**
     * 保存/更新-房屋维修
     *
     * @param activity 进度框上下文
     */
    public Observable<ApiResult<Object>> submitHouseRepair(Activity activity, HouseRepairData data) {
        // Passes two string resources to requestResult: one for uploading and one for a successful
        // submit.
        return requestResult(api.createHouseRepair(data), activity,
            R.string.AM_dataUploading, R.string.AM_dataSubmitSuccess);
    }

    /**
     * 更新用户默认的费率
     *
     * @param fee    费率
     * @param msg    费用名称
     * @param mCtx   页面
     * @return 错误码为0
     */
    public Observable<User> setUserLocalFee(Activity mCtx, float fee, String msg) {
        Map<String, String> fields = new HashMap<>();
        // Same conversion as setLocalFee, but with no device id: 0.25 becomes "25", and a fee of 0
        // is sent as an empty string.
        fields.put("Feepercent", String.valueOf((int) ((double) fee * 100.0)));
        fields.put("FeeName", msg);
        if(fee == 0){
            fields.put("Feepercent", "");
        }

        return requestData(api.updateLocalFee(fields), mCtx, R.string.AM_dataSubmitSuccess);
    }

    /**
     * 更新电价和服务费价格
     *
     * @param activity   进度框上下文
     * @param devId      设备ID
     * @param powerPrice 电价
     * @param servePrice 服务费价格
     * @return 返回参数
     */
    public Observable<Device> updateServePrice(Activity activity, String devId,
        float powerPrice, float servePrice) {
        Map<String, Object> fields = new HashMap<>();
        // The keys are capitalised "Devid", "Serveprice" and "Powerprice", and both prices are
        // sent as boxed floats.
        fields.put("Devid", devId);
        fields.put("Serveprice", servePrice);
        fields.put("Powerprice", powerPrice);

        return requestData(api.queryServePrice(fields), activity, R.string.AM_settingNowToast);
    }

    /**
     * 绑定、解绑集中器网关
     * @param activity1
     * @param stub
     * @return
     */
    public Observable<ApiResult<ConcentratorDTO>> operateTerminal(Activity activity1,
                                                            TermBindUnbindStub stub) {
        // Used for both binding and unbinding, because the stub carries the path. The progress
        // text is the binding string either way, and bind2Admin is sent as an int.
        return requestResult(api.operateTerminal(stub.requestPath, stub.custcode, stub.getBindMacIdOrHid(),
                stub.getBody(), BooleanCode.toInt(stub.bind2Admin)),
                activity1, (Object) R.string.AM_conBinding, true);
    }

    /**
     * 获取终端可升级的固件列表
     *
     * @param device 终端
     * @return 相关版本列表，Expand表示是否有可升级版本
     */
    public Observable<ApiResult<List<TermUpgradeBinDto>>> getTerminalVersions(Terminal device) {
        // setTerminal rewrites the result in place inside map, so the subscriber receives the
        // filtered list with Expand already set.
        return requestResult(api.getAllTermVersions())
            .map(result -> {
                setTerminal(device, result);
                return result;
            });
    }

    /**
     * Keeps in a firmware list result only the versions the terminal can upgrade to
     * (TerminalResultFunction's step).
     */
    static void setTerminal(Terminal device, ApiResult<List<TermUpgradeBinDto>> result) {
        // Versions are compared as text. When the current version has 10 characters, a candidate
        // is kept only if it also has 10, has the same characters at positions 7 and 8
        // (substring(6,8)), and sorts after the current one. With current "1000020305",
        // "1000020306" is kept, "1000020405" is dropped because "04" differs from "03", and
        // "1000020304" is dropped as lower. When the current version is not 10 characters long,
        // every candidate is kept.
        String current = String.valueOf(device.getVersion());
        List<TermUpgradeBinDto> versions = new ArrayList<>();
        // A null Data is treated as an empty list.
        for (TermUpgradeBinDto dto : result.Data == null ? new ArrayList<TermUpgradeBinDto>() : (List<TermUpgradeBinDto>) result.Data) {
            String ver = String.valueOf(dto.Ver);
            // 十位版本号时，只保留第7、8位相同且更高的版本
            if (current.length() == 10 && (ver.equals(current) || ver.length() != 10
                    || !ver.substring(6, 8).equals(current.substring(6, 8)) || ver.compareTo(current) <= 0)) {
                continue;
            }
            versions.add(dto);
        }
        // Data is replaced with the filtered list, and Expand becomes Boolean true when at least
        // one version remains. A null Data ends as an empty list with Expand false.
        result.Data = versions;
        result.Expand = !versions.isEmpty();
    }

    /**
     * 更新工单
     * @param body 工单参数
     * @param hideProg 是否隐藏进度
     * @return 返回信息
     */
    public Observable<ApiResult<Object>> changeDeviceTerminal(WorkOrderBody body, boolean hideProg) {
        return requestResult(api.changeDeviceTerminal(body.orderId, body.description, body.toJson(), BooleanCode.toInt(hideProg)));
    }

    /**
     * 获取网关列表
     */
    public Observable<List<Terminal>> getAllTerminals(boolean showOffline) {
        // Sends the list of terminal device types from DeviceType.terminalTypes(), with
        // showOffline as an int.
        return requestListResult(api.getAllTerminals(
            DeviceType.terminalTypes(), BooleanCode.toInt(showOffline)));
    }

    /**
     * 绑定节点
     * @param stub 绑定参数
     * @return Node
     */
    public Observable<ApiResult<Node>> bindNode(NodeBindUnbindStub stub) {
        // No Activity is passed; the stub's body and its bind2Admin flag, as an int, go with the
        // node and collector ids.
        return requestResultOnly(api.bindNode(stub.nidOrCustcode,
                stub.cid, stub.getBody(), BooleanCode.toInt(stub.bind2Admin)), true);
    }

    /**
     * 修改分组
     * @param activity 进度框上下文
     * @param body 分组参数
     * @param autoload 是否自动加载
     * @return 返回信息
     */
    public Observable<ApiResult<Device>> createVirtualDevice(Activity activity,
                                                      VirtualGroupBody body, boolean autoload) {
        // autoload is sent as an int, and the group body goes as JSON.
        return requestResult2(api.createVirtualDevice(body.toJson(),
                BooleanCode.toInt(autoload)), activity, true);
    }

    /**
     * 分组添加表
     * @param activity 进度框上下文
     * @param body 添加的设备
     * @param autoload 是否自动加载
     * @return 接口正常返回
     */
    public Observable<ApiResult<Device>> addVirtualDevice(Activity activity,
                                                   LocalDevicesBody body, boolean autoload) {
        // The added devices are sent as a map from the body, with autoload as an int.
        return requestResult2(api.addOfficialDevice(body.toMap(),
                BooleanCode.toInt(autoload)), activity, true);
    }

    public Observable<Device> getLockPassNum(String devid) {
        // Results with a null Data are dropped without emitting; otherwise Data is cast to Device.
        return requestResult(api.getLockPassNum(devid))
                .filter(result -> result.Data != null)
                .map(result -> (Device) result.Data);
    }

    public Observable<List<Device>> getLockElectricStats(int page, int hour) {
        return requestListResult(api.getLockElectricStats(page));
    }
}
