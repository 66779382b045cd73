/*
 * Holds one permission record: a list of districts, a map of houses, a map of permission values,
 * an untyped Expand and audit fields, plus a nested UserDto with a nick, phone and user id. Every
 * member only stores or returns a value. Nothing here checks, combines or looks up the
 * permissions.
 */
package com.cyrato.ammeter.http.dto;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PermissionDTO implements Serializable {
    /**
     * UserDto is an inner, non-static class, so each instance is tied to an enclosing
     * PermissionDTO and cannot be created without one.
     */
    public UserDto User;
    private String Aid;
    private String Uid;
    private String Userid;
    private List<String> Districts;
    private String Manager;
    /**
     * getHouses and setHouses pass this map itself, so changes made on either side show in both.
     */
    private Map<String, List<String>> Houses;
    /**
     * Expand is an untyped Object here, so callers must check its runtime type before casting.
     */
    private Object Expand;
    private String Lasttime;
    private String Lastuid;
    private String Uuid;
    private String Adduid;
    private String Addtime;
    /**
     * Values are Integer. get on a missing key returns null, and unboxing that null into an int
     * throws NullPointerException.
     */
    private Map<String, Integer> Permissions;

    public String getAddtime() {
        return Addtime;
    }

    public String getAdduid() {
        return Adduid;
    }

    public String getAid() {
        return Aid;
    }

    public List<String> getDistricts() {
        return Districts;
    }

    public Object getExpand() {
        return Expand;
    }

    public Map<String, List<String>> getHouses() {
        return Houses;
    }

    public String getLasttime() {
        return Lasttime;
    }
    public String getLastuid() {
        return Lastuid;
    }

    public String getManager() {
        return Manager;
    }

    public Map<String, Integer> getPermissions() {
        return Permissions;
    }

    public String getUid() {
        return Uid;
    }

    public String getUserId() {
        return Userid;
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

    public void setAid(String value) {
        this.Aid = value;
    }

    public void setDistricts(List<String> value) {
        this.Districts = value;
    }

    public void setExpand(Object value) {
        this.Expand = value;
    }

    public void setHouses(Map<String, List<String>> value) {
        this.Houses = value;
    }

    public void setLasttime(String value) {
        this.Lasttime = value;
    }

    public void setLastuid(String value) {
        this.Lastuid = value;
    }

    public void setManager(String value) {
        this.Manager = value;
    }

    public void setPermissions(Map<String, Integer> value) {
        this.Permissions = value;
    }

    public void setUid(String value) {
        this.Uid = value;
    }

    public void setUserid(String value) {
        this.Userid = value;
    }

    public void setUuid(String value) {
        this.Uuid = value;
    }

    /**
     * Public fields with no accessors. Its Userid is separate from the outer Userid, and nothing
     * keeps the two equal.
     */
    public class UserDto implements Serializable{
        public String Nick;
        public String Phone;
        public String Userid;
    }
}
