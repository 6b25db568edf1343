package com.torteren.show;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.common.theone.common.factory.ConfigFactory;
import com.ddring.sdk.SdkInitManager;
import com.torteren.show.redenvelopecommon.NeedShowRedEnvelope;
import com.torteren.show.redenvelopecommon.ShowRedEnvelopeHandlerDefaultImpl;
import com.torteren.show.utils.ConstantsAttr;
import com.torteren.show.utils.TTAdManagerHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * The application: keeps the process-wide instance and starts the SDKs the screens rely on.
 */
public class App extends Application {

    private static App instance;

    /**
     * Whether the home page shows the floating red envelope when it becomes visible. MainActivity
     * clears it on start and on back.
     */
    public boolean isRedShow;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 友盟统计: the channel comes from the manifest meta-data UMENG_CHANNEL. Only pre-initialised:
        // events are kept on the device and nothing is sent to Umeng.
        UMConfigure.preInit(this, null, null);
        // Pages are reported by hand with onPageStart / onPageEnd.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        // 远程配置 (ad switches, gold rules, recommend list) is fetched from this host.
        ConfigFactory.getInstance().init(ConstantsAttr.commonbaseUrl);
        // 穿山甲广告
        TTAdManagerHolder.init(this);
        // 铃声 SDK: MainActivity calls fetch() later.
        SdkInitManager.getInstance().init(this);
        // 悬浮红包: follows the activities that show it (NeedShowRedEnvelope)
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
                // rebuilds the countdown when the app went to the background
                if (activity instanceof NeedShowRedEnvelope) {
                    ShowRedEnvelopeHandlerDefaultImpl.getInstance().resetRedEnvelope(activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // the next activity that shows the envelope enters it afresh
                if (activity instanceof NeedShowRedEnvelope) {
                    ShowRedEnvelopeHandlerDefaultImpl.getInstance().onDestroyed();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
