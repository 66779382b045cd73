package rose.android.jlib.widget.adapterview.recyclerview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.widget.adapterview.VhBase;

/**
 * RecyclerView adapter over a list of D. The constructor attaches the adapter to the RecyclerView
 * and gives it a vertical LinearLayoutManager when it has none. Subclasses supply the holder
 * through getVh; each holder is bound with its item and position.
 */
public abstract class ApBase<VH extends VhBase<D>, D> extends RecyclerView.Adapter<VH> {

    protected final Activity mAct;
    protected final RecyclerView mRecy;
    protected RecyclerView.LayoutManager mLayoutMgr;

    private List<D> mData = new ArrayList<>();
    private View mEmptyHintView;

    public ApBase(Activity act, RecyclerView rv) {
        mAct = act;
        mRecy = rv;
        if (rv.getLayoutManager() == null) {
            rv.setLayoutManager(new LinearLayoutManager(act));
        }
        mLayoutMgr = rv.getLayoutManager();
        rv.setAdapter(this);
    }

    public abstract VH getVh(Activity act);

    public Activity getActivity() {
        return mAct;
    }

    public RecyclerView getRecyclerView() {
        return mRecy;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return getVh(mAct);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(getData(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public List<D> getData() {
        return mData;
    }

    public D getData(int position) {
        return mData.get(position);
    }

    /**
     * Keeps the given list itself (a null list becomes an empty one) and redraws everything.
     */
    public void setData(List<D> data) {
        mData = data == null ? new ArrayList<D>() : data;
        notifyDataSetChanged();
        updateEmptyHint();
    }

    public void addData(D d) {
        mData.add(d);
        notifyItemInserted(mData.size() - 1);
        updateEmptyHint();
    }

    public void addData(List<D> data) {
        if (data == null || data.isEmpty()) {
            updateEmptyHint();
            return;
        }
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
        updateEmptyHint();
    }

    /**
     * Rows after the removed one are rebound, so the positions their holders keep stay right.
     */
    public D remove(int position) {
        if (position < 0 || position >= mData.size()) return null;
        D d = mData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size() - position);
        updateEmptyHint();
        return d;
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
        updateEmptyHint();
    }

    /**
     * The view is shown while the adapter holds no item, and hidden otherwise.
     */
    public void ifDataEmptyHintView(View hintView) {
        mEmptyHintView = hintView;
        updateEmptyHint();
    }

    private void updateEmptyHint() {
        if (mEmptyHintView != null) {
            mEmptyHintView.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hooks for holders and hosts; nothing happens by default.
     */
    public void onItemClick(D data, int position) {
    }

    public void onItemLongClick(D data, int position) {
    }
}
