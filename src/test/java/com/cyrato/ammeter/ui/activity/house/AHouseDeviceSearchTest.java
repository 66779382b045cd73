/*
 * Checks the search screen opened from the home tree's search field. setUp seeds Room 101 with a
 * kitchen meter and an ungrouped spare meter, signs in and taps search. It then checks that the
 * launch intent asks for device search before opening the screen. find types a key, presses the
 * button while it reads Search, and idles the main looper so the results render. The tests check
 * where a found row leads once home is active again, and how an empty result and a cleared field
 * change the button.
 */
package com.cyrato.ammeter.ui.activity.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.activity.AMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ammeter.enums.SearchType;
import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

/** Searching houses and devices (AHouseDeviceSearch hosting FDeviceSearch) from the home's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class AHouseDeviceSearchTest {

    private Store.House room;
    private Store.Device meter;
    private AMain home;
    private AHouseDeviceSearch search;

    @Before
    public void setUp() throws Exception {
        Store s = StandIn.startWithAlice();
        room = StandIn.addRoom101(s, "alice");
        meter = s.addDevice("alice", room.uuid, 64, "Kitchen meter");
        s.addDevice("alice", null, 64, "Spare meter");
        home = StandIn.signInToHome("alice", "secret12");
        HomeSteps.homeTree(home).findViewById(R.id._tv_search).performClick();
        Intent open = HomeSteps.nextStarted();
        assertEquals(SearchType.SEARCH_DEVICE.code, open.getIntExtra("searchType", 0));
        search = HomeSteps.open(open, AHouseDeviceSearch.class);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private TextView button() {
        return search.findViewById(R.id._bt_search);
    }

    private RecyclerView find(String key) {
        ((EditText) search.findViewById(R.id._et_searchKey)).setText(key);
        // With text in the field the button reads Search; once the field is cleared it reads
        // Cancel, as the last test shows.
        assertEquals("Search", button().getText().toString());
        button().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return search.findViewById(R.id._rv_searchResult);
    }

    @Test
    public void aFoundDeviceOpensItsHouseDeviceList() throws Exception {
        RecyclerView results = find("kitchen");
        View row = HomeSteps.row(results, "Kitchen meter  [Pay mode postpaid]");
        // The found row shows the device's full address: the region, community and room titles
        // joined with no separator.
        assertTrue(HomeSteps.findText(row, "GuangdongGuangzhouTianheSunny GardenRoom 101") != null);
        row.performClick();
        // The next started intent is read only after returning to home.
        HomeSteps.returnTo(home, search);

        Intent list = HomeSteps.nextStarted();
        assertEquals(ADeviceList.class.getName(), list.getComponent().getClassName());
        // The list is opened with the house uuid under hid and the device uuid under devid.
        assertEquals(room.uuid, list.getStringExtra("hid"));
        assertEquals(meter.uuid, list.getStringExtra("devid"));
    }

    @Test
    public void aFoundUngroupedDeviceOpensTheUngroupedList() throws Exception {
        HomeSteps.row(find("spare"), "Spare meter  [Pay mode postpaid]").performClick();
        HomeSteps.returnTo(home, search);
        assertEquals(AUnGroupDevice.class.getName(), HomeSteps.nextStarted().getComponent().getClassName());
    }

    @Test
    public void nothingFoundShowsTheHintAndAnEmptyFieldCancels() throws Exception {
        RecyclerView results = find("garage");
        // The cleared adapter and the empty view come after the search call, so the test waits for
        // both.
        StandIn.waitUntil(() -> results.getAdapter().getItemCount() == 0 && search.findViewById(R.id._v_empty).getVisibility() == View.VISIBLE);
        assertEquals("Enter a keyword and search", ((TextView) search.findViewById(R.id._v_empty)).getText().toString());

        // Clearing the field switches the button to Cancel, which finishes the screen instead of
        // searching.
        search.findViewById(R.id._iv_textClear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cancel", button().getText().toString());
        button().performClick();
        assertTrue(search.isFinishing());
    }
}
