package api;

import aa.h_2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.scheduler.b_2;

import c7.f_2;
import c7.j_2;

import c9.b0_2;
import c9.f0_2;
import c9.g0_2;
import c9.y_2;
import c9.z_2;

import com.cyrato.ammeter.AppAmmeter;
import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.holder.NodeBindUnbindStub;
import com.cyrato.ammeter.api.holder.TermBindUnbindStub;
import com.cyrato.ammeter.db2.DATABASE;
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
import com.cyrato.ammeter.modle2.RoomRechargeRecordDto;
import com.cyrato.ammeter.modle2.SmsComp;
import com.cyrato.ammeter.modle2.SmsRechargeRecord;
import com.cyrato.ammeter.modle2.SysNoti;
import com.cyrato.ammeter.modle2.TermUpgradeBinDto;
import com.cyrato.ammeter.modle2.TerminalInfo;
import com.cyrato.ammeter.wxapi.WXEntryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import account.AccountInfo;

import app.api.ApiResponse;
import app.api.BaseApiRequest;

import app.ui.ApiKeys;

import crypto.PrefValueCodec;

import ammeter.enums.BillType;
import ammeter.enums.ChildrenOfHostType;
import ammeter.enums.DeviceType;
import enums.FlagValue;
import ammeter.enums.ServiceFeeStatus;
import enums.SysNotiType;

import app.request2.AccountInfoBody;
import request.ConSwitchBody;
import app.request2.ConfigItem;
import request.DeviceModeBody;
import app.request2.HouseBody;
import app.request2.KeyValue;
import app.request2.LocalDevicesBody;
import app.request2.MessageBody;
import app.request2.MeterChangeBody;
import app.request2.NotificationBody;
import app.request2.StayInfoBody;

import sms.LoraSmsCodec;

import app.format.DeviceStore;

import app.ammeter.util.AppPrefs;
import app.ammeter.util.DeviceService;
import app.ammeter.util.MeterDeviceUtils;
import app.ammeter.util.UserSession;

import rose.android.jlib.kit.data.BmpBox;
import rose.android.jlib.kit.data.Encrypter;
import rose.android.jlib.kit.data.JACKSON;
import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DialogHelper;
import rose.android.jlib.widget.dialog.DialogPool;

import s7.a_2;

import x0.e_2;

public class AmmeterApi extends ApiRequest
{

	/**
	 * instance is null until init runs, so currentInstance returns null before then.
	 */
	private static AmmeterApi instance;

	public static AmmeterApi currentInstance() { return instance; }

	private AmmeterApi(Context context, String host) {
		super(context, host);
	}

	/**
	 * These are the same values the interceptor adds to every request, minus Connection and
	 * subuid. Keep both lists in step when a header changes.
	 */
	public static Map<String, String> buildHeaders() {
		Map<String, String> map = new HashMap<>();
		map.put("uid", AccountInfo.getUid());
		map.put("token", AccountInfo.getToken());
		map.put("terminalid", AppAmmeter.getTerminalId());
		map.put("appid", ApiKeys.vendorId);
		map.put("version", AppAmmeter.versionName);
		return map;
	}

	@Override
	protected z_2 getInterceptor() {
		return chain -> {
			// Identity headers are read fresh for each request, so a login or sub-user change
			// takes effect on the next call.
			f0_2.a_2 newRequest = chain.a().h();

			newRequest.a("uid", AccountInfo.getUid());
			newRequest.a("token", AccountInfo.getToken());
			newRequest.a("terminalid", AppAmmeter.getTerminalId());
			newRequest.a("appid", ApiKeys.vendorId);
			newRequest.a("version", AppAmmeter.versionName);
			// Connection: close asks the server not to keep the connection open after each
			// response.
			newRequest.a("Connection", "close");
			// subuid is sent only when one is stored; a null or empty value leaves the header out.
			String subUid = AppPrefs.getSubUid();
			if (!TextUtils.isEmpty(subUid)) {
				newRequest.a("subuid", subUid);
			}

			// The timestamp is in seconds, not milliseconds: 1700000000123 ms becomes
			// "1700000000".
			String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
			// A fresh UUID per request means two calls in the same second still get different URLs
			// and signatures.
			String random = UUID.randomUUID().toString();

			// the query string with timestamp and nonce is signed with MD5 over url + decoded key
			y_2 url = chain.a().j().k().a("timestamp", timestamp).a("random", random).c();
			// The uppercased digest covers the full URL, timestamp and random included, with the
			// decoded key appended. The server has to build the same string, so adding or
			// reordering a query parameter before this point changes the signature.
			String md5Sign = Encrypter.MD5(url.toString() + PrefValueCodec.decode(ApiKeys.sigKey, ApiKeys.payloadCipher)).toUpperCase();
			// signature is appended only after the digest is taken, so it is never part of the
			// signed string. The headers set above travel with the rewritten URL.
			return chain.c(newRequest.r(url.k().a("signature", md5Sign).c()).b());
		};
	}

	private c9.c0_2 buildClient(c9.c0_2.a_2 builder) {
		return builder.c();
	}

