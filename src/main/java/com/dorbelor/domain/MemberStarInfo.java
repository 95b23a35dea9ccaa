/*
 * Holds a VolunteerStarVO together with a currentMonth label, both mutable and null until set.
 */
package com.dorbelor.domain;

import java.io.Serializable;

/***************************************************************
 * description : 志愿者的星=实体类
 **************************************************************/
public class MemberStarInfo implements Serializable {

	/**
	 * Fixed at 1L so serialized copies survive recompiling; serializing also writes starsVo, whose
	 * class must be Serializable too.
	 */
	private static final long serialVersionUID = 1L;

	private String currentMonth;

    private VolunteerStarVO starsVo;

    public VolunteerStarVO getStarsVo() {
        return starsVo;
    }

    public void setStarsVo(VolunteerStarVO starsVo) {
        this.starsVo = starsVo;
    }

    public String getCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(String currentMonth) {
        this.currentMonth = currentMonth;
    }
}
