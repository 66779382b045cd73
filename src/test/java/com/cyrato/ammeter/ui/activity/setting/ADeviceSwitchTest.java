/*
 * Covers the drawer's device switch and node switch screens against the stub store. setUp gives
 * the signed-in account two gateways and a meter tied to the first, all in Room 101, then signs in
 * to home. Tests enter codes through typeCode, which drops focus to set off the address lookup,
 * then confirm and check both the screen's result and the store's records. The store's device
 * objects change in place as the stub answers, so the asserts read them directly once the app's
 * requests have returned.
 */
package com.cyrato.ammeter.ui.activity.setting;

import static com.cyrato.ammeter.ui.activity.house.HomeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.ADeviceNodeSwitch;
import com.cyrato.ammeter.ui.activity.AMain;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.zxing.qrcode.ScannerFragment;
import hx.zxing.qrcode.AQrCodeScanner;
import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

/** The drawer's device switch and node switch screens. */
@RunWith(RobolectricTestRunner.class)
public class ADeviceSwitchTest {

    /**
     * Kept from setUp so the tests can read the store's records after each switch.
     */
    private Store store;
    private Store.House room;
    private Store.Device gw1, gw2, meter;
    private AMain home;

    @Before
    public void setUp() throws Exception {
        store = StandIn.startAfresh();
        room = StandIn.addRoom101(store, ACCOUNT);
        // The gateways are bound with no gateway of their own; the meter copies gw1's Cid and
        // pcode, tying it to gw1.
        gw1 = mine(store.addFieldDevice("GW00000001", null, 65536), "Gateway 1", null);
        gw2 = mine(store.addFieldDevice("GW00000002", null, 65536), "Gateway 2", null);
        meter = mine(store.addFieldDevice("MT00000001", "0001", 64), "Meter 1", gw1);
        home = signInToHome();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Binds a field device to the account, in the room, through gateway gw (null: none). */
    private Store.Device mine(Store.Device d, String title, Store.Device gw) {
        // Sets account, house and title on the given object in place and returns that same object.
        d.userId = ACCOUNT;
        d.hid = room.uuid;
        d.title = title;
        if (gw != null) {
            // Cid comes from the gateway's fields, CCode from its pcode.
            d.fields.put("Cid", gw.fields.get("Cid"));
            d.fields.put("CCode", gw.pcode);
        }
        return d;
    }

    private <T extends Activity> T fromDrawer(int entry, Class<T> cls) throws Exception {
        RecyclerView menu = home.findViewById(R.id._rv_menu);
        // row waits for the drawer entry and lays the list out before it is tapped.
        row(menu, home.getString(entry)).performClick();
        return openNext(cls);
    }

    /** Types a code and leaves the field, as the user does; its address is looked up. */
    private static void typeCode(EditText field, String code) {
        // Focus is taken and then dropped because the lookup follows the field losing focus; the
        // looper is idled so it starts.
        field.requestFocus();
        field.setText(code);
        field.clearFocus();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message() {
        TextView msg = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // Empty when the latest dialog has no message view, so an equals check inside a wait
        // simply retries.
        return msg == null ? "" : msg.getText().toString();
    }

    @Test
    public void replacesADeviceByAScannedOne() throws Exception {
        // A spare meter not bound through mine, to be scanned in as the replacement.
        Store.Device spare = store.addFieldDevice("MT00000009", "0009", 64);
        ADeviceSwitch sw = fromDrawer(R.string.AM_deviceSwitch, ADeviceSwitch.class);
        typeCode(sw.findViewById(R.id._et_originalCustcode), "MT00000001");
        TextView addr = sw.findViewById(R.id._tv_originalDeviceAddr);
        // Waits for the old meter's looked-up address, which ends with its room.
        StandIn.waitUntil(() -> addr.getText().toString().endsWith("Room 101"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        sw.findViewById(R.id._iv_targetCustcodeScan).performClick();
        AQrCodeScanner scanner = openNext(AQrCodeScanner.class);
        // Feeds a scan result straight to each scanner fragment in place of the camera; returnTo
        // then hands the scanner's result back to the switch screen.
        for (Fragment f : scanner.getSupportFragmentManager().getFragments())
            ((ScannerFragment) f).handleResult(new Result("MT00000009", null, null, BarcodeFormat.QR_CODE));
        returnTo(sw, scanner);
        assertEquals("MT00000009", ((EditText) sw.findViewById(R.id._et_targetCustcode)).getText().toString());

        // The first confirm, with no worker, only toasts the empty-worker hint; the three fields
        // are filled before the second.
        sw.findViewById(R.id._bt_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sw.getString(R.string.AM_workerOfDeviceSwitchEmptyHint), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) sw.findViewById(R.id._et_optWorker)).setText("Li");
        ((EditText) sw.findViewById(R.id._et_switchReason)).setText("meter broken");
        ((EditText) sw.findViewById(R.id._et_ammeterSwitchPowerSupplement)).setText("12.5");
        sw.findViewById(R.id._bt_confirm).performClick();
        confirm(lastAlert());

        // the new meter carries on the old one's record: account, house, name, gateway
        StandIn.waitUntil(() -> shadowOf(sw).getResultCode() == Activity.RESULT_OK);
        // The switch swaps codes: meter keeps its record but takes code MT00000009 and node id
        // 0009, while the spare takes the old code and an empty account.
        assertEquals("MT00000009", meter.pcode);
        assertEquals("0009", meter.fields.get("Nid"));
        assertEquals(room.uuid, meter.hid);
        assertEquals("MT00000001", spare.pcode);
        assertEquals("", spare.userId);

        // the house's list shows it under the new code
        sw.finish();
        // With the switch screen finished, the home tree opens Guangdong and then Room 101 to
        // reach the device list.
        RecyclerView tree = homeTree(home).findViewById(R.id._rv_);
        openAlong(tree, "Guangdong");
        row(tree, "Room 101").performClick();
        com.cyrato.ammeter.ui.activity.house.ADeviceList list = openNext(com.cyrato.ammeter.ui.activity.house.ADeviceList.class);
        StandIn.waitUntil(() -> codeOf(list, "Meter 1") != null);
        assertEquals("MT00000009", codeOf(list, "Meter 1"));
    }

    private static String codeOf(com.cyrato.ammeter.ui.activity.house.ADeviceList list, String title) {
        // Searches the adapter's data rather than its views for a Device titled title and returns
        // its code, or null while it is not loaded.
        for (Object o : ((adapter.DeviceListAdapter) ((RecyclerView) list.findViewById(R.id._rv_)).getAdapter()).getData()) {
            if (o instanceof com.cyrato.ammeter.db2.entity.Device && title.equals(((com.cyrato.ammeter.db2.entity.Device) o).getTitle()))
                return ((com.cyrato.ammeter.db2.entity.Device) o).getPCode();
        }
        return null;
    }

    @Test
    public void movesANodeToAnotherGateway() throws Exception {
        ADeviceNodeSwitch sw = fromDrawer(R.string.AM_nodeDeviceSwitch, ADeviceNodeSwitch.class);
        typeCode(sw.findViewById(R.id._et_originalCustcode), "MT00000001");
        // The address view gets a tag once the lookup answers; that tag marks the original device
        // as found.
        StandIn.waitUntil(() -> ((TextView) sw.findViewById(R.id._tv_originalDeviceAddr)).getTag() != null);

        // GW00000003 is not in the store, so the switch ends in a toast and the meter keeps gw1's
        // Cid.
        typeCode(sw.findViewById(R.id._et_targetCustcode), "GW00000003");
        sw.findViewById(R.id._bt_confirm).performClick();
        confirm(lastAlert());
        StandIn.waitUntil(() -> "no device of yours with code GW00000003".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(gw1.fields.get("Cid"), meter.fields.get("Cid"));

        typeCode(sw.findViewById(R.id._et_targetCustcode), "GW00000002");
        sw.findViewById(R.id._bt_confirm).performClick();
        confirm(lastAlert());
        // Success shows a dialog naming the node and the new gateway; confirming it closes the
        // screen with RESULT_OK.
        StandIn.waitUntil(() -> message().equals(sw.getString(R.string.AM_nodeDeviceSwitchSuccessHint, "MT00000001", "GW00000002")));
        assertEquals(gw2.fields.get("Cid"), meter.fields.get("Cid"));
        confirm(lastAlert());
        assertEquals(Activity.RESULT_OK, shadowOf(sw).getResultCode());
    }
}
