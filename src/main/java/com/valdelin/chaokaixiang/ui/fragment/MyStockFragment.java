/*
 * Displays one kind of stock item as a list that supports pull-to-refresh and load-more, with the
 * list data coming from the myMaterial request. The kind is the int given to newInstance and kept
 * in mParam1. initView builds only the adapter and click handlers for that kind; requestData then
 * fills or extends that same adapter ten rows at a time and moves the page counter on. page is
 * shared state: a refresh, the EventBus handler and the stock-changing actions (opening, giving,
 * selling) reset it to 1 and reload, so the list reflects the server. Giving an item calls
 * giveThing and then shares the result to WeChat as a mini-program card built from the returned
 * image, name and share data.
 */
package com.valdelin.chaokaixiang.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garratia.commen.base.BaseResult;
import com.garratia.commen.util.IntentUtil;
import com.valdelin.chaokaixiang.MainActivity;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.adapter.ChaoXiangAdapter;
import com.valdelin.chaokaixiang.adapter.DaoJuAdapter;
import com.valdelin.chaokaixiang.adapter.ShangPinAdapter;
import com.valdelin.chaokaixiang.adapter.SuiPianAdapter;
import com.valdelin.chaokaixiang.base.BaseFragment;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.OpenBoxResult;
import com.valdelin.chaokaixiang.bean.SendResult;
import com.valdelin.chaokaixiang.bean.StockBean;
import com.valdelin.chaokaixiang.bean.event.EventBusBean;
import com.valdelin.chaokaixiang.dialog.SaleChaokaDialog;
import com.valdelin.chaokaixiang.dialog.ShareHintDialog;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.valdelin.chaokaixiang.ui.OpenBoxActivity;
import com.valdelin.chaokaixiang.ui.activity.DuiHuanListActivity;
import com.valdelin.chaokaixiang.ui.activity.GoodsDetailActivity;
import com.valdelin.chaokaixiang.ui.activity.MyStockActivity;
import com.valdelin.chaokaixiang.ui.activity.WithDrawGoodsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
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
 * Implements OnRefreshLoadMoreListener itself; initView hands this to smartRefreshView, so a pull
 * calls onRefresh and scrolling to the end calls onLoadMore.
 */
