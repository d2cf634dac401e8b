/*
 * Shows the signed-in user's favourited goods as a paged list with pull-to-refresh and load-more.
 * All loading goes through requestGoodsData, which sends the shared page counter to the
 * favoriteList API and either replaces the list (page 1) or appends to it, then advances page.
 * Swipe refresh, a successful cancel and an EventBus event with code 2 each reset page to 1 before
 * reloading. Tapping a row opens GoodsDetailActivity for that goods id, and tapping its cancel
 * button removes the favourite and reloads from the first page.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.garratia.commen.base.BaseResult;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.adapter.MyFocusAdapter;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.FavoriteListResult;
import com.valdelin.chaokaixiang.bean.event.EventBusBean;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的关注
 */
public class MyFocusActivity extends BaseActivity {
    @BindView(R.id.data_rv)
    RecyclerView dataRv;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout refreshView;

    /**
     * Next page to request, starting at 1. It only advances after a successful reply with a
     * non-null list, and every reload path sets it back to 1 before calling requestGoodsData.
     */
    private int page = 1;

    private MyFocusAdapter myFocusAdapter;

    /**
     * Taken from the adapter in initView. The success and error callbacks use it to turn load-more
     * on or off and to report complete, end or failure.
     */
    private BaseLoadMoreModule loadMoreModule;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_focus;
    }

    @Override
    protected String getTitleText() {
        return "我的关注";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroy. EventBus throws if the same
        // subscriber registers twice, and without unregister the bus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().register(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        dataRv.setLayoutManager(linearLayoutManager);
        myFocusAdapter=new MyFocusAdapter();
        dataRv.setAdapter(myFocusAdapter);
        // Child clicks only reach onItemChildClick for ids registered here, so the cancel button
        // must be listed.
        myFocusAdapter.addChildClickViewIds(R.id.cancel_btn);
        loadMoreModule = myFocusAdapter.getLoadMoreModule();
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                requestGoodsData(BaseObserver.MODEL_TOAST);
            }
        });
        loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more does not touch page, so it asks for whatever page the last success
                // advanced it to.
                requestGoodsData(BaseObserver.MODEL_TOAST);
            }
        });


        myFocusAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The position comes from the adapter, so the row's goods id is read from the item
                // currently shown at that position.
                FavoriteListResult.DataBean dataBean = myFocusAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.cancel_btn:
                        cancelFavorite(dataBean.getGoods_id());
                        break;


                }
            }
        });

        myFocusAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                FavoriteListResult.DataBean dataBean = myFocusAdapter.getItem(position);
                Bundle bundle=new Bundle();
                // GoodsDetailActivity receives the goods id under the key "id".
                bundle.putInt("id",dataBean.getGoods_id());
                intent(GoodsDetailActivity.class,bundle);
            }
        });

    }

    /**
     * Removes one favourite by goods id. Only after the server confirms does it reload the list
     * from page 1, so the removed row disappears without being spliced out locally.
     */
    private void cancelFavorite(int goods_id) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("goods_id", goods_id);
        BaseObserver<BaseResult<Boolean>> cancel = new BaseObserver<BaseResult<Boolean>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<Boolean> data) {
                page=1;
                requestGoodsData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
            }
        };
        // Adding the observer to mDisposable ties the request to the activity's disposable
        // container.
        mDisposable.add(cancel);
        // The request runs on the IO scheduler, and its result is delivered on the main thread so
        // the callbacks can touch views.
        UtilRetrofit.getInstance().create(Api.class).goodsFavoriteCancel(getHttpHeader(map),map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cancel);
    }

    @Override
    protected void initData() {
        // The first load uses MODEL_SHOW_DIALOG_TOAST, like the reload after a cancel. Swipe
        // refresh and load-more use MODEL_TOAST, and event-driven reloads use MODEL_NO.
        requestGoodsData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
    }

    /**
     * model is passed straight to BaseObserver and chooses how that observer reports the request;
     * the paging logic below does not depend on it.
     */
    private void requestGoodsData(int model) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("page", page);
        // Snapshot of the page this request asked for. The success callback compares it with the
        // live field, which other reloads may have reset in the meantime.
        final int askedPage = page;
        BaseObserver<BaseResult<FavoriteListResult>> result = new BaseObserver<BaseResult<FavoriteListResult>>(this, model) {
            @Override
            public void success(BaseResult<FavoriteListResult> data) {
                // A reply to a page asked before a reload reset page is dropped; the reload's own
                // reply fills the list.
                if (askedPage != page) {
                    return;
                }
                // Stops the swipe spinner whichever path started the request.
                refreshView.setRefreshing(false);
                FavoriteListResult dataBeanList = data.getData();
                // A reply with no list leaves the adapter, load-more state and page unchanged.
                if (dataBeanList != null && dataBeanList.getData() != null) {
                    if (page == 1) {
                        loadMoreModule.setEnableLoadMore(true);
                        // Page 1 replaces the whole list and re-enables load-more, which an
                        // earlier loadMoreEnd may have switched off.
                        myFocusAdapter.setNewInstance(dataBeanList.getData());
                        // An empty first page disables load-more so the footer does not keep
                        // asking for more.
                        if (dataBeanList.getData() != null && dataBeanList.getData().isEmpty()) {
                            loadMoreModule.setEnableLoadMore(false);
                        }
                    } else {
                        myFocusAdapter.addData(dataBeanList.getData());
                    }
                    // Load-more stays open while the server total exceeds the rows held. For
                    // example, with a total of 25 and 10 rows per page, pages 1 and 2 leave 10 and
                    // 20 rows and call loadMoreComplete. Page 3 brings 25 rows, which is not less
                    // than 25, so loadMoreEnd is called.
                    if (dataBeanList.getTotal() > myFocusAdapter.getData().size()) {
                        loadMoreModule.loadMoreComplete();
                    } else {
                        loadMoreModule.loadMoreEnd();
                    }
                    page++;
                }
            }

            @Override
            public void error(BaseResult<FavoriteListResult> data) {
                // Stops the spinner and marks load-more failed so the footer offers a retry. page
                // is not advanced, so a retry asks for the same page again.
                super.error(data);
                refreshView.setRefreshing(false);
                loadMoreModule.loadMoreFail();
            }
        };
        mDisposable.add(result);
        UtilRetrofit.getInstance().create(Api.class).favoriteList(getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result);

    }

    /**
     * Delivered on the main thread because the handler resets page and starts a request whose
     * callbacks update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMsg(EventBusBean messageEvent) {
        if (null == messageEvent) {
            return;
        }
        // Only event code 2 is handled here; it reloads silently from page 1 using MODEL_NO. Other
        // codes are ignored.
        switch (messageEvent.getEvent()) {
            case 2:
                page=1;
                requestGoodsData(BaseObserver.MODEL_NO);
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initBundleData() {

    }
}
