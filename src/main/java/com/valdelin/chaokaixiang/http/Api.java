/*
 * Declares the app's HTTP endpoints as a Retrofit interface whose methods each return an RxJava
 * Observable, mostly wrapping BaseResult typed with the expected payload. Every method except down
 * and upload takes a header map that the caller must supply on each call, because no headers are
 * declared here. POST parameters are sent as form fields and GET parameters as a query map, both
 * taken from a TreeMap, so they go out in sorted key order. Each relative path starts with "/",
 * which Retrofit resolves against the host of the base URL, replacing any path that the base URL
 * carries.
 */
package com.valdelin.chaokaixiang.http;

import com.garratia.commen.base.BaseResult;
import com.valdelin.chaokaixiang.base.InviteResult;
import com.valdelin.chaokaixiang.bean.AddressResult;
import com.valdelin.chaokaixiang.bean.BoxInfoListResult;
import com.valdelin.chaokaixiang.bean.BoxListResult;
import com.valdelin.chaokaixiang.bean.ChaobiPriceBean;
import com.valdelin.chaokaixiang.bean.ChaokaResult;
import com.valdelin.chaokaixiang.bean.ChaokaparamBean;
import com.valdelin.chaokaixiang.bean.CountDownResult;
import com.valdelin.chaokaixiang.bean.CreateBoxResult;
import com.valdelin.chaokaixiang.bean.CreateOrderResult;
import com.valdelin.chaokaixiang.bean.CustomerResult;
import com.valdelin.chaokaixiang.bean.DanMuResult;
import com.valdelin.chaokaixiang.bean.DanMuResultCom;
import com.valdelin.chaokaixiang.bean.FavoriteListResult;
import com.valdelin.chaokaixiang.bean.GetCodeResult;
import com.valdelin.chaokaixiang.bean.GoodsDetailResult;
import com.valdelin.chaokaixiang.bean.GoodsListResult;
import com.valdelin.chaokaixiang.bean.GoodsPayWayResult;
import com.valdelin.chaokaixiang.bean.HechengResult;
import com.valdelin.chaokaixiang.bean.HomeBoxResult;
import com.valdelin.chaokaixiang.bean.IndexFrameResult;
import com.valdelin.chaokaixiang.bean.LoginResult;
import com.valdelin.chaokaixiang.bean.MessageDetailResult;
import com.valdelin.chaokaixiang.bean.MessageListResult;
import com.valdelin.chaokaixiang.bean.OpenBoxResult;
import com.valdelin.chaokaixiang.bean.OpenManyBoxResult;
import com.valdelin.chaokaixiang.bean.OrderDetailResult;
import com.valdelin.chaokaixiang.bean.OrderListResult;
import com.valdelin.chaokaixiang.bean.PayParamResult;
import com.valdelin.chaokaixiang.bean.RoleResult;
import com.valdelin.chaokaixiang.bean.SaleResult;
import com.valdelin.chaokaixiang.bean.SendResult;
import com.valdelin.chaokaixiang.bean.ShopCategoryResult;
import com.valdelin.chaokaixiang.bean.StockBean;
import com.valdelin.chaokaixiang.bean.TestResult;
import com.valdelin.chaokaixiang.bean.UpdateResult;
import com.valdelin.chaokaixiang.bean.UploadBean;
import com.valdelin.chaokaixiang.bean.UserDetaiBean;
import com.valdelin.chaokaixiang.bean.WalletLogResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit generates the implementation; each subscription to a returned Observable issues a fresh
 * request.
 */
public interface Api {

    /**
     * Takes only headers and parses the payload as a list of frames.
     */
    @GET("/api/index/frame")
    Observable<BaseResult<List<IndexFrameResult>>> indexFrame(@HeaderMap Map<String, String> header);

    @FormUrlEncoded
    @POST("/api/user/sendMessage")
    Observable<BaseResult<GetCodeResult>> sendMessage(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);

    @FormUrlEncoded
    @POST("/api/user/mobileLogin")
    Observable<BaseResult<LoginResult>> mobileLogin(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);

    /**
     * The raw BaseResult carries no typed payload, so callers of this and the other untyped
     * endpoints can only read the status fields.
     */
    @FormUrlEncoded
    @POST("/api/user/profile")
    Observable<BaseResult> profile(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);

    @FormUrlEncoded
    @POST("/api/box/boxInfoList")
    Observable<BaseResult<BoxInfoListResult>> boxInfoList(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);


    @FormUrlEncoded
    @POST("/api/chip/chipTodayPrice")
    Observable<BaseResult<ChaobiPriceBean>> chipTodayPrice(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);

    /**
     * Shares PayParamResult with boxprepay, but the paths differ (payment/prepay here, pay/prepay
     * there), so the caller picks the endpoint by flow.
     */
    @FormUrlEncoded
    @POST("/addons/shopro/payment/prepay")
    Observable<BaseResult<PayParamResult>> prepay(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);


