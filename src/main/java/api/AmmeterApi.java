package api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;

import http.HostResolver;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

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
import com.cyrato.ammeter.modle2.SmsComp;
import com.cyrato.ammeter.modle2.SmsRechargeRecord;
import com.cyrato.ammeter.modle2.SysNoti;
import com.cyrato.ammeter.modle2.TermUpgradeBinDto;
import com.cyrato.ammeter.modle2.TerminalInfo;
import com.cyrato.ammeter.wxapi.WXEntryActivity;

import java.io.File;
import java.math.BigDecimal;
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

import app.codec.PrefValueCodec;

import ammeter.enums.BillType;
import ammeter.enums.ChildrenOfHostType;
import ammeter.enums.DeviceType;
import com.cyrato.ammeter.enums.BooleanCode;
import ammeter.enums.ServiceFeeStatus;
import enums.SysNotiType;

import app.request2.AccountInfoBody;
import app.request2.ConfigItem;
import app.request2.CreateGroupBody;
import app.request2.HouseBody;
import app.request2.KeyValue;
import app.request2.LocalDevicesBody;
import app.request2.MessageBody;
import app.request2.MeterChangeBody;
import app.request2.NotificationBody;
import app.request2.StayInfoBody;

import app.net.packet.PacketBuilder;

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

