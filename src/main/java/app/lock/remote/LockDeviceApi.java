/*
 * Declares the Retrofit endpoints for locks and their passcodes, IC cards, keys, fingerprints,
 * gateways, firmware, logs and switches. Each returns an Observable of ApiResult, the source type
 * that BaseApiRequest's methods accept. Most calls name the device by a devid path segment and put
 * other arguments in further path segments. Retrofit fills each {name} placeholder from the @Path
 * argument of the same name. A few calls use query parameters, headers or a body instead. Through
 * Retrofit's RxJava adapter the HTTP call is made on subscription, not when the method is called.
 */
package app.lock.remote;

import com.fenletix.lib3rdparty.scienercomp.model.LockGatewayDto;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockPassState;
import com.fenletix.lib3rdparty.scienercomp.model.cyrato.Device;
import com.fenletix.lib3rdparty.scienercomp.model.cyrato.Terminal;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LockDeviceApi {
    // ========== Lock basic ==========

    @GET("device/lock/{devid}")
    Observable<ApiResult<Object>> getLock(@Path("devid") String deviceId);

    /**
     * opt2Admin travels as a request header here, while getTerminals sends a value of the same
     * name as a query parameter.
     */
    @POST("device/lock/init/v3")
    Observable<ApiResult<Object>> initLock(@Body Object body, @Header("opt2Admin") int opt2Admin);

    /**
     * Uses the bare device path, with the device described entirely by the body.
     */
    @PUT("device")
    Observable<ApiResult<Device>> addDevice(@Body Object body);

    @PUT("device/lock/refresh/{devid}")
    Observable<ApiResult<Device>> refreshLock(@Path("devid") String deviceId);

    @PUT("device/lock/unlock/{devid}")
    Observable<ApiResult<Object>> unlockLock(@Path("devid") String deviceId);

    @PUT("device/lock/freeze/{devid}")
    Observable<ApiResult<Object>> freezeLock(@Path("devid") String deviceId);

    @PUT("device/lock/unfreeze/{devid}")
    Observable<ApiResult<Object>> unfreezeLock(@Path("devid") String deviceId);

    // ========== Passcode ==========

    @GET("device/lock/pass/disable/info/{devid}/{keyboardpwdid}")
    Observable<ApiResult<TTLockPassState>> getPassDisableInfo(@Path("devid") String deviceId, @Path("keyboardpwdid") long keyboardPwdId);

    @GET("device/lock/passnum/{devid}")
    Observable<ApiResult<Device>> getPassNumber(@Path("devid") String deviceId);

    /**
     * Paging values go into the path as pageno and pagesize; getLockLogs pages with query
     * parameters instead.
     */
    @GET("device/lock/pass/{devid}/{pageno}/{pagesize}")
    Observable<ApiResult<Device>> getPasscodes(@Path("devid") String deviceId, @Path("pageno") int pageNo, @Path("pagesize") int pageSize);

    /**
     * All five values, including the free-text name and the date strings, are URL-encoded into
     * path segments, and Retrofit rejects a null for any of them.
     */
    @POST("device/lock/pass/{devid}/{passtype}/{bdate}/{edate}/{name}")
    Observable<ApiResult<Object>> addPasscode(@Path("devid") String deviceId, @Path("passtype") int passType, @Path("bdate") String beginDate, @Path("edate") String endDate, @Path("name") String name);

    @PUT("device/lock/pass/disable/set/{devid}/{changeType}")
    Observable<ApiResult<Object>> setPassDisabled(@Path("devid") String deviceId, @Path("changeType") int changeType, @Body Object body);

    /**
     * Dates here are longs, written as decimal digits in the path, whereas addPasscode takes its
     * dates as ready-made strings.
     */
    @PUT("device/lock/pass/{devid}/{passid}/{password}/{bdate}/{edate}/{modifyType}")
    Observable<ApiResult<Device>> modifyPasscode(@Path("devid") String deviceId, @Path("passid") long passId, @Path("password") String password, @Path("bdate") long beginDate, @Path("edate") long endDate, @Path("modifyType") int modifyType);

    /**
     * The password value itself becomes a URL-encoded path segment.
     */
    @PUT("device/lock/pass/{devid}/{password}/{changeType}")
    Observable<ApiResult<Device>> changePasscode(@Path("devid") String deviceId, @Path("password") String password, @Path("changeType") int changeType);

    @DELETE("device/lock/pass/{devid}/{passid}/{passtype}/{deletetype}")
    Observable<ApiResult<Object>> deletePasscode(@Path("devid") String deviceId, @Path("passid") long passId, @Path("passtype") int passType, @Path("deletetype") int deleteType);

    @POST("device/lock/addCustomPass/{devid}")
    Observable<ApiResult<Object>> addCustomPasscode(@Path("devid") String deviceId, @Body Object body);

    // ========== IC cards ==========

    @GET("device/lock/iccard/{devid}/{pageno}/{pagesize}")
    Observable<ApiResult<Device>> getIcCards(@Path("devid") String deviceId, @Path("pageno") int pageNo, @Path("pagesize") int pageSize);

    /**
     * Six path segments: cardnumber is numeric, while cardname is free text and gets URL-encoded.
     */
    @POST("device/lock/iccard/{devid}/{bdate}/{edate}/{cardnumber}/{cardname}/{addtype}")
    Observable<ApiResult<Device>> addIcCard(@Path("devid") String deviceId, @Path("bdate") long beginDate, @Path("edate") long endDate, @Path("cardnumber") long cardNumber, @Path("cardname") String cardName, @Path("addtype") int addType);

    @DELETE("device/lock/iccard/{devid}/{cardid}/{deletetype}")
    Observable<ApiResult<Object>> deleteIcCard(@Path("devid") String deviceId, @Path("cardid") long cardId, @Path("deletetype") int deleteType);

    @DELETE("device/lock/iccard/clear/{devid}")
    Observable<ApiResult<Object>> clearIcCards(@Path("devid") String deviceId);

    // ========== Keys ==========

    @GET("device/lock/keys/{devid}/{pageno}/{pagesize}")
    Observable<ApiResult<Device>> getKeys(@Path("devid") String deviceId, @Path("pageno") int pageNo, @Path("pagesize") int pageSize);

    @POST("device/lock/keys/{devid}/{userid}/{remark}/{bdate}/{edate}")
    Observable<ApiResult<Object>> addKey(@Path("devid") String deviceId, @Path("userid") String userId, @Path("remark") String remark, @Path("bdate") long beginDate, @Path("edate") long endDate);

    /**
     * keyId is a boxed Long, so a null id compiles, but Retrofit refuses a null path value when it
     * builds the request. The same holds for the other keyid methods.
     */
    @PUT("device/lock/keys/{devid}/{keyid}/{bdate}/{edate}")
    Observable<ApiResult<Object>> updateKeyPeriod(@Path("devid") String deviceId, @Path("keyid") Long keyId, @Path("bdate") long beginDate, @Path("edate") long endDate);

    @PUT("device/lock/keys/freeze/{devid}/{keyid}")
    Observable<ApiResult<Object>> freezeKey(@Path("devid") String deviceId, @Path("keyid") Long keyId);

    @PUT("device/lock/keys/unfreeze/{devid}/{keyid}")
    Observable<ApiResult<Object>> unfreezeKey(@Path("devid") String deviceId, @Path("keyid") Long keyId);

    @DELETE("device/lock/keys/{devid}/{keyid}")
    Observable<ApiResult<Object>> deleteKey(@Path("devid") String deviceId, @Path("keyid") Long keyId);

    @PUT("device/lock/keysreset/{devid}")
    Observable<ApiResult<Device>> resetKeys(@Path("devid") String deviceId);

    /**
     * Same path as deleteKey without the keyid segment.
     */
    @DELETE("device/lock/keys/{devid}")
    Observable<ApiResult<Object>> deleteAllKeys(@Path("devid") String deviceId);

    /**
     * Uses the same HTTP method, path and parameters as deleteKey, so both send identical
     * requests.
     */
    @DELETE("device/lock/keys/{devid}/{keyid}")
    Observable<ApiResult<Object>> deleteKeyRecord(@Path("devid") String deviceId, @Path("keyid") Long keyId);

    // ========== Fingerprints ==========

    @GET("device/lock/fingerprint/{devid}/{pageno}/{pagesize}")
    Observable<ApiResult<Device>> getFingerprints(@Path("devid") String deviceId, @Path("pageno") int pageNo, @Path("pagesize") int pageSize);

    /**
     * The fingerprint data goes in the body; only devid is in the path.
     */
    @POST("device/lock/fingerprint/{devid}")
    Observable<ApiResult<Device>> addFingerprint(@Path("devid") String deviceId, @Body Object body);

    @DELETE("device/lock/fingerprint/{devid}/{fid}/{deletetype}")
    Observable<ApiResult<Object>> deleteFingerprint(@Path("devid") String deviceId, @Path("fid") long fid, @Path("deletetype") int deleteType);

    @DELETE("device/lock/fingerprint/clear/{devid}")
    Observable<ApiResult<Object>> clearFingerprints(@Path("devid") String deviceId);

    // ========== TTL Gateway ==========

    @GET("device/lock/ttlgateway/detail/{devid}")
    Observable<ApiResult<Device>> getTtlGatewayDetail(@Path("devid") String deviceId);

    @POST("device/lock/ttlgateway/init")
    Observable<ApiResult<Device>> initTtlGateway(@Body Object body);

    @DELETE("device/lock/ttlgateway/delete/{devid}")
    Observable<ApiResult<Object>> deleteTtlGateway(@Path("devid") String deviceId);

    /**
     * Data is a list of Device, which BaseApiRequest.requestList can unwrap, turning null Data
     * into an empty list.
     */
    @GET("device/lock/ttlgateway/locklist/{devid}")
    Observable<ApiResult<List<Device>>> getTtlGatewayLockList(@Path("devid") String deviceId);

    /**
     * Keyed by the gateway's network MAC rather than a devid.
     */
    @GET("device/lock/ttlgateway/isInitSuccess/{gatewayNetMac}")
    Observable<ApiResult<LockGatewayDto>> getGatewayInitStatus(@Path("gatewayNetMac") String gatewayNetMac);

    // ========== Upgrade & firmware ==========

    @GET("device/lock/upgradeCheck/{devid}")
    Observable<ApiResult<Device>> checkUpgrade(@Path("devid") String deviceId);

    @POST("device/lock/upgradeRecheck/{devid}")
    Observable<ApiResult<Device>> upgradeRecheck(@Path("devid") String deviceId, @Body Object body);

    @POST("device/lock/updateLockData/{devid}")
    Observable<ApiResult<Object>> updateLockData(@Path("devid") String deviceId, @Body Object body);

    /**
     * Takes no arguments; the reply's Data is a plain string.
     */
    @GET("device/lock/accessToken/read")
    Observable<ApiResult<String>> getAccessToken();

    // ========== Admin ==========

    @GET("device/lock/adminkeypass/{devid}")
    Observable<ApiResult<String>> getAdminKeyPass(@Path("devid") String deviceId);

    @PUT("device/lock/datesync/{devid}")
    Observable<ApiResult<Device>> syncDate(@Path("devid") String deviceId);

    @GET("device/lock/date/{devid}")
    Observable<ApiResult<Device>> getDate(@Path("devid") String deviceId);

    @POST("device/lock/logUpload/{devid}")
    Observable<ApiResult<Object>> sendLockLog(@Path("devid") String deviceId, @Body Object body);

    // ========== Switch & misc ==========

    @PUT("device/lock/gateway/switch/{devid}")
    Observable<ApiResult<Object>> switchGateway(@Path("devid") String deviceId, @Query("cid") String cid);

    /**
     * The path starts with v2/term, outside the device/ prefix every other call here uses, and
     * both values are query parameters.
     */
    @GET("v2/term/getAll")
    Observable<ApiResult<List<Terminal>>> getTerminals(@Query("devtype") String deviceType, @Query("opt2Admin") int opt2Admin);

    /**
     * switchOn and switchOff sit under device/ without lock/ and take their settings as a body.
     */
    @PUT("device/switchon/{devid}")
    Observable<ApiResult<Object>> switchOn(@Path("devid") String deviceId, @Body Object body);

    @PUT("device/switchoff/{devid}")
    Observable<ApiResult<Object>> switchOff(@Path("devid") String deviceId, @Body Object body);

    /**
     * quantity is sent as a query parameter alongside the devid path segment; Data is an Integer.
     */
    @GET("device/lock/electric/{devid}")
    Observable<ApiResult<Integer>> getElectricQuantity(@Path("devid") String deviceId, @Query("quantity") int quantity);

    @PUT("device/lock/AssociatedMeter/{devid}/{MeterUuid}")
    Observable<ApiResult<Device>> associateMeter(@Path("devid") String deviceId, @Path("MeterUuid") String MeterUuid);

    @DELETE("device/lock/AssociatedMeter/{devid}")
    Observable<ApiResult<Device>> deleteAssociatedMeter(@Path("devid") String deviceId);

    /**
     * Pages with the pageIdx and pageSize query parameters rather than path segments.
     */
    @GET("device/lock/logs/{devid}")
    Observable<ApiResult<Device>> getLockLogs(@Path("devid") String deviceId, @Query("pageIdx") int pageIdx, @Query("pageSize") int pageSize);
}
