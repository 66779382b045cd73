/*
 * Shows one metering node's details and lets the user query its version, edit its turns ratio
 * coefficient and switch its transit (relay) setting. onCreate reads the node and device ids from
 * the launching intent and looks both up in the local database. It then asks the server for the
 * node, and when that query returns at least one node, the first one replaces the stored node and
 * updateViews fills the screen. Clicks are ignored until a node is known, and the coefficient
 * dialog reports back through onCoefficientChanged.
 */
package com.cyrato.ammeter.ui.activity.terminal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.Node;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;

import api.AmmeterApi;

import app.ui.TopBarActivity;

import java.util.List;

import app.ammeter.util.NodeVersions;
import app.ammeter.util.NodeTransferUtils;
import app.ammeter.util.MeterDeviceUtils;
import app.ammeter.util.TurnsRatioDialog;

import ammeter.enums.NodeMedia;
import ammeter.enums.DeviceType;

import app.api2.HttpEngine;
import app.api2.LoadingCallback;
import app.api2.ApiCallback;

import app.callback.OnCoefficientChangedListener;

import app.util.time.ToastHandler;

import app.util.ActivityNavigator;

import app.request2.VersionRequest;
import app.request2.ParamValueRequest;

import app.helpers.DisplayFormats;
import app.helpers.VibrateUtils;

import com.cyrato.ammeter.http.response.PlainResponseJ;
import com.cyrato.ammeter.http.response.NodeResponse;

public class ANodeInfo extends TopBarActivity implements OnCoefficientChangedListener {
  @BindView(R.id._tv_deviceName)
  TextView _tv_deviceName;
  @BindView(R.id._iv_nodeTransit)
  ImageView _iv_nodeTransit;
  @BindView(R.id._tv_cid)
  TextView _tv_cid;
  @BindView(R.id._tv_hardwareVersionPlc)
  TextView _tv_hardwareVersionPlc;
  @BindView(R.id._tv_hardwareVersion)
  TextView _tv_hardwareVersion;
  @BindView(R.id._tv_custCode)
  TextView _tv_custCode;
  @BindView(R.id._tv_nid)
  TextView _tv_nid;
  @BindView(R.id._l_nodeTransit)
  View _l_nodeTransit;
  @BindView(R.id._l_nodeVersion)
  View _l_nodeVersion;
  @BindView(R.id._tv_nodeVersion)
  TextView _tv_nodeVersion;
  @BindView(R.id._l_hardwareVersion)
  View _l_hardwareVersion;
  @BindView(R.id._l_turnsRatio)
  View _l_turnsRatio;
  @BindView(R.id._tv_turnsRatioPower)
  TextView _tv_turnsRatioPower;
  @BindView(R.id._tv_turnsRatioCurrent)
  TextView _tv_turnsRatioCurrent;
  @BindView(R.id._tv_turnsRatioCoefficient)
  TextView _tv_turnsRatioCoefficient;
  @BindView(R.id._tv_nodeMediaParam)
  TextView _tv_nodeMediaParam;
  @BindView(R.id._l_coff)
  View _l_coff;
  @BindView(R.id._tv_coff)
  TextView _tv_coff;

  /**
   * Read from the "nid" extra; an empty value makes onCreate close the screen without querying the
   * server.
   */
  private String nodeId;
  /**
   * Starts as the local database copy and is replaced by the server result in onNodeLoaded; while
   * it is null, every click is ignored.
   */
  private Node node;

  private String deviceId;
  private Device device;


  /**
   * Handles all five bound click targets; because of the early return, none of them reacts before
   * a node is available.
   */
  @OnClick({R.id._iv_nodeTransit, R.id._l_turnsRatio, R.id._tv_turnsRatioCoefficient,
      R.id._tv_hardwareVersionOpt, R.id._iv_nodeVersionCheck})
  public void onClick(View p) {
    if (node == null) {
      return;
    }

    switch (p.getId()) {
      case R.id._iv_nodeTransit:
        toggleTransit();
        break;

      case R.id._tv_hardwareVersionOpt:
        VibrateUtils.vibrate2(this, 150L);
        onHardwareVersionOpt();
        break;

      case R.id._iv_nodeVersionCheck:
        if (node == null) {
          return;
        }

        VibrateUtils.vibrate2(this, 150L);

        // Queries the version by nid and replaces the displayed version with the hex form of the
        // response data; the loading callback is tied to this activity.
        HttpEngine.execute(new VersionRequest(node.getNid()),
            new LoadingCallback<NodeResponse>(this) {
              @Override
              public void onSuccess(NodeResponse p) {
                super.onSuccess(p);

                String vv = NodeVersions.getVersionHex(p.getData());
                _tv_nodeVersion.setText(vv);
              }
            });
        break;

      case R.id._l_turnsRatio:
      case R.id._tv_turnsRatioCoefficient:
        VibrateUtils.vibrate2(this, 150L);
        // Passes this activity as the listener, so the dialog's new value arrives in
        // onCoefficientChanged.
        TurnsRatioDialog.showCoefficientDialog(this, node, this);
        break;
    }
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.a_node_info);
    ButterKnife.bind(this);

    nodeId = getIntent().getStringExtra("nid");

    // The local copy is stored but not displayed here; the views are filled only after loadNode
    // delivers a server result.
    node = DATABASE.NodeDA().queryByNid(nodeId);

    deviceId = getIntent().getStringExtra("devid");
    device = DATABASE.DeviceDA().queryByUuid(deviceId);

