/*
 * Describes one queued command and how its answer is matched. The fields are public, so the sender
 * can count timeOut down on the object itself.
 */
package com.solravo.rtk.model;

/**
 * One receiver command of a queue that Device sends once a second until the answer arrives or
 * timeOut seconds have passed. The answer is matched by byteAnswerHead when that is not empty,
 * else by strAnswerHead being part of the answer line.
 */
public class SendCommand {
    /**
     * Label shown in the progress dialog; may be empty, never null.
     */
    public String function = "";
    /**
     * Sent as is when not empty; else strCommand is sent with CR LF appended.
     */
    public byte[] byteCommand = new byte[0];
    public String strCommand = "";
    public byte[] byteAnswerHead = new byte[0];
    public String strAnswerHead = "";
    /**
     * Seconds left; the command is (re)sent on the ticks where timeOut % interval == 0.
     */
    public int timeOut;
    public int interval;
    private final boolean hideDialog;
    private final boolean timeOutPass;

    /**
     * @param hideDialog  the progress dialog closes when this command becomes current
     * @param timeOutPass on timeout skip to the next command instead of abandoning the queue
     */
    public SendCommand(String function, String strCommand, String strAnswerHead, int timeOut, int interval,
                       boolean hideDialog, boolean timeOutPass) {
        // This constructor leaves byteCommand and byteAnswerHead empty, so commands built with it
        // go out as strCommand plus CR LF and match on strAnswerHead.
        this.function = function;
        this.strCommand = strCommand;
        this.strAnswerHead = strAnswerHead;
        this.timeOut = timeOut;
        // With interval 3, the ticks where timeOut is 6 or 3 resend the command, while 5 and 4
        // only wait.
        this.interval = interval;
        this.hideDialog = hideDialog;
        this.timeOutPass = timeOutPass;
    }

    public boolean isHideDialog() {
        return hideDialog;
    }

    public boolean isTimeOutPass() {
        return timeOutPass;
    }
}
