/*
 * Holds the parsed reply of an init request as a plain Gson data model: the top-level object
 * carries the inherited error code and message plus one data object, which in turn splits into
 * seven config sections. Each section is a static nested class of fields with paired getters and
 * setters and no logic. JSON keys come from @SerializedName where present and from the Java field
 * name otherwise, so the payload mixes camelCase and snake_case keys and renaming an unannotated
 * field silently stops it from being filled. Absent keys leave ints at 0 and objects, strings and
 * lists at null.
 */
package com.eltator.gamesdk.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Error code and message come from BaseDataV2, so BaseCallback can route this bean by getErrorCode
 * before any caller reads data.
 */
public class InitBean extends BaseDataV2 {

    /**
     * Read from the "data" key; null when the key is missing or null, so callers must check it
     * before reaching into any section.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Groups the config sections; any section absent from the JSON stays null, and checking one
     * section says nothing about the others.
     */
    public static class Data {

        /**
         * These keys are the field names themselves, for example "authConfig" and "payConfig".
         */
        private AuthConfig authConfig;
        private Customer customer;
        private InGameConfig inGameConfig;
        private PayConfig payConfig;
        /**
         * The only section read from a snake_case key, "secure_config", while its siblings use
         * camelCase keys.
         */
        @SerializedName("secure_config")
        private SecureConfig secureConfig;
        private UIConfig uiConfig;
        private VoucherConfig voucherConfig;


        /**
         * Gson fills fields directly by reflection and does not call these setters; they only
         * matter for code that builds or changes the bean by hand.
         */
        public void setAuthConfig(AuthConfig authConfig) {
            this.authConfig = authConfig;
        }

        public void setUiConfig(UIConfig uiConfig) {
            this.uiConfig = uiConfig;
        }

        public void setCustomer(Customer customer) {
            this.customer = customer;
        }

        public void setVoucherConfig(VoucherConfig voucherConfig) {
            this.voucherConfig = voucherConfig;
        }

        public void setSecureConfig(SecureConfig secureConfig) {
            this.secureConfig = secureConfig;
        }

        public void setInGameConfig(InGameConfig inGameConfig) {
            this.inGameConfig = inGameConfig;
        }

        public void setPayConfig(PayConfig payConfig) {
            this.payConfig = payConfig;
        }

        /**
         * Each getter returns the stored reference, so a section changed through it changes this
         * bean too.
         */
        public AuthConfig getAuthConfig() {
            return authConfig;
        }

        public Customer getCustomer() {
            return customer;
        }

        public InGameConfig getInGameConfig() {
            return inGameConfig;
        }

        public PayConfig getPayConfig() {
            return payConfig;
        }

        public SecureConfig getSecureConfig() {
            return secureConfig;
        }

        public UIConfig getUiConfig() {
            return uiConfig;
        }

        public VoucherConfig getVoucherConfig() {
            return voucherConfig;
        }

        /**
         * Display and login switches; the int fields read 0 whenever the server omits their key,
         * so 0 also stands for "not sent".
         */
        public static class UIConfig {

