/*
 * Shows the static rules page from activity_func_rule; its only behaviour is a back button that
 * finishes the activity, and it reports no user actions.
 */
package com.vellelin.snail.aflower.activity;

import android.widget.ImageButton;

import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.aflower.R;

public class FuncRuleActivity extends BaseActivity {

@Override
protected void initView() {
    ImageButton imageButton = findViewById(R.id.func_rule_back);
    imageButton.setOnClickListener(v -> finish());
}

@Override
protected int initLayout() {
    return R.layout.activity_func_rule;
}

@Override
protected void uploadUserAction(String pageName, String action, String extra) {

}
}
