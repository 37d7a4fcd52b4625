/*
 * Registers a new account for PHONE through RegisterActivity, then fills in the follow-up profile
 * screen. Getting an SMS code first needs a picture-code dialog. requestCode drives that dialog
 * and returns the code the store recorded under reg: plus the phone. The tests cover a full
 * registration, a wrong code, re-creating the screen while the dialog shows, and the local form
 * checks that run before any request.
 */
package com.app.meiyuan.ui.login;

import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.testsupport.AppTest;
import com.app.meiyuan.testsupport.Screens;
import com.app.meiyuan.util.MD5Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static com.app.meiyuan.testsupport.Screens.next;
import static com.app.meiyuan.testsupport.Screens.start;
import static com.app.meiyuan.testsupport.Screens.type;
import static com.app.meiyuan.testsupport.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Registering with an SMS code, then completing the new profile. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Used for every request and as the store lookup key. Its masked form, 138****0009, is the
     * default nickname checked later.
     */
    private static final String PHONE = "13800000009";

    @Rule
    public Screens screens = new Screens();

    /** asks for an SMS code through the picture-code dialog and returns the code the server sent */
    private String requestCode(RegisterActivity register) {
        type(register, R.id.et_input_phone, PHONE);
        register.findViewById(R.id.btn_send_code).performClick();
        // The dialog appears through the fragment manager, so the test waits for the fragment by
        // its tag and then for its view before typing into it.
        AppTest.waitFor("picture code dialog", () -> register.getSupportFragmentManager().findFragmentByTag("ImageCodeDialog") != null);
        DialogFragment dialog = (DialogFragment) register.getSupportFragmentManager().findFragmentByTag("ImageCodeDialog");
        AppTest.waitFor(() -> dialog.getView() != null);
        ((EditText) dialog.getView().findViewById(R.id.tv_content)).setText("AbCd");
        dialog.getView().findViewById(R.id.tv_created_action).performClick();
        waitToast("验证码已发送，请查收");
        return (String) AppTest.store().map("sms_codes").get("reg:" + PHONE);
    }

    @Test
    public void registersWithSmsCodeAndCompletesProfile() {
        RegisterActivity register = start(RegisterActivity.class);
        String code = requestCode(register);
        type(register, R.id.et_input_code, code);
        type(register, R.id.et_input_pass, "abcd1234");
        // On success the account is created and logged in, and PersonInformationActivity opens.
        // The user map taken from the store is checked again after the profile save, because the
        // save writes into that same map.
        register.findViewById(R.id.btn_register).performClick();

        PersonInformationActivity info = next(register, PersonInformationActivity.class);
        Map<String, Object> user = AppTest.store().userByPhone(PHONE);
        assertEquals(MD5Util.encode("abcd1234"), user.get("_password"));
        assertEquals(user.get("uid"), AccountManager.getInstance().getUserId());
        // The nickname field starts as the phone number with its middle four digits masked.
        assertEquals("138****0009", ((EditText) info.findViewById(R.id.et_input_nick_name)).getText().toString());

        type(info, R.id.et_input_nick_name, "爱画画的人");
        info.findViewById(R.id.user_gender_men).performClick();
        info.findViewById(R.id.goto_home).performClick();
        AppTest.waitFor("profile saved", info::isFinishing);
        assertEquals("爱画画的人", user.get("sname"));
        // Choosing the men option is saved as genderid "0".
        assertEquals("0", user.get("genderid"));
    }

    @Test
    public void wrongSmsCodeRegistersNobody() {
        RegisterActivity register = start(RegisterActivity.class);
        String code = requestCode(register);
        // Picks a six-digit code that differs from the real one: 111111 if the sent code happens
        // to be 000000, otherwise 000000.
        type(register, R.id.et_input_code, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.et_input_pass, "abcd1234");
        register.findViewById(R.id.btn_register).performClick();
        waitToast("验证码错误，请稍后重试");
        // No user exists for PHONE afterwards, so userByPhone returns null.
        assertNull(AppTest.store().userByPhone(PHONE));
    }

    @Test
    public void turningThePhoneWhileThePictureCodeShowsKeepsTheScreen() {
        // A controller is built directly so the activity can be re-created, as a rotation would
        // do.
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        type(controller.get(), R.id.et_input_phone, PHONE);
        controller.get().findViewById(R.id.btn_send_code).performClick();
        AppTest.waitFor("picture code dialog", () -> controller.get().getSupportFragmentManager().findFragmentByTag("ImageCodeDialog") != null);
        RegisterActivity register = controller.recreate().get();
        // the re-created dialog has lost its number and listener, so it closes; the code is asked for again
        AppTest.waitFor("the old dialog closed", () -> register.getSupportFragmentManager().findFragmentByTag("ImageCodeDialog") == null);
        // After the old dialog closes, a fresh request through the re-created screen still yields
        // a six-digit code.
        assertEquals(6, requestCode(register).length());
        controller.pause().stop().destroy();
    }

    @Test
    public void formRulesAreCheckedBeforeAnyRequest() {
        RegisterActivity register = start(RegisterActivity.class);
        // Seven digits fail the phone-format check before any code is sent.
        type(register, R.id.et_input_phone, "1380000");
        register.findViewById(R.id.btn_send_code).performClick();
        waitToast("电话号码不符合格式要求");

        type(register, R.id.et_input_phone, PHONE);
        type(register, R.id.et_input_code, "123456");
        // Five characters fail the eight-character minimum.
        type(register, R.id.et_input_pass, "short");
        register.findViewById(R.id.btn_register).performClick();
        waitToast("密码长度最小不能少于8个字符");

        type(register, R.id.et_input_pass, "abcd1234");
        // Clicking agree switches the agreement off, so registration stops at the
        // read-the-agreement toast.
        register.findViewById(R.id.btn_agree).performClick();
        register.findViewById(R.id.btn_register).performClick();
        waitToast("请阅读注册协议，并同意");
        // No reg: code exists for PHONE, so none of the three checks reached the server.
        assertFalse(AppTest.store().map("sms_codes").containsKey("reg:" + PHONE));
    }
}
