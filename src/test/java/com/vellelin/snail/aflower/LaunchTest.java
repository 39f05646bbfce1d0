/*
 * Follows the app's launch paths through the welcome screen. These are agreeing to the privacy
 * popup, which stores the flag, starts push and fetches ad switches before the main screen with
 * its tabs and twelve feature tiles. They also cover declining, a later start that skips the
 * popup, and a splash ad the ad SDK cannot supply. State is read through LocalSpUtil, reflection
 * and Robolectric's record of started activities.
 */
package com.vellelin.snail.aflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.aflower.activity.MainActivity;
import com.vellelin.snail.aflower.activity.WelcomeActivity;
import com.vellelin.snail.aflower.push.PushManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class LaunchTest extends AppTestBase {

    @Test
    public void agreeingToPrivacyLeadsToMainScreenWithBothTabsAndHomeGrid() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        assertTrue(texts(welcome).contains("同意"));
        TextView privacyText = welcome.findViewById(R.id.tv_privacy_content);
        // The privacy text carries two URLSpans; clicking each must fire a VIEW intent for exactly
        // its own URL.
        URLSpan[] links = ((Spanned) privacyText.getText()).getSpans(0, privacyText.length(), URLSpan.class);
        assertEquals(2, links.length);
        for (URLSpan link : links) {
            link.onClick(privacyText);
            Intent view = shadowOf(welcome).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link.getURL(), view.getDataString());
        }
        assertEquals("https://app.example/api/html/privacy.html", links[0].getURL());
        assertEquals("https://app.example/api/html/user_deal.html", links[1].getURL());

        click(welcome, "同意");
        assertTrue(LocalSpUtil.getPrivacyRead());
        // Push start-up is checked through PushManager's private static flag, read by reflection.
        assertTrue(ReflectionHelpers.getStaticField(PushManager.class, "isInited"));
        // The ad switch arrives over the network first, and the move to the next screen follows,
        // so both are polled.
        waitFor(() -> LocalSpUtil.getAdSwitch("104"));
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

    @Test
    public void closingThePrivacyPopupFinishesWithoutTheFlag() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        click(welcome, "不同意");
        assertTrue(welcome.isFinishing());
        assertFalse(LocalSpUtil.getPrivacyRead());
        // Declining removes the popup: no shown text contains "同意" any more.
        assertFalse(texts(welcome).contains("同意"));
    }

    @Test
    public void aLaterStartSkipsThePopupAndSkipLeadsOn() {
        LocalSpUtil.setPrivacyRead(true);
        WelcomeActivity welcome = start(WelcomeActivity.class);
        assertFalse(texts(welcome).contains("同意"));
        click(welcome, "跳过");
        assertEquals(MainActivity.class, startNext().getClass());
    }

    @Test
    public void aSplashAdTheAdServiceDoesNotHaveLeadsStraightOn() {
        LocalSpUtil.setPrivacyRead(true);
        // The stub's answer turns channel 104's splash switch on, so the welcome screen asks for a
        // splash ad the SDK under test does not have and moves straight on.
        behindCoinRule("0");
        assertTrue(LocalSpUtil.getSplashAdSwitch("104"));
        WelcomeActivity welcome = start(WelcomeActivity.class);
        assertEquals(MainActivity.class, startNext().getClass());
        assertTrue(welcome.isFinishing());
        // The countdown still runs out until the screen is destroyed, and opens nothing more.
        waitFor(() -> ReflectionHelpers.<Integer>getField(welcome, "duration") < 1);
        // Drains every remaining started intent; none may open MainActivity again once the
        // countdown has run out.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(next.toString(), next.filterEquals(new Intent(welcome, MainActivity.class)));
        }
    }
}
