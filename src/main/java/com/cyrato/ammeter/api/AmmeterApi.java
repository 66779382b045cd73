/*
 * Declares the client's HTTP endpoints for meters, houses, concentrators, nodes, fees, users and
 * accounts as one annotated interface, from which a Retrofit instance builds the implementation.
 * Each method pairs a relative URL template with its parameters: @Path values fill the braces,
 * @Body objects pass through the converter configured on that Retrofit instance, and @Part lists
 * form multipart uploads; the s and p.b0.h_2 annotations add further named values. Every method
 * returns h_2 of ApiResult typed by the expected payload. The interface holds no state and nothing
 * in it orders the calls. Several URL templates are shared by more than one method, which then
 * differ only in their method annotation, extra values or parameter types.
 */
package com.cyrato.ammeter.api;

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
import com.cyrato.ammeter.http.dto.RoomCheckInInfoDto;
import com.cyrato.ammeter.http.dto.WithdrawDTO;
import com.cyrato.ammeter.http.dto.WithdrawInfoDto;
import com.cyrato.ammeter.http.dto.WorkDTO;
import com.cyrato.ammeter.http.dto.WorkDetailDTO;
import com.cyrato.ammeter.modle2.AlarmDevice;
import com.cyrato.ammeter.modle2.AmmeterDemand;
import com.cyrato.ammeter.modle2.ArrearsDevice;
import com.cyrato.ammeter.modle2.CostDto;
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
import com.cyrato.ammeter.modle2.SysNoti;
import com.cyrato.ammeter.modle2.TermUpgradeBinDto;

import f.a.h_2;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import p.b0.m_2;
import p.b0.n_2;
import p.b0.o_2;
import p.b0.s;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * 电表相关接口
 */
public interface AmmeterApi {

    //******************************************  电表接口  **************************************************************************************************

    /**
     * 获取电表支持的采集方式
     */
    @GET("device/checktype/{pid}")
    h_2<ApiResult<Integer>> getCheckType(@Path("pid") String pid);

    /**
     * 获取工作详情
     */
    @GET("work/{uuid}")
    h_2<ApiResult<List<WorkDetailDTO>>> getWorkDetail(@Path("uuid") String uuid);

    /**
     * 获取电表当前余额
     */
    @GET("house/itsbalance/{hid}")
    h_2<ApiResult<NationalElecRemain>> getHouseBalance(@Path("hid") String hid);

    /**
     * 删除电表文件
     */
    @DELETE("files/client/{key}")
    h_2<ApiResult<Object>> deleteClientFile(@Path("key") String resourceUrl);

    /**
     * 获取房源下继电器、电表、水表、控水设备
     */
    @GET("house/device/{hid}")
    h_2<ApiResult<List<Device>>> getHouseDevices(@Path("hid") String hid);

    /**
     * 获取电表费率时段
     */
    @GET("device/ammeter/ratetime/{devid}")
    h_2<ApiResult<Device>> getRateTime(@Path("devid") String devid);

    /**
     * 获取电表信息
     */
    @GET("device/ammeter/{devid}")
    h_2<ApiResult<List<Device>>> getAmmeterDevices(@Path("devid") String devid);


    //***************************************** 电表接口部分end *************************************************************************************************

    /**
     * 扫描本地ZIGBEE网络内所有设备
     */
    @o_2("terminal/scanmac/{cid}")
    h_2<ApiResult<Object>> scanMacTerminal(@Path("cid") String cid);

    /**
     * 获取房源详情
     */
    @GET("house/detail/{hid}")
    h_2<ApiResult<HouseDTO>> getHouseDetail(@Path("hid") String hid);

    /**
     * 我的工作
     */
    @GET("work")
    h_2<ApiResult<List<WorkDTO>>> getWorkList();

    /**
     * 获取本地ZIGBEE网络内所有设备信息
     */
    @GET("device/sensor/{devType}")
    h_2<ApiResult<List<Device>>> getSensorDevices(@Path("devType") int devType);

    /**
     * 统计超过X小时未上报数据的表
     */
    @GET("report/onlinenodatahour/count/{hour}")
    h_2<ApiResult<Integer>> countOnlineNoDataHours(@Path("hour") int hours, @s("devtype") int devType);

    /**
     * 按离线的周期来统计，返回具体设备集合
     */
    @GET("report/offlinehour/{time}/{pageIdx}/{pageSize}")
    h_2<ApiResult<List<Device>>> getOfflineHourPage(@Path("time") int time, @Path("pageIdx") int pageIdx, @Path("pageSize") int pageSize);

    /**
     * 超过X小时未上报数据的表
     */
    @GET("report/onlinenodatahour/{time}/{pageIdx}/{pageSize}")
    h_2<ApiResult<List<Device>>> getOnlineNoDataHourPage(@Path("time") int time, @Path("pageIdx") int pageIdx, @Path("pageSize") int pageSize, @s("devtype") int devType);

    /**
     * 按关键字检索房源列表
     */
    @GET("house/search/{type}/{searchKey}")
    h_2<ApiResult<List<Device>>> searchHouse(@Path("type") int type, @Path("searchKey") String searchKey);

    /**
     * 添加设备接口
     */
    @o_2("device")
    h_2<ApiResult<Device>> addDevice(@Body Object device);

    /**
     * 编辑虚拟表信息
     */
    @n_2("v2/device/virtual")
    h_2<ApiResult<Device>> updateVirtualDevice(@Body Object device, @p.b0.h_2("opt2Admin") int opt2Admin);

