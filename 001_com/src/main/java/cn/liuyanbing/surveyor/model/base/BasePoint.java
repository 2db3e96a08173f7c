/*
 * Grid point in the surveyor model, built from north, east and height through Coordinate, always
 * with an empty name.
 */
package cn.liuyanbing.surveyor.model.base;

import com.solravo.coordlib.model.Coordinate;

/**
 * A plane point: x north, y east, z height.
 */
public class BasePoint extends Coordinate {

    public BasePoint(double x, double y, double z) {
        super(x, y, z);
    }
}
