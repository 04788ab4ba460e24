/*
 * Holds the parameters of one ad request, assembled through the nested Builder and then read by
 * getters. Callers get a Builder from newBuilder, chain with... calls in any order, and call
 * build; build's private constructor copies the builder's fields across, mostly through the public
 * setters. Two values are derived rather than copied: the builder's boolean waterfall flag becomes
 * a 1/0 int, and the ybb4_homenew and waterfall flags are joined into a comma-separated custom
 * flag string. publisher_id, from_vs, the remove listener, new_circle and custom_flag have no
 * setter, so they are fixed at build time, while the other values can still be changed afterwards.
 */
package com.quavolix.crsdk.model;

import com.quavolix.crsdk.listener.OnCRClickListener;
import com.quavolix.crsdk.listener.OnCRRemoveListener;

import java.util.ArrayList;
import java.util.List;

public class CRBaseReqInfo {
    private CR_ID cr_id;
    private CR_ID ad_pos;

    /**
     * Starts at -1, as does cat_id, matching the Builder's defaults, so a request built without
     * withNews_id or withCat_id reports -1 rather than 0.
     */
    private int news_id = -1;
    private int cat_id = -1;
    private int forum_id;
    private int forum_category_id;
    private int mode;
    private int iswake;
    /**
     * The constructor always overwrites this -1 with the builder's news_cid, whose default is 0,
     * so a built object reports 0 unless withNews_cid was called.
     */
    private int news_cid = -1;  // 新闻二级分类
    private int source_type;
    /**
     * Holds 1 when built with withWaterfall(true) and 0 otherwise; it is public and also writable
     * through setWaterfall_flow.
     */
    public int waterfall_flow;    //是否是瀑布流广告


    private int topic_id;
    private int publisher_id;
    private boolean from_vs;

    /**
     * Typed as Object and public, so any value is accepted without checks; set from the Builder
     * and replaceable via setContext.
     */
    public Object mContext;
    private String city_id;
    private Object tag;
    private int localKucunKey;
    private OnCRClickListener onCRClickListener;
    private String cando;
    private OnCRRemoveListener onCRRemoveListener; // 广告移除的回调监听

    public static final String YBB4_YPHOME_NEW = "ybb4_yphome_new";
    public static final String WATERFALL_FLOW = "waterfall_flow";
    /**
     * Stays null unless at least one of the builder's ybb4_homenew or waterfall_flow flags was
     * true when the constructor ran.
     */
    private String custom_flag;
    private boolean new_circle;

    /**
     * The Builder never fills this; it stays null until setAutoVideoPlayerName is called on the
     * built object.
     */
    private String mAutoVideoPlayerName; // 视频自动播放的player类名

    /**
     * Reached only from Builder.build and reads the builder's fields directly; values are copied
     * at this moment, so calling a with... method after build does not change this instance.
     */
    private CRBaseReqInfo(Builder builder) {
        setContext(builder.mContext);
        setCr_id(builder.cr_id);
        setAd_pos(builder.ad_pos);
        setForum_id(builder.forum_id);
        setTopic_id(builder.topic_id);
        setNews_id(builder.news_id);
        setCat_id(builder.cat_id);
        setForum_category_id(builder.forum_category_id);
        setCity_id(builder.city_id);

        setNews_id(builder.news_id);
        setMode(builder.mode);
        setMode(builder.mode);
        setIswake(builder.iswake);
        // Turns the builder's boolean into the int form kept in waterfall_flow: true gives 1,
        // false gives 0.
        setWaterfall_flow(builder.waterfall_flow ? 1 : 0);
        // Assigned directly because this class has no setters for publisher_id or from_vs.
        publisher_id = builder.publisher_id;
        from_vs = builder.from_vs;
        setTag(builder.tag);
        setLocalKucunKey(builder.localKucunKey);
        setOnCRClickListener(builder.onCRClickListener);
        setCando(builder.cando);
        setSource_type(builder.source_type);
        setNews_cid(builder.news_cid);

        this.onCRRemoveListener = builder.onCRRemoveListener;
        this.new_circle = builder.new_circle;

        // 以逗号拼接自定义标记
        List<String> flags = new ArrayList<>();
        // The order of these checks fixes the order in the result: with both flags true
        // custom_flag becomes "ybb4_yphome_new,waterfall_flow", with only waterfall_flow it is
        // "waterfall_flow".
        if(builder.ybb4_homenew){
            flags.add(YBB4_YPHOME_NEW);
        }
        if(builder.waterfall_flow){
            flags.add(WATERFALL_FLOW);
        }
        // The guard keeps deleteCharAt from running with index -1 on an empty StringBuilder, which
        // would throw; with no flags custom_flag stays null, not an empty string.
        if(!flags.isEmpty()){
            StringBuilder sb = new StringBuilder();
            for (String s : flags) {
                sb.append(s).append(',');
            }
            // Each flag was appended with a trailing comma, so removing the last character leaves
            // commas only between flags.
            sb.deleteCharAt(sb.length()-1);
            custom_flag = sb.toString();
        }
    }

