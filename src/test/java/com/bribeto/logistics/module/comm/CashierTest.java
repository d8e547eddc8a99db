package com.bribeto.logistics.module.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.bribeto.logistics.JobTest;
import com.bribeto.logistics.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Paying an order at the cashier: the payment stays unpaid here. */
public class CashierTest extends JobTest {

    @Before
    public void agreedStart() throws InterruptedException {
        signIn("13800000017", "钱七");
        server.addFee("vip", "会员年费", "99.00");
        // taps of an earlier test are more than the 1.5 s double-tap window ago
        Thread.sleep(1500);
    }

    private static CashierActivity cashier(String orderSn) {
        return start(CashierActivity.class, new Intent().putExtra("pay_form_type", 10010)
                .putExtra("pay_fee_type", "vip").putExtra("pay_order_sn", orderSn));
    }

    @Test
    public void payingLeavesTheOrderUnpaidAndADoubleTapIsRefused() throws InterruptedException {
        CashierActivity cashier = cashier(null);
        assertTrue(cashier.findViewById(R.id.pay_order_btu).isShown());
        click(cashier.findViewById(R.id.pay_order_btu));
        // A second tap straight after, with no looper idling, is refused with the too-frequent
        // toast read from the toast's own view.
        cashier.findViewById(R.id.pay_order_btu).performClick();
        assertEquals("当前操作太过频繁", text(ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)));
        waitFor(() -> toasted("手机未安装微信或微信版本过低"));
        // The refused tap sent no second pay/comm_pay request.
        assertEquals(1, Collections.frequency(server.received(), "pay/comm_pay"));

        Thread.sleep(1500);
        click(cashier.findViewById(R.id.pay_ali_pay_way));
        assertFalse(((CheckBox) cashier.findViewById(R.id.pay_wx_pay_check_box)).isChecked());
        assertTrue(((CheckBox) cashier.findViewById(R.id.pay_ali_pay_check_box)).isChecked());
        click(cashier.findViewById(R.id.pay_order_btu));
        waitFor(() -> "付款已取消".equals(toast()));
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void theGivenOrderIsPaidForAndAPaidOrderClosesTheCashier() throws InterruptedException {
        CashierActivity unknown = cashier("20240101000000999");
        assertEquals("20240101000000999", text(unknown.findViewById(R.id.pay_order_sn)));
        click(unknown.findViewById(R.id.pay_ali_pay_way));
        click(unknown.findViewById(R.id.pay_order_btu));
        waitFor(() -> "订单不存在".equals(toast()));

        Thread.sleep(1500);
        CashierActivity cashier = cashier(null);
        click(cashier.findViewById(R.id.pay_ali_pay_way));
        // Primes the Alipay result status 9000 for the next payment, which the cashier treats as
        // paid.
        PayTask.answerNext("9000");
        click(cashier.findViewById(R.id.pay_order_btu));
        waitFor(() -> "支付成功".equals(toast()));
        assertFalse(cashier.isFinishing());
        // The cashier closes some time after the success toast, not at once.
        waitFor(cashier::isFinishing);
    }
}
