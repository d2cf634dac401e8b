/*
 * Robolectric tests that drive the account screens against the test server. Each test first sets
 * up state with direct Api calls through call or post, which block on the Observable and require
 * code 1; examples are buying or opening boxes, paying, and favouriting goods. It then builds
 * MainActivity and switches to the "我" tab with mineTab. It clicks an entry, catches the started
 * Intent with nextStarted, launches it, and reads lists as "|"-joined row texts through rows and
 * row, which force a layout first. testClock swaps RxJava's computation scheduler for a
 * TestScheduler that only moves on tick, and realClock undoes this after each test.
 */
package com.valdelin.chaokaixiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garratia.commen.base.BaseResult;
import com.garratia.commen.util.SPUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valdelin.chaokaixiang.bean.LoginResult;
import com.valdelin.chaokaixiang.bean.StockBean;
import com.valdelin.chaokaixiang.bean.UserDetaiBean;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.valdelin.chaokaixiang.ui.activity.AboutUsActivity;
import com.valdelin.chaokaixiang.ui.activity.CustomerActivity;
import com.valdelin.chaokaixiang.ui.activity.CustomerCenterActivity;
import com.valdelin.chaokaixiang.ui.activity.GoodsDetailActivity;
import com.valdelin.chaokaixiang.ui.activity.InOutActivity;
import com.valdelin.chaokaixiang.ui.activity.LoginActivity;
import com.valdelin.chaokaixiang.ui.activity.MessageListActivity;
import com.valdelin.chaokaixiang.ui.activity.MyFocusActivity;
import com.valdelin.chaokaixiang.ui.activity.MyStockActivity;
import com.valdelin.chaokaixiang.ui.activity.OrderDetailActivity;
import com.valdelin.chaokaixiang.ui.activity.SystemMsgDetailActivity;
import com.valdelin.chaokaixiang.ui.fragment.InOutDetailFragment;
import com.valdelin.chaokaixiang.ui.fragment.MineFragment;
import com.valdelin.chaokaixiang.ui.fragment.MyStockFragment1;
import com.valdelin.chaokaixiang.ui.fragment.MyStockFragment3;
import com.valdelin.chaokaixiang.ui.fragment.MyStockFragment4;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** J18, J38, J27, J28, J30, J33, J35, J36, J37: logging in and the screens behind the "我" tab. */
public class AccountJobsTest extends AppTestBase {

    /**
     * Each call makes a new proxy from UtilRetrofit's shared instance, so direct calls reach the
     * same server as the screens.
     */
    private static Api api() {
        return UtilRetrofit.getInstance().create(Api.class);
    }

    @After
    public void realClock() {
        // A null handler restores RxJava's default computation scheduler, so a TestScheduler
        // installed by testClock cannot leak into the next test and freeze its timers.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void j18_loginWithPhoneAndSmsCode() {
        testClock(); // the code button's countdown waits on it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab(main);
        // Tapping the avatar while logged out starts LoginActivity; the test launches that
        // captured Intent itself.
        click(mine.findViewById(R.id.head_img));
        Intent open = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        LoginActivity a = launch(open);
        assertTrue(screen(a).startsWith("登录"));
        View invite = a.findViewById(R.id.invite_code_edit);
        assertEquals(View.GONE, invite.getVisibility());

        ((EditText) a.findViewById(R.id.phone_number_edit)).setText("13900000018");
        click(a.findViewById(R.id.get_code_btn));
        waitFor(() -> "验证码发送成功".equals(toast()));
        // For this new number, the invite field and its hint appear only after the code request
        // succeeds; for a known number (see loginChecksAndSmsCountdown) the field stays GONE.
        assertEquals(View.VISIBLE, invite.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.invite_code_hint_tv).getVisibility());
        ((EditText) a.findViewById(R.id.code_edit)).setText(server.lastCode("13900000018", "login"));
        click(a.findViewById(R.id.checkbox));
        click(a.findViewById(R.id.login_btn));
        // Login is asynchronous, so the test polls until the screen finishes itself.
        waitFor(a::isFinishing);
        assertEquals("登录成功", toast());

