/*
 * Runs the added filters in order, one per doFilter call: each call hands the config, grouped ads
 * and ad list to the filter at the current position, then advances that position. A later filter
 * runs only if the current filter calls doFilter on the chain it receives.
 */
package com.quavolix.crsdk.filter;

import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdFilterChain implements Filter {

    /**
     * Position of the next filter to run; once it equals the number of added filters, doFilter
     * does nothing.
     */
    private int index;

    private List<Filter> mFilters;

    public AdFilterChain() {
        mFilters = new ArrayList<>();
    }

    @Override
    public void doFilter(CRRequestConfig config, HashMap<Integer, List<CRModel>> hashMapADs, List<CRModel> adList, Filter chain) {
        if (index == mFilters.size()) { // 当位置索引移动到数组边沿
        } else {
            Filter filter = mFilters.get(index);
            index += 1;
            filter.doFilter(config, hashMapADs, adList, chain);
        }
    }

    /**
     * 添加过滤器
     *
     */
    public AdFilterChain addFilter(Filter filter) {
        mFilters.add(filter);
        return this;

    }


    /**
     * 处理过滤流程
     *
     */
    public AdFilterChain doFilter(CRRequestConfig config, HashMap<Integer, List<CRModel>> hashMapADs, List<CRModel> adList) {
        this.doFilter(config, hashMapADs, adList, this);
        return this;
    }
}
