/*
 * Supplies the rows for a login autofill list of user strings. setSourceList stores the
 * candidates, and the Filter from getFilter passes that whole list to setData, so the rows change
 * only after a filter pass runs.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;

import java.util.List;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.listview.ApBase;

public class ApUser4LoginAutoFill extends ApBase<ApUser4LoginAutoFill.VhUser, String> implements Filterable {

	/**
	 * Holds the latest candidates; it is read in performFiltering and may be null until
	 * setSourceList is called.
	 */
	private List<String> sourceList;
	
	public void setSourceList(List<String> sourceList) {
		this.sourceList = sourceList;
		notifyDataSetChanged();
	}

	public ApUser4LoginAutoFill(Activity act) {
		super(act, null);
	}

	@Override
	public VhUser getVh(Activity act) {
		return new VhUser(act);
	}

    @Override
    public Filter getFilter() {
        return new Filter() {
            // the whole source list is offered, whatever was typed
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = sourceList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
            	// Filter runs performFiltering on a worker thread and then publishResults on the
            	// main thread, so setData is called from the main thread.
            	setData((List<String>) results.values);
            }
        };
    }

    class VhUser extends VhBase<String> {

		@BindView(R.id._tv_userInfo) TextView _tv_userInfo;

		VhUser(Activity act) {
			super(act.getLayoutInflater().inflate(R.layout.ir_user_4login_autofill, null));
		}
		
		@Override
		public void bind(String item, int position) {
			super.bind(item, position);
			_tv_userInfo.setText(item);
		}
    	
    }
}
