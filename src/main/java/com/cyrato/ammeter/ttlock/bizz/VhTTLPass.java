/*
 * A list row for a lock passcode. It shows the passcode's name, or the passcode itself when there
 * is no name, and a detail line whose layout depends on the passcode type. Tapping the row opens
 * ATTLPassDetail, and a long press offers delete through the hosting ATTLPasses activity.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ttlock.model.PasscodeType;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockPasscode;
import com.fenletix.lockrepo.scienerimpl.bizz.ATTLPassDetail;
import com.fenletix.lockrepo.scienerimpl.bizz.ATTLPasses;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.dialog.DMenuBU;

public class VhTTLPass extends VhBase<TTLockPasscode> implements View.OnLongClickListener,View.OnClickListener{
    TextView _tv_name;
    TextView _tv_status;
    TextView _tv_addTimeAndExtra;
    public <Ap extends ApBase> VhTTLPass(Ap ap) {
        super(ap, R.layout.ir_lock_item);
        itemView.setOnLongClickListener(this);
        itemView.setOnClickListener(this);
    }

    @Override public void bind(TTLockPasscode pass, int position) {
        super.bind(pass, position);

        // An empty name, whether null or "", falls back to the raw passcode.
        _tv_name.setText(TextUtils.isEmpty(pass.keyboardPwdName)?pass.keyboardPwd:pass.keyboardPwdName);

        // A type code that PasscodeType does not know leaves the detail line empty.
        PasscodeType type = PasscodeType.get(pass.keyboardPwdType);
        String extra;
        if (type == null) {
            extra = "";
        } else {
            switch (type) {
                case Timed:
                    // Timed passcodes show start and end to the hour, separated by a tab-padded
                    // "~", followed by the type description.
                    extra = String.format("%1$s\t~\t%2$s\t%3$s",DateFormat.format("yyyy-MM-dd HH:00", pass.startDate).toString(),DateFormat.format("yyyy-MM-dd HH:00", pass.endDate).toString(),mAct.getString(type.desc));
                    break;
                case Weekend:
                case Daily:
                case Workday:
                case Monday:
                case Tuesday:
                case Wednesday:
                case Thursday:
                case Friday:
                case Saturday:
                case Sunday:
                    // Cyclic types show the start date, the type description, then the start hour
                    // "~" the end hour, then the cyclic label. Only the hours of endDate are
                    // shown, since the repeat rule sets the days.
                    extra = String.format("%1$s\t%2$s\t%3$s\t~\t%4$s\t%5$s",DateFormat.format("yyyy-MM-dd", pass.startDate).toString(),mAct.getString(type.desc),
                            DateFormat.format("HH:00", pass.startDate).toString(),
                            DateFormat.format("HH:00", pass.endDate).toString(),mAct.getString(R.string.AM_ttlock_cyclic));
                    break;
                default:
                    // Every other known type shows only the start time to the hour and its
                    // description.
                    extra = String.format("%1$s\t\t\t%2$s",DateFormat.format("yyyy-MM-dd HH:00", pass.startDate).toString(),mAct.getString(type.desc));
                    break;
            }
        }
        _tv_addTimeAndExtra.setText(extra);
    }

    @Override
    public boolean onLongClick(View view) {
        // Casts the activity to ATTLPasses. The single menu entry passes this passcode and its
        // position to confirmDelete.
        DMenuBU.obtain(mAct)
                .texts(mAct.getString(R.string.HX_delete))
                .callback((byte_index, text) -> ((ATTLPasses)mAct).confirmDelete(data, position))
                .show();
        return true;
    }

    @Override
    public void onClick(View view) {
        // Opens the detail screen for the bound passcode; the long press returns true so this does
        // not also run.
        ATTLPassDetail.start(mAct,data);
    }
}