    /**
     * 修改登录人信息
     */
    @n_2("user")
    h_2<ApiResult<User>> updateUser(@Body Object user, @p.b0.h_2("code") String code, @p.b0.h_2("vid") String vid, @p.b0.h_2("pid") String pid);

    /**
     * 通过继电器UUID获取对锁类型设备密码状态
     */
    @GET("device/lock/passnum/{devid}")
    h_2<ApiResult<Device>> getLockPassNum(@Path("devid") String devid);

    /**
     * 设置电表价格
     */
    @o_2("device/ammeter/price/{devid}/{value}")
    h_2<ApiResult<Device>> setAmmeterPrice(@Path("devid") String devid, @Path("value") float value);

    /**
     * 设备户主给自己家充值
     */
    @o_2("account/recharge/{devid}/{value}")
    h_2<ApiResult<Device>> rechargeAccount(@Path("devid") String devid, @Path("value") float value, @Body String payType);

    /**
     * 获取所有集中器
     */
    @GET("v2/term/getAll")
    h_2<ApiResult<List<Terminal>>> getAllTerminals(@s("devtype") String devtype, @s("opt2Admin") int opt2Admin);

    /**
     * （电表PID）获取电表入住待审批列表
     *
     */
    @GET("device/ammeter/appointmentstay/{devid}/{page}/{size}")
    h_2<ApiResult<List<AppointStayDTO>>> getAppointmentStays(@Path("devid") String devid, @Path("page") int page, @Path("size") int size);

    /**
     * 工作处理
     */
    @o_2("work/{uuid}/{status}")
    h_2<ApiResult<WorkDetailDTO>> updateWorkStatus(@Path("uuid") String uuid, @Path("status") int status, @Body Object work);

    /**
     * 获取支付宝电费预警信息
     */
    @GET("/house/alipay/warn/{bid}/{pagesize}/{warnvalue}")
    h_2<ApiResult<List<NationalElecWarning>>> getAlipayWarnings(@Path("bid") String bid, @Path("pagesize") int pagesize,
                                                                     @Path("warnvalue") String warnvalue);

    /**
     * 打开继电器（serveprice：工时费）
     */
    @o_2("device/switchon/{devid}")
    h_2<ApiResult<Object>> switchOnDevice(@Path("devid") String devid, @Body Object serveprice);

    /**
     * 删除缴款记录文件
     */
    @DELETE("/files/paymentrecord/{pid}/{key}")
    h_2<ApiResult<Object>> deletePaymentRecordFile(@Path("pid") String pid, @Path("key") String resourceUrl);

    /**
     * 根据UUID获取网络，修改该网络所有设备的ZIGBEE状态
     */
    @o_2("node/transfernode/{pcode}/{ccode}")
    h_2<ApiResult<Node>> transferNode(@Path("pcode") String pcode, @Path("ccode") String ccode, @p.b0.h_2("opt2Admin") int opt2Admin);

    /**
     * 修改换表
     *
     * @param currentUuid 当前电表uuid
     * @param targetUuid  将要更换过去的那个电表uuid
     */
    @o_2("device/ammeter/changeroom/{currentUuid}/{theTargetUuid}")
    h_2<ApiResult<Object>> changeRoom(@Path("currentUuid") String currentUuid, @Path("theTargetUuid") String targetUuid, @Body e.a.a.e_2 room);

    /**
     * 设置ZIGBEE设备网关参数
     */
    @o_2("terminal/param/{cid}/{name}/{value}")
    h_2<ApiResult<Terminal>> setTerminalParam(@Path("cid") String cid, @Path("name") String name, @Path("value") Object value);

    /**
     * 根据custcode将所有GUID的网络全部绑定到指定用户来掌管
     */
    @o_2("v2/node/bind/{nid}/{cid}")
    h_2<ApiResult<Node>> bindNode(@Path("nid") String nid, @Path("cid") String cid, @Body Object customer, @p.b0.h_2("opt2Admin") int opt2Admin);

    /**
     * 写入设置参数到集中器[通用方法]
     */
    @o_2("v2/device/local/{devid}/{key}/{value}")
    h_2<ApiResult<Object>> setLocalParam(@Path("devid") String devid, @Path("key") String key, @Path("value") String value);

    /**
     * 集中器操作[通用方法]
     */
    @o_2("v2/term/{operation}/{cidOrCustcode}/{macIdOrHid}")
    h_2<ApiResult<ConcentratorDTO>> operateTerminal(@Path("operation") String operation, @Path("cidOrCustcode") String cidOrCustcode, @Path("macIdOrHid") String macIdOrHid, @Body Object value, @p.b0.h_2("opt2Admin") int opt2Admin);

    /**
     * 查看用电报表小时、天、月报表
     * 返回的实体类中的
     * ShowTime 展示的时间，TimeDate 时间 TotalPower 总功率 TotalReactivePower ElecRemain 电表余额
     */
    @GET("device/ammeter/reportsummary/{devid}/{bdate}/{edate}/{summarytype}")
    h_2<ApiResult<List<AmmeterReportDTO>>> getReportSummary(@Path("devid") String devid, @Path("bdate") String beginTime, @Path("edate") String endTime, @Path("summarytype") String type);

    /**
     * 绑定电表阻断器
     */
    @o_2("node/bind/{nid}/{cid}/{custcode}/{pid}/{vid}")
    h_2<ApiResult<Node>> bindNodeToCustomer(@Path("nid") String groupId, @Path("cid") String cid, @Path("custcode") String customerId, @Path("pid") String pid, @Path("vid") String vid);

