/*
 * Shows the contents of one box, which arrives as a parcel under "data". A horizontal strip of
 * rate data and a vertical, paged list of goods are both fetched from boxInfoList, ten per page.
 * The page-1 reply also carries a box summary that updateBtn stores; it decides whether a tap on
 * the bottom button opens an owned box through openBox or shows the purchase dialog. A refresh, a
 * successful opening and an EventBus event with code 7 each reset page to 1 and reload. The
 * activity registers with EventBus in initView and unregisters in onDestroy.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.garratia.commen.base.BaseResult;
import com.garratia.commen.util.IntentUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.adapter.AllGoodsAdapter;
import com.valdelin.chaokaixiang.adapter.TopAdapter;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.BoxInfoListResult;
import com.valdelin.chaokaixiang.bean.BoxListBean;
import com.valdelin.chaokaixiang.bean.OpenBoxResult;
import com.valdelin.chaokaixiang.bean.event.EventBusBean;
import com.valdelin.chaokaixiang.dialog.BuyBoxDialog;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.valdelin.chaokaixiang.ui.OpenBoxActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllGoodsActivity extends BaseActivity {

    @BindView(R.id.top_rv)
    RecyclerView topRv;

    @BindView(R.id.goods_list_rv)
    RecyclerView goodsListRv;

    @BindView(R.id.refresh_view)
    SwipeRefreshLayout refreshView;

    @BindView(R.id.price_tv)
    TextView priceTv;

    @BindView(R.id.buy_btn)
    TextView buyBtn;

    @BindView(R.id.bottom_lin)
    LinearLayout bottomLin;

    @BindView(R.id.number_tv)
    TextView numberTv;

    @BindView(R.id.buy_con)
    ConstraintLayout buyCon;

    private AllGoodsAdapter allGoodsAdapter;

    private TopAdapter topAdapter;

    private BaseLoadMoreModule loadMoreModule;

    /**
     * Set from the "data" extra in initBundleData. getTitleText, initData, requestData and openBox
     * all read it, so it must be set before any of them runs.
     */
    private BoxListBean boxListBean;

    /**
     * Next page to request; it advances after each successful reply that carries goods.
     */
    private int page = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_all_goods;
    }

    @Override
    protected String getTitleText() {
        // Depends on boxListBean, so the bundle data must be read before the title is requested.
        return boxListBean.getName();
    }

    @Override
    protected void initBundleData() {
        boxListBean = getIntent().getParcelableExtra("data");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; eventMsg receives events only between the two
        // calls.
        EventBus.getDefault().register(this);
        titleBar.addRightText("查看规则");
        TextView rightLayout = (TextView) titleBar.getRightLayout(0);
        rightLayout.setTextColor(Color.parseColor("#2E2E2E"));
        rightLayout.setTextSize(12);
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_wenhao);
        rightLayout.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        rightLayout.setCompoundDrawablePadding(4);
        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", 4);
                intent(RoleActivity.class, bundle);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The top strip scrolls horizontally; the goods list below uses a separate, vertical
        // manager.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topAdapter = new TopAdapter();
        topRv.setLayoutManager(linearLayoutManager);
        topRv.setAdapter(topAdapter);

        // A vertical linear list.
        LinearLayoutManager listLayoutManager = new LinearLayoutManager(this);
        goodsListRv.setLayoutManager(listLayoutManager);
        allGoodsAdapter = new AllGoodsAdapter();
        goodsListRv.setAdapter(allGoodsAdapter);
        loadMoreModule = allGoodsAdapter.getLoadMoreModule();

        allGoodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view,
                    int position) {
                BoxInfoListResult.DataBean item = allGoodsAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("id", item.getGoods_id());
                bundle.putBoolean("isTry", true);
                intent(GoodsDetailActivity.class, bundle);
            }
        });

        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting first makes the reply go down the page-1 branch, which also refreshes
                // the button and the top strip.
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
    }

    @Override
    protected void initData() {
        // The label is the box price followed by a per-unit suffix. The request is sent only after
        // this, once the view is bound.
        priceTv.setText(boxListBean.getBox_price() + "元/个");
        requestData();
    }

    private void requestData() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("box_id", boxListBean.getId());
        params.put("page", page);
        // This endpoint takes page_size, whereas the box list in AllBoxActivity sends limit.
        params.put("page_size", 10);
        BaseObserver<BaseResult<BoxInfoListResult>> observer = new BaseObserver<BaseResult<BoxInfoListResult>>(this,
                BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<BoxInfoListResult> data) {
                refreshView.setRefreshing(false);
                BoxInfoListResult result = data.getData();
                if (result != null && result.getData() != null) {
                    // Only page-1 replies update the button state and the top strip; later pages
                    // only append goods.
                    if (page == 1) {
                        updateBtn(result);
                        topAdapter.setNewInstance(data.getData().getRateData());
                        allGoodsAdapter.setNewInstance(result.getData());
                    } else {
                        allGoodsAdapter.addData(result.getData());
                    }

                    // Example: with total 12, page 1 fills 10 < 12 and load-more stays on; page 2
                    // brings the count to 12, and loadMoreEnd stops further requests.
                    if (result.getTotal() > allGoodsAdapter.getData()
                            .size()) {
                        loadMoreModule.loadMoreComplete();
                    } else {
                        loadMoreModule.loadMoreEnd();
                    }
                    page++;
                }
            }

            @Override
            public void error(BaseResult<BoxInfoListResult> data) {
                super.error(data);
                refreshView.setRefreshing(false);
                // page is left unchanged, so a retried load-more asks for the same page.
                loadMoreModule.loadMoreFail();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                refreshView.setRefreshing(false);
                loadMoreModule.loadMoreFail();
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class).boxInfoList(getHttpHeader(params), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Box summary from the latest page-1 response. Until one carries it, onClick offers the
     * purchase dialog.
     */
    private BoxInfoListResult.BoxDataBean boxInfo;

    private void updateBtn(BoxInfoListResult result) {
        // Assigned even when null, so a page-1 reply without a summary makes onClick fall back to
        // the purchase dialog.
        boxInfo = result.getBoxData();
        if (result.getBoxData() != null) {
            // With a count of 3, the button reads "开箱" and the count shows "(3个)"; with 0, the
            // label stays the same and only the count is hidden.
            if (result.getBoxData()
                    .getMy_box_num()
                    .intValue() > 0) {
                buyBtn.setText("开箱");
                numberTv.setVisibility(View.VISIBLE);
                numberTv.setText("(" + result.getBoxData()
                        .getMy_box_num() + "个)");
            } else {
                numberTv.setVisibility(View.GONE);
                buyBtn.setText("开箱");
            }

        }
    }

    /**
     * Bound by ButterKnife to the buy_con container, through a debounced listener.
     */
    @OnClick(R.id.buy_con)
    public void onClick() {
        // An unauthenticated tap goes to the login screen, not to a toast.
        if (!isLogin()) {
            intent(LoginActivity.class);
            return;
        }
        // Uses the count from the last page-1 reply; openBox's success requests page 1 again,
        // which refreshes that count.
        if (boxInfo != null && boxInfo.getMy_box_num()
                .intValue() > 0) {
            openBox();
        } else {
            new BuyBoxDialog(this, boxListBean).show();
        }
    }

    /**
     * Sends only box_id. On success it reloads from page 1 so the owned count updates, then opens
     * OpenBoxActivity with the result and the box id, using scale animations.
     */
    private void openBox() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("box_id", boxListBean.getId());
        BaseObserver<BaseResult<OpenBoxResult>> observer = new BaseObserver<BaseResult<OpenBoxResult>>(this,
                BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<OpenBoxResult> data) {
                // The reload is started before navigating, so the list is refreshed by the time
                // the user returns.
                page = 1;
                requestData();
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", data.getData());
                bundle.putInt("boxId", boxListBean.getId());
                IntentUtil.intentDIY(AllGoodsActivity.this, OpenBoxActivity.class, bundle, R.anim.scale_in_center,
                        R.anim.scale_out);
            }

            @Override
            public void error(BaseResult<OpenBoxResult> data) {
                // Only the base handling runs on failure; no page or list state changes.
                super.error(data);
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class).openBox(getHttpHeader(params), params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the EventBus would keep a reference to the destroyed activity.
        EventBus.getDefault()
                .unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMsg(EventBusBean messageEvent) {
        // A null event is ignored.
        if (messageEvent == null) {
            return;
        }
        switch (messageEvent.getEvent()) {
            // Only event code 7 triggers a reload from page 1; any other code is ignored.
            case 7:
                page = 1;
                requestData();
                break;
        }
    }
}
