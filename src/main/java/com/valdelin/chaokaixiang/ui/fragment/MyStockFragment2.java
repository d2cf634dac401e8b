/*
 * Shows a paged list of stock items for the kind given by the int argument. Each row can be given
 * away, sold, sent on for combining, or exchanged. requestData fetches ten rows for the current
 * page, replaces or extends the adapter list, then advances page. Refresh, a closed sale dialog
 * and a finished give reset page to 1 before calling it, while load-more keeps page as it is.
 * After a give succeeds, getSendParam also loads the item image and sends a WeChat mini-program
 * card to a chat. The host must be MyStockActivity, whose coin counter each kept reply updates.
 */
package com.valdelin.chaokaixiang.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.garratia.commen.base.BaseResult;
import com.valdelin.chaokaixiang.MainActivity;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.adapter.SuiPianAdapter;
import com.valdelin.chaokaixiang.base.BaseFragment;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.SendResult;
import com.valdelin.chaokaixiang.bean.StockBean;
import com.valdelin.chaokaixiang.bean.event.EventBusBean;
import com.valdelin.chaokaixiang.dialog.SaleChaokaDialog;
import com.valdelin.chaokaixiang.dialog.ShareHintDialog;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.valdelin.chaokaixiang.ui.activity.DuiHuanListActivity;
import com.valdelin.chaokaixiang.ui.activity.MyStockActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的库存
 */
