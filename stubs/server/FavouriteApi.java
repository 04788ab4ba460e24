// Part of the stand-in for the app's servers (AppServer): each user's favourite products (the product detail's 收藏).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 收藏 on a product's detail: /good/UpdateCollectionV2 adds the product to the logged-in user's favourites, or
 * removes it when it is there already; /good/CheckCollectionStatusV2 tells whether it is there. Both take goodinfo,
 * the app's request encoding (AesUtils.encrypt2: AES/CBC/PKCS5Padding, base64) of "productId||title||...", and
 * answer BaseEntry {rt, msg, status}: status "1" for a favourite, "-1" for none. The favourites table keeps each
 * user's products by user id.
 */
final class FavouriteApi {
    private FavouriteApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.on("/good/UpdateCollectionV2", request -> collection(store, request, true));
        server.on("/good/CheckCollectionStatusV2", request -> collection(store, request, false));
    }

    /** Toggles (toggle) or tells the favourite of the product that goodinfo names, for the request's user. */
    private static Response collection(Store store, Request request, boolean toggle) {
        JsonObject answer = new JsonObject();
        JsonObject user = store.user(request);
        if (user == null) {
            answer.addProperty("rt", 0);
            answer.addProperty("msg", "请先登录");
            return Response.json(answer);
        }
        String productId = productId(request.param("goodinfo"));
        if (productId == null || !exists(store, productId)) {
            answer.addProperty("rt", 0);
            answer.addProperty("msg", "商品不存在");
            return Response.json(answer);
        }
        JsonObject favourites = store.table("favourites").computeIfAbsent(user.get("userId").getAsString(),
                id -> new JsonObject());
        boolean favourite;
        synchronized (favourites) {
            favourite = favourites.has(productId);
            if (toggle) {
                if (favourite) {
                    favourites.remove(productId);
                } else {
                    favourites.addProperty(productId, System.currentTimeMillis());
                }
                favourite = !favourite;
            }
        }
        answer.addProperty("rt", 1);
        answer.addProperty("msg", toggle ? (favourite ? "收藏成功" : "已取消收藏") : "");
        answer.addProperty("status", favourite ? "1" : "-1");
        return Response.json(answer);
    }

    /** The product id: the first field of goodinfo's decrypted text, or null when it does not decrypt. */
    private static String productId(String goodInfo) {
        String id = AccountApi.decrypt(goodInfo).split("\\|\\|", -1)[0].trim();
        return id.isEmpty() ? null : id;
    }

    private static boolean exists(Store store, String productId) {
        for (JsonElement product : store.list("products")) {
            if (product.getAsJsonObject().get("id").getAsString().equals(productId)) {
                return true;
            }
        }
        return false;
    }
}
