/*
 * Stand-in for XXPermissions' OnPermissionCallback (stubs/, see README).
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /**
     * @param all whether every requested permission was granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param never whether the system will no longer ask for one of them
     */
    void onDenied(List<String> permissions, boolean never);
}
