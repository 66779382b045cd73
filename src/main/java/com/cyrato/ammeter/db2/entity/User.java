/*
 * Holds one user's account record as plain mutable data: identity, login, profile, server and
 * merchant values, plus nested UserParam and UserLocal objects. Every field is public and also has
 * a getter and setter, so callers may use either path and both touch the same storage. The two
 * nested types have matching JSON string converters in the greendaoconverter package.
 */
package com.cyrato.ammeter.db2.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.cyrato.ammeter.db2.entity.intf.UserLocal;
import com.cyrato.ammeter.db2.entity.intf.UserParam;

public class User {

    public String Uuid;                            // uuid
    public String UserId;                          // 帐号 userid
    public String Phone;                           // 手机号码
    public String Pass;                            // 登录密码
    public String AvatarPath;                      // 头像路径
    public String Nick;                            // 昵称
    public String Email;                           // E-mail地址
    public String AdToken;
    /**
     * Held as a float, so decimal amounts are binary approximations; for example 0.1 is not stored
     * exactly.
     */
    public float Price;
    public String AppServer;                       // appserver地址
    public UserParam Param;                        // 用户参数
    public int Trusteeship;
    /**
     * Jackson reads and writes this field under the JSON key merchartid, spelled as given, instead
     * of the field name; the next field uses merchartuserid the same way.
     */
    @JsonProperty("merchartid")
    public String MerchantId;                      // 商户ID
    @JsonProperty("merchartuserid")
    public String MerchantUserId;
    public UserLocal Local;                        // 本地用户信息

    /**
     * Copies each argument straight into the field of the same name with no validation, so nulls
     * and any price or trusteeship value are kept exactly as passed.
     */
    public User(String uuid, String userId, String phone, String pass, String avatarPath, String nick, String email, String adToken, float price, String appServer, UserParam param, int trusteeship, String merchantId, String merchantUserId, UserLocal local) {
        Uuid = uuid;
        UserId = userId;
        Phone = phone;
        Pass = pass;
        AvatarPath = avatarPath;
        Nick = nick;
        Email = email;
        AdToken = adToken;
        Price = price;
        AppServer = appServer;
        Param = param;
        Trusteeship = trusteeship;
        MerchantId = merchantId;
        MerchantUserId = merchantUserId;
        Local = local;
    }

    /**
     * Leaves every reference field null, Price at 0.0 and Trusteeship at 0, which lets Jackson
     * create an instance before filling its fields.
     */
    public User() {

    }

    /**
     * Each getter and setter from here down reads or writes the public field of the same name
     * directly, with no check or copy, so a setter keeps the very object passed in.
     */
    public String getUuid() {
        return Uuid;
    }

    public void setUuid(String uuid) {
        Uuid = uuid;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getPass() {
        return Pass;
    }

    public void setPass(String pass) {
        Pass = pass;
    }

    public String getAvatarPath() {
        return AvatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        AvatarPath = avatarPath;
    }

    public String getNick() {
        return Nick;
    }

    public void setNick(String nick) {
        Nick = nick;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getAdToken() {
        return AdToken;
    }

    public void setAdToken(String adToken) {
        AdToken = adToken;
    }

    public float getPrice() {
        return Price;
    }

    public void setPrice(float price) {
        Price = price;
    }

    public String getAppServer() {
        return AppServer;
    }

    public void setAppServer(String appServer) {
        AppServer = appServer;
    }

    public UserParam getParam() {
        return Param;
    }

    public void setParam(UserParam param) {
        Param = param;
    }

    public int getTrusteeship() {
        return Trusteeship;
    }

    public void setTrusteeship(int trusteeship) {
        Trusteeship = trusteeship;
    }

    public String getMerchantId() {
        return MerchantId;
    }

    public void setMerchantId(String merchantId) {
        MerchantId = merchantId;
    }

    public String getMerchantUserId() {
        return MerchantUserId;
    }

    public void setMerchantUserId(String merchantUserId) {
        MerchantUserId = merchantUserId;
    }

    public UserLocal getLocal() {
        return Local;
    }

    public void setLocal(UserLocal local) {
        Local = local;
    }
}
