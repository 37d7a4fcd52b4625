/*
 * Walks the two-step phone change as the logged-in STUDENT. The password screen must accept the
 * password before ExChange2Activity opens. On that screen, an SMS code read back from the store
 * binds a new number. The Screens rule sets up each test, and the wrong-password test checks that
 * the first screen stays open.
 */
package com.app.meiyuan.ui.login;

import com.app.meiyuan.R;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.testsupport.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.AppTest.loginAs;
import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.type;
import static com.app.meiyuan.testsupport.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Changing the bound phone after confirming the password. */
@RunWith(RobolectricTestRunner.class)
public class ExChangeActivityTest {
    @Rule
    public Screens screens = new Screens();

    @Test
    public void passwordThenSmsCodeChangesPhone() {
        loginAs(STUDENT);
        ExChangeActivity exChange = start(ExChangeActivity.class);
        type(exChange, R.id.et_input_pass, "123456");
        exChange.findViewById(R.id.btn_login).performClick();

        ExChange2Activity exChange2 = next(exChange, ExChange2Activity.class);
        type(exChange2, R.id.et_input_phone, "13800000077");
        exChange2.findViewById(R.id.btn_send_code).performClick();
        waitToast("验证码已发送，请查收");
        // The code is read from the store's sms_codes map under the changemobile: prefix plus the
        // number, so it matches whatever the send step generated.
        type(exChange2, R.id.et_input_code, (String) AppTest.store().map("sms_codes").get("changemobile:13800000077"));
        exChange2.findViewById(R.id.btn_login).performClick();
        waitToast("绑定成功");
        // The second screen finishing signals that the bind is done. Only then is the store's user
        // 1001 checked for the new umobile.
        AppTest.waitFor(exChange2::isFinishing);
        assertEquals("13800000077", AppTest.store().user("1001").get("umobile"));
    }

    @Test
    public void wrongPasswordStopsAtFirstStep() {
        loginAs(STUDENT);
        ExChangeActivity exChange = start(ExChangeActivity.class);
        type(exChange, R.id.et_input_pass, "000000");
        exChange.findViewById(R.id.btn_login).performClick();
        waitToast("密码错误，请重新输入");
        assertFalse(exChange.isFinishing());
    }
}
