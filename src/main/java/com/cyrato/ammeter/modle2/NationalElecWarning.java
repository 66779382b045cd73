package com.cyrato.ammeter.modle2;

/**
 * State-grid meter whose prepaid balance is below the warning value. Uuid is also the paging key
 * of the next request.
 */
public class NationalElecWarning {

    public String Uuid;

    public String owner_name;

    /**
     * BillMode code.
     */
    public String charge_mode;

    public float balance;

    public String amount;

    public String bill_fines;

    public String addr;
}
