/*
 * Keeps a background NTRIP correction session fed with the receiver's current position and applies
 * coordinate-system parameters received in RTCM 1021 to 1025 messages. onCreate starts a
 * one-second timer and builds an RTCMParser whose listener writes decoded transformation, grid and
 * projection values into the shared CoordinateSystem held by GnssPosition. Each handler compares
 * every derived field with the stored one and calls the save delegate only when at least one
 * compared field changed. The timer task skips positions near 0,0, hands a GGA sentence to the
 * subclass's sendGGA once isInitialized is true, posts an event when the position type changes,
 * and clears one-key-fix when the hour passes from 15 to 16. onDestroy cancels the timer.
 */
package com.solravo.device.service.ntrip_sdk;

import android.app.Service;

import com.solravo.coordlib.enums.DatumEnum;
import com.solravo.coordlib.enums.EllipsoidEnum;
import com.solravo.coordlib.enums.GridEnum;
import com.solravo.coordlib.enums.HFittingEnum;
import com.solravo.coordlib.enums.ProjectionEnum;
import com.solravo.coordlib.model.CoordinateSystem;
import com.solravo.device.Device;
import com.solravo.device.event.CorsLogDiffEvent;
import com.solravo.device.event.CorsLogGgaStateChangedEvent;
import com.solravo.device.event.DeviceOneKeyFixRestartEvent;
import com.solravo.rtk.gnss.Gnss;
import com.solravo.rtk.model.GnssPosition;
import com.solravo.rtk.rtcm.RTCMParser;
import com.solravo.rtk.rtcm.RTCMParserListener;
import com.solravo.rtk.rtcm.bean.RTCM1005;
import com.solravo.rtk.rtcm.bean.RTCM1021;
import com.solravo.rtk.rtcm.bean.RTCM1022;
import com.solravo.rtk.rtcm.bean.RTCM1023;
import com.solravo.rtk.rtcm.bean.RTCM1024;
import com.solravo.rtk.rtcm.bean.RTCM1025;
import com.solravo.rtk.rtcm.bean.RTCM1026;
import com.solravo.rtk.rtcm.bean.RTCM1027;

import coordlib.Rstring;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses own the connection: they implement sendGGA and set isInitialized, and they reach the
 * parser through mRTCMParser to feed it correction bytes.
 */
public abstract class BaseNtripSDKService extends Service {
    /**
     * The single periodic GGA timer; startSendGGATimer replaces it and cancelAllTimer clears it,
     * so at most one is live at a time.
     */
    private Timer sendGGATimer;
    /**
     * Position type seen on the previous tick. It starts at -1, so the first tick posts a state
     * event unless getPosType also returns -1.
     */
    private int lastPosType = -1;
    protected RTCMParser mRTCMParser;
    /**
     * Gates sendGGA in the timer task; until a subclass sets it true, ticks still run the
     * position-type and one-key-fix logic but send nothing.
     */
    protected boolean isInitialized = false;
    protected boolean isAuthorized = false;
    /**
     * UTC hour from the last tick on which one-key-fix was valid. It is compared with the current
     * hour to catch the 15-to-16 transition.
     */
    private int lastHour = 0;

