/*
 * Holds one page of orders: a list of OrderEntity, a page number and an int named
 * isSetActiveQuickRebate, which default to null, 0 and 0 until set.
 */
package com.quasalia.ui.order.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class OrderListEntity implements Serializable {
    private static final long serialVersionUID = 4792955181651322422L;
    /**
     * Unlike its neighbours, this field name starts lowercase, so anything that binds by field
     * name must use this exact spelling.
     */
    private int isSetActiveQuickRebate;
    /**
     * Null until set; the getter returns this same list, so adding to it changes the entity.
     */
    private ArrayList<OrderEntity> OrderDtoList;
    private int PageNum;

    public int getIsSetActiveQuickRebate() {
        return isSetActiveQuickRebate;
    }

    public ArrayList<OrderEntity> getOrderDtoList() {
        return OrderDtoList;
    }

    public int getPageNum() {
        return PageNum;
    }

    public void setIsSetActiveQuickRebate(int isSetActiveQuickRebate) {
        this.isSetActiveQuickRebate = isSetActiveQuickRebate;
    }

    public void setOrderDtoList(ArrayList<OrderEntity> orderDtoList) {
        OrderDtoList = orderDtoList;
    }

    public void setPageNum(int pageNum) {
        PageNum = pageNum;
    }
}
