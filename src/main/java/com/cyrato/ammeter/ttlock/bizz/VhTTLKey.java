/*
 * Fills one row of the e-key list from a TTLockKey: the remark as the name, the validity period as
 * start and end joined by a tilde, and a status label from the key's status code.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.text.format.DateFormat;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ttlock.model.KeyStatus;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockKey;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

/**
 * Row of the e-key list: the key's remark, its period and its status, in ir_lock_item.
 */
public class VhTTLKey extends VhBase<TTLockKey> {
    TextView _tv_name;
    TextView _tv_status;
    TextView _tv_addTimeAndExtra;

    public <Ap extends ApBase> VhTTLKey(Ap ap) {
        super(ap, R.layout.ir_lock_item);
    }

    @Override
    public void bind(TTLockKey key, int position) {
        super.bind(key, position);
        _tv_name.setText(key.remarks);
        _tv_addTimeAndExtra.setText(String.format("%1$s ~ %2$s",
                DateFormat.format("yyyy-MM-dd HH:mm", key.startDate),
                DateFormat.format("yyyy-MM-dd HH:mm", key.endDate)));
        // A missing status code skips the lookup, and a null from KeyStatus.get leaves the status
        // text empty, so getString is only called with a real resource id.
        KeyStatus status = key.keyStatus == null ? null : KeyStatus.get(key.keyStatus);
        _tv_status.setText(status == null ? "" : mAct.getString(status.desc));
    }
}