    /**
     * Starts the GGA timer before the parser is built. Ticks only read GnssPosition and Device,
     * not mRTCMParser, so that order is harmless.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        startSendGGATimer(1000);
        // The listener methods below mutate the CoordinateSystem instance returned by GnssPosition
        // in place, so anything else holding that instance sees the new values even before the
        // save delegate runs.
        mRTCMParser = new RTCMParser(new RTCMParserListener() {
            // Forwards each reported message number to the CORS log as a CorsLogDiffEvent, whether
            // or not a typed handler below acts on it.
            @Override
            public void onRTCMMessageNumber(int messageNumber) {
                EventBus.getDefault().post(new CorsLogDiffEvent(messageNumber));
            }

            // Reference station coordinates from 1005 get no handling here.
            @Override
            public void onRTCM1005(RTCM1005 rtcm1005) {
            }

            // Applies a 1021 Helmert/Abridged Molodenski set: seven parameters plus the target
            // ellipsoid.
            @Override
            public void onRTCM1021(RTCM1021 rtcm1021) {

                // Every 102X handler returns here when the network setting disables use of these
                // messages, leaving the coordinate system untouched.
                if (!Gnss.getInstance().getNetwork().isUse102X())
                    return;
                CoordinateSystem coordinateSystem = GnssPosition.getInstance().getCoordinateSystem();
                // The name, target ellipsoid name, datum, grid, height fitting and the three
                // correction values are assigned without setting isModify, so on their own they
                // never trigger a save.
                coordinateSystem.setName(getString(Rstring.ellipsoid_from_rtcm()));
                coordinateSystem.targetEllipsoidName = rtcm1021.getTargetName();
                // Computation indicator 1 selects STRICT; any other value, including 0, falls back
                // to BURSA.
                if (rtcm1021.getComputationIndicator() == 1)
                    coordinateSystem.datum = DatumEnum.STRICT;
                else coordinateSystem.datum = DatumEnum.BURSA;
                coordinateSystem.grid = GridEnum.NULL;
                coordinateSystem.hFitting = HFittingEnum.NULL;
                coordinateSystem.correctN = 0;
                coordinateSystem.correctE = 0;
                coordinateSystem.correctH = 0;
                // Set by any compared field that differs; exact double comparison means a field
                // counts as changed only if the scaled value differs bit for bit.
                boolean isModify = false;
                // Translations are raw integers times 0.001, e.g. raw Tx 1500 gives sevenDx 1.5.
                if (coordinateSystem.sevenDx != rtcm1021.getTx() * 0.001) {
                    coordinateSystem.sevenDx = rtcm1021.getTx() * 0.001;
                    isModify = true;
                }
                if (coordinateSystem.sevenDy != rtcm1021.getTy() * 0.001) {
                    coordinateSystem.sevenDy = rtcm1021.getTy() * 0.001;
                    isModify = true;
                }
                if (coordinateSystem.sevenDz != rtcm1021.getTz() * 0.001) {
                    coordinateSystem.sevenDz = rtcm1021.getTz() * 0.001;
                    isModify = true;
                }
                // Rotations use a factor of 0.00002, e.g. raw Rx 50000 gives 1.0.
                if (coordinateSystem.sevenRx != rtcm1021.getRx() * 0.00002) {
                    coordinateSystem.sevenRx = rtcm1021.getRx() * 0.00002;
                    isModify = true;
                }
                if (coordinateSystem.sevenRy != rtcm1021.getRy() * 0.00002) {
                    coordinateSystem.sevenRy = rtcm1021.getRy() * 0.00002;
                    isModify = true;
                }
                if (coordinateSystem.sevenRz != rtcm1021.getRz() * 0.00002) {
                    coordinateSystem.sevenRz = rtcm1021.getRz() * 0.00002;
                    isModify = true;
                }
                // Scale uses 0.00001, e.g. raw 250000 gives sevenPpm 2.5.
                if (coordinateSystem.sevenPpm != rtcm1021.getScale() * 0.00001) {
                    coordinateSystem.sevenPpm = rtcm1021.getScale() * 0.00001;
                    isModify = true;
                }
                // Axes are sent as offsets from fixed bases: raw A 1000000 gives 6371000 and raw B
                // 1000000 gives 6351000.
                double targetA = rtcm1021.getTargetA() * 0.001 + 6370000;
                double targetB = rtcm1021.getTargetB() * 0.001 + 6350000;
                // Stores the inverse flattening a/(a-b). For a = 6378000 and b = 6356000 it is
                // 6378000/22000, about 289.9; if a equals b the division yields positive infinity.
                double targetRf = 1.0 / ((targetA - targetB) / targetA);
                if (coordinateSystem.targetEllipsoidA != targetA) {
                    coordinateSystem.targetEllipsoidA = targetA;
                    isModify = true;
                }
                if (coordinateSystem.targetEllipsoidRf != targetRf) {
                    coordinateSystem.targetEllipsoidRf = targetRf;
                    isModify = true;
                }
                // Switching the ellipsoid type to FROM_RTCM counts as a change, so the first 1021
                // always saves even when every numeric field already matches.
                if (coordinateSystem.getEllipsoid() != EllipsoidEnum.FROM_RTCM) {
                    coordinateSystem.setEllipsoid(EllipsoidEnum.FROM_RTCM);
                    isModify = true;
                }
                // Only here is useRtcm set and the save delegate called; a message identical to
                // the stored one leaves the delegate uncalled.
                if (isModify) {
                    coordinateSystem.useRtcm = true;
                    Device.getInstance().coordinatorSystemSaveDelegate().onCoordinatorChanged(coordinateSystem);
                }
            }

            // Applies a 1022 Molodenski-Badekas set, which is the 1021 handling without the
            // correction resets plus a rotation point.
            @Override
            public void onRTCM1022(RTCM1022 rtcm1022) {
                if (!Gnss.getInstance().getNetwork().isUse102X())
                    return;
                CoordinateSystem coordinateSystem = GnssPosition.getInstance().getCoordinateSystem();
                coordinateSystem.setName(getString(Rstring.ellipsoid_from_rtcm()));
                coordinateSystem.targetEllipsoidName = rtcm1022.getTargetName();
                // The datum is fixed to MOLODENSKI_BADEKAS with no computation-indicator branch,
                // and correctN, correctE and correctH keep whatever values they already had.
                coordinateSystem.datum = DatumEnum.MOLODENSKI_BADEKAS;
                coordinateSystem.grid = GridEnum.NULL;
                coordinateSystem.hFitting = HFittingEnum.NULL;
                boolean isModify = false;
                if (coordinateSystem.sevenDx != rtcm1022.getTx() * 0.001) {
                    coordinateSystem.sevenDx = rtcm1022.getTx() * 0.001;
                    isModify = true;
                }
                if (coordinateSystem.sevenDy != rtcm1022.getTy() * 0.001) {
                    coordinateSystem.sevenDy = rtcm1022.getTy() * 0.001;
                    isModify = true;
                }
                if (coordinateSystem.sevenDz != rtcm1022.getTz() * 0.001) {
                    coordinateSystem.sevenDz = rtcm1022.getTz() * 0.001;
                    isModify = true;
                }
                if (coordinateSystem.sevenRx != rtcm1022.getRx() * 0.00002) {
                    coordinateSystem.sevenRx = rtcm1022.getRx() * 0.00002;
                    isModify = true;
                }
                if (coordinateSystem.sevenRy != rtcm1022.getRy() * 0.00002) {
                    coordinateSystem.sevenRy = rtcm1022.getRy() * 0.00002;
                    isModify = true;
                }
                if (coordinateSystem.sevenRz != rtcm1022.getRz() * 0.00002) {
                    coordinateSystem.sevenRz = rtcm1022.getRz() * 0.00002;
                    isModify = true;
                }
                if (coordinateSystem.sevenPpm != rtcm1022.getScale() * 0.00001) {
                    coordinateSystem.sevenPpm = rtcm1022.getScale() * 0.00001;
                    isModify = true;
                }
                // Rotation point coordinates use the same 0.001 factor as the translations.
                if (coordinateSystem.sevenPx != rtcm1022.getPx() * 0.001) {
                    coordinateSystem.sevenPx = rtcm1022.getPx() * 0.001;
                    isModify = true;
                }
                if (coordinateSystem.sevenPy != rtcm1022.getPy() * 0.001) {
                    coordinateSystem.sevenPy = rtcm1022.getPy() * 0.001;
                    isModify = true;
                }
                if (coordinateSystem.sevenPz != rtcm1022.getPz() * 0.001) {
                    coordinateSystem.sevenPz = rtcm1022.getPz() * 0.001;
                    isModify = true;
                }
                // Same axis offsets and inverse-flattening derivation as in 1021.
                double targetA = rtcm1022.getTargetA() * 0.001 + 6370000;
                double targetB = rtcm1022.getTargetB() * 0.001 + 6350000;
                double targetRf = 1.0 / ((targetA - targetB) / targetA);
                if (coordinateSystem.targetEllipsoidA != targetA) {
                    coordinateSystem.targetEllipsoidA = targetA;
                    isModify = true;
                }
                if (coordinateSystem.targetEllipsoidRf != targetRf) {
                    coordinateSystem.targetEllipsoidRf = targetRf;
                    isModify = true;
                }
                if (coordinateSystem.getEllipsoid() != EllipsoidEnum.FROM_RTCM) {
                    coordinateSystem.setEllipsoid(EllipsoidEnum.FROM_RTCM);
                    isModify = true;
                }
                if (isModify) {
                    coordinateSystem.useRtcm = true;
                    Device.getInstance().coordinatorSystemSaveDelegate().onCoordinatorChanged(coordinateSystem);
                }

            }

            // Stores 1023 ellipsoidal grid residuals. It leaves the ellipsoid, datum and name
            // alone and only fills the fields suffixed 1023.
            @Override
            public void onRTCM1023(RTCM1023 rtcm1023) {
                if (!Gnss.getInstance().getNetwork().isUse102X())
                    return;
                CoordinateSystem coordinateSystem = GnssPosition.getInstance().getCoordinateSystem();
                boolean isModify = false;
                // An indicator counts as set only when it equals 1; any other value clears the
                // flag.
                boolean isHorizontalShift = rtcm1023.getHorizontalShiftIndicator() == 1;
                if (coordinateSystem.horizontalShift1023 != isHorizontalShift) {
                    coordinateSystem.horizontalShift1023 = isHorizontalShift;
                    isModify = true;
                }
                boolean isVerticalShift = rtcm1023.getVerticalShiftIndicator() == 1;
                if (coordinateSystem.verticalShift1023 != isVerticalShift) {
                    coordinateSystem.verticalShift1023 = isVerticalShift;
                    isModify = true;
                }
                // Grid origin and extensions are raw times 0.5 divided by 3600, e.g. raw 7200
                // gives 1.0.
                double latitudeOfOriginOfGrids = rtcm1023.getLatitudeOfOriginOfGrids() * 0.5 / 3600;
                if (coordinateSystem.latOriginOfGrids1023 != latitudeOfOriginOfGrids) {
                    coordinateSystem.latOriginOfGrids1023 = latitudeOfOriginOfGrids;
                    isModify = true;
                }
                double longitudeOfOriginOfGrids = rtcm1023.getLongitudeOfOriginOfGrids() * 0.5 / 3600;
                if (coordinateSystem.lonOriginOfGrids1023 != longitudeOfOriginOfGrids) {
                    coordinateSystem.lonOriginOfGrids1023 = longitudeOfOriginOfGrids;
                    isModify = true;
                }

                double nsGridAreaExtension = rtcm1023.getNSGridAreaExtension() * 0.5 / 3600;
                if (coordinateSystem.nsGridExtension1023 != nsGridAreaExtension) {
                    coordinateSystem.nsGridExtension1023 = nsGridAreaExtension;
                    isModify = true;
                }

                double ewGridAreaExtension = rtcm1023.getEWGridAreaExtension() * 0.5 / 3600;
                if (coordinateSystem.ewGridExtension1023 != ewGridAreaExtension) {
                    coordinateSystem.ewGridExtension1023 = ewGridAreaExtension;
                    isModify = true;
                }

                // Mean latitude and longitude offsets use 0.001/3600, e.g. raw 3600 gives 0.001;
                // the height offset below uses 0.01.
                double meanLatitudeOffset = rtcm1023.getMeanLatitudeOffset() * 0.001 / 3600;
                if (coordinateSystem.meanLatitudeOffset1023 != meanLatitudeOffset) {
                    coordinateSystem.meanLatitudeOffset1023 = meanLatitudeOffset;
                    isModify = true;
                }

                double meanLongitudeOffset = rtcm1023.getMeanLongitudeOffset() * 0.001 / 3600;
                if (coordinateSystem.meanLongitudeOffset1023 != meanLongitudeOffset) {
                    coordinateSystem.meanLongitudeOffset1023 = meanLongitudeOffset;
                    isModify = true;
                }

                double meanHeightOffset = rtcm1023.getMeanHeightOffset() * 0.01;
                if (coordinateSystem.meanHeightOffset1023 != meanHeightOffset) {
                    coordinateSystem.meanHeightOffset1023 = meanHeightOffset;
                    isModify = true;
                }

                // Walks every residual row from the message and writes row i of gridShifts1023.
                // That array must have at least as many rows as the message's residual array, or
                // indexing throws. Stored rows past the message length keep their old values.
                for (int i = 0; i < rtcm1023.getResidualArray().length; i++) {
                    // Horizontal residuals use 0.00003/3600, e.g. raw 120000 gives 0.001; height
                    // residuals use 0.001.
                    double latitude = rtcm1023.getResidualArray()[i][0] * 0.00003 / 3600;
                    double longitude = rtcm1023.getResidualArray()[i][1] * 0.00003 / 3600;
                    double height = rtcm1023.getResidualArray()[i][2] * 0.001;
                    if (coordinateSystem.gridShifts1023[i][0] != latitude) {
                        coordinateSystem.gridShifts1023[i][0] = latitude;
                        isModify = true;
                    }
                    if (coordinateSystem.gridShifts1023[i][1] != longitude) {
                        coordinateSystem.gridShifts1023[i][1] = longitude;
                        isModify = true;
                    }
                    if (coordinateSystem.gridShifts1023[i][2] != height) {
                        coordinateSystem.gridShifts1023[i][2] = height;
                        isModify = true;
                    }
                }
                if (isModify) {
                    coordinateSystem.useRtcm = true;
                    Device.getInstance().coordinatorSystemSaveDelegate().onCoordinatorChanged(coordinateSystem);
                }

            }

            // Stores 1024 plane grid residuals into the fields suffixed 1024 with the same
            // compare-then-save pattern as 1023.
            @Override
            public void onRTCM1024(RTCM1024 rtcm1024) {
                if (!Gnss.getInstance().getNetwork().isUse102X())
                    return;
                CoordinateSystem coordinateSystem = GnssPosition.getInstance().getCoordinateSystem();
                boolean isModify = false;
                boolean isHorizontalShift = rtcm1024.getHorizontalShiftIndicator() == 1;
                if (coordinateSystem.horizontalShift1024 != isHorizontalShift) {
                    coordinateSystem.horizontalShift1024 = isHorizontalShift;
                    isModify = true;
                }
                boolean isVerticalShift = rtcm1024.getVerticalShiftIndicator() == 1;
                if (coordinateSystem.verticalShift1024 != isVerticalShift) {
                    coordinateSystem.verticalShift1024 = isVerticalShift;
                    isModify = true;
                }
                // Origin and grid extensions are raw times 10, e.g. raw 12345 gives 123450.
                double northingOfOrigin = rtcm1024.getNorthingOfOrigin() * 10.0;
                if (coordinateSystem.northingOfOrigin1024 != northingOfOrigin) {
                    coordinateSystem.northingOfOrigin1024 = northingOfOrigin;
                    isModify = true;
                }
                double eastingOfOrigin = rtcm1024.getEastingOfOrigin() * 10.0;
                if (coordinateSystem.eastingOfOrigin1024 != eastingOfOrigin) {
                    coordinateSystem.eastingOfOrigin1024 = eastingOfOrigin;
                    isModify = true;
                }
                double nsGridAreaExtension = rtcm1024.getNSGridAreaExtension() * 10.0;
                if (coordinateSystem.nsGridExtension1024 != nsGridAreaExtension) {
                    coordinateSystem.nsGridExtension1024 = nsGridAreaExtension;
                    isModify = true;
                }
                double ewGridAreaExtension = rtcm1024.getEWGridAreaExtension() * 10.0;
                if (coordinateSystem.ewGridExtension1024 != ewGridAreaExtension) {
                    coordinateSystem.ewGridExtension1024 = ewGridAreaExtension;
                    isModify = true;
                }
                // Mean offsets and, in the loop, each residual component use 0.01, e.g. raw 250
                // gives 2.5.
                double meanNorthingOffset = rtcm1024.getMeanLocalNorthingOffset() * 0.01;
                if (coordinateSystem.meanNorthingOffset1024 != meanNorthingOffset) {
                    coordinateSystem.meanNorthingOffset1024 = meanNorthingOffset;
                    isModify = true;
                }
                double meanEastingOffset = rtcm1024.getMeanLocalEastingOffset() * 0.01;
                if (coordinateSystem.meanEastingOffset1024 != meanEastingOffset) {
                    coordinateSystem.meanEastingOffset1024 = meanEastingOffset;
                    isModify = true;
                }
                double meanHeightOffset = rtcm1024.getMeanLocalHeightOffset() * 0.01;
                if (coordinateSystem.meanHeightOffset1024 != meanHeightOffset) {
                    coordinateSystem.meanHeightOffset1024 = meanHeightOffset;
                    isModify = true;
                }

                // Row i of gridShifts1024 is overwritten for each residual row, so it has the same
                // row-count precondition as the 1023 loop.
                for (int i = 0; i < rtcm1024.getResidualArray().length; i++) {
                    double northing = rtcm1024.getResidualArray()[i][0] * 0.01;
                    double easting = rtcm1024.getResidualArray()[i][1] * 0.01;
                    double height = rtcm1024.getResidualArray()[i][2] * 0.01;
                    if (coordinateSystem.gridShifts1024[i][0] != northing) {
                        coordinateSystem.gridShifts1024[i][0] = northing;
                        isModify = true;
                    }
                    if (coordinateSystem.gridShifts1024[i][1] != easting) {
                        coordinateSystem.gridShifts1024[i][1] = easting;
                        isModify = true;
                    }
                    if (coordinateSystem.gridShifts1024[i][2] != height) {
                        coordinateSystem.gridShifts1024[i][2] = height;
                        isModify = true;
                    }
                }
                if (isModify) {
                    coordinateSystem.useRtcm = true;
                    Device.getInstance().coordinatorSystemSaveDelegate().onCoordinatorChanged(coordinateSystem);
                }

            }

            // Loads 1025 projection parameters, always treating them as a TM projection.
            @Override
            public void onRTCM1025(RTCM1025 rtcm1025) {
                if (!Gnss.getInstance().getNetwork().isUse102X())
                    return;
                CoordinateSystem coordinateSystem = GnssPosition.getInstance().getCoordinateSystem();
                // Forcing TM does not set isModify, so a projection switch alone does not call the
                // save delegate.
                if (coordinateSystem.getProjection() != ProjectionEnum.TM)
                    coordinateSystem.setProjection(ProjectionEnum.TM);
                boolean isModify = false;
                // Origin angles use a factor of 0.000000011, e.g. raw 100000000 gives 1.1.
                if (coordinateSystem.baseLat != rtcm1025.getLatitudeOfNaturalOrigin() * 0.000000011) {
                    coordinateSystem.baseLat = rtcm1025.getLatitudeOfNaturalOrigin() * 0.000000011;
                    isModify = true;
                }
                if (coordinateSystem.centLng != rtcm1025.getLongitudeOfNaturalOrigin() * 0.000000011) {
                    coordinateSystem.centLng = rtcm1025.getLongitudeOfNaturalOrigin() * 0.000000011;
                    isModify = true;
                }
                // The scale factor is sent relative to a base: (993000 + raw*0.00001)/1000000, so
                // raw 700000000 gives (993000+7000)/1000000 = 1.0.
                double projScl = (993000 + rtcm1025.getScaleFactorAtNaturalOrigin() * 0.00001) / 1000000;
                if (coordinateSystem.projScl != projScl) {
                    coordinateSystem.projScl = projScl;
                    isModify = true;
                }
                // False easting and northing use 0.001, e.g. raw 500000000 gives 500000.
                if (coordinateSystem.falseE != rtcm1025.getFalseEasting() * 0.001) {
                    coordinateSystem.falseE = rtcm1025.getFalseEasting() * 0.001;
                    isModify = true;
                }
                if (coordinateSystem.falseN != rtcm1025.getFalseNorthing() * 0.001) {
                    coordinateSystem.falseN = rtcm1025.getFalseNorthing() * 0.001;
                    isModify = true;
                }

                if (isModify) {
                    coordinateSystem.useRtcm = true;
                    Device.getInstance().coordinatorSystemSaveDelegate().onCoordinatorChanged(coordinateSystem);
                }
            }

            // 1026 and 1027 projection messages are received but change nothing.
            @Override
            public void onRTCM1026(RTCM1026 rtcm1026) {
            }

            @Override
            public void onRTCM1027(RTCM1027 rtcm1027) {
            }

            // Exceptions reported by the parser get no handling here.
            @Override
            public void onException(Exception e) {
            }
        });
    }

    /**
     * Called on the Timer's background thread once per tick after isInitialized is true, with the
     * sentence from GnssPosition.toGGA().
     */
    public abstract void sendGGA(String gga);

