/*
 * Pairs a HistoryIntegralVO with its creatTime string; both are set once in the constructor and
 * only read afterwards, as no setters exist.
 */
package com.dorbelor.domain;

/***************************************************************
 * description : 积分VO Entity 实体类
 **************************************************************/
public class HistoryIntegralEntity {

    /**
     * This class doesn't implement Serializable, so it can't go through Java serialization as is.
     */
    private String creatTime;
    private HistoryIntegralVO historyIntegralVO;

    public HistoryIntegralEntity(String creatTime, HistoryIntegralVO pContent) {
        this.creatTime = creatTime;
        this.historyIntegralVO = pContent;

    }

    public String getCreatTime() {
        return creatTime;
    }

    public HistoryIntegralVO getHistoryIntegralVO() {
        return historyIntegralVO;
    }


}
