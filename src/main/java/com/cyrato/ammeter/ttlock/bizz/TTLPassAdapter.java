package com.cyrato.ammeter.ttlock.bizz;

import android.app.Activity;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.fenletix.lib3rdparty.scienercomp.model.TTLockOperationLog;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

/**
 * Operation-log list of a lock. The lock's admin passcode (noKeyPwd) lets the rows label records
 * opened with it.
 */
public class TTLPassAdapter extends ApBase<VhTTLOperationLog, TTLockOperationLog> {

    private String noKeyPwd;

    public TTLPassAdapter(Activity act, RecyclerView recyclerView) {
        super(act, recyclerView);
    }

    public void setNoKeyPwd(String noKeyPwd) {
        this.noKeyPwd = noKeyPwd;
    }

    boolean isAdminPasscode(String passcode) {
        return !TextUtils.isEmpty(passcode) && TextUtils.equals(passcode, noKeyPwd);
    }

    @Override
    public VhTTLOperationLog getVh(Activity act) {
        return new VhTTLOperationLog(this);
    }
}
