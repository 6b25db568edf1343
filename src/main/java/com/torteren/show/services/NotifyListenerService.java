package com.torteren.show.services;

import android.service.notification.NotificationListenerService;

/**
 * The app's notification listener. NotifyUtil only checks that the user has granted it
 * notification access; it reads no notification.
 */
public class NotifyListenerService extends NotificationListenerService {
}
