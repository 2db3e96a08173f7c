// Stands in for utilcodex's ActivityUtils under the package name the project imports: hands on to
// the served com.blankj.utilcode.util.ActivityUtils (utilcodex 1.31.1).
package blankj.utilcode.util;

import android.app.Activity;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static Activity getTopActivity() {
        return com.blankj.utilcode.util.ActivityUtils.getTopActivity();
    }

    public static String getLauncherActivity(String packageName) {
        return com.blankj.utilcode.util.ActivityUtils.getLauncherActivity(packageName);
    }
}
