/*
 * Edits a day's price-rate timetable shown as a three-column grid, with times counted in minutes
 * from 0 to 1440. segments keeps the ranges the user added, sorted by start. The adapter's data is
 * a derived list in which each gap is filled with a type 3 row. canAddSegment checks a candidate
 * for overlap, coverage and length. addData inserts a segment, rejects results with short rows and
 * merges neighbours. addData on success and removeSegment both finish by setting the rows from
 * buildSegments.
 */
package com.cyrato.ammeter.adapter;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.PriceRateSegment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.dialog.DDateTimeSelect;

public class PriceRateSegmentAdapter extends ApBase<VhPriceRateSegment, PriceRateSegment> {

    /**
     * Holds the entered ranges only; buildSegments never stores its filler rows here.
     */
    private List<PriceRateSegment> segments = new ArrayList<>();

    public PriceRateSegmentAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(act, 3);
        this._rv_.setLayoutManager(gridLayoutManager);
        // segments is still empty here, so this call sets the single default row as the data.
        buildSegments();
    }

    /**
     * Builds the display rows from segments. With no segments it also sets a single 0~0 type 3 row
     * as the data, which isCrossMidnight treats as the whole day. Otherwise the caller must
     * setData the returned list. Example: 480~720 and 1080~1320 give 480~720, 720~1080, 1080~1320
     * and 1320~480.
     */
    private List<PriceRateSegment> buildSegments() {
        List<PriceRateSegment> simulateSegments = new ArrayList<>();

        if (segments.isEmpty()) {
            PriceRateSegment defualtSegment = new PriceRateSegment();
            defualtSegment.startTime = 0;
            defualtSegment.endTime = 0;
            defualtSegment.type = 3; // 平时
            simulateSegments.add(defualtSegment);
            setData(simulateSegments);
        } else {
            // dayHead is the earliest-starting segment, the point the last one must wrap back to.
            PriceRateSegment dayHead = segments.get(0);
            for (int i = 0; i < segments.size(); i++) {
                final PriceRateSegment prevSegment = segments.get(i);
                int nextIdx = i + 1;
                // 拼接缝子
                if (nextIdx <= segments.size() - 1) {
                    simulateSegments.add(prevSegment);

                    final PriceRateSegment nextSegment = segments.get(nextIdx);
                    // 填充缝子
                    if (prevSegment.endTime() != nextSegment.startTime()) {
                        PriceRateSegment middleSegment = new PriceRateSegment();
                        middleSegment.startTime = prevSegment.endTime;
                        middleSegment.endTime = nextSegment.startTime;
                        middleSegment.type = 3; // 平时
                        simulateSegments.add(middleSegment);
                    }
                } else {
                    // The last segment closes the day. A lone segment is its own dayHead, so
                    // 480~720 alone adds 720~480.
                    simulateSegments.add(prevSegment);
                    // 填充缝子
                    if (prevSegment.endTime() != dayHead.startTime()) {
                        // When the last segment already runs past midnight, the gap before dayHead
                        // lies early in the day and goes to the front: 1320~360 with dayHead at
                        // 480 puts 360~480 first. Otherwise the filler itself crosses midnight and
                        // is appended.
                        if (isCrossMidnight(prevSegment)) {
                            PriceRateSegment middleSegment = new PriceRateSegment();
                            middleSegment.startTime = prevSegment.endTime;
                            middleSegment.endTime = dayHead.startTime;
                            middleSegment.type = 3; // 平时
                            simulateSegments.add(0, middleSegment);
                        } else {
                            PriceRateSegment middleSegment = new PriceRateSegment();
                            middleSegment.startTime = prevSegment.endTime;
                            middleSegment.endTime = dayHead.startTime;
                            middleSegment.type = 3; // 平时
                            simulateSegments.add(middleSegment);
                        }
                    }
                    break;
                }
            }
        }

        return simulateSegments;
    }

    /**
     * Tests newSegment against every stored segment with overlapsRange. A stored segment that
     * crosses midnight is tested as two parts: one from its start to 1440 and one from 0 to its
     * end.
     */
    private boolean overlapsCurrent(final PriceRateSegment newSegment) {
        for (PriceRateSegment segment : segments) {
            if (isCrossMidnight(segment)) {
                PriceRateSegment morningPartition = segment.reflect();
                PriceRateSegment eveningPartition = segment.reflect();
                morningPartition.endTime = 1440;
                eveningPartition.startTime = 0;

                // 谁都有可能比较长那个，所以俩都比较
                if (overlapsRange(morningPartition, newSegment)) {
                    return true;
                }

                if (overlapsRange(eveningPartition, newSegment)) {
                    return true;
                }
            } else {
                if (overlapsRange(segment, newSegment)) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Renders a segment as HH:MM~HH:MM, using the two values from minutes2hm as hours and minutes,
     * then two tabs and the type label. Used in the too-short alerts.
     */
    private String formatSegment(PriceRateSegment segment) {
        int[] from = DDateTimeSelect.minutes2hm(segment.startTime());
        int[] to = DDateTimeSelect.minutes2hm(segment.endTime());
        String range = String.format(
                "%02d:%02d~%02d:%02d", from[0], from[1], to[0], to[1]
        );
        String tip = typeLabel(segment);
        return String.format("%1$s\t\t%2$s", range, tip);
    }

    /**
     * Types 1 to 4 map to the AM_tip, AM_peak, AM_usual_price and AM_valley strings, and type 3 is
     * also given to filler rows. Any other type yields null.
     */
    private String typeLabel(PriceRateSegment segment) {
        switch (segment.type) {
            case 1:
                return mAct.getString(R.string.AM_tip);
            case 2:
                return mAct.getString(R.string.AM_peak);
            case 3:
                return mAct.getString(R.string.AM_usual_price);
            case 4:
                return mAct.getString(R.string.AM_valley);
            default:
                return null;
        }
    }

    /**
     * A start equal to the end counts as crossing, so 0~0 means a full day.
     */
    private boolean isCrossMidnight(PriceRateSegment segment) {
        return segment.startTime() >= segment.endTime();
    }

    @Override
    public void addData(PriceRateSegment data) {
        // The new segment goes in first so the check and the merge include it. On rejection it is
        // removed again.
        segments.add(data);
        // 重新排序
        Collections.sort(segments, (o1, o2) -> {
            if (o1.startTime() < o2.startTime()) {
                return -1;
            }
            return 1;
        });

        // 检查是否有不超过5分钟的时间段
        for (PriceRateSegment segment : buildSegments()) {
            if (!isCrossMidnight(segment) && Math.abs(segment.endTime() - segment.startTime()) <= 5) {
                AlertDialog.Builder dlg = new AlertDialog.Builder(mAct);
                dlg.a(true);
                dlg.c(R.string.AM_hasSegTimeLess5Minute);
                dlg.a(String.format(
                        mAct.getString(R.string.AM_hasSegTimeLess5MinuteInfo), formatSegment(segment), formatSegment(data))
                );
                dlg.c(R.string.AM_confirm, null);
                dlg.c();

                segments.remove(data);

                return;
            }
        }

        // 合并时间和类型都连续的时间段
        int i = 0;
        // Neighbours of the same type where one ends exactly where the next starts are joined, and
        // i does not advance after a join. So 480~600, 600~700 and 700~800 of type 2 become
        // 480~800, with the earlier object changed in place.
        while (i < segments.size()) {
            PriceRateSegment from = segments.get(i);
            int nextIdx = i + 1;
            if (nextIdx > segments.size() - 1) {
                break;
            }
            PriceRateSegment to = segments.get(nextIdx);
            if (from.type == to.type && from.endTime() == to.startTime()) {
                from.endTime = to.endTime;
                segments.remove(nextIdx);
                continue;
            }
            i = nextIdx;
        }

        setData(buildSegments());
    }

    @Override
    public void clear() {
        // The added entries are cleared and the shown rows rebuilt: one whole-day type 3 row.
        segments.clear();
        buildSegments();
    }

    /**
     * Finds a stored segment that newSegment fully covers, which overlapsRange misses because
     * neither end of the new range falls inside the stored one. Crossing segments are split at
     * midnight as in overlapsCurrent.
     */
    private boolean conflictsWithCurrent(final PriceRateSegment newSegment) {
        for (PriceRateSegment segment : segments) {
            if (isCrossMidnight(segment)) {
                PriceRateSegment morningPartition = segment.reflect();
                PriceRateSegment eveningPartition = segment.reflect();
                morningPartition.endTime = 1440;
                eveningPartition.startTime = 0;

                // 谁都有可能比较长那个，所以俩都比较
                if (conflicts(morningPartition, newSegment)) {
                    return true;
                }

                if (conflicts(eveningPartition, newSegment)) {
                    return true;
                }
            } else {
                if (conflicts(segment, newSegment)) {
                    return true;
                }
            }

        }
        return false;
    }

    @Override
    public VhPriceRateSegment getVh(Activity activity) {
        return new VhPriceRateSegment(this, R.layout.ir_price_rate_segment);
    }

    /**
     * Returns a new list of the current rows, filler rows included. The row objects themselves are
     * shared.
     */
    public List<PriceRateSegment> getSegments() {
        List<PriceRateSegment> rv = new ArrayList<>();
        rv.addAll(getData());
        return rv;
    }

    /**
     * True when newSegment starts at or before segment and ends at or after it. Example: stored
     * 480~720 with new 300~900 gives true.
     */
    private boolean conflicts(final PriceRateSegment segment, final PriceRateSegment newSegment) {
        return newSegment.endTime() > segment.startTime()
                && newSegment.endTime() >= segment.endTime()
                && newSegment.startTime() <= segment.startTime()
                && newSegment.startTime() < segment.endTime();
    }

    public void removeSegment(PriceRateSegment e, int position) {
        // The loop stops right after the removal, because going on with a for-each over a list
        // just changed can throw ConcurrentModificationException. If nothing equals e, segments
        // stays as it was and the rows are only rebuilt.
        for (PriceRateSegment segment : segments) {
            if (segment.equals(e)) {
                segments.remove(segment);
                break;
            }
        }
        setData(buildSegments());
    }

    /**
     * 1) 不能与现有任何时间段冲突重叠。
     * 2) 不跨零点的时间段长度必须大于5分钟。
     */
    public boolean canAddSegment(final PriceRateSegment newSegment) {
        // A crossing candidate is split into start~1440 and 0~end, and each half is tested for
        // overlap and coverage. The 5-minute length check does not apply to it.
        boolean crossMidnight = isCrossMidnight(newSegment);
        if (crossMidnight) {
            PriceRateSegment morningPartition = newSegment.reflect();
            PriceRateSegment eveningPartition = newSegment.reflect();
            morningPartition.endTime = 1440;
            eveningPartition.startTime = 0;
            return !overlapsCurrent(morningPartition) && !overlapsCurrent(eveningPartition)
                    && !conflictsWithCurrent(eveningPartition) && !conflictsWithCurrent(morningPartition);

        }

        // Non-crossing candidates of 5 minutes or less are refused and reported: 600~605 fails,
        // while 600~606 goes on to the overlap checks.
        if (Math.abs(newSegment.endTime() - newSegment.startTime()) <= 5) {
            AlertDialog.Builder dlg = new AlertDialog.Builder(mAct);
            dlg.a(true);
            dlg.c(R.string.AM_hasSegTimeLess5Minute);
            dlg.a(formatSegment(newSegment));
            dlg.c(R.string.AM_confirm, null);
            dlg.c();
            return false;
        }

        return !overlapsCurrent(newSegment) && !conflictsWithCurrent(newSegment);
    }

    /**
     * True when point's start lies in [range start, range end) and point is not empty, or when
     * point's end lies in (range start, range end]. && binds tighter than ||, so the empty test
     * guards only the first clause. Example: against 480~720, the point 600~900 is true by its
     * start and 300~900 is false.
     */
    private boolean overlapsRange(PriceRateSegment range, PriceRateSegment point) {
        return point.startTime() != point.endTime() && point.startTime() >= range.startTime() && point.startTime() < range.endTime() ||
                point.endTime() > range.startTime() && point.endTime() <= range.endTime();
    }
}
