// Stand-in for the vivo union SDK's role info (not served by any registry).
package com.vivo.unionsdk.open;

public class VivoRoleInfo {
    private final String text;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaId, String serviceAreaName) {
        text = roleId + " " + roleLevel + " " + roleName + " " + serviceAreaId + " " + serviceAreaName;
    }

    @Override
    public String toString() {
        return text;
    }
}
