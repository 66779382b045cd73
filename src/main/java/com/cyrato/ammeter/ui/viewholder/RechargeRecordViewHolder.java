/*
 * Row for one recharge record: bind writes a 1-based sequence number, the normalized time, the
 * recharge way, a signed two-decimal amount, the device title, the perpayid and the fee. It also
 * shows or hides the cause, account and fee blocks. Because views are reused across records, each
 * optional block has its visibility set in both branches. Way names come from a string array read
 * once in the constructor and indexed by the record's rechargeway.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.enums.RechargeChannel;
import com.cyrato.ammeter.http.dto.RechargeRecordDTO;

import app.util.time.DateUtil;

import java.math.BigDecimal;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class RechargeRecordViewHolder extends VhBase<RechargeRecordDTO> {
    private final TextView numberText;
    private final TextView rechargeDateText;
    private final TextView amountText;
    private final TextView wayText;
    private final TextView idText;
    private final TextView phoneText;
    private final TextView deviceNameText;

    private final TextView causeText;
    private final View causeLayout;

    private final View accountLayout;

    private String[] wayNames;

    /**
     * When false, bind leaves the account block's visibility as it was.
     */
    private boolean showAccount = true;

    // 手续费 区块
    private final View feeLayout;
    private final TextView feeText;


    public<Ap extends ApBase> RechargeRecordViewHolder(Ap adapter) {
        super(adapter, R.layout.ir_recharge_record);

        numberText = (TextView)itemView.findViewById(R.id._tv_number);
        rechargeDateText = (TextView)itemView.findViewById(R.id._tv_rechargeDate);
        amountText = (TextView)itemView.findViewById(R.id._tv_rechargeAmount);
        wayText = (TextView)itemView.findViewById(R.id._tv_rechargeWay);
        idText = (TextView)itemView.findViewById(R.id._tv_rechargeId);
        phoneText = (TextView)itemView.findViewById(R.id._tv_rechargePhone);
        deviceNameText = (TextView)itemView.findViewById(R.id._tv_rechargeDeviceName);

        causeText = (TextView)itemView.findViewById(R.id._tv_cause);
        causeLayout = itemView.findViewById(R.id._l_cause);

        accountLayout = itemView.findViewById(R.id._l_rechargeAccount);

        wayNames = mAct.getResources().getStringArray(R.array.AM_rechargeWay);

        feeLayout = itemView.findViewById(R.id._l_fee);
        feeText = (TextView)itemView.findViewById(R.id._tv_fee);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(RechargeRecordDTO dto, int position) {
        super.bind(dto, position);

        int number = position + 1;
        // Position 0 shows as 1、.
        numberText.setText(number + "、");

        String date = DateUtil.normalizeDate(dto.getAddtime(), "yyyy-MM-dd HH:mm:ss");
        rechargeDateText.setText(date);

        int ix = dto.getRechargeway();
        try {
            // An index past the end yields an empty way name. A negative index throws, is caught
            // below and skips the channel label.
            String wayName = ix < wayNames.length ? wayNames[ix] : "";
            wayText.setText(wayName);

            if (dto.RechargeChannel == RechargeChannel.ABC_APP.value) {
                // The line break is added only when a way name comes before the channel label, so
                // an empty name gives just the label.
                wayText.append(TextUtils.isEmpty(wayName) ? "" : "\n");
                wayText.append(getString(RechargeChannel.ABC_APP.labelRes));
            }

        } catch (ArrayIndexOutOfBoundsException e) {
            Log4Android.w(this, "idx:" + ix + " | unknown charge way.");
        }

        // Rounds half-up to two decimals, so 12.5 becomes 12.50 and 3.456 becomes 3.46. A negative
        // amount carries its own minus sign, so only positive amounts get a plus, and zero shows
        // as 0.00.
        BigDecimal money = new BigDecimal(dto.getMoney()).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (dto.getMoney() > 0) {
            amountText.setText("\t+" + money);
        } else {
            amountText.setText("\t" + money);
        }

        deviceNameText.setText(dto.getTitle());

        if (!TextUtils.isEmpty(dto.getCause())) {
            causeLayout.setVisibility(View.VISIBLE);
            causeText.setText(dto.getCause());
        } else {
            causeLayout.setVisibility(View.GONE);
        }

        if (showAccount) {
            // 如果用户账号存在，则显示该区块
            if (!TextUtils.isEmpty(dto.getPhone())) {
                accountLayout.setVisibility(View.VISIBLE);

                phoneText.setText(dto.getName() + "\t(\b" + dto.getPhone() + "\b)");
            } else {
                accountLayout.setVisibility(View.GONE);
            }
        }

        idText.setText(dto.getPerpayid());

        // The fee block appears only when the fee is non-zero and has a name. The text is written
        // either way, with -- in place of a missing name.
        feeLayout.setVisibility(dto.Fee != 0 && !TextUtils.isEmpty(dto.FeeName) ? View.VISIBLE : View.GONE);
        feeText.setText(String.format("%s(%s)", getString(R.string.AM_unit_yuanF, dto.Fee), TextUtils.isEmpty(dto.FeeName) ? "--" : dto.FeeName));
    }
}
