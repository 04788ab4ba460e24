package com.quasalia.utils;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import java.util.List;

/**
 * Maps item data to view types and view types to layout ids. Types come from exactly one of two
 * registration styles, never both.
 */
public abstract class MultiTypeDelegate<T> {
    /**
     * Returned for null items; no layout is registered under it by this class.
     */
    private static final int UNFOUND_TYPE = -255;
    private boolean singleMode;
    private boolean arrayMode;

    /**
     * A map passed to the constructor is used as given, and later registrations write into it.
     */
    private SparseIntArray layoutIdMap;

    public MultiTypeDelegate(SparseIntArray layoutIdMap) {
        this.layoutIdMap = layoutIdMap;
    }

    public MultiTypeDelegate() {
    }

    private void putLayoutId(int type, @LayoutRes int layoutResId) {
        if (this.layoutIdMap == null) {
            this.layoutIdMap = new SparseIntArray();
        }
        // Registering an existing type again overwrites its layout id.
        this.layoutIdMap.put(type, layoutResId);
    }

    private void checkRegisterMode(boolean hasSet) {
        if (hasSet) {
            throw new RuntimeException("Don't mess two register mode");
        }
    }

    protected abstract int getItemType(T t);

    /**
     * get a type by entity.
     *
     * @param data data
     * @return type
     */
    public final int getItemViewType(List<T> data, int position) {
        int type = UNFOUND_TYPE;
        T t = data.get(position);
        if (t != null) {
            type = getItemType(t);
        }
        return type;
    }

    /**
     * get the layout by type.
     *
     * @param viewType viewType
     * @return layoutId
     */
    public final int getLayoutId(int viewType) {
        // Unknown types give 0, the SparseIntArray default. Needs a map from the constructor or at
        // least one registration.
        return layoutIdMap.get(viewType);
    }

    /**
     * register more item types in single mode
     *
     * @param type        item type
     * @param layoutResId layout's id
     * @return the current MultiTypeDelegate
     */
    public MultiTypeDelegate addItemType(int type, @LayoutRes int layoutResId) {
        // The mode flag is set before the check, so mixing styles throws on the first call of the
        // second style.
        this.singleMode = true;
        checkRegisterMode(arrayMode);
        putLayoutId(type, layoutResId);
        return this;
    }

    /**
     * register more item types
     *
     * @param layoutResIds layout's id
     * @return the current
     */
    public MultiTypeDelegate addItemTypes(@LayoutRes int... layoutResIds) {
        this.arrayMode = true;
        checkRegisterMode(singleMode);
        // Type equals index. For example, addItemTypes(a, b) maps type 0 to a and type 1 to b.
        for (int i = 0; i < layoutResIds.length; i++) {
            putLayoutId(i, layoutResIds[i]);
        }
        return this;
    }
}
