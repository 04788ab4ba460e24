/*
 * Holds one advertisement's fields together with its tracking URL lists, and serves as a
 * multi-type adapter entity whose getItemType picks a closed, video or ordinary row from isClosed
 * and isVideoType. Most methods are null-tolerant views over the fields. Hot-zone lookups turn
 * fractional coordinates into pixel Rects. Animation queries delegate to animate_config or
 * animates and fall back to empty lists, "", -1 or UNKNOWN when those are null. Exposure reporting
 * keeps state: checkReportDisplayArea sorts and consumes exposure_ratio as the visible ratio grows
 * and posts through CRController at most once per call, and hasMoreAreaToReport tells callers when
 * the list is used up. The copy constructor copies references, so copies share lists and nested
 * objects with their source.
 */
package com.quavolix.crsdk.model;

import android.graphics.Rect;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quavolix.crsdk.CRController;
import com.oblatia.sdk.common.database.annotation.Id;
import com.oblatia.sdk.common.database.annotation.Transient;
import com.oblatia.sdk.core.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 为简化广告的管理，一个广告中打包多个投放需求的广告
 */
public class CRModel implements MultiItemEntity, Serializable {

    /**
     * Serialization identity for this class; changing it makes instances serialized under the old
     * value fail to deserialize with an InvalidClassException.
     */
    static final long serialVersionUID = 362541548309156170L;

    /**
     * Returned by getItemType; the three values must stay distinct so the adapter can tell the row
     * kinds apart.
     */
    public static final int CLOSE_VIEW_TYPE = 123; // 广告关闭的占位
    public static final int OTHER_VIEW_TYPE = 124; // 普通广告的占位
    public static final int VIDEO_VIEW_TYPE = 125; // 视频广告的占位

    /**
     * The database Id annotation binds this field to the columnId column; it starts at 0, and the
     * copy constructor leaves it at 0 in copies.
     */
    @Id(column = "columnId")
    public int columnId = 0;
    public boolean bSendToServer = false;
    public String id; // ad_id
    public String planid; // 投放品的id
    public int position;//广告位置
    @Transient public List<String> images = new ArrayList<String>(); // 多个图片
    public String title; // 广告的标题
    public String sub_title; // 广告的副标题
    public String lead_title; // 广告页上显示的表单标题
    public String btn_txt; // 广告页上显示的按钮文字
    public String telephone; // 广告页上显示的电话号码
    public String call_down_title;
    public String hotspot_picture;
    public int step_ordinal;
    public String mini_img;//小图
    public String content; // 广告的内容
    public String tag_title; // 标签title
    public int tag_backpic_on; // 标签开关
    /**
     * UserModel is an inner class, so each user object keeps a hidden reference to a CRModel;
     * screenName and screenAvatar read it and return "" when it or its field is null or empty.
     */
    public UserModel user; // 发广告的用户
    public CRFloatModel float_img; // 浮层图片
    public int type; // 请参考AdConstants
    public int image_style; // 广告样式
    /**
     * Defaults to 1, so msgADShowPrompt is true unless this is overwritten with some other value.
     */
    public int red_spot_init = 1; // 是否显示红点提示
    public int forum_id; // 论坛id
    public int topic_id; // 贴子id
    /**
     * Private, with -1 as the unset value; it is reached through getNews_id and setNews_id, and
     * the copy constructor carries it across like cat_id.
     */
    private int news_id = -1; // 资讯id
    private int cat_id = -1; // 设置指定的资讯类型id
    public String attr_id; // 跳转id
    public String attr_text; // 跳转目标
    @Transient public List<CrsModel> ads = new ArrayList<CrsModel>(); // 广告明细
    /**
     * Boxed so it can be null; unboxing a null ordinal into an int throws NullPointerException.
     */
    public Integer ordinal; // 序号
    public Integer sub_ordinal;
    public int times_type; // 展示逻辑类型
    public int show_times;
    public String video; // 视频播放地址
    public String video_finish_title; // 视频播放完成显示的title
    public String js_embed_url; // js入口地址
    public String file_size; // 文件大小
    /**
     * Read by getShare_url as a switch to fall back to attr_text; the copy constructor does not
     * copy it, so a copy starts with 0.
     */
    public int is_share; // 是否需要分享，非0 时以跳转目标作为分享链接
    public int auto_play; // 是否自动播放
    public String share_title; // 分享标题
    public String share_content; // 分享描述
    public String share_url; // 分享链接
    public String share_picture;
    public List<String> icon_click_unfold_ping; // 小图点击展开
    public String scheme_uri;// 跳转uri
    public int tips_position; // 标签位置
    public String video_duration; // 视频时长
    public String cando_ad_tag; // 丝印标识
    public int trigger_type; // 触发方式
    public String btn_name; // 按钮上显示的文字描述
    public int start_point_seconds; // 开始播放的点
    public String recommed_icon;
    public int stay_seconds; // 广告有效时间（秒）
    public String lastIds; // 屏蔽广告
    public String iconpos; // logo位置
    public int source_type; // 渠道号
    public boolean is_disappeared; // 广告是否消失
    public String source; // 广告渠道：广推广 广点通 精准推广 优赛推广 百度联盟
    public String image; // 广告内容中图片
    public String price; // 价格
    public long expires;
    public String request_time;
    public int content_type; // 内容类型
    public int action_sub;
    public int is_download; // 是否跳转下载页面
    public int has_shut_action; // 关闭logo或关闭按钮是否显示
    public String download_scheme_uri; //下载稍后提醒跳去的小窗口的uri
    public String deeplink; //应用宝中下载页面的跳转Scheme
    public String extraparam;
    public String cancel_btn;//取消按钮文本
    public String download_url;//下载页面URL
    public int is_follow;
    public int record_degree;//1为自定义端外打开方式(广告卡片左划滑动打开)
    public int select_action = -1;
    public boolean isSkipFilter; // 跳转时SDK是否不做过滤
    public String view_tracking_url;
    public String monitor_url; // 云监控，回传加载监控数据
    public int padding_type;
    public boolean is_full_screen; // 是否全屏
    public boolean is_mute; // 是否静音播放
    public int is_collect;
    public int is_cool;

