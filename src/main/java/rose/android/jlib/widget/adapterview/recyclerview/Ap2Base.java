package rose.android.jlib.widget.adapterview.recyclerview;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import rose.android.jlib.widget.adapterview.VhBase;

/**
 * Adapter with several row types: getViewType picks a type per item and getVh builds the holder
 * for that type.
 */
public abstract class Ap2Base<D> extends ApBase<VhBase<D>, D> {

    public Ap2Base(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    protected abstract VhBase<D> getVh(Activity act, int viewType);

    protected abstract int getViewType(int position, D data);

    @Override
    public VhBase<D> getVh(Activity act) {
        return getVh(act, 0);
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position, getData(position));
    }

    @Override
    public VhBase<D> onCreateViewHolder(ViewGroup parent, int viewType) {
        return getVh(mAct, viewType);
    }
}
