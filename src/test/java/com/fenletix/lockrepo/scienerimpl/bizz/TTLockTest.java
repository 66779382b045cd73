package com.fenletix.lockrepo.scienerimpl.bizz;

import static com.cyrato.ammeter.ui.activity.house.HomeSteps.*;
import static com.fenletix.lockrepo.scienerimpl.bizz.LockSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.AAddLockDeviceWrapper;
import com.cyrato.ammeter.ui.activity.device.AAddDevice;
import com.cyrato.ammeter.ui.activity.AMain;

import android.widget.RadioButton;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

/** The Bluetooth lock (the stand-in SDK's lock in range) added, opened and used from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class TTLockTest {

    @Before
    public void setUp() throws Exception {
        StandIn.resetApp();
        StandIn.startServer();
        LockSteps.reset();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void addsTheLockInRangeToTheHouse() throws Exception {
        AMain home = signInAtTheHouse();
        AAddDevice add = openAddDevice(home);
        AAddLockDeviceWrapper page = openLockList(add);
        Store.Device lock = addLock(page, "Collector 1");

        assertEquals(LOCK_NAME, lock.title);
        assertEquals(room.uuid, lock.hid);
        assertEquals(gatewayOf("Collector 1"), lock.fields.get("Cid"));
        assertEquals("C8:7A:3E:51:0B:6D", ((Map<?, ?>) lock.fields.get("External")).get("lockMac"));

        // back home: the house lists the lock, which opens on its detail page
        page.finish();
        returnTo(add, page);
        add.finish();
        returnTo(home, add);
        openLock(openRoom());
    }

    @Test
    public void unlocksByBluetoothInAutoModeAndThroughTheGatewayInManualMode() throws Exception {
        ATTLDetail detail = signInAndOpenNewLock();
        Store.Device lock = lockOnServer();
        assertTrue(((RadioButton) detail.findViewById(R.id.modeAutoRadio)).isChecked());
        detail.findViewById(R.id.unlockButton).performClick();
        StandIn.waitUntil(() -> "Unlocked".equals(lastMessage()));
        // the lock's log, read after the unlock, reaches the server
        StandIn.waitUntil(() -> logTypes(lock).equals(List.of(1)));

        detail.findViewById(R.id.modeManualRadio).performClick();
        detail.findViewById(R.id.unlockButton).performClick();
        settle();
        confirm(lastAlert());   // "open it through the gateway?"
        StandIn.waitUntil(() -> logTypes(lock).equals(List.of(1, 12)));
        StandIn.waitUntil(() -> "Unlocked".equals(lastMessage()));
    }
}
