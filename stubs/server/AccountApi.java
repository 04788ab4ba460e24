// Part of the stand-in for the app's servers (AppServer): log in and out, my page, user info and nickname, bind phone, account safety, cancel account, feedback.
package server;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The account: SMS codes (written to the log, as an SMS would deliver them), users (users: userId -> {userId, phone,
 * nickname, nickChanges}), sessions (token -> {userId}), bound phones, cancelled accounts and feedback texts.
 */
final class AccountApi {
    static final int NICK_CHANGES_A_MONTH = 3;
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The app's AES key and IV for request values (AesUtils.KEY, AesUtils.IV). */
    private static final String AES_KEY = "YOUR_AES_KEY_32_BYTES_PLACEHOLDR";
    private static final String AES_IV = "C6G89MB6PI3X5YF6";

    private AccountApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        // the login code: the request's data is the signed {device, mobile}
        server.on("/login/AskLoginCodeWithSign", request -> {
            String phone = signedData(request).has("mobile") ? signedData(request).get("mobile").getAsString() : "";
            if (!isPhone(phone)) {
                return Response.json(loginAnswer(0, 200, "请输入正确手机号"));
            }
            Map<String, Object> answer = loginAnswer(1, 100, "验证码已发送，请查收短信");
            answer.put("Sign", sendCode(store, "login", phone).get("sign").getAsString());
            return Response.json(answer);
        });
        server.on("/login/msglogin", request -> {
            String phone = request.param("userName").trim();
            JsonObject sent = store.table("codes").get("login:" + phone);
            if (!isPhone(phone)) {
                return Response.json(loginAnswer(0, 200, "请输入正确手机号"));
            }
            if (sent == null || !sent.get("sign").getAsString().equals(request.param("Signature"))) {
                return Response.json(loginAnswer(0, 202, "验证码不可用，请重新获取"));
            }
            if (!sent.get("code").getAsString().equals(request.param("PhoneCheckCode").trim())) {
                return Response.json(loginAnswer(0, 201, "验证码错误，请检查"));
            }
            store.table("codes").remove("login:" + phone);
            JsonObject user = userOf(store, phone);
            boolean created = user == null;
            if (created) {
                user = newUser(store, phone, "");
            }
            return Response.json(loggedIn(store, user, created ? "注册成功" : "登录成功", phone));
        });
        // the password login: the server's time (t: its digits swapped from the ends, as BaseUtil.swapCharsFromEnds
        // does and undoes), then registerInfoSec, "userName||randKey||password||time||deviceId" in the app's AES, the
        // password URI-encoded; the accounts with their passwords are data/accounts.json's
        server.on("/login/t", request -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("t", swapFromEnds(String.valueOf(System.currentTimeMillis())));
            return Response.json(answer);
        });
        server.on("/login/AccountLogin", request -> {
            String[] fields = decrypt(request.param("registerInfoSec")).split("\\|\\|", -1);
            JsonObject account = fields.length < 3 ? null : account(store, fields[0].trim());
            if (account == null || !account.get("password").getAsString().equals(uriDecoded(fields[2]))) {
                return Response.json(loginAnswer(0, 200, "账号或密码错误，请重新输入"));
            }
            String phone = account.get("phone").getAsString();
            JsonObject user = userOf(store, phone);
            if (user == null) {
                user = newUser(store, phone, account.get("nickname").getAsString());
            }
            return Response.json(loggedIn(store, user, "登录成功", account.get("userName").getAsString()));
        });
        server.on("/login/LoginOut", request -> {
            JsonObject ended = store.table("sessions").remove(Store.token(request));
            boolean known = ended != null;
            if (known) { // every session of the user ends, the login's and the authorization's
                store.table("sessions").values().removeIf(session -> session.get("userId").equals(ended.get("userId")));
            }
            return Response.json(result(known ? 1 : 0, known ? "已退出登录" : "未登录"));
        });
        // the my page and the user info: the user of the request's token
        server.on("/my/home420", request -> userAnswer(store.user(request), myTabs(store, request), false));
        server.on("/my/home", request -> userAnswer(store.user(request), myTabs(store, request), true));
        // the bind flags (AccountInfo; AccountInfoUtil and UserAccountController read them under data)
        server.on("/my/AccountInfo", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Response.json(result(0, "请先登录"));
            }
            Map<String, Object> flags = new LinkedHashMap<>();
            flags.put("isBindPhone", !phone(user).isEmpty());
            flags.put("isBindTbId", false);
            Map<String, Object> answer = result(1, "");
            answer.put("data", flags);
            return Response.json(answer);
        });
        server.on("/my/UserAdditiveAuditStatus", request -> {
            JsonObject user = store.user(request);
            Map<String, Object> answer = result(user == null ? 0 : 1, user == null ? "请先登录" : "");
            answer.put("auditStatus", false); // a nickname is kept at once, with no audit to wait for
            return Response.json(answer);
        });
        server.on("/my/nicktimes", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Response.json(result(0, "请先登录"));
            }
            Map<String, Object> times = new LinkedHashMap<>();
            times.put("total", NICK_CHANGES_A_MONTH);
            times.put("left", NICK_CHANGES_A_MONTH - nickChanges(user));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("Rt", 1);
            answer.put("data", times);
            return Response.json(answer);
        });
        server.on("/my/set_user_nick", request -> {
            JsonObject user = store.user(request);
            String nick = request.param("UserNick").trim();
            if (user == null) {
                return Response.json(result(0, "请先登录"));
            }
            if (nick.isEmpty() || nick.length() > 20) {
                return Response.json(result(0, "请填写正确的昵称"));
            }
            if (nickChanges(user) >= NICK_CHANGES_A_MONTH) {
                return Response.json(result(0, "本月修改昵称次数已用完"));
            }
            user.addProperty("nickname", nick);
            user.addProperty("nickChanges", nickChanges(user) + 1);
            return Response.json(result(1, "修改成功"));
        });
        // after the login: the account service's authorization for the login token, which requests then carry
        server.on("/fanhuan2meetyou/MeetYou", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Response.status(401, "not logged in");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            JsonObject session = new JsonObject();
            session.addProperty("userId", user.get("userId").getAsString());
            store.table("sessions").put(token, session);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user_id", Long.parseLong(user.get("userId").getAsString()));
            data.put("user_type", 1);
            data.put("nick", user.get("nickname").getAsString());
            data.put("authentication_token", token);
            data.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
            data.put("expires_at", 30 * 24 * 3600);
            data.put("current_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("data", data);
            answer.put("nickreset", "0");
            return Response.json(answer);
        });
        // the perks service's own login, for the user of the app's token
        server.on("/api/user/login", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Response.json(status(401, "请先登录", null));
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            JsonObject session = new JsonObject();
            session.addProperty("userId", user.get("userId").getAsString());
            store.table("sessions").put(token, session);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userId", user.get("userId").getAsString());
            data.put("token", token);
            return Response.json(status(200, "", data));
        });
        // bind phone: a code for the phone (data: the signed {mobile}), then the phone, code and token (data: {mobile, code, type, token})
        server.on("/register/GetCheckCode", request -> {
            String phone = signedData(request).has("mobile") ? signedData(request).get("mobile").getAsString() : "";
            if (!isPhone(phone)) {
                return Response.json(bindAnswer(0, 200, "请输入正确手机号"));
            }
            sendCode(store, "bind", phone);
            return Response.json(bindAnswer(1, 100, "验证码已发送，请查收短信"));
        });
        server.on("/my/VerifyToBindV2", request -> {
            JsonObject data = signedData(request);
            String phone = data.has("mobile") ? data.get("mobile").getAsString() : "";
            JsonObject session = store.table("sessions").get(data.has("token") ? data.get("token").getAsString() : "");
            JsonObject user = session == null ? null : store.table("users").get(session.get("userId").getAsString());
            JsonObject sent = store.table("codes").get("bind:" + phone);
            if (user == null) {
                return Response.json(bindAnswer(0, 300, "请先登录"));
            }
            if (sent == null || !data.has("code") || !sent.get("code").getAsString().equals(data.get("code").getAsString().trim())) {
                return Response.json(bindAnswer(0, 201, "验证码错误，请检查"));
            }
            store.table("codes").remove("bind:" + phone);
            user.addProperty("boundPhone", phone);
            return Response.json(bindAnswer(1, 100, "绑定成功"));
        });
        // cancel account: data is Base64 of {sign, time_stamp, data: {user_id, type}}; type 1 asks, type 2 cancels
        server.on("/api/user/cancelAccount", request -> {
            JsonObject data = JsonParser.parseString(new String(Base64.getDecoder().decode(request.param("data")),
                    StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
            JsonObject user = store.user(request);
            Map<String, Object> answer = new LinkedHashMap<>();
            if (user == null || !user.get("userId").getAsString().equals(data.get("user_id").getAsString())) {
                answer.put("code", 4);
                answer.put("msg", "你的账号存在异常，请点击确认返回登录界面");
            } else if (data.get("type").getAsInt() == 1) {
                answer.put("code", 2);
                answer.put("msg", "再次确认是否注销，注销后一切权益将视为自动放弃");
            } else {
                String userId = user.get("userId").getAsString();
                store.table("users").remove(userId);
                store.table("sessions").values().removeIf(session -> userId.equals(session.get("userId").getAsString()));
                answer.put("code", 1);
                answer.put("msg", "已成功注销账号");
            }
            return Response.json(status(200, "", answer));
        });
        // feedback: the task feedback (perks) and the account module's question report, kept in "feedback"
        server.on("/api/feedback/submitFeedback", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Response.json(status(401, "请先登录", null));
            }
            keepFeedback(store, user, request.param("feedback_content"), request.param("feedback_type"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", true);
            return Response.json(status(200, "", data));
        });
        AppServer.Handler questionReport = request -> {
            JsonObject user = store.user(request);
            if ("POST".equals(request.method)) {
                return Response.json(keepFeedback(store, user, request.param("content"), request.param("type")));
            }
            com.google.gson.JsonArray mine = new com.google.gson.JsonArray();
            for (JsonObject kept : store.table("feedback").values()) {
                if (user != null && user.get("userId").getAsString().equals(kept.get("userId").getAsString())) {
                    mine.add(kept);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("telephone", user == null ? "" : user.get("phone").getAsString());
            answer.put("data", mine);
            answer.put("ftags", store.list("feedback_tags"));
            return Response.json(answer);
        };
        server.on("/question_report", questionReport);
        server.on("/question_report/", questionReport); // the submit's URL, with "/?type="
    }

    /** The user who logs in with this phone, or null. */
    static JsonObject userOf(Store store, String phone) {
        for (JsonObject known : store.table("users").values()) {
            if (phone.equals(known.get("phone").getAsString())) {
                return known;
            }
        }
        return null;
    }

    static JsonObject newUser(Store store, String phone, String nickname) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", String.valueOf(store.nextId()));
        user.addProperty("phone", phone);
        user.addProperty("nickname", nickname);
        store.table("users").put(user.get("userId").getAsString(), user);
        return user;
    }

    /** A new session for the user, and the login answer that carries its token (LoginResult). */
    static Map<String, Object> loggedIn(Store store, JsonObject user, String msg, String userName) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject session = new JsonObject();
        session.addProperty("userId", user.get("userId").getAsString());
        store.table("sessions").put(token, session);
        Map<String, Object> answer = loginAnswer(1, 100, msg);
        answer.put("Token", token);
        answer.put("UserId", user.get("userId").getAsString());
        answer.put("UserName", userName);
        answer.put("PhoneNum", user.get("phone").getAsString());
        return answer;
    }

    /** The account (data/accounts.json) of this user name or phone, or null. */
    static JsonObject account(Store store, String name) {
        for (com.google.gson.JsonElement each : store.list("accounts")) {
            JsonObject account = each.getAsJsonObject();
            if (name.equals(account.get("userName").getAsString()) || name.equals(account.get("phone").getAsString())) {
                return account;
            }
        }
        return null;
    }

    /** The characters at each even distance from the ends swapped (its own inverse). */
    static String swapFromEnds(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length / 2; i += 2) {
            char first = chars[i];
            chars[i] = chars[chars.length - 1 - i];
            chars[chars.length - 1 - i] = first;
        }
        return new String(chars);
    }

    /** A request value in the app's AES (AesUtils.encrypt2: AES/CBC/PKCS5Padding with its key and IV, base64), or "". */
    static String decrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception unreadable) {
            return "";
        }
    }

    static String uriDecoded(String value) {
        try {
            return java.net.URLDecoder.decode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException unreadable) {
            return value;
        }
    }

    static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    /** A new 6-digit code and sign for the phone, kept under kind:phone and written to the log as an SMS. */
    static JsonObject sendCode(Store store, String kind, String phone) {
        JsonObject sent = new JsonObject();
        sent.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        sent.addProperty("sign", UUID.randomUUID().toString().replace("-", ""));
        store.table("codes").put(kind + ":" + phone, sent);
        AppServer.log("SMS to " + phone + ": your code is " + sent.get("code").getAsString());
        return sent;
    }

    /** The signed data of a request (Base64 of {ts, datainfo, sign}): its datainfo, or an empty object. */
    static JsonObject signedData(Request request) {
        try {
            JsonObject data = JsonParser.parseString(new String(Base64.getDecoder().decode(request.param("data")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            return JsonParser.parseString(data.get("datainfo").getAsString()).getAsJsonObject();
        } catch (RuntimeException unreadable) {
            return new JsonObject();
        }
    }

    static JsonObject keepFeedback(Store store, JsonObject user, String content, String type) {
        JsonObject kept = new JsonObject();
        kept.addProperty("idx", String.valueOf(store.nextId()));
        kept.addProperty("userId", user == null ? "" : user.get("userId").getAsString());
        kept.addProperty("content", content);
        kept.addProperty("type", type.isEmpty() ? 0 : Integer.parseInt(type.trim()));
        kept.addProperty("created_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        store.table("feedback").put(kept.get("idx").getAsString(), kept);
        return kept;
    }

    /** The bind answers' form (rt, code, msg). */
    static Map<String, Object> bindAnswer(int rt, int code, String msg) {
        Map<String, Object> answer = result(rt, msg);
        answer.put("code", code);
        return answer;
    }

    /** The web services' form (status, msg, data). */
    static Map<String, Object> status(int status, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    /** The login answers' form (Rt, Code, Msg). */
    static Map<String, Object> loginAnswer(int rt, int code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Rt", rt);
        answer.put("Code", code);
        answer.put("Msg", msg);
        return answer;
    }

    /** The account API's plain answer (rt, msg). */
    static Map<String, Object> result(int rt, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("rt", rt);
        answer.put("msg", msg);
        return answer;
    }

    static int nickChanges(JsonObject user) {
        return user.has("nickChanges") ? user.get("nickChanges").getAsInt() : 0;
    }

    /** The user's phone: the one bound to the account, else the one the user logged in with ("" for none). */
    static String phone(JsonObject user) {
        return (user.has("boundPhone") ? user.get("boundPhone") : user.get("phone")).getAsString();
    }

    /** The my page's entries (data/sysconfig.json's MyTabs: Type 4 红包, 6 帮助与反馈), a page's {token} the request's. */
    static com.google.gson.JsonArray myTabs(Store store, Request request) {
        com.google.gson.JsonArray tabs = store.object("sysconfig").getAsJsonArray("MyTabs").deepCopy();
        for (com.google.gson.JsonElement tab : tabs) {
            String page = tab.getAsJsonObject().get("TargetUrl").getAsString();
            tab.getAsJsonObject().addProperty("TargetUrl", page.replace("{token}", Store.token(request)));
        }
        return tabs;
    }

    /** The user as the my page reads it (UserInfo, with its MyTabs); the user info page reads bindphone too. */
    static Response userAnswer(JsonObject user, com.google.gson.JsonArray myTabs, boolean withBinding) {
        if (user == null) {
            return Response.status(401, "not logged in");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("UserId", user.get("userId").getAsString());
        answer.put("UserName", user.get("phone").getAsString());
        answer.put("PhoneNo", phone(user));
        answer.put("UserNick", user.get("nickname").getAsString());
        answer.put("Avatar", "https://image.example/img/avatar.png");
        answer.put("MyTabs", myTabs);
        if (withBinding) {
            answer.put("bindphone", user.has("boundPhone") ? 1 : 0);
            answer.put("servertime", String.valueOf(System.currentTimeMillis() / 1000));
        }
        return Response.json(answer);
    }
}
