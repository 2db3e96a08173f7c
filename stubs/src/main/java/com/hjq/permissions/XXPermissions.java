// Stands in for XXPermissions (com.hjq.permissions, not served): runtime permissions through the
// platform's request dialog and the app's settings page.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** The context must be a FragmentActivity. */
    public static XXPermissions with(Context context) {
        return new XXPermissions((FragmentActivity) context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    /** Answers at once when everything is granted already, else after the system prompt. */
    public void request(OnPermissionCallback callback) {
        if (isGranted(activity, permissions.toArray(new String[0]))) {
            callback.onGranted(new ArrayList<>(permissions), true);
        } else {
            PermissionFragment.request(activity, new ArrayList<>(permissions), callback);
        }
    }

    public static boolean isGranted(Context context, String... names) {
        for (String name : names) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Opens the app's settings page, where the user can grant what the prompt may not ask again. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // This stub ignores permissions and always opens the app details page, while XXPermissions
        // picks the settings page to suit the permissions given, such as a special permission's
        // own page.
        activity.startActivity(settingsIntent(activity));
    }

    /** Opens the settings page and, when the user comes back with everything granted, says so. */
    public static void startPermissionActivity(Activity activity, List<String> permissions, OnPermissionPageCallback callback) {
        PermissionFragment.openSettings((FragmentActivity) activity, new ArrayList<>(permissions), callback);
    }

    static Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
    }
}
