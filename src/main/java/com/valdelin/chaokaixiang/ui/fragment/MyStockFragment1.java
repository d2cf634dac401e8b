/*
 * Shows one category of the user's stock items in a paged list, and lets the user open an item or
 * give it away. initView connects the adapter, swipe refresh and load-more to requestData, which
 * posts type, page and page_size and then replaces or appends rows. All three share the page
 * counter: every refresh path resets it to 1, and only a non-empty response advances it. Opening
 * or giving first calls the server, then silently reloads page 1 and moves on to the opening
 * screen or to a WeChat mini-program share. An event with code 7 reloads the list, but only in the
 * fragment created with type 1.
 */
package com.valdelin.chaokaixiang.ui.fragment;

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
import com.garratia.commen.util.IntentUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.adapter.ChaoXiangAdapter;
import com.valdelin.chaokaixiang.base.BaseFragment;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.OpenBoxResult;
import com.valdelin.chaokaixiang.bean.SendResult;
import com.valdelin.chaokaixiang.bean.StockBean;
import com.valdelin.chaokaixiang.bean.event.EventBusBean;
import com.valdelin.chaokaixiang.dialog.ShareHintDialog;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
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

public class MyStockFragment1 extends BaseFragment implements OnRefreshLoadMoreListener {

    private static final String ARG_PARAM1 = "param1";

    /**
     * Category sent as "type" to both the list request and the give request. It stays 0 when the
     * fragment was created without arguments.
     */
    private int mParam1;

    @BindView(R.id.data_rv)
    RecyclerView dataRv;
    @BindView(R.id.smart_refresh_view)
    SwipeRefreshLayout smartRefreshView;

    public MyStockFragment1() {
        // Required empty public constructor
    }


