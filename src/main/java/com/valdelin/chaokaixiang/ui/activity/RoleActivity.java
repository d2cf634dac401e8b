/*
 * Shows an agreement page in a web view, chosen by the integer id extra. initBundleData reads the
 * id, and initView configures the WebView. initData then either loads the fixed page address for
 * id 2 or asks the rich-text API for that id. A successful response supplies both the title bar
 * text and an HTML body, which is rendered from a string rather than a URL.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.garratia.commen.base.BaseResult;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.RoleResult;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

//协议页面：id 为 2 时加载网页，其他从接口获取富文本
public class RoleActivity extends BaseActivity {


    @BindView(R.id.webview)
    WebView webview;
    int id;
    private String url = "https://privacy.example/web/yinsi.html";

    @Override
    protected void initBundleData() {
        // Defaults to 0 when the extra is missing, which falls into the API branch with id 0.
        id = getIntent().getIntExtra("id",0);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_role;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Returning true after loading the address keeps followed links inside this WebView rather
        // than handing them to another app.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings wb = webview.getSettings();
        wb.setJavaScriptEnabled(true);
        wb.setUseWideViewPort(true);
        wb.setLoadWithOverviewMode(true);
        wb.setDefaultTextEncodingName("UTF-8");
        wb.setUseWideViewPort(false);
        wb.setLoadWithOverviewMode(false);
        // Pins text zoom at 100 percent instead of the default scale.
        wb.setTextZoom(100);
    }

    @Override
    protected void initData() {
        if (id == 2){
            webview.loadUrl(url);
        }else {
            getData();
        }

    }

    private void getData() {
        TreeMap<String, Object> map = new TreeMap<>();
        // The id is the only request parameter, and the same map is also passed to getHttpHeader.
        map.put("id",id);
        BaseObserver<BaseResult<RoleResult>> observer = new BaseObserver<BaseResult<RoleResult>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<RoleResult> baseResult) {
                // A response without data leaves both the title, which getTitleText starts empty,
                // and the page blank.
                if (baseResult.getData() == null){
                    return;
                }
                titleBar.setTitle(baseResult.getData().getTitle());
                // With a base URL the content is taken as it is, so a '#' or '%' in it is not read
                // as URL encoding.
                webview.loadDataWithBaseURL(null, baseResult.getData().getContent(), "text/html", "UTF-8", null);
            }

            // Does nothing and skips super.error, so a failed result leaves the web view as it
            // was.
            @Override
            public void error(BaseResult<RoleResult> baseResult) {
            }
        };
        // Added to mDisposable before subscribing, so the request is held with the activity's
        // other subscriptions.
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class)
                .richtext(getHttpHeader(map),map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }



    @Override
    protected String getTitleText() {
        return "";
    }
}
