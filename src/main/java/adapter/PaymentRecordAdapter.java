/*
 * Binds PaymentRecordDTO items to a RecyclerView through ApBase, using VhPaymentRecord holders for
 * the rows.
 */
package adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.PaymentRecordDTO;
import com.cyrato.ammeter.ui.viewholder.VhPaymentRecord;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class PaymentRecordAdapter extends ApBase<VhPaymentRecord, PaymentRecordDTO> {

  public PaymentRecordAdapter(Activity act, RecyclerView rv) {
    super(act, rv);
  }

  @Override
  public VhPaymentRecord getVh(Activity act) {
    // The row layout is passed in here, so this adapter decides that VhPaymentRecord inflates
    // ir_payment_record.
    return new VhPaymentRecord(this, R.layout.ir_payment_record);
  }
}
