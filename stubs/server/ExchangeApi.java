// Part of the stand-in for the app's servers (AppServer): the task tab's bean exchanges (red packets, phone credit, goods).
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * What the user's gold beans buy (data/exchange.json, beansPerYuan beans to the yuan): cash red packets, each with the
 * packets still left, which go to the user's balance (OrderApi's, the withdrawal page's); the phone credit's
 * least beans and page; goods for beans, products of data/products.json. Answers {status, msg, business_code, data}.
 */
final class ExchangeApi {
    private ExchangeApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.on("/api/goldCoins/getExchangeRedPacketList", r -> Response.json(redPackets(store, r)));
        server.on("/api/goldCoins/exchangeRedEnvelop", r -> Response.json(exchange(store, r)));
        server.on("/api/goldBean/exchange/queryOnlyGoldBeanExchangeItemList", r -> Response.json(goods(store, r)));
    }

    private static JsonObject data(Store store) {
        return store.object("exchange");
    }

    /** What beans are worth in yuan, as the app shows money (0.2, 5). */
    private static BigDecimal yuan(Store store, int beans) {
        return BigDecimal.valueOf(beans).divide(data(store).get("beansPerYuan").getAsBigDecimal(), 2, RoundingMode.HALF_UP)
                .stripTrailingZeros();
    }

    /** The task tab's 金豆兑话费 (TaskHome's Amount): its least beans and its page. */
    static void telephoneCharge(Store store, JsonObject amount) {
        JsonObject telephone = data(store).getAsJsonObject("telephone");
        amount.addProperty("ExchangeTelMininum", telephone.get("beans").getAsString());
        amount.addProperty("ExchangeTelMininumUrl", telephone.get("url").getAsString());
    }

    /** The red packets: click_flag 1 when the user's beans reach a packet's, 2 when not, 0 when none are left. */
    private static JsonObject redPackets(Store store, Request request) {
        JsonObject user = store.user(request);
        if (user == null) {
            return OrderApi.fail(401, "请先登录");
        }
        int beans = OrderApi.coins(store, user).get("coins").getAsInt();
        JsonArray list = new JsonArray();
        for (JsonElement element : data(store).getAsJsonArray("redPackets")) {
            JsonObject packet = element.getAsJsonObject();
            int cost = packet.get("beans").getAsInt();
            JsonObject item = new JsonObject();
            item.addProperty("exchange_code", packet.get("code").getAsString());
            item.addProperty("red_packet_name", packet.get("name").getAsString());
            item.addProperty("money", yuan(store, cost).toPlainString());
            item.addProperty("consumption_gold_coins_num", String.valueOf(cost));
            item.addProperty("click_flag", packet.get("left").getAsInt() <= 0 ? "0" : beans >= cost ? "1" : "2");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("data_list", list);
        data.addProperty("exchange_red_packet_list_url", data(store).get("redPacketsUrl").getAsString());
        data.addProperty("total", list.size());
        return OrderApi.ok(data);
    }

    /**
     * A red packet exchanged (data: the Base64 of {timeStamp, data: {user_id, exchange_code}, sign}): its beans are
     * taken and its money added to the user's balance; refused when the user's beans fall short or none are left.
     */
    private static synchronized JsonObject exchange(Store store, Request request) {
        JsonObject user = store.user(request);
        if (user == null) {
            return OrderApi.fail(401, "请先登录");
        }
        String code;
        try {
            JsonObject signed = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(request.param("data")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            code = signed.getAsJsonObject("data").get("exchange_code").getAsString();
        } catch (RuntimeException e) {
            return OrderApi.fail(400, "参数错误");
        }
        JsonObject packet = null;
        for (JsonElement element : data(store).getAsJsonArray("redPackets")) {
            if (element.getAsJsonObject().get("code").getAsString().equals(code)) {
                packet = element.getAsJsonObject();
            }
        }
        if (packet == null) {
            return OrderApi.fail(404, "红包不存在");
        }
        JsonObject coins = OrderApi.coins(store, user);
        int cost = packet.get("beans").getAsInt();
        if (packet.get("left").getAsInt() <= 0) {
            return OrderApi.fail(500, "红包已抢光");
        }
        if (coins.get("coins").getAsInt() < cost) {
            return OrderApi.fail(500, "金豆不足，可做任务攒金豆");
        }
        packet.addProperty("left", packet.get("left").getAsInt() - 1);
        coins.addProperty("coins", coins.get("coins").getAsInt() - cost);
        BigDecimal balance = BigDecimal.valueOf(OrderApi.balance(store, user)).add(yuan(store, cost));
        user.addProperty("balance", balance.doubleValue());
        JsonObject data = new JsonObject();
        data.addProperty("money", yuan(store, cost).toPlainString());
        data.addProperty("gold_coins_num", coins.get("coins").getAsString());
        return OrderApi.ok(data);
    }

    /** A page (page from 1, limit rows) of the goods for beans, each opening its product's detail. */
    private static JsonObject goods(Store store, Request request) {
        JsonArray list = new JsonArray();
        JsonArray all = data(store).getAsJsonArray("goods");
        for (JsonElement element : Store.page(Store.rows(all), request.intParam("page", 1), 1, request.intParam("limit", 10))) {
            JsonObject goods = element.getAsJsonObject();
            JsonObject product = null;
            for (JsonElement row : store.list("products")) {
                if (row.getAsJsonObject().get("id").getAsString().equals(goods.get("product").getAsString())) {
                    product = row.getAsJsonObject();
                }
            }
            if (product == null) {
                continue;
            }
            int beans = goods.get("beans").getAsInt();
            // what the user pays with the beans
            BigDecimal price = product.get("price").getAsBigDecimal().subtract(yuan(store, beans)).max(BigDecimal.ZERO);
            JsonObject item = new JsonObject();
            item.addProperty("exchange_code", "2-" + product.get("id").getAsString());
            item.addProperty("exchange_type", "goods");
            item.addProperty("title", product.get("title").getAsString());
            item.addProperty("pict_url", product.get("image").getAsString());
            item.addProperty("price_desc", "¥" + price.setScale(2, RoundingMode.HALF_UP).toPlainString());
            item.addProperty("consumption_gold_coins_num", String.valueOf(beans));
            item.addProperty("click_jump_protocol", "quasalia:///native/productDetail?product_id=" + product.get("id").getAsString());
            item.addProperty("click_jump_title", product.get("title").getAsString());
            item.add("goods_info", product);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("dataList", list);
        data.addProperty("exhaned_mall_item_url", data(store).get("goodsUrl").getAsString());
        data.addProperty("total", all.size());
        return OrderApi.ok(data);
    }
}