    /**
     * Mutable and reusable: each with... call overwrites one field and returns this for chaining,
     * and each build call makes a new CRBaseReqInfo from the current values.
     */
    public static final class Builder {
        private Object mContext;
        private CR_ID cr_id;
        private CR_ID ad_pos;
        private int news_id = -1;
        private int cat_id = -1;
        private int forum_id;
        private int forum_category_id;
        private int mode;
        private int iswake;
        private int news_cid; // 新闻二级分类
        private int source_type;
        private int topic_id;
        private int publisher_id;
        private String city_id;
        private Object tag;
        private int localKucunKey;
        private boolean ybb4_homenew;
        private boolean from_vs;
        private OnCRClickListener onCRClickListener;
        private String cando;
        private OnCRRemoveListener onCRRemoveListener; // 广告移除的回调监听
        private boolean new_circle;
        /**
         * Besides setting the int field, true makes the constructor add WATERFALL_FLOW to
         * custom_flag.
         */
        public boolean waterfall_flow; // 是否是瀑布流广告

        /**
         * Both constructors are private, so callers must go through CRBaseReqInfo.newBuilder.
         */
        private Builder() {
        }

        private Builder(Object mContext) {
            this.mContext = mContext;
        }

        /**
         * Replaces any context passed to newBuilder(Object); the last value set before build wins.
         */
        public Builder with(Object mContext) {
            this.mContext = mContext;
            return this;
        }


        public Builder withCr_id(CR_ID cr_id) {
            this.cr_id = cr_id;
            return this;
        }


        public Builder withWaterfall(boolean waterfall_flow) {
            this.waterfall_flow = waterfall_flow;
            return this;
        }

        public Builder withAd_pos(CR_ID ad_pos) {
            this.ad_pos = ad_pos;
            return this;
        }

        public Builder withForum_id(int forum_id) {
            this.forum_id = forum_id;
            return this;
        }

        public Builder withTopic_id(int topic_id) {
            this.topic_id = topic_id;
            return this;
        }

        public Builder withNews_id(int news_id) {
            this.news_id = news_id;
            return this;
        }

        public Builder withCat_id(int cat_id) {
            this.cat_id = cat_id;
            return this;
        }

        public Builder withNews_cid(int news_cid) {
            this.news_cid = news_cid;
            return this;
        }

        public Builder withSouceType(int source_type) {
            this.source_type = source_type;
            return this;
        }


        public Builder withForum_category_id(int forum_category_id) {
            this.forum_category_id = forum_category_id;
            return this;
        }

        public Builder withCity_id(String city_id) {
            this.city_id = city_id;
            return this;
        }

        public Builder withMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder withIswake(int iswake) {
            this.iswake = iswake;
            return this;
        }

