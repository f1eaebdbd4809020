/*
 * Runs a fragment through a runtime permission request and reports the outcome through optional
 * Runnables. Callers set the permissions with check(...) before run(), since both private checks
 * loop over that array. The fragment must forward its onRequestPermissionsResult here. Any
 * callback may be left null, and then that outcome does nothing.
 */
package org.norrano.tech.newbildqibla.permissionhandlerlibrary;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import org.norrano.tech.newbildqibla.R;

/**
 * Asks a fragment's runtime permissions: check(...) sets the permissions, the callbacks are chained
 * on, and run() starts. Granted permissions run onSuccess at once; otherwise a rationale dialog
 * comes first when the system says one is due, then the system request. The fragment hands its
 * onRequestPermissionsResult here, which runs onSuccess, onDenied or onNeverAskAgain.
 */
public class PermissionHelper {
    /**
     * Shared by both request paths in run(), so the result handler can tell this helper's request
     * from the fragment's other requests.
     */
    private static final int REQUEST_CODE = 410;

    private final Fragment fragment;
    private String[] permissions;
    /**
     * A color resource id, resolved with ContextCompat only when the rationale dialog is shown.
     */
    private int dialogPositiveButtonColor = android.R.color.holo_blue_dark;
    private Runnable successListener;
    private Runnable deniedListener;
    private Runnable neverAskAgainListener;

    public PermissionHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public PermissionHelper check(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionHelper setDialogPositiveButtonColor(int colorRes) {
        this.dialogPositiveButtonColor = colorRes;
        return this;
    }

    public PermissionHelper onSuccess(Runnable listener) {
        this.successListener = listener;
        return this;
    }

    public PermissionHelper onDenied(Runnable listener) {
        this.deniedListener = listener;
        return this;
    }

    public PermissionHelper onNeverAskAgain(Runnable listener) {
        this.neverAskAgainListener = listener;
        return this;
    }

    public void run() {
        if (allGranted()) {
            runListener(successListener);
        } else if (rationaleDue()) {
            AlertDialog dialog = new AlertDialog.Builder(fragment.requireContext())
                    .setMessage(R.string.permission_rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // The result arrives later through the fragment's
                            // onRequestPermissionsResult, not here.
                            fragment.requestPermissions(permissions, REQUEST_CODE);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Cancelling the rationale counts as a denial, without ever reaching
                            // the system prompt.
                            runListener(deniedListener);
                        }
                    })
                    .show();
            // Must follow show(): an AlertDialog creates its buttons only when shown, so getButton
            // returns null before that.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(fragment.requireContext(), dialogPositiveButtonColor));
        } else {
            fragment.requestPermissions(permissions, REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Starts false for an empty result array, which Android delivers when the request is
        // interrupted, so that case counts as denied; otherwise a single non-granted entry turns
        // it false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            runListener(successListener);
        } else if (!rationaleDue() && neverAskAgainListener != null) {
            // Denied with no rationale due any more: the system will not ask again.
            runListener(neverAskAgainListener);
        } else {
            // Denied while a rationale is still due, or never-ask-again with no listener set for
            // it, falls back to the denied callback.
            runListener(deniedListener);
        }
    }

    /**
     * Opens this app's page in the system settings, where the user can grant permissions by hand.
     */
    public void startApplicationSettingsActivity() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
        // Needed because the activity is started from the application context, which has no task
        // of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.requireContext().getApplicationContext().startActivity(intent);
    }

    private boolean allGranted() {
        // An empty permissions array passes, so run() would go straight to onSuccess.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private boolean rationaleDue() {
        for (String permission : permissions) {
            // One permission needing a rationale is enough to show the dialog for all of them.
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    private void runListener(Runnable listener) {
        if (listener != null) {
            listener.run();
        }
    }
}
