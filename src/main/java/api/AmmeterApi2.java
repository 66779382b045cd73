/*
 * Declares the Retrofit service for the meter backend, covering devices and meters, concentrators
 * and nodes, houses and rooms, fees and tariffs, accounts, users, permissions, messages and
 * reports. Retrofit turns each abstract method into one HTTP call. @Path arguments are URL-encoded
 * into the template, @Query arguments are appended to the query string, @Header arguments become
 * request headers, and @Body objects go through the configured converter. Each method returns an
 * RxJava 3 Observable of ApiResult, so no request is sent until a subscriber attaches, and each
 * new subscription sends the request again. The interface holds no state, so the methods have no
 * required call order.
 */
package api;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.Node;
import com.cyrato.ammeter.db2.entity.Terminal;
import com.cyrato.ammeter.db2.entity.User;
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
import com.cyrato.ammeter.http.dto.RechargeRecordDTO;
import com.cyrato.ammeter.http.dto.RoomCheckInInfoDto;
import com.cyrato.ammeter.http.dto.WithdrawDTO;
import com.cyrato.ammeter.http.dto.WithdrawInfoDto;
import com.cyrato.ammeter.http.dto.WorkDTO;
import com.cyrato.ammeter.http.dto.WorkDetailDTO;
import com.cyrato.ammeter.modle2.AlarmDevice;
import com.cyrato.ammeter.modle2.AmmeterDemand;
import com.cyrato.ammeter.modle2.ArrearsDevice;
import com.cyrato.ammeter.modle2.CostDto;
import com.cyrato.ammeter.modle2.DeviceStepTariff;
import com.cyrato.ammeter.modle2.FeeCollectionDto;
import com.cyrato.ammeter.modle2.FeeConfigDto;
import com.cyrato.ammeter.modle2.Location2AreaDto;
import com.cyrato.ammeter.modle2.Location2RoomMergeFieldDto;
import com.cyrato.ammeter.modle2.NationalBill;
import com.cyrato.ammeter.modle2.NationalElecBalance;
import com.cyrato.ammeter.modle2.NationalElecRemain;
import com.cyrato.ammeter.modle2.NationalElecWarning;
import com.cyrato.ammeter.modle2.RechargeDetailRecord;
import com.cyrato.ammeter.modle2.RechargeFeePreviewDto;
import com.cyrato.ammeter.modle2.SmsComp;
import com.cyrato.ammeter.modle2.SmsRechargeRecord;
import com.cyrato.ammeter.modle2.SysNoti;
import com.cyrato.ammeter.modle2.TermUpgradeBinDto;

import java.util.HashMap;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import com.alibaba.fastjson.JSONObject;

/**
 * Templates that start with "/" resolve against the host root and drop any path in the base URL.
 * Templates without the slash resolve relative to the base URL, so the two styles only agree when
 * the base URL has no path of its own.
 */
public interface AmmeterApi2 {

    // 关闭
    @PUT("device/switchoff/{devid}")
    Observable<ApiResult<Object>> switchOff(@Path("devid") String devid, @Body Object params);

    // 打开
    @PUT("device/switchon/{devid}")
    Observable<ApiResult<Object>> switchOn(@Path("devid") String devid, @Body Object params);

    // 直抄电表
    @PUT("device/read_energy_meter/{devid}")
    Observable<ApiResult<Device>> readEnergyMeter(@Path("devid") String devid);

    // 集中器扫描mac
    @PUT("terminal/scanmac/{cid}")
    Observable<ApiResult<Object>> scanTerminalMac(@Path("cid") String cid);

    // 集中器扫描mac结果
    @GET("terminal/scanmac/{cid}")
    Observable<ApiResult<HashMap<String, Integer>>> getScanMacResult(@Path("cid") String cid);

    // 设置功率上限
    @PUT("device/powerlimiting/{devid}/{limitPower}")
    Observable<ApiResult<Terminal>> setPowerLimit(@Path("devid") String devid, @Path("limitPower") int power);

    // 设置电表倍数
    @PUT("device/localcoeff/{devid}/{value1}:{value2}")
    Observable<ApiResult<Object>> setLocalCoeff(@Path("devid") String devid, @Path("value1") int value1, @Path("value2") int value2);

    // 设置集中器参数
    @PUT("terminal/param/{cid}/{name}/{value}")
    Observable<ApiResult<Terminal>> setTerminalParamString(@Path("cid") String cid, @Path("name") String name, @Path("value") String value);

    // 设置集中器参数
    @PUT("terminal/param/{cid}/{name}/{value}")
    Observable<ApiResult<Terminal>> setTerminalParam(@Path("cid") String cid, @Path("name") String name, @Path("value") Object value);

    /**
     * The data string becomes a single path segment. Retrofit percent-encodes it, including any
     * "/", so the string cannot add segments; callers need a value that is still meaningful after
     * encoding.
     */
    @PUT("device/message/{cid}/{data}")
    Observable<ApiResult<Object>> sendDeviceMessage(@Path("cid") String cid, @Path("data") String data);

    // 设置分时段设置
    @PUT("device/ammeter/ratetime/{devid}/{cmd}")
    Observable<ApiResult<Object>> setRateTime(@Path("devid") String devid, @Path("cmd") String cmd);

    // 获取阶梯电价
    @GET("device/ammeter/{devid}")
    Observable<ApiResult<List<DeviceStepTariff>>> getStepTariffs(@Path("devid") String devid);

