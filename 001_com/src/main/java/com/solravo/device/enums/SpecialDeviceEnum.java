/*
 * Lists handheld models that need special configuration, each described by seven fixed strings in
 * the order model, device, board, brand, cpuAbi, hardware, manufacturer. The enum only stores
 * these values and returns them through getters; it has no matching logic, so the caller decides
 * which fields identify a device.
 */
package com.solravo.device.enums;

/**
 * 部分特殊设备配置
 */
public enum SpecialDeviceEnum {
    Alpha_B("Alpha B", "uis7862s_1h10", "uis7862s_1h10", "SPRD", "arm64-v8a", "uis7862s_1h10", "sprd"),
    CHCNAV("CHCNAV", "CHCNAV", "H199XO", "HUACE", "arm64-v8a", "mt6762", "HUACE"),
    iHand55("iHand55", "iHand55", "iHand55", "Hi-Target", "arm64-v8a", "mt6762", "Hi-Target"),
    Q3("Q3", "Q3", "k63v2_64_ksp", "alps", "arm64-v8a", "mt6763", "alps"),
    SN50("SN50", "SN50", "t2163eir_v1_ta_sbt_sc40_qd_r", "alps", "arm64-v8a", "mt6762", "alps"),
    /**
     * R5, C300 and the six entries from Alpha__B55 to H8 share board, brand, hardware and
     * manufacturer, so only model and device tell them apart.
     */
    R5("R5", "R5", "t2163eir_v1_ta_sbt_sc40_qd_r", "IOT_Device", "arm64-v8a", "mt6762", "IOT_Device"),
    /**
     * Brand and manufacturer need not agree, as both R50 entries show.
     */
    R50("R50", "R50", "bengal", "SinoGNSS", "arm64-v8a", "qcom", "ComNav"),
    R50_Pro("R50_Pro", "R50_Pro", "bengal", "SinoGNSS", "arm64-v8a", "qcom", "ComNav"),
    R60("R60", "R60", "bengal", "R60", "arm64-v8a", "qcom", "R60"),
    C300("C300", "C300", "t2163eir_v1_ta_sbt_sc40_qd_r", "IOT_Device", "arm64-v8a", "mt6762", "IOT_Device"),

    /**
     * Alpha__B55 and Alpha_B55 differ only by a hyphen versus an underscore in model and device,
     * so both spellings are kept as separate constants.
     */
    Alpha__B55("Alpha-B55", "Alpha-B55", "t2163eir_v1_ta_sbt_sc40_qd_r", "IOT_Device", "arm64-v8a", "mt6762", "IOT_Device"),
    Alpha_B55("Alpha_B55", "Alpha_B55", "t2163eir_v1_ta_sbt_sc40_qd_r", "IOT_Device", "arm64-v8a", "mt6762", "IOT_Device"),
    HC55("HC55", "HC55", "t2163eir_v1_ta_sbt_sc40_qd_r", "IOT_Device", "arm64-v8a", "mt6762", "IOT_Device"),
    H55("H55", "H55", "t2163eir_v1_ta_sbt_sc40_qd_r", "IOT_Device", "arm64-v8a", "mt6762", "IOT_Device"),
    G1("G1", "G1", "t2163eir_v1_ta_sbt_sc40_qd_r", "IOT_Device", "arm64-v8a", "mt6762", "IOT_Device"),
    H8("H8", "H8", "t2163eir_v1_ta_sbt_sc40_qd_r", "IOT_Device", "arm64-v8a", "mt6762", "IOT_Device"),

    FOIF_PAD("FOIF_TSPAD", "rk3568_miris", "rk30sdk", "rockchip", "arm64-v8a", "rk30board", "T-CHIP"),


    /**
     * The lone semicolon ends the constant list, so new entries can be added above it with a
     * trailing comma.
     */
    ;

    private final String model;
    private final String device;
    private final String board;
    private final String brand;
    private final String cpuAbi;
    private final String hardware;
    private final String manufacturer;

    SpecialDeviceEnum(String model, String device, String board, String brand, String cpuAbi, String hardware, String manufacturer) {
        this.model = model;
        this.device = device;
        this.board = board;
        this.brand = brand;
        this.cpuAbi = cpuAbi;
        this.hardware = hardware;
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getDevice() {
        return device;
    }

    public String getBoard() {
        return board;
    }

    public String getBrand() {
        return brand;
    }

    public String getCpuAbi() {
        return cpuAbi;
    }

    public String getHardware() {
        return hardware;
    }

    public String getManufacturer() {
        return manufacturer;
    }

}
