/*
 * Runs a card-synthesis screen. The user picks a card from their stock, sets two linked counters,
 * optionally attaches an item, and submits a synthesis request. Picking a card (through the
 * chooser dialog, setChaoka, or setDaoju and the event bus for the item) sets the shared fields
 * current and daoju. It then resets the counters and calls getParam, which stores the server's
 * ChaokaparamBean in bean. updateRate reads bean and the counters to refresh the rate and cost
 * labels, and hecheng sends the counters. A locked drawer lists goods for the current card with
 * paging, and two danmu rows scroll while the fragment is resumed.
 */
package com.valdelin.chaokaixiang.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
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
import com.garratia.commen.util.GlideUtil;
import com.garratia.commen.util.IntentUtil;
import com.garratia.commen.widget.statebutton.StateButton;
import com.valdelin.chaokaixiang.MainActivity;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.adapter.DanMuAdapter;
import com.valdelin.chaokaixiang.adapter.KeduiGoodsAdapter;
import com.valdelin.chaokaixiang.base.BaseFragment;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.ChaokaparamBean;
import com.valdelin.chaokaixiang.bean.DanMuResultCom;
import com.valdelin.chaokaixiang.bean.GoodsListResult;
import com.valdelin.chaokaixiang.bean.HechengResult;
import com.valdelin.chaokaixiang.bean.StockBean;
import com.valdelin.chaokaixiang.bean.event.EventBusBean;
import com.valdelin.chaokaixiang.dialog.BuyChaokaDialog;
import com.valdelin.chaokaixiang.dialog.ChooseChaokaDialog;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.valdelin.chaokaixiang.ui.activity.ChooseDaojuActivity;
import com.valdelin.chaokaixiang.ui.activity.DuiHuanActivity;
import com.valdelin.chaokaixiang.ui.activity.GoodsDetailActivity;
import com.valdelin.chaokaixiang.ui.activity.HechengResultActivity;
import com.valdelin.chaokaixiang.ui.activity.LoginActivity;
import com.valdelin.chaokaixiang.ui.activity.RoleActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses BaseFragment's hooks: initView wires the views, onLazyLoadOnce does the first load, and
 * onVisibleToUser refreshes on later visits.
 */
public class HeChengFragment extends BaseFragment {


