package com.veltevia.audioclip.tmpi4;

import com.xinqidian.adcommon.util.SessionUtil;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class I4LeakProbeTest {
    @Test
    public void a() {
        SessionUtil.put("i4probe", 7);
        SessionUtil.login("x1");
    }

    @Test
    public void b() {
        System.out.println("PROBE value=" + SessionUtil.get("i4probe", 0) + " login=" + SessionUtil.isLogin());
    }
}
