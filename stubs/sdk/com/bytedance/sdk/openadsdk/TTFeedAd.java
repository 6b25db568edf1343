// Stand-in for the Pangle ad SDK's TTFeedAd (never handed out: every load answers "no ad").
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {

    interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);
    }

    TTImage getVideoCoverImage();

    void setVideoAdListener(VideoAdListener listener);
}
