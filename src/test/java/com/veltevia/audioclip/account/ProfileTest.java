/*
 * Exercises the two profile screens, NewMineActivity and MineActivity, against the session held by
 * SessionUtil. It covers what a guest and a member see, logging out through the confirm dialog,
 * and the account MineActivity takes back from login. It also covers the pages, feedback, customer
 * service, share and update entries. loggedIn() registers PHONE through UserUtil the way the
 * register screen does, which also leaves a session open. Each tap that opens something is read
 * back with Screens.next, and a following screen is started from that intent so its extras arrive
 * as in the app.
 */
package com.veltevia.audioclip.account;

import static com.veltevia.audioclip.account.Screens.next;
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
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.peldevik.audioclip.bean.KefuInfo;
import com.peldevik.audioclip.ui.activity.KefuCenterActivity;
import com.peldevik.audioclip.ui.activity.MyFeedbackActivity;
import com.peldevik.audioclip.ui.activity.QuestionActivity;
import com.peldevik.audioclip.ui.activity.XiaoMiLoginActivity;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.TestSupport;
import com.veltevia.audioclip.ui.activity.MineActivity;
import com.veltevia.audioclip.ui.activity.NewMineActivity;
import com.veltevia.audioclip.ui.activity.WebViewActivity;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.ui.activity.FeedBackActivity;
import com.xinqidian.adcommon.util.SessionUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The profile: account, VIP and free uses; log out; its pages, feedback, customer service, share, update. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Differs from the other account tests' numbers, so their accounts stay apart.
     */
    private static final String PHONE = "13600136000";

    /** Host part: the session store reads this test's application, not an earlier test's. */
    @Before
    public void freshSession() {
        SessionUtil.init(RuntimeEnvironment.getApplication());
    }

    /** A phone account made and logged in the way the register screen does it. */
    private static void loggedIn() {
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
        // The code must be sent before register, which is given the code last sent to PHONE;
        // unlike LoginChecksTest, the session is left open.
        UserUtil.getMessageCode(PHONE, ignore);
        UserUtil.register(PHONE, "secret1", smsCode(PHONE), null, ignore);
    }

    /**
     * Takes the most recent alert dialog and checks it is the logout confirmation. It presses the
     * positive button, then runs the main looper so the logout's toast and header update happen
     * before the caller asserts.
     */
    private static void confirmDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认要退出吗?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    @Test
    public void profileShowsTheUserTheVipStateAndTheFreeUses() {
        NewMineActivity guest = start(NewMineActivity.class);
        assertEquals("注册/登陆", text(guest, R.id.user_name_text));
        // A guest has three free uses, and the toast for the same row repeats that count.
        assertEquals("3", text(guest, R.id.free_count_text));
        assertEquals("v1.0", text(guest, R.id.version_text));
        assertEquals(View.GONE, guest.findViewById(R.id.logout_layout).getVisibility());
        tap(guest, R.id.free_count_layout);
        assertEquals("当前可免费使用次数：3次", toast());

        // A gold member until a month from now (only a test may set this).
        loggedIn();
        // Thirty days in milliseconds: 30 × 24 × 3600 × 1000 = 2,592,000,000, above the int
        // maximum of 2,147,483,647, so 30L keeps the product in long.
        long expire = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        // Level and expiry are stored per account under adcommon.account.<phone>; level 1 is shown
        // as the gold tier.
        SessionUtil.put("adcommon.account." + PHONE + ".level", 1);
        SessionUtil.put("adcommon.account." + PHONE + ".expire", expire);
        // A second screen is started so that the member state is read when it is created.
        NewMineActivity member = start(NewMineActivity.class);
        assertEquals(PHONE, text(member, R.id.user_name_text));
        assertEquals("黄金会员", text(member, R.id.vip_level_text));
        // The expected date uses the same pattern, default locale and expire value, so it matches
        // whatever timezone the machine runs in.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日过期", Locale.getDefault()).format(new Date(expire)),
                text(member, R.id.expire_date_text));
        // A member has no limit, so the count is replaced by the unlimited text.
        assertEquals("无限次", text(member, R.id.free_count_text));
        tap(member, R.id.free_count_layout);
        assertEquals("当前可免费使用次数：无限次", toast());
    }

    @Test
    public void logOutFromTheProfileAndMineShowsTheLoginResult() {
        loggedIn();
        NewMineActivity profile = start(NewMineActivity.class);
        // Logout first raises a confirmation; nothing changes until confirmDialog presses its
        // positive button.
        tap(profile, R.id.logout_layout);
        confirmDialog();
        assertFalse(SessionUtil.isLogin());
        assertEquals("退出成功", toast());
        // The open screen updates in place after logout, without being restarted.
        assertEquals("注册/登陆", text(profile, R.id.user_name_text));

        // MineActivity takes the account LoginActivity returns on request 291.
        MineActivity mine = start(MineActivity.class);
        assertEquals("注册/登陆", text(mine, R.id.user_name_text));
        // The session is set before the result arrives, so the screen's refresh finds a logged-in
        // account as well as the extra.
        SessionUtil.login(PHONE);
        shadowOf(mine).callOnActivityResult(291, Activity.RESULT_OK, new Intent().putExtra("data", PHONE));
        assertEquals(PHONE, text(mine, R.id.user_name_text));
        // A newly started MineActivity also shows the phone, so the name comes from the session
        // and not only from the result extra.
        assertEquals(PHONE, text(start(MineActivity.class), R.id.user_name_text));
        // While logged in, the login row leads to the same logout confirmation.
        tap(mine, R.id.login_item);
        confirmDialog();
        assertFalse(SessionUtil.isLogin());
        assertEquals("注册/登陆", text(mine, R.id.user_name_text));
    }

    @Test
    public void agreementAndPrivacyPagesFeedbackAndUpdateCheck() {
        NewMineActivity profile = start(NewMineActivity.class);
        tap(profile, R.id.agreement_layout);
        // next() returns the intent the tap started; starting the page from it passes the url and
        // title on.
        Intent page = next();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = start(page, WebViewActivity.class);
        assertEquals("用户协议", text(web, R.id.title_tv));
        // The web view loads exactly the url the profile put into the intent.
        assertEquals(page.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        tap(profile, R.id.privacy_layout);
        // Only the title extra is checked for the privacy page; page loading was shown with the
        // agreement above.
        assertEquals("隐私政策", next().getStringExtra("title"));

        // The Xiaomi login screen opens the same pages in its own web screen.
        XiaoMiLoginActivity login = start(XiaoMiLoginActivity.class);
        tap(login, R.id.privacy_text);
        com.peldevik.audioclip.ui.activity.WebViewActivity pWeb =
                start(next(), com.peldevik.audioclip.ui.activity.WebViewActivity.class);
        assertEquals("隐私政策", text(pWeb, R.id.title_tv));

        // Feedback: the profile's route target and MineActivity's library screen.
        MyFeedbackActivity feedback = start(MyFeedbackActivity.class);
        // Empty text is refused with a prompt, and the screen stays open.
        tap(feedback, R.id.submit_button);
        assertEquals("请输入反馈内容", toast());
        type(feedback, R.id.feedback_edit, "导出很快");
        tap(feedback, R.id.submit_button);
        // Submitting hands the text to a chooser, whose wrapped intent under EXTRA_INTENT carries
        // it as EXTRA_TEXT.
        Intent sent = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("导出很快", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("感谢您的反馈", toast());
        assertTrue(feedback.isFinishing());
        // MineActivity's feedback row opens the library's FeedBackActivity rather than
        // MyFeedbackActivity.
        tap(start(MineActivity.class), R.id.feedback_item);
        FeedBackActivity library = start(next(), FeedBackActivity.class);
        type(library, R.id.feedback_edit, "好用");
        tap(library, R.id.submit_button);
        assertEquals("感谢您的反馈", toast());

        tap(profile, R.id.update_layout);
        // The update row reports the same v1.0 the version row shows and offers nothing to
        // install.
        assertEquals("当前版本 v1.0，暂无可用更新", toast());
    }

    @Test
    public void customerServiceFaqOpensAQuestionAndTheAppCanBeShared() {
        NewMineActivity profile = start(NewMineActivity.class);
        tap(profile, R.id.contact_layout);
        // Contact opens a chat link by URI rather than a screen, so only the intent's data string
        // is checked.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", next().getDataString());

        KefuCenterActivity center = start(KefuCenterActivity.class);
        RecyclerView list = center.findViewById(R.id.recycler_view);
        // Measured and laid out by hand at 1080×1920 so the adapter binds its rows; without a
        // layout pass there are no item views for texts or findViewHolderForAdapterPosition to
        // find.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> titles = Arrays.asList(center.getResources().getStringArray(R.array.kefu_title));
        // Every title in kefu_title must show in array order, with no other text in the list.
        assertEquals(titles, TestSupport.texts(list));
        // Position 1 is the second entry; its title and content are matched against index 1 of
        // both arrays below.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Runs the click's posted work before the started intent is read.
        Screens.idle();
        Intent question = next();
        assertEquals(QuestionActivity.class.getName(), question.getComponent().getClassName());
        QuestionActivity answer = start(question, QuestionActivity.class);
        assertEquals(titles.get(1), text(answer, R.id.title_text));
        assertEquals(center.getResources().getStringArray(R.array.kefu_content)[1], text(answer, R.id.content_text));
        // The entry reaches the question screen as a serialized KefuInfo under the kefu extra.
        assertEquals(titles.get(1), ((KefuInfo) question.getSerializableExtra("kefu")).getTitle());

        tap(center, R.id.share_view);
        // Share also goes through a chooser; the inner ACTION_SEND intent's text must contain the
        // package name.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(center.getPackageName()));
    }
}
