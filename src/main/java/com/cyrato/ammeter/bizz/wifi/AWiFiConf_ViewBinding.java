/*
 * Binds the SSID, password, band label and config button of an AWiFiConf, and routes debounced
 * clicks on the button to its _bt_config method. unbind nulls those fields and detaches the
 * listener; it throws if called a second time.
 */
package com.cyrato.ammeter.bizz.wifi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class AWiFiConf_ViewBinding implements Unbinder
{
    private AWiFiConf target;

    public AWiFiConf_ViewBinding(AWiFiConf target, View source)
    {
        this.target = target;
        target._et_ssid = Utils.findRequiredViewAsType(source, R.id._et_ssid, "field '_et_ssid'", EditText.class);
        target._et_password = Utils.findRequiredViewAsType(source, R.id._et_password, "field '_et_password'", EditText.class);

        // One lookup serves both the field and the click method; castView then checks that the
        // view is a Button.
        View _bt_config = Utils.findRequiredView(source, R.id._bt_config, "field '_bt_config' and method '_bt_config'");
        target._bt_config = Utils.castView(_bt_config, R.id._bt_config, "field '_bt_config'", Button.class);

        // Kept so that unbind can still remove the listener after target._bt_config has been
        // cleared.
        this.configView = _bt_config;
        _bt_config.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target._bt_config();
            }
        });

        // Bound after the button, so a missing _tv_wifiGHZ throws only after the listener has been
        // set.
        target._tv_wifiGHZ = Utils.findRequiredViewAsType(source, R.id._tv_wifiGHZ, "field '_tv_wifiGHZ'", TextView.class);
    }

    @Override
    public void unbind()
    {
        AWiFiConf target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._et_ssid = null;
        target._et_password = null;
        target._bt_config = null;
        target._tv_wifiGHZ = null;

        this.configView.setOnClickListener(null);
        this.configView = null;
    }

    private View configView;
}
