/*
 * Binds OperateLogDto items to a RecyclerView through ApBase, with each row built and filled by a
 * new VhOperateLog holder.
 */
package adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.http.dto.OperateLogDto;
import com.cyrato.ammeter.ui.viewholder.VhOperateLog;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class OperateLogAdapter extends ApBase<VhOperateLog, OperateLogDto> {

  public OperateLogAdapter(Activity act, RecyclerView rv) {
    super(act, rv);
  }

  /**
   * A new holder is created each time ApBase asks for one.
   */
  @Override
  public VhOperateLog getVh(Activity act) {
    return new VhOperateLog(this);
  }
}