    // 绑定阶梯电价
    @PUT("/device/ammeter/stepTariff/bind")
    Observable<ApiResult<Object>> bindStepTariff(@Body Object params);

    // 解绑阶梯电价
    @PUT("/device/ammeter/stepTariff/unbind")
    Observable<ApiResult<Object>> unbindStepTariff(@Body Object params);

    // 获取分时段设置
    @GET("device/ammeter/ratetime/{devid}")
    Observable<ApiResult<Device>> getRateTime(@Path("devid") String devid);

    /**
     * Uses the same GET template as getStepTariffs but parses the response as a list of Device.
     * Which method is called decides only how the same reply is deserialized.
     */
    @GET("device/ammeter/{devid}")
    Observable<ApiResult<List<Device>>> getDeviceByDevId(@Path("devid") String devid);

    @PUT("device/ammeter/{devid}")
    Observable<ApiResult<List<Device>>> updateAmmeter(@Path("devid") String devid);

    // 获取结算日用电量
    @GET("/device/ammeterdemand/{devid}/{bmonth}/{emonth}")
    Observable<ApiResult<List<AmmeterDemand>>> getAmmeterDemands(@Path("devid") String devid,@Path("bmonth") String bmonth,@Path("emonth") String emonth);


    // 设置预置参数
    @PUT("device/ammeter/qcparam/{devid}/{sharp}/{peak}/{usual}/{valley}/{balance}/{totalcost}")
    Observable<ApiResult<Object>> setQcParam(@Path("devid") String devid, @Path("sharp") String sharp, @Path("peak") String peak, @Path("usual") String usual, @Path("valley") String valley, @Path("balance") String balance, @Path("totalcost") String totalcost);

    // 读取温湿度
    @PUT("/device/readtemp/{devid}")
    Observable<ApiResult<Object>> readTemperature(@Path("devid") String devid);

    // 修改电表结算周期内用电量
    @PUT("/device/ammeter/cumStart/modify")
    Observable<ApiResult<Object>> modifyCumStart(@Body Object params);

    // 充值费用预览
    @POST("/device/ammeter/feepreview")
    Observable<ApiResult<RechargeFeePreviewDto>> previewRechargeFee(@Body Object params);

    // 创建虚拟设备
    @POST("v2/device/virtual")
    Observable<ApiResult<Device>> createVirtualDevice(@Body Object params, @Header("opt2Admin") int mode);

    /**
     * Looks up recharge detail rows by a uuid in the path; the result is a list even when one
     * order matches.
     */
    @GET("account/order/{uuid}")
    Observable<ApiResult<List<RechargeDetailRecord>>> getOrderRecordsByUuid(@Path("uuid") String uuid);

    /**
     * The int page and size are turned into path text, so page 1 with size 20 requests
     * "/user/stepTariff/list/1/20" at the host root.
     */
    @GET("/user/stepTariff/list/{page}/{size}")
    Observable<ApiResult<List<DeviceStepTariff.Template>>> getStepTariffList(@Path("page") int page, @Path("size") int pageSize);

    /**
     * Returns a single template object rather than a list, keyed by the stepTariffId path segment.
     */
    @GET("/user/stepTariff/detail/{stepTariffId}")
    Observable<ApiResult<DeviceStepTariff.Template>> getStepTariffDetail(@Path("stepTariffId") String stepTariffId);

    /**
     * Creates a template from a free-form body. The response type is Object, so callers get no
     * typed result back.
     */
    @POST("/user/stepTariff/create")
    Observable<ApiResult<Object>> createStepTariff(@Body Object params);

    /**
     * The id is in the path and the new contents are in the body. The id picks the template and
     * the body carries the changes.
     */
    @PUT("/user/stepTariff/modify/{stepTariffId}")
    Observable<ApiResult<Object>> modifyStepTariff(@Path("stepTariffId") String stepTariffId, @Body Object params);

    /**
     * Removal is sent as a PUT with an empty body rather than a DELETE, so an HTTP-level DELETE
     * handler would not receive it.
     */
    @PUT("/user/stepTariff/remove/{stepTariffId}")
    Observable<ApiResult<Object>> removeStepTariff(@Path("stepTariffId") String stepTariffId);


    /**
     * Although the call is a PUT, it returns a list of bills for the house hid, filtered by the
     * type segment.
     */
    @PUT("/house/alipay/instbill/{hid}/{type}")
    Observable<ApiResult<List<NationalBill>>> getAlipayBills(@Path("hid") String hid, @Path("type") String type);

    /**
     * pagesize is an int converted to text, while warnvalue is passed as a String and encoded
     * as-is. For example, 10 and "5" give "/house/alipay/warn/{bid}/10/5".
     */
    @GET("/house/alipay/warn/{bid}/{pagesize}/{warnvalue}")
    Observable<ApiResult<List<NationalElecWarning>>> getElecWarnings(@Path("bid") String bid, @Path("pagesize") int pagesize, @Path("warnvalue") String warnvalue);

    /**
     * Returns the updated User, unlike setLocalFee, which posts to the device-level path and
     * returns an untyped result.
     */
    @PUT("/user/localfee")
    Observable<ApiResult<User>> updateLocalFee(@Body Object params);

    /**
     * Device-level counterpart of updateLocalFee; both send the whole settings object as the body.
     */
    @PUT("/device/localfee")
    Observable<ApiResult<Object>> setLocalFee(@Body Object params);

