// Stand-in for the GDT ad SDK's NativeMediaADData: an ad item of the content feed (never handed out:
// every load answers "no content").
package com.qq.e.ads.nativ;

import android.view.View;

import com.qq.e.ads.contentad.ContentAdData;

public interface NativeMediaADData extends ContentAdData {

    boolean isVideoAD();

    String getTitle();

    String getDesc();

    String getImgUrl();

    long getDownloadCount();

    void onExposured(View view);

    void onClicked(View view);
}
