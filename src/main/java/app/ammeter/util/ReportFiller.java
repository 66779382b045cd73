package app.ammeter.util;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.cyrato.ammeter.http.dto.AmmeterReportDTO;

import app.helpers.DisplayFormats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Report data processor for filling missing days and merging reports by date.
 */
public class ReportFiller {

    /**
     * Fill gaps in report data by ensuring every day from start to end is present.
     *
     * @param start        Start date
     * @param end          End date
     * @param reportedData Existing report data
     * @return Complete list of reports with gaps filled
     */
    public static List<AmmeterReportDTO> fillMissingDays(Calendar start, Calendar end, List<AmmeterReportDTO> reportedData) {
        // Walks day by day from end back to start, so the result is newest first. The end Calendar
        // passed in is moved back by one day per step.
        String devid = "";
        // Merged in descending order to match the backward walk.
        List<AmmeterReportDTO> data = mergeSameDate(reportedData, false);
        List<AmmeterReportDTO> list = new ArrayList<>();
        if (!data.isEmpty()) {
            devid = data.get(0).getDevid();
        }
        // 从end日期开始到start，遍历日期
        while (start.before(end) || start.equals(end)) {
            // Checked on every step. With no reports, the result is empty. Once every report is
            // consumed, older days up to start are not padded.
            if (data.size() <= 0) {
                break;
            }
            boolean found = false;
            // Report dates must use this exact yyyy-MM-dd text to match.
            String formattedDate = DateFormat.format("yyyy-MM-dd", end.getTime()).toString();
            for (AmmeterReportDTO dto : data) {
                if (formattedDate.equals(dto.getDate())) {
                    list.add(dto);
                    // Each report is used at most once. The break stops iteration right after the
                    // removal.
                    data.remove(dto);
                    found = true;
                    break;
                }
            }
            // 给遗漏掉的日期报表填充数据
            if (!found) {
                // A placeholder carries only the first report's devid and the date, with no
                // values.
                if (list.size() == 0) {
                    AmmeterReportDTO dto = new AmmeterReportDTO();
                    dto.setDevid(devid);
                    dto.setDate(formattedDate);
                    list.add(dto);
                } else {
                    // After the first entry, a gap is filled only if the last entry has a non-null
                    // devid.
                    AmmeterReportDTO lastReportDTO = list.get(list.size() - 1);
                    if (lastReportDTO.getDevid() != null) {
                        AmmeterReportDTO dto = new AmmeterReportDTO();
                        dto.setDevid(devid);
                        dto.setDate(formattedDate);
                        list.add(dto);
                    }
                }
            }
            // 日期递减1
            end.add(Calendar.DAY_OF_YEAR, -1);
        }
        return list;
    }

    /**
         * Compare two report DTOs.
         *
         * @param lhs Left hand side DTO
         * @param rhs Right hand side DTO
         * @return -1 if lhs &lt; rhs, 0 if equal, 1 if lhs &gt; rhs
         */
        private static int compareByDate(boolean ascending, AmmeterReportDTO lhs, AmmeterReportDTO rhs) {
            // Null checks
            if (lhs == null || lhs.getDate() == null) {
                // A null report or null date sorts first whatever the ascending flag.
                return -1;
            } else if (rhs == null || rhs.getDate() == null) {
                return 1;
            }

            // Determine comparison order based on ascending flag
            String leftStr, rightStr;
            // Descending swaps the operands. For yyyy-MM-dd strings, text order equals date order.
            if (ascending) {
                leftStr = lhs.getDate();
                rightStr = rhs.getDate();
            } else {
                leftStr = rhs.getDate();
                rightStr = lhs.getDate();
            }
            return leftStr.compareTo(rightStr);
        }

    /**
     * Merge adjacent reports with the same date by summing their values.
     *
     * @param reportedData Original report list
     * @param ascending    Sort order (true for ascending, false for descending)
     * @return Merged and sorted report list
     */
    public static List<AmmeterReportDTO> mergeSameDate(List<AmmeterReportDTO> reportedData,
                                                        boolean ascending) {
        if (reportedData != null) {
            reportedData.size();
        }

        // Null input gives an empty list.
        List<AmmeterReportDTO> list = new ArrayList<>();
        if (reportedData == null) {
            return list;
        }

        for (AmmeterReportDTO data : reportedData) {
            // Sums go into clones, so the caller's report objects are never changed.
            list.add(data.clone());
        }

        // Only neighbours that are equal in input order are combined, because this runs before the
        // sort.
        for (int i = 0; i < list.size(); i++) {
            if (i + 1 > list.size() - 1) {
                break;
            }
            AmmeterReportDTO report1 = list.get(i);
            AmmeterReportDTO report2 = list.get(i + 1);
            if (TextUtils.equals(report1.getDate(), report2.getDate())) {
                report1.initpower = DisplayFormats.add(report1.initpower, report2.initpower);
                report1.lastpower = DisplayFormats.add(report1.lastpower, report2.lastpower);
                report1.apportion = DisplayFormats.add(report1.apportion, report2.apportion);
                report1.waterpower = DisplayFormats.add(report1.waterpower, report2.waterpower);
                report1.watermoney = DisplayFormats.add(report1.watermoney, report2.watermoney);
                report1.allpower = DisplayFormats.add(report1.allpower, report2.allpower);
                list.remove(i + 1);
                i--;
            }
        }

        // Sort by date
        Collections.sort(list, (lhs, rhs) -> compareByDate(ascending, lhs, rhs));

        return list;
    }
}
