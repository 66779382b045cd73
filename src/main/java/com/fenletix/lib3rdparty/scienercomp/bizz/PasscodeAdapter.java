/*
 * Lists passcodes with their name, or the raw passcode when no name is set, plus a schedule line
 * built from keyboardPwdType. A tap opens the passcode detail screen. A long press offers delete,
 * which passes the passcode and its position to confirmDelete on the hosting ATTLPasses activity.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.app.Activity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletix.lib3rdparty.scienercomp.model.TTLockPasscode;

import com.fenletix.lockrepo.scienerimpl.bizz.ATTLPassDetail;
import com.fenletix.lockrepo.scienerimpl.bizz.ATTLPasses;

import app.codes.ScheduleMode;
import app.format.LayoutIds;
import app.format.ResourceIds;
import app.format.StringIds;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.dialog.DMenuBU;

public class PasscodeAdapter extends ApBase<PasscodeAdapter.PasscodeViewHolder, TTLockPasscode>
{

    public PasscodeAdapter(@NonNull Activity activity, @NonNull RecyclerView recyclerView)
    {
        super(activity, recyclerView);
    }


    @Override
    public PasscodeViewHolder getVh(Activity activity)
    {
        return new PasscodeViewHolder(this);
    }

    public class PasscodeViewHolder extends VhBase<TTLockPasscode> implements View.OnLongClickListener, View.OnClickListener
    {
        private final TextView nameView = itemView.findViewById(ResourceIds._tv_name);
        private final TextView timeView ;


        public <Ap extends ApBase> PasscodeViewHolder(@NonNull Ap apBase)
        {
            super(apBase, LayoutIds.ir_lock_item);
            TextView statusView = itemView.findViewById(ResourceIds._tv_status);
            timeView = itemView.findViewById(ResourceIds._tv_addTimeAndExtra);
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(TTLockPasscode data, int position)
        {
            super.bind(data, position);
            // Falls back to the passcode digits when keyboardPwdName is null or empty.
            nameView.setText(TextUtils.isEmpty(data.keyboardPwdName) ? data.keyboardPwd : data.keyboardPwdName);
            // When fromCode yields null, the time text stays empty.
            ScheduleMode passType = ScheduleMode.fromCode(data.keyboardPwdType);
            String time = "";
            if (passType != null)
            {
                // default is written first but only catches modes not named below, because Java
                // matches case labels regardless of their order.
                switch (passType)
                {
                    default:
                        // Other modes show only the start hour and the mode label. The literal
                        // ":00" in the pattern means 09:45 displays as 09:00.
                        time =
                                String.format("%1$s\t\t\t%2$s",
                                        DateFormat.format("yyyy-MM-dd HH:00", data.startDate),
                                        mAct.getString(passType.labelRes));
                        break;
                    case Timed:
                        // Timed passcodes show start and end, each cut to the hour by the pattern,
                        // followed by the mode label.
                        time = String.format("%1$s\t~\t%2$s\t%3$s",
                                        DateFormat.format("yyyy-MM-dd HH:00", data.startDate),
                                        DateFormat.format("yyyy-MM-dd HH:00", data.endDate),
                                        mAct.getString(passType.labelRes));
                        break;
                    case Monday:
                    case Tuesday:
                    case Wednesday:
                    case Thursday:
                    case Friday:
                    case Saturday:
                    case Sunday:
                    case Workday:
                    case Weekend:
                    case Daily:
                        // Recurring modes show the start date, the mode label, an hour window
                        // taken from the hours of startDate and endDate, and the cyclic label. For
                        // example, times of 08:30 and 18:10 display as "08:00 ~ 18:00", and the
                        // date part of endDate is not shown.
                        time = String.format("%1$s\t%2$s\t%3$s\t~\t%4$s\t%5$s",
                                DateFormat.format("yyyy-MM-dd", data.startDate),
                                mAct.getString(passType.labelRes),
                                DateFormat.format("HH:00", data.startDate),
                                DateFormat.format("HH:00", data.endDate),
                                mAct.getString(StringIds.SC_ttlock_cyclic));
                        break;
                }
            }
            // Set on every bind, even to an empty string, so a reused row does not keep the
            // previous passcode's schedule.
            timeView.setText(time);
        }


        @Override
        public void onClick(View v)
        {
            ATTLPassDetail.start(mAct, data);
        }


        @Override
        public boolean onLongClick(View v)
        {
            // The callback casts mAct to ATTLPasses, so this adapter has to be hosted by that
            // activity.
            DMenuBU.obtain(mAct).texts(mAct.getString(StringIds.HX_delete)).callback(
                    (t, s) ->
                            ((ATTLPasses) mAct)
                                    .confirmDelete(data, position)).show();
            // Returning true consumes the long press, so onClick does not also fire.
            return true;
        }
    }
}
