/*
 * Request data naming a product by its mall id and its incremental id, plus a numeric user id. KEY
 * is a fixed encoded constant kept alongside the type.
 */
package com.quasalia.entity;

public class TljSendUrlV3DataInfo {
    /**
     * Constant text that nothing in this class reads; callers use it as it stands.
     */
    public static final String KEY = "NDBFQTAzQzk5OEYxNTU0NzYxNjFCQUFCNzg3N0NCRkE=";
    /**
     * MallProductID : 18271811934
     * ProductIncId : R841721189341493672
     */

    private String MallProductID;
    private String ProductIncId;
    /**
     * An int, so it reads 0 until set, and that cannot be told apart from a real id of 0.
     */
    private int UserId;

    public String getMallProductID() {
        return MallProductID;
    }

    public String getProductIncId() {
        return ProductIncId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setMallProductID(String MallProductID) {
        this.MallProductID = MallProductID;
    }

    public void setProductIncId(String ProductIncId) {
        this.ProductIncId = ProductIncId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }
}
