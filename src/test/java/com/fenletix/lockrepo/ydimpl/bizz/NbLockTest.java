package com.fenletix.lockrepo.ydimpl.bizz;

import static com.cyrato.ammeter.ui.activity.house.HomeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.AAddLockDeviceWrapper;
import com.cyrato.ammeter.bizz.ADeviceDetailWrapper;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.device.AAddDevice;
import com.cyrato.ammeter.ui.activity.house.AUnGroupDevice;
import com.cyrato.ammeter.ui.activity.user.AUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hx.zxing.qrcode.AQrCodeScanner;
import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

/** The NB (cloud) lock: bind, detail, passwords, settings, events and the lock platform account. */
@RunWith(RobolectricTestRunner.class)
public class NbLockTest {

    private Store store;
    private Store.NbLock lock;
    private AMain home;

    /**
     * Runs before each test, so every test gets a new app state and an empty store holding one
     * lock that nobody has bound yet.
     */
    @Before
    public void setUp() throws Exception {
        store = StandIn.startAfresh();
        lock = store.addNbLock("YD0001", "L-1");
        // Gives the signed-in account a device besides the lock.
        store.addDevice(ACCOUNT, null, 64, "Spare meter");
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Home → add device → Lock tab → "YDNB": the bind form. */
    private AAddLockDeviceWrapper openBindForm() throws Exception {
        home = signInToHome();
        homeTree(home).findViewById(R.id._tv_addDevice).performClick();
        AAddDevice add = openNext(AAddDevice.class);
        add.findViewById(R.id._tv_lock).performClick();
        settle();
        add.findViewById(R.id._item_ydnblock).performClick();
        return openNext(AAddLockDeviceWrapper.class);
    }

    /**
     * Fills every field the form has and submits, so a test can vary just the code and see which
     * refusal comes back.
     */
    private static void bind(Activity form, String code) {
        type(form, R.id.etLockCode, code);
        type(form, R.id.etRemark, "Front door");
        type(form, R.id.etLockVersion, "V2");
        form.findViewById(R.id.btSubmit).performClick();
    }

    /** The lock bound earlier; home → ungrouped devices → its row → the lock detail, loaded. */
    private AYDNBLockDetail openDetail() throws Exception {
        // Binds in the store rather than through the form, so detail tests do not depend on the
        // bind flow.
        store.bindNbLock(lock, ACCOUNT, null, "Front door", "V2");
        home = signInToHome();
        row(homeTree(home).findViewById(R.id._rv_), "Ungrouped devices").performClick();
        AUnGroupDevice list = openNext(AUnGroupDevice.class);
        row(list.findViewById(R.id._rv_), "Front door(YD0001)").performClick();
        openNext(ADeviceDetailWrapper.class);
        AYDNBLockDetail detail = openNext(AYDNBLockDetail.class);
        waitFor(() -> "Online".equals(text(detail, R.id.statusText)));
        return detail;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for cond while the app's clock runs (the screen reloads a moment after an answer). */
    private static void waitFor(BooleanSupplier cond) throws Exception {
        StandIn.waitUntil(() -> {
            // Advancing the clock 200 ms per round lets delayed posts run. A plain idle only runs
            // tasks that are already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return cond.getAsBoolean();
        });
    }

    /** The message of the dialog shown last (DialogPool.Toast), or null. */
    private static String dialogMessage() {
        // Null before any dialog exists. The message view may also be absent from the latest
        // dialog, and that case also returns null.
        TextView message = ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The text of the first row of a list, once it has one. */
    private static String firstRow(RecyclerView rv, int textId) throws Exception {
        settle();
        StandIn.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        hasRow(rv, "");
        return ((TextView) rv.getChildAt(0).findViewById(textId)).getText().toString();
    }

    @Test
    public void bindsALockThatShowsInTheDeviceList() throws Exception {
        AAddLockDeviceWrapper form = openBindForm();
        // the code from the QR scanner
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        form.findViewById(R.id.btScan).performClick();
        Intent scan = nextStarted();
        assertEquals(AQrCodeScanner.class.getName(), scan.getComponent().getClassName());
        // Hands back the scan result the way the scanner activity would, with the code in the
        // "qrcode" extra, and the form copies it into the code field.
        shadowOf(form).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("qrcode", "YD0001"));
        assertEquals("YD0001", text(form, R.id.etLockCode));
        type(form, R.id.etRemark, "Front door");
        form.findViewById(R.id.btSubmit).performClick();
        StandIn.waitUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("Front door", lock.device.title);

        // The home screen from openBindForm is reused, so the new device must show up without
        // signing in again.
        row(homeTree(home).findViewById(R.id._rv_), "Ungrouped devices").performClick();
        AUnGroupDevice list = openNext(AUnGroupDevice.class);
        row(list.findViewById(R.id._rv_), "Front door(YD0001)");
    }

    @Test
    public void anEmptyOrUnknownCodeIsRefused() throws Exception {
        AAddLockDeviceWrapper form = openBindForm();
        // Empty code first, then a code the store does not know. The form must stay open and the
        // lock stay unbound after both.
        bind(form, "");
        StandIn.waitUntil(() -> "lock code is empty".equals(dialogMessage()));
        bind(form, "YD0404");
        StandIn.waitUntil(() -> "no such lock: YD0404".equals(dialogMessage()));
        assertFalse(form.isFinishing());
        assertNull(lock.device);
    }

    @Test
    public void theDetailShowsTheLock() throws Exception {
        AYDNBLockDetail detail = openDetail();
        assertEquals("Front door", detail.topBar.title());
        // Changing the store alone does not change the screen. Only the refresh reloads it, and
        // status 1 must then read "Offline".
        lock.device.status = 1;
        detail.findViewById(R.id.refreshImage).performClick();
        waitFor(() -> "Offline".equals(text(detail, R.id.statusText)));
    }

    @Test
    public void addsListsAndDeletesAPassword() throws Exception {
        AYDNBLockDetail detail = openDetail();
        detail.findViewById(R.id.addPassItem).performClick();
        AYDNBLockPassAdd add = openNext(AYDNBLockPassAdd.class);
        type(add, R.id.nameInput, "Tenant");
        type(add, R.id.passwordInput, "12345");
        add.findViewById(R.id.submitButton).performClick();
        // Read without waiting, so the 6-character rule is checked on the screen before anything
        // is sent.
        assertEquals("The password must have 6 characters", ShadowToast.getTextOfLatestToast());
        type(add, R.id.passwordInput, "123456");
        add.findViewById(R.id.submitButton).performClick();
        StandIn.waitUntil(() -> "Password 123456 added for Tenant".equals(dialogMessage()));
        assertEquals(1, lock.passes.size());

        detail.findViewById(R.id.passesItem).performClick();
        AYDNBPasses passes = openNext(AYDNBPasses.class);
        RecyclerView rv = passes.findViewById(R.id._rv_);
        assertTrue(firstRow(rv, R.id.passInfo).contains("123456"));
        // A long press on the row asks for confirmation. The delete is sent only after the alert
        // is confirmed.
        rv.getChildAt(0).performLongClick();
        confirm(lastAlert());
        StandIn.waitUntil(() -> "Password deleted".equals(dialogMessage()));
        assertTrue(lock.passes.isEmpty());
        waitFor(() -> rv.getAdapter().getItemCount() == 0);   // the list drops it
    }

    @Test
    public void renamesAndUnbindsTheLock() throws Exception {
        AYDNBLockDetail detail = openDetail();
        // Kept before unbinding, because lock.device is null afterwards and the uuid is needed to
        // ask the store for the lock.
        String devId = lock.device.uuid;
        detail.findViewById(R.id.settingItem).performClick();
        AYDNBLockSetting setting = openNext(AYDNBLockSetting.class);
        setting.findViewById(R.id.titleItem).performClick();
        // Lets the click's posted work run so the rename input dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) findView(input.getWindow().getDecorView(), EditText.class)).setText("Back door");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitUntil(() -> "Back door".equals(lock.device.title));

        setting.findViewById(R.id.unbindItem).performClick();
        confirm(lastAlert());
        StandIn.waitUntil(setting::isFinishing);
        assertNull(lock.device);
        assertNull(store.nbLockOf(devId));
        // Returning from the setting screen after an unbind must close the detail screen as well.
        returnTo(detail, setting);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void listsWhatWasDoneToTheLock() throws Exception {
        AYDNBLockDetail detail = openDetail();
        // Added after the detail opened but before the events screen, so the event is in the store
        // when the list loads.
        store.nbEvent(lock, "PWD_OPEN_DOOR", null);
        detail.findViewById(R.id.eventsItem).performClick();
        AYDNBLockEvents events = openNext(AYDNBLockEvents.class);
        assertTrue(firstRow(events.findViewById(R.id._rv_), R.id.eventInfoText).startsWith("Event: Password open door"));
    }

    @Test
    public void bindsAndUnbindsTheLockPlatformAccount() throws Exception {
        home = signInToHome();
        RecyclerView menu = home.findViewById(R.id._rv_menu);
        // Measured and laid out by hand so the RecyclerView creates its rows; without this
        // getChildAt(0) has no row to click.
        menu.measure(0, 0);
        menu.layout(0, 0, 600, 2000);
        menu.getChildAt(0).performClick();
        AUserInfo info = openNext(AUserInfo.class);
        info.findViewById(R.id._item_ydAccountMgr).performClick();
        AYDNBAccountMgr mgr = openNext(AYDNBAccountMgr.class);
        settle();
        StandIn.waitUntil(() -> !mgr.refreshLayout.isRefreshing());   // the reload after saving is dropped while it loads
        View save = mgr.findViewById(R.id.accountSaveButton), unbind = mgr.findViewById(R.id.accountUnbindButton);
        assertEquals(View.VISIBLE, save.getVisibility());

        type(mgr, R.id.accountInput, "landlord");
        save.performClick();   // the keys are missing: nothing is sent
        type(mgr, R.id.accessKeyIdInput, "AK1");
        type(mgr, R.id.accessKeySecretInput, "S3cret");
        save.performClick();
        waitFor(() -> unbind.getVisibility() == View.VISIBLE);   // saved, it reloads a moment later
        assertFalse(mgr.findViewById(R.id.accountInput).isEnabled());
        assertEquals("AK1", text(mgr, R.id.accessKeyIdInput));

        // the platform's locks sync: the server's answer shows no failure
        mgr.findViewById(R.id.accountRefreshButton).performClick();
        // Taken right after the click, this is the loading dialog. Checking it is still the latest
        // once it closes shows no error dialog followed.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        StandIn.waitUntil(() -> !loading.isShowing());
        assertEquals(loading, ShadowDialog.getLatestDialog());

        unbind.performClick();
        confirm(lastAlert());
        StandIn.waitUntil(() -> save.getVisibility() == View.VISIBLE);
        assertTrue(mgr.findViewById(R.id.accountInput).isEnabled());
    }
}
