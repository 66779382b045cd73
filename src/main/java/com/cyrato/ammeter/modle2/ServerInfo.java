package com.cyrato.ammeter.modle2;

/**
 * One application server as listed by GET config/appserver: its name (matched against
 * User.AppServer after login) and its base address.
 */
public class ServerInfo {

    public String Name;

    public String Http;

    @Override
    public String toString() {
        return "ServerInfo{Name='" + Name + "', Http='" + Http + "'}";
    }
}
