/*
 * A list row for one lock operation log entry. bind picks a display name from the operation title,
 * the passcode and the adapter's admin check. The second line joins the lock time, the operation
 * type description and the result description. The status view is hidden for this row.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ttlock.model.OperationResult;
import com.cyrato.ammeter.ttlock.model.OperationType;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockOperationLog;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class VhTTLOperationLog extends VhBase<TTLockOperationLog> {
    TextView _tv_name;
    TextView _tv_status;
    TextView _tv_addTimeAndExtra;

    public <Ap extends ApBase> VhTTLOperationLog(Ap ap) {
        super(ap, R.layout.ir_lock_item);
        // This reads _tv_status right after super(), so it depends on the fields being bound by
        // then.
        _tv_status.setVisibility(View.GONE);
    }


    @SuppressLint("DefaultLocale")
    @Override
    public void bind(TTLockOperationLog log, int position) {
        super.bind(log, position);

        String passcodeName = log.getOperationTitle();
        OperationType type = OperationType.get(log.recordType);
        // A record type that OperationType does not know gives an empty description rather than an
        // error.
        String typeDesc = type != null? mAct.getString(type.desc):"";

        // The first matching rule wins. A non-empty title that differs from the passcode gives
        // "title(pwd)". An admin passcode gives the admin label in place of the title. Any other
        // non-empty passcode gives "--(pwd)", and no passcode gives "--". For example, title
        // "1234" with passcode "1234" that is not an admin passcode shows "--(1234)". The cast
        // requires the adapter to be a TTLPassAdapter.
        String name = !TextUtils.isEmpty(passcodeName) && !TextUtils.equals(passcodeName,log.keyboardPwd)
                ? String.format("%1$s(%2$s)",passcodeName,log.keyboardPwd)
                : (((TTLPassAdapter)mAdapter).isAdminPasscode(log.keyboardPwd))
                ? String.format("%1$s(%2$s)",mAct.getString(R.string.AM_ttlockAdminPass),log.keyboardPwd)
                : !TextUtils.isEmpty(log.keyboardPwd)?(String.format("%1$s(%2$s)","--",log.keyboardPwd)):"--";

        _tv_name.setText(name);
        _tv_addTimeAndExtra.setText(String.format("%1$s %2$s %3$s",
                DateFormat.format("yyyy-MM-dd HH:mm:ss", log.lockDate),typeDesc,mAct.getString(OperationResult.get(log.success).desc)));
    }
}
