/*
 * Response holding the group code produced by registration, null until set.
 */
package com.dorbelor.api.openapi.v1.domain.res;

public class GroupRegResponse {
    private String groupCode = null;

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }
}
