package com.quasalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分类栏接口的返回：rt为1时成功，Categories为各分类tab，Key为本次分类栏的key（不变时不刷新），
 * OpenCdn为1时走CDN，CategoryBarButton为分类栏右侧按钮
 */
public class CategoryBarEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private int rt;
    private String Key;
    private int OpenCdn;
    private ArrayList<CategoryEntity> Categories;
    private CategoryBarButton CategoryBarButton;

    public int getRt() {
        return rt;
    }

    public String getKey() {
        return Key;
    }

    public int getOpenCdn() {
        return OpenCdn;
    }

    public ArrayList<CategoryEntity> getCategories() {
        return Categories;
    }

    public CategoryBarButton getCategoryBarButton() {
        return CategoryBarButton;
    }

    /** 分类tab的图片：未选中与选中时各一张 */
    public static class BaseCategoryEntity implements Serializable {
        private static final long serialVersionUID = 1L;
        private String ImageUrl;
        private String SelectedImageUrl;

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getSelectedImageUrl() {
            return SelectedImageUrl;
        }
    }

    /**
     * 一个分类：Code标识分类，SecondCate为其二级样式；goodsKey与pageIndex是客户端加载该分类商品时记下的key和页码
     */
    public static class CategoryEntity extends BaseCategoryEntity {
        private static final long serialVersionUID = 1L;
        private String Code;
        private String Name;
        private BaseCategoryEntity SecondCate;
        private String goodsKey;
        private int pageIndex;

        public String getCode() {
            return Code;
        }

        public String getName() {
            return Name;
        }

        public BaseCategoryEntity getSecondCate() {
            return SecondCate;
        }

        public String getGoodsKey() {
            return goodsKey;
        }

        public void setGoodsKey(String goodsKey) {
            this.goodsKey = goodsKey;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }
    }

    /** 分类栏右侧按钮：图片、跳转地址，Login为1时需先登录 */
    public static class CategoryBarButton implements Serializable {
        private static final long serialVersionUID = 1L;
        private String ImgUrl;
        private String TargetUrl;
        private int Login;

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getTargetUrl() {
            return TargetUrl;
        }

        public int getLogin() {
            return Login;
        }
    }

    /** 各页面分类栏的样式 */
    public static class CategoryStyle implements Serializable {
        private static final long serialVersionUID = 1L;
        private CategoryBarConfig HaoHuo;
        private CategoryBarConfig JiuKuaiJiu;
        private CategoryBarConfig JinRiCuXiao;
        private CategoryBarConfig HaoJia1;
        private CategoryBarConfig HaoJia2;

        public CategoryBarConfig getHaoHuo() {
            return HaoHuo;
        }

        public CategoryBarConfig getJiuKuaiJiu() {
            return JiuKuaiJiu;
        }

        public CategoryBarConfig getJinRiCuXiao() {
            return JinRiCuXiao;
        }

        public CategoryBarConfig getHaoJia1() {
            return HaoJia1;
        }

        public CategoryBarConfig getHaoJia2() {
            return HaoJia2;
        }
    }

    public static class BarSetting implements Serializable {
        private static final long serialVersionUID = 1L;
        private CategoryStyle CategoryStyle;

        public CategoryStyle getCategoryStyle() {
            return CategoryStyle;
        }
    }
}
