/*
 * Checks the help, about and app update paths against the stub server. setUp resets the app and
 * starts the server, keeping its base url so that loaded can check each WebView's address and
 * fetch that page over HTTP to confirm it is served as HTML. One test opens help and about from
 * the drawer and follows the privacy link. The other posts a newer release to the stub, fakes a
 * Wi-Fi connection and install permission, and follows the download through to the install prompt
 * on AMain's next start.
 */
package com.cyrato.ammeter.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.house.HomeSteps;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;
import testsupport.StandIn;

/** Help, about and the app update, from the home drawer and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AAboutUsTest {

    /**
     * Base address of the stub server; every page a WebView loads must start with it.
     */
    private String url;

    @Before
    public void setUp() throws Exception {
        StandIn.resetApp();
        url = StandIn.startServer();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** The page the WebView loads, which the stand-in must serve as HTML. */
    private String loaded(WebView wv, String path) throws Exception {
        // Only the URL the shadow WebView recorded is taken from the view; the page itself is
        // fetched here with java.net.http to check status 200 and a text/html type.
        String page = shadowOf(wv).getLastLoadedUrl();
        assertTrue(page, page.startsWith(url + path));
        HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(page)).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(200, r.statusCode());
        assertTrue(r.headers().firstValue("Content-Type").orElse("").startsWith("text/html"));
        return page;
    }

    @Test
    public void instructionsAndAboutOpenTheirPagesFromTheServerAndTheSameVersionIsTheLatest() throws Exception {
        AMain home = HomeSteps.signInToHome();
        HomeSteps.drawerEntry(home, R.string.AM_cyratoAppInstructions);
        AWebInfo help = HomeSteps.openNext(AWebInfo.class);
        loaded(help.findViewById(R.id._wv_), "/s?");
        assertEquals(home.getString(R.string.AM_cyratoAppInstructions), help.topBar.title());

        HomeSteps.drawerEntry(home, R.string.AM_aboutUs);
        AAboutUs about = HomeSteps.openNext(AAboutUs.class);
        assertEquals("V1.4.7", ((TextView) about.findViewById(R.id._tv_appCurrentVersion)).getText().toString());
        loaded(about.findViewById(R.id._wv_versionUpdateLog), "/static/AppPage/android_version_update_log.html");
        // Reads AppUpdater's private pendingCheck field by reflection to get the disposable of the
        // check the about page started, so the latest-version text is read only after it is
        // disposed.
        java.lang.reflect.Field check = app.update.AppUpdater.class.getDeclaredField("pendingCheck");
        check.setAccessible(true);
        io.reactivex.rxjava3.disposables.Disposable answered = (io.reactivex.rxjava3.disposables.Disposable) check.get(app.update.AppUpdater.getInstance());
        StandIn.waitUntil(answered::isDisposed);   // the page's own update check has had its answer
        assertEquals(about.getString(R.string.AM_appVersionAlreadyTheLatest),
                ((TextView) about.findViewById(R.id._tv_theLatestAppVersion)).getText().toString());

        TextView agreements = about.findViewById(R.id._tv_privacyAndService);
        Spanned text = (Spanned) agreements.getText();
        // The agreements text holds exactly two clickable spans; the first opens a page under
        // /static/AppPage/.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(agreements);
        AWebInfo privacy = HomeSteps.openNext(AWebInfo.class);
        loaded(privacy.findViewById(R.id._wv_), "/static/AppPage/");
    }

    @Test
    public void aNewerReleaseIsDownloadedOnWifiAndInstalledAtTheNextStart() throws Exception {
        // Posts release V1.5.0 with must=1 and a 13-byte body, which the download wait below
        // checks by length and then by content.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url + "/stub/release/V1.5.0?must=1"))
                .POST(HttpRequest.BodyPublishers.ofString("apk of V1.5.0")).build(), HttpResponse.BodyHandlers.ofString());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active Wi-Fi network and leave to request package installs are both set before
        // sign-in, since the download starts from the home screen.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);

        AMain home = HomeSteps.signInToHome();
        // Two seconds of the app's clock let the home's update check run; the file is then waited
        // on until all 13 bytes are written.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        File apk = new File(home.getFilesDir(), "V1.5.0.apk");
        StandIn.waitUntil(() -> apk.length() == 13);
        assertEquals("apk of V1.5.0", new String(Files.readAllBytes(apk.toPath())));

        HomeSteps.drawerEntry(home, R.string.AM_aboutUs);
        AAboutUs about = HomeSteps.openNext(AAboutUs.class);
        TextView latest = about.findViewById(R.id._tv_theLatestAppVersion);
        StandIn.waitUntil(() -> "V1.5.0".equals(latest.getText().toString()));

        // the next start offers the downloaded version; installing hands the APK to the installer
        HomeSteps.open(home.getIntent(), AMain.class);
        // Opening AMain again with the same intent acts as the next start; the pending upgrade
        // prompt names the downloaded version.
        AlertDialog prompt = HomeSteps.lastAlert();
        assertEquals(home.getString(R.string.AM_newUpgradePendingConfirmF, "V1.5.0"),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        HomeSteps.confirm(prompt);
        // Confirming hands the APK to the installer as an ACTION_VIEW with the package archive
        // type, through the app's FileProvider authority.
        Intent install = StandIn.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.jph.takephoto.ammeter_fileprovider", install.getData().getAuthority());
    }
}
