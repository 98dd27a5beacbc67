/*
 * Holds a parsed server reply: Gson fills a DataDTO from the "data" object, and DataDTO in turn
 * holds nested beans for agreement tips, logout detail, one-time user detail and a list of
 * permission entries. Every class here is plain storage with paired setters and getters and no
 * logic. Callers read the tree top-down, starting with getData(), and must allow any level to be
 * null when its key is missing. The nested classes implement Serializable, so a filled DataDTO can
 * go through Java serialization as long as its lists are serializable too.
 */
package com.eltator.gamesdk.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InitBeforeBean extends BaseDataV2 {

    private DataDTO data;

    public void setData(DataDTO data) {
        this.data = data;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        @SerializedName("game_agreement_tips")
        private GameAgreementTips gameAgreementTips;
        @SerializedName("logout_detail")
        private LogOutDetailDTO logoutDetail;
        /**
         * Stored as an int, so a missing key leaves it at 0. A JSON boolean or a non-numeric
         * string here makes Gson fail the whole parse, not just this field.
         */
        @SerializedName("merge_permission_popup")
        private int mergePermissionPopup;
        /**
         * Entries keep the order of the JSON array. The list is null when the key is absent and
         * empty when the server sends [].
         */
        @SerializedName("permissions")
        private List<Permissions> permissions;
        @SerializedName("user_once_detail")
        private UserOnceDetailDTO userOnceDetail;

        public void setMergePermissionPopup(int mergePermissionPopup) {
            this.mergePermissionPopup = mergePermissionPopup;
        }

        public void setGameAgreementTips(GameAgreementTips gameAgreementTips) {
            this.gameAgreementTips = gameAgreementTips;
        }

        public void setUserOnceDetail(UserOnceDetailDTO userOnceDetail) {
            this.userOnceDetail = userOnceDetail;
        }

        public void setLogoutDetail(LogOutDetailDTO logoutDetail) {
            this.logoutDetail = logoutDetail;
        }

        public void setPermissions(List<Permissions> permissions) {
            this.permissions = permissions;
        }

        public GameAgreementTips getGameAgreementTips() {
            return gameAgreementTips;
        }

        public LogOutDetailDTO getLogoutDetail() {
            return logoutDetail;
        }

        public int getMergePermissionPopup(){
            return mergePermissionPopup;
        }
        public List<Permissions> getPermissions() {
            return permissions;
        }

        public UserOnceDetailDTO getUserOnceDetail() {
            return userOnceDetail;
        }

        /**
         * title has no annotation and binds to the key "title" under Gson's default naming.
         * keyword is annotated explicitly, and both fields resolve the same way.
         */
        public static class GameAgreementTips implements Serializable {
            /**
             * title :
             * keyword : [{"name":"","url":""}]
             */

            private String title;
            @SerializedName("keyword")
            private List<Keyword> keyword;

            public void setTitle(String title) {
                this.title = title;
            }

            public void setKeyword(List<Keyword> keyword) {
                this.keyword = keyword;
            }

            public List<Keyword> getKeyword() {
                return keyword;
            }

            public String getTitle() {
                return title;
            }

            /**
             * This type is distinct from UserOnceDetailDTO.Keyword despite having the identical
             * shape. The two are not assignable to each other, so code that copies keyword lists
             * between the two beans has to convert each item.
             */
            public static class Keyword implements Serializable {
                /**
                 * name :
                 * url :
                 */

                private String name;
                private String url;

                public void setName(String name) {
                    this.name = name;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * winSwitch is an int, so a missing "win_switch" reads as 0 and cannot be told apart from
         * an explicit 0. updateDate is kept as the raw string and is not parsed here.
         */
        public static class UserOnceDetailDTO implements Serializable {
            /**
             * win_switch :
             * keyword : [{"name":"","url":""}]
             * game_company :
             * game_text2 :
             * game_title :
             * game_text :
             * update_date :
             */

            @SerializedName("win_switch")
            private int winSwitch;
            @SerializedName("game_company")
            private String gameCompany;
            @SerializedName("game_text2")
            private String gameText2;
            @SerializedName("game_title")
            private String gameTitle;
            @SerializedName("game_text")
            private String gameText;
            @SerializedName("update_date")
            private String updateDate;
            @SerializedName("keyword")
            private List<Keyword> keyword;

            public void setWinSwitch(int winSwitch) {
                this.winSwitch = winSwitch;
            }

            public void setGameCompany(String gameCompany) {
                this.gameCompany = gameCompany;
            }

            public void setGameText2(String gameText2) {
                this.gameText2 = gameText2;
            }

            public void setGameTitle(String gameTitle) {
                this.gameTitle = gameTitle;
            }

            public void setGameText(String gameText) {
                this.gameText = gameText;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public void setKeyword(List<Keyword> keyword) {
                this.keyword = keyword;
            }

            public String getGameCompany() {
                return gameCompany;
            }

            public String getGameText() {
                return gameText;
            }

            public String getGameText2() {
                return gameText2;
            }

            public String getGameTitle() {
                return gameTitle;
            }

            public List<Keyword> getKeyword() {
                return keyword;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public int getWinSwitch() {
                return winSwitch;
            }

            /**
             * This class has the same fields as GameAgreementTips.Keyword but is a separate nested
             * type. getKeyword() on this bean returns only this type.
             */
            public static class Keyword implements Serializable {
                /**
                 * name :
                 * url :
                 */

                private String name;
                private String url;

                public void setName(String name) {
                    this.name = name;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * type carries no annotation and binds to "type" directly. The int fields winSwitch and
         * type both read 0 when their keys are missing.
         */
        public static class LogOutDetailDTO implements Serializable {
            /**
             * win_switch :
             * game_title :
             * game_text :
             * type :
             * confirm_game_text :
             * commit_text :
             */
            @SerializedName("win_switch")
            private int winSwitch;
            @SerializedName("game_title")
            private String gameTitle;
            @SerializedName("game_text")
            private String gameText;
            private int type;
            @SerializedName("confirm_game_text")
            private String confirmGameText;
            @SerializedName("commit_text")
            private String commitText;

            public void setWinSwitch(int winSwitch) {
                this.winSwitch = winSwitch;
            }

            public void setGameTitle(String gameTitle) {
                this.gameTitle = gameTitle;
            }

            public void setGameText(String gameText) {
                this.gameText = gameText;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setConfirmGameText(String confirmGameText) {
                this.confirmGameText = confirmGameText;
            }

            public void setCommitText(String commitText) {
                this.commitText = commitText;
            }

            public String getCommitText() {
                return commitText;
            }

            public String getConfirmGameText() {
                return confirmGameText;
            }

            public String getGameText() {
                return gameText;
            }

            public String getGameTitle() {
                return gameTitle;
            }

            public int getType() {
                return type;
            }

            public int getWinSwitch() {
                return winSwitch;
            }
        }

        public static class Permissions implements Serializable{
            /**
             * name :
             * permission : ["",""]
             * dialog : {"switch":0,"title":"","text":""}
             * switch :
             */

            private String name;
            @SerializedName("switch")
            private int winSwitch;
            private PermissionTipsDialog dialog;
            /**
             * Holds the raw permission strings in JSON order. Nothing here removes duplicates or
             * validates entries, so duplicates pass through as sent.
             */
            private List<String> permission;

            public void setName(String name) {
                this.name = name;
            }

            public void setPermission(List<String> permission) {
                this.permission = permission;
            }

            public void setWinSwitch(int winSwitch) {
                this.winSwitch = winSwitch;
            }

            public void setDialog(PermissionTipsDialog dialog) {
                this.dialog = dialog;
            }

            public PermissionTipsDialog getDialog() {
                return dialog;
            }

            public String getName() {
                return name;
            }

            public List<String> getPermission() {
                return permission;
            }

            public int getWinSwitch() {
                return winSwitch;
            }

            /**
             * This dialog has its own "switch" value, separate from the one on the enclosing
             * Permissions entry. The two are read through different getWinSwitch() calls, and
             * nothing here links them.
             */
            public static class PermissionTipsDialog implements Serializable {
                /**
                 * switch :
                 * title :
                 * text :
                 */

                @SerializedName("switch")
                private int winSwitch;
                private String title;
                private String text;

                public void setWinSwitch(int winSwitch) {
                    this.winSwitch = winSwitch;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public String getText() {
                    return text;
                }

                public String getTitle() {
                    return title;
                }

                public int getWinSwitch() {
                    return winSwitch;
                }
            }
        }
    }
}
