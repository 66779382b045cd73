/*
 * Serializable bean that holds one entry's add time, ids, message and an untyped Expand value,
 * with plain getters and setters.
 */
package com.cyrato.ammeter.http.dto;

import java.io.Serializable;

public class WorkDetailDTO implements Serializable {

    /**
     * The only capitalised field. Java serialization records field names, so renaming any field
     * changes the serialized form. Expand must hold a serializable object at runtime for an
     * instance to be written.
     */
    private Object Expand;
    private String addtime;
    private String aid;
    private String message;
    private String uuid;
    private String wid;

    public String getAddtime() {
        return addtime;
    }

    public String getAid() {
        return aid;
    }

    public Object getExpand() {
        return Expand;
    }

    public String getMessage() {
        return message;
    }

    public String getUuid() {
        return uuid;
    }

    public String getWid() {
        return wid;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setExpand(Object expand) {
        this.Expand = expand;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

}
