/*
 * Robolectric tests drive the app from the launcher intent through the splash screen into
 * MainActivity, and on to the agreement, frame, update, box and rich-text screens, with data
 * coming from the server the base class runs. Each test starts screens with launch or openApp,
 * taps views with click, and uses waitFor wherever the UI fills in from a network answer. The
 * helpers below read the home fragment's views, force RecyclerView layout so that rows exist, and
 * pick the showing dialog out of Robolectric's dialog history. Tests share state through SPUtil
 * preferences (the "agree" flag and per-frame records) and through UtilRetrofit's base URL, which
 * some tests point at a closed loopback port so that requests fail.
 */
package com.valdelin.chaokaixiang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.garratia.commen.util.GsonUtils;
import com.garratia.commen.util.SPUtil;
import com.garratia.commen.util.UtilFile;
import com.valdelin.chaokaixiang.bean.BoxListBean;
import com.valdelin.chaokaixiang.bean.IndexFrameResult;
import com.valdelin.chaokaixiang.bean.UpdateResult;
import com.valdelin.chaokaixiang.dialog.BuyBoxDialog;
import com.valdelin.chaokaixiang.dialog.IndexFrameDialog;
import com.valdelin.chaokaixiang.dialog.OpenBoxHintDialog;
import com.valdelin.chaokaixiang.dialog.UpdateDialog;
import com.valdelin.chaokaixiang.dialog.XieyiDialog;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.valdelin.chaokaixiang.ui.activity.AllBoxActivity;
import com.valdelin.chaokaixiang.ui.activity.AllGoodsActivity;
import com.valdelin.chaokaixiang.ui.activity.GoodsDetailActivity;
import com.valdelin.chaokaixiang.ui.activity.LoginActivity;
import com.valdelin.chaokaixiang.ui.activity.RoleActivity;
import com.valdelin.chaokaixiang.ui.activity.SplashActivity;
import com.valdelin.chaokaixiang.ui.activity.SystemMsgDetailActivity;
import com.valdelin.chaokaixiang.ui.fragment.HomeFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J1–J8: start, consent, home frames, home boxes, update, rich text, all boxes, a box's goods and odds. */
public class HomeJobsTest extends AppTestBase {

