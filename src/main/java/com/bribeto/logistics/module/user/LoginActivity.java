/*
 * Login screen that signs in with a phone number and SMS code and asks for a name only when the
 * server marks the number as new. Text watchers on the phone, code and name fields recompute the
 * button states. showCountdown, resetCountdown, showLoginCode and showLoginUser are view callbacks
 * through which the presenter feeds back countdown, new-user and login results. initViews creates
 * the presenter before initData uses it to restore a running countdown. On success the screen
 * saves the user, notifies the listener and event subscribers, opens the main screen and closes
 * itself.
 */
package com.bribeto.logistics.module.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SpanUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.entity.EventModel;
import com.bribeto.logistics.entity.GetLoginCodeBean;
import com.bribeto.logistics.entity.UserBean;
import com.bribeto.logistics.module.main.MainActivity;
import com.bribeto.logistics.module.user.presenter.LoginActivityPresenter;
import com.bribeto.logistics.module.user.presenter.LoginActivityView;
import com.bribeto.logistics.module.web.WebActivity;
import com.bribeto.logistics.utils.CommUtil;
import com.bribeto.logistics.utils.Constants;
import com.bribeto.logistics.utils.LogUtil;
import com.bribeto.logistics.utils.LoginUtils;
import com.bribeto.logistics.utils.MD5Util;
import com.bribeto.logistics.utils.StringUtil;
import com.bribeto.logistics.utils.ToastUtils;
import com.bribeto.logistics.widget.EditTextView;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements LoginActivityView {

    @BindView(R.id.rb_agree)
    RadioButton rbAgree;
    @BindView(R.id.etv_phone)
    EditTextView etvPhone;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.etv_code)
    EditTextView etvCode;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.etv_name)
    EditTextView etvName;
    private LoginActivityPresenter presenter;
    private boolean agreedPolicy = false; // 是否同意协议

    /**
     * Set from the code response and sent with the login request; it is cleared whenever the phone
     * stops being eleven characters long.
     */
    private boolean isNewUser = false;
    /**
     * Any value above zero stops the phone watcher from changing the code button.
     */
    long countdownSeconds = 0; // 剩余的倒计时时间，单位：秒

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    /**
     * 修改登录按钮状态
     */
    private void updateLoginButton() {
        //手机号为11位、验证码不为空且已同意协议时可登录
        btnLogin.setEnabled((!StringUtil.isEmpty(etvPhone.getText().toString()) && etvPhone.getText().toString().length() == 11 && !StringUtil.isEmpty(etvCode.getText().toString()) && agreedPolicy));
    }

    @Override
    protected void initData() {
        //1.监听手机号
        etvPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //没有倒计时时，根据手机号长度修改发送验证码按钮状态
                if (countdownSeconds <= 0) {
                    //11位手机号
                    btnGetCode.setEnabled(s.length() == 11 ? true : false);

                    // Restores the label only while no countdown is running.
                    btnGetCode.setText("发送验证码");
                }
                //手机号不完整时隐藏姓名输入框
                if (s.length() != 11) {
                    // Clearing the flag keeps a name prompt for one number from applying to
                    // another; showLoginCode sets it again after a new code response.
                    isNewUser = false;
                    llName.setVisibility(View.GONE);
                }
                updateLoginButton();
            }
        });

        //2.监听验证码
        etvCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });

        //3.监听姓名
        etvName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });

        //使用SpanUtils设置TextView不同的字体颜色
        SpanUtils spanUtils = SpanUtils.with(tvAgree);
        spanUtils.append("我已阅读并同意");
        spanUtils.append("《用户协议》");
        spanUtils.setForegroundColor(ContextCompat.getColor(this, R.color.agreement_link));
        // Each click span opens WebActivity with its own URL under URL_H5; setForegroundColor and
        // setClickSpan style the segment appended just before them.
        spanUtils.setClickSpan(ContextCompat.getColor(this, R.color.agreement_link), false, v -> {
            startActivity(new Intent(this, WebActivity.class).putExtra("URL_H5", Constants.userAgreementUrl));
        });
        spanUtils.append("、");
        spanUtils.append("《隐私政策》");
        spanUtils.setForegroundColor(ContextCompat.getColor(this, R.color.agreement_link));
        spanUtils.setClickSpan(ContextCompat.getColor(this, R.color.agreement_link), false, v -> {
            startActivity(new Intent(this, WebActivity.class).putExtra("URL_H5", Constants.privacyPolicyUrl));
        });
        spanUtils.create();//这句代码必加

        //若仍有剩余的倒计时，需要恢复界面
        countdownSeconds = CommUtil.getInstance().getSmsRemainingSeconds();
        if (countdownSeconds > 0) {
            //修改button为不可点击状态
            btnGetCode.setEnabled(false);
            btnGetCode.setTextColor(ContextCompat.getColor(this, R.color.btn_disabled_text));
            presenter.startCountdown(btnGetCode, (int) countdownSeconds);
        }
    }

    @Override
    public void showCountdown(int seconds) {
        // Storing the latest value lets the phone watcher tell whether a countdown is still
        // running.
        countdownSeconds = seconds;
    }

    @Override
    protected void initViews() {
        //状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f) //状态栏字体是深色，不写默认为亮色
                .titleBar(toolbar)
                .transparentNavigationBar()//透明导航栏，不写默认黑色(设置此方法，fullScreen()方法自动为true)
                .autoDarkModeEnable(true) //自动状态栏字体和导航栏图标变色
                .init();
        toolbar.setNavigationIcon(R.drawable.ic_login_close);
        // Created here because initData calls startCountdown on it.
        presenter = new LoginActivityPresenter(this, this);
    }

    @Override
    public void showLoginCode(GetLoginCodeBean data) {
        //判断是否需要输入姓名（是否老用户）0老用户(有姓名),1新用户(无姓名)

        isNewUser = data.getIs_new() == 1;
        llName.setVisibility(data.getIs_new() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoginUser(UserBean data) {
        // Any exception in these steps is only logged, so the steps after it, such as opening the
        // main screen, are skipped and the login screen stays open.
        try {
            Log.e("登录结果", data.toString());
            LogUtil.logInfo("极光推送", "是否停止推送：" + JPushInterface.isPushStopped(this));

            //手机号md5加密，然后，登陆成功的时候传给极光作为别名
            LogUtil.logInfo("登录成功设置极光别名", MD5Util.md5(data.getMobile()));
            // The alias is the MD5 of the mobile number, sent with sequence 1, the same number the
            // cancellation screen uses when it resets the alias.
            JPushInterface.setAlias(this, 1, MD5Util.md5(data.getMobile()));

            // 保存用户登录信息
            CommUtil.getInstance().saveLoginInfo(data.getUid(), data.getUsername(), data.getMobile());
            // 发送登录成功的通知
            EventBus.getDefault().post(new EventModel.LoginSuccess());
            //通知调用方登录成功
            if (null != LoginUtils.getInstance().getListener())
                LoginUtils.getInstance().getListener().onLogin();

            ToastUtils.showToast("登录成功");
            startActivity(new Intent(this, MainActivity.class));
            // 关闭登录页面
            finish();
        } catch (Exception e) {
            Log.e("登录报错了", e.toString());
        }
    }

    @OnClick({R.id.btn_get_code, R.id.btn_login, R.id.tv_agree, R.id.ll_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_agree://协议同意
            case R.id.ll_agree:
                // A tap toggles agreement rather than setting it, so a second tap withdraws
                // consent and disables login.
                setAgreedPolicy();
                break;
            case R.id.btn_get_code://发送验证码
                // The button is passed along so the presenter can run the countdown on it.
                presenter.sendLoginCode(btnGetCode, etvPhone.getText().toString());
                break;
            case R.id.btn_login://登录按钮
                // Phone, name and code are trimmed, and isNewUser reflects the last showLoginCode
                // response.
                presenter.login2(etvPhone.getText().toString().trim(), etvName.getText().toString().trim(), etvCode.getText().toString().trim(), 2, isNewUser);
                break;
        }
    }

    /**
     * 协议同意状态
     */
    private void setAgreedPolicy() {
        // The flag and the radio button are updated together so the two always agree.
        agreedPolicy = !agreedPolicy;
        rbAgree.setChecked(agreedPolicy);
        updateLoginButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            // Drops the presenter's subscriptions; the listener is cleared next so LoginUtils no
            // longer references a caller tied to this screen.
            presenter.unsubscribeAll();
        }
        // 清除登录监听
        LoginUtils.getInstance().clearListener();
    }

    @Override
    public void resetCountdown() {
        // Zero gives control of the code button back to the phone watcher.
        countdownSeconds = 0;
        // Example: a trimmed eleven-digit phone re-enables the button, while ten digits leave it
        // disabled.
        boolean enable = !StringUtil.isEmpty(etvPhone.getText().toString().trim()) && etvPhone.getText().toString().trim().length() == 11 ? true : false;
        btnGetCode.setEnabled(enable);
        btnGetCode.setText("发送验证码");
    }
}
