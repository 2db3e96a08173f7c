/*
 * Drives the TotalStation singleton through request and reply exchanges over a recorded text link,
 * with the configured instrument type set in setUp. Listeners registered on TsListener capture
 * outgoing requests and the success and failure callbacks. answer() replies to each captured
 * request in two halves through offerBuffer, then idles the Robolectric main looper so the
 * callbacks run. The tests check which RPCs are sent, the values derived from replies and what
 * TsConfig records; the last one checks that getInstance() picks its class from
 * TsConfig.lastTsType.
 */
package com.solravo.totalstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solravo.coordlib.model.Coordinate;
import com.solravo.totalstation.enums.PrismTypeEnum;
import com.solravo.totalstation.enums.TargetTypeEnum;
import com.solravo.totalstation.enums.TotalStationEnum;
import com.solravo.totalstation.protocol.focus.FocusInterface;
import com.solravo.totalstation.protocol.geomax.GeoMaxZt30Interface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class TotalStationTest {
    /**
     * Group 1 is the RPC number, group 2 the transaction id and group 3 the arguments; the line
     * must end with CR LF.
     */
    private static final Pattern REQUEST = Pattern.compile("%R1Q,(\\d+),(\\d+):(.*)\r\n");

    /**
     * Stands in for a GeoCOM instrument on the link: it keeps the request lines, and answer()
     * feeds back the replies the test computes, each cut in two pieces.
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * Both send paths store ASCII text in requests, so answer() can match every request with
     * REQUEST.
     */
    private final TsListener.ISend2TsListener link = new TsListener.ISend2TsListener() {
        @Override
        public void sendString2Ts(String command) {
            requests.add(command);
        }

        @Override
        public void sendBytes2Ts(byte[] command) {
            requests.add(new String(command, StandardCharsets.US_ASCII));
        }
    };
    /**
     * Failure messages and the hr and prism callbacks all go here as strings, so one list shows
     * both their order and that nothing else fired.
     */
    private final List<String> events = new ArrayList<>();
    private double[] sdAngles;
    private Coordinate measured;

    private final TsListener.MeasSdAnglesListener sdAnglesListener = new TsListener.MeasSdAnglesListener() {
        @Override
        public void onMeasSdAnglesSuccess(double originalHa, double originalVa, double sd, double clockwiseHa, double topVa, double hd, double vd) {
            sdAngles = new double[]{originalHa, originalVa, sd, clockwiseHa, topVa, hd, vd};
        }

        @Override
        public void onMeasSdAnglesFailed(String errorMsg, String oriRawData) {
            events.add("sdAngles failed " + errorMsg);
        }
    };
    private final TsListener.MeasCoordinateListener coordinateListener = new TsListener.MeasCoordinateListener() {
        @Override
        public void onMeasCoordinateSuccess(Coordinate coordinate) {
            measured = coordinate;
        }

        @Override
        public void onMeasCoordinateFailed(String errorMsg, String oriRawData) {
            events.add("coordinate failed " + errorMsg + " | " + oriRawData);
        }
    };
    private final TsListener.ChangeHrListener hrListener = new TsListener.ChangeHrListener() {
        @Override
        public void onChangeHrSuccess(double hr) {
            events.add("hr " + hr);
        }

        @Override
        public void onChangeHrFailed(String errorMsg) {
            events.add("hr failed " + errorMsg);
        }
    };
    private final TsListener.ChangePrismTypeListener prismListener = new TsListener.ChangePrismTypeListener() {
        @Override
        public void onChangePrismTypeSuccess() {
            events.add("prism");
        }

        @Override
        public void onChangePrismTypeFailed(String errorMsg) {
            events.add("prism failed " + errorMsg);
        }
    };

    @Before
    public void setUp() {
        // Reset for every test because instanceFollowsTheConfiguredModel changes this field on the
        // shared TsConfig.
        TsConfig.getInstance().lastTsType = TotalStationEnum.TOTAL_STATION_LEICA_GEOCOM;
        // The listeners sit on the TsListener singleton, so tearDown has to remove each one, or
        // later tests would keep feeding this instance.
        TsListener.getInstance().addSend2TsListener(link);
        TsListener.getInstance().addMeasSdAnglesListener(sdAnglesListener);
        TsListener.getInstance().addMeasCoordinateListener(coordinateListener);
        TsListener.getInstance().addChangeHrRespListener(hrListener);
        TsListener.getInstance().addChangePrismTypeListener(prismListener);
    }

    @After
    public void tearDown() {
        TsListener.getInstance().removeSend2TsListener(link);
        TsListener.getInstance().removeMeasSdAnglesListener(sdAnglesListener);
        TsListener.getInstance().removeMeasCoordinateListener(coordinateListener);
        TsListener.getInstance().removeChangeHrRespListener(hrListener);
        TsListener.getInstance().removeChangePrismTypeListener(prismListener);
    }

    /**
     * Answers every request not answered yet, "RC,values" per RPC from the map, with the
     * request's transaction id; then runs the callbacks posted to the main thread.
     */
    private void answer(Map<Integer, String> replies) {
        // requests.size() is read on every pass, so requests added while replies are being fed are
        // answered in the same call.
        for (int i = 0; i < requests.size(); i++) {
            Matcher request = REQUEST.matcher(requests.get(i));
            // A request line that does not match fails the test, with the line itself as the
            // message.
            assertTrue(requests.get(i), request.matches());
            // The reply is %R1P,0,<transaction id>:<value from the map>; an RPC missing from the
            // map gets the literal text null.
            byte[] reply = ("%R1P,0," + request.group(2) + ":" + replies.get(Integer.parseInt(request.group(1))) + "\r\n")
                    .getBytes(StandardCharsets.US_ASCII);
            // Splitting at the midpoint, e.g. 20 bytes as 10 + 10, means offerBuffer must join
            // partial lines before it parses them.
            TotalStation.getInstance().offerBuffer(Arrays.copyOfRange(reply, 0, reply.length / 2));
            TotalStation.getInstance().offerBuffer(Arrays.copyOfRange(reply, reply.length / 2, reply.length));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void measurementGivesTheAnglesDistanceAndCoordinatesOfTheSetup() {
        TsConfig config = TsConfig.getInstance();
        config.setStationX(1000);
        config.setStationY(2000);
        config.setStationZ(50);
        config.setHi(1.5);
        config.setHr(1.8);
        config.setAngleDifference(0.3);
        // The instrument sights the target 1030/2040/52: 50 m away horizontally, the prism 2.3 m
        // above the instrument's axis, its circle turned by the angle difference.
        double hz = Math.atan2(40, 30) + 0.3;
        // 2.3 = 52 + hr 1.8 - (50 + hi 1.5) is the prism's height above the instrument axis;
        // atan2(50, 2.3) makes v the angle from the zenith, just under pi/2.
        double v = Math.atan2(50, 2.3);
        // sqrt(2500 + 5.29), about 50.053 m.
        double sd = Math.hypot(50, 2.3);
        Map<Integer, String> replies = new HashMap<>();
        // 2008 is answered with a bare return code, and 2108 with code 0 followed by hz, v and sd.
        replies.put(2008, "0");
        replies.put(2108, "0," + hz + "," + v + "," + sd);

        TotalStation.getInstance().requestMeasSdAngles();
        answer(replies);

        // The exchange has to start with RPC 2008.
        assertEquals("%R1Q,2008,", requests.get(0).substring(0, 10));
        assertEquals(7, sdAngles.length);
        // Original and clockwise angles are both hz and v here; hd = sd·sin v = 50 and vd = sd·cos
        // v = 2.3.
        double[] expected = {hz, v, sd, hz, v, 50, 2.3};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("value " + i, expected[i], sdAngles[i], 1e-9);
        }
        // With the angle difference removed, the bearing gives 1000 + 30 and 2000 + 40, and Z = 50
        // + 1.5 + 2.3 - 1.8 = 52.
        assertEquals(1030, TotalStation.getInstance().getX(), 1e-6);
        assertEquals(2040, TotalStation.getInstance().getY(), 1e-6);
        assertEquals(52, TotalStation.getInstance().getZ(), 1e-6);
        assertTrue(events.isEmpty());
    }

    @Test
    public void errorAnswerReachesTheFailureCallback() {
        Map<Integer, String> replies = new HashMap<>();
        replies.put(2008, "0");
        // TMC_ANGLE_OK: angles only, no distance
        replies.put(2108, "1285,1.2,1.5,0");

        // Only 2008 and 2108 get real answers; the non-zero first field of the 2108 reply has to
        // reach onMeasCoordinateFailed rather than a coordinate.
        TotalStation.getInstance().requestMeasCoord();
        answer(replies);

        assertNull(measured);
        assertEquals(1, events.size());
        // The message carries the error code and the raw reply line, whose transaction id varies,
        // so only its start and end are checked.
        assertTrue(events.get(0), events.get(0).startsWith("coordinate failed GeoCOM error 1285 | %R1P,0,"));
        assertTrue(events.get(0), events.get(0).endsWith(":1285,1.2,1.5,0"));
    }

    @Test
    public void prismHeightIsTheValueTheInstrumentReports() {
        Map<Integer, String> replies = new HashMap<>();
        replies.put(2012, "0");
        // the instrument keeps millimetres
        replies.put(2011, "0,1.235");

        // 1.2345 is sent as given; the callback and TsConfig must hold the reported 1.235 instead.
        TotalStation.getInstance().requestChangeHr(1.2345);
        answer(replies);

        // 2012 carries the requested height, and the value reported back comes from the 2011
        // reply.
        assertEquals("%R1Q,2012,", requests.get(0).substring(0, 10));
        assertTrue(requests.get(0), requests.get(0).endsWith(":1.2345\r\n"));
        assertEquals(Arrays.asList("hr 1.235"), events);
        assertEquals(1.235, TsConfig.getInstance().getHr(), 0);
        // A new TsConfig reads what was stored, so this shows the reported height was saved as
        // well.
        assertEquals(1.235, new TsConfig().getHr(), 0);
    }

    @Test
    public void userPrismOnAReflectorlessInstrumentSwitchesToTheReflectorFirst() {
        // Starting reflectorless is what makes the extra 17021 request come before the prism RPC.
        TsConfig.getInstance().setTargetType(TargetTypeEnum.REFLECTOR_LESS);
        Map<Integer, String> replies = new HashMap<>();
        replies.put(17021, "0");
        replies.put(2024, "0");

        TotalStation.getInstance().requestChangePrismType(PrismTypeEnum.PRISM_USER_ROUND, -30.0);
        answer(replies);

        assertEquals(2, requests.size());
        // \\d accepts any single-digit transaction id; only the argument 0 is checked.
        assertTrue(requests.get(0), requests.get(0).matches("%R1Q,17021,\\d:0\r\n"));
        Matcher prism = REQUEST.matcher(requests.get(1));
        assertTrue(prism.matches());
        assertEquals("2024", prism.group(1));
        // absolute -30 mm is +4.4 mm from Leica's round prism, sent in metres
        assertEquals(0.0044, Double.parseDouble(prism.group(3)), 1e-12);
        assertEquals(Arrays.asList("prism"), events);
        // TsConfig records the switch to reflector mode, the chosen prism and the absolute
        // constant exactly as given, -30.
        assertEquals(TargetTypeEnum.REFLECTOR, TsConfig.getInstance().getTargetType());
        assertEquals(PrismTypeEnum.PRISM_USER_ROUND, TsConfig.getInstance().getRefUsePrismType());
        assertEquals(-30.0, TsConfig.getInstance().getUserAbsConstant(), 0);
    }

    @Test
    public void instanceFollowsTheConfiguredModel() {
        // The same getInstance() call returns a different class once lastTsType changes.
        TsConfig.getInstance().lastTsType = TotalStationEnum.TOTAL_STATION_GEOMAX_ZT30_PRO;
        assertTrue(TotalStation.getInstance() instanceof GeoMaxZt30Interface);
        TsConfig.getInstance().lastTsType = TotalStationEnum.TOTAL_STATION_FOCUS;
        assertTrue(TotalStation.getInstance() instanceof FocusInterface);
        // ANY_SURFACE must be missing from the prism types offered for the TOTAL_STATION_FOCUS
        // type.
        assertFalse(TotalStation.getInstance().getSupportPrismTypes().contains(PrismTypeEnum.ANY_SURFACE));
    }
}
