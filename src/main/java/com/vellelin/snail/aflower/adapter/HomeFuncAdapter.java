/*
 * Builds a sectioned list of functions. Headers show a group name. Each entry shows its name and
 * an icon, whose resource id getResId looks up from a text name carried in the data. The two
 * layouts passed in must contain the ids used in the two bind methods.
 */
package com.vellelin.snail.aflower.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.model.FuncItem;
import com.vellelin.snail.aflower.model.FuncModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFuncAdapter extends BaseSectionQuickAdapter<FuncModel, BaseViewHolder> {

    public HomeFuncAdapter(int sectionHeadResId, int layoutResId, List<FuncModel> data) {
        super(sectionHeadResId, data);
        setNormalLayout(layoutResId);
        addChildClickViewIds();
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, FuncModel item) {
        helper.setText(R.id.home_func_header, item.getObject().getName());
    }

    @Override
    protected void convert(BaseViewHolder helper, FuncModel item) {
        FuncItem funcItem = item.getObject();
        helper.setText(R.id.func_item_text, funcItem.getName());
        // An icon name not in the table gives 0, so the view is set to resource 0 instead of a
        // real icon.
        helper.setImageResource(R.id.func_item_icon, getResId(funcItem.getIcon()));
    }

    /**
     * Turns an icon name written as source text, such as R.mipmap.icon_chengyu, into its resource
     * id through a table of 13 names; any other string, null included, gives 0. The table is
     * rebuilt on every call, so a new icon needs a new line here.
     */
    private int getResId(String s){
        Map<String, Integer> map = new HashMap<>();
        map.put("R.mipmap.icon_func_hl", R.mipmap.icon_func_hl);
        map.put("R.mipmap.icon_spot_wether", R.mipmap.icon_spot_wether);
        map.put("R.mipmap.icon_dish_book", R.mipmap.icon_dish_book);
        map.put("R.mipmap.icon_star_lucky", R.mipmap.icon_star_lucky);
        map.put("R.mipmap.icon_chengyu", R.mipmap.icon_chengyu);
        map.put("R.mipmap.icon_whxx", R.mipmap.icon_whxx);
        map.put("R.mipmap.icon_trash_cate", R.mipmap.icon_trash_cate);
        map.put("R.mipmap.icon_zhougong_jiemeng", R.mipmap.icon_zhougong_jiemeng);
        map.put("R.mipmap.icon_love_qrcode", R.mipmap.icon_love_qrcode);
        map.put("R.mipmap.icon_auto_scanvideo", R.mipmap.icon_auto_scanvideo);
        map.put("R.mipmap.icon_plant_rec", R.mipmap.icon_plant_rec);
        map.put("R.mipmap.ic_func_flower_bk", R.mipmap.ic_func_flower_bk);
        map.put("R.mipmap.ic_func_lottery", R.mipmap.ic_func_lottery);
        Integer res = map.get(s);
        return res == null ? 0 : res;
    }
}
