/*
 * Row that shows a single sort key string. bind casts the row's root view from ir_sortkey directly
 * to TextView, so that layout's root must be a TextView.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.cyrato.ammeter.R;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class SortKeyViewHolder extends VhBase<String> {

    public<Ap extends ApBase> SortKeyViewHolder(Ap adapter) {
        super(adapter, R.layout.ir_sortkey);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void bind(String key, int position) {
        super.bind(key, position);

        ((TextView)itemView).setText(key);
    }
}
