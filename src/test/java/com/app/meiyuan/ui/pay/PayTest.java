/*
 * Exercises PayActivity on a single order. setUp logs in STUDENT and adds an unpaid order, 5001
 * for 99.00, to the store's orders list, and open launches the pay screen for it as a booking
 * would. Each test picks a payment method, optionally a coupon through choose, and reads back the
 * same order map, which the server side updates in place. Alipay and WeChat both fail here, while
 * a coupon covering the whole fee lets the server mark the order paid by itself.
 */
package com.app.meiyuan.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.meiyuan.R;
import com.app.meiyuan.stub.Json;
import com.app.meiyuan.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.root;
import static com.app.meiyuan.testsupport.Screens.tap;
import static com.app.meiyuan.testsupport.Screens.text;
import static com.app.meiyuan.testsupport.Screens.waitText;
import static com.app.meiyuan.testsupport.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order with Alipay or WeChat, with an optional coupon; the billing stand-ins never pay. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * This is the same map instance added to the store, so assertions see the server's edits to
     * fee, status and usercouponid.
     */
    private Map<String, Object> order;

    @Before
    public void setUp() {
        AppTest.start();
        loginAs(STUDENT);
        // an unpaid booking order of 99, as /v3/order/create leaves it
        order = Json.obj("orderid", "5001", "uid", "1001", "subjecttype", "6", "subjectid", "901", "ordertitle", "辅导：王老师",
                "fee", "99.00", "goods", Json.list(), "status", "0");
        AppTest.store().list("orders").add(order);
    }

    private PayActivity open() {
        // as a booking opens it
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens order 5001 with the booking screen's name as the caller. Waiting for the order
        // title ensures the screen has loaded before the test acts.
        PayActivity.startActivity(caller, null, "5001", null, 1, "TutoringTeacherDetailActivity");
        PayActivity pay = next(caller, PayActivity.class);
        waitText(pay, "辅导：王老师");
        return pay;
    }

    @Test
    public void alipayLeavesTheOrderUnpaidAndSaysSo() {
        PayActivity pay = open();
        // The pay button shows the full 99.00 before any coupon is applied.
        assertTrue(text(root(pay), "确认支付 ¥99.00") != null);
        pay.findViewById(R.id.alipay_layout).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        waitToast("支付失败");
        assertEquals("0", order.get("status"));
        // After a failure the button is clickable again, so the user can retry.
        assertTrue(pay.findViewById(R.id.btn_pay).isClickable());
    }

    @Test
    public void aCouponLowersTheFeeThenPaymentStillFails() {
        PayActivity pay = open();
        choose(pay, "适用范围：偷师");
        // This coupon takes 20 off: 99.00 minus 20 shows as 79.0 on the button. The server then
        // stores the fee as 79.00 with usercouponid 301.
        assertTrue(text(root(pay), "确认支付 ¥79.0") != null);

        pay.findViewById(R.id.alipay_layout).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        waitToast("支付失败");
        assertEquals("301", order.get("usercouponid"));
        assertEquals("79.00", order.get("fee"));
        assertEquals("0", order.get("status"));
    }

    @Test
    public void aCouponCoveringTheFeeLetsTheServerPayTheOrder() {
        PayActivity pay = open();
        choose(pay, "适用范围：全品类");
        // With the fee fully covered, the payment-method section is hidden and paying needs no
        // third-party app.
        assertEquals(View.GONE, pay.findViewById(R.id.ll_payment).getVisibility());
        pay.findViewById(R.id.btn_pay).performClick();
        waitToast("支付成功");
        assertEquals("1", order.get("status"));
        // Coupon 302 is marked status "2" in the store, alongside the order's status "1".
        assertEquals("2", AppTest.store().find("coupons", "usercouponid", "302").get("status"));
    }

    /** picks the coupon shown with this scope on the coupon screen and brings its price back */
    private void choose(PayActivity pay, String scope) {
        // Two coupons must be offered before the coupon screen is opened.
        waitText(pay, "2张可用");
        pay.findViewById(R.id.rl_coupon_layout).performClick();
        CouponActivity coupons = next(pay, CouponActivity.class);
        tap(waitText(coupons, scope));
        coupons.findViewById(R.id.btn_ok).performClick();
        AppTest.waitFor("the coupon price", coupons::isFinishing);
        // Robolectric does not deliver the coupon screen's result by itself, so the test hands its
        // result code and intent back to the pay screen.
        shadowOf(pay).receiveResult(new Intent(pay, CouponActivity.class), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
    }

    @Test
    public void wechatNeedsTheWechatApp() {
        PayActivity pay = open();
        // No method is chosen here, so the click uses the default method. It fails because the
        // WeChat app is not installed.
        pay.findViewById(R.id.btn_pay).performClick();
        waitToast("没有安装微信");
        assertEquals("0", order.get("status"));
        assertTrue(pay.findViewById(R.id.btn_pay).isClickable());
    }
}
