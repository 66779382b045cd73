/*
 * Shows ArrearsDevice items in a RecyclerView, with ApBase holding the list and each row drawn by
 * a VhArrearsDevice holder inflated from the ir_arrears_device layout.
 */
package app.ui.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhArrearsDevice;
import com.cyrato.ammeter.modle2.ArrearsDevice;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class ArrearsDeviceAdapter extends ApBase<VhArrearsDevice, ArrearsDevice> {

    public ArrearsDeviceAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    /**
     * The layout id is passed in explicitly; the act argument is not used.
     */
    @Override
    public VhArrearsDevice getVh(Activity act) {
        return new VhArrearsDevice(this, R.layout.ir_arrears_device);
    }

}
