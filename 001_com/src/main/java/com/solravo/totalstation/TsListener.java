/*
 * Keeps one list per kind of total-station event and passes each event to every registered
 * listener. Data flows two ways through the same object: sendString2Ts passes a command to the
 * senders on the caller's thread, while each result method hands one task per receiver to
 * ThreadPoolUtil.executeInMain. Every add method ignores a listener already in its list, so
 * registering twice still gives one callback per event. A listener stays registered until its
 * remove method is called with an equal object.
 */
package com.solravo.totalstation;

import com.solravo.coordlib.model.Coordinate;
import com.solravo.utils.ThreadPoolUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of the total-station listeners. The communication services register as senders,
 * the screens and managers as receivers of the results. TotalStation answers through the fire
 * methods below, which post each listener's callback to the main thread. The lists are
 * copy-on-write because answers are parsed on the reader threads of the links.
 */
public class TsListener {
    /**
     * Every registration lives in this one object, so a listener added by one caller receives
     * events fired by any other.
     */
    private static TsListener instance;

    /**
     * Synchronized so concurrent first calls cannot create two registries that would each hold
     * only part of the listeners.
     */
    public static synchronized TsListener getInstance() {
        if (instance == null) {
            instance = new TsListener();
        }
        return instance;
    }

    /**
     * CopyOnWriteArrayList iterates over a snapshot. A listener that adds or removes listeners
     * while a fan-out loop is running does not disturb that loop, and the change applies from the
     * next event on.
     */
    private final List<ISend2TsListener> send2TsListeners = new CopyOnWriteArrayList<>();
    /**
     * Public, unlike most of the lists, so other code can read or add to it directly. An add made
     * that way skips the duplicate check in the add method.
     */
    public final List<MeasCoordinateListener> measCoordinateListeners = new CopyOnWriteArrayList<>();
    public final List<MeasSdAnglesListener> measSdAnglesListeners = new CopyOnWriteArrayList<>();
    public final List<MeasSdAnglesCoordinateListener> measSdAnglesCoordinateListeners = new CopyOnWriteArrayList<>();
    private final List<AnglesRefreshListener> anglesRefreshListeners = new CopyOnWriteArrayList<>();
    private final List<BatteryRefreshListener> batteryRefreshListeners = new CopyOnWriteArrayList<>();
    private final List<ChangeHrListener> changeHrListeners = new CopyOnWriteArrayList<>();
    private final List<ChangeInclineListener> changeInclineListeners = new CopyOnWriteArrayList<>();
    private final List<InclineRefreshListener> inclineRefreshListeners = new CopyOnWriteArrayList<>();
    private final List<TsSetupStationListener> tsSetupStationListeners = new CopyOnWriteArrayList<>();
    private final List<SwitchLaserListener> switchLaserListeners = new CopyOnWriteArrayList<>();
    private final List<SwitchTargetTypeListener> switchTargetTypeListeners = new CopyOnWriteArrayList<>();
    private final List<ChangePrismTypeListener> changePrismTypeListeners = new CopyOnWriteArrayList<>();

    public void addSend2TsListener(ISend2TsListener send2TsListener) {
        // contains compares with equals, so registering an equal listener a second time is
        // ignored, and it still gets each event only once.
        if (!send2TsListeners.contains(send2TsListener)) {
            send2TsListeners.add(send2TsListener);
        }
    }

    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    public void removeSend2TsListener(ISend2TsListener send2TsListener) {
        send2TsListeners.remove(send2TsListener);
    }

    public void addMeasCoordinateListener(MeasCoordinateListener measCoordinateListener) {
        if (!measCoordinateListeners.contains(measCoordinateListener)) {
            measCoordinateListeners.add(measCoordinateListener);
        }
    }

    /**
     * After removal, events fired later no longer reach this listener; tasks already handed to the
     * main thread are not withdrawn here.
     */
    public void removeMeasCoordinateListener(MeasCoordinateListener measCoordinateListener) {
        measCoordinateListeners.remove(measCoordinateListener);
    }

    public void addMeasSdAnglesListener(MeasSdAnglesListener measSdAnglesListener) {
        if (!measSdAnglesListeners.contains(measSdAnglesListener)) {
            measSdAnglesListeners.add(measSdAnglesListener);
        }
    }

    public void removeMeasSdAnglesListener(MeasSdAnglesListener measSdAnglesListener) {
        measSdAnglesListeners.remove(measSdAnglesListener);
    }

    public void addMeasSdAnglesCoordinateListener(MeasSdAnglesCoordinateListener measSdAnglesCoordinateListener) {
        if (!measSdAnglesCoordinateListeners.contains(measSdAnglesCoordinateListener)) {
            measSdAnglesCoordinateListeners.add(measSdAnglesCoordinateListener);
        }
    }

