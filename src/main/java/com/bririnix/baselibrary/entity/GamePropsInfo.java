/*
 * Carries one purchase from the game: the item, price, count, the game's order id, and the server
 * and role it belongs to. Every text field starts as an empty string. The price is kept as whole
 * fen; getPropsPriceAtYuan turns it into a two-decimal yuan string, and toString prints all fields
 * for logs.
 */
package com.bririnix.baselibrary.entity;

import java.math.BigDecimal;

/**
 * What the game sells: the price is in fen; text fields start empty.
 */
public class GamePropsInfo {

    /**
     * Text fields start as "" so a field the game never sets prints as empty rather than null; a
     * setter given null still stores null.
     */
    private String propsId = "";
    private String propsName = "";
    /**
     * Whole fen as an int; setPropsPrice accepts any value, zero and negative included.
     */
    private int propsPrice;
    /**
     * Starts at 0 until the game sets it.
     */
    private int propsNumber;
    private String gameOrderId = "";
    private String extend = "";
    private String serverId = "";
    private String serverName = "";
    private String roleId = "";
    private String roleName = "";
    private String roleLevel = "";
    private String roleVipLevel = "";
    private String partyName = "";

    public String getPropsId() {
        return propsId;
    }

    public void setPropsId(String propsId) {
        this.propsId = propsId;
    }

    public String getPropsName() {
        return propsName;
    }

    public void setPropsName(String propsName) {
        this.propsName = propsName;
    }

    public int getPropsPrice() {
        return propsPrice;
    }

    public void setPropsPrice(int propsPrice) {
        this.propsPrice = propsPrice;
    }

    public int getPropsNumber() {
        return propsNumber;
    }

    public void setPropsNumber(int propsNumber) {
        this.propsNumber = propsNumber;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    /** The price in yuan with two decimals: 600 fen is "6.00". */
    public String getPropsPriceAtYuan() {
        // BigDecimal.valueOf(unscaled, 2) shifts the point two places without floating point: 5
        // gives "0.05", 0 gives "0.00", -150 gives "-1.50", and Integer.MAX_VALUE gives
        // "21474836.47"; toPlainString keeps plain digits with no exponent.
        return BigDecimal.valueOf(propsPrice, 2).toPlainString();
    }

    @Override
    public String toString() {
        // Prints the raw fen price, not the yuan form.
        return "GamePropsInfo{" +
                "propsId='" + propsId + '\'' +
                ", propsName='" + propsName + '\'' +
                ", propsPrice=" + propsPrice +
                ", propsNumber=" + propsNumber +
                ", gameOrderId='" + gameOrderId + '\'' +
                ", extend='" + extend + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", roleVipLevel='" + roleVipLevel + '\'' +
                ", partyName='" + partyName + '\'' +
                '}';
    }
}
