/*
 * Subclasses the common JPush service from the push SDK, unchanged, in this app's package.
 */
package com.torteren.show.push.jpush;

import com.ddmh.pushsdk.core.jpush.JPushCommonService;

public class MyPushCommonService extends JPushCommonService {
}
