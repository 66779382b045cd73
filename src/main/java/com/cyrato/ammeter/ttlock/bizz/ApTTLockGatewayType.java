/*
 * Shows the gateway types to choose from, one row per type with its description. A click on a
 * row's add view reports that type to the FAddDeviceTTLockGateway given at construction.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ttlock.model.GatewayType;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class ApTTLockGatewayType extends ApBase<ApTTLockGatewayType.VhGatewayType, GatewayType> {

    private FAddDeviceTTLockGateway addFragment;

    public ApTTLockGatewayType(Activity act, RecyclerView recyclerView, FAddDeviceTTLockGateway addFragment) {
        super(act, recyclerView);
        this.addFragment = addFragment;
    }

    public class VhGatewayType extends VhBase<GatewayType> {

        TextView _tv_typeName;

        public <Ap extends ApBase> VhGatewayType(Ap ap) {
            super(ap, R.layout.ir_device_ttlock_gateway_type);
        }


        /**
         * The click listener that the view binding sets on the _ib_add view calls this method,
         * which is why the unused warning is suppressed.
         */
        @SuppressWarnings({"unused"})
        public void _ib_addTTLock() {
            addFragment.selectGatewayType(data);
        }

        @Override
        public void bind(GatewayType type, int pos) {
            super.bind(type, pos);
            _tv_typeName.setText(type.desc);
        }
    }//vh


    @Override
    public VhGatewayType getVh(Activity act) {
        return new VhGatewayType(this);
    }
}
