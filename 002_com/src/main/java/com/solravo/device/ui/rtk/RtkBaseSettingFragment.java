/*
 * Lets the user edit one base-station GNSS configuration and, on request, send it to the receiver.
 * onCreate picks the config named by the activity's gnssConfigIndex extra, or builds a new base
 * config, and copies each selectable value into a temp field. Where the receiver does not offer
 * the stored value, it takes the receiver's first offered option, or a fixed default when none is
 * offered. Most dialogs change only those temp fields and then call updateWidget, which shows the
 * sections that match the chosen data link. saveSettings checks the widgets and writes everything
 * into gnssConfig and the config list; apply then hands gnssConfig to the receiver and ends with
 * an EventBus round trip.
 */
package com.solravo.device.ui.rtk;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import cn.liuyanbing.surveyor.AppConfig;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solravo.autounit.DistanceConverter;
import com.solravo.coordlib.enums.DatumEnum;
import com.solravo.coordlib.enums.GridEnum;
import com.solravo.coordlib.enums.HFittingEnum;
import com.solravo.coordlib.model.Blh;
import com.solravo.coordlib.model.Coordinate;
import com.solravo.coordlib.model.CoordinateSystem;
import com.solravo.coordlib.util.CoorConverter;
import com.solravo.coordlib.util.CoordUtil;
import com.solravo.device.Device;
import com.solravo.device.service.ntrip_sdk.CmccSdkService;
import com.solravo.device.service.ntrip_sdk.LuoWangSdkService;
import com.solravo.device.service.ntrip_sdk.NtripService;
import com.solravo.device.service.ntrip_sdk.QxwzSdkService;
import com.solravo.device.service.ntrip_sdk.SixentsSdkService;
import com.solravo.rtk.command.RtkCommand;
import com.solravo.rtk.config.GnssConfig;
import com.solravo.rtk.config.GnssConfigManager;
import com.solravo.rtk.enums.AntMeasureModeEnum;
import com.solravo.rtk.enums.ApnOperatorEnum;
import com.solravo.rtk.enums.BasePositionTypeEnum;
import com.solravo.rtk.enums.BaseSnCorsProviderEnum;
import com.solravo.rtk.enums.ChannelSpacingEnum;
import com.solravo.rtk.enums.CoordinateTypeEnum;
import com.solravo.rtk.enums.DataLinkModeEnum;
import com.solravo.rtk.enums.DelayStartupEnum;
import com.solravo.rtk.enums.DiffModeEnum;
import com.solravo.rtk.enums.EleMaskEnum;
import com.solravo.rtk.enums.ExtRadioBaudEnum;
import com.solravo.rtk.enums.GsmBandEnum;
import com.solravo.rtk.enums.NetworkModeEnum;
import com.solravo.rtk.enums.PdopThresholdEnum;
import com.solravo.rtk.enums.PowerModeEnum;
import com.solravo.rtk.enums.ProtocolModeEnum;
import com.solravo.rtk.enums.WorkModeEnum;
import com.solravo.rtk.event.RtkCmdSendOverEvent;
import com.solravo.rtk.event.RtkStopNtripSDKEvent;
import com.solravo.rtk.gnss.Gnss;
import com.solravo.rtk.model.GnssPosition;
import com.solravo.rtk.util.GnssUtil;
import com.solravo.utils.AppUtil;
import com.solravo.utils.IdUtils;
import com.solravo.utils.SoftKeyUtils;
import com.solravo.utils.Util;
import com.leon.lib.settingview.LSettingItem;

import device.ui.Rid;
import device.ui.Rlayout;
import device.ui.Rstring;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every widget, temp field and support flag is protected, so a subclass can read them and override
 * the update and save hooks. The item_ fields are null until onCreateView has run. Any public
 * method that ends in updateBaseBlhOrCoordinate or updateWidget therefore needs the view to exist
 * before it is called.
 */
public class RtkBaseSettingFragment extends Fragment {

    /**
     * Callback for a tap on the first position row. It receives the coordinate type shown at that
     * moment, so the host knows whether to reply through setBasePositionBlh or
     * setBasePositionCoordinate.
     */
    public interface IBasePositionClickListener {
        void onClick(CoordinateTypeEnum coordinateType);
    }

    /**
     * Target for requestFocus at the start of saveSettings. Focus moves off whichever setting
     * field is being edited before the fields are read and the soft keyboard is hidden.
     */
    protected EditText et_0;

    protected ScrollView scrollView;

    /**
     * Rows bound in onCreateView. The three position rows hold either latitude, longitude and
     * geodetic height or north, east and height, depending on tempCoordinateType.
     */
    protected LSettingItem item_config_name;
    protected LSettingItem item_position_type;
    protected LSettingItem item_coordinate_type;
    protected LSettingItem item_base_id;
    protected LSettingItem item_base_lat_or_north;
    protected LSettingItem item_base_lon_or_east;
    protected LSettingItem item_base_alt_or_height;
    protected LSettingItem item_base_measure_mode;
    protected LSettingItem item_base_antenna_height;

    protected LSettingItem item_differential_type;
    protected LSettingItem item_elevation_mask;
    protected LSettingItem item_pdop_threshold;
    protected LSettingItem item_delay_startup;
    protected LSettingItem item_auto_start;
    protected LSettingItem item_enable_ppk;

    protected LSettingItem item_datalink;

    protected LSettingItem item_network_mode;
    protected LSettingItem item_network_auto_connect_network;
    protected LSettingItem item_network_gsm_band;

    protected LSettingItem item_apn_auto;
    protected LSettingItem item_apn_operator;
    protected LSettingItem item_apn_name;
    protected LSettingItem item_apn_user;
    protected LSettingItem item_apn_password;

    protected LSettingItem item_built_in_radio_channel;
    protected LSettingItem item_built_in_radio_power_mode;
    protected LSettingItem item_external_radio_baud_rate;
    protected LSettingItem item_built_in_radio_frequency;
    protected LSettingItem item_built_in_radio_protocol;
    protected LSettingItem item_built_in_radio_interval;
    protected LSettingItem item_built_in_radio_fore_correct;

    protected LSettingItem item_network_ntrip_cors_ip;
    protected LSettingItem item_network_ntrip_cors_port;
    protected LSettingItem item_network_ntrip_cors_mount_point;
    protected LSettingItem item_network_ntrip_cors_user;
    protected LSettingItem item_network_ntrip_cors_password;
    protected LSettingItem item_network_base_sn_cors_provider;
    protected LSettingItem item_network_base_sn;

    protected LSettingItem item_satellite_system_gps;
    protected LSettingItem item_satellite_system_glonass;
    protected LSettingItem item_satellite_system_beidou;
    protected LSettingItem item_satellite_system_galileo;
    protected LSettingItem item_satellite_system_sbas;
    protected LSettingItem item_satellite_system_qzss;

    /**
     * Section containers that updateWidget shows or hides as a group for each data link. The rows
     * inside them are toggled one by one on top of that.
     */
    protected View layout_rtk_setting_apn;
    protected View layout_rtk_base_setting_network_connection_mode;
    protected View layout_rtk_setting_built_in_radio;
    protected View layout_rtk_setting_external_radio;
    protected View layout_rtk_base_setting_network_ntrip_cors;
    protected View layout_rtk_setting_network_base_sn;
    protected View layout_rtk_setting_satellite_system;

    /**
     * Position of gnssConfig in the manager's base config list, or -1 for a new config.
     * saveSettings sets it to the list's last index after the first add, so a later save updates
     * the entry instead of adding it a second time.
     */
    protected int gnssConfigIndex = -1;
    /**
     * The config being edited. Position and network values can be written here before saveSettings
     * runs: by setBasePositionBlh, setBasePositionCoordinate, the east-row click and the APN auto
     * switch.
     */
    protected GnssConfig gnssConfig;

    /**
     * Working copies of the choices made in dialogs. They reach gnssConfig only in saveSettings
     * and its saveDataLink helpers, so leaving without saving discards them.
     */
    protected CoordinateTypeEnum tempCoordinateType;
    protected EleMaskEnum tempEleMask;
    protected PdopThresholdEnum tempPdopThreshold;
    protected DelayStartupEnum tempDelayStartup;
    protected DataLinkModeEnum tempDataLinkMode;
    protected NetworkModeEnum tempNetworkMode;
    protected BasePositionTypeEnum tempBasePositionType;
    protected DiffModeEnum tempDifType;
    protected GsmBandEnum tempGsmBand;
    /**
     * Radio channel, numbered from 1. Channel n maps to index n-1 of the frequency lists.
     */
    protected int tempRadioChannel;
    /**
     * Frequency shown in the frequency row. onCreate and the channel dialog both take it from the
     * receiver's frequency list at the channel's index.
     */
    protected double tempRadioFrequency;
    protected ProtocolModeEnum tempProtocolMode;
    protected ChannelSpacingEnum tempChannelSpacing;
    protected ExtRadioBaudEnum tempExtRadioBaud;
    protected PowerModeEnum tempPowerMode;
    protected ApnOperatorEnum tempApnOperator;
    protected BaseSnCorsProviderEnum tempBaseSnCorsProvider;
    protected AntMeasureModeEnum tempMeasureMode;

    /**
     * Feature switches, each true unless the fragment arguments carry a key of the same name. A
     * false flag hides the matching row or section and also keeps saveSettings from writing that
     * value, so the stored value stays as it was.
     */
    protected boolean supportRadioFrequency = true;
    protected boolean supportRadioInterval = true;
    protected boolean supportRadioForeCorrect = true;
    protected boolean supportRadioPowerMode = true;
    protected boolean supportAutoStart = true;
    protected boolean supportEnablePPK = true;
    protected boolean supportAutoConnect = true;
    protected boolean supportPdopThreshold = true;
    protected boolean supportSatelliteSystem = true;
    protected boolean supportApnSetting = true;
    protected boolean supportGsmBand = true;
    protected boolean supportExtRadioBaud = true;
    protected boolean supportDelayStart = true;

    /**
     * Read once in onActivityCreated to decide whether the first position row is clickable.
     * Setting it after that point has no effect on the row.
     */
    public IBasePositionClickListener positionClickListener;

    /**
     * Must be called before onActivityCreated for the first position row to respond to taps.
     */
    public void setBasePositionClickListener(IBasePositionClickListener listener) {
        positionClickListener = listener;
    }

