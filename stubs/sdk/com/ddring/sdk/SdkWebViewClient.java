// Stand-in for the ddring ringtone SDK's SdkWebViewClient: keeps the ringtone page's navigation
// inside its WebView.
package com.ddring.sdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SdkWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // false: the WebView itself loads the link instead of handing it to another app
        return false;
    }
}
