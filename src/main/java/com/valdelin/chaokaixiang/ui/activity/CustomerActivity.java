/*
 * Shows a customer-service page in a WebView, with a button that opens a chat screen. initData
 * calls commonIndex, keeps the result and loads its question URL into the WebView. The chat button
 * sends that result's customer URL to CustomerCenterActivity. The WebView is set up in initView
 * with JavaScript on and link navigation kept in place.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.garratia.commen.base.BaseResult;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.CustomerResult;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

public class CustomerActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.chat_customer)
    TextView chatCustomer;
    @BindView(R.id.bottom_con)
    ConstraintLayout bottomCon;
    /**
     * result stays null until commonIndex succeeds, and until then taps on the chat button do
     * nothing.
     */
    private CustomerResult result;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer;
    }

    @Override
    protected String getTitleText() {
        return "联系客服";
    }

    @Override
    protected void initBundleData() {
    }

    @Override
    protected void initData() {
        BaseObserver<BaseResult<CustomerResult>> baseObserver = new BaseObserver<BaseResult<CustomerResult>>(this, BaseObserver.MODEL_NO) {
            @Override
            public void success(BaseResult<CustomerResult> data) {
                result = data.getData();
                webview.loadUrl(data.getData().getQuestion());
            }
        };
        mDisposable.add(baseObserver);
        // commonIndex takes no parameters, so an empty map is used only to build the header.
        UtilRetrofit.getInstance().create(Api.class).commonIndex(getHttpHeader(new TreeMap<>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps link navigation inside
                // this WebView.
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(false);
        // Fixes the text zoom at 100 percent.
        settings.setTextZoom(100);
    }

    @OnClick(R.id.chat_customer)
    public void onClick() {
        // This guard covers taps that arrive before the request has returned.
        if (result != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", result.getCustomer());
            intent(CustomerCenterActivity.class, bundle);
        }
    }
}
