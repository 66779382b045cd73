/*
 * Builds a day-by-day list of meter reports over a date range. mergeAndSortReports copies the
 * input, sums the numeric fields of neighbouring reports that share a date, and sorts the result
 * by date string. fillMissingDays sorts newest first, then walks endDate back one day at a time
 * toward beginDate. For each day it takes the matching report or adds an empty placeholder that
 * carries the device id of the newest report. The walk changes the caller's endDate and stops
 * early once every report has been placed.
 */
package com.cyrato.ammeter.device;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.cyrato.ammeter.format.NumberKit;
import com.cyrato.ammeter.http.dto.AmmeterReportDTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 电表报告助手
 */
public class AmmeterReportHelper {
    /**
     * 从结束日期起逐日向前整合报告，没有报告的日期补上空报告；报告用完时停止
     *
     * @param beginDate    开始日期
     * @param endDate      结束日期（会被修改）
     * @param resultList   报告列表
     * @return 整合的结果列表
     */
    public static List<AmmeterReportDTO> fillMissingDays(Calendar beginDate, Calendar endDate, List<AmmeterReportDTO> resultList) {
        resultList = mergeAndSortReports(resultList, false);
        // The device id is taken from the newest report after sorting; when there are no reports
        // the loop below exits at once and returns an empty list.
        String devId = resultList.isEmpty() ? "" : resultList.get(0).getDevid();

        List<AmmeterReportDTO> totalList = new ArrayList<>();
        while(beginDate.before(endDate) || beginDate.equals(endDate)) {
            // Once every report is placed the walk ends, so days older than the oldest report get
            // no placeholder.
            if(resultList.size() <= 0) break;

            // Matching is by exact string, so report dates must use the same yyyy-MM-dd form, e.g.
            // "2020-03-05" and not "2020-3-5".
            String targetDate = DateFormat.format("yyyy-MM-dd", endDate.getTime()).toString();
            boolean flag = false;
            for(AmmeterReportDTO report : resultList) {
                if(targetDate.equals(report.getDate())) {
                    totalList.add(report);
                    // The break right after the removal ends the for-each before its iterator is
                    // used again on the changed list.
                    resultList.remove(report);
                    flag = true;
                    break;
                }
            }
            if(!flag) {
                if(totalList.size() == 0) {
                    AmmeterReportDTO report = new AmmeterReportDTO();
                    report.setDevid(devId);
                    report.setDate(targetDate);
                    totalList.add(report);
                } else {
                    // After the first entry, a placeholder is added only when the previous entry's
                    // device id is non-null.
                    if(totalList.get(totalList.size() - 1).getDevid() != null) {
                        AmmeterReportDTO report = new AmmeterReportDTO();
                        report.setDevid(devId);
                        report.setDate(targetDate);
                        totalList.add(report);
                    }
                }
            }

            // Calendar.add rolls the larger fields, so stepping back from January 1 lands on
            // December 31 of the year before.
            endDate.add(Calendar.DAY_OF_YEAR, -1);

        }


        return totalList;
    }

    /**
     * Only neighbouring entries in input order are merged, so dates A, A, B, A become A(sum), B, A
     * before sorting; isASC false gives newest first.
     */
    public static List<AmmeterReportDTO> mergeAndSortReports(List<AmmeterReportDTO> reportList, boolean isASC) {
        if(reportList != null) {
            reportList.size();
        }
        List<AmmeterReportDTO> res = new ArrayList<>();

        if(reportList == null) return res;

        for(AmmeterReportDTO report : reportList) {
            // The cloned reports receive the summed values, so the caller's report objects keep
            // their own numbers.
            res.add((AmmeterReportDTO) report.clone());
        }

        int i = 0;
        while(i < res.size()) {
            int j = i + 1;
            if(j > res.size() - 1) {
                break;
            }
            AmmeterReportDTO report0 = res.get(i);
            AmmeterReportDTO report1 = res.get(j);
            if(TextUtils.equals(report0.getDate(), report1.getDate())) {  // 合并
                report0.initpower = NumberKit.addNullable(report0.initpower, report1.initpower);
                report0.lastpower = NumberKit.addNullable(report0.lastpower, report1.lastpower);
                report0.apportion = NumberKit.addNullable(report0.apportion, report1.apportion);
                report0.waterpower = NumberKit.addNullable(report0.waterpower, report1.waterpower);
                report0.watermoney = NumberKit.addNullable(report0.watermoney, report1.watermoney);
                report0.allpower = NumberKit.addNullable(report0.allpower, report1.allpower);
                res.remove(j);
                continue;
            }
            i = j;
        }

        // Reports with no date compare as smaller in either direction.
        Collections.sort(res, (lhs, rhs) -> {
            if(lhs == null || lhs.getDate() == null) return -1;
            if(rhs == null || rhs.getDate() == null) return 1;

            String date0, date1;
            // Descending order swaps the operands. A plain string compare orders fixed-width
            // yyyy-MM-dd dates by time.
            if(isASC) {
                date0 = lhs.getDate();
                date1 = rhs.getDate();

            } else {
                date0 = rhs.getDate();
                date1 = lhs.getDate();
            }

            return date0.compareTo(date1);
        });

        return res;
    }
}
