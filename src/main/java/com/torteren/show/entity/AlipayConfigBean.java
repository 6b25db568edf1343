package com.torteren.show.entity;

/**
 * What the Alipay account binding signs its auth request with.
 */
public class AlipayConfigBean {

    private String pid;
    private String appId;
    private String targetId;
    private String privateKey;

    public String getPid() {
        return pid;
    }

    public String getAppId() {
        return appId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getPrivateKey() {
        return privateKey;
    }
}
