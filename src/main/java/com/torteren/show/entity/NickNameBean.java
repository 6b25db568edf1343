package com.torteren.show.entity;

/**
 * The nickname of the bound Alipay account.
 */
public class NickNameBean {

    private String nickName;

    public String getNickName() {
        return nickName;
    }
}
