/*
 * Covers the user screens: nickname editing with its length limit, feedback submission, earning
 * coins from a reward video with the rule and record links, and the privacy and agreement web
 * pages. Submissions complete asynchronously, so each test waits on a toast, the finishing state
 * or screen text before asserting.
 */
package com.vellelin.snail.aflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.aflower.activity.CoinConsumeDetailActivity;
import com.vellelin.snail.aflower.activity.FeedBackActivity;
import com.vellelin.snail.aflower.activity.FetchGoldCoinActivity;
import com.vellelin.snail.aflower.activity.FuncRuleActivity;
import com.vellelin.snail.aflower.activity.MainActivity;
import com.vellelin.snail.aflower.activity.ModifyNickActivity;
import com.vellelin.snail.aflower.activity.PrivacyPolicyActivity;
import com.vellelin.snail.aflower.activity.UserDealActivity;
import com.vellelin.snail.aflower.model.CoinRecordModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UserScreensTest extends AppTestBase {

    @Test
    public void aNewNicknameIsSavedAndShownAndARefusedOneKeepsTheOld() {
        // A valid nickname makes the activity finish with a success toast, and a new MainActivity
        // then shows the name directly above the coin line.
        ModifyNickActivity first = start(ModifyNickActivity.class);
        ((EditText) first.findViewById(R.id.et_modify_nick)).setText("花仙子");
        click(first, "提交");
        waitFor(first::isFinishing);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(start(MainActivity.class)).contains("花仙子\n花币"));

        ModifyNickActivity second = start(ModifyNickActivity.class);
        ((EditText) second.findViewById(R.id.et_modify_nick)).setText("一二三四五六七八九十一");
        click(second, "提交");
        waitFor(() -> "昵称不能超过10个字".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
        assertEquals("花仙子", LocalSpUtil.getNickName());
    }

    @Test
    public void feedbackIsSentAndEmptyInputOnlyShowsTheHint() {
        FeedBackActivity activity = start(FeedBackActivity.class);
        // An empty submit only shows the hint toast and keeps the screen open; with text, the
        // activity finishes after the success toast.
        click(activity, "提交");
        assertEquals("请给我一点意见吧，让我做的更好", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.feedback_input_editext)).setText("希望多收录一些花");
        click(activity, "提交");
        waitFor(activity::isFinishing);
        assertEquals("反馈成功，感谢您的反馈!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRewardVideoAddsCoinsThatTheServerRecordsAndTheLinksOpenRulesAndRecords() {
        // Starts with 15 coins, which the coin label must show.
        behindCoinRule("15");
        FetchGoldCoinActivity activity = start(FetchGoldCoinActivity.class);
        TextView coins = activity.findViewById(R.id.my_coin_left);
        assertEquals("15", coins.getText().toString());

        // Without a prepared video, the click shows a load-failure toast and leaves the spinner
        // hidden.
        click(activity, "看视频领花币");
        assertEquals("视频加载失败，请稍后重试!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.spin_kit).isShown());

        // After the TTAdSdk.handRewardVideo call, the reward of 20 must raise the shown balance
        // from 15 to 35, and the server must get a record with cause "观看视频奖励" and amount 20.
        TTAdSdk.handRewardVideo();
        click(activity, "看视频领花币");
        waitFor(() -> "35".equals(coins.getText().toString()));
        waitFor(() -> !serverCoinRecords().isEmpty());
        CoinRecordModel record = serverCoinRecords().get(0);
        assertEquals("观看视频奖励", record.getCause());
        assertEquals(20, record.getRewardNum());

        // The rules and details links open their activities; the details screen must list the
        // record just earned as "观看视频奖励\n20枚".
        click(activity, "花币规则");
        assertEquals(FuncRuleActivity.class, startNext().getClass());
        click(activity, "花币明细");
        Activity details = startNext();
        assertEquals(CoinConsumeDetailActivity.class, details.getClass());
        waitFor(() -> texts(details).contains("观看视频奖励\n20枚"));
    }

    @Test
    public void privacyAndAgreementPagesShowTheirAddressesAndBackCloses() {
        // Each row holds the activity class, its WebView id, its back-button id and the page file
        // name; the loaded URL must be the fixed base address followed by that file name.
        Object[][] pages = {{PrivacyPolicyActivity.class, R.id.privacy_webview, R.id.privacy_back, "privacy.html"},
                {UserDealActivity.class, R.id.user_deal_webview, R.id.user_deal_back, "user_deal.html"}};
        for (Object[] page : pages) {
            Activity activity = start(((Class<?>) page[0]).asSubclass(Activity.class));
            WebView webView = activity.findViewById((Integer) page[1]);
            assertEquals("https://app.example/api/html/" + page[3], shadowOf(webView).getLastLoadedUrl());
            // Pressing the back button must finish the activity.
            activity.findViewById((Integer) page[2]).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
