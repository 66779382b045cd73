/*
 * Drives the wallet screens of a signed-in user against the stub server under Robolectric. setUp
 * gives alice one recharge of 100 on "Room 201 meter", so every wallet visit waits for the balance
 * "100.00". The first test binds withdraw account details with an image, marks them approved in
 * the stub store, and withdraws 60, which leaves 40.00. It then walks the recharge and withdrawal
 * lists and exports the paid-out recharges to a spreadsheet file. The other tests recreate the
 * transactions screen and count its list fragments, and look up and bind a merchant account;
 * tearDown stops the stub server after each test.
 */
package com.cyrato.ammeter.bizz.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.ARechargeRecordExport;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.house.HomeSteps;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

/** Drawer "my wallet": balance, withdraw account info, a withdrawal, the transaction lists and their export. */
@RunWith(RobolectricTestRunner.class)
public class AMyWalletTest {

    /**
     * The stub store's user record; tests read and change its wallet data through
     * StubServer.store().wallet(alice) to stand for server-side decisions.
     */
    private Store.User alice;

    @Before
    public void setUp() throws Exception {
        alice = StandIn.startWithAlice().findUser("alice");
        // This single recharge of 100 is the balance every wallet visit expects and the limit the
        // withdrawal amounts are checked against, for example 150 refused and 60 accepted.
        StubServer.store().addRecharge(alice, new BigDecimal("100"), "Room 201 meter");
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Opens the wallet from the drawer and hands it back only once it is usable, so a caller can
     * tap at once. The balance argument must be the exact two-decimal text shown, such as "100.00"
     * for the recharge added in setUp.
     */
    private static AMyWallet wallet(AMain home, String balance) throws Exception {
        HomeSteps.drawerEntry(home, R.string.AM_myWallet);
        AMyWallet w = HomeSteps.openNext(AMyWallet.class);
        TextView remain = w.findViewById(R.id._tv_accountRemainMoney);
        Button opt = w.findViewById(R.id._bt_withdraw);
        // a tap dispatches on the button's tag, which a later request than the balance's sets
        StandIn.waitUntil(() -> balance.equals(remain.getText().toString()) && opt.getTag() != null);
        return w;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Idling the main looper after the click runs the work the click posted, so a toast or finish
     * it causes is in place before the caller asserts on it.
     */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withdrawAccountInfoThenAWithdrawal() throws Exception {
        AMain home = StandIn.signInToHome("alice", "secret12");
        AMyWallet w = wallet(home, "100.00");

        // no withdraw account yet: its form, with a certificate image
        w.findViewById(R.id._bt_withdraw).performClick();
        AWithdrawInfo info = HomeSteps.openNext(AWithdrawInfo.class);
        type(info, R.id._et_bankcardHostName, "Alice Li");
        type(info, R.id._et_bankcardNo, "6222000011112222");
        type(info, R.id._et_bank, "ICBC");
        type(info, R.id._et_bankDeposit, "Tianhe branch");
        type(info, R.id._et_bankDepositAddress, "Guangzhou");
        type(info, R.id._et_phone, "13800000001");
        // The first confirm has every text field filled but no certificate image, and is refused
        // with the upload-image hint toast.
        tap(info, R.id._bt_confirm);
        assertEquals(info.getString(R.string.AM_withdrawInfoUploadImgHint), ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id._iv_addImg).performClick();
        HomeSteps.lastAlert().getListView().performItemClick(null, 1, 1);   // "choose from album"
        // A real 40x20 blue PNG is written into the cache directory so that the Uri handed back as
        // the album choice points at a readable image.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        Bitmap bmp = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult answers the picker intent the screen started, found through
        // HomeSteps.nextStarted(), with RESULT_OK and the file Uri, as if the album had returned
        // that image.
        shadowOf(info).receiveResult(HomeSteps.nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        tap(info, R.id._bt_confirm);
        // The second confirm uploads; the form finishing shows it was accepted, and returnTo
        // brings the wallet back to the front.
        StandIn.waitUntil(info::isFinishing);
        HomeSteps.returnTo(w, info);
        Button opt = w.findViewById(R.id._bt_withdraw);
        // While the bound account awaits review, the wallet's button shows the bind-checking text
        // instead of offering a withdrawal.
        StandIn.waitUntil(() -> w.getString(R.string.AM_withdrawBindChecking).equals(opt.getText().toString()));

        // the review approves it: the next visit withdraws
        StubServer.store().wallet(alice).client.put("Status", 3);
        AMyWallet w2 = wallet(home, "100.00");
        w2.findViewById(R.id._bt_withdraw).performClick();
        AWithdraw2 withdraw = HomeSteps.openNext(AWithdraw2.class);
        // The withdraw form fills its bank field from the saved account info; waiting for it makes
        // sure the form has loaded before any tap.
        StandIn.waitUntil(() -> "ICBC".equals(((EditText) withdraw.findViewById(R.id._et_bank)).getText().toString()));
        tap(withdraw, R.id._bt_confirm);
        // With no amount entered, the refusal toast is the amount field's own hint text.
        assertEquals(((EditText) withdraw.findViewById(R.id._et_withdrawMoney)).getHint().toString(), ShadowToast.getTextOfLatestToast());
        // 150 is more than the 100 balance and is refused with the invalid-amount toast; 60 fits
        // and is sent.
        type(withdraw, R.id._et_withdrawMoney, "150");
        tap(withdraw, R.id._bt_confirm);
        assertEquals(withdraw.getString(R.string.AM_withdrawMoneyInvalid), ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id._et_withdrawMoney, "60");
        tap(withdraw, R.id._bt_confirm);
        StandIn.waitUntil(withdraw::isFinishing);
        HomeSteps.returnTo(w2, withdraw);
        TextView remain = w2.findViewById(R.id._tv_accountRemainMoney);
        Button again = w2.findViewById(R.id._bt_withdraw);
        // 100 minus 60 leaves "40.00", and the button moves on to the request-checking text while
        // the withdrawal is reviewed.
        StandIn.waitUntil(() -> "40.00".equals(remain.getText().toString())
                && w2.getString(R.string.AM_withdrawRequestChecking).equals(again.getText().toString()));

        // the transactions: the recharge, the withdrawal and the recharges it paid out, exported
        shadowOf(w2).clickMenuItem(R.id._m_details);
        ATransactionDetail detail = HomeSteps.openNext(ATransactionDetail.class);
        // The list opens on the recharge tab, so the one recharge from setUp is found by its
        // label.
        HomeSteps.row(detail.findViewById(R.id._rv_), "Room 201 meter");
        detail.findViewById(R.id._rb_withdrawTransaction).performClick();
        // settle lets the list reload for the withdrawal tab before a row is looked up in it.
        HomeSteps.settle();
        // Clicking the 60.00 withdrawal row opens the records of the recharges that withdrawal
        // paid out.
        HomeSteps.row(detail.findViewById(R.id._rv_), "-\b60.00").performClick();
        ARechargeRecordExport records = HomeSteps.openNext(ARechargeRecordExport.class);
        HomeSteps.row(records.findViewById(R.id._rv_), "Room 201 meter");
        // Storage permissions are granted first so that tapping export goes straight to its
        // dialogs instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        records.findViewById(R.id._tv_tbRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HomeSteps.confirm(HomeSteps.lastAlert());   // the folder: external storage
        // A second dialog is confirmed after the folder choice before the file appears.
        HomeSteps.confirm(HomeSteps.lastAlert());
        StandIn.waitUntil(() -> {   // written in the background
            // Passes only when exactly one non-empty .xls file sits at the root of external
            // storage.
            File[] xls = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".xls"));
            return xls.length == 1 && xls[0].length() > 0;
        });
    }

    /** Turned, the transactions screen keeps its one recharge list rather than adding a second one over it. */
    @Test
    public void theTransactionsKeepOneListWhenTurned() throws Exception {
        AMain home = StandIn.signInToHome("alice", "secret12");
        AMyWallet w = wallet(home, "100.00");
        shadowOf(w).clickMenuItem(R.id._m_details);
        // The screen is built through a controller from the intent the menu click started, so that
        // recreate() can then simulate turning the device.
        ActivityController<ATransactionDetail> detail = Robolectric.buildActivity(ATransactionDetail.class, HomeSteps.nextStarted()).setup();
        HomeSteps.row(detail.get().findViewById(R.id._rv_), "Room 201 meter");
        detail.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Fragments held in _fra_container are counted; a count of 2 would mean the list was added
        // again over the restored one.
        long lists = 0;
        for (Fragment f : detail.get().getSupportFragmentManager().getFragments())
            if (f.getId() == R.id._fra_container) lists++;
        assertEquals(1, lists);
    }

    @Test
    public void merchantAccountIsLookedUpAndBound() throws Exception {
        java.util.Map<String, Object> merchant = new java.util.LinkedHashMap<>();
        merchant.put("MerchantName", "Sunny Rentals");
        merchant.put("BankCardNo", "6222000011112222");
        // The merchant M1001 is stored with a name and a card number; the lookup must show that
        // name, and binding must accept only that card.
        StubServer.store().merchants.put("M1001", merchant);
        AMain home = StandIn.signInToHome("alice", "secret12");
        AMyWallet w = wallet(home, "100.00");
        shadowOf(w).clickMenuItem(R.id._m_merchantInfo);
        AMerchantInfo info = HomeSteps.openNext(AMerchantInfo.class);
        TextView account = info.findViewById(R.id._tv_financialAccount);
        // Checking with an empty account field gives the input hint toast, formatted with the
        // financial-account label.
        tap(info, R.id._bt_financialAccountCheck);
        assertEquals(String.format(info.getString(R.string.AM_inputHint), info.getString(R.string.AM_financialAccount)),
                ShadowToast.getTextOfLatestToast());
        type(info, R.id._tiet_financialAccount, "M1001");
        tap(info, R.id._bt_financialAccountCheck);
        // A successful lookup puts the merchant's name into the account text view.
        StandIn.waitUntil(() -> account.getText().toString().contains("Sunny Rentals"));

        // a card that is not the merchant's is refused; the merchant's binds
        type(info, R.id._tiet_bankcardNo, "6222999999999999");
        tap(info, R.id._bt_bind2FinancialSystem);
        // settle is used rather than waitUntil because a refusal changes nothing to wait for; the
        // check then reads the stub store's wallet directly.
        HomeSteps.settle();
        assertTrue(StubServer.store().wallet(alice).merchant == null);
        type(info, R.id._tiet_bankcardNo, "6222000011112222");
        tap(info, R.id._bt_bind2FinancialSystem);
        // With the merchant's own card number the bind goes through, and the stub store records
        // M1001 on alice's wallet.
        StandIn.waitUntil(() -> "M1001".equals(StubServer.store().wallet(alice).merchant));
    }
}
