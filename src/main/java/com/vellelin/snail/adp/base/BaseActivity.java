/*
 * Supplies the shared activity base: onCreate inflates the subclass layout, applies a white status
 * bar with dark icons, then hands off to the subclass's initView. Helpers let subclasses restart
 * into a fresh task, hide the system bars, ask AccountService to spend or add coin, and show
 * toasts.
 */
package com.vellelin.snail.adp.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.vellelin.snail.adp.R;
import com.vellelin.snail.adp.module.immersion.BarHide;
import com.vellelin.snail.adp.module.immersion.ImmersionBar;
import com.vellelin.snail.adp.module.passport.AccountService;
import com.vellelin.snail.adp.utils.ToastUtil;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Returns the layout resource id that onCreate passes to setContentView.
     */
    protected abstract int initLayout();
    /**
     * Called once at the end of onCreate, after the layout and bar styling are in place, so views
     * can be looked up here.
     */
    protected abstract void initView();
    protected abstract void uploadUserAction(String api, String type, String action);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, or view lookups in subclasses would find no content.
        setContentView(initLayout());

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .barColor("#ffffff")
                .init();

        initView();
    }

    protected void startSingleActivity(Class<?> cls) {
        //在新任务中启动并清空原有的活动栈
        Intent intent = new Intent(BaseActivity.this, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Closes this activity as well, so the new task starts without it.
        finish();
        // Called straight after startActivity and finish so the custom enter and exit animations
        // replace the default transition.
        overridePendingTransition(R.anim.activity_anim_in,R.anim.activity_anim_out);
    }

    protected void setUpperImmersion() {
        // Resets the styling set in onCreate before hiding the bars, so earlier settings are not
        // carried over.
        ImmersionBar.with(this)
                .reset()
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
    }

    //检查是否可以消费coin
    protected int checkGoin(String articleCost) {
        // Builds a new AccountService on each call and passes back its integer result unchanged.
        return new AccountService(this).costCoin(articleCost);
    }

    //增加用户的coin
    protected int addCoin(String targetCoin) {
        // Like checkGoin, uses a fresh AccountService and returns its integer result as is.
        return new AccountService(this).addCoin(targetCoin);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void showToast(String tips) {
        ToastUtil.show(this, tips);
    }

}
