/*
 * Fills every kind of TsConfig setting (connection, station, setup method, back-sight and check
 * point lists, target, prism and laser), saves through the singleton and reads it all back through
 * a new TsConfig. The point lists are compared as Gson JSON, so every field of each
 * CoordinateWithError is checked without writing a separate assert for it.
 */
package com.solravo.totalstation;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.solravo.coordlib.model.Coordinate;
import com.solravo.coordlib.model.CoordinateWithError;
import com.solravo.totalstation.enums.PrismTypeEnum;
import com.solravo.totalstation.enums.SetupStationMethodEnum;
import com.solravo.totalstation.enums.TargetTypeEnum;
import com.solravo.totalstation.enums.TotalStationEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TsConfigTest {

    @Test
    public void setupSurvivesSaveAndReload() {
        TsConfig config = TsConfig.getInstance();
        config.lastTsType = TotalStationEnum.TOTAL_STATION_GEOMAX_ZT10_ZT16;
        config.setIp("127.0.0.1");
        config.setPort(1212);
        config.setStationName("K1");
        // Seven-digit coordinates with four decimals and a nine-decimal angle, checked with delta
        // 0, show that values survive storage exactly.
        config.setStationX(3456789.1234);
        config.setStationY(512345.6789);
        config.setStationZ(43.21);
        config.setHi(1.55);
        config.setAngleDifference(-0.123456789);
        config.setSetupStationMethod(SetupStationMethodEnum.APP_SETUP_RESECTION);
        // Clearing first keeps points left in the shared singleton out of the stored lists, so
        // exactly two and one are saved.
        config.getBackSightPoints().clear();
        // The last three values include negatives and a zero, so the JSON comparison covers signs
        // and zero as well.
        config.getBackSightPoints().add(new CoordinateWithError("B1", 3456800, 512300, 40, 0.002, -0.001, 0.003));
        config.getBackSightPoints().add(new CoordinateWithError("B2", 3456700, 512400, 41, -0.002, 0.001, 0));
        config.getCheckPoints().clear();
        config.getCheckPoints().add(new CoordinateWithError("C1", 3456750, 512350, 42, 0.004, 0, -0.001));
        config.setTargetType(TargetTypeEnum.REFLECTOR_LESS);
        config.setRefUsePrismType(PrismTypeEnum.PRISM_MINI);
        config.setLaserOn(true);
        // save() has to come before the new TsConfig is built, since the reload sees only what was
        // stored.
        config.save();

        // A new instance rather than getInstance(), so nothing is taken from the in-memory
        // singleton.
        TsConfig reloaded = new TsConfig();

        assertEquals(TotalStationEnum.TOTAL_STATION_GEOMAX_ZT10_ZT16, reloaded.lastTsType);
        assertEquals("127.0.0.1", reloaded.getIp());
        assertEquals(1212, reloaded.getPort());
        // The name and X, Y, Z set one by one come back together in a single Coordinate.
        Coordinate station = reloaded.getStation();
        assertEquals("K1", station.getName());
        assertEquals(3456789.1234, station.getX(), 0);
        assertEquals(512345.6789, station.getY(), 0);
        assertEquals(43.21, station.getZ(), 0);
        assertEquals(1.55, reloaded.getHi(), 0);
        assertEquals(-0.123456789, reloaded.getAngleDifference(), 0);
        assertEquals(SetupStationMethodEnum.APP_SETUP_RESECTION, reloaded.getSetupStationMethod());
        Gson gson = new Gson();
        // Gson writes fields in a fixed order, so equal JSON means every field of every point
        // matched.
        assertEquals(gson.toJson(config.getBackSightPoints()), gson.toJson(reloaded.getBackSightPoints()));
        assertEquals(gson.toJson(config.getCheckPoints()), gson.toJson(reloaded.getCheckPoints()));
        // The size check catches both lists coming back empty, a case where the JSON equality
        // alone would still pass.
        assertEquals(2, reloaded.getBackSightPoints().size());
        assertEquals(TargetTypeEnum.REFLECTOR_LESS, reloaded.getTargetType());
        assertEquals(PrismTypeEnum.PRISM_MINI, reloaded.getRefUsePrismType());
        assertEquals(true, reloaded.isLaserOn());
    }
}
