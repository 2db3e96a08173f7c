/*
 * Copies a saved profile onto the shared Gnss object and builds the lists the settings screens
 * show. config2Gnss walks the device, gps/base, radio, network and external sections in turn,
 * setting each live field from the profile. It touches only the fields it names and writes nothing
 * to storage. The picker helpers come in two kinds. Names built from a Gnss availability list
 * follow what the receiver currently reports. Enum and name pairs built from an enum's full
 * constant set line up so that index i of the names labels index i of the enums.
 */
package com.solravo.rtk.util;

import com.solravo.rtk.config.GnssConfig;
import com.solravo.rtk.enums.AntMeasureModeEnum;
import com.solravo.rtk.enums.ApnOperatorEnum;
import com.solravo.rtk.enums.BasePositionTypeEnum;
import com.solravo.rtk.enums.BaseSnCorsProviderEnum;
import com.solravo.rtk.enums.ChannelSpacingEnum;
import com.solravo.rtk.enums.CoordinateFrameEnum;
import com.solravo.rtk.enums.DataLinkModeEnum;
import com.solravo.rtk.enums.DelayStartupEnum;
import com.solravo.rtk.enums.DiffModeEnum;
import com.solravo.rtk.enums.EleMaskEnum;
import com.solravo.rtk.enums.ExtRadioBaudEnum;
import com.solravo.rtk.enums.GsmBandEnum;
import com.solravo.rtk.enums.NetworkModeEnum;
import com.solravo.rtk.enums.NtripCorsProviderEnum;
import com.solravo.rtk.enums.PdopThresholdEnum;
import com.solravo.rtk.enums.PowerModeEnum;
import com.solravo.rtk.enums.ProtocolModeEnum;
import com.solravo.rtk.enums.UploadGGAIntervalEnum;
import com.solravo.rtk.gnss.Gnss;
import com.solravo.rtk.gnss.GnssBase;
import com.solravo.rtk.gnss.GnssDevice;
import com.solravo.rtk.gnss.GnssNetwork;
import com.solravo.rtk.gnss.GnssRadio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Applies saved profiles to Gnss, and gives the settings screens their pickers: each Names list
 * is in the order of the matching Enums list or Gnss availability list.
 */
public final class GnssUtil {
    private GnssUtil() {
    }

