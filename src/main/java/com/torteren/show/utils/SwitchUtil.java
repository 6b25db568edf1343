package com.torteren.show.utils;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

import com.common.theone.common.factory.ConfigFactory;

/**
 * Feature and ad switches from the remote config (AdConfigs); a switch the config lacks is off.
 */
public class SwitchUtil {

    private static boolean isOpen(String key) {
        return ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay(key, false);
    }

    /**
     * GDT express ads between the rows of the video lists.
     */
    public static boolean isOpenSxt() {
        return isOpen("listSxt");
    }

    /**
     * Rows the server flags as list ads are shown as ad slots.
     */
    public static boolean isListOpen() {
        return isOpen("listAd");
    }

    /**
     * Splash ads between the pages of the video player.
     */
    public static boolean slideIsOpen() {
        return isOpen("slideAd");
    }

    /**
     * The TuiA wall ad on the player pages.
     */
    public static boolean isZfbOpen() {
        return isOpen("zfb");
    }

    /**
     * The native ad strip under small videos.
     */
    public static boolean isShowSamllVideoAD() {
        return isOpen("smallVideoAd");
    }

    /**
     * The TuiA interstitial; its ad type comes from the same "tuiachaping" config.
     */
    public static boolean isCpOpen() {
        return isOpen("tuiachaping");
    }

    /**
     * The native ad in the download dialog.
     */
    public static boolean downloadIsOpen() {
        return isOpen("downloadAd");
    }

    /**
     * Whether the accessibility helper is offered on this phone (switched on by the config).
     */
    public static boolean isCanHelperPermissionPhone() {
        return isOpen("helperPermission");
    }

    /**
     * Whether the user has turned on the given accessibility service of this app.
     */
    public static boolean isCanHelperPermission(Class<?> service, Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        ComponentName name = new ComponentName(context, service);
        return enabled != null && (enabled.contains(name.flattenToString()) || enabled.contains(name.flattenToShortString()));
    }
}
