/*
 * Holds one ad placement (a page, a position on it and a comma-separated ordinal list) plus
 * several display settings. Models come from the Builder, whose build runs handleCheckDataOk, or
 * from the public constructor with setters or copy. isEqual compares placement fields one by one,
 * while equals uses object identity and hashQuavoLix mixes only three ids. getOrdinalToList and
 * containsOrdinal read the ordinal string as a list, and setListToOrdinal rebuilds it from a list.
 */
package com.quavolix.crsdk.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblatia.sdk.core.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CRPositionModel implements Serializable,Comparable<CRPositionModel>{

    public int page_id;
    public String page_name;
    public int pos_id;
    public String ordinal;
    public int forum_id;
    public int iswake;
    public int ismini;
    public int styleType;
    public int news_cid;
    public int news_ordinal;
    public int localKey;
    public int news_source;

    public CRPositionModel(){

    }
    /**
     * The Builder does not carry styleType, news_cid or news_ordinal, so they stay 0. The check
     * runs after all fields are set, so build() throws instead of returning a rejected model.
     */
    private CRPositionModel(Builder builder) {
        setPage_id(builder.page_id);
        setPage_name(builder.page_name);
        setPos_id(builder.pos_id);
        setOrdinal(builder.ordinal);
        setForum_id(builder.forum_id);
        setIs_awake(builder.iswake);
        setIsmini(builder.ismini);
        setLocalKey(builder.localKey);
        setNewsSource(builder.news_source);
        handleCheckDataOk();
    }

    /**
     * 判断接口与本地的数据是否一致
     */
    public boolean isEqual(CRPositionModel _datas){
        // The two strings are compared with StringUtils.isSame and the other seven fields with ==.
        // styleType, news_cid, news_ordinal and isSkipCache are ignored. A null argument throws
        // NullPointerException.
        if (_datas.page_id == page_id && StringUtils.isSame(page_name, _datas.page_name)
                && pos_id == _datas.pos_id && StringUtils.isSame(ordinal, _datas.ordinal)
                && iswake == _datas.iswake && forum_id == _datas.forum_id
                && ismini == _datas.ismini && localKey == _datas.localKey
                && news_source == _datas.news_source){
            return true;
        }

        return false;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public CRPositionModel copy(CRPositionModel _positionModel){

        // Overwrites this model from the argument and returns this for chaining, leaving
        // isSkipCache as it was. Because getOrdinal maps null to "", a null ordinal in the source
        // becomes "" here.
        setPage_id(_positionModel.getPage_id());
        setPage_name(_positionModel.getPage_name());
        setPos_id(_positionModel.getPos_id());
        setOrdinal(_positionModel.getOrdinal());
        setForum_id(_positionModel.getForum_id());
        setIs_awake(_positionModel.getIs_awake());
        setIsmini(_positionModel.getIsmini());
        setStyleType(_positionModel.getStyleType());
        setNews_cid(_positionModel.getNews_cid());
        setNews_ordinal(_positionModel.getNews_ordinal());
        setLocalKey(_positionModel.getLocalKey());
        setNewsSource(_positionModel.getNewsSource());
        return this;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Page 2, position 7 and ordinal "3,5" print as (2,7,3,5), and a null ordinal prints as
        // null.
        sb.append('(').append(page_id).append(',').append(pos_id).append(',').append(ordinal).append(')');
        return sb.toString();
    }
    public void handleCheckDataOk(){
        // Only the page whose id equals CR_ID.WELCOME.value() is checked, and there an is_awake of
        // 0 is rejected.
        if(page_id == CR_ID.WELCOME.value() && getIs_awake() == 0){
            throw new RuntimeException("you must set 'is_awake' paramter");
        }
    }
    public boolean isSkipCache = false;

    public boolean isSkipCache() {
        return isSkipCache;
    }

    public void setSkipCache(boolean skipCache) {
        isSkipCache = skipCache;
    }

    /**
     * 返回buider
     */
    public static Builder newBuilder(){
        return new Builder();
    }

    /**
     * Each with-method only stores its value and returns this. Calls may therefore come in any
     * order, and a repeated call overwrites the earlier value.
     */
    public static final class Builder
{
    private int page_id;
    private String page_name;
    private int pos_id;
    private String ordinal;
    private int forum_type;
    private int forum_category_id;
    private int forum_id;
    private int iswake;
    private int ismini;
    private int localKey;
    private int news_source;
    private Builder() {
    }

    public Builder withPage_id(int val)
    {
        page_id = val;
        return this;
    }
    public Builder withPage_name(String val)
    {
        page_name = val;
        return this;
    }
    public Builder withPos_id(int val)
    {
        pos_id = val;
        return this;
    }
    public Builder withOrdinal(String val)
    {
        ordinal = val;
        return this;
    }
    public Builder withForum_type(int val)
    {
        forum_type = val;
        return this;
    }
    public Builder withForum_category_id(int val)
    {
        forum_category_id = val;
        return this;
    }
    public Builder withForum_id(int val)
    {
        forum_id = val;
        return this;
    }
    public Builder withIs_awake(int val)
    {
        iswake = val;
        return this;
    }
    public Builder withIsmini(int val)
    {
        ismini = val;
        return this;
    }
    public Builder withlocalKey(int val)
    {
        localKey = val;
        return this;
    }
    public Builder withNewsSource(int val)
    {
        news_source = val;
        return this;
    }
    /**
     * Creates a new model on each call, so one builder can build several.
     */
    public CRPositionModel build() {
        return new CRPositionModel(this);
    }
}

    public int getPage_id() {
        return page_id;
    }

    public void setPage_id(int page_id) {
        this.page_id = page_id;
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public int getPos_id() {
        return pos_id;
    }

    public void setPos_id(int pos_id) {
        this.pos_id = pos_id;
    }

    public int getIsmini() {
        return this.ismini;
    }

    public void setIsmini(int ismini) {
        this.ismini = ismini;
    }

    public String getOrdinal() {
        // Never returns null, though the field itself may still hold null.
        return ordinal == null ? "":ordinal;
    }

    /**
     * 判断该列表的推广位是否跟api传过来的相同
     */
    public boolean containsOrdinal(String _ordinal){
        List<String> listOrdinal = getOrdinalToList();
        // With no ordinals, only a null or empty argument matches.
        if(listOrdinal.size() == 0){
            return TextUtils.isEmpty(_ordinal);
        }
        for (String ordinal : listOrdinal) {
            // An element must equal the argument as a whole, so for "3,15" the argument "5" fails
            // and "15" passes. An empty argument never matches a non-empty list.
            if(!TextUtils.isEmpty(_ordinal) && StringUtils.isSame(ordinal,_ordinal)){
                return true;
            }
        }
        return false;
    }
    public List<String> getOrdinalToList(){
        List<String> mList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(ordinal)) {
                // Pieces are not trimmed, so "3, 5" yields "3" and " 5". Empty pieces, as in
                // "3,,5", are dropped below.
                String strs[] = ordinal.split(",");
                if (strs != null && strs.length > 0) {
                    for (int i = 0; i < strs.length; i++) {
                        if (!TextUtils.isEmpty(strs[i]))
                            mList.add(strs[i]);
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return  mList;
    }

    public void setListToOrdinal(List<String> listOrdinal){
        try {
            StringBuilder sb = new StringBuilder();
            // [3,5] becomes "3,5" and an empty list becomes "". A null list throws inside the try,
            // is logged and leaves ordinal unchanged.
            for (int i = 0; i < listOrdinal.size(); i++) {
                String strOrdinal = listOrdinal.get(i);
                if(i < listOrdinal.size() - 1){
                    sb.append(strOrdinal).append(",");
                }else{
                    sb.append(strOrdinal);
                }
            }
            ordinal = sb.toString();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void setOrdinal(String ordinal) {
        this.ordinal = ordinal;
    }

    public int getForum_id() {
        return forum_id;
    }

    public void setForum_id(int forum_id) {
        this.forum_id = forum_id;
    }

    public int getIs_awake() {
        return iswake;
    }

    public void setIs_awake(int is_awake) {
        this.iswake = is_awake;
    }

    public int getStyleType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public int getNews_cid() {
        return news_cid;
    }

    public void setNews_cid(int news_cid) {
        this.news_cid = news_cid;
    }

    public int getNews_ordinal() {
        return news_ordinal;
    }

    public void setNews_ordinal(int news_ordinal) {
        this.news_ordinal = news_ordinal;
    }

    public int getLocalKey() {
        return localKey;
    }

    /**
     * 新闻sdk类型
     */
    public int getNewsSource() {
        return news_source;
    }

    public void setLocalKey(int localKey) {
        this.localKey = localKey;
    }

    public void setNewsSource(int news_source) {
        this.news_source = news_source;
    }

    /**
     * 使用所有id作为key
     */
    public int hashQuavoLix(){
        // Different models can share a value: localKey 1, page 2 and position 3 give 1^2^3 = 0,
        // the same as all zeros.
        return localKey ^ page_id ^ pos_id ;
    }

    @Override
    public int compareTo(@NonNull CRPositionModel o) {
        // Returns 0 for every argument, so a stable sort by this order keeps the input order.
        return 0;
    }
}
