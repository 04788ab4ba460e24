// Part of the stand-in for the app's servers (AppServer): lehuaka recharge: goods, orders, payment.
package server;

final class RechargeApi {
    private RechargeApi() {
    }

    static void register(AppServer server) {
    }
}
