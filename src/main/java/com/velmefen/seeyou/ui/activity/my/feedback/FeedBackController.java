/*
 * Coordinates the feedback screen's background work. It decides from a feedback value and text
 * whether local data must be uploaded. It then starts five or six upload controllers and runs one
 * completion callback once they have all reported. It also fetches the feedback thread from the
 * server, decrypting it when needed, and keeps a serialized message cache plus preference flags
 * and contact fields. The one instance, reached through getInstance, holds the application context
 * and two atomic counters that every upload run shares, and each run resets its counter before
 * starting.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.protocol.SeeyouToAccountStub;
import com.velmefen.seeyou.ui.activity.my.feedback.upload.BaobaojiUploadController;
import com.velmefen.seeyou.ui.activity.my.feedback.upload.PeriodUploadController;
import com.velmefen.seeyou.ui.activity.my.feedback.upload.PregnancyUploadController;
import com.velmefen.seeyou.ui.activity.my.feedback.upload.RecordUploadController;
import com.velmefen.seeyou.ui.activity.my.feedback.upload.ReducePlanUploadController;
import com.velmefen.seeyou.ui.activity.my.feedback.upload.SeeyouDbUploadController;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.FileUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FeedBackController {
    /**
     * Name of the file that saveCache writes and loadCache reads; both must use the same name to
     * see the same list.
     */
    public final static String CACHE_FILE_NAME = "feedback_cache_file";
    /**
     * Counts finished uploads in runLocalTasks; reaching 5 fires that run's callback.
     */
    private AtomicInteger taskCount;
    /**
     * Counts finished uploads in runUploadTasks; reaching 6 fires that run's callback. Atomic so
     * increments arriving from callbacks on any thread are not lost.
     */
    private AtomicInteger replyCount;
    private String TAG = "FeedBackController";
    /**
     * Application context taken once in the constructor and used by every upload, preference and
     * network call that has no context parameter of its own.
     */
    private Context context;
    public boolean isEnabled() {
        return true;
    }

    /**
     * Private so the only instance is the one InstanceHolder creates.
     */
    private FeedBackController() {
        replyCount = new AtomicInteger(0);
        taskCount = new AtomicInteger(0);
        context = AppContextHolder.getContext();
    }

    /**
     * Starts the five uploads that leave out Baobaoji, each with a callback that bumps taskCount
     * and checks for completion. The method returns at once, and runnable runs later from
     * whichever callback brings the count to 5.
     */
    private void runLocalTasks(final Runnable runnable) {
        // Reset before starting so counts left from an earlier run don't fire this run's callback
        // early.
        taskCount.set(0);
        RecordUploadController.getInstance().upload(context, new Runnable() {
            @Override
            public void run() {
                taskCount.incrementAndGet();
                checkTaskDone(runnable);
            }
        });
        ReducePlanUploadController.getInstance().upload(context, new Runnable() {
            @Override
            public void run() {
                taskCount.incrementAndGet();
                checkTaskDone(runnable);
            }
        });
        PeriodUploadController.getInstance().upload(context, new Runnable() {
            @Override
            public void run() {
                taskCount.incrementAndGet();
                checkTaskDone(runnable);
            }
        });
        PregnancyUploadController.getInstance().upload(context, new Runnable() {
            @Override
            public void run() {
                taskCount.incrementAndGet();
                checkTaskDone(runnable);
            }
        });
        SeeyouDbUploadController.getInstance().upload(context, new Runnable() {
            @Override
            public void run() {
                taskCount.incrementAndGet();
                checkTaskDone(runnable);
            }
        });
    }

    /**
     * Runs the callback once six reports have arrived. The check follows each increment, so counts
     * 1 to 5 do nothing and the sixth report runs it. A null callback is ignored.
     */
    private void checkReplyDone(final Runnable runnable) {
        if (replyCount.get() >= 6) {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Same as checkReplyDone but for the five local uploads: a count of 5 runs the callback.
     */
    private void checkTaskDone(final Runnable runnable) {
        if (taskCount.get() >= 5) {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Returns the single shared controller. The context argument is ignored, since the instance
     * uses the application context it captured when created.
     */
    public static FeedBackController getInstance(Context context) {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder class, so the instance is built on the first call to getInstance, and the JVM's class
     * initialization makes that happen once.
     */
    private static class InstanceHolder {
        private static FeedBackController INSTANCE = new FeedBackController();
    }

    /**
     * Like runLocalTasks but adds the Baobaoji upload, so six callbacks must report before
     * runnable runs.
     */
    private void runUploadTasks(final Runnable runnable) {
        replyCount.set(0);
        RecordUploadController.getInstance().upload(context, new Runnable() {
            @Override
            public void run() {
                replyCount.incrementAndGet();
                checkReplyDone(runnable);
            }
        });
        BaobaojiUploadController.getInstance().upload(context, new Runnable() {
            @Override
            public void run() {
                replyCount.incrementAndGet();
                checkReplyDone(runnable);
            }
        });

        ReducePlanUploadController.getInstance().upload(context, new Runnable() {
            @Override
            public void run() {
                replyCount.incrementAndGet();
                checkReplyDone(runnable);
            }
        });
        PeriodUploadController.getInstance().upload(context, new Runnable() {
            @Override
            public void run() {
                replyCount.incrementAndGet();
                checkReplyDone(runnable);
            }
        });
        PregnancyUploadController.getInstance().upload(context, new Runnable() {
            @Override
            public void run() {
                replyCount.incrementAndGet();
                checkReplyDone(runnable);
            }
        });
        SeeyouDbUploadController.getInstance().upload(context, new Runnable() {
            @Override
            public void run() {
                replyCount.incrementAndGet();
                checkReplyDone(runnable);
            }
        });
    }

    // 意见反馈主动申请备份时，总是上传db数据到服务器，便于后续排查数据问题，其他情况不上传
    public void submitRecordIssue(int feedbackValue, String feedContent, Runnable runnable) {
            // Gate on value and text. When no upload is needed, the callback runs right away on
            // the caller's thread.
            if (needsRecordUpload(feedbackValue, feedContent)) {
                try {
                    // The account stub chooses between the six-upload path and the five-upload
                    // path. If creating the stub or this call throws, the error is only printed
                    // and the callback never runs.
                    if (ProtocolInterpreter.getDefault().create(SeeyouToAccountStub.class).needUploadBaobaojiDBWhenFeedbackRecordIssue()) {
                        runUploadTasks(runnable);
                    } else {
                        runLocalTasks(runnable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (runnable != null) {
                    runnable.run();
                }
            }
    }

    /**
     * Same flow as submitRecordIssue but gated by isSpecialIssue, so only value 919 triggers
     * uploads and the text plays no part.
     */
    public void submitIssue(int feedbackValue, String feedContent, Runnable runnable) {
        if (isSpecialIssue(feedbackValue, feedContent)) {
            try {
                if (ProtocolInterpreter.getDefault().create(SeeyouToAccountStub.class).needUploadBaobaojiDBWhenFeedbackRecordIssue()) {
                    runUploadTasks(runnable);
                } else {
                    runLocalTasks(runnable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Reads back the list that saveCache stored. Any exception is printed and yields a new empty
     * list.
     */
    public List<FeedBackModel> loadCache(Context context) {
        try {
            return (List<FeedBackModel>) FileUtils.readObject(
                    context, CACHE_FILE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Reads the phone contact that savePhoneFeedback writes under the same key.
     */
    public String getPhoneFeedback() {
        return PreferenceHelper.getString("phone_feedback", context);
    }

    /**
     * Reads the QQ contact that saveQqFeedback writes under the same key.
     */
    public String getQqFeedback() {
        return PreferenceHelper.getString("qq_feedback", context);
    }

    /**
     * Linear search for the tag whose id equals value. It returns that tag's position, or -1 for a
     * null or empty list, no match, or an exception. For ids [3, 7, 9] and value 7 it returns 1.
     */
    public int indexOfTag(int value, List<FeedBackTagsModel> tagList) {
        try {
            if (tagList == null || tagList.size() == 0) {
                return -1;
            }

            for (int i = 0; i < tagList.size(); i++) {
                if (tagList.get(i).id == value) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public boolean hasNewOblatiaReply(Context context) {
        // The key carries the login type, so each login kind keeps its own flag. setNewOblatiaReply
        // must build the same key.
        return PreferenceHelper.getBoolean(
                context,
                "has_new_oblatia_replay_"
                        + UserController.getInstance().getLoginType(context),
                false);
    }

    /**
     * Read side of setNewReply. The key carries the login type, like the Oblatia flag, and a
     * missing key reads as false.
     */
    public boolean hasNewReply(Context context) {
        return PreferenceHelper.getBoolean(context,
                "has_new_replay_"
                        + UserController.getInstance().getLoginType(context),
                false);
    }

    /**
     * True when the text contains 记录 or the value is one of eleven fixed codes. For example, value
     * 7 with text 记录丢失 gives true through the text, and value 594 with null text gives true
     * through the list.
     */
    public boolean needsRecordUpload(int feedbackValue, String feedContent) {
        // 包含记录或这几种值的情况要上传
        if(!StringUtils.isEmpty(feedContent)){
            if(feedContent.contains("记录")){
               return true;
            }
        }
        return feedbackValue == 594||
                                feedbackValue == 445 ||
                                feedbackValue == 131 ||
                                feedbackValue == 136 ||
                                feedbackValue == 451 ||
                                feedbackValue == 100 ||
                                feedbackValue == 138 ||
                                feedbackValue == 253 ||
                                feedbackValue == 632 ||
                                feedbackValue == 243 ||
                                feedbackValue == 919;
    }

    /**
     * Only value 919 counts and the text argument is unused. Every special value also passes
     * needsRecordUpload, since 919 is in that list.
     */
    public boolean isSpecialIssue(int feedbackValue, String feedContent) {
            return feedbackValue == 919;
    }

    /**
     * Blocking fetch of the whole feedback thread. It returns null when offline, when the request
     * fails, when the final body is null or empty, or when anything throws, so callers must check
     * for null.
     */
    public FeedBackAllModel fetchFeedback(String mobile, String touristToken, boolean isFromPush) {
        FeedBackAllModel allModel = null;
        try {
            if (NetworkUtils
                    .isNetworkAvailable(context.getApplicationContext())) {
                HttpResult result = AccountManager.getInstance()
                        .requestFeedback(context, mobile, touristToken, isFromPush);
                if (result.isSuccess()) {
                    String content = result.getResult().toString();
                    // Outside the Seeyou package the body is read as a wrapper: mode 1 means the
                    // real JSON sits in data and the stub decrypts it. Any other mode, or a null
                    // parse result, keeps the body as it came.
                    if (!AppPackages.isSeeyou()) {
                        JSONObject contentObj = JSON.parseObject(content);
                        if (contentObj != null) {
                            int mode = contentObj.getIntValue("mode");
                            if (mode == 1) {
                                String data = contentObj.getString("data");
                                data = ProtocolInterpreter.getDefault().create(SeeyouToAccountStub.class)
                                        .decrypt(data);
                                content = data;
                            }
                        }
                    }
                    if (!StringUtils.isNull(content)) {
                        // The final text is parsed with org.json rather than fastjson, because
                        // FeedBackAllModel takes an org.json object.
                        org.json.JSONObject jsonObject = new org.json.JSONObject(content);
                        allModel = new FeedBackAllModel(jsonObject, context);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allModel;
    }

    /**
     * Queues a record-loss report under the task name feed_back_task. Value 594 and text 记录丢失 both
     * satisfy needsRecordUpload, so the upload branch is taken. Only after the uploads report is
     * the fixed-title feedback sent, with value 594.
     */
    public void submitLostRecordTask() {
        TaskManager.getInstance().submitRunnable("feed_back_task",
                new Runnable() {
                    @Override
                    public void run() {
                        submitRecordIssue(
                                594,
                                "记录丢失",
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            sendFeedback(
                                                    "tcp拉取本地记录数据，用于排查bug", "", "",
                                                    594);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Serializes the list to CACHE_FILE_NAME, where loadCache reads it.
     */
    public void saveCache(Context context, List<FeedBackModel> models) {
        FileUtils.writeObject(
                context, models, CACHE_FILE_NAME);
    }

    /**
     * Write side of hasNewOblatiaReply; it builds the same login-type key so the flag is read back
     * for the same login kind.
     */
    public void setNewOblatiaReply(Context contexts, boolean isIncrementNewCustomReply) {
        PreferenceHelper
                .putBoolean(contexts, "has_new_oblatia_replay_"
                                + UserController.getInstance().getLoginType(contexts),
                        isIncrementNewCustomReply);
    }

    /**
     * Write side of hasNewReply, keyed the same way by login type.
     */
    public void setNewReply(Context context, boolean newReply) {
        PreferenceHelper.putBoolean(context,
                "has_new_replay_"
                        + UserController.getInstance().getLoginType(context),
                newReply);
    }

    public void savePhoneFeedback(String phone) {
        PreferenceHelper.putString("phone_feedback", phone, context);
    }

    public void saveQqFeedback(String qq) {
        PreferenceHelper.putString("qq_feedback", qq, context);
    }

    /**
     * Sorts the given list in place, newest first, and returns that same list. Because b's date is
     * compared to a's, an 11:00 item lands before a 10:00 one. A null calendar throws inside the
     * comparator; the error is printed and the list comes back with no guaranteed order.
     */
    public List<FeedBackModel> sortByTime(List<FeedBackModel> models) {
        try {
            Collections.sort(models, new Comparator() {
                @Override
                public int compare(Object oa, Object ob) {
                    FeedBackModel a = (FeedBackModel) oa;
                    FeedBackModel b = (FeedBackModel) ob;
                    Date ad = a.getCalendar().getTime();
                    Date bd = b.getCalendar().getTime();
                    return bd.compareTo(ad);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return models;
    }

    /**
     * Submits a text report with an empty list of attached URIs. The fixed 0 and the empty list go
     * straight to AccountManager.
     */
    public void sendFeedback(String title, String content, String imageURL, int feedbackValue) {
        List<String> uriStrings = new ArrayList<>();
        AccountManager.getInstance().submitQuestionReport(context, title, content,
                imageURL, feedbackValue, 0, uriStrings);
    }
}
