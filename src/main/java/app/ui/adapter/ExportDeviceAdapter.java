/*
 * Lists Device records for data export, each row showing an icon, a title and an address, plus a
 * battery line for devices whose DevType equals the TTLOCK code. The outer adapter only creates
 * ExportDeviceHolder instances with the ir_export_device layout. Each holder registers itself as
 * its row's click listener and, on a tap, opens the device detail screen with the uuid and title
 * of the Device it last bound.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.External4TTLock;
import com.cyrato.ammeter.ui.activity.report.ADataExportEntry;

import app.ammeter.util.MeterDeviceUtils;
import ammeter.enums.DeviceType;
import app.helpers.TextViewHelper;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class ExportDeviceAdapter extends ApBase<ExportDeviceAdapter.ExportDeviceHolder, Device> {

    public ExportDeviceAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    @Override
    public ExportDeviceHolder getVh(Activity act) {
        return new ExportDeviceHolder(this, R.layout.ir_export_device);
    }


    /**
     * Inner class, so every holder can reach the adapter that created it; its view fields are
     * looked up once, when the holder is built.
     */
    public class ExportDeviceHolder extends VhBase<Device> implements View.OnClickListener {
        public TextView nameView = (TextView) itemView.findViewById(R.id._tv_deviceName);
        public TextView addrView = (TextView) itemView.findViewById(R.id._tv_deviceAddr);
        public ImageView iconView = (ImageView) itemView.findViewById(R.id._iv_device);
        public TextView extraInfoView = (TextView) itemView.findViewById(R.id._tv_extraInfo);

        /**
         * The listener is set only once, yet the Device is read when the click happens, so a
         * rebound row opens the device it now shows.
         */
        public <Ap extends ApBase> ExportDeviceHolder(Ap adapter, int resId) {
            super(adapter, resId);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(Device dto, int idx) {
            super.bind(dto, idx);
            iconView.setImageResource(MeterDeviceUtils.getDeviceIcon(dto));
            nameView.setText(MeterDeviceUtils.buildTitle(dto, mAct));
            addrView.setText(dto.getAddr());

            // Only TTLOCK devices show extraInfoView; every other type hides it, which also clears
            // the line from a reused row that last showed a lock.
            if (dto.DevType == DeviceType.TTLOCK.code){
                // Stays -1 when External is not an External4TTLock, so the row then reads "-1%"
                // instead of hiding the line.
                int percent = -1;
                if (dto.External instanceof External4TTLock){
                    percent = ((External4TTLock)dto.External).electricQuantity;
                }

                // Only the percent part is coloured holo_red_light; for example, 80 is shown as
                // "80%" after the battery label.
                int color = mAct.getResources().getColor(android.R.color.holo_red_light);
                TextViewHelper.setStyledTextWithColor(extraInfoView,
                        String.format("%s: ", getString(R.string.AM_batteryPower)),
                        String.format("%d%%", percent), color);

                extraInfoView.setVisibility(View.VISIBLE);
            }else {
                extraInfoView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // data holds the Device from the latest bind.
            ADataExportEntry.openDeviceDetail(mAct, data.getUuid(), data.getTitle());
        }
    }
}
