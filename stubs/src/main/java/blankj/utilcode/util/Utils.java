// Stands in for utilcodex's Utils under the package name the project imports: hands on to the
// served com.blankj.utilcode.util.Utils (utilcodex 1.31.1) and adds the comm-debug switch the
// project reads.
package blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    /**
     * When true, the communication services post every raw chunk they receive as a
     * DebugMessageEvent. Off unless the host app switches it on.
     */
    public static boolean isCommDebug = false;

    private Utils() {
    }

    public static Application getApp() {
        return com.blankj.utilcode.util.Utils.getApp();
    }
}