    /**
     * 重置电表度数
     */
    @Headers("Connection:close")
    @o_2("device/ammeter/resetpower/{devid}/{value0}/{value1}/{value2}/{value3}/{value4}")
    h_2<ApiResult<Device>> resetPower(@Path("devid") String devid, @Path("value0") String dataType, @Path("value1") String TotalRate1, @Path("value2") String TotalRate2, @Path("value3") String TotalRate3, @Path("value4") String TotalRate4);

    /**
     * 写入电表单价参数
     */
    @o_2("device/ammeter/qcparam/{devid}/{sharp}/{peak}/{usual}/{valley}/{balance}/{totalcost}")
    h_2<ApiResult<Object>> setQcParam(@Path("devid") String devid, @Path("sharp") String sharp, @Path("peak") String peak, @Path("usual") String usual, @Path("valley") String valley, @Path("balance") String balance, @Path("totalcost") String totalcost);

    /**
     * 禁用/启用设备费用
     */
    @m_2("v2/fee4device/{uuid}")
    h_2<ApiResult<Object>> setFeeEnabled(@Path("uuid") String uuid, @s("enable") boolean enable);

    /**
     * 上传客户端资源
     */
    @Multipart
    @n_2("files/client")
    h_2<ApiResult<WithdrawInfoDto>> uploadClientFile(@Part List<MultipartBody.Part> part);

    /**
     * 上传缴款记录文件
     */
    @Multipart
    @n_2("/files/paymentrecord/{pid}")
    h_2<ApiResult<PaymentRecordDTO>> uploadPaymentRecord(@Part List<MultipartBody.Part> part, @Path("pid") String pid);

    /**
     * 上传头像
     */
    @Multipart
    @o_2("user/avatar")
    h_2<ApiResult<User>> uploadAvatar(@Part MultipartBody.Part part);

    /**
     * 获取欠费表列表
     */
    @GET("report/arrears")
    h_2<ApiResult<List<ArrearsDevice>>> getArrearsDevices();

    /**
     * 通过用户的uuid获取该用户的短信包剩余有效短信条数
     * @param type 1.默认短信类型，2.支付宝短信
     */
    @GET("/user/paidmsg/{msgType}")
    h_2<ApiResult<SmsComp>> getPaidMsg(@Path("msgType") int type);

    /**
     * 获取系统公告通知
     */
    @GET("/sysmessage/list/{page}/{size}")
    h_2<ApiResult<List<SysNoti>>> getSysMessageList(@Path("page") int page, @Path("size") int size);

    /**
     * 获取下一级别的行政区
     */
    @GET("house/city/{type}/{code}")
    h_2<ApiResult<List<Location2AreaDto>>> getCityAreas(@Path("type") int type, @Path("code") String code);

    /**
     * 修改房源
     */
    @n_2("house")
    h_2<ApiResult<HouseDTO>> updateHouse(@Body Object body);

    /**
     * 新增虚拟表
     */
    @o_2("v2/device/virtual")
    h_2<ApiResult<Device>> addVirtualDevice(@Body Object device, @p.b0.h_2("opt2Admin") int opt2Admin);

    /**
     * 删除他表关联
     */
    @DELETE("/device/AssociatedMeter/{devid}")
    h_2<ApiResult<Device>> deleteAssociatedMeter(@Path("devid") String devid);

    /**
     * 设置用电限制（0:用电限制,1:取消用电限制）
     */
    @o_2("device/ammeter/paymode/{devid}/{mode}")
    h_2<ApiResult<Device>> setPayMode(@Path("devid") String devid, @Path("mode") int mode);

    /**
     * 把本地数据写入电表的attr把CurrentRate1:1,CurrentRate2:12,CurrentRate3:23,CurrentRate4:24写入ElecPrice属性中
     * (本地数据有三个时间、初始金额、两个单价，用这些数据算出CurrentRate1:1,CurrentRate2:12,CurrentRate3:23,CurrentRate4:24)
     */
    @o_2("device/localcoeff/{devid}/{value1}:{value2}")
    h_2<ApiResult<Object>> setLocalCoeff(@Path("devid") String devid, @Path("value1") int minutes, @Path("value2") int volume);

    /**
     * 关闭继电器（serveprice：工时费）继电器UUID用逗号间隔
     */
    @o_2("device/switchoff/{devid}")
    h_2<ApiResult<Object>> switchOffDevice(@Path("devid") String devid, @Body Object hoursPrice);

    /**
     * 获取集中器信息
     * infoType:键值类型
     */
    @GET("terminal/{queryOpt}/{cid}")
    h_2<ApiResult<Terminal>> getTerminal(@Path("queryOpt") String queryOpt, @Path("cid") String cid);

    /**
     * 获取设备信息 mark:类型（1：充值结果）category:类型（lock:对锁设备,smartcard:智能卡,ammeter:电表,sensor:传感器）
     */
    @GET("v2/device")
    h_2<ApiResult<List<Device>>> getDevicesByMark(@s("mark") String mark, @s("category") String category, @p.b0.h_2("opt2Admin") int opt2Admin);

    /**
     * 修改住户信息
     *
     * @param checkInType checkIn  register
     * @param param       1.登记的有效字段有 Name,Phone,IDCard,HouseHoldType,HouseType
     *                    2.修改的有效字段有 Name,Phone,IDCard,Remark
     */
    @o_2("device/ammeter/{checkInType}/{devid}")
    h_2<ApiResult<Object>> checkIn(@Path("checkInType") String checkInType, @Path("devid") String ammeterUuid, @Body Object param);

    /**
     * 替换ZIGBEE网关
     */
    @o_2("device/ammeter/changeterminal/{devid}/{ccode}")
    h_2<ApiResult<Object>> changeTerminal(@Path("devid") String ammeterUuid, @Path("ccode") String customerId, @Body Object password, @p.b0.h_2("opt2Admin") int opt2Admin);

