/*
 * Shows a paged list of wallet log entries for one wallet kind, chosen by the first argument, in a
 * RecyclerView inside a SmartRefreshLayout. newInstance stores two strings in the arguments,
 * onCreate reads them back, and initView creates the adapter and registers the fragment as refresh
 * and load-more listener. requestLogData builds the request parameters from the wallet kind and
 * the current page. It calls walletLog on an IO thread and handles the result on the main thread,
 * replacing the list for page 1 and appending otherwise. Pull-to-refresh resets page to 1, while
 * load-more reuses the page value left by the last success.
 */
package com.valdelin.chaokaixiang.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garratia.commen.base.BaseResult;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.adapter.InOutAdapter;
import com.valdelin.chaokaixiang.base.BaseFragment;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.WalletLogResult;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

/**
 * Use the {@link InOutDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InOutDetailFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Argument keys shared by newInstance and onCreate; changing one side alone loses the value.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.top_hint_tv)
    TextView topHintTv;
    @BindView(R.id.data_rv)
    RecyclerView dataRv;
    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smartRefreshView;
    private InOutAdapter inOutAdapter;
    private String mParam1;
    private String mParam2;
    /**
     * Next page to request, starting at 1. It is raised only after a successful response with logs
     * and reset by onRefresh.
     */
    private int page = 1;

    public static InOutDetailFragment newInstance(String param1, String param2) {
        InOutDetailFragment fragment = new InOutDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is created without newInstance, which leaves both
        // params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // mParam1 is handed to the adapter as well as used to pick wallet_type.
        inOutAdapter = new InOutAdapter(mParam1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        dataRv.setLayoutManager(linearLayoutManager);
        dataRv.setAdapter(inOutAdapter);

        // The fragment itself handles both the pull-to-refresh and the load-more callbacks.
        smartRefreshView.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_in_out_detail;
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
    protected void onLazyLoadOnce() {
        // The first request runs from the lazy-load hook and relies on inOutAdapter, which
        // initView creates.
        super.onLazyLoadOnce();
        requestLogData();
    }

    private void requestLogData() {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        // Each recognised label maps to a wallet_type value, and the cash label also sets the
        // header text. Any other label sends the request with only page.
        switch (mParam1) {
            case "潮卡":
                treeMap.put("wallet_type", "chip");
                break;
            case "现金":
                topHintTv.setText("收支明细");
                treeMap.put("wallet_type", "cash");
                break;
            case "潮币":
                treeMap.put("wallet_type", "money");
                break;
        }
        treeMap.put("page", page);
        BaseObserver<BaseResult<WalletLogResult>> baseObserver = new BaseObserver<BaseResult<WalletLogResult>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<WalletLogResult> data) {
                // The refresh indicator is finished on every successful response, with or without
                // data.
                smartRefreshView.finishRefresh();
                WalletLogResult walletLogResult = data.getData();
                if (walletLogResult != null && walletLogResult.getWallet_logs() != null) {
                    // Page 1 replaces the list so a refresh drops old entries; later pages append.
                    if (page == 1) {
                        inOutAdapter.setNewInstance(walletLogResult.getWallet_logs().getData());
                    } else {
                        inOutAdapter.addData(walletLogResult.getWallet_logs().getData());
                    }
                    // More remains while the server total exceeds the items held. With a total of
                    // 25 and 10 per page, page 1 leaves 10 < 25, so load-more stays enabled; page
                    // 3 brings the count to 25 and switches to no more data.
                    if (walletLogResult.getWallet_logs().getTotal() > inOutAdapter.getData().size()) {
                        smartRefreshView.finishLoadMore();
                    } else {
                        smartRefreshView.finishLoadMoreWithNoMoreData();
                    }
                    // page is advanced only here, so a response without logs asks for the same
                    // page on the next load-more.
                    page++;
                } else {
                    // Without logs the load-more indicator is stopped, but page is not advanced.
                    smartRefreshView.finishLoadMore();
                }
            }

            @Override
            public void error(BaseResult<WalletLogResult> data) {
                super.error(data);
                // On error the indicators are stopped, and page stays where it was.
                smartRefreshView.finishRefresh();
                smartRefreshView.finishLoadMore();
            }
        };
        // Registering the observer in mDisposable adds this subscription to the fragment's
        // disposable set.
        mDisposable.add(baseObserver);
        // The request runs on the IO scheduler and results arrive on the main thread, where the
        // views and adapter are touched. The same parameter map goes to getHttpHeader and to the
        // request parameters, so it must be complete before this call.
        UtilRetrofit.getInstance().create(Api.class).walletLog(mActivity.getHttpHeader(treeMap), treeMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(baseObserver);

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestLogData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting page before the request makes the response replace the list.
        page = 1;
        requestLogData();
    }
}