    /**
     * value is a String path segment, so any formatting such as a decimal point has to be done by
     * the caller.
     */
    @PUT("/device/watershow/{devid}/{value}")
    Observable<ApiResult<Object>> setWaterShow(@Path("devid") String devid, @Path("value") String value);

    // 关联电表
    @PUT("/device/AssociatedMeter/{devid}/{MeterUuid}")
    Observable<ApiResult<Device>> associateMeter(@Path("devid") String devid, @Path("MeterUuid") String meterUuid);

    // 取消关联电表
    @DELETE("/device/AssociatedMeter/{devid}")
    Observable<ApiResult<Device>> unassociateMeter(@Path("devid") String devid);

    /**
     * A POST with no body, so Retrofit sends an empty body. Both the device and the target ccode
     * travel only in the path.
     */
    @POST("/node/changeterm/{devid}/{ccode}")
    Observable<ApiResult<Device>> changeNodeTerminal(@Path("devid") String devid, @Path("ccode") String ccode);

    /**
     * Shares the "paymentwarning/theDayRecord" prefix with getDayWarningPage but has one trailing
     * segment instead of two. Retrofit resolves both templates independently, and the server tells
     * them apart by segment count.
     */
    @GET("paymentwarning/theDayRecord/{key}")
    Observable<ApiResult<List<AlarmDevice>>> getDayWarningRecords(@Path("key") String key);

    /**
     * Paged form of the day's warning records. page and pageSize are ints converted to path text.
     */
    @GET("paymentwarning/theDayRecord/{pageIdx}/{pageSize}")
    Observable<ApiResult<List<AlarmDevice>>> getDayWarningPage(@Path("pageIdx") int page, @Path("pageSize") int pageSize);

    /**
     * msgType is an int path segment, and the result is a single SmsComp rather than a list.
     */
    @GET("/user/paidmsg/{msgType}")
    Observable<ApiResult<SmsComp>> getPaidMsg(@Path("msgType") int msgType);

    /**
     * The filter criteria are posted as the body, so a POST is used for a read here.
     */
    @POST("/user/paidmsg/record/list")
    Observable<ApiResult<List<SmsRechargeRecord>>> getPaidMsgRecords(@Body Object params);

    /**
     * Takes no arguments, so the server decides the scope of the returned device list.
     */
    @GET("device/ammeter")
    Observable<ApiResult<List<Device>>> getDevices();

    // 查询服务费
    @POST("/device/ammeter/serveprice")
    Observable<ApiResult<Device>> queryServePrice(@Body Object params);

    /**
     * The hid segment selects the house, and the reply is a single balance object.
     */
    @GET("house/itsbalance/{hid}")
    Observable<ApiResult<NationalElecRemain>> getHouseBalance(@Path("hid") String hid);

    /**
     * Writes the settings body for the house named by hid; the response is untyped.
     */
    @PUT("house/alipay/setting/{hid}")
    Observable<ApiResult<Object>> setAlipaySetting(@Path("hid") String hid, @Body Object params);

    /**
     * Creates a repair entry from the body alone, posting to the host root because of the leading
     * slash.
     */
    @POST("/houserepair")
    Observable<ApiResult<Object>> createHouseRepair(@Body Object params);

    // 流水记录
    @POST("balance/paymentrecord")
    Observable<ApiResult<PaymentRecordDTO>> queryBalancePaymentRecords(@Body Object params);

    // 流水记录
    @GET("house/paymentrecord/{hid}")
    Observable<ApiResult<List<PaymentRecordDTO>>> getHousePaymentRecords(@Path("hid") String hid);

    /**
     * Paged stay records for a device. devid, page and size are all path segments, in that order.
     */
    @GET("device/ammeter/appointmentstay/{devid}/{page}/{size}")
    Observable<ApiResult<List<AppointStayDTO>>> getAppointStays(@Path("devid") String devid, @Path("page") int page, @Path("size") int size);

    /**
     * Paged list of system messages; page and size are ints converted to path text.
     */
    @GET("/sysmessage/list/{page}/{size}")
    Observable<ApiResult<List<SysNoti>>> getSysMessages(@Path("page") int page, @Path("size") int size);

    /**
     * Same path as getNewestSysMessagesByType but without the msgType query parameter, so the
     * server applies its own default selection.
     */
    @GET("/sysmessage/read/newest")
    Observable<ApiResult<List<SysNoti>>> getNewestSysMessages();

    /**
     * Adds "?msgType=N" to the same newest-messages path. For example, 2 requests
     * "/sysmessage/read/newest?msgType=2".
     */
    @GET("/sysmessage/read/newest")
    Observable<ApiResult<List<SysNoti>>> getNewestSysMessagesByType(@Query("msgType") int msgType);

    /**
     * Removal is sent as a PUT with an empty body, keyed by sysmsgid in the path.
     */
    @PUT("/sysmessage/remove/{sysmsgid}")
    Observable<ApiResult<Object>> removeSysMessage(@Path("sysmsgid") String sysmsgid);

    /**
     * The start and end times are String path segments and are percent-encoded. Characters such as
     * spaces change the URL text, so the format has to match what the server parses.
     */
    @GET("device/ammeter/room/{devid}/{startTime}/{endTime}")
    Observable<ApiResult<List<RoomCheckInInfoDto>>> getRoomCheckInRecords(@Path("devid") String devid, @Path("startTime") String startTime, @Path("endTime") String endTime);

