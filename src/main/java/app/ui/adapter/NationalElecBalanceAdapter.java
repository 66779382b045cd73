/*
 * Shows NationalElecBalance items in a RecyclerView through ApBase, with each row drawn by a
 * VhNationalElecBalance holder from the ir_national_elec_balance layout.
 */
package app.ui.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhNationalElecBalance;
import com.cyrato.ammeter.modle2.NationalElecBalance;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class NationalElecBalanceAdapter extends ApBase<VhNationalElecBalance, NationalElecBalance> {

    public NationalElecBalanceAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    /**
     * The layout id is given here; the act argument goes unused.
     */
    @Override
    public VhNationalElecBalance getVh(Activity act) {
        return new VhNationalElecBalance(this, R.layout.ir_national_elec_balance);
    }
}
