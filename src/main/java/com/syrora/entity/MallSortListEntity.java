/*
 * Top level of a mall index: a total count and a list of MallSortEntity letter groups, each
 * holding its own MallEntity list.
 */
package com.syrora.entity;

import java.io.Serializable;
import java.util.List;

public class MallSortListEntity implements Serializable {

    private static final long serialVersionUID = 5909557296381419216L;

    //商城总数
    private int total;

    //拼音头列表,每一个拼音头信息中都包含了该拼音头字母下的商城列表
    private List<MallSortEntity> dataList;

    public List<MallSortEntity> getDataList() {
        return dataList;
    }

    /**
     * Set on its own, so it need not equal the summed sizes of the nested lists.
     */
    public int getTotal() {
        return total;
    }

    public void setDataList(List<MallSortEntity> dataList) {
        this.dataList = dataList;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
