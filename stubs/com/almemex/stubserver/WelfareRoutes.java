// Stand-in for the app's backend API server: the welfare shop, exchanges, credit and prizes.
package com.almemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Area H: welfare banner (WELFARE_BANNER), goods categories (GOODS_CATEGORIES), goods per
 * category (GOODS_LIST), goods details (GOODS_DETAILS), exchange check and exchange
 * (EXCHANGE_CHECK, exchangeUrl), credit check and apply (CREDIT_CHECK, applyCreditUrl) and the
 * prizes to receive (RECEIVE_LIST, RECEIVE_GOODS, RECEIVE_ADDRESS); the HTML of the credit and
 * help pages ({@link #page}). Goods live per server in a {@link WelfareState} (seed-welfare.json
 * "welfareBanners", "goodsCategories", "goods", "creditCoinNum"); prizes in Store.getPrizes (seed-welfare.json
 * "receivePrizes"), coins and goods records in Store.getLedger(), credit in Store.getCreditCoins.
 *
 * <p>Error codes: 20101 not logged in, 10004 session not open, 20109 wrong voice code, 29903 no
 * voice code sent, 20104 sold out / credit already applied / prize already received, 20120 not
 * enough coins.
 */
final class WelfareRoutes {
    /** Types of Store's verify codes: ConfigKeys.stepCodes[2] (credit) and [3] (exchange). */
    static final String CREDIT_CODE_TYPE = "3";
    static final String EXCHANGE_CODE_TYPE = "4";
    /** Stock at or under this shows as low (stockStatus 2). */
    static final int LOW_STOCK = 5;

    /** Per server: goods with their stock, exchanged goods by snapshot id; the Store's prizes. */
    static final class WelfareState {
        final Map<String, JsonObject> goods = new LinkedHashMap<>();
        final Map<Long, JsonObject> snapshots = new LinkedHashMap<>();
        final List<JsonObject> prizes;
        final SecureRandom random = new SecureRandom();

        WelfareState(Store store) {
            for (JsonObject g : RecordRoutes.objects(store.getSeed(), "goods")) {
                goods.put(g.get("goodsId").getAsString(), g);
            }
            prizes = store.getPrizes();
        }

        /** A WalfareGoldsBean copy of the goods with its stock status. */
        synchronized JsonObject bean(JsonObject g) {
            JsonObject b = g.deepCopy();
            int stock = g.get("stockNum").getAsInt();
            b.addProperty("stockStatus", stock <= 0 ? 1 : stock <= LOW_STOCK ? 2 : 3);
            return b;
        }

        /** The user's prize of that activity, or null; the caller holds the prizes' lock. */
        JsonObject prize(String userId, String activityId) {
            for (JsonObject p : prizes) {
                if (userId.equals(Catalog.text(p, "userId")) && activityId.equals(Catalog.text(p, "activityId"))) {
                    return p;
                }
            }
            return null;
        }

        String digits(int n) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < n; i++) {
                sb.append(random.nextInt(10));
            }
            return sb.toString();
        }
    }

    static void register(StubApiServer s) {
        JsonObject seed = s.getStore().getSeed();
        WelfareState state = new WelfareState(s.getStore());

        // WELFARE_BANNER {advertNo, guestId, userId} -> BannerBean {list: [BannerItemBean]} of that
        // advert number; a relative web url is made absolute on this server
        s.route("welfare/banner", call -> {
            String advertNo = call.require("advertNo");
            JsonArray list = new JsonArray();
            for (JsonObject b : RecordRoutes.objects(seed, "welfareBanners")) {
                if (advertNo.equals(Catalog.text(b, "advertNo"))) {
                    String url = Catalog.text(b, "url");
                    if (!url.isEmpty() && !url.startsWith("http")) {
                        b.addProperty("url", call.server.getBaseUrl() + url);
                    }
                    list.add(b);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        // GOODS_CATEGORIES {guestId, userId} -> GoodsCategoryBean {list: [{goodsCategoryId, title}]}
        s.route("goods/categories", call -> {
            JsonObject data = new JsonObject();
            data.add("list", RecordRoutes.array(RecordRoutes.objects(seed, "goodsCategories")));
            return data;
        });
        // GOODS_LIST {goodsCategoryId, pageNum, pageSize} -> GoodsBean {pageNum, pageCount, list:
        // [WalfareGoldsBean]}: the category's goods with their current stock and sold counts
        s.route("goods/list", call -> {
            String categoryId = call.require("goodsCategoryId");
            int pageNum = FoundRoutes.pageNum(call);
            int pageSize = FoundRoutes.pageSize(call, 10);
            List<JsonObject> all = new ArrayList<>();
            synchronized (state) {
                for (JsonObject g : state.goods.values()) {
                    if (categoryId.equals(Catalog.text(g, "goodsCategoryId"))) {
                        all.add(state.bean(g));
                    }
                }
            }
            JsonObject data = RecordRoutes.pageInfo(pageNum, pageSize, all.size());
            data.add("list", RecordRoutes.array(Catalog.page(all, pageNum, pageSize)));
            return data;
        });
        // GOODS_DETAILS {goodsId} -> WalfareGoldsBean now; {snapshotId} -> the goods as exchanged
        s.route("goods/details", call -> {
            synchronized (state) {
                String snapshotId = call.param("snapshotId");
                if (snapshotId != null) {
                    JsonObject g = snapshotId.matches("\\d+") ? state.snapshots.get(Long.parseLong(snapshotId)) : null;
                    if (g == null) {
                        throw new ApiError("10003", "兑换记录不存在");
                    }
                    return g.deepCopy();
                }
                JsonObject g = state.goods.get(call.require("goodsId"));
                if (g == null) {
                    throw new ApiError("10003", "商品不存在");
                }
                return state.bean(g);
            }
        });
        // EXCHANGE_CHECK {goodsId} -> {}: the user may exchange it (in stock, enough coins)
        s.route("goods/exchangeCheck", call -> {
            Store.User u = call.requireUser();
            synchronized (state) {
                checkExchange(call.store, state, u, call.require("goodsId"));
            }
            return new JsonObject();
        });
        // exchangeUrl {goodsId, smsCode, sessionId} -> ExchangeSuccessBean {exchangeCode, cardNo,
        // goodsCategoryId, goodsType, snapshotId}: with the voice code of type 4 sent to the user's
        // phone; the price is spent from the ledger (credit coins let it go below 0), the stock goes
        // down and a goods record is added
        s.route("goods/exchange", call -> {
            Store.User u = call.requireUser();
            SessionRoutes.requireSession(call);
            String goodsId = call.require("goodsId");
            synchronized (state) {
                JsonObject g = checkExchange(call.store, state, u, goodsId);
                checkCode(call, u, EXCHANGE_CODE_TYPE, call.param("smsCode"));
                int price = g.get("price").getAsInt();
                g.addProperty("stockNum", g.get("stockNum").getAsInt() - 1);
                g.addProperty("saledNum", g.get("saledNum").getAsInt() + 1);
                String exchangeCode = state.digits(8);
                String cardNo = state.digits(12);
                String name = Catalog.text(g, "goodsName");
                call.store.getLedger().addCoins(u.userId, -price, "兑换：" + name, "exchange");
                JsonObject record = new JsonObject();
                record.addProperty("goodsId", goodsId);
                record.addProperty("goodsName", name);
                record.addProperty("logoUrl", Catalog.text(g, "goodsImageUrl"));
                record.addProperty("type", 1);
                record.addProperty("typeDesc", "金点兑换");
                record.addProperty("cost", price);
                record.addProperty("costStr", String.valueOf(price));
                record.addProperty("exchangeCode", exchangeCode);
                record.addProperty("cardNo", cardNo);
                long snapshotId = call.store.getLedger().addGoods(u.userId, record);
                state.snapshots.put(snapshotId, state.bean(g));
                JsonObject data = new JsonObject();
                data.addProperty("exchangeCode", exchangeCode);
                data.addProperty("cardNo", cardNo);
                data.addProperty("goodsCategoryId", g.get("goodsCategoryId").getAsInt());
                data.addProperty("goodsType", g.has("goodsType") ? g.get("goodsType").getAsInt() : 1);
                data.addProperty("snapshotId", snapshotId);
                return data;
            }
        });
        // CREDIT_CHECK {} -> {}: the user has not applied yet
        s.route("credit/check", call -> {
            Store.User u = call.requireUser();
            if (call.store.getCreditCoins(u.userId) > 0) {
                throw new ApiError("20104", "您已申请过信用金点");
            }
            return new JsonObject();
        });
        // applyCreditUrl {sessionId, verifyCode} -> {}: once per user, with the voice code of type 3;
        // grants seed "creditCoinNum" credit coins (UserCoin creditApply 1, totalCreditCoinNum)
        s.route("credit/apply", call -> {
            Store.User u = call.requireUser();
            SessionRoutes.requireSession(call);
            synchronized (state) {
                if (call.store.getCreditCoins(u.userId) > 0) {
                    throw new ApiError("20104", "您已申请过信用金点");
                }
                checkCode(call, u, CREDIT_CODE_TYPE, call.param("verifyCode"));
                call.store.setCreditCoins(u.userId, seed.has("creditCoinNum") ? seed.get("creditCoinNum").getAsInt() : 100);
            }
            return new JsonObject();
        });
        // RECEIVE_LIST {} -> ReceiveListBean {detail: [ReceiveItemBean]}: the user's prizes, those
        // to receive (status 0) first, then received (1), then not won (2)
        s.route("prize/receiveList", call -> {
            Store.User u = call.requireUser();
            JsonArray detail = new JsonArray();
            synchronized (state.prizes) {
                for (int status = 0; status <= 2; status++) {
                    for (JsonObject p : state.prizes) {
                        if (u.userId.equals(Catalog.text(p, "userId")) && p.get("status").getAsInt() == status) {
                            JsonObject item = new JsonObject();
                            for (String f : new String[]{"activityId", "activityName", "prizeName", "prizeType", "status"}) {
                                item.add(f, p.get(f));
                            }
                            detail.add(item);
                        }
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("detail", detail);
            return data;
        });
        // RECEIVE_GOODS {activityId} -> {} with a message for the user: receives a prize of type 1
        // or 3 (type 2 needs an address)
        s.route("prize/receive", call -> {
            Store.User u = call.requireUser();
            synchronized (state.prizes) {
                JsonObject p = receivable(state, u, call.require("activityId"));
                if (p.get("prizeType").getAsInt() == 2) {
                    throw new ApiError("10003", "请填写收货地址");
                }
                receive(call, u, p, "已存入您的物品记录");
            }
            return new JsonObject();
        });
        // RECEIVE_ADDRESS {activityId, name, phone, address} -> {} with a message for the user:
        // receives a prize of type 2, sent to this address
        s.route("prize/address", call -> {
            Store.User u = call.requireUser();
            String name = call.param("name");
            String phone = call.param("phone");
            String address = call.param("address");
            if (name == null || phone == null || address == null) {
                throw new ApiError("10002", "请填写完整的收货信息");
            }
            synchronized (state.prizes) {
                JsonObject p = receivable(state, u, call.require("activityId"));
                if (p.get("prizeType").getAsInt() != 2) {
                    throw new ApiError("10003", "该奖品无需收货地址");
                }
                p.addProperty("name", name);
                p.addProperty("phone", phone);
                p.addProperty("address", address);
                receive(call, u, p, "将寄往您填写的地址");
            }
            return new JsonObject();
        });
    }

    /** The goods, when it exists, is in stock and the user has the coins (balance + credit) for it. */
    private static JsonObject checkExchange(Store store, WelfareState state, Store.User u, String goodsId) throws ApiError {
        JsonObject g = state.goods.get(goodsId);
        if (g == null) {
            throw new ApiError("10003", "商品不存在");
        }
        if (g.get("stockNum").getAsInt() <= 0) {
            throw new ApiError("20104", "商品已售罄");
        }
        if (store.getLedger().balance(u.userId) + store.getCreditCoins(u.userId) < g.get("price").getAsInt()) {
            throw new ApiError("20120", "金点不足，无法兑换");
        }
        return g;
    }

    /** The voice code of this type sent to the user's phone; a right code is used up. */
    private static void checkCode(Call call, Store.User u, String type, String code) throws ApiError {
        if (call.store.getVerifyCode(u.phone, type) == null) {
            throw new ApiError("29903", "验证码已失效，请重新获取");
        }
        if (!call.store.checkVerifyCode(u.phone, type, code)) {
            throw new ApiError("20109", "验证码错误");
        }
    }

    private static JsonObject receivable(WelfareState state, Store.User u, String activityId) throws ApiError {
        JsonObject p = state.prize(u.userId, activityId);
        if (p == null || p.get("status").getAsInt() == 2) {
            throw new ApiError("10003", "没有可领取的奖品");
        }
        if (p.get("status").getAsInt() == 1) {
            throw new ApiError("20104", "奖品已领取");
        }
        return p;
    }

    /** Marks the prize received, adds it to the goods records and tells the user where it goes. */
    private static void receive(Call call, Store.User u, JsonObject p, String where) {
        p.addProperty("status", 1);
        call.setMessage(Catalog.text(p, "prizeName") + where);
        call.store.getLedger().addPrize(u.userId, Catalog.text(p, "prizeName"), "");
    }

    /**
     * The HTML of page/NAME.html for the credit ("credit") and help ("help") pages, or null for
     * another name. The help page selects template 0 with a share bean through DsJsBridge, shows
     * what globalbyCallback and loginCallback hand it, asks the login kit (DsJsBridge_login) and links
     * to the app's share screen (dianshi://share).
     */
    static String page(String name) {
        if (name.equals("credit")) {
            return head("信用金点") + "<h1>信用金点</h1><p>申请信用金点后，金点不足时也可先兑换商品，"
                    + "之后观看视频赚取的金点会先抵扣已用的信用金点。</p><p>每位用户可申请一次，申请需接听语音验证码。</p>"
                    + "</body></html>";
        }
        if (name.equals("help")) {
            return head("帮助中心") + "<h1>帮助中心</h1><p>看视频赚金点，金点可在福利页兑换商品。</p>"
                    + "<p id=\"app\"></p><p id=\"user\"></p>"
                    + "<button onclick=\"DsJsBridge_login.toLogin(JSON.stringify({type:'0'}))\">同步登录信息</button> "
                    + "<button onclick=\"DsJsBridge_login.toLogin(JSON.stringify({type:'1'}))\">去登录</button>"
                    + " <a href=\"dianshi://share\">分享给好友</a>"
                    + "<script>"
                    + "function globalbyCallback(json){document.getElementById('app').textContent=json;}"
                    + "function loginCallback(json){document.getElementById('user').textContent=json;}"
                    + "if(window.DsJsBridge){DsJsBridge.selectTemplate(0,JSON.stringify({title:'帮助中心',"
                    + "content:'看视频赚金点，金点换好礼',imageUrl:'',shareUrl:location.href}));}"
                    + "</script></body></html>";
        }
        return null;
    }

    private static String head(String title) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>";
    }
}