            /**
             * check, checkUp, extTime, extTimeCheck, passportCheck and regHidden have no
             * annotation and are read from their camelCase names.
             */
            private int check;
            private int checkUp;
            private int extTime;
            private int extTimeCheck;
            /**
             * Null when "default_login_type" is absent; no default value is filled in here.
             */
            @SerializedName("default_login_type")
            private String defaultLoginType;
            @SerializedName("mix_sdk_url")
            private String mixSdkUrl;
            /**
             * Nested object read from the camelCase key "onceLoginData"; null when absent.
             */
            private OnceLoginData onceLoginData;
            private int passportCheck;
            private String passportCheckStr;
            @SerializedName("pay_method_config")
            private PayMethodConfig payMethodConfig;
            @SerializedName("prepaid_url")
            private String prepaidUrl;
            private int regHidden;
            @SerializedName("show_buoy")
            private int showBuoy;
            @SerializedName("use_mix_sdk")
            private int useMixSdk;
            @SerializedName("user_privacy_url")
            private String userPrivacyUrl;
            /**
             * These four switches are unannotated, so they are read from the camelCase keys
             * "scanSwitch", "switchWxLogin", "switchDyLogin" and "switchTaptap", unlike the
             * snake_case switches around them.
             */
            private int scanSwitch;
            private int switchWxLogin;
            private int switchDyLogin;
            private int switchTaptap;
            @SerializedName("only_account_pwd_login")
            private int onlyAccountPwdLogin;
            @SerializedName("recharge_record_display_switch")
            private int rechargeRecordDisplaySwitch;
            /**
             * wm_tl_migrate, wm_tl_migrate_url and wm_tl_migrate_text are three independent keys:
             * an int switch plus a url and a text, each of which can be absent separately.
             */
            @SerializedName("wm_tl_migrate")
            private int wmTlMigrate;
            @SerializedName("wm_tl_migrate_url")
            private String wmTlMigrateUrl;
            @SerializedName("wm_tl_migrate_text")
            private String wmTlMigrateText;

            /**
             * As with the other setters, Gson bypasses these when parsing; they exist for manual
             * construction.
             */
            public void setSwitchWxLogin(int switchWxLogin) {
                this.switchWxLogin = switchWxLogin;
            }

            public void setSwitchDyLogin(int switchDyLogin) {
                this.switchDyLogin = switchDyLogin;
            }

            public void setCheck(int check) {
                this.check = check;
            }

            public void setCheckUp(int checkUp) {
                this.checkUp = checkUp;
            }


            public void setExtTime(int extTime) {
                this.extTime = extTime;
            }

            public void setExtTimeCheck(int extTimeCheck) {
                this.extTimeCheck = extTimeCheck;
            }

            public void setMixSdkUrl(String mixSdkUrl) {
                this.mixSdkUrl = mixSdkUrl;
            }

            public void setOnceLoginData(OnceLoginData onceLoginData) {
                this.onceLoginData = onceLoginData;
            }

            public void setPassportCheck(int passportCheck) {
                this.passportCheck = passportCheck;
            }

            public void setPassportCheckStr(String passportCheckStr) {
                this.passportCheckStr = passportCheckStr;
            }

            public void setPrepaidUrl(String prepaidUrl) {
                this.prepaidUrl = prepaidUrl;
            }

            public void setRegHidden(int regHidden) {
                this.regHidden = regHidden;
            }


            public void setShowBuoy(int showBuoy) {
                this.showBuoy = showBuoy;
            }

            public void setUseMixSdk(int useMixSdk) {
                this.useMixSdk = useMixSdk;
            }

            public void setUserPrivacyUrl(String userPrivacyUrl) {
                this.userPrivacyUrl = userPrivacyUrl;
            }

            public void setScanSwitch(int scanSwitch) {
                this.scanSwitch = scanSwitch;
            }

            public void setSwitchTaptap(int switchTaptap) {
                this.switchTaptap = switchTaptap;
            }

            public void setOnlyAccountPwdLogin(int onlyAccountPwdLogin) {
                this.onlyAccountPwdLogin = onlyAccountPwdLogin;
            }

            public void setRechargeRecordDisplaySwitch(int rechargeRecordDisplaySwitch) {
                this.rechargeRecordDisplaySwitch = rechargeRecordDisplaySwitch;
            }

            public void setDefaultLoginType(String defaultLoginType) {
                this.defaultLoginType = defaultLoginType;
            }

            public void setWmTlMigrate(int wmTlMigrate) {
                this.wmTlMigrate = wmTlMigrate;
            }

            public void setWmTlMigrateUrl(String wmTlMigrateUrl) {
                this.wmTlMigrateUrl = wmTlMigrateUrl;
            }

            public void setWmTlMigrateText(String wmTlMigrateText) {
                this.wmTlMigrateText = wmTlMigrateText;
            }

            public void setPayMethodConfig(PayMethodConfig payMethodConfig) {
                this.payMethodConfig = payMethodConfig;
            }

