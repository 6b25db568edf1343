/*
 * Mutable value object for a reward notification: a count plus string identifiers, with a setter
 * for every field. Each of the three constructors sets count, configId and configType. The second
 * also sets bizType and the third sets lazyed, so bizType stays null and lazyed stays false unless
 * that constructor or a setter supplies them. FirstSettingDialog in this document posts it through
 * the three-argument form.
 */
package com.torteren.show.event;

public class RedEnvelopeEvent {
    private int count;
    private String configId;
    private String configType;
    private String bizType;
    private boolean lazyed = false;

    public RedEnvelopeEvent(int count, String configId, String configType) {
        this.count = count;
        this.configId = configId;
        this.configType = configType;
    }

    public RedEnvelopeEvent(int count, String configId, String configType, String bizType) {
        this.count = count;
        this.configId = configId;
        this.configType = configType;
        this.bizType = bizType;
    }

    /**
     * The only constructor that sets lazyed; the others rely on its initializer.
     */
    public RedEnvelopeEvent(int count, String configId, String configType, boolean lazyed) {
        this.count = count;
        this.configId = configId;
        this.configType = configType;
        this.lazyed = lazyed;

    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public boolean isLazyed() {
        return lazyed;
    }

    public void setLazyed(boolean lazyed) {
        this.lazyed = lazyed;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
}
