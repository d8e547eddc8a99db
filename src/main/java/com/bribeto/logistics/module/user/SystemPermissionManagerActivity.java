/*
 * Lists five runtime permission groups (location, camera, storage, contacts and audio) with their
 * current status, and lets the user request each group or open the app's settings page for
 * notifications. refreshPermissionStatus reads each group's status through PermissionUtil and
 * updates the group's text, color and arrow. It runs on every onResume and after most request
 * results, so returning from system settings also updates the rows. A click on a row calls
 * requestPermissions with that group's permission names through XXPermissions.
 */
package com.bribeto.logistics.module.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.utils.PermissionUtil;
import com.bribeto.logistics.utils.ToastUtils;

import java.util.List;

public class SystemPermissionManagerActivity extends BaseActivity {

  /**
   * Each group has an arrow ImageView and a status TextView, and refreshPermissionStatus updates
   * the two together.
   */
  @BindView(R.id.iv_location_right)
  ImageView ivLocationRight;

  @BindView(R.id.iv_camera_right)
  ImageView ivCameraRight;

  @BindView(R.id.iv_storage_right)
  ImageView ivStorageRight;

  @BindView(R.id.iv_concat_right)
  ImageView ivConcatRight;

  @BindView(R.id.iv_audio_right)
  ImageView ivAudioRight;

  @BindView(R.id.tv_location_status)
  TextView tvLocationStatus;

  @BindView(R.id.tv_camera_status)
  TextView tvCameraStatus;

  @BindView(R.id.tv_storage_status)
  TextView tvStorageStatus;

  @BindView(R.id.tv_concat_status)
  TextView tvConcatStatus;

  @BindView(R.id.tv_audio_status)
  TextView tvAudioStatus;

  @Override
  protected void onResume() {
    super.onResume();
    // Refreshing on every resume shows the first state and picks up changes made in system
    // settings while this screen was hidden.
    refreshPermissionStatus();
  }

  @Override
  protected void initViews() {
    ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).titleBar(toolbar)
        .transparentNavigationBar().autoDarkModeEnable(true).init();
    setToolbarTitle("系统权限管理");
  }

  @Override
  protected void initData() {
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_system_permission_manage;
  }

  /**
   * ll_notification_permission has no status line in refreshPermissionStatus. Its case only calls
   * PermissionUtils.launchAppDetailsSettings().
   */
  @OnClick({R.id.ll_location_permission, R.id.ll_camera_permission, R.id.ll_storage_permission, R.id.ll_concat_permission, R.id.ll_audio_permission, R.id.ll_notification_permission})
  public void onClick (View view) {
    // Location and storage each request two permissions in one call, so a single result covers
    // both.
    switch (view.getId()){
      case R.id.ll_location_permission:
        requestPermissions("android.permission.ACCESS_COARSE_LOCATION","android.permission.ACCESS_FINE_LOCATION");
        break;
      case R.id.ll_camera_permission:
        requestPermissions("android.permission.CAMERA");
        break;
      case R.id.ll_storage_permission:
        requestPermissions("android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE");
        break;
      case R.id.ll_concat_permission:
        requestPermissions("android.permission.READ_CONTACTS");
        break;
      case R.id.ll_audio_permission:
        requestPermissions("android.permission.RECORD_AUDIO");
        break;
      case R.id.ll_notification_permission:
        PermissionUtils.launchAppDetailsSettings();
        break;
      default:
        break;
    }
  }

  /**
   * Passes the given permission names to XXPermissions as one request; a grant or an ordinary
   * denial refreshes the rows right away.
   */
  private void requestPermissions(String... permissions){
    XXPermissions xxPermissions = XXPermissions.with(this);
    xxPermissions.permission(permissions);
    xxPermissions.request(new OnPermissionCallback() {
      @Override
      public void onDenied(List<String> permissions, boolean never) {
        // On a permanent denial only a toast is shown and the rows are not refreshed here; they
        // update on the next onResume, for example after returning from settings.
        if (never){
          ToastUtils.showToast("该权限以被您设置为拒绝且不在询问，请在设置手动开启");
        }else {
          refreshPermissionStatus();
        }
      }

      @Override
      public void onGranted(List<String> permissions, boolean all) {
        refreshPermissionStatus();
      }
    });
  }

  private void refreshPermissionStatus(){
    PermissionUtil.PermissionStatus locationStatus = PermissionUtil.checkPermission(this, "android.permission.ACCESS_COARSE_LOCATION","android.permission.ACCESS_FINE_LOCATION");
    tvLocationStatus.setText(locationStatus.getMessage());
    // The text turns red only for Denied, and every other status, Granted included, uses gray. The
    // arrow is hidden only for Granted, so a status that is neither Denied nor Granted shows gray
    // text with an arrow.
    tvLocationStatus.setTextColor(ContextCompat.getColor(this,locationStatus.getCode() == PermissionUtil.PermissionStatus.Denied.getCode() ? R.color.aleart_red : R.color.text_gray_text));
    ivLocationRight.setVisibility(locationStatus.getCode() == PermissionUtil.PermissionStatus.Granted.getCode()?View.GONE:View.VISIBLE);

    PermissionUtil.PermissionStatus cameraStatus = PermissionUtil.checkPermission(this, "android.permission.CAMERA");
    tvCameraStatus.setText(cameraStatus.getMessage());
    tvCameraStatus.setTextColor(ContextCompat.getColor(this,cameraStatus.getCode() == PermissionUtil.PermissionStatus.Denied.getCode() ? R.color.aleart_red : R.color.text_gray_text));
    ivCameraRight.setVisibility(cameraStatus.getCode() == PermissionUtil.PermissionStatus.Granted.getCode()?View.GONE:View.VISIBLE);

    PermissionUtil.PermissionStatus storageStatus = PermissionUtil.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE");
    tvStorageStatus.setText(storageStatus.getMessage());
    tvStorageStatus.setTextColor(ContextCompat.getColor(this,storageStatus.getCode() == PermissionUtil.PermissionStatus.Denied.getCode() ? R.color.aleart_red : R.color.text_gray_text));
    ivStorageRight.setVisibility(storageStatus.getCode() == PermissionUtil.PermissionStatus.Granted.getCode()?View.GONE:View.VISIBLE);

    // Each group repeats the same three updates, so adding a group needs its bound views, a case
    // in onClick and a block like this one.
    PermissionUtil.PermissionStatus contactsStatus = PermissionUtil.checkPermission(this, "android.permission.READ_CONTACTS");
    tvConcatStatus.setText(contactsStatus.getMessage());
    tvConcatStatus.setTextColor(ContextCompat.getColor(this,contactsStatus.getCode() == PermissionUtil.PermissionStatus.Denied.getCode() ? R.color.aleart_red : R.color.text_gray_text));
    ivConcatRight.setVisibility(contactsStatus.getCode() == PermissionUtil.PermissionStatus.Granted.getCode()?View.GONE:View.VISIBLE);

    PermissionUtil.PermissionStatus audioStatus = PermissionUtil.checkPermission(this, "android.permission.RECORD_AUDIO");
    tvAudioStatus.setText(audioStatus.getMessage());
    tvAudioStatus.setTextColor(ContextCompat.getColor(this,audioStatus.getCode() == PermissionUtil.PermissionStatus.Denied.getCode() ? R.color.aleart_red : R.color.text_gray_text));
    ivAudioRight.setVisibility(audioStatus.getCode() == PermissionUtil.PermissionStatus.Granted.getCode()?View.GONE:View.VISIBLE);

  }


}
