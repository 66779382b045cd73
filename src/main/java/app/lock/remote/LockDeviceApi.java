package app.lock.remote;

import com.fenletix.lib3rdparty.scienercomp.model.LockGatewayDto;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockPassState;
import com.fenletix.lib3rdparty.scienercomp.model.cyrato.Device;
import com.fenletix.lib3rdparty.scienercomp.model.cyrato.Terminal;

import f.a.h_2;

import java.util.List;

import p.b0.a;
import p.b0.e_2;
import p.b0.n_2;
import p.b0.o_2;
import p.b0.r;
import p.b0.s;

/**
 * Every method returns its response wrapped in ApiResult; most calls address one lock through the
 * devid path segment, so deviceId must not be null or empty.
 */
public interface LockDeviceApi {
    // ========== Lock basic ==========

    @e_2("device/lock/{devid}")
    h_2<ApiResult<Object>> getLock(@r("devid") String deviceId);

    /**
     * The opt2Admin flag travels alongside the request body here. getTerminals passes the same
     * name as a separate named parameter.
     */
    @n_2("device/lock/init/v3")
    h_2<ApiResult<Object>> initLock(@a Object body, @p.b0.h_2("opt2Admin") int opt2Admin);

    @o_2("device")
    h_2<ApiResult<Device>> addDevice(@a Object body);

    @o_2("device/lock/refresh/{devid}")
    h_2<ApiResult<Device>> refreshLock(@r("devid") String deviceId);

    @o_2("device/lock/unlock/{devid}")
    h_2<ApiResult<Object>> unlockLock(@r("devid") String deviceId);

    @o_2("device/lock/freeze/{devid}")
    h_2<ApiResult<Object>> freezeLock(@r("devid") String deviceId);

    @o_2("device/lock/unfreeze/{devid}")
    h_2<ApiResult<Object>> unfreezeLock(@r("devid") String deviceId);

    // ========== Passcode ==========

    @e_2("device/lock/pass/disable/info/{devid}/{keyboardpwdid}")
    h_2<ApiResult<TTLockPassState>> getPassDisableInfo(@r("devid") String deviceId, @r("keyboardpwdid") long keyboardPwdId);

    /**
     * Passcode, IC card, key and fingerprint lists all page through pageno and pagesize path
     * segments. getLockLogs is the exception, using named pageIdx and pageSize parameters.
     */
    @e_2("device/lock/passnum/{devid}")
    h_2<ApiResult<Device>> getPassNumber(@r("devid") String deviceId);

    @e_2("device/lock/pass/{devid}/{pageno}/{pagesize}")
    h_2<ApiResult<Device>> getPasscodes(@r("devid") String deviceId, @r("pageno") int pageNo, @r("pagesize") int pageSize);

    /**
     * Begin and end dates are Strings here. modifyPasscode, addIcCard, addKey and updateKeyPeriod
     * take them as long, so callers must supply each in its own form.
     */
    @n_2("device/lock/pass/{devid}/{passtype}/{bdate}/{edate}/{name}")
    h_2<ApiResult<Object>> addPasscode(@r("devid") String deviceId, @r("passtype") int passType, @r("bdate") String beginDate, @r("edate") String endDate, @r("name") String name);

    @o_2("device/lock/pass/disable/set/{devid}/{changeType}")
    h_2<ApiResult<Object>> setPassDisabled(@r("devid") String deviceId, @r("changeType") int changeType, @a Object body);

    /**
     * The new password and its validity window are all path segments, so one call changes the
     * code, the period or both, selected by modifyType.
     */
    @o_2("device/lock/pass/{devid}/{passid}/{password}/{bdate}/{edate}/{modifyType}")
    h_2<ApiResult<Device>> modifyPasscode(@r("devid") String deviceId, @r("passid") long passId, @r("password") String password, @r("bdate") long beginDate, @r("edate") long endDate, @r("modifyType") int modifyType);

    @o_2("device/lock/pass/{devid}/{password}/{changeType}")
    h_2<ApiResult<Device>> changePasscode(@r("devid") String deviceId, @r("password") String password, @r("changeType") int changeType);

    /**
     * deleteType, like the other delete and add type codes in this interface, is passed through
     * unchanged. Its meaning is defined by the server.
     */
    @p.b0.b("device/lock/pass/{devid}/{passid}/{passtype}/{deletetype}")
    h_2<ApiResult<Object>> deletePasscode(@r("devid") String deviceId, @r("passid") long passId, @r("passtype") int passType, @r("deletetype") int deleteType);

