/*
 * Binds RoomCheckInInfoDto check-in records to a RecyclerView through ApBase, with
 * VhRoomCheckInRecord as the holder type for every row.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.http.dto.RoomCheckInInfoDto;
import com.cyrato.ammeter.ui.viewholder.VhRoomCheckInRecord;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class RoomCheckInRecordAdapter extends ApBase<VhRoomCheckInRecord, RoomCheckInInfoDto> {

    public RoomCheckInRecordAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    /**
     * Hands this adapter to the holder; unlike the payment list, no layout id is passed here.
     */
    @Override
    public VhRoomCheckInRecord getVh(Activity act) {
        return new VhRoomCheckInRecord(this);
    }
}
