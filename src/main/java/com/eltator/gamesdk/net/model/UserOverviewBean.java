/*
 * Holds the "data" object of a reply whose "ui_config" part carries unread-notice state. Gson
 * fills the nested Data and UiConfig through their annotated fields. Callers reach the values with
 * getData().getUiConfig(), where either level may be null.
 */
package com.eltator.gamesdk.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * 个人中心概述信息数据
 */
public class UserOverviewBean extends BaseDataV2 {

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    @SerializedName("data")
    private Data data;

    public static class Data {
        public void setUiConfig(UiConfig uiConfig) {
            this.uiConfig = uiConfig;
        }

        public UiConfig getUiConfig() {
            return uiConfig;
        }

        @SerializedName("ui_config")
        private UiConfig uiConfig;

        public static class UiConfig {

            /**
             * The flag and the count are filled independently from their own keys, and nothing
             * here keeps them consistent. Missing keys read as false and 0.
             */
            @SerializedName("notice_has_unread")
            private boolean noticeHasUnread;
            @SerializedName("notice_unread_count")
            private int noticeUnreadCount;

            public void setNoticeHasUnread(boolean noticeHasUnread) {
                this.noticeHasUnread = noticeHasUnread;
            }

            public void setNoticeUnreadCount(int noticeUnreadCount) {
                this.noticeUnreadCount = noticeUnreadCount;
            }

            public int getNoticeUnreadCount() {
                return noticeUnreadCount;
            }

            public boolean isNoticeHasUnread() {
                return noticeHasUnread;
            }
        }
    }
}
