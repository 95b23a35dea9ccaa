/*
 * Pairs a currentType string with one RankVO so both travel together as a single serializable
 * object; both fields start null until their setters run.
 */
package com.dorbelor.domain;

import java.io.Serializable;

public class RankInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	private String currentType;
    private RankVO rankVo;

    public String getCurrentType() {
        return currentType;
    }

    public void setCurrentType(String currentType) {
        this.currentType = currentType;
    }

    public RankVO getRankVo() {
        return rankVo;
    }

    public void setRankVo(RankVO rankVo) {
        this.rankVo = rankVo;
    }
}
