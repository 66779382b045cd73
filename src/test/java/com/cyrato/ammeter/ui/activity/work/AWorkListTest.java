/*
 * Drives the work-order screens end to end against the stub server. The drawer opens AWorkList,
 * its top-bar right text opens AWorkListCreate, and a row opens AWorkListDealWith, with HomeSteps
 * capturing each started screen and returning its result to the list. The filter and deal helpers
 * wrap the two repeated actions. Each returns only after the looper or the list's refresh layout
 * has settled, so the next assertion reads the reloaded adapter.
 */
package com.cyrato.ammeter.ui.activity.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.house.HomeSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.StandIn;

/** Drawer "work orders": create one, then handle and complete it; the status filter follows. */
@RunWith(RobolectricTestRunner.class)
public class AWorkListTest {

    /**
     * These are positions in the status filter menu and must follow the order of that string
     * array; if it is reordered, filter picks the wrong status.
     */
    private static final int ALL = 0, PENDING = 1, HANDLING = 2, COMPLETED = 3;   // R.array.AM_workListStatus

    @Before
    public void setUp() throws Exception {
        // Seeds the stub server with the account that signInToHome uses below.
        StandIn.startWithAlice();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Opens the filter popup, invokes its listener directly with the item at pos, then idles the
     * looper so the reload is applied. It returns the list so the caller can read the filtered
     * count.
     */
    private static RecyclerView filter(AWorkList list, int pos) {
        list.findViewById(R.id._tv_chooseFilterCondition).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(pos));
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewById(R.id._rv_);
    }

    /** Opens the order, writes a note in the handle or complete dialog and comes back to the reloaded list. */
    private static void deal(AWorkList list, int action, String note) throws Exception {
        // The row is looked up by title, so this helper only works on the one order that
        // createHandleAndCompleteAnOrder creates.
        HomeSteps.row(list.findViewById(R.id._rv_), "Broken meter").performClick();
        AWorkListDealWith deal = HomeSteps.openNext(AWorkListDealWith.class);
        // action is the view id of either the handle or the complete button, which chooses the
        // status the order moves to.
        deal.findViewById(action).performClick();
        AlertDialog d = HomeSteps.lastAlert();
        ((EditText) d.findViewById(R.id._et_dealWithContent)).setText(note);
        HomeSteps.confirm(d);
        // The dealing screen finishes only after the server accepts the note, so returnTo then
        // brings a real result back to the list.
        StandIn.waitUntil(deal::isFinishing);
        HomeSteps.returnTo(list, deal);
        HomeSteps.loaded(list.findViewById(R.id._p2rl_));
    }

    @Test
    public void createHandleAndCompleteAnOrder() throws Exception {
        AMain home = StandIn.signInToHome("alice", "secret12");
        HomeSteps.drawerEntry(home, R.string.AM_workOrderFeedback);
        AWorkList list = HomeSteps.openNext(AWorkList.class);
        HomeSteps.loaded(list.findViewById(R.id._p2rl_));
        list.findViewById(R.id._tv_tbRight).performClick();
        AWorkListCreate create = HomeSteps.openNext(AWorkListCreate.class);
        // Submitting with every field empty must be rejected, and the toast asks for the title
        // first.
        create.findViewById(R.id._bt_submit).performClick();
        assertEquals(create.getString(R.string.AM_workOrderTitle), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) create.findViewById(R.id._et_title)).setText("Broken meter");
        ((EditText) create.findViewById(R.id._et_content)).setText("Room 201 shows nothing");
        create.findViewById(R.id._bt_submit).performClick();
        HomeSteps.confirm(HomeSteps.lastAlert());
        StandIn.waitUntil(create::isFinishing);
        HomeSteps.returnTo(list, create);
        // Finding the row by its content text confirms that the list reloaded after the create
        // screen returned.
        HomeSteps.row(list.findViewById(R.id._rv_), "Room 201 shows nothing");

        // pending, not handling; handled, it moves
        assertEquals(0, filter(list, HANDLING).getAdapter().getItemCount());
        assertTrue(filter(list, PENDING).getAdapter().getItemCount() == 1);
        deal(list, R.id._tv_workListHandle, "Technician sent");
        HomeSteps.settle();
        // The list is still filtered to pending from the line above, so the handled order has left
        // it.
        assertEquals(0, list.<RecyclerView>findViewById(R.id._rv_).getAdapter().getItemCount());
        HomeSteps.row(filter(list, HANDLING), "Broken meter");

        deal(list, R.id._tv_workListComplete, "Meter replaced");
        HomeSteps.row(filter(list, COMPLETED), "Broken meter").performClick();
        AWorkListDealWith done = HomeSteps.openNext(AWorkListDealWith.class);
        // A completed order hides the dealing controls, so it can be viewed but not handled again.
        assertEquals(View.GONE, done.findViewById(R.id._li_workListDeal).getVisibility());
        // The detail's history still shows the note written while handling.
        HomeSteps.row(done.findViewById(R.id._rv_workListDealInfos), "Technician sent");
        assertEquals(1, filter(list, ALL).getAdapter().getItemCount());
    }
}
