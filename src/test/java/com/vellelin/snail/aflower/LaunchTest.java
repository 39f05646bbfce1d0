package com.vellelin.snail.aflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.aflower.activity.MainActivity;
import com.vellelin.snail.aflower.activity.WelcomeActivity;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

    @Test
    public void agreeingToPrivacyLeadsToMainScreenWithBothTabsAndHomeGrid() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        assertTrue(texts(welcome).contains("同意"));

        click(welcome, "同意");
        assertTrue(LocalSpUtil.getPrivacyRead());
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Activity main = startNext();
        assertEquals(MainActivity.class, main.getClass());
        String screen = texts(main);
        assertTrue(screen, screen.contains("首页") && screen.contains("我的"));
        for (String func : new String[]{"黄历", "景点天气", "菜谱大全", "星座运势", "成语词典", "尾号限行",
                "垃圾分类", "周公解梦", "心意二维码", "植物识别", "花百科", "模拟彩票"}) {
            assertTrue(func, screen.contains(func));
        }
    }
}
