/*
 * List-item callbacks keyed by position; the download callback also passes the row's success
 * layout and its download-again button.
 */
package com.torteren.show.interfaces;

import android.widget.Button;
import android.widget.LinearLayout;

public interface OnItemCallBack {

    void onClickDownloadListener(int pos, LinearLayout mLlSuccess, Button mBtnDownloadAgain);

    void onClickLableListener(int pos);

    void onClicksetScreen(int position);

    void onClicksetDesktop(int position);

}
