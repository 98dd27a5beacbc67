/*
 * Holds a user record as Gson reads it, with one setter and getter per field and no logic. Only
 * isReg has an explicit @SerializedName ("is_reg"). Every other field binds by its own Java name
 * under Gson's default naming, which is why some fields keep snake_case names such as
 * first_login_mtype and cancel_reset_msg.
 */
package com.eltator.gamesdk.net.model;

import com.google.gson.annotations.SerializedName;

public class TwUser {

    private String first_login_mtype;
    private int userID;
    @SerializedName("is_reg")
    private int isReg;
    private String token;
    private String extension;
    private String sdkUserID;//用户id
    private String sdkUserName;//用户名
    /**
     * A missing key leaves suc false, so isSuc() cannot tell an absent flag from an explicit
     * false.
     */
    private boolean suc;
    private int channelID;
    // 注销相关
    private int cancel_reset_login;
    // 注销相关提示文本
    private String cancel_reset_msg;

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    /**
     * username is a separate field from sdkUserName, and setting one never changes the other.
     */
    private String username;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSdkUserName(String sdkUserName) {
        this.sdkUserName = sdkUserName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setIsReg(int isReg) {
        this.isReg = isReg;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public void setCancel_reset_login(int cancel_reset_login) {
        this.cancel_reset_login = cancel_reset_login;
    }

    public void setCancel_reset_msg(String cancel_reset_msg) {
        this.cancel_reset_msg = cancel_reset_msg;
    }

    public void setFirst_login_mtype(String first_login_mtype) {
        this.first_login_mtype = first_login_mtype;
    }

    public int getCancel_reset_login() {
        return cancel_reset_login;
    }

    public String getCancel_reset_msg() {
        return cancel_reset_msg;
    }

    public int getChannelID() {
        return channelID;
    }

    public String getExtension() {
        return extension;
    }

    public String getFirst_login_mtype() {
        return first_login_mtype;
    }

    public int getIsReg() {
        return isReg;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getSdkUserName() {
        return sdkUserName;
    }

    /**
     * Returns the same field as getSdkUserName(), so the two spellings read the same value.
     */
    public String getSdkUsername() {
        return sdkUserName;
    }

    public String getToken() {
        return token;
    }

    public int getUserID() {
        return userID;
    }

    public String getUsername() {
        return username;
    }

    public boolean isSuc() {
        return suc;
    }
}
