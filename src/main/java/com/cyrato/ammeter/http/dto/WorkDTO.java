/*
 * Serializable bean for a work item: each private field has a plain getter and setter, with no
 * checks or conversion. Field names are capitalised and kept exactly as written. This matters to
 * anything that maps fields by name, including Java serialization, which records each field under
 * its name.
 */
package com.cyrato.ammeter.http.dto;

import java.io.Serializable;

public class WorkDTO implements Serializable {

    private String Addtime;
    private String Adduid;
    private String Aid;
    /**
     * Typed as Object, so it holds whatever value was assigned or deserialized, and callers must
     * check its runtime type before casting. Because the class is Serializable, writing an
     * instance fails if the object held here is not serializable.
     */
    private Object Expand;
    private String Lasttime;
    private String Lastuid;
    private String Message;
    /**
     * A primitive int, so it reads as 0 when never set, rather than null.
     */
    private int Status;
    private String Title;
    private String Userid;
    private String Uuid;

    public String getAddtime() {
        return Addtime;
    }

    public String getAdduid() {
        return Adduid;
    }

    public String getAid() {
        return Aid;
    }

    public Object getExpand() {
        return Expand;
    }

    public String getLasttime() {
        return Lasttime;
    }

    public String getLastuid() {
        return Lastuid;
    }

    public String getMessage() {
        return Message;
    }

    public int getStatus() {
        return Status;
    }

    public String getTitle() {
        return Title;
    }

    public String getUserId() {
        return Userid;
    }

    public String getUuid() {
        return Uuid;
    }

    public void setAddtime(String addtime) {
        this.Addtime = addtime;
    }

    public void setAdduid(String adduid) {
        this.Adduid = adduid;
    }

    public void setAid(String aid) {
        this.Aid = aid;
    }

    public void setExpand(Object expand) {
        this.Expand = expand;
    }

    public void setLasttime(String lasttime) {
        this.Lasttime = lasttime;
    }

    public void setLastuid(String lastuid) {
        this.Lastuid = lastuid;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public void setUserid(String userId) {
        this.Userid = userId;
    }

    public void setUuid(String uuid) {
        this.Uuid = uuid;
    }

}
