// Part of the stand-in for the app's servers (AppServer): lehuaka recharge: goods, orders, payment.
package server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The recharge (equity) pages of FhSmUtilApi on the perks host: a merchant's goods (data/recharge.json: malls with
 * their goods by tab, and coupons), orders made for an account, listed by status and page, cancelled and hidden, and
 * the pay request, which hands on to the app's payment route (/oblatia/pay, Alipay by its app): the order is never
 * reported paid here, so it stays waiting for payment. Orders are kept per user (table "lhk_orders", id to order).
 * Answers are {status, msg, data} as the lehuaka models read them; the order list is OrderPageData with no wrapper.
 */
final class RechargeApi {
    private static final int PAGE = 10;
    private static final int WAITING_PAY = 1;
    private static final int CHARGING = 2;
    private static final int SUCCESS = 3;
    private static final int CANCEL = 4;
    private static final int FAIL = 5;
    private static final long PAY_MINUTES = 15;

    private RechargeApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.on("/api/equity/getEquityRechargeGoodsDetail", r -> Response.json(rechargeDetail(store, r)));
        server.on("/api/equity/getEquityCouponGoodsDetail", r -> Response.json(couponDetail(store, r)));
        server.on("/api/equityOrder/orderCreated", r -> user(store, r, user -> create(store, user, r)));
        server.on("/api/equityOrder/orderPay", r -> user(store, r, user -> pay(store, user, r)));
        server.on("/api/order/getEquityGoodsOrderDetail", r -> user(store, r, user -> detail(store, user, r)));
        server.on("/api/order/getEquityGoodsOrderList", r -> {
            JsonObject user = store.user(r);
            return user == null ? Response.status(401, "Unauthorized") : Response.json(orderList(store, user, r));
        });
        // the app reads any 200 answer as cancelled
        server.on("/api/equityOrder/orderCancel", r -> {
            JsonObject user = store.user(r);
            JsonObject order = user == null ? null : order(store, user, r.param("equity_order_id"));
            if (order == null || order.get("status").getAsInt() != WAITING_PAY) {
                return Response.status(order == null ? 404 : 409, order == null ? "Not Found" : "Conflict");
            }
            order.addProperty("status", CANCEL);
            order.addProperty("finished", System.currentTimeMillis());
            JsonObject data = new JsonObject();
            data.addProperty("result", true);
            return Response.json(OrderApi.ok(data));
        });
        server.on("/api/equityOrder/hideOrder", r -> user(store, r, user -> hide(store, user, r)));
    }

    interface UserHandler {
        JsonObject handle(JsonObject user) throws Exception;
    }

    /** An answer for the request's user, or status 401 without one. */
    private static Response user(Store store, Request request, UserHandler handler) throws Exception {
        JsonObject user = store.user(request);
        return Response.json(user == null ? OrderApi.fail(401, "请先登录") : handler.handle(user));
    }

    // ---- goods

    private static JsonObject mall(Store store, String mallId) {
        for (JsonElement mall : store.object("recharge").getAsJsonArray("malls")) {
            if (mall.getAsJsonObject().get("mall_id").getAsString().equals(mallId)) {
                return mall.getAsJsonObject();
            }
        }
        return null;
    }

    /** The goods of this id, with its merchant's name, logo and type under mall_name, logo and recharge_type. */
    private static JsonObject goods(Store store, int id) {
        for (JsonElement mall : store.object("recharge").getAsJsonArray("malls")) {
            for (JsonElement tab : mall.getAsJsonObject().getAsJsonArray("goods")) {
                for (JsonElement item : tab.getAsJsonObject().getAsJsonArray("list")) {
                    if (item.getAsJsonObject().get("id").getAsInt() == id) {
                        JsonObject goods = item.getAsJsonObject().deepCopy();
                        goods.add("mall_id", mall.getAsJsonObject().get("mall_id"));
                        goods.add("mall_name", mall.getAsJsonObject().get("name"));
                        goods.add("logo", mall.getAsJsonObject().get("logo"));
                        goods.add("pic", mall.getAsJsonObject().get("logo"));
                        goods.add("recharge_type", mall.getAsJsonObject().get("recharge_type"));
                        return goods;
                    }
                }
            }
        }
        for (JsonElement coupon : store.object("recharge").getAsJsonArray("coupons")) {
            if (coupon.getAsJsonObject().get("id").getAsInt() == id) {
                JsonObject goods = coupon.getAsJsonObject().deepCopy();
                goods.addProperty("type", 4);
                goods.addProperty("account", 3);
                goods.addProperty("recharge_type", "3");
                return goods;
            }
        }
        return null;
    }

    /** RechargeDetailData of the merchant mall_id; with a phone number (recharge_no), its carrier. */
    private static JsonObject rechargeDetail(Store store, Request request) {
        JsonObject mall = mall(store, request.param("mall_id"));
        if (mall == null) {
            JsonObject answer = OrderApi.fail(500, "商家不存在");
            answer.remove("business_code");
            return answer;
        }
        JsonObject data = new JsonObject();
        data.add("mall_detail_background_image", mall.get("background"));
        data.add("button_text", mall.get("button_text"));
        data.add("tip_txt", mall.get("tip"));
        data.add("red_envelop_info", null);
        data.add("recharge_type", mall.get("recharge_type"));
        String number = request.param("recharge_no");
        String isp = "1".equals(request.param("recharge_type")) && number.length() == 11 ? carrier(number) : "";
        data.addProperty("isp", isp);
        data.addProperty("isp_type", number.length() == 11 ? (isp.isEmpty() ? "-1" : "1") : "");
        data.addProperty("isp_error_msg", number.length() == 11 && isp.isEmpty() ? "暂不支持该号码充值" : "");
        JsonArray tabs = new JsonArray();
        for (JsonElement element : mall.getAsJsonArray("goods")) {
            JsonObject tab = element.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement item : tab.getAsJsonArray("list")) {
                JsonObject goods = item.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("equity_goods_id", goods.get("id"));
                row.add("title", goods.get("title"));
                row.add("recharge_account_type", goods.get("account"));
                row.add("equity_goods_type", goods.get("type"));
                row.add("price", goods.get("price"));
                row.add("original_price", goods.get("original_price"));
                row.addProperty("describe_title", "使用说明");
                row.addProperty("describe_text", mall.get("tip").getAsString() + "；支付后返" + goods.get("rebate").getAsString() + "元");
                row.addProperty("maintain_status", 1);
                row.addProperty("maintain_text", "");
                row.addProperty("price_pre", "¥");
                row.addProperty("select", false);
                list.add(row);
            }
            JsonObject goodsTab = new JsonObject();
            goodsTab.add("tag", tab.get("tag"));
            goodsTab.add("list", list);
            goodsTab.addProperty("total", list.size());
            tabs.add(goodsTab);
        }
        data.add("equity_goods_list", tabs);
        JsonObject answer = OrderApi.ok(data);
        // this answer's business code is an object (RechargeBusinessCode)
        JsonObject code = new JsonObject();
        code.addProperty("code", "0");
        answer.add("business_code", code);
        return answer;
    }

    /** The carrier of a mainland mobile number by its first three digits, or "" for an unknown one. */
    private static String carrier(String number) {
        String prefix = number.substring(0, 3);
        if ("134 135 136 137 138 139 147 150 151 152 157 158 159 178 182 183 184 187 188 198".contains(prefix)) {
            return "中国移动";
        }
        if ("130 131 132 145 155 156 166 175 176 185 186".contains(prefix)) {
            return "中国联通";
        }
        if ("133 149 153 173 177 180 181 189 199".contains(prefix)) {
            return "中国电信";
        }
        return "";
    }

    /** GoodsDetailDetailData of the coupon equity_goods_id. */
    private static JsonObject couponDetail(Store store, Request request) {
        JsonObject goods = goods(store, request.intParam("equity_goods_id", -1));
        if (goods == null || goods.get("type").getAsInt() != 4) {
            return OrderApi.fail(500, "商品不存在");
        }
        JsonObject info = new JsonObject();
        info.add("equity_goods_id", goods.get("id"));
        info.add("purchase_limit_num", goods.get("limit"));
        info.addProperty("status", 1);
        info.add("title", goods.get("title"));
        info.add("navigation_title", goods.get("mall_name"));
        info.add("pic", goods.get("pic"));
        info.add("original_price", goods.get("original_price"));
        info.addProperty("price_pre", "¥");
        info.add("price", goods.get("price"));
        info.addProperty("describe_title", "使用说明");
        info.add("describe_text", goods.get("describe"));
        info.add("tag_list", goods.get("tags"));
        info.addProperty("button_text", "立即购买");
        info.addProperty("button_redirect", "");
        JsonObject data = new JsonObject();
        data.add("red_envelop_info", new JsonObject());
        data.add("equity_goods_info", info);
        return OrderApi.ok(data);
    }

    // ---- orders

    /** An order of the goods equity_goods_id for recharge_account (11 digits for a phone) and item_num: OrderCreatedData. */
    private static JsonObject create(Store store, JsonObject user, Request request) {
        JsonObject goods = goods(store, request.intParam("equity_goods_id", -1));
        if (goods == null) {
            return OrderApi.fail(500, "商品不存在");
        }
        String account = request.param("recharge_account");
        if (goods.get("account").getAsInt() == 1 && !account.matches("1\\d{10}")) {
            return OrderApi.fail(500, "请输入11位手机号");
        }
        if (goods.get("account").getAsInt() != 3 && account.isEmpty()) {
            return OrderApi.fail(500, "请输入充值账号");
        }
        int count = Math.max(request.intParam("item_num", 1), 1);
        if (goods.has("limit") && count > goods.get("limit").getAsInt()) {
            return OrderApi.fail(500, "超出限购数量");
        }
        long id = store.nextId();
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(id));
        order.add("userId", user.get("userId"));
        order.add("goods", goods);
        order.addProperty("account", goods.get("account").getAsInt() == 3 ? "" : account);
        order.addProperty("count", count);
        order.addProperty("status", WAITING_PAY);
        order.addProperty("hidden", false);
        order.addProperty("created", System.currentTimeMillis());
        store.table("lhk_orders").put(String.valueOf(id), order);

        JsonObject data = new JsonObject();
        data.add("equity_goods_id", goods.get("id"));
        data.addProperty("title", goods.get("mall_name").getAsString() + " " + goods.get("title").getAsString());
        data.add("pic", goods.get("pic"));
        data.add("original_price", goods.get("original_price"));
        data.add("unit_price", goods.get("price"));
        data.add("market_price", goods.get("original_price"));
        data.addProperty("pay_price", money(order, "price"));
        data.addProperty("cut_price", money(count * (number(goods, "original_price") - number(goods, "price"))));
        data.addProperty("rebate_amount", money(order, "rebate"));
        data.addProperty("equity_order_id", String.valueOf(id));
        data.addProperty("item_num", String.valueOf(count));
        data.add("recharge_account", order.get("account"));
        data.addProperty("tip_txt", "请核对充值账号，充值成功后不可退款");
        data.addProperty("red_envelop_price", "0.00");
        data.addProperty("price_explain", "已优惠" + data.get("cut_price").getAsString() + "元，支付后返"
                + data.get("rebate_amount").getAsString() + "元");
        data.addProperty("pay_price_str", money(order, "price"));
        data.addProperty("price_pre", "¥");
        data.addProperty("final_price", money(order, "price"));
        data.addProperty("final_price_pre", "实付"); // the pay page shows it before price_pre and the price
        data.add("asset_paid_info", null);
        JsonArray ways = new JsonArray();
        JsonObject alipay = new JsonObject();
        alipay.addProperty("pay_way_type", 1);
        alipay.addProperty("pay_way_name", "支付宝");
        alipay.addProperty("pay_way_icon", "http://image.example/img/alipay.png");
        ways.add(alipay);
        data.add("pay_way_list", ways);
        return OrderApi.ok(data);
    }

    private static double number(JsonObject goods, String name) {
        return Double.parseDouble(goods.get(name).getAsString());
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** The order's total of the goods' price (or rebate, original_price) times the count. */
    private static String money(JsonObject order, String name) {
        return money(order.get("count").getAsInt() * number(order.getAsJsonObject("goods"), name));
    }

    /** The user's order of this id, or null. */
    private static JsonObject order(Store store, JsonObject user, String id) {
        JsonObject order = id == null ? null : store.table("lhk_orders").get(id);
        return order != null && order.get("userId").equals(user.get("userId")) ? order : null;
    }

    /**
     * The pay request (equity_order_id, pay_way): an order waiting for payment gets the app's payment route, which
     * the app opens with its callback; the payment's outcome never reaches this server, so the order stays unpaid.
     */
    private static JsonObject pay(Store store, JsonObject user, Request request) throws Exception {
        JsonObject order = order(store, user, request.param("equity_order_id"));
        if (order == null) {
            return OrderApi.fail(500, "订单不存在");
        }
        if (order.get("status").getAsInt() != WAITING_PAY || expired(order)) {
            return OrderApi.fail(500, "订单已失效，请重新下单");
        }
        String sign = "alipays://platformapi/startapp?appId=20000067&url="
                + URLEncoder.encode("https://pay.alpha.example/lhk?order=" + order.get("id").getAsString()
                + "&amount=" + money(order, "price"), "UTF-8");
        JsonObject data = new JsonObject();
        data.addProperty("pay_way", 1);
        // channel 2: Alipay; sign_type 1: by the Alipay app
        data.addProperty("pay_open_path", "oblatia:///oblatia/pay?channel=2&sign_type=1&public_type=lhk&public_info="
                + order.get("id").getAsString() + "&sign=" + URLEncoder.encode(sign, "UTF-8"));
        return OrderApi.ok(data);
    }

    /** Whether a waiting order is past its time to pay; such an order counts as cancelled. */
    private static boolean expired(JsonObject order) {
        if (order.get("status").getAsInt() == WAITING_PAY
                && System.currentTimeMillis() > order.get("created").getAsLong() + PAY_MINUTES * 60_000) {
            order.addProperty("status", CANCEL);
            order.addProperty("finished", order.get("created").getAsLong() + PAY_MINUTES * 60_000);
        }
        return order.get("status").getAsInt() != WAITING_PAY;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    private static String statusText(int status) {
        return status == WAITING_PAY ? "待付款" : status == CHARGING ? "充值中" : status == SUCCESS ? "已完成"
                : status == CANCEL ? "已取消" : "充值失败";
    }

    private static String detailUri(JsonObject order) {
        return "oblatia:///fh/lhk/order/detail?order_id=" + order.get("id").getAsString() + "&equity_order_id="
                + order.get("id").getAsString();
    }

    /** The user's orders by order_status (0 all, 1 to pay, 2 charging, 3 done, 4 cancelled or failed), page by page. */
    private static JsonObject orderList(Store store, JsonObject user, Request request) {
        int wanted = request.intParam("order_status", 0);
        List<JsonElement> orders = new ArrayList<>();
        for (JsonObject order : store.table("lhk_orders").values()) {
            expired(order);
            int status = order.get("status").getAsInt();
            if (order.get("userId").equals(user.get("userId")) && !order.get("hidden").getAsBoolean()
                    && (wanted == 0 || status == wanted || wanted == CANCEL && status == FAIL)) {
                orders.add(order);
            }
        }
        orders.sort((a, b) -> Long.compare(b.getAsJsonObject().get("created").getAsLong(),
                a.getAsJsonObject().get("created").getAsLong()));
        JsonArray items = new JsonArray();
        int page = request.intParam("page", 1);
        for (JsonElement element : Store.page(orders, page, 1, PAGE)) {
            items.add(orderItem(element.getAsJsonObject()));
        }
        JsonObject group = new JsonObject();
        group.add("items", items);
        group.addProperty("index", page);
        JsonObject answer = new JsonObject();
        answer.addProperty("tabName", new String[] {"全部", "待付款", "待收货", "已完成", "取消/退款"}[Math.max(0, Math.min(wanted, 4))]);
        answer.addProperty("count", orders.size());
        answer.add("group", group);
        return answer;
    }

    /** An order as LehuakaOrderListAdapter binds OrderItem's fields (the names follow the adapter's reading). */
    private static JsonObject orderItem(JsonObject order) {
        JsonObject goods = order.getAsJsonObject("goods");
        int status = order.get("status").getAsInt();
        JsonObject item = new JsonObject();
        item.addProperty("remark", statusText(status));
        item.addProperty("deliveryInfo", status == WAITING_PAY ? "#FF3444" : "#999999");
        item.add("productName", goods.get("pic"));
        item.addProperty("productImage", goods.get("mall_name").getAsString() + " " + goods.get("title").getAsString());
        item.add("createTime", order.get("account"));
        item.addProperty("quantity", 1);
        item.addProperty("shippingTip2", time(order.get("created").getAsLong()));
        item.add("payAmount", order.get("id"));
        item.addProperty("status2", 1);
        item.add("actionUrl", goods.get("mall_name"));
        item.add("status", goods.get("logo"));
        JsonObject extra = new JsonObject();
        extra.addProperty("label", "#333333");
        extra.addProperty("hint", (status == WAITING_PAY ? "需付款：¥" : "实付款：¥") + money(order, "price"));
        extra.addProperty("icon", "#FF3444");
        extra.addProperty("color", "返¥" + money(order, "rebate"));
        item.add("extra", extra);
        JsonArray buttons = new JsonArray();
        if (status == WAITING_PAY) {
            buttons.add(button("去支付", 1, 1, detailUri(order)));
            buttons.add(button("取消订单", 0, 0, ""));
        } else {
            buttons.add(button("再次购买", 0, 1, goods.has("mall_id") ? "oblatia:///fh/lhk/recharge/detail?mall_id="
                    + goods.get("mall_id").getAsString() : "oblatia:///fh/lhk/coupon/detail?equity_goods_id=" + goods.get("id")));
        }
        item.add("skus", buttons);
        item.addProperty("shopName", detailUri(order));
        return item;
    }

    /** A button of the list's row: its text, 1 for the highlighted style, 1 to open uri (else it cancels). */
    private static JsonObject button(String text, int highlighted, int opens, String uri) {
        JsonObject button = new JsonObject();
        button.addProperty("skuImage", text);
        button.addProperty("stock", highlighted);
        button.addProperty("price", opens);
        button.addProperty("skuName", uri);
        return button;
    }

    /** OrderStatusData of the order order_id (or third_order_id); a hidden order shows as deleted. */
    private static JsonObject detail(Store store, JsonObject user, Request request) {
        String id = request.param("order_id").isEmpty() ? request.param("third_order_id") : request.param("order_id");
        JsonObject order = order(store, user, id);
        if (order == null) {
            return OrderApi.orderDetail(store, user, id); // a shop order's detail (the same route), or 订单不存在
        }
        expired(order);
        JsonObject goods = order.getAsJsonObject("goods");
        int status = order.get("status").getAsInt();
        long created = order.get("created").getAsLong();
        JsonObject data = new JsonObject();
        data.addProperty("order_id", Long.parseLong(order.get("id").getAsString()));
        data.add("detail_order_id", order.get("id"));
        data.addProperty("type", 1);
        data.addProperty("order_status", status);
        data.addProperty("order_status_desc", statusText(status));
        data.addProperty("order_status_end_time", status == WAITING_PAY ? created + PAY_MINUTES * 60_000 : 0);
        data.addProperty("order_status_sub_desc", status == WAITING_PAY ? "请在截止时间前完成付款" : "");
        if (status == WAITING_PAY) {
            JsonObject cancel = new JsonObject();
            cancel.addProperty("redirect_type", 2);
            cancel.addProperty("redirect_url", "");
            cancel.addProperty("button_desc", "取消订单");
            data.add("order_status_button_info", cancel);
        }
        data.add("mall_name", goods.get("mall_name"));
        data.add("mall_logo", goods.get("logo"));
        data.addProperty("item_name", goods.get("mall_name").getAsString() + " " + goods.get("title").getAsString());
        data.add("item_image", goods.get("pic"));
        data.addProperty("auction_amount_text", "x" + order.get("count").getAsInt());
        data.addProperty("final_price_text", money(order, "price"));
        data.addProperty("final_price_pre", "¥");
        data.addProperty("price_text", goods.get("price").getAsString());
        data.addProperty("origin_price_text", goods.get("original_price").getAsString());
        data.add("recharge_no", order.get("account"));
        data.add("order_no", order.get("id"));
        data.addProperty("order_no_copy_type", 1);
        data.addProperty("order_time_text", time(created));
        data.addProperty("finish_time_text", order.has("finished") ? time(order.get("finished").getAsLong()) : "");
        data.addProperty("pay_way_text", "支付宝");
        data.addProperty("is_member_deleted", order.get("hidden").getAsBoolean() ? 1 : 0);
        data.addProperty("use_ramark", goods.has("describe") ? goods.get("describe").getAsString() : "充值成功后到账，以运营商为准");
        JsonArray ways = new JsonArray();
        JsonObject alipay = new JsonObject();
        alipay.addProperty("text", "支付宝");
        alipay.addProperty("icon", "http://image.example/img/alipay.png");
        ways.add(alipay);
        data.add("pay_way_list", ways);
        data.add("status_progress_list", OrderApi.steps("提交订单", "支付成功", "充值成功"));
        data.addProperty("current_status_progress_type", Math.min(status, SUCCESS));
        data.addProperty("status_main_text", statusText(status));
        data.add("exchange_info_list", new JsonArray());
        JsonObject payInfo = new JsonObject();
        payInfo.addProperty("button_text", "立即支付");
        payInfo.addProperty("pay_desc", "需付款${pay_price_str}元");
        payInfo.addProperty("pay_price", money(order, "price"));
        payInfo.addProperty("pay_price_str", money(order, "price"));
        payInfo.addProperty("pay_price_pre", "");
        data.add("pay_info", payInfo);
        data.add("order_item_type", goods.get("type"));
        data.addProperty("item_price_text", money(order, "original_price"));
        data.addProperty("reduction_text", money(order.get("count").getAsInt()
                * (number(goods, "original_price") - number(goods, "price"))));
        data.addProperty("paid_text", status == WAITING_PAY || status == CANCEL ? "0.00" : money(order, "price"));
        data.addProperty("rebate_text", money(order, "rebate"));
        data.addProperty("red_envelop_text", "0.00");
        data.addProperty("price_pre", "¥");
        data.addProperty("tip_txt", status == WAITING_PAY ? "请核对充值账号，充值成功后不可退款" : "");
        return OrderApi.ok(data);
    }

    /** Hides a finished order: the body's data is Base64 of {sign, time_stamp, data: {detail_order_id, order_type}}. */
    private static JsonObject hide(Store store, JsonObject user, Request request) {
        JsonObject body;
        try {
            body = JsonParser.parseString(new String(Base64.getDecoder().decode(request.param("data")),
                    StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
        } catch (RuntimeException e) {
            return OrderApi.fail(400, "参数错误");
        }
        JsonObject order = order(store, user, body.get("detail_order_id").getAsString());
        boolean hidden = order != null && expired(order) && order.get("status").getAsInt() != CHARGING;
        if (hidden) {
            order.addProperty("hidden", true);
        }
        JsonObject data = new JsonObject();
        data.addProperty("result", hidden);
        return OrderApi.ok(data);
    }
}
