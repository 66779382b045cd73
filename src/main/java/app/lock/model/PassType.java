package app.lock.model;

import static app.format.StringIds.*;

/**
 * Maps pass type codes 1 to 14 to constants with label resources: one-time, permanent, timed,
 * erase, and recurring schedules by weekend, day, workday or single weekday.
 */
public enum PassType {
    
    OneTime(1, SC_ttlock_oneTime),
    Permanent(2, SC_ttlock_permanent),
    Timed(3, SC_ttlock_timed),
    Erase(4, SC_ttlock_erase),
    Weekend(5, SC_ttlock_cyclicWeekend),
    Daily(6, SC_ttlock_cyclicDaily),
    Workday(7, SC_ttlock_cyclicWorkday),
    Monday(8, SC_ttlock_cyclicMonday),
    Tuesday(9, SC_ttlock_cyclicTuesday),
    Wednesday(10, SC_ttlock_cyclicWednesday),
    Thursday(11, SC_ttlock_cyclicThursday),
    Friday(12, SC_ttlock_cyclicFriday),
    Saturday(13, SC_ttlock_cyclicSaturday),
    Sunday(14, SC_ttlock_cyclicSunday);
    
    public int code;
    public int labelRes;
    
    PassType(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }
    
    /**
     * The cases repeat each constant's declared code, so a new constant also needs a case here or
     * it will never be returned.
     */
    public static PassType fromCode(int code) {
        switch (code) {
            case 1: return OneTime;
            case 2: return Permanent;
            case 3: return Timed;
            case 4: return Erase;
            case 5: return Weekend;
            case 6: return Daily;
            case 7: return Workday;
            case 8: return Monday;
            case 9: return Tuesday;
            case 10: return Wednesday;
            case 11: return Thursday;
            case 12: return Friday;
            case 13: return Saturday;
            case 14: return Sunday;
            // Any code outside 1 to 14, such as 0 or 15, returns null; callers must check before
            // using the result.
            default: return null;
        }
    }
}
