/*
 * Loading callback used when an authorization is removed. After the base success handling, it
 * removes the row of the given view holder from that holder's adapter.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;

import app.api2.LoadingCallback;
import com.cyrato.ammeter.http.response.PlainResponseC;

class RemoveAuthorizationCallback extends LoadingCallback<PlainResponseC> {

    final ApAuthorizationMgr.VhAuthorizationMgr holder;

    RemoveAuthorizationCallback(ApAuthorizationMgr.VhAuthorizationMgr holder, Activity act) {
        super(act);
        this.holder = holder;
    }

    @Override
    public void onSuccess(PlainResponseC data) {
        super.onSuccess(data);
        // The position is read from the holder when the response arrives, so it is the holder's
        // position from its last bind.
        holder.mAdapter.remove(holder.position);
    }
}