    /**
     * Binds a device to a house using path segments only; the PUT carries an empty body.
     */
    @PUT("house/device/{devid}/{hid}")
    Observable<ApiResult<Object>> bindDeviceToHouse(@Path("devid") String devid, @Path("hid") String hid);


    // 解绑抄表器
    @PUT("terminal/unbound/{cid}")
    Observable<ApiResult<ConcentratorDTO>> unboundTerminal(@Path("cid") String cid);

    // 绑定集中器和客户号
    @PUT("v2/term/{operation}/{cidOrCustcode}/{macIdOrHid}")
    Observable<ApiResult<ConcentratorDTO>> operateTerminal(@Path("operation") String bind_or_append, @Path("cidOrCustcode") String cid, @Path("macIdOrHid") String custcode, @Body Object params, @Header("opt2Admin") int mode);

    // 更新终端信息
    @PUT("v2/term/{operation}/{cidOrCustcode}")
    Observable<ApiResult<ConcentratorDTO>> operateTerminalByCid(@Path("operation") String via_pid, @Path("cidOrCustcode") String cid, @Body Object params);


    /**
     * The int mode is sent as the opt2Admin header converted to text. Every method with this
     * header uses the same int-to-text conversion.
     */
    @GET("v2/device/{devid}")
    Observable<ApiResult<Device>> getDeviceById(@Path("devid") String id, @Header("opt2Admin") int mode);

    // 退房
    @PUT("device/ammeter/recederoom/{devid}")
    Observable<ApiResult<RoomCheckInInfoDto>> checkOutRoom(@Path("devid") String devid);

    // 充值记录
    @GET("account/recharge/{bdate}/{edate}/{pageIdx}/{pageSize}")
    Observable<ApiResult<List<RechargeRecordDTO>>> getRechargeRecords(@Path("bdate") String bdate, @Path("edate") String edate, @Path("pageIdx") int page, @Path("pageSize") int pageSize);

    // 获取设备离线
    @GET("report/offlinehour/{time}/{pageIdx}/{pageSize}")
    Observable<ApiResult<List<Device>>> getOfflineDevices(@Path("time") int status, @Path("pageIdx") int page, @Path("pageSize") int pageSize);

    // 获取设备离线
    @GET("report/offdevide/{pageIdx}/{pageSize}")
    Observable<ApiResult<List<Device>>> getOffDevices(@Path("pageIdx") int page, @Path("pageSize") int pageSize);

    // 获取设备离线数量
    @GET("report/offdevide/count")
    Observable<ApiResult<Integer>> getOffDeviceCount();

    /**
     * Looks up devices by the userId path segment. Unlike most report calls, this one has no
     * paging.
     */
    @GET("report/negativedevice/{userId}")
    Observable<ApiResult<List<Device>>> getNegativeDevices(@Path("userId") String userId);

    /**
     * Returns a single Device for the devid segment, not a list.
     */
    @GET("device/lock/passnum/{devid}")
    Observable<ApiResult<Device>> getLockPassNum(@Path("devid") String devid);

    /**
     * The int limit becomes the last path segment of the stats request.
     */
    @GET("device/lock/electric/stats/{limit}")
    Observable<ApiResult<List<Device>>> getLockElectricStats(@Path("limit") int limit);

    /**
     * Paged report of devices, rooted at the host because of the leading slash.
     */
    @GET("/report/vacant/{pageIdx}/{pageSize}")
    Observable<ApiResult<List<Device>>> getVacantDevices(@Path("pageIdx") int page, @Path("pageSize") int pageSize);

    // 获取异常设备
    @GET("report/arrears")
    Observable<ApiResult<List<ArrearsDevice>>> getArrearsDevices();

    // 获取异常设备
    @GET("report/arrears/all")
    Observable<ApiResult<List<ArrearsDevice>>> getAllArrearsDevices();

    // 获取异常设备
    @GET("report/onlinenodatahour/count/{hour}")
    Observable<ApiResult<Integer>> getOnlineNoDataCount(@Path("hour") int hour, @Query("devtype") int devType);

    // 获取异常设备
    @GET("report/onlinenodatahour/{time}/{pageIdx}/{pageSize}")
    Observable<ApiResult<List<Device>>> getOnlineNoDataDevices(@Path("time") int hour, @Path("pageIdx") int page, @Path("pageSize") int pageSize, @Query("devtype") int devType);

    /**
     * "node/{cid}" and "node/{nid}" expand to the same URL shape, so this call and getNodesById
     * produce identical requests for the same string. Only the argument's meaning differs.
     */
    @GET("node/{cid}")
    Observable<ApiResult<List<Node>>> getNodesByTerminal(@Path("cid") String cid);

    // 绑定综集器和设备
    @PUT("node/bind/{nid}/{cid}/{custcode}/{pid}/{vid}")
    Observable<ApiResult<Node>> bindNodeCustom(@Path("nid") String nid, @Path("cid") String cid, @Path("custcode") String custcode, @Path("pid") String pid, @Path("vid") String vid);

    // 绑定综集器和设备
    @PUT("v2/node/bind/{nid}/{cid}")
    Observable<ApiResult<Node>> bindNode(@Path("nid") String nid, @Path("cid") String cid, @Body Object params, @Header("opt2Admin") int mode);

    // 获取节点信息
    @GET("node/{nid}")
    Observable<ApiResult<List<Node>>> getNodesById(@Path("nid") String nid);

