/*
 * Renders one price segment as an HH:mm~HH:mm label whose background depends on the segment type.
 * The delete icon is shown for types 1, 2 and 4 and hidden for type 3. Tapping the icon hands the
 * segment and its position to the owning PriceRateSegmentAdapter for removal.
 */
package com.cyrato.ammeter.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.PriceRateSegment;

import app.ui.adapter.PriceRateSegmentAdapter;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.dialog.DDateTimeSelect;

public class VhPriceRateSegment extends VhBase<PriceRateSegment> {
    private PriceRateSegmentAdapter segmentAdapter;

    @BindView(R.id._tv_priceRateTypeAndTime) TextView _tv_priceRateTypeAndTime;
    @BindView(R.id._iv_del) ImageView _iv_del;

    public <Ap extends ApBase> VhPriceRateSegment(Ap ap, int defLayoutId) {
        super(ap, defLayoutId);
        // The cast means only a PriceRateSegmentAdapter can create this holder; any other adapter
        // throws ClassCastException.
        segmentAdapter = (PriceRateSegmentAdapter) ap;
    }

    @SuppressLint("DefaultLocale")
    @Override public void bind(PriceRateSegment data, int i) {
        super.bind(data, i);
        int[] startHmArr = DDateTimeSelect.minutes2hm(data.startTime);
        int[] endHmArr = DDateTimeSelect.minutes2hm(data.endTime);
        // Each %02d pads its part to two digits, so an hour of 9 and a minute of 5 print as 09:05.
        _tv_priceRateTypeAndTime.setText(String.format("%1$02d:%2$02d~%3$02d:%4$02d",
                startHmArr[0], startHmArr[1], endHmArr[0], endHmArr[1]));
        // 1 tip, 2 peak, 3 usual, 4 valley; usual segments cannot be deleted
        switch (data.type) {
            // Each case sets both the background and the delete visibility, because a recycled
            // holder keeps the values of its previous row. A type outside 1 to 4 matches no case
            // and leaves both unchanged.
            case 1:
                _tv_priceRateTypeAndTime.setBackgroundResource(R.drawable.sh_price_rate_tip);
                _iv_del.setVisibility(View.VISIBLE);
                break;
            case 2:
                _tv_priceRateTypeAndTime.setBackgroundResource(R.drawable.sh_price_rate_peak);
                _iv_del.setVisibility(View.VISIBLE);
                break;
            case 3:
                _tv_priceRateTypeAndTime.setBackgroundResource(R.drawable.sh_price_rate_usual);
                _iv_del.setVisibility(View.GONE);
                break;
            case 4:
                _tv_priceRateTypeAndTime.setBackgroundResource(R.drawable.sh_price_rate_valley);
                _iv_del.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(R.id._iv_del)
    public void _iv_del() {
        // This holder only reports which segment and position were tapped; the removal itself is
        // done by the adapter.
        segmentAdapter.removeSegment(data, position);
    }
}
