package rose.android.jlib.kit.view;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Holder for one part of a screen ("layout holder"). It finds or inflates its root view, binds the
 * ButterKnife fields of the subclass on it before the subclass constructor goes on, and keeps the
 * bound item in mData. mLayout and itemView are the same root view.
 */
public class LhBase<D> {

    public final Activity mAct;
    protected final Fragment mFra;
    protected final View mLayout;
    public final View itemView;
    public D mData;

    /**
     * The whole content of the activity is the root.
     */
    public LhBase(Activity act) {
        this(act, null, act.getWindow().getDecorView());
    }

    /**
     * The view with this id in the activity is the root.
     */
    public LhBase(Activity act, int viewId) {
        this(act, null, act.findViewById(viewId));
    }

    /**
     * Inflates the layout for the given parent, without adding it there.
     */
    public LhBase(Activity act, ViewGroup parent, int layoutId) {
        this(act, null, LayoutInflater.from(act).inflate(layoutId, parent, false));
    }

    /**
     * The view with this id in the fragment's view is the root; the fragment's view must exist.
     */
    public <F extends Fragment> LhBase(F fragment, int viewId) {
        this(fragment.getActivity(), fragment, fragment.requireView().findViewById(viewId));
    }

    public <F extends Fragment> LhBase(F fragment, View root) {
        this(fragment.getActivity(), fragment, root);
    }

    private LhBase(Activity act, Fragment fra, View root) {
        mAct = act;
        mFra = fra;
        mLayout = root;
        itemView = root;
        ButterKnife.bind(this, root);
    }

    public void bind(D data) {
        mData = data;
    }

    public Resources getResources() {
        return mAct.getResources();
    }

    public String getString(int resId) {
        return mAct.getString(resId);
    }

    public String getString(int resId, Object... args) {
        return mAct.getString(resId, args);
    }
}
