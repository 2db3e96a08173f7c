package cn.liuyanbing.surveyor.model.base;

/**
 * A plane point: x north, y east, z height.
 */
public class BasePoint {
    private final double x;
    private final double y;
    private final double z;

    public BasePoint(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
