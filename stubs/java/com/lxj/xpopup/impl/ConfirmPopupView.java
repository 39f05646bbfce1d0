// Stand-in for the XPopup library (not served by the registry here), with the members the app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/** Title, content, and cancel / confirm buttons, built in code. */
public class ConfirmPopupView extends CenterPopupView {

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
            CharSequence confirmText, OnConfirmListener confirm, OnCancelListener cancel, boolean isHideCancel) {
        super(context);
        int dp = (int) getResources().getDisplayMetrics().density;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(20 * dp, 20 * dp, 20 * dp, 8 * dp);
        column.addView(text(title, 18, 0xFF222222));
        column.addView(text(content, 15, 0xFF555555));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        TextView cancelView = text(cancelText, 16, 0xFF666666);
        cancelView.setOnClickListener(v -> {
            if (cancel != null) {
                cancel.onCancel();
            }
            dismiss();
        });
        if (isHideCancel) {
            cancelView.setVisibility(GONE);
        }
        // The confirm text always uses this fixed blue, whereas XPopup colours it with its
        // configurable primary colour.
        TextView confirmView = text(confirmText, 16, 0xFF1E88E5);
        confirmView.setOnClickListener(v -> {
            if (confirm != null) {
                confirm.onConfirm();
            }
            dismiss();
        });
        buttons.addView(cancelView);
        buttons.addView(confirmView);
        column.addView(buttons);
        box.addView(column);
    }

    private TextView text(CharSequence s, int sp, int color) {
        int dp = (int) getResources().getDisplayMetrics().density;
        TextView view = new TextView(getContext());
        view.setText(s);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setPadding(8 * dp, 8 * dp, 8 * dp, 8 * dp);
        return view;
    }
}
