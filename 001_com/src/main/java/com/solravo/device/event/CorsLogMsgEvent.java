/*
 * Immutable carrier of one log text line, set once by the constructor.
 */
package com.solravo.device.event;

/**
 * One line of correction-service (CORS) log or status text.
 */
public class CorsLogMsgEvent {
    public final String message;

    public CorsLogMsgEvent(String message) {
        this.message = message;
    }
}
