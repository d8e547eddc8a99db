package com.bribeto.logistics.module.concat;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Result callback for BaseActivity.startActivityWithCallback.
 */
public interface ActivityCallback extends ActivityResultCallback<ActivityResult> {
}
