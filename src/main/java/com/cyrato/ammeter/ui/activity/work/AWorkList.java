/*
 * Shows the work-order list in a WorkListFragment, with a status filter picked from a popup
 * anchored to a text view. The popup lists the AM_workListStatus strings; picking one maps its
 * position to a WorkListStatus and applies it to the fragment. The top bar's right action opens
 * AWorkListCreate for a result. Any child returning RESULT_OK makes the fragment refresh.
 */
package com.cyrato.ammeter.ui.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;

import ammeter.enums.WorkListStatus;
import fragment.WorkListFragment;
import app.util.ActivityNavigator;
import app.ui.TopBarActivity;

import rose.android.jlib.widget.dialog.PopItem;

public class AWorkList extends TopBarActivity {

    @BindView(R.id._tv_chooseFilterCondition) TextView _tv_chooseFilterCondition;

    private String[] statusText;

    private WorkListStatus filterStatus = WorkListStatus.ALL;

    private WorkListFragment listFragment;


    /**
     * Position 0 maps to ALL's code; any other position is used directly as the status code. For
     * example, the third entry, pos 2, gives WorkListStatus.fromCode(2), so the array order must
     * follow the codes.
     */
    private void onFilterSelected(String matn, Object value, int pos) {
        final int indx = pos == 0 ? WorkListStatus.ALL.code : pos;
        WorkListStatus stat = WorkListStatus.fromCode(indx);
        filterStatus = stat;
        listFragment.applyFilter(filterStatus);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            listFragment.refresh();
        }
    }


    @OnClick({R.id._tv_chooseFilterCondition})
    public void onClick(View v) {
        PopItem.builder().act(this).anchor(_tv_chooseFilterCondition)
                .texts(statusText).fillAfterSelect(true).create()
                .callback(this::onFilterSelected)
                .show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_work_list);
        topBar.right(this::onCreateWorkClick);

        statusText = getResources().getStringArray(R.array.AM_workListStatus);
        _tv_chooseFilterCondition.setText(statusText[0]);

        // 创建Fragment
        listFragment = (WorkListFragment) getSupportFragmentManager().findFragmentById(R.id._fra_container);
        // A fragment already in the container, as after recreation, is reused rather than added a
        // second time.
        if (listFragment == null) {
            listFragment = WorkListFragment.newInstance(filterStatus);
            getSupportFragmentManager().beginTransaction().add(R.id._fra_container, listFragment).commit();
        }
    }

    private void onCreateWorkClick(View v) {
        ActivityNavigator.startActivityForResult(this, AWorkListCreate.class, null, 102);
    }
}
