/*
 * Drives the app on a stub server from sign-in, through the profile, to the SMS pack page. setUp
 * seeds one user with an SMS recharge and a used count before any screen opens, and tearDown stops
 * the stub server so each test starts from a fresh store. The test checks the pack's count line
 * and that the recharge record list shows the seeded amount. It then checks that starting a
 * recharge ends in the failure notice.
 */
package com.cyrato.ammeter.bizz;

import static org.junit.Assert.assertNotNull;

import android.text.Html;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.house.HomeSteps;
import com.cyrato.ammeter.ui.activity.user.AUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

/** Profile → SMS pack: its counts and recharge records; a recharge hands off to WeChat (not installed here). */
@RunWith(RobolectricTestRunner.class)
public class ASmsPackTest {

    @Before
    public void setUp() throws Exception {
        Store.User alice = StandIn.startWithAlice().findUser("alice");
        // Seeds a recharge of 100 messages and, on the next line, 30 used, so the page should show
        // 100 in all, 30 used and 100 - 30 = 70 left.
        StubServer.store().addSmsRecharge(alice, 100, 1000);
        StubServer.store().wallet(alice).smsUsed = 30;
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void packCountsRecordsAndRechargeThroughWeChat() throws Exception {
        AMain home = StandIn.signInToHome("alice", "secret12");
        RecyclerView menu = home.findViewById(R.id._rv_menu);
        // A RecyclerView makes no child rows until it is measured and laid out, so getChildAt(0)
        // would return null without these two calls.
        menu.measure(0, 0);
        menu.layout(0, 0, 600, 2000);
        menu.getChildAt(0).performClick();
        AUserInfo info = HomeSteps.openNext(AUserInfo.class);
        info.findViewById(R.id._item_smsPack).performClick();
        ASmsPack pack = HomeSteps.openNext(ASmsPack.class);
        // The expected text comes from the same string resource through Html.fromHtml, because
        // that resource holds markup and the view shows only its plain text.
        String counts = Html.fromHtml(pack.getString(R.string.AM_smsNotiPackDetail, "alice", 100, 30, 70)).toString();
        TextView detail = pack.findViewById(R.id._tv_detail);
        StandIn.waitUntil(() -> counts.equals(detail.getText().toString()));

        pack.findViewById(R.id._item_rechargeRecord).performClick();
        ASmsRechargeRecord records = HomeSteps.openNext(ASmsRechargeRecord.class);
        HomeSteps.row(records.findViewById(R.id._rv_), records.getString(R.string.AM_msgPackRechargeAmountF, 100));

        // the recharge is WeChat's mini-program: no WeChat on this machine
        pack.findViewById(R.id._item_rechargeNow).performClick();
        HomeSteps.confirm(HomeSteps.lastAlert());
        assertNotNull(HomeSteps.findText(HomeSteps.lastAlert().getWindow().getDecorView(),
                pack.getString(R.string.AT_smsNotiRechargeFailedToast)));
    }
}
