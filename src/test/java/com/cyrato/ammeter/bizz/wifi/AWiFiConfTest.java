/*
 * Tests the WiFi setup screen under Robolectric on a fresh stub server, with location permission
 * granted in setUp. joinWifi fakes the phone's current network through the WifiManager shadow.
 * configure types a password, taps config and idles the looper. shown waits for a dialog with an
 * exact message and returns it. The drawer test covers no network, a 5 GHz network, success on 2.4
 * GHz, and a run that times out. Other tests open the screen after the system location prompt,
 * send a wireless meter's network to the stub server, and send a lock's network through its
 * gateway.
 */
package com.cyrato.ammeter.bizz.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.ADeviceDetailWrapper;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.house.ADeviceList;
import com.cyrato.ammeter.ui.activity.house.HomeSteps;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

/** Configuring a device's WiFi (AWiFiConf), from the drawer and from a wireless meter's menu. */
@RunWith(RobolectricTestRunner.class)
public class AWiFiConfTest {

    @Before
    public void setUp() throws Exception {
        // Location is granted here for every test; the prompt test denies it again before signing
        // in.
        StandIn.startAfresh();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** The phone joins the WiFi network "HomeNet" on frequency mhz. */
    private static void joinWifi(int mhz) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setBSSID("a4:91:b1:00:00:01");
        shadowOf(info).setNetworkId(1);
        // The frequency drives the band check: 5180 MHz is a 5 GHz channel and is refused, while
        // 2437 MHz is in the 2.4 GHz band and goes ahead.
        shadowOf(info).setFrequency(mhz);
        // Setting this as the WifiManager's connection info is what makes the SSID field fill with
        // "HomeNet" when the screen opens.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    private static void configure(AWiFiConf conf, String password) {
        ((EditText) conf.findViewById(R.id._et_password)).setText(password);
        conf.findViewById(R.id._bt_config).performClick();
        // Idling runs the work posted by the click, so a validation dialog is already up when
        // shown() starts polling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a dialog showing message and returns it. */
    private static Dialog shown(String message) throws InterruptedException {
        // Polls until the latest dialog is showing and its standard message view holds exactly the
        // expected text.
        StandIn.waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView m = d == null ? null : d.findViewById(android.R.id.message);
            return d.isShowing() && m != null && message.equals(m.getText().toString());
        });
        // The dialog that matched is returned, so callers can dismiss it before the next attempt.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theDrawerSendsTheNetworkToTheDeviceInRange() throws Exception {
        AMain home = HomeSteps.signInToHome();
        HomeSteps.drawerEntry(home, R.string.AM_configWiFi);
        AWiFiConf conf = HomeSteps.openNext(AWiFiConf.class);

        configure(conf, "pass1234");
        // No network is joined yet, so the first attempt is refused with the connect-first
        // message.
        shown(conf.getString(R.string.AM_pleaseConnectWiFiFirst)).dismiss();
        joinWifi(5180);
        configure(conf, "pass1234");
        shown(conf.getString(R.string.AM_wifiFrequency5gNotSupportHint)).dismiss();

        // The screen is finished and opened again from the drawer after joining 2437 MHz, so the
        // new screen reads the network when it starts, as the SSID assertion checks.
        joinWifi(2437);
        conf.finish();
        HomeSteps.drawerEntry(home, R.string.AM_configWiFi);
        conf = HomeSteps.openNext(AWiFiConf.class);
        assertEquals("HomeNet", ((EditText) conf.findViewById(R.id._et_ssid)).getText().toString());
        configure(conf, "pass1234");
        // The success message is formatted with two values reported by the stub device.
        shown(conf.getString(R.string.AM_deviceWiFiConfigSuccessHint, "18fe34a1b2c3", "/192.168.1.88"));
        AWiFiConf c = conf;
        // The config button is enabled again once the run ends, which must happen before the next
        // run is started.
        StandIn.waitUntil(() -> c.findViewById(R.id._bt_config).isEnabled());