    @FormUrlEncoded
    @POST("/api/chip/chipCommonSell")
    Observable<BaseResult<SaleResult>> chipCommonSell(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);

    @GET("/api/user/getAppletData")
    Observable<BaseResult<InviteResult>> getAppletData(@HeaderMap Map<String, String> header, @QueryMap TreeMap<String, Object> params);


    @FormUrlEncoded
    @POST("/api/chip/chipBuy")
    Observable<BaseResult> chipBuy(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);

    @GET("/api/common/index")
    Observable<BaseResult<CustomerResult>> commonIndex(@HeaderMap Map<String, String> header);

    @FormUrlEncoded
    @POST("/api/user/userDetail")
    Observable<BaseResult<UserDetaiBean>> userDetail(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);


    @FormUrlEncoded
    @POST("/api/composite/synthesis")
    Observable<BaseResult<HechengResult>> synthesis(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);

    /**
     * Sits next to synthesis under the same composite prefix but parses a different result type.
     */
    @FormUrlEncoded
    @POST("/api/composite/composite")
    Observable<BaseResult<ChaokaparamBean>> composite(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);

    /**
     * A different path and result type from barrageList further down, so the two cannot be
     * swapped.
     */
    @GET("/api/composite/barrageList")
    Observable<BaseResult<DanMuResultCom>> barrageListcomposite(@HeaderMap Map<String, String> header, @QueryMap TreeMap<String, Object> params);


    /**
     * The home box data comes from a GET with query parameters.
     */
    @GET("/api/box/main")
    Observable<BaseResult<HomeBoxResult>> boxMain(@HeaderMap Map<String, String> header, @QueryMap TreeMap<String, Object> params);

    @FormUrlEncoded
    @POST("/api/trade/giveThing")
    Observable<BaseResult<SendResult>> giveThing(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);
    @FormUrlEncoded
    @POST("/api/box/boxCreateOrder")
    Observable<BaseResult<CreateBoxResult>> boxCreateOrder(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);

    @FormUrlEncoded
    @POST("/addons/shopro/pay/prepay")
    Observable<BaseResult<PayParamResult>> boxprepay(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);


    /**
     * openBox and openTestBox parse into the same OpenBoxResult, so a single handler can display
     * either.
     */
    @FormUrlEncoded
    @POST("/api/box/openBox")
    Observable<BaseResult<OpenBoxResult>> openBox(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);
    @FormUrlEncoded
    @POST("/api/box/openTestBox")
    Observable<BaseResult<OpenBoxResult>> openTestBox(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);


    /**
     * Opening several boxes at once has its own result type.
     */
    @FormUrlEncoded
    @POST("/api/box/openManyBox")
    Observable<BaseResult<OpenManyBoxResult>> openManyBox(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);

    @FormUrlEncoded
    @POST("/api/chip/marketList")
    Observable<BaseResult<ChaokaResult>> marketList(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);

    /**
     * The id is a primitive int, so it is always sent; a value of 0 goes out as id=0 rather than
     * being omitted.
     */
    @GET("/addons/shopro/goods/detail")
    Observable<BaseResult<GoodsDetailResult>> getGoodsDetail(@HeaderMap Map<String, String> header, @Query("id") int id);

    /**
     * Favorite and cancel both return a bare Boolean payload.
     */
    @FormUrlEncoded
    @POST("/addons/shopro/goods/favorite")
    Observable<BaseResult<Boolean>> goodsFavorite(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);

    @FormUrlEncoded
    @POST("/addons/shopro/goods/favoriteCancel")
    Observable<BaseResult<Boolean>> goodsFavoriteCancel(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);


    /**
     * Goods listing takes its filters as query parameters; propsList reuses the same
     * GoodsListResult type.
     */
    @GET("/addons/shopro/goods/lists")
    Observable<BaseResult<GoodsListResult>> getGoodsList(@HeaderMap Map<String, String> header, @QueryMap TreeMap<String, Object> params);

    @FormUrlEncoded
    @POST("/addons/shopro/goods/favoriteList")
    Observable<BaseResult<FavoriteListResult>> favoriteList(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);

    /**
     * Returns the available pay ways as a plain list of strings.
     */
    @GET("/addons/shopro/pay/payway")
    Observable<BaseResult<List<String>>> payway(@HeaderMap Map<String, String> header);


    @FormUrlEncoded
    @POST("/addons/shopro/order/confirm")
    Observable<BaseResult> confirmOrder(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);


    @FormUrlEncoded
    @POST("/addons/shopro/order/createOrder")
    Observable<BaseResult<CreateOrderResult>> createOrder(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);

    /**
     * Order and box countdowns use separate paths but share CountDownResult.
     */
    @FormUrlEncoded
    @POST("/addons/shopro/order/countdown")
    Observable<BaseResult<CountDownResult>> orderCountdown(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);

