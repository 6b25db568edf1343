/*
 * Carries three totals: overall gold, today's gold and a money amount, all stored as strings.
 */
package com.torteren.show.entity;

public class FinishTaskBean {


    /**
     * totalGold : 4240493
     * todayTotalGold : 137500
     * moneyText : 745.96
     */

    private String totalGold;
    /**
     * Kept as a String like the other totals, so a value such as 137500 must be parsed before
     * arithmetic, and the field can hold non-numeric text.
     */
    private String todayTotalGold;
    private String moneyText;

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

    public String getMoneyText() {
        return moneyText;
    }

    public void setMoneyText(String moneyText) {
        this.moneyText = moneyText;
    }
}
