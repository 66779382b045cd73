/*
 * Maps schedule codes 1 to 14 to constants, each with a label resource id; the first three use the
 * same codes and labels as ValidityType, and the rest cover erase, day groups and single weekdays.
 */
package app.codes;

import app.format.ResourceIds2;

public enum ScheduleMode {
    OneTime(1, ResourceIds2.type_one_time),
    Permanent(2, ResourceIds2.type_permanent),
    Timed(3, ResourceIds2.type_timed),
    Erase(4, ResourceIds2.schedule_erase),
    Weekend(5, ResourceIds2.schedule_weekend),
    Daily(6, ResourceIds2.schedule_daily),
    Workday(7, ResourceIds2.schedule_workday),
    Monday(8, ResourceIds2.schedule_monday),
    Tuesday(9, ResourceIds2.schedule_tuesday),
    Wednesday(10, ResourceIds2.schedule_wednesday),
    Thursday(11, ResourceIds2.schedule_thursday),
    Friday(12, ResourceIds2.schedule_friday),
    Saturday(13, ResourceIds2.schedule_saturday),
    Sunday(14, ResourceIds2.schedule_sunday),
    ;

    public int code;
    public int labelRes;

    ScheduleMode(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    /**
     * Each case hard-codes the code of the constant it returns, so adding a constant also needs a
     * new case here.
     */
    public static ScheduleMode fromCode(int code) {
        switch (code) {
            case 1:
                return OneTime;
            case 2:
                return Permanent;
            case 3:
                return Timed;
            case 4:
                return Erase;
            case 5:
                return Weekend;
            case 6:
                return Daily;
            case 7:
                return Workday;
            case 8:
                return Monday;
            case 9:
                return Tuesday;
            case 10:
                return Wednesday;
            case 11:
                return Thursday;
            case 12:
                return Friday;
            case 13:
                return Saturday;
            case 14:
                return Sunday;
            // Any code outside 1 to 14, including 0, returns null rather than a fallback constant,
            // so callers must check for null before reading code or labelRes.
            default:
                return null;
        }
    }
}
