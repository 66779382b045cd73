/*
 * Serializable command record that ties a command code and type to a device, scene, title and
 * free-form data string. Every accessor is a plain pass-through.
 */
package com.cyrato.ammeter.http.dto;

import java.io.Serializable;

public class DeviceCommandDTO implements Serializable {
    private String cid;
    /**
     * command and commandType default to 0 when never set, so an unset command cannot be told
     * apart from code 0.
     */
    private int command;
    private int commandType;
    /**
     * Carried as one opaque string; nothing here parses it.
     */
    private String data;
    private String devid;
    /**
     * Stored as a String here, unlike ConcentratorDTO, where pid is an int.
     */
    private String pid;
    private String sceneid;
    /**
     * score is a plain int with no range enforced.
     */
    private int score;
    private String title;
    private String uuid;

    public String getCid() {
        return this.cid;
    }

    public int getCommand() {
        return this.command;
    }

    public int getCommandType() {
        return this.commandType;
    }

    public String getData() {
        return this.data;
    }

    public String getDevid() {
        return this.devid;
    }

    public String getPid() {
        return this.pid;
    }

    public String getSceneid() {
        return this.sceneid;
    }

    public int getScore() {
        return this.score;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setCid(String str) {
        this.cid = str;
    }

    public void setCommand(int i) {
        this.command = i;
    }

    public void setCommandType(int i) {
        this.commandType = i;
    }

    public void setData(String str) {
        this.data = str;
    }

    public void setDevid(String str) {
        this.devid = str;
    }

    public void setPid(String str) {
        this.pid = str;
    }

    public void setSceneid(String str) {
        this.sceneid = str;
    }

    public void setScore(int i) {
        this.score = i;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setUuid(String str) {
        this.uuid = str;
    }
}
