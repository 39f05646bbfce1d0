package com.vellelin.snail.aflower.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.text.style.TabStopSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.json.JSONArray;

/**
 * Shows [label, value] rows as "label\tvalue" lines with the values in one column; a long value
 * wraps under itself.
 */
public class AlignTextView extends AppCompatTextView {

    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each row is a JSONArray [label, value]; a null value shows as empty, a null array clears
     * the text.
     */
    public void setText(JSONArray rows) {
        if (rows == null) {
            setText("");
            return;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        float labelWidth = 0;
        for (int i = 0; i < rows.length(); i++) {
            JSONArray row = rows.optJSONArray(i);
            if (row == null) {
                continue;
            }
            String label = row.isNull(0) ? "" : row.optString(0);
            String value = row.isNull(1) ? "" : row.optString(1);
            labelWidth = Math.max(labelWidth, getPaint().measureText(label));
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(label).append('\t').append(value);
        }
        // The gap after the widest label is one text size wide.
        int stop = (int) (labelWidth + getTextSize());
        sb.setSpan(new TabStopSpan.Standard(stop), 0, sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sb.setSpan(new LeadingMarginSpan.Standard(0, stop), 0, sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        setText(sb);
    }
}