    /**
     * Takes a geodetic position from the host, switches the form to GEODETIC, stores the latitude,
     * longitude and altitude on the config, and then redraws. The position rows are refilled from
     * the config, so the new values show at once and saveSettings reads them back from the rows.
     */
    public void setBasePositionBlh(final Blh blh) {
        tempCoordinateType = CoordinateTypeEnum.GEODETIC;
        gnssConfig.getGps().getBase().setLat(blh.getLatitude());
        gnssConfig.getGps().getBase().setLon(blh.getLongitude());
        gnssConfig.getGps().getBase().setHeight(blh.getAltitude());
        updateBaseBlhOrCoordinate();
        updateWidget();
    }

    /**
     * Takes a projected position from the host. It is accepted only when the device has a
     * coordinate system, that is, when at least one of datum, grid and height fitting is not NULL.
     * When all three are NULL the coordinate is dropped, a toast is shown, and the form stays in,
     * or returns to, GEODETIC.
     */
    public void setBasePositionCoordinate(final Coordinate coordinate) {
        // The same test as case 0 of the coordinate-type dialog. Projected coordinates cannot be
        // turned back into latitude and longitude without a coordinate system.
        if (Device.getInstance().getCoordinateSystem().datum == DatumEnum.NULL
                && Device.getInstance().getCoordinateSystem().grid == GridEnum.NULL
                && Device.getInstance().getCoordinateSystem().hFitting == HFittingEnum.NULL) {
            ToastUtils.showLong(Rstring.can_not_use_project_coordinate_before_point_correct());
            tempCoordinateType = CoordinateTypeEnum.GEODETIC;
        } else {
            tempCoordinateType = CoordinateTypeEnum.PROJECTION;
            // X, Y and Z are stored as passed in, without any unit conversion.
            // updateBaseBlhOrCoordinate treats them as metres when it converts them for display.
            gnssConfig.getGps().getBase().setX(coordinate.getX());
            gnssConfig.getGps().getBase().setY(coordinate.getY());
            gnssConfig.getGps().getBase().setZ(coordinate.getZ());
        }
        updateBaseBlhOrCoordinate();
        updateWidget();
    }

