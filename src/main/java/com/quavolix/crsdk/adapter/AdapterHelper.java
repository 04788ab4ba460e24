/*
 * Keeps the map from list slot to inserted object, plus a per-position count of inserted slots
 * that come before it. calcOrigPosOffset first pulls slots lying at or past the current item count
 * back into the highest free indexes, then repeats until all of them fit. It then records, for
 * each position, how many slots precede it, and getOrigPos uses this to turn a merged position
 * into an original one. getRealPosition goes the other way, from an original position to a merged
 * one.
 */
package com.quavolix.crsdk.adapter;

import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AdapterHelper {

    /**
     * Slot keys stay ascending, which the wrapper's splice and getRealPosition's counting rely on.
     */
    protected Map<Integer, Object> mInsertDataMap = new TreeMap<>();

    /**
     * Maps each position to the number of inserted slots strictly before it.
     */
    private Map<Integer, Integer> mOrigPostOffset = new TreeMap<>();

    public void initInsertData() {
        if (mInsertDataMap == null) {
            this.mInsertDataMap = new TreeMap<>();
        } else {
            this.mInsertDataMap.clear();
        }
    }

    public void putData(int key, Object obj) {
        if (mInsertDataMap != null) {
            mInsertDataMap.put(key, obj);
        }
    }

    public void putData(Map<Integer, Object> mInsertDataMap) {
        if (this.mInsertDataMap != null) {
            this.mInsertDataMap.putAll(mInsertDataMap);
        }
    }

    public void removeData(int key) {
        if (mInsertDataMap != null) {
            this.mInsertDataMap.remove(Integer.valueOf(key));
        }
    }

    public int getInsertDataCount() {
        return mInsertDataMap == null ? 0 : mInsertDataMap.size();
    }

    protected Object getInsertData(int position) {
        return mInsertDataMap == null ? null : mInsertDataMap.get(position);
    }


    public boolean isOrigData(int position) {
        return mInsertDataMap == null ? true : mInsertDataMap.get(position) == null;
    }

    /**
     * Example: slots {1, 3} give position 4 an offset of 2, so it maps to original position 2;
     * positions missing from the table come back unchanged.
     */
    public int getOrigPos(int position) {
        Integer offset = mOrigPostOffset.get(position);
        return offset == null ? position : position - offset;
    }

    public void checkShowReport(int position, int itemCount) {
        //防止数组越界
        if (position < itemCount) {
            Object obj = getInsertData(position);
            if (obj instanceof CRModel) {
                ViewUtil.showReport((CRModel) obj);
            }
        }
    }

    public void calcOrigPosOffset(final OnFetchCountListener listener) {
        if (listener == null) {
            return;
        }
        List<Integer> insertPostions = new ArrayList<>();
        if (mInsertDataMap != null) {
            for (Map.Entry<Integer, Object> entry : mInsertDataMap.entrySet()) {
                insertPostions.add(entry.getKey());
            }
            Collections.sort(insertPostions, new Comparator<Integer>() {
                @Override
                public int compare(Integer lhs, Integer rhs) {
                    if (lhs.equals(rhs)) {
                        return 0;
                    } else if (lhs > rhs) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            });

            // 从后往前把超出数据范围的插入项移到末尾可用的位置
            int itemCount = listener.getCount();
            int max = 0;
            // Walks slots from the largest down and moves each one at or past itemCount to the
            // highest free index below it. Example: with itemCount 5 and slots {1, 7, 9}, 9 moves
            // to 4, 7 moves to 3 and 1 stays, giving {1, 3, 4} with their order kept. Any move
            // triggers a fresh pass, which then finds nothing to move and builds the offsets.
            for (int i = itemCount - 1, j = insertPostions.size() - 1; j >= 0; j--) {
                int position = insertPostions.get(j);
                if (position >= itemCount) {
                    Object obj = mInsertDataMap.get(position);
                    mInsertDataMap.remove(position);
                    while (mInsertDataMap.containsKey(i)) i--;
                    mInsertDataMap.put(i, obj);
                    i--;
                    max = 1;
                }
            }
            if (max == 1) {
                calcOrigPosOffset(listener);
                return;
            }
        }
        mOrigPostOffset.clear();
        int itemCount = listener.getCount();
        for (int i = 0; i < itemCount; i++) {
            int offset = 0;
            for (Integer postion :insertPostions) {
                offset = i > postion ? ++offset : offset;
            }
            mOrigPostOffset.put(i, offset);
        }
    }

    public Set<Integer> getAdPosition() {
        // A non-empty map returns its live key set, so later map changes show through it; an empty
        // map returns a new empty set.
        return mInsertDataMap.size() > 0 ? mInsertDataMap.keySet() : new HashSet<Integer>();
    }

    /**
     * 获取计入插入项后的实际位置
     */
    public int getRealPosition(int position) {
        // Each slot k adds one when position >= k - 1, or, for position 0, only when k is 0 or
        // less; the decrement changes only the local copy, not the map. Example: with slots {2,
        // 5}, position 3 counts the first (3 >= 1) but not the second (3 >= 4 fails), giving 4.
        if (getInsertDataCount() != 0) {
            int minus = 0;
            for (Map.Entry<Integer, Object> entry : mInsertDataMap.entrySet()) {
                int insertPositon = entry.getKey();
                if (position == 0) {
                    if (position > --insertPositon) {
                        minus++;
                    }
                } else {
                    if (position >= --insertPositon) {
                        minus++;
                    }
                }
            }
            position = position + minus;
        }
        return position;
    }


    public interface OnFetchCountListener {
        int getCount();
    }
}
