/*
 * Always returns false, so BCLog.d writes nothing.
 */
package device;

public class BuildConfigs {

    public static boolean DEBUG() {
        return false;
    }
}
