/*
 * Wraps a list of BankModel entries; the list reference is kept exactly as passed and may be null.
 */
package com.dorbelor.api.openapi.v1.domain;

import java.util.List;

/**
 * 本地银行列表
 */
public class BankResult {
    private List<BankModel> bankList;

    public List<BankModel> getBankList() { return bankList; }
    public void setBankList(List<BankModel> bankList) { this.bankList = bankList; }
}
