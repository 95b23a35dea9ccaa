/*
 * Pairs one ActivityVO with a currentType string in a mutable holder; both start null and are only
 * stored and returned, never checked or combined.
 */
package com.dorbelor.domain;

/***************************************************************
 * description : ActivityVO实体类
 **************************************************************/
public class ActivityVoEntity {

    private  ActivityVO actVo;
    /**
     * Free-form text; no code here restricts which values it takes.
     */
    private  String currentType;


    public String getCurrentType() {
        return currentType;
    }
    public void setCurrentType(String currentType) {
        this.currentType = currentType;
    }
    public ActivityVO getActVo() {
        return actVo;
    }

    public void setActVo(ActivityVO actVo) {
        this.actVo = actVo;
    }
}
