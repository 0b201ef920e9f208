/*
 * Drives the login, register and reset screens with typed input and taps through the Screens
 * helpers, and compares each resulting toast with the message that input must produce. Accounts
 * and the session live in the store behind SessionUtil, which each test re-inits on the current
 * application. registered() creates an account through the same UserUtil calls the register screen
 * uses, then logs out so the screens start with no session. Inside each test the steps depend on
 * their order, because later taps reuse the text already typed into the fields.
 */
package com.veltevia.audioclip.account;

import static com.veltevia.audioclip.account.Screens.smsCode;
import static com.veltevia.audioclip.account.Screens.start;
import static com.veltevia.audioclip.account.Screens.tap;
import static com.veltevia.audioclip.account.Screens.toast;
import static com.veltevia.audioclip.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldevik.audioclip.ui.activity.LoginActivity;
import com.peldevik.audioclip.ui.activity.RegistActivity;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.TestSupport;
import com.veltevia.audioclip.ui.activity.ResetPasswordActivity;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.SessionUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The input checks of the login, register and reset screens: each wrong input gets its message. */
@RunWith(RobolectricTestRunner.class)
public class LoginChecksTest {
    /**
     * Differs from the numbers LoginTest and ProfileTest use, so the accounts made here stay apart
     * from theirs.
     */
    private static final String PHONE = "13900139000";

    /** An account made the way the register screen makes it. */
    private static void registered(String password) {
        // Results are not checked here; the callback only fills the required interface.
        UserUtil.CallBack ignore = new UserUtil.CallBack() {
            @Override
            public void onSuccess(String content) {
            }

            @Override
            public void onFail() {
            }

            @Override
            public void loginFial() {
            }
        };
        // A code must be requested first, because register is given smsCode(PHONE), the code last
        // sent to this number.
        UserUtil.getMessageCode(PHONE, ignore);
        UserUtil.register(PHONE, password, smsCode(PHONE), null, ignore);
        // The account stays stored but the session ends, so the screens start as a guest and later
        // isLogin checks see only what a screen did.
        SessionUtil.logout();
    }

    /** A code other than the one last sent to PHONE. */
    private static String wrongCode() {
        // Picks whichever of two fixed codes differs from the sent one: if 000000 was sent, the
        // answer is 111111; otherwise it is 000000.
        return "000000".equals(smsCode(PHONE)) ? "111111" : "000000";
    }

    /** Host part: the session store reads this test's application, not an earlier test's. */
    @Before
    public void freshSession() {
        SessionUtil.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginScreenNeedsTheAgreementAValidPasswordAndTheRightAccount() {
        registered("secret1");
        // Counted before the screen opens, so the final check compares against whatever observers
        // earlier code left on this key.
        int closers = TestSupport.busObservers("registSuccess");
        // The controller is kept, not only the activity, so the screen can be destroyed at the
        // end.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        type(login, R.id.phone_edit, PHONE);
        // A five-character password leaves the button disabled. The two taps below still reach its
        // checks in turn: the agreement first, then the length.
        type(login, R.id.password_edit, "12345");
        assertFalse(login.findViewById(R.id.login_button).isEnabled());

        tap(login, R.id.login_button);
        assertEquals("请先同意用户协议和隐私政策", toast());
        tap(login, R.id.agreement_check);
        tap(login, R.id.login_button);
        assertEquals("密码要求长度为6到12位", toast());

        // Seven characters meets the length rule and enables the button, so the next failure comes
        // from the stored password not matching.
        type(login, R.id.password_edit, "wrong12");
        assertTrue(login.findViewById(R.id.login_button).isEnabled());
        tap(login, R.id.login_button);
        assertEquals("密码错误", toast());

        // This number has not been registered here, so even the right password gets the no-account
        // message, and the screen stays open without a session.
        type(login, R.id.phone_edit, "13700137000");
        type(login, R.id.password_edit, "secret1");
        tap(login, R.id.login_button);
        assertEquals("账号不存在，请先注册", toast());
        assertFalse(SessionUtil.isLogin());
        assertFalse(login.isFinishing());

        // The closed page leaves nothing on the bus that would close it again.
        controller.destroy();
        assertEquals(closers, TestSupport.busObservers("registSuccess"));
    }

    @Test
    public void registerScreenChecksPhonePasswordsAndCode() {
        // All fields start empty, so the first tap hits the empty-account check.
        RegistActivity regist = start(RegistActivity.class);
        tap(regist, R.id.regist_button);
        assertEquals("请输入账号", toast());
        // Ten digits, one short of the eleven that the code request demands.
        type(regist, R.id.phone_edit, "1390013900");
        tap(regist, R.id.send_code_text);
        assertEquals("手机号要求长度为11位", toast());

        type(regist, R.id.phone_edit, PHONE);
        type(regist, R.id.password_edit, "secret1");
        // The two passwords differ, so the mismatch is reported before the code is looked at.
        type(regist, R.id.confirm_password_edit, "secret2");
        tap(regist, R.id.regist_button);
        assertEquals("两次密码不一致", toast());

        type(regist, R.id.confirm_password_edit, "secret1");
        tap(regist, R.id.regist_button);
        assertEquals("请输入验证码", toast());
        // Sends a code so one exists; wrongCode then picks a value that cannot match it.
        tap(regist, R.id.send_code_text);
        type(regist, R.id.code_edit, wrongCode());
        tap(regist, R.id.regist_button);
        assertEquals("验证码错误", toast());
        assertFalse(SessionUtil.isLogin());
    }

    @Test
    public void resetScreenChecksPhoneAndPasswordAndKnowsOnlyExistingAccounts() {
        ResetPasswordActivity reset = start(ResetPasswordActivity.class);
        type(reset, R.id.phone_edit, "1390013900");
        tap(reset, R.id.send_code_text);
        assertEquals("请输入正确的手机号", toast());
        type(reset, R.id.password_edit, "newpass9");
        tap(reset, R.id.submit_button);
        assertEquals("手机号要求长度为11位", toast());

        // With the phone now valid, the same submit stops at the password length instead.
        type(reset, R.id.phone_edit, PHONE);
        type(reset, R.id.password_edit, "12345");
        tap(reset, R.id.submit_button);
        assertEquals("密码要求长度为6到12位", toast());

        type(reset, R.id.password_edit, "newpass9");
        // Reset checks that the account exists before it checks a code, so an unregistered number
        // is refused here.
        tap(reset, R.id.reset_button);
        assertEquals("账号不存在", toast());
        assertFalse(SessionUtil.isLogin());

        // An existing account keeps its password unless the code sent to its phone is given.
        registered("secret1");
        // The account now exists and a code has been sent by registered(), so the empty code field
        // is what fails.
        tap(reset, R.id.reset_button);
        assertEquals("验证码错误", toast());
        tap(reset, R.id.send_code_text);
        type(reset, R.id.code_edit, wrongCode());
        tap(reset, R.id.reset_button);
        assertEquals("验证码错误", toast());
        // Submit logs in with the typed password; no step here has stored newpass9, so the old
        // password still holds.
        tap(reset, R.id.submit_button);
        assertEquals("密码错误", toast());
    }
}
