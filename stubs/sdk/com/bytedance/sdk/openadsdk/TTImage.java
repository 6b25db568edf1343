// Stand-in for the Pangle ad SDK's TTImage: an ad image (never handed out: every load answers "no ad").
package com.bytedance.sdk.openadsdk;

public interface TTImage {

    String getImageUrl();

    boolean isValid();
}
