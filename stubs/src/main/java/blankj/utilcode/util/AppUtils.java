// Stands in for utilcodex's AppUtils under the package name the project imports: hands on to the
// served com.blankj.utilcode.util.AppUtils (utilcodex 1.31.1).
package blankj.utilcode.util;

public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppName() {
        return com.blankj.utilcode.util.AppUtils.getAppName();
    }

    public static String getAppPackageName() {
        return com.blankj.utilcode.util.AppUtils.getAppPackageName();
    }

    public static boolean isAppDebug() {
        return com.blankj.utilcode.util.AppUtils.isAppDebug();
    }

    public static boolean isAppInstalled(String packageName) {
        return com.blankj.utilcode.util.AppUtils.isAppInstalled(packageName);
    }

    public static int getAppVersionCode(String packageName) {
        return com.blankj.utilcode.util.AppUtils.getAppVersionCode(packageName);
    }

    public static void installApp(String filePath) {
        com.blankj.utilcode.util.AppUtils.installApp(filePath);
    }
}
