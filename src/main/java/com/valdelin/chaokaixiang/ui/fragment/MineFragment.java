/*
 * Builds the "mine" profile tab: it binds the header, counters, order shortcuts and menu rows
 * through ButterKnife, fills them from a user-detail request whenever the tab becomes visible, and
 * routes taps to other activities. The tab's setup runs in two steps: initView hooks the share
 * icon, and initData pushes the title below the status bar. The only state shared between the
 * network callbacks and the click handler is userDetail. It starts null and is set only after a
 * successful detail request, so the three stock rows do nothing until that request has returned.
 */
package com.valdelin.chaokaixiang.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garratia.commen.base.BaseResult;
import com.garratia.commen.util.GlideUtil;
import com.valdelin.chaokaixiang.R;
import com.valdelin.chaokaixiang.base.BaseFragment;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.base.InviteResult;
import com.valdelin.chaokaixiang.bean.UserDetaiBean;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.valdelin.chaokaixiang.ui.activity.AboutUsActivity;
import com.valdelin.chaokaixiang.ui.activity.CustomerActivity;
import com.valdelin.chaokaixiang.ui.activity.InOutActivity;
import com.valdelin.chaokaixiang.ui.activity.LoginActivity;
import com.valdelin.chaokaixiang.ui.activity.MessageListActivity;
import com.valdelin.chaokaixiang.ui.activity.MyAddressActivity;
import com.valdelin.chaokaixiang.ui.activity.MyFocusActivity;
import com.valdelin.chaokaixiang.ui.activity.MyStockActivity;
import com.valdelin.chaokaixiang.ui.activity.OrderListActivity;
import com.valdelin.chaokaixiang.ui.activity.SettingActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.TreeMap;

public class MineFragment extends BaseFragment {

