/*
 * Drives the shop screens under Robolectric against the test server that the app's Retrofit client
 * reaches: the shop tab inside MainActivity, GoodsListActivity for one sub-category,
 * SearchGoodsActivity and GoodsDetailActivity. Each test taps views, then checks either the class
 * and extras of the next started Intent or the goods titles read back from the ShoppingAdapter.
 * The helpers find views by walking only the visible tree, and force a fixed 1080×4000 layout so
 * that RecyclerView rows get view holders. sortBy tells a fresh response from the old list by the
 * identity of the adapter's list. The detail test also calls the Api directly to create, pay for
 * and open a box, so that a stock item exists before the stock list is opened.
 */
package com.valdelin.chaokaixiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.garratia.commen.util.SPUtil;
import com.valdelin.chaokaixiang.bean.GoodsListResult;
import com.valdelin.chaokaixiang.bean.OpenBoxResult;
import com.valdelin.chaokaixiang.bean.StockBean;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.valdelin.chaokaixiang.ui.activity.GoodsDetailActivity;
import com.valdelin.chaokaixiang.ui.activity.GoodsListActivity;
import com.valdelin.chaokaixiang.ui.activity.LoginActivity;
import com.valdelin.chaokaixiang.ui.activity.SearchGoodsActivity;
import com.valdelin.chaokaixiang.ui.activity.SystemMsgDetailActivity;
import com.valdelin.chaokaixiang.ui.activity.WithDrawGoodsActivity;
import com.valdelin.chaokaixiang.ui.fragment.ShoppingFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J19–J23: the shop tab, a sub-category's list, search with history, goods detail, favourites. */
public class ShopJobsTest extends AppTestBase {

    /**
     * Builds an Api from UtilRetrofit.getInstance() on each call. The favourites check and the box
     * purchase in j22 use it to talk to the server directly, beside the screens.
     */
    private Api api() {
        return UtilRetrofit.getInstance().create(Api.class);
    }

    @Test
    public void j19_browseShopByCategory() {
        // Logging in first makes the shop show this account's balance of 100. shopPriceSortToggle,
        // which never logs in, ends on a balance of 0.
        login("13800000019");
        View page = openShopTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        View root = page.getRootView();
        // The category names are searched from the window root rather than from page, because page
        // is only the view of the first category's child fragment.
        assertNotNull(withText(root, "手办"));
        assertNotNull(withText(root, "潮玩"));
        // The balance text is compared whole by withText, three spaces included, and it arrives
        // after the goods, so the test waits for it.
        waitFor(() -> withText(page, "我的潮币   100") != null);
        assertNotNull(withText(page, "海贼王"));
        assertNotNull(withText(page, "动漫周边"));
        // The three titles are checked in the order the server returned them for the first
        // category; List.equals also fixes their count.
        assertEquals(Arrays.asList("路飞手办", "索隆手办", "动漫徽章"), titles(page));
        List<String> shown = texts(goodsRv(page));
        // containsAll only requires that these price and payment texts appear somewhere in the
        // goods list, in any order. The list is printed if the check fails.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("¥ 199.00", "10潮卡A", "¥ 99.00", "150潮币")));
        Activity main = (Activity) page.getContext();

        // The first sub-category row opens GoodsListActivity. The category id it carries, 11, is
        // the one j20 and the other tests open directly.
        click(row(page.findViewById(R.id.center_rv), 0));
        Intent list = nextStarted(main);
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(11, list.getIntExtra("id", 0));

        // The third goods row opens the detail screen with that goods' id in the "id" extra.
        click(row(goodsRv(page), 2));
        Intent detail = nextStarted(main);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6, detail.getIntExtra("id", 0));

        com.youth.banner.Banner banner = page.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's ViewPager2 holds a RecyclerView as its first child. Its current item is
        // used as the adapter position of the page on screen, and that page opens a system message
        // with id 1.
        click(row((RecyclerView) banner.getViewPager2().getChildAt(0), banner.getCurrentItem()));
        Intent msg = nextStarted(main);
        assertEquals(SystemMsgDetailActivity.class.getName(), msg.getComponent().getClassName());
        assertEquals(1, msg.getIntExtra("id", 0));