    // 转移节点
    @PUT("node/transfernode/{pcode}/{ccode}")
    Observable<ApiResult<Node>> transferNode(@Path("pcode") String pcode, @Path("ccode") String ccode, @Header("opt2Admin") int mode);

    // 更改综集器子类型
    @PUT("node/changedevtype/{nid}/{devtype}")
    Observable<ApiResult<Node>> changeNodeDevType(@Path("nid") String nid, @Path("devtype") int devtype);

    // 通过pcode查询设备
    @GET("device/ammeter/pcode/{pcodes}")
    Observable<ApiResult<List<Device>>> getDevicesByPcode(@Path("pcodes") String pcodes);

    // 搜索设备
    @GET("house/search/{type}/{searchKey}")
    Observable<ApiResult<List<Device>>> searchHouseDevices(@Path("type") int type, @Path("searchKey") String searchKey);

    /**
     * Without a hid this lists devices across houses. getDevicesByHouse narrows it to one house.
     */
    @GET("house/device")
    Observable<ApiResult<List<Device>>> getHouseDevices();

    /**
     * Adds the hid segment to the house/device path to return only that house's devices.
     */
    @GET("house/device/{hid}")
    Observable<ApiResult<List<Device>>> getDevicesByHouse(@Path("hid") String hid);

    /**
     * devid comes first, followed by the begin date and then the end date, in that order in the
     * path.
     */
    @GET("expenseowner/{devid}/{bdate}/{edata}")
    Observable<ApiResult<List<CostDto>>> getExpenseOwner(@Path("devid") String devid, @Path("bdate") String bdata, @Path("edata") String edate);


    // 转移终端设备
    @PUT("device/ammeter/changeterminal/{devid}/{ccode}")
    Observable<ApiResult<Object>> changeDeviceTerminal(@Path("devid") String devid, @Path("ccode") String ccode, @Body Object params, @Header("opt2Admin") int mode);

    // 更换房间
    @PUT("device/ammeter/changeroom/{currentUuid}/{theTargetUuid}")
    Observable<ApiResult<Object>> changeRoom(@Path("currentUuid") String currentUuid, @Path("theTargetUuid") String theTargetUuid, @Body JSONObject params);

    /**
     * Generic key/value write for a device. The Java parameters named name and phone fill the key
     * and value segments, so the value segment gets whatever is passed as phone.
     */
    @PUT("v2/device/local/{devid}/{key}/{value}")
    Observable<ApiResult<Object>> setLocalDeviceParam(@Path("devid") String devid, @Path("key") String name, @Path("value") String phone);

    // 获取设备信息
    @GET("v2/term/getAll")
    Observable<ApiResult<List<Terminal>>> getAllTerminals(@Query("devtype") String devtype, @Query("opt2Admin") int mode);

    // 获取设备信息
    @GET("terminal/{cid}")
    Observable<ApiResult<Terminal>> getTerminal(@Path("cid") String cid);

    /**
     * Shares its template with getTerminalByOpt but uses PUT with an empty body. queryOpt is taken
     * from the parameter named name.
     */
    @PUT("terminal/{queryOpt}/{cid}")
    Observable<ApiResult<Terminal>> updateTerminal(@Path("queryOpt") String name, @Path("cid") String cid);

    // 获取设备信息
    @GET("terminal/{queryOpt}/{cid}")
    Observable<ApiResult<Terminal>> getTerminalByOpt(@Path("queryOpt") String name, @Path("cid") String cid);

    // 查询多个设备信息
    @GET("v2/device")
    Observable<ApiResult<List<Device>>> getDevicesByMark(@Query("mark") String mark, @Query("category") String category, @Header("opt2Admin") int mode);

    /**
     * cid, hid and userid all go into the path, and the PUT body is empty.
     */
    @PUT("terminal/bind/{cid}/{hid}/{userid}")
    Observable<ApiResult<ConcentratorDTO>> bindTerminal(@Path("cid") String cid, @Path("hid") String hid, @Path("userid") String userid);

    /**
     * Lists terminals with no filter arguments.
     */
    @GET("terminal")
    Observable<ApiResult<List<Terminal>>> getTerminals();



    // 获取工作列表
    @GET("work")
    Observable<ApiResult<List<WorkDTO>>> getWorks();

    /**
     * The int status goes into the path and the body carries extra fields. The updated detail is
     * returned.
     */
    @PUT("work/{uuid}/{status}")
    Observable<ApiResult<WorkDetailDTO>> updateWorkStatus(@Path("uuid") String uuid, @Path("status") int status, @Body Object params);

    /**
     * Creates a work item from the body and returns the created WorkDTO.
     */
    @POST("work")
    Observable<ApiResult<WorkDTO>> createWork(@Body Object params);

    // 获取工作列表详情
    @GET("work/{uuid}")
    Observable<ApiResult<List<WorkDetailDTO>>> getWorkDetails(@Path("uuid") String uuid);



    // 修改自己用户信息
    @PUT("user")
    Observable<ApiResult<User>> updateUser(@Body Object params);

    // 上传头像
    @Multipart
    @PUT("user/avatar")
    Observable<ApiResult<User>> uploadAvatar(@Part MultipartBody.Part file);



    // 添加/修改授权
    @PUT("permission/{pid}")
    Observable<ApiResult<PermissionDTO>> updatePermission(@Path("pid") String pid, @Body Object params);

