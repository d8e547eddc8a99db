/*
 * Screen for cancelling the user's account with an SMS code. initViews creates the presenter that
 * initData and the click handler use, so the code relies on initViews running before initData. The
 * confirm button is enabled only while the typed code has at least four characters. The code
 * button asks the presenter to send a code and run its countdown on that button. The presenter
 * reports the outcome through showCancellationResult, which either wipes the local session and
 * restarts at login or opens the result screen with the server's list of reasons.
 */
package com.bribeto.logistics.module.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.gyf.immersionbar.ImmersionBar;
import com.bribeto.logistics.MyApplication;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.entity.CancellationAccountBean;
import com.bribeto.logistics.module.user.presenter.CancellationAccountActivityPresenter;
import com.bribeto.logistics.module.user.presenter.CancellationAccountActivityView;
import com.bribeto.logistics.utils.CommUtil;
import com.bribeto.logistics.widget.EditTextView;

public class CancellationAccountActivity extends BaseActivity implements CancellationAccountActivityView {

    @BindView(R.id.etv_code)
    EditTextView etvCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    private CancellationAccountActivityPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancellation_account;
    }

    @Override
    protected void initData() {
        etvCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: three characters disable confirm, and four or more enable it; the
                // length counts untrimmed text.
                btnConfirm.setEnabled(s.length() >= 4 ? true : false);
            }
        });
        //若仍有剩余的倒计时，需要恢复界面
        long sec = CommUtil.getInstance().getSmsRemainingSeconds();
        if (sec > 0) {
            //修改button为不可点击状态
            btnGetCode.setEnabled(false);
            btnGetCode.setTextColor(ContextCompat.getColor(this, R.color.btn_disabled_text));
            // The button is disabled before the countdown starts, so it cannot be pressed in
            // between; the long is narrowed to int for the presenter.
            presenter.startCountdown(btnGetCode, (int) sec);
        }
    }

    @OnClick({R.id.btn_get_code, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code://发送验证码
                presenter.sendLogoutCode(btnGetCode);
                break;
            case R.id.btn_confirm://注销确定
                // The code is trimmed, so surrounding spaces are not sent.
                presenter.confirmLogout2(etvCode.getText().toString().trim());
                break;
        }
    }

    @Override
    public void showCancellationResult(CancellationAccountBean bean) {
        //注销是否成功
        if (bean.getStatus() == 1) {
            // Only status 1 counts as success; any other value goes to the result screen.
            logoutAccount();
        } else {
            // The extra key list must match the key CancellationAccountResultActivity reads, and
            // finishing here means back from the result screen does not return to this form.
            startActivity(new Intent(this, CancellationAccountResultActivity.class).putExtra("list", bean.getError_list()));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            // Asks the presenter to drop its subscriptions so no result callback lands on a
            // destroyed activity.
            presenter.unsubscribeAll();
        }
    }

    @Override
    protected void initViews() {
        //状态栏
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f) //状态栏字体是深色，不写默认为亮色
                .titleBar(toolbar)
                .transparentNavigationBar()//透明导航栏，不写默认黑色(设置此方法，fullScreen()方法自动为true)
                .autoDarkModeEnable(true) //自动状态栏字体和导航栏图标变色
                .keyboardEnable(true)  //解决软键盘与底部输入框冲突问题,默认为false
                .init();
        setToolbarTitle("注销账号");
        presenter = new CancellationAccountActivityPresenter(this, this);
    }

    private void logoutAccount() {
        //注销账号，清除保存的用户数据
        MyApplication.userPrefs.edit().clear().apply();
        // 取消极光的Alias
        JPushInterface.setAlias(this, 1, "");
        // NEW_TASK with CLEAR_TASK makes login the only activity in a fresh task, so back cannot
        // reach screens of the cancelled account.
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
