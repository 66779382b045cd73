/*
 * Robolectric tests for registration and password reset. Each test starts from a fresh store and
 * goes from AWelcome's privacy dialog to ALogin, then follows a link to APhoneCheckBeforeSignOpt
 * and, once the phone number is accepted, to ASignOpt. The captcha code is read from the
 * StubServer store, keyed by the intent's vid extra for registration and by the phone number for a
 * reset. Each step is handed over through waitForStart, which polls for the next started activity
 * and checks its class. Two tests end with a sign-in that opens AMain, and two check that refused
 * input leaves the store unchanged.
 */
package com.cyrato.ammeter.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.AWelcome;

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

/** Register and reset password: ALogin's links → APhoneCheckBeforeSignOpt → ASignOpt → ALogin. */
@RunWith(RobolectricTestRunner.class)
public class ASignOptTest {

    /**
     * Phone number used in every test, both as the account name and as the phone passed to
     * addUser.
     */
    private static final String PHONE = "13900000002";

    @Before
    public void setUp() throws Exception {
        StandIn.startAfresh();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * The idle lets the click handler's posted work run before the test asserts or acts again.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The message of the dialog shown last (DialogPool.Toast), or null. */
    private static String dialogMessage() {
        // Returns null when no dialog has been shown or when the latest dialog has no
        // android.R.id.message view, so callers can compare the result without a null check.
        TextView message = ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static Intent waitForStart(Class<?> cls) throws Exception {
        // A one-element array lets the lambda keep the intent it took from the queue; its
        // component must then be the expected class.
        Intent[] next = new Intent[1];
        StandIn.waitUntil(() -> (next[0] = StandIn.nextStarted()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** First start: AWelcome, agree, ALogin; then the link (register or forgotten password). */
    private APhoneCheckBeforeSignOpt openFromLogin(int link) throws Exception {
        Robolectric.buildActivity(AWelcome.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the privacy dialog starts ALogin, and the given link on ALogin then starts the
        // phone check screen.
        ALogin login = Robolectric.buildActivity(ALogin.class, waitForStart(ALogin.class)).setup().get();
        click(login, link);
        return Robolectric.buildActivity(APhoneCheckBeforeSignOpt.class, waitForStart(APhoneCheckBeforeSignOpt.class)).setup().get();
    }

    /** Phone checked, ASignOpt opened for it. */
    private ASignOpt submitPhone(APhoneCheckBeforeSignOpt check) throws Exception {
        // A valid phone number that is free (for registration) or registered (for a reset) lets
        // the check screen start ASignOpt.
        type(check, R.id._et_phone, PHONE);
        click(check, R.id._bt_submit);
        return Robolectric.buildActivity(ASignOpt.class, waitForStart(ASignOpt.class)).setup().get();
    }

    /**
     * Builds ALogin from the intent that followed the sign operation, signs in with the phone
     * number and the given password, and requires that AMain starts.
     */
    private static void signInOpensMain(Intent loginIntent, String password) throws Exception {
        ALogin login = Robolectric.buildActivity(ALogin.class, loginIntent).setup().get();
        type(login, R.id._actv_loginAccount, PHONE);
        type(login, R.id._et_password, password);
        click(login, R.id._bt_login);
        waitForStart(AMain.class);
    }

    @Test
    public void registerThenSignIn() throws Exception {
        ASignOpt sign = submitPhone(openFromLogin(R.id._tv_register));
        // the code the server drew in the captcha image (user/verifycode/{vid})
        type(sign, R.id._et_captcha, StubServer.store().codeFor(sign.getIntent().getStringExtra("vid")));
        type(sign, R.id._et_password, "Newpass1");
        ((CheckBox) sign.findViewById(R.id._cb_acknowledge4Register)).setChecked(true);
        click(sign, R.id._bt_submit);
        Intent login = waitForStart(ALogin.class);
        // The server must already hold the new account with the chosen password before the sign-in
        // is tried.
        assertEquals("Newpass1", StubServer.store().findUser(PHONE).pass);
        signInOpensMain(login, "Newpass1");
    }

    @Test
    public void resetPasswordThenSignIn() throws Exception {
        StubServer.store().addUser(PHONE, PHONE, "Oldpass1", null, null);
        ASignOpt sign = submitPhone(openFromLogin(R.id._tv_forgetPassword));
        // For a reset, opening ASignOpt requests a code for the phone number and reports success
        // with a toast.
        assertEquals(sign.getString(R.string.AM_getCaptchaCodeSuccess), ShadowToast.getTextOfLatestToast());
        type(sign, R.id._et_captcha, StubServer.store().codeFor(PHONE));
        type(sign, R.id._et_password, "Newpass2");
        click(sign, R.id._bt_submit);
        Intent login = waitForStart(ALogin.class);
        // the reset signs the account in locally with the new password: ALogin shows both
        ALogin screen = Robolectric.buildActivity(ALogin.class, login).setup().get();
        assertEquals(PHONE, ((EditText) screen.findViewById(R.id._actv_loginAccount)).getText().toString());
        assertEquals("Newpass2", ((EditText) screen.findViewById(R.id._et_password)).getText().toString());
        click(screen, R.id._bt_login);
        waitForStart(AMain.class);
    }

    @Test
    public void resetRefusesEmptyFieldsBadPasswordAndWrongCode() throws Exception {
        Store.User user = StubServer.store().addUser(PHONE, PHONE, "Oldpass1", null, null);
        ASignOpt sign = submitPhone(openFromLogin(R.id._tv_forgetPassword));
        // With every field empty, the captcha is checked first, then the password, then the
        // password format, and only after that does the request go to the server.
        click(sign, R.id._bt_submit);
        assertEquals(sign.getString(R.string.AM_captchaEmptyHint), ShadowToast.getTextOfLatestToast());
        // Chooses whichever of two fixed codes differs from the stored one, so the code is wrong
        // whatever value the server drew.
        type(sign, R.id._et_captcha, "000000".equals(StubServer.store().codeFor(PHONE)) ? "111111" : "000000");
        click(sign, R.id._bt_submit);
        assertEquals(sign.getString(R.string.AM_passwordEmptyHint), ShadowToast.getTextOfLatestToast());
        type(sign, R.id._et_password, "abc123");
        click(sign, R.id._bt_submit);
        // A format failure is shown as a dialog, so it is read with dialogMessage rather than as a
        // toast.
        assertEquals(sign.getString(R.string.AM_passFormatHint), dialogMessage());

        type(sign, R.id._et_password, "Newpass2");
        click(sign, R.id._bt_submit);
        StandIn.waitUntil(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code is refused by the server: no login screen is started and the old password
        // remains in the store.
        assertNull(StandIn.nextStarted());
        assertEquals("Oldpass1", user.pass);
    }

    @Test
    public void registerNeedsTheAgreementAndAFreePhone() throws Exception {
        StubServer.store().addUser(PHONE, PHONE, "Oldpass1", null, null);
        APhoneCheckBeforeSignOpt check = openFromLogin(R.id._tv_register);
        // A number that is too short is refused locally with a toast.
        type(check, R.id._et_phone, "12345");
        click(check, R.id._bt_submit);
        assertEquals(check.getString(R.string.AM_phoneInvalidHint), ShadowToast.getTextOfLatestToast());
        type(check, R.id._et_phone, PHONE);
        click(check, R.id._bt_submit);
        // A phone number that is already registered is refused by the server in a dialog, and the
        // sign screen is not opened.
        StandIn.waitUntil(() -> "account already registered".equals(dialogMessage()));
        assertNull(StandIn.nextStarted());

        type(check, R.id._et_phone, "13900000003");
        click(check, R.id._bt_submit);
        ASignOpt sign = Robolectric.buildActivity(ASignOpt.class, waitForStart(ASignOpt.class)).setup().get();
        type(sign, R.id._et_captcha, StubServer.store().codeFor(sign.getIntent().getStringExtra("vid")));
        type(sign, R.id._et_password, "Newpass1");
        // Without the agreement box checked, submitting shows the acknowledge hint and no user is
        // created for the new number.
        click(sign, R.id._bt_submit);
        assertEquals(sign.getString(R.string.AM_registrationAcknowledgeHint), ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.store().findUser("13900000003"));
    }
}
