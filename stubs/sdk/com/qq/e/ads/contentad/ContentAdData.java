// Stand-in for the GDT ad SDK's ContentAdData: one item of the content feed.
package com.qq.e.ads.contentad;

import com.qq.e.ads.ContentAdType;

public interface ContentAdData {

    ContentAdType getType();
}
