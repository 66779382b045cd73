/*
 * Lists sub-accounts to switch to, plus a first row that switches back to the main account.
 * setData puts a blank User in front, bind labels that row apart, and a click saves the choice in
 * AppPrefs, sets RESULT_OK and finishes the activity.
 */
package com.cyrato.ammeter.ui.adpter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.User;

import java.util.ArrayList;
import java.util.List;

import app.ammeter.util.AppPrefs;
import app.ammeter.util.UserSession;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

import androidx.recyclerview.widget.DividerItemDecoration;

public class ApSubAccountSelect extends ApBase<ApSubAccountSelect.VhSubAccount, User> {
	
	public ApSubAccountSelect(Activity act, RecyclerView rv) {
		super(act, rv);

		// 1 is DividerItemDecoration's vertical value, so dividers go between stacked rows.
		rv.addItemDecoration(new DividerItemDecoration(mAct, 1));
	}

	@Override
	public void setData(List<User> data) {
		// The copy leaves the caller's list unchanged; users A and B become [blank, A, B], so A is
		// at position 1.
		List<User> userList = new ArrayList<>(data);
		userList.add(0, new User());
		super.setData(userList);
	}

	@Override
	public VhSubAccount getVh(Activity act) {
		return new VhSubAccount(this);
	}

	public static class VhSubAccount extends VhBase<User> implements View.OnClickListener {
		
		@BindView(R.id._tv_nickname) TextView _tv_nickname;
		@BindView(R.id._tv_subAccount) TextView _tv_subAccount;
		
		public <Ap extends ApBase> VhSubAccount(Ap base) {
            super(base, R.layout.ir_sub_account_select);
			itemView.setOnClickListener(this);
		}
		
		@SuppressLint("SetTextI18n")
		@Override
		public void bind(User item, int position) {
			super.bind(item, position);
			if (position == 0) {
				_tv_nickname.setText(R.string.AM_accountSwitch2Admin);
				_tv_subAccount.setText("");
            } else if (position > 0) {
				_tv_nickname.setText(item.getNick());
				_tv_subAccount.setText("( " + item.UserId + " )");
			}
		}
		
		@Override
		public void onClick(View v) {
			if (position == 0 && TextUtils.isEmpty(data.getUuid())) {
				// 主账号名列
				AppPrefs.setSubAccount("");
				mAct.setResult(Activity.RESULT_OK);
				mAct.finish();

			} else {
				// Any other click lands here, including the first row when its uuid is not empty.
				// If a saved user has this uuid, its password goes to updatePass with the clicked
				// item.
				User user = DATABASE.UserDA().queryByUuid(data.getUuid());
				if (user != null) {
					DATABASE.UserDA().updatePass(this.data, user.Pass);
				}
                AppPrefs.setSubAccount(data.getUuid());
				UserSession.updateBlurLock(data);
				mAct.setResult(Activity.RESULT_OK);
				mAct.finish();
			}
		}
	}
	
}
