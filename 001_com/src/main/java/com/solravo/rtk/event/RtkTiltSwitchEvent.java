/*
 * Carries the receiver's tilt-switch answer; onOff is fixed at construction and is read only
 * through isOnOff.
 */
package com.solravo.rtk.event;

/**
 * The receiver confirmed switching tilt surveying on or off.
 */
public class RtkTiltSwitchEvent {
    private final boolean onOff;

    public RtkTiltSwitchEvent(boolean onOff) {
        this.onOff = onOff;
    }

    public boolean isOnOff() {
        return onOff;
    }
}
