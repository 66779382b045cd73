package rose.android.jlib.widget.adapterview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

/**
 * Row holder for ApBase. The constructor inflates the row layout and binds the ButterKnife fields
 * before the subclass constructor goes on. bind keeps the item and its position in data and
 * position. Holders of the list-view ApBase are built on a ready row view and have no mAdapter.
 */
public class VhBase<D> extends RecyclerView.ViewHolder {

    protected final Activity mAct;
    public final ApBase mAdapter;
    protected D data;
    public int position;

    public <Ap extends ApBase> VhBase(Ap adapter, int layoutId) {
        super(LayoutInflater.from(adapter.getActivity()).inflate(layoutId, adapter.getRecyclerView(), false));
        mAct = adapter.getActivity();
        mAdapter = adapter;
        ButterKnife.bind(this, itemView);
    }

    public VhBase(View itemView) {
        super(itemView);
        mAct = itemView.getContext() instanceof Activity ? (Activity) itemView.getContext() : null;
        mAdapter = null;
        ButterKnife.bind(this, itemView);
    }

    public void bind(D data, int position) {
        this.data = data;
        this.position = position;
    }

    public String getString(int resId) {
        return mAct.getString(resId);
    }

    public String getString(int resId, Object... args) {
        return mAct.getString(resId, args);
    }
}
