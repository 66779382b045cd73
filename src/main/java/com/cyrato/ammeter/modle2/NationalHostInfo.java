package com.cyrato.ammeter.modle2;

/**
 * Body of the house's national-grid host info update: the account holder name and account number
 * of the electricity, water and gas companies. The field names are those of HouseDTO.
 */
public class NationalHostInfo {

    public String Ammeterownername;

    public String Ammeterno;

    public String Waterownername;

    public String Waterno;

    public String Gassownername;

    public String Gassno;
}
