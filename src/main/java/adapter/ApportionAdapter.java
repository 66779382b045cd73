/*
 * Lists apportion entries in a RecyclerView with a vertical divider between rows, one Apportion
 * per row. Each row looks up its device by id in the local database to show name, state icon and
 * address. When the device is not stored, the row shows an exception icon and the raw device id
 * instead. Tapping a row opens a 0 to 100 picker whose choice is written into that row's
 * Apportion, and long-pressing offers a delete menu that removes the row from the adapter.
 */
package adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhDeviceMeterBase;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.http.dto.Apportion;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.dialog.DItemBUConfirm;
import rose.android.jlib.widget.dialog.DMenuBU;

import androidx.recyclerview.widget.DividerItemDecoration;

public class ApportionAdapter extends ApBase<ApportionAdapter.ApportionViewHolder, Apportion> {

  public ApportionAdapter(Activity act, RecyclerView rv) {
    super(act, rv);
    // The second argument 1 is DividerItemDecoration's vertical orientation, matching a vertical
    // list.
    rv.addItemDecoration(new DividerItemDecoration(act, 1));
  }

  @Override
  public ApportionViewHolder getVh(Activity act) {
    return new ApportionViewHolder(this);
  }

  public class ApportionViewHolder extends VhBase<Apportion> implements View.OnLongClickListener, View.OnClickListener {

    public ImageView stateIcon;
    public TextView addrText;
    public TextView percentText;
    public TextView nameText;

    public <Ap extends ApBase> ApportionViewHolder(Ap adapter) {
      super(adapter, R.layout.ir_device_apportion_detail);

      stateIcon = (ImageView) itemView.findViewById(R.id._iv_deviceState);
      nameText = (TextView) itemView.findViewById(R.id._tv_deviceName);
      addrText = (TextView) itemView.findViewById(R.id._tv_deviceAddr);
      percentText = (TextView) itemView.findViewById(R.id._tv_apportion);

      itemView.setOnLongClickListener(this);
      itemView.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(Apportion model, int pos) {
      super.bind(model, pos);
      // The query runs on every bind, so the row shows the device as currently stored; a null
      // result sends the row to the fallback branch below.
      Device device = DATABASE.DeviceDA().queryByUuid(model.getDevid());
      if (device != null) {
        VhDeviceMeterBase.bindTitle(nameText, stateIcon, device);
        addrText.setText(device.Addr);
      } else {
        stateIcon.setImageResource(R.drawable.i_exception);
        nameText.setTextColor(mAct.getResources().getColor(R.color.colorBlackLittle1));
        // With no stored device, the only identifying text left is the raw id from the Apportion
        // itself.
        nameText.setText(model.getDevid());
        addrText.setText("--");
      }
      // A null percent is shown as 0 rather than the text null.
      percentText.setText(String.valueOf(model.getPercent() == null ? 0 : model.getPercent().intValue()));
    }

    /**
     * Writes the picker's which value into the bound model, then asks the adapter to rebind only
     * this row, which runs bind again and refreshes the percent text.
     */
    private void applyPercent(int percent, String value) {
      data.setPercent(percent);
      mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onClick(View v) {
      // The picker offers values 0 to 100 formatted with %d, and the choice comes back through
      // applyPercent.
      DItemBUConfirm.obtain(mAct)
              .title(R.string.AM_apportionWeightSelect)
              .range(0, 100, "%d")
              .callback((which, text) -> applyPercent(which, text))
              .show();
    }

    @Override
    public boolean onLongClick(View v) {
      DMenuBU.obtain(mAct)
              .texts(getString(R.string.AM_delete))
              .callback((which, text) -> removeApportion(which, text))
              .show();
      // Returning true consumes the long press, so the click listener does not also fire and open
      // the percent picker.
      return true;
    }

    /**
     * The menu built in onLongClick has one entry, so any choice removes the row at this holder's
     * position.
     */
    private void removeApportion(int which, String name) {
      mAdapter.remove(position);
    }

  }
}
