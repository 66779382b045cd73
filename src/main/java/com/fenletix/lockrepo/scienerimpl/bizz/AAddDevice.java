/*
 * Hosts the add-device flow and picks the fragment from the "type" intent extra: 1 shows
 * GatewayAddFragment and any other value shows LockListFragment, with both receiving the "house"
 * extra.
 */
package com.fenletix.lockrepo.scienerimpl.bizz;

import android.os.Bundle;

import app.ui.base.BaseActivity;

import app.device.ui.GatewayAddFragment;
import app.device.ui.LockListFragment;

import app.format.Layout;
import app.format.ResourceIds;
import app.format.StringIds;
import app.format.TokenDispatcher;

public class AAddDevice extends BaseActivity {

    private final int lockType = 0;
    private final int gatewayType = 1;
    private final String houseExtra = "house";
    private final String typeExtra = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.activityContainer);

        topBar.title(StringIds.addDeviceTitle);

        TokenDispatcher.instance.dispatch(getApplicationContext(), getIntent());

        String house = getIntent().getStringExtra(houseExtra);
        // A missing type extra defaults to 0, the lock value, so an intent without a type opens
        // the lock list, and a null house extra is passed on as it is.
        int t = getIntent().getIntExtra(typeExtra, 0);
        if (t == gatewayType) {
            getSupportFragmentManager().beginTransaction()
                    .add(ResourceIds.fragmentContainer, GatewayAddFragment.newInstance(house))
                    .commit();
        } else {//lockType
            getSupportFragmentManager().beginTransaction()
                    .add(ResourceIds.fragmentContainer, LockListFragment.newInstance(house, true))
                    .commit();
        }
    }
}
