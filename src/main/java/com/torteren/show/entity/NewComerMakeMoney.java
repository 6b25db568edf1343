/*
 * Standalone newcomer reward entry with an id, bizType, gold and configType.
 */
package com.torteren.show.entity;

public class NewComerMakeMoney {
    /**
     * id : 1
     * bizType : 1
     * gold : 30
     * configType : 1
     */

    private String id;
    /**
     * The boxed Short and Integer fields stay null when unset, so assigning a getter's result to a
     * short or int throws NullPointerException in that case.
     */
    private Short bizType;
    private Integer gold;
    private Short configType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Short getBizType() {
        return bizType;
    }

    public void setBizType(Short bizType) {
        this.bizType = bizType;
    }

    public Integer getGold() {
        return gold;
    }

    public void setGold(Integer gold) {
        this.gold = gold;
    }

    public Short getConfigType() {
        return configType;
    }

    public void setConfigType(Short configType) {
        this.configType = configType;
    }
}
