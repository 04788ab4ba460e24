/*
 * Holds one user's entry in a ranking as public fields: identity, avatar, level and VIP flag,
 * score and rank change, activity totals, and badge names and icons. The no-arg constructor keeps
 * the field initializers; the JSONObject constructor reads each field by key, falling back to
 * those same sentinel numbers. isEqual matches two entries by user_id and screen_name, and
 * toString prints a subset of fields.
 */
package com.velmefen.seeyou.ui.activity.community.rank;

import com.velmefen.seeyou.ui.activity.community.model.TopicAvatarModel;
import com.oblatia.sdk.core.StringUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RankModel implements Serializable {
    /**
     * 用户
     **/
    public int user_id;
    public String screen_name; // 用户名
    /**
     * Starts as an empty TopicAvatarModel, so it is non-null even when the JSON has no user_avatar
     * key; the JSON constructor replaces it only when the key exists.
     */
    public TopicAvatarModel user_avatar = new TopicAvatarModel();
    /**
     * 用户等级
     **/
    public int score_level;

    /**
     * 用户VIP标志 1：是，0：否
     **/
    public int isvip;
    public String introduction;
    /**
     * 统计数据
     **/
    public int fans_total = -1; // 总关注数
    public int view_count = -1; // 贴子浏览数
    public int ranking;
    public int score;
    /**
     * -10000 here and -1 on fans_total and view_count mark an absent value, apart from a real 0;
     * the JSON constructor passes the same numbers as opt defaults.
     */
    public int total_score = -10000; // 总积分
    public int total_topic; // 总发帖数
    public int total_best_review; // 总优质回复数
    public int total_praise; // 总被赞数
    public int total_review; // 总回复数
    public int total_checkin; // 总签到数
    public int total_elite; // 总加精数
    public int total_recommendation; // 总推荐数
    /**
     * Read from its own key, total_recommend, separate from total_recommendation above; toString
     * prints only total_recommendation.
     */
    public int total_recommend; // 总推荐数
    public int ranking_change; // 排行增量
    public int forum_total_user; // 本社区总人数
    public int status;
    public String rank_name;
    public String rank_icon;
    public String expert_name;
    public String new_expert_icon;
    public String expert_icon;//用户头像，区别 用户级别专家
    public int hot_post;//今日热门贴
    public boolean is_follow;

    public int distance;// 与上一名的积分差距

    /**
     * 是否相等
     */
    public boolean isEqual(RankModel model) {
        // Throws NullPointerException if model is null. A null screen_name, as left by the no-arg
        // constructor, only equals another null screen_name.
        if (model.user_id == user_id && (screen_name == null ? model.screen_name == null : screen_name.equals(model.screen_name))) {
            return true;
        }
        return false;
    }

    public RankModel() {
    }

    @Override
    public String toString() {
        // Labels differ from field names (usrId for user_id, totalJinghua for total_elite, imgUrl
        // for expert_icon), and total_score, isvip and introduction are left out.
        return "RankModel{" + "usrId=" + user_id + ", rank=" + ranking + ", score=" + score + ", incremental=" + ranking_change + ", totalTopic=" + total_topic + ", totalReview=" + total_review + ", totalCheckin=" + total_checkin + ", totalJinghua=" + total_elite + ", totalRecommand=" + total_recommendation + ", distance=" + distance + ", totalMembers=" + forum_total_user + ", status=" + status + ", rankName='" + rank_name + '\'' + ", rankIcon='" + rank_icon + '\'' + ", displayName='" + screen_name + '\'' + ", imgUrl='" + expert_icon + '\'' + ", expertName='" + expert_name + '\'' + ", model=" + user_avatar + '}';
    }

    /**
     * Fields use opt* and take defaults when absent. A user_avatar that is not a JSON object
     * throws JSONException and ends parsing early.
     */
    public RankModel(JSONObject jsonObject) {
        // Only JSONException is caught, so a null jsonObject throws NullPointerException out of
        // the constructor. optString yields "" for a missing key while has plus getString yields
        // null, so a missing expert_name reads "" but a missing expert_icon stays null.
        try {
            user_id = jsonObject.optInt("user_id");
            ranking = jsonObject.optInt("ranking");
            score = jsonObject.optInt("score");
            total_score = jsonObject.optInt("total_score", -10000);

            score_level = jsonObject.optInt("score_level");
            ranking_change = jsonObject.optInt("ranking_change");

            total_topic = jsonObject.optInt("total_topic");
            total_review = jsonObject.optInt("total_review");
            total_checkin = jsonObject.optInt("total_checkin");
            screen_name = jsonObject.has("screen_name") ? jsonObject.getString("screen_name") : null;

            forum_total_user = jsonObject.optInt("forum_total_user");
            status = jsonObject.optInt("status");
            total_elite = jsonObject.optInt("total_elite");
            total_recommendation = jsonObject.optInt("total_recommendation");
            rank_name = jsonObject.optString("rank_name");
            rank_icon = jsonObject.optString("rank_icon");
            expert_name = jsonObject.optString("expert_name");
            is_follow = jsonObject.optBoolean("is_follow");
            isvip = jsonObject.optInt("isvip");
            total_best_review = jsonObject.optInt("total_best_review");
            total_praise = jsonObject.optInt("total_praise");
            total_recommend = jsonObject.optInt("total_recommend");
            hot_post = jsonObject.optInt("hot_post");
            // A missing key gives a default: fans_total and view_count stay -1.
            new_expert_icon = jsonObject.optString("new_expert_icon");
            introduction = jsonObject.optString("introduction");
            fans_total = jsonObject.optInt("fans_total", -1);
            view_count = jsonObject.optInt("view_count", -1);
            if (jsonObject.has("user_avatar")) {
                // If getJSONObject throws here, the screen_name check, distance and expert_icon
                // below are skipped, leaving screen_name possibly null, distance 0 and expert_icon
                // null.
                user_avatar = new TopicAvatarModel(jsonObject.getJSONObject("user_avatar"));
            }
            try {
                // Replaces a screen_name that StringUtils.isNull flags with "", so two such parsed
                // entries with the same user_id then match in isEqual; an exception from the check
                // is swallowed and the name kept.
                if (StringUtils.isNull(screen_name)) {
                    screen_name = "";

                }
            } catch (Exception e) {
            }

            distance = jsonObject.optInt("distance");
            expert_icon = jsonObject.has("expert_icon") ? jsonObject.getString("expert_icon") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
