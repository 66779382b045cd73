/*
 * Public-field holder for account identity and access key data.
 */
package com.fenletix.lockrepo.ydimpl.model.cyrato;

public class AccountData {
    public String Account;
    public String Uuid;
    public String UserId;
    public String AccessKeyID;
    public String AccessKeySecret;

}
