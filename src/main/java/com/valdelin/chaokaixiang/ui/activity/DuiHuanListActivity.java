/*
 * Lists goods for the chipId passed in the intent, ten per request, with swipe-to-refresh and the
 * adapter's load-more module; tapping a tile opens GoodsDetailActivity with its id. The page field
 * is shared by both triggers: refresh sets it to 1 before requesting, load more requests it as it
 * stands. Each success replaces or appends the list, compares the adapter's size with the server
 * total to end or complete load more, then advances page, while a failure stops the spinner and
 * fails load more.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.garratia.commen.base.BaseResult;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.adapter.ShoppingAdapter;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.GoodsListResult;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

/** 兑换列表 */
public class DuiHuanListActivity extends BaseActivity {

    @BindView(R.id.goods_list_rv)
    RecyclerView goodsListRv;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout refreshView;
    /**
     * Read from the "chipId" extra, or 0 when the extra is absent.
     */
    private int chipId;
    private ShoppingAdapter allGoodsAdapter;
    /**
     * The adapter's load-more module. success ends each load with loadMoreComplete or loadMoreEnd,
     * a failure with loadMoreFail.
     */
    private BaseLoadMoreModule loadMoreModule;
    /**
     * Next page to request, starting at 1.
     */
    private int page = 1;

    @Override
    protected void initBundleData() {
        chipId = getIntent().getIntExtra("chipId", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        goodsListRv.setLayoutManager(manager);
        allGoodsAdapter = new ShoppingAdapter();
        goodsListRv.setAdapter(allGoodsAdapter);
        // Taken from the adapter, so its state follows this adapter's list.
        loadMoreModule = allGoodsAdapter.getLoadMoreModule();
        refreshView.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Resetting first makes the success handler replace the list rather than
                        // append.
                        page = 1;
                        requestData();
                    }
                });
        loadMoreModule.setOnLoadMoreListener(
                new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Requests the current page, which the previous success has already
                        // advanced.
                        requestData();
                    }
                });
        allGoodsAdapter.setOnItemClickListener(
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", allGoodsAdapter.getItem(position).getId());
                        intent(GoodsDetailActivity.class, bundle);
                    }
                });
    }

    @Override
    protected void initData() {
        requestData();
    }

    @Override
    protected String getTitleText() {
        return "兑换列表";
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dui_huan_list;
    }

    private void requestData() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("chip_id", chipId);
        map.put("page", page);
        // Ten items per page, sent under the key "limit".
        map.put("limit", 10);
        BaseObserver observer =
                new BaseObserver<BaseResult<GoodsListResult>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
                    @Override
                    public void success(BaseResult<GoodsListResult> baseResult) {
                        // The spinner stops on every success, even one with no list.
                        refreshView.setRefreshing(false);
                        GoodsListResult data = baseResult.getData();
                        // With no list, page and the load-more state are left as they were.
                        if (data == null || data.getData() == null) return;
                        if (page == 1) allGoodsAdapter.setNewInstance(data.getData());
                        else allGoodsAdapter.addData(data.getData());
                        int total = data.getTotal();
                        int size = allGoodsAdapter.getData().size();
                        // With total 15: page 1 gives 10, under 15, so loadMoreComplete; page 2
                        // brings it to 15, not above total, so loadMoreEnd.
                        if (total > size) loadMoreModule.loadMoreComplete();
                        else loadMoreModule.loadMoreEnd();
                        // page advances only after a page is shown, so after a failure the next
                        // try asks for the same page.
                        page++;
                    }

                    @Override
                    public void error(BaseResult<GoodsListResult> baseResult) {
                        super.error(baseResult);
                        // A failed request also stops the spinner and fails load more, after the
                        // base handling runs.
                        refreshView.setRefreshing(false);
                        loadMoreModule.loadMoreFail();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A thrown error is handled the same way as an error result.
                        super.onError(t);
                        refreshView.setRefreshing(false);
                        loadMoreModule.loadMoreFail();
                    }
                };
        mDisposable.add(observer);
        UtilRetrofit.getInstance()
                .create(Api.class)
                .getGoodsList(getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
