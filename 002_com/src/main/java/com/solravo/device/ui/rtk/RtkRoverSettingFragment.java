/*
 * Edits one rover RTK configuration and hands it to the receiver. The configuration covers the
 * correction data link, its network, radio or SDK parameters, the satellite systems, the elevation
 * mask and raw recording. onCreate picks the config from GnssConfigManager's rover list by the
 * intent's gnssConfigIndex, or creates a new one. It then copies the config's values into temp
 * fields, checked against what the global Gnss state lists as available. Most click handlers
 * change only those temp fields and call updateWidget, which redraws which sections and rows are
 * visible. saveSettings checks the controls and writes into gnssConfig and storage. apply then
 * loads the config into Gnss, restarts correction services through EventBus events and may send a
 * rover command to the device.
 */
package com.solravo.device.ui.rtk;

import com.alibaba.fastjson.JSONObject;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solravo.coordlib.util.CoordUtil;
import com.solravo.device.Device;
import com.solravo.device.enums.ConnectTypeEnum;
import com.solravo.device.service.ntrip_sdk.CmccSdkService;
import com.solravo.device.service.ntrip_sdk.LuoWangSdkService;
import com.solravo.device.service.ntrip_sdk.NtripService;
import com.solravo.device.service.ntrip_sdk.QxwzSdkService;
import com.solravo.device.service.ntrip_sdk.SixentsSdkService;
import com.solravo.rtk.command.RTK;
import com.solravo.rtk.command.RtkCommand;
import com.solravo.rtk.command.qxwz.QxwzRTK;
import com.solravo.rtk.config.GnssConfig;
import com.solravo.rtk.config.GnssConfigManager;
import com.solravo.rtk.enums.ApnOperatorEnum;
import com.solravo.rtk.enums.BaseSnCorsProviderEnum;
import com.solravo.rtk.enums.ChannelSpacingEnum;
import com.solravo.rtk.enums.CoordinateFrameEnum;
import com.solravo.rtk.enums.DataLinkModeEnum;
import com.solravo.rtk.enums.EleMaskEnum;
import com.solravo.rtk.enums.ExtRadioBaudEnum;
import com.solravo.rtk.enums.GsmBandEnum;
import com.solravo.rtk.enums.NetworkModeEnum;
import com.solravo.rtk.enums.NtripCorsProviderEnum;
import com.solravo.rtk.enums.PowerModeEnum;
import com.solravo.rtk.enums.ProtocolModeEnum;
import com.solravo.rtk.enums.UploadGGAIntervalEnum;
import com.solravo.rtk.enums.WorkModeEnum;
import com.solravo.rtk.event.RtkCmdSendOverEvent;
import com.solravo.rtk.event.RtkMountPointUpdatedEvent;
import com.solravo.rtk.event.RtkStartCmccServiceEvent;
import com.solravo.rtk.event.RtkStartLuoWangServiceEvent;
import com.solravo.rtk.event.RtkStartNtripServiceEvent;
import com.solravo.rtk.event.RtkStartQxwzSdkServiceEvent;
import com.solravo.rtk.event.RtkStartSixentsServiceEvent;
import com.solravo.rtk.event.RtkStopNtripSDKEvent;
import com.solravo.rtk.gnss.Gnss;
import com.solravo.rtk.model.SourceTable;
import com.solravo.rtk.util.GnssUtil;
import com.solravo.rtk.util.QxwzUtil;
import com.solravo.utils.AppUtil;
import com.solravo.utils.IdUtils;
import com.solravo.utils.SoftKeyUtils;
import com.solravo.utils.Util;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.leon.lib.settingview.LSettingItem;

import device.ui.Rid;
import device.ui.Rlayout;
import device.ui.Rstring;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Edit state is built over three lifecycle steps. onCreate resolves gnssConfig and the temp
 * values, onCreateView binds views and draws them once, and onActivityCreated attaches the
 * listeners. The listeners and updateWidget read fields set by both earlier steps. The EventBus
 * registration made in onCreate lasts until onDestroy, so both event handlers can run at any point
 * in between. The public saveSettings, apply and scanResult are entry points called from outside
 * this class.
 */
public class RtkRoverSettingFragment extends Fragment {

    /**
     * Request code handed to ScanUtil.startScan, so the scan result comes back to the host
     * activity's result callback under this value. The decoded text is meant for scanResult.
     */
    public static final int REQUEST_CODE_SCAN_ONE = 99;
    public static final int CAMERA_PERMISSION_REQ_CODE = 89;
    protected ScrollView scrollView;
    protected LSettingItem item_config_name;
    protected LSettingItem item_elevation_mask;

    /**
     * Focus sink. saveSettings and updateWidget request focus here so that focus moves off any
     * field being typed in before values are read or redrawn.
     */
    protected EditText et_0;
    protected LSettingItem item_enable_ppk;
    protected LSettingItem item_point_name;
    protected LSettingItem item_datalink;
    protected LSettingItem item_network_mode;
    protected LSettingItem item_upload_gga_interval;
    protected LSettingItem item_network_auto_connect_network;
    protected LSettingItem item_network_gsm_band;
    protected LSettingItem item_apn_auto;
    protected LSettingItem item_apn_operator;
    protected LSettingItem item_apn_name;
    protected LSettingItem item_apn_user;
    protected LSettingItem item_apn_password;

    protected LSettingItem item_network_is_pull_by_network;
    protected LSettingItem item_built_in_radio_channel;
    protected LSettingItem item_built_in_radio_power_mode;
    protected LSettingItem item_built_in_radio_frequency;
    protected LSettingItem item_built_in_radio_protocol;
    protected LSettingItem item_built_in_radio_channel_spacing;
    protected LSettingItem item_built_in_radio_fore_correct;
    protected LSettingItem item_network_tcp_cors_name;
    protected LSettingItem item_network_tcp_cors_ip;
    protected LSettingItem item_network_tcp_cors_port;
    protected LSettingItem item_network_ntrip_cors_ip;
    protected LSettingItem item_network_ntrip_cors_port;
    protected LSettingItem item_network_ntrip_cors_user;
    protected LSettingItem item_network_ntrip_cors_password;
    protected LSettingItem item_network_ntrip_cors_rtcm102x;
    protected LSettingItem item_network_ntrip_cors_provider;
    protected LSettingItem item_network_ntrip_coordinate_frame;
    protected LSettingItem item_network_ntrip_cors_mount_point;
    protected LSettingItem item_network_base_sn_cors_provider;
    protected LSettingItem item_network_base_sn;
    protected LSettingItem item_qxwz_sdk_type_scan;
    protected LSettingItem item_qxwz_sdk_key;
    protected LSettingItem item_qxwz_sdk_secret;
    protected LSettingItem item_sixents_sdk_type_scan;
    protected LSettingItem item_sixents_sdk_coordinate_frame;
    protected LSettingItem item_sixents_sdk_key;
    protected LSettingItem item_sixents_sdk_secret;
    protected LSettingItem item_cmcc_sdk_coordinate_frame;
    protected LSettingItem item_qxwz_internal_coordinate_frame;
    protected LSettingItem item_satellite_system_gps;
    protected LSettingItem item_satellite_system_glonass;
    protected LSettingItem item_satellite_system_beidou;
    protected LSettingItem item_satellite_system_galileo;
    protected LSettingItem item_satellite_system_sbas;
    protected LSettingItem item_satellite_system_qzss;

    protected View layout_rtk_rover_setting_network_connection_mode;
    protected View layout_rtk_rover_setting_apn;
    protected View layout_rtk_rover_setting_built_in_radio;
    protected View layout_rtk_rover_setting_network_tcp_cors;
    protected View layout_rtk_rover_setting_network_ntrip_cors;
    protected View layout_rtk_rover_setting_network_base_sn;
    protected View layout_rtk_rover_setting_network_ntrip_mount_point;
    protected View layout_rtk_rover_setting_satellite_system;
    protected View layout_rtk_rover_setting_qxwz_sdk;
    protected View layout_rtk_rover_setting_sixents_sdk;
    protected View layout_rtk_rover_setting_cmcc_sdk;
    protected View layout_rtk_rover_setting_qxwz_internal;
    /**
     * The config being edited. When it was found in the rover list, this is the list element
     * itself, so setters called on it change the listed config in memory even before saveRover
     * persists the list.
     */
    protected GnssConfig gnssConfig;
    /**
     * Position of gnssConfig in the rover list, or -1 for a config not yet added. saveSettings
     * updates it after the first successful add, so later saves update in place instead of adding
     * a second copy.
     */
    protected int gnssConfigIndex = -1;
    /**
     * Working copies of enum settings. The pickers change these, updateWidget displays them, and
     * only saveSettings and its helpers copy them into gnssConfig. Closing the screen without
     * saving leaves gnssConfig untouched by them.
     */
    protected EleMaskEnum tempEleMask;
    protected DataLinkModeEnum tempDataLinkMode;
    protected NetworkModeEnum tempNetworkMode;
    protected UploadGGAIntervalEnum tempUploadGGAInterval;
    protected GsmBandEnum tempGsmBand;
    /**
     * Radio channel numbered from 1. Channel n pairs with entry n-1 of the frequency list, so
     * channel 1 uses index 0.
     */
    protected int tempRadioChannel;
    /**
     * Frequency paired with tempRadioChannel. updateWidget shows it rounded to three decimals, and
     * saveDataLinkUHF replaces it with the parsed text of the frequency field when the channel is
     * in range.
     */
    protected double tempRadioFrequency;
    protected ProtocolModeEnum tempProtocolMode;
    protected ChannelSpacingEnum tempChannelSpacing;
    protected ExtRadioBaudEnum tempExtRadioBaud;
    protected PowerModeEnum tempPowerMode;
    protected TextView tvNtripPullAccessPoint;
    protected NtripCorsProviderEnum tempNtripCorsProvider;
    protected BaseSnCorsProviderEnum tempBaseSnCorsProvider;
    protected CoordinateFrameEnum tempCoordinateFrame;
    protected ApnOperatorEnum tempApnOperator;

    /**
     * Selected NTRIP mount point. It starts from the config and is replaced by a choice from
     * SourceTable's mountPointArray. The base-serial field in updateWidget also displays it.
     */
    protected String tempMountPoint = "";
    /**
     * Each support flag starts true and is overridden in onCreate only when the fragment arguments
     * contain a key of the same name. The flags hide rows in onCreateView and updateWidget, and
     * they stop the matching values from being written in the save methods.
     */
    protected boolean supportRadioFrequency = true;         //是否支持组网频率
    protected boolean supportRadioInterval = true;          //是否支持电台间隔
    protected boolean supportRadioForeCorrect = true;       //是否支持电台前向纠错
    protected boolean supportRadioPowerMode = true;         //是否支持电台功率设置
    protected boolean supportGGAUploadInterval = true;      //是否支持GGA上传间隔设置
    protected boolean supportAutoConnect = true;            //是否支持自动连接3G网络
    protected boolean supportPPK = true;                    //是否支持记录静态差分数据
    protected boolean supportApnSetting = true;             //是否支持APN设置
    protected boolean supportSatelliteSystem = true;        //是否支持卫星系统设置
    protected boolean supportGsmBand = true;                //是否支持移动网络波段设置

    /**
     * While true, onMessageEvent for RtkCmdSendOverEvent shows no "setup completed" dialog,
     * because the command that just finished was a mount-point query, not a configuration. The
     * pull handler sets it and apply clears it.
     */
    protected boolean justPullMountPointByDevice = false;   //仅仅通过上位机拉取挂载点，而非APP自身联网下传

