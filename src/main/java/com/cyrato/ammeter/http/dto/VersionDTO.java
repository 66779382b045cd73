/*
 * Holds Android version data as public fields that are read and written directly. CodeForceUpdate
 * is private, starts at 1 and has no accessor.
 */
package com.cyrato.ammeter.http.dto;

import java.io.Serializable;

/**
 * 版本信息
 */

public class VersionDTO implements Serializable {
    public String AndroidUrl; //android下载地址
    public String ApkDownloadUrl;  //在线下载的APK地址
    public String ServerVer;  //服务器最新版本号
    public String MinimumVersion; //本地应用的最低版本号
    public int IsMustBeUpdateAndroid;
    public String AndroidDecs; //Andoid 更新说明
    public int AndroidType;
    public String AndroidVer;
    private int CodeForceUpdate = 1;
}
