package device;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import c7.f_2;

import app.api.ApiResponse;

import com.fenletix.lockrepo.scienerimpl.model.LockGatewayDto;
import com.fenletix.lockrepo.scienerimpl.model.TTLockPassState;
import com.fenletix.lockrepo.scienerimpl.model.cyrato.Device;
import com.fenletix.lockrepo.scienerimpl.model.cyrato.Terminal;

import java.util.List;

/**
 * Retrofit endpoints of the lock backend.
 */
public interface LockApi {

    @GET("device/lock/fingerprint/{devid}/{pageno}/{pagesize}")
    f_2<ApiResponse<Device>> getFingerprints(

            @Path("devid") String devid,
            @Path("pageno") int pageno,
            @Path("pagesize") int pagesize
    );

    @GET("device/lock/keys/{devid}/{pageno}/{pagesize}")
    f_2<ApiResponse<Device>> getKeys(

            @Path("devid") String devid,
            @Path("pageno") int pageno,
            @Path("pagesize") int pagesize
    );

    /**
     * quantity goes into the query string, so quantity 50 gives
     * device/lock/electric/{devid}?quantity=50.
     */
    @GET("device/lock/electric/{devid}")
    f_2<ApiResponse<Integer>> getElectricQuantity(

            @Path("devid") String devid,
            @Query("quantity") int quantity
    );

    @DELETE("device/lock/AssociatedMeter/{devid}")
    f_2<ApiResponse<Device>> deleteAssociatedMeter(

            @Path("devid") String devid
    );

    @PUT("device/lock/AssociatedMeter/{devid}/{MeterUuid}")
    f_2<ApiResponse<Device>> updateAssociatedMeter(

            @Path("devid") String devid,
            @Path("MeterUuid") String MeterUuid
    );

    @DELETE("device/lock/iccard/clear/{devid}")
    f_2<ApiResponse<Object>> clearIcCards(

            @Path("devid") String devid
    );

    @PUT("device/lock/unfreeze/{devid}")
    f_2<ApiResponse<Object>> unfreezeLock(

            @Path("devid") String devid
    );

    /**
     * keyid is a boxed Long, so a null id compiles and then fails as a null path value at call
     * time.
     */
    @PUT("device/lock/keys/freeze/{devid}/{keyid}")
    f_2<ApiResponse<Object>> freezeKey(

            @Path("devid") String devid,
            @Path("keyid") Long keyid
    );

    /**
     * The passcode is a path segment, so it appears in the request URL. Parameters bind to
     * placeholders by name, not position, so reordering Java parameters does not move segments.
     */
    @PUT("device/lock/pass/{devid}/{passid}/{password}/{bdate}/{edate}/{modifyType}")
    f_2<ApiResponse<Device>> modifyPasscode(

            @Path("devid") String devid,
            @Path("passid") long passid,
            @Path("password") String password,
            @Path("bdate") long bdate,
            @Path("edate") long edate,
            @Path("modifyType") int modifyType

    );

    /**
     * remark is free text placed in the path. A remark "a/b" is sent as "a%2Fb", and a remark of
     * "." or ".." is rejected before sending.
     */
    @POST("device/lock/keys/{devid}/{userid}/{remark}/{bdate}/{edate}")
    f_2<ApiResponse<Object>> addKey(

            @Path("devid") String devid,
            @Path("userid") String userid,
            @Path("remark") String remark,
            @Path("bdate") long bdate,
            @Path("edate") long edate
    );

    @GET("device/lock/adminkeypass/{devid}")
    f_2<ApiResponse<String>> getAdminKeyPassword(
            @Path("devid") String devid
    );

    @GET("device/lock/iccard/{devid}/{pageno}/{pagesize}")
    f_2<ApiResponse<Device>> getIcCards(

            @Path("devid") String devid,
            @Path("pageno") int pageno,
            @Path("pagesize") int pagesize
    );

    @PUT("device/lock/unlock/{devid}")
    f_2<ApiResponse<Object>> remoteUnlock(

            @Path("devid") String devid
    );

