/*
 * Collects bank account fields into a map that is sent either to change the phone number or to
 * apply for a withdrawal. The private constructor always puts the five account keys. The phone
 * constructor adds "phone". The withdrawal constructor adds the amount, the urgent fee and the
 * deduction flag, so only one of the two sets appears in a given map. body() hands the map out.
 */
package com.cyrato.ammeter.api.holder;

import java.util.HashMap;
import java.util.Map;

public class WithdrawStub {

    //accountid          银行卡
    //accountname        用户姓名
    //accountbank        开户行账号
    //accountbranch      开户行
    //accountcity        所在城市
    //money              提现金额
    //Urgentmoney        加急费用
    //Servicefeededuct   服务费是否在提现金额中扣除 1,是,0否
    private final String F_ACCOUNTID = "accountid";
    private final String F_ACCOUNTNAME = "accountname";
    private final String F_ACCOUNTBANK = "accountbank";
    private final String F_ACCOUNTBRANCH = "accountbranch";
    private final String F_ACCOUNTCITY = "accountcity";

    // 申请提现传递的参数, 修改手机时应不包含此字段
    private final String F_MONEY = "money";
    private final String F_PHONE = "phone";

    /**
     * The capitalised key names are sent exactly as written.
     */
    private final String F_URGENT_CHARGE = "Urgentmoney";
    private final String F_SERVICE_FEE_DEDUCT = "Servicefeededuct";

    private final float DEFAULT_URGENT_CHARGE = 2;


    /**
     * Owned by this instance and filled only in the constructors.
     */
    private Map<String, Object> p;

    /**
     * The first argument, whatever its name, is stored under "accountid".
     */
    private WithdrawStub(String F_ACCOUNTTNO, String accountName, String accountBank, String accountBranch, String accountCity) {
        p = new HashMap<>();

        p.put(F_ACCOUNTID, F_ACCOUNTTNO);
        p.put(F_ACCOUNTNAME, accountName);
        p.put(F_ACCOUNTBANK, accountBank);
        p.put(F_ACCOUNTBRANCH, accountBranch);
        p.put(F_ACCOUNTCITY, accountCity);
    }

    /** 修改手机 */
    public WithdrawStub(String F_ACCOUNTTNO, String accountName, String accountBank, String accountBranch, String accountCity, String phone) {
        this(F_ACCOUNTTNO, accountName, accountBank, accountBranch, accountCity);

        p.put(F_PHONE, phone);
    }

    /** 申请提现 */
    public WithdrawStub(String F_ACCOUNTTNO, String accountName, String accountBank, String accountBranch, String accountCity, float money, float urgentmoney, boolean serviceFeeDeduct) {
        this(F_ACCOUNTTNO, accountName, accountBank, accountBranch, accountCity);

        // The float values are stored as boxed Float objects.
        p.put(F_MONEY, money);
        p.put(F_URGENT_CHARGE, urgentmoney);
        // The flag is sent as 1 or 0, not as a boolean.
        p.put(F_SERVICE_FEE_DEDUCT, serviceFeeDeduct ? 1 : 0);
    }

    /**
     * Returns the internal map itself, so changes made by the caller show in later calls.
     */
    public Map<String, Object> body() {
        return p;
    }
}