    @BindView(R.id.hecheng_tv)
    TextView hechengTv;
    @BindView(R.id.add_lin)
    LinearLayout addLin;
    @BindView(R.id.current_tv)
    TextView currentTv;
    @BindView(R.id.current_img)
    ImageView currentImg;
    @BindView(R.id.hecheng_edit)
    TextView hechengEdit;
    @BindView(R.id.touru_jian)
    StateButton touruJian;
    @BindView(R.id.touru_edit)
    TextView touruEdit;
    @BindView(R.id.touru_jia)
    StateButton touruJia;
    @BindView(R.id.touru_lin)
    LinearLayout touruLin;
    @BindView(R.id.qifu_num_tv)
    TextView qifuNumTv;
    @BindView(R.id.chenggonglv_tv)
    TextView chenggonglvTv;
    @BindView(R.id.xiaohao_tv)
    TextView xiaohaoTv;
    @BindView(R.id.chaobi_yue_tv)
    TextView chaobiYueTv;
    @BindView(R.id.my_suipian_tv)
    TextView mySuipianTv;
    @BindView(R.id.kedui_rv)
    RecyclerView keduiRv;
    @BindView(R.id.danmu_rv1)
    RecyclerView danmuRv1;
    @BindView(R.id.danmu_rv2)
    RecyclerView danmuRv2;
    @BindView(R.id.duihuan_qifu_btv)
    StateButton duihuanQifuBtv;
    @BindView(R.id.buy_suipian_btv)
    StateButton buySuipianBtv;
    @BindView(R.id.hecheng_jian)
    StateButton hechengJian;
    @BindView(R.id.hecheng_jia)
    StateButton hechengJia;
    @BindView(R.id.current_con)
    ConstraintLayout currentCon;
    @BindView(R.id.mofa_con)
    ConstraintLayout mofaCon;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.open_duihuan)
    ImageView openDuihuan;
    @BindView(R.id.shouqi_img)
    ImageView shouqiImg;
    @BindView(R.id.taizi_img)
    ImageView taiziImg;
    /**
     * Next goods page to request. Refresh and drawer opening reset it to 1, and only a successful
     * load advances it, so a failed page is requested again on the next load-more.
     */
    private int page = 1;
    @BindView(R.id.role_tv)
    TextView roleTv;
    @BindView(R.id.kedui_swipe)
    SwipeRefreshLayout keduiSwipe;
    private KeduiGoodsAdapter keduiGoodsAdapter;
    private BaseLoadMoreModule loadMoreModule;
    @BindView(R.id.add_con)
    ConstraintLayout addCon;
    /**
     * Stock list filled by requestData and handed to the chooser dialog; replaced wholesale on
     * each fetch.
     */
    private List<StockBean.DataBean> chaokaList;
    /**
     * Selected card; null is the empty state, and every handler that reads its val_id checks it
     * first.
     */
    public StockBean.DataBean current;
    /**
     * While a card is selected the buttons keep touruNum in 1..98, hechengNum in 2..99 and
     * hechengNum at least touruNum + 1; delete_card sets both to 0, which is only reachable with
     * current null.
     */
    private int hechengNum, touruNum;
    /**
     * Number of successful getParam replies; onVisibleToUser refreshes only once it is above zero.
     */
    private int paramReplyCount;
    /**
     * Last parameters from the composite call; null until a reply arrives or when the reply
     * carried no data, and updateRate does nothing while it is null.
     */
    private ChaokaparamBean bean;
    /**
     * Attached item. When set, hecheng sends is_use_props 1 with its props_id and getParam asks
     * for parameters with it.
     */
    private StockBean.DataBean daoju;

    @Override
    protected void initView(Bundle savedInstanceState) {
        LinearLayoutManager danmuManager1 = new LinearLayoutManager(mActivity);
        danmuManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        danmuRv1.setLayoutManager(danmuManager1);
        LinearLayoutManager danmuManager2 = new LinearLayoutManager(mActivity);
        danmuManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        danmuRv2.setLayoutManager(danmuManager2);

        // The drawer can't be swiped open; only the open_duihuan click opens it, and that path
        // requires a selected card.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Paired with the unregister in onDestroyView, so the event subscription lasts as long as
        // the view.
        EventBus.getDefault().register(this);

        LinearLayoutManager keduiManager = new LinearLayoutManager(getActivity());
        keduiRv.setLayoutManager(keduiManager);
        keduiGoodsAdapter = new KeduiGoodsAdapter();
        keduiRv.setAdapter(keduiGoodsAdapter);

        loadMoreModule = keduiGoodsAdapter.getLoadMoreModule();
        // Opens the detail screen for the tapped goods row, passing its id under "id".
        keduiGoodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", keduiGoodsAdapter.getItem(position).getId());
                mActivity.intent(GoodsDetailActivity.class, bundle);
            }
        });
        // Pull-to-refresh restarts paging from the first page.
        keduiSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getGoodsList();
            }
        });
        // Load-more reuses page, which the last successful load already advanced.
        loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getGoodsList();
            }
        });
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // getGoodsList reads current.getVal_id(), so opening the drawer with no card loads
                // nothing; with a card, each opening reloads from page 1.
                if (current == null) {
                    return;
                }
                page = 1;
                getGoodsList();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        roleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", 5);
                mActivity.intent(RoleActivity.class, bundle);
            }
        });
    }

    /**
     * Requests one page of goods for the current card's chip_id; success, error and onError all
     * stop the refresh spinner, and the error paths mark load-more as failed.
     */
    private void getGoodsList() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("chip_id", current.getVal_id());
        map.put("page", page);
        BaseObserver<BaseResult<GoodsListResult>> goodsObserver = new BaseObserver<BaseResult<GoodsListResult>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<GoodsListResult> data) {
                keduiSwipe.setRefreshing(false);
                GoodsListResult result = data.getData();
                // A missing body returns early, leaving page unchanged and the load-more footer in
                // its current state.
                if (result == null || result.getData() == null) {
                    return;
                }
                // The first page replaces the list (clearing a previous card's rows), and later
                // pages append to it.
                if (page == 1) {
                    keduiGoodsAdapter.setNewInstance(data.getData().getData());
                } else {
                    keduiGoodsAdapter.addData(data.getData().getData());
                }
                // Compares the server's total with the rows held so far: with total 25, 20 rows
                // keep load-more open and 25 rows end it.
                if (data.getData().getTotal() > keduiGoodsAdapter.getData().size()) {
                    loadMoreModule.loadMoreComplete();
                } else {
                    loadMoreModule.loadMoreEnd();
                }
                page++;
            }

            @Override
            public void error(BaseResult<GoodsListResult> data) {
                super.error(data);
                keduiSwipe.setRefreshing(false);
                loadMoreModule.loadMoreFail();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                keduiSwipe.setRefreshing(false);
                loadMoreModule.loadMoreFail();
            }
        };
        // Tracked in mDisposable alongside the fragment's other requests.
        mDisposable.add(goodsObserver);
        UtilRetrofit.getInstance().create(Api.class)
                .getGoodsList(mActivity.getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(goodsObserver);
    }

    @OnClick({R.id.hecheng_tv, R.id.add_con, R.id.touru_jian, R.id.touru_jia, R.id.buy_suipian_btv, R.id.duihuan_qifu_btv, R.id.hecheng_jian,
            R.id.hecheng_jia, R.id.current_con, R.id.mofa_con, R.id.open_duihuan, R.id.shouqi_img, R.id.delete_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hecheng_tv:
                if (!mActivity.isLogin()) {
                    mActivity.intent(LoginActivity.class);
                    return;
                }
                if (current == null) {
                    showToast("请选择潮卡");
                    return;
                }
                // Submits with the counters as they stand; the bounds kept by the buttons below
                // are the only checks.
                hecheng();
                break;
            case R.id.add_con:
            case R.id.current_con:
                if (!mActivity.isLogin()) {
                    mActivity.intent(LoginActivity.class);
                    return;
                }
                // Fetches the stock list and opens the chooser once it arrives, because isShow is
                // true.
                requestData(BaseObserver.MODEL_SHOW_DIALOG_TOAST, true);
                break;
            case R.id.touru_jian:
                if (current == null) {
                    showToast("请选择潮卡");
                    return;
                }
                // touruNum never drops below 1.
                if (touruNum <= 1) {
                    return;
                }
                touruNum -= 1;
                touruEdit.setText(touruNum + "");

                updateRate();
                break;
            case R.id.touru_jia:
                if (current == null) {
                    showToast("请选择潮卡");
                    return;
                }
                // Capped at 98 so that hechengNum, which must stay one higher, can still fit under
                // its own cap of 99.
                if (touruNum >= 98) {
                    return;
                }
                touruNum += 1;
                touruEdit.setText(touruNum + "");
                // Pushes hechengNum up to keep it above touruNum: from 1/2, touruNum becomes 2, 2
                // - 1 < 2, so hechengNum becomes 3.
                if (hechengNum - 1 < touruNum) {
                    hechengNum += 1;
                    hechengEdit.setText(hechengNum + "");
                }

                updateRate();
                break;
            case R.id.hecheng_jian:
                if (current == null) {
                    showToast("请选择潮卡");
                    return;
                }
                // hechengNum never drops below 2, the smallest value that leaves room for touruNum
                // = 1.
                if (hechengNum <= 2) {
                    return;
                }
                hechengNum -= 1;
                hechengEdit.setText(hechengNum + "");
                // Pulls touruNum down to keep the gap: from 2/3, hechengNum becomes 2, 2 - 1 < 2,
                // so touruNum becomes 1.
                if (hechengNum - 1 < touruNum) {
                    touruNum -= 1;
                    touruEdit.setText(touruNum + "");
                }

                updateRate();
                break;
            case R.id.hecheng_jia:
                if (current == null) {
                    showToast("请选择潮卡");
                    return;
                }
                if (hechengNum >= 99) {
                    return;
                }
                hechengNum += 1;
                hechengEdit.setText(hechengNum + "");

                updateRate();
                break;
            case R.id.buy_suipian_btv:
                if (!mActivity.isLogin()) {
                    mActivity.intent(LoginActivity.class);
                    return;
                }
                // With no card selected the button switches the main pager to another tab instead
                // of opening the purchase dialog.
                if (current == null) {
                    ((MainActivity) getActivity()).navigationBar.getViewPager().setCurrentItem(3, false);
                    return;
                }
                new BuyChaokaDialog(mActivity, current).show();
                break;
            case R.id.duihuan_qifu_btv:
                if (!mActivity.isLogin()) {
                    mActivity.intent(LoginActivity.class);
                    return;
                }
                Bundle bundle = new Bundle();
                mActivity.intent(DuiHuanActivity.class, bundle);
                break;
            case R.id.mofa_con:
                if (!mActivity.isLogin()) {
                    mActivity.intent(LoginActivity.class);
                    return;
                }
                // Works as a toggle. A tap with an item attached detaches it and restores the item
                // count label from bean's sum count without a new getParam. A tap with none
                // attached opens the picker, whose choice comes back through setDaoju or event 4.
                if (daoju != null) {
                    daoju = null;
                    if (bean != null) {
                        qifuNumTv.setText("可用幸运符：" + bean.getProps_sum_num());
                    }
                    mofaCon.setBackgroundResource(R.mipmap.bg_daoju2);
                } else {
                    mActivity.intent(ChooseDaojuActivity.class);
                }
                break;
            case R.id.open_duihuan:
                if (current == null) {
                    showToast("请选择潮卡");
                    return;
                }
                // Opening fires onDrawerOpened, which reloads the goods list from page 1.
                drawerLayout.openDrawer(Gravity.START, true);
                break;
            case R.id.shouqi_img:
                drawerLayout.closeDrawers();
                break;
            // Reset to the empty state. getParam runs with no chip_id, and the counts show 0 until
            // a new card sets them to 1 and 2.
            case R.id.delete_card:
                current = null;
                addCon.setVisibility(View.VISIBLE);
                currentCon.setVisibility(View.GONE);
                getParam(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
                hechengNum = 0;
                touruNum = 0;
                hechengEdit.setText(hechengNum + "");
                touruEdit.setText(touruNum + "");
                break;
        }
    }

    /**
     * Rate is touruNum / hechengNum at 4 decimals, times bean's rate, rounded to 2 decimals. For
     * touruNum 1, hechengNum 3 and rate 90: 0.3333 × 90 = 29.997, shown as 30.00. The current
     * check also keeps hechengNum from being 0 here, because delete_card zeroes it only after
     * clearing current.
     */
    private void updateRate() {
        if (current == null || bean == null) {
            return;
        }
        BigDecimal rate = new BigDecimal(touruNum).divide(new BigDecimal(hechengNum + ""), 4, RoundingMode.HALF_UP).multiply(new BigDecimal(bean.getRate())).setScale(2, RoundingMode.HALF_UP);
        chenggonglvTv.setText("成功率：" + rate + "%");
        // Cost is the base coin count plus one consume_num per unit of gap: with a base of 10,
        // consume 5 and counts 1/3, this is 10 + 2 × 5 = 20.
        int coinNumber = bean.getFirst_coin_num() + (hechengNum - touruNum) * bean.getConsume_num();
        xiaohaoTv.setText("本次强化消耗" + coinNumber + "潮币");
    }

    /**
     * Delivered on the main thread, so views can be updated directly; event values other than the
     * two handled are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMsg(EventBusBean messageEvent) {
        if (messageEvent == null) {
            return;
        }
        switch (messageEvent.getEvent()) {
            case 4:
                // Same effect as setDaoju: attach the item, switch the background, and refetch
                // parameters without a dialog or toast.
                daoju = messageEvent.getDataBean();
                mofaCon.setBackgroundResource(R.mipmap.bg_daoju1);
                getParam(BaseObserver.MODEL_NO);
                break;
            case 5:
                getParam(BaseObserver.MODEL_TOAST);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends touruNum as chip_num and hechengNum as chip_get_num for the current card, plus the
     * item flag; on success, the result opens HechengResultActivity as a Parcelable under "data",
     * with scale animations.
     */
    private void hecheng() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("chip_num", touruNum);
        map.put("chip_id", current.getVal_id());
        map.put("chip_get_num", hechengNum);
        if (daoju != null) {
            map.put("is_use_props", 1);
            map.put("props_id", daoju.getVal_id());
        } else {
            map.put("is_use_props", 0);
        }
        BaseObserver<BaseResult<HechengResult>> synthesisObserver = new BaseObserver<BaseResult<HechengResult>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<HechengResult> data) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", data.getData());
                IntentUtil.intentDIY(mActivity, HechengResultActivity.class, bundle, R.anim.scale_in_center, R.anim.scale_out);
            }

            // The empty override replaces BaseObserver's error handling for this request, so a
            // failed synthesis shows nothing from here.
            @Override
            public void error(BaseResult<HechengResult> data) {
            }
        };
        mDisposable.add(synthesisObserver);
        UtilRetrofit.getInstance().create(Api.class)
                .synthesis(mActivity.getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(synthesisObserver);
    }

    /**
     * Fetches synthesis parameters. chip_id and props_id are each sent only when set, so after
     * delete_card with no item the map is empty; model chooses how BaseObserver shows progress and
     * errors.
     */
    private void getParam(int model) {
        TreeMap<String, Object> map = new TreeMap<>();
        if (current != null) {
            map.put("chip_id", current.getVal_id());
        }
        if (daoju != null) {
            map.put("props_id", daoju.getVal_id());
        }
        BaseObserver<BaseResult<ChaokaparamBean>> paramObserver = new BaseObserver<BaseResult<ChaokaparamBean>>(this, model) {
            @Override
            public void success(BaseResult<ChaokaparamBean> data) {
                // bean is stored even when null, and updateRate then becomes a no-op.
                // paramReplyCount counts every successful response, including null ones.
                bean = data.getData();
                paramReplyCount++;
                if (bean == null) {
                    return;
                }
                // Shows bean's rate unchanged first; when a card is selected, updateRate below
                // replaces it with the count-scaled value.
                chenggonglvTv.setText("成功率：" + bean.getRate() + "%");
                // Uses the counters at the time of the reply. The reply is observed on the main
                // thread, so it can't run before the click handler that made the request returns;
                // after delete_card it therefore sees 0/0 and the cost is just the base coin
                // count.
                int coinNumber = bean.getFirst_coin_num() + (hechengNum - touruNum) * bean.getConsume_num();
                xiaohaoTv.setText("本次强化消耗" + coinNumber + "潮币");
                qifuNumTv.setText("可用幸运符：" + bean.getProps_num());
                chaobiYueTv.setText("潮币余额：" + bean.getTidal_coin());
                mySuipianTv.setText("我的潮卡：" + bean.getChip_num());
                if (current != null) {
                    updateRate();
                }
            }
        };
        mDisposable.add(paramObserver);
        UtilRetrofit.getInstance().create(Api.class)
                .composite(mActivity.getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(paramObserver);
    }


    /**
     * Fetches the user's stock of type 2 as a single page of up to 1000 entries; the response
     * body's data is read without a null check.
     */
    private void requestData(int model, boolean isShow) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("type", 2);
        map.put("page", 1);
        map.put("page_size", 1000);
        BaseObserver<BaseResult<StockBean>> materialObserver = new BaseObserver<BaseResult<StockBean>>(this, model) {
            @Override
            public void success(BaseResult<StockBean> data) {
                chaokaList = data.getData().getData();
                if (isShow) {
                    showChooseDialog();
                }
            }
        };
        mDisposable.add(materialObserver);
        UtilRetrofit.getInstance().create(Api.class)
                .myMaterial(mActivity.getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(materialObserver);
    }

    private void showChooseDialog() {
        // The chooser's selection becomes current. The new card's goods load only when the drawer
        // is next opened.
        new ChooseChaokaDialog(mActivity, chaokaList, new ChooseChaokaDialog.OnItemSelect() {
            @Override
            public void onItemSelect(StockBean.DataBean dataBean) {
                current = dataBean;
                // The goods list from the previous card is cleared. updateUi resets the counts to
                // 1 and 2 before getParam, so updateRate uses the new values.
                keduiGoodsAdapter.setNewInstance(null);
                updateUi();
                getParam(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
            }
        }).show();
    }

    /**
     * Public entry that selects a card from outside the fragment; it runs the same steps as the
     * chooser's selection, so views must already be bound.
     */
    public void setChaoka(StockBean.DataBean dataBean) {
        current = dataBean;
        keduiGoodsAdapter.setNewInstance(null);
        updateUi();
        getParam(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
    }

    /**
     * Public entry that attaches an item, matching the handling of event 4.
     */
    public void setDaoju(StockBean.DataBean dataBean) {
        daoju = dataBean;
        mofaCon.setBackgroundResource(R.mipmap.bg_daoju1);
        getParam(BaseObserver.MODEL_NO);
    }

    /**
     * Swaps the empty placeholder for the card view, shows the card's image and name, and resets
     * the counters to 1 and 2, the smallest pair that satisfies touruNum ≤ hechengNum - 1.
     */
    private void updateUi() {
        addCon.setVisibility(View.GONE);
        currentCon.setVisibility(View.VISIBLE);
        GlideUtil.loadImg(getActivity(), current.getThing_image(), currentImg);
        currentTv.setText(current.getThing_name());
        touruNum = 1;
        hechengNum = 2;
        hechengEdit.setText(hechengNum + "");
        touruEdit.setText(touruNum + "");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_he_cheng;
    }

    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that constructs
     * the fragment, where scrollRunnable scrolls the danmu views.
     */
    private Handler mHandler = new Handler();

    /**
     * The runnable reposts itself, moving both rows 1 px every 10 ms until removed in onStop.
     * onResume starts it again, removing any chain still pending from a pause without a stop.
     */
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            danmuRv1.scrollBy(1, 0);   //滚动步伐大小
            danmuRv2.scrollBy(1, 0);   //滚动步伐大小
            mHandler.postDelayed(scrollRunnable, 10); //延时
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        mHandler.removeCallbacks(scrollRunnable);
        mHandler.postDelayed(scrollRunnable, 10);
    }

    @Override
    public void onStop() {
        super.onStop();
        mHandler.removeCallbacks(scrollRunnable);
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // Refreshes balances and parameters quietly each time the fragment becomes visible again;
        // before the first successful reply, the request from onLazyLoadOnce covers the load.
        if (paramReplyCount > 0) {
            getParam(BaseObserver.MODEL_NO);
        }
    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        // The first load runs before any card is chosen, so this request usually carries no
        // chip_id.
        getParam(BaseObserver.MODEL_SHOW_DIALOG_TOAST);

        getDanmu();
    }

    /**
     * Fetches the two danmu lists with an empty parameter map; each row gets a new adapter only
     * when its list is present, and the scroll runnable keeps running whether or not a row has
     * content.
     */
    private void getDanmu() {
        TreeMap<String, Object> map = new TreeMap<>();
        BaseObserver<BaseResult<DanMuResultCom>> danmuObserver = new BaseObserver<BaseResult<DanMuResultCom>>(this, BaseObserver.MODEL_TOAST) {
            @Override
            public void success(BaseResult<DanMuResultCom> data) {
                if (data == null || data.getData() == null) {
                    return;
                }
                if (data.getData().getCompositeDataOne() != null) {
                    danmuRv1.setAdapter(new DanMuAdapter(mActivity, data.getData().getCompositeDataOne()));
                }
                if (data.getData().getCompositeDataTwo() != null) {
                    danmuRv2.setAdapter(new DanMuAdapter(mActivity, data.getData().getCompositeDataTwo()));
                }
            }
        };
        mDisposable.add(danmuObserver);
        UtilRetrofit.getInstance().create(Api.class)
                .barrageListcomposite(mActivity.getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(danmuObserver);
    }
}
