package rose.android.jlib.components;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose view is the layout from sGetLayout, with the subclass's ButterKnife fields bound
 * in onViewCreated. Request chains given to API_REQUEST are disposed when the fragment is
 * destroyed.
 */
public abstract class FBase extends Fragment implements IRetrofitApi {

    protected Activity mAct;

    private final List<Disposable> reqs = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected abstract int sGetLayout();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAct = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(sGetLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    /**
     * Reloads the fragment's data; nothing by default.
     */
    public void refresh() {
    }

    private boolean firstVisible = true;

    /**
     * True only on the first call for this fragment instance (its first time shown, called from
     * onResume), false afterwards.
     */
    public boolean sIfIsFirstVisible() {
        boolean first = firstVisible;
        firstVisible = false;
        return first;
    }

    public void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else mainHandler.post(r);
    }

    @Override
    public void API_REQUEST(Observable<?> api) {
        reqs.add(api.subscribe(item -> { }, Throwable::printStackTrace));
    }

    @Override
    public void API_DISPOSE() {
        for (Disposable req : reqs) {
            if (req != null && !req.isDisposed()) req.dispose();
        }
        reqs.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        API_DISPOSE();
    }
}