    // 添加授权
    @POST("permission")
    Observable<ApiResult<PermissionDTO>> createPermission(@Body Object params);

    // 获取用户绑定的房屋权限
    @GET("permission/house/{pid}")
    Observable<ApiResult<List<Location2RoomMergeFieldDto>>> getHousePermission(@Path("pid") String pid);

    /**
     * The literal segment 2 is fixed in the template, so only userid varies; the path is
     * root-relative.
     */
    @GET("/permission/2/{userid}")
    Observable<ApiResult<List<PermissionDTO>>> getUserPermissions(@Path("userid") String userid);



    // 当前在线的客户端升级包配置获取
    @GET("config/appupdate")
    Observable<ApiResult<JSONObject>> getAppUpdateConfig();

    // 删除费用项目
    @DELETE("v2/fee4device/{uuid}/{feeid}")
    Observable<ApiResult<Object>> deleteFeeItem(@Path("uuid") String key, @Path("feeid") String feeid);

    // 删除费用项目
    @DELETE("v2/fee4device/{uuid}")
    Observable<ApiResult<Object>> deleteFee(@Path("uuid") String uuid);

    // 修改费用项目
    @PUT("v2/fee4device/{uuid}/{feeid}")
    Observable<ApiResult<Object>> updateFeeItem(@Path("uuid") String key, @Path("feeid") String feeid, @Body Object params);

    // 修改费用项目
    @PUT("v2/fee4device/{uuid}")
    Observable<ApiResult<Object>> updateFee(@Path("uuid") String uuid, @Body Object params);

    // 充值录入
    @PUT("account/recharge/{devid}/{value}")
    Observable<ApiResult<Device>> rechargeDevice(@Path("devid") String pcode, @Path("value") float value, @Body String remark);

    /**
     * Returns recharge detail rows for the room identified by uuid.
     */
    @GET("account/rechargeroom/{uuid}")
    Observable<ApiResult<List<RechargeDetailRecord>>> getRoomRechargeRecords(@Path("uuid") String uuid);

    /**
     * The int status is sent as text in the path alongside the cid.
     */
    @PUT("terminal/lockmac/{cid}/{status}")
    Observable<ApiResult<Object>> setLockMac(@Path("cid") String cid, @Path("status") int status);

    // 本地更改启用项
    @PATCH("v2/fee4device/{uuid}")
    Observable<ApiResult<Object>> enableFee(@Path("uuid") String key, @Query("enable") boolean value);

    /**
     * Both slice and start are String path segments. The parameter named uuid fills the cid
     * segment.
     */
    @PUT("terminal/timeslice/{cid}/{slice}/{start}")
    Observable<ApiResult<Terminal>> setTerminalTimeslice(@Path("cid") String uuid, @Path("slice") String slice, @Path("start") String start);

    /**
     * Time sync needs only the cid, taken from the parameter named uuid; the PUT body is empty.
     */
    @PUT("terminal/timesync/{cid}")
    Observable<ApiResult<Object>> syncTerminalTime(@Path("cid") String uuid);

    // 获取系统消息
    @GET("/sysmessage/judge/new")
    Observable<ApiResult<Integer>> getNewSysMsgJudge();

    // 设置集中器wifi
    @PUT("/terminal/setwifi/{cid}")
    Observable<ApiResult<Object>> setTerminalWifi(@Path("cid") String cid, @Body Object params);

    /**
     * A POST with no arguments and an empty body. The result is untyped, so only success or
     * failure is observable to the caller.
     */
    @POST("/ammeter/notarizePaycostservicefee")
    Observable<ApiResult<Object>> notarizePaycostServiceFee();

    // 集中器固件升级
    @PUT("terminal/upgrade/{cid}/{version}")
    Observable<ApiResult<Object>> upgradeTerminal(@Path("cid") String uuid, @Path("version") String version);


    // 用户提现
    @POST("account")
    Observable<ApiResult<WithdrawInfoDto>> createAccount(@Body Object params);

    // 获取余额
    @GET("account/overage")
    Observable<ApiResult<OverageDTO>> getOverage();

    // 获取提款账户列表
    @GET("account")
    Observable<ApiResult<List<WithdrawDTO>>> getAccountWithdraws();

    // 立即提款
    @PUT("account/confirm/{aid}")
    Observable<ApiResult<WithdrawInfoDto>> confirmWithdraw(@Path("aid") String uuid);

    // 创建地址
    @POST("house")
    Observable<ApiResult<HouseDTO>> createHouseInfo(@Body Object params);

    // 创建地址
    @POST("house")
    Observable<ApiResult<Object>> addHouse(@Body Object params);

    // 编辑地址
    @PUT("house")
    Observable<ApiResult<Object>> saveHouse(@Body Object params);

    /**
     * Takes no parameters and reuses WithdrawInfoDto as the response type, the same type used by
     * the client and account calls.
     */
    @GET("checkedpayment/user")
    Observable<ApiResult<WithdrawInfoDto>> getCheckedPaymentUser();

    // 获取客户端信息
    @GET("client/user")
    Observable<ApiResult<WithdrawInfoDto>> getClientUser();

    // 密码重置
    @PUT("user/forgetpass/{userid}/{pass}/{captcha}")
    Observable<ApiResult<User>> resetPassword(@Path("userid") String userid, @Path("pass") String pass, @Path("captcha") String captcha);

