/*
 * Plain data holder for a concentrator record: identifiers such as cid, macid and custcode, timing
 * strings, server address and port, protocol and sensor settings, and status, version and owner
 * fields. Each getter returns its field and each setter stores its argument unchanged, with no
 * conversion. Unset strings stay null and numeric fields stay zero.
 */
package com.cyrato.ammeter.http.dto;

public class ConcentratorDTO {
    private String addtime;
    private String adduid;
    private String cid;
    private String custcode;
    private int eraseaddr;
    /**
     * stime and etime are kept as text; nothing here parses them into dates.
     */
    private String etime;
    private String lasttime;
    private String lastuid;
    private String macid;
    private String name;
    /**
     * pid is an int here, whereas DeviceCommandDTO holds its pid as a String.
     */
    private int pid;
    private int pirdelay;
    private int protocol;
    private String queuegroup;
    private int sensortype;
    /**
     * Held as a long, so values beyond the int range fit; setStatus takes a long as well.
     */
    private long status;
    private String stime;
    /**
     * The server host and port are kept in separate fields, and nothing here joins them.
     */
    private String svraddr;
    /**
     * Plain int; the setter stores any value, including ones outside the 0 to 65535 port range.
     */
    private int svrport;
    /**
     * Stored as an int exactly as given, with no conversion.
     */
    private int timezone;
    private String userid;
    /**
     * A long like status, so a version above 2147483647 is kept exactly.
     */
    private long version;
    private int vid;

    public String getAddtime() {
        return this.addtime;
    }

    public String getAdduid() {
        return this.adduid;
    }

    public String getCid() {
        return this.cid;
    }

    public String getCustcode() {
        return this.custcode;
    }

    public int getEraseaddr() {
        return this.eraseaddr;
    }

    public String getEtime() {
        return this.etime;
    }

    public String getLasttime() {
        return this.lasttime;
    }

    public String getLastuid() {
        return this.lastuid;
    }

    public String getMacid() {
        return this.macid;
    }

    public String getName() {
        return this.name;
    }

    public int getPid() {
        return this.pid;
    }

    public int getPirdelay() {
        return this.pirdelay;
    }

    public int getProtocol() {
        return this.protocol;
    }

    public String getQueuegroup() {
        return this.queuegroup;
    }

    public int getSensortype() {
        return this.sensortype;
    }

    public long getStatus() {
        return this.status;
    }

    public String getStime() {
        return this.stime;
    }

    public String getSvraddr() {
        return this.svraddr;
    }

    public int getSvrport() {
        return this.svrport;
    }

    public int getTimezone() {
        return this.timezone;
    }

    /**
     * The getter is named getUserId but the setter setUserid, so bean introspection sees two
     * differently spelled properties.
     */
    public String getUserId() {
        return this.userid;
    }

    public long getVersion() {
        return this.version;
    }

    public int getVid() {
        return this.vid;
    }

    public void setAddtime(String str) {
        this.addtime = str;
    }

    public void setAdduid(String str) {
        this.adduid = str;
    }

    public void setCid(String str) {
        this.cid = str;
    }

    public void setCustcode(String str) {
        this.custcode = str;
    }

    public void setEraseaddr(int i) {
        this.eraseaddr = i;
    }

    public void setEtime(String str) {
        this.etime = str;
    }

    public void setLasttime(String str) {
        this.lasttime = str;
    }

    public void setLastuid(String str) {
        this.lastuid = str;
    }

    public void setMacid(String str) {
        this.macid = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setPid(int i) {
        this.pid = i;
    }

    public void setPirdelay(int i) {
        this.pirdelay = i;
    }

    public void setProtocol(int i) {
        this.protocol = i;
    }

    public void setQueuegroup(String str) {
        this.queuegroup = str;
    }

    public void setSensortype(int i) {
        this.sensortype = i;
    }

    public void setStatus(long j) {
        this.status = j;
    }

    public void setStime(String str) {
        this.stime = str;
    }

    public void setSvraddr(String str) {
        this.svraddr = str;
    }

    public void setSvrport(int i) {
        this.svrport = i;
    }

    public void setTimezone(int i) {
        this.timezone = i;
    }

    public void setUserid(String str) {
        this.userid = str;
    }

    public void setVersion(long j) {
        this.version = j;
    }

    public void setVid(int i) {
        this.vid = i;
    }
}
