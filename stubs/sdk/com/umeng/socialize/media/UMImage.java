// Stand-in for the Umeng share SDK's UMImage: a share thumbnail (never sent: sharing is not
// available).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
