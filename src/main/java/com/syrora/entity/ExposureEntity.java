/*
 * An exposure-tracking record of five string fields that start as empty strings rather than null.
 * Getters return "" until a setter replaces a value. Unlike the other entities here, it is neither
 * Serializable nor annotated @Keep.
 */
package com.syrora.entity;

public class ExposureEntity {
    public String getIndex() {
        return index;
    }

    public String getItemid() {
        return itemid;
    }

    public String getLabel() {
        return label;
    }

    public String getProductid() {
        return productid;
    }

    public String getValue() {
        return value;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setValue(String value) {
        this.value = value;
    }
    /**
     * The fields are declared after the accessors, but their empty-string defaults still apply
     * before any setter runs.
     */
    private String itemid="";  //打点所属的资源位
    private String index="";    //模块的分坑或者ui样式
    private String label="";  //资源位下的一些自定义标签
    private String productid="";  //模块中真实商品或内容信息的唯一标识
    private String value="";  //商品所属的类型
}
