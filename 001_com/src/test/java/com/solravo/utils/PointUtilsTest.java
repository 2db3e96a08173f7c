package com.solravo.utils;

import static org.junit.Assert.assertEquals;

import cn.liuyanbing.surveyor.model.base.BasePoint;

import org.junit.Test;

/**
 * Bearing and distance from the set-up station to a design point (x north, y east).
 */
public class PointUtilsTest {

    @Test
    public void bearingIsClockwiseFromNorthInOneTurn() {
        BasePoint station = new BasePoint(100, 200, 5);
        assertEquals(90, PointUtils.getDirectionDegrees(station, new BasePoint(100, 210, 0)), 1e-9);
        assertEquals(180, PointUtils.getDirectionDegrees(station, new BasePoint(90, 200, 0)), 1e-9);
        assertEquals(315, PointUtils.getDirectionDegrees(station, new BasePoint(110, 190, 0)), 1e-9);
        assertEquals(5, PointUtils.getDistance2D(station, new BasePoint(103, 204, 50)), 1e-9);
    }
}
