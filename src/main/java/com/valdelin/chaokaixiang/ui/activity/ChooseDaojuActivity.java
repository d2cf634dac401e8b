/*
 * Lists the user's type-4 items from myMaterial ten per page, with pull-to-refresh and load-more.
 * Tapping an item posts it on the default EventBus inside an EventBusBean tagged 4, then closes
 * the screen. page is the state shared by every load: refresh resets it to 1, and each successful
 * load with data advances it. A request for page 1 replaces the adapter's list and any later page
 * appends to it. The adapter's item count compared with the server total decides whether more
 * pages remain.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garratia.commen.base.BaseResult;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.adapter.ChooseDaoJuAdapter;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.StockBean;
import com.valdelin.chaokaixiang.bean.event.EventBusBean;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class ChooseDaojuActivity extends BaseActivity {

    @BindView(R.id.data_rv)
    RecyclerView dataRv;
    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smartRefreshView;

    private ChooseDaoJuAdapter daoJuAdapter;
    /**
     * This is the next page to request, counting from 1.
     */
    private int page = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_daoju;
    }

    @Override
    protected String getTitleText() {
        return "道具";
    }

    @Override
    protected void initBundleData() {
    }

    @Override
    protected void initData() {
        // The first load passes MODEL_SHOW_DIALOG_TOAST and later loads pass MODEL_TOAST as the
        // observer's model.
        requestData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        dataRv.setLayoutManager(manager);
        daoJuAdapter = new ChooseDaoJuAdapter();
        dataRv.setAdapter(daoJuAdapter);
        daoJuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item is read from the adapter at the tapped position, so it reflects
                // whatever pages are loaded at that moment.
                StockBean.DataBean adapterItem = daoJuAdapter.getItem(position);
                EventBus.getDefault().post(new EventBusBean(adapterItem, 4));
                finish();
            }
        });
        smartRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestData(BaseObserver.MODEL_TOAST);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting before the request makes its success take the replace branch rather
                // than append.
                page = 1;
                requestData(BaseObserver.MODEL_TOAST);
            }
        });
    }

    private void requestData(int model) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("type", 4);
        map.put("page", page);
        // Always 10 items per request.
        map.put("page_size", 10);
        BaseObserver<BaseResult<StockBean>> baseObserver = new BaseObserver<BaseResult<StockBean>>(this, model) {
            @Override
            public void success(BaseResult<StockBean> data) {
                // finishRefresh runs on every success, load-more included.
                smartRefreshView.finishRefresh();
                StockBean result = data.getData();
                // With no data or no list, page stays unchanged and the load-more state is not
                // finished here.
                if (result != null && result.getData() != null) {
                    if (page == 1) {
                        daoJuAdapter.setNewInstance(data.getData().getData());
                    } else {
                        daoJuAdapter.addData(data.getData().getData());
                    }
                    // With a total of 25: after page 1 the size is 10, so more can load; after
                    // page 3 the size is 25, so no more data is shown.
                    if (result.getTotal() > daoJuAdapter.getData().size()) {
                        smartRefreshView.finishLoadMore();
                    } else {
                        smartRefreshView.finishLoadMoreWithNoMoreData();
                    }
                    // After a refresh page is 1; success moves it to 2, which the next load-more
                    // requests.
                    page++;
                }
            }
        };

        mDisposable.add(baseObserver);
        UtilRetrofit.getInstance().create(Api.class).myMaterial(getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

}
