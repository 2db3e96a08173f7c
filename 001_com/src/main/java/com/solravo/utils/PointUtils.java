package com.solravo.utils;

import cn.liuyanbing.surveyor.model.base.BasePoint;

/**
 * Plane geometry between two points: x is north, y is east.
 */
public class PointUtils {

    /**
     * Grid bearing from one point to another in degrees, clockwise from north, in [0, 360).
     */
    public static double getDirectionDegrees(BasePoint from, BasePoint to) {
        double degrees = Math.toDegrees(Math.atan2(to.getY() - from.getY(), to.getX() - from.getX()));
        return degrees < 0 ? degrees + 360 : degrees;
    }

    public static double getDistance2D(BasePoint from, BasePoint to) {
        return Math.hypot(to.getX() - from.getX(), to.getY() - from.getY());
    }
}
