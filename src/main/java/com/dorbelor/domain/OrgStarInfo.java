/*
 * Holds an OrganizationVO together with a currentMonth label, both mutable and null until set.
 */
package com.dorbelor.domain;

import java.io.Serializable;

/***************************************************************
 * description : 机构星级
 **************************************************************/
public class OrgStarInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String currentMonth;

    /**
     * Serializing this object writes orgVO as well, so OrganizationVO must be Serializable or
     * writeObject throws NotSerializableException.
     */
    private OrganizationVO orgVO;

    public String getCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(String currentMonth) {
        this.currentMonth = currentMonth;
    }

    public OrganizationVO getOrgVO() {
        return orgVO;
    }

    public void setOrgVO(OrganizationVO orgVO) {
        this.orgVO = orgVO;
    }
}
