/*
 * Exercises adding and editing a house against a fresh stub store. Each test signs in the default
 * HomeSteps account, drives the screens by clicking views, and reads back what the server wrote to
 * the store. chooseLocation walks the location chooser: it picks a region in the city screen,
 * creates a community in a dialog, then confirms back into the house form. The first test follows
 * one house through creation, edit mode, utility account holders and a repair request. The others
 * check the form's hints when the location, name, pay day or a number is missing or malformed.
 */
package com.cyrato.ammeter.ui.activity.house;

import static com.cyrato.ammeter.ui.activity.house.HomeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.HouseDTO;

import in.srain.cube.views.ptr.PtrFrameLayout;
import com.cyrato.ammeter.ui.activity.AMain;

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
public class AHouseInfoTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from an empty store, so houses().get(0) is the first house that test
        // adds.
        StandIn.startAfresh();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Region picked in ACityChoose, a community made in ACommunityChoose, confirmed. */
    private static void chooseLocation(AHouseInfo info) throws Exception {
        // The house form starts the location chooser by itself, so the first step takes that
        // started screen.
        ALocationAreaChoose loc = openNext(ALocationAreaChoose.class);
        loc.findViewById(R.id._item_locationAndArea).performClick();
        ACityChoose city = openNext(ACityChoose.class);
        RecyclerView rv = city.findViewById(R.id._rv_);
        row(rv, "Guangdong").performClick();
        row(rv, "Guangzhou").performClick();
        // Three clicks go down through province, city and district; returnTo then brings the
        // chooser back with that choice.
        row(rv, "Tianhe").performClick();
        returnTo(loc, city);

        loc.findViewById(R.id._item_district).performClick();
        ACommunityChoose community = openNext(ACommunityChoose.class);
        // The top bar's right button asks for a new community in a dialog that takes a house name
        // and a district name.
        community.findViewById(R.id._tv_tbRight).performClick();
        AlertDialog d = lastAlert();
        ((EditText) d.findViewById(R.id._et_houseName)).setText("Sunny Garden");
        ((EditText) d.findViewById(R.id._et_districtName)).setText("Sunny");
        confirm(d);
        // The community screen finishes once the community is created; waiting first keeps
        // returnTo from running too early.
        StandIn.waitUntil(community::isFinishing);
        returnTo(loc, community);

        // Confirming the chooser hands the chosen location back to the house form.
        loc.findViewById(R.id._tv_tbRight).performClick();
        returnTo(info, loc);
    }

    @Test
    public void addHouseFromHome() throws Exception {
        AMain home = signInToHome();
        homeTree(home).findViewById(R.id._tv_addHouse).performClick();
        AHouseInfo info = openNext(AHouseInfo.class);
        chooseLocation(info);
        // The address is the region names and the community title joined with no separator.
        assertEquals("GuangdongGuangzhouTianheSunny Garden", ((TextView) info.findViewById(R.id._tv_houseAddress)).getText().toString());

        ((EditText) info.findViewById(R.id._et_houseName)).setText("Room 101");
        ((EditText) info.findViewById(R.id._et_houseContact)).setText("Li Lei");
        info.findViewById(R.id._bt_save).performClick();
        StandIn.waitUntil(info::isFinishing);
        // saved is the store's own object, so later edits made through the app show up in it
        // without a reload.
        Store.House saved = StubServer.store().houses().get(0);
        assertEquals("Room 101", saved.title);
        assertEquals(2, saved.level);
        assertEquals("Li Lei", saved.fields.get("contact"));

        returnTo(home, info);
        RecyclerView tree = homeTree(home).findViewById(R.id._rv_);
        row(tree, "Guangdong").performClick();
        // Opens the city, district and community rows so Room 101 shows in the tree.
        openAlong(tree, "Guangzhou", "Tianhe", "Sunny Garden");

        // the house's page opens its details, where the owner edits them; the page reloads it
        row(tree, "Room 101").performClick();
        ADeviceList list = openNext(ADeviceList.class);
        // Waits for the house itself to load, not just for a refresh to stop; see showsHouse.
        StandIn.waitUntil(() -> showsHouse(list, "Room 101"));
        list.findViewById(R.id._tv_tbRight).performClick();
        AHouseInfo edit = openNext(AHouseInfo.class);
        EditText name = edit.findViewById(R.id._et_houseName);
        // The name field is filled after a load, so the test waits for it before switching to edit
        // mode.
        StandIn.waitUntil(() -> "Room 101".equals(name.getText().toString()));
        // The right button toggles between view and edit mode; while it reads AM_edit the page is
        // in view mode.
        edit.findViewById(R.id._tv_tbRight).performClick();
        name.setText("Room 101A");
        edit.findViewById(R.id._bt_save).performClick();
        // Saving an edit asks for confirmation first.
        confirm(lastAlert());
        StandIn.waitUntil(() -> edit.getString(R.string.AM_edit).equals(edit.topBar._tv_tbRight.getText().toString()));   // saved: back to view mode
        assertEquals("Room 101A", saved.title);

        // the utility account holders, saved in edit mode, are there when the page opens again
        edit.findViewById(R.id._tv_tbRight).performClick();
        edit.findViewById(R.id._l_nationalHostPayInfo).performClick();
        AlertDialog holders = lastAlert();
        // ids and values line up by index: for electricity, water and gas in turn, the holder's
        // name comes before the company number.
        int[] ids = {R.id._et_ammeterHostName, R.id._et_ammeterCompanyNo, R.id._et_waterMeterHostName,
                R.id._et_waterMeterCompanyNo, R.id._et_gasHostName, R.id._et_gasCompanyNo};
        String[] values = {"Li Lei", "E-1", "Han Mei", "W-2", "Wang Wu", "G-3"};
        for (int i = 0; i < ids.length; i++) ((EditText) holders.findViewById(ids[i])).setText(values[i]);
        confirm(holders);
        StandIn.waitUntil(() -> !holders.isShowing());
        edit.finish();
        // Finishing the edit screen brings the list back, which reloads the house; the wait covers
        // both the refresh and the new title.
        returnTo(list, edit);
        StandIn.waitUntil(() -> showsHouse(list, "Room 101A"));
        assertEquals("Room 101A", list.topBar.title());

        list.findViewById(R.id._tv_tbRight).performClick();
        AHouseInfo again = openNext(AHouseInfo.class);
        StandIn.waitUntil(() -> "Room 101A".equals(((EditText) again.findViewById(R.id._et_houseName)).getText().toString()));
        again.findViewById(R.id._tv_tbRight).performClick();
        again.findViewById(R.id._l_nationalHostPayInfo).performClick();
        AlertDialog shown = lastAlert();
        // Each field in the reopened dialog must read back the value saved for it.
        for (int i = 0; i < ids.length; i++) assertEquals(values[i], ((EditText) shown.findViewById(ids[i])).getText().toString());
        shown.dismiss();

        // a repair request for the house: the app says it is submitted
        again.findViewById(R.id._l_repair).performClick();
        AlertDialog repair = lastAlert();
        repair.findViewById(R.id._tv_repairType).performClick();
        confirm(lastAlert());   // the first type
        ((EditText) repair.findViewById(R.id._et_worker)).setText("Zhang San");
        confirm(repair);
        StandIn.waitUntil(() -> !repair.isShowing());
        assertEquals(again.getString(R.string.AM_dataSubmitSuccess), ShadowToast.getTextOfLatestToast());
        // The store keeps each repair as a map, with the worker under the Worker key.
        assertEquals("Zhang San", saved.repairs.get(0).get("Worker"));
    }

    /** Whether the house's page has loaded the house titled title (a reload asked for while it loads is dropped). */
    private static boolean showsHouse(ADeviceList list, String title) {
        // A refresh still running may leave stale data, so the refresh must have stopped and the
        // adapter must hold a HouseDTO with that title.
        return !((PtrFrameLayout) list.findViewById(R.id._p2rl_)).isRefreshing() && ((adapter.DeviceListAdapter)
                ((RecyclerView) list.findViewById(R.id._rv_)).getAdapter()).getData().stream()
                .anyMatch(o -> o instanceof HouseDTO && title.equals(((HouseDTO) o).getTitle()));
    }

    private static void save(AHouseInfo info) {
        info.findViewById(R.id._bt_save).performClick();
        // Idling the main looper runs the checks and shows any toast before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noLocationChosenGivesItsHint() throws Exception {
        AMain home = signInToHome();
        homeTree(home).findViewById(R.id._tv_addHouse).performClick();
        AHouseInfo info = openNext(AHouseInfo.class);
        ALocationAreaChoose loc = openNext(ALocationAreaChoose.class);
        // Backing out of the chooser leaves the form with no location chosen.
        loc.onBackPressed();
        returnTo(info, loc);
        ((EditText) info.findViewById(R.id._et_houseName)).setText("Room 101");
        save(info);
        assertEquals("Please choose the location", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
        // The hint comes before any request, so no house reaches the store.
        assertTrue(StubServer.store().houses().isEmpty());
    }

    /** Adding while the home shows a community: its address is taken, the name and pay day are asked for. */
    @Test
    public void addInTheCommunityShownNeedsNameAndPayDay() throws Exception {
        Store s = StubServer.store();
        // The community is added under the same code that Room 101 and the new house use as their
        // district.
        s.addArea("4401060001", "Sunny Garden", "SG", 3);
        s.addHouse(ACCOUNT, "4401060001", null, 2, "Room 101");
        AMain home = signInToHome();
        RecyclerView tree = homeTree(home).findViewById(R.id._rv_);
        row(tree, "Guangdong").performClick();
        openAlong(tree, "Guangzhou", "Tianhe", "Sunny Garden");
        // Finding Room 101 shows that the community is on screen, so the add button takes its
        // address.
        row(tree, "Room 101");
        homeTree(home).findViewById(R.id._tv_addHouse).performClick();
        AHouseInfo info = openNext(AHouseInfo.class);
        // With a community on screen, the form does not start the location chooser.
        assertNull("no location chooser", nextStarted());
        assertEquals("GuangdongGuangzhouTianheSunny Garden", ((TextView) info.findViewById(R.id._tv_houseAddress)).getText().toString());

        save(info);
        assertEquals("Please enter the house name", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id._et_houseName)).setText("Room 102");
        payMode(info, 0);   // postpaid: pay day, cycle and alarm day are required
        save(info);
        assertEquals("Please choose the pay day", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());

        payMode(info, 2);   // not set
        ((EditText) info.findViewById(R.id._et_houseElectricityBaseNumber)).setText(".");
        save(info);
        assertEquals(info.getString(R.string.AM_invalidInputHint), ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id._et_houseElectricityBaseNumber)).setText("");
        save(info);
        StandIn.waitUntil(info::isFinishing);
        // The second house, added after Room 101.
        Store.House added = s.houses().get(1);
        assertEquals("Room 102", added.title);
        assertEquals("4401060001", added.districtCode);
        assertEquals("", added.parentCode);
    }

    private static void payMode(AHouseInfo info, int index) {
        info.findViewById(R.id._tv_nationalElecPayMode).performClick();
        AlertDialog d = lastAlert();
        // The pay mode dialog holds a NumberPicker, and its index selects the mode.
        NumberPicker picker = (NumberPicker) findView(d.getWindow().getDecorView(), NumberPicker.class);
        picker.setValue(index);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
