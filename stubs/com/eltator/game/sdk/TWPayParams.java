/*
 * Stand-in for the pay SDK's order parameters (the SDK is not here): it holds what its setters
 * are given, and toString names them, for the log of TwAPI.payV2.
 */
package com.eltator.game.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class TWPayParams {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void setUserId(String userId) { values.put("userId", userId); }
    public void setCoinNum(int coinNum) { values.put("coinNum", coinNum); }
    public void setExtension(String extension) { values.put("extension", extension); }
    public void setPrice(int price) { values.put("price", price); }
    public void setProductId(String productId) { values.put("productId", productId); }
    public void setProductName(String productName) { values.put("productName", productName); }
    public void setProductDesc(String productDesc) { values.put("productDesc", productDesc); }
    public void setRoleId(String roleId) { values.put("roleId", roleId); }
    public void setRoleLevel(int roleLevel) { values.put("roleLevel", roleLevel); }
    public void setRoleName(String roleName) { values.put("roleName", roleName); }
    public void setServerId(String serverId) { values.put("serverId", serverId); }
    public void setServerName(String serverName) { values.put("serverName", serverName); }
    public void setOrderID(String orderID) { values.put("orderID", orderID); }
    public void setVip(String vip) { values.put("vip", vip); }

    @Override
    public String toString() {
        return values.toString();
    }
}
