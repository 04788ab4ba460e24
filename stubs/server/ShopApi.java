// Part of the stand-in for the app's servers (AppServer): the start's tab bar, the home tab (its categories, their
// feeds and banners, recently visited malls, the rebate order banner), the start's ad configuration (ads off) and the
// stores (groups, all stores).
package server;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ShopApi {
    /** Goods in one page of a home feed. */
    static final int FEED_PAGE = 10;
    /** The data_url of a home category's feed (gw host); its categoryId is 0 for all goods. */
    static final String FEED_PATH = "/quasalia/GetCategoryFeeds";

    private ShopApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        // MainActivity's tab bar (HomeTabEntity: Code, Result.TabInfo)
        server.on("/common/getconfigbycode", request -> {
            JsonObject answer = new JsonObject();
            JsonElement tabs = store.object("tabs").get(request.param("code"));
            answer.addProperty("Code", tabs == null ? 0 : 1);
            if (tabs != null) {
                JsonObject result = new JsonObject();
                JsonArray tabInfo = tabs.deepCopy().getAsJsonArray();
                for (int i = 0; i < tabInfo.size(); i++) {
                    tabInfo.get(i).getAsJsonObject().addProperty("Position", i);
                }
                result.add("TabInfo", tabInfo);
                JsonObject bar = new JsonObject();
                bar.addProperty("TopBorderColor", "#E5E5E5");
                bar.addProperty("TopBorderAlpha", "1");
                result.add("TabBarSetting", bar);
                answer.add("Result", result);
            }
            return Response.json(answer);
        });
        // HomeCategoryActivity's category bar (TabListInfo: status, data.dataList of TabEntity)
        server.on("/api/homepage/tabList", request -> {
            JsonArray tabs = new JsonArray();
            tabs.add(homeTab("0", "精选"));
            for (JsonElement category : store.list("categories")) {
                JsonObject c = category.getAsJsonObject();
                tabs.add(homeTab(c.get("id").getAsString(), c.get("name").getAsString()));
            }
            JsonObject data = new JsonObject();
            data.add("dataList", tabs);
            data.addProperty("tip_img_url", "");
            data.addProperty("version", "c" + Integer.toHexString(store.list("categories").toString().hashCode()));
            return Response.json(OrderApi.ok(data));
        });
        // One page of a category's feed (HyBridCategoryInfo: rt, PageCount, CateGoryGoods, key, Advertisement)
        server.on(FEED_PATH, request -> {
            String categoryId = request.param("categoryId");
            List<JsonElement> goods = Store.rows(store.list("products")).stream()
                    .filter(p -> "0".equals(categoryId) || categoryId.equals(p.getAsJsonObject().get("category").getAsString()))
                    .collect(Collectors.toList());
            int pageIndex = Math.max(request.intParam("pageIndex", 1), 1);
            JsonArray rows = new JsonArray();
            for (JsonElement product : Store.page(goods, pageIndex, 1, FEED_PAGE)) {
                rows.add(feedRow(product.getAsJsonObject()));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("rt", goods.isEmpty() ? 0 : 1);
            answer.addProperty("PageCount", (goods.size() + FEED_PAGE - 1) / FEED_PAGE);
            answer.add("CateGoryGoods", rows);
            answer.addProperty("key", "feed-" + categoryId);
            answer.addProperty("adKey", request.param("adKey"));
            if (pageIndex == 1) {
                answer.add("Advertisement", headerBanners(store));
                answer.add("LatelyMallList", latelyMalls(store, request));
            }
            return Response.json(answer);
        });
        // the home's recently visited malls (LatelyMallInfo: rt, LatelyMallList); the delete clears them for the sender
        server.on("/quasalia/GetLatelyMall", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("rt", 1);
            answer.add("LatelyMallList", latelyMalls(store, request));
            return Response.json(answer);
        });
        server.on("/quasalia/DeleteLatelyMalls", request -> {
            JsonObject cleared = new JsonObject();
            cleared.addProperty("data", request.param("data"));
            store.table("clearedLatelyMalls").put(Store.token(request), cleared);
            JsonObject answer = new JsonObject();
            answer.addProperty("rt", 1);
            return Response.json(answer);
        });
        // the home banner's rebate orders (BannerOrderRoot: rt, data.dataList): the user's orders (OrderApi's table,
        // else data/orders.json) that are not void, with their products
        server.on("/api/rebate/getBannerRebateOrderList", request -> {
            JsonObject user = store.user(request);
            JsonArray orders = new JsonArray();
            JsonObject kept = user == null ? null : store.table("orders").get(user.get("userId").getAsString());
            for (JsonElement element : user == null ? new JsonArray() : kept != null ? kept.getAsJsonArray("list") : store.list("orders")) {
                JsonObject order = element.getAsJsonObject();
                JsonObject product = products(store).get(order.get("product").getAsString());
                if (product != null && !"nullity".equals(order.get("state").getAsString())) {
                    JsonObject row = new JsonObject();
                    row.add("detail_order_id", order.get("id"));
                    row.add("item_name", product.get("title"));
                    row.add("item_img", product.get("image"));
                    row.addProperty("rebate_txt", "wf".equals(order.get("state").getAsString()) ? "预估返" : "已返");
                    row.addProperty("rebate_price_txt", String.format("%.2f", product.get("rebate").getAsDouble()));
                    orders.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("title", "我的返利订单");
            data.add("dataList", orders);
            JsonObject answer = new JsonObject();
            answer.addProperty("rt", 1);
            answer.add("data", data);
            return Response.json(answer);
        });
        // the start's ad configuration and ad windows: ads are off (no ad service stands in here)
        server.on("/api/ad/source/thirdAdConfig", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("ad_switch", false);
            data.addProperty("rewarded_video_ad_switch", false);
            return Response.json(OrderApi.ok(data));
        });
        server.on("/api/ad/window/getWindowsExcludeHomePage", request -> {
            JsonObject answer = OrderApi.ok(null);
            answer.add("data", new JsonArray());
            return Response.json(answer);
        });
        server.on("/chaogao/FullpopAdV2", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("rt", 1);
            answer.add("FullAdDtos", new JsonArray());
            answer.add("PopAdDtos", new JsonArray());
            return Response.json(answer);
        });
        // StoreActivity's groups of stores (MallGroupListInfo: status, data.version, data.dataList)
        server.on("/api/mall/getMallList/v2.2.0", request -> {
            Map<String, JsonObject> malls = malls(store);
            JsonArray groups = new JsonArray();
            for (JsonElement element : store.list("mallgroups")) {
                JsonObject group = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("ks_class_id", group.get("id"));
                row.add("ks_class_name", group.get("name"));
                JsonArray list = new JsonArray();
                group.getAsJsonArray("malls").forEach(id -> list.add(mallEntity(malls.get(id.getAsString()))));
                row.add("mall_list", list);
                groups.add(row);
            }
            return Response.json(OrderApi.ok(mallList(store, groups)));
        });
        // the whole store list (MallListInfo), which the store search (SearchStorePresenter) filters by name
        server.on("/api/mall/getAllMallList", request -> {
            JsonArray list = new JsonArray();
            malls(store).values().forEach(mall -> list.add(mallEntity(mall)));
            return Response.json(OrderApi.ok(mallList(store, list)));
        });
    }

    private static JsonObject homeTab(String categoryId, String title) {
        JsonObject tab = new JsonObject();
        tab.addProperty("id", Integer.parseInt(categoryId));
        tab.addProperty("code", "category_" + categoryId);
        tab.addProperty("title", title);
        tab.addProperty("title_selected", title);
        tab.addProperty("type", 1);
        tab.addProperty("data_url", "https://gw.shop.example" + FEED_PATH + "?categoryId=" + categoryId);
        return tab;
    }

    /** A product in the fields of the home feed's rows (HyBridRecommand, a goods card: InfoType 3; its shop as Nick and its sales as Volume, which the row shows). */
    private static JsonObject feedRow(JsonObject p) {
        JsonObject row = new JsonObject();
        row.add("ID", p.get("id"));
        row.add("Title", p.get("title"));
        row.addProperty("InfoType", 3);
        JsonObject picture = new JsonObject();
        picture.add("PictureUrl", p.get("image"));
        picture.addProperty("Type", 2);
        picture.addProperty("Pwidth", 120);
        picture.addProperty("Pheight", 120);
        row.add("Picture", picture);
        row.add("ImgUrl", p.get("image"));
        String price = String.format("%.2f", p.get("price").getAsDouble());
        row.addProperty("PricePreText", "券后");
        row.addProperty("FinallyPrice", price);
        row.addProperty("FinallyPrice2", price);
        row.addProperty("NowPrice", price);
        row.addProperty("OldPrice", String.format("%.2f", p.get("originalPrice").getAsDouble()));
        row.addProperty("LastPrice", String.format("%.2f", p.get("originalPrice").getAsDouble()));
        if (p.get("coupon").getAsDouble() > 0) {
            row.addProperty("CouponPriceText", "券" + p.get("coupon").getAsInt() + "元");
        }
        row.addProperty("ReturnedPriceText", "返" + String.format("%.2f", p.get("rebate").getAsDouble()));
        row.add("Shop", p.get("shop"));
        row.add("Nick", p.get("shop"));
        row.add("HasSaleNum", p.get("sales"));
        row.addProperty("VolumePre", "月销");
        row.addProperty("Volume", p.get("sales").getAsString());
        row.add("Link", p.get("url"));
        return row;
    }

    /** The home's header banner: one slider of the banners (AdModule of position headerAdsB). */
    private static JsonArray headerBanners(Store store) {
        JsonArray slides = new JsonArray();
        for (JsonElement element : store.list("banners")) {
            JsonObject banner = element.getAsJsonObject();
            JsonObject slide = new JsonObject();
            slide.addProperty("Id", banner.get("id").getAsInt());
            slide.add("AdName", banner.get("title"));
            slide.add("Title", banner.get("title"));
            slide.add("ImageUrl", banner.get("image"));
            slide.add("RedirectUrl", banner.get("url"));
            slide.addProperty("Width", 750);
            slide.addProperty("Height", 280);
            slides.add(slide);
        }
        JsonObject slider = new JsonObject();
        slider.addProperty("ComponentType", "slider");
        slider.addProperty("Width", "750");
        slider.addProperty("Height", "280");
        slider.add("SecondAds", slides);
        JsonArray firstAds = new JsonArray();
        firstAds.add(slider);
        JsonObject module = new JsonObject();
        module.addProperty("PositionFlag", "headerAdsB");
        module.add("FirstAds", firstAds);
        JsonArray modules = new JsonArray();
        modules.add(module);
        return modules;
    }

    /** The malls (Mall: Id, BusinessName, AppIcon ...), unless the sender has cleared its recent malls. */
    private static JsonArray latelyMalls(Store store, Request request) {
        JsonArray list = new JsonArray();
        if (store.table("clearedLatelyMalls").containsKey(Store.token(request))) {
            return list;
        }
        for (JsonObject mall : malls(store).values()) {
            JsonObject row = new JsonObject();
            row.add("Id", mall.get("id"));
            row.add("BusinessName", mall.get("name"));
            row.add("IdentityCode", mall.get("code"));
            row.add("AppIcon", mall.get("logo"));
            row.add("Icon", mall.get("logo"));
            row.add("RoughlyFh", mall.get("rebate"));
            row.add("LinkUrl", mall.get("url"));
            list.add(row);
        }
        return list;
    }

    private static Map<String, JsonObject> products(Store store) {
        Map<String, JsonObject> products = new java.util.LinkedHashMap<>();
        store.list("products").forEach(p -> products.put(p.getAsJsonObject().get("id").getAsString(), p.getAsJsonObject()));
        return products;
    }

    private static Map<String, JsonObject> malls(Store store) {
        Map<String, JsonObject> malls = new java.util.LinkedHashMap<>();
        store.list("malls").forEach(m -> malls.put(m.getAsJsonObject().get("id").getAsString(), m.getAsJsonObject()));
        return malls;
    }

    /** A mall in the store lists' fields (MallEntity). */
    private static JsonObject mallEntity(JsonObject mall) {
        JsonObject row = new JsonObject();
        row.add("mall_id", mall.get("id"));
        row.add("mall_name", mall.get("name"));
        row.add("logo_url", mall.get("logo"));
        row.addProperty("fh_rate", Double.parseDouble(mall.get("rebate").getAsString().replaceAll("[^0-9.]", "")));
        row.add("fh_rate_desc", mall.get("rebate"));
        row.add("fh_desc", mall.get("rebate"));
        row.add("jump_url", mall.get("url"));
        row.add("mall_detail_url", mall.get("url"));
        row.addProperty("btn_txt", "去逛逛");
        row.addProperty("tip", "");
        return row;
    }

    /** A store list's data (MallListEntity / MallGroupListEntity), its version taken from the malls. */
    private static JsonObject mallList(Store store, JsonArray rows) {
        JsonObject data = new JsonObject();
        data.add("dataList", rows);
        data.addProperty("total", rows.size());
        data.addProperty("search_default_text", "搜索商家");
        data.addProperty("version", "m" + Integer.toHexString((store.list("malls").toString()
                + store.list("mallgroups")).hashCode()));
        return data;
    }
}
