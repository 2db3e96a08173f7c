/*
 * Holds the day, month and four-digit year that the NMEA parser fills from RMC; it has setters
 * only.
 */
package com.solravo.rtk.model;

/**
 * UTC date of the latest fix, as its source gives it.
 */
public class UtcDate {
    private int year;
    private int month;
    private int day;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
