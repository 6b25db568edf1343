// Stand-in for the theone config SDK's gold rule beans: the "goldRule" part of app/adConfig.do,
// same JSON as the app's entity/GoldRule. The three newcomer rewards share one bean.
package com.common.theone.common.model;

public class GoldRuleModel {

    private boolean receivedNewComerNews;
    private boolean receivedNewComerMakeMoney;
    private TimesC timesC;
    private NumberCBean numberC;
    private TimeCBean timeC;
    private NewCBean newC;

    public boolean isReceivedNewComerNews() {
        return receivedNewComerNews;
    }

    public boolean isReceivedNewComerMakeMoney() {
        return receivedNewComerMakeMoney;
    }

    public TimesC getTimesC() {
        return timesC;
    }

    public NumberCBean getNumberC() {
        return numberC;
    }

    public TimeCBean getTimeC() {
        return timeC;
    }

    public NewCBean getNewC() {
        return newC;
    }

    public static class TimesC {
        private SettingCallShow settingCallShow;

        public SettingCallShow getSettingCallShow() {
            return settingCallShow;
        }
    }

    public static class NumberCBean {
        private BrowseNewsBean browseNews;

        public BrowseNewsBean getBrowseNews() {
            return browseNews;
        }
    }

    public static class TimeCBean {
        private TimeRedpacketBean timeRedpacket;

        public TimeRedpacketBean getTimeRedpacket() {
            return timeRedpacket;
        }
    }

    public static class NewCBean {
        private NewComerBean newComerNews;
        private NewComerBean newComerMakeMoney;
        private NewComerBean newComerSmallVideo;

        public NewComerBean getNewComerNews() {
            return newComerNews;
        }

        public NewComerBean getNewComerMakeMoney() {
            return newComerMakeMoney;
        }

        public NewComerBean getNewComerSmallVideo() {
            return newComerSmallVideo;
        }
    }

    /** First call-show setting reward. */
    public static class SettingCallShow {
        private String id;
        private int bizType;
        private int times;
        private int gold;
        private int configType;

        public String getId() {
            return id;
        }

        public int getBizType() {
            return bizType;
        }

        public int getTimes() {
            return times;
        }

        public int getGold() {
            return gold;
        }

        public int getConfigType() {
            return configType;
        }
    }

    /** Reward for browsing a number of news items. */
    public static class BrowseNewsBean {
        private String id;
        private int number;
        private int gold;
        private int beginNumber;
        private int configType;

        public String getId() {
            return id;
        }

        public int getNumber() {
            return number;
        }

        public int getGold() {
            return gold;
        }

        public int getBeginNumber() {
            return beginNumber;
        }

        public int getConfigType() {
            return configType;
        }
    }

    /** Countdown red envelope; time and beginTime in seconds. */
    public static class TimeRedpacketBean {
        private String id;
        private int time;
        private int gold;
        private int beginTime;
        private int configType;

        public String getId() {
            return id;
        }

        public int getTime() {
            return time;
        }

        public int getGold() {
            return gold;
        }

        public int getBeginTime() {
            return beginTime;
        }

        public int getConfigType() {
            return configType;
        }
    }

    /** Newcomer reward (news, make-money or small video). */
    public static class NewComerBean {
        private String id;
        private int bizType;
        private int gold;
        private int configType;

        public String getId() {
            return id;
        }

        public int getBizType() {
            return bizType;
        }

        public int getGold() {
            return gold;
        }

        public int getConfigType() {
            return configType;
        }
    }
}
