package enums;

/**
 * How a house pays the national grid (HouseDTO.StateGridAlarmMode). The code is also the index in
 * the AM_nationalElecPayMode array, whose third item (2) stands for "not set".
 */
public enum StateGridAlarmMode {
    Post(0),    // 后付费: pay day and alarm day per month
    Pre(1);     // 预付费: balance alarm threshold

    public final int code;

    StateGridAlarmMode(int code) {
        this.code = code;
    }
}
