/*
 * One ad-filtering step, given the request config, ads grouped by integer key, the ad list and the
 * chain to continue with.
 */
package com.quavolix.crsdk.filter;

import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;

import java.util.HashMap;
import java.util.List;

/**
 *广告过滤接口
 */
public interface Filter {

    void doFilter(CRRequestConfig config, HashMap<Integer, List<CRModel>> hashMapADs, List<CRModel> adList, Filter chain);

}
