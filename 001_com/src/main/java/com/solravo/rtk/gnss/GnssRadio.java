/*
 * Holds the receiver's internal UHF radio settings inside Gnss: the channel plan, the chosen
 * channel and frequency, protocol, spacing, power, FEC and the radio's own identity. Channel and
 * frequency are separate fields that the setters do not keep in step, so a caller that changes the
 * channel must also set the frequency from the list.
 */
package com.solravo.rtk.gnss;

import com.solravo.rtk.enums.ChannelSpacingEnum;
import com.solravo.rtk.enums.PowerModeEnum;
import com.solravo.rtk.enums.ProtocolModeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Internal UHF radio. Channels are 1-based: channel n uses getAvailableFreqList().get(n - 1)
 * (MHz); the last channel's frequency is the one the user may edit.
 */
public class GnssRadio {
    /**
     * Eight channels by default: channel 5 reads index 4, which is 463.625, and channel 8 reads
     * index 7, which is 466.625.
     */
    private List<Double> availableFreqList = new ArrayList<>(Arrays.asList(
            463.125, 464.125, 465.125, 466.125, 463.625, 464.625, 465.625, 466.625));
    private List<ProtocolModeEnum> availableProtocolMode = new ArrayList<>(Arrays.asList(ProtocolModeEnum.values()));
    private List<PowerModeEnum> availablePowerMode = new ArrayList<>(Arrays.asList(PowerModeEnum.values()));
    /**
     * The 410 to 470 edit limits have no setters, and setFrequency does not compare against them;
     * any range check is up to the caller.
     */
    private double frequencyLowerLimit = 410;
    private double frequencyUpperLimit = 470;
    /**
     * Channel 1 and 463.125 agree at the start because 463.125 is index 0 of the list.
     */
    private int channel = 1;
    private double frequency = 463.125;
    /**
     * Defaults are TRIMTALK_450S, SPACING_12_5, MEDIUM power and FEC off; the option lists hold
     * every enum value as mutable copies.
     */
    private ProtocolModeEnum protocolMode = ProtocolModeEnum.TRIMTALK_450S;
    private ChannelSpacingEnum channelSpacing = ChannelSpacingEnum.SPACING_12_5;
    private PowerModeEnum power = PowerModeEnum.MEDIUM;
    private boolean fec = false;
    /**
     * The radio's own DeviceInfo, separate from the one GnssDevice holds for the receiver.
     */
    private DeviceInfo info = new DeviceInfo();

    public List<Double> getAvailableFreqList() {
        return availableFreqList;
    }

    /**
     * Keeps the list object itself, so a profile and Gnss share one list and an edited frequency
     * is seen by both.
     */
    public void setAvailableFreqList(List<Double> availableFreqList) {
        this.availableFreqList = availableFreqList;
    }

    public List<ProtocolModeEnum> getAvailableProtocolMode() {
        return availableProtocolMode;
    }

    public List<PowerModeEnum> getAvailablePowerMode() {
        return availablePowerMode;
    }

    public double getFrequencyLowerLimit() {
        return frequencyLowerLimit;
    }

    public double getFrequencyUpperLimit() {
        return frequencyUpperLimit;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public double getFrequency() {
        return frequency;
    }

    public void setFrequency(double frequency) {
        this.frequency = frequency;
    }

    public ProtocolModeEnum getProtocolMode() {
        return protocolMode;
    }

    public void setProtocolMode(ProtocolModeEnum protocolMode) {
        this.protocolMode = protocolMode;
    }

    public ChannelSpacingEnum getChannelSpacing() {
        return channelSpacing;
    }

    public void setChannelSpacing(ChannelSpacingEnum channelSpacing) {
        this.channelSpacing = channelSpacing;
    }

    public PowerModeEnum getPower() {
        return power;
    }

    public void setPower(PowerModeEnum power) {
        this.power = power;
    }

    public boolean isFec() {
        return fec;
    }

    public void setFec(boolean fec) {
        this.fec = fec;
    }

    public DeviceInfo getInfo() {
        return info;
    }
}