    @POST("device/lock/fingerprint/{devid}")
    f_2<ApiResponse<Device>> addFingerprint(

            @Path("devid") String devid,
            @Body Object obj

    );
    @POST("device/lock/updateLockData/{devid}")
    f_2<ApiResponse<Object>> updateLockData(

            @Path("devid") String devid,
            @Body Object obj

    );
    @POST("device/lock/upgradeRecheck/{devid}")
    f_2<ApiResponse<Device>> recheckUpgrade(

            @Path("devid") String devid,
            @Body Object obj

    );
    @POST("device/lock/ttlgateway/init")
    f_2<ApiResponse<Device>> initGateway(

            @Body Object obj

    );
    /**
     * passtype and deletetype are plain ints written in decimal into the path. Nothing here limits
     * them to a range.
     */
    @DELETE("device/lock/pass/{devid}/{passid}/{passtype}/{deletetype}")
    f_2<ApiResponse<Object>> deletePasscode(

            @Path("devid") String devid,
            @Path("passid") long passid,
            @Path("passtype") int passtype,
            @Path("deletetype") int deletetype
    );
    @PUT("device/lock/datesync/{devid}")
    f_2<ApiResponse<Device>> syncDate(

            @Path("devid") String devid
    );
    @GET("device/lock/ttlgateway/isInitSuccess/{gatewayNetMac}")
    f_2<ApiResponse<LockGatewayDto>> getGatewayInitState(

            @Path("gatewayNetMac") String gatewayNetMac
    );
    @GET("device/lock/upgradeCheck/{devid}")
    f_2<ApiResponse<Device>> checkUpgrade(

            @Path("devid") String devid
    );
    /**
     * Unlike the other calls, bdate and edate are Strings and are sent exactly as the caller
     * formats them, after encoding.
     */
    @POST("device/lock/pass/{devid}/{passtype}/{bdate}/{edate}/{name}")
    f_2<ApiResponse<Object>> addPasscodeWithName(

            @Path("devid") String devid,
            @Path("passtype") int passtype,
            @Path("bdate") String bdate,
            @Path("edate") String edate,
            @Path("name") String name
    );
    @POST("device/lock/addCustomPass/{devid}")
    f_2<ApiResponse<Object>> addCustomPasscode(

            @Path("devid") String devid,
            @Body Object obj
    );
    /**
     * cardnumber is a long, so it is written in decimal without leading zeros. A card number read
     * as "0012" reaches the server as 12.
     */
    @POST("device/lock/iccard/{devid}/{bdate}/{edate}/{cardnumber}/{cardname}/{addtype}")
    f_2<ApiResponse<Device>> addIcCard(

            @Path("devid") String devid,
            @Path("bdate") long bdate,
            @Path("edate") long edate,
            @Path("cardnumber") long cardnumber,
            @Path("cardname") String cardname,
            @Path("addtype") int addtype
    );
    @GET("device/lock/accessToken/read")
    f_2<ApiResponse<String>> getAccessToken(
    );
    /**
     * The result is typed Object, so the body's shape is left to the converter and callers.
     */
    @GET("device/lock/{devid}")
    f_2<ApiResponse<Object>> getLock(

            @Path("devid") String devid
    );
    @PUT("device/lock/refresh/{devid}")
    f_2<ApiResponse<Device>> refreshLock(

            @Path("devid") String devid
    );
    /**
     * changeType goes in the path and obj in the body of the same PUT.
     */
    @PUT("device/lock/pass/disable/set/{devid}/{changeType}")
    f_2<ApiResponse<Object>> setPasscodeDisabled(

            @Path("devid") String devid,
            @Path("changeType") int changeType,
            @Body Object obj
    );
    /**
     * Updates go to the bare "device" path. The device is identified only by what obj carries.
     */
    @PUT("device")
    f_2<ApiResponse<Device>> updateDevice(

            @Body Object obj

    );
    @DELETE("device/lock/fingerprint/clear/{devid}")
    f_2<ApiResponse<Object>> clearFingerprints(

            @Path("devid") String devid
    );
    @GET("device/lock/passnum/{devid}")
    f_2<ApiResponse<Device>> getPasscodeCount(

            @Path("devid") String devid
    );
    @PUT("device/switchon/{devid}")
    f_2<ApiResponse<Object>> switchOn(

            @Path("devid") String devid,
            @Body Object obj
    );
    @GET("device/lock/ttlgateway/locklist/{devid}")
    f_2<ApiResponse<List<Device>>> getGatewayLocks(

            @Path("devid") String devid
    );
    @PUT("device/switchoff/{devid}")
    f_2<ApiResponse<Object>> switchOff(

            @Path("devid") String devid,
            @Body Object obj
    );
    @GET("device/lock/pass/disable/info/{devid}/{keyboardpwdid}")
    f_2<ApiResponse<TTLockPassState>> getPasscodeDisableInfo(

            @Path("devid") String devid,
            @Path("keyboardpwdid") long keyboardpwdid
    );
    @GET("device/lock/date/{devid}")
    f_2<ApiResponse<Device>> getLockDate(

            @Path("devid") String devid
    );
    @GET("device/lock/ttlgateway/detail/{devid}")
    f_2<ApiResponse<Device>> getGatewayDetail(

            @Path("devid") String devid
    );
    /**
     * opt2Admin travels as a query parameter here but as a header in initLock.
     */
    @GET("v2/term/getAll")
    f_2<ApiResponse<List<Terminal>>> getTerminals(

            @Query("devtype") String devtype,
            @Query("opt2Admin") int opt2Admin
    );
    @GET("device/lock/pass/{devid}/{pageno}/{pagesize}")
    f_2<ApiResponse<Device>> getPasscodes(

            @Path("devid") String devid,
            @Path("pageno") int pageno,
            @Path("pagesize") int pagesize
    );
    @DELETE("device/lock/keys/{devid}")
    f_2<ApiResponse<Object>> clearKeys(

            @Path("devid") String devid
    );
    @PUT("device/lock/freeze/{devid}")
    f_2<ApiResponse<Object>> freezeLock(

            @Path("devid") String devid
    );
    @PUT("device/lock/keys/unfreeze/{devid}/{keyid}")
    f_2<ApiResponse<Object>> unfreezeKey(

            @Path("devid") String devid,
            @Path("keyid") Long keyid
    );
    @PUT("device/lock/pass/{devid}/{password}/{changeType}")
    f_2<ApiResponse<Device>> changePasscode(

            @Path("devid") String devid,
            @Path("password") String password,
            @Path("changeType") int changeType
    );
    @DELETE("device/lock/iccard/{devid}/{cardid}/{deletetype}")
    f_2<ApiResponse<Object>> deleteIcCard(

            @Path("devid") String devid,
            @Path("cardid") long cardid,
            @Path("deletetype") int deletetype
    );
    /**
     * Paging here uses the query parameters pageIdx and pageSize, not path segments as the other
     * list calls do.
     */
    @GET("device/lock/logs/{devid}")
    f_2<ApiResponse<Device>> getOperationLogs(

            @Path("devid") String devid,
            @Query("pageIdx") int pageIdx,
            @Query("pageSize") int pageSize
    );
    @PUT("device/lock/keysreset/{devid}")
    f_2<ApiResponse<Device>> resetKeys(

            @Path("devid") String devid
    );
    @PUT("device/lock/gateway/switch/{devid}")
    f_2<ApiResponse<Object>> switchGateway(

            @Path("devid") String devid,
            @Query("cid") String cid
    );
    @POST("device/lock/logUpload/{devid}")
    f_2<ApiResponse<Object>> uploadLog(

            @Path("devid") String devid,
            @Body Object obj

    );
    /**
     * The value is sent as the "opt2Admin" header. The Java name op2Admin has no effect on the
     * request.
     */
    @POST("device/lock/init/v3")
    f_2<ApiResponse<Object>> initLock(

            @Body Object obj,
            @Header("opt2Admin") int op2Admin

    );
    @DELETE("device/lock/ttlgateway/delete/{devid}")
    f_2<ApiResponse<Object>> deleteGateway(

            @Path("devid") String devid
    );
    /**
     * Same method and path as deleteKeyRecord, so both build the identical DELETE request.
     */
    @DELETE("device/lock/keys/{devid}/{keyid}")
    f_2<ApiResponse<Object>> deleteKey(

            @Path("devid") String devid,
            @Path("keyid") Long keyid
    );
    @DELETE("device/lock/fingerprint/{devid}/{fid}/{deletetype}")
    f_2<ApiResponse<Object>> deleteFingerprint(

            @Path("devid") String devid,
            @Path("fid") long fid,
            @Path("deletetype") int deletetype
    );
    /**
     * Identical request to deleteKey.
     */
    @DELETE("device/lock/keys/{devid}/{keyid}")
    f_2<ApiResponse<Object>> deleteKeyRecord(

            @Path("devid") String devid,
            @Path("keyid") Long keyid
    );
    /**
     * bdate and edate travel as decimal longs in the path, in the order the template fixes.
     */
    @PUT("device/lock/keys/{devid}/{keyid}/{bdate}/{edate}")
    f_2<ApiResponse<Object>> updateKeyPeriod(

            @Path("devid") String devid,
            @Path("keyid") Long keyid,
            @Path("bdate") long bdate,
            @Path("edate") long edate
    );

}
