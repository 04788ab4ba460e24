// Part of the stand-in for the app's servers (AppServer): the app update check.
package server;

import com.google.gson.JsonObject;

/**
 * The update URL of the app's settings (manifest meta-data UpdateInfomation), gw.app.example/home/getupdate:
 * {rt, msg, result: {Url, IsForceUpdate, UpdateContent, VersionName}}. data/update.json keeps the newest version;
 * an app whose "version" header names an older one gets its download URL, an app as new or newer an empty Url
 * (the app's "up to date").
 */
final class UpdateApi {
    private UpdateApi() {
    }

    static void register(AppServer server) {
        server.on("gw.app.example/home/getupdate", request -> {
            JsonObject newest = server.store.object("update");
            boolean older = compare(request.header("version"), newest.get("VersionName").getAsString()) < 0;
            JsonObject result = new JsonObject();
            result.addProperty("Url", older ? newest.get("Url").getAsString() : "");
            result.addProperty("IsForceUpdate", older && newest.get("IsForceUpdate").getAsBoolean());
            result.addProperty("UpdateContent", older ? newest.get("UpdateContent").getAsString() : "");
            result.addProperty("VersionName", newest.get("VersionName").getAsString());
            JsonObject answer = new JsonObject();
            answer.addProperty("rt", 1);
            answer.addProperty("msg", older ? newest.get("UpdateContent").getAsString() : "已是最新版本");
            answer.add("result", result);
            return Response.json(answer);
        });
    }

    /** Compares two dotted version names part by part as numbers ("9.10" is newer than "9.9"; "" is oldest). */
    static int compare(String a, String b) {
        String[] x = a.trim().isEmpty() ? new String[0] : a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(number(x, i), number(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