    /**
     * 直接获取当前被选中的电表的基本信息，实时曲线从这里产生
     */
    @GET("device/ammeter/report/{devid}/{start}/{end}")
    h_2<ApiResult<List<AmmeterReportDTO>>> getAmmeterReport(@Path("devid") String devid, @Path("start") String startTime, @Path("end") String endTime);

    /**
     * 房源直接入住或预入住登记
     *
     * @param registType 1.直接入住 2.预入住
     * @param hid        设备父级标识
     * @param uid        用户id(patriarch) 或 (没有支付宝账号)手机号(patriarch_phone)
     */
    @o_2("device/ammeter/{way}/{code1}/{code2}")
    h_2<ApiResult<RoomCheckInInfoDto>> checkInRoom(@Path("way") String registType, @Path("code1") String hid, @Path("code2") String uid, @Body Object param, @p.b0.h_2("opt2Admin") int opt2Admin);

    /**
     * 账户提现列表
     */
    @GET("account")
    h_2<ApiResult<List<WithdrawDTO>>> getWithdrawList();

    /**
     * 容量电费计算
     */
    @GET("device/lock/electric/stats/{limit}")
    h_2<ApiResult<List<Device>>> getLockElectricStats(@Path("limit") int versionNumber);

    /**
     * 分页获取当天欠费记录
     */
    @GET("paymentwarning/theDayRecord/{pageIdx}/{pageSize}")
    h_2<ApiResult<List<AlarmDevice>>> getTheDayAlarms(@Path("pageIdx") int pageIdx, @Path("pageSize") int pageSize);

    /**
     * 创建或修改房源
     */
    @o_2("house")
    h_2<ApiResult<Object>> saveHouse(@Body Object house);

    /**
     * 逐房退租
     */
    @o_2("device/ammeter/recederoom/{devid}")
    h_2<ApiResult<RoomCheckInInfoDto>> checkOutRoom(@Path("devid") String ammeterUuid);

    /**
     * 临时合闸
     */
    @o_2("device/ammeter/temppower/{devid}/{minutes}")
    h_2<ApiResult<Object>> setTempPower(@Path("devid") String ammeterUuid, @Path("minutes") int minutes);

    /**
     * 获取设备费用
     */
    @GET("v2/fee4device/{devid}/{pageIdx}/{pageSize}")
    h_2<ApiResult<List<FeeCollectionDto>>> getFeeCollections(@Path("devid") String mid, @Path("pageIdx") int pageIndex, @Path("pageSize") int pageSize);

    /**
     * 权限分配
     *
     * @param pid 被分配权限的用户id
     */
    @o_2("permission/{pid}")
    h_2<ApiResult<PermissionDTO>> assignPermission(@Path("pid") String pid, @Body Object p);

    /**
     * 获取支付宝电费账单
     *
     * @param bid 行政区划标识
     */
    @o_2("/house/alipay/instbill/{hid}/{type}")
    h_2<ApiResult<List<NationalBill>>> getAlipayBills(@Path("hid") String bid, @Path("type") String paymstate);

    /**
     * 编辑设备费用
     */
    @o_2("v2/fee4device/{uuid}/{feeid}")
    h_2<ApiResult<Object>> updateFee4Device(@Path("uuid") String uuid, @Path("feeid") String feeid, @Body Object fee);

    /**
     * 将集中器和房源绑定
     */
    @o_2("terminal/bind/{cid}/{hid}/{userid}")
    h_2<ApiResult<ConcentratorDTO>> bindTerminal(@Path("cid") String cid, @Path("hid") String hid, @Path("userid") String userId);

    /**
     * 扣除前一天表的一个月的服务费收取的费用
     */
    @n_2("/ammeter/notarizePaycostservicefee")
    h_2<ApiResult<Object>> notarizeServiceFee();

    /**
     * 获取下一级别的行政区
     */
    @GET("house/city/{type}")
    h_2<ApiResult<List<Location2AreaDto>>> getCityDistricts(@Path("type") int hierarchy);

    /**
     * 分页获取离线设备
     */
    @GET("report/offdevide/{pageIdx}/{pageSize}")
    h_2<ApiResult<List<Device>>> getOffDeviceReport(@Path("pageIdx") int pageIdx, @Path("pageSize") int pageSize);

    /**
     * 修改房源
     */
    @n_2("house")
    h_2<ApiResult<Object>> modifyHouse(@Body Object house);

    /**
     * 删除设备费用
     */
    @DELETE("v2/fee4device/{uuid}")
    h_2<ApiResult<Object>> deleteFee4Device(@Path("uuid") String feeId);

    /**
     * 获取单个设备
     */
    @GET("v2/device/{devid}")
    h_2<ApiResult<Device>> getDevice(@Path("devid") String devId, @p.b0.h_2("opt2Admin") int opt2Admin);

    /**
     * 获取操作日志
     */
    @GET("logger/paging/{devid}/{pageIdx}/{pageSize}")
    h_2<ApiResult<List<OperateLogDto>>> getOperateLogs(@Path("devid") String devId,
                                                                    @Path("pageIdx") int pageOn, @Path("pageSize") int pageSize);

    /**
     * 设置支付宝预警值
     */
    @o_2("house/alipay/setting/{hid}")
    h_2<ApiResult<Object>> setAlipaySetting(@Path("hid") String hid, @Body Object ammeterWarnParam);

