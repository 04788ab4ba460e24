package com.quavolix.crsdk.model;

import java.util.Map;

/**
 * One evaluation (try-out) item of the feeds, as the server's item map gives it (EvaluationCoreModel.list): its id
 * and source, picture, title, tag, two more lines, whether it is a video or live, when it happened (action_time, in
 * seconds), and where a click on it or on its tag leads.
 */
public class EvaluationData {
    public final long item_id;
    public final int source_type;
    private final Map<String, Object> mItem;

    public EvaluationData(Map<String, Object> item) {
        mItem = item;
        item_id = (long) number("item_id");
        source_type = (int) number("source_type");
    }

    private String text(String key) {
        Object value = mItem == null ? null : mItem.get(key);
        return value == null ? null : String.valueOf(value);
    }

    private double number(String key) {
        try {
            String value = text(key);
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getImageUrl() { return text("image"); }

    public String getTitle() { return text("title"); }

    public String getTag() { return text("tag"); }

    public String getOther1() { return text("other1"); }

    public String getOther2() { return text("other2"); }

    public String getTagJumpUri() { return text("tag_uri"); }

    public String getDetailJumpUri() { return text("uri"); }

    public boolean showPlayIcon() { return number("is_video") == 1; }

    public boolean isLive() { return number("is_live") == 1; }

    private long ageSeconds() {
        long time = (long) number("action_time");
        return time <= 0 ? -1 : Math.max(0, System.currentTimeMillis() / 1000 - time);
    }

    /** When it happened, as the list tells it: 刚刚, N分钟前, N小时前 or N天前; null without a time. */
    public String getActionDesc() {
        long age = ageSeconds();
        if (age < 0) return null;
        if (age < 60) return "刚刚";
        if (age < 3600) return age / 60 + "分钟前";
        if (age < 86400) return age / 3600 + "小时前";
        return age / 86400 + "天前";
    }

    /** The time text still changes within the hour or the day. */
    public boolean needUpdate() {
        long age = ageSeconds();
        return age >= 0 && age < 86400;
    }
}
