/*
 * Runs a box-opening screen: it reads a box id, an earlier single or batch result and flags from
 * the launching intent, plays an opening animation, and when the Lottie open animation ends shows
 * either one prize or a list of prizes according to type (0 single, 1 five, 2 ten). Buttons on the
 * result start another single, trial or batch open. Each is an Api request whose success stores
 * the new result in data or manyBoxResult, replays both animations and leaves the one end listener
 * to show it. A batch open first compares boxNumber with the batch size and otherwise creates an
 * order and passes it to MoneyPayBoxActivity. type, boxNumber and the result fields are shared by
 * the click handlers, request callbacks and animation listener, so they must be set before the
 * animation ends.
 */
package com.valdelin.chaokaixiang.ui;

import android.animation.Animator;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.garratia.commen.base.BaseResult;
import com.garratia.commen.util.GlideUtil;
import com.garratia.commen.util.GsonUtils;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.adapter.OpenResultAdapter;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.CreateBoxResult;
import com.valdelin.chaokaixiang.bean.OpenBoxResult;
import com.valdelin.chaokaixiang.bean.OpenManyBoxResult;
import com.valdelin.chaokaixiang.bean.event.EventBusBean;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.valdelin.chaokaixiang.ui.activity.GoodsDetailActivity;
import com.valdelin.chaokaixiang.ui.activity.MoneyPayBoxActivity;
import com.valdelin.chaokaixiang.ui.activity.MyStockActivity;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class OpenBoxActivity extends BaseActivity {
    @BindView(R.id.close_img)
    ImageView closeImg;
    @BindView(R.id.lottie_view_box)
    LottieAnimationView lottieViewBox;
    @BindView(R.id.goods_img)
    ImageView goodsImg;
    @BindView(R.id.goods_name_tv)
    TextView goodsNameTv;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.content_con)
    ConstraintLayout contentCon;
    @BindView(R.id.lottie_view_box_open)
    LottieAnimationView lottieViewBoxOpen;
    @BindView(R.id.try_hint_tv)
    TextView tryHintTv;
    @BindView(R.id.open_five_tv)
    TextView openFiveTv;
    @BindView(R.id.open_ten_tv)
    TextView openTenTv;
    @BindView(R.id.content_lin)
    LinearLayout contentLin;
    @BindView(R.id.data_rv)
    RecyclerView dataRv;
    @BindView(R.id.look_more_tv)
    TextView lookMoreTv;
    @BindView(R.id.close_img_1)
    ImageView closeImg1;
    @BindView(R.id.many_iv1)
    ImageView manyIv1;
    @BindView(R.id.many_iv2)
    ImageView manyIv2;
    @BindView(R.id.look_con)
    ConstraintLayout lookCon;
    @BindView(R.id.content_lin_1)
    LinearLayout contentLin1;
    @BindView(R.id.look_con_1)
    ConstraintLayout lookCon1;
    @BindView(R.id.open_many_result)
    ConstraintLayout openManyResult;
    @BindView(R.id.open_many_content_con)
    ConstraintLayout openManyContentCon;
    @BindView(R.id.youhui_five)
    TextView youhuiFive;
    @BindView(R.id.youhui_lin_five)
    LinearLayout youhuiLinFive;
    @BindView(R.id.shouxia_btn)
    ImageView shouxiaBtn;
    @BindView(R.id.youhui_ten)
    TextView youhuiTen;
    @BindView(R.id.youhui_lin_ten)
    LinearLayout youhuiLinTen;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.line1)
    View line1;
    /**
     * Created in initData and made again by every successful open, so it is null only before
     * initData runs.
     */
    MediaPlayer player = null;
    AssetManager assetManager;
    private OpenManyBoxResult manyBoxResult;
    /**
     * Sent as box_id in every request made here; stays 0 when the intent has no boxId.
     */
    private int boxId = 0;
    /**
     * Last single result, from the intent or from openBox or openTestBox; the end listener reads
     * it when type is 0 and the iv1 handler reads it every time, so it must be non-null in those
     * cases.
     */
    private OpenBoxResult data;
    /**
     * 0 shows a single result, 1 and 2 a batch of five or ten; the five and ten buttons set it
     * before openManyBoxCheck, openBox resets it to 0, and openManyBox sends it as open_type.
     */
    private int type;
    private OpenResultAdapter adapter;
    /**
     * Comes from the "isTest" extra; in trial mode iv1 and iv2 take other paths and the trial hint
     * is shown after each open.
     */
    private boolean isTry;
    /**
     * Owned box count, refreshed by single and batch results but not by trial results;
     * openManyBoxCheck compares it with 5 or 10.
     */
    private int boxNumber;
    /**
     * When true, the result only offers the shouxia button, which closes the screen.
     */
    private boolean dailyFree;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_open_box;
    }

    @Override
    protected void initBundleData() {
        boxId = getIntent().getIntExtra("boxId", 0);
        data = getIntent().getParcelableExtra("data");
        isTry = getIntent().getBooleanExtra("isTest", false);
        dailyFree = getIntent().getBooleanExtra("dailyFree", false);
        type = getIntent().getIntExtra("type", 0);

        // Only a type above 0 carries "manydata"; a single result carries the owned count in
        // "data". If neither gives it, boxNumber stays 0, so a multi-open goes to buy().
        if (type > 0) {
            manyBoxResult = GsonUtils.jsonToModel(getIntent().getStringExtra("manydata"), OpenManyBoxResult.class);
            if (manyBoxResult != null) {
                boxNumber = manyBoxResult.getBoxNum();
            }
        }
        if (data != null){
            boxNumber = data.getBoxNum();
            float discount_five = 0;
            float discount_ten = 0;
            try {
                discount_five = Float.parseFloat(data.getDiscount_5());
            } catch (Exception e) {

            }
            try {
                discount_ten = Float.parseFloat(data.getDiscount_10());
            } catch (Exception e) {

            }
            // For example, a discount of 2.5 with boxNum 3 shows 优惠2.5元 on the five button. With
            // boxNum 5 or more the label is hidden, because openManyBoxCheck then opens owned
            // boxes instead of buying. A discount that is missing or not a number stays 0 and is
            // hidden too.
            if (discount_five > 0 && data.getBoxNum() < 5) {
                youhuiFive.setText("优惠" + data.getDiscount_5() + "元");
                youhuiLinFive.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so the button layout does
                // not shift.
                youhuiLinFive.setVisibility(View.INVISIBLE);
            }

            if (discount_ten > 0 && data.getBoxNum() < 10) {
                youhuiTen.setText("优惠" + data.getDiscount_10() + "元");
                youhuiLinTen.setVisibility(View.VISIBLE);
            } else {
                youhuiLinTen.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setVisibility(View.GONE);
        // The title bar is hidden and ImmersionBar draws the status bar, which fits needStatebar
        // returning false.
        ImmersionBar.with(this).init();
        // A trial single result turns iv2 into a try-again button and hides the batch buttons.
        if (type == 0) {
            if (isTry) {
                iv2.setImageResource(R.mipmap.again_try);
                openManyResult.setVisibility(View.GONE);
            }
        }
        // The multi-result branch of the animation listener reads the results adapter, also when
        // a single result's five or ten button opens owned boxes.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        dataRv.setLayoutManager(manager);
        adapter = new OpenResultAdapter();
        dataRv.setAdapter(adapter);
        // Batch opens swap in their own Lottie file and image folder. Type 0 keeps the animation
        // the layout sets, and later single opens on this screen replay whichever animation was
        // chosen here.
        if (type == 1) {
            lottieViewBox.setAnimation("open_five.json");
            lottieViewBox.setImageAssetsFolder("images_open_five");
        } else if (type == 2) {
            lottieViewBox.setAnimation("open_ten.json");
            lottieViewBox.setImageAssetsFolder("images_open_ten");
        }
    }

    @OnClick(R.id.close_img)
    public void onClick() {
        finish();
    }

    /**
     * Requests one box open. Success stores the result, refreshes boxNumber and the discount
     * labels, and replays both animations so the end listener shows the prize. Failure closes the
     * screen.
     */
    private void openBox() {
        // A single open shows the single result, also after a failed five or ten order set type.
        type = 0;
        contentCon.setVisibility(View.GONE);
        openManyContentCon.setVisibility(View.GONE);
        // TreeMap keeps the parameters in key order; the same map is passed both to getHttpHeader
        // and as the request body.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("box_id", boxId);
        BaseObserver<BaseResult<OpenBoxResult>> observer = new BaseObserver<BaseResult<OpenBoxResult>>(OpenBoxActivity.this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<OpenBoxResult> data) {
                // Every successful open posts an EventBusBean with code 7 so subscribers elsewhere
                // can react.
                EventBus.getDefault().post(new EventBusBean(7));
                OpenBoxActivity.this.data = data.getData();
                boxNumber = data.getData().getBoxNum();
                GlideUtil.loadImg(OpenBoxActivity.this.context, data.getData().getImage(), goodsImg);
                // The earlier player is released before a new one is made, so only one MediaPlayer
                // is held at a time.
                if (player != null) player.release();
                player = new MediaPlayer();
                assetManager = getResources().getAssets();
                try {
                    AssetFileDescriptor afd = assetManager.openFd("openbox.mp3");
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    player.prepare();
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer p) {
                            player.start();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Both views must be visible and playing again, because the listener added in
                // initData fires when lottieViewBoxOpen finishes and then hides them.
                lottieViewBox.setVisibility(View.VISIBLE);
                lottieViewBox.playAnimation();
                lottieViewBoxOpen.setVisibility(View.VISIBLE);
                lottieViewBoxOpen.playAnimation();


                // Same discount rule as initBundleData, applied to the new result, since its
                // boxNum has changed.
                float discount_five = 0;
                float discount_ten = 0;
                try {
                    discount_five = Float.parseFloat(data.getData().getDiscount_5());
                } catch (Exception e) {

                }
                try {
                    discount_ten = Float.parseFloat(data.getData().getDiscount_10());
                } catch (Exception e) {

                }
                if (discount_five > 0 && data.getData().getBoxNum() < 5) {
                    youhuiFive.setText("优惠" + data.getData().getDiscount_5() + "元");
                    youhuiLinFive.setVisibility(View.VISIBLE);
                } else {
                    youhuiLinFive.setVisibility(View.INVISIBLE);
                }

                if (discount_ten > 0 && data.getData().getBoxNum() < 10) {
                    youhuiTen.setText("优惠" + data.getData().getDiscount_10() + "元");
                    youhuiLinTen.setVisibility(View.VISIBLE);
                } else {
                    youhuiLinTen.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void error(BaseResult<OpenBoxResult> data) {
                super.error(data);
                // A failed open ends the screen rather than leaving the old result hidden.
                finish();
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class)
                .openBox(getHttpHeader(map), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * Opens a batch of the size held in type (1 five, 2 ten). type is not changed here, so the end
     * listener shows the list. The discount labels are not refreshed here.
     */
    private void openManyBox() {
        contentCon.setVisibility(View.GONE);
        openManyContentCon.setVisibility(View.GONE);
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("box_id", boxId);
        map.put("open_type", type);

        BaseObserver<BaseResult<OpenManyBoxResult>> observer = new BaseObserver<BaseResult<OpenManyBoxResult>>(OpenBoxActivity.this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<OpenManyBoxResult> data) {
                EventBus.getDefault().post(new EventBusBean(7));
                manyBoxResult = data.getData();
                boxNumber = manyBoxResult.getBoxNum();
                if (player != null) player.release();
                player = new MediaPlayer();
                assetManager = getResources().getAssets();
                try {
                    AssetFileDescriptor afd = assetManager.openFd("openbox.mp3");
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    player.prepare();
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer p) {
                            player.start();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
                lottieViewBox.setVisibility(View.VISIBLE);
                lottieViewBox.playAnimation();
                lottieViewBoxOpen.setVisibility(View.VISIBLE);
                lottieViewBoxOpen.playAnimation();
            }

            @Override
            public void error(BaseResult<OpenManyBoxResult> data) {
                super.error(data);
                // As with a single open, a failed batch open closes the screen.
                finish();
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class)
                .openManyBox(getHttpHeader(map), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    @Override
    protected void initData() {
        // Sets up the sound player for the first opening, before any request is made.
        player = new MediaPlayer();
        assetManager = getResources().getAssets();
        try {
            AssetFileDescriptor afd = assetManager.openFd("openbox.mp3");
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.prepare();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer p) {
                    player.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Once the opening animation finishes, show the single or multi-box result
        lottieViewBoxOpen.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (type == 0) {
                    contentCon.setVisibility(View.VISIBLE);
                    lottieViewBox.setVisibility(View.GONE);
                    lottieViewBoxOpen.setVisibility(View.GONE);
                    // The image is loaded again here in case the opening came from the intent and
                    // no request loaded it.
                    GlideUtil.loadImg(context, data.getImage(), goodsImg);
                    goodsNameTv.setText(data.getName());
                } else {
                    lottieViewBox.setVisibility(View.GONE);
                    lottieViewBoxOpen.setVisibility(View.GONE);
                    openManyContentCon.setVisibility(View.VISIBLE);
                    // setNewInstance replaces the list, so an earlier batch's prizes are not kept.
                    adapter.setNewInstance(manyBoxResult.getGoodsData());
                    // A five-box result hides the look-more link and a ten-box result shows it;
                    // each gets its own background.
                    if (type == 1) {
                        contentLin1.setBackgroundResource(R.mipmap.bg_five_open);
                        lookMoreTv.setVisibility(View.GONE);
                    } else {
                        contentLin1.setBackgroundResource(R.mipmap.bg_ten_open);
                        lookMoreTv.setVisibility(View.VISIBLE);
                    }

                }
                if (isTry) {
                    tryHintTv.setVisibility(View.VISIBLE);
                }
                // Daily free results hide the look and batch areas, leaving shouxiaBtn as the only
                // exit.
                if (dailyFree) {
                    shouxiaBtn.setVisibility(View.VISIBLE);
                    lookCon.setVisibility(View.GONE);
                    openManyResult.setVisibility(View.GONE);

                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    @Override
    @OnClick({R.id.open_five_tv, R.id.open_ten_tv, R.id.close_img_1, R.id.many_iv1, R.id.many_iv2, R.id.iv1, R.id.iv2, R.id.shouxia_btn})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.close_img_1:
                finish();
                break;
            case R.id.open_five_tv:
                // type must be set before openManyBoxCheck, which chooses the batch size from it;
                // if the order then fails, type stays 1 until openBox resets it.
                type = 1;
                openManyBoxCheck();
                break;
            case R.id.open_ten_tv:
                type = 2;
                openManyBoxCheck();
                break;
            // Goes to stock with from 3 and closes this screen.
            case R.id.many_iv1:
                bundle = new Bundle();
                bundle.putInt("from", 3);
                intent(MyStockActivity.class, bundle);
                finish();
                break;
            case R.id.many_iv2:
                // Repeats the last batch size still held in type; with type 0 openManyBoxCheck
                // does nothing.
                openManyBoxCheck();

                break;
            case R.id.iv1:
                // A daily free trial opens a real box. Any other trial goes to the goods detail
                // page with isTry set.
                if (isTry) {
                    if (dailyFree) {
                        openBox();
                    } else {
                        bundle = new Bundle();
                        bundle.putInt("id", data.getGoods_id());
                        bundle.putBoolean("isTry", true);
                        intent(GoodsDetailActivity.class, bundle);
                        finish();
                    }

                } else {
                    // data.getType picks where the prize is shown: 1 the goods detail with its
                    // thing id, 2, 3 and 4 stock with from 2, 1 and 4. Any other value leaves the
                    // screen open.
                    switch (data.getType()) {
                        case 1:
                            bundle.putInt("id", data.getGoods_id());
                            bundle.putInt("thingId", data.getThing_id());
                            intent(GoodsDetailActivity.class, bundle);
                            finish();
                            break;
                        case 2:
                            bundle.putInt("from", 2);
                            intent(MyStockActivity.class, bundle);
                            finish();
                            break;
                        case 3:
                            bundle.putInt("from", 1);
                            intent(MyStockActivity.class, bundle);
                            finish();
                            break;
                        case 4:
                            bundle.putInt("from", 4);
                            intent(MyStockActivity.class, bundle);
                            finish();
                            break;
                    }
                }

                break;
            case R.id.iv2:
                // Try again reopens in the same mode, trial or real.
                if (isTry) {
                    openTestBox();
                } else {
                    openBox();
                }

                break;
            case R.id.shouxia_btn:
                finish();
                break;
        }
    }

    // Opens directly when enough boxes are owned, otherwise creates an order for the missing batch
    private void openManyBoxCheck() {
        // For example, with boxNumber 7 the five button opens at once, while the ten button calls
        // buy(10, 2): the order is for the full batch of ten, not the three that are missing.
        if (type == 1) {
            if (boxNumber < 5) {
                buy(5, 1);
            } else {
                openManyBox();
            }
        } else if (type == 2) {
            if (boxNumber < 10) {
                buy(10, 2);
            } else {
                openManyBox();
            }

        }


    }

    @Override
    protected boolean needStatebar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }


    /**
     * Creates a paid order for number boxes of box_type. On success it hands the order number,
     * count, current type and box id to MoneyPayBoxActivity and closes this screen. There is no
     * error override, so after a failure the screen stays as it was.
     */
    private void buy(final int number, int box_type) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("box_id", boxId);
        map.put("box_num", number);
        map.put("box_type", box_type);
        BaseObserver<BaseResult<CreateBoxResult>> observer = new BaseObserver<BaseResult<CreateBoxResult>>(OpenBoxActivity.this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<CreateBoxResult> data) {
                Bundle bundle = new Bundle();
                bundle.putString("orderSn", data.getData().getOrder_sn());
                bundle.putInt("num", number);
                // type here is the field (1 or 2) set by the button, not the number of boxes.
                bundle.putInt("type", OpenBoxActivity.this.type);
                bundle.putInt("boxId", OpenBoxActivity.this.boxId);
                intent(MoneyPayBoxActivity.class, bundle);
                finish();
            }

        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class)
                .boxCreateOrder(getHttpHeader(map), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Requests a trial open. Success stores the prize and replays the animations but leaves
     * boxNumber and type unchanged. Unlike openBox, a failure does not close the screen.
     */
    private void openTestBox() {
        contentCon.setVisibility(View.GONE);
        openManyContentCon.setVisibility(View.GONE);
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("box_id", boxId);
        // The observer mode is 13 here instead of MODEL_SHOW_DIALOG_TOAST.
        BaseObserver<BaseResult<OpenBoxResult>> observer = new BaseObserver<BaseResult<OpenBoxResult>>(OpenBoxActivity.this, 13) {
            @Override
            public void success(BaseResult<OpenBoxResult> data) {
                EventBus.getDefault().post(new EventBusBean(7));
                OpenBoxActivity.this.data = data.getData();
                GlideUtil.loadImg(OpenBoxActivity.this.context, data.getData().getImage(), goodsImg);
                if (player != null) player.release();
                player = new MediaPlayer();
                assetManager = getResources().getAssets();
                try {
                    AssetFileDescriptor dd2 = assetManager.openFd("openbox.mp3");
                    player.setDataSource(dd2.getFileDescriptor(), dd2.getStartOffset(), dd2.getLength());
                    player.prepare();
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer p) {
                            player.start();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
                lottieViewBox.setVisibility(View.VISIBLE);
                lottieViewBox.playAnimation();
                lottieViewBoxOpen.setVisibility(View.VISIBLE);
                lottieViewBoxOpen.playAnimation();
            }

            @Override
            public void error(BaseResult<OpenBoxResult> data) {
                super.error(data);

            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().create(Api.class)
                .openTestBox(getHttpHeader(map), map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    @Override
    protected void onDestroy() {
        // super runs first, then the last player is freed.
        super.onDestroy();
        // Each open replaces and releases the player; the last one is released here.
        if (player != null) {
            player.release();
        }
    }
}
