/*
 * Binds RechargeRecordDTO items to a RecyclerView through ApBase, with RechargeRecordViewHolder
 * rows and a divider between them.
 */
package adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.http.dto.RechargeRecordDTO;

import java.util.Objects;

import com.cyrato.ammeter.ui.viewholder.RechargeRecordViewHolder;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

import androidx.recyclerview.widget.DividerItemDecoration;

public class RechargeRecordAdapter extends ApBase<RechargeRecordViewHolder, RechargeRecordDTO> {

  public RechargeRecordAdapter(Activity act, RecyclerView rv) {
    super(act, rv);
    // requireNonNull throws here if mAct is still null after the superclass constructor; the
    // argument 1 selects vertical dividers between rows.
    rv.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(mAct), 1));
  }

  @Override
  public RechargeRecordViewHolder getVh(Activity act) {
    return new RechargeRecordViewHolder(this);
  }
}