    /**
     * Copies a profile's settings into Gnss (the caller saves Gnss). The satellite switches and
     * the receiver's own lists of what it offers stay as they are.
     */
    public static void config2Gnss(GnssConfig config) {
        // Settings are copied one value at a time through setters; the profile's own objects are
        // never stored into Gnss.
        GnssDevice device = Gnss.getInstance().getDevice();
        device.setCurDataLink(config.getDevice().getCurDataLink());
        device.setWorkMode(config.getDevice().getWorkMode());
        // Only the raw-record flag comes from the rtk settings and only the point name from the
        // record settings; their other fields keep their values.
        device.getRtk().setRecordRaw(config.getDevice().getRtk().isRecordRaw());
        device.getRecord().setPointName(config.getDevice().getRecord().getPointName());

        // The elevation mask is the one value taken at the gps level; the base settings follow.
        Gnss.getInstance().getGps().setEleMask(config.getGps().getEleMask());
        GnssBase base = Gnss.getInstance().getGps().getBase();
        GnssBase configBase = config.getGps().getBase();
        // Both the lat/lon/height and the X/Y/Z forms are copied whatever the position type, so
        // either form holds the profile's values afterwards.
        base.setPositionType(configBase.getPositionType());
        base.setDiffType(configBase.getDiffType());
        base.setPdopThreshold(configBase.getPdopThreshold());
        base.setDelayStart(configBase.getDelayStart());
        base.setMeasureMode(configBase.getMeasureMode());
        base.setLat(configBase.getLat());
        base.setLon(configBase.getLon());
        base.setHeight(configBase.getHeight());
        base.setX(configBase.getX());
        base.setY(configBase.getY());
        base.setZ(configBase.getZ());
        base.setSiteId(configBase.getSiteId());
        base.setAutoBase(configBase.isAutoBase());
        base.setAntennaHeight(configBase.getAntennaHeight());

        GnssRadio radio = Gnss.getInstance().getRadio();
        GnssRadio configRadio = config.getRadio();
        // Channel and frequency are both copied as stored; neither is derived from the other here.
        radio.setChannel(configRadio.getChannel());
        radio.setFrequency(configRadio.getFrequency());
        radio.setProtocolMode(configRadio.getProtocolMode());
        radio.setChannelSpacing(configRadio.getChannelSpacing());
        radio.setPower(configRadio.getPower());
        radio.setFec(configRadio.isFec());

        GnssNetwork network = Gnss.getInstance().getNetwork();
        GnssNetwork configNetwork = config.getNetwork();
        // Every network field is copied regardless of the mode, so the values for modes not in use
        // are replaced too.
        network.setUse102X(configNetwork.isUse102X());
        network.setMode(configNetwork.getMode());
        network.setCoordinateFrame(configNetwork.getCoordinateFrame());
        network.setNtripCorsProvider(configNetwork.getNtripCorsProvider());
        network.setBaseSnCorsProvider(configNetwork.getBaseSnCorsProvider());
        network.setAddr(configNetwork.getAddr());
        network.setPort(configNetwork.getPort());
        network.setMountPoint(configNetwork.getMountPoint());
        network.setMountPointUser(configNetwork.getMountPointUser());
        network.setMountPointUserPass(configNetwork.getMountPointUserPass());
        network.setSdkKey(configNetwork.getSdkKey());
        network.setSdkSecret(configNetwork.getSdkSecret());
        network.setLocalIp(configNetwork.getLocalIp());
        network.setGsmBand(configNetwork.getGsmBand());
        network.setApnOperator(configNetwork.getApnOperator());
        // The APN name, user and password are copied even when apnAuto is set.
        network.setApnAuto(configNetwork.isApnAuto());
        network.setApn(configNetwork.getApn());
        network.setApnUser(configNetwork.getApnUser());
        network.setApnPass(configNetwork.getApnPass());
        network.setAutoConnect(configNetwork.isAutoConnect());
        network.setUploadGga(configNetwork.getUploadGga());

        // Of the external settings only the baud rate is taken.
        Gnss.getInstance().getExternal().setBaud(config.getExternal().getBaud());
    }

    /**
     * Height of the antenna's L1/L2 phase centre above the point surveyed: the pole height, as no
     * antenna model gives a phase-centre offset here.
     */
    public static double getL1L2Height() {
        // The value is read from the live device on each call and never cached or offset.
        return Gnss.getInstance().getDevice().getPoleHeight();
    }

    /**
     * Radio channels 1 to n, one per entry of the receiver's frequency list.
     */
    public static List<Integer> getAvailableChannelList() {
        // Example: a frequency list of three entries gives [1, 2, 3], and an empty list gives an
        // empty result.
        List<Integer> channels = new ArrayList<>();
        for (int i = 1; i <= Gnss.getInstance().getRadio().getAvailableFreqList().size(); i++) {
            channels.add(i);
        }
        return channels;
    }

    /**
     * Names follow the order of the base's available positions, so a picked index maps straight
     * back to that list.
     */
    public static List<String> getBaseAvailablePositionNames() {
        List<String> names = new ArrayList<>();
        for (BasePositionTypeEnum value : Gnss.getInstance().getGps().getBase().getAvailablePosition()) {
            names.add(value.getName());
        }
        return names;
    }

    /**
     * The diff types follow the same mapping; an empty availability list gives an empty picker.
     */
    public static List<String> getBaseAvailableDiffNames() {
        List<String> names = new ArrayList<>();
        for (DiffModeEnum value : Gnss.getInstance().getGps().getBase().getAvailableDiffType()) {
            names.add(value.getName());
        }
        return names;
    }

