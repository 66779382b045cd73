/*
 * Shows lock devices in a RecyclerView, one row per DeviceIntf, and lets each row refresh its
 * passcode counts on demand. bind copies the device's name, online state, battery and counts into
 * the row's views, or dashes when the device has no expand data. A tap on the sync icon spins it,
 * requests the counts by UUID and writes them back only if the row still shows that device. A tap
 * anywhere else on the row opens the device detail screen.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import androidx.recyclerview.widget.RecyclerView;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lockrepo.scienerimpl.bizz.ATTLDetail;
import com.fenletix.lockrepo.widget.BatteryView;

import ammeter.enums.DeviceState;
import app.format.DrawableIds;
import app.format.LayoutIds;
import app.format.ResourceIds;
import app.format.StringIds;
import app.ui.base.BaseActivity;
import device.LockApiFactory;

import rose.android.jlib.kit.view.ViewKit;
import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

/**
 * Generic over the holder type and the DeviceIntf item type; getVh is how the base adapter gets a
 * fresh holder.
 */
public class DeviceListAdapter extends ApBase<DeviceListAdapter.DeviceViewHolder, DeviceIntf> {
  public DeviceListAdapter(Activity act, RecyclerView rv) {
    super(act, rv);
  }

  @Override
  public DeviceViewHolder getVh(Activity act) {
    return new DeviceViewHolder(this);
  }

  public class DeviceViewHolder extends VhBase<DeviceIntf> implements View.OnClickListener {
    /**
     * Java runs field initializers after the super constructor returns, so itemView is already
     * inflated when these lookups run.
     */
    public ImageView stateIcon = itemView.findViewById(ResourceIds._iv_deviceState);
    public TextView nameView = itemView.findViewById(ResourceIds._tv_deviceName);
    TextView gatewayNoneView = itemView.findViewById(ResourceIds._tv_ttlockGatewayNone);
    private TextView statusView = itemView.findViewById(ResourceIds._tv_ttlockStatus);
    private TextView electricityView = itemView.findViewById(ResourceIds._tv_ttlockElec);
    private BatteryView batteryView = itemView.findViewById(ResourceIds._bv_ttlock);
    private TextView passInfoView = itemView.findViewById(ResourceIds._tv_ttlockPassInfo);
    private TextView updateTimeView = itemView.findViewById(ResourceIds._tv_updateTime);
    private ImageView passInfoSyncButton = itemView.findViewById(ResourceIds._iv_passInfoSync);
    /**
     * Built once per holder in the constructor and reused for every sync, however often the holder
     * is rebound.
     */
    private RotateAnimation rotateAnimation;