    public int login_out_time;
    public boolean intercept_x5 = false;//x5播放器边下边播打开时，是否先判断广告落地页
    public boolean isOpenscreenUseActivity = false;//开屏全屏展示使用activity
    /**
     * 贴吧业务字段
     */
    public String pid;
    /**
     * 贴吧业务字段
     */
    public String pid_type;
    /**
     * 贴吧业务字段，记录原始ordinal顺序
     */
    public int oldOrdinal;

    /**
     * 贴吧业务字段，记录是否已经上报运营点击
     */
    public boolean isClicked;
    public boolean isHadShow;
    public boolean reportStartOver;
    public boolean reportCompleteOver;
    // 贴吧业务，是否显示顶部分隔符
    public boolean showTopDivider;
    // 贴吧业务，是否显示底部分隔符
    public boolean showBottomDivider;

    /**
     * 更多功能弹窗有数据时返回如：["举报","不感兴趣"]即可；
     * 返回内容与用户举报弹窗“举报、详细原因”对应；
     * 存在该字段，展示更多功能弹窗，且“更多”icon必显示；
     */
    public List<String> dialog_action;

    public String logo;
    public int logo_pos;

    public RNModel rn_param; // 用来存储 RN 参数的容器
    public LiveInfo live_params;  // 直播数据
    public CustomConfig custom;//自定义配置字段
    public boolean showAd;//是否上报过曝光
    public DSDAnimatorConfig animate_config;//动效配置字段
    public DSDAnimates animates; //动效动作字段
    public int iswake; //前后台轮询
    public float sdk_timeout;   //sdk超时时间

    public int f2_active_height; // F2：激活区域高度
    public void setSdkTimeout(float sdk_timeout) {
        this.sdk_timeout = sdk_timeout;
    }

    public CRModel() {
    }

    public CRModel(String id) {
        this.id = id;
    }

