/*
 * Shows devices as a selectable list in which each row has a type icon, the device title and a
 * checkbox that mirrors the adapter's selection state. Tapping anywhere on a row hands the bound
 * device and its position to the adapter's click handling. restoreSelection re-marks the devices
 * whose uuid appears in a previously chosen list.
 */
package adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;

import app.ammeter.util.MeterDeviceUtils;

import java.util.List;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApSelectBase;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * 设备选择适配器
 */
public class DeviceChooseAdapter extends ApSelectBase<DeviceChooseAdapter.DeviceChooseHolder, Device> {

    public DeviceChooseAdapter(Activity act, RecyclerView recy) {
        super(act, recy);
        // The second argument 1 is DividerItemDecoration.VERTICAL, which draws a divider between
        // rows of a vertical list.
        recy.addItemDecoration(new DividerItemDecoration(act, 1));
    }

    /**
     * Matches by uuid against every entry in lastkeys, checking each row against each key. A key
     * that appears twice calls putSelected twice for the same row. Keys with no matching row are
     * ignored, and the list is redrawn once at the end.
     */
    public void restoreSelection(List<Device> lastkeys) {
        for (int i = 0; i < getItemCount(); i++) {
            Device lhs = getData(i);
            for (Device rhs : lastkeys) {
                if (TextUtils.equals(lhs.getUuid(), rhs.getUuid())) {
                    putSelected(lhs, i);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public DeviceChooseHolder getVh(Activity act) {
        return new DeviceChooseHolder(this);
    }

    class DeviceChooseHolder extends VhBase<Device> implements View.OnClickListener {

        ImageView stateIcon;
        TextView nameText;
        CheckBox checkBox;

        public <Ap extends ApBase> DeviceChooseHolder(Ap ap) {
            super(ap, R.layout.ir_device_choose);
            itemView.setOnClickListener(this);

            stateIcon = (ImageView) itemView.findViewById(R.id._iv_deviceState);
            nameText = (TextView) itemView.findViewById(R.id._tv_deviceName);
            checkBox = (CheckBox) itemView.findViewById(R.id._cb_);
        }

        @Override
        public void bind(Device d, int pos) {
            super.bind(d, pos);
            itemView.setTag(d);

            // The checked state comes from the adapter's selection store rather than the row, so
            // recycled rows show the right state.
            boolean stat = ((DeviceChooseAdapter)mAdapter).selected(d, pos);
            checkBox.setChecked(stat);
            // setSelected is set as well as setChecked, so drawables that depend on the selected
            // state follow the checkbox.
            checkBox.setSelected(stat);

            int res = MeterDeviceUtils.getDeviceIcon(d);

            stateIcon.setImageResource(res);
            nameText.setText(d.getTitle());

            // Every row gets the same text color whatever its state.
            int color = mAct.getResources().getColor(R.color.colorBlackLittle1);
            nameText.setTextColor(color);
        }

        @Override
        public void onClick(View v) {
            ((DeviceChooseAdapter)mAdapter).click(data, position);
        }
    }
}
