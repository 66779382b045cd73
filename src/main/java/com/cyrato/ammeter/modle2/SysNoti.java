/*
 * Public-field message record: id, type code, title, content and poster image path.
 */
package com.cyrato.ammeter.modle2;

public class SysNoti {

    public String Uuid;

    public int MsgType;

    public String Title;

    public String Content;

    public String PosterImagePath;

}