    /**
     * Base and rover have separate data-link lists, so these two pickers can differ in length and
     * order. Map a chosen index back through the matching list.
     */
    public static List<String> getBaseAvailableDataLinkNames() {
        List<String> names = new ArrayList<>();
        for (DataLinkModeEnum value : Gnss.getInstance().getDevice().getBaseAvailableDataLink()) {
            names.add(value.getName());
        }
        return names;
    }

    /**
     * Indices line up with getRoverAvailableDataLink, not with the base list.
     */
    public static List<String> getRoverAvailableDataLinkNames() {
        List<String> names = new ArrayList<>();
        for (DataLinkModeEnum value : Gnss.getInstance().getDevice().getRoverAvailableDataLink()) {
            names.add(value.getName());
        }
        return names;
    }

    /**
     * As with data links, base and rover network modes come from separate availability lists.
     */
    public static List<String> getBaseAvailableNetworkModeNames() {
        List<String> names = new ArrayList<>();
        for (NetworkModeEnum value : Gnss.getInstance().getNetwork().getBaseAvailableNetworkMode()) {
            names.add(value.getName());
        }
        return names;
    }

    /**
     * Indices line up with getRoverAvailableNetworkMode.
     */
    public static List<String> getRoverAvailableNetworkModeNames() {
        List<String> names = new ArrayList<>();
        for (NetworkModeEnum value : Gnss.getInstance().getNetwork().getRoverAvailableNetworkMode()) {
            names.add(value.getName());
        }
        return names;
    }

    /**
     * Protocol modes appear in the order the radio lists them as available.
     */
    public static List<String> getAvailableProtocolModeNames() {
        List<String> names = new ArrayList<>();
        for (ProtocolModeEnum value : Gnss.getInstance().getRadio().getAvailableProtocolMode()) {
            names.add(value.getName());
        }
        return names;
    }

    /**
     * The name leaves out "Available", but the source is still the radio's availability list, not
     * every enum constant.
     */
    public static List<String> getRadioPowerNames() {
        List<String> names = new ArrayList<>();
        for (PowerModeEnum value : Gnss.getInstance().getRadio().getAvailablePowerMode()) {
            names.add(value.getName());
        }
        return names;
    }

    /**
     * Provider lists come from Gnss, so they hold only what it currently offers.
     */
    public static List<String> getBaseSnCorsProviderNames() {
        List<String> names = new ArrayList<>();
        for (BaseSnCorsProviderEnum value : Gnss.getInstance().getNetwork().getAvailableBaseSnCorsProvider()) {
            names.add(value.getName());
        }
        return names;
    }

    /**
     * Indices line up with getAvailableNtripCorsProvider.
     */
    public static List<String> getNtripCorsProviderNames() {
        List<String> names = new ArrayList<>();
        for (NtripCorsProviderEnum value : Gnss.getInstance().getNetwork().getAvailableNtripCorsProvider()) {
            names.add(value.getName());
        }
        return names;
    }

    /**
     * From here on each enum comes as a pair. The Enums method returns every constant in
     * declaration order, in a new ArrayList the caller may change. The Names method gives their
     * names in that same order.
     */
    public static List<AntMeasureModeEnum> getRecordAntMeasureModeEnums() {
        return new ArrayList<>(Arrays.asList(AntMeasureModeEnum.values()));
    }

    /**
     * Built from values() again rather than from the list above; the two stay aligned because
     * values() always keeps declaration order.
     */
    public static List<String> getRecordAntMeasureModeNames() {
        List<String> names = new ArrayList<>();
        for (AntMeasureModeEnum value : AntMeasureModeEnum.values()) {
            names.add(value.getName());
        }
        return names;
    }

    /**
     * Every constant is offered; unlike the pickers above, nothing here depends on what the
     * receiver reports.
     */
    public static List<EleMaskEnum> getEleMaskEnums() {
        return new ArrayList<>(Arrays.asList(EleMaskEnum.values()));
    }

