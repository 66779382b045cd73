/*
 * Binds RoomCheckInInfoDto items to a RecyclerView through ApBase, with each row built by a new
 * VhRoomCheckInRecord holder.
 */
package adapter;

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
   * The act argument is not passed on; the holder receives only this adapter.
   */
  @Override
  public VhRoomCheckInRecord getVh(Activity act) {
    return new VhRoomCheckInRecord(this);
  }
}