    @Test
    public void splashOpensHomeAfterOneSecond() {
        // The package's launch intent resolves to SplashActivity. Nothing is started until the
        // main looper has been idled for a full second; then the splash finishes, and the intent
        // it started opens MainActivity.
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(splash instanceof SplashActivity);
        assertNull(nextStarted(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        MainActivity main = launch(nextStarted(splash));
        // A non-empty price label is the sign that the home box list has arrived. After that,
        // screen() holds this sequence of labels joined by "|".
        waitFor(() -> price(main).length() > 0);
        assertTrue(screen(main).contains("ALLBOX|商城|合成|我"));
    }

    @Test
    public void agreeingStoresConsentAndShowsFrames() {
        // No "agree" preference is set, so the agreement dialog comes up, and frame dialogs are
        // held back until consent is given.
        MainActivity main = openApp();
        XieyiDialog xieyi = shown(XieyiDialog.class);
        assertNotNull(xieyi);
        assertNull(shown(IndexFrameDialog.class));
        click(xieyi.findViewById(R.id.agree_tv));
        // Consent is stored as the integer 1 under "agree". The agreement closes, and only then
        // does a frame dialog appear.
        assertEquals(1, SPUtil.getInstance().getInt("agree"));
        assertFalse(xieyi.isShowing());
        waitFor(() -> shown(IndexFrameDialog.class) != null);
        assertFalse(main.isFinishing());
    }

    @Test
    public void refusingOrClosingAgreementEndsApp() {
        // Each exit control gets a fresh app. Either one finishes MainActivity and leaves "agree"
        // at 0, so the next launch asks again.
        for (int id : new int[] {R.id.not_agree, R.id.close_img}) {
            MainActivity main = openApp();
            click(shown(XieyiDialog.class).findViewById(id));
            assertTrue(main.isFinishing());
            assertEquals(0, SPUtil.getInstance().getInt("agree"));
        }
    }

    @Test
    public void backKeyLeavesTheAgreementOpen() {
        MainActivity main = openApp();
        XieyiDialog xieyi = shown(XieyiDialog.class);
        // The back key neither dismisses the agreement nor ends the activity, so the dialog's own
        // buttons are the way out.
        xieyi.onBackPressed();
        assertTrue(xieyi.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void framesShowInTurnAndClosedOnesStayAway() throws Exception {
        // Consent is preset, so no agreement dialog stands in front of the frames.
        SPUtil.getInstance().put("agree", 1);
        MainActivity main = openApp();
        waitFor(() -> shown(IndexFrameDialog.class) != null);
        IndexFrameDialog dialog = shown(IndexFrameDialog.class);
        // Frame 3 comes first. Tapping its image opens the system message page with id 1, and the
        // dialog stays open.
        assertEquals(3, frame(dialog).getId());
        click(dialog.findViewById(R.id.content_img));
        Intent msg = nextStarted(main);
        assertEquals(SystemMsgDetailActivity.class.getName(), msg.getComponent().getClassName());
        assertEquals(1, msg.getIntExtra("id", 0));
        // Closing one frame swaps the next one, id 4, into the same dialog instead of dismissing
        // it. Frame 4's image opens nothing, and closing it dismisses the dialog.
        click(dialog.findViewById(R.id.close_img));
        assertTrue(dialog.isShowing());
        assertEquals(4, frame(dialog).getId());
        click(dialog.findViewById(R.id.content_img));
        assertNull(nextStarted(main));
        click(dialog.findViewById(R.id.close_img));
        assertFalse(dialog.isShowing());

        // Both closed: rules 1 (once ever) and rules 2 (closed today) keep them away.
        int before = frameDialogs();
        openApp();
        settle();
        assertEquals(before, frameDialogs());

        // A rules 2 frame closed on another day shows again; the rules 1 frame stays away.
        IndexFrameResult four = GsonUtils.jsonToModel(SPUtil.getInstance().getString("4"), IndexFrameResult.class);
        four.setCloseTime(System.currentTimeMillis() - 86_400_000L * 2);
        SPUtil.getInstance().put("4", GsonUtils.modelToJson(four));
        openApp();
        waitFor(() -> shown(IndexFrameDialog.class) != null);
        assertEquals(4, frame(shown(IndexFrameDialog.class)).getId());
    }

    @Test
    public void homeShowsBoxesPriceMarqueeAndDanmu() {
        MainActivity main = openApp();
        RecyclerView strip = home(main).findViewById(R.id.box_rv);
        // The strip lists the three boxes in server order, and the price label shows the first
        // box, which starts selected.
        assertEquals("[海贼王潮箱, 潮玩潮箱, 新手潮箱]", names(strip));
        assertEquals("¥39.00/个", price(main));
        // The marquee rows belong to the selected box, one rarity label per row.
        RecyclerView marquee = home(main).findViewById(R.id.marqueeView1);
        assertEquals("[隐藏款]", texts(row(marquee, 0)).toString());
        assertEquals("[稀有]", texts(row(marquee, 1)).toString());
        RecyclerView danmu1 = home(main).findViewById(R.id.danmu_rv1);
        RecyclerView danmu2 = home(main).findViewById(R.id.danmu_rv2);
        waitFor(() -> danmu1.getAdapter() != null && danmu2.getAdapter() != null); // its own request
        assertEquals("[小明, 开出了路飞手办]", texts(row(home(main).findViewById(R.id.danmu_rv1), 0)).toString());
        assertEquals("[小红, 开出了索隆手办]", texts(row(home(main).findViewById(R.id.danmu_rv2), 0)).toString());

        // The arrows step the selection. Right moves from box 0 (39.00) to box 1 (59.00), and the
        // marquee switches to that box's rows. Two lefts then go back to box 0 and wrap around to
        // the last box (9.90).
        click(home(main).findViewById(R.id.home_right));
        waitFor(() -> "¥59.00/个".equals(price(main)));
        waitFor(() -> "[稀有]".equals(texts(row(marquee, 0)).toString()));
        click(home(main).findViewById(R.id.home_left));
        click(home(main).findViewById(R.id.home_left));
        waitFor(() -> "¥9.90/个".equals(price(main)));
        // Tapping a strip item selects it directly, and selection changes never reorder the strip.
        click(row(strip, 0));
        waitFor(() -> "¥39.00/个".equals(price(main)));
        assertEquals("[海贼王潮箱, 潮玩潮箱, 新手潮箱]", names(strip));
    }

    @Test
    public void ownedCountAndDiscountBranches() {
        // One of box 1 is bought and paid for first, so the home label shows the owned count in
        // place of the price.
        ownBox(1, 1);
        MainActivity main = openApp();
        waitFor(() -> "拥有：1个".equals(price(main)));
        // With a box owned, the open button shows the hint dialog with the count and a 5.00
        // discount, instead of the purchase dialog.
        click(home(main).findViewById(R.id.open_bag_con));
        OpenBoxHintDialog hint = shown(OpenBoxHintDialog.class);
        assertTrue(texts(hint.getWindow().getDecorView()).contains("拥有1个"));
        assertTrue(texts(hint.getWindow().getDecorView()).contains("优惠5.00元"));
        click(hint.findViewById(R.id.close_img));

        // Box 2 is not owned, so the purchase dialog opens. Its youhui_lin_five row is invisible,
        // while youhui_lin_ten is visible and shows 10.00.
        click(home(main).findViewById(R.id.home_right));
        waitFor(() -> "¥59.00/个".equals(price(main)));
        click(home(main).findViewById(R.id.open_bag_con));
        BuyBoxDialog buy = shown(BuyBoxDialog.class);
        assertEquals(View.INVISIBLE, buy.findViewById(R.id.youhui_lin_five).getVisibility());
        assertEquals(View.VISIBLE, buy.findViewById(R.id.youhui_lin_ten).getVisibility());
        assertEquals("优惠10.00元", text(buy.findViewById(R.id.youhui_ten)));

        // The box screen shows the owned count beside its button; a prize with no price shows ¥0.00.
        BoxListBean box1 = homeBox(main, 0);
        AllGoodsActivity goods = openBox(main, box1);
        assertEquals("(1个)", text(goods.findViewById(R.id.number_tv)));
        // The third prize of the second box has no price and is shown as ¥0.00.
        AllGoodsActivity chips = openBox(main, homeBox(main, 1));
        assertEquals("[潮卡A, ¥0.00]", texts(row(chips.findViewById(R.id.goods_list_rv), 2)).toString());
    }

    @Test
    public void updateDownloadsThePackageAndInstallsIt() throws Exception {
        // The server offers a newer version, so the update dialog appears on its own after launch.
        MainActivity main = openApp();
        waitFor(() -> shown(UpdateDialog.class) != null);
        UpdateDialog dialog = shown(UpdateDialog.class);
        assertEquals("1.2.0版本上线", text(dialog.findViewById(R.id.tv1)));
        // The size line is a whole number of K followed by a newline.
        assertTrue(text(dialog.findViewById(R.id.tv2)).matches("包大小：\\d+K\n"));
        assertEquals("修复已知问题", text(dialog.findViewById(R.id.tv3)));
        // Tapping update starts the download, and the same button's text turns into the progress.
        // At 100%, a view intent for the APK MIME type is started.
        click(dialog.findViewById(R.id.update));
        TextView update = dialog.findViewById(R.id.update);
        waitFor(() -> "进度：100%".equals(update.getText().toString()));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is saved as updatess.apk in the app cache. Fetching the same URL through
        // Api.down gives the bytes to compare, so a truncated or altered write fails the test.
        File apk = new File(UtilFile.getCachePath(main), "updatess.apk");
        byte[] served = UtilRetrofit.getInstance().create(Api.class).down(server.baseUrl() + "/download/app.apk")
                .blockingLast().bytes();
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void notNowDismissesUpdateAndForcedOneQuits() {
        MainActivity main = openApp();
        waitFor(() -> shown(UpdateDialog.class) != null);
        UpdateDialog dialog = shown(UpdateDialog.class);
        // On an optional update, no_update only closes the dialog.
        click(dialog.findViewById(R.id.no_update));
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // A forced update (enforce 1) is built straight from JSON, and declining it finishes
        // MainActivity.
        UpdateResult forced = GsonUtils.jsonToModel(
                "{\"newversion\":\"1.2.0\",\"enforce\":1,\"downloadurl\":\"" + server.baseUrl() + "/download/app.apk\"}",
                UpdateResult.class);
        UpdateDialog forcedDialog = new UpdateDialog(main, forced);
        forcedDialog.show();
        click(forcedDialog.findViewById(R.id.no_update));
        assertTrue(main.isFinishing());
    }

    @Test
    public void boxRulesPageFromHome() {
        MainActivity main = openApp();
        // The rules link asks RoleActivity for text id 4. The page title comes from the answer,
        // and the HTML is loaded as data, not as a URL.
        click(home(main).findViewById(R.id.role_tv));
        Intent intent = nextStarted(main);
        assertEquals(4, intent.getIntExtra("id", 0));
        RoleActivity role = launch(intent);
        waitFor(() -> screen(role).contains("潮箱规则"));
        assertEquals("<p>潮箱规则正文。</p>", shadowOf(web(role)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void agreementLinksAndEveryRichTextPage() {
        MainActivity main = openApp();
        TextView content = shown(XieyiDialog.class).findViewById(R.id.content_tv);
        // The agreement text carries clickable spans. The first opens the user agreement as HTML
        // data; the second opens the privacy page as a loaded URL, with no data load at all.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        RoleActivity user = launch(nextStarted(main));
        waitFor(() -> screen(user).contains("用户协议"));
        assertEquals("<p>用户协议正文。</p>", shadowOf(web(user)).getLastLoadDataWithBaseURL().data);

        links[1].onClick(content);
        RoleActivity privacy = launch(nextStarted(main));
        waitFor(() -> shadowOf(web(privacy)).getLastLoadedUrl() != null);
        assertEquals("https://privacy.example/web/yinsi.html", shadowOf(web(privacy)).getLastLoadedUrl());
        assertNull(shadowOf(web(privacy)).getLastLoadDataWithBaseURL());

        // The purchase dialog's agreement link opens another RoleActivity, and id 5 gives a
        // further rules page.
        click(home(main).findViewById(R.id.open_bag_con));
        click(shown(BuyBoxDialog.class).findViewById(R.id.xiyi_name_tv));
        RoleActivity purchase = launch(nextStarted(main));
        waitFor(() -> screen(purchase).contains("购买协议"));

        RoleActivity composite = launch(new Intent(main, RoleActivity.class).putExtra("id", 5));
        waitFor(() -> screen(composite).contains("合成规则"));

        // An id the server has no text for: its message as a toast, the page stays blank.
        RoleActivity missing = launch(new Intent(main, RoleActivity.class).putExtra("id", 9));
        waitFor(() -> "内容不存在".equals(toast()));
        assertEquals("", screen(missing));
        assertNull(shadowOf(web(missing)).getLastLoadDataWithBaseURL());
    }

    @Test
    public void allBoxesPageAndOpenOneAfterLogin() throws Exception {
        MainActivity main = openApp();
        // The all-boxes page loads its first page. All three boxes fit on it, so the load-more
        // module ends at once.
        click(home(main).findViewById(R.id.all_bag_tv));
        AllBoxActivity all = launch(nextStarted(main));
        assertTrue(screen(all).contains("全部潮箱"));
        RecyclerView list = all.findViewById(R.id.goods_list_rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 3);
        assertEquals("[海贼王潮箱, 39.00元/个]", texts(row(list, 0)).toString());
        assertEquals("[新手潮箱, 9.90元/个]", texts(row(list, 2)).toString());
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());

        // Pull to refresh starts again at page 1: the list is replaced, not appended to.
        SwipeRefreshLayout refresh = all.findViewById(R.id.refresh_view);
        // SwipeRefreshLayout has no public getter for its listener, so the private field is read
        // to run a refresh without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        List<?> first = adapter.getData();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> adapter.getData() != first); // page 1 again: a new list (the old one also had 3)
        assertEquals(3, adapter.getData().size());

        // Opening a box needs a login. The first tap only toasts; after login, the same row starts
        // AllGoodsActivity with the BoxListBean as a parcelable extra.
        click(row(list, 1));
        assertEquals("请先登录", toast());
        assertNull(nextStarted(all));
        login("13800000002");
        click(row(list, 1));
        Intent goods = nextStarted(all);
        assertEquals(AllGoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("潮玩潮箱", ((BoxListBean) goods.getParcelableExtra("data")).getName());
    }

    @Test
    public void boxGoodsAndOdds() {
        MainActivity main = openApp();
        // all_img opens the goods screen for the selected box, box 1.
        click(home(main).findViewById(R.id.all_img));
        AllGoodsActivity goods = launch(nextStarted(main));
        assertTrue(screen(goods).contains("海贼王潮箱"));
        assertEquals("39.00元/个", text(goods.findViewById(R.id.bottom_lin).findViewById(R.id.price_tv)));
        RecyclerView top = goods.findViewById(R.id.top_rv);
        // The odds list fills from its own request, with three rarities whose rates add up to
        // 100%.
        waitFor(() -> top.getAdapter().getItemCount() == 3);
        assertEquals("[隐藏款, 5%]", texts(row(top, 0)).toString());
        assertEquals("[稀有, 25%]", texts(row(top, 1)).toString());
        assertEquals("[普通, 70%]", texts(row(top, 2)).toString());
        RecyclerView list = goods.findViewById(R.id.goods_list_rv);
        assertEquals("[路飞手办, ¥199.00]", texts(row(list, 0)).toString());
        // With no box owned, the count beside the button is hidden.
        assertEquals(View.GONE, goods.findViewById(R.id.number_tv).getVisibility());
        assertEquals("开箱", text(goods.findViewById(R.id.buy_btn)));

        // A prize row opens its goods detail with isTry set, and buy_con without a login goes to
        // the login screen.
        click(row(list, 0));
        Intent detail = nextStarted(goods);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5, detail.getIntExtra("id", 0));
        assertTrue(detail.getBooleanExtra("isTry", false));
        click(goods.findViewById(R.id.buy_con));
        assertEquals(LoginActivity.class.getName(), nextStarted(goods).getComponent().getClassName());
    }

    @Test
    public void tapsBeforeTheBoxesArriveDoNothing() {
        login("13800000003");
        // Port 1 on loopback refuses connections, so the home box list never loads. MainActivity
        // is built directly rather than through the splash.
        UtilRetrofit.setBaseUrl("http://127.0.0.1:1/"); // the box list never arrives
        SPUtil.getInstance().put("agree", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // None of these five taps finds a box to act on, so none of them starts a screen.
        for (int id : new int[] {R.id.open_bag_con, R.id.fuqi_zeng_tv, R.id.all_img, R.id.home_left, R.id.home_right}) {
            click(home(main).findViewById(id));
        }
        assertNull(nextStarted(main));
    }

    @Test
    public void pauseAndResumeKeepOneScrollLoop() throws Exception {
        SPUtil.getInstance().put("agree", 1);
        // One pause and resume cycle must not leave a second scroll loop queued.
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        shown.pause().resume();
        Fragment home = null;
        for (Fragment f : shown.get().getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) home = f;
        Field loop = HomeFragment.class.getDeclaredField("scrollRunnable");
        loop.setAccessible(true);
        // The main looper's pending messages form a linked list that starts at
        // MessageQueue.mMessages and is chained by Message.next. Each message whose callback is
        // the fragment's scrollRunnable counts as one posted loop.
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        int posts = 0;
        for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            if (m.getCallback() == loop.get(home)) posts++;
        }
        assertEquals(1, posts);
    }

    @Test
    public void allBoxesShowAFailedNextPage() {
        // The activity is launched without a login, and the first page of three boxes arrives
        // normally.
        AllBoxActivity all = launch(new Intent(RuntimeEnvironment.getApplication(), AllBoxActivity.class));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) all.<RecyclerView>findViewById(R.id.goods_list_rv).getAdapter();
        waitFor(() -> adapter.getData().size() == 3);
        UtilRetrofit.setBaseUrl("http://127.0.0.1:1/"); // the next page's request fails
        // loadMoreToLoading makes the module request the next page. That request now fails, and
        // the status must end in Fail rather than stay loading.
        adapter.getLoadMoreModule().loadMoreToLoading();
        waitFor(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
    }

    @Test
    public void boxScreenOffersBuyingBeforeItsDataArrives() {
        login("13800000004");
        MainActivity main = openApp();
        // The box is taken from the loaded home strip before the base URL is broken, so the goods
        // screen gets its extra but never its page.
        BoxListBean box = homeBox(main, 0);
        UtilRetrofit.setBaseUrl("http://127.0.0.1:1/"); // the box's page never arrives
        AllGoodsActivity goods = launch(new Intent(main, AllGoodsActivity.class).putExtra("data", box));
        settle();
        // Buying works from the extra alone.
        click(goods.findViewById(R.id.buy_con));
        assertNotNull(shown(BuyBoxDialog.class));
    }

    // ---- helpers ----

    /** Launcher → splash → (1 s) → MainActivity, with the home data shown. */
    private MainActivity openApp() {
        // The splash waits a second before starting MainActivity, so the looper is idled for that
        // long. Returning only once the price shows lets callers read the home views right away.
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity main = launch(nextStarted(splash));
        waitFor(() -> price(main).length() > 0);
        return main;
    }

    private static View home(MainActivity main) {
        // Finds the HomeFragment among MainActivity's fragments and returns its view. A missing
        // fragment fails the test.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return f.getView();
        }
        throw new AssertionError("no home fragment");
    }

    private static String price(MainActivity main) {
        // price_tv shows the selected box's price, or the owned count when the user has that box.
        return text(home(main).findViewById(R.id.price_tv));
    }

    private static String text(View view) {
        // Throws ClassCastException for a view that is not a TextView.
        return ((TextView) view).getText().toString();
    }

    private static WebView web(RoleActivity role) {
        return role.findViewById(R.id.webview);
    }

    private static BoxListBean homeBox(MainActivity main, int i) {
        RecyclerView strip = home(main).findViewById(R.id.box_rv);
        // The strip adapter's data list holds the BoxListBean items in display order.
        return (BoxListBean) ((BaseQuickAdapter<?, ?>) strip.getAdapter()).getData().get(i);
    }

    private String names(RecyclerView strip) {
        List<String> names = new ArrayList<>();
        // Collects the texts of every strip row in turn, giving a bracketed list such as [A, B,
        // C].
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++) names.addAll(texts(row(strip, i)));
        return names.toString();
    }

    /** The item view at pos, after laying the list out. */
    private static View row(RecyclerView list, int pos) {
        // Pending posts run first. A RecyclerView only creates rows during layout, and after
        // scrollToPosition a second measure and layout pass is needed to bind the target row. The
        // 1080×1920 exact specs fix the list's size.
        shadowOf(Looper.getMainLooper()).idle();
        int w = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY);
        list.measure(w, h);
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(pos);
        list.measure(w, h);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        assertNotNull("no row " + pos, holder);
        return holder.itemView;
    }

    /** The newest shown dialog of the class that is still showing, or null. */
    private static <T extends Dialog> T shown(Class<T> cls) {
        // getShownDialogs keeps dialogs after they are dismissed, so the search runs from the
        // newest end and skips any that no longer show.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (cls.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) return cls.cast(dialogs.get(i));
        }
        return null;
    }

    private static int frameDialogs() {
        // Dismissed dialogs are counted too, so the number only grows when a new IndexFrameDialog
        // is shown.
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof IndexFrameDialog) n++;
        return n;
    }

    /** The frame an IndexFrameDialog shows (its image comes from it). */
    private static IndexFrameResult frame(IndexFrameDialog dialog) throws Exception {
        // Reads the dialog's private indexFrameResult field, which changes as frames are closed in
        // turn.
        Field field = IndexFrameDialog.class.getDeclaredField("indexFrameResult");
        field.setAccessible(true);
        return (IndexFrameResult) field.get(dialog);
    }

    private AllGoodsActivity openBox(MainActivity main, BoxListBean box) {
        AllGoodsActivity goods = launch(new Intent(main, AllGoodsActivity.class).putExtra("data", box));
        // A non-empty odds list means the box's page has arrived.
        waitFor(() -> goods.<RecyclerView>findViewById(R.id.top_rv).getAdapter().getItemCount() > 0);
        return goods;
    }

    /** Logs in and buys num of the box through the server, the payment notified as the provider does. */
    private void ownBox(int boxId, int num) {
        // The TreeMap keeps its keys sorted, and each map is passed both to headers and as the
        // request body. The order is created, prepaid through alipay and then marked paid on the
        // server, which leaves the user owning num of box boxId.
        login("13800000001");
        Api api = UtilRetrofit.getInstance().create(Api.class);
        TreeMap<String, Object> order = new TreeMap<>();
        order.put("box_id", boxId);
        order.put("box_num", num);
        order.put("box_type", 0);
        String sn = api.boxCreateOrder(headers(order), order).blockingFirst().getData().getOrder_sn();
        TreeMap<String, Object> pay = new TreeMap<>();
        pay.put("order_sn", sn);
        pay.put("payment", "alipay");
        pay.put("business_type", "box");
        api.prepay(headers(pay), pay).blockingFirst();
        server.markPaid(sn);
    }
}