    /**
     * Reads the feature flags from the arguments, picks or creates the config, and fills every
     * temp field. It runs before onCreateView, so those fields are set before any widget reads
     * them.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so RtkCmdSendOverEvent reaches this
        // fragment for its whole lifetime. That includes times when its view or activity is not on
        // screen.
        EventBus.getDefault().register(this);

        // Each flag changes only when its key is present. A missing key, or no arguments at all,
        // leaves the flag at its default of true.
        if (getArguments() != null && getArguments().containsKey("supportRadioFrequency")) {
            supportRadioFrequency = getArguments().getBoolean("supportRadioFrequency");
        }
        if (getArguments() != null && getArguments().containsKey("supportRadioInterval")) {
            supportRadioInterval = getArguments().getBoolean("supportRadioInterval");
        }
        if (getArguments() != null && getArguments().containsKey("supportRadioForeCorrect")) {
            supportRadioForeCorrect = getArguments().getBoolean("supportRadioForeCorrect");
        }
        if (getArguments() != null && getArguments().containsKey("supportRadioPowerMode")) {
            supportRadioPowerMode = getArguments().getBoolean("supportRadioPowerMode");
        }
        if (getArguments() != null && getArguments().containsKey("supportAutoStart")) {
            supportAutoStart = getArguments().getBoolean("supportAutoStart");
        }
        if (getArguments() != null && getArguments().containsKey("supportEnablePPK")) {
            supportEnablePPK = getArguments().getBoolean("supportEnablePPK");
        }
        if (getArguments() != null && getArguments().containsKey("supportAutoConnect")) {
            supportAutoConnect = getArguments().getBoolean("supportAutoConnect");
        }
        if (getArguments() != null && getArguments().containsKey("supportPdopThreshold")) {
            supportPdopThreshold = getArguments().getBoolean("supportPdopThreshold");
        }
        if (getArguments() != null && getArguments().containsKey("supportApnSetting")) {
            supportApnSetting = getArguments().getBoolean("supportApnSetting");
        }
        if (getArguments() != null && getArguments().containsKey("supportGsmBand")) {
            supportGsmBand = getArguments().getBoolean("supportGsmBand");
        }
        if (getArguments() != null && getArguments().containsKey("supportSatelliteSystem")) {
            supportSatelliteSystem = getArguments().getBoolean("supportSatelliteSystem");
        }
        if (getArguments() != null && getArguments().containsKey("supportExtRadioBaud")) {
            supportExtRadioBaud = getArguments().getBoolean("supportExtRadioBaud");
        }
        if (getArguments() != null && getArguments().containsKey("supportDelayStart")) {
            supportDelayStart = getArguments().getBoolean("supportDelayStart");
        }

        // The index comes from the hosting activity's intent, not from the fragment arguments.
        // When the extra is missing the value is -1.
        gnssConfigIndex = getActivity().getIntent().getIntExtra("gnssConfigIndex", -1);
        // A valid index means an existing base config is being edited. Any other value, including
        // the -1 default or an index past the end of the list, starts a new config.
        if (gnssConfigIndex >= 0 && gnssConfigIndex < GnssConfigManager.getInstance().getBaseConfigList().size()) {
            gnssConfig = GnssConfigManager.getInstance().getBaseConfigList().get(gnssConfigIndex);
        } else {
            // A new config gets a fresh UUID and WorkModeEnum.BASE. It joins the manager list only
            // when saveSettings succeeds.
            gnssConfig = new GnssConfig(false, IdUtils.getUUID());
            gnssConfig.getDevice().setWorkMode(WorkModeEnum.BASE);
        }

        //刷新一下可用信道的频率缓存值
        gnssConfig.getRadio().setAvailableFreqList(Gnss.getInstance().getRadio().getAvailableFreqList());

        // Elevation mask, PDOP threshold and startup delay are copied without checking that the
        // receiver supports them. Their dialogs use fixed lists from GnssUtil rather than lists
        // read from the receiver.
        tempEleMask = gnssConfig.getGps().getEleMask();
        tempPdopThreshold = gnssConfig.getGps().getBase().getPdopThreshold();
        tempDelayStartup = gnssConfig.getGps().getBase().getDelayStart();

        // Pattern used for each receiver-dependent choice below. The stored value is kept only if
        // the receiver lists it. Otherwise the first listed value is used, and with an empty list
        // a fixed default. For example, a stored type missing from a list of [A, B] becomes A.
        if (Gnss.getInstance().getGps().getBase().getAvailablePosition().contains
                (gnssConfig.getGps().getBase().getPositionType())) {
            tempBasePositionType = gnssConfig.getGps().getBase().getPositionType();
        } else {
            //当前定位类型不可用时使用可用的第一项，可用项为空时使用固定基准站方式
            if (!Gnss.getInstance().getGps().getBase().getAvailablePosition().isEmpty()) {
                tempBasePositionType = Gnss.getInstance().getGps().getBase().getAvailablePosition().get(0);
            } else {
                tempBasePositionType = BasePositionTypeEnum.FIX;
            }
        }

        // The coordinate type is taken as stored and is not checked against the device coordinate
        // system here. That check runs only when the type is changed through the dialog or
        // setBasePositionCoordinate.
        tempCoordinateType = gnssConfig.getGps().getBase().getCoordinateType();

        // The data link drives the whole layout in updateWidget and the save branch chosen in
        // saveSettings, so it has to be one of the receiver's base links. Otherwise the item that
        // the datalink dialog preselects would not match what is shown.
        if (Gnss.getInstance().getDevice().getBaseAvailableDataLink().contains
                (gnssConfig.getDevice().getCurDataLink())) {
            tempDataLinkMode = gnssConfig.getDevice().getCurDataLink();
        } else {
            //当前数据链不可用时使用可用的第一项，可用项为空时使用电台方式
            if (!Gnss.getInstance().getDevice().getBaseAvailableDataLink().isEmpty()) {
                tempDataLinkMode = Gnss.getInstance().getDevice().getBaseAvailableDataLink().get(0);
            } else {
                tempDataLinkMode = DataLinkModeEnum.UHF;
            }
        }

        // Checked against the receiver's base differential types, which are also the items of the
        // differential dialog.
        if (Gnss.getInstance().getGps().getBase().getAvailableDiffType().contains
                (gnssConfig.getGps().getBase().getDiffType())) {
            tempDifType = gnssConfig.getGps().getBase().getDiffType();
        } else {
            //当前差分格式不可用时使用可用的第一项，可用项为空时使用RTCM32
            if (!Gnss.getInstance().getGps().getBase().getAvailableDiffType().isEmpty()) {
                tempDifType = Gnss.getInstance().getGps().getBase().getAvailableDiffType().get(0);
            } else {
                tempDifType = DiffModeEnum.RTCM32;
            }
        }

        // Network mode, checked against the modes the receiver offers for a base. Only NTRIP and
        // BASE_SN have their own layout in updateWidget.
        if (Gnss.getInstance().getNetwork().getBaseAvailableNetworkMode().contains(gnssConfig.getNetwork().getMode())) {
            tempNetworkMode = gnssConfig.getNetwork().getMode();
        } else {
            //当前网络模式不可用时使用可用的第一项，可用项为空时使用NTRIP方式
            if (!Gnss.getInstance().getNetwork().getBaseAvailableNetworkMode().isEmpty()) {
                tempNetworkMode = Gnss.getInstance().getNetwork().getBaseAvailableNetworkMode().get(0);
            } else {
                tempNetworkMode = NetworkModeEnum.NTRIP;
            }
        }

        // The GSM band and the APN operator are copied as stored. Their dialogs use fixed lists
        // from GnssUtil.
        tempGsmBand = gnssConfig.getNetwork().getGsmBand();
        tempRadioChannel = gnssConfig.getRadio().getChannel();
        // The channel counts from 1, so a stored channel is valid from 1 up to the size of the
        // receiver's frequency list. For example, a stored 0 gives -1 and falls back to 1. An
        // empty list also sends every channel to 1.
        if (tempRadioChannel - 1 < 0 || tempRadioChannel - 1 >= Gnss.getInstance().getRadio().getAvailableFreqList().size()) {
            tempRadioChannel = 1;
        }
        // The displayed frequency comes from the receiver's list, not from the config's stored
        // frequency, unless the list is empty. Channel 1 reads index 0 and channel 4 reads index 3.
        tempRadioFrequency = Gnss.getInstance().getRadio().getAvailableFreqList().isEmpty() ? gnssConfig.getRadio().getFrequency()
                : Gnss.getInstance().getRadio().getAvailableFreqList().get(tempRadioChannel - 1);

        // The protocol decides in updateWidget whether the interval and FEC rows appear, which
        // happens only for SATEL.
        if (Gnss.getInstance().getRadio().getAvailableProtocolMode().contains(gnssConfig.getRadio().getProtocolMode())) {
            tempProtocolMode = gnssConfig.getRadio().getProtocolMode();
        } else {
            //当前电台协议不可用时使用可用的第一项，可用项为空时使用TRIMTALK_450S
            if (!Gnss.getInstance().getRadio().getAvailableProtocolMode().isEmpty()) {
                tempProtocolMode = Gnss.getInstance().getRadio().getAvailableProtocolMode().get(0);
            } else {
                tempProtocolMode = ProtocolModeEnum.TRIMTALK_450S;
            }
        }

        // The channel spacing is copied without a check. Its row appears only for the SATEL
        // protocol.
        tempChannelSpacing = gnssConfig.getRadio().getChannelSpacing();

        // The external radio baud rate applies to the EXTEND, EXTEND_BLUE, EXTEND_USB and DUAL
        // links.
        if (Gnss.getInstance().getExternal().getAvailableExtRadioBaud().contains(gnssConfig.getExternal().getBaud())) {
            tempExtRadioBaud = gnssConfig.getExternal().getBaud();
        } else {
            //当前外挂电台波特率不可用时使用可用的第一项，可用项为空时使用38400
            if (!Gnss.getInstance().getExternal().getAvailableExtRadioBaud().isEmpty()) {
                tempExtRadioBaud = Gnss.getInstance().getExternal().getAvailableExtRadioBaud().get(0);
            } else {
                tempExtRadioBaud = ExtRadioBaudEnum.EXT_RADIO_BAUD_38400;
            }
        }

        // The power mode is checked against the receiver's list. The power dialog also indexes
        // that list directly, so a value outside it would leave the dialog with nothing
        // preselected.
        if (Gnss.getInstance().getRadio().getAvailablePowerMode().contains(gnssConfig.getRadio().getPower())) {
            tempPowerMode = gnssConfig.getRadio().getPower();
        } else {
            //当前功率不可用时使用可用的第一项，可用项为空时使用中功率
            if (!Gnss.getInstance().getRadio().getAvailablePowerMode().isEmpty()) {
                tempPowerMode = Gnss.getInstance().getRadio().getAvailablePowerMode().get(0);
            } else {
                tempPowerMode = PowerModeEnum.MEDIUM;
            }
        }

        tempApnOperator = gnssConfig.getNetwork().getApnOperator();

        // The provider is used only by the BASE_SN network mode. There, saving copies the
        // provider's IP and port into the config's address and port.
        if (Gnss.getInstance().getNetwork().getAvailableBaseSnCorsProvider().contains
                (gnssConfig.getNetwork().getBaseSnCorsProvider())) {
            tempBaseSnCorsProvider = gnssConfig.getNetwork().getBaseSnCorsProvider();
        } else {
            //当前服务商不可用时使用可用的第一项，可用项为空时使用ALPHA
            if (!Gnss.getInstance().getNetwork().getAvailableBaseSnCorsProvider().isEmpty()) {
                tempBaseSnCorsProvider = Gnss.getInstance().getNetwork().getAvailableBaseSnCorsProvider().get(0);
            } else {
                tempBaseSnCorsProvider = BaseSnCorsProviderEnum.ALPHA;
            }
        }

        // The antenna measure mode is copied as stored. It is saved back only when the position
        // type is FIX.
        tempMeasureMode = gnssConfig.getGps().getBase().getMeasureMode();
    }

    /**
     * Binds every row, sets the values that are read only once (satellite systems, name, site ID,
     * auto start), and then runs the two update methods that fill everything else from the temp
     * fields.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Rlayout.fragment_rtk_base_setting(), container, false);

        et_0 = view.findViewById(Rid.activity_base_setting_et_0());

        scrollView = view.findViewById(Rid.activity_base_setting_scrollview());

        item_config_name = view.findViewById(Rid.activity_base_setting_item_config_name());
        item_position_type = view.findViewById(Rid.activity_base_setting_item_position_type());
        item_coordinate_type = view.findViewById(Rid.activity_base_setting_item_coordinate_type());
        item_base_id = view.findViewById(Rid.activity_base_setting_item_base_id());
        item_base_lat_or_north = view.findViewById(Rid.activity_base_setting_item_base_lat_or_north());
        item_base_lon_or_east = view.findViewById(Rid.activity_base_setting_item_base_lon_or_east());
        item_base_alt_or_height = view.findViewById(Rid.activity_base_setting_item_base_alt_or_height());
        item_base_measure_mode = view.findViewById(Rid.activity_base_setting_item_base_antenna_measure_mode());
        item_base_antenna_height = view.findViewById(Rid.activity_base_setting_item_base_antenna_height());

        item_differential_type = view.findViewById(Rid.activity_base_setting_item_differential_type());
        item_elevation_mask = view.findViewById(Rid.activity_base_setting_item_elevation_mask());
        item_pdop_threshold = view.findViewById(Rid.activity_base_setting_item_pdop_threshold());
        item_delay_startup = view.findViewById(Rid.activity_base_setting_item_delay_startup());
        item_auto_start = view.findViewById(Rid.activity_base_setting_item_auto_start());
        item_enable_ppk = view.findViewById(Rid.activity_base_setting_item_enable_ppk());

        item_datalink = view.findViewById(Rid.activity_base_setting_item_datalink());

        item_network_mode = view.findViewById(Rid.layout_rtk_base_setting_item_connection_option_connection_mode());
        item_apn_auto = view.findViewById(Rid.layout_rtk_setting_item_apn_auto());
        item_apn_operator = view.findViewById(Rid.layout_rtk_setting_item_apn_operator());
        item_apn_name = view.findViewById(Rid.layout_rtk_setting_item_apn_name());
        item_apn_user = view.findViewById(Rid.layout_rtk_setting_item_apn_user());
        item_apn_password = view.findViewById(Rid.layout_rtk_setting_item_apn_password());

        item_external_radio_baud_rate = view.findViewById(Rid.activity_rtk_setting_item_external_radio_baud_rate());

        item_built_in_radio_channel = view.findViewById(Rid.layout_rtk_setting_item_built_in_radio_channel());
        item_built_in_radio_frequency = view.findViewById(Rid.layout_rtk_setting_item_built_in_radio_frequency());
        item_built_in_radio_protocol = view.findViewById(Rid.layout_rtk_setting_item_built_in_radio_protocol());
        item_built_in_radio_interval = view.findViewById(Rid.layout_rtk_setting_item_built_in_radio_interval());
        item_built_in_radio_power_mode = view.findViewById(Rid.layout_rtk_setting_item_built_in_radio_power_mode());
        item_built_in_radio_fore_correct = view.findViewById(Rid.layout_rtk_setting_item_built_in_radio_fore_correct());

        item_network_ntrip_cors_ip = view.findViewById(Rid.layout_rtk_base_setting_item_network_ntrip_cors_ip());
        item_network_ntrip_cors_port = view.findViewById(Rid.layout_rtk_base_setting_item_network_ntrip_cors_port());
        item_network_ntrip_cors_mount_point = view.findViewById(Rid.layout_rtk_base_setting_item_network_ntrip_cors_mount());
        item_network_ntrip_cors_user = view.findViewById(Rid.layout_rtk_base_setting_item_network_ntrip_cors_user());
        item_network_ntrip_cors_password = view.findViewById(Rid.layout_rtk_base_setting_item_network_ntrip_cors_password());
        item_network_base_sn_cors_provider = view.findViewById(Rid.layout_rtk_setting_item_network_base_sn_cors_provider());
        item_network_base_sn = view.findViewById(Rid.layout_rtk_setting_item_network_base_sn());
        // The base serial row is hidden here and stays hidden. In the DUAL branch updateWidget
        // hides it again, even when the BASE_SN section is visible.
        item_network_base_sn.setVisibility(View.GONE);

        item_network_auto_connect_network = view.findViewById(Rid.layout_rtk_base_setting_item_connection_option_auto_connect_network());
        item_network_gsm_band = view.findViewById(Rid.layout_rtk_base_setting_item_connection_option_network_gsm_band());

        item_satellite_system_gps = view.findViewById(Rid.layout_rtk_setting_item_satellite_system_use_gps());
        item_satellite_system_glonass = view.findViewById(Rid.layout_rtk_setting_item_satellite_system_use_glonass());
        item_satellite_system_beidou = view.findViewById(Rid.layout_rtk_setting_item_satellite_system_use_beidou());
        item_satellite_system_galileo = view.findViewById(Rid.layout_rtk_setting_item_satellite_system_use_galileo());
        item_satellite_system_qzss = view.findViewById(Rid.layout_rtk_setting_item_satellite_system_use_qzss());
        item_satellite_system_sbas = view.findViewById(Rid.layout_rtk_setting_item_satellite_system_use_sbas());

        layout_rtk_base_setting_network_connection_mode = view.findViewById(Rid.layout_rtk_base_setting_connection_option());
        layout_rtk_setting_apn = view.findViewById(Rid.layout_rtk_setting_apn());
        layout_rtk_setting_built_in_radio = view.findViewById(Rid.layout_rtk_setting_built_in_radio());
        layout_rtk_setting_external_radio = view.findViewById(Rid.layout_rtk_setting_external_radio());
        layout_rtk_base_setting_network_ntrip_cors = view.findViewById(Rid.layout_rtk_base_setting_network_ntrip_cors());
        layout_rtk_setting_network_base_sn = view.findViewById(Rid.layout_rtk_setting_network_base_sn());
        layout_rtk_setting_satellite_system = view.findViewById(Rid.layout_rtk_setting_satellite_system());

        // The satellite switches show the receiver's current state from the Gnss singleton, not
        // values from gnssConfig. saveSettings writes them back to the same singleton.
        if (supportSatelliteSystem) {
            layout_rtk_setting_satellite_system.setVisibility(View.VISIBLE);
            item_satellite_system_gps.setChecked(Gnss.getInstance().getGps().isGpsEnable());
            item_satellite_system_glonass.setChecked(Gnss.getInstance().getGps().isGlonassEnable());
            item_satellite_system_beidou.setChecked(Gnss.getInstance().getGps().isBeidouEnable());
            item_satellite_system_galileo.setChecked(Gnss.getInstance().getGps().isGalileoEnable());
            item_satellite_system_qzss.setChecked(Gnss.getInstance().getGps().isQzssEnable());
            item_satellite_system_sbas.setChecked(Gnss.getInstance().getGps().isSbasEnable());
        } else {
            layout_rtk_setting_satellite_system.setVisibility(View.GONE);
        }

        //预设配置基准站无法更改通信模式
        if (gnssConfig.isPreset()) {
            // For a preset config the data link and network mode rows are disabled. Their current
            // values still appear and are still saved.
            item_datalink.setEnabled(false);
            item_network_mode.setEnabled(false);
        }

        // The name is read back and trimmed in saveSettings. An empty name blocks the save.
        item_config_name.setRightText(gnssConfig.getName());
        item_base_id.setRightText(gnssConfig.getGps().getBase().getSiteId());
        if (supportAutoStart) {
            item_auto_start.setVisibility(View.VISIBLE);
            item_auto_start.setChecked(gnssConfig.getGps().getBase().isAutoBase());
        } else {
            item_auto_start.setVisibility(View.GONE);
        }

        // This shows the raw stored antenna height. For a FIX base, updateBaseBlhOrCoordinate
        // overwrites it straight away with the value converted to the display unit.
        item_base_antenna_height.setRightText(Util.formatDouble2StringDotAuto(gnssConfig.getGps().getBase().getAntennaHeight()));

        // The position rows have to be filled before updateWidget, because updateWidget does not
        // touch their values.
        updateBaseBlhOrCoordinate();
        updateWidget();

        return view;
    }

    /**
     * Attaches the click handlers once the views exist. Each list dialog preselects the item whose
     * index matches the temp field, and on selection it writes the temp field and redraws.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        item_position_type.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // indexOf gives -1 when the current type is not in the receiver's list. The dialog
                // then has no item preselected.
                int positionTypeSelectedIndex = Gnss.getInstance().getGps().getBase().getAvailablePosition()
                        .indexOf(tempBasePositionType);
                new MaterialDialog.Builder(getActivity())
                        .title(Rstring.startup_type())
                        .items(GnssUtil.getBaseAvailablePositionNames())
                        .itemsCallbackSingleChoice(positionTypeSelectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // The names list and the enum list come from the same receiver
                                // data, so the chosen index maps to the matching enum.
                                tempBasePositionType = Gnss.getInstance().getGps().getBase().getAvailablePosition().get(which);
                                // A change of position type also decides whether the coordinate
                                // and antenna rows are shown. That is why the position rows are
                                // rebuilt as well as the labels.
                                updateBaseBlhOrCoordinate();
                                updateWidget();
                                return false;
                            }
                        }).show();
            }
        });

        item_coordinate_type.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {

                // The order is fixed: PROJECTION at index 0 and GEODETIC at index 1. The switch
                // below relies on these indexes.
                final List<CoordinateTypeEnum> list = Arrays.asList(CoordinateTypeEnum.PROJECTION, CoordinateTypeEnum.GEODETIC);

                List<String> names = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    names.add(list.get(i).getName());
                }

                int coordinateTypeSelectedIndex = list.indexOf(tempCoordinateType);
                new MaterialDialog.Builder(getActivity())
                        .title(Rstring.coordinate_type())
                        .items(names)
                        .itemsCallbackSingleChoice(coordinateTypeSelectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // Choosing PROJECTION without a coordinate system shows a toast
                                // and falls back to GEODETIC. Choosing GEODETIC always works. The
                                // same stored X/Y/Z or latitude/longitude is shown again; no
                                // conversion takes place when switching.
                                switch (which) {
                                    case 0:
                                        if (Device.getInstance().getCoordinateSystem().datum == DatumEnum.NULL
                                                && Device.getInstance().getCoordinateSystem().grid == GridEnum.NULL
                                                && Device.getInstance().getCoordinateSystem().hFitting == HFittingEnum.NULL) {
                                            //当前没有有效的坐标系统,不能使用投影坐标
                                            ToastUtils.showLong(Rstring.can_not_use_project_coordinate_before_point_correct());
                                            tempCoordinateType = list.get(1);
                                        } else {
                                            tempCoordinateType = list.get(0);
                                        }
                                        break;
                                    case 1:
                                        tempCoordinateType = list.get(1);
                                        break;
                                    default:
                                        break;
                                }
                                // The position labels and values are swapped for the new type
                                // before the other rows are redrawn.
                                updateBaseBlhOrCoordinate();
                                updateWidget();
                                return false;
                            }
                        }).show();
            }
        });

        // Without a listener, the right-hand icon of the first position row becomes invisible and
        // the row keeps no click handler.
        if (positionClickListener != null) {
            item_base_lat_or_north.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
                @Override
                public void click(boolean isChecked) {
                    positionClickListener.onClick(tempCoordinateType);
                }
            });
        } else {
            item_base_lat_or_north.setRightIconVisibility(View.INVISIBLE);
        }

        // A tap on the second position row fills all three position values from the current
        // position fix. The current coordinate type decides whether projected XYZ or WGS84
        // latitude, longitude and altitude are used.
        item_base_lon_or_east.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                if (tempCoordinateType == CoordinateTypeEnum.PROJECTION) {
                    // The values come straight from the GnssPosition singleton. If there is no
                    // valid fix at that moment, whatever it currently holds is used.
                    Coordinate coordinate = GnssPosition.getInstance().getXyz();
                    gnssConfig.getGps().getBase().setX(coordinate.getX());
                    gnssConfig.getGps().getBase().setY(coordinate.getY());
                    gnssConfig.getGps().getBase().setZ(coordinate.getZ());
                } else {
                    Blh blh = GnssPosition.getInstance().getWgs84Blh();
                    gnssConfig.getGps().getBase().setLat(blh.getLatitude());
                    gnssConfig.getGps().getBase().setLon(blh.getLongitude());
                    gnssConfig.getGps().getBase().setHeight(blh.getAltitude());
                }
                updateBaseBlhOrCoordinate();
                updateWidget();
            }
        });

        item_base_measure_mode.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // Measure modes come from GnssUtil's list for record antenna modes. Only
                // updateWidget is needed afterwards, because the mode row is also redrawn there.
                int modeSelectedIndex = GnssUtil.getRecordAntMeasureModeEnums().indexOf(tempMeasureMode);
                new MaterialDialog.Builder(getActivity())
                        .title(Rstring.antenna_measure_mode())
                        .items(GnssUtil.getRecordAntMeasureModeNames())
                        .itemsCallbackSingleChoice(modeSelectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempMeasureMode = GnssUtil.getRecordAntMeasureModeEnums().get(which);
                                updateWidget();
                                return false;
                            }
                        })
                        .show();
            }
        });

        // The offered differential types come from the receiver. The dialog uses the same list
        // that onCreate used to check tempDifType.
        item_differential_type.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                int diffSelectedIndex = Gnss.getInstance().getGps().getBase().getAvailableDiffType()
                        .indexOf(tempDifType);
                new MaterialDialog.Builder(getActivity())
                        .title(Rstring.differential_format())
                        .items(GnssUtil.getBaseAvailableDiffNames())
                        .itemsCallbackSingleChoice(diffSelectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempDifType = Gnss.getInstance().getGps().getBase().getAvailableDiffType().get(which);
                                updateWidget();
                                return false;
                            }
                        }).show();
            }
        });

        // Elevation mask, PDOP threshold and startup delay all use fixed GnssUtil lists, with
        // names and enums at the same indexes.
        item_elevation_mask.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                int eleMaskSelectedIndex = GnssUtil.getEleMaskEnums().indexOf(tempEleMask);
                new MaterialDialog.Builder(getActivity())
                        .title(Rstring.ele_mask())
                        .items(GnssUtil.getEleMaskNames())
                        .itemsCallbackSingleChoice(eleMaskSelectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempEleMask = GnssUtil.getEleMaskEnums().get(which);
                                updateWidget();
                                return false;
                            }
                        }).show();
            }
        });

        item_pdop_threshold.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                int pdopSelectedIndex = GnssUtil.getPdopThresholdEnums().indexOf(tempPdopThreshold);
                new MaterialDialog.Builder(getActivity())
                        .title(Rstring.pdop_threshold())
                        .items(GnssUtil.getPdopThresholdNames())
                        .itemsCallbackSingleChoice(pdopSelectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempPdopThreshold = GnssUtil.getPdopThresholdEnums().get(which);
                                updateWidget();
                                return false;
                            }
                        }).show();
            }
        });

        item_delay_startup.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                int delayStartupSelectedIndex = GnssUtil.getDelayStartupEnums().indexOf(tempDelayStartup);
                new MaterialDialog.Builder(getActivity())
                        .title(Rstring.delay_startup())
                        .items(GnssUtil.getDelayStartupNames())
                        .itemsCallbackSingleChoice(delayStartupSelectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempDelayStartup = GnssUtil.getDelayStartupEnums().get(which);
                                updateWidget();
                                return false;
                            }
                        }).show();
            }
        });

        // The data link choice controls which sections updateWidget shows and which save helper
        // saveSettings calls. It is taken from the receiver's base link list.
        item_datalink.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                int dataLinkSelectedIndex = Gnss.getInstance().getDevice().getBaseAvailableDataLink()
                        .indexOf(tempDataLinkMode);
                new MaterialDialog.Builder(getActivity())
                        .title(Rstring.datalink())
                        .items(GnssUtil.getBaseAvailableDataLinkNames())
                        .itemsCallbackSingleChoice(dataLinkSelectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempDataLinkMode = Gnss.getInstance().getDevice().getBaseAvailableDataLink().get(which);
                                updateWidget();
                                return false;
                            }
                        }).show();
            }
        });

        // Both NETWORK and DUAL links use this mode. It selects between the NTRIP server rows and
        // the base serial provider row.
        item_network_mode.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                int networkModeSelectedIndex = Gnss.getInstance().getNetwork().getBaseAvailableNetworkMode()
                        .indexOf(tempNetworkMode);
                new MaterialDialog.Builder(getActivity())
                        .title(Rstring.connection_mode())
                        .items(GnssUtil.getBaseAvailableNetworkModeNames())
                        .itemsCallbackSingleChoice(networkModeSelectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempNetworkMode = Gnss.getInstance().getNetwork().getBaseAvailableNetworkMode().get(which);
                                updateWidget();
                                return false;
                            }
                        })
                        .show();
            }
        });

        // The chosen band is saved only when supportGsmBand is true in the NETWORK case. In the
        // DUAL case it is saved in every case.
        item_network_gsm_band.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                int gsmBandIndex = GnssUtil.getGsmBandEnums().indexOf(tempGsmBand);
                new MaterialDialog.Builder(getActivity())
                        .title(Rstring.network_gsm_band())
                        .items(GnssUtil.getGsmBandNames())
                        .itemsCallbackSingleChoice(gsmBandIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempGsmBand = GnssUtil.getGsmBandEnums().get(which);
                                updateWidget();
                                return false;
                            }
                        }).show();
            }
        });

        // Unlike the other handlers, this writes straight into gnssConfig. updateWidget reads the
        // flag from there to show or hide the operator and custom APN rows.
        item_apn_auto.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                gnssConfig.getNetwork().setApnAuto(isChecked);
                updateWidget();
            }
        });

        // The preset operators hide the APN name, user and password rows. CUSTOM shows them,
        // filled from gnssConfig.
        item_apn_operator.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                int apnOperatorSelectedIndex = GnssUtil.getApnOperatorEnums().indexOf(tempApnOperator);
                new MaterialDialog.Builder(getActivity())
                        .title(Rstring.operator())
                        .items(GnssUtil.getApnOperatorNames())
                        .itemsCallbackSingleChoice(apnOperatorSelectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempApnOperator = GnssUtil.getApnOperatorEnums().get(which);
                                updateWidget();
                                return false;
                            }
                        }).show();
            }
        });

        item_built_in_radio_channel.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // The channel list from GnssUtil is searched for the current channel. When the
                // channel is not found, the first item is preselected instead of none.
                int selectedIndex = GnssUtil.getAvailableChannelList().indexOf(tempRadioChannel);
                if (selectedIndex < 0) {
                    selectedIndex = 0;
                }
                new MaterialDialog.Builder(getActivity())
                        .title(Rstring.radio_channel())
                        .items(GnssUtil.getAvailableChannelList())
                        .itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // The frequency is read from the receiver list at the same index
                                // as the selected channel. For example, the item at index 2 of
                                // both lists sets channel and frequency together.
                                tempRadioChannel = GnssUtil.getAvailableChannelList().get(which);
                                tempRadioFrequency = Gnss.getInstance().getRadio().getAvailableFreqList().get(which);
                                updateWidget();
                                return false;
                            }
                        }).show();
            }
        });

        // Protocols come from the receiver. Choosing SATEL makes the interval and FEC rows appear,
        // provided their support flags allow them.
        item_built_in_radio_protocol.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                int selectedIndex = Gnss.getInstance().getRadio().getAvailableProtocolMode().indexOf(tempProtocolMode);
                new MaterialDialog.Builder(getActivity())
                        .title(Rstring.protocol())
                        .items(GnssUtil.getAvailableProtocolModeNames())
                        .itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempProtocolMode = Gnss.getInstance().getRadio().getAvailableProtocolMode().get(which);
                                updateWidget();
                                return false;
                            }
                        }).show();
            }
        });

        item_built_in_radio_power_mode.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // The preselected index is computed inline from the receiver's power list, while
                // the names come from GnssUtil.getRadioPowerNames.
                new MaterialDialog.Builder(getActivity())
                        .title(Rstring.radio_power_mode())
                        .items(GnssUtil.getRadioPowerNames())
                        .itemsCallbackSingleChoice(Gnss.getInstance().getRadio().getAvailablePowerMode().indexOf(tempPowerMode),
                                new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        tempPowerMode = Gnss.getInstance().getRadio().getAvailablePowerMode().get(which);
                                        updateWidget();
                                        return false;
                                    }
                                }).show();
            }
        });

        // The channel spacing list is fixed in GnssUtil. The row is visible only for the SATEL
        // protocol, so this dialog is reached only in that case.
        item_built_in_radio_interval.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                int channelSpacingIndex = GnssUtil.getChannelSpacingEnums().indexOf(tempChannelSpacing);
                new MaterialDialog.Builder(getActivity())
                        .title(Rstring.channel_spacing())
                        .items(GnssUtil.getChannelSpacingNames())
                        .itemsCallbackSingleChoice(channelSpacingIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempChannelSpacing = GnssUtil.getChannelSpacingEnums().get(which);
                                updateWidget();
                                return false;
                            }
                        }).show();
            }
        });

        // The baud rate uses GnssUtil's fixed list, not the receiver's list that onCreate checked
        // the stored value against.
        item_external_radio_baud_rate.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                int extRadioSelectedIndex = GnssUtil.getExtRadioBaudEnums().indexOf(tempExtRadioBaud);
                new MaterialDialog.Builder(getActivity())
                        .title(Rstring.baud_rate())
                        .items(GnssUtil.getExtRadioBaudNames())
                        .itemsCallbackSingleChoice(extRadioSelectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                tempExtRadioBaud = GnssUtil.getExtRadioBaudEnums().get(which);
                                updateWidget();
                                return false;
                            }
                        }).show();
            }
        });

        // Changing the provider changes only the displayed name. Address and port are copied from
        // the provider when the config is saved.
        item_network_base_sn_cors_provider.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                int serverSelectedIndex = Gnss.getInstance().getNetwork().getAvailableBaseSnCorsProvider()
                        .indexOf(tempBaseSnCorsProvider);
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
                        }).show();
            }
        });
    }

    /**
     * 停止相应的服务，应用配置并保存
     */
    public void apply() {
        // The five network correction services are stopped before the new base configuration goes
        // to the receiver.
        ServiceUtils.stopService(NtripService.class);
        ServiceUtils.stopService(QxwzSdkService.class);
        ServiceUtils.stopService(CmccSdkService.class);
        ServiceUtils.stopService(LuoWangSdkService.class);
        ServiceUtils.stopService(SixentsSdkService.class);

        // apply uses gnssConfig as it stands. Edits still held only in temp fields or widgets
        // reach the receiver only after saveSettings has copied them in.
        GnssUtil.config2Gnss(gnssConfig);
        // The receiver settings are saved after the config has been copied in.
        Gnss.getInstance().save();

        //设置为当前基准站配置
        Util.putPreference("current_base_config_id", gnssConfig.getId(), true);

        // Tells subscribers to stop their network SDK connections. The services were already
        // stopped directly above.
        EventBus.getDefault().post(new RtkStopNtripSDKEvent());

        // Sends the base setup command to the receiver. The resulting RtkCmdSendOverEvent is
        // handled by onMessageEvent.
        Device.getInstance().rtkSendCommand(RtkCommand.getInstance().setBase());
    }

