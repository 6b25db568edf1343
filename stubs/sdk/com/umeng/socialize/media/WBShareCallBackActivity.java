// Stand-in for the Umeng share SDK's Weibo callback activity: a plain activity (Weibo never calls
// back, as sharing is not available).
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