public class MyStockFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Bundle key under which newInstance stores the kind and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Selects the kind. Values 1 to 4 each get an adapter in initView, and the value is sent as
     * type in both requests. Any other value, including the 0 left when there are no arguments,
     * gets no adapter and no list handling.
     */
    private int mParam1;
    /**
     * Next page to request, starting at 1. requestData increments it only on success, so after
     * pages 1 and 2 have loaded it holds 3. Every reset to 1 is followed by a reload that replaces
     * the rows.
     */
    private int page = 1;

    /**
     * Only the adapter matching mParam1 is created and the other three stay null; every use below
     * sits under the same switch on mParam1.
     */
    private ChaoXiangAdapter chaoXiangAdapter;
    private SuiPianAdapter suiPianAdapter;
    private ShangPinAdapter shangPinAdapter;
    private DaoJuAdapter daoJuAdapter;
    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smartRefreshView;
    @BindView(R.id.data_rv)
    RecyclerView dataRv;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_my_stock;
    }

    /**
     * The kind goes through the arguments Bundle rather than a constructor, so Android restores it
     * when it recreates the fragment.
     */
    public static MyStockFragment newInstance(int param1) {
        MyStockFragment fragment = new MyStockFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mParam1 keeps its default of 0.
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initView. EventBus throws if an already registered
        // subscriber registers again, and this also stops events from reaching a fragment whose
        // views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        dataRv.setLayoutManager(manager);
        EventBus.getDefault().register(this);
        // Builds the adapter and handlers for this kind only; for any other value no case matches,
        // leaving dataRv without an adapter.
        switch (mParam1) {
            case 1:
                chaoXiangAdapter = new ChaoXiangAdapter();
                dataRv.setAdapter(chaoXiangAdapter);
                // Child clicks fire only for the view ids registered here, so a new button in the
                // row layout must be added to this list.
                chaoXiangAdapter.addChildClickViewIds(R.id.open_btn, R.id.send_btn);
                chaoXiangAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                        switch (view.getId()) {
                            case R.id.open_btn:
                                // Sends the row's val_id as box_id. The TreeMap keeps parameters
                                // sorted by key, and the same map goes both to getHttpHeader and
                                // as the body.
                                TreeMap<String, Object> map = new TreeMap<>();
                                map.put("box_id", chaoXiangAdapter.getItem(position).getVal_id());
                                BaseObserver<BaseResult<OpenBoxResult>> openBoxObserver = new BaseObserver<BaseResult<OpenBoxResult>>(mActivity, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
                                    @Override
                                    public void success(BaseResult<OpenBoxResult> data) {
                                        // Reloads quietly from page 1 so the opened box's row is
                                        // refreshed, then shows the result.
                                        page = 1;
                                        requestData(BaseObserver.MODEL_NO);
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("data", data.getData());
                                        // getItem(position) still returns the opened box:
                                        // requestData has only subscribed, and its result is
                                        // delivered later on the main thread, so the rows have not
                                        // been replaced yet.
                                        bundle.putInt("boxId", chaoXiangAdapter.getItem(position).getVal_id());
                                        IntentUtil.intentDIY(mActivity, OpenBoxActivity.class, bundle, R.anim.scale_in_center, R.anim.scale_out);
                                    }

                                    @Override
                                    public void error(BaseResult<OpenBoxResult> data) {
                                        super.error(data);
                                    }
                                };
                                // Kept in mDisposable before the call is subscribed, the same as
                                // every request in this class.
                                mDisposable.add(openBoxObserver);
                                UtilRetrofit.getInstance()
                                        .create(Api.class)
                                        .openBox(mActivity.getHttpHeader(map), map)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(openBoxObserver);
                                break;
                            case R.id.send_btn:
                                // The dialog reports how many to give; only then is giveThing
                                // sent, through getSendParam.
                                new ShareHintDialog(mActivity, chaoXiangAdapter.getItem(position), new ShareHintDialog.OnShareClick() {
                                    @Override
                                    public void onShareClick(int number) {
                                        getSendParam(chaoXiangAdapter.getItem(position), number);
                                    }
                                }).show();
                                break;
                        }
                    }
                });
                break;
            case 2:
                suiPianAdapter = new SuiPianAdapter();
                dataRv.setAdapter(suiPianAdapter);
                suiPianAdapter.addChildClickViewIds(R.id.hecheng_btn, R.id.send_btn, R.id.sale_btn, R.id.duihuan_btn);
                suiPianAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                        StockBean.DataBean item = suiPianAdapter.getItem(position);
                        switch (view.getId()) {
                            case R.id.hecheng_btn:
                                // Both checks must pass: is_synthesis must be exactly 1 and num
                                // must be above 0. An item with is_synthesis 1 but num 0 still
                                // gets the toast, and nothing opens.
                                if (item.getIs_synthesis() != 1 || item.getNum() <= 0) {
                                    showToast("该潮卡暂不支持强化");
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                bundle.putInt("index", 2);
                                bundle.putParcelable("data", item);
                                // Hands the item to MainActivity with index 2 and then finishes
                                // the host activity.
                                mActivity.intent(MainActivity.class, bundle);
                                mActivity.finish();
                                break;
                            case R.id.send_btn:
                                new ShareHintDialog(mActivity, suiPianAdapter.getItem(position), new ShareHintDialog.OnShareClick() {
                                    @Override
                                    public void onShareClick(int number) {
                                        getSendParam(suiPianAdapter.getItem(position), number);
                                    }
                                }).show();
                                break;
                            case R.id.sale_btn:
                                SaleChaokaDialog dialog = new SaleChaokaDialog(mActivity, item);
                                dialog.show();
                                // Fires on any dismissal, whether after a sale or a cancel, and
                                // each one reloads page 1. It is set after show() but still
                                // applies, because the dismissal happens later.
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        page = 1;
                                        requestData(BaseObserver.MODEL_NO);
                                    }
                                });
                                break;
                            case R.id.duihuan_btn:
                                Bundle duihuanBundle = new Bundle();
                                // Only the val_id goes to the list screen, as chipId.
                                duihuanBundle.putInt("chipId", item.getVal_id());
                                mActivity.intent(DuiHuanListActivity.class, duihuanBundle);
                                break;
                        }
                    }
                });
                break;
            case 3:
                shangPinAdapter = new ShangPinAdapter();
                // Tapping the row itself, outside the child buttons, opens the detail screen with
                // the row's val_id.
                shangPinAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        StockBean.DataBean bean = shangPinAdapter.getItem(position);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", bean.getVal_id());
                        mActivity.intent(GoodsDetailActivity.class, bundle);
                    }
                });
                dataRv.setAdapter(shangPinAdapter);
                shangPinAdapter.addChildClickViewIds(R.id.sale_btn, R.id.tihuo_btn);
                shangPinAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                        StockBean.DataBean item = shangPinAdapter.getItem(position);
                        switch (view.getId()) {
                            case R.id.sale_btn:
                                // Unlike the sale in the kind-2 list, no dismiss listener is set
                                // here. This list reloads only on a pull or on event 9 in
                                // eventMsg.
                                new SaleChaokaDialog(mActivity, item, 2).show();
                                break;
                            case R.id.tihuo_btn:
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("data", item);
                                mActivity.intent(WithDrawGoodsActivity.class, bundle);
                                break;
                        }
                    }
                });
                break;
            case 4:
                daoJuAdapter = new DaoJuAdapter();
                dataRv.setAdapter(daoJuAdapter);
                daoJuAdapter.addChildClickViewIds(R.id.open_btn);
                daoJuAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                        StockBean.DataBean bean = daoJuAdapter.getItem(position);
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", 2);
                        bundle.putParcelable("daoju", bean);
                        // Same hand-off as the kind-2 hecheng button, but with the item under the
                        // key daoju instead of data and no check on the item first.
                        mActivity.intent(MainActivity.class, bundle);
                        mActivity.finish();
                    }
                });
                break;
        }
        // Set for every kind, so pulling and paging run even when mParam1 matched no case.
        smartRefreshView.setOnRefreshLoadMoreListener(this);
    }

    /**
     * Asks the server to give give_num of the item. On success it reloads page 1 and shares the
     * returned thing to WeChat as a mini-program card.
     */
    private void getSendParam(StockBean.DataBean data, int give_num) {
        TreeMap<String, Object> map = new TreeMap<>();
        // type is mParam1, the same value requestData sends.
        map.put("type", mParam1);
        map.put("val_id", data.getVal_id());
        map.put("give_num", give_num);
        BaseObserver<BaseResult<SendResult>> sendObserver = new BaseObserver<BaseResult<SendResult>>(MyStockFragment.this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<SendResult> data) {
                // A success with no data changes nothing: there is no reload and no share.
                if (data.getData() == null) {
                    return;
                }
                page = 1;
                requestData(BaseObserver.MODEL_NO);
                SendResult result = data.getData();
                // The image is fetched as a bitmap scaled to 200 by 200 first, because the card
                // needs it as thumbnail bytes; the share is built only once onResourceReady is
                // called.
                Glide.with(getActivity()).asBitmap()
                        .load(result.getThing_image())
                        .override(200, 200)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // The API object is created and registered with the app id on
                                // every share, before the request is sent.
                                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
                                api.registerApp("YOUR_WECHAT_APP_ID");
                                // Describes the mini-program to open: userName takes
                                // getOriginal_id and path takes getInvite_url from the returned
                                // share data, with the release type.
                                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                                //低版本微信打开的地址
                                miniProgramObj.webpageUrl = "http://www.qq.com";

                                //0正式版 1测试版 2体验版
                                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                                //要打开的小程序id
                                miniProgramObj.userName = result.getShare().getOriginal_id();
                                //要打开的小程序页面path
                                miniProgramObj.path =result.getShare().getInvite_url();

                                //小程序消息封装
                                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                                // The title and the description both use the thing name.
                                msg.title = result.getThing_name();
                                msg.description = result.getThing_name();
                                getContext().getResources();
                                ByteArrayOutputStream output = new ByteArrayOutputStream();
                                // The thumbnail bytes are PNG at quality 100. PNG is lossless, so
                                // the quality value has no effect, and the size depends on the 200
                                // by 200 override above.
                                resource.compress(Bitmap.CompressFormat.PNG, 100, output);
                                msg.thumbData = output.toByteArray();

                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                // The same fixed transaction string is used for every share.
                                req.transaction = "miniProgram";
                                req.message = msg;
                                //0微信好友 1微信朋友圈 2微信收藏
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                // sendReq hands the card to WeChat; its outcome is not read here.
                                api.sendReq(req);
                            }
                        });
            }
        };
        mDisposable.add(sendObserver);
        UtilRetrofit.getInstance()
                .create(Api.class)
                .giveThing(mActivity.getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sendObserver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMsg(EventBusBean messageEvent) {
        // Null events are ignored, as are event codes other than 5, 7 and 9.
        if (messageEvent == null) {
            return;
        }
        // Each code refreshes one kind: 5 the kind-4 list, 7 kind 1 and 9 kind 3. Kind 2 has no
        // event and is reloaded only by its own actions or by a pull.
        switch (messageEvent.getEvent()) {
            case 5:
                if (mParam1 == 4) {
                    page = 1;
                    // autoRefresh shows the header and triggers onRefresh, which resets page again
                    // and reloads with MODEL_TOAST.
                    smartRefreshView.autoRefresh();
                }
                break;
            case 7:
                if (mParam1 == 1) {
                    page = 1;
                    smartRefreshView.autoRefresh();
                }
                break;

            case 9:
                if (mParam1 == 3) {
                    page = 1;
                    smartRefreshView.autoRefresh();
                }
                break;
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        // The initial load uses MODEL_SHOW_DIALOG_TOAST, unlike refresh and load more, which use
        // MODEL_TOAST.
        requestData(BaseObserver.MODEL_SHOW_DIALOG_TOAST);
    }

    /**
     * Loads one page of type mParam1 into the adapter for that type. model is passed through to
     * BaseObserver unchanged; callers here pass MODEL_SHOW_DIALOG_TOAST, MODEL_NO or MODEL_TOAST.
     */
    private void requestData(int model) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("type", mParam1);
        map.put("page", page);
        // Ten rows per page. The no-more-data check below compares getTotal with the rows held,
        // not with this size.
        map.put("page_size", 10);
        BaseObserver<BaseResult<StockBean>> stockObserver = new BaseObserver<BaseResult<StockBean>>(MyStockFragment.this, model) {
            @Override
            public void success(BaseResult<StockBean> data) {
                // The refresh header is closed and load more is re-enabled at the start of every
                // success, before the data is checked.
                smartRefreshView.finishRefresh();
                smartRefreshView.setEnableLoadMore(true);
                // The coin text is set whenever a StockBean arrives, even one with no list. The
                // cast means the host must be MyStockActivity, or a ClassCastException is thrown
                // here.
                StockBean stockBean = data.getData();
                if (stockBean != null) {
                    ((MyStockActivity) getActivity()).chaobiNumberTv.setText(stockBean.getMy_tidal_coin() + "");
                }
                // With no list, nothing is changed: the adapter keeps its rows and page is not
                // advanced. Only the load-more indicator is stopped.
                if (stockBean == null || stockBean.getData() == null) {
                    smartRefreshView.finishLoadMore();
                    return;
                }
                // Page 1 replaces all rows, which is how every reset-and-reload drops stale rows;
                // later pages are appended.
                if (page == 1) {
                    switch (mParam1) {
                        case 1:
                            chaoXiangAdapter.setNewInstance(data.getData().getData());
                            break;
                        case 2:
                            suiPianAdapter.setNewInstance(data.getData().getData());
                            break;
                        case 3:
                            shangPinAdapter.setNewInstance(data.getData().getData());
                            break;
                        case 4:
                            daoJuAdapter.setNewInstance(data.getData().getData());
                            break;
                    }

                } else {
                    switch (mParam1) {
                        case 1:
                            chaoXiangAdapter.addData(data.getData().getData());
                            break;
                        case 2:
                            suiPianAdapter.addData(data.getData().getData());
                            break;
                        case 3:
                            shangPinAdapter.addData(data.getData().getData());
                            break;
                        case 4:
                            daoJuAdapter.addData(data.getData().getData());
                            break;
                    }
                }
                // Compares the server total with the rows now held. For example, with a total of
                // 23 and a page size of 10, pages 1 and 2 leave 10 and then 20 rows, both below
                // 23, so load more stays open. Page 3 brings the count to 23, and the footer shows
                // no more data.
                switch (mParam1) {
                    case 1:
                        if (stockBean.getTotal() > chaoXiangAdapter.getData().size()) {
                            smartRefreshView.finishLoadMore();
                        } else {
                            smartRefreshView.finishLoadMoreWithNoMoreData();
                        }
                        break;
                    case 2:
                        if (stockBean.getTotal() > suiPianAdapter.getData().size()) {
                            smartRefreshView.finishLoadMore();
                        } else {
                            smartRefreshView.finishLoadMoreWithNoMoreData();
                        }
                        break;
                    case 3:
                        Log.e("eeeeeeeeeee", stockBean.getTotal()+"====" + shangPinAdapter.getData().size() + "");
                        if (stockBean.getTotal() > shangPinAdapter.getData().size()) {
                            smartRefreshView.finishLoadMore();
                        } else {
                            smartRefreshView.finishLoadMoreWithNoMoreData();
                        }
                        break;
                    case 4:
                        if (stockBean.getTotal() > daoJuAdapter.getData().size()) {
                            smartRefreshView.finishLoadMore();
                        } else {
                            smartRefreshView.finishLoadMoreWithNoMoreData();
                        }
                        break;
                }
                // Advanced only here, after a successful load, so a failed request retries the
                // same page on the next load more.
                page++;
            }
        };
        mDisposable.add(stockObserver);
        UtilRetrofit.getInstance()
                .create(Api.class)
                .myMaterial(mActivity.getHttpHeader(map), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stockObserver);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Uses page as the last success left it, which already points at the next page.
        requestData(BaseObserver.MODEL_TOAST);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset so that the response replaces the rows instead of being appended to them.
        page = 1;
        requestData(BaseObserver.MODEL_TOAST);
    }
}
