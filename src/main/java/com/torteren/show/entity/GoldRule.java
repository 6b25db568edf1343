/*
 * Holds the gold reward rules: two newcomer received flags, an update flag, and four rule groups
 * (timesC, numberC, timeC, newC). Each group wraps named entry objects that share an id, bizType,
 * gold and configType, and some add counters of their own. Field and class names follow the keys
 * in the sample structure in the class comment. Nothing is computed or validated; every value is
 * stored and returned as given.
 */
package com.torteren.show.entity;

public class GoldRule {


    /**
     * receivedNewComerNews : true
     * receivedNewComerMakeMoney : true
     * updateFlag : false
     * timesC : {"settingCallShow":{"id":"1","bizType":1,"times":1,"gold":30,"configType":1}}
     * numberC : {"browseNews":{"id":"1","bizType":1,"number":3,"gold":30,"beginNumber":3,"configType":1,"time":0}}
     * timeC : {"timeRedpacket":{"id":"1","bizType":1,"time":1,"gold":30,"beginTime":0,"configType":1}}
     * newC : {"newComerNews":{"id":"1","bizType":1,"gold":30,"configType":1},"newComerMakeMoney":{"id":"1","bizType":1,"gold":30,"configType":1},"newComerSmallVideo":{"id":"1","bizType":1,"gold":30,"configType":1}}
     */

    private boolean receivedNewComerNews;
    /**
     * Primitive booleans, so both received flags and updateFlag read false until set.
     */
    private boolean receivedNewComerMakeMoney;
    private boolean updateFlag;
    /**
     * The four rule groups are object references and stay null until set, so each of their getters
     * may return null.
     */
    private TimesC timesC;
    private NumberCBean numberC;
    private TimeCBean timeC;
    private NewCBean newC;

    public TimesC getTimesC() {
        return timesC;
    }

    public void setTimesC(TimesC timesC) {
        this.timesC = timesC;
    }

    public boolean isReceivedNewComerNews() {
        return receivedNewComerNews;
    }

    public void setReceivedNewComerNews(boolean receivedNewComerNews) {
        this.receivedNewComerNews = receivedNewComerNews;
    }

    public boolean isReceivedNewComerMakeMoney() {
        return receivedNewComerMakeMoney;
    }

    public void setReceivedNewComerMakeMoney(boolean receivedNewComerMakeMoney) {
        this.receivedNewComerMakeMoney = receivedNewComerMakeMoney;
    }

    /**
     * Returns the stored flag only; nothing in this class sets or clears it on its own.
     */
    public boolean isUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(boolean updateFlag) {
        this.updateFlag = updateFlag;
    }

    public NumberCBean getNumberC() {
        return numberC;
    }

    public void setNumberC(NumberCBean numberC) {
        this.numberC = numberC;
    }

    public TimeCBean getTimeC() {
        return timeC;
    }

    public void setTimeC(TimeCBean timeC) {
        this.timeC = timeC;
    }

    public NewCBean getNewC() {
        return newC;
    }

    public void setNewC(NewCBean newC) {
        this.newC = newC;
    }

    /**
     * Group holding only the settingCallShow entry.
     */
    public static class TimesC {
        /**
         * settingCallShow : {"id":"1","bizType":1,"times":1,"gold":30,"configType":1}
         */

        SettingCallShow settingCallShow;

        /**
         * Returns the held entry or null; the field has no access modifier, so code in this
         * package can also reach it directly.
         */
        public SettingCallShow getSettingCallShow() {
            return settingCallShow;
        }

        public void setSettingCallShow(SettingCallShow settingCallShow) {
            this.settingCallShow = settingCallShow;
        }

        /**
         * Inner (non-static) class, unlike every other entry class here, so each instance belongs
         * to a TimesC and is created with an expression such as timesC.new SettingCallShow().
         */
        public class SettingCallShow {
            /**
             * id : 1
             * bizType : 1
             * times : 1
             * gold : 30
             * configType : 1
             */

            String id;
            /**
             * These fields are package-private rather than private, so classes in
             * com.torteren.show.entity can read or write them without going through the accessors.
             */
            int bizType;
            int times;
            int gold;
            int configType;

