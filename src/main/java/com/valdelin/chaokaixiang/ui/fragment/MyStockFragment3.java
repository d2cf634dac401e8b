/*
 * Shows a paged list of goods held in stock for the kind given by the int argument. Tapping a row
 * opens the goods detail, and the row's buttons open a sale dialog or the pick-up screen.
 * requestData fetches ten rows for the current page, replaces the list on page 1 or appends
 * otherwise, sets the load-more state from the server total and advances page. Swipe refresh and
 * an EventBus event with code 9 reset page to 1 before requesting, while adapter load-more keeps
 * it. The host must be MyStockActivity, whose coin counter every reply with a body updates.
 */
package com.valdelin.chaokaixiang.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.valdelin.chaokaixiang.adapter.ShangPinAdapter;
import com.valdelin.chaokaixiang.base.BaseFragment;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.StockBean;
import com.valdelin.chaokaixiang.bean.event.EventBusBean;
import com.valdelin.chaokaixiang.dialog.SaleChaokaDialog;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.valdelin.chaokaixiang.ui.activity.GoodsDetailActivity;
import com.valdelin.chaokaixiang.ui.activity.MyStockActivity;
import com.valdelin.chaokaixiang.ui.activity.WithDrawGoodsActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyStockFragment3 extends BaseFragment {

    @BindView(R.id.data_rv)
    RecyclerView dataRv;
    @BindView(R.id.smart_refresh_view)
    SwipeRefreshLayout smartRefreshView;
    /**
     * Next page to ask for. Each reply carrying a list raises it, and refresh and event 9 reset it
     * to 1.
     */
    private int page = 1;
    /**
     * Sent as "type" with every request; stays 0 when no arguments were set.
     */
    private int mParam1;
    private ShangPinAdapter shangPinAdapter;
    private static final String ARG_PARAM1 = "param1";
    private BaseLoadMoreModule loadMore;

    public MyStockFragment3() {
        // Required empty public constructor
    }

    /**
     * Keeps param1 in the arguments, so it survives when the system recreates the fragment through
     * the empty constructor.
     */
    public static MyStockFragment3 newInstance(int param1) {
        MyStockFragment3 fragment = new MyStockFragment3();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_my_stock;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        dataRv.setLayoutManager(linearLayoutManager);
        // Paired with the unregister in onDestroyView, so eventMsg runs only while the view
        // exists.
        EventBus.getDefault().register(this);
        shangPinAdapter = new ShangPinAdapter();
        shangPinAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The detail screen gets the row's val_id as id, its own id as thingId, and
                // fromStock set to true.
                StockBean.DataBean data = shangPinAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("id", data.getVal_id());
                bundle.putBoolean("fromStock", true);
                bundle.putInt("thingId", data.getId());
                mActivity.intent(GoodsDetailActivity.class, bundle);
            }
        });
        dataRv.setAdapter(shangPinAdapter);
        // Only these two child ids are routed to the child-click listener below.
        shangPinAdapter.addChildClickViewIds(R.id.sale_btn, R.id.tihuo_btn);
        shangPinAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                StockBean.DataBean data = shangPinAdapter.getItem(position);
                switch (view.getId()) {
                    // The sale dialog is given the extra argument 2 and no dismiss listener, so
                    // closing it does not reload the list from here.
                    case R.id.sale_btn: {
                        //出售
                        new SaleChaokaDialog(mActivity, data, 2).show();
                    }
                    break;
                    case R.id.tihuo_btn: {
                        //提货
                        Bundle bundle = new Bundle();
                        // The whole row goes to the pick-up screen as a Parcelable.
                        bundle.putParcelable("data", data);
                        mActivity.intent(WithDrawGoodsActivity.class, bundle);
                    }
                    break;
                }
            }
        });
        smartRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the reply replace the list instead of appending.
                page = 1;
                requestData(BaseObserver.MODEL_TOAST);
            }
        });
        loadMore = shangPinAdapter.getLoadMoreModule();
        loadMore.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Keeps page, which the last reply with a list already advanced.
                requestData(BaseObserver.MODEL_TOAST);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMsg(EventBusBean messageEvent) {
        // Null events are ignored. Only event code 9 reloads from page 1 with toast feedback, and
        // other codes match no case.
        if (messageEvent == null) {
            return;
        }
        switch (messageEvent.getEvent()) {
            case 9:
                page = 1;
                requestData(BaseObserver.MODEL_TOAST);
                break;
        }
    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        // The first lazy load passes MODEL_SHOW_DIALOG_TOAST as the observer model, while later
        // reloads pass MODEL_TOAST.
        requestData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
    }

    /**
     * 我的商品
     */
    private void requestData(int model) {
        TreeMap<String, Object> requestMap = new TreeMap<>();

        requestMap.put("type", mParam1);
        requestMap.put("page", page);
        requestMap.put("page_size", 10);
        BaseObserver<BaseResult<StockBean>> observer = new BaseObserver<BaseResult<StockBean>>(MyStockFragment3.this, model) {
            @Override
            public void success(@NonNull BaseResult<StockBean> result) {
                // Stops the swipe spinner for every successful reply, with or without a list.
                smartRefreshView.setRefreshing(false);
                StockBean stockBean = result.getData();
                // The cast requires MyStockActivity as host. The coin counter is updated whenever
                // the reply has a body.
                MyStockActivity activity = (MyStockActivity) getActivity();
                if (stockBean != null) {
                    activity.chaobiNumberTv.setText("" + stockBean.getMy_tidal_coin());
                }
                if (stockBean != null && stockBean.getData() != null) {
                    // The page field at reply time decides whether rows replace or extend the
                    // list.
                    if (page == 1) {
                        shangPinAdapter.setNewInstance(result.getData().getData());
                    } else {
                        shangPinAdapter.addData(result.getData().getData());
                    }
                    // Compares the server total with rows held. With total 12, page 1 leaves 10
                    // rows (more), then page 2 leaves 12 and ends loading.
                    if (stockBean.getTotal() > shangPinAdapter.getData().size()) {
                        loadMore.loadMoreComplete();
                    } else {
                        loadMore.loadMoreEnd();
                    }
                    page++;
                } else {
                    // With no list, page stays unchanged, so the next load-more asks for the same
                    // page again.
                    loadMore.loadMoreComplete();
                }
            }
        };
        // The observer is added to mDisposable before subscribing. The request runs on the IO
        // scheduler, and its reply is handled on the main thread.
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class)
                .myMaterial(mActivity.getHttpHeader(requestMap), requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
