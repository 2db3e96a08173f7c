/*
 * Checks the station data and status reports that DeviceUtils builds from shared singletons. The
 * tests cover bearing and distance from a set-up total station to a design point, back-sight
 * points reported as JSON text, and the receiver's battery, model and position. setUp makes the
 * device a total station at X 100, Y 200 with a 10° angle difference. The tests change
 * `deviceType` and the connected flag to see when `collectDeviceInfo` returns nothing.
 */
package com.solravo.device.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.liuyanbing.surveyor.model.base.BasePoint;

import com.solravo.coordlib.model.CoordinateWithError;
import com.solravo.data.RTKStatusData;
import com.solravo.data.TSStatusData;
import com.solravo.device.Device;
import com.solravo.device.enums.DeviceTypeEnum;
import com.solravo.rtk.gnss.Gnss;
import com.solravo.rtk.model.GnssPosition;
import com.solravo.totalstation.TsConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs A6 and A7 on a set-up total station, and the receiver's status.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Before
    public void setUp() {
        Device.getInstance().deviceType = DeviceTypeEnum.DEVICE_TYPE_TS;
        TsConfig.getInstance().setStationX(100);
        TsConfig.getInstance().setStationY(200);
        TsConfig.getInstance().setAngleDifference(Math.toRadians(10));
    }

    @Test
    public void bearingToDesignPointIsOffsetByTheAngleDifference() {
        // From station (100, 200) to (100, 210) only the second coordinate changes, by 10, giving
        // "10.000" at three decimals. The expected 100° is that direction's 90° plus the 10° angle
        // difference.
        DeviceUtils.StationData east = DeviceUtils.stationData(new BasePoint(100, 210, 0), 0, 3);
        assertEquals("100°00'00\"", east.stationAngle);
        assertEquals("10.000", east.stationDistance);
    }

    @Test
    public void statusCarriesTheBackSightPointsAsText() {
        // The back-sight list lives in the TsConfig singleton and outlives a test, so it is
        // cleared before adding BS1.
        TsConfig.getInstance().getBackSightPoints().clear();
        TsConfig.getInstance().getBackSightPoints().add(new CoordinateWithError("BS1", 150, 250, 3, 0, 0, 0));
        Device.getInstance().setDeviceConnected(true);
        TSStatusData status = DeviceUtils.collectDeviceInfo().tsStatusData;
        // The message argument prints the whole JSON text if the name is missing.
        assertTrue(status.getBackSightPoints(), status.getBackSightPoints().contains("\"name\":\"BS1\""));
        assertEquals(100, status.getStationX(), 0);
    }

    @Test
    public void receiverStatusAveragesTwoBatteriesAndOnlyAConnectedTsOrReceiverHasOne() {
        Device.getInstance().deviceType = DeviceTypeEnum.DEVICE_TYPE_RTK;
        Device.getInstance().setDeviceConnected(true);
        Gnss.getInstance().getDevice().setPowerLevel(85);
        Gnss.getInstance().getDevice().setPowerLevel2(90);
        Gnss.getInstance().getDevice().getInfo().setModel("R9");
        GnssPosition.getInstance().originalBlh.setLatitude(31.5);
        // Copies the raw latitude into the WGS84 position that the status reads; without this call
        // the status would not see 31.5.
        GnssPosition.getInstance().calcWgs84Blh();
        RTKStatusData status = DeviceUtils.collectDeviceInfo().rtkStatusData;
        // The batteries are 85 and 90, whose mean is 87.5. The expected 87 shows that the fraction
        // is dropped.
        assertEquals(87, status.powerLevel);
        assertEquals("R9", status.deviceModel);
        assertEquals(31.5, status.latitude, 0);
        // no station setup outside a total station
        assertEquals("", DeviceUtils.stationData(new BasePoint(100, 210, 0), 0, 3).stationAngle);

        Device.getInstance().deviceType = DeviceTypeEnum.DEVICE_TYPE_LEVEL;
        // A level device yields no info, and neither does an RTK receiver once disconnected.
        assertNull(DeviceUtils.collectDeviceInfo());
        Device.getInstance().deviceType = DeviceTypeEnum.DEVICE_TYPE_RTK;
        Device.getInstance().setDeviceConnected(false);
        assertNull(DeviceUtils.collectDeviceInfo());
    }
}
