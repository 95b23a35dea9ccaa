/*
 * Groups a linked list of AdsVO items with a group label, a repeat count and a waiting-comment
 * count, all set and read through plain accessors with no checks between them.
 */
package com.dorbelor.domain;

import java.io.Serializable;
import java.util.LinkedList;

/***************************************************************
 * description : AdsVO的集合
 **************************************************************/
public class AdsVOList implements Serializable {

    /**
     * Fixed at 1L so serialized copies stay readable after recompiling, as long as fields change
     * only in compatible ways.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 间隔描述
     */
    private String groupName;
    /**
     * 间隔N次生效
     */
    private int groupTimes;

    private int waitCommentActs;

    /**
     * Null until set; serializing this object also writes every element, so each AdsVO must be
     * Serializable.
     */
    private LinkedList<AdsVO> adsVOList;


    public String getGroupName() {
        return groupName;
    }



    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }



    public int getGroupTimes() {
        return groupTimes;
    }



    public void setGroupTimes(int groupTimes) {
        this.groupTimes = groupTimes;
    }



    public int getWaitCommentActs() {
        return waitCommentActs;
    }



    public void setWaitCommentActs(int waitCommentActs) {
        this.waitCommentActs = waitCommentActs;
    }



    public LinkedList<AdsVO> getAdsVOList() {
        return adsVOList;
    }



    public void setAdsVOList(LinkedList<AdsVO> adsVOList) {
        this.adsVOList = adsVOList;
    }
}
