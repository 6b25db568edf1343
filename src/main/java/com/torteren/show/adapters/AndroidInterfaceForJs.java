/*
 * Lets page JavaScript close the screen: finish() moves to the main thread, asks AgentWeb to go
 * back one page, and finishes the activity only when agentWeb.back() returns false.
 */
package com.torteren.show.adapters;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;

public class AndroidInterfaceForJs {
    /**
     * JavascriptInterface calls arrive on a WebView thread rather than the main thread, so the
     * work is posted through this main-looper handler.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());
    private Activity activity;
    private AgentWeb agentWeb;

    public AndroidInterfaceForJs(AgentWeb agentWeb, Activity activity) {
        this.activity = activity;
        this.agentWeb = agentWeb;
    }

    /**
     * Don't change the name.
     */
    @JavascriptInterface
    public void finish() {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                if (!agentWeb.back()) {
                    activity.finish();
                }
            }
        });
    }
}
