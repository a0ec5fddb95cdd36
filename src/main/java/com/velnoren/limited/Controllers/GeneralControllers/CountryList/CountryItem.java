/*
 * Immutable pairing of a country code with its display name, built once per resource entry and
 * read by the country picker's list and search.
 */
package com.velnoren.limited.Controllers.GeneralControllers.CountryList;

public class CountryItem {

    private String mCountryCode;
    private String mCountryName;

    public CountryItem(String countryCode, String countryName) {
        mCountryCode = countryCode;
        mCountryName = countryName;
    }

    public String getCountryCode(){
        return mCountryCode;
    }

    public String getCountryName(){
        return mCountryName;
    }
}