    /**
     * 绑定电表
     *
     * @param mid  主表UUID
     * @param cmid 子表UUID
     */
    @o_2("/device/AssociatedMeter/{devid}/{MeterUuid}")
    h_2<ApiResult<Device>> bindAssociatedMeter(@Path("devid") String mid, @Path("MeterUuid") String cmid);

    /**
     * 集中器操作[通用方法]
     */
    @o_2("v2/term/{operation}/{cidOrCustcode}")
    h_2<ApiResult<ConcentratorDTO>> operateConcentrator(@Path("operation") String operation, @Path("cidOrCustcode") String cid, @Body Object settingsParam);

    /**
     * 设置分时间
     */
    @o_2("terminal/timeslice/{cid}/{slice}/{start}")
    h_2<ApiResult<Terminal>> setTimeSlice(@Path("cid") String cid, @Path("slice") String slices, @Path("start") String start);

    /**
     * 获取应用最新版本信息
     */
    @GET("config/appupdate")
    h_2<ApiResult<e.a.a.e_2>> getAppUpdateConfig();

    /**
     * 更新缴款记录
     */
    @n_2("balance/paymentrecord")
    h_2<ApiResult<PaymentRecordDTO>> updatePaymentRecord(@Body Object paymentRecord);

    /**
     * 总账户-无后台账号
     */
    @GET("account/addup/{devid}")
    h_2<ApiResult<DeviceAccountDto>> getDeviceAccount(@Path("devid") String devId);

    /**
     * 设置房间超员度数
     */
    @o_2("device/ammeter/excess/{devid}/{value}")
    h_2<ApiResult<Device>> setExcess(@Path("devid") String devId, @Path("value") int excess);

    /**
     * 逐房退租，返回当前电表计费周期内超员天数，超员度数，超员、非超员核算电量
     *
     * @return RoomCheckInInfoDto
     */
    @o_2("device/ammeter/confirmrecederoom/{devid}")
    h_2<ApiResult<RoomCheckInInfoDto>> confirmCheckOut(@Path("devid") String ammeterUuid, @Body Object params);

    /**
     * 修改户主用户参数
     */
    @o_2("user/param/{key}/{value}")
    h_2<ApiResult<User>> setUserParam(@Path("key") String key, @Path("value") String value);

    /**
     * 修改密码
     */
    @o_2("user/forgetpass/{userid}/{pass}/{captcha}")
    h_2<ApiResult<User>> resetPassword(@Path("userid") String userid, @Path("pass") String newPass, @Path("captcha") String smscod);

    /**
     * 获取客户端用户信息
     */
    @GET("client/user")
    h_2<ApiResult<WithdrawInfoDto>> getClientUser();

    /**
     * 获取财务账户信息
     */
    @n_2("user/wsmerchart/query")
    h_2<ApiResult<FinancialAccountDto>> queryFinancialAccount(@Body Object routeConfig);

    /**
     * 支付确认
     *
     * @param srid 提现记录id
     */
    @o_2("account/confirm/{aid}")
    h_2<ApiResult<WithdrawInfoDto>> confirmWithdraw(@Path("aid") String srid);

    /**
     * 集中器锁定MAC
     */
    @o_2("terminal/lockmac/{cid}/{status}")
    h_2<ApiResult<Object>> setLockMac(@Path("cid") String cid, @Path("status") int status);

    /**
     * 修改房间住户倌离信息
     *
     * @param ammeterUuid 此处roomid实际实传UUID
     */
    @o_2("device/ammeter/appendremark/{roomid}")
    h_2<ApiResult<RoomCheckInInfoDto>> appendRemark(@Path("roomid") String ammeterUuid, @Body Object remark);

    /**
     * 检查激活码是否生效
     */
    @GET("checkcode/{uuid}/{code}")
    h_2<ApiResult<Object>> checkCode(@Path("uuid") String uuid, @Path("code") String code);

    /**
     * 获取电表最大需量
     */
    @GET("/device/ammeterdemand/{devid}/{bmonth}/{emonth}")
    h_2<ApiResult<List<AmmeterDemand>>> getAmmeterDemand(@Path("devid") String devid, @Path("bmonth") String bmonth, @Path("emonth") String emonth);

    /**
     * 获取当前用户下的所有网关
     */
    @GET("terminal")
    h_2<ApiResult<List<Terminal>>> getTerminals();

    /**
     * 本地设置电价
     */
    @o_2("/device/localfee")
    h_2<ApiResult<Object>> setLocalFee(@Body Object hierarchyHouses);

    /**
     * 根据区code获取下属房源
     */
    @GET("house/select/{districtCode}")
    h_2<ApiResult<List<HouseDTO>>> getHousesByDistrict(@Path("districtCode") String code);

    /**
     * 商用最大功率单位W
     */
    @o_2("device/powerlimiting/{devid}/{limitPower}")
    h_2<ApiResult<Terminal>> setPowerLimit(@Path("devid") String ammeterUuid, @Path("limitPower") int limitPower);

    /**
     * 设置Wifi
     */
    @o_2("/terminal/setwifi/{cid}")
    h_2<ApiResult<Object>> setWifi(@Path("cid") String cid, @Body Object param);

    /**
     * 登录
     */
    @GET("user/login/{userid}/{pass}")
    h_2<ApiResult<User>> login(@Path("userid") String user, @Path("pass") String pass);

    /**
     * 获取入住记录
     */
    @GET("device/ammeter/room/{devid}/{startTime}/{endTime}")
    h_2<ApiResult<List<RoomCheckInInfoDto>>> getRoomCheckIns(@Path("devid") String hid, @Path("startTime") String bdate, @Path("endTime") String edate);

    /**
     * 获取平台欠费记录
     */
    @GET("report/arrears/all")
    h_2<ApiResult<List<ArrearsDevice>>> getAllArrears();

