/*
 * Hosts one of two lock screens inside a single container activity, chosen by an integer passed in
 * the launch intent. The static starters put a fragment selector, a device id and an admin flag
 * into the intent and start the activity for a result. onCreate reads them back, sets the title
 * and installs the matching fragment, or finishes at once for any other selector. Results that
 * reach the activity are passed on to that fragment. As an IntentCallback, it asks for camera
 * permission before starting a QR scan, and it reads the scanned text from the result's "qrcode"
 * extra.
 */
package com.cyrato.ammeter.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyrato.ammeter.R;

import app.ui.TopBarActivity;

import hx.zxing.qrcode.AQrCodeScanner;

import app.format.IntentCallback;

import app.helpers.PermissionCenter;

import app.device.ui.LockListFragment;

import app.lock.ui.LockBindFragment;

public class AAddLockDeviceWrapper extends TopBarActivity implements IntentCallback {
    private String deviceHid = "";
    private boolean opt2Admin = false;

    /**
     * Stays null when onCreate finishes early on an unknown selector; onActivityResult checks for
     * that.
     */
    private Fragment content = null;

    /**
     * 启动页面
     */
    private static void launch(Activity host, int fragId, String hid, boolean opt2Admin, int req) {
        Intent it = new Intent(host, AAddLockDeviceWrapper.class);
        it.putExtra("FRAG", fragId);
        it.putExtra("OPT2ADMIN", opt2Admin);
        it.putExtra("HID", hid);
        host.startActivityForResult(it, req);
    }

    @Override public void onActivityResult(int req, int res, Intent it) {
        super.onActivityResult(req, res, it);
        // Forwarding lets the hosted fragment see results of activities launched with this
        // activity as host, such as the scanner.
        if (null != content)
            content.onActivityResult(req, res, it);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_fra_container);

        deviceHid = getIntent().getStringExtra("HID");
        opt2Admin = getIntent().getBooleanExtra("OPT2ADMIN", false);
        int fragId = getIntent().getIntExtra("FRAG", 0);

        if (fragId == 1) {
            topBar.title(R.string.AM_deviceTypeTTLock);
            content = LockListFragment.newInstance(deviceHid, opt2Admin);

        } else if (fragId == 2) {
            topBar.title(R.string.AM_deviceTypeYDNBLock);
            content = LockBindFragment.newInstance(deviceHid);

        } else {
            finish();
            return;
        }

        getSupportFragmentManager().beginTransaction().replace(R.id._fra_container, content).commit();
    }

    private void startQrScan() {
        AQrCodeScanner.launch(this, 0x65);
    }

    /**
     * 启动页面
     */
    public static void startTtLock(Activity ctxt, String hid, boolean opt2Admin, int req) {
        launch(ctxt, 1, hid, opt2Admin, req);
    }

    /**
     * 启动页面
     */
    public static void startYdnbLock(Activity ctxt, String hid, boolean opt2Admin, int req) {
        launch(ctxt, 2, hid, opt2Admin, req);
    }

    @Override public void reset() {
        // The scanner is launched only from the permission callback, so it never starts before the
        // camera request has been answered.
        PermissionCenter.getInstance().requestCamera(this, this::startQrScan);
    }

    @Override public String parseToken(Intent data) {
        // A missing result intent gives an empty string rather than null.
        return null != data ? data.getStringExtra("qrcode") : "";
    }

}
