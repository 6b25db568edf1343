package com.torteren.show.entity;

/**
 * The WeChat order state of webchat/orderQuery.do.
 */
public class OrderBean {
}
