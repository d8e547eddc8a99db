/*
 * Shows a tip whose text holds two bracketed titles, each turned into a link that opens
 * WebActivity with the privacy-policy or user-agreement URL. The submit button stores the
 * agreement in shared preferences and initializes SDKs. It then opens MainActivity when logged in,
 * or LoginActivity when not, carrying any "bundles" extra across, and finishes this screen.
 */
package com.bribeto.logistics.module.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.bribeto.logistics.MyApplication;
import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.module.user.LoginActivity;
import com.bribeto.logistics.module.web.WebActivity;
import com.bribeto.logistics.utils.CommUtil;
import com.bribeto.logistics.utils.Constants;
import com.bribeto.logistics.utils.SDKUtils;

public class PermissionTipActivity extends BaseActivity {
    @BindView(R.id.tv_msg)
    TextView tvMsg;


    private Intent webIntentPrivacy, webIntentService;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_tip;
    }

    @Override
    protected void initData() {
        String str = tvMsg.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);

        // Each title is six characters with its brackets, which matches the +6 span end below. If
        // a title is missing from the text, indexOf returns -1 and setSpan throws
        // IndexOutOfBoundsException.
        int start = str.indexOf("《隐私政策》");
        int secondStart = str.indexOf("《服务协议》");
        // Without LinkMovementMethod the TextView does not deliver touches to the ClickableSpan
        // links.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());

        webIntentPrivacy = new Intent(this, WebActivity.class);
        webIntentPrivacy.putExtra("URL_H5", Constants.privacyPolicyUrl);
        webIntentService = new Intent(this, WebActivity.class);
        webIntentService.putExtra("URL_H5", Constants.userAgreementUrl);

        spannableStringBuilder.setSpan(new TextClick(this, webIntentPrivacy), start, start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new TextClick(this, webIntentService), secondStart, secondStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvMsg.setText(spannableStringBuilder);
    }

    /**
     * Link span that makes the tap highlight transparent and starts its intent. updateDrawState
     * sets only the color and skips the superclass call, so the link is not underlined.
     */
    private class TextClick extends ClickableSpan {
        private Activity activity;
        private Intent intent;

        public TextClick(Activity activity, Intent intent) {
            this.activity = activity;
            this.intent = intent;
        }

        @Override
        public void onClick(@NonNull View view) {
            ((TextView) view).setHighlightColor(ContextCompat.getColor(PermissionTipActivity.this, android.R.color.transparent));
            activity.startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(ContextCompat.getColor(PermissionTipActivity.this, R.color.main_color));       //设置文本颜色
        }
    }


    @OnClick({R.id.btn_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_submit) {
            // The flag is saved before SDK init. SplashActivity reads it to route past this screen
            // on later launches.
            MyApplication.publicPrefs.edit().putBoolean("isAgreePermission", true).apply();
            SDKUtils.init(this);
            Intent intent;
            if (CommUtil.getInstance().isLogin()) {
                intent = new Intent(this, MainActivity.class);
            } else {
                intent = new Intent(this, LoginActivity.class);
            }

            // The "bundles" extra is copied unchanged from the intent that opened this screen.
            Bundle traAnimaBundle = this.getIntent().getBundleExtra("bundles");
            if (traAnimaBundle != null) {
                intent.putExtra("bundles", traAnimaBundle);
            }

            startActivity(intent);
            // Finishing removes this screen, so back from the next screen does not return to the
            // tip.
            finish();
        }
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).navigationBarColor(R.color.white).autoDarkModeEnable(true).statusBarDarkFont(true, 0.2f).init();
    }
}
