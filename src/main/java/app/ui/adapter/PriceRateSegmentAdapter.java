/*
 * Edits one day's time-of-use price schedule, with every time given as minutes from midnight.
 * segments holds only the entries the user adds. fillGaps builds the displayed list from them,
 * putting a type 3 (usual price) filler into each gap, and every mutator pushes that list through
 * setData. isValidSegment tests a candidate against the stored entries, while addData rejects
 * pieces of five minutes or less and merges touching entries of the same type.
 */
package app.ui.adapter;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhPriceRateSegment;
import com.cyrato.ammeter.modle2.PriceRateSegment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.dialog.DDateTimeSelect;

public class PriceRateSegmentAdapter extends ApBase<VhPriceRateSegment, PriceRateSegment> {
    /**
     * Kept sorted by start minute after each addData; getData() holds these entries plus the
     * fillers.
     */
    private List<PriceRateSegment> segments = new ArrayList<>();

    public PriceRateSegmentAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
        // Sets a three-column grid on mRecy.
        GridLayoutManager glm = new GridLayoutManager(act, 3);
        mRecy.setLayoutManager(glm);
        // The result is thrown away: with segments still empty, fillGaps itself calls setData with
        // a single 0~0 usual-price row.
        fillGaps();
    }

    // Builds the display list: uncovered time between segments is filled with usual-price (type 3) segments.
    private List<PriceRateSegment> fillGaps() {
        List<PriceRateSegment> newSegments = new ArrayList<>();

        // An empty schedule becomes one 0~0 type 3 row, which isCrossMidnight treats as the whole
        // day; only this branch calls setData itself.
        if (segments.isEmpty()) {
            PriceRateSegment segment = new PriceRateSegment();
            segment.startTime = 0;
            segment.endTime = 0;
            segment.type = 3;
            newSegments.add(segment);
            setData(newSegments);
            return newSegments;
        }

        PriceRateSegment firstSegment = segments.get(0);

        // Pairs each segment with the next and adds a filler wherever one ends before the next
        // begins. For example, 60~120 and 1320~30 give 30~60, 60~120, 120~1320 and 1320~30.
        for (int i = 0; i < segments.size(); ) {
            PriceRateSegment segment = segments.get(i);

            i++;
            // The last segment closes the day back to the first start. If it wraps, the filler
            // falls in the morning and goes to the front; if not, the filler goes last and wraps
            // itself, so a lone 60~120 gives 60~120 and then 120~60.
            if (i > (segments.size() - 1)) {

                newSegments.add(segment);
                if (segment.endTime() != firstSegment.startTime()) {
                    if (isCrossMidnight(segment)) {
                        PriceRateSegment seg2 = new PriceRateSegment();
                        seg2.startTime = segment.endTime;
                        seg2.endTime = firstSegment.startTime;
                        seg2.type = 3;
                        newSegments.add(0, seg2);
                    } else {
                        PriceRateSegment seg = new PriceRateSegment();
                        seg.startTime = segment.endTime;
                        seg.endTime = firstSegment.startTime;
                        seg.type = 3;
                        newSegments.add(seg);
                    }

                }
                break;
            }

            PriceRateSegment nextSegment = segments.get(i);
            newSegments.add(segment);
            if (segment.endTime() != nextSegment.startTime()) {
                PriceRateSegment seg = new PriceRateSegment();
                seg.startTime = segment.endTime;
                seg.endTime = nextSegment.startTime;
                seg.type = 3;
                newSegments.add(seg);
            }
        }

        return newSegments;
    }

    /**
     * True when cand fully covers some stored segment; a wrapping stored segment is tested as its
     * start~1440 and 0~end halves.
     */
    private boolean conflictsWithSegments(PriceRateSegment cand) {
        for (PriceRateSegment segment : segments) {
            if (isCrossMidnight(segment)) {
                PriceRateSegment beforeSegment = segment.reflect();
                PriceRateSegment afterSegment = segment.reflect();

                // 1440 minutes = end of day
                beforeSegment.endTime = 1440;
                afterSegment.startTime = 0;

                if (overlaps(beforeSegment, cand)) {
                    return true;
                }

                if (overlaps(afterSegment, cand)) {
                    return true;
                }
            } else {
                if (overlaps(segment, cand)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Walks the segments the same way but uses overlapsRange, which catches a cand endpoint that
     * falls inside a stored segment.
     */
    private boolean conflictsWithSegmentBounds(PriceRateSegment cand) {
        for (PriceRateSegment segment : segments) {
            if (isCrossMidnight(segment)) {
                PriceRateSegment beforeSegment = segment.reflect();
                PriceRateSegment afterSegment = segment.reflect();

                beforeSegment.endTime = 1440;
                afterSegment.startTime = 0;

                if (overlapsRange(beforeSegment, cand)) {
                    return true;
                }

                if (overlapsRange(afterSegment, cand)) {
                    return true;
                }
            } else {
                if (overlapsRange(segment, cand)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Produces "HH:MM~HH:MM", then two tabs, then the type label, for the dialogs.
     */
    private String formatSegment(PriceRateSegment segment) {
        String leftPart;
        String rightPart;

        {
            int[] hm = DDateTimeSelect.minutes2hm(segment.startTime());
            leftPart = String.format("%1$02d:%2$02d", hm[0], hm[1]);
        }

        {
            int[] hm = DDateTimeSelect.minutes2hm(segment.endTime());
            rightPart = String.format("%1$02d:%2$02d", hm[0], hm[1]);
        }

        String typeName = typeLabel(segment);

        return String.format("%1$s\t\t%2$s", leftPart + "~" + rightPart, typeName);
    }

    /**
     * Types 1 to 4 map to the tip, peak, usual price and valley labels; any other type gives null.
     */
    private String typeLabel(PriceRateSegment segment) {
        String typeName = null;
        switch (segment.type) {
            case 1:
                typeName = mAct.getString(R.string.AM_tip);
                break;
            case 2:
                typeName = mAct.getString(R.string.AM_peak);
                break;
            case 3:
                typeName = mAct.getString(R.string.AM_usual_price);
                break;
            case 4:
                typeName = mAct.getString(R.string.AM_valley);
                break;
        }
        return typeName;
    }

    @Override
    public void addData(final PriceRateSegment cand) {
        // cand is stored before the check so that fillGaps sees it; the rejection path has to
        // remove it again.
        segments.add(cand);

        Collections.sort(segments, PriceRateSegmentAdapter::compareStart);

        // Any non-wrapping piece of five minutes or less, filler or stored, rejects cand. For
        // example, with 60~120 stored, cand 123~200 leaves a 3-minute 120~123 filler, so the
        // display stays as it was.
        for (PriceRateSegment segment1 : fillGaps()) {
            if (!isCrossMidnight(segment1) && (Math.abs(segment1.endTime() - segment1.startTime()) <= 5)) {
                new AlertDialog.Builder(mAct).setCancelable(true).setTitle(R.string.AM_hasSegTimeLess5Minute)
                        .setMessage(String.format(mAct.getString(R.string.AM_hasSegTimeLess5MinuteInfo), formatSegment(segment1),
                                formatSegment(cand)))
                        .setPositiveButton(R.string.AM_confirm, null).show();

                segments.remove(cand);
                return;
            }
        }

        // Merge adjacent segments of the same type
        for (int i = 0; i < segments.size(); ) {
            PriceRateSegment segment1 = segments.get(i);
            i++;
            if (i > (segments.size() - 1)) {
                break;
            }

            PriceRateSegment segment2 = segments.get(i);
            if ((segment1.type == segment2.type) && (segment1.endTime() == segment2.startTime())) {
                segment1.endTime = segment2.endTime;
                segments.remove(i);
                i--;
            }
        }

        List<PriceRateSegment> _segments = fillGaps();
        setData(_segments);
    }

    /**
     * Removes the first stored segment equal to cand; its time then shows as a filler, or as the
     * 0~0 row if nothing is left.
     */
    public void removeSegment(PriceRateSegment cand, int idx) {
        for (PriceRateSegment segment : segments) {
            if (segment.equals(cand)) {
                segments.remove(segment);
                break;
            }
        }

        List<PriceRateSegment> _segments = fillGaps();
        setData(_segments);
    }

    /**
     * Copies the displayed list, so the result includes the type 3 fillers.
     */
    public List<PriceRateSegment> getSegmentList() {
        List<PriceRateSegment> result = new ArrayList<>();
        result.addAll(getData());
        return result;
    }

    /**
     * A wrapping candidate such as 1380~60 is checked as 1380~1440 and 0~60 with both tests,
     * without the five-minute check.
     */
    public boolean isValidSegment(PriceRateSegment cand) {
        if (isCrossMidnight(cand)) {
            PriceRateSegment beforeSegment = cand.reflect();
            PriceRateSegment afterSegment = cand.reflect();

            beforeSegment.endTime = 1440;
            afterSegment.startTime = 0;

            if (conflictsWithSegmentBounds(beforeSegment)) {
                return false;
            }

            if (conflictsWithSegmentBounds(afterSegment)) {
                return false;
            }

            if (conflictsWithSegments(afterSegment)) {
                return false;
            }

            if (conflictsWithSegments(beforeSegment)) {
                return false;
            }

        } else {
            if (Math.abs(cand.endTime() - cand.startTime()) <= 5) {
                new AlertDialog.Builder(mAct).setCancelable(true).setTitle(R.string.AM_hasSegTimeLess5Minute)
                        .setMessage(formatSegment(cand)).setPositiveButton(R.string.AM_confirm, null).show();

                return false;
            }

            if (conflictsWithSegmentBounds(cand)) {
                return false;
            }

            if (conflictsWithSegments(cand)) {
                return false;
            }
        }

        return true;
    }

    /**
     * True when cand covers the whole segment: against 60~120, cand 30~150 matches but 70~100 does
     * not.
     */
    private boolean overlaps(PriceRateSegment segment, PriceRateSegment cand) {
        return cand.endTime() > segment.startTime() && cand.endTime() >= segment.endTime()
                && cand.startTime() <= segment.startTime() && cand.startTime() < segment.endTime();
    }

    /**
     * True when cand starts inside [start, end) or ends inside (start, end]; a shared edge does
     * not count, so cand 120~180 against 60~120 is false.
     */
    private boolean overlapsRange(PriceRateSegment segment, PriceRateSegment cand) {
        return ((cand.startTime() != cand.endTime()) && (cand.startTime() >= segment.startTime())
                && (cand.startTime() < segment.endTime())) || ((cand.endTime() > segment.startTime())
                && (cand.endTime() <= segment.endTime()));
    }

    private static int compareStart(PriceRateSegment a1, PriceRateSegment a2) {
        if (a1.startTime() < a2.startTime()) {
            return -1;
        } else {
            return 1;
        }
    }

    /**
     * Equal start and end also count as wrapping, so 0~0 means the whole day.
     */
    private boolean isCrossMidnight(PriceRateSegment segment) {
        return segment.startTime() >= segment.endTime();
    }

    @Override
    public void clear() {
        segments.clear();
        fillGaps();
    }

    @Override
    public VhPriceRateSegment getVh(Activity act) {
        return new VhPriceRateSegment(this, R.layout.ir_price_rate_segment);
    }
}
