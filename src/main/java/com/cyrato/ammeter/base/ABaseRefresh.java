/*
 * Base activity that puts a subclass's layout inside a pull-to-refresh ScrollView. onCreate
 * inflates the shared refresh frame, inflates getContentLayout() into its container, sets the
 * frame as content, then wires a P2rlLoader whose refresh calls loadData. Subclasses start a
 * refresh with autoRefreshDelayed and end it with refreshCompleteLater.
 */
package com.cyrato.ammeter.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.BindView;

import com.cyrato.ammeter.R;

import app.ui.TopBarActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import rose.android.jlib.kit.refresh.P2rlLoader;

//拥有下拉刷新的视图
public abstract class ABaseRefresh extends TopBarActivity {

    @BindView(R.id._sv_container)
    ScrollView _sv_container;

    @BindView(R.id._p2rl_)
    public PtrClassicFrameLayout _p2rl_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with the content view as parent but not attached, so the root's layout params
        // resolve before setContentView.
        ViewGroup _root_ = (ViewGroup) getLayoutInflater()
                .inflate(R.layout.a_base_refresh, (ViewGroup) findViewById(android.R.id.content), false);

        // Looked up through _root_ because the frame is not yet the activity's content.
        getLayoutInflater().inflate(getContentLayout(), (ViewGroup) _root_.findViewById(R.id._sv_container), true);

        setContentView(_root_);

        new P2rlLoader(){

            @Override
            protected void onRefresh() {
                loadData();
            }
        }.target(_sv_container).anchor(_p2rl_).host(this).create();
    }

    /**
     * 子activity 实现, 返回在onCreate 中加载到ScrollView 容器内的布局
     */
    protected abstract int getContentLayout();

    private void triggerAutoRefresh(){
        _p2rl_.autoRefresh();
    }

    private void completeRefresh(){
        _p2rl_.refreshComplete();
    }

    /** 刷新时在父类中回调, 子类按需重写 */
    protected void loadData(){}

    public void autoRefreshDelayed(){
        // Waits 100 ms before the automatic refresh starts.
        _p2rl_.postDelayed(this::triggerAutoRefresh, 100);
    }

    protected void refreshCompleteLater(){
        // Posted so the refresh ends on the view's thread, after the current message.
        _p2rl_.post(this::completeRefresh);
    }
}
