/*
 * Shows a two-column grid of boxes, loaded page by page from the boxList endpoint, ten per page.
 * Pull-to-refresh resets page to 1 and reloads, while scrolling to the end asks for the current
 * page. The shared page counter ties these together: requestData sends it, and a successful reply
 * replaces the list on page 1 or appends to it otherwise, then advances page. Tapping a box
 * requires login and opens AllGoodsActivity with that box parcelled under "data".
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
import com.valdelin.chaokaixiang.adapter.BoxListAdapter;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.BoxListBean;
import com.valdelin.chaokaixiang.bean.BoxListResult;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

/**
 * 全部盲盒
 *
 */

public class AllBoxActivity extends BaseActivity {

    @BindView(R.id.goods_list_rv)
    RecyclerView goodsListRv;

    @BindView(R.id.refresh_view)
    SwipeRefreshLayout refreshView;

    private BoxListAdapter boxListAdapter;

    private BaseLoadMoreModule loadMoreModule;

    /**
     * Next page to request, 1-based. It is advanced only after a successful reply that carries
     * rows, so a failed request leaves it in place for a retry.
     */
    private int page = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_all_box;
    }

    @Override
    protected String getTitleText() {
        return "全部潮箱";
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        goodsListRv.setLayoutManager(gridLayoutManager);
        boxListAdapter = new BoxListAdapter();
        goodsListRv.setAdapter(boxListAdapter);
        // The adapter owns the load-more footer; its listener is attached below and is driven by
        // the complete, end and fail calls in requestData.
        loadMoreModule = boxListAdapter.getLoadMoreModule();
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before the request is what makes success replace the list instead of
                // appending to it.
                page = 1;
                requestData();
            }
        });

        loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestData();
            }
        });


        boxListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // When not logged in, only the toast appears and no screen is opened.
                if(!isLogin()){
                    showToast("请先登录");
                    return ;
                }
                BoxListBean item = boxListAdapter.getItem(position);
                Bundle bundle = new Bundle();
                // AllGoodsActivity reads this back with getParcelableExtra("data") in
                // initBundleData.
                bundle.putParcelable("data", item);
                intent(AllGoodsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData() {
        // TreeMap keeps the keys in sorted order, and the same map is handed both to getHttpHeader
        // and to the request itself.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("page", page);
        params.put("limit", 10);
        // Copy of the page this request asks for. For example, a load-more for page 3 still in
        // flight when a refresh sets page to 1 returns with 3 != 1 and is ignored.
        final int askedPage = page;

        BaseObserver<BaseResult<BoxListResult>> observer = new BaseObserver<BaseResult<BoxListResult>>(this,
                BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<BoxListResult> data) {
                // A reply to a page asked before a refresh reset page is dropped; the refresh's own
                // reply fills the list.
                if (askedPage != page) {
                    return;
                }
                refreshView.setRefreshing(false);
                BoxListResult boxListResult = data.getData();
                // A null result or null rows changes nothing, and page is not advanced.
                if (boxListResult != null && boxListResult.getRows() != null) {
                    if (page == 1) {
                        boxListAdapter.setNewInstance(boxListResult.getRows());
                    } else {
                        boxListAdapter.addData(boxListResult.getRows());
                    }

                    // Example: with total 25, after pages 1 and 2 the list holds 20 < 25, so
                    // load-more stays enabled; after page 3 it holds 25, and loadMoreEnd stops
                    // further requests.
                    if (boxListResult.getTotal() > boxListAdapter.getData()
                            .size()) {
                        loadMoreModule.loadMoreComplete();
                    } else {
                        loadMoreModule.loadMoreEnd();
                    }
                    // This is the only place page advances, so it always points one past the last
                    // page that loaded successfully.
                    page++;
                }
            }

            @Override
            public void error(BaseResult<BoxListResult> data) {
                super.error(data);
                refreshView.setRefreshing(false);
                // Marks the load-more as failed. Since page is unchanged, the next load-more asks
                // for the same page again.
                loadMoreModule.loadMoreFail();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Both failure paths stop the spinner and the footer the same way.
                refreshView.setRefreshing(false);
                loadMoreModule.loadMoreFail();
            }
        };
        // Adding the observer to mDisposable lets the activity's composite dispose of it together
        // with the others.
        mDisposable.add(observer);
        // The call runs on the io scheduler and the callbacks run on the main thread, where they
        // touch views.
        UtilRetrofit.getInstance().create(Api.class).boxList(getHttpHeader(params), params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
