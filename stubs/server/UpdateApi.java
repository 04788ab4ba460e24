// Part of the stand-in for the app's servers (AppServer): the app update check.
package server;

final class UpdateApi {
    private UpdateApi() {
    }

    static void register(AppServer server) {
    }
}
