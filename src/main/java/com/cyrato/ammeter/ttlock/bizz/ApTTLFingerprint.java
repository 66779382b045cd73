/*
 * Adapts a list of lock fingerprints for a RecyclerView. Each row shows the name, a status
 * description and the validity period. Tapping a row opens a detail screen, and a long press
 * offers deletion through a one-entry menu. getVh creates a new holder on every call, and the
 * holder takes the hosting activity, the bound item and its position from the base classes.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ttlock.model.FingerprintStatus;
import com.fenletix.lib3rdparty.scienercomp.model.TTLFingerprint;
import com.fenletix.lockrepo.scienerimpl.bizz.ATTLFingerprintDetail;
import com.fenletix.lockrepo.scienerimpl.bizz.ATTLFingerprints;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.dialog.DMenuBU;

public class ApTTLFingerprint extends ApBase<ApTTLFingerprint.VhTTLFingerprint, TTLFingerprint> {

    public ApTTLFingerprint(Activity act, RecyclerView recyclerView) {
        super(act, recyclerView);
    }


    public class VhTTLFingerprint extends VhBase<TTLFingerprint> implements View.OnLongClickListener, View.OnClickListener{

        TextView _tv_name;

        TextView _tv_status;

        TextView _tv_addTimeAndExtra;

        public <Ap extends ApBase> VhTTLFingerprint(Ap ap) {
            super(ap, R.layout.ir_lock_item);
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void bind(TTLFingerprint fingerprint, int pos) {
            super.bind(fingerprint, pos);
            _tv_name.setText(fingerprint.FingerprintName);
            _tv_status.setText(FingerprintStatus.get(fingerprint.Status).desc);

            // When both bounds are zero there is no time limit, so the row shows the permanent
            // label. Any other pair is shown as start and end, each in yyyy-MM-dd HH:mm in the
            // default time zone, joined by a tilde.
            if (fingerprint.StartDate == 0 && fingerprint.EndDate == 0) {
                _tv_addTimeAndExtra.setText(R.string.AM_ttlock_permanent);
            } else {
                _tv_addTimeAndExtra.setText(
                        String.format("%1$s ~ %2$s",
                                DateFormat.format("yyyy-MM-dd HH:mm", fingerprint.StartDate),
                                DateFormat.format("yyyy-MM-dd HH:mm", fingerprint.EndDate)));
            }
        }

        @Override
        public void onClick(View v) {
            ATTLFingerprintDetail.start(mAct, data);
        }

        @Override
        public boolean onLongClick(View v) {
            // The menu callback ignores which entry was picked, because the only entry is delete.
            // The hosting activity must be ATTLFingerprints, or the cast throws.
            DMenuBU.obtain(mAct)
                    .texts(mAct.getString(R.string.HX_delete))
                    .callback((index, text) -> {
                        ATTLFingerprints act = ((ATTLFingerprints) mAct);
                        act.confirmDelete(data, position);
                    })
                    .show();
            // Returning true consumes the long press, so the tap handler does not also open the
            // detail screen.
            return true;
        }
    }//vh


    @Override
    public VhTTLFingerprint getVh(Activity act) {
        return new VhTTLFingerprint(this);
    }//getVh
}
