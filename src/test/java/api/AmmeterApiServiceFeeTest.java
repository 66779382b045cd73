/*
 * Runs the wallet screen against the stub server while a service fee is owed. feeOwed sets the
 * wallet balance, signs in, sets the owed fee and opens the wallet, then returns the first dialog
 * that shows. One test confirms the charge, follows the success dialog and waits for the lowered
 * balance. The other shows that a short balance is refused. It then empties the wallet and checks
 * that the mini-program variant of the dialog appears and ends in a failure toast.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.wallet.AMyWallet;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.house.HomeSteps;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

/** A platform service fee owed (code 655384 on any answer): charged from the wallet, or handed to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class AmmeterApiServiceFeeTest {

    /**
     * The signed-in test user, whose wallet record in the stub store each test edits directly.
     */
    private Store.User alice;
    /**
     * Set by feeOwed so that tests can read the balance view and recreate the screen.
     */
    private AMyWallet wallet;

    @Before
    public void setUp() throws Exception {
        alice = StandIn.startWithAlice().findUser("alice");
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Signed in, the fee is billed; the wallet's first call meets it. */
    private AlertDialog feeOwed(String balance) throws Exception {
        StubServer.store().wallet(alice).balance = new BigDecimal(balance);
        AMain home = StandIn.signInToHome("alice", "secret12");
        // The fee is set only after sign-in, so the sign-in calls do not meet it and the wallet
        // screen's first call is the one that does.
        StubServer.store().wallet(alice).feeOwed = new BigDecimal("30");
        HomeSteps.drawerEntry(home, R.string.AM_myWallet);
        wallet = HomeSteps.openNext(AMyWallet.class);
        return nextDialog(null);
    }

    /** Waits for a dialog other than previous to show. */
    private static AlertDialog nextDialog(AlertDialog previous) throws Exception {
        // A one-element array lets the lambda hand the dialog it found back out of waitUntil.
        AlertDialog[] d = new AlertDialog[1];
        StandIn.waitUntil(() -> {
            try {
                // An AssertionError from lastAlert counts as "not yet", so the wait keeps polling
                // instead of failing.
                return (d[0] = HomeSteps.lastAlert()) != previous;
            } catch (AssertionError e) {
                return false;
            }
        });
        return d[0];
    }

    private static boolean shows(AlertDialog d, int text) {
        // Searches the dialog's whole view tree for the resource text; false when it is absent.
        return HomeSteps.findText(d.getWindow().getDecorView(), d.getContext().getString(text)) != null;
    }

    @Test
    public void chargedFromTheWalletThenTheCallIsRetried() throws Exception {
        AlertDialog owed = feeOwed("100");
        // The ternary turns a missing text into null, so assertNotNull fails exactly when the
        // dialog lacks the charge-directly text.
        assertNotNull(shows(owed, R.string.AM_serviceFeeOwedChargeDirectlyToast) ? owed : null);
        HomeSteps.confirm(owed);
        AlertDialog paid = nextDialog(owed);
        assertNotNull(shows(paid, R.string.AM_serviceFeeChargeSuccessToast) ? paid : null);
        HomeSteps.confirm(paid);
        TextView remain = wallet.findViewById(R.id._tv_accountRemainMoney);
        // 100 minus the fee of 30 leaves 70, shown with two decimals; the wait covers the balance
        // refreshing after the retried call.
        StandIn.waitUntil(() -> "70.00".equals(remain.getText().toString()));
    }

    @Test
    public void refusedWhenTheWalletFallsShortAndWithoutMoneyHandedToWeChat() throws Exception {
        AlertDialog owed = feeOwed("10");
        HomeSteps.confirm(owed);
        TextView remain = wallet.findViewById(R.id._tv_accountRemainMoney);
        // A balance of 10 cannot cover 30: the stub keeps the fee owed, the owed dialog is still
        // the latest one, and the balance view still shows 0.00.
        HomeSteps.settle();
        assertEquals(new BigDecimal("30"), StubServer.store().wallet(alice).feeOwed);
        assertEquals(owed, ShadowDialog.getLatestDialog());
        assertEquals("0.00", remain.getText().toString());

        // nothing in the wallet: the fee is paid in the WeChat mini-program, not installed here
        StubServer.store().wallet(alice).balance = BigDecimal.ZERO;
        // Recreating the wallet screen makes its first call again, this time against an empty
        // balance, which brings up the mini-program variant of the dialog.
        wallet.recreate();
        AlertDialog toWeChat = nextDialog(owed);
        assertNotNull(shows(toWeChat, R.string.AM_serviceFeeOwed2MiniProgToast) ? toWeChat : null);
        HomeSteps.confirm(toWeChat);
        assertTrue(ShadowToast.showedToast(wallet.getString(R.string.AT_gotoServiceChargeFailedToast)));
    }
}