            /**
             * Prints every field in declaration order with id in single quotes; with the sample
             * values it yields SettingCallShow{id='1', bizType=1, times=1, gold=30, configType=1}.
             */
            @Override
            public String toString() {
                return "SettingCallShow{" +
                        "id='" + id + '\'' +
                        ", bizType=" + bizType +
                        ", times=" + times +
                        ", gold=" + gold +
                        ", configType=" + configType +
                        '}';
            }

            public String getId() {
                return id;
            }

            /**
             * Takes the id as given; null is accepted and appears as null inside the quotes in
             * toString.
             */
            public void setId(String id) {
                this.id = id;
            }

            public int getBizType() {
                return bizType;
            }

            public void setBizType(int bizType) {
                this.bizType = bizType;
            }

            /**
             * times is a plain int with no bounds here, so zero or negative values are stored as
             * given.
             */
            public int getTimes() {
                return times;
            }

            public void setTimes(int times) {
                this.times = times;
            }

            public int getGold() {
                return gold;
            }

            public void setGold(int gold) {
                this.gold = gold;
            }

            public int getConfigType() {
                return configType;
            }

            public void setConfigType(int configType) {
                this.configType = configType;
            }
        }
    }

    /**
     * Group holding only the browseNews entry.
     */
    public static class NumberCBean {
        /**
         * browseNews : {"id":"1","bizType":1,"number":3,"gold":30,"beginNumber":3,"configType":1,"time":0}
         */

        private BrowseNewsBean browseNews;

        /**
         * Returns null until setBrowseNews is called.
         */
        public BrowseNewsBean getBrowseNews() {
            return browseNews;
        }

        public void setBrowseNews(BrowseNewsBean browseNews) {
            this.browseNews = browseNews;
        }

        /**
         * Carries a target number and a beginNumber together with a time value; this class neither
         * relates nor checks them, and each int reads 0 if never set.
         */
        public static class BrowseNewsBean {
            /**
             * id : 1
             * bizType : 1
             * number : 3
             * gold : 30
             * beginNumber : 3
             * configType : 1
             * time : 0
             */

            private String id;
            /**
             * bizType and configType are stored as raw ints, with no named constants or range
             * check in this class.
             */
            private int bizType;
            private int number;
            private int gold;
            /**
             * In the sample, beginNumber equals number, both 3; nothing here requires the two to
             * match.
             */
            private int beginNumber;
            private int configType;
            /**
             * time also appears on TimeRedpacketBean; here it sits beside the count fields and is
             * 0 in the sample.
             */
            private int time;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getBizType() {
                return bizType;
            }

            public void setBizType(int bizType) {
                this.bizType = bizType;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            /**
             * gold is an int amount with no link to number in this class; changing number leaves
             * gold unchanged.
             */
            public int getGold() {
                return gold;
            }

            public void setGold(int gold) {
                this.gold = gold;
            }

            public int getBeginNumber() {
                return beginNumber;
            }

            public void setBeginNumber(int beginNumber) {
                this.beginNumber = beginNumber;
            }

            public int getConfigType() {
                return configType;
            }

            public void setConfigType(int configType) {
                this.configType = configType;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }
        }
    }

    /**
     * Group holding only the timeRedpacket entry.
     */
    public static class TimeCBean {
        /**
         * timeRedpacket : {"id":"1","bizType":1,"time":1,"gold":30,"beginTime":0,"configType":1}
         */

        private TimeRedpacketBean timeRedpacket;

        /**
         * Returns null until setTimeRedpacket is called.
         */
        public TimeRedpacketBean getTimeRedpacket() {
            return timeRedpacket;
        }

        public void setTimeRedpacket(TimeRedpacketBean timeRedpacket) {
            this.timeRedpacket = timeRedpacket;
        }

        /**
         * Same shape as BrowseNewsBean, with time and beginTime in place of number and
         * beginNumber; no field is derived from another.
         */
        public static class TimeRedpacketBean {
            /**
             * id : 1
             * bizType : 1
             * time : 1
             * gold : 30
             * beginTime : 0
             * configType : 1
             */

            private String id;
            private int bizType;
            private int time;
            private int gold;
            /**
             * beginTime is independent of time; in the sample, time is 1 and beginTime is 0, and
             * nothing here orders or checks the two.
             */
            private int beginTime;
            private int configType;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getBizType() {
                return bizType;
            }

