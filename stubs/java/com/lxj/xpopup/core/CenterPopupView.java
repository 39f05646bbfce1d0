// Stand-in for the XPopup library (not served by the registry here), with the members the app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/** A white rounded box in the middle of the dim layer, filled from getImplLayoutId on first show. */
public class CenterPopupView extends BasePopupView {
    protected final FrameLayout box;

    public CenterPopupView(Context context) {
        super(context);
        int dp = (int) getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(12 * dp);
        box = new FrameLayout(context);
        box.setBackground(bg);
        // Clickable, so taps on the box do not reach the dim layer.
        box.setClickable(true);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        lp.setMargins(36 * dp, 0, 36 * dp, 0);
        addView(box, lp);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    @Override
    void initContent() {
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), box, true);
        }
    }
}
