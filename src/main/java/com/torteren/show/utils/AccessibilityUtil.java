/*
 * Checks whether an accessibility service of this app is on, and opens the system settings page
 * where the user can switch one on.
 */
package com.torteren.show.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class AccessibilityUtil {

    /**
     * True when an accessibility service of this app is switched on.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // Enabled services are stored as package/class, so the trailing slash stops a package that
        // only begins with this name from matching.
        return services != null && services.contains(context.getPackageName() + "/");
    }

    public static void jumpAccessibilitySetting(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
