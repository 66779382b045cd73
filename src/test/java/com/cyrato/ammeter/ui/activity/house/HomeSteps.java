package com.cyrato.ammeter.ui.activity.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.AWelcome;
import com.cyrato.ammeter.ui.activity.user.ALogin;
import com.cyrato.ammeter.ui.fragment.FGroupAddress;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testsupport.StandIn;

/** Steps through the app's screens shared by the house and address-group tests. */
public final class HomeSteps {

    public static final String ACCOUNT = "13800000001", PASSWORD = "Secret12";

    private HomeSteps() {
    }

    /** Adds an account to the stand-in, then first start: privacy agreed, signed in on ALogin. */
    public static AMain signInToHome() throws Exception {
        StubServer.store().addUser(ACCOUNT, ACCOUNT, PASSWORD, null, null);
        Robolectric.buildActivity(AWelcome.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ALogin login = Robolectric.buildActivity(ALogin.class, nextStarted()).setup().get();
        ((EditText) login.findViewById(R.id._actv_loginAccount)).setText(ACCOUNT);
        ((EditText) login.findViewById(R.id._et_password)).setText(PASSWORD);
        login.findViewById(R.id._bt_login).performClick();
        Intent[] main = new Intent[1];
        StandIn.waitUntil(() -> (main[0] = nextStarted()) != null);
        assertEquals(AMain.class.getName(), main[0].getComponent().getClassName());
        return open(main[0], AMain.class);
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen the app started, which must be of class cls, set up. */
    public static <T extends Activity> T openNext(Class<T> cls) {
        Intent intent = nextStarted();
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(intent, cls);
    }

    public static <T extends Activity> T open(Intent intent, Class<T> cls) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** child finished; its result goes back to parent, as for startActivityForResult. */
    public static void returnTo(Activity parent, Activity child) {
        assertTrue(child.getClass().getSimpleName() + " did not finish", child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home's own-houses tab. */
    public static View homeTree(AMain home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FGroupAddress) return f.getView();
        }
        throw new AssertionError("no FGroupAddress");
    }

    /**
     * Lets 2 s of the app's clock pass (a pull-to-refresh list keeps its loading state at least
     * 500 ms and then closes its header, before it takes the next refresh).
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Waits until the pull-to-refresh list has no load on: a refresh asked for meanwhile is dropped. */
    public static void loaded(PtrFrameLayout list) throws InterruptedException {
        StandIn.waitUntil(() -> !list.isRefreshing());
    }

    /** Waits (up to 5 s) for a row showing text, laying the list out again while waiting. */
    public static View row(RecyclerView rv, String text) throws InterruptedException {
        View[] found = new View[1];
        settle();
        StandIn.waitUntil(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 4000);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (findText(rv.getChildAt(i), text) != null) found[0] = rv.getChildAt(i);
            }
            return found[0] != null;
        });
        settle();
        return found[0];
    }

    /**
     * Opens the levels of the home tree named in turn that it shows (a level with one entry opens
     * by itself).
     */
    public static void openAlong(RecyclerView tree, String... titles) {
        for (String t : titles) {
            settle();
            if (hasRow(tree, t)) {
                for (int i = 0; i < tree.getChildCount(); i++) {
                    if (findText(tree.getChildAt(i), t) != null) tree.getChildAt(i).performClick();
                }
            }
        }
    }

    /** Whether some row of the list shows text now. */
    public static boolean hasRow(RecyclerView rv, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (findText(rv.getChildAt(i), text) != null) return true;
        }
        return false;
    }

    public static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The first view of that class in v. */
    public static View findView(View v, Class<?> cls) {
        if (cls.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findView(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the entry text of the dialog shown last (a DMenuBU menu). */
    public static void chooseInMenu(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = findText(d.getWindow().getDecorView(), text);
        assertNotNull("no menu entry " + text, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The DConfirmCancel dialog shown last. */
    public static AlertDialog lastAlert() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof AlertDialog && d.isShowing());
        return (AlertDialog) d;
    }

    public static void confirm(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the home drawer's entry titled titleRes (adapter.MainMenuAdapter). */
    public static void drawerEntry(AMain home, int titleRes) throws InterruptedException {
        row(home.findViewById(R.id._rv_menu), home.getString(titleRes)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