    @SuppressLint("DefaultLocale")
    @Override
    public void bind(DeviceIntf doorIntf, int position) {
      super.bind(doorIntf, position);


      // The warning shows only when both hold: the device is not ONLINE and its CCode is empty. An
      // offline device with a non-empty CCode keeps it hidden. INVISIBLE keeps the row's layout
      // space.
      boolean noGateway = doorIntf.getStatus() != DeviceState.ONLINE.code &&
          TextUtils.isEmpty(doorIntf.getCCode());
      gatewayNoneView.setVisibility(noGateway ? View.VISIBLE : View.INVISIBLE);
      stateIcon.setImageResource(DrawableIds.i_ttlock);
      final DeviceIntf.Expand doorState = doorIntf.getExpand();

      // Each view is reset to a dash and the battery to 0, so a recycled row never keeps the
      // previous device's values.
      if (null == doorState) {
        nameView.setText("--");
        ViewKit.deco(statusView, StringIds.AM_status_, "--");
        ViewKit.deco(electricityView, StringIds.SC_ttlockElec_, "--");
        batteryView.setPower(0);

        ViewKit.deco(passInfoView, StringIds.SC_ttlockPassInfo_, "--");
        ViewKit.deco(updateTimeView, StringIds.AM_updateTime_, "--");
      } else {
        // A title "Front" and lock name "L1" give "Front(L1)".
        nameView.setText(String.format("%1$s(%2$s)", doorIntf.getTitle(), doorIntf.getLockName()));

        DeviceState onlineState = DeviceState.fromOnlineCode(doorIntf.getStatus());
        ViewKit.deco(statusView, StringIds.AM_status_, mAct.getString(onlineState.nameRes));

        // A negative quantity shows as "--", but the battery view still receives the raw value.
        String s = doorIntf.electricQuantity() < 0 ? "--" : String.format("%1$d%%",
            doorIntf.electricQuantity());
        ViewKit.deco(electricityView, StringIds.SC_ttlockElec_, s);
        batteryView.setPower(doorIntf.electricQuantity());

        DeviceIntf.LockPassStatInfo passStatInfo = doorIntf.getLockPassInfo();
        // Counts fill the format in the order permanent, single, timed; a missing stat object
        // shows a dash.
        String passInfoString = null == passStatInfo ? "--" : mAct.getString(
            StringIds.SC_ttlPassInfo, passStatInfo.getPermanentCnt(),
            passStatInfo.getSingleCnt(), passStatInfo.getTimedCnt());
        ViewKit.deco(passInfoView, StringIds.SC_ttlockPassInfo_, passInfoString);
        ViewKit.deco(updateTimeView, StringIds.AM_updateTime_, doorIntf.getLastTime());
      }

    }

    /**
     * The super call inflates the row layout. The sync icon and the whole row both route to
     * onClick, which tells them apart by view id.
     */
    public DeviceViewHolder(DeviceListAdapter deviceListAdapter) {
      super(deviceListAdapter, LayoutIds.ir_ttlock_belongs_gateway);
      passInfoSyncButton.setOnClickListener(this);
      itemView.setOnClickListener(this);

      // Turns a full circle about the icon's centre every 800 ms at constant speed, repeating
      // until clearAnimation stops it.
      rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
          Animation.RELATIVE_TO_SELF, 0.5f);
      rotateAnimation.setDuration(800);
      rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
      rotateAnimation.setInterpolator(new LinearInterpolator());
      rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
    }

    @Override
    public void onClick(View v) {
      if (v.getId() == ResourceIds._iv_passInfoSync) {
        // Disabled while syncing so taps cannot start overlapping requests. doFinally restores the
        // button and stops the spin.
        passInfoSyncButton.setEnabled(false);
        passInfoSyncButton.startAnimation(rotateAnimation);
        // Holds the device tapped, because the holder may be rebound to another row before the
        // response arrives.
        final DeviceIntf requested = data;
        ((BaseActivity) mAct).API_REQUEST(
            LockApiFactory.getApi().getPasscodeCount(requested.getUuid())
                .doFinally(() -> {
                  passInfoSyncButton.setEnabled(true);
                  passInfoSyncButton.clearAnimation();
                })
                .filter(doorIntf -> {
                  DeviceIntf.LockPassStatInfo passStatInfo = doorIntf.getLockPassInfo();
                  String passInfoString = null == passStatInfo ? "--" : mAct.getString(
                      StringIds.SC_ttlPassInfo, passStatInfo.getPermanentCnt(),
                      passStatInfo.getSingleCnt(), passStatInfo.getTimedCnt());
                  // The text is written only when the holder's current device has the same UUID as
                  // the requested one, so counts never land on a row now showing a different lock.
                  // The filter returns true so the item still passes on.
                  if (data != null && Objects.equals(data.getUuid(), requested.getUuid())) {
                    ViewKit.deco(passInfoView, StringIds.SC_ttlockPassInfo_, passInfoString);
                  }

                  return true;
                })
        );
      } else {
        // Any click that is not on the sync icon opens the detail screen for the bound device's
        // UUID.
        ATTLDetail.start(mAct, data.getUuid(), 32);
      }
    }
  }

}
