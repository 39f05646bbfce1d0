/*
 * Collects bar settings through chained calls on a fresh instance from with. Nothing is applied
 * until init writes them to the window, its decor view and the first child of the content view.
 */
package com.vellelin.snail.adp.module.immersion;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Sets the status and navigation bars of an activity's window.
 */
public class ImmersionBar {
    private final Activity activity;
    private boolean fitsSystemWindows;
    private boolean darkFont;
    private Integer barColor;
    private BarHide barHide;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        darkFont = dark;
        return this;
    }

    public ImmersionBar barColor(String color) {
        // Color.parseColor throws IllegalArgumentException for text it does not recognise.
        barColor = Color.parseColor(color);
        return this;
    }

    /**
     * Back to the plain bars: no colour, light font, nothing hidden.
     */
    public ImmersionBar reset() {
        fitsSystemWindows = false;
        darkFont = false;
        barColor = null;
        barHide = null;
        return this;
    }

    public ImmersionBar hideBar(BarHide hide) {
        barHide = hide;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // With no colour set, the window keeps the colours it already has, so reset followed by
        // init does not undo an earlier colour.
        if (barColor != null) {
            window.setStatusBarColor(barColor);
            window.setNavigationBarColor(barColor);
        }
        // These flags replace the whole visibility on each init. Dark font with FLAG_HIDE_BAR
        // gives LIGHT_STATUS_BAR, FULLSCREEN, HIDE_NAVIGATION and IMMERSIVE_STICKY together, while
        // neither setting gives 0.
        int flags = darkFont ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
        if (barHide == BarHide.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decor.setSystemUiVisibility(flags);
        // This takes effect only once setContentView has put a view in the content frame; before
        // that nothing is changed here.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
    }
}
