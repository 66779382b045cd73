/*
 * Shows one work order, passed in as a serialized WorkDTO, along with its history, and lets the
 * user add a handling note or close the order. onCreate renders the title and message, hides the
 * deal panel for completed orders and loads the detail entries into ApWorkListDealWith. Both
 * action buttons open the same dialog layout; the drop flag picks its title and whether the note
 * is sent with the HANDLING or the COMPLETED code. A successful update shows a toast, sets
 * RESULT_OK and closes the screen.
 */
package com.cyrato.ammeter.ui.activity.work;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.WorkDTO;
import com.cyrato.ammeter.http.dto.WorkDetailDTO;
import com.cyrato.ammeter.ui.adpter.ApWorkListDealWith;

import api.AmmeterApi;

import ammeter.enums.WorkListStatus;
import app.helpers.TextViewHelper;
import app.util.ActivityNavigator;
import app.request2.MessageBody;
import app.util.time.ToastHandler;
import app.ui.TopBarActivity;

import java.util.List;

import rose.android.jlib.widget.dialog.DConfirmCancel;

public class AWorkListDealWith extends TopBarActivity {

    @BindView(R.id._tv_workListInfo) TextView _tv_workListInfo;
    @BindView(R.id._li_workListDeal) View _li_workListDeal;
    @BindView(R.id._rv_workListDealInfos) RecyclerView _rv_workListDealInfos;

    private ApWorkListDealWith adapter;
    /**
     * Uuid of the displayed order, set in onCreate and sent with every status update.
     */
    private String workUuid;


    /**
     * drop true titles the dialog for completion and false for handling; both set the same title
     * view.
     */
    private static void initDealWithDialog(boolean drop, DConfirmCancel confirmCancel) {
        if (!drop) {
            ((TextView) confirmCancel.view(R.id._tv_dealWithTitle)).setText(R.string.AM_submitAndDealWith);
        } else {
            ((TextView) confirmCancel.view(R.id._tv_dealWithTitle)).setText(R.string.AM_workOrderComplete);
        }
    }


    private void showDealWithDialog(boolean drop) {
        DConfirmCancel.builder(this).layout(R.layout.d_work_list_deal_with)
                .init(d -> initDealWithDialog(drop, d))
                .click((d, dialog) -> submitDealWith(drop, d, dialog))
                .create().show();
    }


    private boolean onDealWithSaved(WorkDetailDTO result) throws Throwable {
        ToastHandler.getInstance().showResourceToast(R.string.AM_saveSuccess);
        setResult(RESULT_OK);
        ActivityNavigator.finishActivity(this);
        return true;
    }


    /**
     * An empty note returns without sending anything. For example, the Complete button gives drop
     * = true, and so COMPLETED.code is sent with the typed note and workUuid.
     */
    private void submitDealWith(boolean drop, DConfirmCancel confirmCancel, Dialog dialog) {
        EditText et_dealWithContent = confirmCancel.view(R.id._et_dealWithContent);
        if (!TextViewHelper.validateRequired(et_dealWithContent)) return;
        String text = et_dealWithContent.getText().toString();
        MessageBody body = drop ? new MessageBody(WorkListStatus.COMPLETED.code, workUuid, text) :
                new MessageBody(WorkListStatus.HANDLING.code, workUuid, text);

        API_REQUEST(AmmeterApi.currentInstance().updateWorkStatus(this, body).filter(this::onDealWithSaved));
    }


    /**
     * Puts the order under the "workDto" key that onCreate reads; the result comes back to act
     * with reqcode.
     */
    public static void start(Activity act, WorkDTO workDTO, int reqcode) {
        Intent intent = new Intent(act, AWorkListDealWith.class);
        intent.putExtra("workDto", workDTO);
        act.startActivityForResult(intent, reqcode);
    }


    @OnClick({R.id._tv_workListHandle, R.id._tv_workListComplete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id._tv_workListComplete: {
                showDealWithDialog(true);
                break;
            }
            case R.id._tv_workListHandle: {
                showDealWithDialog(false);
                break;
            }
        }
    }


    private boolean onDetailsLoaded(List<WorkDetailDTO> data) throws Throwable {
        adapter.setData(data);
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_work_list_dealwith);

        WorkDTO workDto = (WorkDTO) getIntent().getSerializableExtra("workDto");
        // Without an order there is nothing to show, so the screen closes before any view is
        // filled or any request is made.
        if (workDto == null) {
            finish();
            return;
        }
        workUuid = workDto.getUuid();
        if (workDto.getStatus() == WorkListStatus.COMPLETED.code) {
            _li_workListDeal.setVisibility(View.GONE);
        }

        adapter = new ApWorkListDealWith(this, _rv_workListDealInfos);

        // Title and message go on two lines of one TextView, each in its own colour span.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(workDto.getTitle(), new ForegroundColorSpan(getResources().getColor(R.color.colorBlackLittle)),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append("\n");
        ssb.append(workDto.getMessage(), new ForegroundColorSpan(getResources().getColor(R.color.colorBlackLittle2)),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        _tv_workListInfo.setText(ssb);

        // The history is fetched after the adapter exists, since onDetailsLoaded hands the list
        // straight to it.
        API_REQUEST(AmmeterApi.currentInstance().queryWorkDetails(this, workUuid).filter(this::onDetailsLoaded));
    }
}
