/*
 * Submits one role after login and checks the status and the RoleData that MiCommplatform
 * receives; without login the server rejects it.
 */
package com.bririnix.baselibrary;

import static org.junit.Assert.assertEquals;

import com.bririnix.baselibrary.entity.RolesInfo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.RoleData;

import org.junit.Test;

public class XGApiRoleTest extends GameTest {

    private int submitRole() throws InterruptedException {
        RolesInfo role = new RolesInfo();
        role.setZoneId("s1");
        role.setZoneName("一区");
        role.setRoleId("r9");
        role.setRoleName("勇者");
        role.setLeval("30");
        XGApi.getInstance().submitRoleInfo(activity, role, status -> results.add(status));
        awaitResults(1);
        // The status arrives boxed, since results holds Objects.
        return (Integer) results.remove(0);
    }

    @Test
    public void roleReachesServerAndGameCenter() throws Exception {
        loginGame();
        assertEquals(0, submitRole());
        RoleData roleData = MiCommplatform.getInstance().getLastRoleData();
        assertEquals("r9", roleData.getRoleId());
        // The role's zone id and zone name reach RoleData as the server id and server name.
        assertEquals("s1", roleData.getServerId());
        assertEquals("一区", roleData.getServerName());
    }

    @Test
    public void serverErrorFailsRole() throws Exception {
        initGame();
        // Init without login fails the role submission with 1.
        assertEquals(1, submitRole());
    }
}
