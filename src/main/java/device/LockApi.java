/*
 * Declares the HTTP calls the app makes to the lock backend as a Retrofit service interface, with
 * one method per endpoint and no behaviour of its own. Retrofit builds each request from the
 * annotations: @Path values fill the URL template, @Query values are appended to the query string,
 * @Body objects pass through the configured converter, and @Header sets a request header. Every
 * method returns an RxJava Observable of ApiResponse, so no request is sent until a caller
 * subscribes, and each new subscription sends it again. Relative paths resolve against the base
 * URL the Retrofit instance is built with.
 */
package device;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Observable;

import app.api.ApiResponse;

import com.fenletix.lib3rdparty.scienercomp.model.LockGatewayDto;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockPassState;
import com.fenletix.lib3rdparty.scienercomp.model.cyrato.Device;
import com.fenletix.lib3rdparty.scienercomp.model.cyrato.Terminal;

import java.util.List;

/**
 * Retrofit endpoints of the lock backend.
 */
public interface LockApi {

    /**
     * Page number and size are path segments here, whereas getOperationLogs sends its paging as
     * query parameters. The page comes back inside a Device model rather than as a list.
     */
    @GET("device/lock/fingerprint/{devid}/{pageno}/{pagesize}")
    Observable<ApiResponse<Device>> getFingerprints(

            @Path("devid") String devid,
            @Path("pageno") int pageno,
            @Path("pagesize") int pagesize
    );

    @GET("device/lock/keys/{devid}/{pageno}/{pagesize}")
    Observable<ApiResponse<Device>> getKeys(

            @Path("devid") String devid,
            @Path("pageno") int pageno,
            @Path("pagesize") int pagesize
    );

    /**
     * Mixes a path segment with a query parameter. Called with devid "D1" and quantity 80, it
     * requests device/lock/electric/D1?quantity=80.
     */
    @GET("device/lock/electric/{devid}")
    Observable<ApiResponse<Integer>> getElectricQuantity(

            @Path("devid") String devid,
            @Query("quantity") int quantity
    );

    /**
     * Sends only the devid, while updateAssociatedMeter below adds the meter id as a second path
     * segment.
     */
    @DELETE("device/lock/AssociatedMeter/{devid}")
    Observable<ApiResponse<Device>> deleteAssociatedMeter(

            @Path("devid") String devid
    );

    /**
     * The MeterUuid parameter name must match the {MeterUuid} placeholder exactly, case included.
     * Otherwise Retrofit throws when it parses this method instead of sending a request.
     */
    @PUT("device/lock/AssociatedMeter/{devid}/{MeterUuid}")
    Observable<ApiResponse<Device>> updateAssociatedMeter(

            @Path("devid") String devid,
            @Path("MeterUuid") String MeterUuid
    );

    @DELETE("device/lock/iccard/clear/{devid}")
    Observable<ApiResponse<Object>> clearIcCards(

            @Path("devid") String devid
    );

    @PUT("device/lock/unfreeze/{devid}")
    Observable<ApiResponse<Object>> unfreezeLock(

            @Path("devid") String devid
    );

    /**
     * keyid is a boxed Long, so a null can reach Retrofit. Retrofit refuses a null path value with
     * an IllegalArgumentException and sends nothing.
     */
    @PUT("device/lock/keys/freeze/{devid}/{keyid}")
    Observable<ApiResponse<Object>> freezeKey(

            @Path("devid") String devid,
            @Path("keyid") Long keyid
    );

    /**
     * Every argument is a path segment, so only their order in the template places each in the
     * URL. String values such as password are percent-encoded by Retrofit because encoded is not
     * set, and the long values are written as decimal text.
     */
    @PUT("device/lock/pass/{devid}/{passid}/{password}/{bdate}/{edate}/{modifyType}")
    Observable<ApiResponse<Device>> modifyPasscode(

            @Path("devid") String devid,
            @Path("passid") long passid,
            @Path("password") String password,
            @Path("bdate") long bdate,
            @Path("edate") long edate,
            @Path("modifyType") int modifyType

    );

