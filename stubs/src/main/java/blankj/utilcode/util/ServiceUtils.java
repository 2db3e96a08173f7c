// Stands in for utilcodex's ServiceUtils under the package name the project imports: hands on to
// the served com.blankj.utilcode.util.ServiceUtils (utilcodex 1.31.1).
package blankj.utilcode.util;

public final class ServiceUtils {

    private ServiceUtils() {
    }

    public static void startService(Class<?> cls) {
        com.blankj.utilcode.util.ServiceUtils.startService(cls);
    }

    public static boolean stopService(Class<?> cls) {
        return com.blankj.utilcode.util.ServiceUtils.stopService(cls);
    }

    public static boolean isServiceRunning(Class<?> cls) {
        return com.blankj.utilcode.util.ServiceUtils.isServiceRunning(cls);
    }
}
