/*
 * Stand-in for the account SDK's role data report (the SDK is not here): it holds what its
 * setters are given, and toString names them, for the log of TwAPI.submitExtendData.
 */
package com.eltator.game.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class TWUserExtraData {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void setDataType(int dataType) { values.put("dataType", dataType); }
    public void setEventType(String eventType) { values.put("eventType", eventType); }
    public void setAdditionalParameters(String parameters) { values.put("additionalParameters", parameters); }
    public void setUserID(int userID) { values.put("userID", userID); }
    public void setServerPlatform(String serverPlatform) { values.put("serverPlatform", serverPlatform); }
    public void setServerID(String serverID) { values.put("serverID", serverID); }
    public void setServerName(String serverName) { values.put("serverName", serverName); }
    public void setRoleName(String roleName) { values.put("roleName", roleName); }
    public void setRoleLevel(String roleLevel) { values.put("roleLevel", roleLevel); }
    public void setRoleID(String roleID) { values.put("roleID", roleID); }
    public void setMoneyNum(String moneyNum) { values.put("moneyNum", moneyNum); }
    public void setRoleCreateTime(int roleCreateTime) { values.put("roleCreateTime", roleCreateTime); }
    public void setGuildId(String guildId) { values.put("guildId", guildId); }
    public void setGuildName(String guildName) { values.put("guildName", guildName); }
    public void setGuildLevel(String guildLevel) { values.put("guildLevel", guildLevel); }
    public void setGuildLeader(String guildLeader) { values.put("guildLeader", guildLeader); }
    public void setPower(int power) { values.put("power", power); }
    public void setProfessionid(int professionid) { values.put("professionid", professionid); }
    public void setProfession(String profession) { values.put("profession", profession); }
    public void setRoleGender(int roleGender) { values.put("roleGender", roleGender); }
    public void setProfessionroleid(int professionroleid) { values.put("professionroleid", professionroleid); }
    public void setProfessionrolename(String professionrolename) { values.put("professionrolename", professionrolename); }
    public void setVip(int vip) { values.put("vip", vip); }
    public void setRoleGradeDesc(String roleGradeDesc) { values.put("roleGradeDesc", roleGradeDesc); }
    public void setRoleGradeUTime(int roleGradeUTime) { values.put("roleGradeUTime", roleGradeUTime); }
    public void setBalance(String balance) { values.put("balance", balance); }
    public void setTotalPayAmount(String totalPayAmount) { values.put("totalPayAmount", totalPayAmount); }
    public void setTotalOnlineTime(int totalOnlineTime) { values.put("totalOnlineTime", totalOnlineTime); }

    @Override
    public String toString() {
        return values.toString();
    }
}