    /**
     * 保存相应的设置，并附加一些参数校验
     *
     * @return true-保存成功，false-保存失败
     */
    public boolean saveSettings() {
        // Focus moves to et_0 and the keyboard closes before any field is read.
        et_0.requestFocus();
        SoftKeyUtils.hideSoftKey();

        // The only check before writes begin. A blank or whitespace-only name returns false before
        // anything in gnssConfig changes.
        if (StringUtils.isEmpty(item_config_name.getRightText().trim())) {
            ToastUtils.showShort(Rstring.gnss_config_name_can_not_be_empty());
            return false;
        }

        // Every write from here on is made before the later checks. A false return from the
        // position or link checks leaves the earlier writes in gnssConfig and in the Gnss
        // singleton.
        gnssConfig.setName(item_config_name.getRightText().trim());
        //卫星系统
        if (supportSatelliteSystem) {
            // The satellite systems go to the Gnss singleton, not gnssConfig, so they apply to the
            // receiver whichever config is saved.
            Gnss.getInstance().getGps().setGpsEnable(item_satellite_system_gps.isChecked());
            Gnss.getInstance().getGps().setGlonassEnable(item_satellite_system_glonass.isChecked());
            Gnss.getInstance().getGps().setBeidouEnable(item_satellite_system_beidou.isChecked());
            Gnss.getInstance().getGps().setGalileoEnable(item_satellite_system_galileo.isChecked());
            Gnss.getInstance().getGps().setQzssEnable(item_satellite_system_qzss.isChecked());
            Gnss.getInstance().getGps().setSbasEnable(item_satellite_system_sbas.isChecked());
        }

        //位置
        if (tempBasePositionType == BasePositionTypeEnum.FIX) {
            // Lat, lon and alt start at zero. In projection mode they stay zero when conversion
            // returns null, and those zeros are then stored.
            double lat = 0.0;
            double lon = 0.0;
            double alt = 0.0;
            double antennaHeight = 0.0;
            double x = 0.0;
            double y = 0.0;
            double z = 0.0;

            // Any exception from parsing or conversion, such as a non-numeric entry, shows one
            // toast that covers position and antenna height, and returns false.
            try {
                if (tempCoordinateType == CoordinateTypeEnum.GEODETIC) {
                    //校验经度纬度格式
                    lat = Math.toDegrees(Util.dmsStringToRadian(item_base_lat_or_north.getRightText(), false));
                    // Both angles are parsed from DMS text into radians and then into degrees.
                    // This reverses updateBaseBlhOrCoordinate, which displays degrees from the
                    // config as DMS with 6 decimals.
                    lon = Math.toDegrees(Util.dmsStringToRadian(item_base_lon_or_east.getRightText(), false));
                    // The geodetic height is parsed as typed, without a unit conversion. This
                    // matches its display, which also shows the raw stored height.
                    alt = Double.parseDouble(item_base_alt_or_height.getRightText());
                } else {
                    // North, east and height are typed in the user's distance unit and converted
                    // to metres, the unit in which the config stores X/Y/Z.
                    x = DistanceConverter.convertToMetre(AppConfig.instance.distanceUnit(), Double.parseDouble(item_base_lat_or_north.getRightText()));
                    y = DistanceConverter.convertToMetre(AppConfig.instance.distanceUnit(), Double.parseDouble(item_base_lon_or_east.getRightText()));
                    z = DistanceConverter.convertToMetre(AppConfig.instance.distanceUnit(), Double.parseDouble(item_base_alt_or_height.getRightText()));

                    // The projected coordinates are stored in metres before conversion. A null
                    // result below still leaves the typed XYZ saved.
                    gnssConfig.getGps().getBase().setX(x);
                    gnssConfig.getGps().getBase().setY(y);
                    gnssConfig.getGps().getBase().setZ(z);

                    CoordinateSystem coordinateSystem = Device.getInstance().getCoordinateSystem();
                    // The projected point is converted to latitude, longitude and altitude with
                    // the device coordinate system. The current fix's WGS84 latitude and the flag
                    // false are passed along unchanged.
                    Blh blh = CoorConverter.xyz2Blh(coordinateSystem, GnssPosition.getInstance().getWgs84Blh().getLatitude(), x, y, z, false);
                    if (blh != null) {
                        lat = blh.getLatitude();
                        lon = blh.getLongitude();
                        alt = blh.getAltitude();
                    }
                }
                // The antenna height is read in every FIX case and converted from the display unit
                // to metres.
                antennaHeight = DistanceConverter.convertToMetre(AppConfig.instance.distanceUnit(), Double.parseDouble(item_base_antenna_height.getRightText()));
            } catch (Exception e) {
                // The config keeps whatever XYZ was stored above when the failure came after those
                // writes.
                ToastUtils.showShort(Rstring.please_check_base_lat_lon_alt_antenna_height());
                return false;
            }

            // Latitude, longitude, height, measure mode and antenna height are written only for a
            // FIX base. For other position types the stored values are left as they were.
            gnssConfig.getGps().getBase().setLat(lat);
            gnssConfig.getGps().getBase().setLon(lon);
            gnssConfig.getGps().getBase().setHeight(alt);
            gnssConfig.getGps().getBase().setMeasureMode(tempMeasureMode);
            gnssConfig.getGps().getBase().setAntennaHeight(antennaHeight);
        }

        // The site ID is stored as typed, without trimming or validation.
        gnssConfig.getGps().getBase().setSiteId(item_base_id.getRightText());
        gnssConfig.getGps().getBase().setPositionType(tempBasePositionType);
        // Each optional field is written only when its feature flag is set, so a hidden row never
        // overwrites the stored value.
        if (supportAutoStart) {
            gnssConfig.getGps().getBase().setAutoBase(item_auto_start.isChecked());
        }
        // The startup delay is saved even when supportDelayStart is false and its row is hidden.
        gnssConfig.getGps().getBase().setDelayStart(tempDelayStartup);
        if (supportPdopThreshold) {
            gnssConfig.getGps().getBase().setPdopThreshold(tempPdopThreshold);
        }
        // The elevation mask sits on the GPS section of the config, not under the base settings.
        gnssConfig.getGps().setEleMask(tempEleMask);

        //PPK
        if (supportEnablePPK) {
            // The PPK switch maps to the config's raw-recording flag.
            gnssConfig.getDevice().getRtk().setRecordRaw(item_enable_ppk.isChecked());
        }

        //差分类型
        gnssConfig.getGps().getBase().setDiffType(tempDifType);

        //数据链
        gnssConfig.getDevice().setCurDataLink(tempDataLinkMode);

        // Each link saves only its own settings. NONE saves nothing more, and the helpers return
        // false after showing their own toast.
        boolean saveResult = true;
        // The three external links share saveDataLinkExt. DUAL saves both the network settings and
        // the external baud rate.
        switch (tempDataLinkMode) {
            case NETWORK:
                saveResult = saveDataLinkNetwork();
                break;
            case UHF:
                saveResult = saveDataLinkUHF();
                break;
            case EXTEND:
            case EXTEND_BLUE:
            case EXTEND_USB:
                //外电
                saveResult = saveDataLinkExt();
                break;
            case DUAL:
                //双路
                saveResult = saveDataLinkDual();
                break;
            case NONE:
            default:
                break;
        }
        // A failed link check stops the save before the config list is touched. A new config is
        // then not added.
        if (!saveResult) {
            return false;
        }

        // An existing config is saved in place. A new one is appended, and its index is recorded
        // so that the next save takes the branch above.
        if (gnssConfigIndex >= 0 && gnssConfigIndex < GnssConfigManager.getInstance().getBaseConfigList().size()) {
            GnssConfigManager.getInstance().saveBase();
        } else {
            //将新建的配置加入配置列表
            if (GnssConfigManager.getInstance().getBaseConfigList().add(gnssConfig)) {
                // Recording the index prevents a second successful save from appending the same
                // config again.
                gnssConfigIndex = GnssConfigManager.getInstance().getBaseConfigList().size() - 1;
                GnssConfigManager.getInstance().saveBase();
            }
        }

        return true;
    }

