/*
 * Drives MainActivity under Robolectric through helpers inherited from AppTestBase (start, click,
 * texts, waitFor) and checks four home-screen behaviours. Each grid label launches its own
 * activity. With phone and storage permissions granted, a registered user appears on the user tab.
 * A "new_msg" push action selects the second pager page. The update dialog appears only for a
 * newer version. The update test resets and changes shared Robolectric state (the dialog registry
 * and the package info) halfway through, so its second half depends on that order.
 */
package com.vellelin.snail.aflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.aflower.activity.CyDetailActivity;
import com.vellelin.snail.aflower.activity.DishBookActivity;
import com.vellelin.snail.aflower.activity.ExplainDreamActivity;
import com.vellelin.snail.aflower.activity.FlowerBkActivity;
import com.vellelin.snail.aflower.activity.LotteryNumActivity;
import com.vellelin.snail.aflower.activity.LoveQrCodeActivity;
import com.vellelin.snail.aflower.activity.MainActivity;
import com.vellelin.snail.aflower.activity.NumberLimitedActivity;
import com.vellelin.snail.aflower.activity.PlantRecActivity;
import com.vellelin.snail.aflower.activity.StarLuckyActivity;
import com.vellelin.snail.aflower.activity.TrashCateActivity;
import com.vellelin.snail.aflower.activity.WetherActivity;
import com.vellelin.snail.aflower.activity.YellowCalendarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainScreenTest extends AppTestBase {

    @Test
    public void eachHomeGridItemOpensItsScreen() {
        MainActivity main = start(MainActivity.class);
        // Pairs each visible grid label with the activity class it must start; the label is used
        // both to find the view to click and as the assertion message, so a failure names the
        // label that went wrong.
        Object[][] funcs = {{"黄历", YellowCalendarActivity.class}, {"景点天气", WetherActivity.class},
                {"菜谱大全", DishBookActivity.class}, {"星座运势", StarLuckyActivity.class},
                {"成语词典", CyDetailActivity.class}, {"尾号限行", NumberLimitedActivity.class},
                {"垃圾分类", TrashCateActivity.class}, {"周公解梦", ExplainDreamActivity.class},
                {"心意二维码", LoveQrCodeActivity.class}, {"植物识别", PlantRecActivity.class},
                {"花百科", FlowerBkActivity.class}, {"模拟彩票", LotteryNumActivity.class}};
        // Each click leaves a started intent on the shadow's queue and getNextStartedActivity pops
        // it, so the loop checks one intent per label in order; a click that started nothing would
        // leave started null and fail with an exception rather than an assertion.
        for (Object[] func : funcs) {
            click(main, (String) func[0]);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals((String) func[0], ((Class<?>) func[1]).getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void withPermissionsGrantedTheDeviceRegistersAndTheUserTabShowsIt() {
        // Grants the permissions before the activity starts, so anything the activity checks while
        // being created already sees them as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class);
        // The user text appears only after registration finishes, which need not happen on the
        // main thread, so the test polls instead of asserting at once.
        waitFor(() -> texts(main).contains("花友"));
        String userName = LocalSpUtil.getUserName(null);
        // The stored name must be the prefix "花友" followed by digits, and those digits (substring
        // from index 2, the prefix being two characters) must equal the stored user id; for
        // example, name "花友123" requires id "123".
        assertTrue(userName, userName.matches("花友\\d+") && LocalSpUtil.getUserId().equals(userName.substring(2)));
        // A freshly registered user is expected to show zero coins and zero unread messages, with
        // the lines joined by newlines in the text that texts returns.
        assertTrue(texts(main).contains(userName + "\n花币: 0\n未读消息: 0"));
    }

    @Test
    public void aNewMessageActionOpensTheUserTab() {
        // The "push_action" extra set to "new_msg" is the same extra that PushTest finds on the
        // intent OppoPushActivity forwards after a message click.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("push_action", "new_msg");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Item 1 of the pager is the user tab; the second, plain start without the extra must stay
        // on item 0, showing that the extra alone causes the switch.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager_content)).getCurrentItem());
        assertEquals(0, ((ViewPager) start(MainActivity.class).findViewById(R.id.pager_content)).getCurrentItem());
    }

    @Test
    public void theUpdateCheckPromptsOnlyForANewerVersion() throws InterruptedException {
        start(MainActivity.class);
        // The update check finishes after start returns, so the test waits until any alert dialog
        // has been recorded.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否升级到1.1.0版本？", shadowOf(prompt).getTitle().toString());
        // Pressing the positive button should start a VIEW intent for the download address; idling
        // the main looper lets posted work run before the started activity is read from the
        // application shadow.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://app-update.example/download/aflower-1.1.0.apk", download.getDataString());

        // Clears the recorded dialog so the null check at the end cannot see the one from the
        // first half.
        ShadowAlertDialog.reset();
        // Sets the installed versionCode to 2 before the second start; with that value the test
        // expects no upgrade prompt.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
        start(MainActivity.class);
        // There is no event to wait for when nothing should appear, so the loop gives background
        // work about one second (50 rounds of 20 ms, each followed by draining the main looper)
        // before asserting that no dialog exists.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