	@Override
	public <D> f_2<ApiResult<D>> handleResponse(ApiResult<D> result, f_2<ApiResult<D>> upstream) {
		// service fee owed: ask the user to pay, then retry the original request
		if (result.Code == 655384) {
			// The dialog cannot be cancelled, so the emitter fires only from one of its buttons.
			// Cancel and the non-direct path hand back the original result. The direct path hands
			// back the retried upstream result, or the original result if charging fails.
			return f_2.o(emitter -> {
				// Anything other than a Boolean true in Expand, null included, takes the mini
				// program path.
				boolean chargeDirectly = result.Expand instanceof Boolean && (Boolean) result.Expand;
				AlertDialog dialog = DialogPool.NewContextDlg(sCtx, R.style.AppTheme_Dialog_Alert);
				dialog.setCancelable(false);
				dialog.setMessage(sCtx.getString(chargeDirectly ? R.string.AM_serviceFeeOwedChargeDirectlyToast : R.string.AM_serviceFeeOwed2MiniProgToast));
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, sCtx.getString(android.R.string.ok), (di, which) -> {
					if (chargeDirectly) {
						executeSilent(service.chargeServiceFee(), null, true).k(feeResult -> {
							if (feeResult.Code == 0) {
								return f_2.o(successEmitter -> {
									AlertDialog chargeSuccessDialog = DialogPool.NewContextDlg(sCtx, R.style.AppTheme_Dialog_Alert);
									chargeSuccessDialog.setCancelable(false);
									chargeSuccessDialog.setMessage(sCtx.getString(R.string.AM_serviceFeeChargeSuccessToast));
									// The outcome is emitted only when this dialog is dismissed,
									// so the retry waits for the user to close it. The OK button
									// does nothing beyond closing it.
									chargeSuccessDialog.setOnDismissListener(dismissed -> successEmitter.f(feeResult));
									chargeSuccessDialog.setButton(DialogInterface.BUTTON_POSITIVE, sCtx.getString(android.R.string.ok), (okDialog, okWhich) -> {
									});
									DialogHelper.BtnCenter(chargeSuccessDialog);
									chargeSuccessDialog.show();
								});
							} else {
								// A failed charge result flows on and is swapped for the original
								// 655384 result in the next step. Callers therefore never see the
								// charge error code.
								return f_2.H(feeResult);
							}
						}).k(feeResult -> feeResult.Code == 0 ? upstream.T(a_2.c()).J(b_2.c()) : f_2.H(result)).U(retried -> {
							// The retried upstream result replaces the original one for the
							// caller.
							emitter.f(retried);
							return true;
						}).P();
					} else {
						// This path never retries: the user pays outside the app and the caller
						// still gets the 655384 result.
						WXEntryActivity.launchServiceCharge(sCtx, ServiceFeeStatus.FROZEN);
						emitter.f(result);
					}
				});
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, sCtx.getString(android.R.string.cancel), (di, which) -> {
					emitter.f(result);
				});
				dialog.show();
			});
		} else {
			// Any code other than 655384 is passed on untouched.
			return f_2.H(result);
		}
	}

	@Override
	protected c9.c0_2 onInit(c9.c0_2.a_2 builder) {
		c9.c0_2 client = buildClient(builder);
		// service must be assigned here before any api method runs, since every method below calls
		// through it. It uses the same client instance that is returned.
		service = new z9.u_2.b_2().b(ba.a_2.f(mObjMapper)).a(h_2.d()).g(client).d(sUrl).e().b(AmmeterApi2.class);
		return client;
	}

	public static void init(Context context, String host) {
		// instance is set before dispatchUpdate so the hooks below can read it. They read the
		// static field at call time, so a later init points them at the newest instance.
		instance = new AmmeterApi(context, host);
		DeviceStore.dispatchUpdate(context, host, new BaseApiRequest.RequestHooks() {
			@Override
			public z_2 getInterceptor2() {
				return instance.getInterceptor();
			}

			@Override
			public <D> j_2<ApiResponse<D>, ApiResponse<D>> createTransformer(f_2<ApiResponse<D>> source) {
				f_2<ApiResult<D>> transformedSource = source.I(response -> {
					ApiResult<D> converted = new ApiResult<>();
					converted.Code = response.Code;
					converted.Data = response.Data;
					converted.Message = response.Message;
					converted.Expand = response.Expand;
					return converted;
				});
				// The mapper is built from a converted copy of source, not from upstream; upstream
				// is converted separately below.
				j_2<ApiResult<D>, ApiResult<D>> superTransformer = instance.createResponseMapper(transformedSource);
				return upstream -> upstream.I(response -> {
					ApiResult<D> converted = new ApiResult<>();
					converted.Code = response.Code;
					converted.Data = response.Data;
					converted.Message = response.Message;
					converted.Expand = response.Expand;
					return converted;
				}).i(superTransformer).I(converted -> {
					ApiResponse<D> response = new ApiResponse<>();
					response.Code = converted.Code;
					response.Data = converted.Data;
					response.Message = converted.Message;
					response.Expand = converted.Expand;
					return response;
				});
			}

			@Override
			public c9.c0_2 createConfig(c9.c0_2.a_2 builder) {
				return instance.buildClient(builder);
			}
		});
	}

	private f_2<Device> loadDevice(f_2<ApiResult<Device>> source) {
		return loadDeviceWithActivity(source, null);
	}

	private f_2<Device> loadDeviceWithActivity(f_2<ApiResult<Device>> source, Activity activity) {
		return loadDevices(source, activity, -1, true);
	}

	/**
	 * Only results with Code 0 and non-null Data get past the first check; anything else produces
	 * no device.
	 */
	private f_2<Device> loadDevices(f_2<ApiResult<Device>> source, Activity activity, Object progress, boolean withExpand) {
		return executeWithMessage(source, activity, progress).U(result -> result.Code == 0 && result.Data != null).I(result -> {
			List<Device> list = new ArrayList<>();
			// Data is added first so that index 0 below is the requested device; Expand entries
			// follow it.
			list.add((Device) result.Data);
			// Expand may carry further devices as JSON
			if (withExpand) {
				Object expand = result.Expand;
				if (expand != null) {
					list.addAll(x0.a_2.k(x0.a_2.y(expand), Device.class));
				}
			}
			return list;
		}).k(list -> DeviceService.getInstance().insertDevices(list)).I(list -> (Device) ((List) list).get(0));
	}

	/* *************** apis start **********************/

	public f_2<RechargeFeePreviewDto> queryRechargeFeePreview(Activity activity, String devId, float rechargeMoney) {
		Map<String, Object> map = new HashMap<>();
		map.put("devid", devId);
		// The amount goes as whole cents, truncated toward zero: 12.5 becomes 1250, and a product
		// that lands just under a whole number drops a cent.
		map.put("money", (int) (rechargeMoney * 100.0F));
		return fetchWithLoading(service.rechargeFeePreview(map), activity);
	}

	public f_2<Object> modifyHouse(Activity activity, HouseDTO houseDTO) {
		Object body = x0.a_2.w(houseDTO);
		return fetchWithSuccess(service.modifyHouse(body), activity, R.string.AM_modifyHouseSuccess);
	}

	public f_2<Object> setDeviceFee(Activity activity, String devId, float rate, String name) {
		Map<String, Object> map = new HashMap<>();
		map.put("devid", devId);
		// The percent is scaled by 100 and truncated: 0.05 becomes "5".
		map.put("Feepercent", String.valueOf((int) (rate * 100.0)));
		map.put("FeeName", name);
		// A rate of exactly 0 sends an empty Feepercent instead of "0".
		if (rate == 0.0F) {
			map.put("Feepercent", "");
		}
		return fetchWithMessage(service.setDeviceFee(map), activity, R.string.AM_dataSubmitSuccess);
	}

	public f_2<User> setFeeRate(Activity activity, float rate, String name) {
		Map<String, Object> map = new HashMap<>();
		map.put("Feepercent", String.valueOf((int) (rate * 100.0)));
		map.put("FeeName", name);
		// As in setDeviceFee, a zero rate sends an empty Feepercent.
		if (rate == 0.0F) {
			map.put("Feepercent", "");
		}
		return fetchWithMessage(service.setUserFee(map), activity, R.string.AM_dataSubmitSuccess);
	}

	public f_2<User> uploadAvatar(Activity activity, String filePath) {
		// The upload is the quality-60 copy from BmpBox.byQuality, not the file at filePath.
		File file = new File(BmpBox.byQuality(sCtx, filePath, 60));
		g0_2 requestFile = g0_2.f(file, b0_2.k);
		b0_2.c_2 part = b0_2.c_2.b("avatar", file.getName(), requestFile);
		return fetchWithMessage(service.uploadAvatar(part), activity, R.string.AM_picUploading);
	}

	public f_2<DeviceAccountDto> queryDeviceAccount(Activity activity, String devId) {
		return fetchWithActivity(service.deviceAccount(devId), activity, true);
	}

	public f_2<List<Device>> queryMyDevices() {
		return queryDeviceList(service.myDevices(UserSession.currentUser().UserId));
	}

	public f_2<List<Device>> queryDevicesByType(Activity activity, String devType) {
		return executeWithActivity(service.devicesByType(2, devType), activity).k(result -> {
			// Devices come from the JSON in Expand, not Data. A null Expand yields an empty list
			// and stores nothing.
			if (result.Expand == null) {
				return f_2.H(new ArrayList<>());
			}
			return DeviceService.getInstance().insertDevices(JACKSON.parseArray(x0.a_2.y(result.Expand), Device.class));
		}).A(f_2::F).z(MeterDeviceUtils::prepareDevice).h(ArrayList::new, List::add).g();
	}

	public f_2<SmsComp> querySmsComp(Activity activity) {
		return fetchWithActivity(service.smsComp(0), activity, true);
	}

	public f_2<List<SysNoti>> querySysNotifications(Activity activity) {
		return executeSilent(service.noticesByType(SysNotiType.FLASHSCREEN.code), activity, true).I(result -> result.Data == null ? new ArrayList<>() : result.Data);
	}

	public f_2<List<SysNoti>> querySysNotices(int offset) {
		// Pages are fixed at 20 items.
		return fetchList(service.sysNoticePage(offset, 20));
	}

	public f_2<RoomCheckInInfoDto> addRemark(String id, String msg, Activity activity) {
		e_2 extras2 = new e_2();
		extras2.put("remark", msg);
		return fetchWithLoading(service.addRemark(id, extras2), activity);
	}

	public f_2<List<HouseDTO>> queryHouses(Activity activity, String communityId, String location) {
		// An empty location lists the whole community; otherwise the list is narrowed to that
		// location.
		return fetchListWithLoading(TextUtils.isEmpty(location) ? service.houses(communityId) : service.housesByLocation(communityId, location), activity);
	}

	private f_2<Device> addDeviceWithMap(Activity activity, Map<String, Object> map) {
		return loadDevices(service.addDevice(map), activity, -1, false);
	}

	public f_2<Object> createHouse(Activity activity, HouseDTO houseDTO) {
		Object body = x0.a_2.w(houseDTO);
		return fetchWithSuccess(service.createHouse(body), activity, R.string.AM_createHouseSuccess);
	}

	public f_2<Object> saveDetail(Activity activity, String id, String cover, String description, String title, String price, String terminal, String communityId) {
		return fetchWithSuccess(service.saveDetail(id, cover, description, price, title, terminal, communityId), activity, R.string.AM_saveSuccess);
	}

	public f_2<User> updateTenant(Activity activity, String id, String tenant1, String tenant2) {
		return fetchWithSuccess(service.updateTenant(id, tenant1, tenant2), activity, R.string.AM_tenantInfoModifySuccess);
	}

	public f_2<HouseDTO> updateHouse(Activity activity, HouseDTO houseDTO) {
		return fetchWithLoading(service.updateHouse(x0.a_2.w(houseDTO)), activity).U(house -> {
			Toast.makeText(activity, R.string.AM_createSuccess, Toast.LENGTH_SHORT).show();
			return true;
		});
	}

	public f_2<HouseDTO> updateHouseTenant(Activity activity, HouseBody houseBody) {
		return fetchWithLoading(service.updateHouseTenant(houseBody.toBody()), activity).U(house -> {
			Toast.makeText(activity, R.string.AM_changeSuccess, Toast.LENGTH_SHORT).show();
			return true;
		});
	}

	public f_2<HouseDTO> createHouseDto(Activity activity, String authCode) {
		return fetchWithLoading(service.houseByCode(authCode), activity);
	}

	public f_2<User> queryUserInfo(Activity activity, String userId, String createUserId, String communityId) {
		return fetchWithLoading(service.userInfo(userId, createUserId, communityId), activity);
	}

	public f_2<Object> switchHouseCase(Activity activity, String id, String tenant, String oldStatus, String status) {
		e_2 data = new e_2();
		data.put("case", status);
		data.put("worker", oldStatus);
		return fetchWithSuccess(service.switchHouseCase(id, tenant, data), activity, R.string.AM_house_switch_success);
	}

	public f_2<ApiResult<User>> login(Activity activity, String user, String password) {
		return executeWithLoadingText(service.login(user, password), activity, R.string.AM_logining).I(result -> {
			if (result.Code == 0 && result.Data != null) {
				// The session is stored only for Code 0 with data. Expand must be a String or null
				// here, or the cast throws. The result is returned either way so the caller
				// handles failures.
				UserSession.login(result.Data, password, (String) result.Expand);
			}
			return result;
		});
	}

	public f_2<Object> syncServerTime(Activity activity, String devId) {
		return fetchWithSuccess(service.syncServerTime(devId), activity, R.string.AM_syncServerTimeSuccess);
	}

	public f_2<User> loginWithCredentials(Activity activity, KeyValue keyValue) {
		return fetchWithLoading(service.loginByKey(keyValue.key, keyValue.value), activity).I(result -> {
			DATABASE.UserDA().insert(result);
			return result;
		});
	}

	public f_2<List<TerminalInfo>> queryTerminalInfos(String communityId) {
		return fetch(service.terminalInfos(communityId)).I(hashMap -> {
			List<TerminalInfo> list = new ArrayList<>();
			Set<String> key_list = hashMap.keySet();
			for (String key : key_list) {
				// Every value must be an Integer; a null value throws on unboxing. List order
				// follows the map's key order.
				int value = (Integer) hashMap.get(key);
				TerminalInfo terminalInfo = new TerminalInfo(key, value);
				list.add(terminalInfo);
			}
			return list;
		});
	}

	public f_2<User> verifyLogin(Activity activity, AccountInfoBody accountInfoBody) {
		return fetchWithLoading(service.verifyLogin(accountInfoBody.toBody()), activity);
	}

	public f_2<OverageDTO> queryOverage(Activity activity) {
		return fetchWithLoading(service.overage(), activity);
	}

	public f_2<Object> queryTerminalCode(String custcode, String terminalCode) {
		return fetch(service.terminalCode(custcode, terminalCode));
	}

	public f_2<PaymentRecordDTO> addPaymentRecord(Activity activity, PaymentRecordDTO dto) {
		return fetchWithLoading(service.addPaymentRecord(x0.a_2.w(dto)), activity);
	}

	public f_2<List<PaymentRecordDTO>> queryPaymentRecords(String houseId) {
		return fetchList(service.paymentRecords(houseId));
	}

	public f_2<ApiResult<PaymentRecordDTO>> uploadPaymentPhotos(Activity activity, List<String> filePaths, String paymentId) {
		List<b0_2.c_2> imageParts = new ArrayList<>();
		for (int i = 0; i < filePaths.size(); i++) {
			String path = filePaths.get(i);
			File file = new File(BmpBox.byQuality(sCtx, path, 60));
			g0_2 requestFile = g0_2.c(b0_2.k, file);
			b0_2.c_2 body = b0_2.c_2.b("file", file.getName(), requestFile);
			imageParts.add(body);
		}
		// With an empty path list the request still goes out with no image parts. BmpBox.clearDir
		// is chained on after the request.
		return executeWithActivity(service.uploadPaymentImages(imageParts, paymentId), activity).s(() -> BmpBox.clearDir(sCtx));
	}

	public f_2<ApiResult<WithdrawInfoDto>> uploadWithdrawPhotos(Activity activity, List<String> filePaths) {
		List<b0_2.c_2> imageParts = new ArrayList<>();
		for (int i = 0; i < filePaths.size(); i++) {
			String path = filePaths.get(i);
			File file = new File(BmpBox.byQuality(sCtx, path, 60));
			g0_2 requestFile = g0_2.c(b0_2.k, file);
			b0_2.c_2 body = b0_2.c_2.b("file", file.getName(), requestFile);
			imageParts.add(body);
		}
		return executeWithActivity(service.uploadWithdrawImages(imageParts), activity).s(() -> BmpBox.clearDir(sCtx));
	}

	public f_2<ApiResult<Object>> stopService(Activity activity, String serviceId) {
		return executeWithLoading(service.stopService(serviceId), activity);
	}

	public f_2<ApiResult<User>> registerUser(Activity activity, String name, String password, String email, String phone, String need_sms, String captcha) {
		e_2 extras2 = new e_2();
		// name fills both userid and phone. Empty fields are left out of the body rather than sent
		// blank.
		if (!TextUtils.isEmpty(name)) {
			extras2.put("userid", name);
			extras2.put("phone", name);
		}
		if (!TextUtils.isEmpty(password)) {
			extras2.put("pass", password);
		}
		if (!TextUtils.isEmpty(email)) {
			extras2.put("email", email);
		}
		return executeWithLoading(service.register(extras2, phone, need_sms, captcha), activity);
	}

	public f_2<ApiResult<Object>> queryReset(Activity activity, String devId) {
		return executeWithLoading(service.reset(devId, 8), activity);
	}

	public f_2<e_2> queryCommonConfig() {
		return fetchQuietly(service.commonConfig(), true);
	}

	public f_2<WithdrawInfoDto> queryWithdrawInfoMap(Map<String, Object> map) {
		return fetch(service.withdrawInfoByMap(map));
	}

	public f_2<WithdrawInfoDto> queryWithdrawMap(Activity activity, Map<String, Object> map) {
		return fetchWithLoading(service.submitWithdraw(map), activity);
	}

	public f_2<Object> queryTermState(Activity activity, String communityId, String custcode) {
		// The response is dropped, and callers get a plain Object.
		return executeWithLoading(service.termState(communityId, custcode), activity).I(result -> new Object());
	}

	public f_2<PermissionDTO> savePermission(Activity activity, PermissionDTO permissionDTO, String userId) {
		// An empty userId calls addPermission; otherwise savePermission is called for that userId.
		return fetchWithLoading(TextUtils.isEmpty(userId) ? service.addPermission(x0.a_2.w(permissionDTO)) : service.savePermission(userId, x0.a_2.w(permissionDTO)), activity);
	}

	public f_2<List<PermissionDTO>> queryPermissions(String userId) {
		return executeSilent(service.permissions(userId), null, true).I(result -> result.Data == null ? new ArrayList<>() : result.Data);
	}

	public f_2<List<Node>> queryNodesByHost(Activity activity, String hostId) {
		return fetchListWithLoading(service.nodesByHost(hostId), activity);
	}

	public f_2<WithdrawInfoDto> queryWithdrawAccountById(Activity activity, String id) {
		return fetchWithLoading(service.withdrawAccountById(id), activity);
	}

	public f_2<WithdrawInfoDto> queryWithdrawAccount(Activity activity) {
		return fetchWithLoading(service.withdrawAccount(), activity);
	}

	public f_2<Node> uploadNode(Activity activity, String addrOrName, String nodeId, boolean inc) {
		return fetchWithMessage(service.uploadNode(addrOrName, nodeId, FlagValue.of(inc)), activity, R.string.AM_dataUploading);
	}

	public f_2<List<Node>> queryNodes(String hostId) {
		return fetchList(service.nodes(hostId));
	}

	public f_2<Object> queryPending(Activity activity, String devId) {
		return executeWithLoading(service.pending(devId), activity).I(result -> new Object());
	}

	public f_2<Object> queryWithObject(Activity activity, String url, Object obj) {
		return fetchWithLoading(service.postObject(url, obj), activity);
	}

	public f_2<List<Location2AreaDto>> queryLocationAreas(Activity activity, int areaType, String parentId) {
		// An empty parentId drops the parent filter.
		return fetchListWithLoading(TextUtils.isEmpty(parentId) ? service.locationAreas(areaType) : service.locationAreasByParent(areaType, parentId), activity);
	}

	public f_2<Location2AreaDto> updateLocation(Activity activity, Location2AreaDto dto) {
		return fetchWithLoading(service.updateLocation(x0.a_2.w(dto)), activity).U(area -> {
			Toast.makeText(activity, R.string.AM_createSuccess, Toast.LENGTH_SHORT).show();
			return true;
		});
	}

	public f_2<Terminal> setSliceTime(Activity activity, String devId, String times, String access_time) {
		return fetchWithSuccess(service.setSliceTime(devId, times, access_time), activity, R.string.AM_setSliceTimeSuccess);
	}

	public f_2<ApiResult<FinancialAccountDto>> queryFinancialAccount(Activity activity, String userId) {
		e_2 expand = new e_2();
		expand.put("userid", userId);
		return executeWithLoading(service.financialAccount(expand), activity);
	}

	public f_2<ApiResult<Object>> bindBankCard(Activity activity, String userId, String bankCardNo) {
		e_2 expand = new e_2();
		expand.put("userid", userId);
		expand.put("bankcardno", bankCardNo);
		return executeWithLoading(service.bindBankCard(expand), activity);
	}

	public f_2<ApiResult<Terminal>> queryTerminalById(String uuid) {
		return execute(service.terminal(uuid));
	}

	public f_2<List<RechargeRecordDTO>> queryRechargeRecords(Activity activity, String devType, String host, int offset, int limit) {
		return fetchListWithLoading(service.rechargeRecords(devType, host, offset, limit), activity);
	}

	public f_2<Integer> queryCount(Activity activity) {
		return fetchWithLoading(service.count(), activity);
	}

	public f_2<ApiResult<WorkDTO>> addWork(Activity activity, NotificationBody body) {
		return executeWithLoading(service.addWork(body.toBody()), activity).U(result -> {
			Toast.makeText(activity, R.string.AM_createSuccess, Toast.LENGTH_SHORT).show();
			return true;
		});
	}

	public f_2<List<Location2RoomMergeFieldDto>> queryRoomMergeFields() {
		return fetchList(service.roomMergeFields());
	}

	public f_2<List<Location2RoomMergeFieldDto>> queryAllMergeFields() {
		return fetchList(service.allMergeFields());
	}

	public f_2<List<Location2RoomMergeFieldDto>> queryMergeFieldsByHouse(String houseId) {
		return fetchList(service.mergeFieldsByHouse(houseId));
	}

	public f_2<List<RechargeDetailRecord>> queryRechargeDetails(String code) {
		return fetchList(service.rechargeDetails(code));
	}

	public f_2<List<RoomRechargeRecordDto>> queryRoomRecharges(String houseId) {
		return fetchList(service.roomRecharges(houseId));
	}

	public f_2<WithdrawInfoDto> queryWithdrawByMap(Map<String, Object> map) {
		return fetch(service.withdrawByMap(map));
	}

	public f_2<ApiResult<WithdrawInfoDto>> queryWithdrawInfo(Activity activity) {
		return executeSilent(service.withdrawInfo(), activity, true).I(result -> {
			int code = result.Code;
			// Codes 0 and 1 stay silent. Any other code with a message shows it through sCtx, even
			// when activity is null.
			if (code != 0 && code != 1 && sCtx != null && !TextUtils.isEmpty(result.Message)) {
				Toast.makeText(sCtx, result.Message, Toast.LENGTH_SHORT).show();
			}
			return result;
		});
	}

	public f_2<WorkDetailDTO> queryWorkDetail(Activity activity, MessageBody body) {
		return fetchWithLoading(service.workDetail(body.recordId, body.workId, body.toBody()), activity);
	}

	public f_2<ApiResult<Object>> modifyDeviceInfo(Activity activity, String mq, String wx) {
		return executeWithLoading(service.modifyDeviceInfo(mq, wx), activity);
	}

	public f_2<Integer> queryCountAll() {
		return fetch(service.countAll());
	}

	public f_2<ApiResult<Object>> queryMatch(String appid, String version) {
		return execute(service.match(appid, version));
	}

	public f_2<ApiResult<Object>> queryOne(Activity activity, String any) {
		return executeWithLoading(service.queryOne(any), activity);
	}

	public f_2<ApiResult<Object>> deleteOne(Activity activity, String any) {
		return executeWithLoading(service.deleteOne(any), activity);
	}

	public f_2<Object> markNotified(Activity activity, String any) {
		return executeWithLoading(service.markNotified(any), activity).I(result -> new Object());
	}

	public f_2<ApiResult<Object>> queryWithSms(Activity activity, String dev, String sms) {
		return executeWithLoading(service.sendSms(dev, sms), activity);
	}

	public f_2<List<AlarmDevice>> queryAlarms(int offset) {
		return fetchList(service.alarms(offset, 20));
	}

	public f_2<List<AlarmDevice>> queryAlarmDevices(Activity activity, String alarmId) {
		return fetchListWithLoading(service.alarmDevices(alarmId), activity);
	}

	public f_2<List<AmmeterDemand>> queryAmmeterDemand(String communityId, String houseName, String date) {
		return fetchList(service.ammeterDemand(communityId, houseName, date));
	}

	public f_2<List<AmmeterReportDTO>> queryAmmeterReports(Activity activity, String communityId, String month) {
		// The single month is passed as both start and end, with "--" as the last argument.
		return fetchListWithLoading(service.ammeterReports(communityId, month, month, "--"), activity);
	}

	public f_2<List<AmmeterReportDTO>> queryAmmeterReportsByPeriod(Activity activity, String communityId, String startDate, String endDate) {
		return fetchListWithLoading(service.ammeterReportsByPeriod(communityId, startDate, endDate), activity);
	}

	public f_2<List<ArrearsDevice>> queryArrearsDevices() {
		return fetchList(service.arrearsDevices());
	}

	public f_2<List<ArrearsDevice>> queryArrearsDevicesAll() {
		return fetchList(service.allArrearsDevices());
	}

	public f_2<List<AppointStayDTO>> queryAppointStays(String communityId, int offset) {
		return fetchList(service.appointStays(communityId, offset, 20));
	}

	public f_2<Terminal> addTerminal(Activity activity, String communityId, String address, Object node) {
		return fetchWithLoading(service.addTerminal(communityId, address, node), activity);
	}

	public f_2<Terminal> setDataSetting(String devId, int type, Activity activity) {
		return fetchWithMessage(service.dataSetting(devId, type), activity, R.string.AM_dataSettingAndWait);
	}

	public f_2<Terminal> setTerminalSettings(Activity activity, ConfigItem configItem, String custcode, String terminalCode) {
		// Any message is toasted, and Data is returned as is, even when the code is not 0.
		return executeWithLoading(service.setTerminalConfig(custcode, configItem.code, terminalCode), activity).I(result -> {
			if (!TextUtils.isEmpty(result.Message)) {
				Toast.makeText(sCtx, result.Message, Toast.LENGTH_SHORT).show();
			}
			return (Terminal) result.Data;
		});
	}

	public f_2<ApiResult<FeeConfigDto>> queryFeeConfig(String devid) {
		return executeQuietly(service.feeConfig(devid));
	}

	public f_2<ApiResult<Object>> addFeeItem(String devid, FeeItemDto item) {
		return execute(service.addFeeItem(devid, item));
	}

	public f_2<List<FeeCollectionDto>> queryFeeCollections(String devid, int offset) {
		return fetchList(service.feeCollections(devid, offset, 20));
	}

	public f_2<ApiResult<Object>> updateFeeItem(String devid, FeeItemDto dto) {
		return execute(service.updateFeeItem(devid, dto.Uuid, dto));
	}

	public f_2<ApiResult<Object>> saveFeeConfig(FeeConfigDto dto) {
		return execute(service.saveFeeConfig(dto));
	}

	public f_2<List<NationalBill>> queryNationalBills(String devid, BillType billType) {
		return fetchList(service.nationalBills(devid, billType.code));
	}

	public f_2<List<NationalElecBalance>> queryElecBalance(String devid) {
		return fetchList(service.elecBalance(devid));
	}

	public f_2<List<NationalElecWarning>> queryNationalWarnings(String devid, String household_id) {
		return fetchList(service.nationalWarnings(devid, 20, household_id));
	}

	public f_2<ApiResult<NationalElecRemain>> queryElecRemain(String devid) {
		return executeNoUi(service.elecRemain(devid), true);
	}

	public f_2<ApiResult<DeviceStepTariff.Template>> queryTemplates(String communityId) {
		return executeNoUi(service.stepTariffTemplate(communityId), true);
	}

	public f_2<List<DeviceStepTariff.Template>> queryTemplatesAll() {
		return fetchList(service.stepTariffTemplates(0, 200));
	}

	public f_2<ApiResult<Object>> createStepTariffTemplate(Activity activity, String title, List<DeviceStepTariff.Item> items) {
		Map<String, Object> map = new HashMap<>();
		map.put("title", title);
		map.put("conf_list", items);
		return executeWithLoading(service.createStepTariff(map), activity);
	}

	public f_2<ApiResult<Object>> updateStepTariffTemplate(Activity activity, String id, String title, List<DeviceStepTariff.Item> items) {
		Map<String, Object> map = new HashMap<>();
		map.put("title", title);
		map.put("conf_list", items);
		return executeWithLoading(service.updateStepTariff(id, map), activity);
	}

	public f_2<ApiResult<DeviceStepTariff.Conf>> queryStepTariffConf(String devid) {
		// Only Data is set on the new result, taken from the first entry's StepTariff. Code and
		// Message from the server are not carried over, and an empty list leaves Data null.
		return executeNoUi(service.stepTariffs(devid), true).I(result -> {
			ApiResult<DeviceStepTariff.Conf> conf = new ApiResult<>();
			if (result != null) {
				Object data = result.Data;
				if (data != null && !((List) data).isEmpty()) {
					conf.Data = ((DeviceStepTariff) ((List) result.Data).get(0)).StepTariff;
				}
			}
			return conf;
		});
	}

	public f_2<List<Device>> queryDevicesByTypeCode(int type) {
		// AMMETER has its own endpoint; all other type codes share devicesByTypeCode.
		return queryDeviceList(type == DeviceType.AMMETER.code ? service.ammeters() : service.devicesByTypeCode(type));
	}

	public f_2<List<Device>> queryDevicesPaged(int lastId, int limit, int type) {
		return queryDeviceList(service.devicesPaged(lastId, limit, type));
	}

	public f_2<List<Device>> queryDevicesDefaultSize(int lastId, int limit) {
		return queryDevicesPaged(lastId, limit, 20);
	}

	public f_2<ApiResult<User>> submitDeviceAction(Activity activity, String type, String devid, String id) {
		return executeWithLoading(service.submitDeviceAction(type, devid, id), activity);
	}

	public f_2<ApiResult<Object>> setupLoraSms(Activity activity, String smsSever, String serverHost, String port) {
		String hex = LoraSmsCodec.encode(smsSever, serverHost, port);
		return executeWithSuccess(service.setupLoraSms(smsSever, hex), activity, R.string.AM_2GLoraSmsSetupSuccess);
	}

	public f_2<ApiResult<Object>> uploadParam(String devid, int level, Activity activity) {
		return executeWithMessage(service.uploadParam(devid, level), activity, R.string.AM_modifyParamUploading);
	}

	public f_2<List<WithdrawDTO>> queryWithdrawList() {
		return fetchList(service.withdrawList());
	}

	public f_2<List<WorkDTO>> queryWorkList() {
		return fetchList(service.workList());
	}

	public f_2<ApiResult<Object>> setCaseMode(Activity activity, final String mq, String caseMode, boolean onFlag) {
		e_2 extras2 = new e_2();
		extras2.put("Case", caseMode);
		// onFlag picks openCase or closeCase; both get the same Case body.
		return executeWithLoading(onFlag ? service.openCase(mq, extras2) : service.closeCase(mq, extras2), activity);
	}

	public f_2<ApiResult<Object>> queryCheckIn2(Activity activity, String any) {
		return executeWithLoading(service.checkIn(any), activity);
	}

	public f_2<ApiResult<RoomCheckInInfoDto>> queryCheckInInfo(Activity activity, String any) {
		return executeWithActivity(service.checkInInfo(any), activity);
	}

	public f_2<List<Device>> queryDevicesBy(String userId) {
		// An empty userId lists all devices.
		return queryDeviceList(TextUtils.isEmpty(userId) ? service.allDevices() : service.devicesByUser(userId));
	}

	public f_2<List<Device>> queryDevicesWithLoading(Activity activity, String userId) {
		// The loading dialog appears only when an activity is given; the callback below dismisses
		// it.
		DLoading loading = activity == null ? null
				: DLoading.showForce(activity, "\u6b63\u5728\u83b7\u53d6\u8bbe\u5907......");
		return queryDevicesBy(userId).x(() -> {
			if (loading != null) {
				loading.dismiss();
			}
		});
	}

	public f_2<ApiResult<Node>> bindNode(NodeBindUnbindStub binding) {
		return executeNoUi(service.bindNode(binding.nidOrCustcode, binding.cid, binding.getBody(), FlagValue.of(binding.bind2Admin)), true);
	}

	public f_2<ApiResult<Node>> bindOrSetNode(NodeBindUnbindStub binding) {
		f_2<ApiResult<Node>> request;
		// Whitelisted users go through setNode, with nidOrCustcode in both id slots and fixed "1"
		// flags; others bind normally.
		if (UserSession.isWhitelisted()) {
			request = executeNoUi(service.setNode(binding.nidOrCustcode, binding.cid, binding.nidOrCustcode, "1", "1"), true);
		} else {
			request = bindNode(binding);
		}
		return request;
	}

	public f_2<Node> queryNode(String id, int type) {
		return fetch(service.node(id, type));
	}

	public f_2<List<RoomCheckInInfoDto>> queryCheckInInfos(String id, String status, String reason) {
		return fetchList(service.checkInInfos(id, status, reason));
	}

	public f_2<List<CostDto>> queryCosts(String costId, String costType, String costDate) {
		return fetchList(service.costs(costId, costType, costDate));
	}

	public f_2<ApiResult<String>> queryString(Activity activity, String id) {
		return executeSilent(service.queryString(id), activity, true);
	}

	public f_2<List<WorkDetailDTO>> queryWorkDetails(Activity activity, String id) {
		return fetchListWithLoading(service.workDetails(id), activity);
	}

	public f_2<List<OperateLogDto>> queryOperateLogs(String houseId, int offset) {
		return fetchList(service.operateLogs(houseId, offset, 20));
	}

	public f_2<ApiResult<ConcentratorDTO>> unbindConcentrator(Activity activity, TermBindUnbindStub binding) {
		return executeWithProgress(service.unbindConcentrator(binding.requestPath, binding.custcode, binding.getBody()), activity, R.string.AM_conUnbinding, true);
	}

	public f_2<ApiResult<ConcentratorDTO>> unbindConcentratorFlag(Activity activity, TermBindUnbindStub binding) {
		return UserSession.isWhitelisted() ? executeWithProgress(service.unbindConcentratorWhitelisted(binding.custcode), activity, R.string.AM_conUnbinding, true) : unbindConcentrator(activity, binding);
	}

	public f_2<ApiResult<ConcentratorDTO>> bindConcentrator(Activity activity, TermBindUnbindStub binding) {
		String userId = UserSession.getUserId();
		// The whitelist is checked for the current user id, which is also sent with the
		// whitelisted bind.
		return UserSession.isWhitelisted(userId) ? executeWithProgress(service.bindConcentratorWhitelisted(binding.custcode, binding.getBindMacIdOrHid(), userId), activity, R.string.AM_conBinding, true) : bindConcentratorDirect(activity, binding);
	}

	public f_2<ApiResult<ConcentratorDTO>> bindConcentratorDirect(Activity activity, TermBindUnbindStub binding) {
		return executeWithProgress(service.bindConcentrator(binding.requestPath, binding.custcode, binding.getBindMacIdOrHid(), binding.getBody(), FlagValue.of(binding.bind2Admin)), activity, R.string.AM_conBinding, true);
	}

	public f_2<ApiResult<Object>> upgradeConcentrator(Activity activity, String custcode, String binId) {
		return executeWithSuccess(service.upgradeConcentrator(custcode, binId), activity, R.string.AM_conUpgradePending);
	}

	public f_2<List<Terminal>> queryTerminals(boolean device) {
		return fetchList(service.terminals(DeviceType.terminalTypes(), FlagValue.of(device)));
	}

	public f_2<List<Terminal>> queryTerminalsFlag(boolean device) {
		return UserSession.isWhitelisted() ? fetchList(service.whitelistedTerminals()) : queryTerminals(device);
	}

	public f_2<ApiResult<RoomCheckInInfoDto>> switchDeviceConn(Activity activity, ConSwitchBody binding, boolean device) {
		return executeWithProgress(service.switchDeviceCon(binding.deviceId, binding.conId, binding.channel, binding.toBody(), FlagValue.of(device)), activity, R.string.AM_deviceConSwitching, true);
	}

	public f_2<ApiResult<Device>> queryDeviceByTypeFlag(Activity activity, DeviceModeBody deviceMode, boolean bind) {
		return executeSilent(service.deviceByMode(deviceMode.toBody(), FlagValue.of(bind)), activity, true);
	}

	public f_2<ApiResult<Device>> queryDeviceWithBind(Activity activity, LocalDevicesBody body, boolean bind) {
		return executeSilent(service.deviceWithBind(body.toBody(), FlagValue.of(bind)), activity, true);
	}

	public f_2<List<SysNoti>> queryNotices(Activity activity) {
		return executeSilent(service.notices(), activity, true).I(result -> result.Data == null ? new ArrayList<>() : result.Data);
	}

	public f_2<ApiResult<Object>> queryDevice(Activity activity, final String mq) {
		Map<String, Object> map = new HashMap<>();
		map.put("deviceId", mq);
		return executeWithLoading(service.requestDevice(map), activity);
	}

	public f_2<ApiResult<Device>> queryDeviceResult(String devid, boolean flag) {
		return executeQuietly(service.deviceResult(devid, FlagValue.of(flag))).I(result -> {
			ApiResult<Device> copy = new ApiResult<>(result);
			copy.Data = result.Data;
			return copy;
		});
	}

	public f_2<Device> queryDeviceById(String devid) {
		// A result without Data produces no device.
		return execute(service.device(devid)).U(result -> result.Data != null).I(result -> (Device) result.Data);
	}

	public f_2<Device> queryDeviceByType(Activity activity, String devid, int type) {
		return loadDeviceWithActivity(service.deviceByType(devid, type), activity);
	}

	public f_2<Device> queryDeviceByType2(Activity activity, String devid, int type) {
		return loadDeviceWithActivity(service.deviceByType2(devid, type), activity);
	}

	private f_2<List<Device>> queryDeviceList(f_2<ApiResult<List<Device>>> api) {
		// Every list fetched here passes through DeviceService.insertDevices before it reaches the
		// caller.
		return fetchList(api).k(devices -> DeviceService.getInstance().insertDevices(devices));
	}

	public f_2<List<Device>> queryDevicesByIds(final String[] mqs) {
		return executeNoUi(service.devicesByIds(x0.a_2.y(mqs)), true).k(result -> {
			// Null Data is treated as an empty list.
			List devices = result.Data == null ? new ArrayList<>() : (List) result.Data;
			return DeviceService.getInstance().insertDevices(devices);
		});
	}

	public f_2<List<Device>> queryDevicePageHead(int size) {
		return queryDeviceList(service.devicePage(0, size));
	}

	public f_2<List<Device>> queryDevicePage(int offset) {
		return queryDeviceList(service.devicePage(offset, 20));
	}

	public f_2<List<Device>> queryDeviceRangeHead(int size) {
		return queryDeviceList(service.deviceRange(0, size));
	}

	public f_2<List<Device>> queryDeviceRange(int offset) {
		return queryDeviceList(service.deviceRange(offset, 20));
	}

	public f_2<List<Device>> queryDevicesOfPage(int page, int size) {
		return fetchList(service.devicesOfPage(page));
	}

	public f_2<List<Device>> queryChildDevices(String hostId, boolean flag) {
		return queryDeviceList(service.childDevices(hostId, ChildrenOfHostType.CHILDREN_OF_HOST.code, FlagValue.of(flag)));
	}

	public f_2<Device> queryDeviceByFlag(Activity activity, final String mq, boolean quiet) {
		// quiet chooses between executeQuietly and executeWithActivity for the same getDevice
		// call. Both go through loadDevice, which also stores the Expand devices.
		return loadDevice(f_2.H(quiet).k(isQuiet -> {
			if (isQuiet) {
				return executeQuietly(service.getDevice(mq));
			}
			return executeWithActivity(service.getDevice(mq), activity);
		}));
	}

	public f_2<Device> refreshDevice(Activity activity, final String mq, boolean quiet) {
		// The quiet path uses refreshDeviceQuiet, a different endpoint from the non-quiet one.
		// Null Data becomes an empty list, and an empty list produces no device; otherwise the
		// first stored device is emitted.
		return f_2.H(quiet).k(isQuiet -> {
			if (isQuiet) {
				return executeQuietly(service.refreshDeviceQuiet(mq));
			}
			return executeWithActivity(service.refreshDevice(mq), activity);
		}).I(result -> result.Data == null ? new ArrayList<>() : (List) result.Data)
				.k(list -> DeviceService.getInstance().insertDevices(list))
				.U(list -> !((List) list).isEmpty())
				.I(list -> (Device) ((List) list).get(0));
	}

	public f_2<Device> queryDeviceByTerm(Activity activity, String communityId, String custcode) {
		return loadDevice(executeWithActivity(service.deviceByTerm(communityId, custcode), activity));
	}

	public f_2<Device> queryDeviceByIdAct(Activity activity, String mq) {
		return fetchWithLoading(service.deviceById(mq), activity);
	}

	public f_2<Integer> queryDeviceCount(String id) {
		return fetch(service.deviceCount(id));
	}

	public f_2<Integer> queryCountByType(int type, DeviceType deviceType) {
		return fetch(service.countByType(type, deviceType.code));
	}

	public f_2<List<Device>> queryDevicesSimple(int offset, int limit, DeviceType deviceType) {
		return queryDevicesByTypeFilter(offset, limit, 20, deviceType);
	}

	public f_2<List<Device>> queryDevicesByTypeFilter(int status, int limit, int offset, DeviceType deviceType) {
		return queryDeviceList(service.devicesByFilter(status, limit, offset, deviceType.code));
	}

	public f_2<ApiResult<Object>> setMode(Activity activity, String mode, boolean value) {
		return executeWithActivity(service.setMode(mode, value), activity);
	}

	public f_2<ApiResult<Object>> querySendingState(Activity activity, String param, String value) {
		return executeWithActivity(service.sendingState(param, value), activity);
	}

	public f_2<ApiResult<Object>> setCumPower(Activity activity, String mq, float cumPowerStart) {
		Map<String, Object> map = new HashMap<>();
		map.put("deviceId", mq);
		map.put("cumPowerStart", cumPowerStart);
		return executeWithLoading(service.setCumPower(map), activity);
	}

	public f_2<ApiResult<Object>> setWifiConfig(Activity activity, final String mq, String ssid, String pass) {
		Map<String, Object> extras2 = new HashMap<>();
		extras2.put("Ssid", ssid);
		extras2.put("Pass", pass);
		return executeWithProgress(service.setWifi(mq, extras2), activity, R.string.AM_settingNowToast, true);
	}

	public f_2<ApiResult<Object>> setStepTariff(Activity activity, String mq, String stepId) {
		Map<String, Object> extras2 = new HashMap<>();
		extras2.put("deviceId", mq);
		extras2.put("stepTariffId", stepId);
		return executeWithLoading(service.setStepTariff(extras2), activity);
	}

	public f_2<Device> setDevicePrice(Activity activity, String mq, float powerPrice, float servePrice) {
		Map<String, Object> map = new HashMap<>();
		map.put("Devid", mq);
		map.put("Serveprice", servePrice);
		map.put("Powerprice", powerPrice);
		return fetchWithMessage(service.setDevicePrice(map), activity, R.string.AM_settingNowToast);
	}

	public f_2<ApiResult<Object>> setBalance(Activity activity, String mq, float money) {
		// Unlike the truncating casts elsewhere, %.0f rounds half up to whole cents: 12.5 becomes
		// "1250" and 0.125 becomes "13".
		String cents = String.format("%.0f", Float.valueOf(money * 100.0F));
		return executeWithLoading(service.setBalance(mq, cents), activity);
	}

	public f_2<Device> setDeviceValue(Activity activity, String mq, float value, String name) {
		return fetchWithLoading(service.setDeviceValue(mq, value, name), activity);
	}

	public f_2<Device> setDeviceParam(Activity activity, String mq, String param) {
		return fetchWithMessage(service.setDeviceParam(mq, param), activity, R.string.AM_settingNowToast);
	}

	public f_2<ApiResult<Object>> setDeviceCoefficient(Activity activity, String mq, int first, int second) {
		return executeWithSuccess(service.setCoefficient(mq, first, second), activity, R.string.AM_devcieCoffSetSuccess);
	}

	public f_2<Device> deleteDevice(Activity activity, String mq) {
		return fetchWithMessage(service.deleteDevice(mq), activity, R.string.AM_deletingNowToast);
	}

	public f_2<ApiResult<Object>> changeMeter(MeterChangeBody body, boolean flag) {
		return execute(service.changeMeter(body.deviceId, body.value, body.toBody(), FlagValue.of(flag)));
	}

	public f_2<Device> restoreElecPowers(Activity activity, final String mq, String[] powers) {
		// powers needs at least four numeric strings, read as pp, fp, tp, jp. Each becomes
		// truncated hundredths: "1000.5" becomes 100050.
		int pp = (int) (Double.parseDouble(powers[0]) * 100.0);
		int fp = (int) (Double.parseDouble(powers[1]) * 100.0);
		int tp = (int) (Double.parseDouble(powers[2]) * 100.0);
		int jp = (int) (Double.parseDouble(powers[3]) * 100.0);
		// cp is the total of the four parts, e.g. 100050 + 200025 + 0 + 0 = 300075. It is sent
		// ahead of the parts.
		int cp = pp + tp + fp + jp;
		// 79999999 hundredths matches the 799999.99 shown in the toast; a larger total sends no
		// request.
		if (cp > 79999999) {
			// The placeholder Device only carries the toast; the lambda returns false for it.
			return f_2.H(new Device()).U(device -> {
				Toast.makeText(activity, String.format(activity.getString(R.string.AM_qichengTotalElecLimit), "799999.99"), Toast.LENGTH_SHORT).show();
				return false;
			});
		} else {
			return fetchWithSuccess(service.restoreElec(mq, String.valueOf(cp), String.valueOf(pp), String.valueOf(fp), String.valueOf(tp), String.valueOf(jp)), activity, R.string.AM_restoreElecSuccess);
		}
	}

	public f_2<Terminal> setTerminalMode(Activity activity, ConfigItem configItem, String cmd) {
		// isModeSet selects the direct endpoint; both endpoints take the same code and cmd.
		f_2<ApiResult<Object>> request = configItem.isModeSet() ? service.setTerminalModeDirect(configItem.code, cmd) : service.setTerminalMode(configItem.code, cmd);
		return executeWithLoading(request, activity).k(result -> {
			// Any message is toasted, whatever the code.
			if (!TextUtils.isEmpty(result.Message)) {
				Toast.makeText(sCtx, result.Message, Toast.LENGTH_SHORT).show();
			}
			// A success without Data triggers a second request that loads the terminal, using cmd
			// as its id.
			if (result.Code == 0 && result.Data == null) {
				return queryTerminalById(cmd).I(terminalResult -> (Terminal) terminalResult.Data);
			} else {
				return f_2.H((Terminal) result.Data);
			}
		});
	}

	public f_2<Device> addDevice(Activity activity, String deviceId, String title) {
		Map<String, Object> map = new HashMap<>();
		map.put("uuid", deviceId);
		map.put("title", title);
		return addDeviceWithMap(activity, map);
	}

	public f_2<ApiResult<RoomCheckInInfoDto>> checkoutRoom(Activity activity, String accountId, int type, String content, float balance) {
		e_2 extras2 = new e_2();
		extras2.put("CheckoutType", type);
		extras2.put("CheckoutTip", content);
		extras2.put("Checkoutbalance", balance);
		return executeWithLoading(service.checkout(accountId, extras2), activity);
	}

	public f_2<ApiResult<Object>> setHotWater(final String mq, final int isHot) {
		return execute(service.setDeviceProperty(mq, "hotcoldwater", String.valueOf(isHot)));
	}

	public f_2<List<SmsRechargeRecord>> querySmsRechargeRecords(int offset) {
		Map<String, Object> map = new HashMap<>();
		map.put("Page", offset);
		map.put("Size", 20);
		return fetchList(service.smsRechargeRecords(map));
	}

	public f_2<ApiResult<Object>> setStayMode(Activity activity, StayInfoBody body) {
		// stayType 0 maps to "stayroom"; every other value maps to "shortstay".
		return executeWithLoading(service.setStayMode(body.stayType == 0 ? "stayroom" : "shortstay", body.roomId, body.toBody()), activity);
	}

	public f_2<ApiResult<Object>> deleteRecord(Activity activity, String id) {
		return executeWithLoading(service.deleteRecord(id), activity).U(result -> {
			Toast.makeText(activity, R.string.AM_removeSuccess, Toast.LENGTH_SHORT).show();
			return true;
		});
	}

	public f_2<ApiResult<Object>> uploadRepair(Activity activity, HouseRepairData data) {
		return executeWithToasts(service.uploadRepair(data), activity, R.string.AM_dataUploading, R.string.AM_dataSubmitSuccess);
	}

	public f_2<ApiResult<List<TermUpgradeBinDto>>> upgradeTerminal(Terminal terminal) {
		return execute(service.termUpgradeBins()).I(result -> {
			// Versions are compared as decimal strings; at an equal length of 10, string order
			// matches numeric order.
			String SystemCurrent = String.valueOf(terminal.getVersion());
			List<TermUpgradeBinDto> upgradeInfos = new ArrayList<>();
			// result.Data must not be null here.
			for (TermUpgradeBinDto newDto : result.Data) {
				// For example, current 1234560101 admits 1234560102, whose digits "01" match and
				// which is newer. It drops 1234560201 ("02") and 1234560100 (older). When the
				// current version is not 10 characters long, every bin is kept.
				String ver = String.valueOf(newDto.Ver);
				// for 10-digit versions only newer bins with the same digits 6-8 are offered
				if (SystemCurrent.length() == 10 && (ver.equals(SystemCurrent) || ver.length() != 10
						|| !ver.substring(6, 8).equals(SystemCurrent.substring(6, 8)) || ver.compareTo(SystemCurrent) <= 0)) {
					continue;
				}
				upgradeInfos.add(newDto);
			}
			result.Data = upgradeInfos;
			// Expand tells the caller whether any upgrade is left after filtering.
			result.Expand = !upgradeInfos.isEmpty();
			return result;
		});
	}
	/* *************** apis end **********************/

}
