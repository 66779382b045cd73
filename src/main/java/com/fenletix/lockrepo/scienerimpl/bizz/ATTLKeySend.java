/*
 * Screen with three tabs over a view pager for the lock whose id arrives in the devid extra. The
 * pages are DateRangeFragment, PermanentKeySendFragment and OneTimeKeySendFragment, created with
 * positions 0 to 2. The tab layout is bound to the pager before VpConfig fills the pager, and the
 * tab captions are set in VpConfig's initiate callback. The toolbar's back navigation finishes the
 * screen.
 */
package com.fenletix.lockrepo.scienerimpl.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.ui.base.BaseActivity;
import app.device.ui.DateRangeFragment;
import com.fenletix.lib3rdparty.scienercomp.bizz.PermanentKeySendFragment;
import com.fenletix.lib3rdparty.scienercomp.bizz.OneTimeKeySendFragment;
import app.format.Layout;
import app.format.ResourceIds;
import app.format.ResourceIds2;

import com.google.android.material.tabs.TabLayout;

import rose.android.jlib.widget.viewpager.VpConfig;

/**
 * 发送密码页面
 */
public class ATTLKeySend extends BaseActivity
{
    /**
     * devId : devId
     */
    public String devId;
    /**
     * 工具栏
     */
    private Toolbar toolbar;
    /**
     * 标签
     */
    private TabLayout tabLayout;
    /**
     * 分页
     */
    private ViewPager viewPager;
    
    
    //====================================
    //== 环境
    //====================================
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // 绑定布局
        setContentView(Layout.activityKeySend);
        
        // 绑定组件
        toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
        tabLayout = (TabLayout) findViewById(ResourceIds.tabLayout);
        viewPager = (ViewPager) findViewById(ResourceIds.viewPager);
        
        devId = getIntent().getStringExtra("devid");
        
        // 设置事件
        toolbar.setNavigationOnClickListener(this::onNavigationClick2);
        
        // Binding before the pager gets its pages lets the tab layout build its tabs once create()
        // runs. The captions in initiate rely on those tabs existing.
        tabLayout.setupWithViewPager(viewPager);
        
        //fragment
        new VpConfig()
        {
            @Override
            protected void initiate(int position)
            {
                // The base behaviour runs first, then the three captions are set by fixed index.
                // getTabAt(0) to getTabAt(2) expect three tabs to be present.
                super.initiate(position);
                tabLayout.getTabAt(0).setText(ResourceIds2.tabDateRange);
                tabLayout.getTabAt(1).setText(ResourceIds2.tabRecord);
                tabLayout.getTabAt(2).setText(ResourceIds2.tabSend);
            }
        }.manager(getSupportFragmentManager())
                .offScreenSize(3)
                .objects(
                        DateRangeFragment.newInstance(0),
                        PermanentKeySendFragment.newInstance(1),
                        OneTimeKeySendFragment.newInstance(2)
                )
                .view(viewPager)
                .create();
    }
    
    
    //====================================
    //== 事件
    //====================================
    
    
    public static void start(Activity from, String devId)
    {
        Intent it = new Intent(from, ATTLKeySend.class);
        it.putExtra("devid", devId);
        // ATTLKeys.start uses the same request code, 4101.
        from.startActivityForResult(it, 4101);
    }
    
    /**
     * 用户发送过来 判断是否结果是否返回
     */
    public static boolean isResultOk(int request, int result)
    {
        // The match is on code and RESULT_OK only. For example, (4101, RESULT_OK) gives true and
        // (4102, RESULT_OK) gives false.
        return request == 4101 && result == Activity.RESULT_OK;
    }
    
    
    //====================================
    //== 二级界面
    //====================================
    
    
    private void onNavigationClick2(View v)
    {
        finish();
    }
}