    // With no node id there is nothing to query, so the screen closes after a toast instead of
    // calling loadNode.
    if (TextUtils.isEmpty(nodeId)) {
      ToastHandler.getInstance().showResourceToast(R.string.AM_unknownNode);
      ActivityNavigator.finishActivity(this);
    } else {
      loadNode();
    }

    // start sets this extra only for water meters, so any other launch shows the version row.
    boolean isWaterMeter = getIntent().getBooleanExtra("isWaterMeter", false);
    _l_nodeVersion.setVisibility(isWaterMeter ? View.GONE : View.VISIBLE);
  }

  private static boolean hasNodes(List<Node> rr) throws Throwable {
    return !rr.isEmpty();
  }

  private static Node firstNode(List<Node> rr) throws Throwable {
    return rr.get(0);
  }

  /**
   * Returns true so the final filter passes the node on; the method's real work is the side effect
   * of storing the node and refreshing the views.
   */
  private boolean onNodeLoaded(Node p) throws Throwable {
    node = p;

    updateViews();

    return true;
  }

  private void updateViews() {
    if (node == null) {
      return;
    }

    // Refreshes every field from node and device. The transit row is always hidden here, even
    // though its switch icon is still updated below.
    String vv = NodeVersions.getVersionHex(node);
    _tv_nodeVersion.setText(vv);

    hideNodeTransit();

    // The turns ratio row appears only when the node carries a terminal coefficient, and power and
    // current are the device readings multiplied by it. For example, AllPower 10 with coefficient
    // 2 gives 20 before formatting, and Current 1.5 with coefficient 40 gives 60, with "A"
    // appended.
    boolean hasCoff = MeterDeviceUtils.hasTerminalCoeff(node);
    _l_turnsRatio.setVisibility(hasCoff ? View.VISIBLE : View.GONE);
    if (hasCoff) {
      float coff = MeterDeviceUtils.getTerminalCoeff(node);
      _tv_turnsRatioCoefficient.setText(String.valueOf(coff));

      Expand4MeterPowerDto expand = device.getExpand() == null ?
          new Expand4MeterPowerDto() : ((Expand4MeterPowerDto) device.getExpand());
      _tv_turnsRatioPower.setText(DisplayFormats.formatTemperature(expand.AllPower * coff));

      _tv_turnsRatioCurrent.setText(DisplayFormats.toScale2(expand.Current * coff) + "A");
    }


    _tv_deviceName.setText(node.getName());
    _tv_cid.setText(node.getCid());
    _tv_nid.setText(nodeId);
    _tv_custCode.setText(node.getCustCode());
    _iv_nodeTransit.setImageResource(NodeTransferUtils.getTransfer(node) != 0 ? R.drawable.img_switch_on : R.drawable.img_switch_off);

    Param4MeterDto param = (Param4MeterDto) device.getParam();
    NodeMedia nm = NodeMedia.fromCode(param == null ? 0 : param.media);
    _tv_nodeMediaParam.setText(nm.nameRes);

    // The "multiple" local entry gets its own row; a null or empty value hides that row.
    String coff = (String) device.getLocal().get("multiple");
    _l_coff.setVisibility(TextUtils.isEmpty(coff) ? View.GONE : View.VISIBLE);
    _tv_coff.setText(coff);
  }

  private void hideNodeTransit() {
    _l_nodeTransit.setVisibility(View.GONE);
  }

  @Override
  public void onCoefficientChanged(int coefficient) {
    // The value is divided by 100 for display, so 250 shows as 2.5.
    _tv_turnsRatioCoefficient.setText("" + ((float) coefficient / 100f));
  }


  /**
   * 打开或关闭中继
   */
  @Deprecated
  private void toggleTransit() {
    if (node == null) return;

    // Adding one modulo 2 flips the state: 0 becomes 1, and 1 becomes 0.
    int nTrans = (NodeTransferUtils.getTransfer(node) + 1) % 2;

    // The local node and the icon change only in onSuccess, after the server accepts the new
    // transfer value; an error leaves both unchanged and shows the server's message.
    HttpEngine.execute(new ParamValueRequest(node.getNid(), "transfer", nTrans),
        new ApiCallback<PlainResponseJ>() {
          @Override
          public void onError(PlainResponseJ p) {
            super.onError(p);
            ToastHandler.getInstance().showToast(p.getMessage());
          }

          @Override
          public void onSuccess(PlainResponseJ p) {
            super.onSuccess(p);

            NodeTransferUtils.toggleTransfer(node);
            _iv_nodeTransit.setImageResource(NodeTransferUtils.getTransfer(node) == 0 ? R.drawable.img_switch_off : R.drawable.img_switch_on);
          }
        });
  }

  private void onHardwareVersionOpt() {
  }

  // Queries the node, keeps the first result and shows it
  private void loadNode() {
    // An empty result list stops at the first filter, so updateViews is not called and the screen
    // keeps whatever it showed before.
    API_REQUEST(AmmeterApi.currentInstance()
        .queryNodesByHost(this, nodeId)
        .filter(ANodeInfo::hasNodes)
        .map(ANodeInfo::firstNode)
        .filter(this::onNodeLoaded));
  }

  /**
   * Passes the device's pid as the node id and its uuid as the device id, matching the extras that
   * onCreate reads.
   */
  public static void start(Activity activity, Device device) {
    Intent ii = new Intent(activity, ANodeInfo.class);

    ii.putExtra("nid", device.getPid());
    ii.putExtra("devid", device.getUuid());

    if (device.getDevType() == DeviceType.WATERMETER.code) {
      ii.putExtra("isWaterMeter", true);
    }
    activity.startActivity(ii);
  }


}
