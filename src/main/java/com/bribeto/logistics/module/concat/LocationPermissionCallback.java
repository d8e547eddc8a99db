/*
 * Handles the outcome of the location permission request for one address row. A full grant opens
 * the map picker for the stored position, and a partial grant is ignored. A permanent denial shows
 * message as a toast. An ordinary denial shows a dialog with rationale whose confirm button asks
 * again through GrantDialogListener, so the prompt can repeat until permission is granted or
 * refused for good.
 */
package com.bribeto.logistics.module.concat;

import com.hjq.permissions.OnPermissionCallback;
import com.bribeto.logistics.utils.ConfirmDialogUtil;
import com.bribeto.logistics.utils.ToastUtils;

import java.util.List;

class LocationPermissionCallback implements OnPermissionCallback {
    final AddConcatActivity activity;
    final int position;
    final String message;
    final String rationale;
    final String[] permissions;

    LocationPermissionCallback(AddConcatActivity activity, int position, String message, String rationale, String[] permissions) {
        this.activity = activity;
        this.position = position;
        this.message = message;
        this.rationale = rationale;
        this.permissions = permissions;
    }

    @Override
    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
        if (doNotAskAgain) {
            ToastUtils.showToast(message);
        } else {
            ConfirmDialogUtil.show(activity, "系统提示", rationale, "取消", "去授权", new GrantDialogListener(this));
        }
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        // With two permissions requested, granting only one gives all as false, so nothing opens.
        if (!all) {
            return;
        }
        // 申请权限成功
        activity.pickMapAddress(position);
    }
}
