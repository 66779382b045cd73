/*
 * Lists address groups for granting permissions, mixing String section titles and address entries
 * in one RecyclerView. getViewType sends Strings to SortKeyViewHolder and every other item to
 * VhAuthorizationAddress. Selection state lives in the PermissionFilter passed in: rows read it in
 * bind and change it in selectToggle. After updateData or a toggle, the current selection is
 * reported to the DataCallback. A null callback makes the list view-only, with radio buttons
 * hidden and icons unclickable.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.GroupAddressData;

import ammeter.enums.RegionLevel;

import app.address.PermissionFilter;

import group.DataCallback;

import java.util.List;

import com.cyrato.ammeter.ui.viewholder.SortKeyViewHolder;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.Ap2SelectBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class ApAuthorizationAddress extends Ap2SelectBase<Object> {

	private final int TYPE_TITLE = 1;
	private final int TYPE_ITEM = 2;

	private final PermissionFilter dataSource;
	private final DataCallback selectionListener;
	private final boolean selectable;

	public ApAuthorizationAddress(Activity activity, RecyclerView rv, PermissionFilter dataSource, DataCallback selectionListener) {
		super(activity, rv);
		this.dataSource = dataSource;
		// Selection is enabled only when a listener exists. Each row holder reads this flag once,
		// as it is built.
		this.selectable = selectionListener != null;
		this.selectionListener = selectionListener;
	}

	/**
	 * Hands the items to the PermissionFilter, then reports its selected items at once, so the
	 * listener sees the selection the new data starts with.
	 */
	public void updateData(List data) {
		dataSource.setItems(data);
		if (null != selectionListener) {
			selectionListener.onDataLoaded(dataSource.getSelectedItems());
		}
	}

	@Override
	protected VhBase<Object> getVh(Activity activity, int viewType) {
		// The double cast through raw VhBase lets a SortKeyViewHolder be returned as
		// VhBase<Object>.
		return TYPE_TITLE == viewType ?
				(VhBase<Object>) (VhBase) new SortKeyViewHolder(this)
				:
				new VhAuthorizationAddress(this);
	}

	public void onItemClick(Object item, int index) {

	}

	// String items are section titles, everything else is an address entry
	@Override
	protected int getViewType(int index, Object item) {
		return item instanceof String ? TYPE_TITLE : TYPE_ITEM;
	}

	class VhAuthorizationAddress extends VhBase<Object> implements View.OnClickListener {
		@BindView(R.id._rb_select)
		RadioButton _rb_select;

		@BindView(R.id._tv_groupName)
		TextView _tv_groupName;

		@BindView(R.id._iv_groupIcon)
		ImageView _iv_groupIcon;

		@BindView(R.id._iv_iconNext)
		ImageView _iv_iconNext;

		<Ap extends ApBase> VhAuthorizationAddress(Ap adapter) {
			super(adapter, R.layout.ir_authorization_address);

			itemView.setOnClickListener(this);

			_rb_select.setVisibility(selectable ? View.VISIBLE : View.GONE);
			_rb_select.setClickable(selectable);
			_iv_groupIcon.setClickable(selectable);
		}

		@Override
		public void bind(Object _data, int _pos) {
			super.bind(_data, _pos);
			RegionLevel region = GroupAddressData.getCategory(_data);
			_rb_select.setChecked(dataSource.isSelected(_data));
			// The next arrow is hidden for house-level entries and for selected entries; all other
			// rows show it.
			_iv_iconNext.setVisibility(region == RegionLevel.HOUSE
					|| dataSource.isSelected(_data) ? View.INVISIBLE : View.VISIBLE);
			itemView.setTag(_data);

			String addressName = GroupAddressData.getTitle(_data);
			// An empty title is shown as "--".
			_tv_groupName.setText("".equals(addressName) ? "--" : addressName);
			_iv_groupIcon.setImageResource(GroupAddressData.getIconRes(_data));
		}

		@Override
		public void onClick(View v) {
			onItemClick(data, position);
		}

		/**
		 * Reached through the binding's click listeners on the radio button and icon. It toggles
		 * this item in the filter and redraws only this row, so the check and arrow refresh. It
		 * then reports the new selection to the listener, if there is one.
		 */
		@OnClick({R.id._rb_select, R.id._iv_groupIcon})
		public void selectToggle() {
			dataSource.toggle(data);
			notifyItemChanged(position);
			if (null != selectionListener) {
				selectionListener.onDataLoaded(dataSource.getSelectedItems());
			}
		}
	}
}
