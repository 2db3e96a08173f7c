// Stands in for XXPermissions' OnPermissionPageCallback (com.hjq.permissions, not served): the
// answer when the user comes back from the app's settings page.
package com.hjq.permissions;

public interface OnPermissionPageCallback {

    /** Every permission is granted now. */
    void onGranted();
}
