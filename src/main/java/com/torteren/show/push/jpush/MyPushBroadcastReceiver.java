/*
 * Subclasses the JPush broadcast receiver from the push SDK, unchanged, in this app's package.
 */
package com.torteren.show.push.jpush;

import com.ddmh.pushsdk.core.jpush.JPushBroadcastReceiver;

public class MyPushBroadcastReceiver extends JPushBroadcastReceiver {
}
