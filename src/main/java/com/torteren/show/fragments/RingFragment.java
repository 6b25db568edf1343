/*
 * Hosts a WebView showing the page addressed by the H5map entry "5555", together with the mobile
 * number taken from SdkInitManager. initViews sets up and loads the page, the visibility callback
 * resumes or reloads it, and onPause and onDestroy pause the WebView and then tear it down.
 */
package com.torteren.show.fragments;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.ddring.sdk.SdkInitManager;
import com.ddring.sdk.SdkWebViewClient;
import com.torteren.show.BaseFragment;
import com.torteren.show.R;
import com.torteren.show.utils.ConstantsAttr;

public class RingFragment extends BaseFragment {
    @BindView(R.id.webview)
    WebView webview;
    private String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ring;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // The mobile number read from the SDK is sent in the page URL as the mobile parameter.
        mobile = SdkInitManager.getInstance().getMobile();
        if (SdkInitManager.getInstance() != null) {
            Log.i("手机号码", mobile + "_aa");
        }
        // 开启硬件加速和优先渲染
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // chromium, enable hardware acceleration
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // DOM storage and JavaScript are turned on for the page.
        WebSettings webSettings = webview.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true);//是否使用网页缓存
        webSettings.setJavaScriptEnabled(true);// 启用javascrip
        webview.setWebViewClient(new SdkWebViewClient());
        webview.setWebChromeClient(new WebChromeClient());
        // With no "5555" entry, the WebView stays empty.
        if (ConstantsAttr.H5map.get("5555") != null) {
            // The v parameter is the current time in milliseconds, so each load uses a different
            // URL, for example ...?mobile=<number>&v=<millis>.
            webview.loadUrl(ConstantsAttr.H5map.get("5555").getUrl() + "?mobile=" + mobile + "&v=" + System.currentTimeMillis());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeForInit) {
        // Becoming visible resumes the WebView; becoming hidden reloads the current page.
        if (isVisibleToUser) {
            webview.onResume();
        } else {
            if (webview != null) {
                webview.reload();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView along with the fragment, and onVisibleToUserChanged resumes it.
        webview.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            // The WebView is emptied, its history cleared and the view taken off its parent before
            // destroy() is called.
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview.clearHistory();
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
        }
    }
}
