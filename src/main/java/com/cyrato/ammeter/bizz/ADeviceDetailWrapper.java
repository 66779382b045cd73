/*
 * Opens the detail view of a stored device, looked up by uuid and chosen by device type. onCreate
 * finishes when the id is empty or the database has no such device. Meter, water meter and
 * collector devices get a fragment added to the container. The three lock types register the
 * device and a permission callback, then start a separate detail activity, leaving content null.
 * With no fragment, any activity result is passed back to the caller and this activity finishes,
 * so the caller gets the lock screens' results.
 */
package com.cyrato.ammeter.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.metersop.ammeter.FEnergyMeterDetail;
import com.cyrato.ammeter.bizz.metersop.ammeter.AmmeterDetailPage;
import com.cyrato.ammeter.bizz.metersop.collector.FCollectorDetail;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.fenletix.lockrepo.scienerimpl.bizz.ATTLDetail;
import com.fenletix.lockrepo.scienerimpl.bizz.ATTLGatewayDetail;
import com.fenletix.lockrepo.ydimpl.bizz.AYDNBLockDetail;

import app.ui.TopBarActivity;

import detail.Ammeter3PhaseDetailPage;

import ui.device.water.WaterMeterDetailFragment;

import app.util.NetworkUtil2;

import ammeter.enums.DeviceType;
import com.cyrato.ammeter.enums.Permission;

import app.address.PermissionFilter;

import common.PermissionChecker;

import app.format.DeviceStore;

import app.util.time.ToastHandler;

import app.ammeter.util.MeterDeviceUtils;

import rose.android.jlib.kit.log.Log4Android;

