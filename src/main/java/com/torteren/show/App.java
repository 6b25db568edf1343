package com.torteren.show;

import android.app.Application;

import com.common.theone.common.factory.ConfigFactory;
import com.ddring.sdk.SdkInitManager;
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
    }
}
