/*
 * Shows the privacy policy page in a WebView, with a back button that closes the screen. initView
 * finds the views and then calls showWebViewContent. That method starts the load and attaches two
 * clients: one keeps link navigation in the same WebView, and the other drives the progress bar
 * until loading completes.
 */
package com.vellelin.snail.aflower.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.aflower.R;

public class PrivacyPolicyActivity extends BaseActivity {

    /**
     * The fixed page address loaded once when the screen opens.
     */
    private static final String PRIVACY_POLICY = "https://app.example/api/html/privacy.html";

    private WebView privacyWebView;
    private ProgressBar progressBar;


    @Override
    protected int initLayout() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initView() {
        ImageButton priBackBtn = findViewById(R.id.privacy_back);
        priBackBtn.setOnClickListener(v -> {
            finish();
        });
        privacyWebView = findViewById(R.id.privacy_webview);
        progressBar = findViewById(R.id.privacy_progress);
        showWebViewContent();
    }

    private void showWebViewContent() {
        //加载需要显示的网页
        privacyWebView.loadUrl(PRIVACY_POLICY);
        //设置Web视图
        privacyWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view and returning true keeps followed links inside
                // this screen instead of handing them to the system.
                view.loadUrl(url);
                return true;
            }
        });


        privacyWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
               progressBar.setProgress(newProgress);
               // At 100 the bar is hidden, and nothing here makes it visible again, so later
               // navigations show no progress.
               if(newProgress == 100){
                   progressBar.setVisibility(View.GONE);
               }
            }
        });
    }

    /**
     * Left empty, so this screen reports no user actions.
     */
    @Override
    protected void uploadUserAction(String page, String action, String extra) {

    }
}
