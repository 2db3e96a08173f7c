// Stands in for utilcodex's KeyboardUtils under the package name the project imports: hands on to
// the served com.blankj.utilcode.util.KeyboardUtils (utilcodex 1.31.1).
package blankj.utilcode.util;

import android.app.Activity;

public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void hideSoftInput(Activity activity) {
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(activity);
    }
}
