/*
 * Lists national electricity warnings filtered by a threshold typed into a header field, with both
 * pull-to-refresh and load-more. Each load hides the keyboard, reads the threshold, and pages by
 * the Uuid of the last item shown. Pressing Done on the keyboard starts a fresh refresh with the
 * new threshold.
 */
package com.cyrato.ammeter.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.ApNationalElecWarning;
import com.cyrato.ammeter.base.ABaseRefreshRv;
import com.cyrato.ammeter.modle2.NationalElecWarning;

import api.AmmeterApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import rose.android.jlib.kit.view.ViewKit;

public class ANationalElecWarning extends ABaseRefreshRv<NationalElecWarning, ApNationalElecWarning.VhNationalElecWarning, ApNationalElecWarning> {

    private TextView warnInput;

    /**
     * Threshold placed in the input when the screen opens.
     */
    private final String defaultWarnValue = "20";

    /**
     * Returns true for every action, so the editor's default handling is consumed even for actions
     * other than Done.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            refreshHelper.refresh();
        }
        return true;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected Observable<List<NationalElecWarning>> getApi(int i) {
        ViewKit.hideInputMgr(warnInput);

        // Sent exactly as typed. An empty field is passed on as an empty string.
        String warnVal = warnInput.getText().toString();

        // The Uuid of the last loaded item serves as the paging key of the next page. "00" is sent
        // for the first page (a refresh) and when the list is empty.
        String uuid = "00";
        if (i > 0 && adapter.getItemCount() > 0) {
            // With 10 items already loaded, the next page sends the Uuid of the item at index 9.
            uuid = adapter.getData(adapter.getItemCount() - 1).Uuid;
        }

        return AmmeterApi.currentInstance()
                .queryNationalWarnings(uuid, warnVal);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topBar.title(R.string.AM_nationalElecWarning);

        // BOTH turns on pull-to-refresh and load-more, which are the calls that reach getApi with
        // i at zero and above zero.
        _p2rl_.setMode(PtrFrameLayout.Mode.BOTH);

        LinearLayout container = (LinearLayout) findViewById(R.id._li_refreshContainer);
        // Inflated with the container as parent only to get matching layout params. It is then
        // added by hand at index 0, above the list.
        View headerView = getLayoutInflater().inflate(R.layout.l_national_elec_warning, container, false);
        warnInput = (TextView) headerView.findViewById(R.id._tiet_warnVal);
        warnInput.setText(defaultWarnValue);
        container.addView(headerView, 0);

        // Set up after the header is attached. Done on the keyboard reloads from the first page.
        warnInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    @Override
    protected ApNationalElecWarning createAdapter() {
        return new ApNationalElecWarning(this, _rv_);
    }

    public static void start(Activity context) {
        Intent i = new Intent(context, ANationalElecWarning.class);
        context.startActivity(i);
    }
}
