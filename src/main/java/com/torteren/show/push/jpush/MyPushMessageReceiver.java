/*
 * Subclasses the JPush message receiver from the push SDK, unchanged, in this app's package.
 */
package com.torteren.show.push.jpush;

import com.ddmh.pushsdk.core.jpush.MyJPushMessageReceiver;

public class MyPushMessageReceiver extends MyJPushMessageReceiver {
}
