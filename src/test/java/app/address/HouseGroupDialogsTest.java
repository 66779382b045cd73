/*
 * Exercises the house-group flows of the address screens against a stub server seeded with one
 * community. createGroup drives the group picker from the location screen and checks that an empty
 * name is refused before the typed name is accepted. The first test adds a house: it picks the
 * region and the community, creates a building and a floor, and saves a room. It then checks the
 * levels and parent codes the stub stored, and that the home tree opens along the same path. The
 * second test seeds two groups with a room each, renames one through the long-press menu and
 * removes the other, then checks both the tree rows and the stub store.
 */
package app.address;

import static com.cyrato.ammeter.ui.activity.house.HomeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.house.ACityChoose;
import com.cyrato.ammeter.ui.activity.house.ACommunityChoose;
import com.cyrato.ammeter.ui.activity.house.ACommunityHouseChoose;
import com.cyrato.ammeter.ui.activity.house.AHouseInfo;
import com.cyrato.ammeter.ui.activity.house.ALocationAreaChoose;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class HouseGroupDialogsTest {

    /**
     * District code of the seeded community; the saved room is expected to carry it as
     * districtCode.
     */
    private static final String COMMUNITY = "4401060001";

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh stub store holding the community Sunny Garden with the
        // short name SG.
        StandIn.startAfresh().addArea(COMMUNITY, "Sunny Garden", "SG", 3);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Makes a group in the group picker opened from the location screen; returns there. */
    private static void createGroup(ALocationAreaChoose loc, int item, String name) throws Exception {
        loc.findViewById(item).performClick();
        ACommunityHouseChoose picker = openNext(ACommunityHouseChoose.class);
        picker.findViewById(R.id._tv_tbRight).performClick();
        AlertDialog d = lastAlert();
        // Confirming before a name is typed is refused with a toast, and the test goes on typing
        // into the same dialog.
        confirm(d);
        assertEquals("Please enter a group name", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id._et_houseName)).setText(name);
        confirm(d);
        // The picker finishes itself once the group is created; returnTo then brings the location
        // screen back.
        StandIn.waitUntil(picker::isFinishing);
        returnTo(loc, picker);
    }

    /** A building and a floor made while placing a new house; the house goes in the floor. */
    @Test
    public void createBuildingAndFloorForANewHouse() throws Exception {
        AMain home = signInToHome();
        homeTree(home).findViewById(R.id._tv_addHouse).performClick();
        AHouseInfo info = openNext(AHouseInfo.class);
        ALocationAreaChoose loc = openNext(ALocationAreaChoose.class);
        // The region comes first: three row taps in the same city picker walk the province, the
        // city and the district.
        loc.findViewById(R.id._item_locationAndArea).performClick();
        ACityChoose city = openNext(ACityChoose.class);
        RecyclerView rv = city.findViewById(R.id._rv_);
        row(rv, "Guangdong").performClick();
        row(rv, "Guangzhou").performClick();
        row(rv, "Tianhe").performClick();
        returnTo(loc, city);

        loc.findViewById(R.id._item_district).performClick();
        ACommunityChoose community = openNext(ACommunityChoose.class);
        // A new community with only a full name is refused for the missing short name; the dialog
        // is cancelled and the seeded community is picked instead.
        community.findViewById(R.id._tv_tbRight).performClick();
        AlertDialog d = lastAlert();
        ((EditText) d.findViewById(R.id._et_houseName)).setText("Green Court");
        confirm(d);
        assertEquals("Please enter a short name", ShadowToast.getTextOfLatestToast());
        d.cancel();
        row(community.findViewById(R.id._rv_), "Sunny Garden").performClick();
        returnTo(loc, community);

        // group0 makes the building and group1 the floor under it, in that order.
        createGroup(loc, R.id._item_group0, "Block A");
        createGroup(loc, R.id._item_group1, "Floor 1");
        loc.findViewById(R.id._tv_tbRight).performClick();
        returnTo(info, loc);
        // The address joins every chosen level with no separators.
        assertEquals("GuangdongGuangzhouTianheSunny GardenBlock AFloor 1", ((TextView) info.findViewById(R.id._tv_houseAddress)).getText().toString());
        ((EditText) info.findViewById(R.id._et_houseName)).setText("Room 1");
        info.findViewById(R.id._bt_save).performClick();
        StandIn.waitUntil(info::isFinishing);

        Store s = StubServer.store();
        // The stored houses are read by index in the order they were made: building, floor, then
        // the room.
        Store.House block = s.houses().get(0), floor = s.houses().get(1), room = s.houses().get(2);
        // The groups get levels 0 and 1, each links to the level above through parentCode, and the
        // room hangs under the floor.
        assertEquals(0, block.level);
        assertEquals(1, floor.level);
        assertEquals(block.code, floor.parentCode);
        assertEquals(floor.code, room.parentCode);
        assertEquals(COMMUNITY, room.districtCode);

        returnTo(home, info);
        RecyclerView tree = homeTree(home).findViewById(R.id._rv_);
        row(tree, "Guangdong").performClick();
        // openAlong taps each named row in turn, so the tree is expanded down to Floor 1 before
        // the room row is looked up.
        openAlong(tree, "Guangzhou", "Tianhe", "Sunny Garden", "Block A", "Floor 1");
        row(tree, "Room 1");
    }

    /** Long press on a group of the home tree: rename (a name is required), remove; the tree follows. */
    @Test
    public void renameAndRemoveGroupsInTheHomeTree() throws Exception {
        Store s = StubServer.store();
        // Each block is a top-level group (null parent, level 0) holding one room at level 2, so
        // the tree has two branches under the community.
        Store.House a = s.addHouse(ACCOUNT, COMMUNITY, null, 0, "Block A");
        s.addHouse(ACCOUNT, COMMUNITY, a.code, 2, "Room 1");
        Store.House b = s.addHouse(ACCOUNT, COMMUNITY, null, 0, "Block B");
        s.addHouse(ACCOUNT, COMMUNITY, b.code, 2, "Room 2");
        AMain home = signInToHome();
        RecyclerView tree = homeTree(home).findViewById(R.id._rv_);
        row(tree, "Guangdong").performClick();
        openAlong(tree, "Guangzhou", "Tianhe", "Sunny Garden");

        row(tree, "Block A").performLongClick();
        chooseInMenu("Rename");
        AlertDialog d = lastAlert();
        EditText name = d.findViewById(R.id._et_houseName);
        assertEquals("Block A", name.getText().toString());
        // An empty rename is refused with the same toast as group creation.
        name.setText("");
        confirm(d);
        assertEquals("Please enter a group name", ShadowToast.getTextOfLatestToast());
        name.setText("Block C");
        confirm(d);
        row(tree, "Block C");
        assertFalse(hasRow(tree, "Block A"));
        // The stub updates the seeded house object itself, so the reference held since seeding
        // shows the new title.
        assertEquals("Block C", a.title);

        row(tree, "Block B").performLongClick();
        chooseInMenu("Remove");
        AlertDialog del = lastAlert();
        confirm(del);
        // Removal has two steps to wait for: first the confirmation dialog closes, then the row
        // leaves the tree.
        StandIn.waitUntil(() -> !del.isShowing());
        StandIn.waitUntil(() -> !hasRow(tree, "Block B"));
        assertTrue(hasRow(tree, "Block C"));
        // Four houses were seeded; two are left, so removing Block B also removed its room.
        assertEquals(2, s.houses().size());
        assertNull(s.findGroup(COMMUNITY, b.code));
    }
}
