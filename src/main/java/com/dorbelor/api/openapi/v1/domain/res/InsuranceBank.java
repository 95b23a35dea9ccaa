/*
 * Holds one bank name and its branch names in parts, the same shape as BankModel under different
 * field names.
 */
package com.dorbelor.api.openapi.v1.domain.res;

import java.util.List;

/**
 * 理赔银行：名称及其支行列表
 */
public class InsuranceBank {
    private String name;
    private List<String> parts;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<String> getParts() { return parts; }
    public void setParts(List<String> parts) { this.parts = parts; }
}
