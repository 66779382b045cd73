/*
 * Holds withdrawal account and request data, mostly as public fields. From these it derives a
 * service charge ratio and three status checks that compare Status against WiasStatus and
 * WrsStatus codes.
 */
package com.cyrato.ammeter.http.dto;

import com.cyrato.ammeter.enums.WiasStatus;
import com.cyrato.ammeter.enums.WrsStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WithdrawInfoDto implements Serializable {
    public String Accountbank;
    public String Accountid;
    public String Accountname;
    public String Accountbranch;
    // 城市
    public String Accountcity;
    public String Addtime;
    public String Adduid;
    public String Aid;
    public String Checkvalue;
    public Object Expand;
    public String Lasttime;
    public String Lastuid;
    public double Money;
    public List<String> Orders;
    public int Paytype;
    public String Phone;
    private List<String> Photo;
    // 服务费，按千分比存储
    public int Percent;
    public String Saler;
    public String Sendtime;
    // 审批状态
    public int Status;
    public float UrgentMoney;
    public String Userid;
    public String Uuid;
    public String Verifycode;


    /**
     * Returns a new empty list when Photo is null. Items added to that list are not kept unless it
     * is passed to setPhoto.
     */
    public List<String> getPhoto() {
        return Photo == null ? new ArrayList<>() : Photo;
    }

    public int getServiceChargeInt(){
        return Percent;
    }

    /**
     * Converts per-mille to a fraction: Percent 6 gives 0.006, and Percent 1000 gives 1.0.
     */
    public float getServiceChargeRatio() {
        return Percent / 1000f;
    }

    /**
     * 是不是信息申请审批状态 审批中
     */
    public boolean isInfoApplyChecking() {
        // True for every Status other than the Approval and Rejected codes, including values
        // outside WiasStatus.
        return Status != WiasStatus.Approval.code && Status != WiasStatus.Rejected.code;
    }

    public boolean isInfoApplyRejected() {
        return Status == WiasStatus.Rejected.code;
    }

    /**
     * True only when Status equals the Confirm or the Approval code of WrsStatus.
     */
    public boolean isWithdrawRequestChecking() {
        return Status == WrsStatus.Confirm.code || Status == WrsStatus.Approval.code;
    }

    public void setPhoto(List<String> value) {
        this.Photo = value;
    }
}
