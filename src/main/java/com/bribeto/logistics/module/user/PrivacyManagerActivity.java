/*
 * Shows a privacy settings screen in which each row opens another screen. The permission row opens
 * SystemPermissionManagerActivity, and each of the other five rows opens WebActivity with a URL
 * from Constants under the "URL_H5" extra. initViews styles the status bar and sets the title, and
 * initData is empty.
 */
package com.bribeto.logistics.module.user;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.module.web.WebActivity;
import com.bribeto.logistics.utils.Constants;

public class PrivacyManagerActivity  extends BaseActivity {

  @Override
  protected void initViews() {
    ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).titleBar(toolbar)
        .transparentNavigationBar().autoDarkModeEnable(true).init();
    setToolbarTitle("隐私管理");
  }

  @Override
  protected void initData() {
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_privacy_manage;
  }

  /**
   * All six rows share this method through the generated binding, which attaches the same handler
   * to each row, so the branch is chosen only by the clicked view's id.
   */
  @OnClick({R.id.ll_permission_manage, R.id.ll_user_agreement, R.id.ll_privacy_policy,
                R.id.ll_children_policy, R.id.ll_third_party_list, R.id.ll_personal_info})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_permission_manage:
        startActivity(new Intent(this, SystemPermissionManagerActivity.class));
        break;
      case R.id.ll_user_agreement:
        startActivity(new Intent(this, WebActivity.class).putExtra("URL_H5", Constants.userAgreementUrl));
        break;
      case R.id.ll_privacy_policy:
        startActivity(new Intent(this, WebActivity.class).putExtra("URL_H5", Constants.privacyPolicyUrl));
        break;
      case R.id.ll_children_policy:
        startActivity(new Intent(this, WebActivity.class).putExtra("URL_H5", Constants.permissionListUrl));
        break;
      case R.id.ll_third_party_list:
        startActivity(new Intent(this, WebActivity.class).putExtra("URL_H5", Constants.otherSdkUrl));
        break;
      case R.id.ll_personal_info:
        startActivity(new Intent(this, WebActivity.class).putExtra("URL_H5", Constants.personalInfoUrl));
        break;
      // Reached only if a view with some other id is routed to this method.
      default:
        break;
    }
  }


}
