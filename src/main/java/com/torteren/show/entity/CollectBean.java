package com.torteren.show.entity;

/**
 * The answer of collect.do, lookAd.do and statBuy.do: code is true when the action was done.
 */
public class CollectBean {

    private boolean code;

    public boolean isCode() {
        return code;
    }
}
