/*
 * Drives the home screen: a horizontal list of boxes, one of them selected, plus a goods marquee
 * and two bullet-comment rows that scroll on their own, and buttons to open, buy or preview the
 * selected box. The chosen box lives in boxListBean and curIndex; item clicks, the arrow buttons
 * and server reloads all rewrite these, and the price label, the Lottie box asset and the open
 * dialogs read them. Every request is built the same way: a TreeMap of parameters, headers from
 * the host activity, work on io threads and callbacks on the main thread, with the observer added
 * to mDisposable. onLazyLoadOnce runs the first load, onVisibleToUser refreshes on later visits,
 * and an EventBus event refreshes after outside changes. The scroll loop runs only between
 * onResume and onStop.
 */
package com.valdelin.chaokaixiang.ui.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garratia.commen.base.BaseResult;
import com.garratia.commen.util.DateUtils;
import com.garratia.commen.util.GsonUtils;
import com.garratia.commen.util.IntentUtil;
import com.garratia.commen.util.SPUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.adapter.DanMuAdapter;
import com.valdelin.chaokaixiang.adapter.HomeBoxAdapter;
import com.valdelin.chaokaixiang.adapter.HomeMarqueAdapter;
import com.valdelin.chaokaixiang.base.BaseFragment;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.BoxListBean;
import com.valdelin.chaokaixiang.bean.DanMuResult;
import com.valdelin.chaokaixiang.bean.HomeBoxResult;
import com.valdelin.chaokaixiang.bean.IndexFrameResult;
import com.valdelin.chaokaixiang.bean.OpenBoxResult;
import com.valdelin.chaokaixiang.bean.OpenManyBoxResult;
import com.valdelin.chaokaixiang.bean.TestResult;
import com.valdelin.chaokaixiang.bean.UpdateResult;
import com.valdelin.chaokaixiang.bean.event.EventBusBean;
import com.valdelin.chaokaixiang.dialog.BuyBoxDialog;
import com.valdelin.chaokaixiang.dialog.IndexFrameDialog;
import com.valdelin.chaokaixiang.dialog.OpenBoxHintDialog;
import com.valdelin.chaokaixiang.dialog.UpdateDialog;
import com.valdelin.chaokaixiang.dialog.XieyiDialog;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.valdelin.chaokaixiang.ui.OpenBoxActivity;
import com.valdelin.chaokaixiang.ui.activity.AllBoxActivity;
import com.valdelin.chaokaixiang.ui.activity.AllGoodsActivity;
import com.valdelin.chaokaixiang.ui.activity.LoginActivity;
import com.valdelin.chaokaixiang.ui.activity.MessageListActivity;
import com.valdelin.chaokaixiang.ui.activity.RoleActivity;
import com.valdelin.chaokaixiang.ui.activity.SystemMsgDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    /**
     * Backs boxRv; the check flag on its items marks which box is drawn as selected, and its list
     * is the one the arrow buttons step through.
     */
    private HomeBoxAdapter homeBoxAdapter;
    private HomeMarqueAdapter homeMarqueAdapter;
    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment; only scrollRunnable is posted to it.
     */
    private Handler mHandler = new Handler();
    /**
     * Position of the selected box in homeBoxAdapter's list; item clicks set it directly and the
     * arrow buttons move it with wrap-around.
     */
    private int curIndex = 0;
    /**
     * Selected box, null until a box-list response arrives; the open, buy, preview and refresh
     * paths read it, most of them returning early while it is null.
     */
    private BoxListBean boxListBean;
    /**
     * Kept as a field so onCloseClick can swap in the next popup or dismiss the same dialog
     * instance.
     */
    private IndexFrameDialog indexFrameDialog;
    @BindView(R.id.box_rv)
    RecyclerView boxRv;
    @BindView(R.id.bottom_con)
    ConstraintLayout bottomCon;
    @BindView(R.id.marqueeView1)
    RecyclerView marqueeView1;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.hint_tv)
    TextView hintTv;
    @BindView(R.id.fuqi_zeng_tv)
    TextView fuqiZengTv;
    @BindView(R.id.daily_free_img)
    ImageView dailyFreeImg;
    @BindView(R.id.title_bg_img)
    ImageView titleBgImg;
    @BindView(R.id.ring_img)
    ImageView ringImg;
    @BindView(R.id.all_img)
    ImageView allImg;
    @BindView(R.id.bottom_bg)
    ImageView bottomBg;
    @BindView(R.id.open_bag_con)
    ConstraintLayout openBagCon;
    @BindView(R.id.role_tv)
    TextView roleTv;
    @BindView(R.id.all_bag_tv)
    TextView allBagTv;
    @BindView(R.id.lottie_view_open)
    LottieAnimationView lottieViewOpen;
    @BindView(R.id.lottie_view_light)
    LottieAnimationView lottieViewLight;
    @BindView(R.id.lottie_view_box)
    LottieAnimationView lottieViewBox;
    @BindView(R.id.home_left)
    ImageView homeLeft;
    @BindView(R.id.home_right)
    ImageView homeRight;
    @BindView(R.id.open_hint_tv)
    TextView openHintTv;
    @BindView(R.id.marqueeView_con)
    ConstraintLayout marqueeViewCon;
    @BindView(R.id.danmu_rv1)
    RecyclerView danmuRv1;
    @BindView(R.id.danmu_rv2)
    RecyclerView danmuRv2;
    /**
     * Marquee layout manager, held as a field rather than a local like the other three.
     */
    private LinearLayoutManager layoutManager;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it EventBus would keep delivering
        // events to a destroyed fragment and hold it in memory.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMsg(EventBusBean messageEvent) {
        if (messageEvent == null) {
            return;
        }
        if (messageEvent.getEvent() == 6) {
            if (boxListBean != null) {
                getIndexBox(boxListBean.getId());
            } else {
                getIndexBox();
            }
        }
    }

    /**
     * Version check: sends a fixed version string and shows UpdateDialog only when the response
     * holds a non-null download URL; a null body, null data or missing URL shows nothing.
     */
    private void getVersion() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("version", "20211229");
        BaseObserver<BaseResult<UpdateResult>> observer = new BaseObserver<BaseResult<UpdateResult>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<UpdateResult> data) {
                if (data != null && data.getData() != null && data.getData().getDownloadurl() != null) {
                    new UpdateDialog(mActivity, data.getData()).show();
                }
            }
        };
        // Collected with every other request in mDisposable, so they can all be disposed together
        // with the fragment.
        mDisposable.add(observer);
        // Network work runs on io threads and success() is observed on the main thread, which is
        // what lets every callback here set text and visibility directly.
        UtilRetrofit.getInstance().create(Api.class).version(mActivity.getHttpHeader(map), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }

    /**
     * Box id returned by openTest, used by the daily-free open path; null until openTest first
     * succeeds.
     */
    private Integer testid;
    /**
     * Counts openTest answers, success or error alike; onVisibleToUser refreshes only once this is
     * above zero, so the first showing, already covered by onLazyLoadOnce, does not send a second
     * round of requests.
     */
    private int num = 0;
    /**
     * Index into the filtered popup list of the popup now shown; advanced by each close.
     */
    private int indexFrameIndex = 0;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_home;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        EventBus.getDefault().register(this);
        // A LayoutManager can serve only one RecyclerView, which is why each list gets a fresh
        // one.
        LinearLayoutManager danmuManager = new LinearLayoutManager(mActivity);
        danmuManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        danmuRv1.setLayoutManager(danmuManager);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mActivity);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        danmuRv2.setLayoutManager(layoutManager1);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        marqueeView1.setLayoutManager(layoutManager);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        boxRv.setLayoutManager(manager);

        homeBoxAdapter = new HomeBoxAdapter();
        boxRv.setAdapter(homeBoxAdapter);

        // Selecting a box clears every check flag, marks the tapped item, replays the open
        // animation, swaps the box artwork, updates the price label, scrolls to the item and asks
        // the server for fresh data on that box.
        homeBoxAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                for (BoxListBean bean : homeBoxAdapter.getData()) {
                    bean.setCheck(false);
                }
                lottieViewOpen.setVisibility(View.VISIBLE);
                lottieViewOpen.playAnimation();
                animate(lottieViewBox);
                lottieViewLight.setVisibility(View.GONE);
                // Assigned before updateLottieAnimRes because that method reads the style id from
                // boxListBean.
                boxListBean = homeBoxAdapter.getData().get(position);
                updateLottieAnimRes();
                // With my_box_num 3 the label shows the owned count 3; with 0 it shows the box
                // price per unit instead.
                if (boxListBean.getMy_box_num() > 0) {
                    priceTv.setText("拥有：" + boxListBean.getMy_box_num() + "个");
                } else {
                    priceTv.setText("¥" + boxListBean.getBox_price() + "/个");
                }
                curIndex = position;
                boxRv.scrollToPosition(curIndex);
                homeBoxAdapter.getData().get(position).setCheck(true);
                // Rebinds every row so the flag cleared on the previous selection is redrawn too,
                // not just the new one.
                homeBoxAdapter.notifyDataSetChanged();
                getIndexBox(boxListBean.getId());
            }
        });


        initLis();

        // The first open animation and box scale-in are posted 400 ms after setup rather than
        // started at once.
        lottieViewOpen.postDelayed(new Runnable() {
            @Override
            public void run() {
                lottieViewOpen.playAnimation();
                animate(lottieViewBox);
            }
        }, 400);


        // Chains the animations: after each open animation ends, the open view is hidden and the
        // light and box animations play in its place; every selection restarts this chain by
        // showing and replaying the open view.
        lottieViewOpen.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lottieViewLight.setVisibility(View.VISIBLE);
                lottieViewLight.playAnimation();
                lottieViewOpen.setVisibility(View.GONE);
                lottieViewBox.playAnimation();

            }

            @Override
            public void onAnimationCancel(Animator animation) {


            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Wires the remaining click targets; the free, trial and open actions first check login, and
     * when logged out they open LoginActivity with a toast instead of acting.
     */
    private void initLis() {
        roleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", 4);
                mActivity.intent(RoleActivity.class, bundle);
            }
        });
        // Both the box animation and the all image open AllGoodsActivity with the selected box as
        // a parcel, and both do nothing before a box has loaded.
        lottieViewBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boxListBean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", boxListBean);
                mActivity.intent(AllGoodsActivity.class, bundle);
            }
        });
        // Trial open of the selected box; login is checked before any request goes out.
        fuqiZengTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mActivity.isLogin()) {
                    mActivity.intent(LoginActivity.class);
                    showToast("请先登录");
                    return;
                }
                openTestBox();
            }
        });
        // This image is made visible only when openTest reports a remaining test count; it opens
        // the box whose id came from openTest, not the selected one.
        dailyFreeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mActivity.isLogin()) {
                    mActivity.intent(LoginActivity.class);
                    showToast("请先登录");
                    return;
                }
                openBox(true);
            }
        });
        allImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boxListBean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", boxListBean);
                mActivity.intent(AllGoodsActivity.class, bundle);
            }
        });
        allBagTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.intent(AllBoxActivity.class);
            }
        });
        openBagCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to open or buy until the box list has given a box.
                if (boxListBean == null) {
                    return;
                }

                // A box already owned opens a hint dialog with three choices; otherwise the buy
                // dialog is shown. Login is checked inside each choice rather than before the
                // dialog is shown.
                if (boxListBean.getMy_box_num() > 0) {
                    new OpenBoxHintDialog(mActivity, boxListBean, new OpenBoxHintDialog.OnClickDelete() {
                        @Override
                        public void onOpenClick() {
                            if (!mActivity.isLogin()) {
                                mActivity.intent(LoginActivity.class);
                                showToast("请先登录");
                                return;
                            }
                            openBox(false);
                        }

                        // The five choice requests open_type 1 for the selected box.
                        @Override
                        public void onFiveClick() {
                            if (!mActivity.isLogin()) {
                                mActivity.intent(LoginActivity.class);
                                showToast("请先登录");
                                return;
                            }
                            openManyBox(boxListBean.getId(), 1);
                        }

                        // The ten choice requests open_type 2 for the selected box.
                        @Override
                        public void onTenClick() {
                            if (!mActivity.isLogin()) {
                                mActivity.intent(LoginActivity.class);
                                showToast("请先登录");
                                return;
                            }
                            openManyBox(boxListBean.getId(), 2);

                        }
                    }).show();

                } else {

                    new BuyBoxDialog(mActivity, boxListBean).show();

                }


            }
        });
    }


    /**
     * Sends the selected box id to the trial endpoint and opens OpenBoxActivity with the result,
     * isTest set to true and the box id. Unlike openBox, no box reload follows, since nothing
     * owned is spent.
     */
    private void openTestBox() {
        if (boxListBean == null) {
            return;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("box_id", boxListBean.getId());
        BaseObserver<BaseResult<OpenBoxResult>> observer = new BaseObserver<BaseResult<OpenBoxResult>>(this, 13) {
            @Override
            public void success(BaseResult<OpenBoxResult> data) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", data.getData());
                bundle.putBoolean("isTest", true);
                // Read when the response arrives, so it is whichever box is selected at that
                // moment.
                bundle.putInt("boxId", boxListBean.getId());
                IntentUtil.intentDIY(mActivity, OpenBoxActivity.class, bundle, R.anim.scale_in_center, R.anim.scale_out);


            }

            @Override
            public void error(BaseResult<OpenBoxResult> data) {
                super.error(data);
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class).openTestBox(mActivity.getHttpHeader(map), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }

    /**
     * isTest picks the id: testid for the daily-free path, the selected box otherwise. On success
     * the box data is reloaded so counts refresh, then OpenBoxActivity opens with the result; the
     * daily-free path also sets dailyFree and passes testid as the box id.
     */
    private void openBox(boolean isTest) {
        TreeMap<String, Object> map = new TreeMap<>();
        if (isTest) {
            map.put("box_id", testid);
        } else {
            map.put("box_id", boxListBean.getId());

        }
        BaseObserver<BaseResult<OpenBoxResult>> observer = new BaseObserver<BaseResult<OpenBoxResult>>(this, 13) {
            @Override
            public void success(BaseResult<OpenBoxResult> data) {
                // The reload is only started here; its answer lands after navigation and updates
                // the label behind the new activity.
                if (boxListBean != null) {
                    getIndexBox(boxListBean.getId());
                } else {
                    getIndexBox();
                }

                Bundle bundle = new Bundle();
                bundle.putParcelable("data", data.getData());
                bundle.putBoolean("isTest", isTest);
                if (isTest) {
                    bundle.putBoolean("dailyFree", true);
                    bundle.putInt("boxId", testid);
                } else {
                    bundle.putInt("boxId", boxListBean.getId());
                }


                IntentUtil.intentDIY(mActivity, OpenBoxActivity.class, bundle, R.anim.scale_in_center, R.anim.scale_out);


            }

            @Override
            public void error(BaseResult<OpenBoxResult> data) {
                super.error(data);
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class).openBox(mActivity.getHttpHeader(map), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }

    /**
     * Multi-open for a given box id and open_type. The result goes to OpenBoxActivity as JSON
     * under manydata rather than as a parcel, together with the box id and type; since boxId is a
     * parameter, the reload after success targets the box that was opened even if the selection
     * changes meanwhile.
     */
    private void openManyBox(int boxId, int type) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("box_id", boxId);
        map.put("open_type", type);
        BaseObserver<BaseResult<OpenManyBoxResult>> observer = new BaseObserver<BaseResult<OpenManyBoxResult>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<OpenManyBoxResult> data) {
                getIndexBox(boxId);
                Bundle bundle = new Bundle();
                bundle.putString("manydata", GsonUtils.modelToJson(data.getData()));
                bundle.putInt("boxId", boxId);
                bundle.putInt("type", type);
                IntentUtil.intentDIY(mActivity, OpenBoxActivity.class, bundle, R.anim.scale_in_center, R.anim.scale_out);

            }

            @Override
            public void error(BaseResult<OpenManyBoxResult> data) {
                super.error(data);
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class).openManyBox(mActivity.getHttpHeader(map), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }


    /**
     * Moves the marquee and both bullet rows by 1 pixel, then posts itself again 10 ms later,
     * giving continuous scrolling of at most about 100 pixels a second; the loop ends only when
     * removeCallbacks drops the pending post.
     */
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            marqueeView1.scrollBy(1, 0);
            danmuRv1.scrollBy(1, 0);
            danmuRv2.scrollBy(1, 0);
            mHandler.postDelayed(scrollRunnable, 10);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with removeCallbacks in onStop. The loop runs only while the fragment is between
        // resume and stop; a resume without a stop drops the running loop first, so one runs.
        mHandler.removeCallbacks(scrollRunnable);
        mHandler.postDelayed(scrollRunnable, 10);
    }

    private ObjectAnimator translationXAnim;

    @Override
    public void onStop() {
        super.onStop();
        // Stops the scroll loop while the fragment is not visible; onResume starts it again.
        mHandler.removeCallbacks(scrollRunnable);
        if (translationXAnim != null) {
            translationXAnim.start();
        }
    }


    /**
     * On every later visit, once the first openTest has answered, trial info and box data are
     * requested again, keeping the current selection when one exists.
     */
    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        if (num > 0) {
            openTest();

            if (boxListBean != null) {
                getIndexBox(boxListBean.getId());
            } else {
                getIndexBox();
            }

        }


    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        getIndexBox();
        getDanmu();
        getVersion();
        openTest();
        if (SPUtil.getInstance().getInt("agree") != 1){
            new XieyiDialog(mActivity, new XieyiDialog.OnAgreeClick() {
                @Override
                public void onAgreeClick() {
                    getIndexFrame();

                }
            }).show();
        }else {
            getIndexFrame();

        }
    }

    /**
     * Fetches the home popups, drops the ones the user already closed under each popup's rule, and
     * shows the rest one after another in a single dialog.
     */
    private void getIndexFrame() {
        TreeMap<String, Object> map = new TreeMap<>();
        BaseObserver<BaseResult<List<IndexFrameResult>>> observer = new BaseObserver<BaseResult<List<IndexFrameResult>>>(this, BaseObserver.MODEL_TOAST) {
            @Override
            public void success(BaseResult<List<IndexFrameResult>> datas) {
                if (datas == null || datas.getData() == null || datas.getData().isEmpty()) {
                    return;
                }

                List<IndexFrameResult> results = datas.getData();

                // Walks backwards so removing an entry does not shift items that have not yet been
                // checked.
                for (int i = results.size() - 1; i >= 0; i--) {
                    IndexFrameResult result = results.get(i);
                    // The copy saved on close is stored under the popup's id as JSON; a popup
                    // never closed has no entry and is always kept.
                    String json = SPUtil.getInstance().getString(result.getId() + "");
                    if (!TextUtils.isEmpty(json)) {
                        IndexFrameResult storedResult = GsonUtils.jsonToModel(json, IndexFrameResult.class);

                        if (storedResult != null && storedResult.getId() == result.getId()) {
                            // Rule 1 hides a closed popup for good; rule 2 hides it only on the
                            // calendar day it was closed; any other rule value keeps it. Closed
                            // this morning under rule 2 means hidden today and shown again
                            // tomorrow, when isToday turns false.
                            if (result.getRules() == 1) {
                                results.remove(result);
                            } else if (result.getRules() == 2) {
                                Log.e("eeeeeeee",isToday(storedResult.getCloseTime())+"=======");
                                if (isToday(storedResult.getCloseTime())) {
                                    results.remove(result);

                                }
                            }
                        }


                    }
                }
                // Reached with a list emptied when every popup was filtered out, and then no
                // dialog is shown.
                if (results == null || results.isEmpty()) {
                    return;
                }
                indexFrameDialog = new IndexFrameDialog(mActivity, new IndexFrameDialog.OnClicks() {
                    @Override
                    public void onClick(IndexFrameResult indexFrameResult) {
                        // Only link type 2 acts on a click: its param is parsed as an integer id
                        // for SystemMsgDetailActivity, and if parsing fails the exception is
                        // printed and nothing opens.
                        if ("2".equals(indexFrameResult.getLink_type())) {

                            try {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", Integer.valueOf(indexFrameResult.getParam()));
                                mActivity.intent(SystemMsgDetailActivity.class, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }                }
                    }

                    @Override
                    public void onCloseClick(IndexFrameResult indexFrameResult) {
                        // Stamps the close time and saves the popup; this saved copy is what the
                        // filter reads on the next load.
                        indexFrameResult.setCloseTime(System.currentTimeMillis());
                        SPUtil.getInstance().put(indexFrameResult.getId() + "", GsonUtils.modelToJson(indexFrameResult));
                        indexFrameIndex++;

                        // With three popups, closing the first moves the index to 1 and shows the
                        // second; closing the third moves it to 3 and dismisses the dialog.
                        if (indexFrameIndex < results.size()) {
                            indexFrameDialog.setIndexFrameResult(results.get(indexFrameIndex));
                        } else {
                            indexFrameDialog.dismiss();
                        }
                    }
                }, results.get(0));
                indexFrameDialog.show();
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class).indexFrame(mActivity.getHttpHeader(map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }

    /**
     * Formats now and the given time as yyyy-MM-dd strings through DateUtils and compares them, so
     * any two times on the same calendar day match regardless of hour.
     */
    public static boolean isToday(long when) {
        String today = DateUtils.formatBymills(System.currentTimeMillis(), "yyyy-MM-dd");
        String day = DateUtils.formatBymills(when, "yyyy-MM-dd");
        Log.e("eeeeeeee",today+"==="+day+"===="+TextUtils.equals(today,day));

        return TextUtils.equals(today,day);
    }

    /**
     * Loads the box list with no box id, makes the first box the selection and replaces the
     * adapter's list. If the returned list is null or empty, boxListBean keeps its previous value
     * while the adapter still receives the empty list.
     */
    private void getIndexBox() {
        TreeMap<String, Object> map = new TreeMap<>();
        BaseObserver<BaseResult<HomeBoxResult>> observer = new BaseObserver<BaseResult<HomeBoxResult>>(this, BaseObserver.MODEL_TOAST) {
            @Override
            public void success(BaseResult<HomeBoxResult> data) {
                if (data.getData().getBoxList() != null && !data.getData().getBoxList().isEmpty()) {
                    boxListBean = data.getData().getBoxList().get(0);
                    boxListBean.setCheck(true);
                    if (boxListBean.getMy_box_num() > 0) {
                        priceTv.setText("拥有：" + boxListBean.getMy_box_num() + "个");
                    } else {
                        priceTv.setText("¥" + boxListBean.getBox_price() + "/个");
                    }

                }
                // Replaces the list but leaves curIndex as it was, so the arrow buttons step from
                // that old position.
                homeBoxAdapter.setNewInstance(data.getData().getBoxList());
                // A new marquee adapter is created and set on every reload from the returned goods
                // list.
                homeMarqueAdapter = new HomeMarqueAdapter(getActivity(), data.getData().getGoodsList());
                marqueeView1.setAdapter(homeMarqueAdapter);


            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class).boxMain(mActivity.getHttpHeader(map), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Fetches trial info with empty parameters: records the trial box id and shows the daily-free
     * image only when test_num is above zero. num rises on success and on error, so visibility
     * refreshes start even after a failed first call.
     */
    private void openTest() {
        BaseObserver<BaseResult<TestResult>> observer = new BaseObserver<BaseResult<TestResult>>(this, 1) {
            @Override
            public void success(BaseResult<TestResult> data) {
                num++;
                testid = data.getData().getBox_id();
                if (data.getData().getTest_num() > 0) {
                    dailyFreeImg.setVisibility(View.VISIBLE);
                } else {
                    dailyFreeImg.setVisibility(View.GONE);

                }
                if (data.getData().getIs_new() > 0) {


                }
            }

            @Override
            public void error(BaseResult<TestResult> data) {
                super.error(data);
                num++;
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class).testBox(mActivity.getHttpHeader(new TreeMap<String, Object>()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }

    /**
     * Each bullet row gets a DanMuAdapter only when its own list is non-null; a missing list
     * leaves that row without an adapter, and the scroll loop then has nothing to move there.
     */
    private void getDanmu() {
        TreeMap<String, Object> map = new TreeMap<>();
        BaseObserver<BaseResult<DanMuResult>> observer = new BaseObserver<BaseResult<DanMuResult>>(this, BaseObserver.MODEL_TOAST) {
            @Override
            public void success(BaseResult<DanMuResult> data) {
                if (data == null || data.getData() == null) {
                    return;
                }
                if (data.getData().getBoxDataOne() != null) {
                    DanMuAdapter adapter = new DanMuAdapter(mActivity, data.getData().getBoxDataOne());
                    danmuRv1.setAdapter(adapter);
                }
                if (data.getData().getBoxDataTwo() != null) {
                    DanMuAdapter adapter = new DanMuAdapter(mActivity, data.getData().getBoxDataTwo());
                    danmuRv2.setAdapter(adapter);
                }


            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class).barrageList(mActivity.getHttpHeader(map), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);


    }

    /**
     * Scales the view from 0 to full size about its centre over 800 ms, once; fillAfter keeps it
     * at full size after the animation ends instead of snapping back.
     */
    private void animate(View view) {
        Animation animation1 = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation1.setDuration(800);
        animation1.setRepeatCount(0);
        animation1.setFillAfter(true);
        view.startAnimation(animation1);
    }


    /**
     * Same endpoint as the no-argument reload but with box_id: it takes the returned box whose id
     * matches as the selection and refreshes the label and marquee. It does not replace the
     * adapter's list, so rows keep their old data; if no id matches, boxListBean keeps its
     * previous object.
     */
    private void getIndexBox(int boxId) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("box_id", boxId);
        BaseObserver<BaseResult<HomeBoxResult>> observer = new BaseObserver<BaseResult<HomeBoxResult>>(this, BaseObserver.MODEL_TOAST) {
            @Override
            public void success(BaseResult<HomeBoxResult> data) {
                if (data.getData().getBoxList() != null) {
                    for (BoxListBean bean : data.getData().getBoxList()) {
                        if (bean.getId() == boxId) {
                            boxListBean = bean;
                            break;
                        }
                    }
                    boxListBean.setCheck(true);
                    if (boxListBean.getMy_box_num() > 0) {
                        priceTv.setText("拥有：" + boxListBean.getMy_box_num() + "个");
                    } else {
                        priceTv.setText("¥" + boxListBean.getBox_price() + "/个");
                    }
                }
                homeMarqueAdapter = new HomeMarqueAdapter(getActivity(), data.getData().getGoodsList());
                marqueeView1.setAdapter(homeMarqueAdapter);


            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class).boxMain(mActivity.getHttpHeader(map), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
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


    /**
     * Arrow buttons move the selection with wrap-around, then repeat the same selection steps as
     * an item click; the ring opens the message list once logged in.
     */
    @OnClick({R.id.ring_img, R.id.home_left, R.id.home_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_left:
                // Guards the index arithmetic, which would reach -1 on an empty list.
                if (homeBoxAdapter.getData().isEmpty()) {
                    return;
                }
                // With four boxes, left from index 0 wraps to 3, and right from index 3 wraps back
                // to 0.
                if (curIndex > 0) {
                    curIndex -= 1;
                } else if (curIndex == 0) {
                    curIndex = homeBoxAdapter.getData().size() - 1;
                }
                for (BoxListBean bean : homeBoxAdapter.getData()) {
                    bean.setCheck(false);
                }
                boxListBean = homeBoxAdapter.getData().get(curIndex);
                updateLottieAnimRes();
                boxRv.scrollToPosition(curIndex);
                lottieViewOpen.setVisibility(View.VISIBLE);
                lottieViewOpen.playAnimation();
                animate(lottieViewBox);
                lottieViewLight.setVisibility(View.GONE);
                homeBoxAdapter.getData().get(curIndex).setCheck(true);
                homeBoxAdapter.notifyDataSetChanged();
                getIndexBox(boxListBean.getId());
                break;
            case R.id.home_right:
                if (homeBoxAdapter.getData().isEmpty()) {
                    return;
                }
                if (curIndex < homeBoxAdapter.getData().size() - 1) {
                    curIndex += 1;
                } else if (curIndex == homeBoxAdapter.getData().size() - 1) {
                    curIndex = 0;
                }
                boxRv.scrollToPosition(curIndex);

                for (BoxListBean bean : homeBoxAdapter.getData()) {
                    bean.setCheck(false);
                }
                boxListBean = homeBoxAdapter.getData().get(curIndex);
                updateLottieAnimRes();
                lottieViewOpen.setVisibility(View.VISIBLE);
                lottieViewOpen.playAnimation();
                animate(lottieViewBox);
                lottieViewLight.setVisibility(View.GONE);
                homeBoxAdapter.getData().get(curIndex).setCheck(true);
                // The reload only starts a request, so calling it before the redraw changes
                // nothing on screen.
                getIndexBox(boxListBean.getId());
                homeBoxAdapter.notifyDataSetChanged();
                break;
            case R.id.ring_img:
                // Unlike the other login checks, this one opens the login screen without a toast.
                if (!mActivity.isLogin()) {
                    mActivity.intent(LoginActivity.class);
                    return;
                }
                mActivity.intent(MessageListActivity.class);
                break;
        }
    }

    /**
     * Maps style ids 1 to 16 to the matching homebox_new JSON with images from images_box_new; any
     * other id leaves the previously loaded animation in place. It reads boxListBean, so callers
     * assign the selection first.
     */
    private void updateLottieAnimRes() {
        switch (boxListBean.getStyle_id_2()) {
            case 1:
                lottieViewBox.setImageAssetsFolder("images_box_new");
                lottieViewBox.setAnimation("homebox_new_1.json");

                break;
            case 2:
                lottieViewBox.setImageAssetsFolder("images_box_new/");
                lottieViewBox.setAnimation("homebox_new_2.json");
                break;
            case 3:
                lottieViewBox.setImageAssetsFolder("images_box_new/");
                lottieViewBox.setAnimation("homebox_new_3.json");
                break;
            case 4:
                lottieViewBox.setImageAssetsFolder("images_box_new/");
                lottieViewBox.setAnimation("homebox_new_4.json");
                break;
            case 5:
                lottieViewBox.setImageAssetsFolder("images_box_new/");
                lottieViewBox.setAnimation("homebox_new_5.json");
                break;
            case 6:
                lottieViewBox.setImageAssetsFolder("images_box_new/");
                lottieViewBox.setAnimation("homebox_new_6.json");
                break;
            case 7:
                lottieViewBox.setImageAssetsFolder("images_box_new/");
                lottieViewBox.setAnimation("homebox_new_7.json");
                break;
            case 8:
                lottieViewBox.setImageAssetsFolder("images_box_new/");
                lottieViewBox.setAnimation("homebox_new_8.json");
                break;
            case 9:
                lottieViewBox.setImageAssetsFolder("images_box_new/");
                lottieViewBox.setAnimation("homebox_new_9.json");
                break;
            case 10:
                lottieViewBox.setImageAssetsFolder("images_box_new/");
                lottieViewBox.setAnimation("homebox_new_10.json");
                break;
            case 11:
                lottieViewBox.setImageAssetsFolder("images_box_new/");
                lottieViewBox.setAnimation("homebox_new_11.json");
                break;
            case 12:
                lottieViewBox.setImageAssetsFolder("images_box_new/");
                lottieViewBox.setAnimation("homebox_new_12.json");
                break;
            case 13:
                lottieViewBox.setImageAssetsFolder("images_box_new/");
                lottieViewBox.setAnimation("homebox_new_13.json");
                break;
            case 14:
                lottieViewBox.setImageAssetsFolder("images_box_new/");
                lottieViewBox.setAnimation("homebox_new_14.json");
                break;
            case 15:
                lottieViewBox.setImageAssetsFolder("images_box_new/");
                lottieViewBox.setAnimation("homebox_new_15.json");
                break;
            case 16:
                lottieViewBox.setImageAssetsFolder("images_box_new/");
                lottieViewBox.setAnimation("homebox_new_16.json");
                break;

        }

    }
}