    public static List<String> getEleMaskNames() {
        List<String> names = new ArrayList<>();
        for (EleMaskEnum value : EleMaskEnum.values()) {
            names.add(value.getName());
        }
        return names;
    }

    /**
     * Index i of this list and of getPdopThresholdNames refer to the same constant.
     */
    public static List<PdopThresholdEnum> getPdopThresholdEnums() {
        return new ArrayList<>(Arrays.asList(PdopThresholdEnum.values()));
    }

    public static List<String> getPdopThresholdNames() {
        List<String> names = new ArrayList<>();
        for (PdopThresholdEnum value : PdopThresholdEnum.values()) {
            names.add(value.getName());
        }
        return names;
    }

    /**
     * The startup delays follow the same pairing as the lists above.
     */
    public static List<DelayStartupEnum> getDelayStartupEnums() {
        return new ArrayList<>(Arrays.asList(DelayStartupEnum.values()));
    }

    public static List<String> getDelayStartupNames() {
        List<String> names = new ArrayList<>();
        for (DelayStartupEnum value : DelayStartupEnum.values()) {
            names.add(value.getName());
        }
        return names;
    }

    /**
     * All constants are listed; no availability list filters them.
     */
    public static List<GsmBandEnum> getGsmBandEnums() {
        return new ArrayList<>(Arrays.asList(GsmBandEnum.values()));
    }

    public static List<String> getGsmBandNames() {
        List<String> names = new ArrayList<>();
        for (GsmBandEnum value : GsmBandEnum.values()) {
            names.add(value.getName());
        }
        return names;
    }

    /**
     * Reordering the enum reorders the picker and changes which constant a given index picks.
     */
    public static List<ApnOperatorEnum> getApnOperatorEnums() {
        return new ArrayList<>(Arrays.asList(ApnOperatorEnum.values()));
    }

    public static List<String> getApnOperatorNames() {
        List<String> names = new ArrayList<>();
        for (ApnOperatorEnum value : ApnOperatorEnum.values()) {
            names.add(value.getName());
        }
        return names;
    }

    /**
     * Channel spacings pair with getChannelSpacingNames by index.
     */
    public static List<ChannelSpacingEnum> getChannelSpacingEnums() {
        return new ArrayList<>(Arrays.asList(ChannelSpacingEnum.values()));
    }

    public static List<String> getChannelSpacingNames() {
        List<String> names = new ArrayList<>();
        for (ChannelSpacingEnum value : ChannelSpacingEnum.values()) {
            names.add(value.getName());
        }
        return names;
    }

    public static List<ExtRadioBaudEnum> getExtRadioBaudEnums() {
        return new ArrayList<>(Arrays.asList(ExtRadioBaudEnum.values()));
    }

    public static List<String> getExtRadioBaudNames() {
        List<String> names = new ArrayList<>();
        for (ExtRadioBaudEnum value : ExtRadioBaudEnum.values()) {
            names.add(value.getName());
        }
        return names;
    }

    public static List<UploadGGAIntervalEnum> getUploadGGAIntervalEnums() {
        return new ArrayList<>(Arrays.asList(UploadGGAIntervalEnum.values()));
    }

    public static List<String> getUploadGGAIntervalNames() {
        List<String> names = new ArrayList<>();
        for (UploadGGAIntervalEnum value : UploadGGAIntervalEnum.values()) {
            names.add(value.getName());
        }
        return names;
    }

    public static List<CoordinateFrameEnum> getCoordinateFrameEnums() {
        return new ArrayList<>(Arrays.asList(CoordinateFrameEnum.values()));
    }

    /**
     * Unlike the other Names methods, this one uses name(), the constant's identifier, rather than
     * getName().
     */
    public static List<String> getCoordinateFrameNames() {
        List<String> names = new ArrayList<>();
        for (CoordinateFrameEnum value : CoordinateFrameEnum.values()) {
            names.add(value.name());
        }
        return names;
    }
}
