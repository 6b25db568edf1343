/*
 * Holds header figures: total gold, today's gold and a money amount as strings, plus a list of
 * text lines in loopInfoList.
 */
package com.torteren.show.entity;

import java.util.List;

public class MakeMoneyCenterHeadInfo {

    /**
     * totalGold : 2581
     * todayTotalGold : 0
     * moneyText : 4.55
     */

    private String totalGold;
    private String todayTotalGold;
    private String moneyText;
    /**
     * Not covered by the sample in the comment above; null until set, and the setter keeps the
     * given list rather than copying it.
     */
    private List<String> loopInfoList;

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

    public List<String> getLoopInfoList() {
        return loopInfoList;
    }

    public void setLoopInfoList(List<String> loopInfoList) {
        this.loopInfoList = loopInfoList;
    }
}