    /**
     * 绑定商户号
     */
    @n_2("user/wsmerchart/bind")
    h_2<ApiResult<Object>> bindMerchant(@Body Object param);

    /**
     * 通过设备UUID获取充值记录[充电桩]
     */
    @GET("account/rechargeroom/{uuid}")
    h_2<ApiResult<List<RechargeDetailRecord>>> getRoomRechargeRecords(@Path("uuid") String uuid);

    /**
     * Takes the node id and an int code and returns the single Node the server reports back;
     * nothing is sent in a body. Retrofit writes the int in decimal and percent-encodes each path
     * value, so nid "a/b" with devtype 3 becomes node/changedevtype/a%2Fb/3, and the slash cannot
     * split the id into an extra segment. A null nid is refused by Retrofit while the request is
     * being built, before anything is sent. getNodes and getNodesByCid differ from this call: both
     * fill the same node/{id} template, so the same string reaches the same URL through either
     * one, and both return a list.
     */
    @o_2("node/changedevtype/{nid}/{devtype}")
    h_2<ApiResult<Node>> changeDevType(@Path("nid") String nid, @Path("devtype") int devtype);

    /**
     * Sends a fee object for the device named by uuid. The parameter is declared as Object, so any
     * type compiles, and the converter decides its wire form; a null body is rejected by Retrofit
     * before sending. The one-segment path v2/fee4device/{uuid} is also used by setFeeEnabled,
     * which adds an enable value through s under m_2, and by deleteFee4Device under DELETE. Only
     * the annotations and the presence of a body separate these three calls. Calls that name a
     * single fee use the two-segment form v2/fee4device/{uuid}/{feeid}; for example, uuid "d1" and
     * feeid "f2" give v2/fee4device/d1/f2.
     */
    @o_2("v2/fee4device/{uuid}")
    h_2<ApiResult<Object>> addFee4Device(@Path("uuid") String uuid, @Body Object fee);

    /**
     * 升级集中器到指定版本
     */
    @o_2("terminal/upgrade/{cid}/{version}")
    h_2<ApiResult<Object>> upgradeTerminal(@Path("cid") String cid, @Path("version") String version);

    /**
     * 获取电表收益者信息
     */
    @GET("expenseowner/{devid}/{bdate}/{edata}")
    h_2<ApiResult<List<CostDto>>> getExpenseOwner(@Path("devid") String devid, @Path("bdate") String startTime, @Path("edata") String endTime);

    /**
     * 是否有新的通告
     */
    @GET("/sysmessage/judge/new")
    h_2<ApiResult<Integer>> hasNewMessage();

    /**
     * 获取费用预估信息
     */
    @n_2("/device/ammeter/feepreview")
    h_2<ApiResult<RechargeFeePreviewDto>> previewRecharge(@Body Object param);

    /**
     * 同步集中器时间
     */
    @o_2("terminal/timesync/{cid}")
    h_2<ApiResult<Object>> syncTerminalTime(@Path("cid") String cid);

    /**
     * 通过UUID删除设备费用
     */
    @DELETE("v2/fee4device/{uuid}/{feeid}")
    h_2<ApiResult<Object>> deleteFeeItem(@Path("uuid") String uuid, @Path("feeid") String feeid);

    /**
     * Builds its URL from the same template as setTerminalParam,
     * terminal/param/{cid}/{name}/{value}, so the two differ only in the declared type of value.
     * Here the caller supplies the text. setTerminalParam accepts Object and relies on Retrofit's
     * default string conversion, which calls toString() on the value. For cid "c1", name "n" and
     * value "12", both methods produce terminal/param/c1/n/12. Because value is a path segment,
     * characters such as "/" or "?" are percent-encoded and do not change the URL's structure. The
     * returned Terminal is whatever the server sends back for that cid.
     */
    @o_2("terminal/param/{cid}/{name}/{value}")
    h_2<ApiResult<Terminal>> setTerminalParamValue(@Path("cid") String cid, @Path("name") String name, @Path("value") String value);

    /**
     * 获取电表信息
     */
    @GET("device/ammeter")
    h_2<ApiResult<List<Device>>> getAmmeters();

    /**
     * 创建房源
     */
    @o_2("house")
    h_2<ApiResult<HouseDTO>> createHouse(@Body Object house);

    /**
     * 通过UUID获取，本身则获取本身，网关则获取所有IO模块列表
     */
    @GET("node/{nid}")
    h_2<ApiResult<List<Node>>> getNodes(@Path("nid") String nid);

    /**
     * 设置所属时间
     */
    @o_2("device/ammeter/ratetime/{devid}/{cmd}")
    h_2<ApiResult<Object>> setRateTime(@Path("devid") String devid, @Path("cmd") String cmd);

    /**
     * 修改密码
     * @param userid 当前登录人的vid
     * @param oldPass 旧密码
     * @param newPass 新密码
     */
    @o_2("user/modifpass/{userid}/{oldPass}/{newPass}")
    h_2<ApiResult<User>> changePassword(@Path("userid") String userid, @Path("oldPass") String oldPass, @Path("newPass") String newPass);

    /**
     * 根据vid获取用户房源权限[房东列表]
     */
    @GET("house/auth")
    h_2<ApiResult<List<Location2RoomMergeFieldDto>>> getAuthHouses();

    /**
     * 接收维修工单
     */
    @n_2("work")
    h_2<ApiResult<WorkDTO>> updateWork(@Body Object work);

