/*
 * Checks that the home tree's add-device button opens the add-device screen with an empty hid when
 * no house is chosen, and that the screen stays open with its pager visible. The store is started
 * fresh before each test and the stub server is stopped after it.
 */
package com.cyrato.ammeter.ui.activity.house;

import static com.cyrato.ammeter.ui.activity.house.HomeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.device.AAddDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class HomeAddDeviceTest {

    @Before
    public void setUp() throws Exception {
        StandIn.startAfresh();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** At the top of the tree no house is chosen: the add-device screen opens for no house. */
    @Test
    public void addDeviceOpensTheAddDeviceScreen() throws Exception {
        AMain home = signInToHome();
        homeTree(home).findViewById(R.id._tv_addDevice).performClick();
        AAddDevice add = openNext(AAddDevice.class);
        assertEquals("", add.hid);
        assertFalse(add.isFinishing());
        // The screen must be showing its pager, not just be created.
        assertEquals(View.VISIBLE, add.findViewById(R.id._vp_).getVisibility());
    }
}