    /**
     * Delivered on the main thread by EventBus. The dialog appears only while the hosting activity
     * is in the foreground.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RtkCmdSendOverEvent event) {
        // The foreground check uses the activity's local class name. Events that arrive while
        // another screen is in front show nothing.
        if (AppUtil.isForeground(getActivity(), getActivity().getLocalClassName())) {
            new AlertDialog.Builder(getActivity()).setTitle(Rstring.hint())
                    .setMessage(Rstring.instrument_setup_completed())
                    .setPositiveButton(Rstring.return_last_page(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Return-to-previous finishes the activity without setting a result.
                            getActivity().finish();
                        }
                    })
                    .setNegativeButton(Rstring.close(), null)
                    .setNeutralButton(Rstring.return_home_page(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Return-to-home sets RESULT_OK with isReturnHome set to true for the
                            // caller, then finishes.
                            Intent intent = new Intent();
                            intent.putExtra("isReturnHome", true);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    }).show();
        }
    }

    /**
     * Fills the three position rows for the current coordinate type, then shows or hides the
     * coordinate, position and antenna rows for the position type. Only FIX shows them.
     */
    protected void updateBaseBlhOrCoordinate() {
        if (tempCoordinateType == CoordinateTypeEnum.PROJECTION) {
            item_base_lat_or_north.setLeftText(getString(Rstring.coordinate_north()) + "(" + DistanceConverter.distanceUnitString() + ")");
            item_base_lon_or_east.setLeftText(getString(Rstring.coordinate_east()) + "(" + DistanceConverter.distanceUnitString() + ")");
            item_base_alt_or_height.setLeftText(getString(Rstring.coordinate_height()) + "(" + DistanceConverter.distanceUnitString() + ")");

            // The stored metres are converted into the display unit. For example, a stored X of
            // 1000.0 is shown as its equivalent in the unit chosen in AppConfig.
            item_base_lat_or_north.setRightText(Util.formatDouble2StringDotAuto(
                    DistanceConverter.convertFromMetre(AppConfig.instance.distanceUnit(), gnssConfig.getGps().getBase().getX())));
            item_base_lon_or_east.setRightText(Util.formatDouble2StringDotAuto(
                    DistanceConverter.convertFromMetre(AppConfig.instance.distanceUnit(), gnssConfig.getGps().getBase().getY())));
            item_base_alt_or_height.setRightText(Util.formatDouble2StringDotAuto(
                    DistanceConverter.convertFromMetre(AppConfig.instance.distanceUnit(), gnssConfig.getGps().getBase().getZ())));
        } else {
            item_base_lat_or_north.setLeftText(getString(Rstring.latitude()));
            item_base_lon_or_east.setLeftText(getString(Rstring.longitude()));
            item_base_alt_or_height.setLeftText(getString(Rstring.geodetic_height()));

            // Degrees are turned into radians for the DMS formatter with 6 decimals. saveSettings
            // reverses this step.
            item_base_lat_or_north.setRightText(Util.radianToDmsDoubleString(Math.toRadians(gnssConfig.getGps().getBase().getLat()), 6, false));
            item_base_lon_or_east.setRightText(Util.radianToDmsDoubleString(Math.toRadians(gnssConfig.getGps().getBase().getLon()), 6, false));
            item_base_alt_or_height.setRightText(Util.formatDouble2StringDotAuto(gnssConfig.getGps().getBase().getHeight()));
        }

        // Only FIX shows the coordinate type, position and antenna rows. For other position types
        // saveSettings also skips reading them.
        if (tempBasePositionType == BasePositionTypeEnum.FIX) {
            item_coordinate_type.setVisibility(View.VISIBLE);
            item_base_lat_or_north.setVisibility(View.VISIBLE);
            item_base_lon_or_east.setVisibility(View.VISIBLE);
            item_base_alt_or_height.setVisibility(View.VISIBLE);
            item_base_measure_mode.setVisibility(View.VISIBLE);
            item_base_antenna_height.setVisibility(View.VISIBLE);
            // The measure mode and antenna height are refreshed here because they are visible only
            // for FIX. The antenna label gets the current unit name.
            item_base_measure_mode.setRightText(tempMeasureMode.getName());
            item_base_antenna_height.setLeftText(getString(Rstring.antenna_height()) + "("
                    + DistanceConverter.distanceUnitString() + ")");
            item_base_antenna_height.setRightText(Util.formatDouble2StringDotAuto(
                    DistanceConverter.convertFromMetre(AppConfig.instance.distanceUnit(),
                            gnssConfig.getGps().getBase().getAntennaHeight())));
        } else {
            item_coordinate_type.setVisibility(View.GONE);
            item_base_lat_or_north.setVisibility(View.GONE);
            item_base_lon_or_east.setVisibility(View.GONE);
            item_base_alt_or_height.setVisibility(View.GONE);
            item_base_measure_mode.setVisibility(View.GONE);
            item_base_antenna_height.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws every row from the temp fields and gnssConfig. It then shows exactly the sections
     * that match tempDataLinkMode. It does not touch the position row values, which
     * updateBaseBlhOrCoordinate owns.
     */
    protected void updateWidget() {
        item_position_type.setRightText(tempBasePositionType.getName());
        item_coordinate_type.setRightText(tempCoordinateType.getName());

        item_base_measure_mode.setRightText(tempMeasureMode.getName());
        item_differential_type.setRightText(tempDifType.getName());
        item_elevation_mask.setRightText(tempEleMask.getName());
        // A hidden PDOP row also means saveSettings leaves the stored threshold alone.
        if (supportPdopThreshold) {
            item_pdop_threshold.setVisibility(View.VISIBLE);
            item_pdop_threshold.setRightText(tempPdopThreshold.getName());
        } else {
            item_pdop_threshold.setVisibility(View.GONE);
        }

        if (supportDelayStart) {
            item_delay_startup.setVisibility(View.VISIBLE);
            item_delay_startup.setRightText(tempDelayStartup.getName());
        } else {
            item_delay_startup.setVisibility(View.GONE);
        }

        if (supportEnablePPK) {
            item_enable_ppk.setVisibility(View.VISIBLE);
            // The PPK switch is refilled from gnssConfig on each redraw, not from a temp field. A
            // change that has not been saved is therefore reset by any redraw.
            item_enable_ppk.setChecked(gnssConfig.getDevice().getRtk().isRecordRaw());
        } else {
            item_enable_ppk.setVisibility(View.GONE);
        }

        // Each link case sets the visibility of the sections it uses. Sections a case does not
        // mention keep their previous state.
        item_datalink.setRightText(tempDataLinkMode.getName());
        switch (tempDataLinkMode) {
            // NONE hides every link section.
            case NONE:
                layout_rtk_setting_external_radio.setVisibility(View.GONE);
                layout_rtk_base_setting_network_connection_mode.setVisibility(View.GONE);
                layout_rtk_setting_apn.setVisibility(View.GONE);
                layout_rtk_setting_built_in_radio.setVisibility(View.GONE);
                layout_rtk_setting_network_base_sn.setVisibility(View.GONE);
                layout_rtk_base_setting_network_ntrip_cors.setVisibility(View.GONE);
                break;
            case NETWORK:
                layout_rtk_setting_external_radio.setVisibility(View.GONE);
                layout_rtk_base_setting_network_connection_mode.setVisibility(View.VISIBLE);
                layout_rtk_setting_built_in_radio.setVisibility(View.GONE);

                // The GSM band row is inside the connection option section, so it is shown only
                // when that section is visible.
                if (supportGsmBand) {
                    item_network_gsm_band.setVisibility(View.VISIBLE);
                    item_network_gsm_band.setRightText(tempGsmBand.getName());
                } else {
                    item_network_gsm_band.setVisibility(View.GONE);
                }

                if (supportApnSetting) {
                    layout_rtk_setting_apn.setVisibility(View.VISIBLE);
                    // The APN auto switch is refilled from gnssConfig, where its click handler has
                    // already written the new state.
                    item_apn_auto.setChecked(gnssConfig.getNetwork().isApnAuto());
                    if (gnssConfig.getNetwork().isApnAuto()) {
                        item_apn_operator.setVisibility(View.GONE);
                        item_apn_name.setVisibility(View.GONE);
                        item_apn_user.setVisibility(View.GONE);
                        item_apn_password.setVisibility(View.GONE);
                    } else {
                        item_apn_operator.setVisibility(View.VISIBLE);
                        item_apn_operator.setRightText(tempApnOperator.getName());
                        // The three preset operators hide the name, user and password rows,
                        // because saving fills those with fixed strings. CUSTOM and any other
                        // operator show the stored values for editing.
                        switch (tempApnOperator) {
                            case CMCC:
                            case UNICOM:
                            case TELCOM:
                                item_apn_name.setVisibility(View.GONE);
                                item_apn_user.setVisibility(View.GONE);
                                item_apn_password.setVisibility(View.GONE);
                                break;
                            case CUSTOM:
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
                    layout_rtk_setting_apn.setVisibility(View.GONE);
                }
                if (supportAutoConnect) {
                    item_network_auto_connect_network.setVisibility(View.VISIBLE);
                    item_network_auto_connect_network.setChecked(gnssConfig.getNetwork().isAutoConnect());
                } else {
                    item_network_auto_connect_network.setVisibility(View.GONE);
                }

                item_network_mode.setRightText(tempNetworkMode.getName());
                // NTRIP shows the server rows. BASE_SN shows the provider row. Any other mode
                // leaves both sections as they were.
                switch (tempNetworkMode) {
                    case NTRIP:
                        layout_rtk_setting_network_base_sn.setVisibility(View.GONE);
                        layout_rtk_base_setting_network_ntrip_cors.setVisibility(View.VISIBLE);
                        item_network_ntrip_cors_ip.setRightText(gnssConfig.getNetwork().getAddr());
                        item_network_ntrip_cors_port.setRightText(Integer.toString(gnssConfig.getNetwork().getPort()));
                        // An empty stored mount point is displayed as the receiver serial number.
                        // Saving then stores that serial as the mount point.
                        if (StringUtils.isEmpty(gnssConfig.getNetwork().getMountPoint())) {
                            item_network_ntrip_cors_mount_point.setRightText(Gnss.getInstance().getDevice().getInfo().getSerial());
                        } else {
                            item_network_ntrip_cors_mount_point.setRightText(gnssConfig.getNetwork().getMountPoint());
                        }
                        item_network_ntrip_cors_user.setRightText(gnssConfig.getNetwork().getMountPointUser());
                        item_network_ntrip_cors_password.setRightText(gnssConfig.getNetwork().getMountPointUserPass());
                        break;
                    case BASE_SN:
                        layout_rtk_setting_network_base_sn.setVisibility(View.VISIBLE);
                        layout_rtk_base_setting_network_ntrip_cors.setVisibility(View.GONE);
                        item_network_base_sn_cors_provider.setRightText(tempBaseSnCorsProvider.getName());
                        break;
                    default:
                        break;
                }
                break;
            case UHF:
                layout_rtk_setting_external_radio.setVisibility(View.GONE);
                layout_rtk_base_setting_network_connection_mode.setVisibility(View.GONE);
                layout_rtk_setting_apn.setVisibility(View.GONE);
                layout_rtk_setting_built_in_radio.setVisibility(View.VISIBLE);
                layout_rtk_setting_network_base_sn.setVisibility(View.GONE);
                layout_rtk_base_setting_network_ntrip_cors.setVisibility(View.GONE);

                // The frequency field can be edited only when the channel equals 8. On other
                // channels it shows the receiver's frequency for the channel.
                item_built_in_radio_channel.setRightText(Integer.toString(tempRadioChannel));
                item_built_in_radio_frequency.setInputEnable(tempRadioChannel == 8);
                if (supportRadioFrequency) {
                    item_built_in_radio_frequency.setVisibility(View.VISIBLE);
                    // The frequency is shown with 3 decimals. saveDataLinkUHF parses this text
                    // back.
                    item_built_in_radio_frequency.setRightText(CoordUtil.formatDouble2String(tempRadioFrequency, 3));
                } else {
                    item_built_in_radio_frequency.setVisibility(View.GONE);
                }
                // With no channels offered the channel row is hidden, but the frequency row still
                // follows supportRadioFrequency.
                if (GnssUtil.getAvailableChannelList().isEmpty()) {
                    item_built_in_radio_channel.setVisibility(View.GONE);
                } else {
                    item_built_in_radio_channel.setVisibility(View.VISIBLE);
                }
                if (Gnss.getInstance().getRadio().getAvailableProtocolMode().isEmpty()) {
                    item_built_in_radio_protocol.setVisibility(View.GONE);
                } else {
                    item_built_in_radio_protocol.setVisibility(View.VISIBLE);
                    item_built_in_radio_protocol.setRightText(tempProtocolMode.getName());
                }

                // Interval and FEC need both their support flag and the SATEL protocol. Any other
                // protocol hides them.
                if (supportRadioInterval && tempProtocolMode == ProtocolModeEnum.SATEL) {
                    item_built_in_radio_interval.setVisibility(View.VISIBLE);
                    item_built_in_radio_interval.setRightText(tempChannelSpacing.getName());
                } else {
                    item_built_in_radio_interval.setVisibility(View.GONE);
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
            case EXTEND:
            case EXTEND_BLUE:
            case EXTEND_USB:
                // External radio links show only the baud section, and only when
                // supportExtRadioBaud is set.
                if (supportExtRadioBaud) {
                    layout_rtk_setting_external_radio.setVisibility(View.VISIBLE);
                } else {
                    layout_rtk_setting_external_radio.setVisibility(View.GONE);
                }
                layout_rtk_base_setting_network_connection_mode.setVisibility(View.GONE);
                layout_rtk_setting_apn.setVisibility(View.GONE);
                layout_rtk_setting_built_in_radio.setVisibility(View.GONE);
                layout_rtk_setting_network_base_sn.setVisibility(View.GONE);
                layout_rtk_base_setting_network_ntrip_cors.setVisibility(View.GONE);

                item_external_radio_baud_rate.setRightText(tempExtRadioBaud.getName());
                break;
            // DUAL combines the external baud section with the network sections. The built-in
            // radio section stays hidden.
            case DUAL:
                if (supportExtRadioBaud) {
                    layout_rtk_setting_external_radio.setVisibility(View.VISIBLE);
                } else {
                    layout_rtk_setting_external_radio.setVisibility(View.GONE);
                }
                layout_rtk_base_setting_network_connection_mode.setVisibility(View.VISIBLE);
                // The APN section visibility is set directly from the flag here, while the NETWORK
                // case sets it inside its flag check.
                layout_rtk_setting_apn.setVisibility(supportApnSetting ? View.VISIBLE : View.GONE);
                layout_rtk_setting_built_in_radio.setVisibility(View.GONE);

                item_external_radio_baud_rate.setRightText(tempExtRadioBaud.getName());

                //gsm 频段
                if (supportGsmBand) {
                    item_network_gsm_band.setVisibility(View.VISIBLE);
                    item_network_gsm_band.setRightText(tempGsmBand.getName());
                } else {
                    item_network_gsm_band.setVisibility(View.GONE);
                }

                // Without APN support the APN rows are not refreshed in the DUAL case. The section
                // itself was hidden above.
                if (supportApnSetting) {
                    item_apn_auto.setChecked(gnssConfig.getNetwork().isApnAuto());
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
                            case CUSTOM:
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
                }
                if (supportAutoConnect) {
                    item_network_auto_connect_network.setVisibility(View.VISIBLE);
                    item_network_auto_connect_network.setChecked(gnssConfig.getNetwork().isAutoConnect());
                } else {
                    item_network_auto_connect_network.setVisibility(View.GONE);
                }

                item_network_mode.setRightText(tempNetworkMode.getName());
                switch (tempNetworkMode) {
                    case NTRIP:
                        layout_rtk_setting_network_base_sn.setVisibility(View.GONE);
                        layout_rtk_base_setting_network_ntrip_cors.setVisibility(View.VISIBLE);
                        item_network_ntrip_cors_ip.setRightText(gnssConfig.getNetwork().getAddr());
                        item_network_ntrip_cors_port.setRightText(Integer.toString(gnssConfig.getNetwork().getPort()));
                        if (StringUtils.isEmpty(gnssConfig.getNetwork().getMountPoint())) {
                            item_network_ntrip_cors_mount_point.setRightText(Gnss.getInstance().getDevice().getInfo().getSerial());
                        } else {
                            item_network_ntrip_cors_mount_point.setRightText(gnssConfig.getNetwork().getMountPoint());
                        }
                        item_network_ntrip_cors_user.setRightText(gnssConfig.getNetwork().getMountPointUser());
                        item_network_ntrip_cors_password.setRightText(gnssConfig.getNetwork().getMountPointUserPass());
                        break;
                    case BASE_SN:
                        layout_rtk_setting_network_base_sn.setVisibility(View.VISIBLE);
                        layout_rtk_base_setting_network_ntrip_cors.setVisibility(View.GONE);
                        // The base serial row stays hidden inside the provider section, as in
                        // onCreateView.
                        item_network_base_sn.setVisibility(View.GONE);
                        item_network_base_sn_cors_provider.setRightText(tempBaseSnCorsProvider.getName());
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes the network mode and its server settings, the APN settings and auto-connect into
     * gnssConfig. It returns false only for a bad NTRIP port, after a toast, and leaves the
     * earlier writes in place.
     */
    protected boolean saveDataLinkNetwork() {
        // The mode is written first, so it stays stored even when the port check below fails.
        gnssConfig.getNetwork().setMode(tempNetworkMode);

        if (supportGsmBand) {
            gnssConfig.getNetwork().setGsmBand(tempGsmBand);
        }
        switch (tempNetworkMode) {
            case NTRIP:
                gnssConfig.getNetwork().setAddr(item_network_ntrip_cors_ip.getRightText());
                try {
                    // The port text has to parse as an int. Text such as "abc" or an empty field
                    // ends up in the NumberFormatException branch.
                    int port = Integer.parseInt(item_network_ntrip_cors_port.getRightText());
                    // Ports from 0 to 65535 are accepted. For example, 2101 is stored, while 70000
                    // or -1 show a toast and return false.
                    if (port < 0 || port > 65535) {
                        ToastUtils.showShort("端口应在0～65535之间");
                        return false;
                    }
                    gnssConfig.getNetwork().setPort(port);
                } catch (NumberFormatException e) {
                    ToastUtils.showShort("端口输入不合法");
                    return false;
                }
                // Mount point, user and password are stored as typed, without checks.
                gnssConfig.getNetwork().setMountPoint(item_network_ntrip_cors_mount_point.getRightText());
                gnssConfig.getNetwork().setMountPointUser(item_network_ntrip_cors_user.getRightText());
                gnssConfig.getNetwork().setMountPointUserPass(item_network_ntrip_cors_password.getRightText());
                break;
            case BASE_SN:
                gnssConfig.getNetwork().setBaseSnCorsProvider(tempBaseSnCorsProvider);
                // BASE_SN takes address and port from the provider enum, not from the NTRIP rows.
                gnssConfig.getNetwork().setAddr(tempBaseSnCorsProvider.getIp());
                gnssConfig.getNetwork().setPort(tempBaseSnCorsProvider.getPort());
                // The mount point is derived from the receiver serial by
                // Util.getNumberLastOfString.
                gnssConfig.getNetwork().setMountPoint(Util.getNumberLastOfString(Gnss.getInstance().getDevice().getInfo().getSerial()));
                break;
            default:
                break;
        }

        // With APN support, the auto switch decides between letting the device choose and storing
        // an operator with its APN fields.
        if (supportApnSetting) {
            if (item_apn_auto.isChecked()) {
                gnssConfig.getNetwork().setApnAuto(true);
            } else {
                gnssConfig.getNetwork().setApnAuto(false);
                gnssConfig.getNetwork().setApnOperator(tempApnOperator);
                // The preset operators replace name, user and password with the fixed strings
                // below. Only CUSTOM keeps what was typed.
                switch (tempApnOperator) {
                    case CMCC:
                        gnssConfig.getNetwork().setApn("CMNET");
                        gnssConfig.getNetwork().setApnUser("");
                        gnssConfig.getNetwork().setApnPass("");
                        break;
                    case UNICOM:
                        gnssConfig.getNetwork().setApn("3GNET");
                        gnssConfig.getNetwork().setApnUser("");
                        gnssConfig.getNetwork().setApnPass("");
                        break;
                    case TELCOM:
                        gnssConfig.getNetwork().setApn("");
                        gnssConfig.getNetwork().setApnUser("ctnet.mycdma.cn");
                        gnssConfig.getNetwork().setApnPass("vnet.mobi");
                        break;
                    case CUSTOM:
                        gnssConfig.getNetwork().setApn(item_apn_name.getRightText());
                        gnssConfig.getNetwork().setApnUser(item_apn_user.getRightText());
                        gnssConfig.getNetwork().setApnPass(item_apn_password.getRightText());
                        break;
                    default:
                        break;
                }
            }
        }

        // Auto-connect is written only when supported. Otherwise the stored value stays.
        if (supportAutoConnect) {
            gnssConfig.getNetwork().setAutoConnect(item_network_auto_connect_network.isChecked());
        }

        return true;
    }

    /**
     * Writes the radio channel, frequency, protocol, spacing, power and FEC into gnssConfig. It
     * returns false only when the typed frequency fails to parse or falls outside the receiver's
     * limits.
     */
    protected boolean saveDataLinkUHF() {

        // The channel is 1-based and has to fall within the frequency list cached on the config,
        // which onCreate refreshed from the receiver. Out of range, the channel falls back to 1
        // and takes the frequency at index 0, and whatever was typed in the frequency field is
        // ignored (an empty list keeps the stored frequency). In range, the typed text is parsed
        // and checked against the receiver's lower and upper limits before anything is stored.
        if (tempRadioChannel < 1 || tempRadioChannel > gnssConfig.getRadio().getAvailableFreqList().size()) {
            tempRadioChannel = 1;
            tempRadioFrequency = gnssConfig.getRadio().getAvailableFreqList().isEmpty() ? gnssConfig.getRadio().getFrequency()
                    : gnssConfig.getRadio().getAvailableFreqList().get(0);
        } else {
            try {
                tempRadioFrequency = Double.parseDouble(item_built_in_radio_frequency.getRightText());
            } catch (NumberFormatException e) {
                ToastUtils.showShort(Rstring.radio_frequency_illegal());
                return false;
            }
            if (tempRadioFrequency < Gnss.getInstance().getRadio().getFrequencyLowerLimit()
                    || tempRadioFrequency > Gnss.getInstance().getRadio().getFrequencyUpperLimit()) {
                ToastUtils.showShort(Rstring.radio_frequency_illegal());
                return false;
            }
            // In range, the typed frequency overwrites this channel's entry in the config's cached
            // list. For example, channel 3 writes index 2.
            gnssConfig.getRadio().getAvailableFreqList().set(tempRadioChannel - 1, tempRadioFrequency);
        }
        // Channel and frequency are stored together, so the stored frequency always matches the
        // stored channel.
        gnssConfig.getRadio().setChannel(tempRadioChannel);
        gnssConfig.getRadio().setFrequency(tempRadioFrequency);

        // The protocol is always written. Interval, power and FEC depend on their flags.
        gnssConfig.getRadio().setProtocolMode(tempProtocolMode);
        // The spacing is saved whenever supportRadioInterval is true, even if the protocol is not
        // SATEL and its row was hidden.
        if (supportRadioInterval) {
            try {
                gnssConfig.getRadio().setChannelSpacing(tempChannelSpacing);
            } catch (NumberFormatException e) {
                ToastUtils.showShort("电台间隔不合法");
                return false;
            }
        }
        // The power mode is written only when its row can be shown.
        if (supportRadioPowerMode) {
            gnssConfig.getRadio().setPower(tempPowerMode);
        }
        if (supportRadioForeCorrect) {
            // FEC is read from the switch. That switch is filled only for SATEL, so for other
            // protocols it keeps whatever state it last had.
            gnssConfig.getRadio().setFec(item_built_in_radio_fore_correct.isChecked());
        }

        return true;
    }

    /**
     * External links carry only a baud rate, so nothing here can fail.
     */
    protected boolean saveDataLinkExt() {
        gnssConfig.getExternal().setBaud(tempExtRadioBaud);
        return true;
    }

    /**
     * Saves both halves of the dual link: the network part first, then the external baud rate. It
     * returns false only for a bad NTRIP port.
     */
    protected boolean saveDataLinkDual() {
        //保存 network 相关配置
        gnssConfig.getNetwork().setMode(tempNetworkMode);
        // Unlike saveDataLinkNetwork, the GSM band is written whether or not supportGsmBand is
        // set.
        gnssConfig.getNetwork().setGsmBand(tempGsmBand);

        // This mirrors the network branch of saveDataLinkNetwork for the dual link. The port must
        // parse as an int in 0..65535, and BASE_SN takes address and port from the provider.
        switch (tempNetworkMode) {
            case NTRIP:
                gnssConfig.getNetwork().setAddr(item_network_ntrip_cors_ip.getRightText());
                try {
                    int port = Integer.parseInt(item_network_ntrip_cors_port.getRightText());
                    if (port < 0 || port > 65535) {
                        ToastUtils.showShort("端口应在0～65535之间");
                        return false;
                    }
                    gnssConfig.getNetwork().setPort(port);
                } catch (NumberFormatException e) {
                    ToastUtils.showShort("端口输入不合法");
                    return false;
                }
                gnssConfig.getNetwork().setMountPoint(item_network_ntrip_cors_mount_point.getRightText());
                gnssConfig.getNetwork().setMountPointUser(item_network_ntrip_cors_user.getRightText());
                gnssConfig.getNetwork().setMountPointUserPass(item_network_ntrip_cors_password.getRightText());
                break;
            case BASE_SN:
                gnssConfig.getNetwork().setBaseSnCorsProvider(tempBaseSnCorsProvider);
                gnssConfig.getNetwork().setAddr(tempBaseSnCorsProvider.getIp());
                gnssConfig.getNetwork().setPort(tempBaseSnCorsProvider.getPort());
                break;
            default:
                break;
        }


        // With APN support, the dual-link save writes the APN settings from the widgets, using
        // the same fixed values per preset operator as saveDataLinkNetwork. Without it, the
        // stored APN settings are left as they were.
        if (supportApnSetting) {
            if (item_apn_auto.isChecked()) {
                gnssConfig.getNetwork().setApnAuto(true);
            } else {
                gnssConfig.getNetwork().setApnAuto(false);
                gnssConfig.getNetwork().setApnOperator(tempApnOperator);
                switch (tempApnOperator) {
                    case CMCC:
                        gnssConfig.getNetwork().setApn("CMNET");
                        gnssConfig.getNetwork().setApnUser("");
                        gnssConfig.getNetwork().setApnPass("");
                        break;
                    case UNICOM:
                        gnssConfig.getNetwork().setApn("3GNET");
                        gnssConfig.getNetwork().setApnUser("");
                        gnssConfig.getNetwork().setApnPass("");
                        break;
                    case TELCOM:
                        gnssConfig.getNetwork().setApn("");
                        gnssConfig.getNetwork().setApnUser("ctnet.mycdma.cn");
                        gnssConfig.getNetwork().setApnPass("vnet.mobi");
                        break;
                    case CUSTOM:
                        gnssConfig.getNetwork().setApn(item_apn_name.getRightText());
                        gnssConfig.getNetwork().setApnUser(item_apn_user.getRightText());
                        gnssConfig.getNetwork().setApnPass(item_apn_password.getRightText());
                        break;
                    default:
                        break;
                }
            }
        }
        // Auto-connect follows its switch only when supported, as in the network-only save.
        if (supportAutoConnect) {
            gnssConfig.getNetwork().setAutoConnect(item_network_auto_connect_network.isChecked());
        }

        //保存 ext 配置
        gnssConfig.getExternal().setBaud(tempExtRadioBaud);


        // The baud rate is written last, so a failed port check returns before it is stored.
        return true;
    }

    /**
     * Pairs with the registration in onCreate. After this point no more RtkCmdSendOverEvent is
     * delivered here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
