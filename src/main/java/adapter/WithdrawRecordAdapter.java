/*
 * Lists WithdrawDTO records in a RecyclerView by extending ApBase, whose getVh hook this class
 * answers with a new VhWithdrawRecords holder for each row.
 */
package adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.http.dto.WithdrawDTO;
import com.cyrato.ammeter.ui.viewholder.VhWithdrawRecords;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

/**
 * 提现记录适配器
 */

public class WithdrawRecordAdapter extends ApBase<VhWithdrawRecords, WithdrawDTO> {

    public WithdrawRecordAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    @Override
    public VhWithdrawRecords getVh(Activity act) {
        // Hands the holder this adapter; the Activity argument is not used.
        return new VhWithdrawRecords(this);
    }
}
