/*
 * Shows TerminalInfo items in a RecyclerView through ApBase, with each row drawn by a
 * VhTerminalInfo holder from the ir_terminal_info layout.
 */
package app.ui.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhTerminalInfo;
import com.cyrato.ammeter.modle2.TerminalInfo;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class TerminalInfoAdapter extends ApBase<VhTerminalInfo, TerminalInfo> {
    public TerminalInfoAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    /**
     * The layout id is passed explicitly; the act argument goes unused.
     */
    @Override
    public VhTerminalInfo getVh(Activity act) {
        return new VhTerminalInfo(this, R.layout.ir_terminal_info);
    }
}
