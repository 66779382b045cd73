/*
 * Shows a mixed list of address objects in a RecyclerView, choosing a row layout from each
 * element's runtime type and, for houses and building/room wrappers, from whether their category
 * is RegionLevel.HOUSE. String elements are sort-key rows. The constructor registers a
 * DateHeaderDecoration whose callback returns header text only for those rows. getViewType
 * produces the numeric codes that getVh turns into holders, so the two sets of numbers must stay
 * in step. scrollToSortText finds the first element with a matching sortText and scrolls a little
 * past it.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import ammeter.enums.RegionLevel;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.modle2.Building2RoomDto;
import com.cyrato.ammeter.modle2.GroupAddressData;
import com.cyrato.ammeter.modle2.Location2AreaDto;
import com.cyrato.ammeter.tools.widget.DateHeaderDecoration;
import com.cyrato.ammeter.ui._interface_.GroupActionCallback;
import com.cyrato.ammeter.ui.viewholder.BuildingRoomViewHolder;
import com.cyrato.ammeter.ui.viewholder.BuildingViewHolder;
import com.cyrato.ammeter.ui.viewholder.GroupViewHolder;
import com.cyrato.ammeter.ui.viewholder.HouseViewHolder;
import com.cyrato.ammeter.ui.viewholder.HouseViewHolder2;
import com.cyrato.ammeter.ui.viewholder.SortKeyViewHolder;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.Ap2Base;

public class AddressTreeAdapter extends Ap2Base<Object> implements GroupActionCallback {
    public AddressTreeAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
        //添加分组头部
        rv.addItemDecoration(new DateHeaderDecoration(mAct, (pos) -> {
            // The decoration asks for text at every position. Only sort-key rows (type 177, which
            // getViewType gives only to String elements) yield text, so the String cast below
            // holds. Every other row gets an empty string.
            if (getItemViewType(pos) == 177) {
                String sortKey = pos >= 0 && pos <= getItemCount() ? (String) getData().get(pos) : "";
                // A null sort key is turned into an empty string, so the decoration never receives
                // null.
                return sortKey == null ? "" : sortKey;
            }
            return "";
        }));
    }

    @Override
    protected VhBase<Object> getVh(Activity act, int viewType) {
        // These codes are the ones getViewType returns. Any other code, including -1 for an
        // unknown element type, falls back to a GroupViewHolder.
        if (viewType == 241) {
            // The double cast through raw VhBase lets a holder typed on one element class be
            // returned as VhBase<Object>.
            return (VhBase<Object>) (VhBase) new GroupViewHolder(this);
        } else if (viewType == 242) {
            return (VhBase<Object>) (VhBase) new BuildingViewHolder(this);
        } else if (viewType == 243) {
            return (VhBase<Object>) (VhBase) new HouseViewHolder(this);
        } else if (viewType == 225) {
            return (VhBase<Object>) (VhBase) new HouseViewHolder2(this);
        } else if (viewType == 226) {
            return (VhBase<Object>) (VhBase) new BuildingRoomViewHolder(this);
        } else if (viewType == 177) {
            return (VhBase<Object>) (VhBase) new SortKeyViewHolder(this);
        }
        return (VhBase<Object>) (VhBase) new GroupViewHolder(this);
    }

    @Override
    protected int getViewType(int pos, Object rp) {
        if (rp instanceof HouseDTO) {//房屋
            // A HouseDTO whose category is HOUSE gets HouseViewHolder2 (225). Any other category
            // gets HouseViewHolder (243).
            if (GroupAddressData.getCategory(rp) == RegionLevel.HOUSE) {
                return 225;
            } else {
                return 243;
            }
        } else if (rp instanceof Location2AreaDto) {//区域
            return 241;
        } else if (rp instanceof Building2RoomDto) {//楼宇/房间
            Building2RoomDto bd = (Building2RoomDto) rp;
            // The category comes from the wrapped data, not from the wrapper: HOUSE gives 226
            // (room row) and anything else gives 242 (building row).
            Object data = bd.getData();
            if (GroupAddressData.getCategory(data) == RegionLevel.HOUSE) {
                return 226;
            } else {
                return 242;
            }
        } else if (rp instanceof String) {
            return 177;
        }
        return -1;
    }

    @Override
    public void onItemClick(Object rp, int pos) {

    }

    @Override
    public void onItemLongClick(Object rp, int pos) {

    }

    public void scrollToSortText(Object rp) {
        if (!(rp instanceof GroupAddressData.ISort)) return;
        String sortText = ((GroupAddressData.ISort) rp).sortText();
        // If no element matches, mPos stays 0 and the list scrolls toward the top.
        int mPos = 0;
        for (int i = 0, itemCount = getItemCount(); i < itemCount; i++) {
            if (getData().get(i) instanceof GroupAddressData.ISort && TextUtils.equals(sortText, ((GroupAddressData.ISort) getData().get(i)).sortText())) {
                mPos = i;
                break;
            }
        }
        // The target is three rows past the match, falling back to the match itself when that
        // would run off the end. With 10 items, a match at 2 scrolls to 5, while a match at 8
        // gives 11, which is at least 10, so 8 is used.
        mPos += 3;
        final int mPos1 = mPos >= getItemCount() ? mPos - 3 : mPos;
        mRecy.smoothScrollToPosition(mPos1);
    }
}
