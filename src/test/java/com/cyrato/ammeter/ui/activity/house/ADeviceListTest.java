/*
 * Drives the house device screens end to end against the stub server. setUp seeds a store with
 * Alice, Room 101 holding two meters and one meter in no house, then signs in and keeps the home
 * tree. openRoom walks the tree to the room and waits for its list to load. askToRemove goes
 * through the long-press menu to the confirm dialog. deviceTitles reads what the adapter holds, so
 * tests can wait for changes the server drives. meter1 is the store's own record, so a test can
 * read or change server state behind the app's back.
 */
package com.cyrato.ammeter.ui.activity.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.ui.activity.AMain;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import adapter.DeviceListAdapter;
import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

/** A house's device list (ADeviceList hosting FDeviceList) and the ungrouped devices, opened from the home tree. */
@RunWith(RobolectricTestRunner.class)
public class ADeviceListTest {

    /** How a meter's row titles it: its name and its pay mode. */
    private static final String METER_1 = "Meter 1  [Pay mode postpaid]", METER_2 = "Meter 2  [Pay mode postpaid]";

    /**
     * The store's record for Meter 1; tests read its hid to see the server's side and set it to
     * stage a conflicting change.
     */
    private Store.Device meter1;
    private AMain home;
    private RecyclerView tree;

    @Before
    public void setUp() throws Exception {
        Store s = StandIn.startWithAlice();
        Store.House room = StandIn.addRoom101(s, "alice");
        meter1 = s.addDevice("alice", room.uuid, 64, "Meter 1");
        // Meter 2 is given status 1; the removal tests expect it to stay in the list after Meter 1
        // goes.
        s.addDevice("alice", room.uuid, 64, "Meter 2").status = 1;
        // A null house keeps this meter out of Room 101, so it is the only row the ungrouped
        // screen should list.
        s.addDevice("alice", null, 64, "Spare meter");
        home = StandIn.signInToHome("alice", "secret12");
        // Kept for openRoom and for the reload check after returning home.
        tree = HomeSteps.homeTree(home).findViewById(R.id._rv_);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private ADeviceList openRoom() throws Exception {
        // Clicking the region row expands the tree so the Room 101 row can be found.
        HomeSteps.row(tree, "Guangdong").performClick();
        HomeSteps.row(tree, "Room 101").performClick();
        ADeviceList list = HomeSteps.openNext(ADeviceList.class);
        // Finding the last meter's row means the list has loaded before a test acts on it.
        HomeSteps.row(list.findViewById(R.id._rv_), METER_2);
        return list;
    }

    /** The devices the list holds now. */
    private static List<String> deviceTitles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        // The adapter data may hold entries other than devices; only Device entries are kept, so
        // the result is each device title in adapter order.
        for (Object o : ((DeviceListAdapter) rv.getAdapter()).getData()) {
            if (o instanceof Device) titles.add(((Device) o).getTitle());
        }
        return titles;
    }

    private static AlertDialog askToRemove(RecyclerView devices, String row) throws Exception {
        assertTrue(HomeSteps.row(devices, row).performLongClick());
        // Running the main looper lets the long-press menu show before Remove is chosen.
        shadowOf(Looper.getMainLooper()).idle();
        HomeSteps.chooseInMenu("Remove");
        return HomeSteps.lastAlert();
    }

    @Test
    public void showsTheHouseDevicesAndRemovesOneFromTheHouse() throws Exception {
        ADeviceList list = openRoom();
        RecyclerView devices = list.findViewById(R.id._rv_);
        assertEquals("Room 101", list.topBar.title());
        assertTrue(HomeSteps.hasRow(devices, METER_1));

        HomeSteps.confirm(askToRemove(devices, METER_1));
        // Removal finishes asynchronously, so the test waits until the adapter holds only Meter 2
        // instead of asserting at once.
        StandIn.waitUntil(() -> deviceTitles(devices).equals(List.of("Meter 2")));
        // The server side agrees: the store record now carries NO_HOUSE.
        assertEquals(Store.NO_HOUSE, meter1.hid);

        // back home, the tree reloads: the house holds one (offline) device now
        list.finish();
        // The list finishes with RESULT_OK after a removal, and the reload check below follows
        // from it.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        HomeSteps.returnTo(home, list);
        StandIn.waitUntil(() -> HomeSteps.hasRow(tree, "Devices: 0/1"));
    }

    @Test
    public void aRemovalTheServerRefusesLeavesTheList() throws Exception {
        RecyclerView devices = openRoom().findViewById(R.id._rv_);
        AlertDialog confirm = askToRemove(devices, METER_1);
        meter1.hid = Store.NO_HOUSE;   // meanwhile taken out of the house elsewhere
        HomeSteps.confirm(confirm);
        // The refusal shows up as a toast with the server's message, and both meters stay because
        // nothing was removed.
        StandIn.waitUntil(() -> "device is in no house".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("Meter 1", "Meter 2"), deviceTitles(devices));
    }

    @Test
    public void theUngroupedRowListsDevicesInNoHouseWithoutTheRemoveMenu() throws Exception {
        HomeSteps.row(tree, "Ungrouped devices").performClick();
        AUnGroupDevice ungrouped = HomeSteps.openNext(AUnGroupDevice.class);
        assertEquals("Ungrouped devices", ungrouped.topBar.title());
        RecyclerView devices = ungrouped.findViewById(R.id._rv_);
        View spare = HomeSteps.row(devices, "Spare meter  [Pay mode postpaid]");
        assertEquals(List.of("Spare meter"), deviceTitles(devices));
        // performLongClick returns false when no long-click listener handles the press, which is
        // how the missing menu is checked.
        assertFalse(spare.performLongClick());
    }
}
