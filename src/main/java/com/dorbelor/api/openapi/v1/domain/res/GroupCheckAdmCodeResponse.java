/*
 * Response holding one administrative name string, null until the setter stores it.
 */
package com.dorbelor.api.openapi.v1.domain.res;

public class  GroupCheckAdmCodeResponse{
    private String admName = null; // e.g. xxxx111

    public String getAdmName() {
        return admName;
    }

    public void setAdmName(String admName) {
        this.admName = admName;
    }
}
