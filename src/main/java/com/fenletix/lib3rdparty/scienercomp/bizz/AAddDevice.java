/*
 * Hosts the device-adding screen. It passes the launching intent to IntentReceiver, reads the
 * house id and device type extras, and adds one fragment to the container layout.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.format.LayoutIds;
import app.format.ResourceIds;
import app.format.StringIds;
import app.ui.base.BaseActivity;

public class AAddDevice extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.a_fra_container);
        topBar.title(StringIds.SC_ttlockAdd);
        IntentReceiver.instance.handleIntent(getApplicationContext(), getIntent());

        String houseId = getIntent().getStringExtra("house");
        int deviceType = getIntent().getIntExtra("type", 0);

        // Type 1 shows the gateway form. Any other value, including the default 0 when the extra
        // is absent, shows the lock form with its second argument true.
        if (deviceType == 1) {
            FragmentTransaction ta = getSupportFragmentManager().beginTransaction();
            ta.add(ResourceIds._fra_container, AddGatewayFragment.newInstance(houseId));
            ta.commit();
        }
        else {
            FragmentTransaction ta = getSupportFragmentManager().beginTransaction();
            ta.add(ResourceIds._fra_container, AddTtlockFragment.newInstance(houseId, true));
            ta.commit();
        }
    }

}
