// Part of the stand-in for the app's servers (AppServer): one HTTP request as the app sent it.
package server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Its host (Host header, no port), path, headers and parameters: the query's, a form body's and a JSON body's. */
public final class Request {
    public final String scheme;
    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> headers;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final String body;
    /** The body, when it is a JSON object; else an empty object. */
    public final JsonObject json;

    Request(String scheme, String method, String target, Map<String, String> headers, byte[] body) {
        this.scheme = scheme;
        this.method = method;
        this.headers = headers;
        this.body = new String(body, StandardCharsets.UTF_8);
        if (target.startsWith("http://") || target.startsWith("https://")) {
            target = target.substring(target.indexOf('/', target.indexOf("//") + 2) < 0 ? target.length()
                    : target.indexOf('/', target.indexOf("//") + 2));
        }
        int query = target.indexOf('?');
        path = query < 0 ? target : target.substring(0, query);
        if (query >= 0) {
            form(target.substring(query + 1));
        }
        String hostHeader = headers.getOrDefault("host", "");
        host = hostHeader.contains(":") && !hostHeader.startsWith("[")
                ? hostHeader.substring(0, hostHeader.indexOf(':')) : hostHeader;
        String type = headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
        JsonObject parsed = new JsonObject();
        if (type.contains("json") || this.body.trim().startsWith("{")) {
            try {
                parsed = JsonParser.parseString(this.body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> member : parsed.entrySet()) {
                    JsonElement value = member.getValue();
                    params.put(member.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            } catch (RuntimeException notJson) {
                // not a JSON object: its text stays in body
            }
        } else if (type.startsWith("multipart/")) {
            multipart(type.substring(type.indexOf("boundary=") + 9));
        } else {
            form(this.body);
        }
        json = parsed;
    }

    /** A parameter, or "" when the request has none of that name. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** A whole-number parameter, or fallback when it is missing or not a number. */
    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A header (any case), or "". */
    public String header(String name) {
        return headers.getOrDefault(name.toLowerCase(Locale.ROOT), "");
    }

    private void form(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
    }

    /** The text fields of a multipart form. */
    private void multipart(String boundary) {
        for (String part : body.split("--" + boundary.replace("\"", ""))) {
            int name = part.indexOf("name=\"");
            int blank = part.indexOf("\r\n\r\n");
            if (name < 0 || blank < 0 || part.substring(0, blank).contains("filename=")) {
                continue;
            }
            String value = part.substring(blank + 4);
            params.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                    value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
    }
}
