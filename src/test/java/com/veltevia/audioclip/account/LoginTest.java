/*
 * Runs three account flows through the real screens under Robolectric: Xiaomi login started from
 * the profile header, WeChat login on a device without the app, and a phone account taken through
 * register, password login and password reset. The codes are read back with Screens.smsCode.
 * Session state lives in SessionUtil, which is re-inited per test on the current application. The
 * phone flow logs out between screens so each one starts as a guest. The profile is driven through
 * its lifecycle by hand to check that it refreshes when the login screen closes.
 */
package com.veltevia.audioclip.account;

import static com.veltevia.audioclip.account.Screens.idle;
import static com.veltevia.audioclip.account.Screens.smsCode;
import static com.veltevia.audioclip.account.Screens.start;
import static com.veltevia.audioclip.account.Screens.tap;
import static com.veltevia.audioclip.account.Screens.text;
import static com.veltevia.audioclip.account.Screens.toast;
import static com.veltevia.audioclip.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.peldevik.audioclip.ui.activity.LoginActivity;
import com.peldevik.audioclip.ui.activity.RegistActivity;
import com.peldevik.audioclip.ui.activity.XiaoMiLoginActivity;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.Routes;
import com.veltevia.audioclip.ui.activity.NewMineActivity;
import com.veltevia.audioclip.ui.activity.ResetPasswordActivity;
import com.xinqidian.adcommon.util.SessionUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Logging in: with Xiaomi, and with a phone account (register, log in, reset the password). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Differs from the numbers of the other account tests, so their accounts do not meet.
     */
    private static final String PHONE = "13800138000";

    /** Host part: the session store reads this test's application, not an earlier test's. */
    @Before
    public void freshSession() {
        SessionUtil.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void xiaomiLoginAsksForTheAgreementThenLogsInAndTheProfileShowsIt() {
        // From the profile's header, which stays stopped under the login screen.
        Routes.useCurrentApp();
        // Built through its controller so the test can pause, stop and later restart it around the
        // login screen.
        ActivityController<NewMineActivity> profile = Robolectric.buildActivity(NewMineActivity.class).setup();
        tap(profile.get(), R.id.login_layout);
        Intent toLogin = Routes.started(XiaoMiLoginActivity.class);
        // Paused and stopped by hand, as happens when the login screen covers it; the later
        // restart must then refresh the header.
        profile.pause().stop();
        // Started from the intent the profile's tap produced, so any extras the profile set reach
        // the login screen.
        XiaoMiLoginActivity login = start(toLogin, XiaoMiLoginActivity.class);
        tap(login, R.id.tv_login);
        // Without the agreement ticked, the tap only shows the prompt and sets no session.
        assertEquals("请先同意用户协议和隐私政策", toast());
        assertFalse(SessionUtil.isLogin());

        tap(login, R.id.agreement_check);
        tap(login, R.id.tv_login);
        assertTrue(SessionUtil.isLogin());
        // Besides being logged in, the session must carry the isXiaomi flag set to true.
        assertEquals(true, SessionUtil.get("isXiaomi", false));
        assertTrue(login.isFinishing());

        // Back on the profile, the name shows at once.
        profile.restart().resume();
        // Runs what the restart and resume posted, so the header reflects the new account before
        // it is read.
        idle();
        NewMineActivity mine = profile.get();
        assertTrue(text(mine, R.id.user_name_text).startsWith("小米用户"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.logout_layout).getVisibility());
        // This account shows the logout entry but keeps the VIP block hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.vip_info_layout).getVisibility());
    }

    @Test
    public void wechatLoginOnADeviceWithoutWeChatSaysSo() {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.agreement_check);
        // Robolectric's package manager has no WeChat install, so the screen reports that instead
        // of starting a login.
        tap(login, R.id.wechat_login_text);
        assertEquals("你还没有安装微信！", toast());
        assertFalse(SessionUtil.isLogin());
    }

    @Test
    public void registerLogInAndResetThePasswordWithSmsCodes() {
        // Register: the code starts its count-down, the right code creates the account.
        RegistActivity regist = start(RegistActivity.class);
        type(regist, R.id.phone_edit, PHONE);
        tap(regist, R.id.send_code_text);
        // Sending starts a 60-second count-down shown on the send label, with the label disabled;
        // the end of the test checks that it comes back.
        assertEquals("60s", text(regist, R.id.send_code_text));
        assertFalse(regist.findViewById(R.id.send_code_text).isEnabled());
        // Typed only after sending, since smsCode reads the code last sent to PHONE.
        type(regist, R.id.code_edit, smsCode(PHONE));
        type(regist, R.id.password_edit, "secret1");
        type(regist, R.id.confirm_password_edit, "secret1");
        tap(regist, R.id.regist_button);
        assertEquals("注册成功", toast());
        assertTrue(regist.isFinishing());
        // Registering leaves the account logged in; logging out lets the login below start as a
        // guest.
        SessionUtil.logout();

        // Log in with phone and password: the screen returns the account to its caller.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.phone_edit, PHONE);
        type(login, R.id.password_edit, "secret1");
        tap(login, R.id.agreement_check);
        tap(login, R.id.login_button);
        assertTrue(SessionUtil.isLogin());
        // Login finishes with RESULT_OK and the phone under the data extra, the result that
        // MineActivity reads in ProfileTest.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(PHONE, shadowOf(login).getResultIntent().getStringExtra("data"));
        SessionUtil.logout();

        // Reset: code with count-down, new password, then log in with it.
        ResetPasswordActivity reset = start(ResetPasswordActivity.class);
        type(reset, R.id.phone_edit, PHONE);
        type(reset, R.id.password_edit, "newpass9");
        tap(reset, R.id.send_code_text);
        assertEquals("60s", text(reset, R.id.send_code_text));
        type(reset, R.id.code_edit, smsCode(PHONE));
        // Reset stores the new password, and submit then logs in with it, so the login success
        // proves the change took effect.
        tap(reset, R.id.reset_button);
        assertEquals("密码重置成功", toast());
        tap(reset, R.id.submit_button);
        assertEquals("登录成功", toast());
        assertTrue(reset.isFinishing());
        assertTrue(SessionUtil.isLogin());

        // 61 seconds is one more than the 60-second count-down, so its last tick has run and the
        // label and its enabled state are restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(reset, R.id.send_code_text));
        assertTrue(reset.findViewById(R.id.send_code_text).isEnabled());
        // Drains any task still queued on the main looper before the test ends.
        idle();
    }
}
