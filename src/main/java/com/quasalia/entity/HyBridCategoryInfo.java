/*
 * Holds one page of a hybrid category response: ad modules, the category goods, a page count, user
 * and display flags, search categories, tip text, a top ad, AB switches, recent malls, title info
 * and a price style. It extends BaseEntry and is Serializable. Getters return the stored objects,
 * not copies, so a caller that edits a returned list also edits this entity.
 */
package com.quasalia.entity;

import com.braribex.entity.AdModule;
import com.talvotix.entity.Mall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HyBridCategoryInfo extends BaseEntry implements Serializable {
    /**
     * Fixed stream version; leave it unchanged so stored or passed instances still load.
     */
    private static final long serialVersionUID = -4011368689496230319L;

    private List<AdModule> Advertisement;
    /**
     * A plain int that starts at 0; nothing here checks it against the size of CateGoryGoods.
     */
    private int PageCount;//int 页码
    /**
     * Declared as ArrayList rather than List, so setCateGoryGoods accepts only an ArrayList.
     */
    private ArrayList<HyBridRecommand> CateGoryGoods;//List 商品列表
    private boolean IsSuperUser;//true 超级用户
    private boolean IsShowVip;//是否显示VIP标记
    private String key;
    private List<Category> Categories;//超级搜索分类
    private String TipText;//搜索提示条
    private AdModule TopAdvertisement;//头部广告
    private String adKey;//是否展示订单返利文案
    /**
     * Colours and header icon for the category page, null until set.
     */
    private HomeCategoryInfo CategoryInfo; //1 Feeds流设计的品类页面
    private List<AbInfo> AbInfo;//AB测试开关列表
    private List<Mall> LatelyMallList;//最新商铺列表，常购+最新
    /*四，商品栏外部栏目
            1 - 相关推荐栏目 Recommand
        2 - 倒计时栏目 TimeCategory
        3 - 文章栏目
        4 - 优惠券栏目
        5 - 活动栏目*/
    private int price_style_type = 1;//1：原价划线，角标黑底，无背景框； 2：原价在角标，角标粉底，有背景框
    /**
     * The field and its type share the name ListTitleInfo, and its getter and setter use the name
     * in both roles.
     */
    private ListTitleInfo ListTitleInfo;

    public List<AbInfo> getAbInfo() {
        return AbInfo;
    }

    public String getAdKey() {
        return adKey;
    }

    public List<AdModule> getAdvertisement() {
        return Advertisement;
    }

    public ArrayList<HyBridRecommand> getCateGoryGoods() {
        return CateGoryGoods;
    }

    public List<Category> getCategories() {
        return Categories;
    }

    public HomeCategoryInfo getCategoryInfo() {
        return CategoryInfo;
    }

    public String getKey() {
        return key;
    }

    public List<Mall> getLatelyMallList() {
        return LatelyMallList;
    }

    public ListTitleInfo getListTitleInfo() {
        return ListTitleInfo;
    }

    public int getPageCount() {
        return PageCount;
    }

    /**
     * Returns 1 on a newly constructed instance that was never set, because the field starts at 1
     * rather than 0; a value of 2 selects the other layout.
     */
    public int getPrice_style_type() {
        return price_style_type;
    }

    public String getTipText() {
        return TipText;
    }

    public AdModule getTopAdvertisement() {
        return TopAdvertisement;
    }

    /**
     * Reads IsBindTbId, which is declared further down; field order has no effect in Java.
     */
    public boolean isBindTbId() {
        return IsBindTbId;
    }

    public boolean isShowVip() {
        return IsShowVip;
    }

    public boolean isSuperUser() {
        return IsSuperUser;
    }

    public boolean isUseFhRelation() {
        return IsUseFhRelation;
    }

    private boolean IsBindTbId;//是否绑定淘宝id
    private boolean IsUseFhRelation;//是否使用返还工具控制关系接口


    public void setAbInfo(List<AbInfo> abInfo) {
        AbInfo = abInfo;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setAdvertisement(List<AdModule> advertisement) {
        Advertisement = advertisement;
    }

    /**
     * These accessors drop the Is prefix, so bean-style tools see a property named bindTbId while
     * field-based JSON mapping sees IsBindTbId.
     */
    public void setBindTbId(boolean bindTbId) {
        IsBindTbId = bindTbId;
    }

    public void setCateGoryGoods(ArrayList<HyBridRecommand> cateGoryGoods) {
        CateGoryGoods = cateGoryGoods;
    }

    public void setCategories(List<Category> categories) {
        Categories = categories;
    }

    public void setCategoryInfo(HomeCategoryInfo categoryInfo) {
        CategoryInfo = categoryInfo;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLatelyMallList(List<Mall> latelyMallList) {
        LatelyMallList = latelyMallList;
    }

    public void setListTitleInfo(ListTitleInfo listTitleInfo) {
        ListTitleInfo = listTitleInfo;
    }

    public void setPageCount(int pageCount) {
        PageCount = pageCount;
    }

    public void setPrice_style_type(int price_style_type) {
        this.price_style_type = price_style_type;
    }

    public void setShowVip(boolean showVip) {
        IsShowVip = showVip;
    }

    public void setSuperUser(boolean superUser) {
        IsSuperUser = superUser;
    }

    public void setTipText(String tipText) {
        TipText = tipText;
    }

    public void setTopAdvertisement(AdModule topAdvertisement) {
        TopAdvertisement = topAdvertisement;
    }

    public void setUseFhRelation(boolean useFhRelation) {
        IsUseFhRelation = useFhRelation;
    }
}
