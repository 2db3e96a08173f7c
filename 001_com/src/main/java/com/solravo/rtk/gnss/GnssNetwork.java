/*
 * Holds network-correction settings as plain fields nested in Gnss and saved with it as JSON. One
 * set of fields serves both work modes: mode, the caster address and the credentials are shared,
 * while the offered network modes come from separate base and rover lists. The defaults describe a
 * custom NTRIP caster on port 2101 in WGS84, with the receiver modem on automatic band and APN.
 */
package com.solravo.rtk.gnss;

import com.solravo.rtk.enums.ApnOperatorEnum;
import com.solravo.rtk.enums.BaseSnCorsProviderEnum;
import com.solravo.rtk.enums.CoordinateFrameEnum;
import com.solravo.rtk.enums.GsmBandEnum;
import com.solravo.rtk.enums.NetworkModeEnum;
import com.solravo.rtk.enums.NtripCorsProviderEnum;
import com.solravo.rtk.enums.UploadGGAIntervalEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Network corrections: the caster or SDK, its credentials, the receiver modem's APN and band, and
 * the network modes and providers on offer. use102X applies the RTCM 1021-1025 coordinate-system
 * messages of the stream to the current coordinate system.
 */
public class GnssNetwork {
    private boolean use102X = false;
    /**
     * Defaults to NTRIP; setMode accepts any value without checking it against the available
     * lists.
     */
    private NetworkModeEnum mode = NetworkModeEnum.NTRIP;
    /**
     * Starts at WGS84 and is set independently of use102X.
     */
    private CoordinateFrameEnum coordinateFrame = CoordinateFrameEnum.WGS84;
    /**
     * ntripCorsProvider starts at CUSTOM and baseSnCorsProvider at ALPHA; each is chosen
     * independently of mode, so both stay stored whichever mode is active.
     */
    private NtripCorsProviderEnum ntripCorsProvider = NtripCorsProviderEnum.CUSTOM;
    private BaseSnCorsProviderEnum baseSnCorsProvider = BaseSnCorsProviderEnum.ALPHA;
    /**
     * Caster host, empty until the user enters one; port defaults to 2101, the customary NTRIP
     * caster port.
     */
    private String addr = "";
    private int port = 2101;
    /**
     * Mount point and its user and password start empty; they are stored as entered and saved with
     * the Gnss JSON.
     */
    private String mountPoint = "";
    private String mountPointUser = "";
    private String mountPointUserPass = "";
    /**
     * Key and secret for an SDK correction service; they start empty and are kept apart from the
     * mount-point credentials.
     */
    private String sdkKey = "";
    private String sdkSecret = "";
    /**
     * Empty until set; setLocalIp accepts any string without checking that it is an address.
     */
    private String localIp = "";
    /**
     * Modem band starts at AUTO and apnOperator at CMCC.
     */
    private GsmBandEnum gsmBand = GsmBandEnum.AUTO;
    private ApnOperatorEnum apnOperator = ApnOperatorEnum.CMCC;
    /**
     * apnAuto starts true; apn, apnUser and apnPass start empty and stay stored whatever apnAuto
     * is, so turning it off leaves the last manual values in place.
     */
    private boolean apnAuto = true;
    private String apn = "";
    private String apnUser = "";
    private String apnPass = "";
    /**
     * Both start on: autoConnect true, with GGA upload at UPLOAD_GGA_1.
     */
    private boolean autoConnect = true;
    private UploadGGAIntervalEnum uploadGga = UploadGGAIntervalEnum.UPLOAD_GGA_1;
    /**
     * The base may choose only NTRIP or BASE_SN, while the rover list starts with every
     * NetworkModeEnum value; mode is one shared field, so a value chosen as a rover need not be in
     * the base list.
     */
    private List<NetworkModeEnum> baseAvailableNetworkMode = new ArrayList<>(Arrays.asList(NetworkModeEnum.NTRIP,
            NetworkModeEnum.BASE_SN));
    private List<NetworkModeEnum> roverAvailableNetworkMode = new ArrayList<>(Arrays.asList(NetworkModeEnum.values()));
    /**
     * Provider lists start with every enum value, wrapped in ArrayList so callers can remove
     * entries; the getters return these live lists.
     */
    private List<BaseSnCorsProviderEnum> availableBaseSnCorsProvider = new ArrayList<>(Arrays.asList(BaseSnCorsProviderEnum.values()));
    private List<NtripCorsProviderEnum> availableNtripCorsProvider = new ArrayList<>(Arrays.asList(NtripCorsProviderEnum.values()));

