/*
 * Lists step-tariff templates in one of two modes set by the pickMode flag. In pick mode a tap
 * goes to the base adapter's selection logic, and a check icon marks the selected row. Otherwise a
 * tap opens the template screen with the template's Uuid, and a long press offers deletion.
 * Deletion asks for confirmation and sends a remove request through the hosting TopBarActivity.
 * When the result arrives, it marks the activity result OK and removes the row.
 */
package com.cyrato.ammeter.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.metersop.AStepTariffTemplate;
import com.cyrato.ammeter.modle2.DeviceStepTariff;

import api.AmmeterApi;
import api.ApiResult;

import app.ui.TopBarActivity;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApSelectBase;
import rose.android.jlib.widget.dialog.DialogPool;

public class ApStepTariffTemplate extends ApSelectBase<ApStepTariffTemplate.VhStepTariffTemplate, DeviceStepTariff.Template> {

    /**
     * Starts true, so a new adapter stays in pick mode until setPickMode(false) is called.
     */
    private boolean pickMode = true;

    public ApStepTariffTemplate(Activity activity, RecyclerView l_rv) {
        super(activity, l_rv);
        // Sets the base adapter's selection mode, which the pick-mode taps and the selected check
        // rely on.
        selectMode(1);
    }

    /**
     * bind reads the flag when a row is drawn, while the click handlers read it when the event
     * happens. Icons of rows already on screen therefore change only after those rows are bound
     * again.
     */
    public void setPickMode(boolean pickMode) {
        this.pickMode = pickMode;
    }

    @Override
    public VhStepTariffTemplate getVh(Activity activity) {
        return new VhStepTariffTemplate(this);
    }

    public class VhStepTariffTemplate extends VhBase<DeviceStepTariff.Template> implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id._tv_info) TextView _tv_info;
        @BindView(R.id._iv_select) ImageView _iv_select;

        public <Ap extends ApBase> VhStepTariffTemplate(Ap adapter) {
            super(adapter, R.layout.ir_single_choose);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void bind(DeviceStepTariff.Template data, int position) {
            super.bind(data, position);

            _tv_info.setText(data.Title);

            if (((ApStepTariffTemplate) mAdapter).pickMode) {
                boolean selected = ((ApStepTariffTemplate) mAdapter).selected(data, position);
                _iv_select.setImageResource(R.drawable.icon_choiced);
                // INVISIBLE rather than GONE keeps the icon's space in the layout for rows that
                // are not selected.
                _iv_select.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

            } else {
                _iv_select.setImageResource(R.drawable.icon_go);
                _iv_select.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (((ApStepTariffTemplate) mAdapter).pickMode) {
                ((ApStepTariffTemplate) mAdapter).click(data, position);

            } else {
                AStepTariffTemplate.start(mAct, data.Uuid);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false in pick mode leaves the long press unconsumed, and no delete dialog
            // appears.
            if (((ApStepTariffTemplate) mAdapter).pickMode) return false;

            DialogPool.Confirm(mAct, new Object[]{R.string.AM_stepTariffTemplateDeleteAlert}, (d, w) -> deleteTemplate(d, w));

            return true;
        }

        /**
         * Runs only after the dialog is confirmed; the request goes through the hosting activity,
         * which is cast to TopBarActivity.
         */
        private void deleteTemplate(DialogInterface d, int which) {
            ((TopBarActivity) mAct).API_REQUEST(AmmeterApi.currentInstance()
                    .removeStepTariff(mAct, data.Uuid)
                    .map((r) -> onDeleteResult(r)));
        }

        /**
         * Runs in the request's map step. It marks the activity result OK, then removes the row at
         * the holder's position field.
         */
        private boolean onDeleteResult(ApiResult r) throws Throwable {
            mAct.setResult(Activity.RESULT_OK);
            mAdapter.remove(position);
            return true;
        }
    }
}
