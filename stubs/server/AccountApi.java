// Part of the stand-in for the app's servers (AppServer): log in and out, my page, user info and nickname, bind phone, account safety, cancel account, feedback.
package server;

final class AccountApi {
    private AccountApi() {
    }

    static void register(AppServer server) {
    }
}
