/*
 * Drives each lookup screen against the stub server as a user would, by typing into the search box
 * or tapping list items. It waits for the answer and checks the "label\tvalue" rows and list texts
 * the screen shows. It also checks the toasts for blank or unknown input. Some tests first apply
 * behindCoinRule with 100 coins, so the lookup runs under a known ad rule and balance.
 */
package com.vellelin.snail.aflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellelin.snail.aflower.activity.CyDetailActivity;
import com.vellelin.snail.aflower.activity.DishBookActivity;
import com.vellelin.snail.aflower.activity.ExplainDreamActivity;
import com.vellelin.snail.aflower.activity.NumberLimitedActivity;
import com.vellelin.snail.aflower.activity.StarLuckyActivity;
import com.vellelin.snail.aflower.activity.TrashCateActivity;
import com.vellelin.snail.aflower.activity.WetherActivity;
import com.vellelin.snail.aflower.activity.YellowCalendarActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class LookupScreensTest extends AppTestBase {

    @Test
    public void yellowCalendarShowsTodayThenThePickedDay() {
        YellowCalendarActivity activity = start(YellowCalendarActivity.class);
        TextView content = activity.findViewById(R.id.yc_content_tv);
        // Once the first answer arrives, today's date shows on the 公历 row; LocalDate prints as
        // yyyy-MM-dd.
        waitFor(() -> content.getText().toString().contains("公历\t" + LocalDate.now()));
        assertTrue(content.getText().toString().contains("宜\t"));

        activity.findViewById(R.id.yc_date_select).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months in the date picker start at 0, so (2024, 1, 10) is 10 February 2024, shown as
        // 2024-02-10.
        dialog.updateDate(2024, 1, 10);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> content.getText().toString().contains("公历\t2024-02-10"));
        // That day is the lunar new year, so its row must read 正月初一.
        assertTrue(content.getText().toString().contains("正月初一"));
    }

    @Test
    public void weatherShowsAKnownPlaceAndReportsUnknownOrEmptyInput() {
        WetherActivity activity = start(WetherActivity.class);
        TextView content = activity.findViewById(R.id.spot_wether_content);
        // Blank input is rejected at once with a toast and no request, which is why no waitFor is
        // needed here.
        search(activity, R.id.spot_search_editext, " ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search(activity, R.id.spot_search_editext, "火星基地");
        // An unknown place shows only a toast, and it is polled because it follows a network
        // answer.
        waitFor(() -> "找不到此地名!".equals(ShadowToast.getTextOfLatestToast()));
        search(activity, R.id.spot_search_editext, "故宫");
        waitFor(() -> content.getText().toString().contains("景点位置\t中国-北京"));
        assertTrue(content.getText().toString().contains("明日情况\t" + LocalDate.now().plusDays(1)));
    }

    @Test
    public void dishSearchListsDishesAndOpensTheDetails() {
        behindCoinRule("100");
        DishBookActivity activity = start(DishBookActivity.class);
        search(activity, R.id.dish_search_editext, "番茄");
        waitFor(() -> texts(activity).contains("番茄牛腩"));
        // Tapping a dish opens its details screen, which is started by hand through startNext.
        click(activity, "番茄炒蛋");
        String details = texts(startNext());
        assertTrue(details, details.contains("菜品名称\t番茄炒蛋") && details.contains("烹饪过程\t共"));
        // Cooking steps are numbered from 1, never 0.
        assertTrue(details, details.contains("步骤1") && !details.contains("步骤0"));

        search(activity, R.id.dish_search_editext, "火星菜");
        waitFor(() -> "未查询到此菜!".equals(ShadowToast.getTextOfLatestToast()));
        // A failed search clears the earlier list, so no tomato dish is still shown.
        assertFalse(texts(activity).contains("番茄"));
    }

    @Test
    public void starSignsShowTheTappedSignsFortune() {
        StarLuckyActivity activity = start(StarLuckyActivity.class);
        RecyclerView grid = activity.findViewById(R.id.num_limited_recyclerView);
        assertEquals(12, grid.getAdapter().getItemCount());
        // Child 10 is the eleventh sign, Aquarius; its icon must come from the matching drawable.
        ImageView icon = grid.getChildAt(10).findViewById(R.id.item_star_icon);
        assertEquals(R.drawable.shuiping, shadowOf(icon.getDrawable()).getCreatedFromResId());

        click(activity, "水瓶座");
        TextView title = activity.findViewById(R.id.star_name_title);
        waitFor(() -> "水瓶座今日运势".equals(title.getText().toString()));
        assertTrue(texts(activity).contains("综合指数\t"));
    }

    @Test
    public void idiomLookupShowsItsSevenRowsOrReportsNoMatch() {
        behindCoinRule("100");
        CyDetailActivity activity = start(CyDetailActivity.class);
        TextView content = activity.findViewById(R.id.cy_content_tv);
        search(activity, R.id.cy_search_editext, "画蛇添足");
        waitFor(() -> content.getText().toString().startsWith("成语名称\t画蛇添足"));
        // The idiom details come as seven newline-separated rows, the first being its name.
        assertEquals(7, content.getText().toString().split("\n").length);
        search(activity, R.id.cy_search_editext, "没有这个成语");
        waitFor(() -> "未查到此成语！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void carRestrictionShowsTheTappedCitysRule() {
        NumberLimitedActivity activity = start(NumberLimitedActivity.class);
        // The city list is shown on start, before any city is tapped.
        assertTrue(texts(activity).contains("兰州"));
        click(activity, "北京");
        TextView title = activity.findViewById(R.id.num_limited_title);
        waitFor(() -> "北京今日限行".equals(title.getText().toString()));
        assertTrue(texts(activity).contains("限行尾号\t"));
    }

    @Test
    public void trashSearchListsItemsWithCategoryAndBin() {
        behindCoinRule("100");
        TrashCateActivity activity = start(TrashCateActivity.class);
        search(activity, R.id.trashcate_search_editext, "电池");
        waitFor(() -> texts(activity).contains("废电池"));
        // Each item's category and its bin advice sit on two lines of the shown text.
        assertTrue(texts(activity).contains("有害垃圾\n建议放置: 有害垃圾分类箱"));
    }

    @Test
    public void dreamTitlesExpandToTheirText() {
        behindCoinRule("100");
        ExplainDreamActivity activity = start(ExplainDreamActivity.class);
        search(activity, R.id.dream_search_editext, "蛇");
        waitFor(() -> texts(activity).contains("梦见蛇"));
        RecyclerView list = activity.findViewById(R.id.rv_list);
        int rows = list.getAdapter().getItemCount();
        click(activity, "梦见蛇");
        // Tapping a title inserts one row for its text, so the count grows by one and the text
        // sits right below the title at child 1.
        assertEquals(rows + 1, list.getAdapter().getItemCount());
        TextView content = list.getChildAt(1).findViewById(R.id.item_dream_content);
        assertTrue(content.getText().length() > 0);
    }
}
