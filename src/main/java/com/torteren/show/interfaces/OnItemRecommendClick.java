/*
 * List-item callbacks keyed by position; the collect and pay callbacks also pass that row's
 * TextView or ImageView, so the handler can reach the view directly.
 */
package com.torteren.show.interfaces;

import android.widget.ImageView;
import android.widget.TextView;

public interface OnItemRecommendClick {
    void onClickLableListener(int position);
    void onClickDownloadListener(int position);
    void onClickCollectListener(int position, TextView collects);
    void onShare(int position);
    void onNameClick(int position);
    void onUserClickListener(int position);
    void onPayClick(int position, ImageView payInfo);
}
