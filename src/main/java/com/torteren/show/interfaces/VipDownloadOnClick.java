/*
 * Callbacks: a download for a list position, and a separate VIP download with no argument.
 */
package com.torteren.show.interfaces;

public interface VipDownloadOnClick {
    void download(int position);
    void vipDownload();
}
