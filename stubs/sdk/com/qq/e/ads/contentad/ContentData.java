// Stand-in for the GDT ad SDK's ContentData: an article of the content feed (never handed out:
// every load answers "no content").
package com.qq.e.ads.contentad;

import android.view.View;

import java.util.List;

public interface ContentData extends ContentAdData {

    ContentType getContentType();

    String getTitle();

    String getFrom();

    List<String> getImages();

    long getPlayCount();

    void onExpouse(View view);

    void onClick(View view);
}
