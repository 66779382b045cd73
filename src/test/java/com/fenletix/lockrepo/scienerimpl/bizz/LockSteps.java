package com.fenletix.lockrepo.scienerimpl.bizz;

import static com.cyrato.ammeter.ui.activity.house.HomeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.AAddLockDeviceWrapper;
import com.cyrato.ammeter.bizz.ADeviceDetailWrapper;
import com.cyrato.ammeter.ui.activity.house.ADeviceList;
import com.cyrato.ammeter.ui.activity.house.AHouseDeviceSearch;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.device.AAddDevice;
import com.cyrato.ammeter.ui.activity.house.HomeSteps;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

/** Steps through the lock screens shared by the lock tests. */
final class LockSteps {

    /** What the stand-in SDK's lock in range calls itself. */
    static final String LOCK_NAME = "S31_0b6d";

    private LockSteps() {
    }

    /** The user lets the app use Bluetooth and location (asked before each lock operation). */
    static void grantBluetooth() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    /** The dialog fragment of that class the activity shows now. */
    static <T extends DialogFragment> T dialog(androidx.fragment.app.FragmentActivity a, Class<T> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Home → add device. */
    static AAddDevice openAddDevice(AMain home) {
        grantBluetooth();
        homeTree(home).findViewById(R.id._tv_addDevice).performClick();
        return openNext(AAddDevice.class);
    }

    /** Add device → Lock tab → TTLock: the lock-list page, scanning. */
    static AAddLockDeviceWrapper openLockList(AAddDevice add) {
        add.findViewById(R.id._tv_lock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id._item_ttlock).performClick();
        return openNext(AAddLockDeviceWrapper.class);
    }

    /**
     * On the lock-list page: picks the gateway term named term, then the lock the scan found; the
     * lock is initialised and registered. Returns the lock as the server stand-in keeps it.
     */
    static Store.Device addLock(AAddLockDeviceWrapper page, String term) throws Exception {
        RecyclerView found = page.findViewById(R.id.deviceList);
        View lockRow = row(found, LOCK_NAME);
        page.findViewById(R.id.custCode).performClick();
        app.dialog.TermSelectDialog terms = dialog(page, app.dialog.TermSelectDialog.class);
        RecyclerView termList = terms.getView().findViewById(R.id.list);
        StandIn.waitUntil(() -> hasRow(termList, term + "\n" + gatewayOf(term)));
        row(termList, term + "\n" + gatewayOf(term)).performClick();
        terms.getView().findViewById(R.id.confirm).performClick();
        lockRow.findViewById(R.id.setting_button).performClick();
        Store.Device[] lock = new Store.Device[1];
        StandIn.waitUntil(() -> (lock[0] = lockOnServer()) != null && shadowOf(page).getResultCode() == Activity.RESULT_OK);
        return lock[0];
    }

    /** The stand-in's device uuid of the term titled so (its gateway id). */
    static String gatewayOf(String title) {
        for (Store.Device d : StubServer.store().devices()) if (title.equals(d.title)) return d.uuid;
        return null;
    }

    static Store.Device lockOnServer() {
        for (Store.Device d : StubServer.store().devices()) if (d.devType == Store.TTLOCK) return d;
        return null;
    }

    /** The house the lock tests add the lock to, in the stand-in. */
    static Store.House room;
    private static Intent roomList;

    /**
     * An account with a house (Room 101) and a collector (the gateway term), signed in; the house
     * is found by the search, which takes the home tree there, so that adding a device adds it to
     * the house.
     */
    static AMain signInAtTheHouse() throws Exception {
        Store s = StubServer.store();
        room = StandIn.addRoom101(s, ACCOUNT);
        Store.Device collector = s.addDevice(ACCOUNT, null, 65536, "Collector 1");
        collector.fields.put("Cid", collector.uuid); // a gateway is its own terminal
        AMain home = signInToHome();
        homeTree(home).findViewById(R.id._tv_search).performClick();
        AHouseDeviceSearch search = openNext(AHouseDeviceSearch.class);
        ((EditText) search.findViewById(R.id._et_searchKey)).setText("Room 101");
        search.findViewById(R.id._bt_search).performClick();
        row(search.findViewById(R.id._rv_searchResult), "Room 101").performClick();
        returnTo(home, search);
        roomList = nextStarted();
        assertEquals(ADeviceList.class.getName(), roomList.getComponent().getClassName());
        return home;
    }

    /** The house's device list, as the search opened it. */
    static ADeviceList openRoom() {
        return open(roomList, ADeviceList.class);
    }

    /** From the house's device list: the lock's detail page, loaded. */
    static ATTLDetail openLock(ADeviceList list) throws Exception {
        row(list.findViewById(R.id._rv_), LOCK_NAME + "(" + LOCK_NAME + ")").performClick();   // title(lock name)
        openNext(ADeviceDetailWrapper.class);
        ATTLDetail detail = openNext(ATTLDetail.class);
        settle();
        StandIn.waitUntil(() -> LOCK_NAME.equals(detail.topBar.title()));
        return detail;
    }

    /** Signs in and adds the lock in range to Room 101; returns its detail page. */
    static ATTLDetail signInAndOpenNewLock() throws Exception {
        AMain home = signInAtTheHouse();
        AAddDevice add = openAddDevice(home);
        AAddLockDeviceWrapper page = openLockList(add);
        addLock(page, "Collector 1");
        page.finish();
        add.finish();
        return openLock(openRoom());
    }

    /**
     * Between tests: the lock in range back in setting mode (its reset button), and the lock
     * controllers built anew with the new test's application.
     */
    static void reset() throws Exception {
        com.ttlock.bl.sdk.api.TTLockClient.getDefault().pressResetButton();
        for (Class<?> c : new Class<?>[]{app.lock.LockController.class, app.lock.GatewayManager.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The text of the message dialog (DialogPool.Toast) opened last of those still showing, or null. */
    static String lastMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView message = shown.get(i).isShowing() ? shown.get(i).findViewById(android.R.id.message) : null;
            if (message != null && message.getVisibility() == View.VISIBLE) return message.getText().toString();
        }
        return null;
    }

    /** The record types of the lock's log on the server, oldest first. */
    static java.util.List<Integer> logTypes(Store.Device lock) {
        java.util.List<Integer> types = new java.util.ArrayList<>();
        for (java.util.Map<String, Object> m : StubServer.store().lockBook(lock.uuid).logs)
            types.add(((Number) m.get("recordType")).intValue());
        return types;
    }

    /** The view of page index of a pager screen whose pages are kept in the field pageHolders. */
    static View page(Activity a, int index) throws Exception {
        java.lang.reflect.Field f = a.getClass().getDeclaredField("pageHolders");
        f.setAccessible(true);
        return ((rose.android.jlib.kit.view.LhBase<?>[]) f.get(a))[index].itemView;
    }

    /** In the date-time dialog shown last: the year one up, then confirm. */
    static void nextYearInDateDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        android.widget.NumberPicker year = (android.widget.NumberPicker) findView(d.getWindow().getDecorView(), android.widget.NumberPicker.class);
        year.setValue(year.getValue() + 1);
        confirm((androidx.appcompat.app.AlertDialog) d);
    }

    /** The stand-in's records of that kind ("passcodes", "keys", "cards", "fingerprints") of the lock. */
    @SuppressWarnings("unchecked")
    static java.util.List<java.util.Map<String, Object>> records(Store.Device lock, String kind) throws Exception {
        return (java.util.List<java.util.Map<String, Object>>) Store.LockBook.class.getField(kind).get(StubServer.store().lockBook(lock.uuid));
    }

    /** Taps the entry index of the popup menu shown last (PopItem). */
    static void chooseInPopup(int index) {
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(index));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
