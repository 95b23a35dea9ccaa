/*
 * Builds the share-option list from three parallel arrays, pairing each type with its image name
 * and label by index.
 */
package com.dorbelor.util;

import com.dorbelor.domain.ShareVO;

import java.util.LinkedList;

public class ShareData {
	/**
	 * types, imgName and names must keep equal length and matching order, since getData indexes
	 * all three with the same i.
	 */
	private static String[] types = { "wechatf", "wechat", "sina", "qzone",
			 "link" ,"refresh" };
	private static String[] imgName = { "btn_wechat", "btn_wechatmoment",
			"btn_sina_share", "btn_qzone_share",  "btn_copy_share",
			 "btn_refresh_share" }; 
	private static String[] names = {"微信好友", "朋友圈", "新浪微博",
			"QQ空间",  "复制链接", "刷新"  };
	
	/**
	 * 获取基础数据
	 * @param isShow true为同时显示复制链接和刷新，false为只显示前四项分享
	 */
	public final static LinkedList<ShareVO> getData(boolean isShow){
		LinkedList<ShareVO> list = new LinkedList<ShareVO>();
		for(int i=0;i<types.length;i++){
			list.add(new ShareVO(types[i], imgName[i], names[i]));
			// Stopping after index 3 keeps only the first four share targets, leaving out
			// copy-link and refresh.
			if(!isShow&&i==3){
				break;
			}
		}
		return list;
	}
}
