// Stands in for utilcodex's Utils under the package name the project imports: hands on to the
// served com.blankj.utilcode.util.Utils (utilcodex 1.31.1).
package blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    private Utils() {
    }

    public static Application getApp() {
        return com.blankj.utilcode.util.Utils.getApp();
    }
}
