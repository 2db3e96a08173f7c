// Part of the XXPermissions replacement (com.hjq.permissions, not served): a view-less fragment that
// runs one system permission prompt or one visit to the settings page and hands the answer on.
package com.hjq.permissions;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adds itself to the activity to launch either the permission prompt (when a callback was given)
 * or the settings page, then removes itself before answering; each answer rechecks every asked
 * permission instead of reading the result map. A prompt may report both onGranted and onDenied,
 * while the settings page reports only when all are granted.
 */
public final class PermissionFragment extends Fragment {

    private List<String> permissions;
    private OnPermissionCallback callback;
    private OnPermissionPageCallback pageCallback;

    private final ActivityResultLauncher<String[]> prompt = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), this::onPromptAnswered);
    private final ActivityResultLauncher<android.content.Intent> settingsPage = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> onSettingsClosed());

    static void request(FragmentActivity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    static void openSettings(FragmentActivity activity, List<String> permissions, OnPermissionPageCallback pageCallback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.pageCallback = pageCallback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null) {
            // Recreated by the system after the caller went away: nobody waits for an answer.
            finish();
        } else if (callback != null) {
            prompt.launch(permissions.toArray(new String[0]));
        } else {
            settingsPage.launch(XXPermissions.settingsIntent(requireContext()));
        }
    }

    private void onPromptAnswered(Map<String, Boolean> answers) {
        if (callback == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (XXPermissions.isGranted(requireContext(), permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // After a denial the system offers a rationale unless it will not ask again.
                never |= !shouldShowRequestPermissionRationale(permission);
            }
        }
        OnPermissionCallback answered = callback;
        finish();
        if (!granted.isEmpty()) {
            answered.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            answered.onDenied(denied, never);
        }
    }

    private void onSettingsClosed() {
        if (pageCallback == null) {
            return;
        }
        boolean all = XXPermissions.isGranted(requireContext(), permissions.toArray(new String[0]));
        OnPermissionPageCallback answered = pageCallback;
        finish();
        if (all) {
            answered.onGranted();
        }
    }

    private void finish() {
        callback = null;
        pageCallback = null;
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
