/* Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions), written for this app's callers. */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** The permissions that are granted; all is true when no asked permission is left denied. */
    void onGranted(List<String> permissions, boolean all);

    /** The permissions still denied; never is true when one of them may not be asked again. */
    void onDenied(List<String> permissions, boolean never);
}
