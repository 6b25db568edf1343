/*
 * Bundles the configuration pieces: a list of per-slot ad display settings, a list of ad entries
 * with their app keys, and one GoldRule reward set. Every field stays null until its setter is
 * called.
 */
package com.torteren.show.entity;

import java.util.List;

public class ConfigBean {

    private List<ConfigListBean> adConfigs;
    private List<AdInfoVo> adInfoVos;
    private GoldRule goldRule;

    public List<ConfigListBean> getAdConfigs() {
        return adConfigs;
    }

    public void setAdConfigs(List<ConfigListBean> adConfigs) {
        this.adConfigs = adConfigs;
    }

    public List<AdInfoVo> getAdInfoVos() {
        return adInfoVos;
    }

    public void setAdInfoVos(List<AdInfoVo> adInfoVos) {
        this.adInfoVos = adInfoVos;
    }

    public GoldRule getGoldRule() {
        return goldRule;
    }

    public void setGoldRule(GoldRule goldRule) {
        this.goldRule = goldRule;
    }

}
