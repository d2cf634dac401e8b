package com.valdelin.chaokaixiang.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;

/**
 * Customer-service chat: the page at the "url" extra (CustomerResult.getCustomer) in a WebView.
 */
public class CustomerCenterActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;
    private String url;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_center;
    }

    @Override
    protected String getTitleText() {
        return "在线客服";
    }

    @Override
    protected void initBundleData() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links stay inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // Chat pages keep their session in local storage.
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setTextZoom(100);
    }

    @Override
    protected void initData() {
        if (url == null || url.length() == 0) {
            showToast("客服地址为空");
            return;
        }
        webview.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back walks the chat page's own history before leaving the screen.
        if (webview.canGoBack()) {
            webview.goBack();
            return;
        }
        super.onBackPressed();
    }
}
