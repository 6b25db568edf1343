package com.torteren.show.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class NotifyUtil {

    /**
     * True when the user has granted this app's notification listener (NotifyListenerService).
     */
    public static boolean isNotificationListenerEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
