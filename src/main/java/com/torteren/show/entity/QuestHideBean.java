package com.torteren.show.entity;

import java.util.List;

/**
 * The recommend list of app/recommend.do: the entries (web pages, ad slots) the app can show.
 */
public class QuestHideBean {

    private String code;
    private String msg;
    private DataBean data;

    public static class DataBean {

        private List<ListBean> list;

        public static class ListBean {

            private int weght;
            private String nameCn;
            private String nameEn;
            private String url;
            private String logUrl;
            private String param1;
            private String param2;
            private boolean display;
            private int show_type;
        }
    }
}