    @n_2("device/lock/addCustomPass/{devid}")
    h_2<ApiResult<Object>> addCustomPasscode(@r("devid") String deviceId, @a Object body);

    // ========== IC cards ==========

    @e_2("device/lock/iccard/{devid}/{pageno}/{pagesize}")
    h_2<ApiResult<Device>> getIcCards(@r("devid") String deviceId, @r("pageno") int pageNo, @r("pagesize") int pageSize);

    @n_2("device/lock/iccard/{devid}/{bdate}/{edate}/{cardnumber}/{cardname}/{addtype}")
    h_2<ApiResult<Device>> addIcCard(@r("devid") String deviceId, @r("bdate") long beginDate, @r("edate") long endDate, @r("cardnumber") long cardNumber, @r("cardname") String cardName, @r("addtype") int addType);

    @p.b0.b("device/lock/iccard/{devid}/{cardid}/{deletetype}")
    h_2<ApiResult<Object>> deleteIcCard(@r("devid") String deviceId, @r("cardid") long cardId, @r("deletetype") int deleteType);

    @p.b0.b("device/lock/iccard/clear/{devid}")
    h_2<ApiResult<Object>> clearIcCards(@r("devid") String deviceId);

    // ========== Keys ==========

    @e_2("device/lock/keys/{devid}/{pageno}/{pagesize}")
    h_2<ApiResult<Device>> getKeys(@r("devid") String deviceId, @r("pageno") int pageNo, @r("pagesize") int pageSize);

    @n_2("device/lock/keys/{devid}/{userid}/{remark}/{bdate}/{edate}")
    h_2<ApiResult<Object>> addKey(@r("devid") String deviceId, @r("userid") String userId, @r("remark") String remark, @r("bdate") long beginDate, @r("edate") long endDate);

    @o_2("device/lock/keys/{devid}/{keyid}/{bdate}/{edate}")
    h_2<ApiResult<Object>> updateKeyPeriod(@r("devid") String deviceId, @r("keyid") Long keyId, @r("bdate") long beginDate, @r("edate") long endDate);

    @o_2("device/lock/keys/freeze/{devid}/{keyid}")
    h_2<ApiResult<Object>> freezeKey(@r("devid") String deviceId, @r("keyid") Long keyId);

    @o_2("device/lock/keys/unfreeze/{devid}/{keyid}")
    h_2<ApiResult<Object>> unfreezeKey(@r("devid") String deviceId, @r("keyid") Long keyId);

    /**
     * deleteKeyRecord uses the same annotation and path template as this method, so both send an
     * identical request for the same deviceId and keyId.
     */
    @p.b0.b("device/lock/keys/{devid}/{keyid}")
    h_2<ApiResult<Object>> deleteKey(@r("devid") String deviceId, @r("keyid") Long keyId);

    /**
     * Unlike the delete calls, resetKeys returns a Device, so callers can refresh lock state from
     * the reply.
     */
    @o_2("device/lock/keysreset/{devid}")
    h_2<ApiResult<Device>> resetKeys(@r("devid") String deviceId);

    @p.b0.b("device/lock/keys/{devid}")
    h_2<ApiResult<Object>> deleteAllKeys(@r("devid") String deviceId);

    @p.b0.b("device/lock/keys/{devid}/{keyid}")
    h_2<ApiResult<Object>> deleteKeyRecord(@r("devid") String deviceId, @r("keyid") Long keyId);

    // ========== Fingerprints ==========

    @e_2("device/lock/fingerprint/{devid}/{pageno}/{pagesize}")
    h_2<ApiResult<Device>> getFingerprints(@r("devid") String deviceId, @r("pageno") int pageNo, @r("pagesize") int pageSize);

    @n_2("device/lock/fingerprint/{devid}")
    h_2<ApiResult<Device>> addFingerprint(@r("devid") String deviceId, @a Object body);

    @p.b0.b("device/lock/fingerprint/{devid}/{fid}/{deletetype}")
    h_2<ApiResult<Object>> deleteFingerprint(@r("devid") String deviceId, @r("fid") long fid, @r("deletetype") int deleteType);

