package com.syrora.privilege.presenter;

import com.talvotix.db.MallCacheDTOController;
import com.talvotix.http.ResponseListener;
import com.syrora.entity.ExposureEntity;
import com.syrora.entity.MallGroupListInfo;
import com.syrora.ui.privilege.model.IPrivilegeMainModel;
import com.syrora.ui.privilege.model.impl.PrivilegeMainModelImpl;
import com.syrora.ui.privilege.view.IPrivilegeMainView;
import com.syrora.utils.ExposureFilterUtil;
import com.syrora.utils.StatisticsEvents;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 权益中心一级页面Presenter
 */
public class PrivilegeMainPresenter {

    private IPrivilegeMainView view;
    private IPrivilegeMainModel model;

    public PrivilegeMainPresenter(IPrivilegeMainView view) {
        this.view = view;
        this.model = new PrivilegeMainModelImpl();
    }

    private void showMallListError() {
        if (view != null) {
            view.updateMallList(null, 3, false);
        }
    }

    private void showMallList(MallGroupListInfo data, boolean isCache) {
        if (view != null) {
            view.updateMallList(data, 2, isCache);
        }
    }
    // 商城列表
    private boolean loadCachedMallList() {
        // load cache by presenter
        boolean hasCache = false;
        try {
            String cacheData = MallCacheDTOController.getMcMallCacheData();
            if (EmptyCheckUtil.isNotEmpty(cacheData)) {
                MallGroupListInfo cacheDto = JsonUtil.fromJson(cacheData,MallGroupListInfo.class );
                if (cacheDto != null) {
                    showMallList(cacheDto, true);
                    hasCache = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasCache;
    }

    public void loadMallList() {
        boolean hasCache = loadCachedMallList();
        if (!NetUtil.isNetworkAvailable(com.oblatia.framework.app.AppContextHolder.getContext())) {
            if (hasCache) {
                return;
            }
            if(view != null){
                view.updateMallList(null, 4, false);
                return;
            }
        }
        model.loadMallGroupList(new ResponseListener<MallGroupListInfo>() {
            @Override
            public void onSuccess(MallGroupListInfo data) {
                showMallList(data, false);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (hasCache) {
                    return;
                }
                showMallListError();
            }
        });
    }
    // 商城列表
    private static final String ITEM_TYPE_MALL = "tequan_shop_uv";

    /**
     * 合并新旧曝光数据
     * @param newData 新曝光数据
     * @param oldData 已记录的曝光数据
     * @return 合并后的 oldData
     */
    public List<ExposureEntity> mergeMallExposure(List<ExposureEntity> newData, List<ExposureEntity> oldData) {
        if (EmptyCheckUtil.isNotEmptyList(newData)) {
            if (newData.equals(oldData)) {
                return oldData;
            }
            List<ExposureEntity> mergedData = ExposureFilterUtil.filterExposuresByLabel(oldData, newData);
            // 避免统计空数据
            if (mergedData != null && mergedData.size() > 0) {
                StatisticsEvents.exposeTequanItems(new Gson().toJson(mergedData, new TypeToken<ArrayList<ExposureEntity>>() { }.getType()), ITEM_TYPE_MALL);
                if (EmptyCheckUtil.isNotEmptyList(oldData)) {
                    oldData.clear();
                }
                oldData.addAll(mergedData);
            }
        }
        return oldData;
    }

}
