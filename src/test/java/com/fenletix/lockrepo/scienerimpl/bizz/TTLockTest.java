/*
 * Robolectric tests that drive the app's lock, gateway, passcode, e-key, card, fingerprint and
 * settings screens by clicking their views, then check the records kept by the StubServer store
 * and the messages, dialogs and toasts the app shows. Each test gets a fresh app and fresh step
 * state in setUp, signs in, and walks from activity to activity with openNext and returnTo. Work
 * that finishes later is awaited with StandIn.waitUntil, and settle runs queued UI work. Record
 * lists fetched once through records() are read again after each wait, so they show later server
 * changes. Private helpers hold UI sequences shared by several tests.
 */
package com.fenletix.lockrepo.scienerimpl.bizz;

import static com.cyrato.ammeter.ui.activity.house.HomeSteps.*;
import static com.fenletix.lockrepo.scienerimpl.bizz.LockSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.AAddLockDeviceWrapper;
import com.cyrato.ammeter.bizz.ADeviceDetailWrapper;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.device.AAddDevice;
import com.cyrato.ammeter.ui.activity.house.AHouseDeviceSearch;
import com.fenletix.lib3rdparty.scienercomp.bizz.OneTimeKeySendFragment;
import com.fenletix.lib3rdparty.scienercomp.bizz.OperationLogAdapter;
import com.fenletix.lib3rdparty.scienercomp.bizz.PermanentKeySendFragment;

import app.device.ui.DateRangeFragment;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import rose.android.jlib.widget.LinearItem;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