    /**
     * Reads every payment record for one house id in a single call. Unlike the paged readers in
     * this interface, it takes no page index or size, so the server sets the list length. A record
     * body goes to updatePaymentRecord at balance/paymentrecord, and files go through
     * uploadPaymentRecord and deletePaymentRecordFile under /files/paymentrecord. Those file paths
     * begin with "/", which Retrofit resolves from the host root; this path has no leading slash
     * and is resolved under the base URL's own path. With a base path of /api/, this call reaches
     * /api/house/paymentrecord/h1, while the upload for the same id reaches
     * /files/paymentrecord/h1.
     */
    @GET("house/paymentrecord/{hid}")
    h_2<ApiResult<List<PaymentRecordDTO>>> getHousePaymentRecords(@Path("hid") String hid);

    /**
     * 绑定设备
     */
    @o_2("house/device/{devid}/{hid}")
    h_2<ApiResult<Object>> bindHouseDevice(@Path("devid") String devid, @Path("hid") String hid);

    /**
     * 修改电表住户名字和手机号
     */
    @o_2("device/ammeter/changenamephone/{devid}/{name}/{phone}")
    h_2<ApiResult<User>> changeNamePhone(@Path("devid") String devid, @Path("name") String name, @Path("phone") String phone);

    /**
     * 获取房源下属一体机设备
     */
    @GET("house/device")
    h_2<ApiResult<List<Device>>> getHouseDeviceList();

    /**
     * 设置电价
     */
    @n_2("v2/fee4device")
    h_2<ApiResult<Object>> createFee4Device(@Body Object fee);

    /**
     * 通过devid获取电表信息
     */
    @o_2("device/ammeter/{devid}")
    h_2<ApiResult<List<Device>>> queryAmmeters(@Path("devid") String devid);

    /**
     * 根据区划pcode获取下属房源
     * pcode 3位数据
     */
    @GET("house/select/{districtCode}/{pcode}")
    h_2<ApiResult<List<HouseDTO>>> getHousesByDistrictAndPcode(@Path("districtCode") String districtCode, @Path("pcode") String pcode);

    /**
     * 获取房东列表
     */
    @GET("house")
    h_2<ApiResult<List<Location2RoomMergeFieldDto>>> getHouses();

    /**
     * 客户端申请提现
     */
    @n_2("client")
    h_2<ApiResult<WithdrawInfoDto>> updateClient(@Body Object wtdo);

    /**
     * Removes a house by id through DELETE house/{hid}. No body is sent, and the payload type is
     * Object, so any returned data needs a cast before use. The bare house path is shared by other
     * calls: getHouses reads it with GET, saveHouse and createHouse send a body under o_2, and
     * updateHouse and modifyHouse send one under n_2. This call is told apart from them by its
     * DELETE annotation and the extra id segment. An id of "h1" gives house/h1, and an id
     * containing "/" is percent-encoded so it stays one segment.
     */
    @DELETE("house/{hid}")
    h_2<ApiResult<Object>> deleteHouse(@Path("hid") String hid);

    /**
     * 获取手机验证码
     * @param vid 当前登录人的vid
     * @param phone 手机号
     */
    @GET("user/forgetpass/{userid}/{phone}")
    h_2<ApiResult<Object>> getForgetPassCode(@Path("userid") String vid, @Path("phone") String phone);

    /**
     * 查看前台用户总余额、累计佣金、累计提现、冻结金额
     */
    @GET("account/overage")
    h_2<ApiResult<OverageDTO>> getOverage();

    /**
     * 更新
     */
    @n_2("permission")
    h_2<ApiResult<PermissionDTO>> updatePermission(@Body Object p);

    /**
     * 标记某一系统公告为已读状态
     */
    @o_2("/sysmessage/remove/{sysmsgid}")
    h_2<ApiResult<Object>> removeSysMessage(@Path("sysmsgid") String msgId);

    /**
     * 发送消息[此接口主要针对某一些操作完成后的通知]
     * param:{"title":"通知标题","desc":"通知的描述","devices":[{"devid":"1e7ddc118efae874","code":"A20000","methodType":"呼叫服务"}]}
     */
    @o_2("device/message/{cid}/{data}")
    h_2<ApiResult<Object>> sendDeviceMessage(@Path("cid") String cid, @Path("data") String data);

    /**
     * 获取离线设备数量
     */
    @GET("report/offdevide/count")
    h_2<ApiResult<Integer>> getOffDeviceCount();

    /**
     * 用户秘钥修改
     */
    @n_2("account")
    h_2<ApiResult<WithdrawInfoDto>> updateAccount(@Body Object wtdo);

    /**
     * 获取国家电力表信息
     */
    @GET("balance/nationalbalance/{hid}")
    h_2<ApiResult<List<NationalElecBalance>>> getNationalBalance(@Path("hid") String hid);

    /**
     * 设备信息
     */
    @o_2("terminal/{queryOpt}/{cid}")
    h_2<ApiResult<Terminal>> postTerminal(@Path("queryOpt") String infoType, @Path("cid") String cid);

    /**
     * 查看该账户是否为被审核[return UserId]
     */
    @GET("checkedpayment/user")
    h_2<ApiResult<WithdrawInfoDto>> getCheckedPaymentUser();

    /**
     * Sends a user object to the client path and returns a WithdrawInfoDto. Three other calls
     * return the same payload type: updateClient, which targets the same client path under n_2;
     * getClientUser, at client/user; and uploadClientFile. The body is typed Object, so the
     * compiler checks nothing about its fields. The configured converter serializes whatever is
     * passed, and a null body makes Retrofit throw before any request is sent. Files for the
     * client area go through separate paths, files/client and files/client/{key}.
     */
    @o_2("client")
    h_2<ApiResult<WithdrawInfoDto>> createClient(@Body Object user);