            /**
             * Getters return the raw parsed value with no fallback, so an omitted int key reads 0
             * here.
             */
            public int getCheck() {
                return check;
            }

            public int getCheckUp() {
                return checkUp;
            }

            public String getDefaultLoginType() {
                return defaultLoginType;
            }

            public int getExtTime() {
                return extTime;
            }

            public int getExtTimeCheck() {
                return extTimeCheck;
            }

            public String getMixSdkUrl() {
                return mixSdkUrl;
            }

            public OnceLoginData getOnceLoginData() {
                return onceLoginData;
            }

            public int getOnlyAccountPwdLogin() {
                return onlyAccountPwdLogin;
            }

            public int getPassportCheck() {
                return passportCheck;
            }

            public String getPassportCheckStr() {
                return passportCheckStr;
            }

            public PayMethodConfig getPayMethodConfig() {
                return payMethodConfig;
            }

            public String getPrepaidUrl() {
                return prepaidUrl;
            }

            public int getRechargeRecordDisplaySwitch() {
                return rechargeRecordDisplaySwitch;
            }

            public int getRegHidden() {
                return regHidden;
            }

            public int getScanSwitch() {
                return scanSwitch;
            }

            public int getShowBuoy() {
                return showBuoy;
            }

            public int getSwitchDyLogin() {
                return switchDyLogin;
            }

            public int getSwitchTaptap() {
                return switchTaptap;
            }

            public int getSwitchWxLogin() {
                return switchWxLogin;
            }

            public int getUseMixSdk() {
                return useMixSdk;
            }

            public String getUserPrivacyUrl() {
                return userPrivacyUrl;
            }

            public int getWmTlMigrate() {
                return wmTlMigrate;
            }

            public String getWmTlMigrateText() {
                return wmTlMigrateText;
            }

            public String getWmTlMigrateUrl() {
                return wmTlMigrateUrl;
            }

            /**
             * Unannotated, so its three keys are exactly "onceLoginAppid", "onceLoginAppkey" and
             * "onceLoginStatus".
             */
            public static class OnceLoginData {

                private String onceLoginAppid;
                private String onceLoginAppkey;
                /**
                 * 0 when "onceLoginStatus" is absent.
                 */
                private int onceLoginStatus;

                public void setOnceLoginAppid(String onceLoginAppid) {
                    this.onceLoginAppid = onceLoginAppid;
                }

                public void setOnceLoginAppkey(String onceLoginAppkey) {
                    this.onceLoginAppkey = onceLoginAppkey;
                }

                public void setOnceLoginStatus(int onceLoginStatus) {
                    this.onceLoginStatus = onceLoginStatus;
                }

                public String getOnceLoginAppid() {
                    return onceLoginAppid;
                }

                public String getOnceLoginAppkey() {
                    return onceLoginAppkey;
                }

                public int getOnceLoginStatus() {
                    return onceLoginStatus;
                }
            }

            /**
             * Every field is annotated with a snake_case key; note this checkUp reads "check_up"
             * while UIConfig.checkUp reads "checkUp", so the two are separate values.
             */
            public static class PayMethodConfig {
                @SerializedName("check_up")
                private int checkUp;
                @SerializedName("pay_channel_mode")
                private int payChannelMode;
                @SerializedName("pay_memory_switch")
                private int payMemorySwitch;
                /**
                 * Null when "pay_methods" is absent and an empty list when the JSON holds [];
                 * callers need to handle both.
                 */
                @SerializedName("pay_methods")
                private List<String> payMethods;
                @SerializedName("recommended_pay_method")
                private String recommendedPayMethod;

                public void setCheckUp(int checkUp) {
                    this.checkUp = checkUp;
                }

                public void setPayChannelMode(int payChannelMode) {
                    this.payChannelMode = payChannelMode;
                }

                public void setPayMethods(List<String> payMethods) {
                    this.payMethods = payMethods;
                }

                public void setRecommendedPayMethod(String recommendedPayMethod) {
                    this.recommendedPayMethod = recommendedPayMethod;
                }

