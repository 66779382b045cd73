/*
 * A list row for an IC card. It shows the card name and either a permanent label or its validity
 * range. Tapping the row opens the card detail screen, and a long press offers a one-item delete
 * menu that hands the card and its position to the hosting ATTLICCards activity.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockICCard;
import com.fenletix.lockrepo.scienerimpl.bizz.ATTLICCardDetail;
import com.fenletix.lockrepo.scienerimpl.bizz.ATTLICCards;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.dialog.DMenuBU;

public class VhTTLICCard extends VhBase<TTLockICCard> implements View.OnLongClickListener ,View.OnClickListener{
    TextView _tv_name;
    TextView _tv_status;
    TextView _tv_addTimeAndExtra;
    /**
     * Both listeners are attached to the whole row, not to a single child view.
     */
    public <Ap extends ApBase> VhTTLICCard(Ap ap) {
        super(ap, R.layout.ir_lock_item);
        itemView.setOnLongClickListener(this);
        itemView.setOnClickListener(this);
    }
    @SuppressLint("DefaultLocale")
    @Override public void bind(TTLockICCard ic, int position) {
        super.bind(ic, position);

        _tv_name.setText(ic.cardName);
        // A start and end of 0 together mean permanent. Otherwise both timestamps are formatted to
        // the minute and joined with " ~ ".
        if(ic.startDate == 0 && ic.endDate == 0){
            _tv_addTimeAndExtra.setText(R.string.AM_ttlock_permanent);
        }else{
            _tv_addTimeAndExtra.setText(String.format("%1$s ~ %2$s", DateFormat.format("yyyy-MM-dd HH:mm",ic.startDate),DateFormat.format("yyyy-MM-dd HH:mm",ic.endDate)));
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Casts the activity to ATTLICCards, so this holder works only inside that screen. The
        // callback ignores the index because the menu has a single entry.
        DMenuBU.obtain(mAct)
                .texts(mAct.getString(R.string.HX_delete))
                .callback((byte_index, text) -> ((ATTLICCards)mAct).confirmDeleteCard(data, position))
                .show();
        // Returning true consumes the long press, so the tap handler does not also run.
        return true;
    }

    @Override
    public void onClick(View view) {
        ATTLICCardDetail.start(mAct,data);
    }
}
