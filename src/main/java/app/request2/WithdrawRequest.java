/*
 * Serves two calls through one class. forConfirm builds a PUT to accountUrl + "/confirm/" +
 * confirmId with the default body; forWithdraw builds a POST to accountUrl with a JSON body.
 * getMethod, getPath and getBody each repeat the same test, so any change to how the mode is
 * chosen must be made in all three.
 */
package app.request2;

import com.cyrato.ammeter.http.dto.WithdrawDTO;

import java.util.HashMap;
import java.util.Map;

import app.ammeter.util.UserSession;
import app.api2.ApiUrls;
import app.api2.BaseRequest;
import com.alibaba.fastjson.JSON;

public class WithdrawRequest extends BaseRequest {

    /**
     * for withdraw confirm
     */
    private String confirmId;

    /**
     * for withdraw
     */
    private WithdrawDTO withdraw;

    /**
     * 提现确认
     * @param confirmId id
     * @return 提现确认请求
     */
    public static WithdrawRequest forConfirm(String confirmId) {
        WithdrawRequest rq = new WithdrawRequest();
        rq.confirmId = confirmId;
        return rq;
    }

    /**
     * 提现
     * @param withdraw withdraw object
     * @return 提现请求
     * @see WithdrawDTO
     */
    public static WithdrawRequest forWithdraw(WithdrawDTO withdraw) {
        WithdrawRequest rq = new WithdrawRequest();
        rq.withdraw = withdraw;
        return rq;
    }

    @Override
    public String getMethod() {
        // The confirm branch wins whenever confirmId is set or withdraw is null, so a POST happens
        // only with a withdraw and no confirm id.
        if (confirmId != null ||  withdraw == null) {
            return "PUT";
        }
        return "POST";
    }

    @Override
    public String getPath() {
        if (confirmId != null ||  withdraw == null) {
            return ApiUrls.accountUrl + "/confirm/" + confirmId;
        }
        return ApiUrls.accountUrl;
    }

    @Override
    public Object getBody() {
        if (confirmId != null ||  withdraw == null) {
            return super.getBody();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userid", UserSession.getCurrentUser().getUuid());
        map.put("accountid", withdraw.getAccountid());
        map.put("paytype", withdraw.getPaytype());
        map.put("accountname", withdraw.getAccountname());
        // The bank name is sent only for paytype 0; any other pay type sends just the account id
        // and name.
        if (withdraw.getPaytype() == 0) {
            map.put("accountbank", withdraw.getAccountbank());
        }
        return JSON.toJSON(map);
    }

}
