/*
 * Robolectric tests for goods orders: choosing a SKU, confirming and paying an order, the success
 * page, the order list and detail actions, withdrawing a prize from stock, and managing addresses.
 * Setup runs straight through the app's Api with blocking calls (logins, addresses, orders,
 * payments, box openings), and the server marks payments as paid. The screens are then launched
 * and tapped, and outcomes are read back through detail, addresses, orderIndex or userDetail. ok
 * and ok0 assert a code of 1 on every call, so a setup step that fails stops the test there with
 * the server's message. Tests rely on the server's catalogue of goods 5, 6, 7 and 9 and their SKU
 * ids.
 */
package com.valdelin.chaokaixiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garratia.commen.base.BaseResult;
import com.valdelin.chaokaixiang.bean.AddressResult;
import com.valdelin.chaokaixiang.bean.OrderDetailResult;
import com.valdelin.chaokaixiang.bean.StockBean;
import com.valdelin.chaokaixiang.bean.event.EventBusBean;
import com.valdelin.chaokaixiang.dialog.ChooseSkuDialog;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.valdelin.chaokaixiang.ui.activity.GoodsDetailActivity;
import com.valdelin.chaokaixiang.ui.activity.LoginActivity;
import com.valdelin.chaokaixiang.ui.activity.MakeOrderActivity;
import com.valdelin.chaokaixiang.ui.activity.MoneyPayActivity;
import com.valdelin.chaokaixiang.ui.activity.OrderDetailActivity;
import com.valdelin.chaokaixiang.ui.activity.PaySuccessActivity;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Goods orders: SKU choice, order confirmation, payment, success page, order list and detail, withdraw. */
public class OrderJobsTest extends AppTestBase {

    /**
     * The account most tests log in as. skuDialogStockLimitsAndIncompleteChoice runs without a
     * login.
     */
    private static final String MOBILE = "13800000004";

    @Test
    public void j24_chooseSkuAndPlaceOrderInRmb() {
        login(MOBILE);
        // A default address is added first, so the order screen can fill in its consignee.
        address("张三", true);
        GoodsDetailActivity detail = goods(5);
        // The SKU dialog preselects the first in-stock price entry.
        click(detail.findViewById(R.id.buy_tv));
        ChooseSkuDialog sku = dialog(ChooseSkuDialog.class);
        View root = sku.getWindow().getDecorView();
        // first in-stock price entry preselected: 红,大
        assertEquals("库存9件", this.<TextView>view(root, R.id.stock_tv).getText().toString());
        assertEquals("¥ 199.00", this.<TextView>view(root, R.id.money_tv).getText().toString());
        // Switching an option changes the stock shown. Two plus taps then raise the count from 1
        // to 3, which is passed on as the "num" extra.
        click(option(root, "小"));
        assertEquals("库存5件", this.<TextView>view(root, R.id.stock_tv).getText().toString());
        click(root.findViewById(R.id.jia_tv));
        click(root.findViewById(R.id.jia_tv));
        click(root.findViewById(R.id.buy_tv));
        Intent next = nextStarted(detail);
        assertEquals(MakeOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("num", 0));

        MakeOrderActivity make = launch(next);
        // 477.00 is the total for 3 of the chosen SKU, which is 3 × 159.00.
        waitFor(() -> screen(make).contains("¥477.00") && screen(make).contains("张三"));
        assertTrue(screen(make).contains("红,小"));
        // Placing the order finishes the confirmation screen and opens the pay screen with the new
        // order's sn. On the server, the order is unpaid and carries the chosen SKU text and the
        // consignee.
        click(make.findViewById(R.id.pay_btn));
        waitFor(() -> make.isFinishing());
        Intent pay = nextStarted(make);
        assertEquals(MoneyPayActivity.class.getName(), pay.getComponent().getClassName());
        String sn = pay.getStringExtra("orderSn");
        OrderDetailResult order = detail(sn);
        assertEquals("nopay", order.getStatus_code());
        assertEquals("477.00", order.getTotal_fee());
        assertEquals(3, order.getItem().get(0).getGoods_num());
        assertEquals("红,小", order.getItem().get(0).getGoods_sku_text());
        assertEquals("张三", order.getConsignee());
    }

