// Stand-in for the Pangle ad SDK's TTDrawFeedAd (never handed out: every load answers "no ad").
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTDrawFeedAd extends TTFeedAd {

    void setActivityForDownloadApp(Activity activity);
}
