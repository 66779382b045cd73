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
}
