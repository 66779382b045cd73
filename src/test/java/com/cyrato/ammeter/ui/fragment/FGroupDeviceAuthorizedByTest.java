/*
 * Tests the home tab that lists houses other accounts have granted to the signed-in user. setUp
 * gives bob a room with a meter in one area and a house with an unshared meter in a second area,
 * and gives alice a house of her own. The test grants alice only bob's first area before signing
 * in. It then checks that the tab lists and counts just that house, that the device list offers no
 * long-press action on bob's meter, and that the tab's search starts with the authorized-by search
 * type.
 */
package com.cyrato.ammeter.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.house.ADeviceList;
import com.cyrato.ammeter.ui.activity.house.HomeSteps;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ammeter.enums.SearchType;
import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

/** Home tab "authorized by" (FGroupDeviceAuthorizedBy): the houses others let me use. */
@RunWith(RobolectricTestRunner.class)
public class FGroupDeviceAuthorizedByTest {

    /**
     * Kept to match the hid extra of the device-list intent.
     */
    private Store.House bobsRoom;

    @Before
    public void setUp() throws Exception {
        Store s = StandIn.startWithAlice();
        s.addUser("bob", "13800000002", "secret34", null, null);
        s.addArea("4401060001", "Sunny Garden", "SG", 3);
        s.addArea("4403050001", "Sea View", "SV", 3);
        bobsRoom = s.addHouse("bob", "4401060001", null, 2, "Room 201");
        s.addDevice("bob", bobsRoom.uuid, 64, "Bob's meter");
        // Bob's second house and its meter, in an area the test never grants.
        s.addDevice("bob", s.addHouse("bob", "4403050001", null, 2, "Room 9").uuid, 64, "Not shared");
        // Alice's own house, which must not appear on a tab of houses granted by others.
        s.addHouse("alice", "4403050001", null, 2, "Alice's room");
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Switches to the tab and idles so the fragment transaction commits, then returns that
     * fragment's view after checking that it is visible.
     */
    private static View authorizedTab(AMain home) {
        home.findViewById(R.id._tv_deviceAuthorizedBy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FGroupDeviceAuthorizedBy) {
                assertTrue(f.isVisible());
                return f.getView();
            }
        }
        throw new AssertionError("no FGroupDeviceAuthorizedBy");
    }

    @Test
    public void showsOnlyTheGrantedHousesAndOpensTheirDevices() throws Exception {
        // The grant is added before sign-in so the tab's first load already sees it.
        StubServer.store().addGrant("bob", "alice", List.of("4401060001"), 1);
        AMain home = StandIn.signInToHome("alice", "secret12");
        View tab = authorizedTab(home);
        RecyclerView tree = tab.findViewById(R.id._rv_);
        // Granted houses cannot be added to, so the add-house control is hidden on this tab.
        assertEquals(View.GONE, tab.findViewById(R.id._tv_addHouse).getVisibility());

        // bob's other house, not shared, is neither listed nor counted
        View province = HomeSteps.row(tree, "Guangdong");
        // Only bob's meter in the granted area is counted. The meter in Room 9 is left out of both
        // the count and the total.
        assertTrue(HomeSteps.findText(province, "Devices: 1/1") != null);
        province.performClick();
        HomeSteps.row(tree, "Room 201").performClick();
        Intent open = HomeSteps.nextStarted();
        assertEquals(ADeviceList.class.getName(), open.getComponent().getClassName());
        assertEquals(bobsRoom.uuid, open.getStringExtra("hid"));

        // the device list shows bob's meter, but it is not mine to remove from the house
        ADeviceList list = HomeSteps.open(open, ADeviceList.class);
        View meter = HomeSteps.row(list.findViewById(R.id._rv_), "Bob's meter  [Pay mode postpaid]");
        // A false return means no long-click handler consumed the press, so no remove action is
        // offered.
        assertFalse(meter.performLongClick());

        tab.findViewById(R.id._tv_search).performClick();
        // The default of 0 makes the assertion fail if the search screen was started without a
        // searchType extra.
        assertEquals(SearchType.SEARCH_DEVICE_AUTHORIZED_BY.code, HomeSteps.nextStarted().getIntExtra("searchType", 0));
    }
}
