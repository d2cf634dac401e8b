/*
 * Tests the synthesis flows against the test server: choosing a card in HeChengFragment, stepping
 * the amounts, running synthesis through HechengResultActivity to its result dialog, buying props
 * and cards in dialogs, and trading cards in DealSuipianActivity. Each test logs in and sets up
 * holdings through direct Api calls (buy, buyProp). It then opens MainActivity through home(),
 * taps views, and checks both the screen texts and the server state read back by held() and
 * coins(). home() fills mainShown and main, which tabView, fragmentView and started(main, …) read,
 * so it has to run first. Where the outcome is the server's HechengResult, the assertions branch
 * on its status.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garratia.commen.util.GsonUtils;
import com.garratia.commen.util.SPUtil;
import com.valdelin.chaokaixiang.bean.ChaokaResult;
import com.valdelin.chaokaixiang.bean.HechengResult;
import com.valdelin.chaokaixiang.bean.StockBean;
import com.valdelin.chaokaixiang.dialog.BuyChaokaDialog;
import com.valdelin.chaokaixiang.dialog.BuyDaojuDialog;
import com.valdelin.chaokaixiang.dialog.ChooseChaokaDialog;
import com.valdelin.chaokaixiang.dialog.HechengFailDialog;
import com.valdelin.chaokaixiang.dialog.HechengSucDialog;
import com.valdelin.chaokaixiang.dialog.IndexFrameDialog;
import com.valdelin.chaokaixiang.dialog.SaleAndBuyDialog;
import com.valdelin.chaokaixiang.dialog.UpdateDialog;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.valdelin.chaokaixiang.ui.activity.ChaopianSaleAndBuyActivity;
import com.valdelin.chaokaixiang.ui.activity.ChooseDaojuActivity;
import com.valdelin.chaokaixiang.ui.activity.DealSuipianActivity;
import com.valdelin.chaokaixiang.ui.activity.DuiHuanActivity;
import com.valdelin.chaokaixiang.ui.activity.DuiHuanListActivity;
import com.valdelin.chaokaixiang.ui.activity.GoodsDetailActivity;
import com.valdelin.chaokaixiang.ui.activity.HechengResultActivity;
import com.valdelin.chaokaixiang.ui.activity.MyStockActivity;
import com.valdelin.chaokaixiang.ui.fragment.HeChengFragment;

import java.time.Duration;
import java.util.TreeMap;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** U1–U5, U7 and J42: the synthesis tab (MainActivity index 2), its prop and card shops, the chip market. */
public class SynthesisJobsTest extends AppTestBase {

    // ---- jobs ----

