/*
 * Base activity that links a top bar to the content view and ties reactive requests to the
 * activity's life. After each setContentView it looks up the top bar, installs its toolbar as the
 * action bar and makes its navigation finish the activity. API_REQUEST subscribes to observables
 * and keeps their Disposables in a list, and onDestroy disposes them through API_DISPOSE.
 */
package app.ui.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.components.IRetrofitApi;
import rose.android.jlib.widget.bar.TopBar;

import static rose.android.jlib.R.id._topb_;

public class BaseActivity extends AppCompatActivity implements IRetrofitApi {

    public TopBar topBar;

    /**
     * A layout without the top bar id leaves topBar null; exceptions are printed and swallowed so
     * that setContentView still completes.
     */
    private void initTopBar() {
        try {
            topBar = findViewById(_topb_);
            if (topBar != null) {
                if (topBar._tb_ != null) {
                    setSupportActionBar(topBar._tb_);
                }
                topBar.navigation(v->finish());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grows by one entry per request and is never emptied; entries already disposed are skipped on
     * later passes.
     */
    private final List<Disposable> subscriptions = new ArrayList<>();

    @Override public void API_DISPOSE() {
        for (Disposable disposable : subscriptions) {
            // Null entries and entries already disposed are skipped.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override public void API_REQUEST(Observable subject) {
        // Every Observable passed here is tied to this activity's lifetime; it is released in onDestroy
        // through API_DISPOSE.
        Disposable disposable = subject.subscribe(item -> { }, error -> ((Throwable) error).printStackTrace());
        subscriptions.add(disposable);
    }

    @Override public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the content is set, because the top bar can be found by id only once the
        // layout is attached.
        initTopBar();
    }

    @Override public void setContentView(View view) {
        super.setContentView(view);
        initTopBar();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so subscriptions are released while the activity is already
        // being torn down.
        API_DISPOSE();
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only passes the result to the superclass, which forwards it to fragments.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
