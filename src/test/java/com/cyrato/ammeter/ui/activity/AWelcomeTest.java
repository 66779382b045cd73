/*
 * Drives the welcome screen under Robolectric through its first-launch privacy dialog. Each test
 * builds the activity, takes the newest showing AlertDialog, and checks what happens when the
 * dialog is shown, declined or agreed to. Declining is observed by routing System.exit through a
 * temporary SecurityManager that turns the exit into an exception. After each path the test reads
 * the first-launch flag from TtLockSettings.
 */
package com.cyrato.ammeter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.activity.user.ALogin;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ammeter.util.TtLockSettings;

@RunWith(RobolectricTestRunner.class)
public class AWelcomeTest {

    /**
     * Unchecked exception that carries the status passed to System.exit, so the test can assert on
     * the status and the JVM is not stopped.
     */
    private static class ExitCalled extends SecurityException {
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    /**
     * setup() runs the activity's lifecycle up to resumed, so a dialog shown during start already
     * exists. The helper then requires the latest dialog to be a showing AlertDialog.
     */
    private AlertDialog startAndGetPrivacyDialog() {
        Robolectric.buildActivity(AWelcome.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    @Test
    public void firstStartShowsPrivacyDialog() {
        AlertDialog dialog = startAndGetPrivacyDialog();
        TextView hint = dialog.findViewById(R.id._tv_hint);
        // The hint view must hold some text, and the first-launch flag is still set while the
        // dialog waits for an answer.
        assertTrue(hint.getText().length() > 0);
        assertTrue(TtLockSettings.isFirstLaunch());
    }

    @Test
    public void decliningEndsTheApp() {
        AlertDialog dialog = startAndGetPrivacyDialog();
        SecurityManager old = System.getSecurityManager();
        // checkPermission is left empty so every other permission check passes, including setting
        // the manager back afterwards. Only checkExit is turned into a throw.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled(status);
            }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Runs any work the click posted to the main looper, so an exit reached from posted
            // work is also caught.
            shadowOf(Looper.getMainLooper()).idle();
            // fail throws an AssertionError, which is not a RuntimeException, so the catch below
            // does not swallow it. The test fails here only if no exit happened.
            fail("declining must end the app");
        } catch (RuntimeException e) {
            Throwable t = e;
            while (!(t instanceof ExitCalled) && t.getCause() != null) t = t.getCause();
            assertEquals(0, ((ExitCalled) t).status);
        } finally {
            // Puts the previous manager back even on failure, so later tests in the same JVM are
            // not affected by the exit trap.
            System.setSecurityManager(old);
        }
        // Declining does not clear the first-launch flag, so the next start shows the dialog
        // again.
        assertTrue(TtLockSettings.isFirstLaunch());
    }

    @Test
    public void agreeingInitialisesAndGoesToLoginWithoutSavedUser() {
        AlertDialog dialog = startAndGetPrivacyDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Agreeing clears the first-launch flag. With no saved user, the next activity started is
        // ALogin.
        assertFalse(TtLockSettings.isFirstLaunch());
        assertEquals(ALogin.class.getName(),
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
