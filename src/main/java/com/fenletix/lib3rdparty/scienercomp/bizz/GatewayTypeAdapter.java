/*
 * Shows the gateway types in a RecyclerView, one row per GatewayType with its desc text and an add
 * button. A row's add button passes that row's bound item to checkLocationPermission on the
 * AddGatewayFragment given to the constructor.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.ttlock.model.GatewayType;
import app.format.LayoutIds;
import app.format.ResourceIds;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class GatewayTypeAdapter extends ApBase<GatewayTypeAdapter.GatewayTypeViewHolder, GatewayType>
{
    /**
     * The constructor sets this once. The add-button lambda in every view holder reads it on
     * click.
     */
    private AddGatewayFragment listener;


    public class GatewayTypeViewHolder extends VhBase<GatewayType>
    {
        private final TextView typeNameView = itemView.findViewById(ResourceIds._tv_typeName);


        public <Ap extends ApBase> GatewayTypeViewHolder(Ap apBase)
        {
            super(apBase, LayoutIds.ir_device_ttlock_gateway_type);
            // The lambda reads data when the button is clicked, so it acts on the item the holder
            // carries at that moment, not the item present when the holder was built.
            itemView.findViewById(ResourceIds._ib_add).setOnClickListener(v -> listener.checkLocationPermission(data));
        }


        @Override
        public void bind(GatewayType type, int position)
        {
            super.bind(type, position);
            typeNameView.setText(type.desc);
        }
    }


    public GatewayTypeAdapter(@NonNull Activity activity, @NonNull RecyclerView recyclerView, @NonNull AddGatewayFragment listener)
    {
        super(activity, recyclerView);
        this.listener = listener;
    }


    @Override
    public GatewayTypeViewHolder getVh(Activity activity)
    {
        return new GatewayTypeViewHolder(this);
    }
}