    public void removeMeasSdAnglesCoordinateListener(MeasSdAnglesCoordinateListener measSdAnglesCoordinateListener) {
        measSdAnglesCoordinateListeners.remove(measSdAnglesCoordinateListener);
    }

    public void addAnglesRefreshListener(AnglesRefreshListener anglesRefreshListener) {
        if (!anglesRefreshListeners.contains(anglesRefreshListener)) {
            anglesRefreshListeners.add(anglesRefreshListener);
        }
    }

    public void removeAnglesRefreshListener(AnglesRefreshListener anglesRefreshListener) {
        anglesRefreshListeners.remove(anglesRefreshListener);
    }

    public void addBatteryRefreshListener(BatteryRefreshListener batteryRefreshListener) {
        if (!batteryRefreshListeners.contains(batteryRefreshListener)) {
            batteryRefreshListeners.add(batteryRefreshListener);
        }
    }

    public void removeBatteryRefreshListener(BatteryRefreshListener batteryRefreshListener) {
        batteryRefreshListeners.remove(batteryRefreshListener);
    }

    public void addChangeHrRespListener(ChangeHrListener changeHrListener) {
        if (!changeHrListeners.contains(changeHrListener)) {
            changeHrListeners.add(changeHrListener);
        }
    }

    public void removeChangeHrRespListener(ChangeHrListener changeHrListener) {
        changeHrListeners.remove(changeHrListener);
    }

    public void addChangeInclineListener(ChangeInclineListener changeInclineListener) {
        if (!changeInclineListeners.contains(changeInclineListener)) {
            changeInclineListeners.add(changeInclineListener);
        }
    }

    public void removeChangeInclineListener(ChangeInclineListener changeInclineListener) {
        changeInclineListeners.remove(changeInclineListener);
    }

    public void addInclineRefreshListener(InclineRefreshListener inclineRefreshListener) {
        if (!inclineRefreshListeners.contains(inclineRefreshListener)) {
            inclineRefreshListeners.add(inclineRefreshListener);
        }
    }

    public void removeInclineRefreshListener(InclineRefreshListener inclineRefreshListener) {
        inclineRefreshListeners.remove(inclineRefreshListener);
    }

    public void addTsSetupStationListener(TsSetupStationListener tsSetupStationListener) {
        if (!tsSetupStationListeners.contains(tsSetupStationListener)) {
            tsSetupStationListeners.add(tsSetupStationListener);
        }
    }

    public void removeTsSetupStationListener(TsSetupStationListener tsSetupStationListener) {
        tsSetupStationListeners.remove(tsSetupStationListener);
    }

    /**
     * Same rule as every add method here: one entry per equal listener, kept in registration
     * order.
     */
    public void addSwitchLaserListener(SwitchLaserListener switchLaserListener) {
        if (!switchLaserListeners.contains(switchLaserListener)) {
            switchLaserListeners.add(switchLaserListener);
        }
    }

    public void removeSwitchLaserListener(SwitchLaserListener switchLaserListener) {
        switchLaserListeners.remove(switchLaserListener);
    }

    public void addSwitchTargetTypeListener(SwitchTargetTypeListener switchTargetTypeListener) {
        if (!switchTargetTypeListeners.contains(switchTargetTypeListener)) {
            switchTargetTypeListeners.add(switchTargetTypeListener);
        }
    }

    public void removeSwitchTargetTypeListener(SwitchTargetTypeListener switchTargetTypeListener) {
        switchTargetTypeListeners.remove(switchTargetTypeListener);
    }

    public void addChangePrismTypeListener(ChangePrismTypeListener changePrismTypeListener) {
        if (!changePrismTypeListeners.contains(changePrismTypeListener)) {
            changePrismTypeListeners.add(changePrismTypeListener);
        }
    }

    /**
     * Removal uses equals, like every remove method here, so passing an equal object unregisters
     * the listener.
     */
    public void removeChangePrismTypeListener(ChangePrismTypeListener changePrismTypeListener) {
        changePrismTypeListeners.remove(changePrismTypeListener);
    }
    /*=============================   fan-out, used by TotalStation   ==============================*/

    public void sendString2Ts(String command) {
        for (ISend2TsListener listener : send2TsListeners) {
            listener.sendString2Ts(command);
        }
    }

    /**
     * Every listener receives the same Coordinate object, so a listener that changes it also
     * changes what the later listeners see.
     */
    public void onMeasCoordinateSuccess(Coordinate coordinate) {
        for (MeasCoordinateListener listener : measCoordinateListeners) {
            ThreadPoolUtil.executeInMain(() -> listener.onMeasCoordinateSuccess(coordinate));
        }
    }