    /**
     * remark is free text placed in the path. Retrofit percent-encodes it, so a remark containing
     * a slash becomes %2F and stays one segment instead of adding a level to the path.
     */
    @POST("device/lock/keys/{devid}/{userid}/{remark}/{bdate}/{edate}")
    Observable<ApiResponse<Object>> addKey(

            @Path("devid") String devid,
            @Path("userid") String userid,
            @Path("remark") String remark,
            @Path("bdate") long bdate,
            @Path("edate") long edate
    );

    @GET("device/lock/adminkeypass/{devid}")
    Observable<ApiResponse<String>> getAdminKeyPassword(
            @Path("devid") String devid
    );

    @GET("device/lock/iccard/{devid}/{pageno}/{pagesize}")
    Observable<ApiResponse<Device>> getIcCards(

            @Path("devid") String devid,
            @Path("pageno") int pageno,
            @Path("pagesize") int pagesize
    );

    @PUT("device/lock/unlock/{devid}")
    Observable<ApiResponse<Object>> remoteUnlock(

            @Path("devid") String devid
    );

    @POST("device/lock/fingerprint/{devid}")
    Observable<ApiResponse<Device>> addFingerprint(

            @Path("devid") String devid,
            @Body Object obj

    );
    @POST("device/lock/updateLockData/{devid}")
    Observable<ApiResponse<Object>> updateLockData(

            @Path("devid") String devid,
            @Body Object obj

    );
    @POST("device/lock/upgradeRecheck/{devid}")
    Observable<ApiResponse<Device>> recheckUpgrade(

            @Path("devid") String devid,
            @Body Object obj

    );
    /**
     * Takes no devid; the gateway is described entirely by the body. getGatewayInitState queries
     * the backend by the gateway's network MAC instead.
     */
    @POST("device/lock/ttlgateway/init")
    Observable<ApiResponse<Device>> initGateway(

            @Body Object obj

    );
    /**
     * passid is a long path segment. passtype and deletetype are int codes passed through
     * unchanged.
     */
    @DELETE("device/lock/pass/{devid}/{passid}/{passtype}/{deletetype}")
    Observable<ApiResponse<Object>> deletePasscode(

            @Path("devid") String devid,
            @Path("passid") long passid,
            @Path("passtype") int passtype,
            @Path("deletetype") int deletetype
    );
    @PUT("device/lock/datesync/{devid}")
    Observable<ApiResponse<Device>> syncDate(

            @Path("devid") String devid
    );
    @GET("device/lock/ttlgateway/isInitSuccess/{gatewayNetMac}")
    Observable<ApiResponse<LockGatewayDto>> getGatewayInitState(

            @Path("gatewayNetMac") String gatewayNetMac
    );
    @GET("device/lock/upgradeCheck/{devid}")
    Observable<ApiResponse<Device>> checkUpgrade(

            @Path("devid") String devid
    );
    /**
     * bdate and edate are Strings here, unlike the long dates of addKey or addIcCard, so the
     * caller chooses their text form. Retrofit percent-encodes any characters that are not
     * path-safe.
     */
    @POST("device/lock/pass/{devid}/{passtype}/{bdate}/{edate}/{name}")
    Observable<ApiResponse<Object>> addPasscodeWithName(

            @Path("devid") String devid,
            @Path("passtype") int passtype,
            @Path("bdate") String bdate,
            @Path("edate") String edate,
            @Path("name") String name
    );
    @POST("device/lock/addCustomPass/{devid}")
    Observable<ApiResponse<Object>> addCustomPasscode(

            @Path("devid") String devid,
            @Body Object obj
    );
    /**
     * Six path segments, three of them long. A card for devid "D1" from 1000 to 2000 with number
     * 42, name "A" and addtype 1 requests device/lock/iccard/D1/1000/2000/42/A/1.
     */
    @POST("device/lock/iccard/{devid}/{bdate}/{edate}/{cardnumber}/{cardname}/{addtype}")
    Observable<ApiResponse<Device>> addIcCard(

            @Path("devid") String devid,
            @Path("bdate") long bdate,
            @Path("edate") long edate,
            @Path("cardnumber") long cardnumber,
            @Path("cardname") String cardname,
            @Path("addtype") int addtype
    );
    /**
     * Takes no arguments. The request carries only the fixed path plus whatever the underlying
     * HTTP client adds.
     */
    @GET("device/lock/accessToken/read")
    Observable<ApiResponse<String>> getAccessToken(
    );
    /**
     * The payload is typed Object, so the converter's default mapping decides what callers
     * receive.
     */
    @GET("device/lock/{devid}")
    Observable<ApiResponse<Object>> getLock(

            @Path("devid") String devid
    );
    @PUT("device/lock/refresh/{devid}")
    Observable<ApiResponse<Device>> refreshLock(

            @Path("devid") String devid
    );
    /**
     * Sends the changeType code in the path and the body in the same PUT.
     */
    @PUT("device/lock/pass/disable/set/{devid}/{changeType}")
    Observable<ApiResponse<Object>> setPasscodeDisabled(

            @Path("devid") String devid,
            @Path("changeType") int changeType,
            @Body Object obj
    );
    /**
     * Targets the bare device path, outside the device/lock prefix most methods use, so the device
     * is identified only by the body.
     */
    @PUT("device")
    Observable<ApiResponse<Device>> updateDevice(

            @Body Object obj

    );
    @DELETE("device/lock/fingerprint/clear/{devid}")
    Observable<ApiResponse<Object>> clearFingerprints(

            @Path("devid") String devid
    );
    @GET("device/lock/passnum/{devid}")
    Observable<ApiResponse<Device>> getPasscodeCount(

            @Path("devid") String devid
    );
    /**
     * switchOn and switchOff share parameters and differ only in the path word. Both sit under
     * device/ rather than device/lock/.
     */
    @PUT("device/switchon/{devid}")
    Observable<ApiResponse<Object>> switchOn(

            @Path("devid") String devid,
            @Body Object obj
    );
    /**
     * Returns a list directly inside the envelope, not the Device wrapper the paged queries use.
     */
    @GET("device/lock/ttlgateway/locklist/{devid}")
    Observable<ApiResponse<List<Device>>> getGatewayLocks(

            @Path("devid") String devid
    );
    @PUT("device/switchoff/{devid}")
    Observable<ApiResponse<Object>> switchOff(

            @Path("devid") String devid,
            @Body Object obj
    );
    @GET("device/lock/pass/disable/info/{devid}/{keyboardpwdid}")
    Observable<ApiResponse<TTLockPassState>> getPasscodeDisableInfo(

            @Path("devid") String devid,
            @Path("keyboardpwdid") long keyboardpwdid
    );
    @GET("device/lock/date/{devid}")
    Observable<ApiResponse<Device>> getLockDate(

            @Path("devid") String devid
    );
    @GET("device/lock/ttlgateway/detail/{devid}")
    Observable<ApiResponse<Device>> getGatewayDetail(

            @Path("devid") String devid
    );
    /**
     * Lives under the v2 prefix, and both arguments are query parameters. For example, devtype
     * "lock" with opt2Admin 1 gives v2/term/getAll?devtype=lock&opt2Admin=1, and a null devtype is
     * left out of the query.
     */
    @GET("v2/term/getAll")
    Observable<ApiResponse<List<Terminal>>> getTerminals(

            @Query("devtype") String devtype,
            @Query("opt2Admin") int opt2Admin
    );
    @GET("device/lock/pass/{devid}/{pageno}/{pagesize}")
    Observable<ApiResponse<Device>> getPasscodes(

            @Path("devid") String devid,
            @Path("pageno") int pageno,
            @Path("pagesize") int pagesize
    );
    @DELETE("device/lock/keys/{devid}")
    Observable<ApiResponse<Object>> clearKeys(

            @Path("devid") String devid
    );
    @PUT("device/lock/freeze/{devid}")
    Observable<ApiResponse<Object>> freezeLock(

            @Path("devid") String devid
    );
    @PUT("device/lock/keys/unfreeze/{devid}/{keyid}")
    Observable<ApiResponse<Object>> unfreezeKey(

            @Path("devid") String devid,
            @Path("keyid") Long keyid
    );
    @PUT("device/lock/pass/{devid}/{password}/{changeType}")
    Observable<ApiResponse<Device>> changePasscode(

            @Path("devid") String devid,
            @Path("password") String password,
            @Path("changeType") int changeType
    );
    @DELETE("device/lock/iccard/{devid}/{cardid}/{deletetype}")
    Observable<ApiResponse<Object>> deleteIcCard(

            @Path("devid") String devid,
            @Path("cardid") long cardid,
            @Path("deletetype") int deletetype
    );
    /**
     * Paging travels as the query parameters pageIdx and pageSize, unlike the path-based paging of
     * getKeys or getPasscodes.
     */
    @GET("device/lock/logs/{devid}")
    Observable<ApiResponse<Device>> getOperationLogs(

            @Path("devid") String devid,
            @Query("pageIdx") int pageIdx,
            @Query("pageSize") int pageSize
    );
    @PUT("device/lock/keysreset/{devid}")
    Observable<ApiResponse<Device>> resetKeys(

            @Path("devid") String devid
    );
    /**
     * Retrofit drops a null cid from the query string rather than sending it empty.
     */
    @PUT("device/lock/gateway/switch/{devid}")
    Observable<ApiResponse<Object>> switchGateway(

            @Path("devid") String devid,
            @Query("cid") String cid
    );
    @POST("device/lock/logUpload/{devid}")
    Observable<ApiResponse<Object>> uploadLog(

            @Path("devid") String devid,
            @Body Object obj

    );
    /**
     * opt2Admin is sent as an HTTP header here, not as a query parameter as in getTerminals.
     * Retrofit writes the int as its decimal string.
     */
    @POST("device/lock/init/v3")
    Observable<ApiResponse<Object>> initLock(

            @Body Object obj,
            @Header("opt2Admin") int op2Admin

    );
    @DELETE("device/lock/ttlgateway/delete/{devid}")
    Observable<ApiResponse<Object>> deleteGateway(

            @Path("devid") String devid
    );
    @DELETE("device/lock/keys/{devid}/{keyid}")
    Observable<ApiResponse<Object>> deleteKey(

            @Path("devid") String devid,
            @Path("keyid") Long keyid
    );
    @DELETE("device/lock/fingerprint/{devid}/{fid}/{deletetype}")
    Observable<ApiResponse<Object>> deleteFingerprint(

            @Path("devid") String devid,
            @Path("fid") long fid,
            @Path("deletetype") int deletetype
    );
    /**
     * Has the same HTTP method, path template and parameters as deleteKey, so both produce an
     * identical request.
     */
    @DELETE("device/lock/keys/{devid}/{keyid}")
    Observable<ApiResponse<Object>> deleteKeyRecord(

            @Path("devid") String devid,
            @Path("keyid") Long keyid
    );
    /**
     * keyid is a boxed Long like the other key methods. The period's start and end follow it as
     * long path segments.
     */
    @PUT("device/lock/keys/{devid}/{keyid}/{bdate}/{edate}")
    Observable<ApiResponse<Object>> updateKeyPeriod(

            @Path("devid") String devid,
            @Path("keyid") Long keyid,
            @Path("bdate") long bdate,
            @Path("edate") long edate
    );

}
