/*
 * Builds all its children in code: a row of seven circular TextViews, six red then one blue, and a
 * button below. A click resets the balls to "?", refills the red pool and starts a chain of
 * delayed posts. Each post fills one ball, reports it, then schedules the next, and the last one
 * re-enables the button. Drawn red numbers are removed from redPool so they stay distinct, while
 * the blue number is drawn on its own.
 */
package com.vellelin.snail.aflower.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A row of six red balls and one blue ball above a "摇号" button. A tap draws six distinct red
 * numbers (01-33) and then one blue number (01-16), one every 300 ms, reporting each to the
 * listener; the button stays disabled until the blue ball is out.
 */
public class BallViewLayout extends LinearLayout {

    /**
     * Called once per ball in drawing order, seven times per draw, with the two-digit text and
     * whether this is the last ball.
     */
    public interface OnBallSelectedListener {
        void onBallFinishSelected(String ballNum, boolean isBlue);
    }

    private final TextView[] balls = new TextView[7];
    private final List<Integer> redPool = new ArrayList<>();
    private final Random random = new Random();
    private Button button;
    private OnBallSelectedListener listener;

    public BallViewLayout(Context context) {
        super(context);
        init();
    }

    public BallViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setListener(OnBallSelectedListener listener) {
        this.listener = listener;
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int size = dp(36);
        int margin = dp(2);
        LinearLayout row = new LinearLayout(getContext());
        for (int i = 0; i < balls.length; i++) {
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            bg.setColor(i < 6 ? Color.parseColor("#E53935") : Color.parseColor("#1E88E5"));
            TextView ball = new TextView(getContext());
            ball.setBackground(bg);
            ball.setGravity(Gravity.CENTER);
            ball.setTextColor(Color.WHITE);
            ball.setTypeface(Typeface.DEFAULT_BOLD);
            ball.setText("?");
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            row.addView(ball, lp);
            balls[i] = ball;
        }
        addView(row);
        button = new Button(getContext());
        button.setText("摇号");
        button.setOnClickListener(v -> startDraw());
        addView(button);
    }

    private void startDraw() {
        // Disabling first keeps a second tap from starting a new chain while posts are pending;
        // only the seventh ball turns it back on.
        button.setEnabled(false);
        redPool.clear();
        for (int n = 1; n <= 33; n++) {
            redPool.add(n);
        }
        for (TextView ball : balls) {
            ball.setText("?");
        }
        drawBall(0);
    }

    private void drawBall(int index) {
        postDelayed(() -> {
            boolean isBlue = index == balls.length - 1;
            // remove(int) removes by index and returns the number: with 33 left, nextInt(33) picks
            // a position, so after six red balls 27 remain. Blue is nextInt(16)+1, from 1 to 16.
            int n = isBlue ? random.nextInt(16) + 1 : redPool.remove(random.nextInt(redPool.size()));
            // Pads to two digits: 7 becomes "07", 16 stays "16".
            String num = n < 10 ? "0" + n : String.valueOf(n);
            balls[index].setText(num);
            if (listener != null) {
                listener.onBallFinishSelected(num, isBlue);
            }
            if (isBlue) {
                button.setEnabled(true);
            } else {
                drawBall(index + 1);
            }
        }, 300);
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to nearest: at density 2.625, 36 dp is 94.5, plus 0.5
        // gives 95.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
