/*
 * Immutable event pairing a restart flag with a reason text; the constructor sets both fields and
 * they never change.
 */
package com.solravo.device.event;

/**
 * Asks the app to restart the one-key-fix service, with the reason.
 */
public class DeviceOneKeyFixRestartEvent {
    public final boolean restart;
    public final String reason;

    public DeviceOneKeyFixRestartEvent(boolean restart, String reason) {
        this.restart = restart;
        this.reason = reason;
    }
}