            public void setBizType(int bizType) {
                this.bizType = bizType;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public int getGold() {
                return gold;
            }

            /**
             * gold is stored as given; nothing here scales it by time or beginTime.
             */
            public void setGold(int gold) {
                this.gold = gold;
            }

            public int getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(int beginTime) {
                this.beginTime = beginTime;
            }

            public int getConfigType() {
                return configType;
            }

            public void setConfigType(int configType) {
                this.configType = configType;
            }
        }
    }

    /**
     * Group of one-off newcomer rewards with three entries: news, make-money and small video. All
     * three entry classes have the same four fields but are distinct types, so one cannot be
     * assigned where another is expected.
     */
    public static class NewCBean {
        /**
         * newComerNews : {"id":"1","bizType":1,"gold":30,"configType":1}
         * newComerMakeMoney : {"id":"1","bizType":1,"gold":30,"configType":1}
         * newComerSmallVideo : {"id":"1","bizType":1,"gold":30,"configType":1}
         */

        private NewComerNewsBean newComerNews;
        private NewComerMakeMoneyBean newComerMakeMoney;
        private NewComerSmallVideo newComerSmallVideo;

        public NewComerSmallVideo getNewComerSmallVideo() {
            return newComerSmallVideo;
        }

        public void setNewComerSmallVideo(NewComerSmallVideo newComerSmallVideo) {
            this.newComerSmallVideo = newComerSmallVideo;
        }

        public NewComerMakeMoneyBean getNewComerMakeMoney() {
            return newComerMakeMoney;
        }

        public void setNewComerMakeMoney(NewComerMakeMoneyBean newComerMakeMoney) {
            this.newComerMakeMoney = newComerMakeMoney;
        }

        public NewComerNewsBean getNewComerNews() {
            return newComerNews;
        }

        public void setNewComerNews(NewComerNewsBean newComerNews) {
            this.newComerNews = newComerNews;
        }

        /**
         * Holds id, bizType, gold and configType for the news reward; gold is an int and reads 0
         * if never set.
         */
        public static class NewComerNewsBean {
            /**
             * id : 1
             * bizType : 1
             * gold : 30
             * configType : 1
             */

            private String id;
            private int bizType;
            private int gold;
            /**
             * configType sits beside bizType as a second int code; neither is checked against a
             * known set.
             */
            private int configType;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getBizType() {
                return bizType;
            }

            public void setBizType(int bizType) {
                this.bizType = bizType;
            }

            public int getGold() {
                return gold;
            }

            public void setGold(int gold) {
                this.gold = gold;
            }

            public int getConfigType() {
                return configType;
            }

            public void setConfigType(int configType) {
                this.configType = configType;
            }
        }

        /**
         * Same field names as the top-level NewComerMakeMoney class, but with primitive ints
         * instead of boxed Short and Integer, so its values can never be null while that class's
         * can.
         */
        public static class NewComerMakeMoneyBean {
            /**
             * id : 1
             * bizType : 1
             * gold : 30
             * configType : 1
             */

            private String id;
            private int bizType;
            private int gold;
            private int configType;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getBizType() {
                return bizType;
            }

            public void setBizType(int bizType) {
                this.bizType = bizType;
            }

            public int getGold() {
                return gold;
            }

            public void setGold(int gold) {
                this.gold = gold;
            }

            public int getConfigType() {
                return configType;
            }

            public void setConfigType(int configType) {
                this.configType = configType;
            }
        }

        /**
         * The only entry in this group with a toString, and the only one whose name lacks the Bean
         * suffix.
         */
        public static class NewComerSmallVideo {
            /**
             * id : 1
             * bizType : 1
             * gold : 30
             * configType : 1
             */

            private String id;
            private int bizType;
            private int gold;
            private int configType;

            /**
             * With the sample values this yields NewComerSmallVideo{id='1', bizType=1, gold=30,
             * configType=1}; a null id prints as null inside the quotes.
             */
            @Override
            public String toString() {
                return "NewComerSmallVideo{" +
                        "id='" + id + '\'' +
                        ", bizType=" + bizType +
                        ", gold=" + gold +
                        ", configType=" + configType +
                        '}';
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getBizType() {
                return bizType;
            }

            public void setBizType(int bizType) {
                this.bizType = bizType;
            }

            public int getGold() {
                return gold;
            }

            public void setGold(int gold) {
                this.gold = gold;
            }

            public int getConfigType() {
                return configType;
            }

            public void setConfigType(int configType) {
                this.configType = configType;
            }
        }
    }
}
