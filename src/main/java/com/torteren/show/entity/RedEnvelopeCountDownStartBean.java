/*
 * Plain data holder with six fields and a getter and setter for each, with no logic or checks.
 * Both gold totals and moneyText are kept as strings while goldNum is an int, so any arithmetic on
 * the totals needs parsing first. Until set, the strings are null, reachedLimit is false and
 * goldNum is 0.
 */
package com.torteren.show.entity;

public class RedEnvelopeCountDownStartBean {

	private String sessionKey;
	private boolean reachedLimit;
	private String totalGold;
	private String todayTotalGold;
	private int goldNum;
	private String moneyText;


	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public boolean isReachedLimit() {
		return reachedLimit;
	}

	public void setReachedLimit(boolean reachedLimit) {
		this.reachedLimit = reachedLimit;
	}

	public String getTotalGold() {
		return totalGold;
	}

	public void setTotalGold(String totalGold) {
		this.totalGold = totalGold;
	}

	public String getTodayTotalGold() {
		return todayTotalGold;
	}

	public void setTodayTotalGold(String todayTotalGold) {
		this.todayTotalGold = todayTotalGold;
	}

	public int getGoldNum() {
		return goldNum;
	}

	public void setGoldNum(int goldNum) {
		this.goldNum = goldNum;
	}

	public String getMoneyText() {
		return moneyText;
	}

	public void setMoneyText(String moneyText) {
		this.moneyText = moneyText;
	}
}
