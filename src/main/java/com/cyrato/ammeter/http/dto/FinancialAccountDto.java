/*
 * Holds six public text fields for a merchant's bank and contact details.
 */
package com.cyrato.ammeter.http.dto;

public class FinancialAccountDto {
    public String Address;
    public String BankCardNo;
    public String BankCertName;
    public String ContactMobile;
    public String ContactName;
    public String MerchantName;

    public FinancialAccountDto() {
        // Every field starts as an empty string, so a new instance has no null fields.
        this.Address = "";
        this.BankCardNo = "";
        this.BankCertName = "";
        this.ContactMobile = "";
        this.ContactName = "";
        this.MerchantName = "";
    }
}