                public void setPayMemorySwitch(int payMemorySwitch) {
                    this.payMemorySwitch = payMemorySwitch;
                }

                public int getCheckUp() {
                    return checkUp;
                }

                public int getPayChannelMode() {
                    return payChannelMode;
                }

                public int getPayMemorySwitch() {
                    return payMemorySwitch;
                }

                /**
                 * Returns the stored list itself, so adding to or removing from it changes this
                 * bean.
                 */
                public List<String> getPayMethods() {
                    return payMethods;
                }

                /**
                 * Null when "recommended_pay_method" is absent; nothing here checks that it
                 * appears in payMethods.
                 */
                public String getRecommendedPayMethod() {
                    return recommendedPayMethod;
                }
            }

            /**
             * Holds string constants only; Gson skips static fields by default, so these are never
             * read from or written to JSON.
             */
            public static class LoginType {
                public static final String Account = "user";
                public static final String WeChat = "wx";
                public static final String Douyin = "dy";
                public static final String Phone = "phone";
            }
        }

        /**
         * Mixes annotated keys with unannotated ones; follow_tips, gzh, gzh_url, kft, onkf, pyq
         * and pyqn are read from keys spelled exactly like the fields.
         */
        public static class Customer {
            @SerializedName("download_url")
            private String downloadUrl;

            private String follow_tips;
            @SerializedName("game_url")
            private String gameUrl;
            private String gzh;
            private String gzh_url;
            private String kft;
            private String onkf;
            /**
             * 0 when "onkf_unread" is absent.
             */
            @SerializedName("onkf_unread")
            private int onkfUnread;
            private String pyq;
            private String pyqn;

            public void setGameUrl(String gameUrl) {
                this.gameUrl = gameUrl;
            }

            public void setOnkf(String onkf) {
                this.onkf = onkf;
            }

            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            public void setOnkfUnread(int onkfUnread) {
                this.onkfUnread = onkfUnread;
            }

            public void setGzh(String gzh) {
                this.gzh = gzh;
            }

            /**
             * Keeps the underscore of the field name; renaming the field to camelCase would change
             * the JSON key it reads.
             */
            public void setGzh_url(String gzh_url) {
                this.gzh_url = gzh_url;
            }

            public void setFollow_tips(String follow_tips) {
                this.follow_tips = follow_tips;
            }

            public void setKft(String kft) {
                this.kft = kft;
            }

            public void setPyqn(String pyqn) {
                this.pyqn = pyqn;
            }

            public void setPyq(String pyq) {
                this.pyq = pyq;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            /**
             * Returns null when "follow_tips" was not sent.
             */
            public String getFollow_tips() {
                return follow_tips;
            }

            public String getGameUrl() {
                return gameUrl;
            }

            public String getGzh() {
                return gzh;
            }

            public String getGzh_url() {
                return gzh_url;
            }

            public String getKft() {
                return kft;
            }

            public String getOnkf() {
                return onkf;
            }

            public int getOnkfUnread() {
                return onkfUnread;
            }

            public String getPyq() {
                return pyq;
            }

            public String getPyqn() {
                return pyqn;
            }
        }

        /**
         * A single int read from the key "use_voucher"; 0 when absent.
         */
        public static class VoucherConfig {

            private int use_voucher;

            public void setUse_voucher(int use_voucher) {
                this.use_voucher = use_voucher;
            }

            public int getUse_voucher() {
                return use_voucher;
            }
        }

        /**
         * All three fields are annotated; the two ints read 0 when their keys are missing.
         */
        public static class SecureConfig {
            @SerializedName("edun_check_time")
            private int edunCheckTime;
            @SerializedName("edun_max_error_times")
            private int edunMaxErrorTimes;
            /**
             * The key is all lowercase, "platformlog_domain", while the field is camelCase; keep
             * the annotation if the field is renamed.
             */
            @SerializedName("platformlog_domain")
            private String platformLogDomain;

            public void setEdunCheckTime(int edunCheckTime) {
                this.edunCheckTime = edunCheckTime;
            }