        click(root.findViewById(R.id.btn_search));
        assertEquals(SearchGoodsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** The price sort cycles none → desc → asc → desc, each time reloading page 1 in that order. */
    @Test
    public void shopPriceSortToggle() {
        // No login, so the balance checked at the end is 0.
        View page = openShopTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        View sort = page.findViewById(R.id.sort_tv);
        String[] desc = {"路飞手办", "索隆手办", "动漫徽章"};
        String[] asc = {"动漫徽章", "索隆手办", "路飞手办"};
        // Each step counts only once the adapter's list object has changed. A reload that happens
        // to bring the same titles as the step before still has to land before the titles are
        // compared.
        sortBy(sort, page, desc);
        sortBy(sort, page, asc);
        sortBy(sort, page, desc);
        waitFor(() -> withText(page, "我的潮币   0") != null);
    }

    @Test
    public void j20_subCategoryGoodsWithSortsAndPayType() {
        // Opens the same sub-category, id 11, that the shop tab's first row leads to. That
        // category holds two goods.
        GoodsListActivity a = launch(new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("id", 11));
        View root = a.getWindow().getDecorView();
        assertTrue(screen(a).contains("商城"));
        waitFor(() -> titles(root).size() == 2);
        // The text and the arrow of each sort are separate controls, tapped in turn. The titles
        // after each tap trace the server's answer to that state. For example, the price text puts
        // 索隆手办 first, and the price arrow then reverses the order.
        sortBy(a.findViewById(R.id.price_tv), root, "索隆手办", "路飞手办");
        sortBy(a.findViewById(R.id.price_iv), root, "路飞手办", "索隆手办");
        sortBy(a.findViewById(R.id.xiaoliang_tv), root, "路飞手办", "索隆手办");
        sortBy(a.findViewById(R.id.xiaoliang_iv), root, "索隆手办", "路飞手办");
        sortBy(a.findViewById(R.id.zonghe_tv), root, "路飞手办", "索隆手办");
        // Picking the 碎片 pay type narrows the list to the one goods sold that way. Picking 潮币
        // brings back both goods.
        sortBy(a.findViewById(R.id.rb_suipian), root, "路飞手办");
        sortBy(a.findViewById(R.id.rb_chaobi), root, "路飞手办", "索隆手办");

        // After the last sort the second row is 索隆手办, which opens detail id 6.
        click(row(goodsRv(root), 1));
        Intent detail = nextStarted(a);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6, detail.getIntExtra("id", 0));
        // The search box passes the category id on to SearchGoodsActivity, so the search below is
        // limited to category 11.
        click(a.findViewById(R.id.search_con));
        Intent search = nextStarted(a);
        assertEquals(SearchGoodsActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(11, search.getIntExtra("id", 0));

        // Searching inside the category keeps to it: goods of another category are not found.
        SearchGoodsActivity s = launch(search);
        search(s, "徽章");
        waitFor(() -> s.findViewById(R.id.empty_con).getVisibility() == View.VISIBLE);
    }

    @Test
    public void j21_searchGoodsWithHistory() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SearchGoodsActivity.class);
        SearchGoodsActivity a = launch(open);
        View root = a.getWindow().getDecorView();
        // With nothing saved yet, the delete control for the history is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.delete_tv).getVisibility());
        search(a, "手办");
        shows(root, "路飞手办", "索隆手办");
        // The history panel hides once results are listed.
        assertEquals(View.GONE, a.findViewById(R.id.history_con).getVisibility());
        click(row(goodsRv(root), 0));
        Intent detail = nextStarted(a);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first result, 路飞手办, is goods 5; j22 also opens detail 5 and waits for that title.
        assertEquals(5, detail.getIntExtra("id", 0));
        // A query that matches nothing still goes into the history, as the reopened screen below
        // shows.
        search(a, "不存在的");
        waitFor(() -> a.findViewById(R.id.empty_con).getVisibility() == View.VISIBLE);