    @Test
    public void u1_synthesizeACard() {
        login("13900000001");
        buy(1, 2); // 100 - 60 coins
        View tab = synthesisTab();
        // 100 − 2 × 30 = 40; card A costs 30 coins each.
        assertEquals("潮币余额：40", text(tab, R.id.chaobi_yue_tv));
        chooseCard(tab, 0);
        assertEquals("潮卡A", text(tab, R.id.current_tv));
        waitFor(() -> "我的潮卡：2".equals(text(tab, R.id.my_suipian_tv)));
        // The default is 1 card put in out of 2. The success rate is 1/2 × 60% = 30%, and the cost
        // is 10 + (2 − 1) × 10 = 20 coins.
        assertEquals("1", text(tab, R.id.touru_edit));
        assertEquals("2", text(tab, R.id.hecheng_edit));
        assertEquals("成功率：30.00%", text(tab, R.id.chenggonglv_tv));
        assertEquals("本次强化消耗20潮币", text(tab, R.id.xiaohao_tv));

        click(tab.findViewById(R.id.hecheng_tv));
        // Tapping 合成 starts HechengResultActivity with the result as the "data" parcel.
        Intent shown = started(main, HechengResultActivity.class);
        HechengResult result = shown.getParcelableExtra("data");
        // 40 − 20 = 20 coins, whether the synthesis succeeds or fails.
        assertEquals(20, coins());
        // Two cards are held and one is put in. Success adds the 2 cards shown in the dialog, 2 −
        // 1 + 2 = 3; failure leaves 2 − 1 = 1.
        assertEquals(result.getStatus() == 1 ? 3 : 1, held(2, 1));
        Dialog dialog = resultDialog(shown);
        if (result.getStatus() == 1) {
            assertTrue(dialog instanceof HechengSucDialog);
            assertEquals("恭喜您获得2潮卡A", text(dialog, R.id.contet_tv));
        } else {
            assertTrue(dialog instanceof HechengFailDialog);
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.contet_tv).getVisibility());
            assertEquals(View.GONE, dialog.findViewById(R.id.daoju_lin).getVisibility());
        }
    }

    @Test
    public void u2_synthesizeWithALuckProp() {
        login("13900000002");
        buy(1, 1);
        buyProp(901, 9011, 1); // 100 - 30 - 50
        View tab = synthesisTab();
        chooseCard(tab, 0);
        waitFor(() -> "我的潮卡：1".equals(text(tab, R.id.my_suipian_tv)));
        // The prop is owned but not yet chosen, so the available count reads 0.
        assertEquals("可用幸运符：0", text(tab, R.id.qifu_num_tv));

        click(tab.findViewById(R.id.mofa_con));
        ChooseDaojuActivity choose = launch(started(main, ChooseDaojuActivity.class));
        RecyclerView list = choose.findViewById(R.id.data_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Picking the prop closes the chooser, and the tab then shows one prop available.
        click(row(list, 0));
        assertTrue(choose.isFinishing());
        waitFor(() -> "可用幸运符：1".equals(text(tab, R.id.qifu_num_tv)));

        click(tab.findViewById(R.id.hecheng_tv));
        Intent shown = started(main, HechengResultActivity.class);
        HechengResult result = shown.getParcelableExtra("data");
        // Synthesizing consumes the prop.
        assertEquals(0, held(4, 901));
        assertEquals(1, result.getIs_use_props());
        Dialog dialog = resultDialog(shown);
        if (result.getStatus() == 1) {
            // 20 − 20 = 0 on success; on failure the prop returns 10.
            assertEquals(0, coins());
            assertTrue(dialog instanceof HechengSucDialog);
        } else {
            // The prop hands back half of the 20 coins spent.
            assertEquals(10, coins());
            assertEquals("10潮币", text(dialog, R.id.chaobi_number_tv));
        }
    }

    @Test
    public void u3_exchangeCoinsForProps() {
        login("13900000003");
        View tab = synthesisTab();
        click(tab.findViewById(R.id.duihuan_qifu_btv));
        DuiHuanActivity shop = launch(started(main, DuiHuanActivity.class));
        RecyclerView list = shop.findViewById(R.id.data_rv);
        // The prop shop lists two props; the first is 幸运符.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        click(row(list, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BuyDaojuDialog);
        assertEquals("幸运符", text(dialog, R.id.title_tv));
        assertEquals("消耗50潮币", text(dialog, R.id.price_tv));
        click(dialog.findViewById(R.id.jia_img));
        // One more raises the quantity to 2, at 2 × 50 = 100 coins.
        assertEquals("消耗100潮币", text(dialog, R.id.price_tv));
        click(dialog.findViewById(R.id.confirm_btn));
        waitFor(shop::isFinishing);
        assertFalse(dialog.isShowing());
        // Two props bought with all 100 coins; the tab's balance then updates to 0.
        assertEquals(2, held(4, 901));
        assertEquals(0, coins());
        waitFor(() -> "潮币余额：0".equals(text(tab, R.id.chaobi_yue_tv)));
    }

    @Test
    public void u4_buyCardsWithCoins() {
        login("13900000004");
        buy(1, 1);
        View tab = synthesisTab();
        chooseCard(tab, 0);
        click(tab.findViewById(R.id.buy_suipian_btv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BuyChaokaDialog);
        assertEquals("潮卡A", text(dialog, R.id.title_tv));
        // One card A costs 30 coins; one more raises the cost to 2 × 30 = 60.
        assertEquals("消耗30潮币", text(dialog, R.id.price_tv));
        click(dialog.findViewById(R.id.jia_img));
        assertEquals("消耗60潮币", text(dialog, R.id.price_tv));
        click(dialog.findViewById(R.id.confirm_btn));
        waitFor(() -> !dialog.isShowing());
        // 1 + 2 = 3 cards, and 70 − 60 = 10 coins left.
        assertEquals(3, held(2, 1));
        assertEquals(10, coins());
        waitFor(() -> "我的潮卡：3".equals(text(tab, R.id.my_suipian_tv)) && "潮币余额：10".equals(text(tab, R.id.chaobi_yue_tv)));
    }

    @Test
    public void u5_goodsExchangeableForACard() {
        login("13900000005");
        buy(1, 1);
        View tab = synthesisTab();
        chooseCard(tab, 0);
        click(tab.findViewById(R.id.open_duihuan));
        RecyclerView drawer = tab.findViewById(R.id.kedui_rv);
        // The drawer slides open as frames are drawn; when it has opened it loads its list.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1,
                android.graphics.Bitmap.Config.ARGB_8888));
        // Each round advances the looper 50 ms and draws the window, since the drawer advances as
        // frames are drawn. It stops once the drawer's list holds data.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            main.getWindow().getDecorView().draw(canvas);
            return size(drawer) != 0;
        });
        assertEquals(1, size(drawer));
        View row = row(drawer, 0);
        assertTrue(texts(row).contains("路飞手办"));
        click(row);
        assertEquals(5, started(main, GoodsDetailActivity.class).getIntExtra("id", 0));

        // The exchange list for the same card, opened as its (never created) callers would.
        Intent open = new Intent(main, DuiHuanListActivity.class).putExtra("chipId", 1);
        DuiHuanListActivity list = launch(open);
        RecyclerView goods = list.findViewById(R.id.goods_list_rv);
        waitFor(() -> size(goods) == 1);
        assertTrue(texts(row(goods, 0)).contains("路飞手办"));
        click(row(goods, 0));
        assertEquals(5, started(list, GoodsDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void j42_useAPropFromStock() {
        login("13900000006");
        buyProp(901, 9011, 1);
        // Opens the main screen and switches to the 我 tab, which shows the one prop owned.
        home();
        click(tabView("我"));
        View mine = fragmentView(com.valdelin.chaokaixiang.ui.fragment.MineFragment.class);
        waitFor(() -> "1".equals(text(mine, R.id.daoju_num_tv)));
        click(mine.findViewById(R.id.daoju_lin));
        MyStockActivity stock = launch(started(main, MyStockActivity.class));
        RecyclerView list = (RecyclerView) find(stock.getWindow().getDecorView(), v -> v instanceof RecyclerView
                && ((RecyclerView) v).getAdapter() instanceof com.valdelin.chaokaixiang.adapter.DaoJuAdapter);
        waitFor(() -> size(list) == 1);
        // Using the prop finishes the stock screen and asks MainActivity for page 2, the synthesis
        // tab.
        click(row(list, 0).findViewById(R.id.open_btn));
        Intent back = started(stock, MainActivity.class);
        assertTrue(stock.isFinishing());
        assertEquals(2, back.getIntExtra("index", -1));

        mainShown.newIntent(back); // singleTask: the running MainActivity gets it
        // The synthesis tab now shows the prop as available.
        assertEquals(2, main.navigationBar.getViewPager().getCurrentItem());
        View tab = fragmentView(HeChengFragment.class);
        waitFor(() -> "可用幸运符：1".equals(text(tab, R.id.qifu_num_tv)));
    }

    @Test
    public void u7_chipMarketBuyAndSell() {
        login("13900000007");
        // The market opens for card A from this JSON row, priced at 30 coins.
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DealSuipianActivity.class)
                .putExtra("data", GsonUtils.jsonToModel("{\"id\":1,\"chip_id\":1,\"name\":\"潮卡A\",\"tidal_coin\":30}",
                        ChaokaResult.RowsBean.class));
        DealSuipianActivity market = launch(open);
        waitFor(() -> "30潮币".equals(text(market, R.id.today_price_tv)));
        // Selling one card brings 10 coins, a third of the 30-coin price.
        assertEquals("10潮币", text(market, R.id.today_sale_tv));
        RecyclerView goods = market.findViewById(R.id.data_rv);
        waitFor(() -> size(goods) == 1);
        assertTrue(texts(row(goods, 0)).contains("路飞手办"));

        click(market.findViewById(R.id.buy_btn));
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy instanceof SaleAndBuyDialog);
        assertEquals("消耗30潮币", text(buy, R.id.price_tv));
        click(buy.findViewById(R.id.jia_img));
        assertEquals("消耗60潮币", text(buy, R.id.price_tv));
        click(buy.findViewById(R.id.confirm_btn));
        Intent bought = started(market, ChaopianSaleAndBuyActivity.class);
        assertFalse(buy.isShowing());
        // Two cards bought for 2 × 30 = 60 coins: 100 − 60 = 40.
        assertEquals(2, held(2, 1));
        assertEquals(40, coins());
        ChaopianSaleAndBuyActivity boughtShown = launch(bought);
        assertTrue(screen(boughtShown).contains("恭喜获得2枚潮卡A"));
        assertEquals(View.VISIBLE, boughtShown.findViewById(R.id.btn2).getVisibility()); // 潮卡A can be synthesised
        click(boughtShown.findViewById(R.id.btn2));
        // btn2 asks MainActivity for page 2, the synthesis tab.
        assertEquals(2, started(boughtShown, MainActivity.class).getIntExtra("index", -1));

        click(market.findViewById(R.id.sale_btn));
        Dialog sell = ShadowDialog.getLatestDialog();
        assertEquals("出售获得10潮币", text(sell, R.id.price_tv));
        click(sell.findViewById(R.id.confirm_btn));
        ChaopianSaleAndBuyActivity sold = launch(started(market, ChaopianSaleAndBuyActivity.class));
        assertEquals("10潮币", text(sold, R.id.price_tv));
        assertEquals(1, held(2, 1));
        // One card sold, leaving 1; 40 + 10 = 50 coins.
        assertEquals(50, coins());
        click(sold.findViewById(R.id.btn1));
        // btn1 asks MainActivity for page 1.
        assertEquals(1, started(sold, MainActivity.class).getIntExtra("index", -1));

        // 去合成 with a card held: the synthesis tab opens with that card.
        DealSuipianActivity again = launch(open);
        waitFor(() -> "30潮币".equals(text(again, R.id.today_price_tv)));
        click(again.findViewById(R.id.hechent_btn));
        Intent toSynthesis = started(again, MainActivity.class);
        assertTrue(again.isFinishing());
        // This test has not built MainActivity yet, so home() creates it before the intent is
        // handed over.
        home();
        mainShown.newIntent(toSynthesis);
        assertEquals(2, main.navigationBar.getViewPager().getCurrentItem());
        View tab = fragmentView(HeChengFragment.class);
        waitFor(() -> "我的潮卡：1".equals(text(tab, R.id.my_suipian_tv)));
        assertEquals("潮卡A", text(tab, R.id.current_tv));
        // The tab starts with the one card A held, at the default 1/2 and 30%.
        assertEquals("成功率：30.00%", text(tab, R.id.chenggonglv_tv));
    }

    // ---- rules ----

    /** Steppers keep 2 ≤ hecheng ≤ 99 and 1 ≤ touru ≤ hecheng − 1; rate = touru/hecheng × rate, cost = first + (hecheng − touru) × consume. */
    @Test
    public void synthesisStepperBoundsCostAndChecks() {
        login("13900000008");
        buy(1, 1);
        // Card B costs 50 coins: 100 − 30 − 50 = 20.
        buy(2, 1); // 20 coins left
        View tab = synthesisTab();
        // Without a chosen card, both + and 合成 are refused with the same toast.
        click(tab.findViewById(R.id.touru_jia));
        assertEquals("请选择潮卡", toast());
        click(tab.findViewById(R.id.hecheng_tv));
        assertEquals("请选择潮卡", toast());

        // Card B cannot be synthesized: refused, the dialog stays.
        click(tab.findViewById(R.id.add_con));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChooseChaokaDialog);
        Dialog choose = ShadowDialog.getLatestDialog();
        RecyclerView cards = choose.findViewById(R.id.chaoka_rv);
        click(row(cards, 0)); // newest first: card B
        assertEquals("该潮卡暂不支持强化", toast());
        assertTrue(choose.isShowing());
        click(row(cards, 1));
        assertFalse(choose.isShowing());
        waitFor(() -> "我的潮卡：1".equals(text(tab, R.id.my_suipian_tv)));

        // − on both steppers at their lowest changes nothing: 1/2.
        click(tab.findViewById(R.id.hecheng_jian));
        click(tab.findViewById(R.id.touru_jian));
        assertEquals("1/2", steps(tab));
        // The card count can only rise to one below the total, so + on the cards put in raises the
        // total as well: 1/2 becomes 2/3. The rate is then 2/3 × 60% = 40%, and the cost is 10 +
        // (3 − 2) × 10 = 20.
        click(tab.findViewById(R.id.touru_jia));
        assertEquals("2/3", steps(tab));
        assertEquals("成功率：40.00%", text(tab, R.id.chenggonglv_tv));
        assertEquals("本次强化消耗20潮币", text(tab, R.id.xiaohao_tv));
        // 100 taps stop at a total of 99. The cost is 10 + (99 − 2) × 10 = 980.
        for (int i = 0; i < 100; i++) click(tab.findViewById(R.id.hecheng_jia));
        assertEquals("2/99", steps(tab));
        assertEquals("本次强化消耗980潮币", text(tab, R.id.xiaohao_tv));
        // Cards put in stop at 99 − 1 = 98, and 98/99 × 60% = 59.39%.
        for (int i = 0; i < 100; i++) click(tab.findViewById(R.id.touru_jia));
        assertEquals("98/99", steps(tab));
        assertEquals("成功率：59.39%", text(tab, R.id.chenggonglv_tv));
        // Lowering the total to 98 pulls the cards put in down to 97.
        click(tab.findViewById(R.id.hecheng_jian));
        assertEquals("97/98", steps(tab));

        // The server holds its own rules: 97 cards put in, only 1 held.
        click(tab.findViewById(R.id.hecheng_tv));
        // The client lets the request through; the server refuses it, opens no result screen and
        // keeps the 20 coins.
        waitFor(() -> "潮卡数量不足".equals(toast()));
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertEquals(20, coins());

        // Removing the card resets the steppers.
        click(tab.findViewById(R.id.delete_card));
        assertEquals("0/0", steps(tab));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.add_con).getVisibility());
    }

    /** The buy dialogs: − stops at 1, + at 999, a typed 0 becomes 1, an empty quantity is refused. */
    @Test
    public void buyDialogQuantityLimits() {
        login("13900000009");
        buy(1, 1);
        View tab = synthesisTab();
        chooseCard(tab, 0);
        click(tab.findViewById(R.id.buy_suipian_btv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText number = dialog.findViewById(R.id.number_edit);
        // At quantity 1, − does nothing.
        click(dialog.findViewById(R.id.jian_img));
        assertEquals("1", number.getText().toString());
        assertEquals("消耗30潮币", text(dialog, R.id.price_tv));
        number.setText("998");
        // From 998, the first + gives 999 and the second is ignored; 999 × 30 = 29970 coins.
        click(dialog.findViewById(R.id.jia_img));
        click(dialog.findViewById(R.id.jia_img));
        assertEquals("999", number.getText().toString());
        assertEquals("消耗29970潮币", text(dialog, R.id.price_tv));
        click(dialog.findViewById(R.id.confirm_btn));
        // With only 70 coins the server refuses and the dialog stays open.
        waitFor(() -> "潮币不足".equals(toast()));
        assertTrue(dialog.isShowing());
        // A typed 0 is replaced by 1 at once.
        number.setText("0");
        assertEquals("1", number.getText().toString());
        number.setText("");
        click(dialog.findViewById(R.id.confirm_btn));
        assertEquals("请输入数量", toast());
        // None of the attempts bought a card.
        assertEquals(1, held(2, 1));

        // With no card chosen, "buy cards" goes to the 我 tab instead.
        click(tab.findViewById(R.id.delete_card));
        click(tab.findViewById(R.id.buy_suipian_btv));
        // With no card chosen, the button switches the pager to page 3, the 我 tab.
        assertEquals(3, main.navigationBar.getViewPager().getCurrentItem());
    }

    // ---- mends ----

    @Test
    public void propDialogRefusesAnEmptyQuantity() {
        login("13900000010");
        // The first prop in the shop is 901, the one u3 buys.
        click(row(propShop().findViewById(R.id.data_rv), 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.number_edit)).setText("");
        click(dialog.findViewById(R.id.confirm_btn));
        assertEquals("请输入数量", toast());
        // Settling lets any request that did start land, so the count checked below is final.
        settle();
        assertEquals(0, held(4, 901));
    }

    @Test
    public void chipBuyWithoutPriceDataOpensTheResult() {
        login("13900000011");
        buy(1, 1); // 70 coins left
        DealSuipianActivity market = launch(marketIntent());
        // The dialog is built directly with null as its third argument and quantity 1, and shown
        // over the market.
        new SaleAndBuyDialog(market, 2, null, marketIntent().getParcelableExtra("data")).show();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        ChaopianSaleAndBuyActivity bought = launch(started(market, ChaopianSaleAndBuyActivity.class));
        assertTrue(screen(bought).contains("恭喜获得1枚潮卡A"));
        // The result reports one card, but btn2, which leads to synthesis, stays hidden.
        assertEquals(View.GONE, bought.findViewById(R.id.btn2).getVisibility());
    }

    @Test
    public void chipMarketWithoutItsPriceStaysOpen() {
        login("13900000012");
        // The server is stopped before the market opens, so its price data never loads.
        server.stop();
        DealSuipianActivity market = launch(marketIntent());
        settle();
        click(market.findViewById(R.id.hechent_btn));
        assertEquals("该潮卡暂不支持强化", toast());
        click(market.findViewById(R.id.sale_btn));
        // 出售 opens no sell dialog, and the market stays open.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SaleAndBuyDialog);
        assertFalse(market.isFinishing());
    }

    @Test
    public void failedRefreshAndLoadMoreEnd() {
        login("13900000013");
        DuiHuanActivity shop = propShop();
        // The exchange list is loaded while the server is up; the refresh and load-more below then
        // fail.
        DuiHuanListActivity goods = launch(new Intent(shop, DuiHuanListActivity.class).putExtra("chipId", 1));
        RecyclerView goodsList = goods.findViewById(R.id.goods_list_rv);
        waitFor(() -> size(goodsList) == 1);
        server.stop();
        com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = shop.findViewById(R.id.smart_refresh_view);
        refresh.autoRefresh(0, 300, 1f, false); // as a pull down does
        // A failed refresh must bring the layout back to RefreshState.None. Each poll advances the
        // looper 50 ms so its animation can finish.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None;
        });
        com.chad.library.adapter.base.module.BaseLoadMoreModule more = ((BaseQuickAdapter<?, ?>) goodsList.getAdapter()).getLoadMoreModule();
        more.loadMoreToLoading();
        waitFor(() -> more.getLoadMoreStatus() == com.chad.library.adapter.base.loadmore.LoadMoreStatus.Fail);
    }

    @Test
    public void synthesisResultWithoutDataShowsTheFailure() {
        // An intent without a "data" extra ends on the failure dialog.
        Dialog dialog = resultDialog(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HechengResultActivity.class));
        assertTrue(dialog instanceof HechengFailDialog);
    }

    private DuiHuanActivity propShop() {
        DuiHuanActivity shop = launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DuiHuanActivity.class));
        RecyclerView list = shop.findViewById(R.id.data_rv);
        // Returns the prop shop once both props are listed.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        return shop;
    }

    private static Intent marketIntent() {
        // Builds a new intent on each call, equal to the one u7 opens the market with.
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DealSuipianActivity.class)
                .putExtra("data", GsonUtils.jsonToModel("{\"id\":1,\"chip_id\":1,\"name\":\"潮卡A\",\"tidal_coin\":30}",
                        ChaokaResult.RowsBean.class));
    }

    // ---- helpers ----

    private ActivityController<MainActivity> mainShown;
    /**
     * Set by home(); every helper that reads main assumes home() has run.
     */
    private MainActivity main;

    private static Api api() {
        return UtilRetrofit.getInstance().create(Api.class);
    }

    private static TreeMap<String, Object> params(Object... kv) {
        TreeMap<String, Object> p = new TreeMap<>();
        // Alternating keys and values into a sorted map: params("page", 1, "type", 4) gives
        // {page=1, type=4}.
        for (int i = 0; i < kv.length; i += 2) p.put((String) kv[i], kv[i + 1]);
        return p;
    }

    /** Buys n of a card with coins, as BuyChaokaDialog does. */
    private void buy(int chipId, int n) {
        TreeMap<String, Object> p = params("chip_id", chipId, "chip_num", n);
        // Code 1 is taken as success, and anything else fails the test at setup.
        assertEquals(1, api().chipBuy(headers(p), p).blockingFirst().getCode());
    }

    /** Exchanges coins for n of a prop, as BuyDaojuDialog does. */
    private void buyProp(int id, int skuId, int n) {
        TreeMap<String, Object> p = params("goods_id", id, "pur_type", 3, "goods_num", n, "sku_price_id", skuId,
                "goods_price", "0.00", "from", id, "coupons_id", 0, "order_type", "goods", "buy_type", "alone", "groupon_id", "0");
        // The server must answer code 1, or the test fails at setup.
        assertEquals(1, api().createOrder(headers(p), p).blockingFirst().getCode());
    }

    private int held(int type, int valId) {
        // Type 2 is cards and type 4 is props, as these tests use them. Only the first 100 rows
        // are read.
        TreeMap<String, Object> p = params("type", type, "page", 1, "page_size", 100);
        int n = 0;
        for (StockBean.DataBean d : api().myMaterial(headers(p), p).blockingFirst().getData().getData()) {
            // Counts from every row with this val_id are added together.
            if (d.getVal_id() == valId) n += d.getNum();
        }
        return n;
    }

    private int coins() {
        TreeMap<String, Object> p = params("page", 1, "type", 4);
        // The balance comes back as a string and is parsed as an int.
        return Integer.parseInt(api().myMaterial(headers(p), p).blockingFirst().getData().getMy_tidal_coin());
    }

    private void home() {
        // Stores agree = 1 before MainActivity is built, so the screen starts with that preference
        // set.
        SPUtil.getInstance().put("agree", 1);
        mainShown = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainShown.get();
        // The start-up dialogs are up, so the dialog a later tap opens is the latest one.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpdateDialog)
                && ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof IndexFrameDialog));
    }

    /** Starts the app's main screen and taps the 合成 tab; returns the tab once its balance shows. */
    private View synthesisTab() {
        home();
        click(tabView("合成"));
        View tab = fragmentView(HeChengFragment.class);
        // Each poll calls coins() again and compares the tab's balance with the server's.
        waitFor(() -> text(tab, R.id.chaobi_yue_tv).equals("潮币余额：" + coins()));
        return tab;
    }

    private View tabView(String title) {
        // The clickable tab item is the label's parent, as in the shop tests.
        return (View) find(main.navigationBar, v -> v instanceof TextView && title.equals(((TextView) v).getText().toString()))
                .getParent();
    }

    private View fragmentView(Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        // Throws rather than returning null, so a missing tab fails at once instead of failing
        // later on a null view.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Taps 添加潮卡 and picks the card at position i in ChooseChaokaDialog. */
    private void chooseCard(View tab, int i) {
        click(tab.findViewById(R.id.add_con));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChooseChaokaDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(row(dialog.findViewById(R.id.chaoka_rv), i));
        // A valid pick closes the chooser.
        assertFalse(dialog.isShowing());
    }

    private static String steps(View tab) {
        // Cards put in, then the total, e.g. "1/2".
        return text(tab, R.id.touru_edit) + "/" + text(tab, R.id.hecheng_edit);
    }

    /** Runs the synthesis animation to its end, when the result dialog shows. */
    private Dialog resultDialog(Intent shown) {
        // Robolectric's MediaPlayer plays only media it is told of: the synthesis sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Activity screen = launch(shown);
        // Each poll that finds no result dialog advances the looper 500 ms, running the animation
        // toward its end.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof HechengSucDialog || d instanceof HechengFailDialog) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return false;
        });
        Dialog d = ShadowDialog.getLatestDialog();
        // Confirming the result dialog finishes the result screen.
        click(d.findViewById(R.id.confirm_img));
        assertTrue(screen.isFinishing());
        return d;
    }

    private Intent started(Activity a, Class<?> cls) {
        // peekNextStartedActivity waits without taking the intent, and nextStarted then takes it,
        // so the next check sees the next start.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = nextStarted(a);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static View row(RecyclerView rv, int position) {
        // Unlike the shop tests' row, this lays the list out in 1080×1920 before reading the view
        // holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int size(RecyclerView rv) {
        // Counts data items only; the adapter's item count can also include extra views such as
        // the load-more footer.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    private static String text(Object in, int id) {
        // Accepts an Activity, a Dialog or a View; anything else is cast to View.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id)
                : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static View find(View root, Predicate<View> test) {
        // Unlike ShopJobsTest's find, this does not check visibility, so hidden views can match.
        // The root must not be null.
        if (test.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = find(((ViewGroup) root).getChildAt(i), test);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
