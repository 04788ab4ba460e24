// Part of the stand-in for the app's servers (AppServer): search and its results, product and promotion detail with comments.
package server;

final class SearchApi {
    private SearchApi() {
    }

    static void register(AppServer server) {
    }
}
