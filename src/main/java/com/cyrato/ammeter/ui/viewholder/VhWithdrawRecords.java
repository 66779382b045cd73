/*
 * Binds one withdrawal record into a numbered list row and opens the export screen for that record
 * on tap. The constructor loads the withdrawal way and status name arrays once per holder. bind
 * uses the record's paytype and status as indexes into those arrays and falls back to an empty
 * string past their end. Amount, date and account text are formatted for each row, and onClick
 * passes the bound record's uuid to ARechargeRecordExport.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.ARechargeRecordExport;
import com.cyrato.ammeter.http.dto.WithdrawDTO;

import java.math.BigDecimal;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

import app.format.DateFormatter;

/**
 * 提现记录
 */
public class VhWithdrawRecords extends VhBase<WithdrawDTO> implements View.OnClickListener {

    private String[] withdrawWayNames;
    private String[] withdrawStatusNames;
    @BindView(R.id._tv_number)
    TextView _tv_number;
    @BindView(R.id._tv_withdrawWay)
    TextView _tv_withdrawWay;
    @BindView(R.id._tv_withdrawStatus)
    TextView _tv_withdrawStatus;
    @BindView(R.id._tv_withdrawAmount)
    TextView _tv_withdrawAmount;
    @BindView(R.id._tv_withdrawDate)
    TextView _tv_withdrawDate;
    @BindView(R.id._tv_withdrawAccount)
    TextView _tv_withdrawAccount;

    public <Ap extends ApBase> VhWithdrawRecords(Ap adapter) {
        super(adapter, R.layout.ir_withdraw_records);
        itemView.setOnClickListener(this);
        // These arrays are read once per holder, and each array position must line up with the
        // paytype and status codes.
        withdrawWayNames = mAct.getResources().getStringArray(R.array.AM_withdrawWay);
        withdrawStatusNames = mAct.getResources().getStringArray(R.array.AM_withdrawStatus);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(final WithdrawDTO item, int idx) {
        super.bind(item, idx);
        // Numbering starts at 1, so position 0 shows "1、".
        _tv_number.setText(idx+1+"、");
        // The money is rounded half-up to two decimals, so 3 shows as 3.00, and is shown after a
        // minus sign and a backspace character.
        _tv_withdrawAmount.setText("-\b"+new BigDecimal(item.getMoney()).setScale(2, BigDecimal.ROUND_HALF_UP));
        try {
            // An index past the end shows an empty string. A negative index throws, and the catch
            // logs it so bind still fills the remaining views.
            _tv_withdrawWay.setText(
                    item.getPaytype() < withdrawWayNames.length ? withdrawWayNames[item.getPaytype()] : ""
            );
        }catch (ArrayIndexOutOfBoundsException e){
            Log4Android.w(this, "idx:"+item.getPaytype()+" | unknown withdraw type.");
        }

        try {
            _tv_withdrawStatus.setText(
                    item.getStatus() < withdrawStatusNames.length ?
                            withdrawStatusNames[item.getStatus()] :
                            ""
            );
        }catch (ArrayIndexOutOfBoundsException e){
            Log4Android.w(this, "idx:"+item.getStatus()+" | unknown withdraw status.");
        }

        String data = DateFormatter.format(item.getAddtime(), "yyyy-MM-dd HH:mm:ss");
        _tv_withdrawDate.setText(data);
        // The account line is the account name followed by the account id in parentheses.
        _tv_withdrawAccount.setText("账号："+item.getAccountname()+"("+item.getAccountid()+")");
    }

    @Override
    public void onClick(final View v) {
        // Uses the uuid of the record last passed to bind.
        ARechargeRecordExport.start(mAct, data.getUuid());
    }
}
