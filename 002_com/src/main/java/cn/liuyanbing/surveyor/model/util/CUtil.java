/*
 * Absolute-tolerance comparisons whose margin does not scale with the size of the values.
 */
package cn.liuyanbing.surveyor.model.util;

/**
 * Comparisons of doubles that treat values closer than EPSILON as equal, so that a value read
 * back through a unit conversion still meets its bound.
 */
public class CUtil {
    private static final double EPSILON = 1e-9;

    public static boolean isEqual(double a, double b) {
        return Math.abs(a - b) < EPSILON;
    }

    public static boolean isGreater(double a, double b) {
        // Counts as greater only by at least EPSILON, so 180 + 3e-14 against 180 is false.
        return a - b >= EPSILON;
    }

    public static boolean isGreaterOrEqual(double a, double b) {
        // Also true when a is below b by less than EPSILON, e.g. 90 - 3e-14 against 90.
        return a - b > -EPSILON;
    }

    public static boolean isLessOrEqual(double a, double b) {
        return b - a > -EPSILON;
    }
}