    @p.b0.b("device/lock/fingerprint/clear/{devid}")
    h_2<ApiResult<Object>> clearFingerprints(@r("devid") String deviceId);

    // ========== TTL Gateway ==========

    @e_2("device/lock/ttlgateway/detail/{devid}")
    h_2<ApiResult<Device>> getTtlGatewayDetail(@r("devid") String deviceId);

    @n_2("device/lock/ttlgateway/init")
    h_2<ApiResult<Device>> initTtlGateway(@a Object body);

    @p.b0.b("device/lock/ttlgateway/delete/{devid}")
    h_2<ApiResult<Object>> deleteTtlGateway(@r("devid") String deviceId);

    /**
     * This is the only lock call that returns a list. An empty gateway yields an empty or null
     * Data, depending on the server.
     */
    @e_2("device/lock/ttlgateway/locklist/{devid}")
    h_2<ApiResult<List<Device>>> getTtlGatewayLockList(@r("devid") String deviceId);

    /**
     * The gateway is looked up by its network MAC, not by devid, so this can be polled before the
     * gateway has a device id.
     */
    @e_2("device/lock/ttlgateway/isInitSuccess/{gatewayNetMac}")
    h_2<ApiResult<LockGatewayDto>> getGatewayInitStatus(@r("gatewayNetMac") String gatewayNetMac);

    // ========== Upgrade & firmware ==========

    @e_2("device/lock/upgradeCheck/{devid}")
    h_2<ApiResult<Device>> checkUpgrade(@r("devid") String deviceId);

    @n_2("device/lock/upgradeRecheck/{devid}")
    h_2<ApiResult<Device>> upgradeRecheck(@r("devid") String deviceId, @a Object body);

    @n_2("device/lock/updateLockData/{devid}")
    h_2<ApiResult<Object>> updateLockData(@r("devid") String deviceId, @a Object body);

    /**
     * There is no device argument; the token is read for the current session.
     */
    @e_2("device/lock/accessToken/read")
    h_2<ApiResult<String>> getAccessToken();

    // ========== Admin ==========

    @e_2("device/lock/adminkeypass/{devid}")
    h_2<ApiResult<String>> getAdminKeyPass(@r("devid") String deviceId);

    @o_2("device/lock/datesync/{devid}")
    h_2<ApiResult<Device>> syncDate(@r("devid") String deviceId);

    @e_2("device/lock/date/{devid}")
    h_2<ApiResult<Device>> getDate(@r("devid") String deviceId);

    @n_2("device/lock/logUpload/{devid}")
    h_2<ApiResult<Object>> sendLockLog(@r("devid") String deviceId, @a Object body);

    // ========== Switch & misc ==========

    @o_2("device/lock/gateway/switch/{devid}")
    h_2<ApiResult<Object>> switchGateway(@r("devid") String deviceId, @s("cid") String cid);

    /**
     * This path sits outside the device/lock prefix. The device type and opt2Admin are sent as
     * named parameters.
     */
    @e_2("v2/term/getAll")
    h_2<ApiResult<List<Terminal>>> getTerminals(@s("devtype") String deviceType, @s("opt2Admin") int opt2Admin);

    @o_2("device/switchon/{devid}")
    h_2<ApiResult<Object>> switchOn(@r("devid") String deviceId, @a Object body);

    @o_2("device/switchoff/{devid}")
    h_2<ApiResult<Object>> switchOff(@r("devid") String deviceId, @a Object body);

    /**
     * The quantity argument is sent to the server, and the reply carries an Integer in Data.
     */
    @e_2("device/lock/electric/{devid}")
    h_2<ApiResult<Integer>> getElectricQuantity(@r("devid") String deviceId, @s("quantity") int quantity);

    @o_2("device/lock/AssociatedMeter/{devid}/{MeterUuid}")
    h_2<ApiResult<Device>> associateMeter(@r("devid") String deviceId, @r("MeterUuid") String MeterUuid);

    @p.b0.b("device/lock/AssociatedMeter/{devid}")
    h_2<ApiResult<Device>> deleteAssociatedMeter(@r("devid") String deviceId);

    /**
     * Paging starts from pageIdx as sent; the shown code does not fix a zero- or one-based index.
     */
    @e_2("device/lock/logs/{devid}")
    h_2<ApiResult<Device>> getLockLogs(@r("devid") String deviceId, @s("pageIdx") int pageIdx, @s("pageSize") int pageSize);
}
