/*
 * Both constructors end in init, which forces one line of text and asks the keyboard to show a
 * search action; the class attaches no listener itself.
 */
package com.vellelin.snail.aflower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Single-line search box. The keyboard's search key reaches OnKeyListener as KEYCODE_ENTER.
 */
public class SearchEditText extends AppCompatEditText {

    public SearchEditText(Context context) {
        super(context);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine();
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }
}
