// Part of the stand-in for the app's servers (AppServer): orders, cart, messages, tasks and sign-in, withdrawal.
package server;

final class OrderApi {
    private OrderApi() {
    }

    static void register(AppServer server) {
    }
}
