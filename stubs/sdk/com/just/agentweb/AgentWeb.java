// Stand-in for AgentWeb 4.x (com.just.agentweb): puts a WebView (with a thin progress line when the
// default indicator is asked for) into the given parent, loads the url and exposes the WebView's
// settings, life cycle, JavaScript bridge and back navigation.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    private final WebView mWebView;

    public enum SecurityType {
        STRICT_CHECK
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mIndicator;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            mParent = parent;
            mLayoutParams = lp;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            mIndicator = true;
            return this;
        }

        /** Only objects the code hands over are exposed to the page; nothing else is checked here. */
        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }

    private AgentWeb(AgentBuilder builder) {
        FrameLayout frame = new FrameLayout(builder.mActivity);
        // Unlike AgentWeb, which turns JavaScript on by default, this WebView keeps the platform
        // defaults, so JavaScript stays off until a caller enables it through
        // getAgentWebSettings().
        mWebView = new WebView(builder.mActivity);
        frame.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A plain WebViewClient loads every link, tel: and intent: ones included, inside this
        // WebView, where AgentWeb's own client hands such links to other apps.
        mWebView.setWebViewClient(new WebViewClient());
        if (builder.mIndicator) {
            final ProgressBar progress = new ProgressBar(builder.mActivity, null, android.R.attr.progressBarStyleHorizontal);
            frame.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (3 * builder.mActivity.getResources().getDisplayMetrics().density)));
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progress.setProgress(newProgress);
                    progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            });
        }
        builder.mParent.addView(frame, builder.mLayoutParams);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        mWebView.loadUrl(url);
        return this;
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public AgentWebSettings getAgentWebSettings() {
        return new AgentWebSettings();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public class WebLifeCycle {
        public void onResume() {
            mWebView.onResume();
        }

        /**
         * This stub pauses only this WebView, while AgentWeb also calls pauseTimers() here and
         * resumeTimers() in onResume, which act on every WebView of the app.
         */
        public void onPause() {
            mWebView.onPause();
        }

        public void onDestroy() {
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
        }
    }

    public class AgentWebSettings {
        public WebSettings getWebSettings() {
            return mWebView.getSettings();
        }
    }

    public class JsInterfaceHolder {
        @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            mWebView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class WebCreator {
        public WebView getWebView() {
            return mWebView;
        }
    }
}
