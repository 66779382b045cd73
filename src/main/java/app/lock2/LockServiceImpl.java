/*
 * Implements LockService on BaseApiRequest, turning each call into a LockApi request and passing
 * it through one of the base class's execute helpers. Request bodies are built as small maps with
 * dates formatted to text. Device results from add and get are registered in DeviceStore's cache
 * on the way through. The api field is assigned only in configure, so configure must have run
 * before any request method is used.
 */
package app.lock2;

import app.api.BaseApiRequest;
import app.api.ApiResponse;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.Toast;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;

import okhttp3.OkHttpClient;

import com.fenletix.lockrepo.ydimpl.model.DeviceIntf;
import com.fenletix.lockrepo.ydimpl.model.cyrato.AccountData;
import com.fenletix.lockrepo.ydimpl.model.cyrato.Device;
import com.fenletix.lockrepo.ydimpl.model.cyrato.EventData;
import com.fenletix.lockrepo.ydimpl.model.cyrato.PassData;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rose.android.jlib.widget.dialog.DialogPool;

import app.format.DeviceStore;
import app.format.ResourceIds2;

public class LockServiceImpl extends BaseApiRequest implements LockService {
    /**
     * Stays null until configure builds it; every request method dereferences it.
     */
    private LockApi api;

    LockServiceImpl(Context ctx, String url, BaseApiRequest.RequestHooks hooks) {
        super(ctx, url, hooks);
    }

    @Override
    public Observable<DeviceIntf> addDevice(Activity ctx, final String devid, final String remark) {
        // Double-brace map: an anonymous HashMap subclass whose initializer puts uuid and title,
        // reading the final parameters.
        return this.addDeviceCall(ctx, new HashMap<String, Object>() {
            {
                put("uuid", devid);
                put("title", remark);
            }
        }).compose(deviceTransformer());
    }

    private Observable<Device> addDeviceCall(Activity act, Map obj) {
        // Adding a device is done with PUT device; the raw Map passes its keys through unchanged.
        return executeDataWith(api.editDevice(obj), act, -1, false);
    }

    /**
     * Each emitted Device is registered in the cache before it goes downstream as a DeviceIntf, so
     * addDevice and getDevice keep the cache current.
     */
    private ObservableTransformer<Device, DeviceIntf> deviceTransformer() {
        return apiCall -> apiCall.map(device -> {
            DeviceStore.getDeviceCache().register(device);
            return device;
        });
    }

    @Override
    public Observable<DeviceIntf> getDevice(String devid) {
        return executeForData(api.updateDevice(devid)).compose(deviceTransformer());
    }

    @Override
    public Observable<ApiResponse<Device>> refreshDevice(Activity ctx, String devid) {
        // This path skips deviceTransformer, so the cache is not updated here.
        return executeWithActivity(api.updateDevice(devid), ctx);
    }

    @Override
    public Observable<ApiResponse<AccountData>> getAccount(Activity ctx) {
        return executeWithFlag(api.queryAccount(), ctx, true);
    }

    @Override
    public Observable<List<EventData>> getEventList(String devId, final int pageIndex, final int pageSize) {
        return executeList(api.queryDeviceEvents(devId, new HashMap<String, Object>() {
            {
                put("pageNum", pageIndex);
                put("pageSize", pageSize);
            }
        }));
    }

    @Override
    public Observable<ApiResponse<Object>> deletePassword(Activity ctx, String devId, final long passId, final String msgId) {
        // msgId is sent as keyMethod and passId as passwordId.
        return executeWithActivity(api.deletePass(devId, new HashMap<String, Object>() {
            {
                put("passwordId", passId);
                put("keyMethod", msgId);
            }
        }), ctx);
    }

    @Override
    public Observable<List<PassData>> getPassList(String devId, final int pageIndex, final int pageSize) {
        return executeList(api.queryPassList(devId, new HashMap<String, Object>() {
            {
                put("pageNum", pageIndex);
                put("pageSize", pageSize);
            }
        }));
    }

