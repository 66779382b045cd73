/*
 * Tests the drawer's authorization manager against a stub server. setUp seeds the Store with the
 * alice account, a second account BOB, an area, a house and one device, and tearDown stops the
 * server. One test creates a grant from alice to BOB through the phone dialog, the area picker and
 * the permission screen. It then checks the grant's detail page, changes its permission, and signs
 * in as BOB to find the shared device in his "authorized by" tree. The other test seeds a grant
 * directly and deletes it from the list. myGrants is the shared way in to the "my grants" tab.
 */
package com.cyrato.ammeter.ui.activity.authorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.enums.Permission;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.house.HomeSteps;

import app.ammeter.util.UserSession;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

/** Drawer "authorization": grants I make to another account, seen, edited and removed; the grantee's view. */
@RunWith(RobolectricTestRunner.class)
public class AAuthorizationMgrTest {

    /**
     * BOB is used as both the first and second argument of addUser and is the phone typed into the
     * grant dialog.
     */
    private static final String BOB = "13800000002";

    @Before
    public void setUp() throws Exception {
        Store s = StandIn.startWithAlice();
        // The nick set here is what the grant list shows after the phone, as in BOB + "(Bob)".
        s.addUser(BOB, BOB, "secret34", null, null).nick = "Bob";
        s.addArea("4401060001", "Sunny Garden", "SG", 3);
        // The house is added first, and its uuid places the device in that house.
        s.addDevice("alice", s.addHouse("alice", "4401060001", null, 2, "Room 201").uuid, 64, "Alice's meter");
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Opens the manager from the drawer, switches to the "my grants" tab, then waits through
     * HomeSteps.loaded so the tests start on a fully loaded list.
     */
    private static AAuthorizationMgr myGrants(AMain home) throws Exception {
        HomeSteps.drawerEntry(home, R.string.AM_authorizationMgr);
        AAuthorizationMgr mgr = HomeSteps.openNext(AAuthorizationMgr.class);
        mgr.findViewById(R.id._tv_myAuthorize).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // its list loaded: a reload asked for while it loads is dropped
        HomeSteps.loaded(mgr.findViewById(R.id._p2rl_));
        return mgr;
    }

    /**
     * Maps a permission code to its label through Permission.fromString. Assertions then compare
     * against the same resource text the screen shows.
     */
    private static String label(AMain home, String code) {
        return home.getString(Permission.fromString(code).labelRes);
    }

    @Test
    public void grantIsSavedShownEditedAndSeenByTheGrantee() throws Exception {
        AMain home = StandIn.signInToHome("alice", "secret12");
        AAuthorizationMgr mgr = myGrants(home);
        mgr.findViewById(R.id._tv_createNewAuth).performClick();
        AlertDialog phone = HomeSteps.lastAlert();
        // Confirming with no phone typed is refused: a toast asks for the phone and the dialog
        // stays open.
        HomeSteps.confirm(phone);
        assertEquals(mgr.getString(R.string.AM_authorizationUserPhone), ShadowToast.getTextOfLatestToast());
        assertTrue(phone.isShowing());
        ((EditText) phone.findViewById(R.id._et_phone)).setText(BOB);
        HomeSteps.confirm(phone);

        // pick the whole province, then the permissions
        AAuthorizationAddressMgr areas = HomeSteps.openNext(AAuthorizationAddressMgr.class);
        // Picks the province row as the grant's scope, and the toolbar's right button moves on to
        // the permission screen.
        HomeSteps.row(areas.findViewById(R.id._rv_), "Guangdong").findViewById(R.id._rb_select).performClick();
        areas.findViewById(R.id._tv_tbRight).performClick();
        AAuthorizationPermissionCreate perms = HomeSteps.openNext(AAuthorizationPermissionCreate.class);
        // The permission screen opens with the grantee's phone already filled in.
        assertEquals(BOB, ((EditText) perms.findViewById(R.id._et_userId)).getText().toString());
        ((CheckBox) perms.findViewById(R.id._gl_permissions).findViewWithTag("1")).setChecked(true);
        perms.findViewById(R.id._tv_tbRight).performClick();
        HomeSteps.confirm(HomeSteps.lastAlert());
        // The save finishes asynchronously, so the test waits for the screen to finish before
        // stepping back through the area picker to the manager.
        StandIn.waitUntil(perms::isFinishing);
        HomeSteps.returnTo(areas, perms);
        HomeSteps.returnTo(mgr, areas);

        // The new grant's row is labelled with the phone followed by the nick in parentheses.
        HomeSteps.row(mgr.findViewById(R.id._rv_), BOB + "(Bob)").performClick();
        AAuthorizationDetail detail = HomeSteps.openNext(AAuthorizationDetail.class);
        assertEquals(BOB, ((TextView) detail.findViewById(R.id._tv_userInfo)).getText().toString());
        assertEquals(label(home, "1"), ((TextView) detail.findViewById(R.id._tv_permissions)).getText().toString());
        HomeSteps.row(detail.findViewById(R.id._rv_), "Guangdong");

        // edit: permission 2 in place of 1
        detail.findViewById(R.id._iv_permissionAlter).performClick();
        AAuthorizationPermissionCreate edit = HomeSteps.openNext(AAuthorizationPermissionCreate.class);
        ((CheckBox) edit.findViewById(R.id._gl_permissions).findViewWithTag("1")).setChecked(false);
        ((CheckBox) edit.findViewById(R.id._gl_permissions).findViewWithTag("2")).setChecked(true);
        edit.findViewById(R.id._tv_tbRight).performClick();
        HomeSteps.confirm(HomeSteps.lastAlert());
        StandIn.waitUntil(edit::isFinishing);
        HomeSteps.returnTo(detail, edit);
        // Back on the detail page, the permission text now shows the label for code 2.
        assertEquals(label(home, "2"), ((TextView) detail.findViewById(R.id._tv_permissions)).getText().toString());

        // bob signs in: alice's house shows under "authorized by"
        UserSession.logout();
        // Clearing the queue of started activities keeps intents from alice's session from being
        // read as BOB's.
        StandIn.resetApp();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AMain bobsHome = StandIn.signInToHome(BOB, "secret34");
        bobsHome.findViewById(R.id._tv_deviceAuthorizedBy).performClick();
        RecyclerView tree = null;
        // Finds the "authorized by" fragment that the tap shows. tree stays null if that fragment
        // is not attached.
        for (androidx.fragment.app.Fragment f : bobsHome.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.cyrato.ammeter.ui.fragment.FGroupDeviceAuthorizedBy) tree = f.getView().findViewById(R.id._rv_);
        }
        View province = HomeSteps.row(tree, "Guangdong");
        // The province row in BOB's tree counts the one device alice shared.
        assertTrue(HomeSteps.findText(province, "Devices: 1/1") != null);
    }

    @Test
    public void grantIsRemovedFromTheList() throws Exception {
        // Seeds the grant in the store before sign-in, so the list opens with one row.
        StubServer.store().addGrant("alice", BOB, List.of("44"), 1);
        AMain home = StandIn.signInToHome("alice", "secret12");
        AAuthorizationMgr mgr = myGrants(home);
        RecyclerView list = mgr.findViewById(R.id._rv_);
        HomeSteps.row(list, BOB + "(Bob)").findViewById(R.id._iv_delete).performClick();
        HomeSteps.confirm(HomeSteps.lastAlert());
        // Deletion is asynchronous, so the test passes once the adapter holds no rows.
        StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }
}
