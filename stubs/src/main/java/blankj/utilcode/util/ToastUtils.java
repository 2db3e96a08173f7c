// Stands in for utilcodex's ToastUtils under the package name the project imports: hands on to the
// served com.blankj.utilcode.util.ToastUtils (utilcodex 1.31.1), which shows the toast on the main
// thread whatever thread calls it.
package blankj.utilcode.util;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        com.blankj.utilcode.util.ToastUtils.showShort(text);
    }

    public static void showShort(int resId) {
        com.blankj.utilcode.util.ToastUtils.showShort(resId);
    }

    public static void showLong(CharSequence text) {
        com.blankj.utilcode.util.ToastUtils.showLong(text);
    }

    public static void showLong(int resId) {
        com.blankj.utilcode.util.ToastUtils.showLong(resId);
    }
}
