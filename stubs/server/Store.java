// Part of the stand-in for the app's servers (AppServer): its data (stubs/server/data) and what the app has sent.
package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The data files (data/NAME.json, read once, then kept in memory with what the handlers change in them) and the
 * tables of what the app sends (users, codes, sessions, comments, orders ...), kept while the server runs.
 * The users table keeps each user by id ({userId, phone, nickname, ...}); sessions keep a token's {userId}.
 */
public final class Store {
    private final File folder;
    private final Map<String, JsonElement> files = new ConcurrentHashMap<>();
    private final Map<String, Map<String, JsonObject>> tables = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);

    Store(File folder) {
        this.folder = folder;
    }

    /** data/NAME.json, a JSON array. */
    public JsonArray list(String name) {
        return file(name).getAsJsonArray();
    }

    /** data/NAME.json, a JSON object. */
    public JsonObject object(String name) {
        return file(name).getAsJsonObject();
    }

    private JsonElement file(String name) {
        return files.computeIfAbsent(name, n -> {
            try {
                return JsonParser.parseString(new String(Files.readAllBytes(new File(folder, n + ".json").toPath()),
                        StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("no data file " + n, e);
            }
        });
    }

    /** A table of what the app has sent, by key; made empty on first use. */
    public Map<String, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, n -> new ConcurrentHashMap<>());
    }

    /** A new number, for ids and codes. */
    public long nextId() {
        return ids.incrementAndGet();
    }

    /** The token that a request carries: its token parameter, or its token, access_token (gw-web's client) or Authorization header ("Bearer " or the app's "XDS "). */
    public static String token(Request request) {
        for (String name : new String[] {"token", "Token", "authToken", "tk"}) {
            if (!request.param(name).isEmpty()) {
                return request.param(name);
            }
        }
        String header = !request.header("token").isEmpty() ? request.header("token")
                : !request.header("access_token").isEmpty() ? request.header("access_token") : request.header("authorization");
        return header.startsWith("Bearer ") || header.startsWith("XDS ") ? header.substring(header.indexOf(' ') + 1) : header;
    }

    /** The user ("users" table) whose session ("sessions": token to {userId}) the request's token opens, or null. */
    public JsonObject user(Request request) {
        JsonObject session = table("sessions").get(token(request));
        return session == null ? null : table("users").get(session.get("userId").getAsString());
    }

    /** One page of a list: pages count from first (0 or 1, as the caller's API does), size rows each. */
    public static JsonArray page(List<JsonElement> all, int index, int first, int size) {
        JsonArray page = new JsonArray();
        int from = Math.max(index - first, 0) * Math.max(size, 1);
        for (int i = from; i < Math.min(from + Math.max(size, 1), all.size()); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** The elements of a JSON array, as a list to filter and page. */
    public static List<JsonElement> rows(JsonArray array) {
        List<JsonElement> rows = new ArrayList<>();
        array.forEach(rows::add);
        return rows;
    }
}
