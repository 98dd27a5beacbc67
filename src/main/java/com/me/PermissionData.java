/*
 * Holds the settings for one permission request: the permission names, whether they are required,
 * the prompt text shown when asking, and the text shown after a refusal. The four-argument
 * constructor keeps the default button labels "同意" and "拒绝", and the six-argument one replaces
 * them. preCode stays 666 unless a caller assigns it.
 */
package com.me;

class PermissionData {
    public String[] permissions;

    //【是否为必要权限】
    public boolean isNecessaryPrem;

    //【申请权限时匡的描述】
    public String tipRequest;

    //【拒绝权限后，提示tips】
    public String tipGoSetting;
    public String okBtn="同意";//确定按钮显示
    public String rejectBtn="拒绝";//拒绝按钮显示
    /**
     * Neither constructor sets this, so every instance starts with 666.
     */
    public int preCode=666;

    //【默认确认按钮“同意”、取消按钮“拒绝”】
    public PermissionData(String[] permissions,
                          boolean isNecessaryPrem,
                          String tipRequest,
                          String tipGoSetting) {
        this.permissions = permissions;
        this.isNecessaryPrem = isNecessaryPrem;
        this.tipRequest=tipRequest;
        this.tipGoSetting=tipGoSetting;
    }

    public PermissionData(String[] permissions,
                          boolean isNecessaryPrem,
                          String tipRequest,
                          String tipGoSetting,
                          String okBtn,
                          String rejectBtn) {
        this.permissions = permissions;
        this.isNecessaryPrem = isNecessaryPrem;
        this.tipRequest=tipRequest;
        this.tipGoSetting=tipGoSetting;
        this.okBtn=okBtn;
        this.rejectBtn=rejectBtn;
    }
}
