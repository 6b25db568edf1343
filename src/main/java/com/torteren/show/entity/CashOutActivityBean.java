/*
 * Holds withdrawal data for one account: gold and money totals, phone binding state, and two
 * nested lists, one of payout methods and one of selectable amounts. The outer class only stores
 * values, with nothing checked or derived. WithdrawTypesBean and OptionsBean are static nested
 * classes, so each can be created on its own without an outer instance. The list setters store the
 * given reference directly.
 */
package com.torteren.show.entity;

import java.util.List;

public class CashOutActivityBean {


    /**
     * accountId :     账户id
     * totalGold :     总金币数
     * moneyText :     总金额
     * bindPhone :     是否绑定了手机号
     * phonNumber :    手机号
     * withdrawTypes : 提现方式
     * options :       提现金额
     */

    private String accountId;
    /**
     * Gold is an int, while the money total is text, so this class never computes one from the
     * other and any arithmetic on the money needs parsing first.
     */
    private int totalGold;
    private String moneyText;
    private boolean bindPhone;
    private String phonNumber;
    private List<WithdrawTypesBean> withdrawTypes;
    private List<OptionsBean> options;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getTotalGold() {
        return totalGold;
    }

    public void setTotalGold(int totalGold) {
        this.totalGold = totalGold;
    }

    public String getMoneyText() {
        return moneyText;
    }

    public void setMoneyText(String moneyText) {
        this.moneyText = moneyText;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    /**
     * The declared return type is Object although the field and setter use String, so a caller
     * needing a String must cast or call toString on a non-null result.
     */
    public Object getPhonNumber() {
        return phonNumber;
    }

    public void setPhonNumber(String phonNumber) {
        this.phonNumber = phonNumber;
    }

    public List<WithdrawTypesBean> getWithdrawTypes() {
        return withdrawTypes;
    }

    public void setWithdrawTypes(List<WithdrawTypesBean> withdrawTypes) {
        // Keeps the given list itself, not a copy, so later changes made to that list are visible
        // through this object.
        this.withdrawTypes = withdrawTypes;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    public static class  WithdrawTypesBean {
        /**
         * payType :           提现id
         * text :              提现方式名称
         * bindThirdPayFlag :  是否绑定过
         * nickName :          微信昵称
         */

        private String payType;
        private String text;
        private boolean bindThirdPayFlag;
        private String nickName;

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isBindThirdPayFlag() {
            return bindThirdPayFlag;
        }

        public void setBindThirdPayFlag(boolean bindThirdPayFlag) {
            this.bindThirdPayFlag = bindThirdPayFlag;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }

    /**
     * Each option pairs display text with a separate value string; both are held as text, so the
     * value needs parsing before any numeric use.
     */
    public static class OptionsBean {
        /**
         * label : 20元
         * value : 20
         */

        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
