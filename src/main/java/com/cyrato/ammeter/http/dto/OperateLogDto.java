/*
 * Holds one operation log record and turns its Expand JSON object into readable text. The getters
 * and setters only store and return values. getExtraInfo is the one method that derives anything:
 * it reads up to three keys from Expand and writes each one it finds as a labelled line.
 */
package com.cyrato.ammeter.http.dto;

import com.alibaba.fastjson.JSONObject;

public class OperateLogDto {
    /**
     * 对应用到的json key
     */
    private static final String FIELD_ADDR = "remoteaddr";
    /**
     * Each FIELD_ key pairs with the TXT_ label that has the same suffix, and getExtraInfo prints
     * that label in place of the key.
     */
    private static final String FIELD_TERMINALID = "terminalid";
    private static final String FIELD_USERAGENT = "useragent";
    /**
     * 对应对用到的文本
     */
    private static final String TXT_ADDR = "Ip地址";
    private static final String TXT_TERMINALID = "移动终端";
    private static final String TXT_USERAGENT = "用户代理";

    private String Addtime;
    private String Adduid;
    private String Content;
    private String Devid;
    /**
     * Expand is the only field getExtraInfo reads. It may be null, and keys other than the three
     * FIELD_ constants are ignored there.
     */
    private JSONObject Expand;
    private String Lasttime;
    private String Lastuid;
    private String Method;
    private String Requesturi;
    private String Title;
    private String Uuid;

    public String getAddtime() {
        return Addtime;
    }

    public String getAdduid() {
        return Adduid;
    }

    public String getContent() {
        return Content;
    }

    public String getDevid() {
        return Devid;
    }

    public JSONObject getExpand() {
        return Expand;
    }

    /**
     * Writes one "label : value\n" line per key found, always in the order address, terminal id,
     * user agent, whatever order the keys have in Expand. For example, Expand
     * {"useragent":"a","remoteaddr":"b"} gives "Ip地址 : b\n用户代理 : a\n".
     */
    public String getExtraInfo(){
        // A null Expand and an Expand with none of the three keys both yield the empty string.
        if(Expand == null){
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // containsKey is true even when the key maps to null. getString then returns null, and
        // StringBuilder appends the text "null".
        if(Expand.containsKey(FIELD_ADDR)){
            builder.append(TXT_ADDR).append(" : ").append(Expand.getString(FIELD_ADDR)).append("\n");
        }
        if(Expand.containsKey(FIELD_TERMINALID)){
            builder.append(TXT_TERMINALID).append(" : ").append(Expand.getString(FIELD_TERMINALID)).append("\n");
        }
        if(Expand.containsKey(FIELD_USERAGENT)){
            builder.append(TXT_USERAGENT).append(" : ").append(Expand.getString(FIELD_USERAGENT)).append("\n");
        }
        return builder.toString();
    }

    public String getLasttime() {
        return Lasttime;
    }

    public String getLastuid() {
        return Lastuid;
    }

    public String getMethod() {
        return Method;
    }

    public String getRequesturi() {
        return Requesturi;
    }

    public String getTitle() {
        return Title;
    }

    public String getUuid() {
        return Uuid;
    }

    public void setAddtime(String value) {
        this.Addtime = value;
    }

    public void setAdduid(String value) {
        this.Adduid = value;
    }

    public void setContent(String value) {
        this.Content = value;
    }

    public void setDevid(String value) {
        this.Devid = value;
    }

    public void setExpand(JSONObject value) {
        this.Expand = value;
    }

    public void setLasttime(String value) {
        this.Lasttime = value;
    }

    public void setLastuid(String value) {
        this.Lastuid = value;
    }

    public void setMethod(String value) {
        this.Method = value;
    }

    public void setRequesturi(String value) {
        this.Requesturi = value;
    }

    public void setTitle(String value) {
        this.Title = value;
    }

    public void setUuid(String value) {
        this.Uuid = value;
    }

}
