/*
 * Subclasses FileProvider with no added code, giving the app its own provider class.
 */
package com.torteren.show.utils;

import android.support.v4.content.FileProvider;

public class DownloadFileProvider extends FileProvider {
    // 是文件provider
    // 里面空内容就行了
}
