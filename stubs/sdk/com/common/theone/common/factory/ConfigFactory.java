// Stand-in for the theone config SDK's ConfigFactory: loads the remote config (ad switches, ad ids,
// gold rules; app/adConfig.do) and the recommend list (app/recommend.do) from the backend set by
// init(host), and serves them through the AdConfigs, AdInfoVos, GoldRule and Recommends singletons.
package com.common.theone.common.factory;

import com.common.theone.common.model.ConfigListModel;
import com.common.theone.common.model.GoldRuleModel;
import com.common.theone.common.model.RecommendListModel;

import java.util.ArrayList;
import java.util.List;

public class ConfigFactory {

    private static final ConfigFactory INSTANCE = new ConfigFactory();

    private String host = "";

    public static ConfigFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the backend address, e.g. "http://host:port/api/" (with or without the trailing '/').
     */
    public void init(String host) {
        this.host = host;
    }

    String url(String path) {
        return host.endsWith("/") ? host + path : host + "/" + path;
    }

    public void requestData(final FactoryCallBack callBack) {
        Http.call("GET", url("app/adConfig.do"), ConfigData.class, new Http.Result<ConfigData>() {
            @Override
            public void done(boolean ok, ConfigData data) {
                if (!ok || data == null) {
                    callBack.onError();
                    return;
                }
                AdConfigs.INSTANCE.configs = data.adConfigs;
                AdInfoVos.INSTANCE.infos = data.adInfoVos;
                GoldRule.INSTANCE.rule = data.goldRule;
                callBack.onSuccess();
            }
        });
    }

    public void recommend(final FactoryCallBack callBack) {
        Http.call("GET", url("app/recommend.do"), RecommendData.class, new Http.Result<RecommendData>() {
            @Override
            public void done(boolean ok, RecommendData data) {
                if (!ok || data == null) {
                    callBack.onError();
                    return;
                }
                Recommends.INSTANCE.list = data.list;
                callBack.onSuccess();
            }
        });
    }

    /** The ad slot switches, looked up by zone. */
    public static class AdConfigs {
        private static final AdConfigs INSTANCE = new AdConfigs();
        private List<ConfigListModel> configs;

        public static AdConfigs getInstance() {
            return INSTANCE;
        }

        public boolean isAdConfigsDisplay(String key, boolean def) {
            ConfigListModel model = getAdConfigModel(key);
            return model == null || model.isDisplay() == null ? def : model.isDisplay();
        }

        /** null when the config has no such zone. */
        public ConfigListModel getAdConfigModel(String key) {
            if (configs != null) {
                for (ConfigListModel model : configs) {
                    if (key.equals(model.getZone())) {
                        return model;
                    }
                }
            }
            return null;
        }
    }

    /** The ad ids (app keys), looked up by adType. */
    public static class AdInfoVos {
        private static final AdInfoVos INSTANCE = new AdInfoVos();
        private List<AdInfo> infos;

        public static AdInfoVos getInstance() {
            return INSTANCE;
        }

        public String getAdInfoValue(String key, String def) {
            if (infos != null) {
                for (AdInfo info : infos) {
                    if (key.equals(info.adType) && info.appKey != null) {
                        return info.appKey;
                    }
                }
            }
            return def;
        }
    }

    /** The gold reward rules; a rule the config lacks reads null (and its isXNotEmpty false). */
    public static class GoldRule {
        private static final GoldRule INSTANCE = new GoldRule();
        private GoldRuleModel rule;

        public static GoldRule getInstance() {
            return INSTANCE;
        }

        public boolean isReceivedNewComerNews() {
            return rule != null && rule.isReceivedNewComerNews();
        }

        public boolean isReceivedNewComerMakeMoney() {
            return rule != null && rule.isReceivedNewComerMakeMoney();
        }

        public GoldRuleModel.BrowseNewsBean getBrowseNewsBean() {
            return rule == null || rule.getNumberC() == null ? null : rule.getNumberC().getBrowseNews();
        }

        public boolean isBrowseNewsBeanNotEmpty() {
            return getBrowseNewsBean() != null;
        }

        public GoldRuleModel.TimeRedpacketBean getTimeRedpacket() {
            return rule == null || rule.getTimeC() == null ? null : rule.getTimeC().getTimeRedpacket();
        }

        public boolean isTimeRedpacketNotEmpty() {
            return getTimeRedpacket() != null;
        }

        public GoldRuleModel.SettingCallShow getSettingCallShow() {
            return rule == null || rule.getTimesC() == null ? null : rule.getTimesC().getSettingCallShow();
        }

        public boolean isSettingCallShowNotEmpty() {
            return getSettingCallShow() != null;
        }

        public GoldRuleModel.NewComerBean getNewComerMakeMoney() {
            return rule == null || rule.getNewC() == null ? null : rule.getNewC().getNewComerMakeMoney();
        }

        public boolean isNewComerMakeMoneyNotEmpty() {
            return getNewComerMakeMoney() != null;
        }

        public GoldRuleModel.NewComerBean getNewComerNews() {
            return rule == null || rule.getNewC() == null ? null : rule.getNewC().getNewComerNews();
        }

        public boolean isNewComerNewsNotEmpty() {
            return getNewComerNews() != null;
        }

        public GoldRuleModel.NewComerBean getNewComerSmallVideo() {
            return rule == null || rule.getNewC() == null ? null : rule.getNewC().getNewComerSmallVideo();
        }

        public boolean isNewComerSmallVideoNotEmpty() {
            return getNewComerSmallVideo() != null;
        }
    }

    /** The recommend list of the last successful recommend(). */
    public static class Recommends {
        private static final Recommends INSTANCE = new Recommends();
        private List<RecommendListModel> list = new ArrayList<>();

        public static Recommends getInstance() {
            return INSTANCE;
        }

        public List<RecommendListModel> getRecommendList() {
            return list;
        }
    }

    /** "data" of app/adConfig.do. */
    private static class ConfigData {
        List<ConfigListModel> adConfigs;
        List<AdInfo> adInfoVos;
        GoldRuleModel goldRule;
    }

    /** One ad id: adType is its key, appKey its value. */
    private static class AdInfo {
        String adType;
        String appKey;
    }

    /** "data" of app/recommend.do. */
    private static class RecommendData {
        List<RecommendListModel> list;
    }
}