            public void setPlatformLogDomain(String platformLogDomain) {
                this.platformLogDomain = platformLogDomain;
            }

            public void setEdunMaxErrorTimes(int edunMaxErrorTimes) {
                this.edunMaxErrorTimes = edunMaxErrorTimes;
            }

            public int getEdunCheckTime() {
                return edunCheckTime;
            }

            public int getEdunMaxErrorTimes() {
                return edunMaxErrorTimes;
            }

            public String getPlatformLogDomain() {
                return platformLogDomain;
            }
        }

        /**
         * A single string read from the key "url"; null when absent.
         */
        public static class InGameConfig {

            private String url;

            public void setUrl(String url) {
                this.url = url;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * Two parallel groups: tq_app_id and tq_client_secret, and ly_tq_app_id and
         * ly_tq_client_secret, the latter group also carrying an int pay id and an int switch.
         * Every key is annotated snake_case.
         */
        public static class PayConfig {
            /**
             * 0 when "close_tq" is absent.
             */
            @SerializedName("close_tq")
            private int closeTq;
            @SerializedName("ly_tq_app_id")
            private String lyTqAppId;
            @SerializedName("ly_tq_client_secret")
            private String lyTqClientSecret;
            /**
             * Parsed as an int, so a JSON string here would not fit this field.
             */
            @SerializedName("ly_tq_pay_id")
            private int lyTqPayId;
            @SerializedName("ly_tq_switch")
            private int lyTqSwitch;
            @SerializedName("tq_app_id")
            private String tqAppId;
            @SerializedName("tq_client_secret")
            private String tqClientSecret;


            public void setCloseTq(int closeTq) {
                this.closeTq = closeTq;
            }

            public void setTqAppId(String tqAppId) {
                this.tqAppId = tqAppId;
            }

            public void setTqClientSecret(String tqClientSecret) {
                this.tqClientSecret = tqClientSecret;
            }

            public void setLyTqAppId(String lyTqAppId) {
                this.lyTqAppId = lyTqAppId;
            }

            public void setLyTqClientSecret(String lyTqClientSecret) {
                this.lyTqClientSecret = lyTqClientSecret;
            }

            public void setLyTqSwitch(int lyTqSwitch) {
                this.lyTqSwitch = lyTqSwitch;
            }

            public void setLyTqPayId(int lyTqPayId) {
                this.lyTqPayId = lyTqPayId;
            }

            public int getCloseTq() {
                return closeTq;
            }

            /**
             * Returns null when "ly_tq_app_id" was not sent.
             */
            public String getLyTqAppId() {
                return lyTqAppId;
            }

            public String getLyTqClientSecret() {
                return lyTqClientSecret;
            }

            public int getLyTqPayId() {
                return lyTqPayId;
            }

            public int getLyTqSwitch() {
                return lyTqSwitch;
            }

            public String getTqAppId() {
                return tqAppId;
            }

            public String getTqClientSecret() {
                return tqClientSecret;
            }
        }

        /**
         * Five unannotated ints read from "login", "mainSwitch", "pay", "reg" and "skip"; each is
         * 0 when its key is absent.
         */
        public static class AuthConfig {
            private int login;
            private int mainSwitch;
            private int pay;
            private int reg;
            private int skip;

            public void setLogin(int login) {
                this.login = login;
            }

            public void setMainSwitch(int mainSwitch) {
                this.mainSwitch = mainSwitch;
            }

            public void setPay(int pay) {
                this.pay = pay;
            }

            public void setReg(int reg) {
                this.reg = reg;
            }

            public void setSkip(int skip) {
                this.skip = skip;
            }

            public int getLogin() {
                return login;
            }

            /**
             * Returns 0 both when the server sent 0 and when it omitted "mainSwitch".
             */
            public int getMainSwitch() {
                return mainSwitch;
            }

            public int getPay() {
                return pay;
            }

            public int getReg() {
                return reg;
            }

            public int getSkip() {
                return skip;
            }
        }
    }
}