    // 密码修改
    @PUT("user/modifpass/{userid}/{oldPass}/{newPass}")
    Observable<ApiResult<User>> changePassword(@Path("userid") String userid, @Path("oldPass") String oldPass, @Path("newPass") String newPass);

    /**
     * The parameter productId fills the pid segment, and the reply is a bare Integer.
     */
    @GET("device/checktype/{pid}")
    Observable<ApiResult<Integer>> getDeviceCheckType(@Path("pid") String productId);

    // 追加房间备注
    @PUT("device/ammeter/appendremark/{roomid}")
    Observable<ApiResult<RoomCheckInInfoDto>> appendRoomRemark(@Path("roomid") String roomid, @Body Object params);

    // 账户入驻
    @POST("client")
    Observable<ApiResult<WithdrawInfoDto>> createClient(@Body Object params);

    // 账户入驻
    @PUT("client")
    Observable<ApiResult<WithdrawInfoDto>> updateClient(@Body Object params);

    // 登录
    @GET("user/login/{userid}/{pass}")
    Observable<ApiResult<User>> login(@Path("userid") String user, @Path("pass") String passwd);

    // 注册
    @POST("user")
    Observable<ApiResult<User>> createUser(@Body Object params, @Header("code") String checkCode, @Header("vid") String vCode, @Header("pid") String pCode);


    // 入住
    @PUT("device/ammeter/{way}/{code1}/{code2}")
    Observable<ApiResult<RoomCheckInInfoDto>> checkInRoom(@Path("way") String way, @Path("code1") String code1, @Path("code2") String code2, @Body Object params, @Header("opt2Admin") int mode);

    // 入住
    @PUT("device/ammeter/{checkInType}/{devid}")
    Observable<ApiResult<Object>> operateDeviceCheckIn(@Path("checkInType") String checkInType, @Path("devid") String devid, @Body Object params);

    /**
     * Sends the given check-in info object as the body, while devid picks the device in the path.
     */
    @PUT("device/ammeter/confirmrecederoom/{devid}")
    Observable<ApiResult<RoomCheckInInfoDto>> confirmRoomCheckOut(@Path("devid") String devid, @Body Object checkInInfoDto);

    // 上传客户端文件
    @Multipart
    @POST("files/client")
    Observable<ApiResult<WithdrawInfoDto>> uploadClientFile(@Part List<MultipartBody.Part> files);

    // 删除客户端文件
    @DELETE("files/client/{key}")
    Observable<ApiResult<Object>> deleteClientFile(@Path("key") String key);

    /**
     * Both key and value are path segments, so each must be encodable as a single segment; the
     * updated User is returned.
     */
    @PUT("user/param/{key}/{value}")
    Observable<ApiResult<User>> setUserParam(@Path("key") String key, @Path("value") String value);

    // 获取地址信息
    @GET("house/auth")
    Observable<ApiResult<List<Location2RoomMergeFieldDto>>> getAuthorizedHouses();

    // 获取地址信息
    @GET("house/city/{type}")
    Observable<ApiResult<List<Location2AreaDto>>> getCities(@Path("type") int code);

    // 获取地址信息
    @GET("house/city/{type}/{code}")
    Observable<ApiResult<List<Location2AreaDto>>> getCitiesByCode(@Path("type") int code, @Path("code") String lastCode);

    /**
     * Creates a district from the body and returns it as a Location2AreaDto.
     */
    @POST("house/district")
    Observable<ApiResult<Location2AreaDto>> addDistrict(@Body Object params);

    /**
     * Deletes by hid with an HTTP DELETE and no body.
     */
    @DELETE("house/{hid}")
    Observable<ApiResult<Object>> deleteHouse(@Path("hid") String hid);

    // 获取地址信息
    @GET("house/detail/{hid}")
    Observable<ApiResult<HouseDTO>> getHouseDetail(@Path("hid") String hid);

    // 获取地址
    @GET("house/select/{districtCode}")
    Observable<ApiResult<List<HouseDTO>>> getHousesByDistrict(@Path("districtCode") String districtCode);

    // 获取地址
    @GET("house/select/{districtCode}/{pcode}")
    Observable<ApiResult<List<HouseDTO>>> getHousesByDistrictAndPcode(@Path("districtCode") String customerServiceId, @Path("pcode") String customerId);

    /**
     * Same PUT "house" request as saveHouse, but parses the reply as a HouseDTO instead of an
     * untyped object.
     */
    @PUT("house")
    Observable<ApiResult<HouseDTO>> updateHouse(@Body Object params);

    /**
     * The int value goes into the path after devid, and the updated Device is returned.
     */
    @PUT("device/ammeter/excess/{devid}/{value}")
    Observable<ApiResult<Device>> setExcessPower(@Path("devid") String devid, @Path("value") int value);

    // 用户检测
    @GET("user/check/{account}")
    Observable<ApiResult<String>> checkUserAccount(@Path("account") String account);

    // 验证码检测
    @GET("checkcode/{uuid}/{code}")
    Observable<ApiResult<Object>> checkCode(@Path("uuid") String account, @Path("code") String code);

    // 获取验证码
    @GET("user/forgetpass/{userid}/{phone}")
    Observable<ApiResult<Object>> getForgetPassCode(@Path("userid") String userid, @Path("phone") String phone);

    // 添加费用项目
    @POST("v2/fee4device")
    Observable<ApiResult<Object>> addFee(@Body Object params);

    // 获取费用项目列表
    @GET("v2/fee4device")
    Observable<ApiResult<FeeConfigDto>> getFeeConfig(@Query("devid") String devid);

