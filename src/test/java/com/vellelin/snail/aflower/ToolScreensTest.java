/*
 * Drives the tool screens (love QR code, plant recognition, flower encyclopedia, trash categories
 * and the lottery) against the base class's coin rule and test server. For the QR code and plant
 * screens, empty input and an offline request must both leave the coin balance untouched, and only
 * a served request shows a result. The flower test pages a list and searches. The trash test
 * checks that a short balance blocks the lookup and that a paid one is deducted and recorded on
 * the server. Screens started for a result are driven by feeding their result intents back.
 */
package com.vellelin.snail.aflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.aflower.activity.FetchGoldCoinActivity;
import com.vellelin.snail.aflower.activity.FlowerBkActivity;
import com.vellelin.snail.aflower.activity.FlowerBkDetailActivity;
import com.vellelin.snail.aflower.activity.LotteryNumActivity;
import com.vellelin.snail.aflower.activity.LoveQrCodeActivity;
import com.vellelin.snail.aflower.activity.PlantRecActivity;
import com.vellelin.snail.aflower.activity.TrashCateActivity;
import com.vellelin.snail.aflower.model.CoinRecordModel;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

public class ToolScreensTest extends AppTestBase {

    /**
     * NATIVE graphics mode gives Robolectric real pixel data, which decode and getPixel need to
     * read the generated QR bitmaps.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loveQrCodeEncodesTheTextThenTheTemplateAndSaves() throws Exception {
        // Starts from a balance of "100", which the later checks expect unchanged after every
        // refused or failed attempt; balances are compared as strings.
        behindCoinRule("100");
        LoveQrCodeActivity activity = start(LoveQrCodeActivity.class);
        // Clicking create with empty text only shows a prompt and must not charge coins.
        activity.findViewById(R.id.love_qrcode_create).performClick();
        assertEquals("请先写下你的心意！", ShadowToast.getTextOfLatestToast());
        assertEquals("100", LocalSpUtil.getGoldCoin());

        ((EditText) activity.findViewById(R.id.love_qrcode_editext)).setText("一生一世");
        // With the network off the request fails; the hidden spinner marks the end of the attempt,
        // after which nothing must have been charged.
        offline();
        activity.findViewById(R.id.love_qrcode_create).performClick();
        waitFor(() -> !activity.findViewById(R.id.spin_kit).isShown());
        assertEquals("100", LocalSpUtil.getGoldCoin());
        // Once the server is back, a request produces a bitmap whose decoded QR text must equal
        // the input and whose top-left pixel must be opaque white, ARGB 0xFFFFFFFF.
        startServer();
        activity.findViewById(R.id.love_qrcode_create).performClick();
        ImageView result = activity.findViewById(R.id.qrcode_tem_result_img);
        waitFor(() -> result.getDrawable() != null);
        Bitmap plain = ((BitmapDrawable) result.getDrawable()).getBitmap();
        assertEquals("一生一世", decode(plain));
        assertEquals(0xFFFFFFFF, plain.getPixel(0, 0));

        // Template choice goes through a separate activity for result: the pick intent is peeked
        // rather than popped so that startNext can still build that activity, and its result
        // intent is then fed back to the QR code activity as RESULT_OK.
        activity.findViewById(R.id.love_qrcode_template).performClick();
        Intent pick = shadowOf(activity).peekNextStartedActivity();
        Activity templates = startNext();
        RecyclerView grid = templates.findViewById(R.id.qrcode_template_rv);
        grid.getChildAt(0).performClick();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(templates).getResultIntent());
        // The wait compares bitmaps by identity, so it ends once the image has been replaced; the
        // new bitmap must still decode to the same text but its top-left pixel must be 0xFFFFF0F5
        // instead of white.
        waitFor(() -> ((BitmapDrawable) result.getDrawable()).getBitmap() != plain);
        Bitmap templated = ((BitmapDrawable) result.getDrawable()).getBitmap();
        assertEquals("一生一世", decode(templated));
        assertEquals(0xFFFFF0F5, templated.getPixel(0, 0));

        // A long press opens a list dialog; its first item is expected to save the image and
        // confirm with a toast.
        result.performLongClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads every pixel as an ARGB int, binarizes with ZXing's HybridBinarizer and decodes one QR
     * code; ZXing throws when it finds none, so a failed decode fails the test with an exception.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void plantRecognitionSendsThePickedImageAndListsTheRanking() throws Exception {
        behindCoinRule("100");
        PlantRecActivity activity = start(PlantRecActivity.class);
        // Starting recognition with no image picked shows a prompt and leaves the balance at 100.
        activity.findViewById(R.id.plant_rec_start).performClick();
        assertEquals("请先选择植物图片", ShadowToast.getTextOfLatestToast());
        assertEquals("100", LocalSpUtil.getGoldCoin());
        // Writes a 20 by 20 PNG filled with a single red colour into the activity's cache
        // directory, using java.awt because the test runs on the JVM; this file becomes the picked
        // image.
        File picture = new File(activity.getCacheDir(), "red.png");
        BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = image.getGraphics();
        graphics.setColor(new java.awt.Color(0xC8, 0x10, 0x2E));
        graphics.fillRect(0, 0, 20, 20);
        ImageIO.write(image, "png", picture);

        // The add-image click starts a picker; instead of running it, the test returns a picker
        // result built by PictureSelector.putIntentResult holding one LocalMedia whose compress
        // path points at the PNG.
        activity.findViewById(R.id.plant_rec_addimg).performClick();
        LocalMedia media = new LocalMedia();
        media.setCompressPath(picture.getPath());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The offline attempt must end, spinner hidden, without charging; after startServer the
        // same click must fill the result list.
        offline();
        activity.findViewById(R.id.plant_rec_start).performClick();
        waitFor(() -> !activity.findViewById(R.id.spin_kit).isShown());
        assertEquals("100", LocalSpUtil.getGoldCoin());
        startServer();
        activity.findViewById(R.id.plant_rec_start).performClick();
        RecyclerView list = activity.findViewById(R.id.plant_rec_rv);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The first row is the best match; its text must start with the name 玫瑰 followed by a
        // similarity of 1.0.
        String best = texts(list.getChildAt(0));
        assertTrue(best, best.startsWith("玫瑰\n相似度:1.0"));
    }

    @Test
    public void flowerListPagesUntilTotalPageAndOpensDetails() {
        behindCoinRule("100");
        FlowerBkActivity types = start(FlowerBkActivity.class);
        // Clicking a category opens the list screen, whose first page holds 3 rows.
        click(types, "草本花卉");
        Activity list = startNext();
        RecyclerView rows = list.findViewById(R.id.flower_bk_list_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        SmartRefreshLayout refresh = list.findViewById(R.id.smart_refresh_layout);
        // Each load-more appends the next page: 3 becomes 6, then 7, and a third load-more keeps 7
        // once no page is left. Idling the looper for two seconds lets the refresh layout's timers
        // run before the wait.
        for (int expected : new int[]{6, 7, 7}) {
            refresh.autoLoadMore();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitFor(() -> rows.getAdapter().getItemCount() == expected);
        }
        // A pull refresh reloads from the first page, so the count drops back to 3.
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        click(list, "郁金香");
        Activity details = startNext();
        assertEquals(FlowerBkDetailActivity.class, details.getClass());
        assertTrue(texts(details).contains("郁金香"));

        // A keyword with a match opens a list showing it; a keyword with no match must show the
        // not-collected toast and leave the loading spinner hidden.
        search(types, R.id.flower_bk_search_editext, "月季");
        Activity byKeyword = startNext();
        waitFor(() -> texts(byKeyword).contains("月季"));

        search(types, R.id.flower_bk_search_editext, "仙人球");
        Activity noMatch = startNext();
        waitFor(() -> "当前类别未收录!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(noMatch.findViewById(R.id.flower_spin_kit).isShown());
    }

    @Test
    public void lotteryDrawAddsALineThatCopiesToTheClipboard() {
        LotteryNumActivity activity = start(LotteryNumActivity.class);
        // The draw animates, so five seconds of looper time pass before exactly one line is
        // expected.
        click(activity, "摇号");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        RecyclerView lines = activity.findViewById(R.id.lottery_rv);
        assertEquals(1, lines.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        click(activity, "复制号码");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text must be six two-digit numbers separated by three spaces, then two spaces
        // and a seventh, for example "01   02   03   04   05   06  07".
        assertTrue(copied, copied.matches("(\\d\\d   ){5}\\d\\d  \\d\\d"));
    }

    @Test
    public void tooFewCoinsStopsTheLookupAndEnoughCoinsArePaidAndRecorded() {
        // With a balance of 3 the lookup is refused: the not-enough-coins notice shows, the
        // balance stays 3, confirming opens FetchGoldCoinActivity, nothing is listed and the
        // server holds no coin record.
        behindCoinRule("3");
        TrashCateActivity activity = start(TrashCateActivity.class);
        search(activity, R.id.trashcate_search_editext, "电池");
        assertTrue(texts(activity).contains("花币不足"));
        assertEquals("3", LocalSpUtil.getGoldCoin());
        click(activity, "确定");
        assertEquals(FetchGoldCoinActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        RecyclerView list = activity.findViewById(R.id.trash_cate_rv);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(serverCoinRecords().isEmpty());

        // With 8 coins the same lookup succeeds and costs 5, leaving 3; the server gets a record
        // with cause "使用垃圾分类" and reward -5, and the notice is gone.
        LocalSpUtil.setGoldCoin("8");
        search(activity, R.id.trashcate_search_editext, "电池");
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("3", LocalSpUtil.getGoldCoin());
        waitFor(() -> !serverCoinRecords().isEmpty());
        CoinRecordModel record = serverCoinRecords().get(0);
        assertEquals("使用垃圾分类", record.getCause());
        assertEquals(-5, record.getRewardNum());
        assertFalse(texts(activity).contains("花币不足"));
    }
}
