/*
 * Drives the blind-box flows end to end on Robolectric against the stub server: a test logs in,
 * builds the home screen, taps through dialogs and follows each started intent by launching it.
 * What a flow really changed on the server is read back directly through the Api (owned,
 * stockCount, boxCountDown), while own() and paid() create paid orders without going through those
 * screens. home() must run before any tap, because it waits for the start-up dialogs, so the
 * latest dialog afterwards is the one the tap opened. A payment is completed by the server's
 * markPaid together with the event that the WeChat return screen would post.
 */
package com.valdelin.chaokaixiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garratia.commen.util.SPUtil;
import com.valdelin.chaokaixiang.bean.BoxListBean;
import com.valdelin.chaokaixiang.bean.OpenBoxResult;
import com.valdelin.chaokaixiang.bean.StockBean;
import com.valdelin.chaokaixiang.bean.event.EventBusBean;
import com.valdelin.chaokaixiang.dialog.BuyBoxDialog;
import com.valdelin.chaokaixiang.dialog.IndexFrameDialog;
import com.valdelin.chaokaixiang.dialog.OpenBoxHintDialog;
import com.valdelin.chaokaixiang.dialog.UpdateDialog;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.valdelin.chaokaixiang.ui.OpenBoxActivity;
import com.valdelin.chaokaixiang.ui.activity.BuyBoxSucActivity;
import com.valdelin.chaokaixiang.ui.activity.GoodsDetailActivity;
import com.valdelin.chaokaixiang.ui.activity.LoginActivity;
import com.valdelin.chaokaixiang.ui.activity.MoneyPayBoxActivity;
import com.valdelin.chaokaixiang.ui.activity.MyStockActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** J9–J16: buying, paying for and opening blind boxes, from the home tab on. Box 1 holds goods only. */
public class BoxJobsTest extends AppTestBase {

    // ---- jobs ----

