/*
 * Shows a grouped address list that mixes areas, buildings, houses and plain String section keys,
 * each mapped to a numeric view type and holder. A DateHeaderDecoration asks getSectionTitle about
 * each position and gets text only for String rows, so those strings act as section headers.
 * scrollToItem finds the row whose sort text matches the given item and scrolls a few rows past
 * it.
 */
package adapter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.modle2.Building2RoomDto;
import com.cyrato.ammeter.modle2.GroupAddressData;
import com.cyrato.ammeter.modle2.Location2AreaDto;

import ammeter.enums.RegionLevel;

import com.cyrato.ammeter.ui.viewholder.BuildingViewHolder;
import com.cyrato.ammeter.ui.viewholder.HouseViewHolder;
import com.cyrato.ammeter.ui.viewholder.GroupViewHolder;
import com.cyrato.ammeter.ui.viewholder.BuildingRoomViewHolder;
import com.cyrato.ammeter.ui.viewholder.SortKeyViewHolder;
import com.cyrato.ammeter.ui.viewholder.HouseViewHolder2;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.Ap2Base;

import com.cyrato.ammeter.tools.widget.DateHeaderDecoration;

/**
 * 分组地址列表适配器，带分组标题
 */
public class GroupTreeAdapter extends Ap2Base<Object> {

    public GroupTreeAdapter(Activity act, RecyclerView recy) {
        super(act, recy);
        recy.addItemDecoration(new DateHeaderDecoration(mAct, position -> GroupTreeAdapter.this.getSectionTitle(position)));
    }

    private String getSectionTitle(int position) {
        int itemType = getItemViewType(position);
        // 177 is the code getViewType gives to String rows, so only those rows yield a title;
        // every other row returns an empty string.
        if (itemType == 177) {
            String str = position >= 0 && position <= getItemCount()
                    ? (String)getData().get(position) : "";
            return str == null ? "" : str;
        }
        return "";
    }

    public void onRowLongClick(Object data, int pos) { }

    public void onRowClick(Object data, int pos) { }

    public void scrollToItem(Object itemData) {
        if (!(itemData instanceof GroupAddressData.ISort)) {
            return;
        }
        GroupAddressData.ISort iSort = (GroupAddressData.ISort) itemData;
        // Stays 0 when no row matches, so an unmatched target scrolls toward the top.
        int pos = 0;
        String targetName = iSort.sortText();

        // Only ISort rows are compared, by sortText, and the first match wins.
        for (int i = 0, n = getItemCount(); i < n; i ++) {
            Object data = getData().get(i);
            if (!(data instanceof GroupAddressData.ISort)) {
                continue;
            }
            GroupAddressData.ISort tempSort = (GroupAddressData.ISort) getData().get(i);
            if (TextUtils.equals(targetName, tempSort.sortText())) {
                pos = i;
                break;
            }
        }

        // Aims three rows beyond the match, so that when scrolling down the matched row ends up
        // above the bottom edge. If that target is past the end, it scrolls to the match itself;
        // for example, a match at 10 in 12 items gives 13, which is at least 12, so it scrolls to
        // 10.
        int temp = pos + 3;
        int tempPos = temp < getItemCount() ? temp : pos;
        mRecy.smoothScrollToPosition(tempPos);
    }

    @Override
    protected VhBase<Object> getVh(Activity mAct, int viewType) {
        // Unlisted codes, including -1, fall back to GroupViewHolder.
        return (VhBase<Object>) (VhBase) (
                viewType == 241 ? new GroupViewHolder(this) :
                viewType == 242 ? new BuildingViewHolder(this) :
                viewType == 243 ? new HouseViewHolder(this) :
                viewType == 225 ? new HouseViewHolder2(this)  :
                viewType == 226 ? new BuildingRoomViewHolder(this)  :
                viewType == 177 ? new SortKeyViewHolder(this) :
                new GroupViewHolder(this)
        );
    }

    @Override
    protected int getViewType(int pos, Object dData) {
        // Houses, and building rooms below, choose between two holders by whether their category
        // is RegionLevel.HOUSE.
        if (dData instanceof HouseDTO) {
            if (GroupAddressData.getCategory(dData) == RegionLevel.HOUSE) {
                return 225;
            } else {
                return 243;
            }
        }
        else if (dData instanceof Location2AreaDto) {
            return 241;
        }
        else if (dData instanceof Building2RoomDto) {
            // The category is read from the wrapped data, not from the Building2RoomDto wrapper.
            Building2RoomDto derive = (Building2RoomDto) dData;
            if (GroupAddressData.getCategory(derive.getData()) == RegionLevel.HOUSE) {
                return 226;
            } else {
                return 242;
            }
        }
        else if (dData instanceof String) {
            // Section keys; getSectionTitle depends on this code being 177.
            return 177;
        }
        return -1;
    }
}
