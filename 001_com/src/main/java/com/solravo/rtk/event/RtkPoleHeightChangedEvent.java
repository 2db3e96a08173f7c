package com.solravo.rtk.event;

/**
 * The receiver took a new pole height; it is read from Gnss.
 */
public class RtkPoleHeightChangedEvent {
}
