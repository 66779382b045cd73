/*
 * Robolectric tests for the password change screen, reached from home through the drawer header
 * and AUserInfo. setUp seeds one account in a fresh store. openPasswordModify signs in and follows
 * that path, and submit fills both fields and taps the button. The first test checks that the new
 * password is stored on the server and locally and that only the new one signs in afterwards. The
 * second checks that empty fields, a badly formed new password and a wrong old password leave the
 * server's password unchanged.
 */
package com.cyrato.ammeter.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.nextStarted;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.activity.AMain;

import app.ammeter.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class APasswordModifyTest {

    /**
     * Server-side record of the seeded account; its pass field shows what the server holds after
     * each submit.
     */
    private Store.User alice;

    @Before
    public void setUp() throws Exception {
        alice = StandIn.startAfresh().addUser("alice", "13800000001", "Secret12", null, null);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Home → drawer header → AUserInfo → "change password". */
    private static APasswordModify openPasswordModify() throws Exception {
        AMain main = StandIn.signInToHome("alice", "Secret12");
        // The drawer list is measured and laid out so that its rows exist; row 0 is the header,
        // which starts AUserInfo.
        RecyclerView menu = main.findViewById(R.id._rv_menu);
        menu.measure(0, 0);
        menu.layout(0, 0, 600, 2000);
        menu.getChildAt(0).performClick();
        AUserInfo info = Robolectric.buildActivity(AUserInfo.class, nextStarted()).setup().get();
        info.findViewById(R.id._item_passAlter).performClick();
        Intent modify = nextStarted();
        assertEquals(APasswordModify.class.getName(), modify.getComponent().getClassName());
        return Robolectric.buildActivity(APasswordModify.class, modify).setup().get();
    }

    private static void submit(APasswordModify screen, String oldPass, String newPass) {
        ((EditText) screen.findViewById(R.id._et_oldPassword)).setText(oldPass);
        ((EditText) screen.findViewById(R.id._et_newPassword)).setText(newPass);
        screen.findViewById(R.id._bt_submit).performClick();
        // The idle lets the submit handler's posted work run, so a validation toast or dialog is
        // showing before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs in with the account name given to addUser rather than the phone number; it does not
     * idle, so callers wait for the outcome themselves.
     */
    private static void login(ALogin a, String password) {
        ((EditText) a.findViewById(R.id._actv_loginAccount)).setText("alice");
        ((EditText) a.findViewById(R.id._et_password)).setText(password);
        a.findViewById(R.id._bt_login).performClick();
    }

    @Test
    public void newPasswordSignsInAndOldNoLonger() throws Exception {
        APasswordModify screen = openPasswordModify();
        submit(screen, "Secret12", "Newpass34");
        StandIn.waitUntil(screen::isFinishing);
        assertEquals("Newpass34", alice.pass);
        assertEquals("Newpass34", UserSession.getStoredUser().getPass());

        // A fresh login screen is built without an intent, and the old password must be refused by
        // the server.
        ALogin a = Robolectric.buildActivity(ALogin.class).setup().get();
        login(a, "Secret12");
        StandIn.waitUntil(() -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        login(a, "Newpass34");
        Intent[] home = new Intent[1];
        StandIn.waitUntil(() -> (home[0] = nextStarted()) != null);
        assertEquals(AMain.class.getName(), home[0].getComponent().getClassName());
    }

    @Test
    public void emptyBadlyFormedOrWrongPasswordsChangeNothing() throws Exception {
        APasswordModify screen = openPasswordModify();
        submit(screen, "", "Newpass34");
        assertEquals(screen.getString(R.string.AM_oldPasswordEmptyHint), ShadowToast.getTextOfLatestToast());
        submit(screen, "Secret12", "");
        assertEquals(screen.getString(R.string.AM_newPasswordEmptyHint), ShadowToast.getTextOfLatestToast());
        // A new password that fails the local format check is reported in a dialog rather than a
        // toast; the dialog is dismissed so the next submit starts clean.
        submit(screen, "Secret12", "newpass");
        AlertDialog format = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.AM_passFormatHint),
                ((TextView) format.findViewById(android.R.id.message)).getText().toString());
        format.dismiss();

        // A well-formed request with a wrong old password passes the local checks and is refused
        // by the server, so the screen stays open and the stored password is unchanged.
        submit(screen, "Wrong123", "Newpass34");
        StandIn.waitUntil(() -> "wrong old password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("Secret12", alice.pass);
    }
}
