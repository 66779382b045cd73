/*
 * Collects a title and content for a new work order, requiring both, and asks for confirmation
 * before posting them as a NotificationBody through AmmeterApi.addWork. When the request succeeds,
 * the screen sets RESULT_OK and finishes, and AWorkList answers that by refreshing its list.
 */
package com.cyrato.ammeter.ui.activity.work;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;

import api.AmmeterApi;
import api.ApiResult;

import app.helpers.TextViewHelper;
import app.util.ActivityNavigator;
import app.request2.NotificationBody;
import app.ui.TopBarActivity;

public class AWorkListCreate extends TopBarActivity {

    @BindView(R.id._et_title) EditText _et_title;
    @BindView(R.id._et_content) EditText _et_content;


    private boolean onWorkCreated(ApiResult ret) throws Throwable {
        setResult(RESULT_OK);
        ActivityNavigator.finishActivity(this);
        return true;
    }


    /**
     * dialog and which are unused; title and content were captured when the dialog opened.
     */
    private void submitWorkList(String title, String content, DialogInterface dialog, int which) {
        NotificationBody body = new NotificationBody(title, content);
        API_REQUEST(AmmeterApi.currentInstance().addWork(this, body).filter(this::onWorkCreated));
    }


    @OnClick(R.id._bt_submit)
    public void onClick() {
        // Stops here when a required field is empty. The values are read before the dialog, so the
        // confirm posts exactly what was checked.
        if (!TextViewHelper.validateRequired(_et_title, _et_content)) return;
        final String title = _et_title.getText().toString();
        final String content = _et_content.getText().toString();

        new AlertDialog.Builder(this)
            .setTitle(R.string.AM_workListSubmitNow)
            .setNeutralButton(R.string.AM_cancel, null)
            .setPositiveButton(R.string.AM_confirm, (d, w) -> submitWorkList(title, content, d, w))
            .show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_work_list_create);
    }
}
