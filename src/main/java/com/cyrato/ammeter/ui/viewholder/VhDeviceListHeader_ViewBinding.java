/*
 * Binds the header's banner and empty-image views from the root view and routes taps on the empty
 * image to VhDeviceListHeader._iv_empty; unbind clears those fields and the listener.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;
import com.youth.banner.Banner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VhDeviceListHeader_ViewBinding implements Unbinder {
    private VhDeviceListHeader target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View clickView;

    public VhDeviceListHeader_ViewBinding(final VhDeviceListHeader holder, View source) {
        this.target = holder;

        holder._v_banner = Utils.findRequiredViewAsType(source, R.id._v_banner, "field '_v_banner'", Banner.class);
        // Fetched as a plain View first so the same view can take the listener; castView then
        // checks that it is an ImageView.
        View emptyView = Utils.findRequiredView(source, R.id._iv_empty, "field '_iv_empty' and method '_iv_empty'");
        holder._iv_empty = Utils.castView(emptyView, R.id._iv_empty, "field '_iv_empty'", ImageView.class);
        clickView = emptyView;
        // The debouncing listener ignores further taps until it re-enables itself.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                holder._iv_empty();
            }
        });
    }

    /**
     * A second call throws IllegalStateException. The first call nulls the target and both fields
     * and removes the listener, so the holder no longer receives taps.
     */
    @Override
    public void unbind() {
        VhDeviceListHeader target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target._v_banner = null;
            target._iv_empty = null;

            clickView.setOnClickListener(null);
            clickView = null;
        }
    }
}