        // The token saved under "token" must equal the one in the stored LoginResult. The new
        // account's detail shows 100 coins, the same registration gift that j36 sees as
        // "注册赠送|+100".
        String token = SPUtil.getInstance().getString("token");
        LoginResult stored = a.getUserInfo();
        assertEquals(token, stored.userinfo.token);
        UserDetaiBean user = userDetail(token);
        assertEquals("13900000018", user.getMobile());
        assertEquals(100, user.getTidal_coin());
    }

    /** Login checks run in order; the code button counts down 60 s and a known number hides the invite field. */
    @Test
    public void loginChecksAndSmsCountdown() {
        login("13900000020"); // a known number, then logged out
        // Blanking the token makes the app treat the user as logged out, while the server still
        // knows the number.
        SPUtil.getInstance().put("token", "");
        TestScheduler clock = testClock();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = a.findViewById(R.id.phone_number_edit);
        EditText code = a.findViewById(R.id.code_edit);
        TextView send = a.findViewById(R.id.get_code_btn);
        View login = a.findViewById(R.id.login_btn);

        // The toasts show the check order: empty phone, then a 10-digit phone, then missing code,
        // then the unticked agreement. The code button applies the same length check locally.
        click(login);
        assertEquals("请输入手机号", toast());
        phone.setText("1390000002");
        click(login);
        assertEquals("请输入正确手机号", toast());
        click(send);
        assertEquals("请输入正确手机号", toast());
        // Eleven digits pass the local length check, but the server rejects a number starting with
        // 2, and the button stays enabled because no countdown starts.
        phone.setText("23900000020");
        click(send);
        waitFor(() -> "手机号格式不正确".equals(toast()));
        assertTrue(send.isEnabled());
        phone.setText("13900000020");
        click(login);
        assertEquals("请输入验证码", toast());
        code.setText("0000");
        click(login);
        assertEquals("请先阅读并同意用户协议和隐私协议", toast());
        click(a.findViewById(R.id.checkbox));
        // The second click unticks the box again, so login is still refused.
        click(a.findViewById(R.id.checkbox));
        click(login);
        assertEquals("请先阅读并同意用户协议和隐私协议", toast());
        assertFalse(a.isFinishing());

        click(send);
        waitFor(() -> "验证码发送成功".equals(toast()));
        assertEquals(View.GONE, a.findViewById(R.id.invite_code_edit).getVisibility());
        // tick with 0 runs actions due at time zero, which shows 60S on a disabled button. 58 more
        // seconds show 2S. At 59 s the button reads 发送验证码 and is enabled again.
        tick(clock, 0);
        assertFalse(send.isEnabled());
        assertEquals("60S", send.getText().toString());
        tick(clock, 58);
        assertEquals("2S", send.getText().toString());
        assertFalse(send.isEnabled());
        tick(clock, 1);
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isEnabled());

        // Picks a code that always differs from the server's code, so the server answers 验证码错误 and
        // the screen stays open.
        code.setText("9999".equals(server.lastCode("13900000020", "login")) ? "9998" : "9999");
        // The box was left unticked by the double click above, so one click ticks it again.
        click(a.findViewById(R.id.checkbox));
        click(login);
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void j38_profileOnMineTab() {
        LoginResult me = login("13900000038");
        // Two boxes are paid through the provider rather than coins, so the balance stays at the
        // 100 gift. Opening one of them leaves one box and one won good, which gives the "1" and
        // "1" below.
        openBox(buyBoxes(1, 2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab(main);
        UserDetaiBean user = userDetail(me.userinfo.token);
        // The profile loads asynchronously after the tab shows, so the test waits for the nickname
        // before checking the other fields.
        waitFor(() -> user.getNickname().equals(text(mine, R.id.user_name_tv)));
        assertEquals(user.getSelf_invite_code(), text(mine, R.id.invite_code_tv));
        assertEquals("1", text(mine, R.id.bag_num_tv));
        assertEquals("1", text(mine, R.id.goods_num_tv));
        assertEquals("0", text(mine, R.id.daoju_num_tv));
        assertEquals("100", text(mine, R.id.my_chaobi_tv));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.copy_code_tv).getVisibility());

        click(mine.findViewById(R.id.copy_code_tv));
        assertEquals("复制成功", toast());
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.getSelf_invite_code(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        click(mine.findViewById(R.id.about_us_con));
        assertEquals(AboutUsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void j27_myStockTabs() {
        login("13900000027");
        openBox(buyBoxes(1, 3));
        // After buyProp the balance shown falls from 100 to 50, as the wait below requires.
        buyProp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab(main);
        waitFor(() -> "50".equals(text(mine, R.id.my_chaobi_tv)));
        click(mine.findViewById(R.id.daoju_lin));
        // The prop entry starts the stock screen with from=3. The box entry uses from=1 and also
        // passes the current balance as "bi".
        assertEquals(3, nextStarted(main).getIntExtra("from", 0));
        click(mine.findViewById(R.id.chaoxiang_lin));
        Intent open = nextStarted(main);
        assertEquals(1, open.getIntExtra("from", 0));
        assertEquals(50, open.getIntExtra("bi", 0));

        MyStockActivity a = launch(open);
        assertTrue(screen(a).startsWith("我的仓库"));
        RecyclerView boxes = list(a, MyStockFragment1.class);
        waitFor(() -> rows(boxes).size() == 1);
        // Three boxes bought and one opened leave x2; the row also shows the box's two action
        // buttons.
        assertEquals("海贼王潮箱|x2|开箱|赠送", rows(boxes).get(0));
        assertEquals("50", text(a.getWindow().getDecorView(), R.id.chaobi_number_tv));

        click(tabTitle(a, "商品"));
        RecyclerView goods = list(a, MyStockFragment3.class);
        waitFor(() -> rows(goods).size() == 1);
        StockBean.DataBean won = stock(3).get(0);
        // The spec column shows only when spec_name is non-empty, so the expected row is built
        // from the server's own record of the won good.
        String spec = won.getSpec_name().isEmpty() ? "" : won.getSpec_name() + "|";
        assertEquals(won.getThing_name() + "|" + spec + "x1|出售|提货", rows(goods).get(0));
        click(tabTitle(a, "道具"));
        RecyclerView props = list(a, MyStockFragment4.class);
        waitFor(() -> rows(props).size() == 1);
        assertEquals("幸运符|x1|使用", rows(props).get(0));

        // The top bar leads back to MainActivity with index 1.
        click(a.findViewById(R.id.top_con));
        Intent shop = nextStarted(a);
        assertEquals(MainActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(1, shop.getIntExtra("index", 0));
    }

    @Test
    public void j28_giveABox() {
        login("13900000028");
        buyBoxes(2, 3);
        MyStockActivity a = stockScreen(1);
        RecyclerView boxes = list(a, MyStockFragment1.class);
        waitFor(() -> rows(boxes).size() == 1);
        // Three of box 2 are owned. The give dialog starts at 1, one plus makes 2, and confirming
        // leaves 3 − 2 = 1, shown as x1 in the list and as num 1 on the server.
        click(row(boxes, 0).findViewById(R.id.send_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("潮玩潮箱", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        click(dialog.findViewById(R.id.jia_img));
        click(dialog.findViewById(R.id.confirm_btn));
        assertFalse(dialog.isShowing());
        waitFor(() -> rows(boxes).size() == 1 && rows(boxes).get(0).contains("x1"));
        assertEquals(1, stock(1).get(0).getNum());
        // The share card goes to WeChat, which is not installed here: the SDK refuses the request.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> String.valueOf(l.msg).startsWith("sendReq failed")));
    }

    @Test
    public void j30_sellGoodsForCoins() {
        login("13900000030");
        openBox(buyBoxes(1, 1));
        StockBean.DataBean won = stock(3).get(0);
        MyStockActivity a = stockScreen(2);
        RecyclerView goods = list(a, MyStockFragment3.class);
        waitFor(() -> rows(goods).size() == 1);
        click(row(goods, 0).findViewById(R.id.sale_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("出售商品", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        // The dialog shows the whole-coin value of one unit; after the sale the balance must be
        // 100 plus that value.
        int gain = won.getSell_coin().intValue();
        assertEquals("出售获得" + gain + "潮币", ((TextView) dialog.findViewById(R.id.price_tv)).getText().toString());
        click(dialog.findViewById(R.id.confirm_btn));
        waitFor(() -> !dialog.isShowing());
        waitFor(() -> rows(goods).isEmpty());
        assertTrue(stock(3).isEmpty());
        assertEquals(100 + gain, userDetail(null).getTidal_coin());
        waitFor(() -> String.valueOf(100 + gain).equals(text(a.getWindow().getDecorView(), R.id.chaobi_number_tv)));
    }

    /** Give and sell quantities stay within 1..num; an empty give quantity is refused. */
    @Test
    public void giveAndSellQuantityLimits() {
        login("13900000031");
        buyBoxes(2, 2);
        MyStockActivity a = stockScreen(1);
        RecyclerView boxes = list(a, MyStockFragment1.class);
        waitFor(() -> rows(boxes).size() == 1);
        click(row(boxes, 0).findViewById(R.id.send_btn));
        Dialog give = ShadowDialog.getLatestDialog();
        EditText n = give.findViewById(R.id.number_edit);
        // With 2 owned, minus at 1 stays at 1 and two pluses stop at 2. Typed values are clamped
        // the same way: 9 becomes 2 and 0 becomes 1.
        click(give.findViewById(R.id.jian_img));
        assertEquals("1", n.getText().toString());
        click(give.findViewById(R.id.jia_img));
        click(give.findViewById(R.id.jia_img));
        assertEquals("2", n.getText().toString());
        n.setText("9");
        assertEquals("2", n.getText().toString());
        n.setText("0");
        assertEquals("1", n.getText().toString());
        // An empty quantity gets the 请输入数量 toast, and the dialog stays open.
        n.setText("");
        click(give.findViewById(R.id.confirm_btn));
        assertEquals("请输入数量", toast());
        assertTrue(give.isShowing());
        // Lets any pending work run, then confirms the refused give changed nothing on the server.
        settle();
        assertEquals(2, stock(1).get(0).getNum());

        // Buys two of box 1 and opens both, so the goods tab has rows. units is the total goods
        // count and must be unchanged at the end, because the sell dialog is never confirmed.
        openBox(buyBoxes(1, 2));
        openBox(1);
        StockBean.DataBean first = stock(3).get(0);
        int units = stock(3).stream().mapToInt(StockBean.DataBean::getNum).sum();
        click(tabTitle(a, "商品"));
        RecyclerView goods = list(a, MyStockFragment3.class);
        waitFor(() -> !rows(goods).isEmpty());
        click(row(goods, 0).findViewById(R.id.sale_btn));
        Dialog sell = ShadowDialog.getLatestDialog();
        EditText m = sell.findViewById(R.id.number_edit);
        TextView price = sell.findViewById(R.id.price_tv);
        // 50 is clamped to the first good's count, and the price line follows as sell_coin ×
        // count.
        m.setText("50");
        assertEquals(String.valueOf(first.getNum()), m.getText().toString());
        assertEquals("出售获得" + first.getSell_coin().intValue() * first.getNum() + "潮币", price.getText().toString());
        // Plus at the maximum leaves the count as it is.
        click(sell.findViewById(R.id.jia_img));
        assertEquals(String.valueOf(first.getNum()), m.getText().toString());
        assertEquals(units, stock(3).stream().mapToInt(StockBean.DataBean::getNum).sum());
    }

    @Test
    public void j33_customerService() {
        login("13900000033");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(mineTab(main).findViewById(R.id.chat_customer));
        CustomerActivity a = launch(nextStarted(main));
        assertTrue(screen(a).startsWith("联系客服"));
        WebView faq = a.findViewById(R.id.webview);
        // The FAQ web page is server.baseUrl() + "/page/faq". The chat button passes
        // "/page/customer" as the "url" extra, and the next screen loads that URL.
        waitFor(() -> (server.baseUrl() + "/page/faq").equals(shadowOf(faq).getLastLoadedUrl()));
        click(a.findViewById(R.id.chat_customer));
        Intent chat = nextStarted(a);
        assertEquals(server.baseUrl() + "/page/customer", chat.getStringExtra("url"));
        CustomerCenterActivity c = launch(chat);
        assertEquals(server.baseUrl() + "/page/customer", shadowOf((WebView) c.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void j35_myFavourites() {
        login("13900000035");
        // Favourites goods 5 and then 6.
        for (int id : new int[] {5, 6}) call(p("goods_id", id), api()::goodsFavorite);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(mineTab(main).findViewById(R.id.my_focus_con));
        MyFocusActivity a = launch(nextStarted(main));
        assertTrue(screen(a).startsWith("我的关注"));
        RecyclerView rv = a.findViewById(R.id.data_rv);
        waitFor(() -> rows(rv).equals(Arrays.asList("索隆手办|取消关注", "路飞手办|取消关注")));
        // Row 1 opens goods 5, the first favourited, so the list puts the later favourite first.
        click(row(rv, 1));
        Intent detail = nextStarted(a);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5, detail.getIntExtra("id", 0));
        click(row(rv, 0).findViewById(R.id.cancel_btn));
        waitFor(() -> rows(rv).equals(Arrays.asList("路飞手办|取消关注")));
        // A total of 1 after the cancel confirms the removal reached the server, not just the
        // list.
        assertEquals(1, call(p("page", 1), api()::favoriteList).getTotal());
    }

    @Test
    public void j36_walletLogTabs() {
        login("13900000036");
        // Buying one chip costs 30 coins, giving the "-30" row and "余额 70" (100 − 30). The box
        // bought with the provider appears only on the cash tab, as -39.00.
        post(p("chip_id", 1, "chip_num", 1), api()::chipBuy);
        buyBoxes(1, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(mineTab(main).findViewById(R.id.in_out_detail_con));
        InOutActivity a = launch(nextStarted(main));
        assertTrue(screen(a).startsWith("收支明细"));
        List<Fragment> tabs = new ArrayList<>();
        // The wallet tabs are the InOutDetailFragment instances in manager order; the first is the
        // coin tab and the last is the cash tab.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof InOutDetailFragment) tabs.add(f);
        RecyclerView coins = tabs.get(0).getView().findViewById(R.id.data_rv);
        waitFor(() -> rows(coins).size() == 2);
        // Rows carry the server's timestamp, so the test fixes only today's date and lets the
        // regex accept any hh:mm:ss.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(rows(coins).get(0), rows(coins).get(0).matches("购买潮卡\\|-30\\|" + day + " [0-9:]{8}\\|余额 70"));
        assertTrue(rows(coins).get(1).startsWith("注册赠送|+100|"));
        TextView plus = row(coins, 1).findViewById(R.id.number_tv);
        // Income rows use #AF9BFF and spending rows use #4B4B4B.
        assertEquals(Color.parseColor("#AF9BFF"), plus.getCurrentTextColor());
        assertEquals(Color.parseColor("#4B4B4B"), ((TextView) row(coins, 0).findViewById(R.id.number_tv)).getCurrentTextColor());

        click(tabTitle(a, "现金"));
        View cashPage = tabs.get(tabs.size() - 1).getView();
        RecyclerView cash = cashPage.findViewById(R.id.data_rv);
        waitFor(() -> rows(cash).size() == 1);
        assertTrue(rows(cash).get(0).matches("购买潮箱\\|-39.00\\|" + day + " [0-9:]{8}"));
        // Cash rows hide the balance column that coin rows show.
        assertEquals(View.GONE, row(cash, 0).findViewById(R.id.shengyu_tv).getVisibility());
        assertEquals("收支明细", text(cashPage, R.id.top_hint_tv));
    }

    @Test
    public void failedWalletLoadMoreEndsTheFooter() {
        login("13900000022");
        // Eleven purchases make more than one page; the first page shows 10 rows, so a load-more
        // is needed.
        for (int i = 0; i < 11; i++) buyBoxes(1, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(mineTab(main).findViewById(R.id.in_out_detail_con));
        InOutActivity a = launch(nextStarted(main));
        click(tabTitle(a, "现金"));
        Fragment cash = a.getSupportFragmentManager().getFragments().get(a.getSupportFragmentManager().getFragments().size() - 1);
        waitFor(() -> rows(cash.getView().findViewById(R.id.data_rv)).size() == 10);
        SmartRefreshLayout footer = cash.getView().findViewById(R.id.smart_refresh_view);
        // With the token blank, the load-more request is refused with 请先登录.
        SPUtil.getInstance().put("token", "");
        footer.autoLoadMore();
        // Lets the footer start loading and send its request before the toast is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> "请先登录".equals(toast()));
        // Extra idle time lets the footer finish its animation; it must end at None rather than
        // stay loading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, footer.getState());
    }

    @Test
    public void j37_messagesAndDetail() {
        login("13900000037");
        // Orders goods 7 for delivery to the saved address. The test then pays, marks the order
        // paid and ships it, so the server adds an 订单已发货 message ahead of the fixed ones.
        String sn = call(p("pur_type", 1, "goods_id", 7, "goods_num", 1, "sku_price_id", 16, "address_id", address()),
                api()::createOrder).getOrder_sn();
        call(p("order_sn", sn, "payment", "wechat"), api()::prepay);
        server.markPaid(sn);
        server.ship(sn, "顺丰", "SF100");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(mineTab(main).findViewById(R.id.ring_con));
        MessageListActivity a = launch(nextStarted(main));
        assertTrue(screen(a).startsWith("消息"));
        RecyclerView rv = a.findViewById(R.id.data_rv);
        waitFor(() -> rows(rv).size() == 3);
        assertTrue(rows(rv).get(0), rows(rv).get(0).startsWith("订单已发货|"));
        // The expected time is formatted in the JVM's default time zone with the pattern the list
        // shows.
        assertEquals("新品上架|" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1640100000000L)) + "|限定版潮玩",
                rows(rv).get(1));
        // The plain system message (row 2) hides the goods block, and the new-goods message (row
        // 1) hides the content text.
        assertEquals(View.GONE, row(rv, 2).findViewById(R.id.goods_view).getVisibility());
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.content_tv).getVisibility());

        // Each message kind opens a different screen. The shipping notice opens the order by
        // orderSn, row 1 opens the stock screen, and row 2 opens the message detail with id 1.
        click(row(rv, 0));
        Intent order = nextStarted(a);
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(sn, order.getStringExtra("orderSn"));
        click(row(rv, 1));
        assertEquals(MyStockActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(row(rv, 2));
        Intent detail = nextStarted(a);
        assertEquals(1, detail.getIntExtra("id", 0));
        SystemMsgDetailActivity d = launch(detail);
        View root = d.getWindow().getDecorView();
        waitFor(() -> "欢迎来到潮开箱".equals(text(root, R.id.title_tvss)));
        assertTrue(screen(d).startsWith("消息详情"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1640000000000L)), text(root, R.id.date_tv));
        assertEquals("新用户注册即送潮币。", text(root, R.id.content_tv).trim());
    }

    // ---- helpers ----

    private interface Call<T> {
        /**
         * Matches the Api methods that take a header map and sorted params, so method references
         * such as api()::userDetail can be passed in.
         */
        Observable<BaseResult<T>> on(Map<String, String> h, TreeMap<String, Object> q);
    }

    /** One request through the app's Api; fails unless the server answers code 1. */
    private <T> T call(TreeMap<String, Object> params, Call<T> c) {
        // blockingFirst runs the request synchronously on the test thread. A code other than 1
        // fails the test with the server's msg as the message.
        BaseResult<T> r = c.on(headers(params), params).blockingFirst();
        assertEquals(r.getMsg(), 1, r.getCode());
        return r.getData();
    }

    /** The same for the Api's methods that answer a plain BaseResult. */
    @SuppressWarnings("rawtypes")
    private void post(TreeMap<String, Object> params, BiFunction<Map<String, String>, TreeMap<String, Object>, Observable<BaseResult>> c) {
        BaseResult r = c.apply(headers(params), params).blockingFirst();
        assertEquals(r.getMsg(), 1, r.getCode());
    }

    /**
     * Arguments alternate key and value, so p("page", 1) gives {page=1}. An odd count throws
     * ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException. TreeMap
     * keeps keys sorted, and a repeated key keeps its last value.
     */
    private static TreeMap<String, Object> p(Object... kv) {
        TreeMap<String, Object> map = new TreeMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private UserDetaiBean userDetail(String token) {
        // A null token means the one currently saved in SPUtil.
        return call(p("token", token == null ? SPUtil.getInstance().getString("token") : token), api()::userDetail);
    }

    private List<StockBean.DataBean> stock(int type) {
        // Type 1 lists boxes and type 3 lists goods, as the tests use them. Only the first page of
        // 10 is read.
        return call(p("type", type, "page", 1, "page_size", 10), api()::myMaterial).getData();
    }

    /** Buys n of a box and has the provider report it paid; returns the box id. */
    private int buyBoxes(int boxId, int n) {
        // Creates the order, prepays it by wechat, then has the test server mark it paid, as the
        // provider's notice would.
        String sn = call(p("box_id", boxId, "box_num", n, "box_type", 0), api()::boxCreateOrder).getOrder_sn();
        call(p("order_sn", sn, "payment", "wechat", "business_type", "box"), api()::prepay);
        server.markPaid(sn);
        return boxId;
    }

    private void openBox(int boxId) {
        call(p("box_id", boxId), api()::openBox);
    }

    private void buyProp() {
        call(p("pur_type", 3, "goods_id", 901, "goods_num", 1, "sku_price_id", 9011), api()::createOrder);
    }

    private int address() {
        post(p("consignee", "张三", "phone", "13900000000", "area_text", "广东省-深圳市-南山区", "address", "科技园1号", "is_default", 1),
                api()::addressEdit);
        // The returned 1 is what j37 passes as address_id.
        return 1;
    }

    private TestScheduler testClock() {
        TestScheduler clock = new TestScheduler();
        // The handler ignores the default scheduler and returns clock for every computation
        // request, so interval timers advance only through tick.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        return clock;
    }

    private static void tick(TestScheduler clock, int seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        // Advancing the clock emits the due values; idling the main looper then delivers what
        // those emissions posted to the UI.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Switches MainActivity to the "我" tab by tapping it; returns the MineFragment's view. */
    private View mineTab(MainActivity main) {
        // The clicked view is the "我" label's parent, not the label. find returns null when no
        // label matches, which makes this line throw.
        click((View) find(main.navigationBar, v -> v instanceof TextView && "我".equals(((TextView) v).getText().toString())).getParent());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        throw new AssertionError("no MineFragment");
    }

    /** Opens the stock screen from the "我" tab's entry for that tab (1 BOX, 2 商品). */
    private MyStockActivity stockScreen(int from) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab(main);
        // Waits until the balance text is neither empty nor the logged-out hint, that is until the
        // profile has loaded.
        waitFor(() -> !"登录后查看更多".equals(text(mine, R.id.my_chaobi_tv)) && !text(mine, R.id.my_chaobi_tv).isEmpty());
        // Any value other than 1 opens the goods entry.
        click(mine.findViewById(from == 1 ? R.id.chaoxiang_lin : R.id.shangpin_lin));
        return launch(nextStarted(main));
    }

    private static RecyclerView list(Activity a, Class<? extends Fragment> type) {
        for (Fragment f : ((MyStockActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView().findViewById(R.id.data_rv);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View tabTitle(Activity a, String title) {
        return find(a.findViewById(R.id.magic_indicator1), v -> v instanceof TextView && title.equals(((TextView) v).getText().toString()));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView rv, int position) {
        // Rows are bound only after a layout pass, so the view holder exists. A position outside
        // the laid-out area returns null and makes this throw.
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The shown texts of each data row, "|"-joined. */
    private static List<String> rows(RecyclerView rv) {
        layout(rv);
        List<String> out = new ArrayList<>();
        // The count comes from the adapter's data, so rows that were not laid out still appear, as
        // empty strings.
        int n = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
        for (int i = 0; i < n; i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            out.add(h == null ? "" : String.join("|", texts(h.itemView)));
        }
        return out;
    }

    private static void layout(RecyclerView rv) {
        // Exact 1080×4000 specs give the list a fixed size even when it is not attached to a
        // laid-out window, so every visible row is bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
    }

    /**
     * Depth-first, parent before children: returns the first view that passes the test, or null
     * when none does.
     */
    private static View find(View v, java.util.function.Predicate<View> test) {
        if (test.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), test);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
