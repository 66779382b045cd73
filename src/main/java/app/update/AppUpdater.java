/*
 * Checks a remote config for a newer app version and drives the upgrade. checkForUpdate fetches
 * the AmmeterAndroid entry, and notifyAndPrompt compares its AndroidVer with the installed version
 * name and tells the registered listeners. It then either shows a dialog that opens a link (below
 * Android N) or downloads a mandatory APK over Wi-Fi into the app's files directory. On a later
 * non-silent check, ApkInstaller finds that APK, asks the user and passes it to the system
 * installer; declining deletes it and marks that version as ignored, so it is not downloaded
 * again.
 */
package app.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.cyrato.ammeter.R;
import com.alibaba.fastjson.JSON;
import com.cyrato.ammeter.http.dto.VersionDTO;

import account.AccountInfo;

import api.AmmeterApi;

import app.ammeter.util.AppPrefs;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import rose.android.jlib.kit.AppInfo;
import rose.android.jlib.kit.info.NetworkUtil;
import rose.android.jlib.kit.log.Log4Android;

public class AppUpdater {
    /**
     * Created eagerly; getInstance returns this one object, so the listeners and the pending check
     * are shared across the app.
     */
    private static final AppUpdater instance = new AppUpdater();

    /**
     * Subscription of the latest config request; checkForUpdate disposes it before starting
     * another, so an older response cannot trigger a second prompt.
     */
    private Disposable pendingCheck;
    /**
     * Created on the first addListener call; while null, no one is notified.
     */
    private List<UpdateListener> listeners;

    public final ApkInstaller installer = new ApkInstaller();
    public final UpdateDialogs dialogs = new UpdateDialogs();

    public static AppUpdater getInstance() { return instance; }

