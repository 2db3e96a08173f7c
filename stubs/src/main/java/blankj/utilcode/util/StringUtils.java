// Stands in for utilcodex's StringUtils under the package name the project imports: hands on to
// the served com.blankj.utilcode.util.StringUtils (utilcodex 1.31.1).
package blankj.utilcode.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return com.blankj.utilcode.util.StringUtils.isEmpty(text);
    }

    public static String getString(int resId) {
        return com.blankj.utilcode.util.StringUtils.getString(resId);
    }
}
