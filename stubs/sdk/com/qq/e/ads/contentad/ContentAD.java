// Stand-in for the GDT content SDK's ContentAD: every load answers "no content" through
// onNoContentAD, posted on the main thread.
package com.qq.e.ads.contentad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class ContentAD {

    public interface ContentADListener {
        void onContentADLoaded(List<ContentAdData> list);

        void onNoContentAD(int errorCode);

        void onContentADStatusChanged(ContentAdData data);

        void onContentADError(ContentAdData data, int errorCode);

        void onADVideoLoaded(ContentAdData data);
    }

    private final ContentADListener listener;

    public ContentAD(Context context, String appId, String posId, ContentADListener listener) {
        this.listener = listener;
    }

    public void loadAD(int page, int channel, boolean isManualOperation) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // 5004: GDT's "no ad filled" code
                listener.onNoContentAD(5004);
            }
        });
    }
}
