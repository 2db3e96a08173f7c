/*
 * Holds the hour, minute and seconds set from GGA. Seconds keep their fraction: "083005.25" gives
 * 8, 30 and 5.25.
 */
package com.solravo.rtk.model;

/**
 * UTC time of the latest fix.
 */
public class UtcTime {
    private int hour;
    private int minute;
    private double second;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public double getSecond() {
        return second;
    }

    public void setSecond(double second) {
        this.second = second;
    }
}
