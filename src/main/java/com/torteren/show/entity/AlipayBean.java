package com.torteren.show.entity;

/**
 * The Alipay order of alipay/createOrder.do.
 */
public class AlipayBean {
}