    @Test
    public void j25_payGoodsOrderBillingAnswersUnpaid() {
        login(MOBILE);
        address("张三", true);
        // order(6, 15, 1, 1) creates one of goods 6 at 99.00, unpaid.
        String sn = order(6, 15, 1, 1);
        OrderDetailActivity detail = launch(intent(OrderDetailActivity.class, "orderSn", sn));
        waitFor(() -> screen(detail).contains("待支付"));
        click(detail.findViewById(R.id.pay_btn));
        MoneyPayActivity pay = launch(nextStarted(detail));
        // The pay screen shows the total and a countdown. The pay ways the server lists decide
        // which rows show; here shanfu_con is hidden.
        waitFor(() -> screen(pay).contains("¥99.00") && screen(pay).contains("支付剩余时间：1"));
        waitFor(() -> pay.findViewById(R.id.shanfu_con).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ali_con).getVisibility());
        click(pay.findViewById(R.id.ali_con));
        assertTrue(this.<CheckBox>view(pay.getWindow().getDecorView(), R.id.ali_check_box).isChecked());
        // The billing answers unpaid, so the app toasts a failure and stays on the pay screen, and
        // the order stays nopay.
        click(pay.findViewById(R.id.pay_btn));
        waitFor(() -> "支付失败".equals(toast()));
        assertFalse(pay.isFinishing());
        assertEquals("nopay", detail(sn).getStatus_code());
    }

    @Test
    public void payScreenSaysWhenTheListedPayWayHasNoSdk() {
        login(MOBILE);
        address("张三", true);
        // The server now lists alipay and cloudpay. The wechat row hides, and paying through
        // shanfu_con gives the unsupported-way toast.
        server.payway("alipay", "cloudpay");
        MoneyPayActivity pay = launch(intent(MoneyPayActivity.class, "orderSn", order(6, 15, 1, 1)));
        waitFor(() -> pay.findViewById(R.id.wechat_con).getVisibility() == View.GONE);
        click(pay.findViewById(R.id.shanfu_con));
        click(pay.findViewById(R.id.pay_btn));
        waitFor(() -> "暂不支持该支付方式".equals(toast()));
    }

    @Test
    public void j26_successPageShowsPaidOrderAndRecommendations() {
        login(MOBILE);
        address("张三", true);
        // Two of goods 6 total 198.00.
        String sn = order(6, 15, 1, 2);
        MoneyPayActivity pay = launch(intent(MoneyPayActivity.class, "orderSn", sn));
        waitFor(() -> screen(pay).contains("¥198.00"));
        click(pay.findViewById(R.id.wechat_con));
        // Logs are cleared so that only this tap's WeChat SDK output is searched.
        ShadowLog.clear();
        click(pay.findViewById(R.id.pay_btn));
        // The prepay answer reached the app, which handed it to WeChat (not installed here).
        waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
        assertNull(nextStarted(pay)); // WeChat is not installed: no answer
        // The server marks the order paid. Posting EventBusBean(3) on the default bus then moves
        // the pay screen on to PaySuccessActivity.
        server.markPaid(sn);
        EventBus.getDefault().post(new EventBusBean(3));
        shadowOf(Looper.getMainLooper()).idle();
        PaySuccessActivity done = launch(nextStarted(pay));
        // The success page shows the WeChat pay way, the total and the address from the paid
        // order, plus five recommended goods.
        waitFor(() -> screen(done).contains("支付方式：微信"));
        String shown = screen(done);
        assertTrue(shown, shown.contains("¥198.00") && shown.contains("张三") && shown.contains("广东省深圳市南山区科技园1号"));
        RecyclerView grid = done.findViewById(R.id.goods_list_rv);
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
        // look_order_tv opens the detail for the same sn, which the server now holds as nosend.
        click(done.findViewById(R.id.look_order_tv));
        Intent next = nextStarted(done);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(sn, next.getStringExtra("orderSn"));
        assertEquals("nosend", detail(sn).getStatus_code());
    }

    @Test
    public void skuDialogStockLimitsAndIncompleteChoice() {
        GoodsDetailActivity detail = goods(5);
        click(detail.findViewById(R.id.buy_tv));
        View root = dialog(ChooseSkuDialog.class).getWindow().getDecorView();
        TextView num = view(root, R.id.num_tv);
        // Twelve plus taps stop at the SKU's stock of 9, and twelve minus taps stop at 1.
        for (int i = 0; i < 12; i++) click(root.findViewById(R.id.jia_tv));
        assertEquals("9", num.getText().toString()); // 红,大 has 9
        for (int i = 0; i < 12; i++) click(root.findViewById(R.id.jian_tv));
        assertEquals("1", num.getText().toString());
        click(option(root, "蓝")); // 蓝,大 is out of stock: the tap does nothing
        assertEquals("库存9件", this.<TextView>view(root, R.id.stock_tv).getText().toString());
        click(option(root, "大")); // unchecks 大
        // With an option row left unset, buying toasts and keeps the dialog open.
        click(root.findViewById(R.id.buy_tv));
        assertEquals("请选择规格", toast());
        assertTrue(dialog(ChooseSkuDialog.class).isShowing());
        // This pair of options is in stock, with 3 items.
        click(option(root, "蓝"));
        click(option(root, "小"));
        assertEquals("库存3件", this.<TextView>view(root, R.id.stock_tv).getText().toString());
        click(root.findViewById(R.id.buy_tv)); // not logged in
        assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void orderTotalsPerPayWayAndBalanceChecks() {
        login(MOBILE);
        GoodsDetailActivity chips = goods(5); // pays 1,2,3: other_tv is the chip way
        click(chips.findViewById(R.id.other_tv));
        click(dialog(ChooseSkuDialog.class).findViewById(R.id.buy_tv));
        MakeOrderActivity make = launch(nextStarted(chips));
        // The confirmation screen shows the chip price 10潮卡A, a balance of 0, and the other prices
        // 300潮币 and ¥199.00.
        waitFor(() -> screen(make).contains("10潮卡A"));
        String shown = screen(make);
        assertTrue(shown, shown.contains("余额:0潮卡A") && shown.contains("300潮币") && shown.contains(" ¥199.00"));
        // With no address yet, the hint shows, and paying toasts at once, before any request is
        // made.
        waitFor(() -> make.findViewById(R.id.add_add_hint_tv).getVisibility() == View.VISIBLE);
        click(make.findViewById(R.id.pay_btn));
        assertEquals("请选择收货地址", toast());
        // A non-default address added now is the list's only row, and picking it fills in the
        // consignee.
        address("李四", false);
        click(make.findViewById(R.id.top_address_con));
        pickAddress(make, 0);
        assertTrue(screen(make).contains("李四"));
        // A balance of 0 is below the price of 10, so the chip check toasts without waiting.
        click(make.findViewById(R.id.pay_btn));
        assertEquals("潮卡不足，请选择其他付款方式", toast());

        GoodsDetailActivity coins = goods(6); // pays 1,3: other_tv is the coin way
        click(coins.findViewById(R.id.other_tv));
        click(dialog(ChooseSkuDialog.class).findViewById(R.id.buy_tv));
        MakeOrderActivity make2 = launch(nextStarted(coins));
        // Goods 6 costs 150 coins, against a balance of 100.
        waitFor(() -> screen(make2).contains("150潮币"));
        assertTrue(screen(make2).contains("余额:100潮币"));
        // The new default address is row 1 of the list and is picked for this order.
        address("王五", true);
        click(make2.findViewById(R.id.top_address_con));
        pickAddress(make2, 1);
        click(make2.findViewById(R.id.pay_btn));
        // The coin shortfall toast arrives asynchronously, hence waitFor.
        waitFor(() -> "潮币不足".equals(toast()));
        earnCoins(); // selling 10 box prizes gives at least 80
        TreeMap<String, Object> none = new TreeMap<>();
        // The balance is read before paying: 100 plus at least 80 from sales gives 180 or more,
        // enough for 150.
        int before = ok(api().userDetail(headers(none), none)).getTidal_coin();
        assertTrue(before >= 180);
        // Paying in coins finishes the screen and opens PaySuccessActivity. The order is nosend,
        // with pay_type wallet and total_fee "150", and the balance drops by exactly 150.
        click(make2.findViewById(R.id.pay_btn));
        waitFor(make2::isFinishing);
        Intent next = nextStarted(make2);
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailResult paid = detail(next.getStringExtra("orderSn"));
        Activity done = launch(next);
        waitFor(() -> screen(done).contains("支付方式：潮币") && screen(done).contains("150潮币"));
        assertEquals("nosend", paid.getStatus_code());
        assertEquals("wallet", paid.getPay_type());
        assertEquals("150", paid.getTotal_fee());
        assertEquals(before - 150, ok(api().userDetail(headers(none), none)).getTidal_coin());
    }

    @Test
    public void j29_withdrawStockItemToAddress() {
        login(MOBILE);
        // Opening one box puts one prize in stock.
        stockGoods();
        MainActivity main = mine();
        waitFor(() -> screen(main).contains("用户0004"));
        // shangpin_lin opens the stock list, whose withdraw button appears once the list has
        // loaded.
        click(main.findViewById(R.id.shangpin_lin));
        Activity stock = launch(nextStarted(main));
        waitFor(() -> stock.findViewById(R.id.tihuo_btn) != null);
        settle();
        click(stock.findViewById(R.id.tihuo_btn));
        Activity withdraw = launch(nextStarted(stock));
        waitFor(() -> withdraw.findViewById(R.id.add_add_hint_tv).getVisibility() == View.VISIBLE);
        assertTrue(screen(withdraw).contains("x1"));
        // Without an address, withdrawing toasts. Once an address is added and picked, it
        // succeeds.
        click(withdraw.findViewById(R.id.pay_btn));
        assertEquals("请选择地址", toast());
        address("张三", false);
        click(withdraw.findViewById(R.id.top_address_con));
        pickAddress(withdraw, 0);
        click(withdraw.findViewById(R.id.pay_btn));
        waitFor(withdraw::isFinishing);
        assertEquals("提货成功", toast());
        // Withdrawing creates an order that is already nosend, with pay_type "nopay". The success
        // page shows the reward-exchange pay way at 0 coins, and the stock list is empty
        // afterwards.
        Intent next = nextStarted(withdraw);
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailResult order = detail(next.getStringExtra("orderSn"));
        assertEquals("nosend", order.getStatus_code());
        assertEquals("nopay", order.getPay_type());
        assertEquals("张三", order.getConsignee());
        Activity done = launch(next);
        waitFor(() -> screen(done).contains("支付方式：奖励兑换") && screen(done).contains("0潮币"));
        TreeMap<String, Object> m = p("type", 3, "page", 1, "page_size", 10);
        assertTrue(ok(api().myMaterial(headers(m), m)).getData().isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp") // every row on screen
    public void j31_orderListRowActions() {
        login(MOBILE);
        address("张三", true);
        // Four orders in different states. Goods 7 and then goods 6 are paid and shipped, so the
        // goods 6 order is newer. The goods 9 order stays unpaid and is cancelled through
        // aftersale. Two of goods 5 stay unpaid. "finished" remains shipped until it is confirmed
        // below.
        String finished = order(7, 16, 1, 1);
        paid(finished);
        server.ship(finished, "顺丰", "SF1");
        String shipped = order(6, 15, 1, 1);
        paid(shipped);
        server.ship(shipped, "顺丰", "SF2");
        String cancelled = order(9, 19, 1, 1);
        OrderDetailResult c = detail(cancelled);
        TreeMap<String, Object> m = p("order_id", c.getId(), "order_item_id", c.getItem().get(0).getId(), "reason", "手动取消");
        ok0(api().aftersale(headers(m), m));
        String unpaid = order(5, 11, 1, 2);
        MainActivity main = mine();
        click(main.findViewById(R.id.waiting_receive_con)); // the 待收货 tab lists shipped orders only
        Activity receiving = launch(nextStarted(main));
        View shownTab = receiving.getWindow().getDecorView();
        waitFor(() -> find(shownTab, "确认收货") != null);
        // The receiving tab offers neither pay nor delete actions.
        assertTrue(find(shownTab, "去支付") == null && find(shownTab, "删除订单") == null);
        click(main.findViewById(R.id.all_order_tv));
        Activity list = launch(nextStarted(main));
        View root = list.getWindow().getDecorView();
        waitFor(() -> find(root, "删除订单") != null);
        click(find(root, "确认收货")); // the newest shipped order comes first
        waitFor(() -> "finish".equals(detail(shipped).getStatus_code()));
        waitFor(() -> find(root, "再次购买") != null);
        // The second confirm completes the older shipped order, after which no confirm action is
        // left.
        click(find(root, "确认收货"));
        waitFor(() -> find(root, "确认收货") == null);
        assertEquals("finish", detail(finished).getStatus_code());
        // Deleting the cancelled order leaves three orders on the server.
        click(find(root, "删除订单"));
        waitFor(() -> find(root, "删除订单") == null);
        TreeMap<String, Object> all = p("page", 1, "type", "all");
        assertEquals(3, ok(api().orderIndex(headers(all), all)).getTotal());
        // The pay action opens the pay screen for the unpaid order.
        click(find(root, "去支付"));
        Intent pay = nextStarted(list);
        assertEquals(MoneyPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid, pay.getStringExtra("orderSn"));
        // find searches depth-first, so the first buy-again action belongs to the first completed
        // row in the list, which is the goods 6 order.
        click(find(root, "再次购买"));
        assertEquals(6, nextStarted(list).getIntExtra("id", 0));
        // Tapping the row that holds ¥19.90 opens the detail of the goods 7 order.
        click(option(root, "¥19.90"));
        assertEquals(finished, nextStarted(list).getStringExtra("orderSn"));
    }

    @Test
    public void j32_orderDetailExpressCopyConfirmBuyAgain() {
        login(MOBILE);
        address("张三", true);
        String sn = order(6, 15, 1, 1);
        paid(sn);
        server.ship(sn, "顺丰", "SF123");
        OrderDetailActivity detail = launch(intent(OrderDetailActivity.class, "orderSn", sn));
        // A paid and shipped order shows the carrier and tracking number, an auto-confirm note and
        // the WeChat pay way used by paid().
        waitFor(() -> screen(detail).contains("待收货"));
        String shown = screen(detail);
        assertTrue(shown, shown.contains("顺丰 SF123") && shown.contains("自动确认") && shown.contains("支付方式：微信"));
        // Copy puts only the tracking number on the clipboard.
        click(detail.findViewById(R.id.copy_btn));
        assertEquals("复制成功", toast());
        ClipboardManager cm = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF123", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // Confirming reloads the detail as finished and hides the confirm button. Buy-again then
        // opens goods 6.
        click(detail.findViewById(R.id.confirm_btn));
        waitFor(() -> screen(detail).contains("订单已完成"));
        assertEquals("finish", detail(sn).getStatus_code());
        assertEquals(View.GONE, detail.findViewById(R.id.confirm_btn).getVisibility());
        click(detail.findViewById(R.id.buy_again_btn));
        Intent again = nextStarted(detail);
        assertEquals(GoodsDetailActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(6, again.getIntExtra("id", 0));
    }

    @Test
    public void orderDetailActionsPerStatus() {
        login(MOBILE);
        address("张三", true);
        String sn = order(6, 15, 1, 1);
        // An unpaid order offers pay and cancel and runs a countdown.
        OrderDetailActivity unpaid = launch(intent(OrderDetailActivity.class, "orderSn", sn));
        waitFor(() -> screen(unpaid).contains("支付剩余时间："));
        assertTrue(screen(unpaid).contains("¥99.00"));
        assertShown(unpaid, R.id.pay_btn, R.id.cancel_btn);
        // Cancelling reloads the screen with only delete left.
        click(unpaid.findViewById(R.id.cancel_btn));
        waitFor(() -> screen(unpaid).contains("订单已取消"));
        assertShown(unpaid, R.id.delete_btn);
        settle();
        settle(); // the unpaid order's countdown (a tick a second) stopped with the reload
        assertTrue(screen(unpaid), screen(unpaid).contains("订单已取消") && !unpaid.isFinishing());
        assertEquals("cancel", detail(sn).getStatus_code());

        String paid = order(6, 15, 1, 1);
        paid(paid);
        // A paid, unshipped order offers only cancel, which refunds it and shows the 99.00 amount.
        OrderDetailActivity sent = launch(intent(OrderDetailActivity.class, "orderSn", paid));
        waitFor(() -> screen(sent).contains("已支付完成，等待发货"));
        assertShown(sent, R.id.cancel_btn);
        click(sent.findViewById(R.id.cancel_btn)); // a paid order is refunded
        waitFor(() -> screen(sent).contains("99.00元"));
        assertShown(sent, R.id.delete_btn);
        // Delete finishes the screen. Of the two cancelled orders, only the first is still listed.
        click(sent.findViewById(R.id.delete_btn));
        waitFor(sent::isFinishing);
        TreeMap<String, Object> all = p("page", 1, "type", "cancel");
        assertEquals(1, ok(api().orderIndex(headers(all), all)).getTotal());

        stockGoods();
        TreeMap<String, Object> m = p("type", 3, "page", 1, "page_size", 10);
        StockBean.DataBean t = ok(api().myMaterial(headers(m), m)).getData().get(0);
        // An exchange order for the stocked prize is made with pur_type 4 and order_type
        // "exchange". Its detail shows no action button at all.
        m = p("goods_id", t.getVal_id(), "pur_type", 4, "goods_num", 1, "sku_price_id", t.getSpec_id(), "from", t.getVal_id(),
                "address_id", addresses().get(0).getId(), "coupons_id", 0, "order_type", "exchange",
                "buy_type", "alone", "groupon_id", "0");
        String exchange = ok(api().createOrder(headers(m), m)).getOrder_sn();
        OrderDetailActivity reward = launch(intent(OrderDetailActivity.class, "orderSn", exchange));
        waitFor(() -> screen(reward).contains("支付方式：奖励兑换"));
        assertShown(reward);
    }

    @Test
    public void j34_manageAddresses() {
        login(MOBILE);
        // Two addresses are added, the first one as the default.
        address("张三", true);
        address("李四", false);
        MainActivity main = mine();
        click(main.findViewById(R.id.address_con));
        Intent open = nextStarted(main);
        // from=1 opens the list for managing, so tapping a row returns nothing.
        assertEquals(1, open.getIntExtra("from", 0));
        Activity list = launch(open);
        View root = list.getWindow().getDecorView();
        RecyclerView rv = list.findViewById(R.id.data_rv);
        waitFor(() -> find(root, "设为默认地址") != null);
        assertTrue(find(root, "默认地址") != null);
        click(rowChild(rv, 1, R.id.def_tv)); // 李四 becomes the default
        waitFor(() -> "默认地址".equals(((TextView) rowChild(rv, 1, R.id.def_tv)).getText().toString()));
        // The server moves the default flag: row 1 becomes "1" and row 0 becomes "0".
        assertEquals("1", addresses().get(1).getIs_default());
        assertEquals("0", addresses().get(0).getIs_default());
        // Deleting row 0 leaves one address, both on the server and in the list.
        click(rowChild(rv, 0, R.id.add_del_tv));
        waitFor(() -> addresses().size() == 1);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        click(rv.findViewHolderForAdapterPosition(0).itemView); // managing only: nothing returned
        assertFalse(list.isFinishing());

        // The add screen is started for a result. Saving before an area is chosen toasts first.
        click(list.findViewById(R.id.add_address_btn));
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity add = launch(addIntent);
        this.<TextView>view(add.getWindow().getDecorView(), R.id.add_name_tv).setText("王五");
        this.<TextView>view(add.getWindow().getDecorView(), R.id.add_mobile_tv).setText("13700000000");
        this.<TextView>view(add.getWindow().getDecorView(), R.id.add_add_tv).setText("人民路8号");
        click(add.findViewById(R.id.add_card));
        assertEquals("请选择所在地区", toast());
        click(add.findViewById(R.id.add_city_tv));
        // The area picker is the newest dialog. Confirming its preset choice fills in a three-part
        // area separated by spaces.
        Dialog picker = ShadowDialog.getLatestDialog();
        click(find(picker.getWindow().getDecorView(), "确定"));
        String area = this.<TextView>view(add.getWindow().getDecorView(), R.id.add_city_tv).getText().toString();
        assertEquals(3, area.split(" ").length);
        // Saving finishes the add screen. receiveResult hands its result back, because Robolectric
        // does not deliver results between separately launched activities, and the list then
        // reloads to two rows.
        click(add.findViewById(R.id.add_card));
        waitFor(add::isFinishing);
        assertEquals("保存成功", toast());
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        AddressResult added = addresses().get(1);
        assertEquals("王五", added.getConsignee());
        // The server splits the area into province, city and area names, which join to the picked
        // text once the spaces are removed.
        assertEquals(area.replace(" ", ""), added.getProvince_name() + added.getCity_name() + added.getArea_name());

        // Pending work runs so that row 1 is bound before its edit icon is tapped.
        settle();
        click(rowChild(rv, 1, R.id.add_edit_img));
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        // The editor opens filled with the saved address. Saving an edit updates it in place,
        // which leaves two addresses.
        Activity editor = launch(edit);
        assertEquals("人民路8号", this.<TextView>view(editor.getWindow().getDecorView(), R.id.add_add_tv).getText().toString());
        this.<TextView>view(editor.getWindow().getDecorView(), R.id.add_add_tv).setText("人民路9号");
        click(editor.findViewById(R.id.add_card));
        waitFor(editor::isFinishing);
        assertEquals(2, addresses().size());
        assertEquals("人民路9号", addresses().get(1).getAddress());
    }

    // ---- helpers ----

    private static void ok0(Observable<BaseResult> call) {
        // For answers without a data payload: asserts code 1, with the server message as the
        // failure text.
        BaseResult r = call.blockingFirst();
        assertEquals(r.getMsg(), 1, r.getCode());
    }

    private List<AddressResult> addresses() {
        // The user's addresses in server order, the same order in which the list screen shows its
        // rows.
        return ok(api().addressIndex(headers(new TreeMap<>())));
    }

    /** Creates a goods order through the app's Api, to the default address. */
    private String order(int goodsId, int skuId, int purType, int num) {
        // The order goes to the server's default address, so callers add a default address first.
        AddressResult a = ok(api().addressDefaults(headers(new TreeMap<>())));
        TreeMap<String, Object> m = p("goods_id", goodsId, "pur_type", purType, "goods_num", num, "sku_price_id", skuId,
                "from", goodsId, "address_id", a.getId(), "coupons_id", 0, "order_type", "goods", "buy_type", "alone",
                "groupon_id", "0");
        return ok(api().createOrder(headers(m), m)).getOrder_sn();
    }

    /** The user pays an RMB order by WeChat: prepay as the app sends it, then the provider's notification. */
    private void paid(String sn) {
        // Prepay must answer with code 1 before the payment is marked done.
        TreeMap<String, Object> m = p("order_sn", sn, "payment", "wechat", "business_type", "goods");
        ok(api().prepay(headers(m), m));
        server.markPaid(sn);
    }

    /** Buys boxes of box 1 (goods only), pays, opens them: n = 1 or 10 goods in stock. */
    private void boxes(int n) {
        // One box uses box_type 0 and openBox. Any other n uses box_type 2 and openManyBox with
        // open_type 2.
        TreeMap<String, Object> m = p("box_id", 1, "box_num", n, "box_type", n == 1 ? 0 : 2);
        String sn = ok(api().boxCreateOrder(headers(m), m)).getOrder_sn();
        m = p("order_sn", sn, "payment", "wechat", "business_type", "box");
        ok(api().prepay(headers(m), m));
        server.markPaid(sn);
        m = n == 1 ? p("box_id", 1) : p("box_id", 1, "open_type", 2);
        if (n == 1) ok(api().openBox(headers(m), m));
        else ok(api().openManyBox(headers(m), m));
    }

    private void stockGoods() {
        boxes(1);
    }

    /** Sells ten box prizes for coins (the cheapest sells for 8). */
    private void earnCoins() {
        boxes(10);
        TreeMap<String, Object> m = p("type", 3, "page", 1, "page_size", 10);
        // Every stock item on the first page, up to 10, is sold in full.
        for (StockBean.DataBean t : ok(api().myMaterial(headers(m), m)).getData()) {
            TreeMap<String, Object> s = p("goods_id", t.getVal_id(), "goods_num", t.getNum(), "spec_id", t.getSpec_id());
            ok0(api().goodsSell(headers(s), s));
        }
    }

    private static Intent intent(Class<? extends Activity> cls, String key, String value) {
        // Builds an explicit intent with one string extra, such as an order sn.
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value);
    }

    /** MainActivity on its "me" tab, as the user leaves it after a tap on the tab. */
    private MainActivity mine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pager item 3 is the tab this helper targets. goods_num_tv shows "--" until the profile
        // answer arrives.
        main.navigationBar.getViewPager().setCurrentItem(3, false);
        waitFor(() -> !"--".equals(((TextView) main.findViewById(R.id.goods_num_tv)).getText().toString())); // profile loaded
        return main;
    }

    /** Opens the address list the caller started for a result, taps a row, and hands the result back. */
    private void pickAddress(Activity caller, int row) {
        // The list that the caller started for a result is launched on its own. Tapping a row in
        // pick mode finishes it with the address, and receiveResult hands that result to the
        // caller.
        ShadowActivity.IntentForResult req = shadowOf(caller).getNextStartedActivityForResult();
        Activity list = launch(req.intent);
        RecyclerView rv = list.findViewById(R.id.data_rv);
        waitFor(() -> rv.getAdapter().getItemCount() > row && rv.findViewHolderForAdapterPosition(row) != null);
        click(rv.findViewHolderForAdapterPosition(row).itemView);
        assertTrue(list.isFinishing());
        shadowOf(caller).receiveResult(req.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    private static View rowChild(RecyclerView rv, int row, int id) {
        return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    /** Of the detail screen's action buttons, exactly these are shown. */
    private static void assertShown(Activity a, int... ids) {
        // The five action buttons of the order detail. Each is checked against the wanted set, and
        // a mismatch names the button's resource entry.
        int[] all = {R.id.pay_btn, R.id.cancel_btn, R.id.delete_btn, R.id.confirm_btn, R.id.buy_again_btn};
        for (int id : all) {
            boolean want = Arrays.stream(ids).anyMatch(x -> x == id);
            assertEquals(a.getResources().getResourceEntryName(id), want, a.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }


    private static Api api() {
        // Builds the Api from UtilRetrofit's instance on each call.
        return UtilRetrofit.getInstance().create(Api.class);
    }

    private static TreeMap<String, Object> p(Object... kv) {
        // Keys and values alternate. A later duplicate key replaces the earlier one, and the
        // TreeMap keeps the keys sorted.
        TreeMap<String, Object> map = new TreeMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static <T> T ok(Observable<? extends BaseResult<T>> call) {
        // Fails with the server message unless the code is 1, then returns the data payload.
        BaseResult<T> r = call.blockingFirst();
        assertEquals(r.getMsg(), 1, r.getCode());
        return r.getData();
    }

    /** Adds an address for the logged-in user through the app's Api. */
    private void address(String consignee, boolean isDefault) {
        // area_text joins the three area levels with hyphens.
        TreeMap<String, Object> m = p("consignee", consignee, "phone", "13900000000", "area_text", "广东省-深圳市-南山区",
                "address", "科技园1号", "is_default", isDefault ? "1" : "0");
        ok0(api().addressEdit(headers(m), m));
    }

    private OrderDetailResult detail(String sn) {
        TreeMap<String, Object> m = p("order_sn", sn);
        // Reads an order back from the server by its sn.
        return ok(api().getOrderDetail(headers(m), m));
    }

    private GoodsDetailActivity goods(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("id", id);
        // The sales label shows once the goods detail has loaded.
        GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        waitFor(() -> screen(a).contains("销量："));
        return a;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T view(View root, int id) {
        // Unchecked cast: the caller's expected type must match the view.
        return (T) root.findViewById(id);
    }

    private static <T extends Dialog> T dialog(Class<T> type) {
        // Returns the oldest dialog of the type that is still showing, searching from the front of
        // the history, and fails if none shows.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The shown TextView with exactly this text. */
    private static TextView find(View root, String text) {
        // Views that are not VISIBLE are skipped along with all their children, so only text on
        // screen matches.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The list row holding the text (what a tap on the row hits). */
    private static View option(View root, String text) {
        // Climbs from the matching TextView to the item view directly under a RecyclerView, which
        // is the view a row tap goes to.
        View v = find(root, text);
        if (v == null) throw new AssertionError("no " + text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }
}
