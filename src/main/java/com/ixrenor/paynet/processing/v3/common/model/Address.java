package com.ixrenor.paynet.processing.v3.common.model;

/**
 * Postal address. The subclasses re-declare the getters to attach their own length and presence
 * rules.
 */
public class Address {
    private String street;
    private String street2;
    private String city;
    private String state;
    private String postcodeZip;
    private String country;

    public String getStreet() {
        return street;
    }

    public String getStreet2() {
        return street2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostcodeZip() {
        return postcodeZip;
    }

    public String getCountry() {
        return country;
    }
}
