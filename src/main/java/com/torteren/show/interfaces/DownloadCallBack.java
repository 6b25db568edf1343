/*
 * Single callback handing a downloaded Bitmap to the implementer on success.
 */
package com.torteren.show.interfaces;

import android.graphics.Bitmap;

public interface DownloadCallBack {
    void downloadSuccess(Bitmap resource);
}
