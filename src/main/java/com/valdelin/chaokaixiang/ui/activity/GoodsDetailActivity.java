/*
 * Shows one product's details, fetched by id, and handles buying, following, and selling or
 * picking up an item the user already holds. initView reads thingId and isTry to choose which
 * bottom bar shows, so initBundleData must fill them from the extras before it runs; initData then
 * starts the detail request, whose success fills result and the text views. When thingId is
 * positive, onResume loads the held-item record into stockItem, which the sell and pickup clicks
 * need. Both SKU dialogs share currentSku so a choice made in one preselects the next, and images
 * inside the HTML description load in the background and repaint the text as they arrive.
 */
package com.valdelin.chaokaixiang.ui.activity;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.garratia.commen.base.BaseResult;
import com.garratia.commen.util.SizeUtil;
import com.valdelin.chaokaixiang.MainActivity;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.adapter.GoodsDetailBannerAdapter;
import com.valdelin.chaokaixiang.base.BaseActivity;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.bean.GoodsDetailResult;
import com.valdelin.chaokaixiang.bean.StockBean;
import com.valdelin.chaokaixiang.bean.event.EventBusBean;
import com.valdelin.chaokaixiang.dialog.ChooseSkuDialog;
import com.valdelin.chaokaixiang.dialog.SaleChaokaDialog;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetailActivity extends BaseActivity {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.goods_name_tv)
    TextView goodsNameTv;
    @BindView(R.id.sale_num_tv)
    TextView saleNumTv;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.chaobi_tv)
    TextView chaobiTv;
    @BindView(R.id.other_tv)
    TextView otherTv;
    @BindView(R.id.bottom_lin)
    ConstraintLayout bottomLin;
    @BindView(R.id.sku_lin)
    LinearLayout skuLin;
    @BindView(R.id.bt_focus_tv)
    TextView btFocusTv;
    @BindView(R.id.bt_home_tv)
    TextView btHomeTv;
    @BindView(R.id.bt_kefu_tv)
    TextView btKefuTv;
    @BindView(R.id.buy_tv)
    TextView buyTv;
    @BindView(R.id.sale_btn)
    TextView saleBtn;
    @BindView(R.id.with_draw_tv)
    TextView withDrawTv;
    @BindView(R.id.bottom_lin1)
    LinearLayoutCompat bottomLin1;
    @BindView(R.id.sku_text)
    TextView skuText;
    @BindView(R.id.tv_detail_good_content)
    TextView tvDetailGoodContent;

    @BindView(R.id.express_lin)
    LinearLayout expressLin;
    /**
     * Product id from the "id" extra, -1 when the extra is missing; it is sent to the detail
     * request and as goods_id when following or unfollowing.
     */
    private int id;
    /**
     * When true, initView hides both bottom bars and the sku_lin and buy_tv clicks do nothing.
     */
    private boolean isTry;
    private GoodsDetailResult result;  //商品数据
    /**
     * Stays null until a SKU dialog is dismissed with a selection; each new ChooseSkuDialog
     * receives it as the preselected SKU.
     */
    private GoodsDetailResult.SkuPriceBean currentSku;//当前SKU

    private String sell_coin;
    private String tidal_coin;
    /**
     * Id of a held item from the "thingId" extra, 0 when missing; any positive value swaps in the
     * second bottom bar, blocks the buy branch and turns on getThingInfo.
     */
    private int thingId;
    /**
     * Filled only by getThingInfo; while it is null the sell and pickup clicks return without any
     * message.
     */
    private StockBean.DataBean stockItem;

    @Override
    protected void initBundleData() {
        id = getIntent().getIntExtra("id", -1);
        isTry = getIntent().getBooleanExtra("isTry", false);
        thingId = getIntent().getIntExtra("thingId", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The two bars are exclusive: thingId > 0 shows bottomLin1, anything else shows bottomLin.
        if(thingId > 0){
            bottomLin.setVisibility(View.GONE);
            bottomLin1.setVisibility(View.VISIBLE);
        }else {
            bottomLin.setVisibility(View.VISIBLE);
            bottomLin1.setVisibility(View.GONE);
        }
        // Checked after the thingId choice, so try mode overrides it and hides both bars.
        if (isTry) {
            bottomLin.setVisibility(View.GONE);
            bottomLin1.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        requestData();
    }

    /**
     * Fetches the held item by thingId into stockItem without touching any view; it is called from
     * onResume and again when the sale dialog closes, so the stock count the sell and pickup
     * buttons check is reloaded.
     */
    private void getThingInfo(){
        TreeMap<String, Object> paramsMap = new TreeMap<>();
        paramsMap.put("id", thingId);
        BaseObserver observer = new BaseObserver<BaseResult<StockBean.DataBean>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<StockBean.DataBean> data) {
                stockItem = data.getData();
            }

            @Override
            public void error(BaseResult<StockBean.DataBean> data) {
                super.error(data);
            }
        };
        mDisposable.add(observer);
        // The request runs on the io scheduler and the callbacks on the main thread, which success
        // needs because it writes to views and fields read by click handlers.
        UtilRetrofit.getInstance().
                create(Api.class).thingInfo(getHttpHeader(paramsMap), paramsMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * Loads the product and fills the page; a response whose data is null stores null in result
     * and returns, leaving every click that needs result inert. paramsMap is used only to build
     * the header here, while id itself goes to getGoodsDetail.
     */
    private void requestData() {
        TreeMap<String, Object> paramsMap = new TreeMap<>();
        paramsMap.put("id", id);
        BaseObserver observer = new BaseObserver<BaseResult<GoodsDetailResult>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<GoodsDetailResult> data) {
                result = data.getData();
                if (result == null) return;
                // The description is rendered only when it is non-null and non-empty; each img tag
                // gets an empty placeholder from NetworkImageGetter that is filled in later.
                if (!(result.getContent() == null) && !(result.getContent().isEmpty())) {
                    NetworkImageGetter imgGetter = new NetworkImageGetter();
                    Spanned span = Html.fromHtml(result.getContent(), imgGetter, null);
                    tvDetailGoodContent.setGravity(Gravity.START);
                    tvDetailGoodContent.setText(span);
                }

                // The banner does not loop on its own, follows the activity's lifecycle through
                // the observer, and its click listener does nothing.
                GoodsDetailBannerAdapter adapter = new GoodsDetailBannerAdapter(result.getImages(), GoodsDetailActivity.this);
                banner.setAdapter(adapter).isAutoLoop(false)
                        .addBannerLifecycleObserver(GoodsDetailActivity.this)//添加生命周期观察者
                        .setIndicator(new RectangleIndicator(GoodsDetailActivity.this))
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(Object data, int position) {

                            }
                        });
                goodsNameTv.setText(result.getTitle());
                saleNumTv.setText("销量：" + result.getSales());
                moneyTv.setText("¥ " + result.getPrice());

                // otherMoney stays empty unless pay_type_ids contains "2" or "3", and "2" is
                // tested first so it wins when both match. With "2", a chip count of 5 and chip
                // name X give "5X"; with only "3", a tidal coin value of 20 gives 20 followed by
                // the coin word.
                String otherMoney = "";
                if (result.getPay_type_ids() != null) {
                    if (result.getPay_type_ids().contains("2")) {
                        otherMoney = result.getChip_num() + result.getChip_name();
                        otherTv.setText("潮卡兑换");
                    } else if (result.getPay_type_ids().contains("3")) {
                        otherMoney = result.getTidal_coin()+ "潮币";
                        otherTv.setText("潮币兑换");
                    }
                }

                Drawable drawable;
                Resources res = getResources();
                // A null favorite means the product is not followed; favorite() keeps the same
                // convention when it flips the value.
                if (result.getFavorite() == null) {
                    //未关注
                    drawable= res.getDrawable(R.mipmap.icon_no_like);
                    btFocusTv.setText("未关注");
                } else {
                    //已关注
                    drawable= res.getDrawable(R.mipmap.icon_like);
                    btFocusTv.setText("已关注");
                }
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // The icon goes in the top slot, above the follow label.
                btFocusTv.setCompoundDrawables(null, drawable, null, null);

                // Written last, so chaobiTv is blank when neither payment id matched.
                chaobiTv.setText(otherMoney);
            }

            @Override
            public void error(BaseResult<GoodsDetailResult> data) {
                super.error(data);
            }
        };
        mDisposable.add(observer);
        UtilRetrofit.getInstance().
                create(Api.class).getGoodsDetail(getHttpHeader(paramsMap), id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    @Override
    protected void onResume() {
        // Runs on every resume, the first one included, so a held item's record is reloaded each
        // time the screen comes back to the front.
        super.onResume();
        if(thingId > 0){
            getThingInfo();
        }
    }

    @Override
    @OnClick({R.id.bt_focus_tv, R.id.bt_home_tv, R.id.bt_kefu_tv, R.id.sku_lin, R.id.buy_tv, R.id.other_tv, R.id.sale_btn, R.id.with_draw_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_focus_tv:
                // Following and the service screen both require login; without it LoginActivity
                // opens and the click ends there.
                if (!isLogin()) {
                    intent(LoginActivity.class);
                    return;
                }
                // Following before the detail response arrives does nothing, which keeps
                // favorite() from reading a null result.
                if (result != null) {
                    favorite();
                }
                break;
            case R.id.bt_home_tv:
                // Home opens MainActivity with index 1 and closes this screen.
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                intent(MainActivity.class, bundle);
                finish();
                break;
            case R.id.bt_kefu_tv:
                if (!isLogin()) {
                    intent(LoginActivity.class);
                    return;
                }
                intent(CustomerActivity.class);
                break;
            case R.id.sku_lin:
            case R.id.buy_tv:
                // sku_lin and buy_tv share this branch; it does nothing before data loads, in try
                // mode, or when a held item is shown, and otherwise opens the dialog with pay type
                // 1.
                if (result == null) return;
                if (isTry || thingId > 0) {
                    return;
                } else {
                    ChooseSkuDialog chooseSkuDialog = new ChooseSkuDialog(this, result, currentSku, 1, new ChooseSkuDialog.OnBuyClickListener() {
                        @Override
                        public void onBuyClick(GoodsDetailResult.SkuPriceBean data, int num, int type) {
                            // Login is checked only when buy is pressed, so SKUs can be browsed
                            // while logged out.
                            if (!isLogin()) {
                                intent(LoginActivity.class);
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("data", data);
                            bundle.putInt("num", num);
                            bundle.putString("goodsName", result.getTitle());
                            bundle.putString("chipName", result.getChip_name());
                            bundle.putInt("buyType", type);
                            intent(MakeOrderActivity.class, bundle);
                        }
                    });
                    chooseSkuDialog.show();
                    // On dismiss the dialog's current selection is copied to skuText and
                    // currentSku; a null selection leaves both as they were.
                    chooseSkuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            GoodsDetailResult.SkuPriceBean item = chooseSkuDialog.getCurrentSkuData();
                            if(item != null){
                                skuText.setText(item.getGoods_sku_text());
                                currentSku = item;
                            }
                        }
                    });
                }
                break;
            case R.id.other_tv:
                //选择SKU
                if (result == null) return;
                // payType starts at 1 and follows the same "2" before "3" order as requestData, so
                // the dialog opens in the mode that matches the label on otherTv. Unlike the buy
                // branch, this one is not blocked by isTry or thingId.
                int payType = 1;
                if(result.getPay_type_ids()!=null){
                    if(result.getPay_type_ids().contains("2")){
                        //潮卡
                        payType = 2;
                    }else if(result.getPay_type_ids().contains("3")){
                        //潮币
                        payType = 3;
                    }
                }
                ChooseSkuDialog chooseSkuDialog = new ChooseSkuDialog(this, result, currentSku, payType, new ChooseSkuDialog.OnBuyClickListener() {
                    @Override
                    public void onBuyClick(GoodsDetailResult.SkuPriceBean data, int num, int type) {
                        if (!isLogin()) {
                            intent(LoginActivity.class);
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("data", data);
                        bundle.putInt("num", num);
                        bundle.putString("goodsName", result.getTitle());
                        bundle.putString("chipName", result.getChip_name());
                        bundle.putInt("buyType", type);
                        intent(MakeOrderActivity.class, bundle);
                    }
                });
                chooseSkuDialog.show();
                chooseSkuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        GoodsDetailResult.SkuPriceBean item = chooseSkuDialog.getCurrentSkuData();
                        if(item != null){
                            skuText.setText(item.getGoods_sku_text());
                            currentSku = item;
                        }
                    }
                });
                break;
            case R.id.sale_btn:
                //出售
                if(stockItem == null) return;
                // Selling needs a loaded stockItem with a positive count; zero or less shows a
                // toast instead of the dialog.
                if(stockItem.getNum() <= 0){
                    showToast("可出售数量不足");
                    return;
                }
                SaleChaokaDialog dialog = new SaleChaokaDialog(this, stockItem, 2);
                dialog.show();
                // Closing the sale dialog, however it closes, reloads the stock record so the next
                // check uses the current count.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(thingId > 0){
                            getThingInfo();
                        }
                    }
                });
                break;
            case R.id.with_draw_tv:
                //提货
                if(stockItem == null) return;
                // Pickup uses the same guards and passes the whole stockItem to
                // WithDrawGoodsActivity as the "data" parcelable.
                if(stockItem.getNum() <= 0){
                    showToast("可提货数量不足");
                    return;
                }
                Bundle b = new Bundle();
                b.putParcelable("data",stockItem);
                intent(WithDrawGoodsActivity.class, b);
                break;
        }
    }


    /**
     * Sends the cancel request when the item is followed (favorite non-null) and the add request
     * otherwise. The caller guarantees result is non-null.
     */
    private void favorite() {
        TreeMap<String, Object> paramsMap = new TreeMap<>();
        paramsMap.put("goods_id", id);
        BaseObserver observer = new BaseObserver<BaseResult<Boolean>>(this, BaseObserver.MODEL_SHOW_DIALOG_TOAST) {
            @Override
            public void success(BaseResult<Boolean> data) {
                // Posts an EventBusBean built with 2 for subscribers elsewhere in the app, then
                // updates this screen.
                EventBus.getDefault().post(new EventBusBean(2));
                Resources res = getResources();
                Drawable drawable;
                // The local flag is flipped to null or a new placeholder Object, so the next tap
                // sends the opposite request without refetching the product.
                if (result.getFavorite() != null) {
                    //已收藏要取消了
                    result.setFavorite(null);
                    drawable= res.getDrawable(R.mipmap.icon_no_like);
                    btFocusTv.setText("未关注");
                } else {
                    //未收藏要收藏了
                    result.setFavorite(new Object());
                    btFocusTv.setText("已关注");
                    drawable= res.getDrawable(R.mipmap.icon_like);
                }
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btFocusTv.setCompoundDrawables(null, drawable, null, null);
            }
        };
        mDisposable.add(observer);
        // The request is chosen by getFavorite(), the same value the toggle on success flips.
        if (result.getFavorite() != null) {
            UtilRetrofit.getInstance().
                    create(Api.class).goodsFavoriteCancel(getHttpHeader(paramsMap), paramsMap).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else {

            UtilRetrofit.getInstance().
                    create(Api.class).goodsFavorite(getHttpHeader(paramsMap), paramsMap).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected String getTitleText() {
        return "商品详情";
    }

    /**
     * Returns an empty LevelListDrawable at once so Html.fromHtml can finish without waiting, and
     * starts one LoadImage task per image tag to fill that drawable later.
     */
    private final class NetworkImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            LevelListDrawable d = new LevelListDrawable();
            LoadImage loadImage = new LoadImage();
            loadImage.execute(source, d);
            return d;
        }
    }

    /**
     * Downloads one bitmap off the main thread; the params must be the URL string first and the
     * target LevelListDrawable second, as the casts expect.
     */
    private final class LoadImage extends AsyncTask<Object, Void, Bitmap> {

        private LevelListDrawable mDrawable;

        @Override
        protected Bitmap doInBackground(Object... params) {
            String source = (String) params[0];
            // The target drawable is kept in this task's mDrawable so that onPostExecute can fill
            // it in on the main thread.
            mDrawable = (LevelListDrawable) params[1];

            // Any failure to open or read the URL is printed and returns null, which onPostExecute
            // ignores, so that image stays empty.
            try (InputStream is = new URL(source).openStream()) {
                return BitmapFactory.decodeStream(is);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                // The multiplier scales the image to the screen width while keeping its aspect
                // ratio: a 540x300 bitmap on a 1080-pixel-wide screen gives 2.0 and bounds of
                // 1080x600.
                float multiplier = (float) SizeUtil.getScreenWidth() / (float) bitmap.getWidth();
                BitmapDrawable d = new BitmapDrawable(bitmap);
                // The bitmap is added as level 1 and then selected; level 0 holds nothing, which
                // is why the placeholder drew as empty.
                mDrawable.addLevel(1, 1, d);
                mDrawable.setBounds(0, 0, SizeUtil.getScreenWidth(), (int) (bitmap.getHeight() * multiplier));
                mDrawable.setLevel(1);
                // Setting the same text again makes the TextView lay out once more, so it picks up
                // the drawable's new bounds and bitmap.
                CharSequence t = tvDetailGoodContent.getText();
                tvDetailGoodContent.setText(t);
            }
        }
    }
}
