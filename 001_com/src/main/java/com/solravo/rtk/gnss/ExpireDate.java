/*
 * Pairs a reported date with an expired flag; date stays null and expired stays false until the
 * setters run.
 */
package com.solravo.rtk.gnss;

import java.util.Date;

/**
 * A registration or SIM validity date as the receiver reports it.
 */
public class ExpireDate {
    private Date date;
    private boolean expired;

    public void setDate(Date date) {
        this.date = date;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }
}
