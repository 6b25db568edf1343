/*
 * Starts the system app-details screen for this package, either for a result with a request code
 * or without one. All three entry points share one intent builder and swallow launch failures.
 */
package com.torteren.show.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's details page, where the user grants its permissions.
 */
public class SystemTypeUtil {

    /**
     * Request code ToolActivity.onActivityResult expects back from this page.
     */
    private static final int REQUEST_CODE = 123;

    /**
     * The "package" URI with this app's package name makes the settings screen open on this app.
     */
    private static Intent permissionIntent(Activity activity) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
    }

    public static void goPermissionPage(Activity activity) {
        // The result arrives in the activity's onActivityResult with code 123.
        goPermissionPageWithRequestCode(activity, REQUEST_CODE);
    }

    public static void goPermissionPageWithRequestCode(Activity activity, int requestCode) {
        try {
            // The catch keeps a device without this settings screen from crashing, for example one
            // that throws ActivityNotFoundException.
            activity.startActivityForResult(permissionIntent(activity), requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void goPermissionPageNoResult(Activity activity) {
        try {
            // With startActivity, no result comes back to the activity.
            activity.startActivity(permissionIntent(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
