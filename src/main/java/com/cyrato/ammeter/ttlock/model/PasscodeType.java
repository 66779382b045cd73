/*
 * Maps passcode type codes 1 to 14 to constants with display string ids. Codes 5 to 14 are
 * recurring types: weekend, daily, workday, and one code for each weekday from Monday to Sunday.
 */
package com.cyrato.ammeter.ttlock.model;

import com.cyrato.ammeter.R;

public enum PasscodeType {
    OneTime(1, R.string.AM_ttlock_oneTime),
    Permanent(2, R.string.AM_ttlock_permanent),
    Timed(3, R.string.AM_ttlock_timed),
    Erase(4, R.string.AM_ttlock_erase),
    /**
     * Codes from 5 up are the cyclic kinds. Weekday codes run Monday 8 to Sunday 14, so a weekday
     * code minus 7 gives Monday as 1 through Sunday as 7.
     */
    Weekend(5, R.string.AM_ttlock_cyclicWeekend),
    Daily(6, R.string.AM_ttlock_cyclicDaily),
    Workday(7, R.string.AM_ttlock_cyclicWorkday),
    Monday(8, R.string.AM_ttlock_cyclicMonday),
    Tuesday(9, R.string.AM_ttlock_cyclicTuesday),
    Wednesday(10, R.string.AM_ttlock_cyclicWednesday),
    Thursday(11, R.string.AM_ttlock_cyclicThursday),
    Friday(12, R.string.AM_ttlock_cyclicFriday),
    Saturday(13, R.string.AM_ttlock_cyclicSaturday),
    Sunday(14, R.string.AM_ttlock_cyclicSunday);

    public int code;
    public int desc;

    PasscodeType(int code, int desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Each code from 1 to 14 returns its constant. Any other code, such as 0 or 15, returns null,
     * so callers must check for null before using desc.
     */
    public static PasscodeType get(int code) {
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
                return  Workday;

            case 8:
                return  Monday;

            case 9:
                return  Tuesday;

            case 10:
                return  Wednesday;

            case 11:
                return  Thursday;

            case 12:
                return  Friday;

            case 13:
                return  Saturday;

            case 14:
                return  Sunday;

            default:
                return  null;
        }
    }
}
