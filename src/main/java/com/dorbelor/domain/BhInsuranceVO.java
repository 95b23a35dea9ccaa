/*
 * Carries one insurance record as eleven text fields covering ids, the policy number, coverage
 * period, premium, provider and batch, each set and read independently with no parsing or
 * validation. MemberInsuranceVO embeds it as its bhInsurance field.
 */
package com.dorbelor.domain;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * member changes it, and older serialized copies then fail to load with InvalidClassException.
 */
public class BhInsuranceVO implements Serializable {
	private String insuranceId;
	private String insuranceNo;
	private String insuranceProcessDate;
	private String payId;
	/**
	 * Period bounds are plain strings, so any ordering check compares text; that matches date
	 * order only when both share one fixed-width format such as yyyy-MM-dd.
	 */
	private String periodEnd;
	private String periodStart;
	/**
	 * Premium stays text too; arithmetic needs a parse first, and a null or non-numeric value will
	 * make that parse throw.
	 */
	private String premium;
	private String serviceProvider;
	private String serviceProviderUrl;
	private String transactionBatch;
	private String volunteerId;

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public void setPeriodStart(String periodStart) {
		this.periodStart = periodStart;
	}

	public void setPremium(String premium) {
		this.premium = premium;
	}

	public void setPeriodEnd(String periodEnd) {
		this.periodEnd = periodEnd;
	}

	public void setTransactionBatch(String transactionBatch) {
		this.transactionBatch = transactionBatch;
	}

	public void setInsuranceNo(String insuranceNo) {
		this.insuranceNo = insuranceNo;
	}

	public void setInsuranceId(String insuranceId) {
		this.insuranceId = insuranceId;
	}

	public void setVolunteerId(String volunteerId) {
		this.volunteerId = volunteerId;
	}

	public void setServiceProviderUrl(String serviceProviderUrl) {
		this.serviceProviderUrl = serviceProviderUrl;
	}

	public void setServiceProvider(String serviceProvider) {
		this.serviceProvider = serviceProvider;
	}

	public void setInsuranceProcessDate(String insuranceProcessDate) {
		this.insuranceProcessDate = insuranceProcessDate;
	}

	public String getPayId() {
		return payId;
	}

	public String getPeriodStart() {
		return periodStart;
	}

	public String getPremium() {
		return premium;
	}

	public String getPeriodEnd() {
		return periodEnd;
	}

	public String getTransactionBatch() {
		return transactionBatch;
	}

	public String getInsuranceNo() {
		return insuranceNo;
	}

	public String getInsuranceId() {
		return insuranceId;
	}

	public String getVolunteerId() {
		return volunteerId;
	}

	public String getServiceProviderUrl() {
		return serviceProviderUrl;
	}

	public String getServiceProvider() {
		return serviceProvider;
	}

	public String getInsuranceProcessDate() {
		return insuranceProcessDate;
	}

}
