package com.torteren.show.entity;

/**
 * The VIP configuration of appstore/getVipConfig.do.
 */
public class VipConfig {
}
