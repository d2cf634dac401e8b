/*
 * Searches goods by keyword, optionally within a category, and pages the results into a two-column
 * grid with sort and pay-type filters. Typing a search or tapping a saved term swaps the history
 * panel for the results panel. Sort, filter, refresh and load-more actions edit shared state
 * (page, the sort fields, pay_type, searchKey) and then call requestGoodsData, which builds the
 * query from that state. A response is applied only if it belongs to the latest request, and a
 * success advances page so the next load-more fetches the following page. Recent search terms are
 * kept as a JSON list in SPUtil under the key history.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.garratia.commen.util.KeyboardUtil;
import com.garratia.commen.util.SPUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.adapter.HistoryItemAdapter;
import com.valdelin.chaokaixiang.adapter.ShoppingAdapter;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.GoodsListResult;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SearchGoodsActivity extends BaseActivity {


    @BindView(R.id.show_goods_lin)
    LinearLayout showGoodsLin;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.price_iv)
    ImageView priceIv;
    @BindView(R.id.xiaoliang_iv)
    ImageView xiaoliangIv;
    @BindView(R.id.xiaoliang_tv)
    TextView xiaoliangTv;
    @BindView(R.id.zonghe_tv)
    TextView zongheTv;
    @BindView(R.id.data_rv)
    RecyclerView dataRv;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout refreshView;
    @BindView(R.id.history_hint_tv)
    TextView historyHintTv;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.history_rv)
    RecyclerView historyRv;
    @BindView(R.id.history_con)
    ConstraintLayout historyCon;
    @BindView(R.id.empty_img)
    ImageView emptyImg;
    @BindView(R.id.empty_con)
    ConstraintLayout emptyCon;
    @BindView(R.id.rd_all)
    RadioButton rdAll;
    @BindView(R.id.rb_chaobi)
    RadioButton rbChaobi;
    @BindView(R.id.rb_suipian)
    RadioButton rbSuipian;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.search_con)
    ConstraintLayout searchCon;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    private HistoryItemAdapter historyItemAdapter;


    private ShoppingAdapter shoppingAdapter;
    /**
     * Next page to request, starting at 1. Sorts, filters, refreshes and new searches reset it to
     * 1, and each applied successful response increments it.
     */
    private int page = 1;
    // The latest goods list request; a response to an earlier one (e.g. a load-more overtaken
    // by a sort or refresh) is dropped.
    private Object goodsRequest;
    private BaseLoadMoreModule loadMoreModule;
    /**
     * Oldest term first, capped at 10 entries by the search handler. Null when initData found no
     * saved history.
     */
    private List<String> searchHistoryList;
    /**
     * Holds "asc", "desc", empty or null. Only one of price_sort and sales_sort is non-empty at a
     * time, because each tap clears the other.
     */
    private String price_sort;
    private String sales_sort;
    /**
     * 1 selects the combined order. Price and sales taps set it to 0, and the combined tab sets it
     * back to 1.
     */
    private int is_complex_sort = 1;
    private String searchKey;
    /**
     * Starts at 0 until a radio change or a search sets it to 1, 2 or 3 for the all, chaobi and
     * suipian buttons.
     */
    private int pay_type;
    /**
     * Category id from the intent. Only values above 0 are sent as category_id.
     */
    private int id;

    @Override
    protected void initBundleData() {
        if (getIntent() != null) {
            // Defaults to -1 when missing, which keeps category_id out of the request.
            id = getIntent().getIntExtra("id", -1);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_goods;
    }

    @Override
    protected String getTitleText() {
        return "搜索";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Shows the keyboard for the search field 500 ms later through a posted runnable, rather
        // than during initView itself.
        historyRv.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showSoftInput(searchEdit);
            }
        }, 500);

        // Flexbox lets history terms of different lengths wrap like tags.
        FlexboxLayoutManager flexboxManager = new FlexboxLayoutManager(this);
        historyRv.setLayoutManager(flexboxManager);

        historyItemAdapter = new HistoryItemAdapter();
        historyRv.setAdapter(historyItemAdapter);


        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        dataRv.setLayoutManager(gridLayoutManager);

        shoppingAdapter = new ShoppingAdapter();
        dataRv.setAdapter(shoppingAdapter);
        loadMoreModule = shoppingAdapter.getLoadMoreModule();
        shoppingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                GoodsListResult.DataBean shoppingBean = shoppingAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("id", shoppingBean.getId());
                intent(GoodsDetailActivity.class, bundle);
            }
        });
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always restarts at page 1 with the current keyword, sort and
                // filter.
                page = 1;
                requestGoodsData(BaseObserver.MODEL_TOAST);
            }
        });
        loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses the page already advanced by the last successful response. A failed load
                // leaves page unchanged, so this retries the same page.
                requestGoodsData(BaseObserver.MODEL_TOAST);
            }
        });


        // Maps the three buttons to pay_type 1, 2 and 3 and reloads from the first page.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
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
        });

        historyItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only the keyword changes here. The current sort fields, pay_type and page are
                // reused in the request.
                searchKey = historyItemAdapter.getItem(position);
                showGoodsLin.setVisibility(View.VISIBLE);
                historyCon.setVisibility(View.GONE);
                requestGoodsData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideSoftInput(searchEdit);
                    searchEdit.clearFocus();
                    String key = searchEdit.getText().toString();
                    if (TextUtils.isEmpty(key)) {
                        showToast("搜索内容不能为空");
                        return true;
                    }
                    KeyboardUtil.hideSoftInput(searchEdit);
                    searchKey = key;
                    page = 1;
                    sales_sort = "";
                    price_sort = "";
                    // Resets the filter and sorts to their defaults, so each new search starts
                    // from the all, combined, unsorted view.
                    pay_type = 1;
                    is_complex_sort = 1;
                    priceIv.setImageResource(R.mipmap.icon_no_top);
                    xiaoliangIv.setImageResource(R.mipmap.icon_no_top);
                    // Checking "all" when another filter was checked makes the radio listener send
                    // the first page itself, so it is only sent below otherwise.
                    boolean sentByRadio = !((RadioButton)radioGroup.getChildAt(0)).isChecked();
                    ((RadioButton)radioGroup.getChildAt(0)).setChecked(true);
                    if (searchHistoryList == null) {
                        searchHistoryList = new ArrayList<>();
                    }
                    // Drops the oldest term once 10 are stored, so the list stays at 10 when full.
                    // For example, with 10 saved, a new search removes index 0 and appends the new
                    // term. A repeated term is added again rather than moved.
                    if (searchHistoryList.size() >= 10) {
                        searchHistoryList.remove(0);
                    }
                    searchHistoryList.add(key);
                    // The whole list is rewritten as JSON on each search, and initData reads it
                    // back with the same ArrayList<String> type.
                    SPUtil.getInstance().put("history", new Gson().toJson(searchHistoryList));
                    showGoodsLin.setVisibility(View.VISIBLE);
                    historyCon.setVisibility(View.GONE);
                    if (!sentByRadio) requestGoodsData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        // An empty or missing value hides the delete button and the hint. Otherwise the parsed
        // list is passed to the history adapter and kept as searchHistoryList for later searches
        // to append to.
        String historyjsonString = SPUtil.getInstance().getString("history");
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        if (!TextUtils.isEmpty(historyjsonString)) {
            searchHistoryList = new Gson().fromJson(historyjsonString, type);
            historyItemAdapter.setNewInstance(searchHistoryList);
            deleteTv.setVisibility(View.VISIBLE);
        } else {
            deleteTv.setVisibility(View.GONE);
            historyHintTv.setVisibility(View.GONE);
        }

    }

    @Override
    @OnClick({R.id.price_iv, R.id.price_tv, R.id.zonghe_tv, R.id.xiaoliang_iv, R.id.xiaoliang_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.price_iv:
            case R.id.price_tv:
                is_complex_sort = 0;
                page = 1;
                sales_sort = "";
                // Toggles the price order: "asc" becomes "desc", and "desc", empty or null become
                // "asc", so taps give asc, desc, asc. sales_sort is cleared, so only price
                // applies.
                if ("asc".equals(price_sort)) {
                    price_sort = "desc";
                    priceIv.setImageResource(R.mipmap.icon_sort_bottom);
                } else {
                    price_sort = "asc";
                    priceIv.setImageResource(R.mipmap.icon_sort_top);
                }
                xiaoliangIv.setImageResource(R.mipmap.icon_no_top);
                requestGoodsData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
                break;
            case R.id.zonghe_tv:
                // Tapping the combined tab while it is already active sends no request.
                if (is_complex_sort == 1) {
                    return;
                }
                page = 1;
                is_complex_sort = 1;
                price_sort = "";
                sales_sort = "";
                priceIv.setImageResource(R.mipmap.icon_no_top);
                xiaoliangIv.setImageResource(R.mipmap.icon_no_top);

                requestGoodsData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
                break;
            case R.id.xiaoliang_iv:
            case R.id.xiaoliang_tv:
                page = 1;
                is_complex_sort = 0;
                price_sort = "";
                // Uses the same toggle as price. A sales tap clears price_sort and resets the
                // price arrow.
                if ("asc".equals(sales_sort)) {
                    sales_sort = "desc";
                    xiaoliangIv.setImageResource(R.mipmap.icon_sort_bottom);
                } else {
                    sales_sort = "asc";
                    xiaoliangIv.setImageResource(R.mipmap.icon_sort_top);
                }
                priceIv.setImageResource(R.mipmap.icon_no_top);
                requestGoodsData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
                break;
        }

    }

    private void requestGoodsData(int model) {
        // A TreeMap keeps the parameters in key order. The same map goes both to getHttpHeader and
        // to the request.
        TreeMap<String, Object> map = new TreeMap<>();
        if (id > 0){
            map.put("category_id", id);
        }
        map.put("page", page);
        // Empty sort strings are left out. is_complex_sort, pay_type and keywords are always sent,
        // and keywords is sent even while searchKey is still null.
        if (!TextUtils.isEmpty(sales_sort)) {
            map.put("sales_sort", sales_sort);
        }
        if (!TextUtils.isEmpty(price_sort)) {
            map.put("price_sort", price_sort);
        }

        map.put("is_complex_sort", is_complex_sort);
        map.put("pay_type", pay_type);
        map.put("keywords", searchKey);
        BaseObserver<BaseResult<GoodsListResult>> observer = new BaseObserver<BaseResult<GoodsListResult>>(this, model) {
            @Override
            public void success(BaseResult<GoodsListResult> goodsResultBaseResult) {
                if (goodsRequest != this) return;
                // Stops the pull-to-refresh spinner and shows the list area before looking at the
                // payload.
                refreshView.setRefreshing(false);
                emptyCon.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                GoodsListResult goodsResult = goodsResultBaseResult.getData();
                // With a null payload the spinner stops and the load is marked failed, but the
                // list and page stay unchanged.
                if (goodsResult == null || goodsResult.getData() == null) {
                    loadMoreModule.loadMoreFail();
                    return;
                }
                // Page 1 replaces the list and re-enables load-more. A later page is appended
                // instead.
                if (page == 1) {
                    loadMoreModule.setEnableLoadMore(true);
                    shoppingAdapter.setNewInstance(goodsResult.getData());
                    // An empty first page swaps the list for the empty view.
                    if (goodsResult.getData() == null || goodsResult.getData().isEmpty()) {
                        emptyCon.setVisibility(View.VISIBLE);
                        refreshView.setVisibility(View.GONE);
                    }
                } else {
                    shoppingAdapter.addData(goodsResult.getData());
                }
                // Compares the server's total with the number of items now shown. For example,
                // with total 25 and 10 items per page, sizes 10 and 20 keep load-more open, and
                // size 25 ends it.
                if (goodsResult.getTotal() > shoppingAdapter.getData().size()) {
                    loadMoreModule.loadMoreComplete();
                } else {
                    loadMoreModule.loadMoreEnd();
                }
                // Advanced only after a success, so the next load-more asks for the following
                // page. For example, after page 1 it becomes 2.
                page++;
            }

            @Override
            public void error(BaseResult<GoodsListResult> listBaseResult) {
                // Both failure paths stop the spinner and mark load-more failed without touching
                // page, so a retry repeats the same page.
                super.error(listBaseResult);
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
        mDisposable.add(observer);
        // Recorded before subscribing, so that success can compare itself against the newest
        // observer.
        goodsRequest = observer;
        UtilRetrofit.getInstance().create(Api.class)
                .getGoodsList(getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @OnClick(R.id.delete_tv)
    public void onClick() {
        // Overwrites the saved history with an empty string, then reparses it so the adapter and
        // searchHistoryList take the cleared value.
        SPUtil.getInstance().put("history", "");
        String historyjsonString = SPUtil.getInstance().getString("history");
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        searchHistoryList = new Gson().fromJson(historyjsonString, type);
        historyItemAdapter.setNewInstance(searchHistoryList);
        deleteTv.setVisibility(View.GONE);
    }
}