    // 费率管理
    @GET("v2/fee4device/{devid}/{pageIdx}/{pageSize}")
    Observable<ApiResult<List<FeeCollectionDto>>> getFeeCollections(@Path("devid") String devid, @Path("pageIdx") int pageIdx, @Path("pageSize") int pageSize);

    /**
     * Root-relative DELETE. pid selects the record and key selects the file to remove.
     */
    @DELETE("/files/paymentrecord/{pid}/{key}")
    Observable<ApiResult<Object>> deletePaymentRecordFile(@Path("pid") String pid, @Path("key") String key);

    /**
     * Each element of the list becomes one part of a multipart request. The parameter named key
     * fills the pid path segment, and the updated record is returned.
     */
    @Multipart
    @POST("/files/paymentrecord/{pid}")
    Observable<ApiResult<PaymentRecordDTO>> uploadPaymentRecordFiles(@Part List<MultipartBody.Part> files, @Path("pid") String key);

    // 查询金融账号
    @POST("user/wsmerchart/query")
    Observable<ApiResult<FinancialAccountDto>> queryFinancialAccount(@Body Object params);

    // 绑定金融账号
    @POST("user/wsmerchart/bind")
    Observable<ApiResult<Object>> bindFinancialAccount(@Body Object params);

    /**
     * The name and phone values are sent as path segments, so characters outside the URL-safe set
     * are percent-encoded before sending.
     */
    @PUT("device/ammeter/changenamephone/{devid}/{name}/{phone}")
    Observable<ApiResult<User>> changeDeviceNamePhone(@Path("devid") String devid, @Path("name") String name, @Path("phone") String phone);

    /**
     * Lists houses merged with room fields and takes no arguments.
     */
    @GET("house")
    Observable<ApiResult<List<Location2RoomMergeFieldDto>>> getHouses();


    // 设置电价
    @PUT("device/ammeter/price/{devid}/{value}")
    Observable<ApiResult<Device>> setAmmeterPrice(@Path("devid") String devid, @Path("value") float value);

    /**
     * The static Connection: close header makes OkHttp drop the connection after this response
     * instead of returning it to the pool. The five values are sent as separate String segments in
     * order value0 to value4.
     */
    @Headers({"Connection:close"})
    @PUT("device/ammeter/resetpower/{devid}/{value0}/{value1}/{value2}/{value3}/{value4}")
    Observable<ApiResult<Device>> resetPower(@Path("devid") String devid, @Path("value0") String value0, @Path("value1") String value1, @Path("value2") String value2, @Path("value3") String value3, @Path("value4") String value4);

    /**
     * The int minutes is sent as text after devid, for example devid X with 30 gives
     * "device/ammeter/temppower/X/30".
     */
    @PUT("device/ammeter/temppower/{devid}/{minutes}")
    Observable<ApiResult<Object>> setTempPower(@Path("devid") String devid, @Path("minutes") int minutes);

    // 用电记录
    @GET("account/addup/{devid}")
    Observable<ApiResult<DeviceAccountDto>> getDeviceAccount(@Path("devid") String devid);

    // 获取传感器设备
    @GET("device/sensor/{devType}")
    Observable<ApiResult<List<Device>>> getSensorDevices(@Path("devType") int devType);

    // 操作历史记录
    @GET("logger/paging/{devid}/{pageIdx}/{pageSize}")
    Observable<ApiResult<List<OperateLogDto>>> getOperateLogs(@Path("devid") String devid, @Path("pageIdx") int pageIdx, @Path("pageSize") int pageSize);

    // 添加虚拟正式设备
    @PUT("v2/device/virtual")
    Observable<ApiResult<Device>> addOfficialDevice(@Body Object params, @Header("opt2Admin") int mode);

    /**
     * Updates a device from the body alone; the device is not named in the path.
     */
    @PUT("device")
    Observable<ApiResult<Device>> updateDevice(@Body Object params);

    /**
     * The int mode is a path segment here, unlike the opt2Admin header used by other calls.
     */
    @PUT("device/ammeter/paymode/{devid}/{mode}")
    Observable<ApiResult<Device>> setPayMode(@Path("devid") String devid, @Path("mode") int mode);

    /**
     * Returns a list of balance entries for the house hid.
     */
    @GET("balance/nationalbalance/{hid}")
    Observable<ApiResult<List<NationalElecBalance>>> getNationalBalances(@Path("hid") String hid);

    /**
     * The start and end strings follow devid in the path and are encoded as-is.
     */
    @GET("device/ammeter/report/{devid}/{start}/{end}")
    Observable<ApiResult<List<AmmeterReportDTO>>> getAmmeterReports(@Path("devid") String devid, @Path("start") String start, @Path("end") String end);

    /**
     * Same shape as getAmmeterReports plus a summarytype segment that selects how rows are
     * grouped.
     */
    @GET("device/ammeter/reportsummary/{devid}/{bdate}/{edate}/{summarytype}")
    Observable<ApiResult<List<AmmeterReportDTO>>> getReportSummary(@Path("devid") String devid, @Path("bdate") String bdate, @Path("edate") String edate, @Path("summarytype") String summaryType);

    /**
     * Lists available terminal upgrade packages and takes no arguments.
     */
    @GET("terminal/versions")
    Observable<ApiResult<List<TermUpgradeBinDto>>> getAllTermVersions();

}
