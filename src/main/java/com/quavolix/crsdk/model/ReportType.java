package com.quavolix.crsdk.model;

import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.kucun.KucunQueue;
import com.quavolix.crsdk.manager.CenterCacheManager;
import com.quavolix.crsdk.util.CompatibilityControlUtil;
import com.oblatia.sdk.common.http.HttpResult;

import java.util.ArrayList;
import java.util.List;

public enum ReportType {


    STOCK(CRPositionModel.class);//存量接口上报

    private Class<?> mCls;


    ReportType(Class<?> cls) {
        mCls = cls;
    }

    public String getDataKey() {
        return name() + "_DATA";
    }

    public String getTimeKey() {
        return name() + "_TIME";
    }

    public Class<?> getDataType() {
        return mCls;
    }

    public boolean isValidType(Object o) {
        return mCls.isInstance(o);
    }

    /**
     * 上报所需的数量
     *
     * @return
     */
    public int getCountToReport() {
        int count = 0;
        switch (this) {
            case STOCK:
                if (!CompatibilityControlUtil.CRController.isCompatibility(256L)) {
                    count = CenterCacheManager.Instance().getADConfig().getInventory_cache_limit();
                } else {
                    count = CRController.getInstance().getCRCacheManager().getADConfig().getInventory_cache_limit();
                }
                break;
        }
        return Math.max(count, 1);
    }

    /**
     * 距上一次上报间隔毫秒数
     *
     * @return
     */
    public long getTimeInMillisToReport() {
        int time = 0;
        switch (this) {
            case STOCK:
                if (!CompatibilityControlUtil.CRController.isCompatibility(256L)) {
                    time = CenterCacheManager.Instance().getADConfig().getInventory_cache_expire();
                } else {
                    time = CRController.getInstance().getCRCacheManager().getADConfig().getInventory_cache_expire();
                }
                break;
        }
        time = Math.max(time, 1);
        time = time * 1000;// 本地默认单位是秒
        return time;
    }

    /**
     * 与上次上报时间相比是否已超过上报间隔
     *
     * @return
     */
    public boolean isTimeToReport(Long lastReportInMillis) {
        return (lastReportInMillis == null || System.currentTimeMillis() - lastReportInMillis >= getTimeInMillisToReport());
    }

    /**
     * 是否在配置中需要立即上报
     *
     * @param item
     * @return
     */
    public boolean isRealTimeReportItem(Object item) {
        if (!isValidType(item)) return false;
        List<Integer> confList = null;
        int value = -1;
        switch (this) {
            case STOCK:
                if (!CompatibilityControlUtil.CRController.isCompatibility(256L)) {
                    confList = CenterCacheManager.Instance().getADConfig().getInventory_cache_exclude();
                } else {
                    confList = CRController.getInstance().getCRCacheManager().getADConfig().getInventory_cache_exclude();
                }
                value = ((CRPositionModel) item).getPos_id();
                break;
        }
        if (confList != null) {
            for (Integer c : confList) {
                if (value == c) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将list中操作指定类型的对象上报
     *
     * @param list
     * @return
     */
    public boolean doReport(List<Object> list) {
        switch (this) {
            case STOCK:
                try {
                    List<CRPositionModel> typedList = convert(list, CRPositionModel.class);
                    HttpResult result = CRController.getInstance().postKucunADStatics(typedList);
                    if (result != null) {
                        boolean isSuccess = result.isSuccess();
                        if (!CompatibilityControlUtil.CRController.isCompatibility(256L)) {
                            for (CRPositionModel model : typedList) {
                                KucunQueue.Instance().removeMarkADPage(model);
                            }
                        } else {
                            if (isSuccess) {
                                CRController.getInstance().removeMarkADPageList(typedList);
                            }
                        }
                        return isSuccess;
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    return false;
                }
        }
        return false;
    }

    /**
     * 排除上一次重复的上报
     *
     * @param newList
     * @param oldList
     * @return
     */
    public List<Object> filterItems(List<Object> newList, List<Object> oldList) {
        List<Object> finalResult = new ArrayList<>();
        switch (this) {
            case STOCK:
                List<CRPositionModel> newModels = convert(newList, CRPositionModel.class);
                List<CRPositionModel> oldModels = convert(oldList, CRPositionModel.class);
                //外循环新列表
                int size = newModels.size();
                int oldSize = oldModels.size();
                for (int i = 0; i < size; i++) {
                    CRPositionModel model = newModels.get(i);
                    if (model == null) continue;
                    boolean isExist = false;
                    for (int j = 0; j < oldSize; j++) {
                        CRPositionModel oldModel = oldModels.get(j);
                        if (oldModel == null) continue;
                        if (model.isEqual(oldModel)) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        finalResult.add(model);
                    }
                }
                break;
        }
        return finalResult;
    }

    /**
     * 判断是否需要上报
     *
     * @param o
     * @return
     */
    public boolean isNeedReport(Object o) {
        boolean isNeedReport = false;
        switch (this) {
            case STOCK:
                if (o instanceof CRPositionModel) {
                    CRPositionModel model = (CRPositionModel) o;
                    isNeedReport = CRController.getInstance().isStockNeedReport(model);
                    if (!CompatibilityControlUtil.CRController.isCompatibility(256L)) {
                        if (isNeedReport) {
                            KucunQueue.Instance().removeMarkADPage(model);
                        }
                    } else {
                        if (isNeedReport) {
                            CRController.getInstance().removeMarkADPage(model);
                        }
                    }
                }
                break;
        }
        return isNeedReport;
    }

    /**
     * 类型中是否包含给定对象
     *
     * @param o
     * @param list
     * @return
     */
    public boolean exist(Object o, List<Object> list) {
        switch (this) {
            case STOCK:
                if (CRPositionModel.class.isInstance(o)) {
                    List<CRPositionModel> typedList = convert(list, CRPositionModel.class);
                    for (CRPositionModel x : typedList) {
                        if (x.isEqual((CRPositionModel) o)) {
                            return true;
                        }
                    }
                }
                break;
        }
        return false;
    }

    /**
     * 带泛型列表转换抽出方法
     *
     * @param list
     * @param cls
     * @param <T>
     * @return
     */
    private <T> List<T> convert(List<Object> list, Class<T> cls) {
        List<T> typedList = new ArrayList<>();
        if (list != null) {
            for (Object x : list) {
                if (cls.isInstance(x)) {
                    typedList.add((T) x);
                }
            }
        }
        return typedList;
    }
}
