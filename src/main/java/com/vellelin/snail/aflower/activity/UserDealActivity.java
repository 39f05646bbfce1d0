/*
 * Shows the user agreement page in a WebView, with a back button that closes the screen. initView
 * turns off the WebView cache, then showWebViewContent loads the page. It also attaches clients
 * that keep link navigation in this view and drive the progress bar until the load finishes.
 */
package com.vellelin.snail.aflower.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.aflower.R;

public class UserDealActivity extends BaseActivity {

    private static final String USER_DEAL_HTML = "https://app.example/api/html/user_deal.html";

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected int initLayout() {
        return R.layout.activity_user_deal;
    }

    @Override
    protected void initView() {
        ImageButton userDealBackBtn = findViewById(R.id.user_deal_back);
        userDealBackBtn.setOnClickListener(v -> finish());
        webView = findViewById(R.id.user_deal_webview);
        WebSettings webSettings = webView.getSettings();
        // LOAD_NO_CACHE makes the WebView skip its cache and fetch from the network, so each
        // opening shows the page as it is served now.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        progressBar = findViewById(R.id.user_deal_progress);
        showWebViewContent();
    }


    private void showWebViewContent() {
        //加载需要显示的网页
        webView.loadUrl(USER_DEAL_HTML);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading in this view keeps followed links inside the
                // screen.
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar is hidden at 100 and is not shown again here.
                if(newProgress == 100){
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Left empty, so nothing is reported from this screen.
     */
    @Override
    protected void uploadUserAction(String page, String action, String extra) {

    }
}
