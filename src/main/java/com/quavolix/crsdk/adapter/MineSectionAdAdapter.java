/*
 * Turns a flat list of ad models into position-keyed insert data for AdListBaseAdapter and renders
 * each insert. convertMineAd groups models by zero-based slot (ordinal - 1). A slot with one
 * linear ad maps to that CRModel, and a slot with grid ads maps to a List sorted by sub_ordinal.
 * handleInsertData hands that map to mHelper, and getInsertView builds a MineAdView for a single
 * model or a MineGridAdContainer for a list.
 */
package com.quavolix.crsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.quavolix.crsdk.listener.OnCRClickListener;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.view.MineAdView;
import com.quavolix.crsdk.view.MineGridAdContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class MineSectionAdAdapter extends AdListBaseAdapter {

    /**
     * Passed to each MineGridAdContainer; it stays true unless setAutoShowReport changes it.
     */
    private boolean mAutoShowReport = true;

    public MineSectionAdAdapter(Context context, AbsListView absListView, BaseAdapter originalAdapter) {
        super(context, absListView, originalAdapter);
    }

    public void setAutoShowReport(boolean autoShowReport) {
        mAutoShowReport = autoShowReport;
    }

    protected void handleInsertData(List<CRModel> data) {
        mHelper.putData(MineSectionAdAdapter.convertMineAd(data));
    }

    /**
     * 将广告列表转成 混排数据
     */
    public static TreeMap<Integer, Object> convertMineAd(List<CRModel> data) {
        // The TreeMap keeps slots in ascending order; null or empty input gives an empty map.
        TreeMap<Integer, Object> dataMap = new TreeMap<>();
        if (data != null && !data.isEmpty()) {
            for (CRModel item : data) {
                int index = item.ordinal - 1;
                if (item.isMineGridAd()) {
                    //格子广告
                    List<CRModel> models = (List<CRModel>) dataMap.get(index);
                    if (models == null) {
                        models = new ArrayList<>();
                        models.add(item);
                        dataMap.put(index, models);
                    } else {
                        Iterator<CRModel> iterator = models.iterator();
                        while (iterator.hasNext()) {
                            if (!iterator.next().isMineGridAd()) {
                                iterator.remove();
                            }
                        }
                        models.add(item);
                    }
                } else {
                    //线性广告
                    List<CRModel> models = new ArrayList<>();
                    models.add(item);
                    dataMap.put(index, models);
                }
            }
        }
        TreeMap<Integer, Object> resultData = new TreeMap<>();
        Set<Map.Entry<Integer, Object>> entrySet = dataMap.entrySet();
        for (Map.Entry<Integer, Object> entry : entrySet) {
            List<CRModel> models = (List<CRModel>) entry.getValue();
            if (models == null || models.isEmpty()) {
                continue;
            }
            // For example, grid A (sub 2) and grid B (sub 1) at ordinal 3 plus linear C at ordinal
            // 5 give {2: [B, A], 4: C}.
            if (models.size() == 1 && !models.get(0).isMineGridAd()) {
                CRModel item = models.get(0);
                resultData.put(item.ordinal - 1, item);
            } else {
                //排序
                Collections.sort(models, new Comparator<CRModel>() {
                    //升序
                    public int compare(CRModel first, CRModel second) {
                        // Models with a null or equal sub_ordinal compare as 0. They keep their
                        // relative order, since Collections.sort is stable.
                        if (first.sub_ordinal != null && second.sub_ordinal != null && !first.sub_ordinal.equals(second.sub_ordinal)) {
                            //当first小于second时返回-1，当first大于second返回1
                            return first.sub_ordinal > second.sub_ordinal ? 1 : -1;
                        } else {
                            return 0;
                        }
                    }
                });
                // All models in the list share one ordinal, so this key equals the slot from the
                // first pass.
                resultData.put(models.get(0).ordinal - 1, models);
            }
        }
        return resultData;
    }

    @Override
    protected View getInsertView(int position, View convertView, ViewGroup parent) {
        View convertVidew;
        Object object = getItem(position);
        if (object instanceof CRModel) {
            //线性广告
            MineAdView adView;
            // convertView is reused only if it is already a MineAdView; otherwise a new one is
            // built.
            if (convertView instanceof MineAdView) {
                adView = (MineAdView) convertView;
                convertVidew = adView;
            } else {
                adView = new MineAdView(mContext);
                convertVidew = adView;
            }
            adView.setData((CRModel) object);
        } else if (object instanceof List) {
            //格子广告
            List<?> list = (List<?>) object;
            // Entries that are not CRModel are dropped. If none remain, an empty View is returned.
            List<CRModel> models = new ArrayList<>();
            for (Object temp : list) {
                if (temp instanceof CRModel) {
                    models.add((CRModel) temp);
                }
            }
            if (models.isEmpty()) {
                convertVidew = new View(mContext);
            } else {
                MineGridAdContainer mineAdContainer;
                if (convertView instanceof MineGridAdContainer) {
                    convertVidew = mineAdContainer = (MineGridAdContainer) convertView;
                } else {
                    convertVidew = mineAdContainer = new MineGridAdContainer(mContext);
                }
                OnCRClickListener onCRClickListener = mAdConfig == null ? null : mAdConfig.getOnCRClickListener();
                mineAdContainer.setData(models, mAutoShowReport, onCRClickListener);
            }
        } else {
            // Any other item type also yields an empty View.
            convertVidew = new View(mContext);
        }
        return convertVidew;
    }
}
