/*
 * Builds the home screen's four-column function grid from a bundled JSON asset and turns taps into
 * screen launches. onCreateView parses home_func.json into FuncModel section entries and hands
 * that same list to HomeFuncAdapter with a header layout and an item layout. It then installs a
 * click listener that reads the tapped entry back from the list by position. That entry's icon
 * string is looked up in the static FUNC_PAGES table, and a match starts that activity with a
 * custom enter and exit animation pair.
 */
package com.vellelin.snail.aflower.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellelin.snail.adp.base.BaseFragment;
import com.vellelin.snail.adp.utils.AssetsUtil;
import com.vellelin.snail.adp.utils.ResParserUtil;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.activity.CyDetailActivity;
import com.vellelin.snail.aflower.activity.DishBookActivity;
import com.vellelin.snail.aflower.activity.ExplainDreamActivity;
import com.vellelin.snail.aflower.activity.FlowerBkActivity;
import com.vellelin.snail.aflower.activity.LotteryNumActivity;
import com.vellelin.snail.aflower.activity.LoveQrCodeActivity;
import com.vellelin.snail.aflower.activity.NumberLimitedActivity;
import com.vellelin.snail.aflower.activity.PlantRecActivity;
import com.vellelin.snail.aflower.activity.StarLuckyActivity;
import com.vellelin.snail.aflower.activity.TrashCateActivity;
import com.vellelin.snail.aflower.activity.WetherActivity;
import com.vellelin.snail.aflower.activity.YellowCalendarActivity;
import com.vellelin.snail.aflower.adapter.HomeFuncAdapter;
import com.vellelin.snail.aflower.model.FuncModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home tab: the function grid read from home_func.json; each item opens its screen.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Keyed by the item's icon key, which names one function each.
     */
    private static final Map<String, Class<?>> FUNC_PAGES = new HashMap<>();

    static {
        // Each key must equal an icon value in home_func.json character for character. An item
        // whose icon has no key here does nothing when tapped, and a repeated key would keep only
        // the later put.
        FUNC_PAGES.put("R.mipmap.icon_func_hl", YellowCalendarActivity.class);
        FUNC_PAGES.put("R.mipmap.icon_spot_wether", WetherActivity.class);
        FUNC_PAGES.put("R.mipmap.icon_dish_book", DishBookActivity.class);
        FUNC_PAGES.put("R.mipmap.icon_star_lucky", StarLuckyActivity.class);
        FUNC_PAGES.put("R.mipmap.icon_chengyu", CyDetailActivity.class);
        FUNC_PAGES.put("R.mipmap.icon_whxx", NumberLimitedActivity.class);
        FUNC_PAGES.put("R.mipmap.icon_trash_cate", TrashCateActivity.class);
        FUNC_PAGES.put("R.mipmap.icon_zhougong_jiemeng", ExplainDreamActivity.class);
        FUNC_PAGES.put("R.mipmap.icon_love_qrcode", LoveQrCodeActivity.class);
        FUNC_PAGES.put("R.mipmap.icon_plant_rec", PlantRecActivity.class);
        FUNC_PAGES.put("R.mipmap.ic_func_flower_bk", FlowerBkActivity.class);
        FUNC_PAGES.put("R.mipmap.ic_func_lottery", LotteryNumActivity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.home_func_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        List<FuncModel> funcList = ResParserUtil.parseLocalJson(
                AssetsUtil.getFromAssets(requireContext(), "home_func.json"), FuncModel.class);
        HomeFuncAdapter adapter = new HomeFuncAdapter(R.layout.layout_home_func_header,
                R.layout.item_home_func, funcList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseAdapter, itemView, position) -> {
            // The position indexes funcList itself, the same list the adapter was built with, so
            // the two must stay in step.
            FuncModel funcModel = funcList.get(position);
            // Header rows resolve to null, and so does an item whose icon key is missing from
            // FUNC_PAGES. Both fall through the null check below, so tapping them is ignored.
            Class<?> page = funcModel.isHeader() ? null : FUNC_PAGES.get(funcModel.getObject().getIcon());
            if (page != null) {
                startActivity(new Intent(getContext(), page));
                // Called right after startActivity so that the enter and exit animations apply to
                // this launch.
                requireActivity().overridePendingTransition(R.anim.activity_anim_in, R.anim.activity_anim_out);
            }
        });
        return view;
    }
}
