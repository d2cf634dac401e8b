/*
 * Shows one type of the user's stock items as a paged list, fetching ten per request from the
 * myMaterial endpoint, and opens a chosen item in MainActivity. newInstance stores the type index
 * in the arguments, onCreate reads it into mParam1, and requestData sends it together with the
 * current page. Swipe refresh, EventBus event 5 and the first lazy load reset page to 1, while
 * load-more keeps it. Each successful reply replaces or extends the adapter's rows and sets the
 * load-more state from the server total. Page then advances, so it names the next page to fetch.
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
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.garratia.commen.base.BaseResult;
import com.valdelin.chaokaixiang.MainActivity;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.adapter.DaoJuAdapter;
import com.valdelin.chaokaixiang.base.BaseFragment;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.StockBean;
import com.valdelin.chaokaixiang.bean.event.EventBusBean;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.valdelin.chaokaixiang.ui.activity.MyStockActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyStockFragment4 extends BaseFragment implements OnRefreshLoadMoreListener {
    private static final String ARG_PARAM1 = "param1";

    /**
     * Type index from the arguments; it stays 0 if the fragment was created without arguments.
     */
    private int mParam1;

    @BindView(R.id.data_rv)
    RecyclerView dataRv;
    @BindView(R.id.smart_refresh_view)
    SwipeRefreshLayout smartRefreshView;
    private DaoJuAdapter daoJuAdapter;
    private BaseLoadMoreModule loadMore;

    /**
     * The index lives in the arguments Bundle, not a field, so onCreate can read it back even when
     * the system recreates the fragment from its saved arguments.
     */
    public static MyStockFragment4 newInstance(int index) {
        MyStockFragment4 fragment = new MyStockFragment4();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, index);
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
        return R.layout.fragment_my_stock;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        dataRv.setLayoutManager(manager);
        // Registered here and unregistered in onDestroyView, so the subscription lasts exactly as
        // long as the view.
        EventBus.getDefault().register(this);
        daoJuAdapter = new DaoJuAdapter();
        dataRv.setAdapter(daoJuAdapter);
        // Only taps on a row's open_btn child reach the listener below.
        daoJuAdapter.addChildClickViewIds(R.id.open_btn);
        daoJuAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StockBean.DataBean item = daoJuAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("index", 2);
                bundle.putParcelable("daoju", item);
                // Sends the tapped item under "daoju" with index 2 to MainActivity, then finishes
                // the current activity so it is not left behind in the back stack.
                mActivity.intent(MainActivity.class, bundle);
                mActivity.finish();
            }
        });
        smartRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the request so the reply replaces the list instead of being
                // appended to it.
                page = 1;
                requestData(BaseObserver.MODEL_TOAST);

            }
        });
        loadMore = daoJuAdapter.getLoadMoreModule();
        loadMore.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No reset here, because after the last successful reply page already points at
                // the next unfetched page.
                requestData(BaseObserver.MODEL_TOAST);

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMsg(EventBusBean messageEvent) {
        if (messageEvent == null) {
            return;
        }
        // Only event code 5 reloads from page 1; every other event is ignored.
        if (messageEvent.getEvent() == 5) {
            page = 1;
            requestData(BaseObserver.MODEL_TOAST);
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
        // The first lazy load passes MODEL_SHOW_DIALOG_TOAST, while refresh and load-more pass
        // MODEL_TOAST.
        requestData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
    }
    /**
     * Next page to request, starting at 1. A successful non-null reply advances it, and refresh or
     * event 5 sets it back to 1.
     */
    private int page = 1;
    private void requestData(int model) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("type", mParam1);
        map.put("page", page);
        map.put("page_size", 10);
        // Captures the page this request asks for, so success can compare it with page as it
        // stands when the reply arrives.
        final int askedPage = page;
        BaseObserver stockObserver = new BaseObserver<BaseResult<StockBean>>(this, model) {
            @Override
            public void success(BaseResult<StockBean> data) {
                // A reply to a page asked before a reload reset page is dropped; the reload's own
                // reply fills the list.
                if (askedPage != page) {
                    return;
                }
                smartRefreshView.setRefreshing(false);
                StockBean stockBean = data.getData();
                // The coin balance is shown even when the item list is null. The cast requires the
                // host activity to be MyStockActivity; any other host throws ClassCastException.
                if (stockBean != null) {
                    ((MyStockActivity)getActivity()).chaobiNumberTv.setText(""+stockBean.getMy_tidal_coin());
                }
                if (stockBean != null && stockBean.getData() !=null){
                    // Page 1 replaces the adapter contents; later pages are appended.
                    if (page == 1){
                        daoJuAdapter.setNewInstance(data.getData().getData());
                    }else{
                        daoJuAdapter.addData(data.getData().getData());
                    }
                    // With a total of 25, page 1 leaves 10 rows and page 2 leaves 20, so loading
                    // continues. Page 3 leaves 25, which is not below the total, so loadMoreEnd
                    // stops further load-more calls.
                    if (stockBean.getTotal() > daoJuAdapter.getData().size()){
                        loadMore.loadMoreComplete();
                    }else{
                        loadMore.loadMoreEnd();
                    }
                    // Page advances only after a non-null list was applied, so a reply without a
                    // list leaves it unchanged and the next load-more asks for the same page
                    // again.
                    page ++;
                }else{
                    loadMore.loadMoreComplete();
                }
            }
        };
        mDisposable.add(stockObserver);
        // The call runs on the io scheduler and its reply is delivered on the main thread, where
        // success can touch the views and adapter.
        UtilRetrofit.getInstance().create(Api.class).myMaterial(mActivity.getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(stockObserver);
    }

    /**
     * Same effect as the adapter's load-more listener: it fetches the current page without
     * resetting it.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestData(BaseObserver.MODEL_TOAST);
    }

    /**
     * Same effect as the swipe-refresh listener: it resets to page 1 and reloads.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        requestData(BaseObserver.MODEL_TOAST);

    }
}
