/*
 * A paged list of a lock's events, for the device given in the "devid" extra. The base page
 * activity calls getApi for each page and binds each EventData through EventViewHolder. The holder
 * shows the event type, time, password id and password as four labelled lines. The password is
 * masked when the stored auth state asks for masking.
 */
package com.fenletix.lockrepo.ydimpl.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BasePageActivity;
import app.door.model.DoorEvent;
import app.format.DeviceStore;
import app.format.Layout;
import app.format.ResourceIds;
import app.format.StringIds;
import app.lock2.LockServiceHolder;

import com.fenletix.lockrepo.ydimpl.model.cyrato.EventData;
import com.fenletix.lockrepo.ydimpl.model.cyrato.PassData;

import java.util.List;
import io.reactivex.rxjava3.core.Observable;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class AYDNBLockEvents extends BasePageActivity<EventData, AYDNBLockEvents.EventViewHolder, AYDNBLockEvents.EventAdapter> {
    private String deviceId;

    /**
     * Opens the screen with request code 4098.
     */
    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, AYDNBLockEvents.class);
        intent.putExtra("devid", deviceId);
        activity.startActivityForResult(intent, 4098);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.deviceId = getIntent().getStringExtra("devid");
        this.topBar.title(StringIds.eventsTitle);
    }

    @Override
    protected EventAdapter createAdapter() {
        return new EventAdapter(this, this.recyclerView);
    }

    @Override
    protected Observable<List<EventData>> getApi(int page) {
        // Requests pages of 20 events for the device read in onCreate.
        return LockServiceHolder.getService().getEventList(deviceId, page, 20);
    }

    public class EventViewHolder extends VhBase<EventData> {
        private final TextView infoText;

        public <Ap extends ApBase> EventViewHolder(Ap base) {
            super(base, Layout.layoutEventItem);
            this.infoText = this.itemView.findViewById(ResourceIds.eventInfoText);
        }

        @Override
        @SuppressLint("DefaultLocale")
        public void bind(EventData eventData, int position) {
            super.bind(eventData, position);
            // Shows "--" when the event has no password info. Otherwise it shows the real
            // password, or six asterisks when masking is on.
            String password = "--";
            PassData passInfo = eventData.PassInfo;
            if (passInfo != null) {
                password = passInfo.Password;
                if (DeviceStore.getAuthState().isPasswordMasked()) {
                    password = "******";
                }
            }
            // %d needs a numeric argument, so the password id is boxed as a Long.
            String info = String.format("%s: %s\n%s: %s\n%s: %d\n%s: %s",
                    this.mAct.getString(StringIds.eventTypeLabel), DoorEvent.getDescription(this.mAct, eventData.EventType),
                    this.mAct.getString(StringIds.eventTimeLabel), eventData.EventTime,
                    this.mAct.getString(StringIds.passwordIdLabel), Long.valueOf(eventData.PasswordId),
                    this.mAct.getString(StringIds.passwordLabel), password);
            this.infoText.setText(info);
        }
    }

    public class EventAdapter extends ApBase<EventViewHolder, EventData> {
        public EventAdapter(Activity activity, RecyclerView view) {
            super(activity, view);
        }

        @Override
        public EventViewHolder getVh(Activity activity) {
            // Each holder is built against this adapter.
            return new EventViewHolder(this);
        }
    }
}
