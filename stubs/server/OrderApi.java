// Part of the stand-in for the app's servers (AppServer): orders, cart, messages, tasks and sign-in, withdrawal.
package server;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * What the server keeps per user: orders (data/orders.json), messages and their unread state (data/messages.json),
 * gold beans, love, sign-ins and tasks (data/tasks.json), the balance and payment ways (data/withdraw.json). Each
 * user's part starts as a copy of the seed on first use (tables "orders", "messages", "coins" by user id).
 * gw and lh answer {rt, msg, ...}; perks and gw-web {status, msg, data}; the order list has no wrapper.
 */
final class OrderApi {
    private static final int MESSAGE_PAGE = 10;
    private static final int ORDER_PAGE = 10;
    private static final int LATEST = 3;

    private OrderApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        // the task centre (perks)
        server.on("/api/user/getUserGoldCoinsAndLove", r -> perks(store, r, (user, coins) -> beans(coins)));
        server.on("/api/goldBean/task/getTaskList", r -> perks(store, r, (user, coins) -> taskList(store, coins)));
        server.on("/api/signIn/getUserSignInInfo", r -> perks(store, r, (user, coins) -> signInInfo(store, coins)));
        server.on("/api/signIn/userSignIn", r -> perks(store, r, (user, coins) -> signIn(store, coins)));
        server.on("/api/goldBean/task/doUserTask", r -> perks(store, r, (user, coins) -> doTask(coins, r)));
        server.on("/api/goldBean/task/receiveTaskReward", r -> perks(store, r, (user, coins) -> receive(store, coins, r)));
        server.on("/api/goldBean/task/getTaskSimpleInfo", r -> perks(store, r, (user, coins) -> simpleInfo(coins)));
        server.on("/api/goldBean/task/getWaitReceiveTaskRewardInfo", r -> perks(store, r, (user, coins) -> {
            JsonObject data = new JsonObject();
            data.addProperty("has_wait_receive_task_reward_flag", toReceive(coins));
            return ok(data);
        }));
        // the task tab (lh)
        server.on("/JinBiTask/TaskHome", r -> rt(store, r, (user, coins) -> taskHome(store, user, coins)));
        server.on("/JinBiTask/GetJinBiTaskList", r -> rt(store, r, (user, coins) -> moduleList(store, coins)));
        server.on("/JinBiTask/SignIn", r -> rt(store, r, (user, coins) -> {
            JsonObject result = signIn(store, coins);
            if (result.get("status").getAsInt() != 200) {
                return failRt(result.get("msg").getAsString());
            }
            return rtData(signInfo(store, coins, 1));
        }));
        // the home feed's browse task (lh): its config, then the feed scrolled past PitsNum goods
        server.on("/JinBiTask/TaskSimpleInfo", r -> rt(store, r, (user, coins) -> homeTaskInfo(store, coins)));
        server.on("/JinBiTask/AddTask", r -> addTask(store, r));
        server.on("/JinBiTask/ReceiveJinBi", r -> receiveJinBi(store, r));
        server.on("/JinBiTask/TaskRewardInfo", r -> rt(store, r, (user, coins) -> {
            JsonObject data = new JsonObject();
            data.addProperty("IsHaveToReceiveReward", toReceive(coins));
            data.addProperty("ToReceiveRewardEventModule", "task");
            return rtData(data);
        }));
        // messages (gw)
        server.on("/UserMessage/MessageCountInfo", r -> messageCount(store, r));
        server.on("/UserMessage/GetList", r -> messageList(store, r));
        server.on("/UserMessage/SetUserMessageRecord", r -> messageRead(store, r));
        // orders (gw): no wrapper
        server.on("/my/orders_android", r -> orders(store, r));
        // the my page's latest orders (gw): {rt, msg, data}
        server.on("/my/LastReturnedOrderList", r -> rt(store, r, (user, coins) -> rtData(lastReturned(store, user))));
        // withdrawal (gw-web)
        server.on("/api/user/queryUserPhoneAndCashRecord", r -> withdrawal(store, r));
        // the my page's money (gw-web)
        server.on("/api/user/getUserAssetInfo", r -> assets(store, r));
        // cart (perks)
        server.on("/api/cart/getCartBaseInfo", r -> cartInfo(store));
        server.on("perks.alpha.example/api/search/searchHistoryList", r -> cartHistory(store, r));
    }

    interface UserHandler {
        JsonObject handle(JsonObject user, JsonObject coins) throws Exception;
    }

    /** A perks answer for the request's user, or status 401 without one. */
    private static Response perks(Store store, Request request, UserHandler handler) throws Exception {
        JsonObject user = store.user(request);
        if (user == null) {
            return Response.json(fail(401, "请先登录"));
        }
        return Response.json(handler.handle(user, coins(store, user)));
    }

    /** An {rt} answer for the request's user, or rt 0 without one. */
    private static Response rt(Store store, Request request, UserHandler handler) throws Exception {
        JsonObject user = store.user(request);
        if (user == null) {
            return Response.json(failRt("请先登录"));
        }
        return Response.json(handler.handle(user, coins(store, user)));
    }

    /** The perks and gw-web wrapper: {status, msg, business_code, data}. */
    static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.addProperty("msg", "");
        answer.addProperty("business_code", "0");
        answer.add("data", data);
        return answer;
    }

    static JsonObject fail(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", message);
        answer.addProperty("business_code", String.valueOf(status));
        return answer;
    }

    private static JsonObject rtData(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("rt", 1);
        answer.addProperty("msg", "");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject failRt(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("rt", 0);
        answer.addProperty("msg", message);
        return answer;
    }

    private static String userId(JsonObject user) {
        return user.get("userId").getAsString();
    }

    // ---- gold beans, sign-in and tasks

    /** The user's beans, love, sign-ins and task states: {coins, love, signDays, lastSign, tasks: {type: state}}. */
    static JsonObject coins(Store store, JsonObject user) {
        return store.table("coins").computeIfAbsent(userId(user), id -> {
            JsonObject coins = new JsonObject();
            coins.addProperty("coins", 0);
            coins.addProperty("love", 0);
            coins.addProperty("signDays", 0);
            coins.addProperty("lastSign", "");
            JsonObject tasks = new JsonObject();
            for (JsonElement task : store.object("tasks").getAsJsonArray("tasks")) {
                // 0: to do, 1: done with its reward to receive, 2: received
                tasks.addProperty(task.getAsJsonObject().get("type").getAsString(), 0);
            }
            coins.add("tasks", tasks);
            return coins;
        });
    }

    private static JsonObject beans(JsonObject coins) {
        JsonObject data = new JsonObject();
        data.addProperty("gold_coins_num", coins.get("coins").getAsString());
        data.addProperty("gold_coins_num_desc", "我的金豆");
        data.addProperty("gold_coins_icon", "http://image.example/img/gold_bean.png");
        data.addProperty("gold_coins_click_jump_protocol", "");
        data.addProperty("gold_coins_click_jump_title", "金豆明细");
        data.addProperty("love_num", coins.get("love").getAsString());
        data.addProperty("love_num_desc", "我的爱心值");
        data.addProperty("love_icon", "http://image.example/img/love.png");
        data.addProperty("love_click_jump_protocol", "");
        data.addProperty("love_click_jump_title", "爱心值明细");
        return ok(data);
    }

    private static boolean signedToday(JsonObject coins) {
        return LocalDate.now().toString().equals(coins.get("lastSign").getAsString());
    }

    /** Consecutive days so far, counting today's sign-in; a missed day starts over. */
    private static int streak(JsonObject coins) {
        String last = coins.get("lastSign").getAsString();
        boolean kept = last.equals(LocalDate.now().toString()) || last.equals(LocalDate.now().minusDays(1).toString());
        return kept ? coins.get("signDays").getAsInt() : 0;
    }

    private static JsonArray signRewards(Store store) {
        return store.object("tasks").getAsJsonArray("signIn");
    }

    /** Today's sign-in: its day's beans once a day; a second one the same day is refused (status 500). */
    private static synchronized JsonObject signIn(Store store, JsonObject coins) {
        if (signedToday(coins)) {
            return fail(500, "今天已经签到过了");
        }
        JsonArray rewards = signRewards(store);
        int days = streak(coins) % rewards.size() + 1;
        int beans = rewards.get(days - 1).getAsInt();
        int love = store.object("tasks").get("love").getAsInt();
        coins.addProperty("signDays", days);
        coins.addProperty("lastSign", LocalDate.now().toString());
        coins.addProperty("coins", coins.get("coins").getAsInt() + beans);
        coins.addProperty("love", coins.get("love").getAsInt() + love);
        return ok(reward("签到成功", beans, love));
    }

    private static JsonObject reward(String title, int beans, int love) {
        JsonObject reward = new JsonObject();
        reward.addProperty("popup_title", title);
        reward.addProperty("moon_activity_tip_info", "");
        JsonArray items = new JsonArray();
        items.add(rewardItem(1, beans, "金豆", "http://image.example/img/gold_bean.png"));
        if (love > 0) {
            items.add(rewardItem(2, love, "爱心值", "http://image.example/img/love.png"));
        }
        reward.add("user_reward_info_list", items);
        return reward;
    }

    private static JsonObject rewardItem(int type, int value, String desc, String icon) {
        JsonObject item = new JsonObject();
        item.addProperty("reward_type", type);
        item.addProperty("reward_value", String.valueOf(value));
        item.addProperty("reward_desc", desc + "+" + value); // the reward dialog's only words for it
        item.addProperty("reward_icon_url", icon);
        return item;
    }

    private static JsonObject signInInfo(Store store, JsonObject coins) {
        JsonArray rewards = signRewards(store);
        int days = streak(coins);
        JsonArray list = new JsonArray();
        for (int day = 1; day <= rewards.size(); day++) {
            JsonObject item = new JsonObject();
            item.addProperty("day", day);
            item.addProperty("gold_bean", rewards.get(day - 1).getAsInt());
            item.addProperty("love", store.object("tasks").get("love").getAsString());
            item.addProperty("icon_url", "http://image.example/img/gold_bean.png");
            item.addProperty("prompt_msg", "第" + day + "天");
            item.addProperty("sign_in_status", day <= days ? 1 : 0);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("continue_sign_in_days", days);
        data.addProperty("today_sign_in_status", signedToday(coins) ? 1 : 0);
        data.addProperty("new_user_flag", 0);
        data.add("daily_sign_in_info_list", list);
        return ok(data);
    }

    private static int taskState(JsonObject coins, int type) {
        JsonElement state = coins.getAsJsonObject("tasks").get(String.valueOf(type));
        return state == null ? -1 : state.getAsInt();
    }

    private static boolean toReceive(JsonObject coins) {
        for (String type : coins.getAsJsonObject("tasks").keySet()) {
            if (taskState(coins, Integer.parseInt(type)) == 1) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject taskList(Store store, JsonObject coins) {
        JsonArray list = new JsonArray();
        int sort = 0;
        for (JsonElement element : store.object("tasks").getAsJsonArray("tasks")) {
            JsonObject task = element.getAsJsonObject();
            int state = taskState(coins, task.get("type").getAsInt());
            JsonObject item = new JsonObject();
            item.addProperty("id", task.get("type").getAsInt());
            item.addProperty("sort", ++sort);
            item.addProperty("task_type", task.get("type").getAsInt());
            item.addProperty("user_task_id", task.get("type").getAsInt());
            item.addProperty("task_main_title", task.get("title").getAsString());
            item.addProperty("task_vice_title", task.get("subtitle").getAsString());
            item.addProperty("gold_bean_reward_num", String.valueOf(task.get("reward").getAsInt()));
            item.addProperty("gold_bean_reward_icon", "http://image.example/img/gold_bean.png");
            item.addProperty("button_name", state == 0 ? task.get("button").getAsString() : state == 1 ? "领取" : "已完成");
            item.addProperty("user_task_finish_status", state);
            item.addProperty("finish_task_notify_type", task.get("notify").getAsInt());
            item.addProperty("jump_type", 1);
            item.addProperty("jump_url", task.get("url").getAsString());
            item.addProperty("prompt_title", "");
            item.addProperty("prompt_desc", "");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("dataList", list);
        data.addProperty("total", list.size());
        return ok(data);
    }

    private static JsonObject task(Store store, int type) {
        for (JsonElement task : store.object("tasks").getAsJsonArray("tasks")) {
            if (task.getAsJsonObject().get("type").getAsInt() == type) {
                return task.getAsJsonObject();
            }
        }
        return null;
    }

    /** The signed data parameter (Base64 of {datainfo, ts, sign}) as its datainfo object. */
    private static JsonObject dataInfo(String data) {
        try {
            JsonObject signed = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(data),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            return JsonParser.parseString(signed.get("datainfo").getAsString()).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** A task done ({data: {task_type}}): its reward waits to be received. */
    private static synchronized JsonObject doTask(JsonObject coins, Request request) {
        JsonObject info = dataInfo(request.param("data"));
        int type = info.has("task_type") ? info.get("task_type").getAsInt() : -1;
        JsonObject data = new JsonObject();
        boolean done = taskState(coins, type) == 0;
        if (done) {
            coins.getAsJsonObject("tasks").addProperty(String.valueOf(type), 1);
        }
        data.addProperty("status", done);
        return ok(data);
    }

    private static synchronized JsonObject receive(Store store, JsonObject coins, Request request) {
        int type = request.intParam("user_task_id", -1);
        JsonObject task = task(store, type);
        if (task == null || taskState(coins, type) != 1) {
            return fail(500, taskState(coins, type) == 2 ? "奖励已领取" : "任务未完成");
        }
        int beans = task.get("reward").getAsInt();
        coins.getAsJsonObject("tasks").addProperty(String.valueOf(type), 2);
        coins.addProperty("coins", coins.get("coins").getAsInt() + beans);
        return ok(reward("任务奖励", beans, 0));
    }

    private static JsonObject simpleInfo(JsonObject coins) {
        JsonArray list = new JsonArray();
        for (String type : coins.getAsJsonObject("tasks").keySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("task_id", Integer.parseInt(type));
            item.addProperty("task_type", Integer.parseInt(type));
            item.addProperty("can_do_task", taskState(coins, Integer.parseInt(type)) == 0);
            item.addProperty("task_limit", "1");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("dataList", list);
        data.addProperty("total", list.size());
        return ok(data);
    }

    /** The home feed's browse task (data/tasks.json's homeTask): PitsNum goods to scroll past, while still to do. */
    private static JsonObject homeTaskInfo(Store store, JsonObject coins) {
        int type = store.object("tasks").get("homeTask").getAsInt();
        JsonObject home = new JsonObject();
        home.addProperty("PitsNum", task(store, type).get("pits").getAsInt());
        home.addProperty("TaskSourceType", type);
        home.addProperty("UserCanDoTask", taskState(coins, type) == 0);
        JsonObject data = new JsonObject();
        data.add("HomeTask", home);
        return rtData(data);
    }

    /**
     * The browse task done: data is the signed {UserId, NotificationStatus, TaskSourceType} (dataInfo), whose
     * UserId names the user (a token, when the request carries one, must name the same user). The task's reward
     * then waits in the task centre: isAdd (the model's field) when this request finished it, TaskStatus 1 done,
     * 3 received, 2 still to do (an unknown task).
     */
    private static Response addTask(Store store, Request request) {
        return signedTask(store, request, (coins, type) -> {
            boolean added = task(store, type) != null && taskState(coins, type) == 0;
            if (added) {
                coins.getAsJsonObject("tasks").addProperty(String.valueOf(type), 1);
            }
            int state = taskState(coins, type);
            JsonObject data = new JsonObject();
            data.addProperty("isAdd", added);
            data.addProperty("TaskStatus", state == 1 ? 1 : state == 2 ? 3 : 2);
            data.addProperty("ProgressDes", state == 1 ? "任务完成，奖励待领取" : "");
            return Response.json(rtData(data));
        });
    }

    interface TaskHandler {
        Response handle(JsonObject coins, int type);
    }

    /**
     * A task request for the user whose id the signed data names, with the task's TaskSourceType; rt 0 without that
     * user (also when the request's token names another user).
     */
    private static synchronized Response signedTask(Store store, Request request, TaskHandler handler) {
        JsonObject info = dataInfo(request.param("data"));
        JsonObject user = store.table("users").get(info.has("UserId") ? info.get("UserId").getAsString() : "");
        JsonObject byToken = store.user(request);
        if (user == null || byToken != null && byToken != user) {
            return Response.json(failRt("请先登录"));
        }
        return handler.handle(coins(store, user), info.has("TaskSourceType") ? info.get("TaskSourceType").getAsInt() : -1);
    }

    /**
     * 领金豆 on a task done: data is the signed {UserId, TaskSourceType} (dataInfo). The task's beans go to the user
     * and it is received (TaskStatus 1): Status 1 with JinBi the beans now and the reward's popup, or -1 with the reason.
     */
    private static Response receiveJinBi(Store store, Request request) {
        return signedTask(store, request, (coins, type) -> {
            JsonObject task = task(store, type);
            int state = taskState(coins, type);
            JsonObject data = new JsonObject();
            data.addProperty("TaskId", type);
            data.addProperty("TaskSourceType", type);
            if (task == null || state != 1) {
                data.addProperty("Status", -1);
                data.addProperty("TaskStatus", state == 2 ? 1 : 2);
                data.addProperty("Prompt", state == 2 ? "奖励已领取" : "任务未完成");
                return Response.json(rtData(data));
            }
            int beans = task.get("reward").getAsInt();
            coins.getAsJsonObject("tasks").addProperty(String.valueOf(type), 2);
            coins.addProperty("coins", coins.get("coins").getAsInt() + beans);
            data.addProperty("Status", 1);
            data.addProperty("TaskStatus", 1);
            data.addProperty("ReceiveJinBi", beans);
            data.addProperty("JinBi", coins.get("coins").getAsString());
            data.addProperty("Prompt", "金豆已到账");
            data.add("RewardInfo", beanReward("金豆+" + beans, beans)); // the popup's words
            return Response.json(rtData(data));
        });
    }

    /** A task's beans as the task tab reads them (NativeTaskRewardInfo): RewardInfo is what a row or popup shows. */
    private static JsonObject beanReward(String words, int beans) {
        JsonObject bean = new JsonObject();
        bean.addProperty("RewardType", 1);
        bean.addProperty("Reward", String.valueOf(beans));
        bean.addProperty("RewardInfo", words);
        bean.addProperty("RewardIconUrl", "http://image.example/img/gold_bean.png");
        JsonArray items = new JsonArray();
        items.add(bean);
        JsonObject reward = new JsonObject();
        reward.addProperty("RewardPopupTitle", "任务完成");
        reward.addProperty("DoubleFlag", "0");
        reward.add("RewardInfoList", items);
        return reward;
    }

    /** The task tab's sign-in: SignStaus is signed (2 in TaskHome, 1 in a SignIn's answer) or 0; JinBiInToday the beans now. */
    private static JsonObject signInfo(Store store, JsonObject coins, int signed) {
        JsonArray rewards = signRewards(store);
        int days = streak(coins);
        JsonArray daily = new JsonArray();
        for (int day = 1; day <= rewards.size(); day++) {
            JsonObject item = new JsonObject();
            item.addProperty("day", day);
            item.addProperty("JinBi", rewards.get(day - 1).getAsInt());
            item.addProperty("PopTip", "");
            item.addProperty("RewardIconUrl", "http://image.example/img/gold_bean.png");
            daily.add(item);
        }
        int today = signedToday(coins) ? rewards.get(Math.max(days, 1) - 1).getAsInt() : 0;
        JsonObject sign = new JsonObject();
        sign.addProperty("SignStaus", signedToday(coins) ? signed : 0);
        sign.addProperty("ContinueSignDays", days);
        sign.addProperty("AddNum", today);
        sign.addProperty("JinBiInToday", coins.get("coins").getAsString());
        sign.addProperty("LoveRewardBalance", coins.get("love").getAsString());
        sign.addProperty("tomorrowNum", rewards.get(days % rewards.size()).getAsInt());
        sign.addProperty("SignTitle", "已连续签到" + days + "天");
        sign.addProperty("SignInPrompt", signedToday(coins) ? "签到金豆已到账" : "");
        sign.addProperty("CalendarNote", "");
        sign.add("DailyNum", daily);
        return sign;
    }

    private static JsonArray modules(Store store, JsonObject coins) {
        JsonArray tasks = new JsonArray();
        int finished = 0;
        for (JsonElement element : store.object("tasks").getAsJsonArray("tasks")) {
            JsonObject task = element.getAsJsonObject();
            int state = taskState(coins, task.get("type").getAsInt());
            finished += state == 2 ? 1 : 0;
            JsonObject item = new JsonObject();
            item.addProperty("TaskId", task.get("type").getAsInt());
            item.addProperty("MainTitle", task.get("title").getAsString());
            item.addProperty("SubTitle", task.get("subtitle").getAsString());
            item.addProperty("IconUrl", "http://image.example/img/task.png");
            item.addProperty("TaskStatus", state == 0 ? 2 : state == 1 ? 3 : 1); // the screens' 2: to do, 3: to receive, 1: done
            item.addProperty("RedirectUrl", task.get("url").getAsString());
            item.addProperty("JinBi", String.valueOf(task.get("reward").getAsInt()));
            item.addProperty("InitialButtonName", task.get("button").getAsString());
            item.addProperty("CompleteNoticeType", task.get("notify").getAsInt()); // 1 the server, 2 the client reports it done
            item.addProperty("TaskSourceType", task.get("type").getAsInt()); // what AddTask and ReceiveJinBi name
            item.add("RewardInfo", beanReward("+" + task.get("reward").getAsInt(), task.get("reward").getAsInt()));
            tasks.add(item);
        }
        JsonObject module = new JsonObject();
        module.addProperty("ModuleName", "每日任务");
        module.addProperty("TaskFinishNumber", finished);
        module.addProperty("TaskAllNumber", tasks.size());
        module.addProperty("ListShowNum", tasks.size());
        module.add("TaskList", tasks);
        JsonArray modules = new JsonArray();
        modules.add(module);
        return modules;
    }

    private static JsonObject moduleList(Store store, JsonObject coins) {
        JsonObject data = new JsonObject();
        data.add("ModuleList", modules(store, coins));
        data.addProperty("IsBindTbId", false);
        data.addProperty("IsUseFhRelation", false);
        return rtData(data);
    }

    private static JsonObject taskHome(Store store, JsonObject user, JsonObject coins) {
        JsonObject amount = new JsonObject();
        amount.addProperty("JinBiInToday", coins.get("coins").getAsString());
        amount.addProperty("FanAllMoney", coins.get("coins").getAsString());
        amount.addProperty("IncomeAll", coins.get("coins").getAsString());
        amount.addProperty("LoveRewardTotal", coins.get("love").getAsString());
        JsonObject bean = new JsonObject(); // the first entry is the mine row's beans
        bean.addProperty("Reward", coins.get("coins").getAsString());
        bean.addProperty("RewardIconUrl", "http://image.example/img/gold_bean.png");
        bean.addProperty("EntryUrl", "oblatia:///native/new/task"); // the task centre, with the beans and their tasks
        JsonArray entries = new JsonArray();
        entries.add(bean);
        // the second entry is the mine row's 我的红包: the user's cash, the balance the withdrawal page shows
        JsonObject redPacket = new JsonObject();
        redPacket.addProperty("Reward", String.format("%.2f", balance(store, user)));
        redPacket.addProperty("RewardIconUrl", "http://image.example/img/red_packet.png");
        redPacket.addProperty("EntryUrl", "oblatia:///native/account/assets"); // the withdrawal page
        entries.add(redPacket);
        amount.add("RewardEntryInfoList", entries);
        ExchangeApi.telephoneCharge(store, amount); // 金豆兑话费: its least beans and page
        JsonObject data = new JsonObject();
        data.add("SignInfo", signInfo(store, coins, 2));
        data.add("Amount", amount);
        data.addProperty("MostCanEarn", "");
        data.add("ModuleList", modules(store, coins));
        data.addProperty("IsBindTbId", false);
        data.addProperty("IsUseFhRelation", false);
        data.addProperty("TimeSpan", System.currentTimeMillis() / 1000);
        return rtData(data);
    }

    // ---- messages

    /** The user's messages: {unread: {type: count}, list: [...]}, from data/messages.json. */
    private static JsonObject messages(Store store, JsonObject user) {
        return store.table("messages").computeIfAbsent(userId(user), id -> {
            JsonObject seed = store.object("messages");
            JsonObject box = new JsonObject();
            JsonObject unread = new JsonObject();
            JsonArray list = new JsonArray();
            long now = System.currentTimeMillis();
            for (JsonElement element : seed.getAsJsonArray("messages")) {
                JsonObject message = element.getAsJsonObject().deepCopy();
                message.addProperty("time", now - message.get("minutesAgo").getAsLong() * 60000);
                list.add(message);
                String type = message.get("type").getAsString();
                unread.addProperty(type, (unread.has(type) ? unread.get(type).getAsInt() : 0) + 1);
            }
            box.add("unread", unread);
            box.add("list", list);
            return box;
        });
    }

    static String timeDesc(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60000;
        return minutes < 60 ? Math.max(minutes, 1) + "分钟前" : minutes < 1440 ? minutes / 60 + "小时前" : minutes / 1440 + "天前";
    }

    /** Newest first. */
    private static List<JsonObject> ofType(JsonObject box, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : box.getAsJsonArray("list")) {
            if (element.getAsJsonObject().get("type").getAsInt() == type) {
                list.add(element.getAsJsonObject());
            }
        }
        list.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return list;
    }

    private static Response messageCount(Store store, Request request) {
        JsonObject user = store.user(request);
        if (user == null) {
            return Response.json(failRt("请先登录"));
        }
        JsonObject box = messages(store, user);
        JsonArray groups = new JsonArray();
        int total = 0;
        for (JsonElement element : store.object("messages").getAsJsonArray("groups")) {
            JsonObject group = element.getAsJsonObject();
            int type = group.get("type").getAsInt();
            List<JsonObject> list = ofType(box, type);
            int count = box.getAsJsonObject("unread").has(String.valueOf(type))
                    ? box.getAsJsonObject("unread").get(String.valueOf(type)).getAsInt() : 0;
            total += count;
            JsonObject item = new JsonObject();
            item.addProperty("Icon", group.get("icon").getAsString());
            item.addProperty("MessageType", type);
            item.addProperty("TypeText", group.get("name").getAsString());
            item.addProperty("Title", list.isEmpty() ? "暂无消息" : list.get(0).get("title").getAsString());
            item.addProperty("Count", count);
            item.addProperty("IsShowCountText", true);
            long time = list.isEmpty() ? 0 : list.get(0).get("time").getAsLong();
            item.addProperty("Time", time / 1000);
            item.addProperty("TimeDesc", list.isEmpty() ? "" : timeDesc(time));
            item.addProperty("UserMessageBatchId", list.isEmpty() ? "" : list.get(0).get("id").getAsString());
            groups.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("rt", 1);
        answer.addProperty("msg", "");
        answer.addProperty("Count", total);
        answer.addProperty("HasUnreadMessage", total > 0);
        answer.addProperty("IsShowCountText", true);
        answer.add("Data", groups);
        return Response.json(answer);
    }

    /** One page of a group, after the message lastId (its MessageId), newest first. */
    private static Response messageList(Store store, Request request) {
        JsonObject user = store.user(request);
        if (user == null) {
            return Response.json(failRt("请先登录"));
        }
        List<JsonObject> list = ofType(messages(store, user), request.intParam("messageType", 0));
        String lastId = request.param("lastId");
        int from = 0;
        for (int i = 0; i < list.size() && !lastId.isEmpty(); i++) {
            if (list.get(i).get("id").getAsString().equals(lastId)) {
                from = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + MESSAGE_PAGE, list.size()); i++) {
            JsonObject message = list.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("MessageId", message.get("id").getAsString());
            item.addProperty("Id", i + 1);
            item.addProperty("MessageType", message.get("type").getAsInt());
            item.addProperty("Title", message.get("title").getAsString());
            item.addProperty("Content", message.get("content").getAsString());
            item.addProperty("CreateTimeTicks", message.get("time").getAsLong());
            item.addProperty("TimeDesc", timeDesc(message.get("time").getAsLong()));
            item.addProperty("RedirectUrl", message.get("url").getAsString());
            item.addProperty("RedirectUri", message.get("url").getAsString());
            page.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("rt", 1);
        answer.addProperty("msg", "");
        answer.add("Data", page);
        return Response.json(answer);
    }

    /** A group opened ({data}: its signed MessageType): its unread count is cleared. */
    private static Response messageRead(Store store, Request request) {
        JsonObject user = store.user(request);
        if (user == null) {
            return Response.json(failRt("请先登录"));
        }
        JsonObject info = dataInfo(request.param("data"));
        if (!info.has("MessageType")) {
            return Response.json(failRt("参数错误"));
        }
        messages(store, user).getAsJsonObject("unread").addProperty(info.get("MessageType").getAsString(), 0);
        JsonObject answer = new JsonObject();
        answer.addProperty("rt", 1);
        answer.addProperty("msg", "");
        return Response.json(answer);
    }

    // ---- orders

    /** The user's orders, from data/orders.json: [{id, product, state (wf, yf, nullity), time}]. */
    private static JsonArray userOrders(Store store, JsonObject user) {
        return store.table("orders").computeIfAbsent(userId(user), id -> {
            JsonObject orders = new JsonObject();
            JsonArray list = new JsonArray();
            long now = System.currentTimeMillis();
            for (JsonElement element : store.list("orders")) {
                JsonObject order = element.getAsJsonObject().deepCopy();
                order.addProperty("time", now - order.get("daysAgo").getAsLong() * 86400000L);
                list.add(order);
            }
            orders.add("list", list);
            return orders;
        }).getAsJsonArray("list");
    }

    private static JsonObject product(Store store, String id) {
        for (JsonElement product : store.list("products")) {
            if (product.getAsJsonObject().get("id").getAsString().equals(id)) {
                return product.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : "";
    }

    private static Response orders(Store store, Request request) {
        JsonObject user = store.user(request);
        String category = request.param("category").isEmpty() ? "all" : request.param("category");
        List<JsonElement> list = user == null ? new ArrayList<>() : ordersIn(store, user, category);
        JsonArray page = new JsonArray();
        for (JsonElement element : Store.page(list, request.intParam("pageIndex", 1), 1, ORDER_PAGE)) {
            JsonObject order = element.getAsJsonObject();
            JsonObject product = product(store, text(order, "product"));
            String state = text(order, "state");
            JsonObject item = new JsonObject();
            item.addProperty("OrderId", text(order, "id"));
            item.addProperty("TbTradeId", text(order, "id"));
            item.addProperty("ProductId", text(product, "id"));
            item.addProperty("Title", text(product, "title"));
            item.addProperty("ImgUrl", text(product, "image"));
            item.addProperty("ShopName", text(product, "shop"));
            item.addProperty("ProductPrice", product.has("price") ? product.get("price").getAsDouble() : 0);
            item.addProperty("ProductPriceText", "¥" + text(product, "price"));
            item.addProperty("Yongjin", text(product, "rebate"));
            item.addProperty("OrderTime", time(order));
            item.addProperty("Status", state.equals("wf") ? 1 : state.equals("yf") ? 2 : 3);
            item.addProperty("StatusDesc", statusDesc(state));
            item.addProperty("Type", "1");
            item.addProperty("NTD", text(order, "id"));
            item.addProperty("SubTradeNTD", "");
            item.addProperty("RedirectUrl", detailRoute(item));
            page.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isSetActiveQuickRebate", request.intParam("isSetActiveQuickRebate", 0));
        answer.add("OrderDtoList", page);
        answer.addProperty("PageNum", Math.max(1, (list.size() + ORDER_PAGE - 1) / ORDER_PAGE));
        return Response.json(answer);
    }

    /** The user's orders in one state (all: every one), newest first. */
    private static List<JsonElement> ordersIn(Store store, JsonObject user, String category) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement element : userOrders(store, user)) {
            if (category.equals("all") || category.equals(text(element.getAsJsonObject(), "state"))) {
                list.add(element);
            }
        }
        list.sort((a, b) -> Long.compare(b.getAsJsonObject().get("time").getAsLong(), a.getAsJsonObject().get("time").getAsLong()));
        return list;
    }

    /** An order's time, as the order list and the detail show it. */
    private static String time(JsonObject order) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(order.get("time").getAsLong()));
    }

    /**
     * The my page's latest orders (OrderPreviewInfo's data, OrderPreviewEntity rows): the user's returned orders (yf),
     * newest first, at most LATEST (the preview pages two or three twice); StatusIconType 0, the returned icon.
     */
    private static JsonArray lastReturned(Store store, JsonObject user) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : ordersIn(store, user, "yf")) {
            JsonObject order = element.getAsJsonObject();
            JsonObject product = product(store, text(order, "product"));
            JsonObject row = new JsonObject();
            row.addProperty("TimeDesc", time(order));
            row.addProperty("Title", text(product, "title"));
            row.addProperty("StatusDesc", statusDesc("yf"));
            row.addProperty("StatusIconType", 0);
            row.addProperty("ImgUrl", text(product, "image"));
            row.addProperty("Type", "1");
            row.addProperty("NTD", text(order, "id"));
            row.addProperty("SubTradeNTD", "");
            row.addProperty("Url", detailRoute(row));
            rows.add(row);
            if (rows.size() == LATEST) {
                break;
            }
        }
        return rows;
    }

    private static String statusDesc(String state) {
        return state.equals("wf") ? "待返还" : state.equals("yf") ? "返还已到账" : "订单无返利";
    }

    /** The route of a row's native detail, as TurnChain builds it: params, the Base64 of {ntd, type, subTradeNtd}. */
    private static String detailRoute(JsonObject item) {
        JsonObject params = new JsonObject();
        params.addProperty("ntd", text(item, "NTD"));
        params.addProperty("type", text(item, "Type"));
        params.addProperty("subTradeNtd", text(item, "SubTradeNTD"));
        return "quasalia:///native/order/detail?params="
                + Base64.getEncoder().encodeToString(params.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The native detail's answer for one of the user's orders (the route opens the lehuaka order detail, which asks
     * /api/order/getEquityGoodsOrderDetail by order_id, RechargeApi's path; it hands on the ids it does not keep):
     * the order in that detail's form, or status 500 for an order that is not the user's. Its states: wf paid and
     * waiting for its return (2), yf returned (3), nullity without a return (5).
     */
    static JsonObject orderDetail(Store store, JsonObject user, String id) {
        JsonObject order = null;
        for (JsonElement element : userOrders(store, user)) {
            if (text(element.getAsJsonObject(), "id").equals(id)) {
                order = element.getAsJsonObject();
            }
        }
        if (order == null) {
            return fail(500, "订单不存在");
        }
        JsonObject product = product(store, text(order, "product"));
        String state = text(order, "state");
        JsonObject data = new JsonObject();
        data.addProperty("detail_order_id", id);
        data.addProperty("type", 1);
        data.addProperty("order_status", state.equals("wf") ? 2 : state.equals("yf") ? 3 : 5);
        data.addProperty("order_status_desc", statusDesc(state));
        data.addProperty("mall_name", text(product, "shop"));
        data.addProperty("item_name", text(product, "title"));
        data.addProperty("item_image", text(product, "image"));
        data.addProperty("price_pre", "¥");
        data.addProperty("price_text", text(product, "price"));
        data.addProperty("paid_text", text(product, "price"));
        data.addProperty("rebate_text", text(product, "rebate"));
        data.addProperty("order_no", id);
        data.addProperty("order_no_copy_type", 1);
        data.addProperty("order_time_text", time(order));
        data.add("status_progress_list", steps("已下单", "待返还", "返还到账"));
        data.addProperty("current_status_progress_type", state.equals("wf") ? 2 : 3);
        data.addProperty("status_main_text", statusDesc(state));
        return ok(data);
    }

    /** A detail's progress: its steps, each {type (1, 2, ...), text}. */
    static JsonArray steps(String... texts) {
        JsonArray steps = new JsonArray();
        for (String text : texts) {
            JsonObject step = new JsonObject();
            step.addProperty("type", steps.size() + 1);
            step.addProperty("text", text);
            steps.add(step);
        }
        return steps;
    }

    // ---- withdrawal

    /** code "1" while the user has no bound phone (the bind dialog), else the balance and the payment ways. */
    private static Response withdrawal(Store store, Request request) {
        JsonObject user = store.user(request);
        if (user == null) {
            return Response.json(fail(401, "请先登录"));
        }
        JsonObject seed = store.object("withdraw");
        boolean bound = !text(user, "phone").isEmpty();
        JsonObject data = new JsonObject();
        data.addProperty("code", bound ? "0" : "1");
        data.addProperty("msg", bound ? "" : "请先绑定手机号");
        data.addProperty("cash_available", balance(store, user));
        data.addProperty("cashed_total", user.has("cashed") ? user.get("cashed").getAsDouble() : seed.get("cashed").getAsDouble());
        data.addProperty("show_cashed_total", true);
        data.addProperty("user_flow_url", "https://m.shop.example/my/flow");
        JsonArray ways = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("paymentWays")) {
            JsonObject way = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("payment_way_index", way.get("index").getAsInt());
            item.addProperty("payment_way_name", text(way, "name"));
            item.addProperty("payment_way_desc", text(way, "desc"));
            item.addProperty("payment_way_icon", text(way, "icon"));
            item.addProperty("payment_way_url", text(way, "url"));
            item.addProperty("payment_way_status", 1);
            ways.add(item);
        }
        data.add("payment_way", ways);
        return Response.json(ok(data));
    }

    /** The user's balance, as the withdrawal page shows it (data/withdraw.json's until the user has one). */
    static double balance(Store store, JsonObject user) {
        return user.has("balance") ? user.get("balance").getAsDouble() : store.object("withdraw").get("balance").getAsDouble();
    }

    /** The my page's money: the balance, and the rebates of the user's orders still waiting for their return (wf). */
    private static Response assets(Store store, Request request) {
        JsonObject user = store.user(request);
        if (user == null) {
            return Response.json(fail(401, "请先登录"));
        }
        java.math.BigDecimal waiting = java.math.BigDecimal.ZERO;
        for (JsonElement element : userOrders(store, user)) {
            JsonObject product = product(store, text(element.getAsJsonObject(), "product"));
            if (text(element.getAsJsonObject(), "state").equals("wf") && product.has("rebate")) {
                waiting = waiting.add(product.get("rebate").getAsBigDecimal());
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("cash_available", balance(store, user));
        data.addProperty("cash_waiting", waiting);
        return Response.json(ok(data));
    }

    // ---- cart

    /** The cart's platforms as the app numbers them (its header's tips and tutorials): 1 Taobao (Tmall's goods
     *  go into the Taobao cart, so Tmall has no platform of its own), 2 JD, 3 Pinduoduo, 4 Vipshop. */
    private static final List<String> CART_PLATFORMS = List.of("taobao", "jd", "pdd", "vip");

    /** The cart's platforms: the malls that keep a cart, each with the platform type the app reads. */
    private static Response cartInfo(Store store) {
        JsonArray malls = new JsonArray();
        for (JsonElement element : store.list("malls")) {
            JsonObject mall = element.getAsJsonObject();
            int type = CART_PLATFORMS.indexOf(text(mall, "code")) + 1;
            if (type == 0) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("platform_type", type);
            item.addProperty("platform_type_desc", text(mall, "name"));
            item.addProperty("title", text(mall, "name") + "购物车");
            item.addProperty("button_desc", "查看" + text(mall, "name") + "购物车");
            item.addProperty("button_redirect_url", text(mall, "url"));
            item.addProperty("step_img", text(mall, "logo"));
            malls.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("head_img", "http://image.example/img/cart_head.png");
        data.addProperty("ios_bang_img", "");
        data.add("cart_mall_info_list", malls);
        return Response.json(ok(data));
    }

    /** The cart platform of the mall of this id (0 for a mall without a cart). */
    private static int cartPlatform(Store store, String mallId) {
        for (JsonElement element : store.list("malls")) {
            JsonObject mall = element.getAsJsonObject();
            if (text(mall, "id").equals(mallId)) {
                return CART_PLATFORMS.indexOf(text(mall, "code").replace("tmall", "taobao")) + 1;
            }
        }
        return 0;
    }

    /** The goods below the cart, a page of the tab's platform's products. */
    private static Response cartHistory(Store store, Request request) {
        // the goods of the tab's platform (platform_type), Tmall's under Taobao's
        int platform = request.intParam("platform_type", 0);
        List<JsonElement> products = new ArrayList<>();
        for (JsonElement element : Store.rows(store.list("products"))) {
            if (platform == 0 || cartPlatform(store, text(element.getAsJsonObject(), "mall")) == platform) {
                products.add(element);
            }
        }
        int page = request.intParam("page", 1);
        int size = request.intParam("size", request.intParam("page_size", 10));
        JsonArray list = new JsonArray();
        for (JsonElement element : Store.page(products, page, 1, size)) {
            JsonObject product = element.getAsJsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("item_id", text(product, "id"));
            info.addProperty("item_id_str", text(product, "id"));
            info.addProperty("title_display", text(product, "title"));
            info.addProperty("pict_url", text(product, "image"));
            info.addProperty("redirect_url", text(product, "url"));
            info.addProperty("mall_name", text(product, "shop"));
            // the price row as the goods row's binder reads it: the word before ¥ and the price, the original
            // price, what the coupon and the rebate save, the shop and the monthly sales
            double price = product.get("price").getAsDouble();
            double saved = product.get("coupon").getAsDouble() + product.get("rebate").getAsDouble();
            info.addProperty("final_price_pre_str", product.get("coupon").getAsDouble() > 0 ? "券后" : "到手价");
            info.addProperty("final_price", String.format("%.2f", price));
            info.addProperty("final_price_str", String.format("%.2f", price));
            info.addProperty("reserve_price", String.format("%.2f", product.get("originalPrice").getAsDouble()));
            info.addProperty("total_save_amount_str", String.format("共省¥%.2f", saved));
            info.addProperty("shop_title", text(product, "shop"));
            info.addProperty("volume_str", "月销" + text(product, "sales"));
            info.add("goods_info", product);
            JsonObject item = new JsonObject();
            item.addProperty("flow_type", "1");
            item.add("item_info", info);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("dataList", list);
        data.addProperty("has_more", page * size < products.size());
        return Response.json(ok(data));
    }
}
