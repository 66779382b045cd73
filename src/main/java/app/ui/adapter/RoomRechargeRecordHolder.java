/*
 * Renders one recharge record row: a 1-based number, the add time as yyyy-MM-dd HH:mm:ss, the
 * recharge way looked up in a string array, the amount to two decimals, the device title, an
 * optional cause and payer, and the Perpayid. The view lookups and the way-name array are field
 * initialisers, so they run once per holder after the VhBase constructor and need itemView and
 * mAct to be usable by then; bind only fills them in.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.RechargeDetailRecord;

import java.math.BigDecimal;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

import app.format.DateFormatter;

public class RoomRechargeRecordHolder extends VhBase<RechargeDetailRecord> {
    private TextView numberView = (TextView) itemView.findViewById(R.id._tv_number);
    private TextView dateView = (TextView) itemView.findViewById(R.id._tv_rechargeDate);
    private TextView amountView = (TextView) itemView.findViewById(R.id._tv_rechargeAmount);
    private TextView wayView = (TextView) itemView.findViewById(R.id._tv_rechargeWay);
    private TextView idView = (TextView) itemView.findViewById(R.id._tv_rechargeId);
    private TextView phoneView = (TextView) itemView.findViewById(R.id._tv_rechargePhone);
    private TextView deviceNameView = (TextView) itemView.findViewById(R.id._tv_rechargeDeviceName);
    private TextView causeView = (TextView) itemView.findViewById(R.id._tv_cause);
    private View causeLayout = itemView.findViewById(R.id._l_cause);
    private View phoneLayout = itemView.findViewById(R.id._l_rechargeAccount);

    /**
     * Indexed by Rechargeway and loaded once per holder, not on every bind.
     */
    private String[] wayNames = mAct.getResources().getStringArray(R.array.AM_rechargeWay);
    /**
     * When false, bind leaves phoneLayout's visibility untouched.
     */
    private boolean showPhone = true;

    public <Ap extends ApBase> RoomRechargeRecordHolder(Ap adapter) {
        super(adapter, R.layout.ir_recharge_record);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(final RechargeDetailRecord dto, int idx) {
        super.bind(dto, idx);

        // An idx of 0 shows as "1、".
        numberView.setText((idx + 1) + "、");

        String dateStr = DateFormatter.format(dto.Addtime, "yyyy-MM-dd HH:mm:ss");
        dateView.setText(dateStr);

        final int wayIdx = dto.Rechargeway;

        try {
            // An index at or past the array length shows an empty way. A negative index throws,
            // and the catch only logs it, so the row keeps the way text from the record it showed
            // before.
            if (wayIdx < wayNames.length) {
                wayView.setText(wayNames[wayIdx]);
            } else {
                wayView.setText("");
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Log4Android.w(this, "idx:" + wayIdx + " | " + "unknown charge way.");
        }

        // Rounded half up to two places: 10 shows as "\t+10.00", while zero and negatives get no
        // plus sign, so -5 shows as "\t-5.00".
        BigDecimal fval = BigDecimal.valueOf(dto.Money).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (dto.Money > 0) {
            amountView.setText("\t+" + fval);
        } else {
            amountView.setText("\t" + fval);
        }

        deviceNameView.setText(dto.Title);

        // Both branches set visibility, so a reused row never keeps another record's cause.
        if (!TextUtils.isEmpty(dto.Cause)) {
            causeLayout.setVisibility(View.VISIBLE);
            causeView.setText(dto.Cause);
        } else {
            causeLayout.setVisibility(View.GONE);
        }

        if (showPhone) {
            if (!TextUtils.isEmpty(dto.Phone)) {
                phoneLayout.setVisibility(View.VISIBLE);
                // Shows the name, then the phone in parentheses, with a tab and the backspace
                // characters exactly as written.
                phoneView.setText(dto.Name + "\t(\b" + dto.Phone + "\b)");
            } else {
                phoneLayout.setVisibility(View.GONE);
            }
        }


        idView.setText(dto.Perpayid);
    }
}