import io.reactivex.rxjava3.schedulers.Schedulers;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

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
		map.put("terminalid", AppAmmeter.getDeviceInfo());
		map.put("appid", ApiKeys.vendorId);
		map.put("version", AppAmmeter.versionName);
		return map;
	}

	@Override
	protected Interceptor getInterceptor() {
		return chain -> {
			// Identity headers are read fresh for each request, so a login or sub-user change
			// takes effect on the next call.
			Request.Builder newRequest = chain.request().newBuilder();

			newRequest.addHeader("uid", AccountInfo.getUid());
			newRequest.addHeader("token", AccountInfo.getToken());
			newRequest.addHeader("terminalid", AppAmmeter.getDeviceInfo());
			newRequest.addHeader("appid", ApiKeys.vendorId);
			newRequest.addHeader("version", AppAmmeter.versionName);
			// Connection: close asks the server not to keep the connection open after each
			// response.
			newRequest.addHeader("Connection", "close");
			// subuid is sent only when one is stored; a null or empty value leaves the header out.
			String subUid = AppPrefs.getSubAccount();
			if (!TextUtils.isEmpty(subUid)) {
				newRequest.addHeader("subuid", subUid);
			}

			// The timestamp is in seconds, not milliseconds: 1700000000123 ms becomes
			// "1700000000".
			String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
			// A fresh UUID per request means two calls in the same second still get different URLs
			// and signatures.
			String random = UUID.randomUUID().toString();

			// the query string with timestamp and nonce is signed with MD5 over url + decoded key
			HttpUrl url = chain.request().url().newBuilder().addQueryParameter("timestamp", timestamp).addQueryParameter("random", random).build();
			// The uppercased digest covers the full URL, timestamp and random included, with the
			// decoded key appended. The server has to build the same string, so adding or
			// reordering a query parameter before this point changes the signature.
			String md5Sign = Encrypter.MD5(url.toString() + PrefValueCodec.decode(ApiKeys.sigKey, ApiKeys.payloadCipher)).toUpperCase();
			// signature is appended only after the digest is taken, so it is never part of the
			// signed string. The headers set above travel with the rewritten URL.
			return chain.proceed(newRequest.url(url.newBuilder().addQueryParameter("signature", md5Sign).build()).build());
		};
	}

	private OkHttpClient buildClient(OkHttpClient.Builder builder) {
		// As on the shared client (HttpManager): requests for the server the code names go to the
		// one set for this run, if any.
		return builder.addInterceptor(HostResolver.SERVER).build();
	}

	@Override
	public <D> Observable<ApiResult<D>> handleResponse(ApiResult<D> result, Observable<ApiResult<D>> upstream) {
		// service fee owed: ask the user to pay, then retry the original request
		if (result.Code == 655384) {
			// The dialog cannot be cancelled, so the emitter fires only from one of its buttons.
			// Cancel and the non-direct path hand back the original result. The direct path hands
			// back the retried upstream result, or the original result if charging fails.
			return Observable.create(emitter -> {
				// Anything other than a Boolean true in Expand, null included, takes the mini
				// program path.
				boolean chargeDirectly = result.Expand instanceof Boolean && (Boolean) result.Expand;
				AlertDialog dialog = DialogPool.NewContextDlg(sCtx, R.style.AppTheme_Dialog_Alert);
				dialog.setCancelable(false);
				dialog.setMessage(sCtx.getString(chargeDirectly ? R.string.AM_serviceFeeOwedChargeDirectlyToast : R.string.AM_serviceFeeOwed2MiniProgToast));
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, sCtx.getString(android.R.string.ok), (di, which) -> {
					if (chargeDirectly) {
						executeSilent(service.notarizePaycostServiceFee(), null, true).flatMap(feeResult -> {
							if (feeResult.Code == 0) {
								return Observable.create(successEmitter -> {
									AlertDialog chargeSuccessDialog = DialogPool.NewContextDlg(sCtx, R.style.AppTheme_Dialog_Alert);
									chargeSuccessDialog.setCancelable(false);
									chargeSuccessDialog.setMessage(sCtx.getString(R.string.AM_serviceFeeChargeSuccessToast));
									// The outcome is emitted only when this dialog is dismissed,
									// so the retry waits for the user to close it. The OK button
									// does nothing beyond closing it.
									chargeSuccessDialog.setOnDismissListener(dismissed -> successEmitter.onNext(feeResult));
									chargeSuccessDialog.setButton(DialogInterface.BUTTON_POSITIVE, sCtx.getString(android.R.string.ok), (okDialog, okWhich) -> {
									});
									DialogHelper.BtnCenter(chargeSuccessDialog);
									chargeSuccessDialog.show();
								});
							} else {
								// A failed charge result flows on and is swapped for the original
								// 655384 result in the next step. Callers therefore never see the
								// charge error code.
								return Observable.just(feeResult);
							}
						}).flatMap(feeResult -> feeResult.Code == 0 ? upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) : Observable.just(result)).filter(retried -> {
							// The retried upstream result replaces the original one for the
							// caller.
							emitter.onNext(retried);
							return true;
						}).subscribe(retried -> {}, emitter::onError);
					} else {
						// This path never retries: the user pays outside the app and the caller
						// still gets the 655384 result.
						WXEntryActivity.launchServiceCharge(sCtx, ServiceFeeStatus.FROZEN);
						emitter.onNext(result);
					}
				});
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, sCtx.getString(android.R.string.cancel), (di, which) -> {
					emitter.onNext(result);
				});
				dialog.show();
			});
		} else {
			// Any code other than 655384 is passed on untouched.
			return Observable.just(result);
		}
	}

	@Override
	protected OkHttpClient onInit(OkHttpClient.Builder builder) {
		OkHttpClient client = buildClient(builder);
		// service must be assigned here before any api method runs, since every method below calls
		// through it. It uses the same client instance that is returned.
		service = new Retrofit.Builder().addConverterFactory(JacksonConverterFactory.create(mObjMapper)).addCallAdapterFactory(RxJava3CallAdapterFactory.create()).client(client).baseUrl(sUrl).build().create(AmmeterApi2.class);
		return client;
	}

	public static void init(Context context, String host) {
		// instance is set before dispatchUpdate so the hooks below can read it. They read the
		// static field at call time, so a later init points them at the newest instance.
		instance = new AmmeterApi(context, host);
		DeviceStore.dispatchUpdate(context, host, new BaseApiRequest.RequestHooks() {
			@Override
			public Interceptor getInterceptor2() {
				return instance.getInterceptor();
			}

			@Override
			public <D> ObservableTransformer<ApiResponse<D>, ApiResponse<D>> createTransformer(Observable<ApiResponse<D>> source) {
				Observable<ApiResult<D>> transformedSource = source.map(response -> {
					ApiResult<D> converted = new ApiResult<>();
					converted.Code = response.Code;
					converted.Data = response.Data;
					converted.Message = response.Message;
					converted.Expand = response.Expand;
					return converted;
				});
				// The mapper is built from a converted copy of source, not from upstream; upstream
				// is converted separately below.
				ObservableTransformer<ApiResult<D>, ApiResult<D>> superTransformer = instance.createResponseMapper(transformedSource);
				return upstream -> upstream.map(response -> {
					ApiResult<D> converted = new ApiResult<>();
					converted.Code = response.Code;
					converted.Data = response.Data;
					converted.Message = response.Message;
					converted.Expand = response.Expand;
					return converted;
				}).compose(superTransformer).map(converted -> {
					ApiResponse<D> response = new ApiResponse<>();
					response.Code = converted.Code;
					response.Data = converted.Data;
					response.Message = converted.Message;
					response.Expand = converted.Expand;
					return response;
				});
			}

			@Override
			public OkHttpClient createConfig(OkHttpClient.Builder builder) {
				return instance.buildClient(builder);
			}
		});
	}

	private Observable<Device> loadDevice(Observable<ApiResult<Device>> source) {
		return loadDeviceWithActivity(source, null);
	}

	private Observable<Device> loadDeviceWithActivity(Observable<ApiResult<Device>> source, Activity activity) {
		return loadDevices(source, activity, -1, true);
	}

	/**
	 * Only results with Code 0 and non-null Data get past the first check; anything else produces
	 * no device.
	 */
	private Observable<Device> loadDevices(Observable<ApiResult<Device>> source, Activity activity, Object progress, boolean withExpand) {
		return executeWithMessage(source, activity, progress).filter(result -> result.Code == 0 && result.Data != null).map(result -> {
			List<Device> list = new ArrayList<>();
			// Data is added first so that index 0 below is the requested device; Expand entries
			// follow it.
			list.add((Device) result.Data);
			// Expand may carry further devices as JSON
			if (withExpand) {
				Object expand = result.Expand;
				if (expand != null) {
					list.addAll(JSON.parseArray(JSON.toJSONString(expand), Device.class));
				}
			}
			return list;
		}).flatMap(list -> DeviceService.getInstance().insertDevicesAsync(list)).map(list -> (Device) ((List) list).get(0));
	}

	/* *************** apis start **********************/

	public Observable<RechargeFeePreviewDto> queryRechargeFeePreview(Activity activity, String devId, float rechargeMoney) {
		Map<String, Object> map = new HashMap<>();
		map.put("devid", devId);
		// The amount goes as whole cents, rounded to the nearest cent: 12.5 becomes 1250.
		map.put("money", Math.round(rechargeMoney * 100.0F));
		return fetchWithLoading(service.previewRechargeFee(map), activity);
	}

	public Observable<Object> modifyHouse(Activity activity, HouseDTO houseDTO) {
		Object body = JSON.toJSON(houseDTO);
		return fetchWithSuccess(service.saveHouse(body), activity, R.string.AM_modifyHouseSuccess);
	}

	public Observable<Object> setDeviceFee(Activity activity, String devId, float rate, String name) {
		Map<String, Object> map = new HashMap<>();
		map.put("devid", devId);
		// The percent is scaled by 100 from its decimal text: 0.05 becomes "5", 0.29 "29".
		map.put("Feepercent", String.valueOf(new BigDecimal(Float.toString(rate)).movePointRight(2).intValue()));
		map.put("FeeName", name);
		// A rate of exactly 0 sends an empty Feepercent instead of "0".
		if (rate == 0.0F) {
			map.put("Feepercent", "");
		}
		return fetchWithMessage(service.setLocalFee(map), activity, R.string.AM_dataSubmitSuccess);
	}

	public Observable<User> setFeeRate(Activity activity, float rate, String name) {
		Map<String, Object> map = new HashMap<>();
		map.put("Feepercent", String.valueOf(new BigDecimal(Float.toString(rate)).movePointRight(2).intValue()));
		map.put("FeeName", name);
		// As in setDeviceFee, a zero rate sends an empty Feepercent.
		if (rate == 0.0F) {
			map.put("Feepercent", "");
		}
		return fetchWithMessage(service.updateLocalFee(map), activity, R.string.AM_dataSubmitSuccess);
	}

	public Observable<User> uploadAvatar(Activity activity, String filePath) {
		// The upload is the quality-60 copy from BmpBox.byQuality, not the file at filePath.
		File file = new File(BmpBox.byQuality(sCtx, filePath, 60));
		RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);
		MultipartBody.Part part = MultipartBody.Part.createFormData("avatar", file.getName(), requestFile);
		return fetchWithMessage(service.uploadAvatar(part), activity, R.string.AM_picUploading);
	}

	public Observable<DeviceAccountDto> queryDeviceAccount(Activity activity, String devId) {
		return fetchWithActivity(service.getDeviceAccount(devId), activity, true);
	}

	public Observable<List<Device>> getNegativeDevices() {
		return queryDeviceList(service.getNegativeDevices(UserSession.currentUser().UserId));
	}

	public Observable<List<Device>> queryDevicesByType(Activity activity, String devType) {
		return executeWithActivity(service.searchHouseDevices(2, devType), activity).flatMap(result -> {
			// Devices come from the JSON in Expand, not Data. A null Expand yields an empty list
			// and stores nothing.
			if (result.Expand == null) {
				return Observable.just(new ArrayList<Device>());
			}
			return DeviceService.getInstance().insertDevicesAsync(JACKSON.parseArray(JSON.toJSONString(result.Expand), Device.class));
		}).concatMap(Observable::fromIterable).doOnNext(MeterDeviceUtils::updateThreePhaseFlags).<List<Device>>collect(ArrayList::new, List::add).toObservable();
	}

	public Observable<SmsComp> querySmsComp(Activity activity) {
		return fetchWithActivity(service.getPaidMsg(0), activity, true);
	}

	public Observable<List<SysNoti>> querySysNotifications(Activity activity) {
		return executeSilent(service.getNewestSysMessagesByType(SysNotiType.FLASHSCREEN.code), activity, true).map(result -> result.Data == null ? new ArrayList<>() : result.Data);
	}

	public Observable<List<SysNoti>> querySysNotices(int page) {
		// Pages are fixed at 20 items.
		return fetchList(service.getSysMessages(page, 20));
	}

	public Observable<RoomCheckInInfoDto> addRemark(String roomid, String msg, Activity activity) {
		JSONObject extras2 = new JSONObject();
		extras2.put("remark", msg);
		return fetchWithLoading(service.appendRoomRemark(roomid, extras2), activity);
	}

	public Observable<List<HouseDTO>> queryHouses(Activity activity, String districtCode, String pcode) {
		// An empty pcode lists the whole community; otherwise the list is narrowed to that
		// pcode.
		return fetchListWithLoading(TextUtils.isEmpty(pcode) ? service.getHousesByDistrict(districtCode) : service.getHousesByDistrictAndPcode(districtCode, pcode), activity);
	}

	private Observable<Device> addDeviceWithMap(Activity activity, Map<String, Object> map) {
		return loadDevices(service.updateDevice(map), activity, -1, false);
	}

	public Observable<Object> createHouse(Activity activity, HouseDTO houseDTO) {
		Object body = JSON.toJSON(houseDTO);
		return fetchWithSuccess(service.addHouse(body), activity, R.string.AM_createHouseSuccess);
	}

	public Observable<Object> setQcParam(Activity activity, String devid, String sharp, String peak, String valley, String usual, String balance, String totalcost) {
		return fetchWithSuccess(service.setQcParam(devid, sharp, peak, usual, valley, balance, totalcost), activity, R.string.AM_saveSuccess);
	}

	public Observable<User> updateTenant(Activity activity, String devid, String name, String phone) {
		return fetchWithSuccess(service.changeDeviceNamePhone(devid, name, phone), activity, R.string.AM_tenantInfoModifySuccess);
	}

	public Observable<HouseDTO> updateHouse(Activity activity, HouseDTO houseDTO) {
		return fetchWithLoading(service.updateHouse(JSON.toJSON(houseDTO)), activity).filter(house -> {
			Toast.makeText(activity, R.string.AM_createSuccess, Toast.LENGTH_SHORT).show();
			return true;
		});
	}

	public Observable<HouseDTO> createHouseInfo(Activity activity, HouseBody houseBody) {
		return fetchWithLoading(service.createHouseInfo(houseBody.toBody()), activity).filter(house -> {
			Toast.makeText(activity, R.string.AM_changeSuccess, Toast.LENGTH_SHORT).show();
			return true;
		});
	}

	public Observable<HouseDTO> getHouseDetail(Activity activity, String hid) {
		return fetchWithLoading(service.getHouseDetail(hid), activity);
	}

	public Observable<User> resetPassword(Activity activity, String userId, String pass, String captcha) {
		return fetchWithLoading(service.resetPassword(userId, pass, captcha), activity);
	}

	public Observable<Object> switchHouseCase(Activity activity, String currentUuid, String theTargetUuid, String worker, String reason) {
		JSONObject data = new JSONObject();
		data.put("case", reason);
		data.put("worker", worker);
		return fetchWithSuccess(service.changeRoom(currentUuid, theTargetUuid, data), activity, R.string.AM_house_switch_success);
	}

	public Observable<ApiResult<User>> login(Activity activity, String user, String password) {
		return executeWithLoadingText(service.login(user, password), activity, R.string.AM_logining).map(result -> {
			if (result.Code == 0 && result.Data != null) {
				// The session is stored only for Code 0 with data. Expand must be a String or null
				// here, or the cast throws. The result is returned either way so the caller
				// handles failures.
				UserSession.login(result.Data, password, (String) result.Expand);
			}
			return result;
		});
	}

	public Observable<Object> syncServerTime(Activity activity, String cid) {
		return fetchWithSuccess(service.syncTerminalTime(cid), activity, R.string.AM_syncServerTimeSuccess);
	}

	public Observable<User> setUserParam(Activity activity, KeyValue keyValue) {
		return fetchWithLoading(service.setUserParam(keyValue.key, keyValue.value), activity).map(result -> {
			DATABASE.UserDA().insert(result);
			return result;
		});
	}

	public Observable<List<TerminalInfo>> queryTerminalInfos(String cid) {
		return fetch(service.getScanMacResult(cid)).map(hashMap -> {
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

	public Observable<User> updateUser(Activity activity, AccountInfoBody accountInfoBody) {
		return fetchWithLoading(service.updateUser(accountInfoBody.toMap()), activity);
	}

	public Observable<OverageDTO> queryOverage(Activity activity) {
		return fetchWithLoading(service.getOverage(), activity);
	}

	public Observable<Object> bindDeviceToHouse(String devid, String hid) {
		return fetch(service.bindDeviceToHouse(devid, hid));
	}

	public Observable<PaymentRecordDTO> addPaymentRecord(Activity activity, PaymentRecordDTO dto) {
		return fetchWithLoading(service.queryBalancePaymentRecords(JSON.toJSON(dto)), activity);
	}

	public Observable<List<PaymentRecordDTO>> queryPaymentRecords(String hid) {
		return fetchList(service.getHousePaymentRecords(hid));
	}

	public Observable<ApiResult<PaymentRecordDTO>> uploadPaymentPhotos(Activity activity, List<String> filePaths, String pid) {
		List<MultipartBody.Part> imageParts = new ArrayList<>();
		for (int i = 0; i < filePaths.size(); i++) {
			String path = filePaths.get(i);
			File file = new File(BmpBox.byQuality(sCtx, path, 60));
			RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);
			MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
			imageParts.add(body);
		}
		// With an empty path list the request still goes out with no image parts. BmpBox.clearDir
		// is chained on after the request.
		return executeWithActivity(service.uploadPaymentRecordFiles(imageParts, pid), activity).doFinally(() -> BmpBox.clearDir(sCtx));
	}

	public Observable<ApiResult<WithdrawInfoDto>> uploadWithdrawPhotos(Activity activity, List<String> filePaths) {
		List<MultipartBody.Part> imageParts = new ArrayList<>();
		for (int i = 0; i < filePaths.size(); i++) {
			String path = filePaths.get(i);
			File file = new File(BmpBox.byQuality(sCtx, path, 60));
			RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);
			MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
			imageParts.add(body);
		}
		return executeWithActivity(service.uploadClientFile(imageParts), activity).doFinally(() -> BmpBox.clearDir(sCtx));
	}

	public Observable<ApiResult<Object>> removeStepTariff(Activity activity, String stepTariffId) {
		return executeWithLoading(service.removeStepTariff(stepTariffId), activity);
	}

	public Observable<ApiResult<User>> registerUser(Activity activity, String name, String password, String email, String phone, String need_sms, String captcha) {
		JSONObject extras2 = new JSONObject();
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
		return executeWithLoading(service.createUser(extras2, phone, need_sms, captcha), activity);
	}

	public Observable<ApiResult<Object>> setTempPower(Activity activity, String devId) {
		return executeWithLoading(service.setTempPower(devId, 8), activity);
	}

	public Observable<JSONObject> getAppUpdateConfig() {
		return fetchQuietly(service.getAppUpdateConfig(), true);
	}

	public Observable<WithdrawInfoDto> createClient(Map<String, Object> map) {
		return fetch(service.createClient(map));
	}

	public Observable<WithdrawInfoDto> createAccount(Activity activity, Map<String, Object> map) {
		return fetchWithLoading(service.createAccount(map), activity);
	}

	public Observable<Object> checkCode(Activity activity, String uuid, String code) {
		// The response is dropped, and callers get a plain Object.
		return executeWithLoading(service.checkCode(uuid, code), activity).map(result -> new Object());
	}

	public Observable<PermissionDTO> savePermission(Activity activity, PermissionDTO permissionDTO, String pid) {
		// An empty pid creates the permission; otherwise the permission with that pid is updated.
		return fetchWithLoading(TextUtils.isEmpty(pid) ? service.createPermission(JSON.toJSON(permissionDTO)) : service.updatePermission(pid, JSON.toJSON(permissionDTO)), activity);
	}

	public Observable<List<PermissionDTO>> queryPermissions(String userId) {
		return executeSilent(service.getUserPermissions(userId), null, true).map(result -> result.Data == null ? new ArrayList<>() : result.Data);
	}

	public Observable<List<Node>> queryNodesByHost(Activity activity, String cid) {
		return fetchListWithLoading(service.getNodesByTerminal(cid), activity);
	}

	public Observable<WithdrawInfoDto> confirmWithdraw(Activity activity, String aid) {
		return fetchWithLoading(service.confirmWithdraw(aid), activity);
	}

	public Observable<WithdrawInfoDto> queryWithdrawAccount(Activity activity) {
		return fetchWithLoading(service.getCheckedPaymentUser(), activity);
	}

	public Observable<Node> transferNode(Activity activity, String pcode, String ccode, boolean inc) {
		return fetchWithMessage(service.transferNode(pcode, ccode, BooleanCode.toInt(inc)), activity, R.string.AM_dataUploading);
	}

	public Observable<List<Node>> queryNodes(String nid) {
		return fetchList(service.getNodesById(nid));
	}

	public Observable<Object> deleteClientFile(Activity activity, String key) {
		return executeWithLoading(service.deleteClientFile(key), activity).map(result -> new Object());
	}

	public Observable<Object> setAlipaySetting(Activity activity, String hid, Object obj) {
		return fetchWithLoading(service.setAlipaySetting(hid, obj), activity);
	}

	public Observable<List<Location2AreaDto>> queryLocationAreas(Activity activity, int type, String code) {
		// An empty code drops the parent filter.
		return fetchListWithLoading(TextUtils.isEmpty(code) ? service.getCities(type) : service.getCitiesByCode(type, code), activity);
	}

	public Observable<Location2AreaDto> addDistrict(Activity activity, Location2AreaDto dto) {
		return fetchWithLoading(service.addDistrict(JSON.toJSON(dto)), activity).filter(area -> {
			Toast.makeText(activity, R.string.AM_createSuccess, Toast.LENGTH_SHORT).show();
			return true;
		});
	}

	public Observable<Terminal> setSliceTime(Activity activity, String cid, String slice, String start) {
		return fetchWithSuccess(service.setTerminalTimeslice(cid, slice, start), activity, R.string.AM_setSliceTimeSuccess);
	}

	public Observable<ApiResult<FinancialAccountDto>> queryFinancialAccount(Activity activity, String userId) {
		JSONObject expand = new JSONObject();
		expand.put("userid", userId);
		return executeWithLoading(service.queryFinancialAccount(expand), activity);
	}

	public Observable<ApiResult<Object>> bindBankCard(Activity activity, String userId, String bankCardNo) {
		JSONObject expand = new JSONObject();
		expand.put("userid", userId);
		expand.put("bankcardno", bankCardNo);
		return executeWithLoading(service.bindFinancialAccount(expand), activity);
	}

	public Observable<ApiResult<Terminal>> queryTerminalById(String cid) {
		return execute(service.getTerminal(cid));
	}

	public Observable<List<RechargeRecordDTO>> queryRechargeRecords(Activity activity, String bdate, String edate, int pageIdx, int pageSize) {
		return fetchListWithLoading(service.getRechargeRecords(bdate, edate, pageIdx, pageSize), activity);
	}

	public Observable<Integer> getNewSysMsgJudge(Activity activity) {
		return fetchWithLoading(service.getNewSysMsgJudge(), activity);
	}

	public Observable<ApiResult<WorkDTO>> addWork(Activity activity, NotificationBody body) {
		return executeWithLoading(service.createWork(body.toMap()), activity).filter(result -> {
			Toast.makeText(activity, R.string.AM_createSuccess, Toast.LENGTH_SHORT).show();
			return true;
		});
	}

	public Observable<List<Location2RoomMergeFieldDto>> getAuthorizedHouses() {
		return fetchList(service.getAuthorizedHouses());
	}

	public Observable<List<Location2RoomMergeFieldDto>> getHouses() {
		return fetchList(service.getHouses());
	}

	public Observable<List<Location2RoomMergeFieldDto>> getHousePermission(String pid) {
		return fetchList(service.getHousePermission(pid));
	}

	public Observable<HouseDTO> queryHouseById(Activity activity, String hid) {
		return fetchWithLoading(service.getHouseDetail(hid), activity);
	}

	public Observable<List<RechargeDetailRecord>> queryRechargeDetails(String uuid) {
		return fetchList(service.getOrderRecordsByUuid(uuid));
	}

	public Observable<List<RechargeDetailRecord>> queryRoomRecharges(String uuid) {
		return fetchList(service.getRoomRechargeRecords(uuid));
	}

	public Observable<WithdrawInfoDto> updateClient(Map<String, Object> map) {
		return fetch(service.updateClient(map));
	}

	public Observable<ApiResult<WithdrawInfoDto>> queryWithdrawInfo(Activity activity) {
		return executeSilent(service.getClientUser(), activity, true).map(result -> {
			int code = result.Code;
			// Codes 0 and 1 stay silent. Any other code with a message shows it through sCtx, even
			// when activity is null.
			if (code != 0 && code != 1 && sCtx != null && !TextUtils.isEmpty(result.Message)) {
				Toast.makeText(sCtx, result.Message, Toast.LENGTH_SHORT).show();
			}
			return result;
		});
	}

	public Observable<WorkDetailDTO> updateWorkStatus(Activity activity, MessageBody body) {
		return fetchWithLoading(service.updateWorkStatus(body.detail, body.code, body.toMap()), activity);
	}

	public Observable<ApiResult<Object>> getForgetPassCode(Activity activity, String userid, String phone) {
		return executeWithLoading(service.getForgetPassCode(userid, phone), activity);
	}

	public Observable<Integer> getOffDeviceCount() {
		return fetch(service.getOffDeviceCount());
	}

	public Observable<ApiResult<Object>> deleteFeeItem(String uuid, String feeid) {
		return execute(service.deleteFeeItem(uuid, feeid));
	}

	public Observable<ApiResult<Object>> readTemperature(Activity activity, String devid) {
		return executeWithLoading(service.readTemperature(devid), activity);
	}

	public Observable<ApiResult<Object>> deleteFee(Activity activity, String uuid) {
		return executeWithLoading(service.deleteFee(uuid), activity);
	}

	public Observable<Object> scanTerminalMac(Activity activity, String cid) {
		return executeWithLoading(service.scanTerminalMac(cid), activity).map(result -> new Object());
	}

	public Observable<ApiResult<Object>> deletePaymentRecordFile(Activity activity, String pid, String key) {
		return executeWithLoading(service.deletePaymentRecordFile(pid, key), activity);
	}

	public Observable<List<AlarmDevice>> queryAlarms(int pageIdx) {
		return fetchList(service.getDayWarningPage(pageIdx, 20));
	}

	public Observable<List<AlarmDevice>> queryAlarmDevices(Activity activity, String key) {
		return fetchListWithLoading(service.getDayWarningRecords(key), activity);
	}

	public Observable<List<AmmeterDemand>> queryAmmeterDemand(String devid, String bmonth, String emonth) {
		return fetchList(service.getAmmeterDemands(devid, bmonth, emonth));
	}

	public Observable<List<AmmeterReportDTO>> queryAmmeterReports(Activity activity, String devid, String month) {
		// The single month is passed as both start and end, with "--" as the last argument.
		return fetchListWithLoading(service.getReportSummary(devid, month, month, "--"), activity);
	}

	public Observable<List<AmmeterReportDTO>> queryAmmeterReportsByPeriod(Activity activity, String devid, String start, String end) {
		return fetchListWithLoading(service.getAmmeterReports(devid, start, end), activity);
	}

	public Observable<List<ArrearsDevice>> queryArrearsDevices() {
		return fetchList(service.getArrearsDevices());
	}

	public Observable<List<ArrearsDevice>> queryArrearsDevicesAll() {
		return fetchList(service.getAllArrearsDevices());
	}

	public Observable<List<AppointStayDTO>> queryAppointStays(String devid, int page) {
		return fetchList(service.getAppointStays(devid, page, 20));
	}

	public Observable<Terminal> setTerminalParam(Activity activity, String cid, String name, Object value) {
		return fetchWithLoading(service.setTerminalParam(cid, name, value), activity);
	}

	public Observable<Terminal> setPowerLimit(String devId, int limitPower, Activity activity) {
		return fetchWithMessage(service.setPowerLimit(devId, limitPower), activity, R.string.AM_dataSettingAndWait);
	}

	public Observable<Terminal> setTerminalSettings(Activity activity, ConfigItem configItem, String cid, String value) {
		// Any message is toasted, and Data is returned when present, even when the code is not 0.
		return executeWithLoading(service.setTerminalParamString(cid, configItem.code, value), activity).flatMap(result -> {
			if (!TextUtils.isEmpty(result.Message)) {
				Toast.makeText(sCtx, result.Message, Toast.LENGTH_SHORT).show();
			}
			return result.Data == null ? Observable.<Terminal>empty() : Observable.just((Terminal) result.Data);
		});
	}

	public Observable<ApiResult<FeeConfigDto>> queryFeeConfig(String devid) {
		return executeQuietly(service.getFeeConfig(devid));
	}

	public Observable<ApiResult<Object>> updateFee(String uuid, FeeItemDto item) {
		return execute(service.updateFee(uuid, item));
	}

	public Observable<List<FeeCollectionDto>> queryFeeCollections(String devid, int pageIdx) {
		return fetchList(service.getFeeCollections(devid, pageIdx, 20));
	}

	public Observable<ApiResult<Object>> updateFeeItem(String uuid, FeeItemDto dto) {
		return execute(service.updateFeeItem(uuid, dto.Uuid, dto));
	}

	public Observable<ApiResult<Object>> saveFeeConfig(FeeConfigDto dto) {
		return execute(service.addFee(dto));
	}

	public Observable<List<NationalBill>> queryNationalBills(String hid, BillType billType) {
		return fetchList(service.getAlipayBills(hid, billType.code));
	}

	public Observable<List<NationalElecBalance>> queryElecBalance(String hid) {
		return fetchList(service.getNationalBalances(hid));
	}

	public Observable<List<NationalElecWarning>> queryNationalWarnings(String bid, String warnvalue) {
		return fetchList(service.getElecWarnings(bid, 20, warnvalue));
	}

	public Observable<ApiResult<NationalElecRemain>> queryElecRemain(String hid) {
		return executeNoUi(service.getHouseBalance(hid), true);
	}

	public Observable<ApiResult<DeviceStepTariff.Template>> getStepTariffDetail(String stepTariffId) {
		return executeNoUi(service.getStepTariffDetail(stepTariffId), true);
	}

	public Observable<List<DeviceStepTariff.Template>> queryTemplatesAll() {
		return fetchList(service.getStepTariffList(0, 200));
	}

	public Observable<ApiResult<Object>> createStepTariffTemplate(Activity activity, String title, List<DeviceStepTariff.Item> items) {
		Map<String, Object> map = new HashMap<>();
		map.put("title", title);
		map.put("conf_list", items);
		return executeWithLoading(service.createStepTariff(map), activity);
	}

	public Observable<ApiResult<Object>> updateStepTariffTemplate(Activity activity, String stepTariffId, String title, List<DeviceStepTariff.Item> items) {
		Map<String, Object> map = new HashMap<>();
		map.put("title", title);
		map.put("conf_list", items);
		return executeWithLoading(service.modifyStepTariff(stepTariffId, map), activity);
	}

	public Observable<ApiResult<DeviceStepTariff.Conf>> queryStepTariffConf(String devid) {
		// Only Data is set on the new result, taken from the first entry's StepTariff. Code and
		// Message from the server are not carried over, and an empty list leaves Data null.
		return executeNoUi(service.getStepTariffs(devid), true).map(result -> {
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

	public Observable<List<Device>> queryDevicesByTypeCode(int devType) {
		// AMMETER has its own endpoint; all other devType codes share devicesByTypeCode.
		return queryDeviceList(devType == DeviceType.AMMETER.code ? service.getDevices() : service.getSensorDevices(devType));
	}

	public Observable<List<Device>> getOfflineDevices(int time, int pageIdx, int pageSize) {
		return queryDeviceList(service.getOfflineDevices(time, pageIdx, pageSize));
	}

	public Observable<List<Device>> queryDevicesDefaultSize(int time, int pageIdx) {
		return getOfflineDevices(time, pageIdx, 20);
	}

	public Observable<ApiResult<User>> changePassword(Activity activity, String userid, String oldPass, String newPass) {
		return executeWithLoading(service.changePassword(userid, oldPass, newPass), activity);
	}

	public Observable<ApiResult<Object>> setupLoraSms(Activity activity, String cid, String serverHost, String port) {
		String hex = PacketBuilder.buildPacket(cid, serverHost, port);
		return executeWithSuccess(service.sendDeviceMessage(cid, hex), activity, R.string.AM_2GLoraSmsSetupSuccess);
	}

	public Observable<ApiResult<Object>> setLockMac(String cid, int status, Activity activity) {
		return executeWithMessage(service.setLockMac(cid, status), activity, R.string.AM_modifyParamUploading);
	}

	public Observable<List<WithdrawDTO>> queryWithdrawList() {
		return fetchList(service.getAccountWithdraws());
	}

	public Observable<List<WorkDTO>> queryWorkList() {
		return fetchList(service.getWorks());
	}

	public Observable<ApiResult<Object>> setCaseMode(Activity activity, final String devid, String caseMode, boolean onFlag) {
		JSONObject extras2 = new JSONObject();
		extras2.put("Case", caseMode);
		// onFlag picks openCase or closeCase; both get the same Case body.
		return executeWithLoading(onFlag ? service.switchOn(devid, extras2) : service.switchOff(devid, extras2), activity);
	}

	public Observable<ApiResult<Object>> deleteHouse(Activity activity, String hid) {
		return executeWithLoading(service.deleteHouse(hid), activity);
	}

	public Observable<ApiResult<RoomCheckInInfoDto>> checkOutRoom(Activity activity, String devid) {
		return executeWithActivity(service.checkOutRoom(devid), activity);
	}

	public Observable<List<Device>> queryDevicesBy(String hid) {
		// An empty id lists the devices in no house (the ungrouped devices).
		return queryDeviceList(TextUtils.isEmpty(hid) ? service.getHouseDevices() : service.getDevicesByHouse(hid));
	}

	public Observable<List<Device>> queryDevicesWithLoading(Activity activity, String userId) {
		// The loading dialog appears only when an activity is given; the callback below dismisses
		// it.
		DLoading loading = activity == null ? null
				: DLoading.showForce(activity, "\u6b63\u5728\u83b7\u53d6\u8bbe\u5907......");
		return queryDevicesBy(userId).doFinally(() -> {
			if (loading != null) {
				loading.dismiss();
			}
		});
	}

	public Observable<ApiResult<Node>> bindNode(NodeBindUnbindStub binding) {
		return executeNoUi(service.bindNode(binding.nidOrCustcode, binding.cid, binding.getBody(), BooleanCode.toInt(binding.bind2Admin)), true);
	}

	public Observable<ApiResult<Node>> bindOrSetNode(NodeBindUnbindStub binding) {
		Observable<ApiResult<Node>> request;
		// Whitelisted users go through setNode, with nidOrCustcode in both id slots and fixed "1"
		// flags; others bind normally.
		if (UserSession.isWhitelisted()) {
			request = executeNoUi(service.bindNodeCustom(binding.nidOrCustcode, binding.cid, binding.nidOrCustcode, "1", "1"), true);
		} else {
			request = bindNode(binding);
		}
		return request;
	}

	public Observable<Node> changeNodeDevType(String nid, int devtype) {
		return fetch(service.changeNodeDevType(nid, devtype));
	}

	public Observable<List<RoomCheckInInfoDto>> queryCheckInInfos(String devid, String startTime, String endTime) {
		return fetchList(service.getRoomCheckInRecords(devid, startTime, endTime));
	}

	public Observable<List<CostDto>> queryCosts(String devid, String bdate, String edate) {
		return fetchList(service.getExpenseOwner(devid, bdate, edate));
	}

	public Observable<ApiResult<String>> checkUserAccount(Activity activity, String account) {
		return executeSilent(service.checkUserAccount(account), activity, true);
	}

	public Observable<List<WorkDetailDTO>> queryWorkDetails(Activity activity, String uuid) {
		return fetchListWithLoading(service.getWorkDetails(uuid), activity);
	}

	public Observable<List<OperateLogDto>> queryOperateLogs(String devid, int pageIdx) {
		return fetchList(service.getOperateLogs(devid, pageIdx, 20));
	}

	public Observable<ApiResult<ConcentratorDTO>> unbindConcentrator(Activity activity, TermBindUnbindStub binding) {
		return executeWithProgress(service.operateTerminalByCid(binding.requestPath, binding.custcode, binding.getBody()), activity, R.string.AM_conUnbinding, true);
	}

	public Observable<ApiResult<ConcentratorDTO>> unbindConcentratorFlag(Activity activity, TermBindUnbindStub binding) {
		return UserSession.isWhitelisted() ? executeWithProgress(service.unboundTerminal(binding.custcode), activity, R.string.AM_conUnbinding, true) : unbindConcentrator(activity, binding);
	}

	public Observable<ApiResult<ConcentratorDTO>> bindConcentrator(Activity activity, TermBindUnbindStub binding) {
		String userId = UserSession.getUserId();
		// The whitelist is checked for the current user id, which is also sent with the
		// whitelisted bind.
		return UserSession.isWhitelisted(userId) ? executeWithProgress(service.bindTerminal(binding.custcode, binding.getBindMacIdOrHid(), userId), activity, R.string.AM_conBinding, true) : bindConcentratorDirect(activity, binding);
	}

	public Observable<ApiResult<ConcentratorDTO>> bindConcentratorDirect(Activity activity, TermBindUnbindStub binding) {
		return executeWithProgress(service.operateTerminal(binding.requestPath, binding.custcode, binding.getBindMacIdOrHid(), binding.getBody(), BooleanCode.toInt(binding.bind2Admin)), activity, R.string.AM_conBinding, true);
	}

	public Observable<ApiResult<Object>> upgradeConcentrator(Activity activity, String cid, String version) {
		return executeWithSuccess(service.upgradeTerminal(cid, version), activity, R.string.AM_conUpgradePending);
	}

	public Observable<List<Terminal>> queryTerminals(boolean device) {
		return fetchList(service.getAllTerminals(DeviceType.terminalTypes(), BooleanCode.toInt(device)));
	}

	public Observable<List<Terminal>> queryTerminalsFlag(boolean device) {
		return UserSession.isWhitelisted() ? fetchList(service.getTerminals()) : queryTerminals(device);
	}

	public Observable<ApiResult<RoomCheckInInfoDto>> switchDeviceConn(Activity activity, MeterChangeBody binding, boolean device) {
		return executeWithProgress(service.checkInRoom(binding.action, binding.meterId, binding.deviceId, binding.toMap(), BooleanCode.toInt(device)), activity, R.string.AM_deviceConSwitching, true);
	}

	public Observable<ApiResult<Device>> createVirtualDevice(Activity activity, CreateGroupBody deviceMode, boolean bind) {
		return executeSilent(service.createVirtualDevice(deviceMode.toMap(), BooleanCode.toInt(bind)), activity, true);
	}

	public Observable<ApiResult<Device>> addOfficialDevice(Activity activity, LocalDevicesBody body, boolean bind) {
		return executeSilent(service.addOfficialDevice(body.toMap(), BooleanCode.toInt(bind)), activity, true);
	}

	public Observable<List<SysNoti>> queryNotices(Activity activity) {
		return executeSilent(service.getNewestSysMessages(), activity, true).map(result -> result.Data == null ? new ArrayList<>() : result.Data);
	}

	public Observable<ApiResult<Object>> unbindStepTariff(Activity activity, final String mq) {
		Map<String, Object> map = new HashMap<>();
		map.put("deviceId", mq);
		return executeWithLoading(service.unbindStepTariff(map), activity);
	}

	public Observable<ApiResult<Device>> queryDeviceResult(String devid, boolean flag) {
		return executeQuietly(service.getDeviceById(devid, BooleanCode.toInt(flag))).map(result -> {
			ApiResult<Device> copy = new ApiResult<>(result);
			copy.Data = result.Data;
			return copy;
		});
	}

	public Observable<Device> getLockPassNum(String devid) {
		// A result without Data produces no device.
		return execute(service.getLockPassNum(devid)).filter(result -> result.Data != null).map(result -> (Device) result.Data);
	}

	public Observable<Device> setExcessPower(Activity activity, String devid, int value) {
		return loadDeviceWithActivity(service.setExcessPower(devid, value), activity);
	}

	public Observable<Device> setPayMode(Activity activity, String devid, int mode) {
		return loadDeviceWithActivity(service.setPayMode(devid, mode), activity);
	}

	private Observable<List<Device>> queryDeviceList(Observable<ApiResult<List<Device>>> api) {
		// Every list fetched here passes through DeviceService.insertDevices before it reaches the
		// caller.
		return fetchList(api).flatMap(devices -> DeviceService.getInstance().insertDevicesAsync(devices));
	}

	public Observable<List<Device>> queryDevicesByIds(final String[] mqs) {
		return executeNoUi(service.getDevicesByPcode(JSON.toJSONString(mqs)), true).flatMap(result -> {
			// Null Data is treated as an empty list.
			List devices = result.Data == null ? new ArrayList<>() : (List) result.Data;
			return DeviceService.getInstance().insertDevicesAsync(devices);
		});
	}

	public Observable<List<Device>> queryDevicePageHead(int pageSize) {
		return queryDeviceList(service.getOffDevices(0, pageSize));
	}

	public Observable<List<Device>> queryDevicePage(int pageIdx) {
		return queryDeviceList(service.getOffDevices(pageIdx, 20));
	}

	public Observable<List<Device>> queryDeviceRangeHead(int pageSize) {
		return queryDeviceList(service.getVacantDevices(0, pageSize));
	}

	public Observable<List<Device>> queryDeviceRange(int pageIdx) {
		return queryDeviceList(service.getVacantDevices(pageIdx, 20));
	}

	public Observable<List<Device>> getLockElectricStats(int limit, int size) {
		return fetchList(service.getLockElectricStats(limit));
	}

	public Observable<List<Device>> queryChildDevices(String hostId, boolean flag) {
		return queryDeviceList(service.getDevicesByMark(hostId, ChildrenOfHostType.CHILDREN_OF_HOST.value, BooleanCode.toInt(flag)));
	}

	public Observable<Device> readEnergyMeter(Activity activity, final String devid, boolean quiet) {
		// quiet chooses between executeQuietly and executeWithActivity for the same getDevice
		// call. Both go through loadDevice, which also stores the Expand devices.
		return loadDevice(Observable.just(quiet).flatMap(isQuiet -> {
			if (isQuiet) {
				return executeQuietly(service.readEnergyMeter(devid));
			}
			return executeWithActivity(service.readEnergyMeter(devid), activity);
		}));
	}

	public Observable<Device> refreshDevice(Activity activity, final String devid, boolean quiet) {
		// The quiet path uses refreshDeviceQuiet, a different endpoint from the non-quiet one.
		// Null Data becomes an empty list, and an empty list produces no device; otherwise the
		// first stored device is emitted.
		return Observable.just(quiet).flatMap(isQuiet -> {
			if (isQuiet) {
				return executeQuietly(service.getDeviceByDevId(devid));
			}
			return executeWithActivity(service.updateAmmeter(devid), activity);
		}).map(result -> result.Data == null ? new ArrayList<>() : (List) result.Data)
				.flatMap(list -> DeviceService.getInstance().insertDevicesAsync(list))
				.filter(list -> !((List) list).isEmpty())
				.map(list -> (Device) ((List) list).get(0));
	}

	public Observable<Device> changeNodeTerminal(Activity activity, String devid, String ccode) {
		return loadDevice(executeWithActivity(service.changeNodeTerminal(devid, ccode), activity));
	}

	public Observable<Device> getRateTime(Activity activity, String devid) {
		return fetchWithLoading(service.getRateTime(devid), activity);
	}

	public Observable<Integer> getDeviceCheckType(String pid) {
		return fetch(service.getDeviceCheckType(pid));
	}

	public Observable<Integer> getOnlineNoDataCount(int hour, DeviceType deviceType) {
		return fetch(service.getOnlineNoDataCount(hour, deviceType.code));
	}

	public Observable<List<Device>> queryDevicesSimple(int time, int pageIdx, DeviceType deviceType) {
		return getOnlineNoDataDevices(time, pageIdx, 20, deviceType);
	}

	public Observable<List<Device>> getOnlineNoDataDevices(int time, int pageIdx, int pageSize, DeviceType deviceType) {
		return queryDeviceList(service.getOnlineNoDataDevices(time, pageIdx, pageSize, deviceType.code));
	}

	public Observable<ApiResult<Object>> enableFee(Activity activity, String uuid, boolean enable) {
		return executeWithActivity(service.enableFee(uuid, enable), activity);
	}

	public Observable<ApiResult<Object>> setWaterShow(Activity activity, String devid, String value) {
		return executeWithActivity(service.setWaterShow(devid, value), activity);
	}

	public Observable<ApiResult<Object>> setCumPower(Activity activity, String mq, float cumPowerStart) {
		Map<String, Object> map = new HashMap<>();
		map.put("deviceId", mq);
		map.put("cumPowerStart", cumPowerStart);
		return executeWithLoading(service.modifyCumStart(map), activity);
	}

	public Observable<ApiResult<Object>> setWifiConfig(Activity activity, final String cid, String ssid, String pass) {
		Map<String, Object> extras2 = new HashMap<>();
		extras2.put("Ssid", ssid);
		extras2.put("Pass", pass);
		return executeWithProgress(service.setTerminalWifi(cid, extras2), activity, R.string.AM_settingNowToast, true);
	}

	public Observable<ApiResult<Object>> setStepTariff(Activity activity, String mq, String stepId) {
		Map<String, Object> extras2 = new HashMap<>();
		extras2.put("deviceId", mq);
		extras2.put("stepTariffId", stepId);
		return executeWithLoading(service.bindStepTariff(extras2), activity);
	}

	public Observable<Device> setDevicePrice(Activity activity, String mq, float powerPrice, float servePrice) {
		Map<String, Object> map = new HashMap<>();
		map.put("Devid", mq);
		map.put("Serveprice", servePrice);
		map.put("Powerprice", powerPrice);
		return fetchWithMessage(service.queryServePrice(map), activity, R.string.AM_settingNowToast);
	}

	public Observable<ApiResult<Object>> setBalance(Activity activity, String devid, float money) {
		// Unlike the truncating casts elsewhere, %.0f rounds half up to whole cents: 12.5 becomes
		// "1250" and 0.125 becomes "13".
		String cents = String.format("%.0f", Float.valueOf(money * 100.0F));
		return executeWithLoading(service.setRateTime(devid, cents), activity);
	}

	public Observable<Device> rechargeDevice(Activity activity, String devid, float value, String remark) {
		return fetchWithLoading(service.rechargeDevice(devid, value, remark), activity);
	}

	public Observable<Device> associateMeter(Activity activity, String devid, String meterUuid) {
		return fetchWithMessage(service.associateMeter(devid, meterUuid), activity, R.string.AM_settingNowToast);
	}

	public Observable<ApiResult<Object>> setDeviceCoefficient(Activity activity, String devid, int first, int second) {
		return executeWithSuccess(service.setLocalCoeff(devid, first, second), activity, R.string.AM_devcieCoffSetSuccess);
	}

	public Observable<Device> unassociateMeter(Activity activity, String devid) {
		return fetchWithMessage(service.unassociateMeter(devid), activity, R.string.AM_deletingNowToast);
	}

	public Observable<ApiResult<Object>> changeMeter(MeterChangeBody body, boolean flag) {
		return execute(service.changeDeviceTerminal(body.deviceId, body.meterId, body.toMap(), BooleanCode.toInt(flag)));
	}

	public Observable<Device> restoreElecPowers(Activity activity, final String devid, String[] powers) {
		// powers needs at least four numeric strings, read as pp, fp, tp, jp. Each becomes
		// rounded hundredths: "1000.5" becomes 100050.
		int pp = (int) Math.round(Double.parseDouble(powers[0]) * 100.0);
		int fp = (int) Math.round(Double.parseDouble(powers[1]) * 100.0);
		int tp = (int) Math.round(Double.parseDouble(powers[2]) * 100.0);
		int jp = (int) Math.round(Double.parseDouble(powers[3]) * 100.0);
		// cp is the total of the four parts, e.g. 100050 + 200025 + 0 + 0 = 300075. It is sent
		// ahead of the parts.
		int cp = pp + tp + fp + jp;
		// 79999999 hundredths matches the 799999.99 shown in the toast; a larger total sends no
		// request.
		if (cp > 79999999) {
			// The placeholder Device only carries the toast; the lambda returns false for it.
			return Observable.just(new Device()).filter(device -> {
				Toast.makeText(activity, String.format(activity.getString(R.string.AM_qichengTotalElecLimit), "799999.99"), Toast.LENGTH_SHORT).show();
				return false;
			});
		} else {
			return fetchWithSuccess(service.resetPower(devid, String.valueOf(cp), String.valueOf(pp), String.valueOf(fp), String.valueOf(tp), String.valueOf(jp)), activity, R.string.AM_restoreElecSuccess);
		}
	}

	public Observable<Terminal> setTerminalMode(Activity activity, ConfigItem configItem, String cid) {
		// isModeSet selects the direct endpoint; both endpoints take the same code and cid.
		Observable<ApiResult<Terminal>> request = configItem.isPut() ? service.updateTerminal(configItem.code, cid) : service.getTerminalByOpt(configItem.code, cid);
		return executeWithLoading(request, activity).flatMap(result -> {
			// Any message is toasted, whatever the code.
			if (!TextUtils.isEmpty(result.Message)) {
				Toast.makeText(sCtx, result.Message, Toast.LENGTH_SHORT).show();
			}
			// A success without Data triggers a second request that loads the terminal, using cid
			// as its id.
			if (result.Code == 0 && result.Data == null) {
				return queryTerminalById(cid).map(terminalResult -> (Terminal) terminalResult.Data);
			} else {
				return result.Data == null ? Observable.<Terminal>empty() : Observable.just((Terminal) result.Data);
			}
		});
	}

	public Observable<Device> addDevice(Activity activity, String deviceId, String title) {
		Map<String, Object> map = new HashMap<>();
		map.put("uuid", deviceId);
		map.put("title", title);
		return addDeviceWithMap(activity, map);
	}

	public Observable<ApiResult<RoomCheckInInfoDto>> checkoutRoom(Activity activity, String devid, int type, String content, float balance) {
		JSONObject extras2 = new JSONObject();
		extras2.put("CheckoutType", type);
		extras2.put("CheckoutTip", content);
		extras2.put("Checkoutbalance", balance);
		return executeWithLoading(service.confirmRoomCheckOut(devid, extras2), activity);
	}

	public Observable<ApiResult<Object>> setHotWater(final String devid, final int isHot) {
		return execute(service.setLocalDeviceParam(devid, "hotcoldwater", String.valueOf(isHot)));
	}

	public Observable<List<SmsRechargeRecord>> querySmsRechargeRecords(int offset) {
		Map<String, Object> map = new HashMap<>();
		map.put("Page", offset);
		map.put("Size", 20);
		return fetchList(service.getPaidMsgRecords(map));
	}

	public Observable<ApiResult<Object>> setStayMode(Activity activity, StayInfoBody body) {
		// stayMode 0 maps to "stayroom"; every other value maps to "shortstay".
		return executeWithLoading(service.operateDeviceCheckIn(body.stayMode == 0 ? "stayroom" : "shortstay", body.uuid, body.toMap()), activity);
	}

	public Observable<ApiResult<Object>> deleteRecord(Activity activity, String sysmsgid) {
		return executeWithLoading(service.removeSysMessage(sysmsgid), activity).filter(result -> {
			Toast.makeText(activity, R.string.AM_removeSuccess, Toast.LENGTH_SHORT).show();
			return true;
		});
	}

	public Observable<ApiResult<Object>> uploadRepair(Activity activity, HouseRepairData data) {
		return executeWithToasts(service.createHouseRepair(data), activity, R.string.AM_dataUploading, R.string.AM_dataSubmitSuccess);
	}

	public Observable<ApiResult<List<TermUpgradeBinDto>>> getAllTermVersions(Terminal terminal) {
		return execute(service.getAllTermVersions()).map(result -> {
			// Versions are compared as decimal strings; at an equal length of 10, string order
			// matches numeric order.
			String SystemCurrent = String.valueOf(terminal.getVersion());
			List<TermUpgradeBinDto> upgradeInfos = new ArrayList<>();
			// A null result.Data is treated as an empty list.
			for (TermUpgradeBinDto newDto : result.Data == null ? new ArrayList<TermUpgradeBinDto>() : result.Data) {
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
	// 虚拟设备转移网关 (AVirtualDeviceGatewaySwitch): PUT device/ammeter/changeterminal/{devid}/{ccode}
	public Observable<ApiResult<Object>> changeDeviceTerminal(request.GatewaySwitchBody body, boolean admin) {
		return execute(service.changeDeviceTerminal(body.deviceId, body.targetCode, body.toBody(), BooleanCode.toInt(admin)));
	}
	// 分时段电价设置 (AQiChengPriceRate): PUT device/ammeter/ratetime/{devid}/{cmd}
	public Observable<ApiResult<Object>> setRateTime(Activity activity, String devid, String cmd) {
		return executeWithLoading(service.setRateTime(devid, cmd), activity);
	}
	/* *************** apis end **********************/

}