        // Reopened, the screen lists the saved queries; a chip searches again; delete clears them.
        SearchGoodsActivity b = launch(open);
        View rootB = b.getWindow().getDecorView();
        RecyclerView history = b.findViewById(R.id.history_rv);
        // Saved queries are listed oldest first, in the order they were typed.
        assertEquals(Arrays.asList("手办", "不存在的"), ((BaseQuickAdapter<?, ?>) history.getAdapter()).getData());
        assertEquals(View.VISIBLE, b.findViewById(R.id.delete_tv).getVisibility());
        click(row(history, 0));
        shows(rootB, "路飞手办", "索隆手办");
        click(b.findViewById(R.id.delete_tv));
        assertEquals(View.GONE, b.findViewById(R.id.delete_tv).getVisibility());
        // A third screen, opened after the delete, has no history hint to show.
        assertEquals(View.GONE, launch(open).findViewById(R.id.history_hint_tv).getVisibility());
    }

    /** An empty query is refused; the history keeps the last 10 queries, oldest dropped, repeats kept. */
    @Test
    public void searchHistoryRules() {
        SearchGoodsActivity a = launch(new Intent(RuntimeEnvironment.getApplication(), SearchGoodsActivity.class));
        // An empty query is refused with a toast before anything is saved. The "history"
        // preference stays empty and the history panel stays visible.
        search(a, "");
        assertEquals("搜索内容不能为空", toast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.history_con).getVisibility());
        assertTrue(SPUtil.getInstance().getString("history").isEmpty());
        List<String> typed = new ArrayList<>();
        // Eleven searches: q1 to q10, then q2 again as the eleventh.
        for (int i = 1; i <= 11; i++) {
            String q = i == 11 ? "q2" : "q" + i;
            typed.add(q);
            search(a, q);
        }
        // Lets pending work finish before a new screen reads the saved history.
        settle();
        SearchGoodsActivity b = launch(new Intent(RuntimeEnvironment.getApplication(), SearchGoodsActivity.class));
        RecyclerView history = b.findViewById(R.id.history_rv);
        // subList(1, 11) is q2…q10 followed by q2. q1 falls out as the oldest once an eleventh
        // query arrives, and the repeated q2 is kept as a new entry.
        assertEquals(typed.subList(1, 11), ((BaseQuickAdapter<?, ?>) history.getAdapter()).getData());
    }

    /** A new search after another pay type was picked loads its first page once, not twice. */
    @Test
    public void newSearchAfterPayTypeListsOnce() {
        SearchGoodsActivity a = launch(new Intent(RuntimeEnvironment.getApplication(), SearchGoodsActivity.class));
        View root = a.getWindow().getDecorView();
        search(a, "手办");
        shows(root, "路飞手办", "索隆手办");
        // Narrows the results to the 碎片 pay type, so that the next search starts from a changed
        // pay type.
        sortBy(a.findViewById(R.id.rb_suipian), root, "路飞手办");
        search(a, "手办");
        // shows settles and then reads the titles a second time. A second first-page load that
        // lands late would change the list after the first check and fail the second one.
        shows(root, "路飞手办", "索隆手办");
    }

    /** A load-more that fails on the network is marked failed (tap to retry), not left loading. */
    @Test
    public void loadMoreFailureIsShown() {
        // All three goods lists are loaded while the server is up, so each has a page to load more
        // from.
        View page = openShopTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        GoodsListActivity list = launch(new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("id", 11));
        waitFor(() -> titles(list.getWindow().getDecorView()).size() == 2);
        SearchGoodsActivity s = launch(new Intent(RuntimeEnvironment.getApplication(), SearchGoodsActivity.class));
        search(s, "手办");
        shows(s.getWindow().getDecorView(), "路飞手办", "索隆手办");
        // With the server down, every forced load-more request fails.
        server.stop();
        for (View root : new View[]{page, list.getWindow().getDecorView(), s.getWindow().getDecorView()}) {
            BaseLoadMoreModule more = ((BaseQuickAdapter<?, ?>) goodsRv(root).getAdapter()).getLoadMoreModule();
            // Puts each list's load-more footer into the loading state, which starts a request for
            // the next page. The loop then waits for the state to become Fail.
            more.loadMoreToLoading();
            waitFor(() -> more.getLoadMoreStatus() == LoadMoreStatus.Fail);
        }
    }

    @Test
    public void j22_goodsDetail() {
        GoodsDetailActivity a = launch(detail(5));
        waitFor(() -> screen(a).contains("路飞手办"));
        assertTrue(screen(a).contains("商品详情"));
        List<String> shown = texts(a.getWindow().getDecorView());
        // Goods 5 is priced in cards, so the exchange button reads 潮卡兑换; goods 6 below is priced
        // in coins and reads 潮币兑换.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("销量：12", "¥ 199.00", "10潮卡A", "潮卡兑换", "未关注")));
        // The content is compared trimmed, so whitespace around the rendered detail text does not
        // matter.
        assertEquals("路飞手办，高约20厘米。", ((TextView) a.findViewById(R.id.tv_detail_good_content)).getText().toString().trim());
        assertEquals(2, ((com.youth.banner.Banner) a.findViewById(R.id.banner)).getRealCount());
        // In normal mode the purchase bar, bottom_lin, shows and the stock bar, bottom_lin1, is
        // hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_lin).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.bottom_lin1).getVisibility());

        GoodsDetailActivity coin = launch(detail(6));
        waitFor(() -> screen(coin).contains("150潮币"));
        assertTrue(screen(coin).contains("潮币兑换"));

        // With the isTry extra both bottom bars are hidden.
        GoodsDetailActivity tryMode = launch(detail(7).putExtra("isTry", true));
        assertEquals(View.GONE, tryMode.findViewById(R.id.bottom_lin).getVisibility());
        assertEquals(View.GONE, tryMode.findViewById(R.id.bottom_lin1).getVisibility());

        // Stock mode: a goods won from a paid box, opened from the stock list's 商品 row.
        login("13800000022");
        // The same sorted map is passed to headers(...) and as the request parameters, for each of
        // the three calls.
        TreeMap<String, Object> order = new TreeMap<>();
        order.put("box_id", 1);
        order.put("box_num", 1);
        order.put("box_type", 0);
        String sn = api().boxCreateOrder(headers(order), order).blockingFirst().getData().getOrder_sn();
        TreeMap<String, Object> pay = new TreeMap<>();
        pay.put("order_sn", sn);
        pay.put("payment", "alipay");
        pay.put("business_type", "box");
        api().prepay(headers(pay), pay).blockingFirst();
        // The server is told that the order is paid, so the box can be opened without a real
        // payment.
        server.markPaid(sn);
        TreeMap<String, Object> open = new TreeMap<>();
        open.put("box_id", 1);
        // The box result supplies the thing id and goods id that the stock row must pass on.
        OpenBoxResult won = api().openBox(headers(open), open).blockingFirst().getData();
        // Opens the stock list with "from" set to 2, the goods listing whose first row is tapped
        // below.
        Activity stock = launch(new Intent(RuntimeEnvironment.getApplication(),
                com.valdelin.chaokaixiang.ui.activity.MyStockActivity.class).putExtra("from", 2));
        waitFor(() -> rowOf(stock.getWindow().getDecorView()) != null);
        click(rowOf(stock.getWindow().getDecorView()));
        Intent fromStock = nextStarted(stock);
        // The stock row passes the owned item's id as "thingId" and the goods id as "id".
        assertEquals(won.getThing_id(), fromStock.getIntExtra("thingId", 0));
        assertEquals(won.getGoods_id(), fromStock.getIntExtra("id", 0));
        GoodsDetailActivity s = launch(fromStock);
        // In stock mode only the stock bar with 提货 shows.
        assertEquals(View.GONE, s.findViewById(R.id.bottom_lin).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.bottom_lin1).getVisibility());
        // 提货 is ignored until the stock item has loaded: tap as a user would until it opens.
        waitFor(() -> {
            click(s.findViewById(R.id.with_draw_tv));
            return shadowOf(s).peekNextStartedActivity() != null;
        });
        Intent last = nextStarted(s);
        // The withdraw screen receives the stock item itself as a parcel. Its id is the won thing,
        // and its count is 1 because one box was opened.
        StockBean.DataBean item = last.getParcelableExtra("data");
        assertEquals(WithDrawGoodsActivity.class.getName(), last.getComponent().getClassName());
        assertEquals(won.getThing_id(), item.getId());
        assertEquals(1, item.getNum());
    }

    @Test
    public void j23_favouriteAndUnfavourite() {
        // A guest has no account to follow goods with, so tapping 关注 opens LoginActivity instead.
        GoodsDetailActivity guest = launch(detail(6));
        waitFor(() -> screen(guest).contains("未关注"));
        click(guest.findViewById(R.id.bt_focus_tv));
        assertEquals(LoginActivity.class.getName(), nextStarted(guest).getComponent().getClassName());

        login("13800000023");
        GoodsDetailActivity a = launch(detail(6));
        waitFor(() -> screen(a).contains("索隆手办")); // loaded: the layout itself says 未关注
        click(a.findViewById(R.id.bt_focus_tv));
        waitFor(() -> screen(a).contains("已关注"));
        // The server's first favourites page now lists goods 6 alone.
        assertEquals(Arrays.asList(6), favourites());
        click(a.findViewById(R.id.bt_focus_tv)); // again on the same screen: unfollows
        waitFor(() -> screen(a).contains("未关注"));
        assertEquals(Arrays.asList(), favourites());
        click(a.findViewById(R.id.bt_focus_tv));
        waitFor(() -> screen(a).contains("已关注"));

        // A new screen reads the followed state from the server, so it starts on 已关注, and one tap
        // there unfollows.
        GoodsDetailActivity b = launch(detail(6));
        waitFor(() -> screen(b).contains("已关注"));
        click(b.findViewById(R.id.bt_focus_tv));
        waitFor(() -> screen(b).contains("未关注"));
        assertEquals(Arrays.asList(), favourites());
    }

    // ---- helpers ----

    /** Waits for the list to show these titles, lets any request still under way land, and checks again. */
    private void shows(View root, String... titles) {
        // List.equals compares order and count, not just membership.
        List<String> expected = Arrays.asList(titles);
        waitFor(() -> expected.equals(titles(root)));
        settle();
        assertEquals(expected, titles(root));
    }

    /** Taps a sort/type control and waits for the list its response brings (not the list shown before). */
    private void sortBy(View control, View root, String... titles) {
        // The adapter's current list object is kept so the wait below can detect a replacement.
        Object before = ((BaseQuickAdapter<?, ?>) goodsRv(root).getAdapter()).getData();
        click(control);
        // Compared by reference, so the wait ends when the adapter holds a different list object,
        // even if the new titles equal the old ones.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) goodsRv(root).getAdapter()).getData() != before);
        shows(root, titles);
    }

    private List<Integer> favourites() {
        TreeMap<String, Object> p = new TreeMap<>();
        p.put("page", 1);
        List<Integer> ids = new ArrayList<>();
        // Only page 1 is read; the ids are collected in the order the server lists them.
        api().favoriteList(headers(p), p).blockingFirst().getData().getData().forEach(d -> ids.add(d.getGoods_id()));
        return ids;
    }

    private static Intent detail(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", id);
    }

    private void search(SearchGoodsActivity a, String query) {
        EditText edit = a.findViewById(R.id.search_edit);
        edit.setText(query);
        // Fires the editor action as the keyboard's search key would, so that the screen's
        // editor-action listener runs the search. Idling the main looper then runs any UI work it
        // posted.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shop tab and waits for the first category page to show its goods. */
    private View openShopTab(MainActivity main) {
        // The tab's label text sits inside the clickable tab item, so the click goes to its
        // parent.
        click((View) withText(main.navigationBar, "商城").getParent());
        // Waits until the shop fragment has created its first category page and that page holds
        // three goods.
        waitFor(() -> shopPage(main) != null && titles(shopPage(main)).size() == 3);
        return shopPage(main);
    }

    private static View shopPage(MainActivity main) {
        // Returns the view of the first child fragment of the first ShoppingFragment that has any
        // children. It returns null until then, so waitFor keeps polling.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingFragment && !f.getChildFragmentManager().getFragments().isEmpty()) {
                return f.getChildFragmentManager().getFragments().get(0).getView();
            }
        }
        return null;
    }

    /** The goods list under root (the one whose adapter is a ShoppingAdapter), laid out. */
    private static RecyclerView goodsRv(View root) {
        // The ShoppingAdapter distinguishes the goods list from the other lists on the page, such
        // as the sub-category row and the banner pager.
        RecyclerView rv = find(root, v -> v instanceof RecyclerView
                && ((RecyclerView) v).getAdapter() instanceof com.valdelin.chaokaixiang.adapter.ShoppingAdapter);
        layout(rv);
        return rv;
    }

    private static View rowOf(View root) {
        // Matches the stock list only once its ShangPinAdapter holds items, so it returns null
        // while the list is still empty.
        RecyclerView rv = find(root, v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof com.valdelin.chaokaixiang.adapter.ShangPinAdapter
                && ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() > 0);
        if (rv == null) return null;
        layout(rv);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(0);
        // Null when row 0 has no view holder yet, so waitFor keeps polling.
        return h == null ? null : h.itemView;
    }

    private static View row(RecyclerView rv, int position) {
        // The RecyclerView is laid out first so that the row at this position has a holder. A
        // position beyond the 4000-pixel height gets none.
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(RecyclerView rv) {
        // An exact 1080×4000 measure and layout makes the RecyclerView bind its rows without a
        // real window; 4000 pixels fit all the rows these tests tap.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
    }

    private static List<String> titles(View root) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = find(root, v -> v instanceof RecyclerView
                && ((RecyclerView) v).getAdapter() instanceof com.valdelin.chaokaixiang.adapter.ShoppingAdapter);
        // With no visible goods list the result is empty, so conditions such as a size of 3 simply
        // stay false.
        if (rv == null) return out;
        for (GoodsListResult.DataBean b : ((com.valdelin.chaokaixiang.adapter.ShoppingAdapter) rv.getAdapter()).getData()) {
            out.add(b.getTitle());
        }
        return out;
    }

    private static View withText(View root, String text) {
        // The whole text must match exactly, not a part of it.
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The first visible view under v (itself included) that passes the test. */
    private static <V extends View> V find(View v, java.util.function.Predicate<View> test) {
        // A view that is not VISIBLE is skipped along with its whole subtree. The search is
        // depth-first, parent before children, and the first match wins.
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (test.test(v)) {
            @SuppressWarnings("unchecked") V found = (V) v;
            return found;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }
}
