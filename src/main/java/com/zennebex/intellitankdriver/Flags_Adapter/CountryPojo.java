/*
 * Holds one country's three strings, set only by the constructor and read through getters. Nothing
 * checks or reformats them, so the prefix keeps whatever spacing and plus sign the caller gave.
 */
package com.zennebex.intellitankdriver.Flags_Adapter;

/**
 * One row of tbl_countries: alpha-2 code, name and phone prefix (" +NN").
 */
public class CountryPojo {

    private String countryCode;
    private String countryName;
    private String phoneCode;

    public CountryPojo(String countryCode, String countryName, String phoneCode) {
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.phoneCode = phoneCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getPhoneCode() {
        return phoneCode;
    }
}