    @FormUrlEncoded
    @POST("/addons/shopro/order/boxCountDown")
    Observable<BaseResult<CountDownResult>> boxCountDown(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);



    @FormUrlEncoded
    @POST("/addons/shopro/order_aftersale/aftersale")
    Observable<BaseResult> aftersale(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);


    @FormUrlEncoded
    @POST("/addons/shopro/order/index")
    Observable<BaseResult<OrderListResult>> orderIndex(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);

    @FormUrlEncoded
    @POST("/addons/shopro/order/detail")
    Observable<BaseResult<OrderDetailResult>> getOrderDetail(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);


    @FormUrlEncoded
    @POST("/addons/shopro/user_wallet_log/index")
    Observable<BaseResult<WalletLogResult>> walletLog(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);


    /**
     * myMaterial returns a whole StockBean, while thingInfo below returns one nested
     * StockBean.DataBean, so an item can be refreshed alone.
     */
    @GET("/api/user/myMaterial")
    Observable<BaseResult<StockBean>> myMaterial(@HeaderMap Map<String, String> header, @QueryMap TreeMap<String, Object> params);


    @FormUrlEncoded
    @POST("/api/chip/goodsSell")
    Observable<BaseResult> goodsSell(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);

    @FormUrlEncoded
    @POST("/api/thing/info")
    Observable<BaseResult<StockBean.DataBean>> thingInfo(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);


    @FormUrlEncoded
    @POST("/addons/shopro/message/lists")
    Observable<BaseResult<MessageListResult>> messageList(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);
    /**
     * Version info comes from a form POST, not a GET.
     */
    @FormUrlEncoded
    @POST("/addons/shopro/version")
    Observable<BaseResult<UpdateResult>> version(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);


    @FormUrlEncoded
    @POST("/addons/shopro/message/detail")
    Observable<BaseResult<MessageDetailResult>> messagedetail(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);

    /**
     * Box barrage, parsed as DanMuResult rather than DanMuResultCom.
     */
    @GET("/api/box/barrageList")
    Observable<BaseResult<DanMuResult>> barrageList(@HeaderMap Map<String, String> header, @QueryMap TreeMap<String, Object> params);

    /**
     * Rich text pages are parsed as RoleResult.
     */
    @GET("/addons/shopro/index/richtext")
    Observable<BaseResult<RoleResult>> richtext(@HeaderMap Map<String, String> header, @QueryMap TreeMap<String, Object> params);


    @GET("/api/box/boxList")
    Observable<BaseResult<BoxListResult>> boxList(@HeaderMap Map<String, String> header, @QueryMap TreeMap<String, Object> params);


    @GET("/addons/shopro/category/detail")
    Observable<BaseResult<ShopCategoryResult>> shopCategory(@HeaderMap Map<String, String> header, @QueryMap TreeMap<String, Object> params);

    @GET("/api/box/testBox")
    Observable<BaseResult<TestResult>> testBox(@HeaderMap Map<String, String> header);

    /**
     * Returns all addresses as a list; addressDefaults returns a single AddressResult.
     */
    @GET("/addons/shopro/address/index")
    Observable<BaseResult<List<AddressResult>>> addressIndex(@HeaderMap Map<String, String> header);

    @FormUrlEncoded
    @POST("/addons/shopro/address/edit")
    Observable<BaseResult> addressEdit(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);

    @FormUrlEncoded
    @POST("/addons/shopro/address/del")
    Observable<BaseResult> addressDel(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);

    /**
     * Form POST with caller-supplied params; only the status is parsed.
     */
    @FormUrlEncoded
    @POST("/addons/shopro/user/del")
    Observable<BaseResult> userDel(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);

    @FormUrlEncoded
    @POST("/api/composite/propsList")
    Observable<BaseResult<GoodsListResult>> propsList(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);


    /**
     * Payment options for a goods order come back as GoodsPayWayResult.
     */
    @FormUrlEncoded
    @POST("/addons/shopro/order/goodsPay")
    Observable<BaseResult<GoodsPayWayResult>> goodsPay(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);

    @FormUrlEncoded
    @POST("/addons/shopro/order/delete")
    Observable<BaseResult>deleteOrder(@HeaderMap Map<String, String> header, @FieldMap TreeMap<String, Object> params);

    @GET("/addons/shopro/address/defaults")
    Observable<BaseResult<AddressResult>> addressDefaults(@HeaderMap Map<String, String> header);

    @Streaming//大文件时要加不然会OOM
    @GET
    Observable<ResponseBody> down(@Url String url);



    /**
     * Sends one multipart part that the caller builds with its own field name and file body; this
     * method adds no header map.
     */
    @Multipart
    @POST("/addons/qiniu/index/upload")
    Observable<BaseResult<UploadBean>> upload(@Part MultipartBody.Part fileList);

}
