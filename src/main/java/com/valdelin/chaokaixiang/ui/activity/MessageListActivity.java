/*
 * Shows the user's messages as a paged list in a RecyclerView inside a pull-to-refresh layout,
 * loading 10 items per request from the messageList endpoint. The page counter is shared by every
 * request: pull-to-refresh sets it back to 1 so the response replaces the list, and load-more
 * keeps it so the response is appended. Each response that carries data moves the counter on by
 * one and decides whether load-more stays enabled. Tapping a message opens another screen chosen
 * by the message's link type.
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
import com.valdelin.chaokaixiang.adapter.MessageAdapter;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.MessageListResult;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

public class MessageListActivity extends BaseActivity {
    @BindView(R.id.data_rv)
    RecyclerView dataRv;
    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smartRefreshView;

    private MessageAdapter messageAdapter;
    /**
     * The next page to request. It starts at 1, is set back to 1 only by refresh, and goes up by
     * one after each response with data, so after the first load it is 2 and load-more asks for
     * page 2.
     */
    private int page = 1;
    @Override
    protected void initView(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        dataRv.setLayoutManager(linearLayoutManager);
        messageAdapter = new MessageAdapter();
        dataRv.setAdapter(messageAdapter);
        // Link type "order" passes the item's params as orderSn to OrderDetailActivity, "house"
        // opens MyStockActivity with no extras, and "detail" passes the item's id to
        // SystemMsgDetailActivity. Any other link type, null included, does nothing, because
        // equals is called on the literal.
        messageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MessageListResult.DataBean dataBean = messageAdapter.getItem(position);
                if ("order".equals(dataBean.getLink_type())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderSn",dataBean.getParams());
                    intent(OrderDetailActivity.class,bundle);
                }else if ("house".equals(dataBean.getLink_type())) {
                    intent(MyStockActivity.class);
                }else if ("detail".equals(dataBean.getLink_type())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id",dataBean.getId());
                    intent(SystemMsgDetailActivity.class,bundle);
                }
            }
        });

        // Both gestures share requestData: load-more leaves page as it is so the next page is
        // appended, while refresh resets it to 1 so the list is replaced.
        smartRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestData(BaseObserver.MODEL_TOAST);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestData(BaseObserver.MODEL_TOAST);
            }
        });
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void initData() {
        // The first load passes MODEL_SHOW_DIALOG_TOAST, while the swipe gestures pass
        // MODEL_TOAST.
        requestData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected String getTitleText() {
        return "消息";
    }

    private void requestData(int model) {
        // The same map is handed to getHttpHeader and sent as the request parameters, and a
        // TreeMap keeps its keys in sorted order.
        TreeMap<String,Object> map = new TreeMap<>();
        map.put("page",page);
        map.put("page_size", 10);
        BaseObserver<BaseResult<MessageListResult>> observer = new BaseObserver<BaseResult<MessageListResult>>(this,model) {
            @Override
            public void success(BaseResult<MessageListResult> data) {
                // The refresh indicator is stopped before the null check, so it also stops when
                // the response has no data; so is the load-more indicator then.
                smartRefreshView.finishRefresh();
                MessageListResult result = data.getData();
                if (result == null || result.getData() == null) {
                    smartRefreshView.finishLoadMore();
                    return;
                }
                // Page 1 replaces the adapter's list and any later page is added to the end of it.
                if (page == 1) {
                    messageAdapter.setNewInstance(data.getData().getData());
                }else {
                    messageAdapter.addData(data.getData().getData());
                }
                // Compares the server's total with the number of items now held. With total 25,
                // after pages 1 and 2 the adapter holds 20, so load-more stays on; after page 3 it
                // holds 25, so load-more is switched to no more data.
                if(result.getTotal() > messageAdapter.getData().size()) {
                    smartRefreshView.finishLoadMore();
                }else {
                    smartRefreshView.finishLoadMoreWithNoMoreData();
                }
                // Runs only after data has arrived. An empty response returns early and leaves
                // page unchanged, so the next load-more asks for the same page again.
                page++;
            }
        };
        // The observer is collected in mDisposable together with the activity's other
        // subscriptions.
        mDisposable.add(observer);
        // The request runs on the io scheduler and results are delivered on the main thread,
        // because success changes views.
        UtilRetrofit.getInstance().create(Api.class).messageList(getHttpHeader(map),map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
