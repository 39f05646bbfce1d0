/*
 * Shows a centered popup built from the privacy-policy layout, with clickable links in its text
 * and two buttons whose taps go to an optional listener.
 */
package com.vellelin.snail.aflower.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.vellelin.snail.aflower.R;
import com.lxj.xpopup.core.CenterPopupView;

public class CustomPopupView extends CenterPopupView {

    /**
     * Stays null when the one-argument constructor is used, so both buttons then do nothing when
     * tapped.
     */
    private OnPopClickListener mOnPopClickListener;

    public CustomPopupView(Context context) {
        super(context);
    }

    public CustomPopupView(Context context, OnPopClickListener onPopClickListener) {
        super(context);
        this.mOnPopClickListener = onPopClickListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView textView = findViewById(R.id.tv_privacy_content);
        // Without this movement method, link spans in the text are drawn but taps on them are
        // ignored.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.getPaint().setAntiAlias(true);

        findViewById(R.id.tv_privacy_close).setOnClickListener(v -> {
            if (null != mOnPopClickListener)
                mOnPopClickListener.onClose();
        });

        findViewById(R.id.tv_privacy_aggregate).setOnClickListener(v -> {
            if (null != mOnPopClickListener)
                mOnPopClickListener.onAggre();
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getImplLayoutId() {
        // The views looked up by id in onCreate must exist in this layout.
        return R.layout.layout_privacy_policy;
    }

    public interface OnPopClickListener {
        void onClose();
        void onAggre();
    }
}
