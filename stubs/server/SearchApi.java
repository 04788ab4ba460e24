// Part of the stand-in for the app's servers (AppServer): search and its results, product and promotion detail with comments.
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Hot words, suggestions, the sys config (the search tabs, and the my page's MyConfig), the results of a tab's
 * search URL, a product's detail, and the promotion detail with its comments (kept in the "comments" table),
 * thumbs-up and feedback counts. Products come from data/products.json; a promotion is a product's deal under the
 * product's id.
 */
final class SearchApi {
    /**
     * The search tabs: name, type (the app's data type) and ccodes. Each tab lists its malls' goods of the one
     * catalogue (tabMalls); each row names its own mall.
     */
    private static final String[][] TABS = {
            {"淘宝", "0", "topsearch_haohuo", "cainixiangsou"},
            {"京东", "1", "360buysearch", "360buysearch"},
            {"拼多多", "3", "pdd_search", "pdd_cainixiangsou"},
            {"唯品会", "4", "vipshop_search", "vipshop_cainixiangsou"}};

    /** The replies that a top comment carries in its ReplyList (the rest expand). */
    private static final int REPLIES_SHOWN = 2;

    private SearchApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.on("/api/mall/getEveryoneSearchV2", request -> hotWords(store));
        server.on("/Seek/GetSearchingWord", request -> searched(store, request));
        server.on("/api/search/sug", request -> suggestions(store, request));
        server.on("/Common/getsysconfigs", request -> configs(store));
        server.on("/api/search/checkCommonSearchKeyword", request -> checkKeyword(store, request));
        server.on("/search/HybridSearch", request -> search(store, request));
        server.on("/fanhuan/GetDetailV2", request -> productDetail(store, request));
        server.on("/Promotion/Detail", request -> promotionDetail(store, request));
        server.on("/api/product/getProductDetail", request -> promotionDetailV2(store, request));
        server.on("/Promotion/CommentList", request -> Response.json(comments(store, request,
                request.param("promotionId"), request.intParam("belongCommentId", 0), request.param("lastId"))));
        server.on("/Promotion/CommitComent", request -> commitComment(store, request));
        server.on("/Promotion/CommitThumbsup", request -> thumbsUp(store, request));
        server.on("/Promotion/Feedback", request -> feedback(store, request, "feedback"));
        server.on("/Promotion/WorthFeedback", request -> feedback(store, request, "worth"));
    }

    // ---- search

    /** The words searched most (GetSearchingWord), then the best-selling products' names: {status, data}. */
    private static Response hotWords(Store store) {
        List<String> words = store.table("searches").values().stream()
                .sorted(Comparator.comparingInt((JsonObject w) -> -w.get("count").getAsInt()))
                .map(w -> w.get("word").getAsString()).collect(Collectors.toList());
        Store.rows(store.list("products")).stream().map(JsonElement::getAsJsonObject)
                .sorted(Comparator.comparingInt((JsonObject p) -> -p.get("sales").getAsInt()))
                .map(SearchApi::name).filter(w -> !words.contains(w)).forEach(words::add);
        JsonArray data = new JsonArray();
        for (String word : words.subList(0, Math.min(10, words.size()))) {
            JsonObject row = new JsonObject();
            row.addProperty("content", word);
            row.addProperty("icon", "");
            row.addProperty("type", 1);
            row.addProperty("redirect_url", "");
            data.add(row);
        }
        JsonObject answer = status(200);
        answer.add("data", data);
        return Response.json(answer);
    }

    /** Counts a searched word (which the app sends encoded once more, Uri.encode), which the hot words then show first. */
    private static Response searched(Store store, Request request) {
        String word;
        try {
            word = java.net.URLDecoder.decode(request.param("word"), "UTF-8").trim();
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException notEncoded) {
            word = request.param("word").trim();
        }
        if (!word.isEmpty()) {
            JsonObject row = store.table("searches").computeIfAbsent(word, w -> {
                JsonObject created = new JsonObject();
                created.addProperty("word", w);
                created.addProperty("count", 0);
                return created;
            });
            synchronized (row) {
                row.addProperty("count", row.get("count").getAsInt() + 1);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("rt", 1);
        return Response.json(answer);
    }

    /** The product names that hold the typed text, each with its match count: {result: [[word, count]]}. */
    private static Response suggestions(Store store, Request request) {
        String q = request.param("q").trim();
        JsonArray result = new JsonArray();
        if (!q.isEmpty()) {
            Map<String, Long> names = matches(store, q).stream().map(SearchApi::name)
                    .collect(Collectors.groupingBy(n -> n, java.util.LinkedHashMap::new, Collectors.counting()));
            names.forEach((name, count) -> {
                JsonArray row = new JsonArray();
                row.add(name);
                row.add(String.valueOf(count));
                result.add(row);
            });
        }
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        answer.add("cat", new JsonArray());
        return Response.json(answer);
    }

    /**
     * The sys config: the my page's part and the bottom menus (the product detail's: Type 52, 53 with share-earn)
     * from data/sysconfig.json, and the common part with the search tabs (TabInfo), each searching its malls at this
     * server.
     */
    private static Response configs(Store store) {
        JsonArray tabs = new JsonArray();
        for (int i = 0; i < TABS.length; i++) {
            JsonObject tab = new JsonObject();
            tab.addProperty("TabName", TABS[i][0]);
            tab.addProperty("Type", Integer.parseInt(TABS[i][1]));
            tab.addProperty("TargetUrl", "https://gw.app.example/search/HybridSearch?Type=" + TABS[i][1]);
            tab.addProperty("Index", i + 1);
            tab.addProperty("MiddlePositionKeys", "");
            tab.addProperty("ResultPositionKeys", "");
            tab.addProperty("SearchCcode", TABS[i][2]);
            tab.addProperty("GuessCcode", TABS[i][3]);
            tabs.add(tab);
        }
        JsonObject tabSetting = new JsonObject();
        tabSetting.add("TabInfo", tabs);
        JsonObject common = new JsonObject();
        common.add("SearchTabSetting", tabSetting);
        // the my page's config (MyKey, MyConfig), the user's (UserConfig: GoHttp, the 极速返 switch and its activation
        // page) and the menus' (ShareConfig: each menu's Type, Line1, Line2); the my page's MyTabs go with the user
        JsonObject answer = store.object("sysconfig").deepCopy();
        answer.remove("MyTabs");
        if (answer.has("ShareConfig")) {
            answer.addProperty("ShareKey", Integer.toHexString(answer.get("ShareConfig").toString().hashCode()));
        }
        // the key changes with the content, so that the app applies a changed config and skips the same one
        answer.addProperty("CommonKey", Integer.toHexString(common.toString().hashCode()));
        answer.add("CommonConfig", common);
        return Response.json(answer);
    }

    /** The keyword as the search takes it (rt 1 when it has matches), on the tab (dataType) asked for. */
    private static Response checkKeyword(Store store, Request request) {
        String keyword = request.param("keyword").trim();
        JsonObject answer = new JsonObject();
        answer.addProperty("rt", matches(store, keyword).isEmpty() ? 0 : 1);
        answer.addProperty("data", keyword);
        answer.addProperty("dataType", request.intParam("dataType", 0));
        return Response.json(answer);
    }

    /**
     * One page (PageNo from 1, PageSize) of the products that match the keyword in the malls of the tab's Type, in
     * the order of sort (total_sales_des, price_asc, price_desc; else the catalogue's), as SearchResultData.
     */
    private static Response search(Store store, Request request) {
        String keyword = request.param("keyword").trim();
        List<String> malls = tabMalls(request.param("Type"));
        List<JsonObject> products = matches(store, keyword).stream()
                .filter(p -> malls == null || malls.contains(name(mall(store, p), "code")))
                .collect(Collectors.toList());
        Comparator<JsonObject> order = sortOrder(request.param("sort"));
        if (order != null) {
            products.sort(order);
        }
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject product : products) {
            found.add(row(store, product, request.param("ccode")));
        }
        int size = Math.max(request.intParam("PageSize", 20), 1);
        JsonObject answer = new JsonObject();
        answer.add("result", Store.page(found, request.intParam("PageNo", 1), 1, size));
        answer.addProperty("pageNum", (found.size() + size - 1) / size);
        answer.addProperty("GoodsTotal", found.size());
        answer.addProperty("TotalResults", 0);
        answer.addProperty("keyword", keyword);
        answer.addProperty("KeywordText", keyword);
        answer.addProperty("KeywordForSearch", keyword);
        answer.addProperty("Key", request.param("key"));
        answer.addProperty("IsShowNoMore", true);
        answer.addProperty("IsRequestRecommend", false);
        return Response.json(answer);
    }

    /** The malls (their codes) whose goods a search tab lists, by its Type; null (every mall) for none or another. */
    private static List<String> tabMalls(String type) {
        switch (type.trim()) {
            case "0":
                return List.of("taobao", "tmall");
            case "1":
                return List.of("jd");
            case "3":
                return List.of("pdd");
            case "4":
                return List.of("vip");
            default:
                return null;
        }
    }

    /** The results' order for the app's sort: sales highest first, price either way; null keeps the catalogue's. */
    private static Comparator<JsonObject> sortOrder(String sort) {
        Comparator<JsonObject> price = Comparator.comparingDouble(p -> p.get("price").getAsDouble());
        switch (sort.trim()) {
            case "total_sales_des":
                return Comparator.comparingInt((JsonObject p) -> p.get("sales").getAsInt()).reversed();
            case "price_asc":
                return price;
            case "price_desc":
                return price.reversed();
            default:
                return null;
        }
    }

    /** The products whose title, shop, category or mall holds every word of the keyword. */
    private static List<JsonObject> matches(Store store, String keyword) {
        String[] words = keyword.toLowerCase(Locale.ROOT).split("\\s+");
        List<JsonObject> found = new ArrayList<>();
        if (keyword.trim().isEmpty()) {
            return found;
        }
        for (JsonElement element : store.list("products")) {
            JsonObject product = element.getAsJsonObject();
            String text = (product.get("title").getAsString() + " " + product.get("shop").getAsString() + " "
                    + name(find(store.list("categories"), product.get("category").getAsString()), "name") + " "
                    + name(mall(store, product), "name")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                found.add(product);
            }
        }
        return found;
    }

    /** A product as the app's list rows (Recommand, SearchResultData.ResultBean) read it. */
    private static JsonObject row(Store store, JsonObject product, String ccode) {
        JsonObject mall = mall(store, product);
        String id = product.get("id").getAsString();
        String price = money(product.get("price").getAsDouble());
        JsonObject row = new JsonObject();
        row.addProperty("ID", id);
        row.addProperty("ProductId", id);
        row.addProperty("NumIid", id);
        row.addProperty("MallProductID", id);
        row.addProperty("Title", product.get("title").getAsString());
        row.addProperty("Status", 1); // on sale (0 is sold out, which closes a detail page): every product kept here
        row.addProperty("PicUrl", product.get("image").getAsString());
        row.addProperty("ImgUrl", product.get("image").getAsString());
        row.addProperty("PricePreText", "券后¥");
        row.addProperty("LastPrice", price);
        row.addProperty("FinallyPrice", price);
        row.addProperty("FinallyPrice2", price);
        row.addProperty("SuperFinallyPrice", price);
        row.addProperty("Price", price);
        row.addProperty("NowPrice", price);
        row.addProperty("OriginalPrice", money(product.get("originalPrice").getAsDouble()));
        row.addProperty("OriginPrice", money(product.get("originalPrice").getAsDouble()));
        int coupon = product.get("coupon").getAsInt();
        row.addProperty("CouponPriceText", coupon > 0 ? coupon + "元券" : "");
        row.addProperty("ReturnedPriceText", "返¥" + money(product.get("rebate").getAsDouble()));
        row.addProperty("ReturnPrice", money(product.get("rebate").getAsDouble()));
        row.addProperty("VolumePre", "月销");
        row.addProperty("Volume", product.get("sales").getAsString());
        row.addProperty("Nick", product.get("shop").getAsString());
        row.addProperty("Shop", product.get("shop").getAsString());
        row.addProperty("SourceMall", name(mall, "name"));
        row.addProperty("MallName", name(mall, "name"));
        row.addProperty("Mall", name(mall, "code"));
        row.addProperty("MallIdentifier", name(mall, "code"));
        row.addProperty("MallIcon", name(mall, "logo"));
        row.addProperty("Link", product.get("url").getAsString());
        row.addProperty("Ccode", ccode);
        row.addProperty("OpenNativeType", 1);
        return row;
    }

    // ---- product detail

    /** The buy bar of a product's page: its word, the price after the coupon, its red-to-orange colours. */
    private static JsonObject buyButton(JsonObject product) {
        JsonObject buy = new JsonObject();
        buy.addProperty("Text", "去购买");
        buy.addProperty("SubText", "券后¥" + money(product.get("price").getAsDouble()));
        buy.addProperty("BackgroundColor", "#FF3444");
        buy.addProperty("EndBackgroundColor", "#FF6A44");
        return buy;
    }

    /**
     * The product of ProductId (else ProductIncId) with its shop, its buy bar's words and colours, and the same
     * category's others: {rt, result}.
     */
    private static Response productDetail(Store store, Request request) {
        JsonObject product = product(store, request.param("ProductId"), request.param("ProductIncId"));
        JsonObject answer = new JsonObject();
        if (product == null) {
            answer.addProperty("rt", "0");
            answer.addProperty("msg", "商品不存在");
            return Response.json(answer);
        }
        JsonObject detail = row(store, product, request.param("Ccode"));
        JsonArray pics = new JsonArray();
        pics.add(product.get("image").getAsString());
        detail.add("Pics", pics);
        detail.addProperty("PostFeeText", "包邮");
        detail.addProperty("ServiceText", "返利" + product.get("rebateRate").getAsString() + "%");
        detail.addProperty("Url", product.get("url").getAsString());
        detail.addProperty("CouponPrice", product.get("coupon").getAsString());
        detail.addProperty("DescInfoUrl", "");
        detail.add("BuyButtonInfo", buyButton(product));
        JsonObject result = new JsonObject();
        result.add("DetailInfo", detail);
        result.add("ShopInfo", shop(store, product));
        JsonArray similar = new JsonArray();
        for (JsonElement other : store.list("products")) {
            if (other != product && other.getAsJsonObject().get("category").equals(product.get("category"))) {
                similar.add(similarRow(store, other.getAsJsonObject(), request.param("Ccode")));
            }
        }
        result.add("RecommendList", similar);
        answer.addProperty("rt", "200");
        answer.add("result", result);
        return Response.json(answer);
    }

    /** A similar good under the detail: its row, with this app's own product type, whose price the similar list shows. */
    private static JsonObject similarRow(Store store, JsonObject product, String ccode) {
        JsonObject row = row(store, product, ccode);
        row.addProperty("ProductType", "quasalia");
        return row;
    }

    private static JsonObject shop(Store store, JsonObject product) {
        JsonObject mall = mall(store, product);
        JsonObject shop = new JsonObject();
        shop.addProperty("Nick", product.get("shop").getAsString());
        shop.addProperty("Pic", name(mall, "logo"));
        shop.addProperty("Mall", name(mall, "code"));
        shop.addProperty("Url", name(mall, "url"));
        shop.addProperty("ItemScore", "4.8");
        shop.addProperty("ServiceScore", "4.8");
        shop.addProperty("DeliveryScore", "4.8");
        return shop;
    }

    // ---- promotion detail and comments

    /** The promotion of ID (else MallProductID): {rt: 200, result}. */
    private static Response promotionDetail(Store store, Request request) {
        JsonObject product = product(store, request.param("ID"), request.param("MallProductID"));
        JsonObject answer = new JsonObject();
        if (product == null) {
            answer.addProperty("rt", 0);
            answer.addProperty("msg", "优惠不存在");
            return Response.json(answer);
        }
        answer.addProperty("rt", 200);
        answer.add("result", promotion(store, product, request));
        return Response.json(answer);
    }

    /** V2: the promotion of inc_product_id (else mall_product_id) with its shop and first comments. */
    private static Response promotionDetailV2(Store store, Request request) {
        JsonObject product = product(store, request.param("inc_product_id"), request.param("mall_product_id"));
        JsonObject answer = new JsonObject();
        if (product == null) {
            answer.addProperty("rt", 0);
            answer.addProperty("msg", "优惠不存在");
            return Response.json(answer);
        }
        JsonObject detail = promotion(store, product, request);
        // the price row under the pictures: the mall's price, then the price after the coupon
        detail.addProperty("Platform", name(mall(store, product), "name"));
        detail.addProperty("mall_logo", name(mall(store, product), "logo"));
        detail.addProperty("reserve_price", money(product.get("originalPrice").getAsDouble()));
        detail.addProperty("zk_final_price_str", "券后");
        detail.addProperty("zk_final_price", money(product.get("price").getAsDouble()));
        JsonObject result = new JsonObject();
        result.add("DetailInfo", detail);
        result.add("CommentInfo", comments(store, request, product.get("id").getAsString(), 0, "").get("data"));
        result.add("ShopInfo", shop(store, product));
        answer.addProperty("rt", 200);
        answer.add("result", result);
        return Response.json(answer);
    }

    private static JsonObject promotion(Store store, JsonObject product, Request request) {
        JsonObject promotion = row(store, product, request.param("Ccode"));
        String id = product.get("id").getAsString();
        promotion.addProperty("MallProductId", id);
        promotion.addProperty("TargetType", 1);
        promotion.addProperty("PromotionDesc", product.get("title").getAsString() + "，" + product.get("shop").getAsString()
                + "券后" + money(product.get("price").getAsDouble()) + "元，返" + money(product.get("rebate").getAsDouble()) + "元");
        JsonArray pics = new JsonArray();
        pics.add(product.get("image").getAsString());
        promotion.add("Pics", pics);
        promotion.addProperty("PublisherNick", product.get("shop").getAsString());
        promotion.addProperty("PublisherHeadPic", name(mall(store, product), "logo"));
        promotion.addProperty("PublishTimeText", "今天");
        promotion.add("BuyButtonInfo", buyButton(product));
        JsonObject counts = counts(store, id);
        JsonObject worth = new JsonObject();
        worth.addProperty("WorthCount", counts.get("worth").getAsInt());
        worth.addProperty("UnworthCount", counts.get("unworth").getAsInt());
        JsonElement vote = counts.getAsJsonObject("votes").get(voter(store, request));
        worth.addProperty("WorthSelect", vote == null ? 0 : vote.getAsInt());
        promotion.add("PromotionWorth", worth);
        promotion.addProperty("Likes", counts.get("feedback").getAsInt());
        promotion.addProperty("CommentCount", String.valueOf(store.table("comments").values().stream()
                .filter(c -> c.get("PromotionId").getAsString().equals(id)).count()));
        return promotion;
    }

    /**
     * A page of 10 comments, newest first, older than lastId: the promotion's top comments (belongCommentId 0 or
     * -1) or the replies under one comment, each with its thumbs-up count and whether this user gave one. A top
     * comment carries its newest replies (ReplyList) and how many more there are (MoreReplyCount), which the list
     * shows under it and expands by its replies' page; a reply carries how many replies remain after its page.
     */
    private static JsonObject comments(Store store, Request request, String promotionId, int belong, String lastId) {
        String user = userKey(store, request);
        long last = lastId.matches("\\d+") && !"0".equals(lastId) ? Long.parseLong(lastId) : Long.MAX_VALUE;
        List<JsonObject> all = store.table("comments").values().stream()
                .filter(c -> c.get("PromotionId").getAsString().equals(promotionId))
                .filter(c -> belong > 0 ? c.get("BelongCommentId").getAsInt() == belong
                        : c.get("BelongCommentId").getAsInt() <= 0)
                .sorted(Comparator.comparingLong((JsonObject c) -> -c.get("CommentId").getAsLong()))
                .collect(Collectors.toList());
        List<JsonObject> page = all.stream().filter(c -> c.get("CommentId").getAsLong() < last).collect(Collectors.toList());
        JsonArray list = new JsonArray();
        for (JsonObject comment : page.subList(0, Math.min(10, page.size()))) {
            JsonObject item = item(store, comment, user);
            if (belong > 0) {
                item.addProperty("MoreReplyCount", Math.max(page.size() - 10, 0));
            } else {
                JsonArray replies = comments(store, request, promotionId, comment.get("CommentId").getAsInt(), "")
                        .getAsJsonObject("data").getAsJsonArray("CommentList");
                while (replies.size() > REPLIES_SHOWN) {
                    replies.remove(REPLIES_SHOWN);
                }
                item.add("ReplyList", replies);
                item.addProperty("MoreReplyCount", item.get("MoreReplyCount").getAsInt() - replies.size());
            }
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("CommentList", list);
        data.addProperty("Count", all.size());
        data.addProperty("IsShowComment", true);
        JsonObject me = new JsonObject();
        me.addProperty("NickName", nickname(store, request));
        me.addProperty("HeadPic", "");
        data.add("UserInfo", me);
        JsonObject answer = new JsonObject();
        answer.addProperty("rt", 1);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject item(Store store, JsonObject comment, String user) {
        JsonArray likes = comment.getAsJsonArray("likes");
        JsonObject item = new JsonObject();
        item.addProperty("CommentId", comment.get("CommentId").getAsLong());
        item.addProperty("CommentContent", comment.get("CommentContent").getAsString());
        item.addProperty("BelongCommentId", comment.get("BelongCommentId").getAsInt());
        item.addProperty("TimeTicks", comment.get("TimeTicks").getAsLong());
        item.addProperty("TimeText", OrderApi.timeDesc(comment.get("TimeTicks").getAsLong()));
        item.addProperty("ThumbsUpCount", likes.size());
        item.addProperty("IsThumbsUp", likes.contains(new com.google.gson.JsonPrimitive(user)));
        item.addProperty("MoreReplyCount", store.table("comments").values().stream()
                .filter(c -> c.get("BelongCommentId").getAsLong() == comment.get("CommentId").getAsLong()).count());
        JsonObject author = new JsonObject();
        author.addProperty("NickName", comment.get("nickname").getAsString());
        author.addProperty("HeadPic", "");
        author.addProperty("ReplyNickName", comment.has("replyNickname") ? comment.get("replyNickname").getAsString() : "");
        item.add("UserInfo", author);
        return item;
    }

    /** Keeps a comment (or a reply: BelongCommentId above 0) sent in the encoded "data": {rt: 1, code, CommentId}. */
    private static Response commitComment(Store store, Request request) {
        JsonObject sent = decode(request.param("data"));
        JsonObject answer = new JsonObject();
        String content = sent.has("CommentContent") ? sent.get("CommentContent").getAsString().trim() : "";
        if (content.isEmpty() || !sent.has("PromotionId")) {
            answer.addProperty("rt", 0);
            answer.addProperty("code", "400");
            answer.addProperty("msg", "评论内容不能为空");
            return Response.json(answer);
        }
        long id = store.nextId();
        JsonObject comment = new JsonObject();
        comment.addProperty("CommentId", id);
        comment.addProperty("PromotionId", sent.get("PromotionId").getAsString());
        comment.addProperty("CommentContent", content);
        // the comment replied under: 0 or -1 comments on the promotion, -57 (or 57) replies under comment 57
        int belong = sent.has("BelongCommentId") ? sent.get("BelongCommentId").getAsInt() : 0;
        comment.addProperty("BelongCommentId", belong < -1 ? -belong : Math.max(belong, 0));
        comment.addProperty("TimeTicks", System.currentTimeMillis());
        comment.addProperty("nickname", nickname(store, request));
        // a reply to a reply names the replied one's author ("回复" it); a reply to the comment itself sends its id twice
        JsonObject replied = sent.has("ReplyCommentId") ? store.table("comments").get(sent.get("ReplyCommentId").getAsString()) : null;
        if (replied != null && replied.get("BelongCommentId").getAsLong() > 0) {
            comment.addProperty("replyNickname", replied.get("nickname").getAsString());
        }
        comment.add("likes", new JsonArray());
        store.table("comments").put(String.valueOf(id), comment);
        answer.addProperty("rt", 1);
        answer.addProperty("code", "200");
        answer.addProperty("msg", "评论成功");
        answer.addProperty("CommentId", id);
        answer.addProperty("TimeTicks", comment.get("TimeTicks").getAsLong());
        return Response.json(answer);
    }

    /** Gives (or, when the user gave one already, takes back) the user's thumbs-up of PromotionCommentId: {code, msg}. */
    private static Response thumbsUp(Store store, Request request) {
        JsonObject sent = decode(request.param("data"));
        JsonObject comment = sent.has("PromotionCommentId")
                ? store.table("comments").get(sent.get("PromotionCommentId").getAsString()) : null;
        JsonObject answer = new JsonObject();
        if (comment == null) {
            answer.addProperty("code", "404");
            answer.addProperty("msg", "评论不存在");
            return Response.json(answer);
        }
        com.google.gson.JsonPrimitive user = new com.google.gson.JsonPrimitive(userKey(store, request));
        synchronized (comment) {
            JsonArray likes = comment.getAsJsonArray("likes");
            if (!likes.remove(user)) {
                likes.add(user);
            }
            answer.addProperty("ThumbsUpCount", likes.size());
        }
        answer.addProperty("code", "200");
        answer.addProperty("msg", "");
        answer.addProperty("rt", 1);
        return Response.json(answer);
    }

    /**
     * Counts feedback (share, buy, read), or keeps the voter's worth vote for the promotion (WorthType 1 worth, 2 not
     * worth, else a cancel, as the worth views send it), one vote a voter: {rt: 1}.
     */
    private static Response feedback(Store store, Request request, String kind) {
        JsonObject sent = decode(request.param("data"));
        JsonObject answer = new JsonObject();
        if (!sent.has("TargetInfoId")) {
            answer.addProperty("rt", 0);
            answer.addProperty("msg", "参数错误");
            return Response.json(answer);
        }
        JsonObject counts = counts(store, sent.get("TargetInfoId").getAsString());
        synchronized (counts) {
            if ("feedback".equals(kind)) {
                counts.addProperty("feedback", counts.get("feedback").getAsInt() + 1);
            } else {
                JsonObject votes = counts.getAsJsonObject("votes");
                String voter = voter(store, request);
                if (votes.has(voter)) {
                    String was = votes.remove(voter).getAsInt() == 1 ? "worth" : "unworth";
                    counts.addProperty(was, counts.get(was).getAsInt() - 1);
                }
                int type = sent.has("WorthType") ? sent.get("WorthType").getAsInt() : 0;
                if (type == 1 || type == 2) {
                    String key = type == 1 ? "worth" : "unworth";
                    counts.addProperty(key, counts.get(key).getAsInt() + 1);
                    votes.addProperty(voter, type);
                }
            }
        }
        answer.addProperty("rt", 1);
        answer.addProperty("msg", "感谢反馈");
        return Response.json(answer);
    }

    /** Who votes: the logged-in user, else the request's token (empty for none). */
    private static String voter(Store store, Request request) {
        JsonObject user = store.user(request);
        return user != null ? user.get("userId").getAsString() : Store.token(request);
    }

    private static JsonObject counts(Store store, String promotionId) {
        return store.table("promotionCounts").computeIfAbsent(promotionId, id -> {
            JsonObject counts = new JsonObject();
            counts.addProperty("feedback", 0);
            counts.addProperty("worth", 0);
            counts.addProperty("unworth", 0);
            counts.add("votes", new JsonObject());
            return counts;
        });
    }

    /** The payload of the app's encoded requests: base64 of {ts, datainfo: JSON text, sign}. */
    private static JsonObject decode(String data) {
        try {
            JsonObject wrapper = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(data),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            return JsonParser.parseString(wrapper.get("datainfo").getAsString()).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    // ---- data

    private static JsonObject product(Store store, String id, String otherId) {
        JsonObject product = find(store.list("products"), id);
        return product != null ? product : find(store.list("products"), otherId);
    }

    private static JsonObject mall(Store store, JsonObject product) {
        return find(store.list("malls"), product.get("mall").getAsString());
    }

    private static JsonObject find(JsonArray rows, String id) {
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get("id").getAsString().equals(id)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static String name(JsonObject row, String field) {
        return row == null || !row.has(field) ? "" : row.get(field).getAsString();
    }

    /** A product's name: its title's last word ("女装 连衣裙": "连衣裙"). */
    private static String name(JsonObject product) {
        String title = product.get("title").getAsString().trim();
        return title.substring(title.lastIndexOf(' ') + 1);
    }

    /** Who a request is: its user's id when it carries a session, else its device. */
    private static String userKey(Store store, Request request) {
        JsonObject user = store.user(request);
        return user != null ? user.get("userId").getAsString() : "device:" + request.header("user-agent");
    }

    private static String nickname(Store store, Request request) {
        JsonObject user = store.user(request);
        return user != null && user.has("nickname") ? user.get("nickname").getAsString() : "用户";
    }

    private static JsonObject status(int status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", "");
        return answer;
    }

    private static String money(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.ROOT, "%.2f", value);
    }
}
