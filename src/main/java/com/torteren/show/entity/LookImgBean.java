package com.torteren.show.entity;

/**
 * The answer of liveWallpaper/lookImg.do (a view is counted); only logged.
 */
public class LookImgBean {
}
