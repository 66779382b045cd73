/*
 * Exercises the add-device screen against a stub server that each test seeds with a fresh Store
 * and one room. The tests cover binding a gateway and then a node through it, filling the code
 * from a scanned QR picture, binding by a listed account, refusing bad codes, and creating,
 * editing, moving and deleting a virtual meter. Helpers wrap the repeated steps: addByCode fills
 * the physical tab, waitForDialog and chooseGateway poll until their UI appears, openRoom and
 * deviceTitles read a house's device list, and detailEntry taps a control-panel entry. myGateway
 * and myMeter seed devices that are already bound. Assertions read both the screens and the
 * Store's device objects, which the stub server updates.
 */
package com.cyrato.ammeter.ui.activity.device;

import static com.cyrato.ammeter.ui.activity.house.HomeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.wifi.AWiFiConf;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.house.ADeviceList;
import com.cyrato.ammeter.ui.fragment.FAddPhysicalDevice;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import adapter.DeviceListAdapter;
import app.zxing.qrcode.ScannerFragment;
import hx.zxing.qrcode.AQrCodeScanner;
import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

/** The add-device screen's device tabs, opened from the home's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class AAddDeviceTest {

    /**
     * Per-test state: setUp fills store and room, and each test sets home when it signs in.
     */
    private Store store;
    private Store.House room;
    private AMain home;

    @Before
    public void setUp() throws Exception {
        store = StandIn.startAfresh();
        // ACCOUNT comes from the static import of HomeSteps, and the room is owned by that
        // account.
        room = StandIn.addRoom101(store, ACCOUNT);
    }

    @After
    public void tearDown() throws Exception {
        // an answer still on its way (the unbind's group save) is handled here, not in the next test's start
        okhttp3.Dispatcher calls = http.HttpClients.getClient().dispatcher();
        // Polls until OkHttp's dispatcher has no running or queued calls and the main looper is
        // idle. Only then is the server stopped, so a late answer cannot land in the next test's
        // setup.
        StandIn.waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        StubServer.stop();
    }

    private AAddDevice openAddDevice() {
        homeTree(home).findViewById(R.id._tv_addDevice).performClick();
        return openNext(AAddDevice.class);
    }

    /**
     * Returns the first attached fragment of the given class. If there is none it throws an
     * AssertionError naming the class, which fails the test.
     */
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Types a code (and a house code, a name) on the physical tab and confirms. */
    private static void addByCode(AAddDevice add, String code, String houseCode, String title) {
        // requireView throws if the physical tab's view has not been created yet.
        View page = fragment(add, FAddPhysicalDevice.class).requireView();
        ((EditText) page.findViewById(R.id._et_deviceCustcode)).setText(code);
        ((EditText) page.findViewById(R.id._et_houseCode)).setText(houseCode);
        ((EditText) page.findViewById(R.id._et_deviceTitle)).setText(title);
        page.findViewById(R.id._bt_addDeviceConfirm).performClick();
    }

    /** Waits for a message dialog with that text, and returns it. */
    static AlertDialog waitForDialog(String text) throws InterruptedException {
        // Polls until the newest dialog shows a message view whose text equals the given text
        // exactly. A dialog with no android.R.id.message view never matches.
        StandIn.waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView msg = d == null ? null : d.findViewById(android.R.id.message);
            return d.isShowing() && msg != null && text.equals(msg.getText().toString());
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks the gateway in the DTermSelect dialog shown on a, once it has loaded, and confirms. */
    static void chooseGateway(FragmentActivity a, Store.Device gateway) throws InterruptedException {
        // A one-element array lets the lambda store the found fragment, because a lambda may only
        // capture effectively final locals.
        DialogFragment[] dlg = new DialogFragment[1];
        StandIn.waitUntil(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (f instanceof com.cyrato.ammeter.tools.dialog.DTermSelect && f.getView() != null) dlg[0] = (DialogFragment) f;
            return dlg[0] != null;
        });
        View v = dlg[0].requireDialog().getWindow().getDecorView();
        // Gateway rows are labelled with the title, a newline, and the gateway's Cid field.
        row(v.findViewById(R.id._rv_items), gateway.title + "\n" + gateway.fields.get("Cid")).performClick();
        v.findViewById(R.id._tv_confirm).performClick();
        // Runs the work the confirm tap posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles of the devices a house's list holds. */
    static List<String> deviceTitles(ADeviceList list) {
        List<String> titles = new ArrayList<>();
        // The adapter's data can hold more than Device rows, so only Devices are kept, and their
        // titles are returned in adapter order.
        for (Object o : ((DeviceListAdapter) ((RecyclerView) list.findViewById(R.id._rv_)).getAdapter()).getData()) {
            if (o instanceof Device) titles.add(((Device) o).getTitle());
        }
        return titles;
    }

    @Test
    public void bindsAGatewayIntoTheHouseAndANodeThroughIt() throws Exception {
        home = signInToHome();
        // The meter is seeded with node id 0001, which its node page shows later.
        Store.Device gw = store.addFieldDevice("GW00000001", null, 65536);
        Store.Device meter = store.addFieldDevice("MT00000001", "0001", 64);
        AAddDevice add = openAddDevice();

        addByCode(add, "GW00000001", room.code, "Gateway 1");
        // a collector may have WiFi: the user declines to configure it now
        waitForDialog(add.getString(R.string.AM_conBindSuccessHint)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Because the room's code was typed, the gateway now belongs to that room (its hid is the
        // room's uuid).
        assertEquals(room.uuid, gw.hid);

        // The node is added with no house code. After the gateway is chosen it takes the gateway's
        // uuid as Cid and ends up in the gateway's room.
        addByCode(add, "MT00000001", "", "Meter 1");
        chooseGateway(add, gw);
        StandIn.waitUntil(() -> add.getString(R.string.AM_nodeBindSuccess).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(ACCOUNT, meter.userId);
        assertEquals(gw.uuid, meter.fields.get("Cid"));
        assertEquals(room.uuid, meter.hid);

        // back home, the house holds both; its list shows them
        add.finish();
        returnTo(home, add);
        RecyclerView tree = homeTree(home).findViewById(R.id._rv_);
        openAlong(tree, "Guangdong");
        // The province row counts both bound devices, as "Devices: 2/2".
        StandIn.waitUntil(() -> hasRow(tree, "Devices: 2/2"));
        ADeviceList list = openRoom(2);
        assertEquals(List.of("Gateway 1", "Meter 1"), deviceTitles(list));

        // the meter's page opens the gateway it was bound through
        com.cyrato.ammeter.bizz.ADeviceDetailWrapper.start(list, meter.uuid, meter.title);   // as its row does
        com.cyrato.ammeter.bizz.ADeviceDetailWrapper detail = openNext(com.cyrato.ammeter.bizz.ADeviceDetailWrapper.class);
        StandIn.waitUntil(() -> detail.findViewById(R.id._tv_hostConGlimpse) != null);
        // settle comes from HomeSteps and lets the detail page finish its pending work before the
        // glimpse is tapped.
        settle();
        detail.findViewById(R.id._tv_hostConGlimpse).performClick();
        com.cyrato.ammeter.ui.activity.terminal.AConInfo con = openNext(com.cyrato.ammeter.ui.activity.terminal.AConInfo.class);
        StandIn.waitUntil(() -> "Gateway 1".equals(((android.widget.TextView) con.findViewById(R.id._tv_deviceName)).getText().toString()));

        // the owner locks it and its MAC, the next load shows both; a restart toasts the answer
        con.findViewById(R.id._tv_lockState).performClick();
        AlertDialog lock = lastAlert();
        // Picks the list entry at position 1, the second one, before confirming.
        lock.getListView().performItemClick(null, 1, 1);
        confirm(lock);
        StandIn.waitUntil(() -> texts(con, R.id._tv_lockState).equals(List.of("Lock status 2")));
        con.findViewById(R.id._tv_conMacState).performClick();
        chooseInMenu("Con mac state 2");
        // The MAC-state change answers with a "signal sent" message dialog, which must be
        // confirmed before the restart.
        confirm(waitForDialog(con.getString(R.string.AM_conMacStateModifySignalSent)));
        con.findViewById(R.id._tv_conRestart).performClick();
        confirm(lastAlert());
        StandIn.waitUntil(() -> "OK".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        con.finish();
        returnTo(detail, con);
        detail.findViewById(R.id._tv_hostConGlimpse).performClick();
        com.cyrato.ammeter.ui.activity.terminal.AConInfo again = openNext(com.cyrato.ammeter.ui.activity.terminal.AConInfo.class);
        // Reopening loads the gateway again from the server, which shows that the lock and MAC
        // states were saved.
        StandIn.waitUntil(() -> texts(again, R.id._tv_deviceName).equals(List.of("Gateway 1")));
        assertEquals(List.of("Lock status 2", "Con mac state 2"), texts(again, R.id._tv_lockState, R.id._tv_conMacState));

        // its check icons ask the gateway: they show what it reported last
        StandIn.report("terminal/" + gw.uuid, "{\"Version\":1909043201,\"MacAddr\":\"a4:c1:0f:00:00:01\",\"Local\":{\"Version\":\"2.1\","
                + "\"SignalLevel\":\"3\",\"SignalInfo\":\"-70dBm\",\"Iccid\":\"8986001\",\"WiFiSSID\":\"Home\",\"WiFiPass\":\"pass1234\"}}");
        for (int id : new int[] {R.id._iv_masterVersion, R.id._iv_conVersionCheck, R.id._iv_signalIntensityCheck, R.id._iv_iccidCheck, R.id._iv_wifiInfoQuery, R.id._iv_macCheck}) {
            again.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();   // one tap at a time (the icons drop a tap in the same pass)
        }
        // Worked trace of the expected texts: SignalInfo "-70dBm" and SignalLevel "3" are joined
        // as "-70dBm:3", the SSID and password fill the WiFi line, and the MAC a4:c1:0f:00:00:01
        // is shown in upper case.
        StandIn.waitUntil(() -> texts(again, R.id._tv_masterVersion, R.id._tv_conVersion, R.id._tv_signalIntensity, R.id._tv_iccid, R.id._tv_wifiInfo, R.id._tv_mac)
                .equals(List.of("1909043201", "2.1", "-70dBm:3", "8986001", "Coordinates: Home, pass1234", "A4:C1:0F:00:00:01")));

        // and its node page, by the node id it was bound with; unbound, it goes back to the field
        again.finish();
        returnTo(detail, again);
        detail.findViewById(R.id._tv_hostNodeGlimpse).performClick();
        com.cyrato.ammeter.ui.activity.terminal.ANodeInfo node = openNext(com.cyrato.ammeter.ui.activity.terminal.ANodeInfo.class);
        assertEquals("0001", ((TextView) node.findViewById(R.id._tv_nid)).getText().toString());
        StandIn.waitUntil(() -> "Meter 1".equals(((TextView) node.findViewById(R.id._tv_deviceName)).getText().toString()));
        // its version icon shows, in hex, the version the node reported
        StandIn.report("device/" + meter.uuid, "{\"Version\":4660}");
        node.findViewById(R.id._iv_nodeVersionCheck).performClick();
        StandIn.waitUntil(() -> texts(node, R.id._tv_nodeVersion).equals(List.of("1234")));
        node.finish();
        // Unbinding from the meter's control panel clears its owner to an empty string and removes
        // its Cid.
        detailEntry(list, meter, R.string.AM_deviceUnbind);
        confirm(lastAlert());
        StandIn.waitUntil(() -> meter.userId.isEmpty());
        assertEquals(null, meter.fields.get("Cid"));
    }

    @Test
    public void aScannedWiFiMeterIsBoundAndOfferedItsWiFiSetup() throws Exception {
        home = signInToHome();
        store.addFieldDevice("WF00000001", null, 64).fields.put("Param", Map.of("media", 4097));
        AAddDevice add = openAddDevice();
        // The camera permission is granted first, so the scan tap starts the scanner instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        View page = fragment(add, FAddPhysicalDevice.class).requireView();
        page.findViewById(R.id._tv_scanQrcode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent scan = nextStarted();
        assertEquals(AQrCodeScanner.class.getName(), scan.getComponent().getClassName());

        // the camera is a device: the frame zxing decoded from a picture reaches the scanner's code
        AQrCodeScanner scanner = open(scan, AQrCodeScanner.class);
        // The decoded text has spaces on both sides, and the code field shows it trimmed to
        // "WF00000001".
        fragment(scanner, ScannerFragment.class).handleResult(decode(" WF00000001 "));
        returnTo(add, scanner);
        EditText code = page.findViewById(R.id._et_deviceCustcode);
        assertEquals("WF00000001", code.getText().toString());

        page.findViewById(R.id._bt_addDeviceConfirm).performClick();
        AlertDialog offer = waitForDialog(add.getString(R.string.AM_conBindSuccessHint));
        // The bind offer's positive button reads "configure WiFi", and confirming it starts
        // AWiFiConf.
        assertEquals(add.getString(R.string.AM_configWiFi), offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        confirm(offer);
        Intent wifi = nextStarted();
        assertEquals(AWiFiConf.class.getName(), wifi.getComponent().getClassName());
    }

    /** Accounts on the code's phone list bind through the server's other routes. */
    @Test
    public void aListedAccountBindsAGatewayAndANode() throws Exception {
        // This account is created just for the test. No house code is typed, so the checks are on
        // the devices' owner and Cid only.
        store.addUser("10000000001", "10000000001", "Secret12", null, null);
        Store.Device gw = store.addFieldDevice("GW00000001", null, 65536);
        Store.Device meter = store.addFieldDevice("MT00000001", "0001", 64);
        home = StandIn.signInToHome("10000000001", "Secret12");
        AAddDevice add = openAddDevice();
        addByCode(add, "GW00000001", "", "Gateway 1");
        waitForDialog(add.getString(R.string.AM_conBindSuccessHint)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("10000000001", gw.userId);

        addByCode(add, "MT00000001", "", "Meter 1");
        chooseGateway(add, gw);
        StandIn.waitUntil(() -> add.getString(R.string.AM_nodeBindSuccess).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(gw.uuid, meter.fields.get("Cid"));
        assertEquals("10000000001", meter.userId);
    }

    @Test
    public void emptyUnknownAndBoundCodesAreRefused() throws Exception {
        home = signInToHome();
        // The code is already owned by another account, so binding it must fail.
        store.addFieldDevice("GW00000002", null, 65536).userId = "someone";
        AAddDevice add = openAddDevice();

        // A code of only spaces is refused with a toast before any request is made, so idling the
        // looper is enough and no polling is needed.
        addByCode(add, "  ", "", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(add.getString(R.string.AM_conCustcodeNull), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        addByCode(add, "NOSUCHCODE", "", "");
        confirm(waitForDialog(add.getString(R.string.AM_deviceTypeUnknown)));

        addByCode(add, "GW00000002", "", "");
        // The refusal names the code, and the store keeps the device's existing owner.
        waitForDialog("device GW00000002 is already bound");
        assertEquals("someone", store.findDevice("GW00000002").userId);
    }

    /** The texts the views ids of a show. */
    private static List<String> texts(Activity a, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(((TextView) a.findViewById(id)).getText().toString());
        return out;
    }

    /** A gateway of mine in the room, bound earlier. */
    private Store.Device myGateway(String code, String title) {
        Store.Device gw = store.addFieldDevice(code, null, 65536);
        gw.userId = ACCOUNT;
        gw.hid = room.uuid;
        gw.title = title;
        return gw;
    }

    /** A meter of mine in the room, reached through gw. */
    private Store.Device myMeter(Store.Device gw, String code, String title) {
        Store.Device m = store.addFieldDevice(code, code, 64);
        m.userId = ACCOUNT;
        m.hid = room.uuid;
        m.title = title;
        m.fields.put("Cid", gw.fields.get("Cid"));
        m.fields.put("CCode", gw.pcode);
        return m;
    }

    /** Home, the house "Room 101", its device list once it shows n devices. */
    private ADeviceList openRoom(int n) throws Exception {
        RecyclerView tree = homeTree(home).findViewById(R.id._rv_);
        // Either row shows once the tree has loaded, depending on how the tree is laid out.
        StandIn.waitUntil(() -> hasRow(tree, "Guangdong") || hasRow(tree, "Room 101"));   // the tree has loaded
        openAlong(tree, "Guangdong");
        row(tree, "Room 101").performClick();
        ADeviceList list = openNext(ADeviceList.class);
        // Waits until the list holds exactly n devices, since it loads asynchronously.
        StandIn.waitUntil(() -> deviceTitles(list).size() == n);
        return list;
    }

    @Test
    public void makesAVirtualMeterOfTwoMetersOnOneGateway() throws Exception {
        home = signInToHome();
        Store.Device gw = myGateway("GW00000001", "Gateway 1");
        Store.Device m1 = myMeter(gw, "MT00000001", "Meter 1");
        Store.Device m2 = myMeter(gw, "MT00000002", "Meter 2");
        // Both meters are set to NO_HOUSE in one chained assignment.
        m1.hid = m2.hid = Store.NO_HOUSE;   // the meters are in no house; the virtual one goes into the one typed
        AAddDevice add = openAddDevice();
        add.findViewById(R.id._tv_virtualDevice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = fragment(add, com.cyrato.ammeter.ui.fragment.FAddVirtualDevice.class).requireView();
        ((EditText) page.findViewById(R.id._et_virtualDeviceTitle)).setText("Whole flat");
        ((EditText) page.findViewById(R.id._et_houseCode)).setText(room.code);
        page.findViewById(R.id._tv_conChoose).performClick();
        chooseGateway(add, gw);
        RecyclerView meters = page.findViewById(R.id._rv_virtualDevices);
        // With only one meter chosen, confirming is refused with the "at least two" toast.
        row(meters, "Meter 1").performClick();

        page.findViewById(R.id._bt_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(add.getString(R.string.AM_needAtLeast2VirtualByDevices), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        row(meters, "Meter 2").performClick();
        page.findViewById(R.id._bt_confirm).performClick();
        confirm(lastAlert());
        // The success dialog's text is the success string followed directly by the new meter's
        // title.
        confirm(waitForDialog(add.getString(R.string.AM_virtualDeviceCreateSuccess) + "Whole flat"));

        // it shows in the house's list in place of its members; its detail page lists both
        add.finish();
        returnTo(home, add);
        ADeviceList list = openRoom(2);
        assertEquals(List.of("Gateway 1", "Whole flat"), deviceTitles(list));
        Store.Device v = null;
        // Finds the store device behind the "Whole flat" row by matching its uuid.
        for (Object o : ((DeviceListAdapter) ((RecyclerView) list.findViewById(R.id._rv_)).getAdapter()).getData())
            if (o instanceof Device && "Whole flat".equals(((Device) o).getTitle())) v = store.findDevice(((Device) o).getUuid());
        // The members are recorded as the keys of the virtual device's Local map.
        assertEquals(java.util.Set.of(m1.uuid, m2.uuid), ((Map<?, ?>) v.fields.get("Local")).keySet());
        com.cyrato.ammeter.bizz.ADeviceDetailWrapper.start(list, v.uuid, v.title);   // as its row does
        com.cyrato.ammeter.bizz.ADeviceDetailWrapper detail = openNext(com.cyrato.ammeter.bizz.ADeviceDetailWrapper.class);
        detail.findViewById(R.id._tv_childDevicesGlimpse).performClick();
        AVirtualAmmeters page2 = openNext(AVirtualAmmeters.class);
        List<String> titles = new ArrayList<>();
        for (Object d : ((adapter.VirtualAmmeterAdapter) ((RecyclerView) page2.findViewById(R.id._rv_)).getAdapter()).getData())
            titles.add(((Device) d).getTitle());
        assertEquals(java.util.Set.of("Meter 1", "Meter 2"), new java.util.HashSet<>(titles));
    }

    /**
     * Opens the device's detail page (as its row in the list does) and taps an entry of its
     * control panel.
     */
    private static void detailEntry(Activity from, Store.Device d, int entry) {
        // Opens the control panel through the menu item and finds the entry's text in the dialog.
        // It then climbs up to the nearest view with a click listener, because the text view
        // itself may not handle taps.
        com.cyrato.ammeter.bizz.ADeviceDetailWrapper.start(from, d.uuid, d.title);
        com.cyrato.ammeter.bizz.ADeviceDetailWrapper detail = openNext(com.cyrato.ammeter.bizz.ADeviceDetailWrapper.class);
        shadowOf(detail).clickMenuItem(R.id._m_deviceControl);
        shadowOf(Looper.getMainLooper()).idle();
        View e = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(entry));
        while (!e.hasOnClickListeners()) e = (View) e.getParent();
        e.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editsMovesAndDeletesAVirtualMeter() throws Exception {
        Store.Device gw = myGateway("GW00000001", "Gateway 1"), gw2 = myGateway("GW00000002", "Gateway 2");
        Store.Device m1 = myMeter(gw, "MT00000001", "Meter 1");
        Store.Device m2 = myMeter(gw, "MT00000002", "Meter 2");
        Store.Device m3 = myMeter(gw, "MT00000003", "Meter 3");
        // Seeds a virtual meter by hand: Virtual 1 on the virtual device, 2 on each member, the
        // members as keys of Local, and the gateway's Cid and CCode.
        Store.Device v = store.addDevice(ACCOUNT, room.uuid, 64, "Whole flat");
        v.fields.put("Virtual", 1);
        v.fields.put("Cid", gw.fields.get("Cid"));
        v.fields.put("CCode", gw.pcode);
        v.fields.put("Local", Map.of(m1.uuid, "", m2.uuid, ""));
        m1.fields.put("Virtual", 2);
        m2.fields.put("Virtual", 2);
        home = signInToHome();
        // The room holds six devices, and four rows are expected: the two gateways, Meter 3 and
        // the virtual meter, with its two members not listed.
        ADeviceList list = openRoom(4);

        detailEntry(list, v, R.string.AM_virtual_device);
        AModifyVirtualDevice modify = openNext(AModifyVirtualDevice.class);
        View page = fragment(modify, com.cyrato.ammeter.ui.fragment.EditVirtualDeviceFragment.class).requireView();
        RecyclerView meters = page.findViewById(R.id._rv_virtualDevices);
        row(meters, "Meter 1").performClick();   // out
        row(meters, "Meter 3").performClick();   // in
        page.findViewById(R.id._bt_confirm).performClick();
        confirm(lastAlert());
        StandIn.waitUntil(modify::isFinishing);
        assertEquals(java.util.Set.of(m2.uuid, m3.uuid), ((Map<?, ?>) v.fields.get("Local")).keySet());
        // The meter taken out has its Virtual field reset to 0.
        assertEquals(0, m1.fields.get("Virtual"));

        // its edit screen moves it to another gateway
        detailEntry(list, v, R.string.AM_virtual_device);
        modify = openNext(AModifyVirtualDevice.class);
        findText(modify.getWindow().getDecorView(), modify.getString(R.string.AM_termGatewaySwitch)).performClick();
        com.cyrato.ammeter.ui.activity.setting.AVirtualDeviceGatewaySwitch sw =
                openNext(com.cyrato.ammeter.ui.activity.setting.AVirtualDeviceGatewaySwitch.class);
        ((EditText) sw.findViewById(R.id._et_targetCustcode)).setText("GW00000002");
        ((EditText) sw.findViewById(R.id._et_optWorker)).setText("Li");
        ((EditText) sw.findViewById(R.id._et_switchReason)).setText("gateway moved");
        sw.findViewById(R.id._bt_confirm).performClick();
        confirm(lastAlert());
        // The switch screen sets RESULT_OK once the server accepts the move. After that the
        // virtual meter's Cid is the second gateway's uuid and its CCode is the typed code.
        StandIn.waitUntil(() -> shadowOf(sw).getResultCode() == Activity.RESULT_OK);
        assertEquals(gw2.uuid, v.fields.get("Cid"));
        assertEquals("GW00000002", v.fields.get("CCode"));

        // deleting it (its detail page's "unbind") frees its meters
        detailEntry(list, v, R.string.AM_deviceUnbind);
        confirm(lastAlert());
        // Deleting removes the virtual device from the store and resets its remaining member's
        // Virtual field to 0.
        StandIn.waitUntil(() -> store.findDevice(v.uuid) == null);
        assertEquals(0, m2.fields.get("Virtual"));
    }

    /** What zxing reads from a QR code picture of text. */
    private static Result decode(String text) throws Exception {
        // Encodes the text as a 200×200 QR matrix, paints it as ARGB pixels, and reads it back
        // with zxing's reader. The Result carries the text as zxing decodes it.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 200; x++) pixels[y * 200 + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
        Result r = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels))));
        assertNotNull(r);
        return r;
    }
}