/** The Bluetooth lock (the stand-in SDK's lock in range) added, opened and used from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class TTLockTest {

    /**
     * Runs before every test, so each test starts from the state that StandIn.startAfresh and
     * LockSteps.reset set up and not from what an earlier test left behind.
     */
    @Before
    public void setUp() throws Exception {
        StandIn.startAfresh();
        LockSteps.reset();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Adds the lock in range and checks its server record: the title, the house it belongs to, the
     * gateway id under "Cid", and the MAC inside the nested "External" map.
     */
    @Test
    public void addsTheLockInRangeToTheHouse() throws Exception {
        AMain home = signInAtTheHouse();
        AAddDevice add = openAddDevice(home);
        AAddLockDeviceWrapper page = openLockList(add);
        Store.Device lock = addLock(page, "Collector 1");

        assertEquals(LOCK_NAME, lock.title);
        assertEquals(room.uuid, lock.hid);
        assertEquals(gatewayOf("Collector 1"), lock.fields.get("Cid"));
        // "External" is a map nested inside the record's fields, so it is cast to Map before
        // lockMac is read from it.
        assertEquals("C8:7A:3E:51:0B:6D", ((Map<?, ?>) lock.fields.get("External")).get("lockMac"));

        // back home: the house lists the lock, which opens on its detail page
        page.finish();
        // Each page is finished and then returnTo hands control back to the page below it, in
        // back-stack order: first the lock list, then the add-device screen.
        returnTo(add, page);
        add.finish();
        returnTo(home, add);
        // No assertion follows. Reaching the lock's detail page through openRoom and openLock is
        // what this part checks.
        openLock(openRoom());
    }

    /** Closes the lock-list page and opens it again from the add-device screen; its earlier dialogs go. */
    private static AAddLockDeviceWrapper reopenLockList(AAddDevice add, AAddLockDeviceWrapper page) {
        // Finishing the page and opening it again makes it load and scan once more, the way a new
        // visit would.
        page.finish();
        returnTo(add, page);
        // Dismisses every dialog shown so far, so that none from the earlier page stays open over
        // the reopened list.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) d.dismiss();
        return openLockList(add);
    }

    /**
     * A lock reset by its button and set up again is refused by the server because the server
     * still holds it. The lock's data then stays saved and is offered for upload on each visit
     * until the user skips it and agrees to discard it.
     */
    @Test
    public void aLockInitTheServerRefusedIsOfferedForUploadOnTheNextVisitsTillSkipped() throws Exception {
        AAddDevice add = openAddDevice(signInAtTheHouse());
        AAddLockDeviceWrapper page = openLockList(add);
        addLock(page, "Collector 1");

        // reset by its button, the lock is set up again while the server still holds it
        com.ttlock.bl.sdk.api.TTLockClient.getDefault().pressResetButton();
        // The reopened list finds the reset lock again, and its setting button starts a new setup.
        page = reopenLockList(add, page);
        row(page.findViewById(R.id.deviceList), LOCK_NAME).findViewById(R.id.setting_button).performClick();
        confirm(lastAlert());   // no gateway selected
        // The server's refusal is the message shown. After it, the lock's data stays in
        // LockPreferences under "LockData".
        StandIn.waitUntil(() -> "lock is already added".equals(lastMessage()));
        // The saved data is kept here so the resend can be compared with it. The cast requires the
        // stored value to be a String.
        String lockData = (String) app.lock.LockPreferences.getLockDataMap().get("LockData");

        // the next visit offers the lock's data for upload, and sends it again
        page = reopenLockList(add, page);
        // On the next visit the newest alert is the offer. Its title is read through the appcompat
        // alertTitle id and compared with the string resource.
        AlertDialog offer = lastAlert();
        assertEquals(page.getString(R.string.pendingInitFound), ((TextView) offer.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        confirm(offer);
        StandIn.waitUntil(() -> "lock is already added".equals(lastMessage()));
        // The resend carries the same data that was saved, not data from a new setup.
        assertEquals(lockData, app.lock.LockPreferences.getLockDataMap().get("LockData"));

        // skipped, the data is discarded on request
        page = reopenLockList(add, page);
        // The negative button skips the offer. settle lets the follow-up dialog show before
        // lastAlert reads it.
        lastAlert().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        confirm(lastAlert());   // discard the saved lock data
        // After the discard is confirmed, the map itself is null, not an empty map.
        assertEquals(null, app.lock.LockPreferences.getLockDataMap());
    }

    /**
     * A new lock's page starts in auto mode, and unlocking there goes by Bluetooth. In manual mode
     * the app asks first and then opens the lock through the gateway.
     */
    @Test
    public void unlocksByBluetoothInAutoModeAndThroughTheGatewayInManualMode() throws Exception {
        ATTLDetail detail = signInAndOpenNewLock();
        Store.Device lock = lockOnServer();
        // Auto mode must be checked before any click, or the first unlock would not take the
        // Bluetooth path this test expects.
        assertTrue(((RadioButton) detail.findViewById(R.id.modeAutoRadio)).isChecked());
        detail.findViewById(R.id.unlockButton).performClick();
        StandIn.waitUntil(() -> "Unlocked".equals(lastMessage()));
        // the lock's log, read after the unlock, reaches the server
        StandIn.waitUntil(() -> logTypes(lock).equals(List.of(1)));

        detail.findViewById(R.id.modeManualRadio).performClick();
        detail.findViewById(R.id.unlockButton).performClick();
        // settle lets the gateway question dialog show, so lastAlert finds it.
        settle();
        confirm(lastAlert());   // "open it through the gateway?"
        // The server's log must list type 1 and then type 12 before the "Unlocked" message is
        // awaited.
        StandIn.waitUntil(() -> logTypes(lock).equals(List.of(1, 12)));
        StandIn.waitUntil(() -> "Unlocked".equals(lastMessage()));
        // the gateway opened the lock: the log page, once loaded, reads that from the lock
        detail.findViewById(R.id.logsEntry).performClick();
        ATTLOperationLogs logs = openNext(ATTLOperationLogs.class);
        // The log page has finished loading once its adapter holds the two entries already on the
        // server.
        StandIn.waitUntil(() -> ((RecyclerView) logs.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        logs.findViewById(R.id.checkBox).performClick();
        settle();
        // Clicking the checkbox sends the log read from the lock. The server list then grows from
        // two entries to four, with two more of type 1 after the earlier 1 and 12.
        StandIn.waitUntil(() -> logTypes(lock).equals(List.of(1, 12, 1, 1)));   // the lock's whole log: by Bluetooth, by the gateway
    }

    /**
     * A second user is granted the house with a limited permission mask. That user can open the
     * lock's log page, but the unlock is refused with the permission-denied text.
     */
    @Test
    public void aUserGrantedTheHouseIsRefusedWhatTheGrantLacks() throws Exception {
        signInAndOpenNewLock();
        // bob may read the lock's log in Room 101's district, and not unlock it
        StubServer.store().addUser("bob", "13900000002", "Secret34", null, null);
        // The grant covers one area code and carries the mask 0x17. The test relies only on the
        // outcome this mask gives: the log page opens and the unlock is refused.
        StubServer.store().addGrant(ACCOUNT, "bob", List.of("4401060001"), 0x17);
        // resetApp drops the first user's session, so the next sign-in runs as the second user.
        StandIn.resetApp();
        AMain home = StandIn.signInToHome("bob", "Secret34");
        home.findViewById(R.id._tv_deviceAuthorizedBy).performClick();
        settle();
        RecyclerView tree = null;
        // Walks the home screen's fragments to find the authorized-by tree. If none matches, tree
        // stays null and the row lookup after it fails.
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof com.cyrato.ammeter.ui.fragment.FGroupDeviceAuthorizedBy) tree = f.getView().findViewById(R.id._rv_);
        // The tree opens one level at a time: the region row first, then the room row.
        row(tree, "Guangdong").performClick();
        row(tree, "Room 101").performClick();
        ATTLDetail detail = openLock(open(nextStarted(), com.cyrato.ammeter.ui.activity.house.ADeviceList.class));

        while (nextStarted() != null) ;   // what the sign-in queued
        // Clears earlier toasts, so the latest toast can only come from the unlock click.
        ShadowToast.reset();
        detail.findViewById(R.id.unlockButton).performClick();
        assertEquals(detail.getString(R.string.lockPermissionDenied), ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.logsEntry).performClick();
        // No assertion follows: the log page opening for this user is the check.
        openNext(ATTLOperationLogs.class);
    }

    /** The phone is on the WiFi network ssid. */
    private static void joinWifi(String ssid) {
        // Builds a WifiInfo with the given SSID and a network id of 1 rather than -1, the value
        // Android uses for no network.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);   // reported in quotes, as Android does
        shadowOf(info).setNetworkId(1);
        // Puts the info on the shadow WifiManager, so any code that reads WIFI_SERVICE's
        // connection info sees this network.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** On the gateway tab: the WiFi type, the password, then the gateway the scan finds. */
    private static void initGateway(AAddDevice add) throws Exception {
        // The steps must run in this order: network type, password, next, and then the setting
        // button on the row of the scanned gateway.
        row(add.findViewById(R.id.gateway_type_list), "2G / WiFi").performClick();
        ((EditText) add.findViewById(R.id.wifi_password)).setText("wifi-secret");
        add.findViewById(R.id.next_button).performClick();
        row(add.findViewById(R.id.gateway_device_list), "G2_2f8a11").findViewById(R.id.setting_button).performClick();
    }

    /**
     * Adding a gateway fails while the phone has no WiFi name and succeeds once it joins a
     * network. The gateway's record keeps the network name and the MAC, and its detail page lists
     * the lock added to the same house.
     */
    @Test
    public void addsTheGatewayInRangeOnceTheWifiNameIsKnownAndListsTheLocksInItsHouse() throws Exception {
        AAddDevice add = openAddDevice(signInAtTheHouse());
        add.findViewById(R.id._tv_ttlockGateway).performClick();

        // no WiFi network: the gateway refuses the empty name
        initGateway(add);
        StandIn.waitUntil(() -> "Gateway err bad WiFi SSID".equals(lastMessage()));
        // Going back returns to the network types, so initGateway can run its whole sequence
        // again.
        add.onBackPressed();   // back to the network types

        joinWifi("Home");
        initGateway(add);
        StandIn.waitUntil(() -> "Gateway G2_2f8a11 added".equals(lastMessage()));
        // Takes the second stored device, so the gateway must be the first device stored after
        // what the house began with.
        Store.Device gateway = StubServer.store().devices().get(1);
        assertEquals(Store.TTLGATEWAY, gateway.devType);
        assertEquals(room.uuid, gateway.hid);
        // The network name and MAC sit in the nested "Expand" map, not directly in fields.
        assertEquals("Home", ((Map<?, ?>) gateway.fields.get("Expand")).get("NetworkName"));
        assertEquals("D4:3D:39:2F:8A:11", ((Map<?, ?>) gateway.fields.get("Expand")).get("GatewayMac"));

        // with the lock added to the same house, the gateway's detail lists it among its locks
        addLock(openLockList(add), "Collector 1");
        add.finish();
        // Gateways appear in the room list as "Lock gateway/" followed by the gateway name.
        row(openRoom().findViewById(R.id._rv_), "Lock gateway/G2_2f8a11").performClick();
        // The detail wrapper opens first and starts the gateway's own detail page, so the two
        // openNext calls must come in this order.
        openNext(ADeviceDetailWrapper.class);
        ATTLGatewayDetail detail = openNext(ATTLGatewayDetail.class);
        settle();
        // The MAC row fills in once the detail has loaded, so the test waits for it instead of
        // reading it at once.
        StandIn.waitUntil(() -> "D4:3D:39:2F:8A:11".equals(((LinearItem) detail.findViewById(R.id.gatewayMacItem)).text()));
        detail.findViewById(R.id.belongsLocksItem).performClick();
        ATTLGatewayBelongsLocks locks = openNext(ATTLGatewayBelongsLocks.class);
        // Locks are listed as the name followed by the same name in brackets, since both fields
        // hold LOCK_NAME here.
        row(locks.findViewById(R.id._rv_), LOCK_NAME + "(" + LOCK_NAME + ")");
    }

    /**
     * A permanent passcode made by the server, and a custom passcode for a period set through the
     * lock, are both stored, counted on the lock's room row, listed, given a new end date, and
     * then the custom one is deleted.
     */
    @Test
    public void passcodesAreMadeListedGivenANewPeriodAndDeleted() throws Exception {
        ATTLDetail detail = signInAndOpenNewLock();
        // The list is fetched once and read again after each wait, so its size tracks the server.
        List<Map<String, Object>> passcodes = records(lockOnServer(), "passcodes");
        detail.findViewById(R.id.addPassEntry).performClick();
        ATTLPassAdd add = openNext(ATTLPassAdd.class);

        // a permanent code: the server makes it
        View permanent = page(add, 0);
        ((EditText) permanent.findViewById(R.id.password_name_input)).setText("Cleaner");
        permanent.findViewById(R.id.submit_button).performClick();
        EditText shown = permanent.findViewById(R.id.password_input);
        // The shown field must read the server's code followed by the name in brackets, for
        // example "12345678(Cleaner)" for the code 12345678.
        StandIn.waitUntil(() -> passcodes.size() == 1 && shown.getText().toString().equals(passcodes.get(0).get("keyboardPwd") + "(Cleaner)"));
        // The test asserts type 2 for a code made from the permanent tab.
        assertEquals(2, passcodes.get(0).get("keyboardPwdType"));

        // a custom code for a period, set on the lock by Bluetooth first
        addGuestThroughTheLock(add);
        StandIn.waitUntil(() -> passcodes.size() == 2);
        // The custom code keeps the digits typed on tab 5 and is flagged with isCustom 1.
        assertEquals("24682468", passcodes.get(1).get("keyboardPwd"));
        assertEquals(1, passcodes.get(1).get("isCustom"));

        add.finish();
        returnTo(detail, add);
        // the lock's row in the house's list counts them by kind on its sync icon
        View lockRow = row(openRoom().findViewById(R.id._rv_), LOCK_NAME + "(" + LOCK_NAME + ")");
        // Clicking the sync icon loads the counts, which then appear as text inside the same row.
        lockRow.findViewById(R.id._iv_passInfoSync).performClick();
        StandIn.waitUntil(() -> findText(lockRow, "Passcodes:permanent 1, one-time 0, timed 1") != null);
        detail.findViewById(R.id.passesEntry).performClick();
        ATTLPasses list = openNext(ATTLPasses.class);
        RecyclerView rows = list.findViewById(R.id._rv_);
        row(rows, "Cleaner");
        row(rows, "Guest").performClick();
        ATTLPassDetail guest = openNext(ATTLPassDetail.class);

        // a new end, a year later
        long end = ((Number) passcodes.get(1).get("endDate")).longValue();
        endItNextYear(guest);
        // 360 days is 360 × 86,400,000 = 31,104,000,000 ms, a margin just under a year. Any end
        // about a year later passes, whatever the year's length or clock changes.
        StandIn.waitUntil(() -> ((Number) passcodes.get(1).get("endDate")).longValue() > end + 360L * 86400000);
        StandIn.waitUntil(() -> "Passcode changed".equals(lastMessage()));

        guest.findViewById(R.id.deleteButton).performClick();
        confirm(lastAlert());
        // Only the permanent code is left, and it has moved to index 0.
        StandIn.waitUntil(() -> passcodes.size() == 1 && "Cleaner".equals(passcodes.get(0).get("keyboardPwdName")));
    }

    /**
     * A passcode whose period was changed is deleted after the lock has been reset. The delete
     * reaches only the server, and the earlier period change is not sent a second time.
     */
    @Test
    public void aPasscodeGivenANewPeriodAndThenDeletedOutOfTheLocksReachIsOnlyDeletedOnTheServer() throws Exception {
        ATTLDetail detail = signInAndOpenNewLock();
        List<Map<String, Object>> passcodes = records(lockOnServer(), "passcodes");
        detail.findViewById(R.id.addPassEntry).performClick();
        ATTLPassAdd add = openNext(ATTLPassAdd.class);
        addGuestThroughTheLock(add);
        StandIn.waitUntil(() -> passcodes.size() == 1);
        add.finish();
        returnTo(detail, add);
        detail.findViewById(R.id.passesEntry).performClick();
        ATTLPasses list = openNext(ATTLPasses.class);
        row(list.findViewById(R.id._rv_), "Guest").performClick();
        ATTLPassDetail guest = openNext(ATTLPassDetail.class);
        endItNextYear(guest);
        StandIn.waitUntil(() -> "Passcode changed".equals(lastMessage()));

        // the lock, reset by its button, can't delete it: the server deletes it alone
        com.ttlock.bl.sdk.api.TTLockClient.getDefault().pressResetButton();
        guest.findViewById(R.id.deleteButton).performClick();
        confirm(lastAlert());
        // Both the emptied list and the message naming the code and its digits must appear.
        StandIn.waitUntil(() -> passcodes.isEmpty());
        StandIn.waitUntil(() -> "Passcode Guest (24682468) deleted".equals(lastMessage()));
        settle();
        // no second change: neither a second "Passcode changed" nor the server's refusal of it
        assertEquals(1, org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().map(d -> (TextView) d.findViewById(android.R.id.message))
                .filter(m -> m != null && "Passcode changed".equals(m.getText().toString())).count());
        // This passes when no toast was shown, or when the latest toast is not the server's "no
        // such record" refusal.
        assertTrue(ShadowToast.shownToastCount() == 0 || !"no such record".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** On ATTLPassAdd's custom tab: the code 24682468 named Guest, set on the lock by Bluetooth first. */
    private static void addGuestThroughTheLock(ATTLPassAdd add) throws Exception {
        // The custom tab is page 5 of the add screen. The code and name are typed before submit,
        // and the alert then asks whether to go through the lock.
        View custom = page(add, 5);
        ((EditText) custom.findViewById(R.id.password_input)).setText("24682468");
        ((EditText) custom.findViewById(R.id.password_name_input)).setText("Guest");
        custom.findViewById(R.id.submit_button).performClick();
        confirm(lastAlert());   // add it through the lock
    }

    /** On a passcode's page: a new end a year later, saved. */
    private static void endItNextYear(ATTLPassDetail guest) throws Exception {
        // The period row opens ATTLValidPeriod. Its end field opens the date dialog, which moves a
        // year on, and the top bar's right button saves before returning.
        guest.findViewById(R.id.periodItem).performClick();
        ATTLValidPeriod period = openNext(ATTLValidPeriod.class);
        period.findViewById(R.id.invalidTime).performClick();
        nextYearInDateDialog();
        period.topBar._tv_tbRight.performClick();
        returnTo(guest, period);
    }

    /** On a tab of ATTLKeySend: the recipient's account and the key's name, then send. */
    private static void sendKey(ATTLKeySend send, Class<?> tab, String account, String name) {
        // Finds the fragment of the requested tab class. If no fragment matches, v stays null and
        // the next line throws.
        View v = null;
        for (androidx.fragment.app.Fragment f : send.getSupportFragmentManager().getFragments()) if (tab.isInstance(f)) v = f.getView();
        ((EditText) v.findViewById(R.id._et_receiverAccount)).setText(account);
        ((EditText) v.findViewById(R.id._et_keyName)).setText(name);
        v.findViewById(R.id._bt_4keySend).performClick();
    }

    /**
     * E-keys are sent from the timed, permanent and one-time tabs. An unknown account is refused.
     * The keys are then listed, the permanent key is frozen and then deleted.
     */
    @Test
    public void eKeysAreSentOnEachTabListedFrozenAndDeleted() throws Exception {
        StubServer.store().addUser("bob", "13900000002", "Secret34", null, null);
        ATTLDetail detail = signInAndOpenNewLock();
        List<Map<String, Object>> keys = records(lockOnServer(), "keys");
        detail.findViewById(R.id.sendKeyEntry).performClick();
        ATTLKeySend send = openNext(ATTLKeySend.class);

        sendKey(send, DateRangeFragment.class, "nobody", "Visitor");
        // The unknown account creates no record, so the timed key sent next is at index 0.
        StandIn.waitUntil(() -> "account does not exist".equals(ShadowToast.getTextOfLatestToast()));
        sendKey(send, DateRangeFragment.class, "bob", "Bob this week");
        StandIn.waitUntil(() -> "E-key sent".equals(lastMessage()));
        sendKey(send, PermanentKeySendFragment.class, "bob", "Bob always");
        StandIn.waitUntil(() -> keys.size() == 2);
        // The timed key ends after the current time, while the permanent one stores 0 as its end.
        assertTrue(((Number) keys.get(0).get("endDate")).longValue() > System.currentTimeMillis());
        assertEquals(0L, ((Number) keys.get(1).get("endDate")).longValue());
        sendKey(send, OneTimeKeySendFragment.class, "bob", "Bob once");
        StandIn.waitUntil(() -> keys.size() == 3);
        assertEquals(1L, ((Number) keys.get(2).get("endDate")).longValue());   // the one-time mark

        send.finish();
        returnTo(detail, send);
        detail.findViewById(R.id.keysEntry).performClick();
        ATTLKeys list = openNext(ATTLKeys.class);
        row(list.findViewById(R.id._rv_), "Bob this week");
        assertTrue(findText(row(list.findViewById(R.id._rv_), "Bob once"), "One-time") != null);
        assertTrue(findText(row(list.findViewById(R.id._rv_), "Bob once"), "Normal") != null);   // valid in its first hour
        row(list.findViewById(R.id._rv_), "Bob always").performClick();
        ATTLKeyDetail key = openNext(ATTLKeyDetail.class);
        key.findViewById(R.id.statusSwitch).performClick();
        StandIn.waitUntil(() -> "110405".equals(keys.get(1).get("keyStatus")));   // frozen
        key.findViewById(R.id.deleteButton).performClick();
        confirm(lastAlert());
        // Deleting the permanent key at index 1 leaves two keys, with the timed key still first.
        StandIn.waitUntil(() -> keys.size() == 2 && "Bob this week".equals(keys.get(0).get("remarks")));
    }

    /**
     * A key's new end date keeps the minute chosen in the picker, so the period row ends in ":30".
     */
    @Test
    public void aKeysNewPeriodShowsTheMinutePicked() throws Exception {
        StubServer.store().addUser("bob", "13900000002", "Secret34", null, null);
        ATTLDetail detail = signInAndOpenNewLock();
        List<Map<String, Object>> keys = records(lockOnServer(), "keys");
        detail.findViewById(R.id.sendKeyEntry).performClick();
        ATTLKeySend send = openNext(ATTLKeySend.class);
        sendKey(send, DateRangeFragment.class, "bob", "Bob this week");
        StandIn.waitUntil(() -> keys.size() == 1);
        send.finish();
        returnTo(detail, send);
        detail.findViewById(R.id.keysEntry).performClick();
        ATTLKeys list = openNext(ATTLKeys.class);
        row(list.findViewById(R.id._rv_), "Bob this week").performClick();
        ATTLKeyDetail key = openNext(ATTLKeyDetail.class);

        // a new end at half past the hour
        key.findViewById(R.id.validPeriodItem).performClick();
        ATTLValidPeriod period = openNext(ATTLValidPeriod.class);
        period.findViewById(R.id.invalidTime).performClick();
        // Running the main looper until idle lets the picker dialog show before it is fetched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The first NumberPicker found in the dialog has all the wheels as siblings, so its parent
        // gives access to the minute wheel by position.
        android.view.ViewGroup wheels = (android.view.ViewGroup) findView(picker.getWindow().getDecorView(), android.widget.NumberPicker.class).getParent();
        ((android.widget.NumberPicker) wheels.getChildAt(4)).setValue(30);   // year, month, day, hour, minute
        confirm(picker);
        period.topBar._tv_tbRight.performClick();
        returnTo(key, period);
        String shown = ((LinearItem) key.findViewById(R.id.validPeriodItem)).text();
        // The shown text is passed as the failure message, so a failed check reports what the row
        // displayed.
        assertTrue(shown, shown.endsWith(":30"));
    }

    /** Moves the end time of an add screen a year on in its picker. */
    private static void endAYearLater(android.app.Activity add) {
        // The first NumberPicker found in the dialog is the year wheel. Its value goes up by one
        // before confirming, for example from 2024 to 2025.
        add.findViewById(R.id.endTimeItem).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.NumberPicker year = (android.widget.NumberPicker) findView(picker.getWindow().getDecorView(), android.widget.NumberPicker.class);
        year.setValue(year.getValue() + 1);
        confirm(picker);
    }

    /** The add screen that the menu of a record list opened just now leads to. */
    private static <T extends android.app.Activity> T addFrom(app.ui.base.BasePageActivity<?, ?, ?> list, Class<T> addScreen) throws Exception {
        // the list's first load must be over, or the reload after adding is dropped
        StandIn.waitUntil(() -> !list.refreshLayout.isRefreshing());
        settle();   // and its header has closed
        list.topBar._iv_tbRight.performClick();
        chooseInPopup(1);   // add
        return openNext(addScreen);
    }

    /**
     * An IC card and a fingerprint are each read by the lock, stored on the server, listed under
     * the name given, and deleted from their detail pages.
     */
    @Test
    public void icCardsAndFingerprintsAreReadByTheLockStoredListedAndDeleted() throws Exception {
        ATTLDetail detail = signInAndOpenNewLock();
        List<Map<String, Object>> cards = records(lockOnServer(), "cards"), fingerprints = records(lockOnServer(), "fingerprints");

        detail.findViewById(R.id.icCardEntry).performClick();
        ATTLICCards cardList = openNext(ATTLICCards.class);
        ATTLICCardAdd cardAdd = addFrom(cardList, ATTLICCardAdd.class);
        EditText cardName = cardAdd.findViewById(R.id.cardNameInput);
        cardName.setText("Front desk card");
        cardAdd.findViewById(R.id.addButton).performClick();
        StandIn.waitUntil(() -> cardName.length() == 0);   // the app has the answer: the name is cleared for the next card
        assertEquals(1, cards.size());
        // The stored card number must be exactly ten digits.
        assertTrue(((String) cards.get(0).get("cardNumber")).matches("\\d{10}"));   // as the lock read it
        cardAdd.finish();
        returnTo(cardList, cardAdd);
        row(cardList.findViewById(R.id._rv_), "Front desk card").performClick();
        ATTLICCardDetail card = openNext(ATTLICCardDetail.class);
        card.findViewById(R.id.deleteButton).performClick();
        confirm(lastAlert());
        // cards::isEmpty is polled until the server list has lost the deleted card.
        StandIn.waitUntil(cards::isEmpty);
        cardList.finish();
        returnTo(detail, cardList);

        detail.findViewById(R.id.fingerprintEntry).performClick();
        ATTLFingerprints fingerprintList = openNext(ATTLFingerprints.class);
        ATTLFingerprintAdd fingerprintAdd = addFrom(fingerprintList, ATTLFingerprintAdd.class);
        ((EditText) fingerprintAdd.findViewById(R.id.fingerprintNameInput)).setText("Right thumb");
        fingerprintAdd.findViewById(R.id.saveButton).performClick();
        // This test waits for the added message. The next test waits for the cleared name instead.
        StandIn.waitUntil(() -> "Fingerprint added".equals(lastMessage()));
        assertEquals(1, fingerprints.size());
        fingerprintAdd.finish();
        returnTo(fingerprintList, fingerprintAdd);
        row(fingerprintList.findViewById(R.id._rv_), "Right thumb").performClick();
        ATTLFingerprintDetail fingerprint = openNext(ATTLFingerprintDetail.class);
        fingerprint.findViewById(R.id.deleteButton).performClick();
        confirm(lastAlert());
        StandIn.waitUntil(fingerprints::isEmpty);
    }

    /**
     * Switching the permanent switch on and then off must not lose the end date picked a year
     * ahead. The stored period must be the year the rows show, not an empty one.
     */
    @Test
    public void aCardAndAFingerprintSwitchedToPermanentAndBackKeepThePeriodTheirRowsShow() throws Exception {
        ATTLDetail detail = signInAndOpenNewLock();
        List<Map<String, Object>> cards = records(lockOnServer(), "cards"), fingerprints = records(lockOnServer(), "fingerprints");

        detail.findViewById(R.id.icCardEntry).performClick();
        ATTLICCards cardList = openNext(ATTLICCards.class);
        ATTLICCardAdd cardAdd = addFrom(cardList, ATTLICCardAdd.class);
        endAYearLater(cardAdd);
        ((android.widget.Switch) cardAdd.findViewById(R.id.permanentSwitch)).setChecked(true);
        ((android.widget.Switch) cardAdd.findViewById(R.id.permanentSwitch)).setChecked(false);
        ((EditText) cardAdd.findViewById(R.id.cardNameInput)).setText("Front desk card");
        cardAdd.findViewById(R.id.addButton).performClick();
        StandIn.waitUntil(() -> cards.size() == 1);
        long cardFrom = ((Number) cards.get(0).get("startDate")).longValue(), cardTo = ((Number) cards.get(0).get("endDate")).longValue();
        // 300 days is 300 × 86,400,000 = 25,920,000,000 ms, so any period close to a year passes,
        // and an empty period fails.
        assertTrue(cardTo - cardFrom > 300 * 86400000L);   // the year that the rows show, not an empty period
        cardAdd.finish();
        returnTo(cardList, cardAdd);
        cardList.finish();
        returnTo(detail, cardList);

        detail.findViewById(R.id.fingerprintEntry).performClick();
        ATTLFingerprints fingerprintList = openNext(ATTLFingerprints.class);
        ATTLFingerprintAdd fingerprintAdd = addFrom(fingerprintList, ATTLFingerprintAdd.class);
        endAYearLater(fingerprintAdd);
        ((android.widget.Switch) fingerprintAdd.findViewById(R.id.permanentSwitch)).setChecked(true);
        ((android.widget.Switch) fingerprintAdd.findViewById(R.id.permanentSwitch)).setChecked(false);
        ((EditText) fingerprintAdd.findViewById(R.id.fingerprintNameInput)).setText("Right thumb");
        fingerprintAdd.findViewById(R.id.saveButton).performClick();
        StandIn.waitUntil(() -> fingerprints.size() == 1);
        // Fingerprint records use capitalized "StartDate" and "EndDate", while card records use
        // "startDate" and "endDate".
        long fingerFrom = ((Number) fingerprints.get(0).get("StartDate")).longValue(), fingerTo = ((Number) fingerprints.get(0).get("EndDate")).longValue();
        assertTrue(fingerTo - fingerFrom > 300 * 86400000L);
        // the app takes the server's answer here, not in the next test's start
        StandIn.waitUntil(() -> ((EditText) fingerprintAdd.findViewById(R.id.fingerprintNameInput)).length() == 0);
    }

    /**
     * The log page shows an app unlock by this account. The settings rename the lock, change its
     * admin code through a newly opened page, read and then set its clock, switch passage mode and
     * remote unlock, and reset it.
     */
    @Test
    public void theLogShowsWhatTheLockDidAndTheSettingsRenameItChangeItsAdminCodeSetItsClockModesAndReset() throws Exception {
        ATTLDetail detail = signInAndOpenNewLock();
        Store.Device lock = lockOnServer();
        detail.findViewById(R.id.unlockButton).performClick();
        StandIn.waitUntil(() -> logTypes(lock).equals(List.of(1)));

        detail.findViewById(R.id.logsEntry).performClick();
        ATTLOperationLogs logs = openNext(ATTLOperationLogs.class);
        OperationLogAdapter shown = (OperationLogAdapter) ((RecyclerView) logs.findViewById(R.id.recyclerView)).getAdapter();
        settle();
        // The log row must have record type 1 and this account's username, and be the only row.
        StandIn.waitUntil(() -> shown.getItemCount() == 1 && shown.getData(0).recordType == 1
                && ACCOUNT.equals(shown.getData(0).username));   // an app unlock, by this account
        logs.finish();
        returnTo(detail, logs);

        detail.findViewById(R.id.settingEntry).performClick();
        ATTLSetting setting = openNext(ATTLSetting.class);
        setting.findViewById(R.id.lockName).performClick();
        AlertDialog input = lastAlert();
        ((EditText) findView(input.getWindow().getDecorView(), EditText.class)).setText("Front door");
        confirm(input);
        // The rename must reach both the server's title and the settings page's top bar.
        StandIn.waitUntil(() -> "Front door".equals(lock.title) && "Front door".equals(setting.topBar.title()));

        // a new admin passcode, set on the lock, then on the server
        String adminCode = (String) ((Map<?, ?>) lock.fields.get("External")).get("adminPwd");
        setting.findViewById(R.id.adminPass).performClick();
        // A one-element array lets the lambda store the intent it takes, since a lambda cannot
        // assign to a local variable.
        android.content.Intent[] opened = new android.content.Intent[1];
        StandIn.waitUntil(() -> (opened[0] = nextStarted()) != null);   // once the server gave the code
        ATTLAdminPass admin = open(opened[0], ATTLAdminPass.class);
        assertEquals(adminCode, ((LinearItem) admin.findViewById(R.id.adminPassItem)).text());
        admin.findViewById(R.id.adminPassItem).performClick();
        AlertDialog code = lastAlert();
        ((EditText) findView(code.getWindow().getDecorView(), EditText.class)).setText("13572468");
        confirm(code);
        StandIn.waitUntil(() -> "13572468".equals(((Map<?, ?>) lock.fields.get("External")).get("adminPwd")));
        admin.finish();
        returnTo(setting, admin);

        // the lock's clock, read from it (it runs late), then set to the phone's
        setting.findViewById(R.id.lockTime).performClick();
        ATTLLockTime clock = openNext(ATTLLockTime.class);
        settle();
        TextView time = clock.findViewById(R.id.timeText);
        // 420000 ms is seven minutes. Before the sync, the shown time must be within a minute of
        // seven minutes before now.
        StandIn.waitUntil(() -> Math.abs(shownTime(time) - (System.currentTimeMillis() - 420000)) < 60000);
        clock.findViewById(R.id.syncButton).performClick();
        // After the sync the shown time must be within a minute of now.
        StandIn.waitUntil(() -> Math.abs(shownTime(time) - System.currentTimeMillis()) < 60000);
        clock.finish();
        returnTo(setting, clock);

        // passage mode on the server, remote unlock on the lock and then the server, the reset row
        setting.findViewById(R.id.autoLockSwitch).performClick();
        StandIn.waitUntil(() -> Integer.valueOf(1).equals(lock.fields.get("PassageMode")));
        android.widget.Switch remote = setting.findViewById(R.id.remoteUnlockSwitch);
        // The switch's earlier state decides what the server must hold: 2 if it was on, 1 if it
        // was off. Both sides are compared as strings, so a stored number or string both match.
        boolean was = remote.isChecked();
        remote.performClick();
        StandIn.waitUntil(() -> String.valueOf(was ? 2 : 1).equals(String.valueOf(((Map<?, ?>) lock.fields.get("External")).get("remoteEnable"))) && remote.isChecked() != was);
        setting.findViewById(R.id.reset).performClick();
        // The reset counts as done once the latest dialog shows the reset-done message. A dialog
        // with no message view does not count.
        StandIn.waitUntil(() -> {
            android.app.Dialog latest = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            TextView message = latest == null ? null : latest.findViewById(android.R.id.message);
            return message != null && setting.getString(app.format.StringIds.msgResetDone).equals(message.getText().toString());
        });
    }

    /**
     * The server is told a newer firmware exists. The first check reads the lock's version and
     * upgrades it. The next check finds the lock up to date and records the new version.
     */
    @Test
    public void theSettingsUpgradeTheLocksFirmwareAndTheRecheckRecordsItsNewVersion() throws Exception {
        ATTLDetail detail = signInAndOpenNewLock();
        Store.Device lock = lockOnServer();
        String[] was = ((String) ((Map<?, ?>) lock.fields.get("External")).get("lockVersion")).split("\\.");
        // Raises the minor number and zeroes the rest, for example "6.2.9" becomes "6.3.0". The
        // version must have at least two dot-separated parts with a numeric second part.
        String newest = was[0] + "." + (Integer.parseInt(was[1]) + 1) + ".0";
        StubServer.store().newestLockFirmware = newest;
        detail.findViewById(R.id.settingEntry).performClick();
        ATTLSetting setting = openNext(ATTLSetting.class);

        // the server can't tell what the lock runs: the lock's own version is rechecked, then upgraded
        setting.findViewById(R.id.calibration).performClick();
        StandIn.waitUntil(() -> "Upgrade succeeded".equals(lastMessage()));
        // After the first check, FirmwareRevision still holds the version read before the upgrade.
        assertEquals(String.join(".", was), lock.fields.get("FirmwareRevision"));
        // the next check reads the lock's new version, which is the newest
        setting.findViewById(R.id.calibration).performClick();
        StandIn.waitUntil(() -> "The firmware is up to date".equals(lastMessage()));
        // The second check records the newest version, now read from the lock.
        assertEquals(newest, lock.fields.get("FirmwareRevision"));
    }

    @Test
    public void theSettingsSwitchTheLockToAnotherGatewayTerm() throws Exception {
        ATTLDetail detail = signInAndOpenNewLock();
        Store.Device lock = lockOnServer();
        // A second collector is added with no house, and its Cid is set to its own uuid. This is
        // the term the lock is switched to.
        Store.Device other = StubServer.store().addDevice(ACCOUNT, null, 65536, "Collector 2");
        other.fields.put("Cid", other.uuid);
        detail.findViewById(R.id.settingEntry).performClick();
        ATTLSetting setting = openNext(ATTLSetting.class);

        setting.findViewById(R.id.custCode).performClick();
        app.dialog.TermSelectDialog terms = dialog(setting, app.dialog.TermSelectDialog.class);
        RecyclerView termList = terms.getView().findViewById(R.id.list);
        // Terms are listed as the name, a line break, and then the uuid. The wait lets the list
        // finish loading before the row is clicked.
        StandIn.waitUntil(() -> hasRow(termList, "Collector 2\n" + other.uuid));
        row(termList, "Collector 2\n" + other.uuid).performClick();
        terms.getView().findViewById(R.id.confirm).performClick();
        StandIn.waitUntil(() -> other.uuid.equals(lock.fields.get("Cid")));
        // The setting row then shows the new term's pcode.
        StandIn.waitUntil(() -> other.pcode.equals(((LinearItem) setting.findViewById(R.id.custCode)).text()));
    }

    /**
     * A battery refresh keeps the level the lock reports, not the older level stored on the
     * server. A meter of the house is bound and unbound, and the lock's detail shows or hides its
     * meter entry to match.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void theSettingsKeepTheBatteryTheLockGivesAndBindAndUnbindAMeterOfTheHouse() throws Exception {
        ATTLDetail detail = signInAndOpenNewLock();
        Store.Device meter = StubServer.store().addDevice(ACCOUNT, room.uuid, 64, "Meter 101");
        detail.findViewById(R.id.settingEntry).performClick();
        ATTLSetting setting = openNext(ATTLSetting.class);

        // the server last heard 15% (batteries changed since): the level the lock gives is kept
        ((Map<String, Object>) lockOnServer().fields.get("External")).put("electricQuantity", 15);
        setting.findViewById(R.id.battery).performClick();
        StandIn.waitUntil(() -> "Battery updated".equals(lastMessage()));
        row(openRoom().findViewById(R.id._rv_), "Battery:87%");

        // a meter of the house, found by the search, is bound; the lock's next load shows it
        setting.findViewById(R.id.meter).performClick();
        AHouseDeviceSearch search = openNext(AHouseDeviceSearch.class);
        ((EditText) search.findViewById(R.id._et_searchKey)).setText("Meter 101");
        search.findViewById(R.id._bt_search).performClick();
        // Search results show the name followed by the pay mode in brackets.
        row(search.findViewById(R.id._rv_searchResult), "Meter 101  [Pay mode postpaid]").performClick();
        // Control returns to the settings page before the bind confirmation is answered.
        returnTo(setting, search);
        confirm(lastAlert());
        StandIn.waitUntil(() -> meter.pcode.equals(((LinearItem) setting.findViewById(R.id.meter)).text()));
        setting.finish();
        returnTo(detail, setting);
        settle();
        // The detail reloads after the settings page closes, and only then does the meter entry
        // appear.
        StandIn.waitUntil(() -> detail.findViewById(R.id.meterEntry).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.settingEntry).performClick();
        ATTLSetting again = openNext(ATTLSetting.class);
        LinearItem meterRow = again.findViewById(R.id.meter);
        assertEquals(meter.pcode, meterRow.text());

        // unbound, the next load shows none
        meterRow._iv_right().performClick();
        confirm(lastAlert());
        StandIn.waitUntil(() -> meterRow.text().isEmpty());
        again.finish();
        returnTo(detail, again);
        settle();
        StandIn.waitUntil(() -> detail.findViewById(R.id.meterEntry).getVisibility() == View.GONE);
    }

    private static long shownTime(TextView time) {
        // Parses the shown text as "yyyy-MM-dd HH:mm:ss" in the default time zone. Text that does
        // not parse gives 0, which is far from now, so the waits above keep polling instead of
        // throwing.
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time.getText().toString()).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
