/*
 * Tests the VIP purchase screen under Robolectric in three states, each set through the session
 * prefs: logged out, logged in without VIP, and paid. Each test resets the session, opens a fresh
 * VipActivity and idles the main looper. It then reads the visible texts and view states.
 * Navigation is checked through the activities started on the current application.
 */
package com.veltevia.audioclip.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.peldevik.audioclip.ui.activity.VipActivity;
import com.peldevik.audioclip.ui.activity.XiaoMiLoginActivity;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.Routes;
import com.veltevia.audioclip.TestSupport;
import com.xinqidian.adcommon.util.SessionUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class VipPageTest {
    @Before
    public void setUp() {
        // Runs before each test, so prefs written by signIn or setPaid in an earlier test are not
        // seen.
        VipTestSupport.freshSession();
    }

    private static Activity open() {
        Activity page = Robolectric.buildActivity(VipActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void pageShowsThePlansAndBuyingEndsUnpaid() {
        // Needed before a tap that routes, so the login screen is recorded on this test's
        // application, where nextStarted looks.
        Routes.useCurrentApp();

        // Logged out: the plans with the view model's prices, the login prompt; buying goes to login.
        Activity page = open();
        List<String> texts = TestSupport.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("点击登陆", "解锁更多功能",
                "永久会员", "4.99", "一年会员", "138.99", "¥300.99", "一个月会员", "10.99", "¥49.99")));
        page.findViewById(R.id.layout_vip3).performClick();
        assertTrue(page.findViewById(R.id.layout_vip3).isSelected());
        assertFalse(page.findViewById(R.id.layout_vip1).isSelected());
        page.findViewById(R.id.tv_subscribe).performClick();
        // The route to login may be posted to the main looper, so this polls for up to 5000 ms
        // rather than checking once.
        TestSupport.waitFor(() -> XiaoMiLoginActivity.class.getName().equals(VipTestSupport.nextStarted()), 5000);

        // Logged in without VIP: the name shows, no level; the purchase answers unpaid, nothing changes.
        VipTestSupport.signIn();
        // A new page is opened because the earlier one read the logged-out session during setup.
        page = open();
        assertEquals(VipTestSupport.ACCOUNT, text(page, R.id.tv_person_first));
        assertEquals(View.GONE, page.findViewById(R.id.layout_user_level).getVisibility());
        page.findViewById(R.id.tv_subscribe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SessionUtil.isVip());
        assertTrue(SessionUtil.isLogin());
        assertEquals(VipTestSupport.ACCOUNT, text(page, R.id.tv_person_first));
        assertEquals(View.GONE, page.findViewById(R.id.layout_user_level).getVisibility());
        assertNull(VipTestSupport.nextStarted());
    }

    @Test
    public void paidStateSetByTheTestShowsLevelAndExpiry() {
        // 30 days is 30 × 24 × 3600 × 1000 = 2,592,000,000 ms; the 30L literal keeps this product
        // from overflowing int.
        long expire = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        VipTestSupport.signIn();
        VipTestSupport.setPaid(1, expire);

        Activity page = open();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_user_level).getVisibility());
        assertEquals("黄金会员", text(page, R.id.tv_user_level));
        // Uses the default locale and time zone, so the expected text follows the host.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日过期", Locale.getDefault()).format(new Date(expire)),
                text(page, R.id.tv_vip_expire));
    }
}
