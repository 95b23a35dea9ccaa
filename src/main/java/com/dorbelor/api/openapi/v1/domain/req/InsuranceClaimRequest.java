/*
 * Collects an insurance claim: ids for the insurance and the record, a date, bank payout details,
 * a contact address, an applied cost, and seven lists of maps for supporting items. Getters return
 * the stored list itself, and setters keep the reference passed in. So a change made to a list
 * from either side shows up in the bean. InsuranceUpdateClaimRequest extends this class, so both
 * share these fields and accessors.
 */
package com.dorbelor.api.openapi.v1.domain.req;

import java.util.List;
import java.util.Map;

/**
 * (insuranceClaim)请求对象
 *
 * @ClassName InsuranceClaimRequest
 *
 */
public class InsuranceClaimRequest
{
    private String insuranceId = null;

    private String recordId = null;

    /**
     * dangerDate is a string, not a date type, so its format is not enforced here.
     */
    private String dangerDate = null;

    /**
     * The bank fields run from the account and holder name to the city, bank, branch and
     * sub-branch. Each is independent, and none is checked.
     */
    private String bankAccount = null;

    private String bankAccountName = null;

    private String bankAccountCity = null;

    private String bankName = null;

    private String bankBranchName = null;

    private String bankSubBranchName = null;

    private String contactAddress = null;

    /**
     * applyCost is text and is never parsed as a number, so both "100.50" and "abc" are accepted.
     */
    private String applyCost = null;

    /**
     * The lists use the raw Map type, so keys and values are untyped Objects whose layout is set
     * only by whoever builds the maps. A null list and an empty list stay distinct.
     */
    private List<Map> medicalPayList = null;

    private List<Map> identificationList = null;

    private  List<Map> medicalRecordList = null;

    private  List<Map> inHospitalList = null;

    private  List<Map> medicalExpenseList = null;

    private  List<Map> checkReportList = null;

    /**
     * Unlike the fields above, accidentList has no explicit = null, but as a field it still starts
     * as null.
     */
    private  List<Map> accidentList;

    public String getInsuranceId()
    {
        return insuranceId;
    }

    public void setInsuranceId(String insuranceId)
    {
        this.insuranceId = insuranceId;
    }

    public String getRecordId()
    {
        return recordId;
    }

    public void setRecordId(String recordId)
    {
        this.recordId = recordId;
    }

    public String getDangerDate()
    {
        return dangerDate;
    }

    public void setDangerDate(String dangerDate)
    {
        this.dangerDate = dangerDate;
    }

    public String getBankAccount()
    {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount)
    {
        this.bankAccount = bankAccount;
    }

    public String getBankAccountCity()
    {
        return bankAccountCity;
    }

    public void setBankAccountCity(String bankAccountCity)
    {
        this.bankAccountCity = bankAccountCity;
    }

    public String getBankName()
    {
        return bankName;
    }

    public void setBankName(String bankName)
    {
        this.bankName = bankName;
    }

    public String getBankBranchName()
    {
        return bankBranchName;
    }

    public void setBankBranchName(String bankBranchName)
    {
        this.bankBranchName = bankBranchName;
    }

    public String getBankSubBranchName()
    {
        return bankSubBranchName;
    }

    public void setBankSubBranchName(String bankSubBranchName)
    {
        this.bankSubBranchName = bankSubBranchName;
    }

    public String getContactAddress()
    {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress)
    {
        this.contactAddress = contactAddress;
    }

    public String getApplyCost()
    {
        return applyCost;
    }

    public void setApplyCost(String applyCost)
    {
        this.applyCost = applyCost;
    }

    /**
     * A getter hands out the live list, not a copy, so adding to the returned list changes the
     * bean's contents.
     */
    public List<Map> getMedicalPayList()
    {
        return medicalPayList;
    }

    public void setMedicalPayList(List<Map> medicalPayList)
    {
        this.medicalPayList = medicalPayList;
    }

    public List<Map> getIdentificationList()
    {
        return identificationList;
    }

    public void setIdentificationList(List<Map> identificationList)
    {
        this.identificationList = identificationList;
    }

    public List<Map> getMedicalRecordList()
    {
        return medicalRecordList;
    }

    public void setMedicalRecordList(List<Map> medicalRecordList)
    {
        this.medicalRecordList = medicalRecordList;
    }

    public List<Map> getInHospitalList()
    {
        return inHospitalList;
    }

    public void setInHospitalList(List<Map> inHospitalList)
    {
        this.inHospitalList = inHospitalList;
    }

    public List<Map> getMedicalExpenseList()
    {
        return medicalExpenseList;
    }

    public void setMedicalExpenseList(List<Map> medicalExpenseList)
    {
        this.medicalExpenseList = medicalExpenseList;
    }

    public List<Map> getCheckReportList()
    {
        return checkReportList;
    }

    public void setCheckReportList(List<Map> checkReportList)
    {
        this.checkReportList = checkReportList;
    }

    public List<Map> getAccidentList()
    {
        return accidentList;
    }

    public void setAccidentList(List<Map> accidentList)
    {
        this.accidentList = accidentList;
    }

    /**
     * bankAccountName's accessors come last, although the field sits second in the bank group;
     * order has no effect.
     */
    public String getBankAccountName()
    {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName)
    {
        this.bankAccountName = bankAccountName;
    }
}
