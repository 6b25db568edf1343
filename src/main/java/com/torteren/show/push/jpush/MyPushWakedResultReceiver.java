/*
 * Subclasses the JPush waked-result receiver from the push SDK, unchanged, in this app's package.
 */
package com.torteren.show.push.jpush;

import com.ddmh.pushsdk.core.jpush.JPushWakedResultReceiver;

public class MyPushWakedResultReceiver extends JPushWakedResultReceiver {
}
