/*
 * Shows one category's goods in a two-column grid that pages in more items as the user scrolls and
 * reloads on pull-to-refresh. Every reload path funnels through requestGoodsData: the first load,
 * refresh, load more, the sort buttons and the product-type radios. That method builds the query
 * from the shared fields page, is_complex_sort, sales_sort, price_sort and pay_type. Paths that
 * start a new list set page back to 1 before calling, and the success callback then either
 * replaces the list on page 1 or appends to it, and advances page.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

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

/**
 * @Description 商品列表
 */

public class GoodsListActivity extends BaseActivity {

    @BindView(R.id.search_con)
    ConstraintLayout searchCon;
    @BindView(R.id.zonghe_tv)
    TextView zongheTv;
    @BindView(R.id.xiaoliang_tv)
    TextView xiaoliangTv;
    @BindView(R.id.xiaoliang_iv)
    ImageView xiaoliangIv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.price_iv)
    ImageView priceIv;
    @BindView(R.id.rd_all)
    RadioButton rdAll;
    @BindView(R.id.rb_chaobi)
    RadioButton rbChaobi;
    @BindView(R.id.rb_suipian)
    RadioButton rbSuipian;
    @BindView(R.id.data_rv)
    RecyclerView dataRv;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout refreshView;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    //其他 参数
    private int id;
    /**
     * Product-type filter sent as pay_type; only the radio group listener sets it, to 1, 2 or 3.
     */
    private int pay_type;
    //默认第一页 
    private int page = 1;
    // The latest goods list request; a response to an earlier one (e.g. a load-more overtaken
    // by a sort or refresh) is dropped.
    private Object goodsRequest;
    //1综合排序 0按销量或价格排序
    private int is_complex_sort = 1;
    //asc 升序 desc 降序
    private String sales_sort, price_sort;
    private ShoppingAdapter shoppingAdapter;
    /**
     * Load-more state of shoppingAdapter; the success and failure callbacks tell it whether more
     * pages remain or whether the last load failed.
     */
    private BaseLoadMoreModule loadMoreModule;

    @Override
    protected void initBundleData() {
        // Category id, defaulting to 1 when the intent has no "id" extra; it is sent as
        // category_id and handed on to the search screen.
        id = getIntent().getIntExtra("id", 1);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected String getTitleText() {
        return "商城";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //列表初始化
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        dataRv.setLayoutManager(manager);
        shoppingAdapter = new ShoppingAdapter();
        dataRv.setAdapter(shoppingAdapter);
        //加载更多设置 
        loadMoreModule = shoppingAdapter.getLoadMoreModule();
        // Opens the detail screen with the tapped item's id under the key "id".
        shoppingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                GoodsListResult.DataBean dataBean = shoppingAdapter.getItem(position);
                //商品详情 
                Bundle bundle = new Bundle();
                bundle.putInt("id", dataBean.getId());
                intent(GoodsDetailActivity.class, bundle);

            }
        });
        //下拉刷新
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //第一页
                page = 1;
                // Page 1 makes the success callback replace the list instead of appending to it.
                requestGoodsData(BaseObserver.MODEL_TOAST);
            }
        });
        //加载更多
        loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is not reset here: each successful load has already moved it to the next
                // page, and after a failed load it still holds the failed page, so this retries
                // that page.
                requestGoodsData(BaseObserver.MODEL_TOAST);
            }
        });
        //产品类型切换
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A new filter starts a new list from page 1; a checkedId outside the three cases
                // leaves pay_type unchanged but still reloads.
                page = 1;
                switch (checkedId) {
                    case R.id.rd_all:
                        pay_type = 1;
                        break;
                    case R.id.rb_chaobi:
                        pay_type = 2;
                        break;
                    case R.id.rb_suipian:
                        pay_type = 3;
                        break;
                }
                requestGoodsData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);

            }
        });
    }

    @Override
    protected void initData() {
        requestGoodsData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
    }

    @Override
    @OnClick({R.id.price_iv, R.id.price_tv, R.id.xiaoliang_iv, R.id.xiaoliang_tv, R.id.zonghe_tv, R.id.search_con})
    public void onClick(View view) {
        // Each sort button switches off complex sorting, empties the other sort so it is left out
        // of the query, and reloads from page 1.
        switch (view.getId()) {
            case R.id.price_iv:
            case R.id.price_tv:
                is_complex_sort = 0;
                page = 1;
                // An empty string makes requestGoodsData omit sales_sort, because
                // TextUtils.isEmpty is true for it.
                sales_sort = "";
                //asc 升序 desc 降序
                if ("asc".equals(price_sort)) {
                    // Only "asc" flips to "desc"; null, "" or "desc" all become "asc", so repeated
                    // taps go null → asc → desc → asc.
                    price_sort = "desc";
                    priceIv.setImageResource(R.mipmap.icon_sort_bottom);
                } else {
                    priceIv.setImageResource(R.mipmap.icon_sort_top);
                    price_sort = "asc";
                }
                // Resets the sales arrow so only the price arrow shows a direction.
                xiaoliangIv.setImageResource(R.mipmap.icon_no_top);
                requestGoodsData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
                break;
            case R.id.xiaoliang_iv:
            case R.id.xiaoliang_tv:
                is_complex_sort = 0;
                page = 1;
                price_sort = "";
                //asc 升序 desc 降序
                if ("asc".equals(sales_sort)) {
                    // Same toggle as for price; a sales sort that a price tap emptied starts again
                    // at "asc".
                    sales_sort = "desc";
                    xiaoliangIv.setImageResource(R.mipmap.icon_sort_bottom);
                } else {
                    xiaoliangIv.setImageResource(R.mipmap.icon_sort_top);
                    sales_sort = "asc";
                }
                priceIv.setImageResource(R.mipmap.icon_no_top);
                requestGoodsData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
                break;
            case R.id.zonghe_tv:
                if (is_complex_sort == 1) {
                    //已经是综合操作了 
                    return;
                }
                // Clears both sort strings so neither sort key is sent, and resets both arrows.
                page = 1;
                is_complex_sort = 1;
                price_sort = "";
                sales_sort = "";
                priceIv.setImageResource(R.mipmap.icon_no_top);
                xiaoliangIv.setImageResource(R.mipmap.icon_no_top);
                requestGoodsData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
                break;
            case R.id.search_con:
                Bundle bundle = new Bundle();
                // Hands the same category id on to the search screen under the same key.
                bundle.putInt("id", id);
                intent(SearchGoodsActivity.class, bundle);
                break;
        }
    }

    //请求商品列表数据
    private void requestGoodsData(int model) {
        // The TreeMap keeps its keys in sorted order, and this one map is given both to
        // getHttpHeader and to the request as its parameters.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("category_id", id);
        treeMap.put("page", page);
        // Null or empty sort strings are left out of the query, while category_id, page,
        // is_complex_sort and pay_type are always sent.
        if (!TextUtils.isEmpty(sales_sort)) {
            treeMap.put("sales_sort", sales_sort);
        }
        if (!TextUtils.isEmpty(price_sort)) {
            treeMap.put("price_sort", price_sort);
        }
        treeMap.put("is_complex_sort", is_complex_sort);
        treeMap.put("pay_type", pay_type);
        // model is passed to BaseObserver unchanged. Sorting, type changes and the first load pass
        // MODEL_SHOW_DIALOG_TOAST; refresh and load more pass MODEL_TOAST.
        BaseObserver<BaseResult<GoodsListResult>> observer = new BaseObserver<BaseResult<GoodsListResult>>(this, model) {
            @Override
            public void success(BaseResult<GoodsListResult> mData) {
                // Here this is the anonymous observer itself, compared by identity with the one
                // stored last in goodsRequest.
                if (goodsRequest != this) return;
                //关闭 刷新动画 
                refreshView.setRefreshing(false);
                GoodsListResult goodsListResult = mData.getData();
                // A null body or null list leaves page and the list untouched and marks the load
                // failed, so the next load asks for the same page again.
                if (null != goodsListResult && null != goodsListResult.getData()) {
                    // page is still the number that was requested, because it is only incremented
                    // at the end of this branch; 1 means a refresh or a new query.
                    if (page == 1) {
                        loadMoreModule.setEnableLoadMore(true);
                        //设置数据 
                        shoppingAdapter.setNewInstance(goodsListResult.getData());
                        if (null != goodsListResult.getData() && goodsListResult.getData().isEmpty()) {
                            // An empty first page turns load more off, so the adapter does not ask
                            // for a second page.
                            loadMoreModule.setEnableLoadMore(false);
                        }
                    } else {
                        shoppingAdapter.addData(goodsListResult.getData());
                    }
                    // Example: with total 25 and pages of, say, 10 items, after page 1 the adapter
                    // holds 10 and 25 > 10, so loading stays open and page becomes 2; once it
                    // holds 25, 25 > 25 is false and loadMoreEnd stops further requests.
                    if (goodsListResult.getTotal() > shoppingAdapter.getData().size()) {
                        //为了 还可以 继续加载 
                        loadMoreModule.loadMoreComplete();
                    } else {
                        //已经加载完了。没有任何动画 
                        loadMoreModule.loadMoreEnd();
                    }
                    // Advanced only when a usable list came back, so the next load more asks for
                    // the following page.
                    page++;
                } else {
                    loadMoreModule.loadMoreFail();
                }
            }

            @Override
            public void error(BaseResult<GoodsListResult> mData) {
                // Failures stop the refresh spinner and mark the load failed without touching page
                // or the list, so a retry asks for the same page again.
                super.error(mData);
                refreshView.setRefreshing(false);
                loadMoreModule.loadMoreFail();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                refreshView.setRefreshing(false);
                loadMoreModule.loadMoreFail();
            }
        };
        // Stored in goodsRequest before the request starts, so when the response comes back on the
        // main thread the check in success already matches this observer.
        mDisposable.add(observer);
        goodsRequest = observer;
        // The call runs on the io scheduler and every callback is delivered on the main thread,
        // where the views and adapter are changed.
        UtilRetrofit.getInstance().create(Api.class).getGoodsList(getHttpHeader(treeMap), treeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