    @Override
    public Observable<ApiResponse<Object>> remoteOpenDoor(Activity ctx, String devId) {
        return executeWithActivity(api.remoteOpenDoor(devId), ctx);
    }

    @Override
    public Observable<ApiResponse<Object>> unbindDevice(Activity ctx, String devId) {
        return executeWithActivity(api.unbindDevice(devId), ctx);
    }

    @Override
    public Observable<ApiResponse<Object>> unbindAccount(Activity ctx) {
        return executeWithActivity(api.unbindAccount(), ctx);
    }

    @Override
    public Observable<ApiResponse<Object>> resetDevice(Activity ctx, String devId) {
        return executeWithActivity(api.resetDevice(devId), ctx);
    }

    @Override
    public Observable<ApiResponse<Object>> syncAllLocks(Activity ctx) {
        // The options bind the Activity, turn the toast on and set syncFailed as the message for a
        // failed sync.
        return executeWithOptions(api.syncAllLocks(), new RequestOptions()
                .setActivity(ctx)
                .setShowToast(true)
                .setFailureMessage(ResourceIds2.syncFailed));
    }

    @Override
    public Observable<ApiResponse<Object>> bindDevice(Activity ctx, Map<String, Object> map) {
        // The request itself runs without an Activity; the Activity is used only by handleResult
        // inside the filter.
        return executeWithFlagNoActivity(api.bindDevice(map), true)
                .filter(res -> handleResult(ctx, res));
    }

    // Tells the user the outcome and lets only successful responses through
    private boolean handleResult(Activity ctx, ApiResponse<Object> res) throws Throwable {
        // Success needs both Code 0 and non-null Data, so Code 0 with null Data counts as failure.
        // A failure toasts the server Message, or requestFailed when Message is empty, and the
        // filter then drops the response, so subscribers see completion with no item.
        boolean success = res.Code == 0 && res.Data != null;
        if (!success) {
            DialogPool.Toast(ctx, TextUtils.isEmpty(res.Message) ? sCtx.getString(ResourceIds2.requestFailed) : res.Message);
        } else {
            Toast.makeText(ctx, ResourceIds2.operationSucceeded, Toast.LENGTH_SHORT).show();
        }
        return success;
    }

    @Override
    public Observable<ApiResponse<Object>> bindAccount(Activity ctx, final String account, final String accessKeyId, final String accessKeySecret) {
        return executeWithActivity(api.bindAccount(new HashMap<String, Object>() {
            {
                put("account", account);
                put("accessKeyId", accessKeyId);
                put("accessKeySecret", accessKeySecret);
            }
        }), ctx);
    }

    @Override
    public Observable<ApiResponse<PassData>> createPassword(final Activity ctx, final String devId, final String lockId, final String keyMethod, final String type, final String password, Date startTime, Date endTime, final String remark, final String phone) {
        return executeWithActivity(api.createPass(devId, new HashMap<String, Object>() {
            {
                put("lockId", lockId);
                put("keyMethod", keyMethod);
                put("type", type);
                put("password", password);
                // HH gives 24-hour time, so two in the afternoon is sent as 14:00:00.
                put("startTime", DateFormat.format("yyyy-MM-dd HH:mm:ss", startTime));
                put("endTime", DateFormat.format("yyyy-MM-dd HH:mm:ss", endTime));
                put("remark", remark);
                put("phone", phone);
            }
        }), ctx);
    }

    @Override
    protected void configure(OkHttpClient okc) {
        // Builds Retrofit on the given client, the base URL sUrl and the base class's mObjMapper.
        // The RxJava3 adapter lets the LockApi methods return Observable.
        api = new Retrofit.Builder()
                .addConverterFactory(JacksonConverterFactory.create(mObjMapper))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(okc)
                .baseUrl(sUrl)
                .build()
                .create(LockApi.class);
    }
}