    /**
     * 获取某一个具体设备
     */
    @GET("terminal/{cid}")
    h_2<ApiResult<Terminal>> getTerminalById(@Path("cid") String gid);

    /**
     * 获取所有的集中器能升级到最新的bin版本
     */
    @GET("terminal/versions")
    h_2<ApiResult<List<TermUpgradeBinDto>>> getTerminalVersions();

    /**
     * Sends a user object to the user path and returns the resulting User. updateUser targets the
     * same path under n_2 and also passes code, vid and pid through p.b0.h_2. This call carries
     * none of those values, so the body is the only data it sends. As with the other Object bodies
     * here, the argument is serialized by the configured converter without compile-time checks,
     * and Retrofit rejects a null argument. The other user calls (login, changePassword,
     * resetPassword and setUserParam) put their values in path segments under user/ instead of in
     * a body.
     */
    @o_2("user")
    h_2<ApiResult<User>> createUser(@Body Object user);

    /**
     * 通过存储号、设备号、UUID 之一获取获取电表费用
     * @return FeeConfigDto
     */
    @GET("v2/fee4device")
    h_2<ApiResult<FeeConfigDto>> getFee4Device(@s("devid") String type);

    /**
     * Writes one area object to house/district and returns a single Location2AreaDto. The reads of
     * the same type return lists instead: getCityDistricts at house/city/{type} and getCityAreas
     * at house/city/{type}/{code}. The argument is declared Object, so nothing ties it to
     * Location2AreaDto at compile time; the converter serializes whatever is given, and Retrofit
     * rejects a null argument. The path has no id segment, so anything that identifies the area
     * has to travel in the body.
     */
    @n_2("house/district")
    h_2<ApiResult<Location2AreaDto>> updateDistrict(@Body Object area);

    /**
     * 通过集中器ID，解绑集中器关系
     */
    @o_2("terminal/unbound/{cid}")
    h_2<ApiResult<ConcentratorDTO>> unbindTerminal(@Path("cid") String cid);

    /**
     * 设置户主费用、运费、时间段、时间价格（Param：1=本地设置 2=服务器设置）
     */
    @o_2("/user/localfee")
    h_2<ApiResult<User>> setUserLocalFee(@Body Object ammeterWarnParam);

    /**
     * 本地WIGBEE网络底下，扫描所有的设备,并且返回所有设备
     */
    @GET("terminal/scanmac/{cid}")
    h_2<ApiResult<HashMap<String, Integer>>> getScanMac(@Path("cid") String cid);

    /**
     * Sends a body to /houserepair and returns an untyped Object payload. The leading slash makes
     * Retrofit resolve this path from the host root and drop any path part of the base URL. Paths
     * written without the slash, such as saveHouse's house, are resolved under the base path
     * instead. With a base path of /api/, this request reaches /houserepair while saveHouse
     * reaches /api/house; the two forms give the same result only when the base URL has no path.
     * Retrofit rejects a null body before sending. Because the parameter is Object, the request's
     * shape depends only on what the caller passes and how the converter serializes it.
     */
    @n_2("/houserepair")
    h_2<ApiResult<Object>> submitHouseRepair(@Body Object rep);

    /**
     * 根据vid获取用户房源权限
     */
    @GET("permission/house/{pid}")
    h_2<ApiResult<List<Location2RoomMergeFieldDto>>> getPermissionHouses(@Path("pid") String vid);

    /**
     * 重置服务费用
     * 参数：{"ServerLimitedEnabled":1,"ServerLimit":3000,"UUID":"wwwww","ServerLimitVolume":2000,"ServeEnabled":1,"MonthType":0,"Price":25,"BillDay":"wwwww"}
     * （ServerLimitedEnabled 超额标志(1开 0关)  ServerLimit 限额单位 ServerLimitVolume 超额单位ServeEnabled开关标志 MonthType按月收取（暂不启用））
     * ServerLimitedEnabled(超额标志)为开启时，ServerLimit(限额单位)和ServerLimitVolume(超额单位)必填，否则不需传递
     */
    @n_2("/device/ammeter/serveprice")
    h_2<ApiResult<Device>> updateServePrice(@Body Object rep);

    /**
     * 通过集中器UUID获取历史变更日志
     */
    @GET("node/{cid}")
    h_2<ApiResult<List<Node>>> getNodesByCid(@Path("cid") String cid);

    /**
     * 获取当日已记录数据
     *
     * @param key asc 预计金额升降序
     */
    @GET("paymentwarning/theDayRecord/{key}")
    h_2<ApiResult<List<AlarmDevice>>> getTheDayAlarmsByKey(@Path("key") String key);

    /**
     * 获取设备信息
     *
     * @param pcodes 3位数据
     */
    @GET("device/ammeter/pcode/{pcodes}")
    h_2<ApiResult<List<Device>>> getDevicesByPcode(@Path("pcodes") String pcodes);

    /**
     * 通过设备UUID获取充值记录[智能插座]
     */
    @GET("account/order/{uuid}")
    h_2<ApiResult<List<RechargeDetailRecord>>> getRechargeOrders(@Path("uuid") String uuid);

    /**
     * 获取账户余额为负数的设备
     */
    @GET("report/negativedevice/{userId}")
    h_2<ApiResult<List<Device>>> getNegativeDevices(@Path("userId") String userId);

    /**
     * 检测手机号、身份证号、支付宝账号、邮箱是否已存在
     */
    @GET("user/check/{account}")
    h_2<ApiResult<String>> checkAccount(@Path("account") String type);
}
