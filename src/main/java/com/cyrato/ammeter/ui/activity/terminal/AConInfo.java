/*
 * Shows and queries the hardware details of one terminal, named by the cid extra, alongside the
 * local device record named by devid. After onCreate loads the device from the database,
 * requestTerminal chains three server calls: the terminal itself, which bindTerminal renders into
 * every row, then its nodes, then its version list. A loading dialog stays up until the chain
 * ends. Each check icon sends one setTerminalMode query whose matching on...Loaded filter updates
 * the terminal field and one row. The filters shown all return true, so they act as side-effect
 * steps that pass every item on.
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
import butterknife.OnClick;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.Node;
import com.cyrato.ammeter.db2.entity.Terminal;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;

import api.AmmeterApi;
import api.ApiResult;

import app.ui.TopBarActivity;

import app.ammeter.util.MeterDeviceUtils;
import app.ammeter.util.TerminalInfo2;
import app.ammeter.util.TurnsRatioDialog;

import app.request2.ConfigItem;

import app.helpers.DisplayFormats;
import app.helpers.VibrateUtils;

import app.address.PermissionFilter;

import app.util.ActivityNavigator;

import app.callback.OnCoefficientChangedListener;

import java.util.List;

import rose.android.jlib.widget.dialog.DLoading;

import app.util.time.ToastHandler;

public class AConInfo extends TopBarActivity implements OnCoefficientChangedListener {

    @BindView(R.id._tv_deviceName)
    TextView _tv_deviceName;

    @BindView(R.id._tv_cid)
    TextView _tv_cid;

    @BindView(R.id._tv_wifiInfo)
    TextView _tv_wifiInfo;

    @BindView(R.id._tv_iccid)
    TextView _tv_iccid;

    @BindView(R.id._tv_custCode)
    TextView _tv_custCode;

    @BindView(R.id._l_turnsRatio)
    View _l_turnsRatio;

    @BindView(R.id._tv_turnsRatioCoefficient)
    TextView _tv_turnsRatioCoefficient;

    @BindView(R.id._tv_turnsRatioPower)
    TextView _tv_turnsRatioPower;

    @BindView(R.id._tv_turnsRatioCurrent)
    TextView _tv_turnsRatioCurrent;

    @BindView(R.id._tv_mac)
    TextView _tv_mac;

    @BindView(R.id._tv_masterVersion)
    TextView _tv_masterVersion;

    @BindView(R.id._tv_conVersion)
    TextView _tv_conVersion;

    @BindView(R.id._iv_signalIntensity)
    ImageView _iv_signalIntensity;

    @BindView(R.id._tv_signalIntensity)
    TextView _tv_signalIntensity;

    @BindView(R.id._tv_routerMac)
    TextView _tv_routerMac;

    @BindView(R.id._tv_conNodes)
    TextView _tv_conNodes;

    @BindView(R.id._tv_currentConVersion)
    TextView _tv_currentConVersion;

    @BindView(R.id._l_deviceOptPermissionControl)
    View _l_deviceOptPermissionControl;

    /**
     * Required: when it is empty, onCreate closes the screen.
     */
    private String cid;
    private String devid;
    /**
     * Latest terminal snapshot. It is null until the first query succeeds, and hardwareParamCheck
     * ignores taps while it is null.
     */
    private Terminal terminal;
    /**
     * Read from the database by devid; bindTerminal takes power and current values from its expand
     * part.
     */
    private Device device;

    /**
     * Created in onCreate before requestTerminal, because bindTerminal and onUpgradeInfoLoaded
     * both use it.
     */
    private LhConHardwareParamOpt hardwareParamOpt;

    private boolean onVersionLoaded(Terminal info) throws Throwable {
        String vers = TerminalInfo2.getLocalVersion(info);
        _tv_conVersion.setText(vers);
        terminal = info;
        return true;
    }

    /**
     * The row reads the signal info, a colon, then the level; the same level also sets the icon's
     * drawable level.
     */
    private boolean onSignalLoaded(Terminal info) throws Throwable {
        int level = TerminalInfo2.getSignalLevel2(info);
        String signalNo = TerminalInfo2.getSignalInfo2(info);
        _tv_signalIntensity.setText(signalNo + ":" + level);
        _iv_signalIntensity.setVisibility(View.VISIBLE);
        _iv_signalIntensity.setImageLevel(level);
        terminal = info;
        return true;
    }

    private boolean onMasterVersionLoaded(Terminal info) throws Throwable {
        String vers = TerminalInfo2.getVersionString(info);
        _tv_masterVersion.setText(vers);
        this.terminal = info;
        return true;
    }

    /**
     * Unlike the other handlers, this keeps the existing terminal and copies only the MAC into it,
     * so fields from the full load survive.
     */
    private boolean onMacLoaded(Terminal info) throws Throwable {
        String mac = info.getMacAddr();
        this.terminal.setMacAddr(mac);
        _tv_mac.setText(mac);
        return true;
    }

    private boolean onIccidLoaded(Terminal info) throws Throwable {
        this.terminal = info;
        _tv_iccid.setText(TerminalInfo2.getIccid2(info));
        return true;
    }

    private boolean onWifiInfoLoaded(Terminal info) throws Throwable {
        this.terminal = info;
        // Nothing changes when the reply has no local part. An empty ICCID selects the Wi-Fi
        // format; otherwise the coordinates format is used with the same two values.
        if (info.getLocal() != null) {
            if (TextUtils.isEmpty(this.terminal.getLocal().getIccid())) {
                _tv_wifiInfo.setText(getString(R.string.AM_wifiAndPass_F, this.terminal.getLocal().getWiFiSSID(), this.terminal
                        .getLocal().getWiFiPass()));
            } else {
                _tv_wifiInfo.setText(getString(R.string.AM_coordinates_F, this.terminal.getLocal().getWiFiSSID(), this
                        .terminal.getLocal().getWiFiPass()));
            }
        }
        return true;
    }

    /**
     * The reply's Data holds the terminal; it must be stored before requestConUpgrade runs, which
     * reads this field.
     */
    private boolean onTerminalLoaded(ApiResult r) throws Throwable {
        terminal = (Terminal) r.Data;
        bindTerminal();
        return true;
    }

    /**
     * Ignores the terminal reply and queries nodes by the cid from the intent.
     */
    private Observable<List<Node>> requestGateway(ApiResult r) throws Throwable {
        return AmmeterApi.currentInstance().queryNodes(cid);
    }

    /**
     * Ignores the node list and asks for versions of the terminal that onTerminalLoaded stored.
     */
    private Observable<? extends ApiResult> requestConUpgrade(List<Node> node) throws Throwable {
    	return AmmeterApi.currentInstance().getAllTermVersions(terminal);
    }

    private boolean onUpgradeInfoLoaded(ApiResult r) throws Throwable {
        //升级状态
        hardwareParamOpt._tv_conUpgrade.setTag(r.Data);
        // Expand carries the new-version flag; true puts a red dot beside the current version, and
        // false clears the drawable.
        Boolean newVersion = (Boolean) r.Expand;           //false：当前没有新版本

        _tv_currentConVersion.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                newVersion ? R.drawable.sh_red_dot : 0, 0);

        return true;
    }
    
    private boolean onNodesLoaded(List<Node> list) throws Throwable {
        showNodes(list);
        return true;
    }

    /**
     * A null or empty list returns early, leaving the previous nodes text on screen.
     */
    private <N> void showNodes(List<N> list) {
        if (list == null || list.isEmpty()) return;

        StringBuilder builder = new StringBuilder();

        if (list.get(0) instanceof Node) {
            for (Node node : (List<Node>)(List<?>) list) {
                // Each name gets a leading comma, and substring(1) below drops the first one; for
                // example, nodes "a" and "b" give ",a,b", shown as "a,b".
                builder.append(",");
                builder.append(node.getName());
            }
        } else if (list.get(0) instanceof Node) {
            for (Node node : (List<Node>)(List<?>) list) {
				builder.append(",");
				builder.append(node.getName());
			}
        }

        // Length 1 means only one comma and no name text, for example a single node with an empty
        // name, so the row stays unchanged.
        if (builder.length() > 1) {
            _tv_conNodes.setText(getString(R.string.AM_nodes_F, builder.substring(1)));
        }
    }




    @Override
    public void onCoefficientChanged(int nc) {
        // The coefficient arrives in hundredths; for example, 150 is shown as "1.5".
        _tv_turnsRatioCoefficient.setText(String.valueOf(nc / 100f));
    }




    /* Private */
    private void requestTerminal() {
        DLoading loading = DLoading.showForce(this, R.string.AM_conGatewayRequesting);
        // Order matters: requestConUpgrade depends on the terminal stored by onTerminalLoaded. The
        // nodes shown by bindTerminal from the database are replaced by the server list when that
        // list is not empty. doFinally dismisses the dialog however the chain ends.
        API_REQUEST(AmmeterApi.currentInstance().queryTerminalById(cid)
            .filter(this::onTerminalLoaded)
            .flatMap(this::requestGateway)
            .filter(this::onNodesLoaded)
            .flatMap(this::requestConUpgrade)
            .filter(this::onUpgradeInfoLoaded)
            .doFinally(loading::dismiss));
    }

    private void updatePermissionControl() {
        // Device controls are shown only when the terminal belongs to the current user.
        boolean enable = PermissionFilter.isOwnedByCurrentUser(terminal);
        _l_deviceOptPermissionControl.setVisibility(enable ? View.VISIBLE : View.GONE);
    }




    /* Outside call */
    public static void start(Activity act, String cid, String devId) {
        Intent intent = new Intent(act, AConInfo.class);
        intent.putExtra("cid", cid);
        intent.putExtra("devid", devId);
        // Request code 110 lets the caller recognize this screen's result.
        act.startActivityForResult(intent, 110);
    }




    void bindTerminal() {
        // Called only after a successful terminal load; with no terminal there is nothing to draw.
        if (terminal == null) return;
        updatePermissionControl();
        _tv_currentConVersion.setText(getString(R.string.AM_versionNo_F, String.valueOf(terminal.getVersion())));
        _tv_deviceName.setText(terminal.getName());
        _tv_cid.setText(terminal.getCid());
        if (terminal.getLocal() != null) {
            if (TextUtils.isEmpty(terminal.getLocal().getIccid())) {
                _tv_wifiInfo.setText(getString(R.string.AM_wifiAndPass_F, terminal.getLocal().getWiFiSSID(), terminal.getLocal().getWiFiPass()));
            } else {
                _tv_wifiInfo.setText(getString(R.string.AM_coordinates_F, terminal.getLocal().getWiFiSSID(), terminal.getLocal().getWiFiPass()));
            }
            _tv_iccid.setText(TerminalInfo2.getIccid2(terminal));
            _tv_routerMac.setText(TerminalInfo2.getRouterMac2(terminal));
        }
        _tv_custCode.setText(String.valueOf(terminal.getCustCode()));
        boolean showTurnsRatio = MeterDeviceUtils.hasTerminalCoeff(terminal);
        _l_turnsRatio.setVisibility(showTurnsRatio ? View.VISIBLE : View.GONE);
        // Power and current are multiplied by the coefficient; for example, AllPower 2.0 with
        // coefficient 50 shows 100. A device with no expand part uses a default
        // Expand4MeterPowerDto.
        if (showTurnsRatio) {
            float warnl = MeterDeviceUtils.getTerminalCoeff(terminal);
            _tv_turnsRatioCoefficient.setText(String.valueOf(warnl));
            Expand4MeterPowerDto ex = device.getExpand() == null ? new Expand4MeterPowerDto(): (Expand4MeterPowerDto) device.getExpand();
            _tv_turnsRatioPower.setText(DisplayFormats.formatTemperature(ex.AllPower * warnl));
            _tv_turnsRatioCurrent.setText(DisplayFormats.toScale2(ex.Current * warnl) + "A");
        }
        _tv_mac.setText(terminal.getMacAddr());
        // Nodes come from the local database first, so the row fills before the server query
        // returns.
        List<Node> nodes1 = DATABASE.NodeDA().findAllByCid(terminal.getCid());
        showNodes(nodes1);
        hardwareParamOpt.bind(terminal);
        hardwareParamOpt.refreshOfflinePowerOffText();
        hardwareParamOpt.refreshSliceTimeText();
        String vers = TerminalInfo2.getVersionString(terminal);
        _tv_masterVersion.setText(vers);
        vers = TerminalInfo2.getLocalVersion(terminal);
        _tv_conVersion.setText(vers);
        int level = TerminalInfo2.getSignalLevel2(terminal);
        String signalNo = TerminalInfo2.getSignalInfo2(terminal);
        _tv_signalIntensity.setText(signalNo + ":" + level);
        _iv_signalIntensity.setVisibility(View.VISIBLE);
        _iv_signalIntensity.setImageLevel(level);
    }




    /* On click */
    @OnClick({R.id._iv_iccidCheck, R.id._l_turnsRatioCoefficient, R.id._iv_signalIntensityCheck, R.id._iv_conVersionCheck, R.id._iv_masterVersion, R.id._iv_macCheck, R.id._iv_wifiInfoQuery})
    public void hardwareParamCheck(View view) {
        if (terminal == null) return;
        // A 200 ms vibration confirms the tap before the query is sent.
        VibrateUtils.vibrate2(this, 200l);
        switch (view.getId()) {
            case R.id._l_turnsRatioCoefficient:
                // This activity is passed as the listener, so a confirmed value comes back through
                // onCoefficientChanged.
                TurnsRatioDialog.showCoefficientDialog(this, terminal, this);
                break;
            case R.id._iv_masterVersion:
                API_REQUEST(AmmeterApi.currentInstance()
                        .setTerminalMode(this, ConfigItem.MASTER_VERSION, terminal.getCid())
                        .filter(this::onMasterVersionLoaded));
                break;
            case R.id._iv_conVersionCheck:
                API_REQUEST(AmmeterApi.currentInstance()
                        .setTerminalMode(this, ConfigItem.VERSION, terminal.getCid())
                        .filter(this::onVersionLoaded));
                break;
            case R.id._iv_signalIntensityCheck:
                API_REQUEST(AmmeterApi.currentInstance()
                        .setTerminalMode(this, ConfigItem.SIGNAL, terminal.getCid())
                        .filter(this::onSignalLoaded));
                break;
            case R.id._iv_iccidCheck:
                API_REQUEST(AmmeterApi.currentInstance()
                        .setTerminalMode(this, ConfigItem.ICCID, terminal.getCid())
                        .filter(this::onIccidLoaded));
                break;
            case R.id._iv_wifiInfoQuery:
                API_REQUEST(AmmeterApi.currentInstance()
                        .setTerminalMode(this, ConfigItem.WIFI_INFO, terminal.getCid())
                        .filter(this::onWifiInfoLoaded));
                break;
            case R.id._iv_macCheck:
                API_REQUEST(AmmeterApi.currentInstance()
                        .setTerminalMode(this, ConfigItem.MAC_ADDR, terminal.getCid())
                        .filter(this::onMacLoaded));
                break;
            default:
                break;
        }
    }




    /* Life */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_con_info);
        cid = getIntent().getStringExtra("cid");
        devid = getIntent().getStringExtra("devid");
        // The device is read before the cid check, so it is set up before hardwareParamOpt is
        // built from it.
        device = DATABASE.DeviceDA().queryByUuid(devid);
        // Without a cid there is no terminal to query, so a toast explains why and the screen
        // closes.
        if (TextUtils.isEmpty(cid)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_conGatewayNotExsit);
            ActivityNavigator.finishActivity(this);
            return;
        }

        hardwareParamOpt = new LhConHardwareParamOpt(this, device);
        // Hides the right-hand top bar text on this screen.
        topBar._tv_tbRight.setVisibility(View.GONE);
        requestTerminal();
    }

}