    /**
     * Reads the support flags, resolves which config is edited, and seeds every temp field. Each
     * device-dependent temp value is the config's value when the device list contains it, else the
     * list's first entry, else a fixed default. This has to finish before onCreateView, because
     * the view code reads gnssConfig and the temp fields directly.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, paired with the unregister in onDestroy.
        // Without it, neither the command-finished nor the mount-point-updated handler would run.
        EventBus.getDefault().register(this);

        //是否支持组网频率
        if (getArguments() != null && getArguments().containsKey("supportRadioFrequency")) {
            // An absent key, or null arguments, keeps the field's default of true. The same test
            // repeats for every flag below.
            supportRadioFrequency = getArguments().getBoolean("supportRadioFrequency");
        }

        //是否支持电台间隔
        if (getArguments() != null && getArguments().containsKey("supportRadioInterval")) {
            supportRadioInterval = getArguments().getBoolean("supportRadioInterval");
        }

        //是否支持电台前向纠错
        if (getArguments() != null && getArguments().containsKey("supportRadioForeCorrect")) {
            supportRadioForeCorrect = getArguments().getBoolean("supportRadioForeCorrect");
        }

        //是否支持电台功率设置
        if (getArguments() != null && getArguments().containsKey("supportRadioPowerMode")) {
            supportRadioPowerMode = getArguments().getBoolean("supportRadioPowerMode");
        }

        //是否支持GGA上传间隔设置
        if (getArguments() != null && getArguments().containsKey("supportGGAUploadInterval")) {
            supportGGAUploadInterval = getArguments().getBoolean("supportGGAUploadInterval");
        }

        //是否支持自动连接3G网络
        if (getArguments() != null && getArguments().containsKey("supportAutoConnect")) {
            supportAutoConnect = getArguments().getBoolean("supportAutoConnect");
        }

        //是否支持记录静态差分数据
        if (getArguments() != null && getArguments().containsKey("supportPPK")) {
            supportPPK = getArguments().getBoolean("supportPPK");
        }

        //是否支持APN设置
        if (getArguments() != null && getArguments().containsKey("supportApnSetting")) {
            supportApnSetting = getArguments().getBoolean("supportApnSetting");
        }

        //是否支持卫星系统设置
        if (getArguments() != null && getArguments().containsKey("supportSatelliteSystem")) {
            supportSatelliteSystem = getArguments().getBoolean("supportSatelliteSystem");
        }

        //是否支持移动网络波段设置
        if (getArguments() != null && getArguments().containsKey("supportGsmBand")) {
            supportGsmBand = getArguments().getBoolean("supportGsmBand");
        }

        // A missing extra gives -1, which the bounds check below treats as "new config".
        gnssConfigIndex = getActivity().getIntent().getIntExtra("gnssConfigIndex", -1);
        // Only an index inside the current rover list selects an existing config. Example: with 3
        // stored configs, indexes 0 to 2 edit in place, while -1 or 3 create a new one.
        if (gnssConfigIndex >= 0 && gnssConfigIndex < GnssConfigManager.getInstance().getRoverConfigList().size()) {
            gnssConfig = GnssConfigManager.getInstance().getRoverConfigList().get(gnssConfigIndex);
        } else {
            // A new config is created as not preset, with a fresh UUID as its id, and its device
            // work mode is forced to ROVER.
            gnssConfig = new GnssConfig(false, IdUtils.getUUID());
            gnssConfig.getDevice().setWorkMode(WorkModeEnum.ROVER);
        }
        // The config's frequency list is replaced with the one the device reports. saveDataLinkUHF
        // later checks channels against, and writes frequencies into, the config's list.
        gnssConfig.getRadio().setAvailableFreqList(Gnss.getInstance().getRadio().getAvailableFreqList());

        tempEleMask = gnssConfig.getGps().getEleMask();

        // Example of the fallback rule. If the config stores NETWORK but the device lists only UHF
        // and PHONE, the picker starts on UHF. If the device lists nothing, it starts on UHF as
        // the fixed default. The blocks for network mode, protocol, power and both provider lists
        // follow the same rule with their own defaults.
        if (Gnss.getInstance().getDevice().getRoverAvailableDataLink().contains(gnssConfig.getDevice().getCurDataLink())) {
            tempDataLinkMode = gnssConfig.getDevice().getCurDataLink();
        } else if (!Gnss.getInstance().getDevice().getRoverAvailableDataLink().isEmpty()) {
            tempDataLinkMode = Gnss.getInstance().getDevice().getRoverAvailableDataLink().get(0);
        } else {
            tempDataLinkMode = DataLinkModeEnum.UHF;
        }

        if (Gnss.getInstance().getNetwork().getRoverAvailableNetworkMode().contains(gnssConfig.getNetwork().getMode())) {
            tempNetworkMode = gnssConfig.getNetwork().getMode();
        } else if (!Gnss.getInstance().getNetwork().getRoverAvailableNetworkMode().isEmpty()) {
            tempNetworkMode = Gnss.getInstance().getNetwork().getRoverAvailableNetworkMode().get(0);
        } else {
            tempNetworkMode = NetworkModeEnum.NTRIP;
        }

        tempUploadGGAInterval = gnssConfig.getNetwork().getUploadGga();
        tempGsmBand = gnssConfig.getNetwork().getGsmBand();

        tempRadioChannel = gnssConfig.getRadio().getChannel();
        // Channels are 1-based against the device frequency list, so channel 1 maps to index 0. A
        // stored channel of 0, or one past the list end, falls back to 1. An empty device list
        // keeps the config's stored frequency.
        if (tempRadioChannel - 1 < 0 || tempRadioChannel - 1 >= Gnss.getInstance().getRadio().getAvailableFreqList().size()) {
            tempRadioChannel = 1;
        }
        tempRadioFrequency = Gnss.getInstance().getRadio().getAvailableFreqList().isEmpty() ? gnssConfig.getRadio().getFrequency()
                : Gnss.getInstance().getRadio().getAvailableFreqList().get(tempRadioChannel - 1);

        if (Gnss.getInstance().getRadio().getAvailableProtocolMode().contains(gnssConfig.getRadio().getProtocolMode())) {
            tempProtocolMode = gnssConfig.getRadio().getProtocolMode();
        } else if (!Gnss.getInstance().getRadio().getAvailableProtocolMode().isEmpty()) {
            tempProtocolMode = Gnss.getInstance().getRadio().getAvailableProtocolMode().get(0);
        } else {
            tempProtocolMode = ProtocolModeEnum.TRIMTALK_450S;
        }

        tempChannelSpacing = gnssConfig.getRadio().getChannelSpacing();
        tempExtRadioBaud = gnssConfig.getExternal().getBaud();

        if (Gnss.getInstance().getRadio().getAvailablePowerMode().contains(gnssConfig.getRadio().getPower())) {
            tempPowerMode = gnssConfig.getRadio().getPower();
        } else if (!Gnss.getInstance().getRadio().getAvailablePowerMode().isEmpty()) {
            tempPowerMode = Gnss.getInstance().getRadio().getAvailablePowerMode().get(0);
        } else {
            tempPowerMode = PowerModeEnum.MEDIUM;
        }

        if (Gnss.getInstance().getNetwork().getAvailableNtripCorsProvider().contains(gnssConfig.getNetwork().getNtripCorsProvider())) {
            tempNtripCorsProvider = gnssConfig.getNetwork().getNtripCorsProvider();
        } else if (!Gnss.getInstance().getNetwork().getAvailableNtripCorsProvider().isEmpty()) {
            tempNtripCorsProvider = Gnss.getInstance().getNetwork().getAvailableNtripCorsProvider().get(0);
        } else {
            tempNtripCorsProvider = NtripCorsProviderEnum.CMCC;
        }

        if (Gnss.getInstance().getNetwork().getAvailableBaseSnCorsProvider().contains(gnssConfig.getNetwork().getBaseSnCorsProvider())) {
            tempBaseSnCorsProvider = gnssConfig.getNetwork().getBaseSnCorsProvider();
        } else if (!Gnss.getInstance().getNetwork().getAvailableBaseSnCorsProvider().isEmpty()) {
            tempBaseSnCorsProvider = Gnss.getInstance().getNetwork().getAvailableBaseSnCorsProvider().get(0);
        } else {
            tempBaseSnCorsProvider = BaseSnCorsProviderEnum.ALPHA;
        }

        // These three are taken from the config as they are, without checking them against any
        // device list.
        tempCoordinateFrame = gnssConfig.getNetwork().getCoordinateFrame();
        tempApnOperator = gnssConfig.getNetwork().getApnOperator();
        tempMountPoint = gnssConfig.getNetwork().getMountPoint();

        //不支持外接串口模式的，统一转为内置电台
        if (tempDataLinkMode == DataLinkModeEnum.EXTEND || tempDataLinkMode == DataLinkModeEnum.EXTEND_BLUE || tempDataLinkMode == DataLinkModeEnum.DUAL) {
            // Runs after the fallback, so even a device-listed EXTEND, EXTEND_BLUE or DUAL link
            // opens as UHF. EXTEND_USB and every other mode pass through unchanged.
            tempDataLinkMode = DataLinkModeEnum.UHF;
        }
    }

    /**
     * Inflates the layout, binds every view field, sets visibility that depends on the fragment's
     * flags and on the preset state, and ends with updateWidget. No listeners are attached here,
     * because onActivityCreated does that.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Rlayout.fragment_rtk_rover_setting(), container, false);
        scrollView = view.findViewById( Rid.activity_rover_setting_scrollview() );
        et_0 = view.findViewById( Rid.activity_rover_setting_et_0() );

        item_config_name = view.findViewById(Rid.activity_rover_setting_item_config_name());
        item_elevation_mask = view.findViewById(Rid.activity_rover_setting_item_elevation_mask());
        item_enable_ppk = view.findViewById(Rid.activity_rover_setting_item_enable_ppk());
        item_point_name = view.findViewById(Rid.activity_rover_setting_item_point_name());
        item_datalink = view.findViewById(Rid.activity_rover_setting_item_datalink());
        item_network_mode = view.findViewById(Rid.layout_rtk_rover_setting_item_connection_option_connection_mode());
        item_upload_gga_interval = view.findViewById(Rid.layout_rtk_rover_setting_item_connection_option_upload_gga_interval());
        item_apn_auto = view.findViewById(Rid.layout_rtk_setting_item_apn_auto());
        item_apn_operator = view.findViewById(Rid.layout_rtk_setting_item_apn_operator());
        item_apn_name = view.findViewById(Rid.layout_rtk_setting_item_apn_name());
        item_apn_user = view.findViewById(Rid.layout_rtk_setting_item_apn_user());
        item_apn_password = view.findViewById(Rid.layout_rtk_setting_item_apn_password());
        item_network_is_pull_by_network = view.findViewById(Rid.layout_rtk_rover_setting_item_network_ntrip_cors_is_pull_by_phone_network());
        // The switch starts from the global Gnss flag, not from the config. The label of
        // tvNtripPullAccessPoint is changed only when the switch is clicked.
        item_network_is_pull_by_network.setChecked(Gnss.getInstance().isPullMountListByPhone());

        item_built_in_radio_channel = view.findViewById(Rid.layout_rtk_setting_item_built_in_radio_channel());
        item_built_in_radio_frequency = view.findViewById(Rid.layout_rtk_setting_item_built_in_radio_frequency());
        item_built_in_radio_protocol = view.findViewById(Rid.layout_rtk_setting_item_built_in_radio_protocol());
        item_built_in_radio_channel_spacing = view.findViewById(Rid.layout_rtk_setting_item_built_in_radio_interval());
        item_built_in_radio_power_mode = view.findViewById(Rid.layout_rtk_setting_item_built_in_radio_power_mode());
        item_built_in_radio_fore_correct = view.findViewById(Rid.layout_rtk_setting_item_built_in_radio_fore_correct());
        item_network_tcp_cors_name= view.findViewById(Rid.layout_rtk_rover_setting_item_network_tcp_cors_name());
        item_network_tcp_cors_ip = view.findViewById(Rid.layout_rtk_rover_setting_item_network_tcp_cors_ip());
        item_network_tcp_cors_port= view.findViewById(Rid.layout_rtk_rover_setting_item_network_tcp_cors_port());

        item_network_ntrip_cors_provider = view.findViewById(Rid.layout_rtk_rover_setting_item_network_ntrip_cors_provider());
        item_network_ntrip_coordinate_frame = view.findViewById(Rid.layout_rtk_rover_setting_item_network_ntrip_coordinate_frame());
        item_network_ntrip_cors_ip = view.findViewById(Rid.layout_rtk_rover_setting_item_network_ntrip_cors_ip());
        item_network_ntrip_cors_port = view.findViewById(Rid.layout_rtk_rover_setting_item_network_ntrip_cors_port());
        item_network_ntrip_cors_user = view.findViewById(Rid.layout_rtk_rover_setting_item_network_ntrip_cors_user());
        item_network_ntrip_cors_password = view.findViewById(Rid.layout_rtk_rover_setting_item_network_ntrip_cors_password());
        item_network_ntrip_cors_rtcm102x = view.findViewById(Rid.layout_rtk_rover_setting_item_network_ntrip_cors_rtcm_102x());
        item_network_base_sn_cors_provider=view.findViewById(Rid.layout_rtk_setting_item_network_base_sn_cors_provider());
        item_network_base_sn=view.findViewById(Rid.layout_rtk_setting_item_network_base_sn());
        item_network_gsm_band = view.findViewById(Rid.layout_rtk_rover_setting_item_connection_option_network_gsm_band());
        item_network_auto_connect_network = view.findViewById(Rid.layout_rtk_rover_setting_item_connection_option_auto_connect_network());
        item_network_ntrip_cors_mount_point = view.findViewById(Rid.layout_rtk_rover_setting_item_network_ntrip_cors_mount_point());

        item_satellite_system_gps = view.findViewById(Rid.layout_rtk_setting_item_satellite_system_use_gps());
        item_satellite_system_glonass = view.findViewById(Rid.layout_rtk_setting_item_satellite_system_use_glonass());
        item_satellite_system_beidou = view.findViewById(Rid.layout_rtk_setting_item_satellite_system_use_beidou());
        item_satellite_system_galileo = view.findViewById(Rid.layout_rtk_setting_item_satellite_system_use_galileo());
        item_satellite_system_qzss = view.findViewById(Rid.layout_rtk_setting_item_satellite_system_use_qzss());
        item_satellite_system_sbas = view.findViewById(Rid.layout_rtk_setting_item_satellite_system_use_sbas());

        layout_rtk_rover_setting_network_connection_mode = view.findViewById(Rid.layout_rtk_rover_setting_connection_option());
        layout_rtk_rover_setting_apn = view.findViewById(Rid.layout_rtk_setting_apn());
        layout_rtk_rover_setting_built_in_radio = view.findViewById(Rid.layout_rtk_setting_built_in_radio());
        layout_rtk_rover_setting_network_tcp_cors = view.findViewById(Rid.layout_rtk_rover_setting_network_tcp_cors());
        layout_rtk_rover_setting_network_ntrip_cors = view.findViewById(Rid.layout_rtk_rover_setting_network_ntrip_cors());
        layout_rtk_rover_setting_network_base_sn = view.findViewById(Rid.layout_rtk_setting_network_base_sn());
        layout_rtk_rover_setting_network_ntrip_mount_point = view.findViewById(Rid.layout_rtk_rover_setting_network_ntrip_access_point());


        layout_rtk_rover_setting_qxwz_sdk = view.findViewById(Rid.layout_rtk_rover_setting_qxwz_sdk());
        item_qxwz_sdk_type_scan = view.findViewById(Rid.layout_rtk_rover_setting_item_qxwz_sdk_key_type());
        item_qxwz_sdk_key = view.findViewById(Rid.layout_rtk_rover_setting_item_qxwz_sdk_key());
        item_qxwz_sdk_secret = view.findViewById(Rid.layout_rtk_rover_setting_item_qxwz_sdk_secret());

        layout_rtk_rover_setting_sixents_sdk = view.findViewById(Rid.layout_rtk_rover_setting_sixents_sdk());
        item_sixents_sdk_coordinate_frame = view.findViewById(Rid.layout_rtk_rover_setting_item_sixents_sdk_coordinate_frame());
        item_sixents_sdk_key = view.findViewById(Rid.layout_rtk_rover_setting_item_sixents_sdk_key());
        item_sixents_sdk_secret = view.findViewById(Rid.layout_rtk_rover_setting_item_sixents_sdk_secret());

        layout_rtk_rover_setting_cmcc_sdk = view.findViewById(Rid.layout_rtk_rover_setting_cmcc_sdk());
        layout_rtk_rover_setting_qxwz_internal = view.findViewById(Rid.layout_rtk_rover_setting_qxwz_internal());
        item_cmcc_sdk_coordinate_frame = view.findViewById(Rid.layout_rtk_rover_setting_item_cmcc_sdk_coordinate_frame());
        item_qxwz_internal_coordinate_frame = view.findViewById(Rid.layout_rtk_rover_setting_item_qxwz_internal_coordinate_frame());

        tvNtripPullAccessPoint = view.findViewById(Rid.layout_rtk_rover_tv_network_ntrip_cors_mount_point());

        layout_rtk_rover_setting_satellite_system = view.findViewById(Rid.layout_rtk_setting_satellite_system());
        // Satellite toggles are read from the global Gnss state rather than from gnssConfig.
        // saveSettings writes them back there too, so they are not part of the saved config.
        if (supportSatelliteSystem) {
            layout_rtk_rover_setting_satellite_system.setVisibility(View.VISIBLE);
            item_satellite_system_gps.setChecked(Gnss.getInstance().getGps().isGpsEnable());
            item_satellite_system_glonass.setChecked(Gnss.getInstance().getGps().isGlonassEnable());
            item_satellite_system_beidou.setChecked(Gnss.getInstance().getGps().isBeidouEnable());
            item_satellite_system_galileo.setChecked(Gnss.getInstance().getGps().isGalileoEnable());
            item_satellite_system_qzss.setChecked(Gnss.getInstance().getGps().isQzssEnable());
            item_satellite_system_sbas.setChecked(Gnss.getInstance().getGps().isSbasEnable());
        } else {
            layout_rtk_rover_setting_satellite_system.setVisibility(View.GONE);
        }

        // Preset configs keep their data link, network mode, NTRIP provider and coordinate frame.
        // Those rows are disabled, so their temp values stay as onCreate resolved them.
        if (gnssConfig.isPreset()) {
            item_datalink.setEnabled(false);
            item_network_mode.setEnabled(false);
            item_network_ntrip_cors_provider.setEnabled(false);
            item_network_ntrip_coordinate_frame.setEnabled(false);
        }

        item_config_name.setRightText(gnssConfig.getName());
        // The point-name row appears only when PPK is supported and raw recording is already on in
        // the stored config. A blank stored name is shown as "1234" and is saved that way if left
        // unchanged.
        if (supportPPK) {
            item_enable_ppk.setVisibility(View.VISIBLE);
            if (gnssConfig.getDevice().getRtk().isRecordRaw()) {
                item_point_name.setVisibility(View.VISIBLE);
                if ("".equals(gnssConfig.getDevice().getRecord().getPointName().trim())) {
                    item_point_name.setRightText("1234");
                } else {
                    item_point_name.setRightText(gnssConfig.getDevice().getRecord().getPointName());
                }
            } else {
                item_point_name.setVisibility(View.GONE);
            }
        } else {
            item_enable_ppk.setVisibility(View.GONE);
            item_point_name.setVisibility(View.GONE);
        }
        // Called last because it reads almost every bound view, together with the temp fields set
        // in onCreate.
        updateWidget();

        return view;
    }

    /**
     * Attaches all click handlers. Most pickers share one pattern: find the current temp value's
     * index in a list, open a single-choice MaterialDialog with the matching names, assign
     * list.get(which) to the temp field on selection, and call updateWidget to redraw.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        item_elevation_mask.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // indexOf gives -1 when the current value is not in the enum list, and that -1 is
                // passed on as the preselected index.
                int eleMaskSelectedIndex = GnssUtil.getEleMaskEnums().indexOf(tempEleMask);
                new MaterialDialog.Builder(getActivity())
                        .title( Rstring.ele_mask())
                        .items(GnssUtil.getEleMaskNames())
                        .itemsCallbackSingleChoice( eleMaskSelectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempEleMask = GnssUtil.getEleMaskEnums().get(which);
                                updateWidget();
                                return false;
                            }
                        })
                        .show();
            }
        });

        item_enable_ppk.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // Unlike the pickers, this toggle writes straight into gnssConfig. saveSettings
                // reads the switch again anyway when PPK is supported.
                gnssConfig.getDevice().getRtk().setRecordRaw(isChecked);
                updateWidget();
            }
        });

        item_datalink.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // The name list from GnssUtil is taken to line up index for index with the
                // device's rover data-link list, because the chosen position "which" is looked up
                // in the device list.
                int dataLinkSelectedIndex = Gnss.getInstance().getDevice().getRoverAvailableDataLink().indexOf(tempDataLinkMode);
                new MaterialDialog.Builder(getActivity())
                        .title( Rstring.datalink())
                        .items(GnssUtil.getRoverAvailableDataLinkNames())
                        .itemsCallbackSingleChoice( dataLinkSelectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempDataLinkMode = Gnss.getInstance().getDevice().getRoverAvailableDataLink().get(which);
                                updateWidget();
                                return false;
                            }
                        })
                        .show();
            }
        });

        item_network_mode.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // Picking a mode only changes tempNetworkMode. updateWidget then swaps in that
                // mode's section, and saveDataLinkNetwork stores the mode on save.
                int networkModeSelectedIndex = Gnss.getInstance().getNetwork().getRoverAvailableNetworkMode().indexOf(tempNetworkMode);
                new MaterialDialog.Builder(getActivity())
                        .title( Rstring.connection_mode())
                        .items(GnssUtil.getRoverAvailableNetworkModeNames())
                        .itemsCallbackSingleChoice( networkModeSelectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempNetworkMode = Gnss.getInstance().getNetwork().getRoverAvailableNetworkMode().get(which);
                                updateWidget();
                                return false;
                            }
                        })
                        .show();
            }
        });

        item_upload_gga_interval.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // The dialog title adds "(s)" to the string resource, so the listed names are
                // shown as seconds.
                int uploadGGAIndex = GnssUtil.getUploadGGAIntervalEnums().indexOf(tempUploadGGAInterval);
                new MaterialDialog.Builder(getActivity())
                        .title(getString( Rstring.upload_gga_interval()) + "(s)")
                        .items(GnssUtil.getUploadGGAIntervalNames())
                        .itemsCallbackSingleChoice( uploadGGAIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempUploadGGAInterval = GnssUtil.getUploadGGAIntervalEnums().get(which);
                                updateWidget();
                                return false;
                            }
                        })
                        .show();
            }
        });

        item_network_gsm_band.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // The band chosen here is saved only for the NETWORK link and only when
                // supportGsmBand is set.
                int gsmBandIndex = GnssUtil.getGsmBandEnums().indexOf(tempGsmBand);
                new MaterialDialog.Builder(getActivity())
                        .title( Rstring.network_gsm_band())
                        .items(GnssUtil.getGsmBandNames())
                        .itemsCallbackSingleChoice( gsmBandIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempGsmBand = GnssUtil.getGsmBandEnums().get(which);
                                updateWidget();
                                return false;
                            }
                        })
                        .show();
            }
        });

        item_apn_auto.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // Stored at once in gnssConfig because updateWidget reads isApnAuto from the
                // config to show or hide the operator and custom APN rows.
                gnssConfig.getNetwork().setApnAuto(isChecked);
                updateWidget();
            }
        });

        item_apn_operator.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // Operators other than CMCC, UNICOM and TELCOM make updateWidget show the editable
                // name, user and password rows.
                int apnOperatorSelectedIndex = GnssUtil.getApnOperatorEnums().indexOf(tempApnOperator);
                new MaterialDialog.Builder(getActivity())
                        .title( Rstring.operator())
                        .items(GnssUtil.getApnOperatorNames())
                        .itemsCallbackSingleChoice( apnOperatorSelectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempApnOperator = GnssUtil.getApnOperatorEnums().get(which);
                                updateWidget();
                                return false;
                            }
                        })
                        .show();
            }
        });

        item_built_in_radio_channel.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // Unlike the other pickers, a channel not found in the list is preselected as
                // index 0. Example: for channels 1 to 8 and tempRadioChannel 3, the index is 2.
                int selectedIndex = GnssUtil.getAvailableChannelList().indexOf(tempRadioChannel);
                if (selectedIndex < 0) {
                    selectedIndex = 0;
                }
                new MaterialDialog.Builder(getActivity())
                        .title( Rstring.radio_channel())
                        .items(GnssUtil.getAvailableChannelList())
                        .itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempRadioChannel = GnssUtil.getAvailableChannelList().get(which);
                                // The channel list and the device frequency list must line up by
                                // position. Position "which" gives both the channel number and its
                                // frequency, so picking channel 3 at index 2 loads frequency entry
                                // 2.
                                tempRadioFrequency = Gnss.getInstance().getRadio().getAvailableFreqList().get(which);
                                updateWidget();
                                return false;
                            }
                        })
                        .show();
            }
        });

        item_built_in_radio_protocol.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // Choosing SATEL here makes updateWidget show the channel-spacing and FEC rows,
                // when those features are supported.
                int selectedIndex = Gnss.getInstance().getRadio().getAvailableProtocolMode().indexOf(tempProtocolMode);
                new MaterialDialog.Builder(getActivity())
                        .title( Rstring.protocol())
                        .items(GnssUtil.getAvailableProtocolModeNames())
                        .itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempProtocolMode = Gnss.getInstance().getRadio().getAvailableProtocolMode().get(which);
                                updateWidget();
                                return false;
                            }
                        })
                        .show();
            }
        });

        item_built_in_radio_power_mode.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // The preselected index is computed inline from the device's power-mode list,
                // while the shown names come from GnssUtil.getRadioPowerNames. Both must list the
                // same modes in the same order.
                new MaterialDialog.Builder(getActivity())
                        .title( Rstring.radio_power_mode())
                        .items(GnssUtil.getRadioPowerNames())
                        .itemsCallbackSingleChoice( Gnss.getInstance().getRadio().getAvailablePowerMode().indexOf(tempPowerMode), new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempPowerMode = Gnss.getInstance().getRadio().getAvailablePowerMode().get(which);
                                updateWidget();
                                return false;
                            }
                        })
                        .show();
            }
        });

        item_built_in_radio_channel_spacing.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                int channelSpacingIndex = GnssUtil.getChannelSpacingEnums().indexOf(tempChannelSpacing);
                new MaterialDialog.Builder(getActivity())
                        .title( Rstring.channel_spacing())
                        .items(GnssUtil.getChannelSpacingNames())
                        .itemsCallbackSingleChoice( channelSpacingIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempChannelSpacing = GnssUtil.getChannelSpacingEnums().get(which);
                                updateWidget();
                                return false;
                            }
                        })
                        .show();
            }
        });

        item_network_ntrip_cors_provider.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // Changing the provider does not touch the stored address, port or mount point.
                // saveDataLinkNetwork derives them from the provider when saving.
                int corsProviderSelectedIndex = Gnss.getInstance().getNetwork().getAvailableNtripCorsProvider().indexOf(tempNtripCorsProvider);
                new MaterialDialog.Builder(getActivity())
                        .title( Rstring.cors_provider())
                        .items(GnssUtil.getNtripCorsProviderNames())
                        .itemsCallbackSingleChoice(corsProviderSelectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempNtripCorsProvider = Gnss.getInstance().getNetwork().getAvailableNtripCorsProvider().get(which);
                                updateWidget();
                                return false;
                            }
                        })
                        .show();
            }
        });

        item_network_base_sn_cors_provider.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // The chosen provider supplies the address and port both for the mount-point pull
                // on the base-serial row and for saveDataLinkNetwork.
                int serverSelectedIndex = Gnss.getInstance().getNetwork().getAvailableBaseSnCorsProvider().indexOf(tempBaseSnCorsProvider);
                new MaterialDialog.Builder(getActivity())
                        .title(Rstring.server_machine())
                        .items(GnssUtil.getBaseSnCorsProviderNames())
                        .itemsCallbackSingleChoice(serverSelectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempBaseSnCorsProvider = Gnss.getInstance().getNetwork().getAvailableBaseSnCorsProvider().get(which);
                                updateWidget();
                                return false;
                            }
                        })
                        .show();
            }
        });

        item_sixents_sdk_coordinate_frame.setOnSettingItemClick(
                new LSettingItem.onSettingItemClick() {
                    @Override
                    public void click(boolean isChecked) {
                        // All coordinate-frame pickers write the one shared field,
                        // tempCoordinateFrame. A frame picked under one section is therefore what
                        // every other section shows and saves.
                        int coordinateFrameSelectedIndex = GnssUtil.getCoordinateFrameEnums().indexOf(tempCoordinateFrame);
                        new MaterialDialog.Builder(getActivity())
                                .title( Rstring.coordinate_frame())
                                .items(GnssUtil.getCoordinateFrameNames())
                                .itemsCallbackSingleChoice( coordinateFrameSelectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        tempCoordinateFrame = GnssUtil.getCoordinateFrameEnums().get(which);
                                        updateWidget();
                                        return false;
                                    }
                                })
                                .show();
                    }
                }
        );

        item_cmcc_sdk_coordinate_frame.setOnSettingItemClick(
                new LSettingItem.onSettingItemClick() {
                    @Override
                    public void click(boolean isChecked) {
                        int coordinateFrameSelectedIndex = GnssUtil.getCoordinateFrameEnums().indexOf(tempCoordinateFrame);
                        new MaterialDialog.Builder(getActivity())
                                .title( Rstring.coordinate_frame())
                                .items(GnssUtil.getCoordinateFrameNames())
                                .itemsCallbackSingleChoice( coordinateFrameSelectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        tempCoordinateFrame = GnssUtil.getCoordinateFrameEnums().get(which);
                                        updateWidget();
                                        return false;
                                    }
                                })
                                .show();
                    }
                }
        );

        item_qxwz_internal_coordinate_frame.setOnSettingItemClick(
                new LSettingItem.onSettingItemClick() {
                    @Override
                    public void click(boolean isChecked) {
                        int coordinateFrameSelectedIndex = GnssUtil.getCoordinateFrameEnums().indexOf(tempCoordinateFrame);
                        new MaterialDialog.Builder(getActivity())
                                .title( Rstring.coordinate_frame())
                                .items(GnssUtil.getCoordinateFrameNames())
                                .itemsCallbackSingleChoice( coordinateFrameSelectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        tempCoordinateFrame = GnssUtil.getCoordinateFrameEnums().get(which);
                                        updateWidget();
                                        return false;
                                    }
                                })
                                .show();
                    }
                }
        );

        item_network_ntrip_coordinate_frame.setOnSettingItemClick( new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                int coordinateFrameSelectedIndex = GnssUtil.getCoordinateFrameEnums().indexOf(tempCoordinateFrame);
                new MaterialDialog.Builder(getActivity())
                        .title( Rstring.coordinate_frame())
                        .items(GnssUtil.getCoordinateFrameNames())
                        .itemsCallbackSingleChoice( coordinateFrameSelectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempCoordinateFrame = GnssUtil.getCoordinateFrameEnums().get(which);
                                updateWidget();
                                return false;
                            }
                        })
                        .show();
            }
        });

        item_network_ntrip_cors_mount_point.setOnSettingItemClick(
                new LSettingItem.onSettingItemClick() {
                    @Override
                    public void click(boolean isChecked) {
                        // With no mount points loaded yet, the handler simulates a tap on the pull
                        // label. That saves, starts the pull, and returns without a list. The list
                        // opens later, from the RtkMountPointUpdatedEvent handler.
                        if (SourceTable.getInstance().mountPointArray.isEmpty()) {
                            ToastUtils.showShort( Rstring.please_wait());
                            tvNtripPullAccessPoint.performClick();
                        } else {
                            // A current mount point missing from the loaded list preselects the
                            // first entry.
                            int index = SourceTable.getInstance().mountPointArray.indexOf(tempMountPoint);
                            if (index < 0) {
                                index = 0;
                            }
                            new MaterialDialog.Builder(getActivity())
                                    .title( Rstring.mount_point())
                                    .items(SourceTable.getInstance().mountPointArray)
                                    .itemsCallbackSingleChoice(index, new MaterialDialog.ListCallbackSingleChoice() {
                                        @Override
                                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                            // Only the row text is updated here, with no full
                                            // updateWidget. tempMountPoint is copied into
                                            // gnssConfig by the default NTRIP branch of
                                            // saveDataLinkNetwork, which reads the row text.
                                            tempMountPoint = SourceTable.getInstance().mountPointArray.get(which);
                                            item_network_ntrip_cors_mount_point.setRightText(tempMountPoint);
                                            return false;
                                        }
                                    })
                                    .show();
                        }
                    }
                }
        );

        item_sixents_sdk_coordinate_frame.setOnSettingItemClick(
                new LSettingItem.onSettingItemClick() {
                    @Override
                    public void click(boolean isChecked) {
                        int coordinateFrameSelectedIndex = GnssUtil.getCoordinateFrameEnums().indexOf(tempCoordinateFrame);
                        new MaterialDialog.Builder(getActivity())
                                .title( Rstring.coordinate_frame())
                                .items(GnssUtil.getCoordinateFrameNames())
                                .itemsCallbackSingleChoice( coordinateFrameSelectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        tempCoordinateFrame = GnssUtil.getCoordinateFrameEnums().get(which);
                                        updateWidget();
                                        return false;
                                    }
                                })
                                .show();
                    }
                }
        );

        item_network_is_pull_by_network.setOnSettingItemClick(
                new LSettingItem.onSettingItemClick() {
                    @Override
                    public void click(boolean isChecked) {
                        // Only the label changes here. The pull handler reads isChecked again when
                        // tapped, so the switch decides the route at pull time.
                        if (isChecked) {
                            tvNtripPullAccessPoint.setText( Rstring.pull_mount_point_by_phone_network());
                        } else {
                            tvNtripPullAccessPoint.setText( Rstring.pull_mount_point_by_rtk());
                        }
                    }
                }
        );

        tvNtripPullAccessPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings are saved first, so a failed check, such as an empty config name or an
                // empty CORS user, stops the pull. On success, the device route below reads the
                // address and port just stored in gnssConfig.
                if (saveSettings()) {
                    // Stopped before pulling so the running NTRIP service is not left going while
                    // the mount-point list is fetched.
                    ServiceUtils.stopService(NtripService.class);
                    // The device is asked for the list only when the phone-network switch is off
                    // and the link is not PHONE. Otherwise the phone fetches it.
                    if (!item_network_is_pull_by_network.isChecked() && tempDataLinkMode!=DataLinkModeEnum.PHONE) {
                        justPullMountPointByDevice = true;
                        Gnss.getInstance().setPullMountListByPhone(false);
                        // Uses the saved address and port, not the typed rows. For the QIANXUN,
                        // CMCC, SIXENTS, HUACE and KPL providers, that means the provider's own
                        // address and the port chosen for the frame.
                        Device.getInstance().rtkSendCommand(RtkCommand.getInstance().getNetworkMountPoint(gnssConfig.getNetwork().getAddr(), gnssConfig.getNetwork().getPort()));
                        ToastUtils.showLong(getString( Rstring.host_network_slow_wait_try_again()));
                    } else {
                        justPullMountPointByDevice = false;
                        Gnss.getInstance().setPullMountListByPhone(true);
                        // The phone route reads the typed rows. A port that is not an integer, for
                        // example an empty field, reaches the catch and shows a toast instead of
                        // pulling.
                        try{
                            String ip = item_network_ntrip_cors_ip.getRightText();
                            int port = Integer.parseInt(item_network_ntrip_cors_port.getRightText());
                            String user = item_network_ntrip_cors_user.getRightText();
                            String password = item_network_ntrip_cors_password.getRightText();
                            SourceTable.getInstance().pullMountPointByPhoneNetwork(ip, port, user, password);
                        } catch (NumberFormatException ex) {
                            ToastUtils.showShort( getString( Rstring.enter_correct_ip_ob_access_point()));
                        }
                    }
                }
            }
        });

        item_qxwz_sdk_type_scan.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                requestCameraPermission();
            }
        });

        item_network_base_sn.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // Base-serial pulls always use the phone network, with the chosen provider's
                // address and port. The credentials match those that saveDataLinkNetwork stores
                // for the same provider.
                justPullMountPointByDevice = false;
                Gnss.getInstance().setPullMountListByPhone(true);

                try{
                    String ip = tempBaseSnCorsProvider.getIp();
                    int port = tempBaseSnCorsProvider.getPort();
                    String user = "test";
                    String password = "test";

                    switch (tempBaseSnCorsProvider) {
                        case APIS1:
                        case APIS2:
                        case APIS3:
                        case ALPHA:
                        case COMNAV:
                            user = "test";
                            password = "test";
                            break;
                        case ZHD:
                        case ZHD_GZ1:
                        case ZHD_GZ2:
                        case ZHD_CD:
                        case ZHD_HK:
                        case SURVEY_SPACE1:
                        case SURVEY_SPACE2:
                        case SURVEY_SPACE3:
                            // For these providers, the user name is the number taken by
                            // CoordUtil.getLastNumberOfString from the connected device's own
                            // serial, not from the base serial.
                            user = CoordUtil.getLastNumberOfString(Gnss.getInstance().getDevice().getInfo().getSerial());
                            password = "YOUR_ZHD_PASSWORD";
                            break;
                        case TURSUS_TCS_ASIA:
                            user = "YOUR_TURSUS_USER";
                            password = "YOUR_TURSUS_PASSWORD";
                            break;
                    }

                    SourceTable.getInstance().pullMountPointByPhoneNetwork(ip, port, user, password);
                } catch (NumberFormatException ex) {
                    ToastUtils.showShort( getString( Rstring.enter_correct_ip_ob_access_point()));
                }
            }
        });


    }

    /**
     * Asks for camera and phone-state permission together before scanning.
     */
    private void requestCameraPermission() {
        XXPermissions.with(this)
                // 申请多个权限
                .permission(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE})
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The scanner opens only when every requested permission was granted. A
                        // partial grant does nothing further.
                        if (all) {
                            ScanUtil.startScan(getActivity(), REQUEST_CODE_SCAN_ONE,
                                    new HmsScanAnalyzerOptions.Creator().create());
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // After a permanent denial, the system settings page for the permissions
                        // opens. After a normal denial, the request is shown again, and this
                        // repeats until the user grants all or denies permanently.
                        if (never) {
                            XXPermissions.startPermissionActivity(getActivity(), permissions);
                        } else {
                            requestCameraPermission();
                        }
                    }
                });
    }

    /**
     * Fills the QXWZ SDK key and secret rows from a scanned QR text. QxwzUtil.decodeQr must yield
     * a JSON object with a "data" object that holds both "dsk" and "dss". If any of these is
     * missing, the method returns silently with no toast.
     */
    public void scanResult(String result) {
        JSONObject object = QxwzUtil.decodeQr(result);
        if (object == null || !object.containsKey("data")) {
            return;
        }
        // The nested object replaces the outer one, so both key checks below look inside "data".
        object = object.getJSONObject("data");
        if (!object.containsKey("dsk") || !object.containsKey("dss")) {
            return;
        }
        // Only the row texts change. They are stored as the SDK key and secret by
        // saveDataLinkNetwork, and only for the QXWZ_SDK mode on a PHONE link.
        item_qxwz_sdk_key.setRightText(object.getString("dsk"));
        item_qxwz_sdk_secret.setRightText(object.getString("dss"));
        ToastUtils.showShort(getString( Rstring.scan_success()));
    }

    /**
     * Puts the saved config into effect. It reads gnssConfig and the temp fields as they are,
     * without calling saveSettings, so callers run saveSettings first and only go on when it
     * returns true.
     */
    public void apply() {
        // Every correction service is stopped first, so that at most the one started by the event
        // below is running afterwards.
        Device.getInstance().remindBaseCorrect = true;
        ServiceUtils.stopService(NtripService.class);
        ServiceUtils.stopService(QxwzSdkService.class);
        ServiceUtils.stopService(CmccSdkService.class);
        ServiceUtils.stopService(LuoWangSdkService.class);
        ServiceUtils.stopService(SixentsSdkService.class);
        // Copies the config into the global Gnss state, then persists that state.
        GnssUtil.config2Gnss(gnssConfig);
        Gnss.getInstance().save();

        // Records this config's id as the current rover config.
        Util.putPreference("current_rover_config_id", gnssConfig.getId(), true);

        //3g模式下，如果当前使用的不是千寻RTK，则开启NTRIP或千寻的后台服务
        if (tempDataLinkMode == DataLinkModeEnum.PHONE && !(RTK.getInstance() instanceof QxwzRTK)) {
            // NTRIP and BASE_SN share the NTRIP service. TCP and QXWZ_INTERNAL have no case, so no
            // service starts for them.
            switch (tempNetworkMode) {
                case NTRIP:
                case BASE_SN:
                    EventBus.getDefault().post(new RtkStartNtripServiceEvent());
                    break;
                case QXWZ_SDK:
                    EventBus.getDefault().post(new RtkStartQxwzSdkServiceEvent());
                    break;
                case SIXENTS_SDK:
                    EventBus.getDefault().post(new RtkStartSixentsServiceEvent());
                    break;
                case CMCC_SDK:
                    EventBus.getDefault().post(new RtkStartCmccServiceEvent());
                    break;
                case LUOWANG_SDK:
                    EventBus.getDefault().post(new RtkStartLuoWangServiceEvent());
                    break;
            }
        }
      //关闭静准差分
        if (tempDataLinkMode == DataLinkModeEnum.PPP) {
            // A PPP link posts a stop event so that no NTRIP or SDK correction stays active.
            EventBus.getDefault().post(new RtkStopNtripSDKEvent());
        }

        // Cleared so the RtkCmdSendOverEvent after the rover command below shows the completion
        // dialog.
        justPullMountPointByDevice = false;

        // The rover command is sent only over the SPP, BLE and QXBT connection types. Other
        // connection types get no command from here.
        if (Device.getInstance().connectType == ConnectTypeEnum.CONNECT_TYPE_SPP || Device.getInstance().connectType == ConnectTypeEnum.CONNECT_TYPE_BLE || Device.getInstance().connectType == ConnectTypeEnum.CONNECT_TYPE_QXBT) {
            Device.getInstance().rtkSendCommand(RtkCommand.getInstance().setRover(true));
        }
    }

    /**
     * Checks the controls and copies them and the temp fields into gnssConfig, then persists the
     * rover list. It returns false after showing a toast on the first failed check. Values set
     * before that check stay changed in memory: the satellite flags on Gnss and any fields already
     * written to gnssConfig.
     */
    public boolean saveSettings() {
        // Moves focus off the field being typed in and hides the keyboard before any row text is
        // read.
        et_0.requestFocus();
        SoftKeyUtils.hideSoftKey();

        // A name of only spaces counts as empty. The stored name is trimmed, so "  Rover1 " is
        // saved as "Rover1".
        if (StringUtils.isEmpty(item_config_name.getRightText().trim())) {
            ToastUtils.showShort( Rstring.gnss_config_name_can_not_be_empty());
            return false;
        }
        gnssConfig.setName( item_config_name.getRightText().trim());

        // Satellite choices go to the global Gnss state, not to gnssConfig, and they are written
        // even if a later check fails.
        if (supportSatelliteSystem) {
            Gnss.getInstance().getGps().setGpsEnable(item_satellite_system_gps.isChecked());
            Gnss.getInstance().getGps().setGlonassEnable(item_satellite_system_glonass.isChecked());
            Gnss.getInstance().getGps().setBeidouEnable(item_satellite_system_beidou.isChecked());
            Gnss.getInstance().getGps().setGalileoEnable(item_satellite_system_galileo.isChecked());
            Gnss.getInstance().getGps().setQzssEnable(item_satellite_system_qzss.isChecked());
            Gnss.getInstance().getGps().setSbasEnable(item_satellite_system_sbas.isChecked());
        }

        gnssConfig.getGps().setEleMask(tempEleMask);
        // recordRaw follows the switch only when supportPPK shows it. The point name is stored
        // only when PPK is both supported and switched on.
        if (supportPPK) {
            gnssConfig.getDevice().getRtk().setRecordRaw(item_enable_ppk.isChecked());
        }
        if (supportPPK && item_enable_ppk.isChecked()) {
            gnssConfig.getDevice().getRecord().setPointName(item_point_name.getRightText());
        }

        // Each data link saves its own fields. NONE and PPP have nothing extra to check. A mode
        // with no case here, such as DUAL, also keeps saveResult true and saves no link-specific
        // fields.
        boolean saveResult = true;
        gnssConfig.getDevice().setCurDataLink(tempDataLinkMode);
        switch (tempDataLinkMode) {
            case NONE:
            case PPP:
                saveResult = true;
                break;
            case NETWORK:
            case PHONE:
                saveResult = saveDataLinkNetwork();
                break;
            case UHF:
                saveResult = saveDataLinkUHF();
                break;
            case EXTEND:
            case EXTEND_BLUE:
            case EXTEND_USB:
                saveResult = saveDataLinkExt();
                break;
        }

        if (!saveResult) {
            return false;
        }

        // An existing config is edited in place, so the list only needs to be saved. A new one is
        // appended and its index recorded. Example: with 3 stored configs, the new one gets index
        // 3, and the next save takes the first branch.
        if (gnssConfigIndex >= 0 && gnssConfigIndex < GnssConfigManager.getInstance().getRoverConfigList().size()) {
            GnssConfigManager.getInstance().saveRover();
        } else {
            if (GnssConfigManager.getInstance().getRoverConfigList().add(gnssConfig)) {
                gnssConfigIndex = GnssConfigManager.getInstance().getRoverConfigList().size() - 1;
                GnssConfigManager.getInstance().saveRover();
            }
        }
        return true;
    }

    /**
     * Saves the network-link fields for NETWORK and PHONE links. The device-side settings apply
     * only to NETWORK. The mode's own fields follow, from the inner switch on tempNetworkMode. It
     * returns false on the first failed check, leaving earlier writes on gnssConfig in place.
     */
    public boolean saveDataLinkNetwork(){
        // The mode is stored before any check, so a failed check still leaves the new mode on
        // gnssConfig.
        gnssConfig.getNetwork().setMode(tempNetworkMode);
        switch (tempDataLinkMode) {
            case NETWORK:
            case PHONE:

                //不是蓝牙通讯或者APP自身实现网络差分的情况下，设置设备网络支持，APP网络下传时不需要
                if (tempDataLinkMode == DataLinkModeEnum.NETWORK) {
                    // GSM band, APN, auto-connect and GGA interval are settings for the device's
                    // own modem, so only NETWORK stores them. PHONE leaves the stored values as
                    // they were.
                    if (supportGsmBand) {
                        gnssConfig.getNetwork().setGsmBand(tempGsmBand);
                    }

                    if (supportApnSetting) {
                        if (item_apn_auto.isChecked()) {
                            gnssConfig.getNetwork().setApnAuto(true);
                        } else {
                            gnssConfig.getNetwork().setApnAuto(false);
                            gnssConfig.getNetwork().setApnOperator(tempApnOperator);
                            // Each listed operator stores fixed APN, user and password strings.
                            // CUSTOM takes the three typed rows as they are, including empty text.
                            switch (tempApnOperator) {
                                case CMCC:
                                    //中国移动APN
                                    gnssConfig.getNetwork().setApn("CMNET");
                                    gnssConfig.getNetwork().setApnUser("");
                                    gnssConfig.getNetwork().setApnPass("");
                                    break;
                                case UNICOM:
                                    //中国联通APN
                                    gnssConfig.getNetwork().setApn("3GNET");
                                    gnssConfig.getNetwork().setApnUser("");
                                    gnssConfig.getNetwork().setApnPass("");
                                    break;
                                case TELCOM:
                                    //中国电信APN
                                    gnssConfig.getNetwork().setApn("");
                                    gnssConfig.getNetwork().setApnUser("ctnet.mycdma.cn");
                                    gnssConfig.getNetwork().setApnPass("vnet.mobi");
                                    break;
                                case CUSTOM:
                                    //自定义APN
                                    gnssConfig.getNetwork().setApn(item_apn_name.getRightText());
                                    gnssConfig.getNetwork().setApnUser(item_apn_user.getRightText());
                                    gnssConfig.getNetwork().setApnPass(item_apn_password.getRightText());
                                    break;
                            }
                        }
                    }

                    // Auto-connect is saved whether or not supportAutoConnect hid the row, so a
                    // hidden switch saves whatever state updateWidget last gave it.
                    gnssConfig.getNetwork().setAutoConnect(item_network_auto_connect_network.isChecked());
                    gnssConfig.getNetwork().setUploadGga(tempUploadGGAInterval);

                }

                switch (tempNetworkMode) {
                    case NTRIP:
                        gnssConfig.getNetwork().setNtripCorsProvider(tempNtripCorsProvider);
                        gnssConfig.getNetwork().setCoordinateFrame(tempCoordinateFrame);

                        // The provider's address is stored first. The default branch below
                        // replaces it with the typed address.
                        gnssConfig.getNetwork().setAddr(tempNtripCorsProvider.getIp());

                        // Known providers get a port chosen by frame, a fixed mount point and RTCM
                        // 1021-1027 off. Example: CMCC with WGS84 gives port 8002, and any other
                        // frame gives 8001. QIANXUN gives 8002 or 8003 in the same way.
                        switch (tempNtripCorsProvider){
                            case QIANXUN:
                                switch ( tempCoordinateFrame ) {
                                    case WGS84:
                                        gnssConfig.getNetwork().setPort(8002);
                                        break;
                                    default:
                                        gnssConfig.getNetwork().setPort(8003);
                                        break;
                                }
                                gnssConfig.getNetwork().setMountPoint("AUTO");
                                gnssConfig.getNetwork().setUse102X(false);
                                break;
                            case CMCC:
                                switch ( tempCoordinateFrame ) {
                                    case WGS84:
                                        gnssConfig.getNetwork().setPort(8002);
                                        break;
                                    default:
                                        gnssConfig.getNetwork().setPort(8001);
                                        break;
                                }
                                gnssConfig.getNetwork().setMountPoint("RTCM33_GRCEJ");
                                gnssConfig.getNetwork().setUse102X(false);
                                break;
                            case SIXENTS:
                                switch ( tempCoordinateFrame ) {
                                    case WGS84:
                                        gnssConfig.getNetwork().setPort(8005);
                                        break;
                                    default:
                                        gnssConfig.getNetwork().setPort(8003);
                                        break;
                                }
                                gnssConfig.getNetwork().setMountPoint("RTCM32_GRECJ2");
                                gnssConfig.getNetwork().setUse102X(false);
                                break;
                            case HUACE:
                                switch ( tempCoordinateFrame ) {
                                    case WGS84:
                                        gnssConfig.getNetwork().setPort(8002);
                                        break;
                                    default:
                                        gnssConfig.getNetwork().setPort(8001);
                                        break;
                                }
                                gnssConfig.getNetwork().setMountPoint("RTCM411");
                                gnssConfig.getNetwork().setUse102X(false);
                                break;
                            case KPL:
                                switch ( tempCoordinateFrame ) {
                                    case WGS84:
                                        gnssConfig.getNetwork().setPort(8002);
                                        break;
                                    default:
                                        gnssConfig.getNetwork().setPort(8003);
                                        break;
                                }
                                gnssConfig.getNetwork().setMountPoint("RTCM33_GRECJpro");
                                gnssConfig.getNetwork().setUse102X(false);
                            break;

                            // Any other provider takes the typed address, port, mount point and
                            // 102x switch. The port must parse as an integer from 0 to 65535.
                            // Example: "2101" is stored, "70000" shows the range toast, and "abc"
                            // or an empty row shows the invalid-input toast.
                            default:
                                gnssConfig.getNetwork().setAddr(item_network_ntrip_cors_ip.getRightText());
                                try {
                                    int port = Integer.parseInt(item_network_ntrip_cors_port.getRightText());
                                    if (port < 0 || port > 65535) {
                                        ToastUtils.showShort(getString( Rstring.port_number_ranges_from_0_to_65535()));
                                        return false;
                                    } else {
                                        gnssConfig.getNetwork().setPort(port);
                                    }
                                } catch (NumberFormatException ex) {
                                    ToastUtils.showShort(getString( Rstring.port_input_invalid()));
                                    return false;
                                }
                                gnssConfig.getNetwork().setMountPoint(item_network_ntrip_cors_mount_point.getRightText());
                                gnssConfig.getNetwork().setUse102X(item_network_ntrip_cors_rtcm102x.isChecked());
                                break;
                        }

                        // These checks apply to every NTRIP provider and run after address and
                        // port were already written. An empty user or password still fails the
                        // save, but the new address and port stay on gnssConfig.
                        if (item_network_ntrip_cors_user.getRightText().isEmpty()){
                            ToastUtils.showShort(getString( Rstring.cors_user_not_empty()));
                            return false;
                        }
                        if (item_network_ntrip_cors_password.getRightText().isEmpty()){
                            ToastUtils.showShort(getString( Rstring.cors_password_not_empty()));
                            return false;
                        }
                        gnssConfig.getNetwork().setMountPointUser(item_network_ntrip_cors_user.getRightText());
                        gnssConfig.getNetwork().setMountPointUserPass(item_network_ntrip_cors_password.getRightText());
                        break;
                    // Base-serial mode takes address and port from the chosen provider and uses
                    // the base serial as the mount point.
                    case BASE_SN:
                        gnssConfig.getNetwork().setBaseSnCorsProvider(tempBaseSnCorsProvider);
                        gnssConfig.getNetwork().setAddr(tempBaseSnCorsProvider.getIp());
                        gnssConfig.getNetwork().setPort(tempBaseSnCorsProvider.getPort());

                        // The mount point is the number CoordUtil.getLastNumberOfString extracts
                        // from the typed serial. If it extracts nothing, the save fails.
                        String baseSn = CoordUtil.getLastNumberOfString(item_network_base_sn.getRightText());
                        if (baseSn.isEmpty()) {
                            ToastUtils.showShort(getString( Rstring.base_station_fuselage_number_not_empty()));
                            return false;
                        }
                        // Credentials depend on the provider. Some providers use a fixed pair, and
                        // the ZHD and SURVEY_SPACE group uses the connected device's serial number
                        // as the user. A provider missing from this switch keeps its earlier user
                        // and password.
                        switch (tempBaseSnCorsProvider) {
                            case APIS1:
                            case APIS2:
                            case APIS3:
                            case ALPHA:
                            case COMNAV:
                                gnssConfig.getNetwork().setMountPoint(baseSn);
                                gnssConfig.getNetwork().setMountPointUser("test");
                                gnssConfig.getNetwork().setMountPointUserPass("test");
                                break;
                            case ZHD:
                            case ZHD_GZ1:
                            case ZHD_GZ2:
                            case ZHD_CD:
                            case ZHD_HK:
                            case SURVEY_SPACE1:
                            case SURVEY_SPACE2:
                            case SURVEY_SPACE3:
                                gnssConfig.getNetwork().setMountPoint(baseSn);
                                //用移动站的序列号的后几位去命名
                                gnssConfig.getNetwork().setMountPointUser(CoordUtil.getLastNumberOfString(Gnss.getInstance().getDevice().getInfo().getSerial()));
                                gnssConfig.getNetwork().setMountPointUserPass("YOUR_ZHD_PASSWORD");
                                break;
                            case TURSUS_TCS_ASIA:
                                // Worked case: an 11-digit base number "12345678901" keeps
                                // characters 0 to 2 and 6 to 10, giving "12378901", so the mount
                                // point becomes "OSCAR_12378901". Numbers of any other length are
                                // used whole.
                                if ( baseSn.length()==11 ) {
                                    //11位序列号需截取转换
                                    baseSn = baseSn.substring(0, 3) + baseSn.substring(6, 11);
                                }
                                gnssConfig.getNetwork().setMountPoint("OSCAR_" + baseSn);
                                gnssConfig.getNetwork().setMountPointUser("YOUR_TURSUS_USER");
                                gnssConfig.getNetwork().setMountPointUserPass("YOUR_TURSUS_PASSWORD");
                                break;
                        }
                        gnssConfig.getNetwork().setUse102X(false);
                        break;
                    // Key and secret are checked and stored only on a PHONE link. On NETWORK, only
                    // the mode was saved, and the frame is left as it was.
                    case QXWZ_SDK:
                        if (tempDataLinkMode == DataLinkModeEnum.PHONE) {
                            if (item_qxwz_sdk_key.getRightText().trim().isEmpty() || item_qxwz_sdk_secret.getRightText().trim().isEmpty()) {
                                ToastUtils.showShort(getString( Rstring.device_id_key_not_empty()));
                                return false;
                            } else {
                                gnssConfig.getNetwork().setCoordinateFrame(tempCoordinateFrame);
                                gnssConfig.getNetwork().setSdkKey(item_qxwz_sdk_key.getRightText());
                                gnssConfig.getNetwork().setSdkSecret(item_qxwz_sdk_secret.getRightText());
                                gnssConfig.getNetwork().setUse102X(false);
                            }
                        }
                        break;
                    // Stores into the same sdkKey and sdkSecret fields as QXWZ_SDK, so switching
                    // between the two modes replaces the other's credentials on save.
                    case SIXENTS_SDK:
                        if (tempDataLinkMode == DataLinkModeEnum.PHONE) {
                            if (item_sixents_sdk_key.getRightText().trim().isEmpty() || item_sixents_sdk_secret.getRightText().trim().isEmpty()) {
                                ToastUtils.showShort(getString( Rstring.device_id_key_not_empty()));
                                return false;
                            } else {
                                gnssConfig.getNetwork().setCoordinateFrame(tempCoordinateFrame);
                                gnssConfig.getNetwork().setSdkKey(item_sixents_sdk_key.getRightText());
                                gnssConfig.getNetwork().setSdkSecret(item_sixents_sdk_secret.getRightText());
                                gnssConfig.getNetwork().setUse102X(false);
                            }
                        }

                        break;
                    // The typed address is stored as localIp rather than addr. The port gets the
                    // same 0 to 65535 check as a custom NTRIP port.
                    case TCP:
                        gnssConfig.getNetwork().setLocalIp(item_network_tcp_cors_ip.getRightText());
                        try{
                            int port = Integer.parseInt(item_network_tcp_cors_port.getRightText());
                            if (port < 0 || port > 65535) {
                                ToastUtils.showShort(getString( Rstring.port_number_ranges_from_0_to_65535()));
                                return false;
                            } else {
                                gnssConfig.getNetwork().setPort(port);
                            }
                        }catch( NumberFormatException ex){
                            ToastUtils.showShort(getString( Rstring.port_input_invalid()));
                            return false;
                        }
                        gnssConfig.getNetwork().setUse102X(false);
                        break;

                    // These modes store only the coordinate frame. They need no address, port or
                    // keys from this screen.
                    case CMCC_SDK:
                    case LUOWANG_SDK:
                    case QXWZ_INTERNAL:
                        gnssConfig.getNetwork().setCoordinateFrame(tempCoordinateFrame);
                        gnssConfig.getNetwork().setUse102X(false);
                        break;
                }
                break;
        }

        return true;
    }

    /**
     * Saves the built-in radio settings. Channel, frequency and protocol are always written.
     * Spacing, power and FEC are written only when their support flag is set. It returns false
     * only when the frequency text does not parse or lies outside the device's limits.
     */
    public boolean saveDataLinkUHF(){
        // Channels are 1-based. Valid values run from 1 to the size of the config's frequency
        // list. Outside that range the typed frequency is ignored and channel 1 with the first
        // listed frequency is used. With an empty list, the stored frequency is kept.
        if (tempRadioChannel >= 1 && tempRadioChannel <= gnssConfig.getRadio().getAvailableFreqList().size()) {
            try {
                // Parses the row text, which updateWidget filled with the frequency rounded to
                // three decimals. When the channel is not editable, the displayed list value is
                // read back.
                tempRadioFrequency = Double.parseDouble(item_built_in_radio_frequency.getRightText());
            } catch (NumberFormatException ex) {
                ToastUtils.showShort(getString( Rstring.radio_frequency_illegal()));
                return false;
            }
            // Bounds come from the global radio limits and are inclusive. A value exactly at
            // either limit is accepted.
            if (tempRadioFrequency < Gnss.getInstance().getRadio().getFrequencyLowerLimit() || tempRadioFrequency > Gnss.getInstance().getRadio().getFrequencyUpperLimit()) {
                ToastUtils.showShort( Rstring.radio_frequency_illegal());
                return false;
            }
            // The accepted frequency is written into the config's list slot for the channel.
            // Example: for channel 3 the value replaces entry 2, so it is also the list frequency
            // the next time channel 3 is chosen.
            gnssConfig.getRadio().getAvailableFreqList().set(tempRadioChannel - 1, tempRadioFrequency);
        } else {
            tempRadioChannel = 1;
            tempRadioFrequency = gnssConfig.getRadio().getAvailableFreqList().isEmpty() ? gnssConfig.getRadio().getFrequency()
                    : gnssConfig.getRadio().getAvailableFreqList().get(0);
        }
        gnssConfig.getRadio().setChannel(tempRadioChannel);
        gnssConfig.getRadio().setFrequency(tempRadioFrequency);
        gnssConfig.getRadio().setProtocolMode(tempProtocolMode);
        // When spacing is not supported, the config keeps its previous channel spacing. Power and
        // FEC below behave the same way.
        if (supportRadioInterval) {
            try {
                gnssConfig.getRadio().setChannelSpacing(tempChannelSpacing);
            } catch (NumberFormatException ex) {
                ToastUtils.showShort(getString( Rstring.invalid_station_spacing()));
                return false;
            }
        }
        if (supportRadioPowerMode) {
            gnssConfig.getRadio().setPower(tempPowerMode);
        }
        if (supportRadioForeCorrect) {
            gnssConfig.getRadio().setFec(item_built_in_radio_fore_correct.isChecked());
        }

        return true;
    }
    /**
     * Stores the external-link baud held in tempExtRadioBaud, which onCreate took from the config.
     */
    public boolean saveDataLinkExt() {
        try {
            gnssConfig.getExternal().setBaud(tempExtRadioBaud);
        } catch ( NumberFormatException ex ) {
            ToastUtils.showShort("波特率不合法");
            return false;
        }
        return true;

    }

    /**
     * Runs on the main thread after a device command finishes. It offers to leave the screen only
     * when an activity is attached, that activity is in the foreground, and the finished command
     * was not a mount-point query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent( RtkCmdSendOverEvent event ) {
        if ( getActivity() != null &&
                AppUtil.isForeground( getActivity(), getActivity().getLocalClassName()) &&
                !justPullMountPointByDevice) {
            new AlertDialog.Builder(getActivity())
                    .setTitle( Rstring.hint())
                    .setMessage( Rstring.instrument_setup_completed())
                    .setPositiveButton( Rstring.return_last_page(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getActivity().finish();
                        }
                    })
                    .setNegativeButton( Rstring.close(), null)
                    .setNeutralButton( Rstring.return_home_page(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent();
                            intent.putExtra("isReturnHome", true);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * Ends the EventBus registration made in onCreate, so neither handler runs after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Redraws the screen from the temp fields and gnssConfig. It shows the section for the data
     * link and, inside the network section, the part for the network mode. Text rows are rewritten
     * from gnssConfig on every call, so typed but unsaved values, such as an NTRIP address or a
     * custom APN, are replaced whenever any picker triggers a redraw.
     */
    public void updateWidget() {
        // Focus moves off the edited field first, so rows are rewritten with no field in edit
        // mode.
        et_0.requestFocus();
        item_elevation_mask.setRightText(tempEleMask.getName());
        item_datalink.setRightText(tempDataLinkMode.getName());

        // Every branch sets visibility for all the major sections itself, so switching from any
        // data link to any other leaves no section from the old one showing.
        switch (tempDataLinkMode) {
            case NONE:
            case PPP:
                layout_rtk_rover_setting_network_connection_mode.setVisibility(View.GONE);
                layout_rtk_rover_setting_apn.setVisibility(View.GONE);
                layout_rtk_rover_setting_built_in_radio.setVisibility(View.GONE);
                layout_rtk_rover_setting_network_base_sn.setVisibility(View.GONE);
                layout_rtk_rover_setting_network_ntrip_mount_point.setVisibility(View.GONE);
                layout_rtk_rover_setting_network_ntrip_cors.setVisibility(View.GONE);
                layout_rtk_rover_setting_network_tcp_cors.setVisibility(View.GONE);
                layout_rtk_rover_setting_qxwz_sdk.setVisibility(View.GONE);
                layout_rtk_rover_setting_sixents_sdk.setVisibility(View.GONE);
                layout_rtk_rover_setting_cmcc_sdk.setVisibility(View.GONE);
                layout_rtk_rover_setting_qxwz_internal.setVisibility(View.GONE);
                break;
            case NETWORK:
            case PHONE:

                //不是蓝牙通讯或者APP自身实现网络差分的情况下，设置设备网络支持
                if (tempDataLinkMode == DataLinkModeEnum.NETWORK) {
                    // Device-side network rows are shown only on NETWORK, each also gated by its
                    // support flag.
                    if(supportGGAUploadInterval){
                        item_upload_gga_interval.setVisibility(View.VISIBLE);
                        item_upload_gga_interval.setRightText(tempUploadGGAInterval.getName());
                    }else{
                        item_upload_gga_interval.setVisibility(View.GONE);
                    }

                    if (supportAutoConnect) {
                        item_network_auto_connect_network.setVisibility(View.VISIBLE);
                        item_network_auto_connect_network.setChecked(gnssConfig.getNetwork().isAutoConnect());
                    } else {
                        item_network_auto_connect_network.setVisibility(View.GONE);
                    }

                    if (supportApnSetting) {
                        layout_rtk_rover_setting_apn.setVisibility(View.VISIBLE);
                        item_apn_auto.setChecked(gnssConfig.getNetwork().isApnAuto());
                        // With auto APN on, all four operator rows are hidden. Otherwise the
                        // operator row shows, and only an operator outside the three fixed ones
                        // reveals the name, user and password rows.
                        if (gnssConfig.getNetwork().isApnAuto()) {
                            item_apn_operator.setVisibility(View.GONE);
                            item_apn_name.setVisibility(View.GONE);
                            item_apn_user.setVisibility(View.GONE);
                            item_apn_password.setVisibility(View.GONE);
                        } else {
                            item_apn_operator.setVisibility(View.VISIBLE);
                            item_apn_operator.setRightText(tempApnOperator.getName());
                            switch (tempApnOperator) {
                                case CMCC:
                                case UNICOM:
                                case TELCOM:
                                    item_apn_name.setVisibility(View.GONE);
                                    item_apn_user.setVisibility(View.GONE);
                                    item_apn_password.setVisibility(View.GONE);
                                    break;
                                default:
                                    item_apn_name.setVisibility(View.VISIBLE);
                                    item_apn_user.setVisibility(View.VISIBLE);
                                    item_apn_password.setVisibility(View.VISIBLE);
                                    item_apn_name.setRightText(gnssConfig.getNetwork().getApn());
                                    item_apn_user.setRightText(gnssConfig.getNetwork().getApnUser());
                                    item_apn_password.setRightText(gnssConfig.getNetwork().getApnPass());
                                    break;
                            }
                        }
                    } else {
                        layout_rtk_rover_setting_apn.setVisibility(View.GONE);
                    }

                    if (supportGsmBand) {
                        item_network_gsm_band.setVisibility(View.VISIBLE);
                        item_network_gsm_band.setRightText(tempGsmBand.getName());
                    } else {
                        item_network_gsm_band.setVisibility(View.GONE);
                    }
                } else {
                    layout_rtk_rover_setting_apn.setVisibility(View.GONE);
                    item_upload_gga_interval.setVisibility(View.GONE);
                    item_network_auto_connect_network.setVisibility(View.GONE);
                    item_network_gsm_band.setVisibility(View.GONE);
                }

                // All SDK sections are hidden before the mode switch, so only the branch for the
                // current mode can show one again.
                layout_rtk_rover_setting_qxwz_sdk.setVisibility(View.GONE);
                layout_rtk_rover_setting_sixents_sdk.setVisibility(View.GONE);
                layout_rtk_rover_setting_cmcc_sdk.setVisibility(View.GONE);
                layout_rtk_rover_setting_qxwz_internal.setVisibility(View.GONE);

                layout_rtk_rover_setting_built_in_radio.setVisibility(View.GONE);
                layout_rtk_rover_setting_network_connection_mode.setVisibility(View.VISIBLE);
                item_network_mode.setRightText(tempNetworkMode.getName());

                // This runs after the NETWORK block above, so the SDK and QXWZ_INTERNAL branches
                // can hide the APN and GSM-band rows that block just showed.
                switch ( tempNetworkMode ) {
                    case NTRIP:
                        layout_rtk_rover_setting_network_base_sn.setVisibility(View.GONE);
                        layout_rtk_rover_setting_network_ntrip_cors.setVisibility(View.VISIBLE);
                        layout_rtk_rover_setting_network_tcp_cors.setVisibility(View.GONE);
                        layout_rtk_rover_setting_qxwz_sdk.setVisibility(View.GONE);
                        layout_rtk_rover_setting_sixents_sdk.setVisibility(View.GONE);
                        layout_rtk_rover_setting_cmcc_sdk.setVisibility(View.GONE);
                        layout_rtk_rover_setting_qxwz_internal.setVisibility(View.GONE);

                        item_network_ntrip_cors_ip.setRightText(gnssConfig.getNetwork().getAddr());
                        item_network_ntrip_cors_port.setRightText( Integer.toString(gnssConfig.getNetwork().getPort()));
                        item_network_ntrip_cors_mount_point.setLeftText( getString( Rstring.mount_point()));
                        item_network_ntrip_cors_mount_point.setRightText(tempMountPoint);
                        item_network_ntrip_cors_user.setRightText(gnssConfig.getNetwork().getMountPointUser());
                        item_network_ntrip_cors_password.setRightText(gnssConfig.getNetwork().getMountPointUserPass());
                        item_network_ntrip_cors_rtcm102x.setChecked(gnssConfig.getNetwork().isUse102X());
                        item_network_ntrip_cors_provider.setRightText(tempNtripCorsProvider.getName());
                        // The frame is shown by its enum constant name, while the other rows use
                        // getName(). The CMCC, SIXENTS and QXWZ-internal frame rows do the same.
                        item_network_ntrip_coordinate_frame.setRightText(tempCoordinateFrame.name());
                        // Known providers show only the frame row, because saveDataLinkNetwork
                        // derives address, port, mount point and the 102x flag from provider and
                        // frame. Any other provider shows those rows for typing and hides the
                        // frame.
                        switch (tempNtripCorsProvider) {
                            case QIANXUN:
                            case CMCC:
                            case SIXENTS:
                            case HUACE:
                            case KPL:
                             item_network_ntrip_coordinate_frame.setVisibility(View.VISIBLE);
                             item_network_ntrip_cors_ip.setVisibility(View.GONE);
                               item_network_ntrip_cors_port.setVisibility(View.GONE);
                                item_network_ntrip_cors_rtcm102x.setVisibility(View.GONE);
                                layout_rtk_rover_setting_network_ntrip_mount_point.setVisibility(View.GONE);
                                break;
                            default:
                                item_network_ntrip_coordinate_frame.setVisibility(View.GONE);
                                item_network_ntrip_cors_ip.setVisibility(View.VISIBLE);
                                item_network_ntrip_cors_port.setVisibility(View.VISIBLE);
                                item_network_ntrip_cors_rtcm102x.setVisibility(View.VISIBLE);
                                layout_rtk_rover_setting_network_ntrip_mount_point.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                    case BASE_SN:
                        layout_rtk_rover_setting_network_base_sn.setVisibility(View.VISIBLE);
                        layout_rtk_rover_setting_network_ntrip_mount_point.setVisibility(View.GONE);
                        layout_rtk_rover_setting_network_ntrip_cors.setVisibility(View.GONE);
                        layout_rtk_rover_setting_network_tcp_cors.setVisibility(View.GONE);
                        layout_rtk_rover_setting_qxwz_sdk.setVisibility(View.GONE);
                        layout_rtk_rover_setting_sixents_sdk.setVisibility(View.GONE);
                        layout_rtk_rover_setting_cmcc_sdk.setVisibility(View.GONE);
                        layout_rtk_rover_setting_qxwz_internal.setVisibility(View.GONE);

                        item_network_base_sn_cors_provider.setRightText(tempBaseSnCorsProvider.getName());
                        // The base-serial row shows tempMountPoint, the mount point the config was
                        // loaded with. The number actually saved is extracted from this row's
                        // text.
                        item_network_base_sn.setRightText(tempMountPoint);
                        break;
                    // CMCC_SDK and LUOWANG_SDK share one section, which shows only the coordinate
                    // frame and only on a PHONE link.
                    case CMCC_SDK:
                    case LUOWANG_SDK:
                        layout_rtk_rover_setting_apn.setVisibility(View.GONE);
                        item_network_gsm_band.setVisibility(View.GONE);
                        layout_rtk_rover_setting_built_in_radio.setVisibility(View.GONE);
                        layout_rtk_rover_setting_network_base_sn.setVisibility(View.GONE);
                        layout_rtk_rover_setting_network_ntrip_mount_point.setVisibility(View.GONE);
                        layout_rtk_rover_setting_network_ntrip_cors.setVisibility(View.GONE);
                        layout_rtk_rover_setting_network_tcp_cors.setVisibility(View.GONE);
                        layout_rtk_rover_setting_qxwz_sdk.setVisibility(View.GONE);
                        layout_rtk_rover_setting_sixents_sdk.setVisibility(View.GONE);
                        layout_rtk_rover_setting_qxwz_internal.setVisibility(View.GONE);

                        // On NETWORK the device holds the SDK access itself, so the app-side frame
                        // row stays hidden.
                        if (tempDataLinkMode == DataLinkModeEnum.NETWORK) {
                            //联网模式下，不需要自己填写sdk的key
                            layout_rtk_rover_setting_cmcc_sdk.setVisibility(View.GONE);
                        } else {
                            layout_rtk_rover_setting_cmcc_sdk.setVisibility(View.VISIBLE);
                            item_cmcc_sdk_coordinate_frame.setRightText(tempCoordinateFrame.name());
                        }
                        break;

                    // QXWZ_INTERNAL shows its frame row on both NETWORK and PHONE links.
                    case QXWZ_INTERNAL:
                        layout_rtk_rover_setting_apn.setVisibility(View.GONE);
                        item_network_gsm_band.setVisibility(View.GONE);
                        layout_rtk_rover_setting_built_in_radio.setVisibility(View.GONE);
                        layout_rtk_rover_setting_network_base_sn.setVisibility(View.GONE);
                        layout_rtk_rover_setting_network_ntrip_mount_point.setVisibility(View.GONE);
                        layout_rtk_rover_setting_network_ntrip_cors.setVisibility(View.GONE);
                        layout_rtk_rover_setting_network_tcp_cors.setVisibility(View.GONE);
                        layout_rtk_rover_setting_qxwz_sdk.setVisibility(View.GONE);
                        layout_rtk_rover_setting_sixents_sdk.setVisibility(View.GONE);
                        layout_rtk_rover_setting_cmcc_sdk.setVisibility(View.GONE);
                        layout_rtk_rover_setting_qxwz_internal.setVisibility(View.VISIBLE);
                        item_qxwz_internal_coordinate_frame.setRightText(tempCoordinateFrame.name());
                        break;
                    case QXWZ_SDK:
                        layout_rtk_rover_setting_apn.setVisibility(View.GONE);
                        item_network_gsm_band.setVisibility(View.GONE);
                        layout_rtk_rover_setting_built_in_radio.setVisibility(View.GONE);
                        layout_rtk_rover_setting_network_base_sn.setVisibility(View.GONE);
                        layout_rtk_rover_setting_network_ntrip_mount_point.setVisibility(View.GONE);
                        layout_rtk_rover_setting_network_ntrip_cors.setVisibility(View.GONE);
                        layout_rtk_rover_setting_network_tcp_cors.setVisibility(View.GONE);

                        layout_rtk_rover_setting_sixents_sdk.setVisibility(View.GONE);
                        layout_rtk_rover_setting_cmcc_sdk.setVisibility(View.GONE);
                        layout_rtk_rover_setting_qxwz_internal.setVisibility(View.GONE);

                        // Key and secret rows are filled from gnssConfig each redraw and shown
                        // only on PHONE, the only link for which saveDataLinkNetwork stores them.
                        if (tempDataLinkMode == DataLinkModeEnum.NETWORK) {
                            //联网模式下，不需要自己填写sdk的key
                            layout_rtk_rover_setting_qxwz_sdk.setVisibility(View.GONE);
                        } else {
                            layout_rtk_rover_setting_qxwz_sdk.setVisibility(View.VISIBLE);
                            item_qxwz_sdk_key.setRightText(gnssConfig.getNetwork().getSdkKey());
                            item_qxwz_sdk_secret.setRightText(gnssConfig.getNetwork().getSdkSecret());
                        }
                        break;
                    case SIXENTS_SDK:
                        layout_rtk_rover_setting_apn.setVisibility(View.GONE);
                        item_network_gsm_band.setVisibility(View.GONE);
                        layout_rtk_rover_setting_built_in_radio.setVisibility(View.GONE);
                        layout_rtk_rover_setting_network_base_sn.setVisibility(View.GONE);
                        layout_rtk_rover_setting_network_ntrip_mount_point.setVisibility(View.GONE);
                        layout_rtk_rover_setting_network_ntrip_cors.setVisibility(View.GONE);
                        layout_rtk_rover_setting_network_tcp_cors.setVisibility(View.GONE);

                        layout_rtk_rover_setting_qxwz_sdk.setVisibility(View.GONE);
                        layout_rtk_rover_setting_cmcc_sdk.setVisibility(View.GONE);
                        layout_rtk_rover_setting_qxwz_internal.setVisibility(View.GONE);

                        if (tempDataLinkMode == DataLinkModeEnum.NETWORK) {
                            //联网模式下，不需要自己填写sdk的key
                            layout_rtk_rover_setting_sixents_sdk.setVisibility(View.GONE);
                        } else {
                            layout_rtk_rover_setting_sixents_sdk.setVisibility(View.VISIBLE);
                            item_sixents_sdk_coordinate_frame.setRightText(tempCoordinateFrame.name());
                            item_sixents_sdk_key.setRightText(gnssConfig.getNetwork().getSdkKey());
                            item_sixents_sdk_secret.setRightText(gnssConfig.getNetwork().getSdkSecret());
                        }
                        break;
                    case TCP:
                        layout_rtk_rover_setting_network_base_sn.setVisibility(View.GONE);
                        layout_rtk_rover_setting_network_ntrip_mount_point.setVisibility(View.GONE);
                        layout_rtk_rover_setting_network_ntrip_cors.setVisibility(View.GONE);
                        layout_rtk_rover_setting_network_tcp_cors.setVisibility(View.VISIBLE);
                        layout_rtk_rover_setting_qxwz_sdk.setVisibility(View.GONE);
                        layout_rtk_rover_setting_sixents_sdk.setVisibility(View.GONE);
                        layout_rtk_rover_setting_cmcc_sdk.setVisibility(View.GONE);
                        layout_rtk_rover_setting_qxwz_internal.setVisibility(View.GONE);

                        // The TCP address row shows localIp, the field the TCP save branch writes.
                        item_network_tcp_cors_ip.setRightText(gnssConfig.getNetwork().getLocalIp());
                        item_network_tcp_cors_port.setRightText(Integer.toString(gnssConfig.getNetwork().getPort()));
                        break;
                }
                break;
            // Radio link: only the built-in radio section is visible, and its rows depend on
            // device lists, support flags and the protocol.
            case UHF:
                layout_rtk_rover_setting_network_connection_mode.setVisibility(View.GONE);
                layout_rtk_rover_setting_apn.setVisibility(View.GONE);
                layout_rtk_rover_setting_built_in_radio.setVisibility(View.VISIBLE);
                layout_rtk_rover_setting_network_base_sn.setVisibility(View.GONE);
                layout_rtk_rover_setting_network_ntrip_mount_point.setVisibility(View.GONE);
                layout_rtk_rover_setting_network_ntrip_cors.setVisibility(View.GONE);
                layout_rtk_rover_setting_network_tcp_cors.setVisibility(View.GONE);
                layout_rtk_rover_setting_qxwz_sdk.setVisibility(View.GONE);
                layout_rtk_rover_setting_sixents_sdk.setVisibility(View.GONE);
                layout_rtk_rover_setting_cmcc_sdk.setVisibility(View.GONE);
                layout_rtk_rover_setting_qxwz_internal.setVisibility(View.GONE);

                // An empty channel list hides the channel row but leaves tempRadioChannel as it
                // is.
                if (GnssUtil.getAvailableChannelList().isEmpty()) {
                    item_built_in_radio_channel.setVisibility(View.GONE);
                } else {
                    item_built_in_radio_channel.setVisibility(View.VISIBLE);
                    // Clamped against the config's frequency list. Example: for 8 stored
                    // frequencies, channel 0 or 9 is shown and kept as 1.
                    if (tempRadioChannel < 1 || tempRadioChannel > gnssConfig.getRadio().getAvailableFreqList().size()) {
                        tempRadioChannel = 1;
                    }
                    item_built_in_radio_channel.setRightText(Integer.toString(tempRadioChannel));
                }
                // The frequency row accepts typing only when channel 8 is selected. For any other
                // channel it just shows the list frequency.
                item_built_in_radio_frequency.setInputEnable(tempRadioChannel == 8);
                if (Gnss.getInstance().getRadio().getAvailableProtocolMode().isEmpty()) {
                    item_built_in_radio_protocol.setVisibility(View.GONE);
                } else {
                    item_built_in_radio_protocol.setVisibility(View.VISIBLE);
                    item_built_in_radio_protocol.setRightText(tempProtocolMode.getName());
                }
                if (supportRadioFrequency) {
                    item_built_in_radio_frequency.setVisibility(View.VISIBLE);
                    item_built_in_radio_frequency.setRightText(CoordUtil.formatDouble2String(tempRadioFrequency, 3));
                } else {
                    item_built_in_radio_frequency.setVisibility(View.GONE);
                }
                // Channel spacing and FEC appear only for the SATEL protocol, each also gated by
                // its support flag. They are saved whenever supported, whatever the protocol.
                if (supportRadioInterval && tempProtocolMode == ProtocolModeEnum.SATEL) {
                    item_built_in_radio_channel_spacing.setVisibility(View.VISIBLE);
                    item_built_in_radio_channel_spacing.setRightText(tempChannelSpacing.getName());
                } else {
                    item_built_in_radio_channel_spacing.setVisibility(View.GONE);
                }
                if (supportRadioForeCorrect && tempProtocolMode == ProtocolModeEnum.SATEL) {
                    item_built_in_radio_fore_correct.setVisibility(View.VISIBLE);
                    item_built_in_radio_fore_correct.setChecked(gnssConfig.getRadio().isFec());
                } else {
                    item_built_in_radio_fore_correct.setVisibility(View.GONE);
                }
                if (supportRadioPowerMode) {
                    item_built_in_radio_power_mode.setVisibility(View.VISIBLE);
                    item_built_in_radio_power_mode.setRightText(tempPowerMode.getName());
                } else {
                    item_built_in_radio_power_mode.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Runs on the main thread when the mount-point list has been updated. It shows a toast for an
     * empty list. Otherwise it opens the picker, preselected on the current mount point or on the
     * first entry, and redraws on selection so the NTRIP mount-point row shows the choice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent( RtkMountPointUpdatedEvent event ) {
        if ( SourceTable.getInstance().mountPointArray.isEmpty() ) {
            ToastUtils.showShort( Rstring.mount_point_is_empty());
        } else {
            int index = SourceTable.getInstance().mountPointArray.indexOf(tempMountPoint);
            if (index < 0) {
                index = 0;
            }
            new MaterialDialog.Builder(getActivity())
                    .title( Rstring.mount_point())
                    .items(SourceTable.getInstance().mountPointArray)
                    .itemsCallbackSingleChoice( index, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            tempMountPoint = SourceTable.getInstance().mountPointArray.get(which);
                            updateWidget();
                            return false;
                        }
                    })
                    .show();
        }
    }
}
