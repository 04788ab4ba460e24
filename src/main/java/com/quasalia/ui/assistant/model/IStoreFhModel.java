/*
 * Contract for mall data calls: recommended and favourite malls, recording a mall visit, mall
 * recommendations and banners. All but traceMall report back through a RequestCallBack; traceMall
 * sends without any reply, and only fetchMallRecommend takes its params as a HashMap.
 */
package com.quasalia.ui.assistant.model;

import android.content.Context;

import com.talvotix.callback.RequestCallBack;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public interface IStoreFhModel {

    /**
     * 获取推荐商家数据
     */
    void fetchRecommendMalls(Context context, RequestParams params, RequestCallBack callBack);

    /**
     * 获取喜爱商家数据
     */
    void fetchFavoriteMalls(Context context, RequestCallBack callBack);

    /**
     * 足迹
     */
    void traceMall(Context context, RequestParams params);

    /**
     * 获取商家推荐
     */
    void fetchMallRecommend(Context context, HashMap<String, Object> params, RequestCallBack callBack);

    /**
     * 获取 banner数据
     */
    void fetchHomeBanners(Context context, RequestParams params, RequestCallBack callBack);
}
