/*
 * Holds the zone and role that submitRoleInfo passes to SubmitRoleEvent and to the channel proxy,
 * as plain text fields with getters and setters.
 */
package com.bririnix.baselibrary.entity;

/**
 * The game role that submitRoleInfo reports.
 */
public class RolesInfo {

    /**
     * Unlike GamePropsInfo, every field here starts null until its setter runs.
     */
    private String zoneId;
    private String zoneName;
    private String roleId;
    private String roleName;
    /**
     * Holds the role level as text.
     */
    private String leval;

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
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

    public String getLeval() {
        return leval;
    }

    public void setLeval(String leval) {
        this.leval = leval;
    }
}
