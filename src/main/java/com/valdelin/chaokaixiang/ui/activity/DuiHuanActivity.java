/*
 * Shows a paged two-column list of props from propsList, and opens BuyDaojuDialog for the tapped
 * item. The shared page field drives paging: the first load and load more request the current
 * page, while pull-to-refresh first resets it to 1. Each successful response replaces the list
 * when page is 1 or appends to it, compares the adapter's size with the server total to end or
 * continue load more, and then advances page. Failures end both refresh indicators as failed and
 * keep page unchanged.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garratia.commen.base.BaseResult;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.adapter.DuiHuanAdapter;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.GoodsListResult;
import com.valdelin.chaokaixiang.dialog.BuyDaojuDialog;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

public class DuiHuanActivity extends BaseActivity {

    @BindView(R.id.data_rv)
    RecyclerView dataRv;
    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smartRefreshView;
    private DuiHuanAdapter duiHuanAdapter;
    /**
     * Next page to request; it starts at 1 and rises by one after each success that carries a
     * list.
     */
    private int page = 1;

    @Override
    protected void initBundleData() {}

    @Override
    protected void initView(Bundle savedInstanceState) {
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        dataRv.setLayoutManager(manager);
        duiHuanAdapter = new DuiHuanAdapter();
        dataRv.setAdapter(duiHuanAdapter);
        duiHuanAdapter.setOnItemClickListener(
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        GoodsListResult.DataBean item = duiHuanAdapter.getItem(position);
                        // The dialog gets the tapped GoodsListResult item itself.
                        new BuyDaojuDialog(DuiHuanActivity.this, item).show();
                    }
                });
        smartRefreshView.setOnRefreshLoadMoreListener(
                new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        // Load more keeps page as the last success left it, so it fetches the
                        // following page.
                        requestData(BaseObserver.MODEL_TOAST);
                    }

                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        // Resetting first makes the success handler replace the list rather than
                        // append.
                        page = 1;
                        requestData(BaseObserver.MODEL_TOAST);
                    }
                });
    }

    @Override
    protected void initData() {
        requestData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
    }

    @Override
    protected String getTitleText() {
        return "道具";
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dui_huan;
    }

    /**
     * model goes unchanged to BaseObserver. The first load passes MODEL_SHOW_DIALOG_TOAST, and
     * refresh and load more pass MODEL_TOAST.
     */
    private void requestData(int model) {
        // page and page_size 10 are the only parameters, and they also go to getHttpHeader.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("page", page);
        map.put("page_size", 10);
        BaseObserver observer =
                new BaseObserver<BaseResult<GoodsListResult>>(this, model) {
                    @Override
                    public void success(BaseResult<GoodsListResult> baseResult) {
                        // The refresh and load-more indicators stop on every success, even when the
                        // body carries no list.
                        smartRefreshView.finishRefresh();
                        GoodsListResult data = baseResult.getData();
                        if (data == null || data.getData() == null) {
                            smartRefreshView.finishLoadMore();
                            return;
                        }
                        // With total 23: page 1 gives 10 items and finishLoadMore; page 2 gives
                        // 20; page 3 adds 3 to make 23, which is not above total, so no more data
                        // is shown.
                        if (page == 1) duiHuanAdapter.setNewInstance(baseResult.getData().getData());
                        else duiHuanAdapter.addData(baseResult.getData().getData());
                        int total = data.getTotal();
                        int size = duiHuanAdapter.getData().size();
                        if (total > size) smartRefreshView.finishLoadMore();
                        else smartRefreshView.finishLoadMoreWithNoMoreData();
                        // page advances only here, so after a failure the next try asks for the
                        // same page.
                        page++;
                    }

                    @Override
                    public void error(BaseResult<GoodsListResult> baseResult) {
                        super.error(baseResult);
                        // error and onError end both indicators as failed, whichever one was
                        // running.
                        smartRefreshView.finishRefresh(false);
                        smartRefreshView.finishLoadMore(false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        smartRefreshView.finishRefresh(false);
                        smartRefreshView.finishLoadMore(false);
                    }
                };
        mDisposable.add(observer);
        UtilRetrofit.getInstance()
                .create(Api.class)
                .propsList(getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