public class MyStockFragment2 extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.data_rv)
    RecyclerView dataRv;
    @BindView(R.id.smart_refresh_view)
    SwipeRefreshLayout smartRefreshView;
    /**
     * Next page to request, starting at 1. A reply that carries a list raises it by one, and
     * refresh, sale dismissal and a finished give set it back to 1.
     */
    private int page = 1;
    private SuiPianAdapter suiPianAdapter;
    /**
     * Kind of item, sent as "type" in both requests. onCreate reads it from the arguments, and it
     * stays 0 if none were set.
     */
    private int mParam1;
    private static final String ARG_PARAM1 = "param1";
    /**
     * The adapter's load-more module; requestData marks it complete or ended so the list knows
     * whether to ask for more rows.
     */
    private BaseLoadMoreModule loadMore;

    public MyStockFragment2() {
        // Required empty public constructor
    }

    /**
     * param1 is kept in the arguments bundle rather than a field, so the value survives when the
     * system recreates the fragment through the empty constructor.
     */
    public static MyStockFragment2 newInstance(int param1) {
        MyStockFragment2 fragment = new MyStockFragment2();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_my_stock;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }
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
        // This registration is paired with the unregister in onDestroyView, so events reach the
        // fragment only while its view exists.
        EventBus.getDefault().register(this);
        suiPianAdapter = new SuiPianAdapter();
        dataRv.setAdapter(suiPianAdapter);
        // Only clicks on these four child ids reach the listener below, and each id matches one
        // case of the switch.
        suiPianAdapter.addChildClickViewIds(R.id.hecheng_btn, R.id.send_btn, R.id.sale_btn, R.id.duihuan_btn);
        suiPianAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                StockBean.DataBean data = suiPianAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.send_btn:
                        // The dialog reports the chosen count. getSendParam then posts the give
                        // for the row at this position, looked up again when the share button is
                        // pressed.
                        new ShareHintDialog(mActivity, suiPianAdapter.getItem(position), new ShareHintDialog.OnShareClick() {
                            @Override
                            public void onShareClick(int giveNum) {
                                getSendParam(suiPianAdapter.getItem(position), giveNum);
                            }
                        }).show();
                        break;
                    case R.id.sale_btn:
                        SaleChaokaDialog dialog = new SaleChaokaDialog(mActivity, data);
                        dialog.show();
                        // Any dismissal reloads from page 1 with no feedback, whether or not a
                        // sale went through, so the list and coin count are fetched fresh after
                        // the dialog closes.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                page = 1;
                                requestData(BaseObserver.MODEL_NO);
                            }
                        });
                        break;
                    case R.id.hecheng_btn:
                        // Combining is allowed only for rows flagged is_synthesis 1 with at least
                        // one unit held. For example, num 0 shows the toast instead.
                        if (data.getIs_synthesis() == 1 && data.getNum() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", 2);
                            bundle.putParcelable("data", data);
                            // MainActivity receives index 2 and the row as a Parcelable. This
                            // activity is then finished, so going back does not return to it.
                            mActivity.intent(MainActivity.class, bundle);
                            mActivity.finish();
                        } else {
                            showToast("该潮卡暂不支持强化");
                        }
                        break;
                    case R.id.duihuan_btn: {
                        Bundle bundle = new Bundle();
                        // The row's val_id is passed as chipId to the exchange list.
                        bundle.putInt("chipId", data.getVal_id());
                        mActivity.intent(DuiHuanListActivity.class, bundle);
                    }
                    break;
                }
            }
        });
        smartRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe refresh restarts at page 1, so its reply replaces the whole list instead
                // of appending.
                page = 1;
                requestData(BaseObserver.MODEL_TOAST);
            }
        });
        loadMore = suiPianAdapter.getLoadMoreModule();
        loadMore.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more leaves page alone, because the previous kept reply already advanced it
                // to the next unfetched page.
                requestData(BaseObserver.MODEL_TOAST);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void getSendParam(StockBean.DataBean item, int giveNum) {
        TreeMap<String, Object> requestMap = new TreeMap<>();

        requestMap.put("type", mParam1);
        requestMap.put("val_id", item.getVal_id());
        requestMap.put("give_num", giveNum);
        BaseObserver<BaseResult<SendResult>> observer = new BaseObserver<BaseResult<SendResult>>(MyStockFragment2.this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(@NonNull BaseResult<SendResult> data) {
                if (data.getData() == null) {
                    return;
                }
                page = 1;
                requestData(BaseObserver.MODEL_NO);
                final SendResult result = data.getData();
                // Glide is bound to the activity, so the image load and the share callback follow
                // that activity's lifecycle.
                Glide.with(getActivity()).asBitmap().load(result.getThing_image()).override(200, 200).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", true);
                        wxapi.registerApp("YOUR_WX_APP_ID");
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
                        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                        miniProgramObj.userName = result.getShare().getOriginal_id();     // 小程序原始id
                        miniProgramObj.path = result.getShare().getInvite_url();            //小程序页面路径
                        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                        msg.title = result.getThing_name();                    // 小程序消息title
                        msg.description = result.getThing_name();               // 小程序消息desc


                        Resources resource = getContext().getResources();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value 100 has no effect. The thumbnail
                        // bytes are the whole encoded bitmap at its loaded size.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        msg.thumbData = baos.toByteArray();                      // 小程序消息封面图片
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // transaction tags the request so the SDK's response can be matched to it.
                        req.transaction = "miniProgram";
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
                        wxapi.sendReq(req);
                    }
                });
            }
        };
        // The observer joins mDisposable before subscribing, in the same disposable set as the
        // list request observers.
        mDisposable.add(observer);
        // The same sorted map goes to getHttpHeader and as the request parameters. The call runs
        // on the IO scheduler, and the reply is handled on the main thread, where views may be
        // touched.
        UtilRetrofit.getInstance().create(Api.class)
                .giveThing(mActivity.getHttpHeader(requestMap), requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMsg(EventBusBean messageEvent) {

    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        // The first lazy load passes MODEL_SHOW_DIALOG_TOAST as the observer model. Refresh and
        // load-more pass MODEL_TOAST, and reloads after a sale or give pass MODEL_NO.
        requestData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
    }

    /**
     * 我的碎片
     */
    private void requestData(int model) {
        // TreeMap orders the keys, so page, page_size and type always reach getHttpHeader in the
        // same order.
        TreeMap<String, Object> requestMap = new TreeMap<>();

        requestMap.put("type", mParam1);
        requestMap.put("page", page);
        requestMap.put("page_size", 10);
        // Snapshot of page at build time, compared with the live field when the reply arrives.
        final int askedPage = page;
        BaseObserver<BaseResult<StockBean>> observer = new BaseObserver<BaseResult<StockBean>>(MyStockFragment2.this, model) {
            @Override
            public void success(@NonNull BaseResult<StockBean> result) {
                // A reply to a page asked before a reload reset page is dropped; the reload's own
                // reply fills the list.
                if (askedPage != page) {
                    return;
                }
                // Stops the swipe spinner for every reply that is kept, even one without a list.
                smartRefreshView.setRefreshing(false);
                StockBean stockBean = result.getData();
                // The cast fails unless the host is MyStockActivity. Its coin counter is updated
                // whenever the reply has a body, even if the list inside is null.
                MyStockActivity activity = (MyStockActivity) getActivity();
                if (stockBean != null) {
                    activity.chaobiNumberTv.setText("" + stockBean.getMy_tidal_coin());
                }
                if (stockBean != null && stockBean.getData() != null) {
                    // Page 1 replaces the adapter contents; any later page appends.
                    if (page == 1) {
                        suiPianAdapter.setNewInstance(result.getData().getData());
                    } else {
                        suiPianAdapter.addData(result.getData().getData());
                    }
                    // Compares the server total with the rows now held. With total 25, the first
                    // reply leaves 10 rows (more), the second 20 (more), and the third 25, which
                    // ends loading.
                    if (stockBean.getTotal() > suiPianAdapter.getData().size()) {
                        loadMore.loadMoreComplete();
                    } else {
                        loadMore.loadMoreEnd();
                    }
                    // Advanced only after rows were applied, so the next load-more asks for the
                    // following page.
                    page++;
                } else {
                    // With no list, page is unchanged, so the next load-more repeats the same page
                    // request.
                    loadMore.loadMoreComplete();
                }
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class)
                .myMaterial(mActivity.getHttpHeader(requestMap), requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * This callback from OnRefreshLoadMoreListener follows the adapter load-more rule: page is
     * kept and the request uses toast feedback.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData(BaseObserver.MODEL_TOAST);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Like swipe refresh, this resets to page 1 so the reply replaces the list.
        page = 1;
        requestData(BaseObserver.MODEL_TOAST);
    }
}
