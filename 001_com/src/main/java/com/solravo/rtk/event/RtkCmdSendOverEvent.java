package com.solravo.rtk.event;

/**
 * Posted by Device when a command sequence with a progress dialog has ended.
 */
public class RtkCmdSendOverEvent {
}
