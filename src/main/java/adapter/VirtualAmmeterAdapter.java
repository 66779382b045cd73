/*
 * Binds Device items to a RecyclerView through ApBase, with each row built and filled by a new
 * VhVirtualAmmeter holder.
 */
package adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.ui.viewholder.VhVirtualAmmeter;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class VirtualAmmeterAdapter extends ApBase<VhVirtualAmmeter, Device> {

  public VirtualAmmeterAdapter(Activity act, RecyclerView rv) {
    super(act, rv);
  }

  /**
   * A new holder is created each time ApBase asks for one.
   */
  @Override
  public VhVirtualAmmeter getVh(Activity act) {
    return new VhVirtualAmmeter(this);
  }
}
