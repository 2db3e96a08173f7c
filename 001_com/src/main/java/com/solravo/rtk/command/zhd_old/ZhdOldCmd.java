/*
 * Adds one queue builder to RtkCommand: zhdLog replaces whatever sendCmdQueue held with either the
 * full output command set or a single stop command.
 */
package com.solravo.rtk.command.zhd_old;

import com.solravo.rtk.command.RtkCommand;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Command queues of old ZHD receivers, which lose their output settings when they restart.
 */
public class ZhdOldCmd extends RtkCommand {
    /**
     * Rebuilds the shared queue (getSendCmdQueue) to switch the receiver's NMEA output on again
     * after a restart, or off.
     */
    public void zhdLog(boolean on) {
        // A fresh queue rather than clear(), so every command still pending from before is
        // dropped.
        sendCmdQueue = new ConcurrentLinkedQueue<>();
        if (on) {
            addOutputCommands(sendCmdQueue);
        } else {
            // The off path queues UNLOG alone.
            sendCmdQueue.add(command("Stop output", "UNLOG"));
        }
    }
}
