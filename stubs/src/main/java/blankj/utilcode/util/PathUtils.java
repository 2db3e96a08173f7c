// Stands in for utilcodex's PathUtils under the package name the project imports: hands on to the
// served com.blankj.utilcode.util.PathUtils (utilcodex 1.31.1).
package blankj.utilcode.util;

public final class PathUtils {

    private PathUtils() {
    }

    public static String getInternalAppCachePath() {
        return com.blankj.utilcode.util.PathUtils.getInternalAppCachePath();
    }
}