    /**
     * Restarts the periodic task with the given period in milliseconds. The first run is immediate
     * because the delay is 0.
     */
    protected void startSendGGATimer(int period) {
        // Cancelling first prevents two timers from ticking and sending GGA concurrently when this
        // is called again.
        if (sendGGATimer != null) {
            sendGGATimer.cancel();
            sendGGATimer = null;
        }
        // The second argument makes the timer thread a daemon, so it does not keep the process
        // alive.
        sendGGATimer = new Timer("--The timing to send gga to server！--", true);
        sendGGATimer.schedule(new TimerTask() {
            @Override
            public void run() {
                GnssPosition gnssPosition = GnssPosition.getInstance();
                // Skips the whole tick when both coordinates are within 0.00001 of zero, so
                // nothing is sent, lastPosType is not updated and the hour is not tracked.
                if (Math.abs(gnssPosition.getWgs84Blh().getLatitude()) < 0.00001
                        && Math.abs(gnssPosition.getWgs84Blh().getLongitude()) < 0.00001)
                    return;

                // The hour is tracked only while one-key-fix is valid, so lastHour can be stale
                // from an earlier valid period.
                if (Device.getInstance().oneKeyFixValid) {
                    int hourOfDay = gnssPosition.getUtcTime().getHour();
                    // Fires on the tick where the UTC hour moves from 15 to 16. lastHour is left
                    // at 15 here and the valid flag is cleared, so the event is posted once until
                    // something sets oneKeyFixValid true again.
                    if (lastHour == 15 && hourOfDay == 16) {
                        //清点一键固定
                        Device.getInstance().oneKeyFixValid = false;
                        EventBus.getDefault().post(new DeviceOneKeyFixRestartEvent(true, "过凌晨00:00:00重启一键固定服务"));

                    } else {
                        // Any other hour, including staying in 15 or jumping past 16, just records
                        // the current hour.
                        lastHour = hourOfDay;
                    }
                }
                // GGA goes out every tick, not only on change, once the subclass has marked the
                // session initialized.
                if (isInitialized)
                    sendGGA(gnssPosition.toGGA());
                // The CORS-log event carries a fresh toGGA() call and is posted only when the
                // position type differs from the previous non-skipped tick.
                if (gnssPosition.getPosType() != lastPosType)
                    EventBus.getDefault().post(new CorsLogGgaStateChangedEvent(gnssPosition.toGGA()));

                lastPosType = gnssPosition.getPosType();
            }
        }, 0, period);
    }

    /**
     * Stops the GGA timer so no tick calls sendGGA after the service is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelAllTimer();
    }

    /**
     * Safe to call repeatedly: the null check makes later calls no-ops until startSendGGATimer
     * creates a new timer.
     */
    public void cancelAllTimer() {
        if (sendGGATimer != null) {
            sendGGATimer.cancel();
            sendGGATimer = null;
        }
    }
}