    @Test
    public void j9_buyBoxesFromHome() {
        login("13800000091");
        MainActivity main = home();
        // Box 1 costs 39.00 and this user owns none, so the home price line shows the unit price
        // rather than an owned count (compare j12).
        assertEquals("¥39.00/个", priceText(main));
        Dialog dialog = tap(main, R.id.open_bag_con);
        assertTrue(dialog instanceof BuyBoxDialog);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("海贼王潮箱"));
        click(dialog.findViewById(R.id.xieyi_check));
        click(dialog.findViewById(R.id.jia_img));
        // The plus button took the count from 1 to 2, so the total is 2 × 39.00 = 78.00.
        assertEquals("元/个 共计78.00元", text(dialog, R.id.all_price_tv));
        click(dialog.findViewById(R.id.confirm_btn));
        Intent pay = started(main, MoneyPayBoxActivity.class);
        assertFalse(dialog.isShowing());
        assertEquals(2, pay.getIntExtra("num", 0));
        // type 0 marks the plain per-box price; the five-box orders in j13 and
        // ownedCountPicksOpenOrBuy carry type 1.
        assertEquals(0, pay.getIntExtra("type", -1));
        assertEquals(1, pay.getIntExtra("boxId", 0));
        TreeMap<String, Object> p = params("order_sn", pay.getStringExtra("orderSn"));
        // The total is asked of the server rather than read from the screen, which proves the
        // order itself holds the two-box price.
        assertEquals("78.00", api().boxCountDown(headers(p), p).blockingFirst().getData().getTotal_fee());
    }

    @Test
    public void j10_payBoxOrderUnpaidThenExpires() {
        // The TestScheduler stands in for the computation scheduler, so the countdown moves only
        // when the test advances it; RxJavaPlugins.reset in finally keeps it from reaching other
        // tests.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            login("13800000092");
            Intent pay = buyFromHome(home(), 1);
            MoneyPayBoxActivity screen = launch(pay);
            waitFor(() -> "¥39.00".equals(text(screen, R.id.pay_money_tv)));
            // Runs the countdown's first tick, which is already due on the frozen clock; settle
            // then lets the text update land.
            clock.triggerActions();
            settle();
            int left = secondsLeft(screen);
            // At most 900 s, which is 15:00; the lower bound leaves a few seconds of slack for the
            // time spent between creating the order and the first tick.
            assertTrue(left > 890 && left <= 900);
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            settle();
            assertEquals(left - 1, secondsLeft(screen));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.wechat_con).getVisibility());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.ali_con).getVisibility());
            // With the default pay ways, WeChat and Alipay are shown and the third row is hidden;
            // payScreenFollowsTheListedPayWays changes that list.
            assertEquals(View.GONE, screen.findViewById(R.id.shanfu_con).getVisibility());

            // WeChat (the first pay way) is not installed: the request goes nowhere, nothing changes.
            ShadowLog.clear();
            // The log was cleared just before this click, so weChatRefused can only match the
            // refusal this click caused.
            click(screen.findViewById(R.id.pay_btn));
            waitFor(this::weChatRefused);
            assertNull(toast());
            assertNull(shadowOf(screen).peekNextStartedActivity());
            // Alipay's SDK answers "not paid".
            click(screen.findViewById(R.id.ali_con));
            click(screen.findViewById(R.id.pay_btn));
            waitFor(() -> "支付失败".equals(toast()));
            assertNull(shadowOf(screen).peekNextStartedActivity());
            // The failed Alipay attempt credits no box.
            assertEquals(0, owned(1));

            // Advancing past the whole 900 s ends the countdown, which cancels the order, shows
            // the toast and closes the screen.
            clock.advanceTimeBy(900, TimeUnit.SECONDS);
            waitFor(screen::isFinishing);
            assertEquals("订单已取消", toast());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void j11_afterPayingOpenNowOrGoToStock() {
        login("13800000093");
        MainActivity main = home();
        // paid() completes the payment and returns the intent of the success screen; the home
        // price line switches to the owned count once it reloads.
        Intent suc = paid(buyFromHome(main, 1));
        assertEquals(1, owned(1));
        waitFor(() -> "拥有：1个".equals(priceText(main)));
        assertEquals(1, suc.getIntExtra("num", 0));

        // The same intent is launched twice, once for each button, because each button finishes
        // its screen.
        BuyBoxSucActivity stock = launch(suc);
        assertTrue(screen(stock).contains("获得1个潮箱"));
        assertEquals(View.GONE, stock.findViewById(R.id.open_type_tv).getVisibility());
        click(stock.findViewById(R.id.go_stock_tv));
        assertEquals(MyStockActivity.class.getName(), nextStarted(stock).getComponent().getClassName());
        assertTrue(stock.isFinishing());

        BuyBoxSucActivity open = launch(suc);
        click(open.findViewById(R.id.open_tv));
        Intent result = started(open, OpenBoxActivity.class);
        assertEquals(1, result.getIntExtra("boxId", 0));
        assertTrue(open.isFinishing());
        // The box is opened before OpenBoxActivity starts: the intent already carries the result,
        // and the owned count and the stock have already changed.
        assertEquals(0, owned(1));
        assertEquals(1, stockCount(3));
        OpenBoxResult got = result.getParcelableExtra("data");
        // The name shown after the animation matches the result carried in the intent.
        assertEquals(got.getName(), text(showResult(launch(result)), R.id.goods_name_tv));
    }

    @Test
    public void j12_openOneOwnedBox() {
        login("13800000094");
        // own() credits the box through the Api before home() is built, so the screen reads an
        // owned count when it loads.
        own(1, 1);
        MainActivity main = home();
        assertEquals("拥有：1个", priceText(main));
        Dialog dialog = tap(main, R.id.open_bag_con);
        assertTrue(dialog instanceof OpenBoxHintDialog);
        assertEquals("拥有1个", text(dialog, R.id.account_tv));
        click(dialog.findViewById(R.id.confirm_btn));
        Intent result = started(main, OpenBoxActivity.class);
        // The default here is true, so reading false proves the extra was actually set to false.
        assertFalse(result.getBooleanExtra("isTest", true));
        // With the one box opened, the price line goes back to the unit price.
        waitFor(() -> "¥39.00/个".equals(priceText(main)));
        assertEquals(0, owned(1));
        assertEquals(1, stockCount(3));
        OpenBoxActivity screen = showResult(launch(result));
        assertEquals(((OpenBoxResult) result.getParcelableExtra("data")).getName(), text(screen, R.id.goods_name_tv));
        // The trial hint stays hidden on a real opening; j15 checks the opposite.
        assertEquals(View.GONE, screen.findViewById(R.id.try_hint_tv).getVisibility());
    }

    @Test
    public void j13_openFiveThenBuyFiveMore() {
        login("13800000095");
        own(1, 5);
        MainActivity main = home();
        Dialog dialog = tap(main, R.id.open_bag_con);
        // With exactly five owned, "open five" opens all of them, and type 1 on the intent marks a
        // five-box result.
        click(dialog.findViewById(R.id.open_five_tv));
        Intent result = started(main, OpenBoxActivity.class);
        assertEquals(1, result.getIntExtra("type", 0));
        assertEquals(0, owned(1));
        assertEquals(5, stockCount(3));

        OpenBoxActivity screen = showResult(launch(result));
        RecyclerView list = screen.findViewById(R.id.data_rv);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.look_more_tv).getVisibility());
        // None left: "open five" again buys five at the five-box price.
        click(screen.findViewById(R.id.open_five_tv));
        // With none left, the same button starts a payment for five at type 1 and closes the
        // result screen.
        Intent pay = started(screen, MoneyPayBoxActivity.class);
        assertEquals(5, pay.getIntExtra("num", 0));
        assertEquals(1, pay.getIntExtra("type", 0));
        assertTrue(screen.isFinishing());
        TreeMap<String, Object> p = params("order_sn", pay.getStringExtra("orderSn"));
        // Five boxes cost 190.00, against 5 × 39.00 = 195.00 at the single price: the five-box
        // discount applies.
        assertEquals("190.00", api().boxCountDown(headers(p), p).blockingFirst().getData().getTotal_fee());
    }

    @Test
    public void j14_resultScreenFollowUps() {
        login("13800000096");
        own(1, 2);
        MainActivity main = home();
        // Opens one of the two owned boxes, leaving one for the result screen's open-again button.
        click(tap(main, R.id.open_bag_con).findViewById(R.id.confirm_btn));
        Intent result = started(main, OpenBoxActivity.class);
        OpenBoxResult first = result.getParcelableExtra("data");
        assertEquals(1, first.getType());

        OpenBoxActivity look = showResult(launch(result));
        // iv1 opens the goods detail of the shown item, passing both its goods id and its thing
        // id.
        click(look.findViewById(R.id.iv1));
        Intent detail = started(look, GoodsDetailActivity.class);
        assertEquals(first.getGoods_id(), detail.getIntExtra("id", 0));
        assertEquals(first.getThing_id(), detail.getIntExtra("thingId", 0));
        assertTrue(look.isFinishing());

        OpenBoxActivity again = showResult(launch(result));
        // iv2 opens the second owned box in place; showResult then waits for the new animation to
        // end.
        click(again.findViewById(R.id.iv2));
        showResult(again);
        assertEquals(0, owned(1));
        assertEquals(2, stockCount(3));
        // With no box left, iv2 closes the screen and shows a toast asking the user to buy first.
        click(again.findViewById(R.id.iv2));
        waitFor(again::isFinishing);
        assertEquals("您还没有该潮箱，请先购买", toast());
    }

    @Test
    public void j15_trialOpenCreditsNothing() {
        // Logged out: the trial button shows a login toast and starts LoginActivity instead.
        MainActivity main = home();
        click(main.findViewById(R.id.fuqi_zeng_tv));
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // login() stores the token and user, so the same home screen now lets the trial through.
        login("13800000097");
        click(main.findViewById(R.id.fuqi_zeng_tv));
        Intent result = started(main, OpenBoxActivity.class);
        assertTrue(result.getBooleanExtra("isTest", false));
        OpenBoxActivity screen = showResult(launch(result));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.try_hint_tv).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.open_many_result).getVisibility());
        // Trying again from the result screen keeps the screen open, and still credits no stock
        // and uses no box.
        click(screen.findViewById(R.id.iv2));
        showResult(screen);
        assertFalse(screen.isFinishing());
        assertEquals(0, stockCount(3) + stockCount(4));
        assertEquals(0, owned(1));
        click(screen.findViewById(R.id.iv1));
        Intent detail = started(screen, GoodsDetailActivity.class);
        // The trial flag is passed on to the detail screen.
        assertTrue(detail.getBooleanExtra("isTry", false));
    }

    @Test
    public void j16_dailyFreeOpenOncePerDay() {
        login("13800000098");
        MainActivity main = home();
        waitFor(() -> main.findViewById(R.id.daily_free_img).getVisibility() == View.VISIBLE); // testBox's own request
        click(main.findViewById(R.id.daily_free_img));
        Intent result = started(main, OpenBoxActivity.class);
        assertTrue(result.getBooleanExtra("dailyFree", false));
        assertEquals(3, result.getIntExtra("boxId", 0));
        // The daily free open is credited to the stock straight away, unlike a trial.
        assertEquals(1, stockCount(3) + stockCount(4));
        // The server's free-open count is 0 after this single daily open.
        assertEquals(0, (int) api().testBox(headers(new TreeMap<>())).blockingFirst().getData().getTest_num());

        OpenBoxActivity screen = showResult(launch(result));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.shouxia_btn).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.look_con).getVisibility());
        assertEquals("本次为免费开箱", text(screen, R.id.try_hint_tv)); // the goods did go to the stock
        click(screen.findViewById(R.id.shouxia_btn));
        assertTrue(screen.isFinishing());
        // The pause then resume makes the home screen ask the server again; waitFor then sees the
        // button gone.
        homeShown.pause().resume(); // back on the home tab: today's free open is used
        waitFor(() -> main.findViewById(R.id.daily_free_img).getVisibility() == View.GONE);
    }

    // ---- rules ----

    @Test
    public void buyBoxDialogChecksInOrder() {
        // No login yet, so the order of the checks shows: agreement first, then login, then the
        // count.
        MainActivity main = home();
        Dialog dialog = tap(main, R.id.open_bag_con);
        EditText number = dialog.findViewById(R.id.number_edit);
        // With the count empty and the agreement unticked, the agreement check fires first.
        number.setText("");
        click(dialog.findViewById(R.id.confirm_btn));
        assertEquals("请勾选用户协议", toast());
        assertNull(nextStarted(main));

        click(dialog.findViewById(R.id.xieyi_check));
        click(dialog.findViewById(R.id.confirm_btn));
        // With the agreement ticked but no login, LoginActivity starts before the count is
        // checked.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        login("13800000099");
        // The reset keeps the earlier agreement toast from being read as this click's toast.
        ShadowToast.reset();
        click(dialog.findViewById(R.id.confirm_btn));
        assertEquals("请输入购买数量", toast());
        // settle lets any late request finish, so an activity started late would still show up in
        // nextStarted.
        settle();
        assertNull(nextStarted(main));

        // Steppers: never below 1, "+" stops at 999, a typed 0 becomes 1.
        number.setText("1");
        // The minus button at 1 leaves the count at 1.
        click(dialog.findViewById(R.id.jian_img));
        assertEquals("1", number.getText().toString());
        number.setText("999");
        click(dialog.findViewById(R.id.jia_img));
        assertEquals("999", number.getText().toString());
        // Setting 0 is corrected to 1 without any click, and the total is recomputed as 1 × 39.00.
        number.setText("0");
        assertEquals("1", number.getText().toString());
        assertEquals("元/个 共计39.00元", text(dialog, R.id.all_price_tv));
    }

    @Test
    public void ownedCountPicksOpenOrBuy() {
        login("13800000090");
        // Two are owned: enough to open one, but fewer than five.
        own(1, 2);
        MainActivity main = home();
        assertEquals("拥有：2个", priceText(main));
        Dialog hint = tap(main, R.id.open_bag_con);
        assertTrue(hint instanceof OpenBoxHintDialog);
        // The discounted five-box row is shown in the open dialog.
        assertEquals(View.VISIBLE, hint.findViewById(R.id.youhui_lin_five).getVisibility());
        // Two owned: "five" buys five at the discount instead of opening.
        click(hint.findViewById(R.id.open_five_tv));
        Intent pay = started(main, MoneyPayBoxActivity.class);
        assertEquals(5, pay.getIntExtra("num", 0));
        assertEquals(1, pay.getIntExtra("type", 0));
        // Starting the five-box purchase leaves the two owned boxes untouched.
        assertEquals(2, owned(1));

        // The next box is not owned: the same button offers to buy.
        click(main.findViewById(R.id.home_right));
        waitFor(() -> "¥59.00/个".equals(priceText(main)));
        assertTrue(tap(main, R.id.open_bag_con) instanceof BuyBoxDialog);
    }

    @Test
    public void buyDialogOrdersTheCountItShows() {
        login("13800000081");
        MainActivity main = home();
        Dialog dialog = tap(main, R.id.open_bag_con);
        click(dialog.findViewById(R.id.xieyi_check));
        // Port 1 on localhost refuses the connection, so the five-box order fails and the dialog
        // keeps its own count.
        UtilRetrofit.setBaseUrl("http://127.0.0.1:1/"); // the five-box order fails
        click(dialog.findViewById(R.id.open_five_tv));
        settle();
        UtilRetrofit.setBaseUrl(server.baseUrl());
        click(dialog.findViewById(R.id.confirm_btn));
        Intent pay = started(main, MoneyPayBoxActivity.class);
        // The count that is ordered is the one the edit box shows, not the five of the failed
        // attempt.
        assertEquals(text(dialog, R.id.number_edit), String.valueOf(pay.getIntExtra("num", 0)));
        assertEquals(0, pay.getIntExtra("type", -1));
    }

    @Test
    public void singleResultOpensOwnedBoxesByCount() {
        login("13800000082");
        own(1, 7);
        MainActivity main = home();
        // Opens one of the seven owned boxes, leaving six.
        click(tap(main, R.id.open_bag_con).findViewById(R.id.confirm_btn));
        OpenBoxActivity screen = showResult(launch(started(main, OpenBoxActivity.class)));
        UtilRetrofit.setBaseUrl("http://127.0.0.1:1/"); // six owned: "ten" orders ten, and the order fails
        // The failed ten-box order must leave the result screen usable.
        click(screen.findViewById(R.id.open_ten_tv));
        settle();
        UtilRetrofit.setBaseUrl(server.baseUrl());
        // Back on the real server, iv2 opens one more box, leaving five.
        click(screen.findViewById(R.id.iv2));
        assertEquals(View.VISIBLE, showResult(screen).findViewById(R.id.content_con).getVisibility());
        click(screen.findViewById(R.id.open_five_tv)); // five owned: they are opened, not bought
        RecyclerView list = showResult(screen).findViewById(R.id.data_rv);
        assertEquals(5, list.getAdapter().getItemCount());
        // All seven owned boxes have now been opened.
        assertEquals(0, owned(1));
    }

    @Test
    public void payScreenFollowsTheListedPayWays() {
        login("13800000083");
        // The server lists only Alipay and the third way, so the WeChat row hides and Alipay is
        // checked by default.
        server.payway("alipay", "cloudpay");
        MoneyPayBoxActivity screen = launch(buyFromHome(home(), 1));
        waitFor(() -> screen.findViewById(R.id.wechat_con).getVisibility() == View.GONE);
        assertTrue(((CheckBox) screen.findViewById(R.id.ali_check_box)).isChecked());
        assertFalse(((CheckBox) screen.findViewById(R.id.wechat_check_box)).isChecked());
        click(screen.findViewById(R.id.shanfu_con));
        click(screen.findViewById(R.id.pay_btn));
        // The third way is shown, but choosing it only brings a toast.
        waitFor(() -> "暂不支持该支付方式".equals(toast()));
    }

    // ---- helpers ----

    private static Api api() {
        // Calls the server as the app does, with signed headers built for each call.
        return UtilRetrofit.getInstance().create(Api.class);
    }

    /**
     * Takes the arguments as key, value, key, value; keys must be Strings, and an odd count throws
     * on the last key.
     */
    private static TreeMap<String, Object> params(Object... kv) {
        TreeMap<String, Object> map = new TreeMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /**
     * The controller of the latest home screen, kept so j16 can drive its lifecycle after the
     * screen is built.
     */
    private ActivityController<MainActivity> homeShown;

    /** Robolectric's MediaPlayer plays only media it is told of: the opening sound of OpenBoxActivity. */
    @Before
    public void knowMedia() {
        // Every source gets an empty MediaInfo, so the opening sound plays instead of failing on
        // unknown media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    private MainActivity home() {
        // Stored before the screen is built, so it is already there while the screen sets up.
        SPUtil.getInstance().put("agree", 1);
        homeShown = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = homeShown.get();
        // The price line fills in once the box list has arrived.
        waitFor(() -> priceText(main).length() > 0);
        // The start-up dialogs are up, so the dialog a later tap opens is the latest one.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpdateDialog)
                && ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof IndexFrameDialog));
        return main;
    }

    /** The pay screen's "支付剩余时间：mm:ss" in seconds. */
    private static int secondsLeft(Activity pay) {
        // For example "支付剩余时间：14:59" becomes "14:59", then 14 × 60 + 59 = 899.
        String[] mmss = text(pay, R.id.pay_time_tv).replace("支付剩余时间：", "").split(":");
        return Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]);
    }

    private static String priceText(Activity main) {
        return ((TextView) main.findViewById(R.id.price_tv)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private Dialog tap(Activity a, int id) {
        click(a.findViewById(id));
        // Takes the latest dialog, which is why home() first waits for the start-up dialogs to
        // show.
        return ShadowDialog.getLatestDialog();
    }

    private Intent started(Activity a, Class<?> cls) {
        // An activity may start only after a request returns, so this waits until an intent is
        // queued before taking it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = nextStarted(a);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Buys n boxes of the shown box through BuyBoxDialog; returns the pay screen's intent. */
    private Intent buyFromHome(MainActivity main, int n) {
        Dialog dialog = tap(main, R.id.open_bag_con);
        click(dialog.findViewById(R.id.xieyi_check));
        ((EditText) dialog.findViewById(R.id.number_edit)).setText(String.valueOf(n));
        // The count is set directly in the edit box, with the agreement ticked, before confirming.
        click(dialog.findViewById(R.id.confirm_btn));
        return started(main, MoneyPayBoxActivity.class);
    }

    /** Pays on the pay screen with WeChat, as the provider and WXPayEntryActivity would report it. */
    private Intent paid(Intent pay) {
        MoneyPayBoxActivity screen = launch(pay);
        // The amount fills in once the order details have arrived.
        waitFor(() -> text(screen, R.id.pay_money_tv).length() > 0);
        ShadowLog.clear();
        click(screen.findViewById(R.id.pay_btn));
        waitFor(this::weChatRefused); // the prepay answer reached the app, which hands it to WeChat
        // The server records the order as paid, as the provider's notification would.
        server.markPaid(pay.getStringExtra("orderSn"));
        // The pay screen answers this event by starting BuyBoxSucActivity.
        EventBus.getDefault().post(new EventBusBean(3));
        return started(screen, BuyBoxSucActivity.class);
    }

    /** WeChat (not installed here) refused the request the app built from the prepay answer. */
    private boolean weChatRefused() {
        // Looks only at the WeChat SDK's own log tag, for a failed send.
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed"));
    }

    /** Gives the logged-in user n boxes: an order, its prepay and the provider's notification. */
    private void own(int boxId, int n) {
        TreeMap<String, Object> p = params("box_id", boxId, "box_num", n, "box_type", 0);
        // The steps follow the app's order: create the order, prepay it with wechat, then mark it
        // paid.
        String sn = api().boxCreateOrder(headers(p), p).blockingFirst().getData().getOrder_sn();
        TreeMap<String, Object> q = params("order_sn", sn, "payment", "wechat", "business_type", "box");
        api().prepay(headers(q), q).blockingFirst();
        server.markPaid(sn);
    }

    private int owned(int boxId) {
        TreeMap<String, Object> p = params("box_id", boxId);
        // boxMain lists boxes; the entry with the asked id carries this user's count.
        for (BoxListBean b : api().boxMain(headers(p), p).blockingFirst().getData().getBoxList()) {
            if (b.getId() == boxId) return b.getMy_box_num();
        }
        throw new AssertionError("no box " + boxId);
    }

    private int stockCount(int type) {
        TreeMap<String, Object> p = params("type", type, "page", 1, "page_size", 100);
        int n = 0;
        // Sums num over the first page, up to 100 entries of the given type.
        for (StockBean.DataBean d : api().myMaterial(headers(p), p).blockingFirst().getData().getData()) n += d.getNum();
        return n;
    }

    /** Runs the opening animation to its end, when the screen shows the result. */
    private OpenBoxActivity showResult(OpenBoxActivity screen) {
        long deadline = System.currentTimeMillis() + 10_000;
        // Polls until either the single-result panel or the many-result panel is visible.
        while (screen.findViewById(R.id.content_con).getVisibility() != View.VISIBLE
                && screen.findViewById(R.id.open_many_content_con).getVisibility() != View.VISIBLE) {
            assertTrue("no result shown", System.currentTimeMillis() < deadline);
            // Moves the looper's clock on 500 ms each pass, so the animation runs in test time
            // rather than waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return screen;
    }
}
