/*
 * Holds a community user's profile as fastjson fills it from JSON, with helpers that turn loose
 * fields into usable values. The has* methods test whether an optional icon or text field has
 * content, and getUserAvatar reads the medium avatar url. isEmpty decides whether the record has
 * any identity. is_mp_vip is an Object because it may arrive as a boolean or a number, so callers
 * pick getIsMpVip2Boolean or getIsMpVip2Int to match the form they expect.
 */
package com.velmefen.seeyou.ui.activity.community.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.velmefen.seeyou.community.model.PageModelType;
import com.oblatia.period.base.model.BaseModel;
import com.oblatia.sdk.core.Codec;
import com.oblatia.sdk.core.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户基本信息
 *
 */
public class TopicUserModel extends BaseModel implements Serializable {
    public boolean is_official;//官方身份标识
    /**
     * Defaults to "0" rather than null, so getId2Int and isEmpty can read it without a null check
     * when the data leaves it unset.
     */
    public String id = "0";
    public String screen_name = "";
    public PageModelType pageModelType;
    public int score_level = 0;
    public boolean is_owner;
    public TopicAvatarModel user_avatar = new TopicAvatarModel();
    public int rank = -1;
    public boolean is_topic_author;//话题作者身份标识
    public boolean is_daren;//达人身份标识
    public boolean is_ask_follow;// 是否有加关注的问题
    public List<MedalModel> medal_list;
    public ArrayList<BadgeModel> badges;
    public int circle_main_status;
    public String circle_main_icon;
    public String daren_icon; // 达人图标
    public String icon; // 头像上的图标
    public String title;
    public String redirect_url;
    public String timeliness_text;// 时效文案
    public int timeliness_type;// 时效类型
    public int error;// 隐私或发帖频率被限制等错误
    public String strUserImageUrl;// 用户头像url
    public int is_followed;// 是否已关注
    public AvatarFrameModel avatar_pendant = new AvatarFrameModel();
    public int avatar_type;// 头像框类型
    public String expert_icon;//专家图标
    public String qa_user_icon; // 问答用户图标
    public String new_expert_icon; //新专家图标
    public String mp_user_icon; //公众号用户图标
    public String mp_expert_user_icon; //公众号专家用户图标
    public String learn_master_icon;//学习小能手
    public String master_icon;
    public String admin_icon;
    public String expert_name;//专家称号
    public String mp_expert_user;//专家认证公众号用户描述
    public String vip_description;//vip描述文本
    public int user_type;// 用户类型
    public int is_vip;// 是否为vip会员(0否，1是)
    public int ymVip;// 会员等级
    public Object is_mp_vip = null;// 是否为公众号会员，可能是布尔值或数字
    public String mp_vip_intro;// 公众号vip介绍
    public int info_show_type; // 信息展示类型
    public String baby_info; // 宝宝信息
    /**
     * Only a real Boolean yields its own value; a numeric 1, a string or null all give false.
     */
    public boolean getIsMpVip2Boolean() {
        return is_mp_vip instanceof Boolean ? (Boolean) is_mp_vip : false;
    }
    public int getIsMpVip2Int() {
        // Maps null, and values whose string form is "null" or "NULL", to 0; anything else goes
        // through its string form into Codec.toInt, so a numeric 1 is passed as "1".
        return is_mp_vip == null || "null".equals("" + is_mp_vip) || "NULL".equals("" + is_mp_vip) ? 0 : Codec.toInt("" + is_mp_vip);
    }
    public int getId2Int() {
        return Codec.toInt(id);
    }

    public boolean hasMpVipIntro(){
        return !StringUtils.isNull(mp_vip_intro);
    }

    public boolean hasMpUserIcon() {
        return !StringUtils.isEmpty(mp_user_icon);
    }

    public boolean hasNewExpertIcon() {
        return !StringUtils.isEmpty(new_expert_icon);
    }

    public boolean hasMpExpertUserIcon() {
        return !StringUtils.isEmpty(mp_expert_user_icon);
    }

    public boolean hasBabyInfo(){
        return !StringUtils.isNull(baby_info);
    }

    public static class MedalModel implements Serializable {
        public String name;
        public String icon;
        public int style;//样式
    }

    /**
     * Excluded from fastjson reading and writing, so this derived getter does not add an avatar
     * property next to user_avatar; the data can set user_avatar to null, hence the guard.
     */
    @JSONField(deserialize = false, serialize = false)
    public String getUserAvatar() {
        return user_avatar == null ? "" : user_avatar.medium;
    }

    /**
     * Counts as empty only while id is still "0" and StringUtils.isNull also holds for
     * screen_name; setting either one makes the record non-empty.
     */
    public boolean isEmpty() {
        return id.equals("0") && StringUtils.isNull(screen_name);
    }
}
