package com.torteren.show.push.xiaomi;

import com.ddmh.pushsdk.core.xiaomi.XiaoMiMessageReceiver;

/**
 * 小米推送的receiver，继承XiaoMiMessageReceiver
 */
public class MyXiaoMiMessageReceiver extends XiaoMiMessageReceiver {
}
