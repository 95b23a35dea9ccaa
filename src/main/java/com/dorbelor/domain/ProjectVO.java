/*
 * Serializable bean for one project: descriptive texts and logos, the owning organisation, a start
 * and end day, money figures, time totals in minutes, an activity count and several int codes. The
 * descriptive, date, money and time fields mostly have getters and setters; goal, typeIcon,
 * activityType, orgLogo, the int codes from continual to status, createUser and createTime have
 * setters only.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//项目信息
public class ProjectVO implements Serializable {
	private int id;
	private String name; //项目名称
	private String logo;
	private String demo; //项目说明
	private String goal; //项目目标
	/**
	 * type is a String while activityType is an int; the two are set apart and nothing here links
	 * them.
	 */
	private String type; //项目类型
	private String typeIcon;
	private int activityType;
	private int orgId;
	private String orgName;
	private String orgLogo;
	private String startDay;
	private String endDay;
	/**
	 * cost holds whole yuan as an int while money is a double, so money can carry a fraction such
	 * as 1250.5 that cost cannot.
	 */
	private int cost; //预算（元）
	private double money; //募资（元）
	/**
	 * Times are minutes as ints, e.g. allTime 600 and finshTime 150 mean 2.5 of 10 hours done; no
	 * check keeps finshTime at or below allTime.
	 */
	private int allTime; //总时长（分钟）
	private int finshTime; //已完成时长（分钟）
	private int volunteerTime; //志愿时长（分钟）
	/**
	 * acts is stored as given; this class does not count anything to fill it.
	 */
	private int acts; //项目活动数
	private int continual;
	private int expert;
	private int lead;
	/**
	 * ticket and ticketScore are separate ints with no link enforced here.
	 */
	private int ticket;
	private int ticketScore;
	private int top;
	private int status;
	private String createUser;
	private String createTime;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getDemo() {
		return demo;
	}
	public void setDemo(String demo) {
		this.demo = demo;
	}
	public void setGoal(String goal) {
		this.goal = goal;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setTypeIcon(String typeIcon) {
		this.typeIcon = typeIcon;
	}
	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}
	public int getOrgId() {
		return orgId;
	}
	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public void setOrgLogo(String orgLogo) {
		this.orgLogo = orgLogo;
	}
	public String getStartDay() {
		return startDay;
	}
	public void setStartDay(String startDay) {
		this.startDay = startDay;
	}
	public String getEndDay() {
		return endDay;
	}
	public void setEndDay(String endDay) {
		this.endDay = endDay;
	}
	public int getCost() {
		return cost;
	}
	public void setCost(int cost) {
		this.cost = cost;
	}
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public int getAllTime() {
		return allTime;
	}
	public void setAllTime(int allTime) {
		this.allTime = allTime;
	}
	public int getFinshTime() {
		return finshTime;
	}
	public void setFinshTime(int finshTime) {
		this.finshTime = finshTime;
	}
	public int getVolunteerTime() {
		return volunteerTime;
	}
	public void setVolunteerTime(int volunteerTime) {
		this.volunteerTime = volunteerTime;
	}
	public int getActs() {
		return acts;
	}
	public void setActs(int acts) {
		this.acts = acts;
	}
	public void setContinual(int continual) {
		this.continual = continual;
	}
	public void setExpert(int expert) {
		this.expert = expert;
	}
	public void setLead(int lead) {
		this.lead = lead;
	}
	public void setTicket(int ticket) {
		this.ticket = ticket;
	}
	public void setTicketScore(int ticketScore) {
		this.ticketScore = ticketScore;
	}
	public void setTop(int top) {
		this.top = top;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
