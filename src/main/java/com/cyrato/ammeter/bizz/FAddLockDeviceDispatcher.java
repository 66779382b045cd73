/*
 * Fragment that lets the user pick one of two lock types and hands cid and forced to
 * AAddLockDeviceWrapper with request code 2013. create stores both values in fields and in the
 * arguments, setForced keeps the two copies in step, and onClick falls back to the arguments when
 * the fields are empty.
 */
package com.cyrato.ammeter.bizz;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.cyrato.ammeter.R;

import rose.android.jlib.components.FBase;

public class FAddLockDeviceDispatcher extends FBase {
    private String cid;
    private boolean forced;

    /**
     * cid and forced are kept in fields and in the arguments Bundle, so a fragment recreated by
     * the system reads them back from its arguments.
     */
    public static FAddLockDeviceDispatcher create(String cid, boolean forced) {
        FAddLockDeviceDispatcher instance = new FAddLockDeviceDispatcher();
        instance.cid = cid;
        instance.forced = forced;
        Bundle args = new Bundle();
        args.putString("cid", cid);
        args.putBoolean("forced", forced);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public int sGetLayout() {
        return R.layout.f_add_lock_device_dispatcher;
    }

    /**
     * Updates the arguments too, so a recreated fragment sees the new value.
     */
    public void setForced(boolean forced) {
        this.forced = forced;
        if (getArguments() != null) {
            getArguments().putBoolean("forced", forced);
        }
    }

    @OnClick({R.id._item_ttlock, R.id._item_ydnblock})
    public void onClick(View view) {
        Bundle args = getArguments();
        // A null cid means the fields were not filled by create, as in a recreated instance, so
        // both values are reloaded from the arguments.
        if (cid == null && args != null) {
            cid = args.getString("cid");
            forced = args.getBoolean("forced");
        }
        if (view.getId() == R.id._item_ttlock) {
            AAddLockDeviceWrapper.startTtLock(getActivity(), cid, forced, 2013);
        } else {
            AAddLockDeviceWrapper.startYdnbLock(getActivity(), cid, forced, 2013);
        }
    }
}