    /**
     * Shallow copy of a chosen set of fields. Lists such as images, ads, the ping lists,
     * dialog_action and picture_hot_zone, and objects such as user, float_img, rn_param and
     * animates, are shared with the source, so changing one in place changes both. Fields left
     * out, for example columnId, bSendToServer, mini_img, is_share, times_type, isClosed and
     * exposure_ratio, keep their declared defaults. A null argument throws NullPointerException at
     * the first read.
     */
    public CRModel(CRModel crModel) {
        this.id = crModel.id;
        this.planid = crModel.planid;
        this.lead_title = crModel.lead_title;
        this.btn_txt = crModel.btn_txt;
        this.position = crModel.position;
        this.icon_click_unfold_ping = crModel.icon_click_unfold_ping;
        this.stay_seconds = crModel.stay_seconds;
        this.is_disappeared = crModel.is_disappeared;
        this.images = crModel.images;
        this.title = crModel.title;
        this.sub_title = crModel.sub_title;
        this.telephone = crModel.telephone;
        this.tag_title = crModel.tag_title;
        this.user = crModel.user;
        this.ordinal = crModel.ordinal;
        this.sub_ordinal = crModel.sub_ordinal;
        this.recommed_icon = crModel.recommed_icon;
        this.image_style = crModel.image_style;
        this.content = crModel.content;
        this.type = crModel.type;
        this.forum_id = crModel.forum_id;
        this.topic_id = crModel.topic_id;
        this.news_id = crModel.news_id;
        this.cat_id = crModel.cat_id;
        this.attr_id = crModel.attr_id;
        this.attr_text = crModel.attr_text;
        this.deeplink = crModel.deeplink;
        this.extraparam = crModel.extraparam;
        this.has_shut_action = crModel.has_shut_action;
        this.trigger_type = crModel.trigger_type;
        this.btn_name = crModel.btn_name;
        this.show_times = crModel.show_times;
        this.lastIds = crModel.lastIds;
        this.iconpos = crModel.iconpos;
        this.ads = crModel.ads;
        this.is_download = crModel.is_download;
        this.download_scheme_uri = crModel.download_scheme_uri;
        this.source = crModel.source;
        this.source_type = crModel.source_type;
        this.image = crModel.image;
        this.price = crModel.price;
        this.isnotad = crModel.isnotad;
        this.login_out_time = crModel.login_out_time;
        this.tag_backpic_on = crModel.tag_backpic_on;
        this.video = crModel.video;
        this.video_finish_title = crModel.video_finish_title;
        this.auto_play = crModel.auto_play;
        this.share_title = crModel.share_title;
        this.share_content = crModel.share_content;
        this.share_url = crModel.share_url;
        this.share_picture = crModel.share_picture;
        this.expires = crModel.expires;
        this.request_time = crModel.request_time;
        this.iswake = crModel.iswake;
        this.content_type = crModel.content_type;
        this.action_sub = crModel.action_sub;
        this.sdk_timeout = crModel.sdk_timeout;
        this.float_img = crModel.float_img;
        this.cancel_btn = crModel.cancel_btn;
        this.download_url = crModel.download_url;
        this.isSkipFilter = crModel.isSkipFilter;
        this.view_tracking_url = crModel.view_tracking_url;
        this.monitor_url = crModel.monitor_url;
        this.padding_type = crModel.padding_type;
        this.is_follow = crModel.is_follow;
        this.is_full_screen = crModel.is_full_screen;
        this.tips_position = crModel.tips_position;
        this.show_ping = crModel.show_ping;
        this.click_ping = crModel.click_ping;
        this.load_ping = crModel.load_ping;
        this.start_ping = crModel.start_ping;
        this.complete_ping = crModel.complete_ping;
        this.pause_ping = crModel.pause_ping;
        this.resume_ping = crModel.resume_ping;
        this.firstQuartile_ping = crModel.firstQuartile_ping;
        this.midPoint_ping = crModel.midPoint_ping;
        this.thirdQuartile_ping = crModel.thirdQuartile_ping;
        this.switchAdOpenSreen = crModel.switchAdOpenSreen;
        this.is_collect = crModel.is_collect;
        this.isOpenscreenUseActivity = crModel.isOpenscreenUseActivity;
        this.styleType = crModel.styleType;
        this.news_cid = crModel.news_cid;
        this.news_ordinal = crModel.news_ordinal;
        this.isClicked = crModel.isClicked;
        this.isHadShow = crModel.isHadShow;
        this.reportStartOver = crModel.reportStartOver;
        this.reportCompleteOver = crModel.reportCompleteOver;
        this.showTopDivider = crModel.showTopDivider;
        this.showBottomDivider = crModel.showBottomDivider;
        this.dialog_action = crModel.dialog_action;
        this.select_action = crModel.select_action;
        this.pid = crModel.pid;
        this.pid_type = crModel.pid_type;
        this.oldOrdinal = crModel.oldOrdinal;
        this.is_mute = crModel.is_mute;
        this.logo = crModel.logo;
        this.logo_pos = crModel.logo_pos;
        this.is_cool = crModel.is_cool;
        this.scheme_uri = crModel.scheme_uri;
        this.record_degree = crModel.record_degree;
        this.pic_max_size = crModel.pic_max_size;
        this.pic_size = crModel.pic_size;
        this.rn_param = crModel.rn_param;
        this.live_params = crModel.live_params;
        this.custom = crModel.custom;
        this.showAd = crModel.showAd;
        this.animate_config = crModel.animate_config;
        this.animates = crModel.animates;
        this.animate_fps = crModel.animate_fps;
        this.f2_active_height = crModel.f2_active_height;
        this.picture_hot_zone = crModel.picture_hot_zone;
        this.is_clickable_force = crModel.is_clickable_force;
        this.rn_direct_load = crModel.rn_direct_load;
        this.red_spot_init = crModel.red_spot_init;

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public int getForum_id() {
        return forum_id;
    }

    public void setForum_id(int forum_id) {
        this.forum_id = forum_id;
    }

    public int getIswake() {
        return iswake;
    }

    public void setIswake(int iswake) {
        this.iswake = iswake;
    }

    public float getSdkTimeout() {
        return sdk_timeout;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public int getNews_id() {
        return news_id;
    }

    public void setNews_id(int news_id) {
        this.news_id = news_id;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }


    public String getAttr_text() {
        return attr_text;
    }

    public List<CrsModel> getAds() {
        return ads;
    }

    public void setAds(List<CrsModel> ads) {
        this.ads = ads;
    }

    public CRFloatModel getFloat_img() {
        return float_img;
    }

    public String getMini_img() {
        return mini_img;
    }

    public int getTimes_type() {
        return times_type;
    }

    public String getVideo() {
        return video;
    }

    public String getShare_picture() {
        return share_picture;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    /**
     * Operator precedence makes this share_url when it is non-empty. Otherwise it is attr_text
     * when attr_text contains "imy_share=1" or is_share is non-zero. Failing both, it is share_url
     * again, which is null or empty. Example: share_url "", attr_text "page?imy_share=1" and
     * is_share 0 give attr_text; attr_text null with is_share 1 gives null.
     */
    public String getShare_url() {
        return !StringUtils.isEmpty(share_url) ? share_url : (!StringUtils.isEmpty(attr_text) && attr_text.contains("imy_share=1")) || is_share != 0 ? attr_text : share_url;
    }

    public int getPadding_type() {
        return padding_type;
    }

    /**
     * Only style 10 together with a non-null rn_param counts; style 10 alone is not enough.
     */
    public boolean isRNAd() {
        return image_style == 10 && rn_param != null;
    }

    public TagPosition getTagPosition() {
        return TagPosition.getTagPosition(tips_position);
    }

    public boolean showCloseBtn() {
        return has_shut_action == 1;
    }

    //生成广告对象接口时服务器返回的某张素材的尺寸限制， w:图片最大宽度， h:图片最大高度
    public SizeControl pic_max_size;

    /**
     * Returns 0 when pic_max_size is absent, which cannot be told apart from a limit of 0; the
     * height getter behaves the same.
     */
    public int getBigImageMaxWidth() {
        return pic_max_size == null ? 0 : pic_max_size.w;
    }

    public int getBigImageMaxHeight() {
        return pic_max_size == null ? 0 : pic_max_size.h;
    }

    /**
     * Both dimensions must be positive; a zero or negative width or height counts as having no
     * size.
     */
    public boolean hasHalfScreenSize() {
        return pic_size != null&& pic_size.w > 0 && pic_size.h > 0;
    }

    public HalfScreenSize pic_size;

    /**
     * Requires both the MY_TAB_ITEM position from CR_ID and image_style 7.
     */
    public boolean isMineGridAd() {
        return position == CR_ID.MY_TAB_ITEM.value() && image_style == 7;
    }

    public boolean isnotad;

    public int switchAdOpenSreen = 0;

    /**
     * 动效
     */

    public int animate_fps; //动效帧数
    public int is_clickable_force;//广告结束后是否可点击

    // 可点击区域设置
    public List<HotZone> picture_hot_zone;// 图片可点击区域


    /**
     * 是否可点击区域广告
     *
     * @return true：是，false：否
     */
    public boolean isHotZoneType() {
        // A null list and an empty list both mean the ad has no hot zones.
        if (picture_hot_zone != null && picture_hot_zone.size() != 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取指定id的热点区域
     */
    public HotZone getHotZoneByID(int index) {

        // Returning early also guards the size call below against a null list. The argument is
        // matched against zone_id, not used as a list index; the first matching zone wins and null
        // entries are skipped.
        if (!isHotZoneType()) return null;

        int len = picture_hot_zone.size();

        for (int i = 0; i < len; i++) {
            HotZone zone = picture_hot_zone.get(i);
            if (zone != null && zone.zone_id == index) {
                return zone;
            }
        }
        return null;
    }


    /**
     * 热点区域
     */
    public static class HotZone {
        public int zone_id;
        public String deeplink;// 热点区域链接
        public List<String> click_ping; // 这个字典放的是 click_ping+ 优赛，百度等的回传字段。
        public boolean intercept_x5;   // 是否拦截x5
        public Hotspot hotspot;
        public String scheme_uri;//热点跳转uri
        public double left;   //热点水平位置， 相对于父容器占父容器宽度的百分比，从左起算
        public double top;   // 热点垂直高度，相对于父容器
        public double width;  // 热点相对于父容器宽度的比例
        public double height;  // 热点相对于父容器高度的比例

        /**
         * 点击位置是否在热点区域
         *
         * @return true：在热点区域，false：不在热点区域
         */
        public boolean inHotZone(int viewWidth, int viewHeight, int offsetX, int offsetY) {
            // Rect.contains treats the right and bottom edges as exclusive and returns false for
            // an empty rect. Example: a 1000x500 view with left 0.1, top 0.2, width 0.5 and height
            // 0.4 gives Rect(100, 100, 600, 300); a tap at (600, 150) is outside and one at (599,
            // 150) is inside.
            return getRealArea(viewWidth, viewHeight).contains(offsetX, offsetY);
        }

        private Rect getRealArea(int viewWidth, int viewHeight) {
            // Each value is scaled and truncated on its own, so right is
            // trunc(left*w)+trunc(width*w), which can be one pixel less than
            // trunc((left+width)*w). A new Rect is built on every call.
            int left = (int) (this.left * viewWidth);
            int top = (int) (this.top * viewHeight);
            int width = (int) (this.width * viewWidth);
            int height = (int) (this.height * viewHeight);

            Rect area = new Rect(left, top, left + width, top + height);
            return area;
        }
    }

    /**
     * 新zone下的热点类
     */
    public static class Hotspot {

        public double left;  // 热点水平位置， 相对于父容器占父容器宽度的百分比，从左起算
        public double top;  //热点垂直高度，相对于父容器
        public double width; //热点相对于父容器宽度的比例
        public double height; //热点相对于父容器高度的比例


        /**
         * 获取热点区域的显示大小
         * @param viewWidth 父控件的宽度
         * @param viewHeight 父控件的高度
         */
        public Rect getHotspotArea(int viewWidth, int viewHeight) {
            // Same scaling and truncation as HotZone.getRealArea, but the Rect is returned to the
            // caller instead of being hit-tested here; a zone's own left, top, width and height
            // are separate values from those of its hotspot.
            int left = (int) (this.left * viewWidth);
            int top = (int) (this.top * viewHeight);
            int width = (int) (this.width * viewWidth);
            int height = (int) (this.height * viewHeight);

            Rect area = new Rect(left,top,left+width,top+height);
            return area;
        }
    }

    /**
     * 发广告的用户
     */
    public class UserModel implements Serializable {
        /**
         * Its own serialization identity, independent of CRModel's.
         */
        public static final long serialVersionUID = 1245232155307L;
        public String avatar;
        public int id;
        public String screen_name;
    }

    /**
     * 获取对应状态下，需要上报的click上报
     */
    public List<String> getClickPings(AnimState state) {
        // Returns a new empty list when animates is null, so anything the caller adds to it is not
        // kept.
        return animates == null ? new ArrayList<>() : animates.getClickPings(state);
    }

    /**
     * 是否阻断事件透传的开关
     */
    public boolean isBlockEvent() {
        // With no animate_config, events are not blocked.
        return animate_config == null ? false : animate_config.isBlockEvent();
    }

    public List<Integer> getCloseAreaAlpha() {
        return animate_config == null ? new ArrayList<>() : animate_config.getCloseAreaAlpha();
    }

    /**
     * 获取动效的帧数
     */
    public int getFPS() {
        // -1 marks a missing animation config; animate_fps is a separate field that this method
        // does not read.
        return animate_config == null ? -1 : animate_config.getFPS();
    }

    /**
     * 获取指定时间对应的动效状态
     */
    public AnimState getAnimState(int seconds) {
        // Without animates, every time maps to AnimState.UNKNOWN.
        return animates == null ? AnimState.UNKNOWN : animates.getAnimState(seconds);
    }

    /**
     * 获取对应状态下的跳转地址
     */
    public String getJumpUri(AnimState state) {
        // In the LOOP state the ad's own scheme_uri is used even when animates is null; other
        // states ask animates, or yield "" when it is null.
        return state == AnimState.LOOP ? scheme_uri : (animates == null ? "" : animates.getJumpUri(state));
    }

    /**
     * 获取对应状态下，需要上报的show上报
     */
    public List<String> getShowPings(AnimState state) {
        return animates == null ? new ArrayList<>() : animates.getShowPings(state);
    }

    /**
     * 获取循环开始的动作帧
     */
    public int getLoopStartFrame() {
        // -1 means no loop start frame is known.
        return animates == null ? -1 : animates.getLoopStartFrame();
    }

    /**
     * 获取动效广告解压后的本地位置
     */
    public String getAnimADUnzipLocation() {
        // Reads animateZipPath directly and gives "" when there is no config.
        return animate_config == null ? "" : animate_config.animateZipPath;
    }


    // 是否视频类型
    public boolean isVideoType() {
        // Both conditions are needed: the source check from CRSource and a non-empty video URL. A
        // video URL on a source that fails the check is not a video type.
        return CRSource.isAPISource(this) && !StringUtils.isEmpty(video);
    }

    /**
     * Never returns null, so callers can use the result directly; an empty tag_title is returned
     * unchanged.
     */
    public String getTag() {
        return tag_title == null ? "" : tag_title;
    }

    /**
     * These tracking lists start empty rather than null, and the copy constructor shares them with
     * its source.
     */
    @Transient public List<String> show_ping = new ArrayList<String>();//      曝光地址
    @Transient public List<String> click_ping = new ArrayList<String>();//      点击地址
    @Transient public List<String> load_ping = new ArrayList<String>();//       加载监测
    @Transient public List<String> start_ping = new ArrayList<String>();//      视频开始播放后触发
    @Transient public List<String> complete_ping = new ArrayList<String>();//   视频播放完成后触发
    @Transient public List<String> pause_ping = new ArrayList<String>();//      暂停播放后触发
    @Transient public List<String> resume_ping = new ArrayList<String>();//     播放继续播放后触发
    @Transient public List<String> firstQuartile_ping = new ArrayList<String>();//  视频播放到25%时上报
    @Transient public List<String> midPoint_ping = new ArrayList<String>();//   视频播放到50%时上报
    @Transient public List<String> thirdQuartile_ping = new ArrayList<String>();//  视频播放到75%时上报

    @Override
    public String toString() {
        // Covers most but not all fields: hot zones, animation and RN fields do not appear, and
        // user and float_img print through their own toString.
        return "CRModel{" + "id='" + id + '\'' + ", planid='" + planid + '\'' + ", position=" + position + ", source='" + source + '\'' + ", source_type=" + source_type + ", ordinal=" + ordinal + ", sub_ordinal=" + sub_ordinal + ", isnotad=" + isnotad + ", images=" + images + ", mini_img='" + mini_img + '\'' + ", title='" + title + '\'' + ", sub_title='" + sub_title + '\'' + ", content='" + content + '\'' + ", tag_title='" + tag_title + '\'' + ", user=" + user + ", float_img=" + float_img + ", image_style=" + image_style + ", content_type=" + content_type + ", has_shut_action=" + has_shut_action + ", iconpos='" + iconpos + '\'' + ", recommed_icon='" + recommed_icon + '\'' + ", tips_position=" + tips_position + ", padding_type=" + padding_type + ", stay_seconds=" + stay_seconds + ", is_disappeared=" + is_disappeared + ", tag_backpic_on=" + tag_backpic_on + ", is_follow=" + is_follow + ", is_download=" + is_download + ", is_full_screen=" + is_full_screen + ", iswake=" + iswake + ", expires=" + expires + ", sdk_timeout=" + sdk_timeout + ", request_time='" + request_time + '\'' + ", login_out_time=" + login_out_time + ", is_mute=" + is_mute + ", video='" + video + '\'' + ", video_finish_title='" + video_finish_title + '\'' + ", auto_play=" + auto_play + ", trigger_type=" + trigger_type + ", btn_name='" + btn_name + '\'' + ", cancel_btn='" + cancel_btn + '\'' + ", times_type=" + times_type + ", show_times=" + show_times + ", type=" + type + ", attr_id='" + attr_id + '\'' + ", attr_text='" + attr_text + '\'' + ", deeplink='" + deeplink + '\'' + ", download_url='" + download_url + '\'' + ", show_ping=" + show_ping + ", click_ping=" + click_ping + ", load_ping=" + load_ping + ", start_ping=" + start_ping + ", complete_ping=" + complete_ping + ", pause_ping=" + pause_ping + ", resume_ping=" + resume_ping + ", firstQuartile_ping=" + firstQuartile_ping + ", midPoint_ping=" + midPoint_ping + ", thirdQuartile_ping=" + thirdQuartile_ping + ", view_tracking_url='" + view_tracking_url + '\'' + ", monitor_url='" + monitor_url + '\'' + ", is_collect=" + is_collect + ", extraparam='" + extraparam + '\'' + ", is_cool=" + is_cool + ", is_share=" + is_share + ", share_title='" + share_title + '\'' + ", share_content='" + share_content + '\'' + ", share_url='" + share_url + '\'' + ", share_picture='" + share_picture + '\'' + ", columnId=" + columnId + ", action_sub=" + action_sub + ", lastIds='" + lastIds + '\'' + ", isSkipFilter=" + isSkipFilter + ", bSendToServer=" + bSendToServer + ", isClicked=" + isClicked + ", isHadShow=" + isHadShow + ", reportStartOver=" + reportStartOver + ", reportCompleteOver=" + reportCompleteOver + ", oldOrdinal=" + oldOrdinal + ", isOpenscreenUseActivity=" + isOpenscreenUseActivity + ", forum_id=" + forum_id + ", topic_id=" + topic_id + ", news_id=" + news_id + ", cat_id=" + cat_id + ", ads=" + ads + ", image='" + image + '\'' + ", price='" + price + '\'' + ", styleType=" + styleType + ", news_cid=" + news_cid + ", news_ordinal=" + news_ordinal + ", dialog_action=" + dialog_action + ", select_action=" + select_action + ", pid='" + pid + '\''
          + ", pid_type='" + pid_type + '\'' + ", logo='" + logo + '\'' + ", logo_pos=" + logo_pos + ", scheme_uri=" + scheme_uri + '}';
    }

    /**
     * Returns "" rather than null when there is no user or the name is null or empty, since
     * TextUtils.isEmpty treats null and "" alike.
     */
    public String screenName() {
        return user != null && !TextUtils.isEmpty(user.screen_name) ? user.screen_name : "";
    }

    public String screenAvatar() {
        return user != null && !TextUtils.isEmpty(user.avatar) ? user.avatar : "";
    }

    public boolean tellPhone() {
        return !TextUtils.isEmpty(telephone);
    }

    // 是否需要下载
    public boolean downLoad() {
        // Decides by download_scheme_uri alone; download_url and is_download are not consulted.
        return !TextUtils.isEmpty(download_scheme_uri);
    }

    // 是否存在表单标题或者按钮文字
    public boolean hasLead() {
        // Either a lead title or button text is enough.
        return (!TextUtils.isEmpty(lead_title) || !TextUtils.isEmpty(btn_txt));
    }

    /**
     * 是否直接下载最新RN包的开关
     */
    public int rn_direct_load;

    /**
     * 是否直接下载最新RN包
     */
    public boolean directLoadRN() {
        // Only the value 1 turns this on.
        return rn_direct_load == 1;
    }

    @Override
    public int getItemType() {
        // A closed ad is a closed row even if it also has video, because the video check runs only
        // when isClosed is false. Example: isClosed true with a video URL gives 123; isClosed
        // false with a passing source and a video gives 125; anything else gives 124.
        if (isClosed) {
            return CLOSE_VIEW_TYPE;
        } else if (isVideoType()) {
            return VIDEO_VIEW_TYPE;
        }
        return OTHER_VIEW_TYPE;
    }

    /**
     * Defaults to false, is read only by getItemType in this class, and is not copied by the copy
     * constructor.
     */
    public boolean isClosed;
    public int styleType;//新旧样式信息 4 新

    public int news_cid;//资讯id
    public int news_ordinal; //文章排版顺序

    /**
     * Reports the highest configured threshold not above ratio, then drops it and every lower one,
     * so each threshold is posted at most once. Example: exposure_ratio [0.5, 0.25, 1.0] with
     * ratio 0.6 posts 0.5 and leaves [1.0]; a later call at 0.7 posts nothing; one at 1.0 posts
     * 1.0 and empties the list.
     */
    public void checkReportDisplayArea(double ratio) {
        // -1 comes back when the list is null or empty, or when every threshold exceeds ratio.
        double minRatio = getMaxDisplayAreaToReport(ratio);
        if (needReportDisplayArea(minRatio)) {
            // Removal happens before posting, so the list is already updated when postStatics
            // runs.
            removeDisplayReportArea(minRatio);

            Map<String, Object> paramMap = new HashMap<>();
            // The value is the crossed threshold, not the measured ratio; in the example above,
            // 0.5 is sent for a ratio of 0.6.
            paramMap.put("exposure_ratio_mark", minRatio);
            CRController.getInstance().postStatics(this, ACTION.DISPLAY_AREA_SHOW, paramMap);
        }
    }

    // 取不超过当前曝光比例的最大上报档位，没有则返回 -1
    private double getMaxDisplayAreaToReport(double ratio) {
        // -1 is the not-found result that needReportDisplayArea rejects.
        double maxArea = -1;
        if (exposure_ratio != null) {
            // Sorts the field in place, so the stored order changes after the first call; the
            // early break below depends on this ascending order.
            Collections.sort(exposure_ratio);
            for (double value : exposure_ratio) {
                // Double.compare returns 0 for equal values, so a threshold equal to ratio is
                // still taken.
                if (Double.compare(value, ratio) > 0) {
                    break;
                }
                maxArea = value;
            }
        }
        return maxArea;
    }

    private boolean needReportDisplayArea(double ratio) {
        // True for any found threshold, including 0, and false for the -1 sentinel.
        return Double.compare(ratio, 0) >= 0;
    }


    /**
     * Removes every threshold up to and including the reported one, so smaller thresholds skipped
     * when the ratio jumps are dropped too.
     */
    private void removeDisplayReportArea(double reportRatio) {
        if (exposure_ratio == null) {
            return;
        }
        // Uses an Iterator because removing through the list inside a for-each loop would throw
        // ConcurrentModificationException.
        Iterator<Double> iterator = exposure_ratio.iterator();
        while (iterator.hasNext()) {
            if (Double.compare(iterator.next(), reportRatio) <= 0) {
                iterator.remove();
            }
        }
    }

    /**
     * 是否还需要上报更大面积的曝光数据
     */
    public boolean hasMoreAreaToReport() {
        // False both when no thresholds were configured and after all of them have been reported.
        return exposure_ratio != null && !exposure_ratio.isEmpty();
    }

    /**
     * Not set by the copy constructor, so a copy has no thresholds and reports nothing.
     */
    public List<Double> exposure_ratio; // 上报曝光比例列表

    /**
     * 是否显示红点提示
     */
    public boolean msgADShowPrompt() {
        // Only the value 1 shows the prompt; the field's default of 1 makes that the starting
        // state.
        return red_spot_init == 1;
    }

    public boolean isSplashAdClickableAfterFinish() {
        // Only the value 1 in is_clickable_force makes the splash ad clickable after it finishes.
        return is_clickable_force == 1;
    }

    public boolean isCarousel() {
        // Compares against the PREGNANCY_HOME_CAROUSEL position value from CR_ID; image_style
        // plays no part.
        return position == CR_ID.PREGNANCY_HOME_CAROUSEL.value();
    }
}
