/*
 * Carries one received byte array to event subscribers; the constructor keeps the caller's array
 * reference without copying it.
 */
package com.solravo.coordlib.event;

/**
 * EventBus event carrying raw bytes received from an instrument, posted only in communication
 * debug mode so that a debug screen can show them.
 */
public class DebugMessageEvent {
    private final byte[] data;

    public DebugMessageEvent(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