    public boolean isUse102X() {
        return use102X;
    }

    public void setUse102X(boolean use102X) {
        this.use102X = use102X;
    }

    public NetworkModeEnum getMode() {
        return mode;
    }

    public void setMode(NetworkModeEnum mode) {
        this.mode = mode;
    }

    public CoordinateFrameEnum getCoordinateFrame() {
        return coordinateFrame;
    }

    public void setCoordinateFrame(CoordinateFrameEnum coordinateFrame) {
        this.coordinateFrame = coordinateFrame;
    }

    public NtripCorsProviderEnum getNtripCorsProvider() {
        return ntripCorsProvider;
    }

    public void setNtripCorsProvider(NtripCorsProviderEnum ntripCorsProvider) {
        this.ntripCorsProvider = ntripCorsProvider;
    }

    public BaseSnCorsProviderEnum getBaseSnCorsProvider() {
        return baseSnCorsProvider;
    }

    public void setBaseSnCorsProvider(BaseSnCorsProviderEnum baseSnCorsProvider) {
        this.baseSnCorsProvider = baseSnCorsProvider;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getMountPoint() {
        return mountPoint;
    }

    public void setMountPoint(String mountPoint) {
        this.mountPoint = mountPoint;
    }

    public String getMountPointUser() {
        return mountPointUser;
    }

    public void setMountPointUser(String mountPointUser) {
        this.mountPointUser = mountPointUser;
    }

    public String getMountPointUserPass() {
        return mountPointUserPass;
    }

    public void setMountPointUserPass(String mountPointUserPass) {
        this.mountPointUserPass = mountPointUserPass;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public void setSdkKey(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public String getSdkSecret() {
        return sdkSecret;
    }

    public void setSdkSecret(String sdkSecret) {
        this.sdkSecret = sdkSecret;
    }

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public GsmBandEnum getGsmBand() {
        return gsmBand;
    }

    public void setGsmBand(GsmBandEnum gsmBand) {
        this.gsmBand = gsmBand;
    }

    public ApnOperatorEnum getApnOperator() {
        return apnOperator;
    }

    public void setApnOperator(ApnOperatorEnum apnOperator) {
        this.apnOperator = apnOperator;
    }

    public boolean isApnAuto() {
        return apnAuto;
    }

    public void setApnAuto(boolean apnAuto) {
        this.apnAuto = apnAuto;
    }

    public String getApn() {
        return apn;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public String getApnUser() {
        return apnUser;
    }

    public void setApnUser(String apnUser) {
        this.apnUser = apnUser;
    }

    public String getApnPass() {
        return apnPass;
    }

    public void setApnPass(String apnPass) {
        this.apnPass = apnPass;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public UploadGGAIntervalEnum getUploadGga() {
        return uploadGga;
    }

    public void setUploadGga(UploadGGAIntervalEnum uploadGga) {
        this.uploadGga = uploadGga;
    }

    public List<NetworkModeEnum> getBaseAvailableNetworkMode() {
        return baseAvailableNetworkMode;
    }

    public List<NetworkModeEnum> getRoverAvailableNetworkMode() {
        return roverAvailableNetworkMode;
    }

    public List<BaseSnCorsProviderEnum> getAvailableBaseSnCorsProvider() {
        return availableBaseSnCorsProvider;
    }

    public List<NtripCorsProviderEnum> getAvailableNtripCorsProvider() {
        return availableNtripCorsProvider;
    }
}
