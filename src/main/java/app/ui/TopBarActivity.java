/*
 * Base activity that wires an optional top bar into the support action bar, tracks Rx
 * subscriptions started through API_REQUEST and disposes them in onDestroy, registers itself with
 * ActivityNavigator for its lifetime, and forwards permission results to PermissionCenter. View
 * setup runs after either setContentView overload.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import app.helpers.PermissionCenter;
import app.util.ActivityNavigator;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import rose.android.jlib.R;
import rose.android.jlib.components.IRetrofitApi;
import rose.android.jlib.widget.bar.TopBar;

public class TopBarActivity extends AppCompatActivity implements IRetrofitApi {

    public TopBar topBar;

    // apis
    private List<Disposable> reqs = new ArrayList<>();

    /**
     * Runs on every setContentView call. The top bar is optional; when it exists, its toolbar
     * becomes the action bar and its navigation button finishes the activity. Lookup errors are
     * printed and swallowed so ButterKnife.bind still runs.
     */
    private void initViews() {
        try {
            topBar = findViewById(R.id._topb_);
            if (topBar != null) {
                Toolbar toolbar = topBar._tb_;
                if (toolbar != null) {
                    setSupportActionBar(toolbar);
                }
                topBar.navigation(this::onNavigationClick);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ButterKnife.bind(this);
    }

    @Override
    public void API_DISPOSE() {
        // 销毁网络请求
        for (Disposable req : reqs) {
            if (req == null || req.isDisposed()) {
                continue;
            }
            req.dispose();
        }
    }

    @Override
    public void API_REQUEST(Observable<?> api) {
        // Subscribes at once, ignoring emitted items and printing errors, so the only effect is
        // the request itself.
        Disposable req = api.subscribe(item -> { }, Throwable::printStackTrace);
        reqs.add(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNavigator.addActivity(this);
    }

    @Override
    public void onDestroy() {
        ActivityNavigator.removeActivity(this);
        // The navigator entry is removed first, and requests are disposed only after
        // super.onDestroy returns.
        super.onDestroy();
        API_DISPOSE();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCenter.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void onNavigationClick(View v) {
        finish();
    }
}
