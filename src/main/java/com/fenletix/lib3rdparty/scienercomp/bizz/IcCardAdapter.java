/*
 * Lists IC cards in a RecyclerView, showing each card's name and either its validity period or a
 * permanent label. A tap opens the card detail screen for that card. A long press shows a one-item
 * delete menu whose callback passes the card and its position to confirmDeleteCard on the hosting
 * activity, so the adapter has to be hosted by an ATTLICCards activity.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletix.lib3rdparty.scienercomp.model.TTLockICCard;

import com.fenletix.lockrepo.scienerimpl.bizz.ATTLICCardDetail;
import com.fenletix.lockrepo.scienerimpl.bizz.ATTLICCards;

import app.format.LayoutIds;
import app.format.ResourceIds;
import app.format.StringIds;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.dialog.DMenuBU;

public class IcCardAdapter extends ApBase<IcCardAdapter.IcCardViewHolder, TTLockICCard>
{


    public IcCardAdapter(@NonNull Activity activity, @NonNull RecyclerView recyclerView)
    {
        super(activity, recyclerView);
    }


    @Override
    public IcCardViewHolder getVh(Activity activity)
    {
        return new IcCardViewHolder(this);
    }

    public class IcCardViewHolder extends VhBase<TTLockICCard> implements View.OnLongClickListener, View.OnClickListener
    {
        private final TextView nameView = itemView.findViewById(ResourceIds._tv_name);
        private final TextView timeView;


        public <Ap extends ApBase> IcCardViewHolder(@NonNull Ap apBase)
        {
            super(apBase, LayoutIds.ir_lock_item);
            timeView = itemView.findViewById(ResourceIds._tv_addTimeAndExtra);
            TextView statusView = itemView.findViewById(ResourceIds._tv_status);
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
        }


        @SuppressLint("DefaultLocale")
        @Override
        public void bind(TTLockICCard data, int position)
        {
            super.bind(data, position);
            nameView.setText(data.cardName);
            // Only a card with startDate 0 and endDate 0 gets the permanent string. Any other
            // pair, including one where just one side is 0, goes to the else branch and is printed
            // as a range.
            if (data.startDate == 0 && data.endDate ==0)
            {
                timeView.setText(StringIds.SC_ttlock_permanent);
            }
            else
            {
                // DateFormat.format reads both longs as epoch milliseconds in the device time zone
                // and prints two "yyyy-MM-dd HH:mm" stamps joined by " ~ ".
                timeView.setText(String.format("%1$s ~ %2$s",
                        DateFormat.format("yyyy-MM-dd HH:mm", data.startDate),
                        DateFormat.format("yyyy-MM-dd HH:mm", data.endDate)));
            }
        }


        @Override
        public void onClick(View v)
        {
            // data is the card bound to this holder when the tap happens.
            ATTLICCardDetail.start(mAct, data);
        }


        @Override
        public boolean onLongClick(View v)
        {
            // The menu callback casts mAct to ATTLICCards. It passes along the data and position
            // this holder carries when the item is chosen.
            DMenuBU.obtain(mAct).texts(mAct.getString(StringIds.HX_delete))
                    .callback((t, s) -> ((ATTLICCards) mAct).confirmDeleteCard(data, position)).show();
            // Returning true consumes the long press, so onClick does not also fire for the same
            // gesture.
            return true;
        }
    }
}
