/*
 * Shows a test screen: a container layout with a placeholder title, filled with a LockBindFragment
 * created with an empty argument, using replace so any fragment already in the container is
 * swapped out.
 */
package com.fenletix.lockrepo;

import android.os.Bundle;

import app.ui.base.BaseActivity;

import app.lock.ui.LockBindFragment;

import app.format.Layout;
import app.format.ResourceIds;

public class LockRepoTestAct extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.activityContainer);

        topBar.title("----TEST----");
        getSupportFragmentManager().beginTransaction()
                .replace(ResourceIds.fragmentContainer, LockBindFragment.newInstance(""))
                .commit();
    }
}
