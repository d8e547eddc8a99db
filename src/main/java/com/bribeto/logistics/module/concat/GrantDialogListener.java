/*
 * Listens to the location rationale dialog. Confirming repeats the same permission request with
 * the callback's stored position, messages and permissions; cancelling does nothing.
 */
package com.bribeto.logistics.module.concat;

import com.bribeto.logistics.utils.ConfirmDialogUtil;

class GrantDialogListener implements ConfirmDialogUtil.OnClickListener {
    final LocationPermissionCallback callback;

    GrantDialogListener(LocationPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        callback.activity.checkLocationPermission(callback.position, callback.message, callback.rationale, callback.permissions);
    }

    @Override
    public void onCancel() {
    }
}
