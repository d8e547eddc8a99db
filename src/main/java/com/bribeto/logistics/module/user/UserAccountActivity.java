/*
 * Shows the signed-in user's avatar, nickname and phone, and lets the user change the avatar, log
 * out, or open the account-cancellation and privacy screens. initViews styles the status bar and
 * creates the presenter, and initData then asks the presenter to load the user, which answers
 * through showUserInfo. An avatar tap requests both storage permissions, then opens a one-image
 * picker with square cropping and passes the chosen path to presenter.uploadAvatar. The presenter
 * answers through showAvatarUpdated, which broadcasts an EventBus event. Logout clears the stored
 * user preferences and the push alias, then starts the login screen in a fresh task.
 */
package com.bribeto.logistics.module.user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.brivenex.l2_mediapicker.imageEdit.IMGClipConfig;
import com.brivenex.l2_mediapicker.mediaPicker.entity.LocalMedia;
import com.brivenex.l2_mediapicker.mediaPicker.listener.OnResultCallbackListener;
import com.brivenex.l2_mediapicker.mediaPicker.utils.MediaPickerUtil;
import com.bribeto.logistics.MyApplication;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.entity.EventModel;
import com.bribeto.logistics.entity.UserBean;
import com.bribeto.logistics.module.user.presenter.UserAccountActivityPresenter;
import com.bribeto.logistics.module.user.presenter.UserAccountActivityView;
import com.bribeto.logistics.utils.ConfirmDialogUtil;
import com.bribeto.logistics.utils.StringUtil;
import com.bribeto.logistics.utils.ToastUtils;
import com.bribeto.logistics.widget.EditTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Acts as the presenter's view: showUserInfo and showAvatarUpdated are the callbacks the presenter
 * drives.
 */
public class UserAccountActivity extends BaseActivity implements UserAccountActivityView {
    /**
     * These fields are filled by the generated view binding, which fails if any id is missing from
     * activity_user_account.
     */
    @BindView(R.id.etvName)
    EditTextView etvName;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.btnExitLogin)
    Button btnExitLogin;

    /**
     * Null until initViews runs; initData, the avatar upload callback and onDestroy all read it.
     */
    UserAccountActivityPresenter presenter;

    @Override
    protected void initData() {
        // Depends on initViews having already created the presenter, otherwise this throws
        // NullPointerException.
        presenter.loadUserInfo();
    }

    @OnClick({R.id.ivAvatar, R.id.btnExitLogin, R.id.cancellation, R.id.privacy})
    public void onClick(View view) {
        // One handler for four views, chosen by view id; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.btnExitLogin:
                // Logout happens only after the user confirms; cancelling just closes the dialog.
                ConfirmDialogUtil.show(this, "", "是否确定退出登录？", "取消", "确定", new ConfirmDialogUtil.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        logout();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.ivAvatar:
                // 100 travels through the permission callback, and onGranted opens the picker only
                // when it is 100, so any other code would be granted without doing anything.
                requestStorageThenPick(100);
                break;
            case R.id.privacy:
                startActivity(new Intent(this, PrivacyManagerActivity.class));
                break;
            case R.id.cancellation:
                startActivity(new Intent(this, CancellationAccountActivity.class));
                break;
        }
    }

    private void logout() {
        // Clears every stored user preference before the login screen starts, so that screen finds
        // no saved session.
        MyApplication.userPrefs.edit().clear().apply();
        //清空极光推送别名
        JPushInterface.setAlias(this, 1, "");
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so Back
        // from login cannot return to this account screen.
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before initViews ran; unsubscribing stops
        // pending presenter work from calling back into a dead activity.
        super.onDestroy();
        if (presenter != null)
            presenter.unsubscribeAll();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_account;
    }

    @Override
    public void showUserInfo(UserBean bean) {
        // A null bean leaves the views as they are; Glide shows the default avatar while loading
        // and also when the URL fails.
        if (bean != null) {
            Glide.with(this)
                    .load(bean.getAvatar())
                    .placeholder(R.drawable.ic_default_user_avatar)
                    .error(R.drawable.ic_default_user_avatar)
                    .into(ivAvatar);
            // Nickname and mobile both pass through StringUtil.toDisplayString before being shown.
            etvName.setText(StringUtil.toDisplayString(bean.getNickname()));
            tvPhone.setText(StringUtil.toDisplayString(bean.getMobile()));
        }
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)//
                .statusBarColor(R.color.primary_white)//
                .statusBarDarkFont(true, 0.2f)//
                .titleBar(toolbar)//
                .transparentNavigationBar()//
                .autoDarkModeEnable(true)//
                .init();
        setToolbarTitle("账号与安全");
        // The activity is passed twice, once as the context and once as the
        // UserAccountActivityView the presenter reports to.
        presenter = new UserAccountActivityPresenter(this, this);
    }

    @Override
    public void showAvatarUpdated() {
        // Tells other screens subscribed to EditMyInfoSuccess that the profile changed, so they
        // can refresh; this screen does not reload its own avatar here.
        EventBus.getDefault().post(new EventModel.EditMyInfoSuccess());
    }

    /**
     * Asks for read and write storage together and opens the picker only when both are granted.
     */
    private void requestStorageThenPick(int requestCode) {
        String[] permissions = new String[] {
                Permission.READ_EXTERNAL_STORAGE,
                Permission.WRITE_EXTERNAL_STORAGE
        };
        XXPermissions.with(this)//
                .permission(permissions)//
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // When never is true the user has blocked the request permanently, so only
                        // a toast is shown. Otherwise a dialog offers to ask again.
                        if (never) {
                            ToastUtils.showToast("获取读写存储权限失败，请打开系统设置开启权限");
                        } else {
                            ConfirmDialogUtil.show(UserAccountActivity.this, "系统提示", "您已拒绝过读写存储权限，没有这些权限无法选择图片或文件", "取消", "去授权", new ConfirmDialogUtil.OnClickListener() {
                                @Override
                                public void onConfirm() {
                                    // Retries with the same request code, so a later grant still
                                    // reaches the picker branch.
                                    requestStorageThenPick(requestCode);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant ends here silently, and no picker opens.
                        if (!all) {
                            return;
                        }
                        //通过权限开始相应的请求
                        if (requestCode == 100) {
                            // Allows at most one image and forces a square crop before returning
                            // it.
                            MediaPickerUtil
                                    .getInstance()//
                                    .openImage()//
                                    .maxSelectNum(1)//
                                    .cropMode(IMGClipConfig.CropMode.SQUARE)//
                                    .forResult(UserAccountActivity.this, new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(List<LocalMedia> result) {
                                            // An empty or null result is ignored; otherwise only
                                            // the first item's path is uploaded.
                                            if (result != null && !result.isEmpty()) {
                                                LocalMedia media = result.get(0);
                                                presenter.uploadAvatar(media.getPath());
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    }
                });
    }
}
