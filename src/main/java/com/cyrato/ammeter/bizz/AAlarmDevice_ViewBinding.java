/*
 * Finds the refresh layout and the recycler view in the inflated layout and assigns them to the
 * activity's fields. Construction fails if either id is missing or has the wrong view type. unbind
 * only drops the reference to the activity; the fields stay set.
 */
package com.cyrato.ammeter.bizz;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import butterknife.internal.Utils;


public class AAlarmDevice_ViewBinding
implements Unbinder {

    private AAlarmDevice target;

    public AAlarmDevice_ViewBinding(AAlarmDevice target, View source) {
        this.target = target;

        target._p2rl_ = Utils.findRequiredViewAsType(source, R.id._p2rl_, "field '_p2rl_'", PtrClassicFrameLayout.class);
        target._rv_ = Utils.findRequiredViewAsType(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }

}