        // without a password the device cannot join and never answers: the run times out
        configure(conf, "");
        // idleFor moves the main looper clock 91 seconds ahead, so the pending timeout fires
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        shown(conf.getString(R.string.AM_wifiConfigFailedToast));
    }

    @Test
    public void theDrawerOpensTheWiFiSetupOnceLocationIsGrantedInTheSystemPrompt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        AMain home = HomeSteps.signInToHome();
        HomeSteps.drawerEntry(home, R.string.AM_configWiFi);
        // With location denied, the drawer entry first shows an explanation alert; confirming it
        // leads to the system permission request read below.
        HomeSteps.confirm(HomeSteps.lastAlert());
        // the system prompt asks for location and the user allows it
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // new int[n] is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // openNext succeeding shows the setup screen was started once the permissions came back
        // granted.
        HomeSteps.openNext(AWiFiConf.class);
    }

    @Test
    public void aWirelessMeterGetsTheNetworkThroughTheServer() throws Exception {
        Store s = StubServer.store();
        s.addArea("4401060001", "Sunny Garden", "SG", 3);
        Store.House room = s.addHouse("13800000001", "4401060001", null, 2, "Room 101");
        Store.Device meter = s.addDevice("13800000001", room.uuid, 64, "WiFi meter");
        // Cid TK0001 is the key under which the stub server stores the network it receives, as the
        // last assertion reads.
        meter.fields.put("Cid", "TK0001");
        meter.fields.put("Param", Map.of("media", 4097));

        AMain home = HomeSteps.signInToHome();
        RecyclerView tree = HomeSteps.homeTree(home).findViewById(R.id._rv_);
        HomeSteps.row(tree, "Guangdong").performClick();
        HomeSteps.row(tree, "Room 101").performClick();
        ADeviceList list = HomeSteps.openNext(ADeviceList.class);
        // The device row's text includes the pay-mode suffix after two spaces.
        HomeSteps.row(list.findViewById(R.id._rv_), "WiFi meter  [Pay mode postpaid]").performClick();
        ADeviceDetailWrapper page = HomeSteps.openNext(ADeviceDetailWrapper.class);
        // The detail page must finish loading before its device-control menu is opened; that menu
        // appears as a dialog holding a list of actions.
        HomeSteps.settle();
        shadowOf(page).clickMenuItem(R.id._m_deviceControl);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id._rv_ammeterControl);
        HomeSteps.row(menu, page.getString(R.string.AM_configWiFi)).performClick();
        AWiFiConf conf = HomeSteps.openNext(AWiFiConf.class);

        ((EditText) conf.findViewById(R.id._et_ssid)).setText("HomeNet");
        configure(conf, "");
        // The meter path checks its own fields and shows literal messages: first the empty
        // password, then the empty name.
        shown("WiFi password is empty").dismiss();
        ((EditText) conf.findViewById(R.id._et_ssid)).setText("");
        configure(conf, "pass1234");
        shown("WiFi name is empty").dismiss();   // a second refusal shows its own message
        // After both refusals nothing has reached the server.
        assertTrue(s.meterWifi.isEmpty());
        ((EditText) conf.findViewById(R.id._et_ssid)).setText("HomeNet");
        configure(conf, "pass1234");
        shown(conf.getString(R.string.AM_fenletixMeterWiFiSucHint));
        // The server receives the SSID and password under the Ssid and Pass keys, stored by the
        // meter's Cid.
        assertEquals(Map.of("Ssid", "HomeNet", "Pass", "pass1234"), s.meterWifi.get("TK0001"));
    }

    /** No screen opens it for a lock yet: a lock of a house the app listed, opened as the device menus do. */
    @Test
    public void aLockSendsTheNetworkThroughItsGateway() throws Exception {
        Store s = StubServer.store();
        s.addArea("4401060001", "Sunny Garden", "SG", 3);
        Store.House room = s.addHouse("13800000001", "4401060001", null, 2, "Room 101");
        Store.Device lock = s.addDevice("13800000001", room.uuid, Store.TTLOCK, "Front door");
        // The External and Expand maps are fixture fields the lock record carries.
        lock.fields.put("External", Map.of("lockId", 7, "adminPwd", "123456", "lockVersion", Map.of("protocolVersion", 3)));
        lock.fields.put("Expand", Map.of("lockId", 7, "lockName", "S31_0b6d"));

        AMain home = HomeSteps.signInToHome();
        RecyclerView tree = HomeSteps.homeTree(home).findViewById(R.id._rv_);
        HomeSteps.row(tree, "Guangdong").performClick();
        HomeSteps.row(tree, "Room 101").performClick();
        ADeviceList list = HomeSteps.openNext(ADeviceList.class);
        // start2 is called only once the device list has stored the lock in the local database
        // under its uuid.
        StandIn.waitUntil(() -> DATABASE.DeviceDA().queryByUuid(lock.uuid) != null);
        AWiFiConf.start2(list, lock.uuid);
        AWiFiConf conf = HomeSteps.openNext(AWiFiConf.class);

        ((EditText) conf.findViewById(R.id._et_ssid)).setText("HomeNet");
        configure(conf, "");
        // An empty password is refused with the gateway's bad-WiFi-password message.
        shown(conf.getString(R.string.SC_ttlockGatewayErrBadWiFiPass)).dismiss();
        configure(conf, "pass1234");
        // The success message is formatted with the gateway's name and hardware address as the
        // stub reports them.
        shown(conf.getString(R.string.AM_deviceWiFiConfigSuccessHint, "G2_2f8a11", "D4:3D:39:2F:8A:11"));
    }
}
