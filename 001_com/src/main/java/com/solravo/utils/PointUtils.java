/*
 * Gives the bearing and the horizontal distance between two BasePoints. CoordUtil computes both;
 * this class only converts the bearing from radians to degrees.
 */
package com.solravo.utils;

import cn.liuyanbing.surveyor.model.base.BasePoint;

import com.solravo.coordlib.util.CoordUtil;

/**
 * Plane geometry between two points: x is north, y is east.
 */
public class PointUtils {

    /**
     * Grid bearing from one point to another in degrees, clockwise from north, in [0, 360).
     */
    public static double getDirectionDegrees(BasePoint from, BasePoint to) {
        return Math.toDegrees(CoordUtil.calcAzimuth(from, to));
    }

    public static double getDistance2D(BasePoint from, BasePoint to) {
        return CoordUtil.getDistance2D(from, to);
    }
}