    /**
     * Compares dot-separated versions segment by segment, and a missing segment counts as "0":
     * "1.10" vs "1.9" gives 10 > 9, so the result is positive, while "1.2" vs "1.2.0" gives 0. If
     * either segment of a pair does not parse as a long, the pair falls back to String.compareTo,
     * so "2a" vs "2b" is negative.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(sa), Long.parseLong(sb));
            } catch (NumberFormatException e) {
                c = sa.compareTo(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    public void addListener(UpdateListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }
    public interface UpdateListener {
        void onNewVersion(VersionDTO version);
    }

    /**
     * silent suppresses the dialogs and the download but still notifies listeners of a newer
     * version.
     */
    public void checkForUpdate(Activity activity, boolean silent) {
        if (pendingCheck != null && !pendingCheck.isDisposed()) {
            pendingCheck.dispose();
        }

        // A non-silent check first offers an APK that is already downloaded; if that dialog
        // appears, no network request is made.
        if (!silent && installer.promptPendingInstall(activity)) {
            return;
        }

        pendingCheck = AmmeterApi.currentInstance().getAppUpdateConfig().subscribe(x -> {
            try {
                // Any exception while extracting or mapping the entry is printed and swallowed,
                // and the check then ends without a prompt.
                VersionDTO version = JSON.parseObject(x.getJSONObject("AmmeterAndroid").toJSONString(), VersionDTO.class);
                if(version == null)
                    return;

                notifyAndPrompt(activity, version, silent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, Throwable::printStackTrace);
    }

    /**
     * A newer version needs both version names to be non-null and the online one to be strictly
     * greater, e.g. online "2.1" over installed "2.0".
     */
    private void notifyAndPrompt(Activity activity, VersionDTO version, boolean silent) {
        String currentVer = AppInfo.getVersionName(activity);
        String onlineVer = version.AndroidVer;
        boolean gotNewVer = currentVer != null && onlineVer != null &&
                compareVersions(onlineVer, currentVer) > 0;

        // Listeners hear about a newer version even in silent mode, because they are called before
        // the silent early return.
        if (gotNewVer && listeners != null) {
            for (UpdateListener listener : listeners) {
                listener.onNewVersion(version);
            }
        }

        if (!gotNewVer || silent) {
            return;
        }

        // Devices below Android N get a dialog that links to AndroidUrl; newer ones get only the
        // background download, which applies its own further conditions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            dialogs.showUpdateDialog(activity, version);
        } else {
            installer.downloadApkInBackground(activity, version);
        }
    }

    /**
     * Finds, installs and downloads update APKs kept in the activity's internal files directory.
     */
    public final class ApkInstaller {
        /**
         * On Android O and later, if the app may not request package installs, opens the
         * unknown-sources settings screen and returns false, so the caller stops and the user must
         * try again after granting.
         */
        private boolean canRequestInstall(Activity activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!activity.getPackageManager().canRequestPackageInstalls()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    return false;
                }
            }
            return true;
        }

        /**
         * Does nothing below Android N. The file is exposed through a FileProvider content URI,
         * whose authority must match a provider declared for this app, and
         * FLAG_GRANT_READ_URI_PERMISSION lets the system installer read it.
         */
        public void installApk(Activity activity, File apkFile) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return;
            }
            if (!canRequestInstall(activity)) {
                return;
            }
            Intent installIntent = new Intent();
            installIntent.setAction(Intent.ACTION_VIEW);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri apkUri = FileProvider.getUriForFile(activity,
                    "com.jph.takephoto.ammeter_fileprovider", apkFile);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            activity.startActivity(installIntent);
        }

        /**
         * Returns true only when it has shown a confirmation dialog for a pending APK, which makes
         * checkForUpdate skip the network check; along the way it deletes stale APK files.
         */
        public boolean promptPendingInstall(Activity activity) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return false;
            }

            File root = activity.getFilesDir();
            File[] files = root.listFiles();
            if (files == null || files.length <= 0) {
                return false;
            }

            String current = AppInfo.getVersionName(activity);
            String latest = null;
            File apkToInstall = null;
            for (File file : files) {
                String filename = file.getName();
                if (!filename.endsWith(".apk")) {
                    continue;
                }

                if (!filename.contains("V") || !filename.contains(".apk")) {
                    file.delete();
                    continue;
                }

                // The version is the text from the first "V" up to ".apk", with the V included:
                // "app_V2.0.apk" gives "V2.0".
                String version = filename.substring(filename.indexOf("V"), filename.indexOf(".apk"));
                if (compareVersions(current, version) >= 0) {
                    file.delete();// Deletes apk files with version lower than or equal to current.
                } // Only keeps the newest pending APK file.
                else if (latest == null || compareVersions(latest, version) < 0) {
                    if (apkToInstall != null) {
                        apkToInstall.delete();
                    }
                    latest = version;
                    apkToInstall = file;
                }
            }

            if (apkToInstall != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Not cancelable, so the user must choose install or cancel.
                builder.setCancelable(false);
                builder.setMessage(activity.getString(R.string.AM_newUpgradePendingConfirmF, latest));
                final File apk = apkToInstall;
                builder.setPositiveButton(R.string.AM_upgradeNewVerNow, (d, which) -> installApk(activity, apk));

                final String tempLatestVersion = latest;
                // Cancelling deletes the APK and passes its version with true to
                // AppPrefs.isApkVersionIgnored, which downloadApkInBackground checks before it
                // downloads that version again.
                builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    apk.delete();
                    AppPrefs.isApkVersionIgnored(tempLatestVersion, true);
                });
                builder.create().show();

                return true;
            }

            return false;
        }

        /**
         * Downloads only when all of these hold: Android N or later, IsMustBeUpdateAndroid equal
         * to 1, Wi-Fi connected, the version not ignored, and no <AndroidVer>.apk already in the
         * files directory.
         */
        public void downloadApkInBackground(Activity activity, VersionDTO version) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return;
            }

            if (version.IsMustBeUpdateAndroid != 1) {
                return;
            }

            if (!NetworkUtil.isWifiConnected(activity)) {
                return;
            }

            String downloadUrl = version.ApkDownloadUrl;
            String tempVer = version.AndroidVer;
            if (AppPrefs.isApkVersionIgnored(tempVer)) {
                return;
            }

            // 指定生成的路径
            String path = activity.getFilesDir().getAbsolutePath();
            if (new File(path, tempVer + ".apk").exists()) {
                return;
            }

            // A dedicated client with 60-second connect, read and write timeouts and retry on
            // connection failure.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(60L, TimeUnit.SECONDS);
            builder.readTimeout(60L, TimeUnit.SECONDS);
            builder.writeTimeout(60L, TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(true);
            OkHttpClient client = builder.build();

            Request.Builder request_bulder = new Request.Builder();
            request_bulder.url(downloadUrl);
            Request request = request_bulder.build();
            long start = System.currentTimeMillis();
            // enqueue runs the call asynchronously and the method returns at once; the callbacks
            // run on OkHttp's threads, not the UI thread.
            client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                            Log4Android.e(this, "download apk failed: " + e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response)
                                throws IOException {
                            BufferedSink f = null;
                            String path = activity.getFilesDir().getAbsolutePath();
                            File file = new File(path, tempVer + ".apk");
                            try {
                                // A non-2xx response is closed and logged before any file is
                                // created.
                                if (!response.isSuccessful()) {
                                    response.close();
                                    Log4Android.e(this, "download apk failed: " + response.code());
                                    return;
                                }
                                Log4Android.i(this, "download apk pending...... /" + file.getAbsolutePath());
                                f = Okio.buffer(Okio.sink(file));
                                // Streams the whole body straight into the file instead of holding
                                // it in memory.
                                f.writeAll(response.body().source());
                                f.close();

                                Log4Android.i(this, String.format("download apk success, totaltime=%d, %s ",
                                        System.currentTimeMillis() - start, file)
                                );
                            } catch (Exception x) {
                                x.printStackTrace();
                                Log4Android.e(this, "download apk failed");
                                // The partial file is deleted, so promptPendingInstall cannot
                                // later offer a truncated APK and the exists check does not skip
                                // the next download.
                                file.delete();
                            } finally {
                                // Closes the sink when an exception struck before the explicit
                                // close.
                                if (null != f) {
                                    f.close();
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * Dialogs used below Android N, where the update is opened as a URL by whatever app handles it
     * instead of being installed from a downloaded file.
     */
    public final class UpdateDialogs {
        /**
         * Any exception from parsing the URL or starting the activity, such as no app handling the
         * URL, is logged instead of thrown.
         */
        private void openUrl(Activity activity, String url) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
                Log4Android.e(AppUpdater.class.getName(), e.getMessage());
            }
        }

        public void showUpdateDialog(Activity activity, VersionDTO version) {
            String currentVer = AppInfo.getVersionName(activity);
            // Mandatory when IsMustBeUpdateAndroid is 1, or when it is 0 and MinimumVersion is at
            // least the installed version: MinimumVersion "2.0" with installed "1.5" forces the
            // update.
            boolean isMustUpdate = version.IsMustBeUpdateAndroid == 1
                    || version.IsMustBeUpdateAndroid == 0 &&
                    version.MinimumVersion != null &&
                    compareVersions(version.MinimumVersion, currentVer) >= 0;
            if (isMustUpdate) {
                showMandatoryDialog(activity, version);
            } else {
                // 当前非强制更新,提示可选
                if (1 == version.IsMustBeUpdateAndroid) {
                    showMandatoryDialog(activity, version);
                } else if (version.IsMustBeUpdateAndroid == 0
                        && AccountInfo.checkAppVersion(version.AndroidVer)) {
                    showOptionalDialog(activity, version);
                }
            }
        }

        // 显示强制更新，不可取消
        private void showMandatoryDialog(Activity activity, VersionDTO version) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // (***------更新标题---)
            builder.setTitle(R.string.AM_newAppVersionPending);
            // (***---------更新内容--------)
            builder.setMessage("V" + version.AndroidVer + "\n\r" + version.AndroidDecs);
            // (***---------立即更新--------)
            builder.setPositiveButton(R.string.AM_updateNewVersionNow, (dialog, which) ->
                    openUrl(activity, version.AndroidUrl));
            // Non-cancelable with only a positive button, so the dialog cannot be dismissed
            // without opening the update link.
            builder.setCancelable(false);
            builder.show();
        }

        // 显示可选更新
        private void showOptionalDialog(Activity activity, VersionDTO version) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // (***------更新标题---)
            builder.setTitle(R.string.AM_newAppVersionPending);
            // (***---------点击外面不可以消失--------)
            builder.setCancelable(false);
            // (***---------更新内容--------)
            builder.setMessage("V" + version.AndroidVer + "\n\r" + version.AndroidDecs);
            // (***---------立即更新--------)
            builder.setPositiveButton(R.string.AM_updateNewVersionNow, (dialog, which)
                    -> openUrl(activity, version.AndroidUrl));
            // (***---------以后再说--------)
            builder.setNegativeButton(R.string.AM_newVersionUpdatePostpone, (dialog, which) ->
                    AccountInfo.checkAppVersion(version.AndroidVer));
            // The postpone button calls AccountInfo.checkAppVersion with the offered version and
            // discards its result.
            builder.show();
        }
    }
}
