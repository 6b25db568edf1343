package com.torteren.show.entity;

/**
 * One hot tag (search/getHotTags.do).
 */
public class SearchTagBean {
}