    public void onMeasCoordinateFailed(String errorMsg, String oriRawData) {
        for (MeasCoordinateListener listener : measCoordinateListeners) {
            ThreadPoolUtil.executeInMain(() -> listener.onMeasCoordinateFailed(errorMsg, oriRawData));
        }
    }

    /**
     * The lambda captures all seven values when this method runs, so every listener gets the same
     * numbers even if another measurement fires before its task runs.
     */
    public void onMeasSdAnglesSuccess(double originalHa, double originalVa, double sd, double clockwiseHa, double topVa, double hd, double vd) {
        for (MeasSdAnglesListener listener : measSdAnglesListeners) {
            ThreadPoolUtil.executeInMain(() -> listener.onMeasSdAnglesSuccess(originalHa, originalVa, sd, clockwiseHa, topVa, hd, vd));
        }
    }

    public void onMeasSdAnglesFailed(String errorMsg, String oriRawData) {
        for (MeasSdAnglesListener listener : measSdAnglesListeners) {
            ThreadPoolUtil.executeInMain(() -> listener.onMeasSdAnglesFailed(errorMsg, oriRawData));
        }
    }

    /**
     * Like onMeasSdAnglesSuccess, the values are captured at fire time, and the Coordinate
     * reference is shared by every listener.
     */
    public void onMeasSdAnglesCoordinateSuccess(double originalHa, double originalVa, double sd, double clockwiseHa, double topVa, double hd, double vd, Coordinate coordinate) {
        for (MeasSdAnglesCoordinateListener listener : measSdAnglesCoordinateListeners) {
            ThreadPoolUtil.executeInMain(() -> listener.onMeasSdAnglesCoordinateSuccess(originalHa, originalVa, sd, clockwiseHa, topVa, hd, vd, coordinate));
        }
    }

    public void onMeasSdAnglesCoordinateFailed(String errorMsg, String oriRawData) {
        for (MeasSdAnglesCoordinateListener listener : measSdAnglesCoordinateListeners) {
            ThreadPoolUtil.executeInMain(() -> listener.onMeasSdAnglesCoordinateFailed(errorMsg, oriRawData));
        }
    }

    public void onAnglesRefresh(double horizAngles, double vertAngles) {
        for (AnglesRefreshListener listener : anglesRefreshListeners) {
            ThreadPoolUtil.executeInMain(() -> listener.onAnglesRefresh(horizAngles, vertAngles));
        }
    }

    /**
     * The percentage is forwarded as given; this method does not clamp it to 0–100.
     */
    public void onBatteryRefresh(int percent) {
        for (BatteryRefreshListener listener : batteryRefreshListeners) {
            ThreadPoolUtil.executeInMain(() -> listener.onBatteryRefresh(percent));
        }
    }

    /**
     * Only forwards the height; this method does not store it in TsConfig.
     */
    public void onChangeHrSuccess(double hr) {
        for (ChangeHrListener listener : changeHrListeners) {
            ThreadPoolUtil.executeInMain(() -> listener.onChangeHrSuccess(hr));
        }
    }

    public void onChangeHrFailed(String errorMsg) {
        for (ChangeHrListener listener : changeHrListeners) {
            ThreadPoolUtil.executeInMain(() -> listener.onChangeHrFailed(errorMsg));
        }
    }

    /**
     * The method reference binds each listener during the loop, so the queued task calls the
     * listener that was registered when the event fired.
     */
    public void onSetupStationSuccess() {
        for (TsSetupStationListener listener : tsSetupStationListeners) {
            ThreadPoolUtil.executeInMain(listener::onSetupStationSuccess);
        }
    }

    public void onSetupStationFailed(String errorMsg) {
        for (TsSetupStationListener listener : tsSetupStationListeners) {
            ThreadPoolUtil.executeInMain(() -> listener.onSetupStationFailed(errorMsg));
        }
    }

    /**
     * onOff is forwarded as given; TsConfig's laser state is not touched here.
     */
    public void onSwitchLaserSuccess(boolean onOff) {
        for (SwitchLaserListener listener : switchLaserListeners) {
            ThreadPoolUtil.executeInMain(() -> listener.onSwitchLaserSuccess(onOff));
        }
    }

    public void onSwitchLaserFailed(String errorMsg) {
        for (SwitchLaserListener listener : switchLaserListeners) {
            ThreadPoolUtil.executeInMain(() -> listener.onSwitchLaserFailed(errorMsg));
        }
    }

