/*
 * Lists staff roles, each pairing a display name with a string id, and resolves an id back to its
 * role.
 */
package com.velritia.cashiercounter.domain.emuation;

import android.text.TextUtils;

/**
 * 角色
 */
public enum Role {
    CASHIER("收银员", "2"),
    MAIN_STORE("总店长", "1"),
    SUB_STORE("子店长", "4"),
    NONE("", "0");

    private String roleName;
    private String roleId;

    Role(String roleName, String roleId) {
        this.roleName = roleName;
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    /**
     * 根据Id查找Role，找不到时返回总店长
     */
    public static Role findRoleById(String roleId) {

        // Null and empty ids resolve to MAIN_STORE, not NONE. Only the exact id "0" yields NONE,
        // and "2" yields CASHIER.
        if (TextUtils.isEmpty(roleId)) {
            return MAIN_STORE;
        }
        for (Role role : values()) {
            if (TextUtils.equals(role.getRoleId(), roleId)) {
                return role;
            }
        }
        return MAIN_STORE;
    }
}
