/*
 * Holds the waiting entities of one page, keyed by viewKey. putEntity stores or replaces an
 * entity, and updateEntity copies visibility and timing fields from a stored entity into a new one
 * without changing the map.
 */
package com.quavolix.wukong.analytics.model;

import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 *
 * 线程安全
 */
public class QuavolixPageModel {
    /**
     * Insertion order is kept; replacing an existing key keeps its original position. Each single
     * call is synchronized, but a containsKey followed by get spans two locks.
     */
    private Map<String, QuavolixBiEntity> mParamsMap = Collections.synchronizedMap(new LinkedHashMap<String, QuavolixBiEntity>());

    /**
     * Returns the live map, so callers see and make changes directly. Iterating it needs a
     * synchronized block on the map.
     */
    public Map<String, QuavolixBiEntity> getData() {
        return mParamsMap;
    }

    public boolean isContainViewKey(String viewKey) {
        return mParamsMap.containsKey(viewKey);
    }

    /**
     * 该方法无线程不安全问题
     *
     * @param entity
     */
    public void putEntity(QuavolixBiEntity entity) {
        if (entity == null) {
            return;
        }
        mParamsMap.put(entity.viewKey, entity);
    }

    /**
     * 该方法无线程不安全问题
     *
     * @param entity 迭代更新新的实体中的状态
     */
    public void updateEntity(QuavolixBiEntity entity) {
        // A null entity, or one whose viewKey is not stored, is left unchanged. The map itself is
        // never modified here.
        if (entity == null) {
            return;
        }

        if (mParamsMap.containsKey(entity.viewKey)) {
            QuavolixBiEntity tmpEntity = mParamsMap.get(entity.viewKey);
            entity.isVisiable = tmpEntity.isVisiable;
            entity.beginTime = tmpEntity.beginTime;
            entity.everVisiableExposured = tmpEntity.everVisiableExposured;
            entity.everInvisiableExposured = tmpEntity.everInvisiableExposured;
        }
    }
}
