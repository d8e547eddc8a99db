/*
 * Checkout screen that shows the order number passed in the intent, lets the user pick WeChat
 * (payType 3) or Alipay (payType 2) through two mutually exclusive checkboxes, and asks
 * CashierPresenter to pay. initViews reads the intent extras that initData displays and the click
 * handler sends. When the presenter reports success through onPaySuccess, the screen closes after
 * a short delay posted on the handler. The page state container wraps rl_page and switches between
 * loading, error and success views.
 */
package com.bribeto.logistics.module.comm;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bribeto.logistics.R;
import com.bribeto.logistics.base.BaseActivity;
import com.bribeto.logistics.base.PageView;
import com.bribeto.logistics.module.comm.presenter.CashierPresenter;
import com.bribeto.logistics.module.comm.presenter.CashierView;
import com.bribeto.logistics.utils.CommUtil;
import com.bribeto.logistics.utils.StringUtil;
import com.bribeto.logistics.utils.ToastUtils;

/**
 * 收银台
 */
public class CashierActivity extends BaseActivity implements CashierView,PageView {

    @BindView(R.id.rl_page)
    RelativeLayout rlPage;

    @BindView(R.id.pay_order_sn)
    TextView payOrderSn;

    @BindView(R.id.pay_order_label)
    TextView payOrderLabel;

    @BindView(R.id.pay_order_money)
    TextView payOrderMoney;

    @BindView(R.id.pay_wx_pay_check_box)
    CheckBox payWxPayCheckBox;

    @BindView(R.id.pay_ali_pay_check_box)
    CheckBox payAliPayCheckBox;

    @BindView(R.id.pay_order_btu)
    Button payOrderBtu;

    private CashierPresenter presenter;
    private PayHandler handler;

    /**
     * Only the value 10010 makes the pay button send a request; the -1 default for a missing extra
     * leaves the button inert.
     */
    private int payFormType;
    private String feeType = "";
    private int payType;
    private String orderId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cashier;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        bindStateContainer(rlPage);
        showLoadingState();

        handler = new PayHandler();
        payWxPayCheckBox.setChecked(true);
        // Matches the WeChat box checked above, so paying without touching a choice sends 3.
        payType = 3;

        presenter = new CashierPresenter(this,this);

        // Relies on orderId already read from the intent; if not, the empty default is shown.
        payOrderSn.setText(orderId);
        hideLoading();
    }

    @Override
    protected void initViews() {
        initStatusBar();
        setToolbarTitle("收银台");

        payFormType = getIntent().getIntExtra("pay_form_type",-1);
        feeType = StringUtil.orDefault(getIntent().getStringExtra("pay_fee_type"), "");
        orderId = StringUtil.orDefault(getIntent().getStringExtra("pay_order_sn"), "");
    }

    @Override
    public void showMessage(String message) {
        // The message text is dropped; any message from the presenter only switches the page to
        // its error state.
        showErrorState();
    }

    @Override
    public void hideLoading() {
        showSuccessState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null) handler = null;
        // Stops the presenter's pending requests so their callbacks do not reach an activity that
        // is gone.
        if(presenter != null) presenter.unsubscribeAll();
    }

    @OnClick({R.id.pay_order_btu, R.id.pay_ali_pay_way, R.id.pay_wx_pay_way})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_wx_pay_way:
                payWxPayCheckBox.setChecked(true);
                payAliPayCheckBox.setChecked(false);
                // Each choice row sets both boxes and payType together, so the boxes and the value
                // sent always agree.
                payType = 3;
                break;

            case R.id.pay_ali_pay_way:
                payWxPayCheckBox.setChecked(false);
                payAliPayCheckBox.setChecked(true);
                payType = 2;
                break;

            case R.id.pay_order_btu:
                // Rapid repeated taps get a toast and no second payment request.
                if (CommUtil.getInstance().isDoubleClick()) {
                    ToastUtils.showToast("当前操作太过频繁");
                    return;
                }
                if (payFormType == 10010) presenter.payForOrder(feeType, payType, orderId);
                break;
        }
    }

    @Override
    public void onPaySuccess() {
        // Waits 300 ms before finishing; the posted lambda holds the activity until it runs.
        handler.postDelayed(() -> CashierActivity.this.finish(), 300);
    }

    /**
     * Static, so it keeps no implicit reference to the activity; with no overrides it only posts
     * the delayed finish on the looper of the thread that created it.
     */
    private static class PayHandler extends Handler {
    }
}
