package com.torteren.show.entity;

/**
 * The recommend answer of liveWallpaper/recommend.do.
 */
public class MineRecommendBean {
}
