/*
 * Resets a password through ForgotPassActivity. requestCode opens the screen, types a number and
 * asks for an SMS code; each test then types a code and a new password. The store keeps the MD5 of
 * the password under _password, and both tests compare against that hash.
 */
package com.app.meiyuan.ui.login;

import com.app.meiyuan.R;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.testsupport.Screens;
import com.app.meiyuan.util.MD5Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.app.meiyuan.testsupport.AppTest.STUDENT;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.type;
import static com.app.meiyuan.testsupport.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Resetting a forgotten password with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPassActivityTest {
    @Rule
    public Screens screens = new Screens();

    /**
     * Starts a fresh screen on each call, so the second test's two requests each get their own
     * activity.
     */
    private ForgotPassActivity requestCode(String phone) {
        ForgotPassActivity forgot = start(ForgotPassActivity.class);
        type(forgot, R.id.et_input_phone, phone);
        forgot.findViewById(R.id.btn_send_code).performClick();
        return forgot;
    }

    @Test
    public void smsCodeSetsNewPassword() {
        ForgotPassActivity forgot = requestCode(STUDENT);
        waitToast("验证码已发送，请查收");
        // The code is taken from sms_codes under the get_back: prefix plus the phone number, the
        // key the send step wrote.
        type(forgot, R.id.et_input_code, (String) AppTest.store().map("sms_codes").get("get_back:13800000001"));
        type(forgot, R.id.et_input_pass, "newpass88");
        forgot.findViewById(R.id.btn_next).performClick();
        AppTest.waitFor("password reset", forgot::isFinishing);
        assertEquals(MD5Util.encode("newpass88"), AppTest.store().userByPhone(STUDENT).get("_password"));
    }

    @Test
    public void unregisteredPhoneOrWrongCodeKeepsPassword() {
        requestCode("13899999999");
        // An unknown number is refused at the code request, before any code or password is
        // entered.
        waitToast("用户不存在");

        ForgotPassActivity forgot = requestCode(STUDENT);
        waitToast("验证码已发送，请查收");
        type(forgot, R.id.et_input_code, "bad");
        type(forgot, R.id.et_input_pass, "newpass88");
        forgot.findViewById(R.id.btn_next).performClick();
        waitToast("验证码错误，请稍后重试");
        assertFalse(forgot.isFinishing());
        // The stored hash must still match 123456, the password STUDENT logs in with elsewhere, so
        // a bad code changes nothing.
        assertEquals(MD5Util.encode("123456"), AppTest.store().userByPhone(STUDENT).get("_password"));
    }
}