    @BindView(R.id.share_img)
    ImageView    shareImg;
    @BindView(R.id.ring_img)
    ImageView ringImg;
    @BindView(R.id.ring_con)
    ConstraintLayout ringCon;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.user_name_tv)
    TextView        userNameTv;
    @BindView(R.id.bag_num_tv)
    TextView        bagNumTv;
    @BindView(R.id.goods_num_tv)
    TextView        goodsNumTv;
    @BindView(R.id.daoju_num_tv)
    TextView        daojuNumTv;
    @BindView(R.id.my_chaobi_tv)
    TextView myChaobiTv;
    @BindView(R.id.cangku_hint_tv)
    TextView cangkuHintTv;
    @BindView(R.id.all_order_tv)
    TextView        allOrderTv;
    @BindView(R.id.waiting_pay_con)
    ConstraintLayout waitingPayCon;
    @BindView(R.id.waiting_send_con)
    ConstraintLayout waitingSendCon;
    @BindView(R.id.waiting_receive_con)
    ConstraintLayout waitingReceiveCon;
    @BindView(R.id.finishi_order_con)
    ConstraintLayout finishiOrderCon;
    @BindView(R.id.my_focus_con)
    ConstraintLayout        myFocusCon;
    @BindView(R.id.address_con)
    ConstraintLayout        addressCon;
    @BindView(R.id.in_out_detail_con)
    ConstraintLayout        inOutDetailCon;
    @BindView(R.id.setting_con)
    ConstraintLayout settingCon;
    @BindView(R.id.mine_title_tv)
    TextView        mineTitleTv;
    @BindView(R.id.invite_code_tv)
    TextView        inviteCodeTv;
    @BindView(R.id.copy_code_tv)
    TextView        copyCodeTv;
    @BindView(R.id.order_hint_tv)
    TextView        orderHintTv;
    @BindView(R.id.shangpin_lin)
    LinearLayout shangpinLin;
    @BindView(R.id.daoju_lin)
    LinearLayout daojuLin;
    @BindView(R.id.chaoxiang_lin)
    LinearLayout chaoxiangLin;
    /**
     * Last user-detail payload received in getUserData; the stock rows read its tidal-coin value
     * and return early while it is still null.
     */
    private UserDetaiBean userDetail;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The share icon is wired by hand here rather than in the @OnClick list below; each tap
        // starts a fresh invite request through share().
        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });


    }

    /**
     * Chains three asynchronous steps: the invite request, then a Glide bitmap load of the
     * returned image, then a WeChat SDK send. Each step only starts from the previous step's
     * success callback.
     */
    private void share() {
        // An empty TreeMap serves as both the header input and the request parameters, so this
        // call sends no parameters of its own.
        TreeMap<String, Object> stringObjectTreeMap = new TreeMap<>();
        BaseObserver<BaseResult<InviteResult>> inviteObserver =
                new BaseObserver<BaseResult<InviteResult>>(this, BaseObserver.MODEL_TOAST) {
                    @Override
                    public void success(final BaseResult<InviteResult> result) {
                        final InviteResult data = result.getData();
                        // The image URL, original id, invite path and title all come from this one
                        // result object, and the Glide callback below captures them as final
                        // locals.
                        final String imgUrl = data.getImage_url();

                        // override(200, 200) asks Glide to decode the image at about 200×200
                        // pixels, which keeps the thumbnail bytes built below small. The
                        // SimpleTarget only fires when a bitmap is ready, so a failed load sends
                        // nothing.
                        Glide.with(getActivity()).asBitmap().load(imgUrl).override(200, 200)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(final Bitmap bitmap,
                                                                Transition<? super Bitmap> transition) {
                                        // The API object is created and registered again on every
                                        // share rather than kept in a field. The same app id
                                        // string must be used in both calls.
                                        final IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
                                        // 将该app注册到微信
                                        api.registerApp("YOUR_WECHAT_APP_ID");
                                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                                        miniProgramObj.webpageUrl = "http://www.qq.com";
                                        // 正式版:0，测试版:1，体验版:2
                                        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                                        // userName carries the mini program's original id from the
                                        // server, and path carries the invite path to open inside
                                        // it. Both must come from the same InviteResult.
                                        miniProgramObj.userName = data.getOriginal_id();
                                        miniProgramObj.path = data.getInvite_url();


                                        WXMediaMessage mediaMessage =
                                                new WXMediaMessage(miniProgramObj);


                                        mediaMessage.title = data.getTitle();
                                        mediaMessage.description = "";
                                        // The thumbnail is PNG-encoded into memory. PNG is
                                        // lossless, so Android ignores the quality value of 100.
                                        ByteArrayOutputStream baos =
                                                new ByteArrayOutputStream();
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                        mediaMessage.thumbData = baos.toByteArray();
                                        SendMessageToWX.Req sendReq = new SendMessageToWX.Req();
                                        // WXSceneSession sends the card to a chat conversation,
                                        // not to a timeline. The transaction string tags the
                                        // request so it can be matched in the SDK's response.
                                        sendReq.transaction = "miniProgram";
                                        sendReq.message = mediaMessage;
                                        sendReq.scene = SendMessageToWX.Req.WXSceneSession;
                                        api.sendReq(sendReq);


                                    }


                                });


                    }
                };
        // The observer is added to mDisposable before it is subscribed, so it is tracked for the
        // whole length of the request.
        mDisposable.add(inviteObserver);
        // The network call runs on the io scheduler, and success is delivered on the main thread.
        // That matters here because the success path calls Glide.with(getActivity()) and touches
        // views.
        UtilRetrofit.getInstance().create(Api.class)
                .getAppletData(mActivity.getHttpHeader(stringObjectTreeMap), stringObjectTreeMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(inviteObserver);
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // Makes the title clear the status bar. For example, a 72 px status bar gives a 72 px top
        // margin. The cast assumes mineTitleTv's parent is a ConstraintLayout; any other parent
        // would throw ClassCastException.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) mineTitleTv.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        // The changed params must be set back on the view so that it lays out again with the new
        // margin.
        mineTitleTv.setLayoutParams(layoutParams);
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // This check runs on every show of the tab, so the data is refetched each time rather than
        // cached. A non-null user info selects the request path and shows the copy button.
        if (mActivity.getUserInfo() != null) {
            getUserData();
            copyCodeTv.setVisibility(View.VISIBLE);
        } else {
            // The logged-out branch resets every field the request path fills, so leftover values
            // from a previous login never stay on screen. copyCodeTv is set to GONE, which makes
            // the copy case in onClick unreachable while logged out.
            GlideUtil.loadImg(getActivity(), R.mipmap.def_img, headImg);
            userNameTv.setText("登录后查看更多");
            copyCodeTv.setVisibility(View.GONE);

            inviteCodeTv.setText("");

            // "--" marks the three counters as unknown rather than zero.
            bagNumTv.setText("--");
            goodsNumTv.setText("--");
            daojuNumTv.setText("--");
            myChaobiTv.setText("登录后查看更多");
        }

    }

    @Override
    protected void onInvisibleToUser() {
        super.onInvisibleToUser();

    }

    /**
     * Fetches the profile for the current token and fills the header and counters. It is only
     * called from the logged-in branch of onVisibleToUser, which has already checked
     * mActivity.getUserInfo() for null, so the token lookup below can rely on it.
     */
    private void getUserData() {

        //参数相关
        TreeMap<String, Object> stringObjectTreeMap = new TreeMap<>();
        stringObjectTreeMap.put("token", mActivity.getUserInfo().userinfo.token);
        BaseObserver<BaseResult<UserDetaiBean>> userDetailObserver =
                new BaseObserver<BaseResult<UserDetaiBean>>(this, BaseObserver.MODEL_NO) {
                    @Override
                    public void success(BaseResult<UserDetaiBean> result) {

                        GlideUtil.loadImg(mActivity, result.getData().getAvatar(), headImg);
                        // userDetail is stored before the counters are written, so from here on
                        // the stock rows in onClick can open MyStockActivity.
                        userDetail = result.getData();
                        userNameTv.setText(result.getData().getNickname());

                        // Concatenating with "" turns each value into text. For an int such as the
                        // tidal coin, passing it directly would pick setText(int), which treats
                        // the number as a string resource id. For example, 35 becomes the text
                        // "35".
                        inviteCodeTv.setText(result.getData().getSelf_invite_code() + "");

                        bagNumTv.setText(result.getData().getLucky_bag_num() + "");
                        goodsNumTv.setText(result.getData().getGoods_num() + "");
                        daojuNumTv.setText(result.getData().getProps_num() + "");
                        myChaobiTv.setText(result.getData().getTidal_coin() + "");
                    }
                };
        // The observer is tracked in mDisposable, just as in share(). A fresh observer and request
        // are made on each visible event.
        mDisposable.add(userDetailObserver);
        UtilRetrofit.getInstance().create(Api.class)
                .userDetail(mActivity.getHttpHeader(stringObjectTreeMap), stringObjectTreeMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(userDetailObserver);
    }


    /**
     * One handler serves every listed view and switches on the tapped view's id. The share icon is
     * missing from this list because initView wires it separately.
     */
    @OnClick({R.id.ring_con,
            R.id.setting_con,
            R.id.waiting_pay_con,
            R.id.waiting_send_con,
            R.id.waiting_receive_con,
            R.id.finishi_order_con,
            R.id.my_focus_con,
            R.id.in_out_detail_con,
            R.id.address_con,
            R.id.all_order_tv,
            R.id.copy_code_tv,
            R.id.chat_customer,
            R.id.shangpin_lin,
            R.id.daoju_lin,
            R.id.chaoxiang_lin,
            R.id.about_us_con,
            R.id.user_name_tv,
            R.id.head_img})
    public void onClick(View view) {
        // This Bundle is shared by the cases that fill it in place. The address and prop cases
        // build their own bundle1 instead, inside braces so the name can be reused.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.setting_con:
            case R.id.user_name_tv:
            case R.id.head_img:
                // Most cases start with the same guard: if the user is not logged in, open
                // LoginActivity and return before any navigation. The clauses for settings, user
                // name and avatar fall through to this single check and all end up in
                // SettingActivity.
                if (!mActivity.isLogin()) {
                    mActivity.intent(LoginActivity.class);
                    return;
                }
                mActivity.intent(SettingActivity.class);
                break;
            case R.id.ring_con:
                if (!mActivity.isLogin()) {
                    mActivity.intent(LoginActivity.class);
                    return;
                }
                mActivity.intent(MessageListActivity.class);
                break;
            case R.id.all_order_tv:
                if (!mActivity.isLogin()) {
                    mActivity.intent(LoginActivity.class);
                    return;
                }

                // "index" selects the OrderListActivity tab: all orders 0, waiting pay 1, waiting
                // send 2, waiting receive 3, finished 4.
                bundle.putInt("index", 0);
                mActivity.checkNeedLogin(OrderListActivity.class, bundle);

                break;
            case R.id.waiting_pay_con:
                if (!mActivity.isLogin()) {
                    mActivity.intent(LoginActivity.class);
                    return;
                }

                bundle.putInt("index", 1);
                mActivity.checkNeedLogin(OrderListActivity.class, bundle);

                break;
            case R.id.waiting_send_con:
                if (!mActivity.isLogin()) {
                    mActivity.intent(LoginActivity.class);
                    return;
                }

                bundle.putInt("index", 2);
                mActivity.checkNeedLogin(OrderListActivity.class, bundle);

                break;
            case R.id.waiting_receive_con:
                if (!mActivity.isLogin()) {
                    mActivity.intent(LoginActivity.class);
                    return;
                }

                bundle.putInt("index", 3);
                mActivity.checkNeedLogin(OrderListActivity.class, bundle);

                break;
            case R.id.finishi_order_con:
                if (!mActivity.isLogin()) {
                    mActivity.intent(LoginActivity.class);
                    return;
                }

                bundle.putInt("index", 4);
                mActivity.checkNeedLogin(OrderListActivity.class, bundle);

                break;
            case R.id.my_focus_con:
                if (!mActivity.isLogin()) {
                    mActivity.intent(LoginActivity.class);
                    return;
                }

                mActivity.intent(MyFocusActivity.class);
                break;

            case R.id.address_con: {
                if (!mActivity.isLogin()) {
                    mActivity.intent(LoginActivity.class);
                    return;
                }
                // "from" = 1 tells MyAddressActivity the address list was opened from this profile
                // tab.
                Bundle bundle1 = new Bundle();
                bundle1.putInt("from", 1);
                mActivity.intent(MyAddressActivity.class, bundle1);
                break;
            }
            case R.id.in_out_detail_con:
                if (!mActivity.isLogin()) {
                    mActivity.intent(LoginActivity.class);
                    return;
                }
                mActivity.intent(InOutActivity.class);
                break;
            // This case has no login guard; it relies on the button being hidden while logged out.
            // It copies whatever text the invite-code field holds at the moment, which is empty if
            // the detail request has not yet returned.
            case R.id.copy_code_tv:
                ClipboardManager clipboard =
                        (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // "Label" is only the clip's description label; the clipboard content is the
                // invite code text.
                ClipData clip = ClipData.newPlainText("Label", inviteCodeTv.getText().toString());
                clipboard.setPrimaryClip(clip);
                showToast("复制成功");
                break;
            case R.id.chat_customer:
                if (!mActivity.isLogin()) {
                    mActivity.intent(LoginActivity.class);
                    return;
                }
                mActivity.intent(CustomerActivity.class);
                break;


            // The three stock rows open MyStockActivity with a "from" value (chaoxiang 1, goods 2,
            // props 3) and the current tidal coin as "bi". Each one returns silently while
            // userDetail is null.
            case R.id.shangpin_lin:
                if (userDetail == null) {
                    return;
                }
                if (!mActivity.isLogin()) {
                    mActivity.intent(LoginActivity.class);
                    return;
                }
                bundle.putInt("from", 2);
                // "bi" is the coin value from the last detail response, so it can lag behind the
                // server if the tab has not been shown again since.
                bundle.putInt("bi", userDetail.getTidal_coin());
                mActivity.intent(MyStockActivity.class, bundle);
                break;
            case R.id.daoju_lin: {
                if (!mActivity.isLogin()) {
                    mActivity.intent(LoginActivity.class);
                    return;
                }
                if (userDetail == null) {
                    return;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putInt("from", 3);
                bundle1.putInt("bi", userDetail.getTidal_coin());
                mActivity.intent(MyStockActivity.class, bundle1);
                break;
            }

            case R.id.chaoxiang_lin:
                if (!mActivity.isLogin()) {
                    mActivity.intent(LoginActivity.class);
                    return;
                }
                if (userDetail == null) {
                    return;
                }
                // The value 1 here is the same number the address case uses, but the two go to
                // different activities, so they do not clash.
                bundle.putInt("from", 1);
                bundle.putInt("bi", userDetail.getTidal_coin());
                mActivity.intent(MyStockActivity.class, bundle);
                break;
            // About-us is the one navigation case without a login guard.
            case R.id.about_us_con:
                mActivity.intent(AboutUsActivity.class);
                break;
            default:
        }
    }


}
