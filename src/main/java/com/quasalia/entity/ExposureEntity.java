package com.quasalia.entity;

/**
 * The exposure record of a list item (index, item id, label, product id, value) under the name the
 * app's lists use; the shopping module's ExposureEntity holds the fields.
 */
public class ExposureEntity extends com.syrora.entity.ExposureEntity {
    // Gson sends these with the exposure: the home and mall feeds also report the item's type, product type, title and mall type.
    private int type;
    private String productType;
    private String meetyoutj;
    private String mallType;

    public void setType(int type) { this.type = type; }
    public void setProductType(String productType) { this.productType = productType; }
    public void setMeetyoutj(String meetyoutj) { this.meetyoutj = meetyoutj; }
    public void setMallType(String mallType) { this.mallType = mallType; }
}
