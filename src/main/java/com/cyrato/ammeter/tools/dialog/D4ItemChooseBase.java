/*
 * Generic chooser dialog that shows items in a RecyclerView through an adapter supplied by a
 * subclass, filters them as the user types a search query, and on confirm passes the single
 * selected item to a listener. Callers set title, confirm text, hint, items and listener through
 * chained setters, then call show2. onViewCreated binds the views, builds the adapter and applies
 * those stored values. Subclasses supply createAdapter and matches, and may supply a different
 * layout. setItems also works after the view exists: once an adapter is present it pushes the list
 * straight into it.
 */
package com.cyrato.ammeter.tools.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrato.ammeter.R;

import java.util.ArrayList;
import java.util.List;

import app.helpers.SearchBinder;
import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApSelectBase;
import rose.android.jlib.widget.dialog.DlgBase;

public class D4ItemChooseBase<D, Vh extends VhBase<D>, Ap extends ApSelectBase<Vh, D>> extends DlgBase{

	protected View rootView;
	@BindView(R.id._rv_items)
	RecyclerView _rv_items;
	@BindView(R.id._tv_title)
	TextView _tv_title;
	@BindView(R.id._tv_confirm)
	TextView _tv_confirm;

	public interface OnItemChosen<D>{
		void onChosen(D d);
	}

	protected Activity activity;
	protected Ap adapter;
	private List<D> items;
	private OnItemChosen itemChosenListener;
	/**
	 * Title and confirmText must each be a String or an Integer string resource id; onViewCreated
	 * casts any other non-null value to int.
	 */
	private Object title = null;
	private Object confirmText = null;
	@Override
	protected int sGetLayout() {
		return R.layout.d_4item_choose_base;
	}

	@OnClick(R.id._tv_confirm)
	public void _tv_confirm(){
		// singleSelected can return null when nothing is picked; the listener is then skipped, but
		// the dialog still closes.
		Object o = adapter.singleSelected();
		if (o != null && itemChosenListener != null) itemChosenListener.onChosen(o);
		dismiss();
	}

	@OnClick(R.id._tv_cancel)
	public void _tv_cancel(){
		dismiss();
	}

	protected View loadingLockView;
	public D4ItemChooseBase<D, Vh, Ap> setLoadingLockView(View v) {
		loadingLockView = v;
		return this;
	}

	public D4ItemChooseBase<D, Vh, Ap> setOnItemChosen(OnItemChosen<D> l){
		this.itemChosenListener = l;
		return this;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		rootView = view;

		// Because setCancelable(false) below disables the default cancel, this listener is what
		// lets the back key close the dialog.
		getDialog().setOnKeyListener((dialog, keyCode, event) -> {
			if(keyCode== KeyEvent.KEYCODE_BACK){//监听返回键
				dismiss();
				return true;
			}
			return false;
		});
		setCancelable(false);

		// onQuery filters the full items list each time, not the currently shown subset. For
		// example, with items [A, B] and a query that only B matches, the adapter shows [B].
		// onClear restores the full list, and a null items list leaves the adapter untouched.
		SearchBinder.bindFragment(this, new SearchBinder.SearchListener() {
			@Override
			public void onQuery(String query) {
				if (items == null) return;
				List<D> matched = new ArrayList<>();
				for (D i : items) if (matches(i, query)) matched.add(i);
				adapter.setData(matched);
			}
			@Override
			public void onClear() {
				adapter.setData(items);
			}
		}, true);

		// The adapter is built only here, after binding, so subclasses can hand it _rv_items.
		// Items passed to setItems before this point are applied on the next line, because the
		// adapter was still null then.
		adapter = createAdapter();
		adapter.setData(items);

		// title
		if (title != null) _tv_title.setText((title instanceof String) ? (String) title : getString((int) title));
		// confirmText
		if (confirmText != null) _tv_confirm.setText((confirmText instanceof String) ? (String) confirmText : getString((int) confirmText));
		// search hint
		if (hint != null) ((TextView) view.findViewById(R.id._et_searchKey)).setHint((hint instanceof String) ? (String) hint : getString((int) hint));

	}

	public D4ItemChooseBase<D, Vh, Ap> setTitle(Object title) {
		this.title = title;
		return this;
	}

	public D4ItemChooseBase<D, Vh, Ap> setConfirmText(Object confirmProgressFullAd) {
		this.confirmText = confirmProgressFullAd;
		return this;
	}

	/**
	 * Hint of the search field, a String or a string resource id; read in onViewCreated.
	 */
	private Object hint = null;

	public D4ItemChooseBase<D, Vh, Ap> setHint(Object hint) {
		this.hint = hint;
		return this;
	}

	/**
	 * The default returns null, and onViewCreated calls setData on the result, so every subclass
	 * must override this.
	 */
	protected Ap createAdapter() {
		return null;
	}

	public D4ItemChooseBase<D, Vh, Ap> setItems(List<D> items){
		this.items = items;
		if (adapter != null) adapter.setData(items);
		return this;
	}

	/**
	 * Requires activity to have been set to an AppCompatActivity; the class name is used as the
	 * fragment tag.
	 */
	public D4ItemChooseBase<D, Vh, Ap> show2() {
		show(((AppCompatActivity)activity).getSupportFragmentManager(), getClass().getName());
		return this;
	}

	/**
	 * Subclasses override to match an item against the search query.
	 * @return true if the item matches; the default matches every item.
	 */
	protected boolean matches(D item, String query) {
		return true;
	}

	/**
	 * A null value never matches. Matching is a case-sensitive substring test, so an empty query
	 * matches every non-null value.
	 */
	protected boolean containsText(String value, String query) {
		return value != null && value.contains(query);
	}

}
