package rose.android.jlib.widget.adapterview.listview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.widget.adapterview.VhBase;

/**
 * ListView-style adapter over a list of D, for list views and drop-downs. Rows reuse their holder
 * through the row view's tag. The list view, when given, gets this adapter.
 */
public abstract class ApBase<VH extends VhBase<D>, D> extends BaseAdapter {

    protected final Activity mAct;
    private List<D> mData = new ArrayList<>();

    public ApBase(Activity act, AbsListView listView) {
        mAct = act;
        if (listView != null) listView.setAdapter(this);
    }

    public abstract VH getVh(Activity act);

    public List<D> getData() {
        return mData;
    }

    /**
     * Keeps the given list itself (null becomes an empty list) and redraws.
     */
    public void setData(List<D> data) {
        mData = data == null ? new ArrayList<D>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public D getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH vh;
        if (convertView != null && convertView.getTag() instanceof VhBase) {
            vh = (VH) convertView.getTag();
        } else {
            vh = getVh(mAct);
            vh.itemView.setTag(vh);
        }
        vh.bind(getItem(position), position);
        return vh.itemView;
    }
}
