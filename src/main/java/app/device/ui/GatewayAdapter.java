/*
 * Shows the selectable gateway network types as a list. When a row is tapped, its type goes to the
 * GatewayAddFragment given at construction, through setInitType. That fragment reference is fixed
 * for the adapter's lifetime, so every tap reports to the same screen.
 */
package app.device.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.codes.NetworkType;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

import app.format.Layout;
import app.format.ResourceIds;

public class GatewayAdapter extends ApBase<GatewayAdapter.GatewayViewHolder, NetworkType> {

    private GatewayAddFragment fragment;

    public GatewayAdapter(Activity mAct, RecyclerView rv, GatewayAddFragment fragment) {
        super(mAct, rv);
        this.fragment = fragment;
    }

    @Override
    public GatewayViewHolder getVh(Activity mAct) {
        return new GatewayViewHolder(this);
    }

    public class GatewayViewHolder extends VhBase<NetworkType> {

        private final TextView titleText;

        public <Ap extends ApBase> GatewayViewHolder(Ap _ap) {
            super(_ap, Layout.item_gateway_type);
            titleText = itemView.findViewById(ResourceIds.gateway_type_name);
            // The click listener sits on the item container and passes the holder's bound type at
            // click time. labelRes is given to setText as a string resource id.
            itemView.findViewById(ResourceIds.gateway_type_item).setOnClickListener(v -> onItemClick(v));
        }

        @Override
        public void bind(NetworkType data, int dataPosition) {
            super.bind(data, dataPosition);
            titleText.setText(data.labelRes);
        }

        private void onItemClick(View view) {
            fragment.setInitType(data);
        }
    }
}