public class ADeviceDetailWrapper
extends TopBarActivity {

    private String title;
    /**
     * Null on the lock and camera paths; result forwarding, the menu and item handling all branch
     * on it.
     */
    private Fragment content;
    /**
     * Read by lockChecker to match lock uuids and by the menu for ownership checks.
     */
    private Device device;

    /**
     * 启动设备详情
     */
    public static void start(Activity ctxt, String deviceId, String title) {
        Intent it = new Intent(ctxt, ADeviceDetailWrapper.class);
        it.putExtra("devid", deviceId);
        it.putExtra("title", title);
        // Callers get the result under request code 202, the same code used below for the lock
        // detail activities.
        ctxt.startActivityForResult(it, 202);
    }

    public void bindDevice(Device device) {
        // A null device changes nothing and keeps the title taken from the intent.
        if (null == device)
            return;
        this.device = device;
        title = device.getTitle();
        topBar.title(title);
    }

    @Override
    protected void onActivityResult(int req, int res, Intent it) {
        super.onActivityResult(req, res, it);
        if (null != content) {
            content.onActivityResult(req, res, it);
        } else {
            // With no hosted fragment, the result code and data are passed unchanged to this
            // activity's caller before it closes.
            setResult(res, it);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_device_detail);

        String devId = getIntent().getStringExtra("devid");
        title = getIntent().getStringExtra("title");
        // An empty id ends the screen before any database lookup.
        if (TextUtils.isEmpty(devId)) {
            finish();
            Log4Android.w(this, "Device id is null, finish activity.");
            return;
        }
        topBar.title(title);

        Device device = DATABASE.DeviceDA().queryByUuid(devId);
        this.device = device;

        // 设备为空直接返回
        if (null == device) {
            finish();
            return;
        }
        bindDevice(device);
        DeviceType devType = DeviceType.fromCode(device.getDevType());
        switch (devType) {
            case AMMETER:
                // The checks run in order and the first true one wins. A meter passing either
                // three-phase check never gets the gate or plain page.
                if (MeterDeviceUtils.ThreePhaseMeter.initThreePhase(device, true)) {
                    content = Ammeter3PhaseDetailPage.fromDevice(device);
                } else if (MeterDeviceUtils.updateThreePhaseFlags(device)){
                    content = Ammeter3PhaseDetailPage.fromDevice(device);
                } else if (MeterDeviceUtils.isGateDevice(device)) {
                    content = FEnergyMeterDetail.newInstance(devId);
                } else {
                    content = AmmeterDetailPage.newInstance(devId);
                }
                break;
            case WATERMETER:
                content = WaterMeterDetailFragment.newInstance(devId);
                break;
            case TTLOCK:
                // The device and checker are registered before the lock activity starts, so its
                // permission checks can be resolved against this device. return skips the fragment
                // transaction because content is null.
                DeviceStore.getClientState().register(device);
                PermissionChecker.register(lockChecker);
                ATTLDetail.start(this, device.Uuid, 202);
                return;
            case COLLECTOR:
                content = FCollectorDetail.create(devId);
                break;
            case CAMERA:
                // Both branches return with content null, so no fragment is added and the screen
                // stays open.
                if (!NetworkUtil2.isNetworkAvailable(this)) {
                    ToastHandler.getInstance().showResourceToast(R.string.AM_noInternetPleaseCheck);
                    return;
                }
                return;
            case TTLGATEWAY:
                DeviceStore.getClientState().register(device);
                PermissionChecker.register(lockChecker);
                ATTLGatewayDetail.start(this, device.getUuid(), 202);
                return;
            case YDNBLOCK:
                DeviceStore.getDeviceCache().register(device);
                PermissionChecker.register(lockChecker);
                AYDNBLockDetail.start(this, device.getUuid(), 202);
                return;
            default:
                // Any other type shows the name of the unknown type and closes.
                Toast.makeText(this, DeviceType.UNKNOWN.nameRes, Toast.LENGTH_SHORT).show();
                finish();
                return;
        }

        // Reached only through the break cases, so content is never null here.
        getSupportFragmentManager().beginTransaction()
                .add(R.id._fra_container, content)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no menu when no fragment is hosted.
        if (content == null)
            return false;
        if (content instanceof AmmeterDetailPage) {
            getMenuInflater().inflate(R.menu.m_device_meter_control, menu);
        } else if (content instanceof FCollectorDetail) {
            // The collector menu is added only when the current user owns the device.
            if (PermissionFilter.isOwnedByCurrentUser(device))
                getMenuInflater().inflate(R.menu.m_device_collector_control, menu);
        } else if (content instanceof WaterMeterDetailFragment) {
            getMenuInflater().inflate(R.menu.m_device_meter_control, menu);
        }else if (content instanceof FEnergyMeterDetail) {
            PermissionFilter.isOwnedByCurrentUser(device);
        }

        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Ignores items until the fragment is attached, so the casts below never act on a detached
        // page.
        if (null == content || !content.isAdded())
            return false;

        if (item.getItemId() == R.id._m_deviceControl) {
            if (content instanceof AmmeterDetailPage) {
                AmmeterDetailPage detail = (AmmeterDetailPage) content;
                detail.reloadPresenter();
            } else if (content instanceof WaterMeterDetailFragment) {
                WaterMeterDetailFragment detail = (WaterMeterDetailFragment) content;
                detail.resetFooter();
            }
            return true;
        } else if (content instanceof FCollectorDetail) {
            FCollectorDetail detail = (FCollectorDetail) content;
            detail.confirmUnbind();

        }else if (content instanceof FEnergyMeterDetail) {
            FEnergyMeterDetail detail = (FEnergyMeterDetail) content;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Answers permission checks from the lock pages. The owner is allowed everything. Everyone
     * else has each ownerType code mapped to the TTL lock permission of the page it guards.
     */
    private final PermissionChecker.Callback lockChecker = new PermissionChecker.Callback() {
        @Override public boolean allow(String lockUuid, int ownerType) {
            // Checks for any lock other than the bound device are refused, and so is every check
            // while device is null.
            if (device == null || !device.getUuid().equals(lockUuid))
                return false;

            if (PermissionFilter.isOwnedByCurrentUser(device))
                return true;

            // Example: code 66 falls through to 71 and needs ttlSetting. Codes 5 and 6 both need
            // ttlICMgr.
            switch (ownerType) {

                case 1:
                    return PermissionFilter.hasPermission(device, Permission.TtlPermissions.ttlKeySend);

                case 2:
                    return PermissionFilter.hasPermission(device, Permission.TtlPermissions.ttlKeyMgr);

                case 3:
                    return PermissionFilter.hasPermission(device, Permission.TtlPermissions.ttlPassGet);

                case 4:
                    return PermissionFilter.hasPermission(device, Permission.TtlPermissions.ttlPassMgr);

                case 5:
                    return PermissionFilter.hasPermission(device, Permission.TtlPermissions.ttlICMgr);

                case 6:
                    return PermissionFilter.hasPermission(device, Permission.TtlPermissions.ttlICMgr);

                case 65:

                case 66:

                case 67:

                case 68:

                case 70:

                case 71:
                    return PermissionFilter.hasPermission(device, Permission.TtlPermissions.ttlSetting);

                case 33:
                    return PermissionFilter.hasPermission(device, Permission.TtlPermissions.ttlOperationLog);

                case 32:
                    return PermissionFilter.hasPermission(device, Permission.TtlPermissions.ttlUnlock);

                case 96:
                    return PermissionFilter.hasPermission(device, Permission.TtlPermissions.adminPass);

                // Any code not listed, such as 0 or 69, is allowed.
                default:
                    return true;

            }
        }
    };

}
