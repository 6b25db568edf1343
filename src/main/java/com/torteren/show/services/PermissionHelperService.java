package com.torteren.show.services;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * The app's accessibility service. ToolActivity and TsTipActivity only check whether the user has
 * turned it on; it acts on no event.
 */
public class PermissionHelperService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