    /**
     * Success carries no value, so receivers learn only that the switch succeeded.
     */
    public void onSwitchTargetTypeSuccess() {
        for (SwitchTargetTypeListener listener : switchTargetTypeListeners) {
            ThreadPoolUtil.executeInMain(listener::onSwitchTargetTypeSuccess);
        }
    }

    public void onSwitchTargetTypeFailed(String errorMsg) {
        for (SwitchTargetTypeListener listener : switchTargetTypeListeners) {
            ThreadPoolUtil.executeInMain(() -> listener.onSwitchTargetTypeFailed(errorMsg));
        }
    }

    /**
     * Like the other success callbacks without arguments, each listener gets its own task through
     * executeInMain.
     */
    public void onChangePrismTypeSuccess() {
        for (ChangePrismTypeListener listener : changePrismTypeListeners) {
            ThreadPoolUtil.executeInMain(listener::onChangePrismTypeSuccess);
        }
    }

    public void onChangePrismTypeFailed(String errorMsg) {
        for (ChangePrismTypeListener listener : changePrismTypeListeners) {
            ThreadPoolUtil.executeInMain(() -> listener.onChangePrismTypeFailed(errorMsg));
        }
    }

    /*=============================   interfaces   ==============================*/

    //发送数据至全站仪（由通讯服务实现）
    public interface ISend2TsListener {
        /**
         * sendString2Ts is the only sending method this registry passes on; implementers must
         * still provide sendBytes2Ts.
         */
        void sendString2Ts(String command);
        void sendBytes2Ts(byte[] command);
    }

    //测量坐标，按当前测站计算
    public interface MeasCoordinateListener {
        void onMeasCoordinateSuccess(Coordinate coordinate);
        void onMeasCoordinateFailed(String errorMsg, String oriRawData);
    }

    /**
     * 测量斜距和角度. Angles in radians (clockwiseHa clockwise, topVa from the zenith), distances
     * in metres: hd = |sd·sin(topVa)|, vd = sd·cos(topVa).
     */
    public interface MeasSdAnglesListener {
        /**
         * Example of the relations in the interface comment: sd 100 m at topVa π/3 gives hd =
         * 100·sin(π/3) ≈ 86.603 m and vd = 100·cos(π/3) = 50 m. At topVa π/2 the line is level, so
         * hd = 100 m and vd = 0. At topVa 4π/3 the absolute value keeps hd at ≈ 86.603 m, while vd
         * becomes −50 m.
         */
        void onMeasSdAnglesSuccess(double originalHa, double originalVa, double sd, double clockwiseHa, double topVa, double hd, double vd);
        void onMeasSdAnglesFailed(String errorMsg, String oriRawData);
    }

    //测量斜距、角度及坐标
    public interface MeasSdAnglesCoordinateListener {
        /**
         * Carries the same seven values as MeasSdAnglesListener plus the computed coordinate, so
         * one callback delivers all of them.
         */
        void onMeasSdAnglesCoordinateSuccess(double originalHa, double originalVa, double sd, double clockwiseHa, double topVa, double hd, double vd, Coordinate coordinate);
        void onMeasSdAnglesCoordinateFailed(String errorMsg, String oriRawData);
    }

    //角度刷新，弧度
    public interface AnglesRefreshListener {
        void onAnglesRefresh(double horizAngles, double vertAngles);
    }

    //电量刷新，百分比
    public interface BatteryRefreshListener {
        void onBatteryRefresh(int percent);
    }

    //变更棱镜高
    public interface ChangeHrListener {
        /**
         * hr is the height that onChangeHrSuccess is given, passed on without change.
         */
        void onChangeHrSuccess(double hr);
        void onChangeHrFailed(String errorMsg);
    }

    //变更补偿器（无回调）
    public interface ChangeInclineListener {
    }

    //补偿器刷新（无回调）
    public interface InclineRefreshListener {
    }

    //设站
    public interface TsSetupStationListener {
        /**
         * Neither setup callback carries result values; success only signals that the setup
         * finished.
         */
        void onSetupStationSuccess();
        void onSetupStationFailed(String errorMsg);
    }

    //激光指示开关
    public interface SwitchLaserListener {
        /**
         * onOff is the state passed to onSwitchLaserSuccess, unchanged.
         */
        void onSwitchLaserSuccess(boolean onOff);
        void onSwitchLaserFailed(String errorMsg);
    }

    //目标类型
    public interface SwitchTargetTypeListener {
        /**
         * No target type is passed; a receiver that needs it reads it from elsewhere.
         */
        void onSwitchTargetTypeSuccess();
        void onSwitchTargetTypeFailed(String errorMsg);
    }

    //棱镜类型
    public interface ChangePrismTypeListener {
        void onChangePrismTypeSuccess();
        void onChangePrismTypeFailed(String errorMsg);
    }
}
