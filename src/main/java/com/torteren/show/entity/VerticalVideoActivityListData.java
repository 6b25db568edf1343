/*
 * Static lists shared by the whole process; every reader and writer sees the same two instances.
 */
package com.torteren.show.entity;

import java.util.ArrayList;
import java.util.List;

public class VerticalVideoActivityListData {
	
	public static List<RecommendListBean> mList = new ArrayList<RecommendListBean>();
	public static List<VideoInfo> list=new ArrayList<VideoInfo>();

}
