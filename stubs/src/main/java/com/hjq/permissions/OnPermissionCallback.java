// Stands in for XXPermissions' OnPermissionCallback (com.hjq.permissions, not served).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Some of the asked permissions are granted; all tells whether every one is. */
    void onGranted(List<String> permissions, boolean all);

    /** Some are denied; never tells whether the system will not ask for one of them again. */
    void onDenied(List<String> permissions, boolean never);
}
