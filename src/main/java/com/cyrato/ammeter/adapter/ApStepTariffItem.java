/*
 * Shows the items of a step tariff as deletable rows. Each holder inflates the single-choice row
 * layout and turns its select icon into a delete button. bind writes the item's minimum power and
 * price into HTML-formatted text. Tapping the icon asks for confirmation, and only a confirmed
 * answer removes the row from the adapter.
 */
package com.cyrato.ammeter.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.DeviceStepTariff;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.dialog.DialogPool;

public class ApStepTariffItem extends ApBase<ApStepTariffItem.VhStepTariffItem, DeviceStepTariff.Item> {

    public ApStepTariffItem(Activity activity, RecyclerView l_rv) {
        super(activity, l_rv);
    }

    @Override
    public VhStepTariffItem getVh(Activity activity) {
        return new VhStepTariffItem(this);
    }

    public class VhStepTariffItem extends VhBase<DeviceStepTariff.Item> implements View.OnClickListener {

        @BindView(R.id._tv_info) TextView _tv_info;
        @BindView(R.id._iv_select) ImageView _iv_select;

        public <Ap extends ApBase> VhStepTariffItem(Ap adapter) {
            super(adapter, R.layout.ir_single_choose);

            // The icon, listener and visibility are set once here rather than in bind, so every
            // recycled row keeps the delete button.
            _iv_select.setImageResource(R.drawable.icon_house_pics_delete);
            _iv_select.setOnClickListener(this);
            _iv_select.setVisibility(View.VISIBLE);
        }

        @Override
        public void bind(DeviceStepTariff.Item data, int position) {
            super.bind(data, position);

            // fromHtml renders markup in the formatted string instead of showing it literally.
            _tv_info.setText(Html.fromHtml(getString(R.string.AM_stepTariffItemInfoF, data.PowerMin, data.Price)));
        }

        @Override
        public void onClick(View v) {
            DialogPool.Confirm(mAct, new Object[]{R.string.AM_stepTariffItemDeleteConfirm}, (d, w) -> deleteItem(d, w));
        }

        private void deleteItem(DialogInterface d, int which) {
            // Removes the entry at the holder's position field; the dialog and button arguments
            // are not used.
            mAdapter.remove(position);
        }
    }
}
