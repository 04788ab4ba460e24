// Part of the stand-in for the app's servers (AppServer): home, search, product detail and stores.
package server;

final class ShopApi {
    private ShopApi() {
    }

    static void register(AppServer server) {
    }
}
