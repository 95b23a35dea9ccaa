/*
 * Holds one bank's name with the names of its branches as plain strings; both fields stay null
 * until set, and the list is kept as given.
 */
package com.dorbelor.api.openapi.v1.domain;

import java.util.List;

/**
 * 本地银行列表中的银行：名称及其支行
 */
public class BankModel {
    private String bankName;
    private List<String> bankBranchList;

    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public List<String> getBankBranchList() { return bankBranchList; }
    public void setBankBranchList(List<String> bankBranchList) { this.bankBranchList = bankBranchList; }
}
