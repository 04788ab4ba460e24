/*
 * Holds one page of the mixed goods feed: the goods list, whether another page follows, a version
 * key string, and flags for showing the new-user guide and the VIP-binding guide. It has plain
 * getters and setters with no validation.
 */
package com.quasalia.ui.taobaofh.entity;

import com.quasalia.entity.BaseEntry;
import com.quasalia.entity.HyBridRecommand;

import java.io.Serializable;
import java.util.ArrayList;

/**淘宝返还Hybrid混合列表商品 实体类*/
public class TaoBaoFhHybridFeedListInfo extends BaseEntry implements Serializable{

    private boolean HaveNextPage;

    /**
     * Stored and returned by reference; null until set.
     */
    private ArrayList<HyBridRecommand> Goods;

    private String VersionKey;
    /**
     * 是否显示新手引导
     **/
    private boolean IsShowGuide;

    /**
     * 是否显示绑定VIP引导
     **/
    private boolean IsShowVip;

    public boolean isShowGuide() {
        return IsShowGuide;
    }

    public void setShowGuide(boolean showGuide) {
        IsShowGuide = showGuide;
    }

    public boolean isShowVip() {
        return IsShowVip;
    }

    public void setShowVip(boolean showVip) {
        IsShowVip = showVip;
    }


    /**
     * Fixed so that serialized instances still deserialize after compatible field changes.
     */
    private static final long serialVersionUID = 8886181345563614055L;

    public ArrayList<HyBridRecommand> getGoods() {
        return Goods;
    }

    public void setGoods(ArrayList<HyBridRecommand> Goods) {
        this.Goods = Goods;
    }

    public boolean getHaveNextPage(){
        return HaveNextPage;
    }

    public void setHaveNextPage(boolean HaveNextPage){
        this.HaveNextPage = HaveNextPage;
    }

    public String getVersionKey() {
        return VersionKey;
    }

    public void setVersionKey(String VersionKey) {
        this.VersionKey = VersionKey;
    }

}
