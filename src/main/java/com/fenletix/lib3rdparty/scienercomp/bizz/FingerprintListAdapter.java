/*
 * Shows a lock's fingerprints in a RecyclerView and routes row gestures. bind fills each row with
 * the fingerprint's name, a status label looked up from its status code, and either a permanent
 * label or its start–end range. A tap opens the fingerprint detail screen. A long press offers a
 * delete item that hands the fingerprint and its position to the hosting activity's confirmDelete.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenletix.lib3rdparty.scienercomp.model.TTLFingerprint;

import com.fenletix.lockrepo.scienerimpl.bizz.ATTLFingerprintDetail;
import com.fenletix.lockrepo.scienerimpl.bizz.ATTLFingerprints;

import app.format.LayoutIds;
import app.format.ResourceIds;
import app.format.StringIds;
import app.codes.CardStatus;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.dialog.DMenuBU;

public class FingerprintListAdapter
    extends ApBase<FingerprintListAdapter.FingerprintViewHolder, TTLFingerprint> {
  public FingerprintListAdapter(Activity act, RecyclerView rv) {
    super(act, rv);
  }

  @Override
  public FingerprintViewHolder getVh(Activity act) {
    return new FingerprintViewHolder(this);
  }

  public class FingerprintViewHolder extends VhBase<TTLFingerprint>
      implements View.OnLongClickListener, View.OnClickListener {
    private final TextView nameView = itemView.findViewById(ResourceIds._tv_name);
    private final TextView statusView = itemView.findViewById(ResourceIds._tv_status);
    private final TextView addTimeView = itemView.findViewById(ResourceIds._tv_addTimeAndExtra);

    /**
     * Takes any ApBase; the super call inflates the shared lock-item row layout, and the listeners
     * are attached after it.
     */
    public <Ap extends ApBase> FingerprintViewHolder(Ap ap) {
      super(ap, LayoutIds.ir_lock_item);
      itemView.setOnLongClickListener(this);
      itemView.setOnClickListener(this);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void bind(TTLFingerprint doorIntf, int position) {
      super.bind(doorIntf, position);

      nameView.setText(doorIntf.FingerprintName);
      // The raw status code goes through CardStatus.fromCode, and the label resource it yields is
      // shown.
      CardStatus fingerprintStatus = CardStatus.fromCode(doorIntf.Status);
      statusView.setText(fingerprintStatus.labelRes);

      // Both dates zero marks a permanent fingerprint. Otherwise both millisecond values are
      // formatted, for example "2024-01-01 08:00 ~ 2024-02-01 08:00".
      if ((0 == doorIntf.StartDate) && (0 == doorIntf.EndDate)) {
        addTimeView.setText(StringIds.SC_ttlock_permanent);
      } else {
        addTimeView.setText(
            String.format("%1$s ~ %2$s", DateFormat.format("yyyy-MM-dd HH:mm", doorIntf.StartDate),
                DateFormat.format("yyyy-MM-dd HH:mm", doorIntf.EndDate)));
      }
    }

    @Override
    public void onClick(View v) {
      ATTLFingerprintDetail.start(mAct, data);
    }

    @Override
    public boolean onLongClick(View v) {
      // The host activity is cast to ATTLFingerprints, so the menu callback throws
      // ClassCastException under any other activity.
      DMenuBU.obtain(mAct).texts(mAct.getString(StringIds.HX_delete))
          .callback((t, d) -> ((ATTLFingerprints) mAct).confirmDelete(data, position))
          .show();

      // Returning true consumes the long press, so Android does not also deliver a click and open
      // the detail screen.
      return true;
    }
  }

}
