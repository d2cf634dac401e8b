/*
 * Shows one shop category page: a header with banner, money text, sort toggle and subcategory
 * grid, above a two-column paged goods grid. Two independent requests feed it: requestCategoryData
 * fills the header and requestGoodsData fills the grid page by page using the shared page and sort
 * fields. Both requests fire on lazy load and on pull-to-refresh. Sort taps and load-more fire
 * only the goods request, and EventBus events 6 and 8 reload only the header. The fragment
 * registers with EventBus in initView and unregisters in onDestroyView, keeping the two calls
 * paired per view.
 */
package com.valdelin.chaokaixiang.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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
import com.valdelin.chaokaixiang.adapter.ShoppingBannerAdapter;
import com.valdelin.chaokaixiang.adapter.ShoppingCenterRvAdapter;
import com.valdelin.chaokaixiang.base.BaseFragment;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.GoodsListResult;
import com.valdelin.chaokaixiang.bean.ShopCategoryResult;
import com.valdelin.chaokaixiang.bean.event.EventBusBean;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.valdelin.chaokaixiang.ui.activity.GoodsDetailActivity;
import com.valdelin.chaokaixiang.ui.activity.GoodsListActivity;
import com.valdelin.chaokaixiang.ui.activity.SystemMsgDetailActivity;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingItemFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Category id from newInstance. It is sent as category_id for goods and as id for the category
     * request.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Inflated without a parent and added as the goods adapter's header, so it scrolls together
     * with the grid.
     */
    private View headerView;

    private RecyclerView centerRv;

    private Banner banner;

    private TextView moneyTv;

    private TextView sortTv;

    private ShoppingCenterRvAdapter shoppingCenterRvAdapter;

    @BindView(R.id.shopping_rv)
    RecyclerView shoppingRv;

    @BindView(R.id.refresh_view)
    SwipeRefreshLayout refreshView;

    private ShoppingAdapter shoppingAdapter;

    private BaseLoadMoreModule loadMoreModule;

    /**
     * Next goods page to request. Refresh and sort changes reset it to 1, and only a successful
     * response with data increments it.
     */
    private int page = 1;
    // The latest goods list request; a response to an earlier one (e.g. a load-more overtaken
    // by a sort or refresh) is dropped.
    private Object goodsRequest;
    /**
     * Price sort order. Empty means unsorted and omits price_sort from the request; otherwise it
     * holds desc or asc.
     */
    private String sort = "";

    public ShoppingItemFragment() {
        // Required empty public constructor
    }

    public static ShoppingItemFragment newInstance(String param1, String param2) {
        ShoppingItemFragment fragment = new ShoppingItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_shop_header, null);
        banner = headerView.findViewById(R.id.banner);
        centerRv = headerView.findViewById(R.id.center_rv);
        moneyTv = headerView.findViewById(R.id.money_tv);
        sortTv = headerView.findViewById(R.id.sort_tv);
        sortTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cycle goes from empty to desc, then alternates between desc and asc; the
                // toggle never returns to unsorted.
                if(TextUtils.isEmpty(sort)){
                    sort = "desc";
                    updateSortIcon(R.mipmap.icon_sort_desc);
                }else if("desc".equals(sort)){
                    sort = "asc";
                    updateSortIcon(R.mipmap.icon_sort_asc);
                }else if("asc".equals(sort)){
                    sort = "desc";
                    updateSortIcon(R.mipmap.icon_sort_desc);
                }
                // Resetting to page 1 makes the response replace the list instead of appending to
                // it.
                page = 1;
                requestGoodsData();
            }
        });

        // The subcategory grid has five columns; the goods grid below has two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        centerRv.setLayoutManager(gridLayoutManager);
        shoppingCenterRvAdapter = new ShoppingCenterRvAdapter();
        centerRv.setAdapter(shoppingCenterRvAdapter);

        GridLayoutManager shopGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        shoppingRv.setLayoutManager(shopGridLayoutManager);
        shoppingAdapter = new ShoppingAdapter();
        shoppingAdapter.addHeaderView(headerView);
        shoppingRv.setAdapter(shoppingAdapter);
        // The load-more module belongs to shoppingAdapter, and its state is driven from
        // requestGoodsData's callbacks.
        loadMoreModule = shoppingAdapter.getLoadMoreModule();


        shoppingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position is used as a data index, and the detail screen gets the goods id under
                // the key id.
                GoodsListResult.DataBean bean = shoppingAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("id", bean.getId());
                mActivity.intent(GoodsDetailActivity.class, bundle);
            }
        });

        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads both the header and the first goods page. Only the goods
                // callbacks clear the refresh spinner; the category callback does not.
                page = 1;
                requestCategoryData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
                requestGoodsData();
            }
        });
        loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more keeps the current page without resetting it, so the response is
                // appended.
                requestGoodsData();
            }
        });

        shoppingCenterRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ShopCategoryResult.SecondClassDataBean bean = shoppingCenterRvAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("id", bean.getId());
                mActivity.intent(GoodsListActivity.class, bundle);
            }
        });
    }


    /**
     * Puts the drawable on the right of sortTv with 4 pixels of padding.
     */
    private void updateSortIcon(int id){
        Drawable drawable = (getResources().getDrawable(id));
        sortTv.setCompoundDrawablesWithIntrinsicBounds(null,  null,  drawable,  null);
        sortTv.setCompoundDrawablePadding(4);

    }

    private void requestGoodsData(){
        TreeMap<String, Object> map = new TreeMap<>();
        // The TreeMap keeps keys sorted, and the same map is passed both to getHttpHeader and as
        // the request parameters.
        map.put("category_id",mParam1);
        map.put("page",page);
        if(!TextUtils.isEmpty(sort)) {
            map.put("price_sort", sort);
        }
        BaseObserver observer = new BaseObserver<BaseResult<GoodsListResult>>(
                this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<GoodsListResult>  data) {
                // this is the anonymous observer, compared with the instance stored just before
                // subscribing.
                if (goodsRequest != this) return;
                refreshView.setRefreshing(false);
                GoodsListResult goodsResult = data.getData();
                if(goodsResult == null || goodsResult.getData() == null){
                    loadMoreModule.loadMoreFail();
                    return;
                }
                // Page 1 replaces the list; any later page appends to it.
                if(page == 1){
                    shoppingAdapter.setNewInstance(goodsResult.getData());
                }else{
                    shoppingAdapter.addData(goodsResult.getData());
                }

                // Example: total 25 with 10 items shown gives loadMoreComplete, so more pages can
                // load. Once all 25 are shown, loadMoreEnd stops further load-more.
                if(goodsResult.getTotal() > shoppingAdapter.getData().size()){
                    loadMoreModule.loadMoreComplete();
                }else {
                    loadMoreModule.loadMoreEnd();
                }
                // Incremented after use, so page always names the next page to fetch.
                page++;
            }
            @Override
            public void error(BaseResult<GoodsListResult> data) {
                super.error(data);
                refreshView.setRefreshing(false);
                // On failure page is unchanged, so a retried load-more asks for the same page.
                loadMoreModule.loadMoreFail();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                refreshView.setRefreshing(false);
                loadMoreModule.loadMoreFail();
            }
        };
        mDisposable.add(observer);
        // Stored before subscribing, so the check in success compares against this observer.
        goodsRequest = observer;
        UtilRetrofit.getInstance().create(Api.class).getGoodsList(mActivity.getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_shopping_item;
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
        // The header and goods requests run in parallel, and their responses update separate
        // views.
        requestCategoryData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
        requestGoodsData();
    }


    /**
     * Events 6 and 8 reload only the header with loading type MODEL_NO; all other events are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMsg(EventBusBean messageEvent) {
        if(messageEvent == null){
            return;
        }
        switch (messageEvent.getEvent()){
            case 6:
            case 8:
                // Events reload the header with MODEL_NO, leaving the goods list and its page
                // untouched.
                requestCategoryData(BaseObserver.MODEL_NO);
                break;
        }
    }

    /**
     * loadingType goes to BaseObserver unchanged. Lazy load and refresh pass
     * MODEL_SHOW_DIALOG_TOAST; events pass MODEL_NO.
     */
    private void requestCategoryData(int loadingType){
        TreeMap<String, Object> map = new TreeMap<>();
        // This category request carries the category id as id, while the parent fragment sends no
        // parameters to the same endpoint.
        map.put("id", mParam1);
        BaseObserver observer = new BaseObserver<BaseResult<ShopCategoryResult>>(
                this, loadingType) {
            @Override
            public void success(BaseResult<ShopCategoryResult>  data) {
                // The banner is made visible first, then hidden again below if there is no banner
                // data.
                banner.setVisibility(View.VISIBLE);
                if(data == null || data.getData() == null){
                    showToast("数据错误");
                    return;
                }
                moneyTv.setText("我的潮币   "+data.getData().getMoney());
                if(data.getData().getBannerData() != null && !data.getData().getBannerData().isEmpty()){
                    banner.setVisibility(View.VISIBLE);
                    ShoppingBannerAdapter adapter = new ShoppingBannerAdapter(data.getData().getBannerData(), getActivity());
                    // Auto-loop is off, and addBannerLifecycleObserver ties the banner to this
                    // fragment's lifecycle.
                    banner.setAdapter(adapter).isAutoLoop(false).addBannerLifecycleObserver(ShoppingItemFragment.this).setIndicator(new RectangleIndicator(getContext()))
                            .setOnBannerListener(new OnBannerListener<ShopCategoryResult.BannerDataBean>() {
                                @Override
                                public void OnBannerClick(ShopCategoryResult.BannerDataBean data, int position) {
                                    // Banners whose param is 0 do nothing when tapped. Any other
                                    // param is passed as id to the message detail screen.
                                    if(data.getParam() != 0) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("id", data.getParam());
                                        mActivity.intent(SystemMsgDetailActivity.class, bundle);
                                    }
                                }
                            });
                }else {
                    banner.setVisibility(View.GONE);
                }
                // The subcategory grid is hidden when the list is null or empty, and otherwise
                // replaced wholesale.
                if(data.getData().getSecondClassData() != null && !data.getData().getSecondClassData().isEmpty()){
                    centerRv.setVisibility(View.VISIBLE);
                    shoppingCenterRvAdapter.setNewInstance(data.getData().getSecondClassData());
                }else {
                    centerRv.setVisibility(View.GONE);
                }
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class).shopCategory(mActivity.getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters per view, matching the register in initView, so a recreated view registers
        // again.
        EventBus.getDefault().unregister(this);
    }
}