    /**
     * The value travels in the arguments Bundle, so it survives the system recreating the fragment
     * through the empty constructor.
     */
    public static MyStockFragment1 newInstance(int param1) {
        MyStockFragment1 fragment = new MyStockFragment1();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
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

    /**
     * Created in initView; every request callback reads or replaces its rows, so it must exist
     * before the first request runs.
     */
    private ChaoXiangAdapter chaoXiangAdapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so each view lifetime registers once and
        // unregisters once.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_my_stock;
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
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        dataRv.setLayoutManager(linearLayoutManager);
        chaoXiangAdapter = new ChaoXiangAdapter();
        dataRv.setAdapter(chaoXiangAdapter);
        chaoXiangAdapter.addChildClickViewIds(R.id.open_btn, R.id.send_btn);
        chaoXiangAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                switch (view.getId()) {
                    case R.id.open_btn:
                        // The same sorted map is passed to getHttpHeader, so the header is
                        // computed from exactly these parameters and the map must be complete
                        // before the call.
                        TreeMap treeMap = new TreeMap();
                        treeMap.put("box_id", chaoXiangAdapter.getItem(position).getVal_id());
                        BaseObserver openBoxObserver = new BaseObserver<BaseResult<OpenBoxResult>>(mActivity, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
                            @Override
                            public void success(BaseResult<OpenBoxResult> data) {
                                // Resetting page first makes the silent reload replace the list
                                // instead of appending to it.
                                page = 1;
                                requestData(BaseObserver.MODEL_NO);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("data", data.getData());
                                // position still points at the opened item even though a reload
                                // was just started. The reload's result can only be delivered on
                                // the main thread after this callback returns.
                                bundle.putInt("boxId", chaoXiangAdapter.getItem(position).getVal_id());
                                IntentUtil.intentDIY(mActivity, com.valdelin.chaokaixiang.ui.OpenBoxActivity.class,
                                        bundle, R.anim.scale_in_center, R.anim.scale_out);

                            }

                            @Override
                            public void error(BaseResult<OpenBoxResult> baseResult) {
                                super.error(baseResult);

                            }
                        };
                        mDisposable.add(openBoxObserver);
                        // The request runs on the io scheduler and its result arrives on the main
                        // thread, where the observer touches views.
                        UtilRetrofit.getInstance().create(Api.class).openBox(mActivity.getHttpHeader(treeMap), treeMap)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(openBoxObserver);
                        break;
                    case R.id.send_btn:
                        //赠送
                        ShareHintDialog shareHintDialog = new ShareHintDialog(mActivity, chaoXiangAdapter.getItem(position), new ShareHintDialog.OnShareClick() {
                            @Override
                            public void onShareClick(int giveNum) {
                                //获取小程序参数
                                getSendParam(chaoXiangAdapter.getItem(position), giveNum);
                            }
                        });
                        shareHintDialog.show();
                        break;
                }
            }
        });
        smartRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestData(BaseObserver.MODEL_TOAST);
            }
        });
        loadMore = chaoXiangAdapter.getLoadMoreModule();
        // Load-more is not triggered while the first page does not fill the screen.
        loadMore.setEnableLoadMoreIfNotFullPage(false);
        // Keeps the current page number; only requestData's success advances it.
        loadMore.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestData(BaseObserver.MODEL_TOAST);
            }
        });
    }

    /**
     * Asks the server to give giveNum of the item under this fragment's type. On success it
     * reloads page 1 without feedback, then shares the result to a WeChat chat as a mini-program
     * card with the item's image as thumbnail.
     */
    private void getSendParam(StockBean.DataBean item, int giveNum) {
        TreeMap treeMap = new TreeMap();
        treeMap.put("type", mParam1);
        treeMap.put("val_id", item.getVal_id());
        treeMap.put("give_num", giveNum);
        BaseObserver sendObserver = new BaseObserver<BaseResult<SendResult>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {

            @Override
            public void success(BaseResult<SendResult> data) {
                // With no data, the gift is followed by neither a reload nor a share.
                if (data.getData() == null) return;
                page = 1;
                requestData(BaseObserver.MODEL_NO);
                SendResult result = data.getData();
                // The image is fetched as a 200 by 200 bitmap, and the share is built only in
                // onResourceReady, so a failed image load sends nothing.
                Glide.with(getActivity()).asBitmap()
                        .load(result.getThing_image()).override(200, 200).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
                        wxapi.registerApp("YOUR_WECHAT_APP_ID");
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        miniProgramObj.webpageUrl = "http://www.qq.com";
                        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                        // The mini-program identity and the page it opens both come from the share
                        // block of the gift response.
                        miniProgramObj.userName = result.getShare().getOriginal_id();
                        miniProgramObj.path = result.getShare().getInvite_url();
                        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                        msg.title = result.getThing_name();
                        msg.description = result.getThing_name();
                        getContext().getResources();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument 100 has no effect here.
                        resource.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        msg.thumbData = baos.toByteArray();
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "miniProgram";
                        req.message = msg;
                        // The session scene sends the card to a chat rather than to the timeline.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        wxapi.sendReq(req);
                    }
                });
            }
        };

        mDisposable.add(sendObserver);
        UtilRetrofit.getInstance().create(Api.class).giveThing(mActivity.getHttpHeader(treeMap), treeMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(sendObserver);

    }

    /**
     * Delivered on the main thread, so page is changed from the same thread as in the request
     * callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMsg(EventBusBean messageEvent) {
        if (messageEvent == null) return;
        // Only the type-1 instance reacts to event 7; other instances ignore it.
        if (messageEvent.getEvent() == 7 && mParam1 == 1) {
            page = 1;
            requestData(BaseObserver.MODEL_TOAST);
        }
    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        // First load, with a dialog, when the fragment first becomes visible. Later loads come
        // from refresh, load-more, events and successful open or give actions.
        requestData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
    }

    private int page = 1;
    private BaseLoadMoreModule loadMore;

    /**
     * Fetches one page of 10 rows; model selects how progress and errors are shown. On success it
     * clears the swipe spinner and updates the coin count in the host activity. It then replaces
     * the rows for page 1 or appends them, and checks total against the rows now held. Example:
     * with total 25, the pages give 10, 20, then 25 rows; after the third page 25 is not greater
     * than 25, so load-more ends and page becomes 4.
     */
    private void requestData(int model) {
        TreeMap treeMap = new TreeMap();
        treeMap.put("type", mParam1);
        treeMap.put("page", page);
        treeMap.put("page_size", 10);
        BaseObserver dataObserver = new BaseObserver<BaseResult<StockBean>>(this, model) {
            @Override
            public void success(BaseResult<StockBean> data) {
                smartRefreshView.setRefreshing(false);
                StockBean stockBean = data.getData();
                // The host must be MyStockActivity or the cast throws; the coin count updates even
                // when the list is empty.
                if (stockBean != null) {
                    ((MyStockActivity) getActivity()).chaobiNumberTv.setText(stockBean.getMy_tidal_coin() + "");
                }
                // An empty body leaves page and the list unchanged, and only ends this load-more.
                if (stockBean == null || stockBean.getData() == null) {
                    loadMore.loadMoreComplete();
                    return;
                }
                if (stockBean == null || stockBean.getData() == null) {
                } else {
                    if (page == 1) {
                        chaoXiangAdapter.setNewInstance(stockBean.getData());
                    } else {
                        chaoXiangAdapter.addData(stockBean.getData());
                    }
                    // Compares total with all rows the adapter now holds, not with this page's
                    // size.
                    if (stockBean.getTotal() > chaoXiangAdapter.getData().size()) {
                        loadMore.loadMoreComplete();
                    } else {
                        loadMore.loadMoreEnd();
                    }
                    // Advanced only after rows were added, so a failed or empty response makes the
                    // next load-more request the same page.
                    page++;
                }
            }
        };
        mDisposable.add(dataObserver);
        UtilRetrofit.getInstance().create(Api.class).myMaterial(mActivity.getHttpHeader(treeMap), treeMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataObserver);
    }

    /**
     * Same request as the load-more listener set in initView, for a RefreshLayout that reports to
     * this fragment.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData(BaseObserver.MODEL_TOAST);
    }

    /**
     * Like the swipe refresh, page goes back to 1 so the next response replaces the list.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        requestData(BaseObserver.MODEL_TOAST);
    }
}
