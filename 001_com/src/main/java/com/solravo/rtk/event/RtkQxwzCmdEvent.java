/*
 * Carries one Bundle from the poster to the subscriber; the reference is stored and returned as
 * given, not copied.
 */
package com.solravo.rtk.event;

import android.os.Bundle;

/**
 * A request for the GnssServer app, forwarded as is by QxwzMessengerService.
 */
public class RtkQxwzCmdEvent {
    private final Bundle bundle;

    public RtkQxwzCmdEvent(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
