/*
 * Holds the eight value cells and four row containers of ir_table_base; subclasses choose rows to
 * show and fill cells in bind.
 */
package com.cyrato.ammeter.ui.adpter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.cyrato.ammeter.R;

import java.util.List;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class VhTableBase<D> extends VhBase<D> {

	/**
	 * _tv_vals keeps the order of this id list, so index 0 is _tv_val0 and index 7 is _tv_val7.
	 */
	@BindViews({R.id._tv_val0, R.id._tv_val1, R.id._tv_val2, R.id._tv_val3,
			R.id._tv_val4, R.id._tv_val5, R.id._tv_val6, R.id._tv_val7}) List<TextView> _tv_vals;
	@BindView(R.id._l_row0) View _l_row0;
	@BindView(R.id._l_row1) View _l_row1;
	@BindView(R.id._l_row2) View _l_row2;
	@BindView(R.id._l_row3) View _l_row3;

	public <Ap extends ApBase> VhTableBase(Ap a) {
		super(a, R.layout.ir_table_base);
	}
}
