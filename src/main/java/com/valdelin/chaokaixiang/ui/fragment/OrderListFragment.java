/*
 * Shows the user's orders for one status tab as a paged list from the orderIndex endpoint and lets
 * each row act on its order. newInstance stores the tab index, onCreate reads it into mParam1, and
 * requestData turns it into the "type" filter sent with the current page. Tapping a row opens the
 * order details, and its action button runs handleOrder. By status_code, handleOrder goes to
 * payment or goods details, or deletes or confirms the order and then reloads from page 1. Refresh
 * resets page to 1 and load-more keeps it; each successful reply replaces or appends rows before
 * page advances.
 */
package com.valdelin.chaokaixiang.ui.fragment;

import android.os.Bundle;
import android.view.View;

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
import com.valdelin.chaokaixiang.adapter.OrderItemAdapter;
import com.valdelin.chaokaixiang.base.BaseFragment;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.OrderListResult;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.valdelin.chaokaixiang.ui.activity.GoodsDetailActivity;
import com.valdelin.chaokaixiang.ui.activity.MoneyPayActivity;
import com.valdelin.chaokaixiang.ui.activity.OrderDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

public class OrderListFragment extends BaseFragment{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Tab index, expected to be 0 to 5; it is 0 if the fragment was created without arguments.
     */
    private int mParam1;

    @BindView(R.id.data_rv)
    RecyclerView dataRv;
    @BindView(R.id.smart_refresh_view)
    SwipeRefreshLayout smartRefreshView;

    public static OrderListFragment newInstance(int type) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // The load-more module is taken from the adapter right away, so the listener set below and
        // the success callback in requestData use the same instance.
        orderItemAdapter = new OrderItemAdapter();
        loadMoreModule = orderItemAdapter.getLoadMoreModule();
        dataRv.setLayoutManager(manager);
        dataRv.setAdapter(orderItemAdapter);
        // Registers the action button so that taps on it reach the child-click listener below.
        orderItemAdapter.addChildClickViewIds(R.id.order_handle_sbt);
        orderItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderListResult.DataBean item = orderItemAdapter.getItem(position);
                if (view.getId() == R.id.order_handle_sbt){
                    handleOrder(item);
                }
            }
        });
        orderItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                OrderListResult.DataBean item = orderItemAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("orderSn", item.getOrder_sn());
                mActivity.intent(OrderDetailActivity.class, bundle);
            }
        });
        smartRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1 so the reply replaces the list rather than being appended.
                page = 1;
                requestData(BaseObserver.MODEL_TOAST);

            }
        });
        loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more keeps page, which after the last successful reply already names the
                // next page.
                requestData(BaseObserver.MODEL_TOAST);

            }
        });
    }

    private void handleOrder(OrderListResult.DataBean item) {
        // A status code not listed here leaves the tap without effect.
        switch (item.getStatus_code()){
            case "nopay":
                // Unpaid orders go to payment with the order number and fromOrder set to true.
                Bundle bundle = new Bundle();
                bundle.putString("orderSn", item.getOrder_sn());
                bundle.putBoolean("fromOrder", true);
                mActivity.intent(MoneyPayActivity.class, bundle);
                break;
            case "finish":
                // Only the first line item's goods is opened, and only when the order has at least
                // one item.
                if (item.getItem() != null && !item.getItem().isEmpty()){
                   int goodsId =  item.getItem().get(0).getGoods_id();
                    Bundle intentArguments = new Bundle();
                    intentArguments.putInt("id", goodsId);
                    mActivity.intent(GoodsDetailActivity.class, intentArguments);
                }
                break;
            case "cancel":
            // Cancelled and invalid orders share the delete path.
            case "invalid":
                deleteOrder(item.getId());
                break;
            case "noget":
                // Confirms receipt, using the order id and the first line item's id as
                // order_item_id.
                confirmOrder(item.getId(), item.getItem().get(0).getId());
                break;
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        // The first lazy load passes MODEL_SHOW_DIALOG_TOAST; refresh and load-more pass
        // MODEL_TOAST.
        requestData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
    }
    /**
     * Next page to request. It starts at 1, advances after each reply that carries rows, and is
     * reset to 1 by refresh, delete and confirm.
     */
    private int page = 1;
    private OrderItemAdapter orderItemAdapter;
    private BaseLoadMoreModule loadMoreModule;
    private void requestData(int model) {
        // The same parameter map goes to getHttpHeader and to orderIndex; a TreeMap yields its
        // keys in sorted order whenever it is iterated.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("page", page);
        // Maps the tab index to the server's filter, so for example 3 sends "noget". An index
        // outside 0 to 5 adds no type key at all.
        switch (mParam1){
            case 0:
                map.put("type", "all");
                break;
            case 1:
                map.put("type", "nopay");
                break;
            case 2:
                map.put("type", "nosend");
                break;
            case 3:
                map.put("type", "noget");
                break;
            case 4:
                map.put("type", "finish");
                break;
            case 5:
                map.put("type", "cancel");
                break;
        }
        BaseObserver observer = new BaseObserver<BaseResult<OrderListResult>>(this, model) {
            @Override
            public void success(BaseResult<OrderListResult> data) {
                // Stops the swipe spinner on every successful reply, including one without rows.
                smartRefreshView.setRefreshing(false);
                    OrderListResult orderListResult = data.getData();
                if (orderListResult != null && orderListResult.getData() !=null){
                    // Page 1 replaces the rows; later pages append to them.
                    if (page == 1){
                        orderItemAdapter.setNewInstance(orderListResult.getData());
                    }else{
                        orderItemAdapter.addData(orderListResult.getData());
                    }
                    // With a total of 12, the first ten rows give 12 > 10, which keeps load-more
                    // open. The next page brings the count to 12, which ends it with loadMoreEnd.
                    if (orderListResult.getTotal() > orderItemAdapter.getData().size()){
                        loadMoreModule.loadMoreComplete();
                    }else{
                        loadMoreModule.loadMoreEnd();
                    }
                    // Page advances only when rows arrived, so a reply without a list leaves it
                    // where it was.
                    page ++;
                }
            }
        };
        mDisposable.add(observer);
        // The request runs on the io scheduler and its reply is handled on the main thread, where
        // the adapter and views may be changed.
        UtilRetrofit.getInstance().create(Api.class).orderIndex(mActivity.getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    private void deleteOrder(int id) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("id", id);
        // On success the whole list reloads from page 1 with the dialog model, so the deleted
        // order drops out without a manual refresh.
        BaseObserver observer = new BaseObserver<BaseResult>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult data) {
                page = 1;
                requestData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class).deleteOrder(mActivity.getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    private void confirmOrder(int id , int orderItemId) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("id", id);
        map.put("order_item_id", orderItemId);
        // As with delete, success resets page to 1 and reloads so the list shows the server's
        // state after the confirmation.
        BaseObserver observer = new BaseObserver<BaseResult>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult data) {
                page = 1;
                requestData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class).confirmOrder(mActivity.getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