        public Builder withPublisherId(int publisher_id) {
            this.publisher_id = publisher_id;
            return this;
        }

        public Builder withFromVS(boolean from_vs) {
            this.from_vs = from_vs;
            return this;
        }

        /**
         * This only feeds custom_flag, adding YBB4_YPHOME_NEW; the built object keeps no separate
         * field for it.
         */
        public Builder withYbb4HomeNew(boolean ybb4_homenew) {
            this.ybb4_homenew = ybb4_homenew;
            return this;
        }

        public Builder withNewCircleStyle(boolean new_circle) {
            this.new_circle = new_circle;
            return this;
        }

        public Builder withTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder withLocalKucunKey(int localKucunKey) {
            this.localKucunKey = localKucunKey;
            return this;
        }

        public Builder withCando(String cando) {
            this.cando = cando;
            return this;
        }

        public Builder withOnCRClickListener(OnCRClickListener onCRClickListener) {
            this.onCRClickListener = onCRClickListener;
            return this;
        }

        public Builder withOnCRRemoveListener(OnCRRemoveListener onCRRemoveListener) {
            this.onCRRemoveListener = onCRRemoveListener;
            return this;
        }

        /**
         * Can be called more than once; the instances returned share the same referenced objects
         * (context, ids, tag, listeners).
         */
        public CRBaseReqInfo build() {
            return new CRBaseReqInfo(this);
        }
    }

    public Object getContext() {
        return mContext;
    }

    public void setContext(Object mContext) {
        this.mContext = mContext;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(Object context) {
        return new Builder(context);
    }

    public CR_ID getCr_id() {
        return cr_id;
    }

    public void setCr_id(CR_ID cr_id) {
        this.cr_id = cr_id;
    }

    public String getAutoVideoPlayerName() {
        return mAutoVideoPlayerName;
    }

    public void setAutoVideoPlayerName(String autoVideoPlayerName) {
        this.mAutoVideoPlayerName = autoVideoPlayerName;
    }

    public CR_ID getAd_pos() {
        return ad_pos;
    }

    public void setAd_pos(CR_ID ad_pos) {
        this.ad_pos = ad_pos;
    }

    public int getForum_id() {
        return forum_id;
    }

    public void setForum_id(int forum_id) {
        this.forum_id = forum_id;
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

    public int getForum_category_id() {
        return forum_category_id;
    }

    public void setForum_category_id(int forum_category_id) {
        this.forum_category_id = forum_category_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getIswake() {
        return iswake;
    }

    public void setIswake(int iswake) {
        this.iswake = iswake;
    }

    public int getPublisherId() {
        return publisher_id;
    }


    public boolean isFromVS() {
        return from_vs;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getLocalKucunKey() {
        return localKucunKey;
    }

    public void setLocalKucunKey(int localKucunKey) {
        this.localKucunKey = localKucunKey;
    }

    public OnCRClickListener getOnCRClickListener() {
        return onCRClickListener;
    }

    public OnCRRemoveListener getOnCRRemoveListener() {
        return onCRRemoveListener;
    }

    public void setOnCRClickListener(OnCRClickListener onCRClickListener) {
        this.onCRClickListener = onCRClickListener;
    }

    /**
     * Changes only the int field; custom_flag keeps whatever was derived from the builder's
     * boolean at build time.
     */
    public void setWaterfall_flow(int waterfall_flow) {
        this.waterfall_flow = waterfall_flow;
    }

    /**
     * Returns null when neither ybb4_homenew nor waterfall_flow was set on the builder.
     */
    public String getCustomFlag() {
        return custom_flag;
    }

    public boolean isNewCircle() {
        return new_circle;
    }

    public String getCando() {
        return cando;
    }

    public void setCando(String cando) {
        this.cando = cando;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public int getNews_cid() {
        return news_cid;
    }

    public void setNews_cid(int news_cid) {
        this.news_cid = news_cid;
    }
}
