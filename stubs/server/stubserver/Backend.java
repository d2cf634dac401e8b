/*
 * Stand-in for the app's backend server: the in-memory state (seeded from seed.json) and the business rules of
 * every endpoint the app calls. The HTTP side is StubServer.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

final class Backend {

    record Endpoint(boolean signed, Function<Req, Object> handler) {}

    record Blob(String type, byte[] bytes) {}

    // ---- seed shapes (field names = seed.json keys) ----

    static final class Seed {
        int register_coin, order_expire_seconds, confirm_days, free_box_id, free_opens_per_day;
        List<Label> labels;
        List<Chip> chips;
        List<Prop> props;
        List<Category> categories;
        List<Goods> goods;
        List<Box> boxes;
        Map<String, Map<String, String>> richtext;
        List<Map<String, Object>> frames;
        Map<String, List<Map<String, String>>> barrage;
        List<Message> messages;
        Version version;
        List<String> payway;
        Map<String, String> customer, pages, applet, pay;
        String gift_page;
    }

    static final class Label { int id; String name, image; }

    static final class Chip {
        int id, is_synthesis, consume_num, first_coin_num;
        String name, image, tidal_coin, sell_coin, sell_rate, rate;
    }

    static final class Prop { int id, sku_price_id, back_rate; String title, image, price, tidal_coin; }

    static final class Category {
        int id, pid;
        String name, image;
        List<Map<String, Object>> banners;
    }

    static final class Goods {
        int id, category_id, sales, chip_id;
        String title, image, content, pay_type_ids;
        Long deletetime;
        List<String> images;
        List<Map<String, Object>> sku;
        List<Sku> sku_price;
    }

    static final class Sku {
        int id, stock, chip_num;
        String goods_sku_text, price, tidal_coin, sell_coin, image;
        List<String> goods_sku_id_arr;
    }

    static final class Box {
        int id, weigh, style_id_2;
        String name, logo_img, box_price, discount_5, discount_10;
        List<Prize> prizes;
    }

    static final class Prize { String kind; int id, sku_price_id, label_id, weight; }

    static final class Message {
        int id, class_type;
        String title, subtitle, image, link_type, params, content;
        long createtime;
        Integer user; // null = everyone
    }

    static final class Version { int code, enforce; String newversion, content; }

    // ---- live state ----

    static final class User {
        int id, coins, freeUsed;
        String mobile, nickname, avatar, inviteCode, token, freeDay;
        Integer inviter;
        long createtime;
        boolean opened;
        final List<Integer> favorites = new ArrayList<>();
    }

    static final class Code { String code; long expires; int tries; }

    /** A stock row; transient fields stay out of the JSON. */
    static final class Thing {
        int id, val_id, spec_id, num, is_synthesis;
        String spec_name, thing_name, thing_image, sell_coin, tidal_coin;
        transient int user, type;
    }

    static final class Address {
        int id;
        String consignee, phone, province_name, city_name, area_name, address, is_default;
        transient int user;
    }

    static final class Log {
        String memo, wallet_text, after_text;
        long createtime;
        transient int user;
        transient String type;
    }

    static final class Item {
        int id, goods_id, goods_num, sku_price_id;
        String goods_image, goods_title, goods_sku_text, goods_price, pay_chip_name, refund_fee = "0.00";
        int pay_chip_num, pay_tidal_coin;
    }

    static final class Order {
        int id, user, purType, boxId, boxNum;
        String sn, kind, status, payType = "", payment, payTypeIds = "", totalFee, goodsAmount, paySn = "";
        long createtime, paytime, expire, shiptime;
        String expressName = "", expressNo = "";
        final List<Map<String, String>> express = new ArrayList<>();
        Address address;
        final List<Item> items = new ArrayList<>();
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String base;
    private final Seed seed;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final List<Thing> things = new ArrayList<>();
    private final List<Address> addresses = new ArrayList<>();
    private final List<Log> logs = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Map<String, Object>> gifts = new ArrayList<>();
    private final Deque<Map<String, String>> wins = new ArrayDeque<>();
    private final Map<String, Blob> files = new HashMap<>();
    private int nextUser = 1, nextThing = 1, nextAddress = 1, nextOrder = 1, nextItem = 1, nextMessage = 1;

    Backend(String base) {
        this.base = base;
        String text = new String(StubServer.readResource("seed.json"), StandardCharsets.UTF_8).replace("{base}", base);
        seed = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create().fromJson(text, Seed.class);
        messages.addAll(seed.messages);
        for (Message m : messages) nextMessage = Math.max(nextMessage, m.id + 1);
        files.put("/download/app.apk", new Blob("application/vnd.android.package-archive", apk()));
        for (Map.Entry<String, String> e : seed.pages.entrySet()) {
            files.put("/page/" + e.getKey(), new Blob("text/html; charset=utf-8", e.getValue().getBytes(StandardCharsets.UTF_8)));
        }

        on("/api/user/sendMessage", this::sendMessage);
        on("/api/user/mobileLogin", this::mobileLogin);
        on("/api/user/userDetail", this::userDetail);
        on("/api/user/profile", this::profile);
        routes.put("/addons/qiniu/index/upload", new Endpoint(false, this::upload));
        on("/addons/shopro/user/del", this::userDel);
        on("/api/user/getAppletData", this::appletData);
        on("/api/common/index", r -> m("question", seed.customer.get("question"), "customer", seed.customer.get("customer")));
        on("/addons/shopro/version", this::version);
        on("/api/index/frame", r -> seed.frames);
        on("/addons/shopro/index/richtext", this::richtext);
        on("/api/box/main", this::boxMain);
        on("/api/box/barrageList", this::barrageList);
        on("/api/box/testBox", this::testBox);
        on("/api/box/boxList", this::boxList);
        on("/api/box/boxInfoList", this::boxInfoList);
        on("/api/box/boxCreateOrder", this::boxCreateOrder);
        on("/addons/shopro/order/boxCountDown", r -> countdown(r, "box"));
        on("/api/box/openBox", this::openBox);
        on("/api/box/openTestBox", this::openTestBox);
        on("/api/box/openManyBox", this::openManyBox);
        on("/addons/shopro/pay/payway", r -> seed.payway);
        on("/addons/shopro/payment/prepay", this::prepay);
        routes.put("/notify/paid", new Endpoint(false, r -> {
            paid(need(r, "order_sn"));
            return null;
        }));
        on("/addons/shopro/category/detail", this::shopCategory);
        on("/addons/shopro/goods/lists", this::goodsList);
        on("/addons/shopro/goods/detail", this::goodsDetail);
        on("/addons/shopro/goods/favorite", r -> favorite(r, true));
        on("/addons/shopro/goods/favoriteCancel", r -> favorite(r, false));
        on("/addons/shopro/goods/favoriteList", this::favoriteList);
        on("/addons/shopro/order/goodsPay", this::goodsPay);
        on("/addons/shopro/address/defaults", this::addressDefaults);
        on("/addons/shopro/address/index", r -> addresses(user(r)));
        on("/addons/shopro/address/edit", this::addressEdit);
        on("/addons/shopro/address/del", this::addressDel);
        on("/addons/shopro/order/createOrder", this::createOrder);
        on("/addons/shopro/order/countdown", r -> countdown(r, "goods"));
        on("/addons/shopro/order/index", this::orderIndex);
        on("/addons/shopro/order/detail", this::orderDetail);
        on("/addons/shopro/order/confirm", this::confirmOrder);
        on("/addons/shopro/order_aftersale/aftersale", this::aftersale);
        on("/addons/shopro/order/delete", this::deleteOrder);
        on("/addons/shopro/user_wallet_log/index", this::walletLog);
        on("/api/user/myMaterial", this::myMaterial);
        on("/api/thing/info", this::thingInfo);
        on("/api/chip/goodsSell", this::goodsSell);
        on("/api/trade/giveThing", this::giveThing);
        on("/addons/shopro/message/lists", this::messageList);
        on("/addons/shopro/message/detail", this::messageDetail);
        on("/api/chip/chipTodayPrice", this::chipTodayPrice);
        on("/api/chip/chipCommonSell", this::chipCommonSell);
        on("/api/chip/chipBuy", this::chipBuy);
        on("/api/composite/composite", this::composite);
        on("/api/composite/synthesis", this::synthesis);
        on("/api/composite/barrageList", r -> m("compositeDataOne", seed.barrage.get("compositeDataOne"),
                "compositeDataTwo", seed.barrage.get("compositeDataTwo")));
        on("/api/composite/propsList", this::propsList);
    }

    private void on(String path, Function<Req, Object> handler) {
        routes.put(path, new Endpoint(true, handler));
    }

    Endpoint endpoint(String path) {
        return routes.get(path);
    }

    /** Static files: generated images, uploads, the update package, web pages. */
    synchronized Blob file(String path) {
        Blob blob = files.get(path);
        if (blob == null && path.startsWith("/img/") && path.endsWith(".png")) {
            blob = new Blob("image/png", png(path.hashCode()));
            files.put(path, blob);
        }
        return blob;
    }

    synchronized void payway(List<String> ways) {
        seed.payway = ways;
    }

    synchronized String lastCode(String mobile, String event) {
        return lastCodes.get(mobile + "|" + event);
    }

    // ---- account ----

    private Object sendMessage(Req r) {
        String mobile = need(r, "mobile");
        if (!mobile.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        String event = "logoff".equals(r.params.get("events")) ? "logoff" : "login";
        User u = byMobile(mobile);
        if ("logoff".equals(event) && u == null) throw new Fail("该手机号未注册");
        Code c = new Code();
        c.code = String.format("%04d", RANDOM.nextInt(10000));
        c.expires = now() + 300;
        codes.put(mobile + "|" + event, c);
        lastCodes.put(mobile + "|" + event, c.code);
        System.out.println("SMS " + mobile + " " + event + ": " + c.code);
        return m("is_user", u == null ? 0 : 1);
    }

    private void checkCode(String mobile, String event, String captcha) {
        String key = mobile + "|" + event;
        Code c = codes.get(key);
        if (c == null || c.expires < now()) throw new Fail("验证码已失效，请重新获取");
        if (!c.code.equals(captcha)) {
            if (++c.tries >= 5) codes.remove(key);
            throw new Fail("验证码错误");
        }
        codes.remove(key);
    }

    private Object mobileLogin(Req r) {
        String mobile = need(r, "mobile");
        checkCode(mobile, "login", need(r, "captcha"));
        User u = byMobile(mobile);
        if (u == null) {
            String invite = r.params.get("invite_code");
            User inviter = null;
            if (invite != null && !invite.trim().isEmpty()) {
                inviter = users.values().stream().filter(x -> x.inviteCode.equalsIgnoreCase(invite.trim())).findFirst()
                        .orElseThrow(() -> new Fail("邀请码不存在"));
            }
            u = new User();
            u.id = nextUser++;
            u.mobile = mobile;
            u.nickname = "用户" + mobile.substring(7);
            u.avatar = base + "/img/avatar.png";
            u.inviter = inviter == null ? null : inviter.id;
            u.createtime = now();
            do {
                u.inviteCode = hex(3).toUpperCase();
            } while (byInvite(u.inviteCode) != null);
            users.put(u.id, u);
            if (seed.register_coin > 0) coins(u, seed.register_coin, "注册赠送");
        }
        u.token = hex(16);
        return m("userinfo", m("token", u.token, "user_id", u.id, "id", u.id, "mobile", u.mobile, "nickname", u.nickname,
                "avatar", u.avatar, "username", u.mobile, "score", 0, "expires_in", 2592000,
                "expiretime", now() + 2592000, "createtime", u.createtime));
    }

    private Object userDetail(Req r) {
        String token = r.params.get("token");
        User u = token == null || token.isEmpty() ? user(r) : byToken(token);
        if (u == null) throw new Fail("请先登录");
        return m("id", u.id, "nickname", u.nickname, "mobile", u.mobile, "avatar", u.avatar, "self_invite_code", u.inviteCode,
                "tidal_coin", u.coins, "lucky_bag_num", held(u, 1), "chip_num", held(u, 2), "goods_num", held(u, 3),
                "props_num", held(u, 4));
    }

    private Object profile(Req r) {
        User u = user(r);
        String nickname = r.params.get("nickname");
        String avatar = r.params.get("avatar");
        if (empty(nickname) && empty(avatar)) throw new Fail("请输入昵称");
        if (!empty(nickname)) {
            if (nickname.trim().length() > 20) throw new Fail("昵称最多20个字");
            u.nickname = nickname.trim();
        }
        if (!empty(avatar)) u.avatar = avatar;
        return null;
    }

    private Object upload(Req r) {
        if (r.fileBytes == null || r.fileBytes.length == 0) throw new Fail("请选择文件");
        String name = r.fileName == null ? "" : r.fileName;
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".png";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = ".png";
        String path = "/uploads/" + hex(8) + ext;
        String type = ext.equals(".jpg") || ext.equals(".jpeg") ? "image/jpeg" : ext.equals(".png") ? "image/png" : "application/octet-stream";
        files.put(path, new Blob(type, r.fileBytes));
        return m("fullurl", base + path);
    }

    private Object userDel(Req r) {
        User u = user(r);
        checkCode(u.mobile, "logoff", need(r, "captcha"));
        users.remove(u.id);
        u.token = null;
        return null;
    }

    private Object appletData(Req r) {
        User u = optUser(r);
        String url = seed.applet.get("invite_url") + (u == null ? "" : "?code=" + u.inviteCode);
        return m("image_url", seed.applet.get("image_url"), "original_id", seed.applet.get("original_id"),
                "invite_url", url, "title", seed.applet.get("title"));
    }

    private Object version(Req r) {
        if (needInt(r, "version") >= seed.version.code) return null;
        Blob apk = files.get("/download/app.apk");
        return m("newversion", seed.version.newversion, "packagesize", (apk.bytes().length + 1023) / 1024 + "K",
                "content", seed.version.content, "downloadurl", base + "/download/app.apk", "enforce", seed.version.enforce);
    }

    private Object richtext(Req r) {
        Map<String, String> rt = seed.richtext.get(String.valueOf(needInt(r, "id")));
        if (rt == null) throw new Fail("内容不存在");
        return m("title", rt.get("title"), "content", rt.get("content"));
    }

    // ---- boxes ----

    private List<Box> boxes() {
        return seed.boxes.stream().sorted(Comparator.comparingInt((Box b) -> -b.weigh)).collect(Collectors.toList());
    }

    private Box box(int id) {
        return seed.boxes.stream().filter(b -> b.id == id).findFirst().orElseThrow(() -> new Fail("潮箱不存在"));
    }

    private Map<String, Object> boxBean(Box b, User u) {
        return m("id", b.id, "name", b.name, "logo_img", b.logo_img, "box_price", b.box_price, "my_box_num", owned(u, b.id),
                "style_id_2", b.style_id_2, "discount_5", b.discount_5, "discount_10", b.discount_10);
    }

    private int owned(User u, int boxId) {
        Thing t = u == null ? null : find(u, 1, boxId, 0);
        return t == null ? 0 : t.num;
    }

    private Object boxMain(Req r) {
        User u = optUser(r);
        List<Box> list = boxes();
        Box shown = r.params.containsKey("box_id") ? box(needInt(r, "box_id")) : list.get(0);
        List<Map<String, Object>> marquee = new ArrayList<>();
        for (Prize p : shown.prizes) marquee.add(m("image", prizeImage(p), "label_name", label(p.label_id).name));
        return m("boxList", list.stream().map(b -> boxBean(b, u)).collect(Collectors.toList()), "goodsList", marquee);
    }

    private Object barrageList(Req r) {
        List<Map<String, String>> one = new ArrayList<>(wins);
        one.addAll(seed.barrage.get("boxDataOne"));
        return m("boxDataOne", one, "boxDataTwo", seed.barrage.get("boxDataTwo"));
    }

    private int freeLeft(User u) {
        String today = LocalDate.now().toString();
        if (!today.equals(u.freeDay)) {
            u.freeDay = today;
            u.freeUsed = 0;
        }
        return Math.max(0, seed.free_opens_per_day - u.freeUsed);
    }

    private Object testBox(Req r) {
        User u = optUser(r);
        return m("box_id", seed.free_box_id, "test_num", u == null ? 0 : freeLeft(u), "is_new", u != null && !u.opened ? 1 : 0,
                "ios_audit_state", 0);
    }

    private Object boxList(Req r) {
        User u = optUser(r);
        List<Box> all = boxes();
        return m("rows", page(all, r, "limit").stream().map(b -> boxBean(b, u)).collect(Collectors.toList()), "total", all.size());
    }

    private Object boxInfoList(Req r) {
        User u = optUser(r);
        Box b = box(needInt(r, "box_id"));
        int total = b.prizes.stream().mapToInt(p -> p.weight).sum();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Prize p : page(b.prizes, r, "page_size")) {
            Label l = label(p.label_id);
            rows.add(m("goods_id", "goods".equals(p.kind) ? p.id : -1, "name", prizeName(p), "image", prizeImage(p),
                    "label_image", l.image, "price", "goods".equals(p.kind) ? sku(goods(p.id), p.sku_price_id).price : null));
        }
        Map<Integer, Integer> byLabel = new TreeMap<>(Comparator.reverseOrder());
        for (Prize p : b.prizes) byLabel.merge(p.label_id, p.weight, Integer::sum);
        List<Map<String, Object>> rates = new ArrayList<>();
        byLabel.forEach((id, w) -> rates.add(m("name", label(id).name, "image", label(id).image,
                "rate", BigDecimal.valueOf(w * 100L).divide(BigDecimal.valueOf(total), 2, RoundingMode.HALF_UP)
                        .stripTrailingZeros().toPlainString())));
        return m("data", rows, "total", b.prizes.size(), "rateData", rates, "boxData", m("my_box_num", owned(u, b.id)));
    }

    private Object boxCreateOrder(Req r) {
        User u = user(r);
        Box b = box(needInt(r, "box_id"));
        int num = needInt(r, "box_num");
        int type = needInt(r, "box_type");
        if (num < 1 || num > 100) throw new Fail("购买数量错误");
        BigDecimal fee = new BigDecimal(b.box_price).multiply(BigDecimal.valueOf(num));
        if (type == 1 && num == 5) fee = fee.subtract(new BigDecimal(b.discount_5));
        else if (type == 2 && num == 10) fee = fee.subtract(new BigDecimal(b.discount_10));
        else if (type != 0) throw new Fail("购买类型错误");
        Order o = newOrder(u, "box", "B");
        o.boxId = b.id;
        o.boxNum = num;
        o.totalFee = o.goodsAmount = money(fee.max(new BigDecimal("0.01")));
        o.status = "nopay";
        o.expire = o.createtime + seed.order_expire_seconds;
        return m("order_sn", o.sn);
    }

    private Object countdown(Req r, String kind) {
        Order o = order(user(r), need(r, "order_sn"), kind);
        long left = "nopay".equals(o.status) ? Math.max(0, o.expire - now()) : 0;
        return m("countdown", left, "total_fee", o.totalFee);
    }

    private Prize draw(Box b) {
        int total = b.prizes.stream().mapToInt(p -> p.weight).sum();
        int x = RANDOM.nextInt(total);
        for (Prize p : b.prizes) {
            if ((x -= p.weight) < 0) return p;
        }
        throw new IllegalStateException();
    }

    /** Adds one unit of the prize to the user's stock; returns the stock row. */
    private Thing credit(User u, Prize p) {
        Thing t = switch (p.kind) {
            case "goods" -> stock(u, 3, p.id, p.sku_price_id);
            case "chip" -> stock(u, 2, p.id, 0);
            case "prop" -> stock(u, 4, p.id, 0);
            default -> stock(u, 1, p.id, 0);
        };
        t.num++;
        wins.addFirst(Map.of("avatar", u.avatar, "nickname", u.nickname, "info", "开出了" + prizeName(p)));
        while (wins.size() > 10) wins.removeLast();
        return t;
    }

    private Map<String, Object> openResult(Box b, Prize p, int thingId, int boxNum) {
        Label l = label(p.label_id);
        int type = switch (p.kind) {
            case "goods" -> 1;
            case "chip" -> 2;
            case "prop" -> 4;
            default -> 3;
        };
        return m("thing_id", thingId, "boxNum", boxNum, "name", prizeName(p), "image", prizeImage(p), "type", type,
                "label_id", l.id, "label_name", l.name, "label_image", l.image, "goods_id", "goods".equals(p.kind) ? p.id : -1,
                "discount_5", b.discount_5, "discount_10", b.discount_10);
    }

    private Object openBox(Req r) {
        User u = user(r);
        Box b = box(needInt(r, "box_id"));
        Thing own = find(u, 1, b.id, 0);
        if (own != null && own.num > 0) own.num--;
        else if (b.id == seed.free_box_id && freeLeft(u) > 0) u.freeUsed++;
        else throw new Fail("您还没有该潮箱，请先购买");
        u.opened = true;
        Prize p = draw(b);
        return openResult(b, p, credit(u, p).id, owned(u, b.id));
    }

    private Object openTestBox(Req r) {
        User u = user(r);
        Box b = box(needInt(r, "box_id"));
        return openResult(b, draw(b), 0, owned(u, b.id));
    }

    private Object openManyBox(Req r) {
        User u = user(r);
        Box b = box(needInt(r, "box_id"));
        int type = needInt(r, "open_type");
        if (type != 1 && type != 2) throw new Fail("开箱类型错误");
        int n = type == 1 ? 5 : 10;
        Thing own = find(u, 1, b.id, 0);
        if (own == null || own.num < n) throw new Fail("潮箱数量不足");
        own.num -= n;
        u.opened = true;
        List<Map<String, Object>> got = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Prize p = draw(b);
            credit(u, p);
            got.add(m("image", prizeImage(p), "name", prizeName(p)));
        }
        return m("boxNum", own.num, "goodsData", got);
    }

    private String prizeName(Prize p) {
        return switch (p.kind) {
            case "goods" -> goods(p.id).title;
            case "chip" -> chip(p.id).name;
            case "prop" -> prop(p.id).title;
            default -> box(p.id).name;
        };
    }

    private String prizeImage(Prize p) {
        return switch (p.kind) {
            case "goods" -> goods(p.id).image;
            case "chip" -> chip(p.id).image;
            case "prop" -> prop(p.id).image;
            default -> box(p.id).logo_img;
        };
    }

    private Label label(int id) {
        return seed.labels.stream().filter(l -> l.id == id).findFirst().orElseThrow(() -> new Fail("标签不存在"));
    }

    // ---- payment ----

    private Object prepay(Req r) {
        User u = user(r);
        String payment = need(r, "payment");
        if (!seed.payway.contains(payment)) throw new Fail("不支持该支付方式");
        Order o = order(u, need(r, "order_sn"), "box".equals(r.params.get("business_type")) ? "box" : "goods");
        if (!"nopay".equals(o.status)) throw new Fail("订单已支付或已失效");
        o.payment = payment;
        String payData;
        if ("wechat".equals(payment)) {
            Map<String, String> p = new TreeMap<>();
            p.put("appid", seed.pay.get("wechat_appid"));
            p.put("partnerid", seed.pay.get("wechat_partnerid"));
            // WeChat Pay issues the prepayid from its unified-order API. Here it is "wx" followed
            // by the first 28 hex digits of the MD5 of the order number, so WeChat has no order
            // behind it.
            p.put("prepayid", "wx" + StubServer.md5(o.sn).substring(0, 28));
            p.put("package", "Sign=WXPay");
            p.put("noncestr", hex(16));
            p.put("timestamp", String.valueOf(now()));
            // WeChat Pay's MD5 signing joins the key-sorted parameters, appends "&key=" and the
            // merchant API key, and hashes the result. This sign hashes the sorted parameters
            // alone, with no key, and then upper-cases it.
            p.put("sign", StubServer.md5(p.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue())
                    .collect(Collectors.joining("&"))).toUpperCase());
            payData = GSON.toJson(p);
        } else if ("alipay".equals(payment)) {
            String biz = GSON.toJson(m("out_trade_no", o.sn, "total_amount", o.totalFee, "subject", subject(o)));
            // Alipay expects the timestamp of an app-pay order string as "yyyy-MM-dd HH:mm:ss".
            // This string sends epoch seconds, and its values other than biz_content are not
            // URL-encoded.
            String q = "app_id=" + seed.pay.get("alipay_app_id") + "&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + now() + "&version=1.0";
            // With sign_type RSA2, Alipay requires an SHA256withRSA signature over the sorted
            // parameters, Base64- and URL-encoded. This sign is only the MD5 hex of the query
            // text, so Alipay would not verify it.
            payData = q + "&sign=" + StubServer.md5(q);
        } else {
            payData = String.valueOf(Math.abs((long) o.sn.hashCode()) * 1000 + o.id);
        }
        return m("pay_action", payment, "pay_data", payData);
    }

    private String subject(Order o) {
        return "box".equals(o.kind) ? box(o.boxId).name + " x" + o.boxNum : o.items.get(0).goods_title;
    }

    /** The payment provider's notification: the order's prepaid method has been paid. */
    synchronized void paid(String sn) {
        Order o = orders.stream().filter(x -> x.sn.equals(sn)).findFirst().orElseThrow(() -> new Fail("订单不存在"));
        expire(o);
        if (!o.paySn.isEmpty()) return; // a repeated notification
        if (!"nopay".equals(o.status)) throw new Fail("订单状态错误");
        if (o.payment == null) throw new Fail("订单未发起支付");
        User u = users.get(o.user);
        if (u == null) throw new Fail("用户不存在");
        o.payType = o.payment;
        o.paySn = "T" + o.sn + hex(3);
        o.paytime = now();
        log(u, "cash", "box".equals(o.kind) ? "购买潮箱" : "购买商品", "-" + o.totalFee, "");
        if ("box".equals(o.kind)) {
            o.status = "paid";
            stock(u, 1, o.boxId, 0).num += o.boxNum;
        } else {
            o.status = "nosend";
            for (Item i : o.items) goods(i.goods_id).sales += i.goods_num;
        }
    }

    /** The warehouse ships a paid goods order. */
    synchronized void ship(String sn, String expressName, String expressNo) {
        Order o = orders.stream().filter(x -> x.sn.equals(sn)).findFirst().orElseThrow(() -> new Fail("订单不存在"));
        if (!"nosend".equals(o.status)) throw new Fail("订单状态错误");
        o.status = "noget";
        o.shiptime = now();
        o.expressName = expressName;
        o.expressNo = expressNo;
        o.express.add(0, Map.of("content", "【" + expressName + "】已揽收，运单号 " + expressNo, "changedate", date(now(), "yyyy-MM-dd HH:mm")));
        Message msg = new Message();
        msg.id = nextMessage++;
        msg.user = o.user;
        msg.title = "订单已发货";
        msg.subtitle = o.items.get(0).goods_title;
        msg.image = o.items.get(0).goods_image;
        msg.createtime = now();
        msg.link_type = "order";
        msg.params = o.sn;
        msg.content = "<p>您的订单 " + o.sn + " 已由" + expressName + "发出，运单号 " + expressNo + "。</p>";
        messages.add(msg);
    }

    // ---- shop ----

    private Object shopCategory(Req r) {
        List<Map<String, Object>> top = seed.categories.stream().filter(c -> c.pid == 0)
                .map(c -> m("id", c.id, "name", c.name)).collect(Collectors.toList());
        if (!r.params.containsKey("id")) return m("classData", top);
        int id = needInt(r, "id");
        Category cat = seed.categories.stream().filter(c -> c.id == id).findFirst().orElseThrow(() -> new Fail("分类不存在"));
        User u = optUser(r);
        return m("classData", top, "money", String.valueOf(u == null ? 0 : u.coins), "bannerData", cat.banners,
                "secondClassData", seed.categories.stream().filter(c -> c.pid == id)
                        .map(c -> m("id", c.id, "image", c.image, "name", c.name)).collect(Collectors.toList()));
    }

    private Goods goods(int id) {
        return seed.goods.stream().filter(g -> g.id == id).findFirst().orElseThrow(() -> new Fail("商品不存在"));
    }

    private Sku sku(Goods g, int id) {
        return g.sku_price.stream().filter(s -> s.id == id).findFirst().orElseThrow(() -> new Fail("商品规格不存在"));
    }

    private Chip chip(int id) {
        return seed.chips.stream().filter(c -> c.id == id).findFirst().orElseThrow(() -> new Fail("潮卡不存在"));
    }

    private Prop prop(int id) {
        return seed.props.stream().filter(p -> p.id == id).findFirst().orElseThrow(() -> new Fail("道具不存在"));
    }

    private Map<String, Object> goodsItem(Goods g) {
        Sku s = g.sku_price.get(0);
        return m("id", g.id, "title", g.title, "image", g.image, "price", s.price, "pay_type_ids", g.pay_type_ids,
                "chip_num", s.chip_num, "chip_name", g.chip_id > 0 ? chip(g.chip_id).name : "", "tidal_coin", s.tidal_coin,
                "sku_price", List.of(m("id", s.id)));
    }

    private Object goodsList(Req r) {
        List<Goods> list = seed.goods.stream().filter(g -> g.deletetime == null).collect(Collectors.toList());
        String cat = r.params.get("category_id");
        if (!empty(cat) && !"0".equals(cat)) {
            int id = needInt(r, "category_id");
            list.removeIf(g -> g.category_id != id && seed.categories.stream().noneMatch(c -> c.id == g.category_id && c.pid == id));
        }
        String kw = r.params.get("keywords");
        if (!empty(kw)) list.removeIf(g -> !g.title.contains(kw.trim()));
        String pay = r.params.get("pay_type");
        // The app's radios send pay_type 2 for 潮币 and 3 for 潮卡, while pay_type_ids codes 潮卡 as "2" and 潮币 as "3".
        if ("2".equals(pay) || "3".equals(pay)) list.removeIf(g -> !payTypes(g).contains("2".equals(pay) ? "3" : "2"));
        if (r.params.containsKey("chip_id")) {
            int chipId = needInt(r, "chip_id");
            list.removeIf(g -> g.chip_id != chipId);
        }
        Comparator<Goods> order = null;
        if (!empty(r.params.get("price_sort"))) order = Comparator.comparing((Goods g) -> new BigDecimal(g.sku_price.get(0).price));
        if (!empty(r.params.get("sales_sort"))) order = Comparator.comparingInt((Goods g) -> g.sales);
        if (order != null) {
            String dir = empty(r.params.get("price_sort")) ? r.params.get("sales_sort") : r.params.get("price_sort");
            list.sort("desc".equals(dir) ? order.reversed() : order);
        }
        List<Goods> shown = r.params.containsKey("page") ? page(list, r, r.params.containsKey("limit") ? "limit" : "page_size") : list;
        return m("data", shown.stream().map(this::goodsItem).collect(Collectors.toList()), "total", list.size());
    }

    private List<String> payTypes(Goods g) {
        return Arrays.asList(g.pay_type_ids.split(","));
    }

    private Object goodsDetail(Req r) {
        Goods g = goods(needInt(r, "id"));
        User u = optUser(r);
        boolean fav = u != null && u.favorites.contains(g.id);
        Sku first = g.sku_price.get(0);
        List<Map<String, Object>> skus = new ArrayList<>();
        for (Sku s : g.sku_price) {
            skus.add(m("id", s.id, "goods_id", g.id, "goods_sku_ids", String.join(",", s.goods_sku_id_arr),
                    "goods_sku_id_arr", s.goods_sku_id_arr, "goods_sku_text", s.goods_sku_text, "stock", s.stock, "price", s.price,
                    "chip_num", s.chip_num, "tidal_coin", s.tidal_coin, "image", s.image));
        }
        return m("id", g.id, "title", g.title, "image", g.image, "images", g.images, "content", g.content, "sales", g.sales,
                "price", first.price, "pay_type_ids", g.pay_type_ids, "chip_num", first.chip_num,
                "chip_name", g.chip_id > 0 ? chip(g.chip_id).name : "", "tidal_coin", first.tidal_coin,
                "likes", fav ? 1 : 0, "favorite", fav ? m("goods_id", g.id) : null, "sku", g.sku, "sku_price", skus);
    }

    private Object favorite(Req r, boolean add) {
        User u = user(r);
        Goods g = goods(needInt(r, "goods_id"));
        u.favorites.remove((Integer) g.id);
        if (add) u.favorites.add(0, g.id);
        return true;
    }

    private Object favoriteList(Req r) {
        User u = user(r);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int id : page(u.favorites, r, "page_size")) {
            Goods g = goods(id);
            rows.add(m("goods_id", id, "goods", m("image", g.image, "title", g.title, "deletetime", g.deletetime)));
        }
        return m("data", rows, "total", u.favorites.size());
    }

    private Object goodsPay(Req r) {
        User u = user(r);
        Goods g = goods(needInt(r, "goods_id"));
        sku(g, needInt(r, "sku_price_id"));
        return m("payway", payTypes(g), "chip_num", g.chip_id > 0 ? held(u, 2, g.chip_id) : 0, "money", String.valueOf(u.coins));
    }

    // ---- addresses ----

    private List<Address> addresses(User u) {
        return addresses.stream().filter(a -> a.user == u.id).collect(Collectors.toList());
    }

    private Object addressDefaults(Req r) {
        return addresses(user(r)).stream().filter(a -> "1".equals(a.is_default)).findFirst().orElse(null);
    }

    private Object addressEdit(Req r) {
        User u = user(r);
        Address a;
        if (empty(r.params.get("id")) || "0".equals(r.params.get("id"))) {
            a = new Address();
            a.id = nextAddress++;
            a.user = u.id;
        } else {
            int id = needInt(r, "id");
            a = addresses(u).stream().filter(x -> x.id == id).findFirst().orElseThrow(() -> new Fail("地址不存在"));
        }
        String[] area = need(r, "area_text").split("-");
        if (area.length != 3) throw new Fail("请选择所在地区");
        if (!need(r, "phone").matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        a.consignee = need(r, "consignee");
        a.phone = need(r, "phone");
        a.province_name = area[0];
        a.city_name = area[1];
        a.area_name = area[2];
        a.address = need(r, "address");
        if ("1".equals(r.params.get("is_default"))) addresses(u).forEach(x -> x.is_default = "0");
        a.is_default = "1".equals(r.params.get("is_default")) ? "1" : "0";
        if (!addresses.contains(a)) addresses.add(a);
        return null;
    }

    private Object addressDel(Req r) {
        User u = user(r);
        int id = needInt(r, "id");
        if (!addresses.removeIf(a -> a.user == u.id && a.id == id)) throw new Fail("地址不存在");
        return null;
    }

    // ---- goods orders ----

    private Order newOrder(User u, String kind, String prefix) {
        Order o = new Order();
        o.id = nextOrder++;
        o.user = u.id;
        o.kind = kind;
        o.createtime = now();
        o.sn = prefix + date(o.createtime, "yyyyMMddHHmmss") + String.format("%04d", o.id % 10000);
        orders.add(o);
        return o;
    }

    private Order order(User u, String sn, String kind) {
        Order o = orders.stream().filter(x -> x.sn.equals(sn) && x.user == u.id && x.kind.equals(kind)).findFirst()
                .orElseThrow(() -> new Fail("订单不存在"));
        expire(o);
        return o;
    }

    private Order orderById(User u, int id) {
        Order o = orders.stream().filter(x -> x.id == id && x.user == u.id && x.kind.equals("goods")).findFirst()
                .orElseThrow(() -> new Fail("订单不存在"));
        expire(o);
        return o;
    }

    /** Time-driven changes: unpaid orders lapse, shipped orders confirm themselves after confirm_days. */
    private void expire(Order o) {
        if ("nopay".equals(o.status) && now() >= o.expire) {
            o.status = "invalid";
            restoreStock(o);
        }
        if ("noget".equals(o.status) && now() >= o.shiptime + seed.confirm_days * 86400L) o.status = "finish";
    }

    private void restoreStock(Order o) {
        if (!"goods".equals(o.kind) || o.purType == 4 || o.purType == 0) return;
        for (Item i : o.items) sku(goods(i.goods_id), i.sku_price_id).stock += i.goods_num;
    }

    private Object createOrder(Req r) {
        User u = user(r);
        int pur = needInt(r, "pur_type");
        int goodsId = needInt(r, "goods_id");
        int num = needInt(r, "goods_num");
        int skuId = needInt(r, "sku_price_id");
        if (num < 1) throw new Fail("购买数量错误");
        if (seed.props.stream().anyMatch(p -> p.id == goodsId)) return buyProp(u, prop(goodsId), pur, num, skuId);
        Goods g = goods(goodsId);
        Sku s = sku(g, skuId);
        if (empty(r.params.get("address_id"))) throw new Fail("请选择收货地址");
        int addressId = needInt(r, "address_id");
        Address a = addresses(u).stream().filter(x -> x.id == addressId).findFirst().orElseThrow(() -> new Fail("请选择收货地址"));
        if (pur >= 1 && pur <= 3 && !payTypes(g).contains(String.valueOf(pur))) throw new Fail("该商品不支持此支付方式");
        if (pur >= 1 && pur <= 3 && s.stock < num) throw new Fail("库存不足");
        BigDecimal amount = new BigDecimal(s.price).multiply(BigDecimal.valueOf(num));

        Item item = new Item();
        item.goods_id = g.id;
        item.sku_price_id = s.id;
        item.goods_num = num;
        item.goods_image = s.image == null || s.image.isEmpty() ? g.image : s.image;
        item.goods_title = g.title;
        item.goods_sku_text = s.goods_sku_text;
        item.goods_price = s.price;
        switch (pur) {
            case 1 -> { }
            case 2 -> {
                if (g.chip_id == 0) throw new Fail("该商品不支持此支付方式");
                int need = s.chip_num * num;
                if (held(u, 2, g.chip_id) < need) throw new Fail("潮卡数量不足");
                takeChips(u, g.chip_id, need, "兑换商品");
                item.pay_chip_num = need;
                item.pay_chip_name = chip(g.chip_id).name;
            }
            case 3 -> {
                int need = coinPrice(s.tidal_coin, num);
                if (u.coins < need) throw new Fail("潮币不足");
                coins(u, -need, "兑换商品");
                item.pay_tidal_coin = need;
            }
            case 4 -> {
                Thing t = find(u, 3, g.id, s.id);
                if (t == null || t.num < num) throw new Fail("仓库中该商品数量不足");
                t.num -= num;
            }
            default -> throw new Fail("支付方式错误");
        }
        Order o = newOrder(u, "goods", "G");
        o.purType = pur;
        o.address = GSON.fromJson(GSON.toJson(a), Address.class); // snapshot
        item.id = nextItem++;
        o.items.add(item);
        o.payTypeIds = g.pay_type_ids;
        o.goodsAmount = money(amount);
        if (pur != 4) s.stock -= num;
        switch (pur) {
            case 1 -> {
                o.status = "nopay";
                o.totalFee = money(amount);
                o.expire = o.createtime + seed.order_expire_seconds;
            }
            case 2 -> settled(o, g, "chip", String.valueOf(item.pay_chip_num));
            case 3 -> settled(o, g, "wallet", String.valueOf(item.pay_tidal_coin));
            default -> settled(o, g, "nopay", "0");
        }
        return m("order_sn", o.sn, "pay_fee", o.totalFee, "countdown", Math.max(0, o.expire - now()));
    }

    private void settled(Order o, Goods g, String payType, String total) {
        o.status = "nosend";
        o.payType = payType;
        o.totalFee = total;
        o.paytime = now();
        o.paySn = "T" + o.sn;
        if (o.purType != 4) g.sales += o.items.get(0).goods_num;
    }

    /** The props shop (pur_type 3): coins for props straight into the props stock. */
    private Object buyProp(User u, Prop p, int pur, int num, int skuId) {
        if (pur != 3 || skuId != p.sku_price_id) throw new Fail("支付方式错误");
        int need = coinPrice(p.tidal_coin, num);
        if (u.coins < need) throw new Fail("潮币不足");
        coins(u, -need, "兑换道具");
        stock(u, 4, p.id, 0).num += num;
        Order o = newOrder(u, "goods", "G");
        o.purType = 3;
        Item item = new Item();
        item.id = nextItem++;
        item.goods_id = p.id;
        item.sku_price_id = p.sku_price_id;
        item.goods_num = num;
        item.goods_image = p.image;
        item.goods_title = p.title;
        item.goods_sku_text = "";
        item.goods_price = p.price;
        item.pay_tidal_coin = need;
        o.items.add(item);
        o.payTypeIds = "3";
        o.goodsAmount = money(new BigDecimal(p.price).multiply(BigDecimal.valueOf(num)));
        o.status = "finish";
        o.payType = "wallet";
        o.totalFee = String.valueOf(need);
        o.paytime = now();
        o.paySn = "T" + o.sn;
        return m("order_sn", o.sn, "pay_fee", o.totalFee, "countdown", 0);
    }

    private List<Map<String, Object>> items(Order o, boolean detail) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Item i : o.items) {
            Map<String, Object> m = m("id", i.id, "goods_id", i.goods_id, "goods_image", i.goods_image, "goods_title", i.goods_title,
                    "goods_sku_text", i.goods_sku_text, "goods_price", i.goods_price, "goods_num", i.goods_num);
            if (detail) {
                m.put("pay_chip_num", i.pay_chip_num);
                m.put("pay_chip_name", i.pay_chip_name == null ? "" : i.pay_chip_name);
                m.put("pay_tidal_coin", i.pay_tidal_coin);
                m.put("refund_fee", i.refund_fee);
            }
            list.add(m);
        }
        return list;
    }

    private Object orderIndex(Req r) {
        User u = user(r);
        String type = r.params.getOrDefault("type", "all");
        List<Order> mine = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.user != u.id || !"goods".equals(o.kind)) continue;
            expire(o);
            boolean match = switch (type) {
                case "all" -> true;
                case "cancel" -> "cancel".equals(o.status) || "invalid".equals(o.status);
                default -> type.equals(o.status);
            };
            if (match) mine.add(o);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : page(mine, r, "page_size")) {
            rows.add(m("id", o.id, "order_sn", o.sn, "createtime", o.createtime, "status_code", o.status, "pay_type", o.payType,
                    "total_fee", o.totalFee, "item", items(o, false)));
        }
        return m("data", rows, "total", mine.size());
    }

    private Object orderDetail(Req r) {
        Order o = order(user(r), need(r, "order_sn"), "goods");
        Map<String, Object> d = m("id", o.id, "order_sn", o.sn, "status_code", o.status, "pay_type", o.payType,
                "pay_type_ids", o.payTypeIds, "total_fee", o.totalFee, "goods_amount", o.goodsAmount, "pay_sn", o.paySn,
                "createtime", o.createtime, "paytime", o.paytime,
                "countdown", "nopay".equals(o.status) ? Math.max(0, o.expire - now()) : 0,
                "confirmDown_text", "", "express_name", o.expressName, "express_no", o.expressNo, "express", o.express,
                "item", items(o, true));
        if ("noget".equals(o.status)) {
            long left = o.shiptime + seed.confirm_days * 86400L - now();
            d.put("confirmDown_text", left / 86400 + "天" + left % 86400 / 3600 + "小时");
        }
        Address a = o.address;
        if (a != null) {
            d.putAll(m("consignee", a.consignee, "phone", a.phone, "province_name", a.province_name, "city_name", a.city_name,
                    "area_name", a.area_name, "address", a.address));
        }
        return d;
    }

    private Order orderWithItem(Req r, String idKey) {
        Order o = orderById(user(r), needInt(r, idKey));
        int itemId = needInt(r, "order_item_id");
        if (o.items.stream().noneMatch(i -> i.id == itemId)) throw new Fail("订单商品不存在");
        return o;
    }

    private Object confirmOrder(Req r) {
        Order o = orderWithItem(r, "id");
        if (!"noget".equals(o.status)) throw new Fail("订单状态错误");
        o.status = "finish";
        return null;
    }

    private Object aftersale(Req r) {
        Order o = orderWithItem(r, "order_id");
        User u = users.get(o.user);
        if ("nosend".equals(o.status)) {
            Item first = o.items.get(0);
            if (o.purType != 4) goods(first.goods_id).sales -= first.goods_num;
            switch (o.payType) {
                case "chip" -> stock(u, 2, goods(first.goods_id).chip_id, 0).num += first.pay_chip_num;
                case "wallet" -> coins(u, Integer.parseInt(o.totalFee), "订单退款");
                case "nopay" -> stock(u, 3, first.goods_id, first.sku_price_id).num += first.goods_num;
                default -> {
                    first.refund_fee = o.totalFee;
                    log(u, "cash", "订单退款", "+" + o.totalFee, "");
                }
            }
        } else if (!"nopay".equals(o.status)) {
            throw new Fail("该订单无法取消");
        }
        restoreStock(o);
        o.status = "cancel";
        o.paytime = now(); // the app shows paytime as the cancel time of a cancelled order
        return null;
    }

    private Object deleteOrder(Req r) {
        Order o = orderById(user(r), needInt(r, "id"));
        if (!"cancel".equals(o.status) && !"invalid".equals(o.status)) throw new Fail("该订单无法删除");
        orders.remove(o);
        return null;
    }

    // ---- wallet, stock ----

    private Object walletLog(Req r) {
        User u = user(r);
        String type = need(r, "wallet_type");
        List<Log> mine = new ArrayList<>();
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (logs.get(i).user == u.id && logs.get(i).type.equals(type)) mine.add(logs.get(i));
        }
        return m("wallet_logs", m("data", page(mine, r, "page_size"), "total", mine.size()));
    }

    private void log(User u, String type, String memo, String walletText, String afterText) {
        Log l = new Log();
        l.user = u.id;
        l.type = type;
        l.memo = memo;
        l.wallet_text = walletText;
        l.after_text = afterText;
        l.createtime = now();
        logs.add(l);
    }

    private void coins(User u, int delta, String memo) {
        u.coins += delta;
        log(u, "money", memo, (delta >= 0 ? "+" : "") + delta, "余额 " + u.coins);
    }

    private void takeChips(User u, int chipId, int n, String memo) {
        Thing t = stock(u, 2, chipId, 0);
        if (t.num < n) throw new Fail("潮卡数量不足");
        t.num -= n;
        log(u, "chip", memo, "-" + n + t.thing_name, "剩余 " + t.num);
    }

    private void giveChips(User u, int chipId, int n, String memo) {
        Thing t = stock(u, 2, chipId, 0);
        t.num += n;
        log(u, "chip", memo, "+" + n + t.thing_name, "剩余 " + t.num);
    }

    private static int coinPrice(String unit, int num) {
        return new BigDecimal(unit).multiply(BigDecimal.valueOf(num)).setScale(0, RoundingMode.UP).intValueExact();
    }

    private Thing find(User u, int type, int valId, int specId) {
        for (Thing t : things) {
            if (t.user == u.id && t.type == type && t.val_id == valId && t.spec_id == specId) return t;
        }
        return null;
    }

    /** The user's stock row for this thing, created empty when missing. */
    private Thing stock(User u, int type, int valId, int specId) {
        Thing t = find(u, type, valId, specId);
        if (t != null) return t;
        t = new Thing();
        t.id = nextThing++;
        t.user = u.id;
        t.type = type;
        t.val_id = valId;
        t.spec_id = specId;
        t.sell_coin = t.tidal_coin = "0";
        switch (type) {
            case 1 -> {
                Box b = box(valId);
                t.thing_name = b.name;
                t.thing_image = b.logo_img;
            }
            case 2 -> {
                Chip c = chip(valId);
                t.thing_name = c.name;
                t.thing_image = c.image;
                t.tidal_coin = c.tidal_coin;
                t.sell_coin = c.sell_coin;
                t.is_synthesis = c.is_synthesis;
            }
            case 3 -> {
                Goods g = goods(valId);
                Sku s = sku(g, specId);
                t.thing_name = g.title;
                t.thing_image = s.image == null || s.image.isEmpty() ? g.image : s.image;
                t.spec_name = s.goods_sku_text;
                t.sell_coin = s.sell_coin;
                t.tidal_coin = s.tidal_coin;
            }
            default -> {
                Prop p = prop(valId);
                t.thing_name = p.title;
                t.thing_image = p.image;
                t.tidal_coin = p.tidal_coin;
            }
        }
        things.add(t);
        return t;
    }

    private int held(User u, int type) {
        return things.stream().filter(t -> t.user == u.id && t.type == type).mapToInt(t -> t.num).sum();
    }

    private int held(User u, int type, int valId) {
        return things.stream().filter(t -> t.user == u.id && t.type == type && t.val_id == valId).mapToInt(t -> t.num).sum();
    }

    private Object myMaterial(Req r) {
        User u = user(r);
        int type = needInt(r, "type");
        List<Thing> rows = new ArrayList<>();
        for (int i = things.size() - 1; i >= 0; i--) {
            Thing t = things.get(i);
            if (t.user == u.id && t.type == type && t.num > 0) rows.add(t);
        }
        return m("my_tidal_coin", u.coins, "data", page(rows, r, "page_size"), "total", rows.size());
    }

    private Object thingInfo(Req r) {
        User u = user(r);
        int id = needInt(r, "id");
        return things.stream().filter(t -> t.id == id && t.user == u.id).findFirst().orElseThrow(() -> new Fail("物品不存在"));
    }

    private Object goodsSell(Req r) {
        User u = user(r);
        int num = needInt(r, "goods_num");
        Thing t = find(u, 3, needInt(r, "goods_id"), needInt(r, "spec_id"));
        if (num < 1) throw new Fail("出售数量错误");
        if (t == null || t.num < num) throw new Fail("仓库中该商品数量不足");
        t.num -= num;
        int gain = new BigDecimal(t.sell_coin).multiply(BigDecimal.valueOf(num)).setScale(0, RoundingMode.HALF_DOWN).intValue();
        coins(u, gain, "出售商品");
        return null;
    }

    private Object giveThing(Req r) {
        User u = user(r);
        int type = needInt(r, "type");
        int valId = needInt(r, "val_id");
        int num = needInt(r, "give_num");
        if (num < 1) throw new Fail("赠送数量错误");
        if (held(u, type, valId) < num) throw new Fail("数量不足");
        Thing first = null;
        int left = num;
        for (Thing t : things) {
            if (t.user != u.id || t.type != type || t.val_id != valId || t.num == 0) continue;
            if (first == null) first = t;
            int take = Math.min(left, t.num);
            t.num -= take;
            if ((left -= take) == 0) break;
        }
        String sn = "SN" + date(now(), "yyyyMMddHHmmss") + String.format("%04d", RANDOM.nextInt(10000));
        gifts.add(m("give_sn", sn, "user", u.id, "type", type, "val_id", valId, "give_num", num, "createtime", now()));
        return m("thing_name", first.thing_name, "thing_image", first.thing_image, "give_sn", sn, "give_num", String.valueOf(num),
                "share", m("original_id", seed.applet.get("original_id"), "invite_url", seed.gift_page + "?sn=" + sn));
    }

    // ---- messages ----

    private Object messageList(Req r) {
        User u = user(r);
        List<Message> mine = messages.stream().filter(x -> x.user == null || x.user == u.id)
                .sorted(Comparator.comparingInt((Message x) -> -x.id)).collect(Collectors.toList());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Message x : page(mine, r, "page_size")) {
            rows.add(m("id", x.id, "class_type", x.class_type, "title", x.title, "subtitle", x.subtitle, "image", x.image,
                    "createtime", date(x.createtime, "yyyy-MM-dd HH:mm"), "link_type", x.link_type, "params", x.params));
        }
        return m("data", rows, "total", mine.size());
    }

    private Object messageDetail(Req r) {
        User u = optUser(r);
        int id = needInt(r, "id");
        Message x = messages.stream().filter(y -> y.id == id && (y.user == null || u != null && y.user == u.id)).findFirst()
                .orElseThrow(() -> new Fail("消息不存在"));
        return m("title", x.title, "createtime", x.createtime, "content", x.content);
    }

    // ---- chips, props, synthesis ----

    private Object chipTodayPrice(Req r) {
        User u = user(r);
        Chip c = chip(needInt(r, "chip_id"));
        return m("tidalCoin", c.tidal_coin, "isSynthesis", c.is_synthesis, "sellCoin", c.sell_coin, "sellRate", c.sell_rate,
                "chipNum", held(u, 2, c.id));
    }

    private Object chipCommonSell(Req r) {
        User u = user(r);
        Chip c = chip(needInt(r, "chip_id"));
        int num = needInt(r, "chip_num");
        if (num < 1) throw new Fail("出售数量错误");
        takeChips(u, c.id, num, "出售潮卡");
        int gain = new BigDecimal(c.sell_coin).multiply(BigDecimal.valueOf(num)).setScale(0, RoundingMode.HALF_DOWN).intValue();
        coins(u, gain, "出售潮卡");
        return m("sellTotalCoin", gain);
    }

    private Object chipBuy(Req r) {
        User u = user(r);
        Chip c = chip(needInt(r, r.params.containsKey("market_chip_id") ? "market_chip_id" : "chip_id"));
        int num = needInt(r, "chip_num");
        if (num < 1) throw new Fail("购买数量错误");
        int cost = coinPrice(c.tidal_coin, num);
        if (u.coins < cost) throw new Fail("潮币不足");
        coins(u, -cost, "购买潮卡");
        giveChips(u, c.id, num, "购买潮卡");
        return null;
    }

    private Object composite(Req r) {
        User u = user(r);
        Chip c = empty(r.params.get("chip_id")) ? null : chip(needInt(r, "chip_id"));
        int propsNum = empty(r.params.get("props_id")) ? 0 : held(u, 4, needInt(r, "props_id"));
        return m("chip_num", String.valueOf(c == null ? 0 : held(u, 2, c.id)), "consume_num", c == null ? 0 : c.consume_num,
                "rate", c == null ? "0" : c.rate, "props_num", propsNum, "tidal_coin", u.coins, "props_sum_num", held(u, 4),
                "first_coin_num", c == null ? 0 : c.first_coin_num);
    }

    private Object synthesis(Req r) {
        User u = user(r);
        Chip c = chip(needInt(r, "chip_id"));
        int in = needInt(r, "chip_num");
        int target = needInt(r, "chip_get_num");
        boolean useProp = "1".equals(r.params.get("is_use_props"));
        if (c.is_synthesis != 1) throw new Fail("该潮卡暂不支持强化");
        if (target < 2 || target > 99 || in < 1 || in >= target) throw new Fail("合成数量错误");
        if (held(u, 2, c.id) < in) throw new Fail("潮卡数量不足");
        int cost = c.first_coin_num + (target - in) * c.consume_num;
        if (u.coins < cost) throw new Fail("潮币不足");
        Prop p = useProp ? prop(needInt(r, "props_id")) : null;
        if (p != null) {
            Thing pt = find(u, 4, p.id, 0);
            if (pt == null || pt.num < 1) throw new Fail("道具数量不足");
            pt.num--;
        }
        coins(u, -cost, "潮卡合成");
        BigDecimal chance = BigDecimal.valueOf(in).multiply(new BigDecimal(c.rate))
                .divide(BigDecimal.valueOf(target), 4, RoundingMode.HALF_UP); // percent
        boolean ok = BigDecimal.valueOf(RANDOM.nextInt(10000)).compareTo(chance.multiply(BigDecimal.valueOf(100))) < 0;
        int back = 0;
        if (ok) {
            giveChips(u, c.id, target - in, "潮卡合成");
        } else {
            takeChips(u, c.id, in, "潮卡合成失败");
            if (p != null) {
                back = cost * p.back_rate / 100;
                if (back > 0) coins(u, back, "合成失败返还");
            }
        }
        return m("status", ok ? 1 : 0, "chip_get_num", String.valueOf(target), "chip_name", c.name, "is_use_props", p == null ? 0 : 1,
                "back_coin_num", back, "my_chip", held(u, 2, c.id));
    }

    private Object propsList(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Prop p : page(seed.props, r, "page_size")) {
            rows.add(m("id", p.id, "title", p.title, "image", p.image, "price", p.price, "tidal_coin", p.tidal_coin,
                    "sku_price", List.of(m("id", p.sku_price_id))));
        }
        return m("data", rows, "total", seed.props.size());
    }

    // ---- helpers ----

    private User byMobile(String mobile) {
        return users.values().stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    private User byInvite(String code) {
        return users.values().stream().filter(u -> u.inviteCode.equals(code)).findFirst().orElse(null);
    }

    private User byToken(String token) {
        return users.values().stream().filter(u -> token.equals(u.token)).findFirst().orElse(null);
    }

    private User optUser(Req r) {
        return empty(r.token) ? null : byToken(r.token);
    }

    private User user(Req r) {
        User u = optUser(r);
        if (u == null) throw new Fail("请先登录");
        return u;
    }

    private static String need(Req r, String key) {
        String v = r.params.get(key);
        if (empty(v)) throw new Fail("缺少参数" + key);
        return v.trim();
    }

    private static int needInt(Req r, String key) {
        try {
            return Integer.parseInt(need(r, key));
        } catch (NumberFormatException e) {
            throw new Fail("参数错误" + key);
        }
    }

    /** One 1-based page; the size comes from sizeKey (10 when absent). */
    private static <T> List<T> page(List<T> all, Req r, String sizeKey) {
        int page = r.params.containsKey("page") ? Math.max(1, needInt(r, "page")) : 1;
        int size = r.params.containsKey(sizeKey) ? Math.max(1, needInt(r, sizeKey)) : 10;
        int from = (int) Math.min(all.size(), (long) (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String date(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** A 16x16 single-colour PNG; the colour comes from the seed value. */
    private static byte[] png(int colorSeed) {
        int w = 16;
        byte[] raw = new byte[w * (1 + w * 3)];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                int o = y * (1 + w * 3) + 1 + x * 3;
                raw[o] = (byte) (colorSeed >> 16);
                raw[o + 1] = (byte) (colorSeed >> 8);
                raw[o + 2] = (byte) colorSeed;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        int len = deflater.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0)
                .put((byte) 0).array());
        chunk(out, "IDAT", Arrays.copyOf(buf, len));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** The update package behind the version record's download URL: a small zip. */
    private static byte[] apk() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                // Android's package installer needs an AndroidManifest.xml and a signature inside
                // an APK. This archive holds only one text file, so it cannot be installed. Its
                // byte length still sets the packagesize that version() reports.
                zip.putNextEntry(new ZipEntry("assets/update.txt"));
                zip.write("stub update package\n".getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
