package com.torteren.show.entity;

/**
 * The WeChat pay parameters of webchat/unifiedOrder.do.
 */
public class PayInfoBean {
}
