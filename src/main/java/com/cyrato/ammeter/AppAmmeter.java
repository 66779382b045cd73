/*
 * Application object for the ammeter app. onCreate stores the singleton and sets up version name,
 * logging, toasts, preferences and account info. initSdk runs separately and starts the SDK, crash
 * reporting, the database and the HTTP stack. initHttp reads the saved server URL from
 * AccountInfo, so it depends on onCreate having already run. uncaughtException writes the
 * throwable to a dump file under the external cache directory and ends the process.
 */
package com.cyrato.ammeter;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import http.CallFactory;
import http.HostResolver;
import http.HttpCookieJar;
import http.RequestInterceptor;

import com.cyrato.ammeter.db2.DATABASE;
import com.tencent.bugly.crashreport.CrashReport;

import api.AmmeterApi;

import java.net.URLEncoder;
import java.util.ArrayList;

import sdk.SdkInitializer;

import sdkcontext.ContextProvider;

import androidx.multidex.MultiDexApplication;
import androidx.multidex.MultiDex;

import account.AccountInfo;

import rose.android.jlib.kit.AppInfo;
import rose.android.jlib.kit.TextUtil;
import rose.android.jlib.kit.data.SpHelper;
import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.kit.log.Logger;

import app.api2.ApiUrls;
import app.api2.ReloginHelper;

import app.util.time.ToastHandler;

import httpconfig.HttpConfig;
import httpconfig.HttpManager;

public class AppAmmeter extends MultiDexApplication implements Thread.UncaughtExceptionHandler {

    public static String versionName = "";
    private static String deviceInfo = "";
    private static AppAmmeter instance;

    /**
     * 返回设备信息
     */
    public static String getDeviceInfo() {
        // The string is built once and cached. It is rebuilt only while the cache is still empty.
        if (TextUtils.isEmpty(deviceInfo)) {
            Context res = AppAmmeter.getInstance();
            String ANDROID_ID = Settings.System.getString(res.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            deviceInfo = String.format("%s/%s/%s/%s"
                    , Build.MANUFACTURER // *制造厂商
                    , Build.MODEL // *型号
                    , Build.DISPLAY // *版本号
                    , ANDROID_ID);
            // If any part contains Chinese characters, the whole joined string is URL-encoded.
            // Otherwise it is returned unencoded.
            if (TextUtil.isContainChinese(deviceInfo)) deviceInfo = URLEncoder.encode(deviceInfo);
        }
        return deviceInfo;
    }


    /**
     * Sets up HttpManager with an empty interceptor list, an empty call-factory list, a new cookie
     * jar and debug off. Only after that is the base URL applied and the relogin helper given this
     * context.
     */
    private void initHttp() {

        ArrayList<RequestInterceptor> interceptorList = new ArrayList<>();
        HttpCookieJar cookieJar = new HttpCookieJar.Builder().build();

        ArrayList<CallFactory> callFactories = new ArrayList<CallFactory>();

        HttpConfig.Builder builder = new HttpConfig.Builder()
                .interceptors(interceptorList)
                .cookieJar(cookieJar)
                .timeout(35000)
                .callFactories(callFactories)
                .hostResolver(HostResolver.DEFAULT)
                .debug(false);

        HttpManager.getInstance().init(builder.build());

        // AccountInfo.getServerUrl must return non-null here, because setServerUrl calls contains
        // on it.
        setServerUrl(AccountInfo.getServerUrl());

        ReloginHelper.setContext(this);
    }


    /**
     * The order matters: crash reporting and the database are set up before initHttp, and initHttp
     * depends on AccountInfo, which onCreate initializes.
     */
    public void initSdk() {
        SdkInitializer.initialize(SdkInitializer.newBuilder().setup(ContextProvider.from(this)));
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        DATABASE.Init(this);
        initHttp();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext, so classes in secondary dex files can be
        // loaded before onCreate.
        MultiDex.install(this);
    }

    public void setServerUrl(String serverUrl) {
        if (!serverUrl.contains("http") && !serverUrl.contains("HTTP")) serverUrl = "http://" + serverUrl;
        ApiUrls.setBaseUrl(serverUrl);
        AmmeterApi.init(this, serverUrl + '/');
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance and getDeviceInfo work for everything initialized after this
        // line.
        instance = this;
        versionName = AppInfo.getVersionName(this);
        Log4Android.debugSwitch(false);
        ToastHandler.init(getApplicationContext());
        SpHelper.init(this);
        AccountInfo.init(this);
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Dumps to "<external cache dir>/_EXCEPTION_". It then exits with status -1, so no other
        // handler sees the exception.
        Logger.DUMPER.init(getExternalCacheDir().getAbsolutePath() + "/_EXCEPTION_");
        Logger.DUMPER.dump("App Exception", e);
        System.exit(-1);
    }


    public static AppAmmeter getInstance() {
        return instance;
    }
}
