package com.syrora.privilege.presenter;

import com.talvotix.http.ResponseListener;
import com.syrora.entity.ExposureEntity;
import com.syrora.entity.MallEntity;
import com.syrora.entity.MallSortEntity;
import com.syrora.entity.MallSortListInfo;
import com.syrora.ui.privilege.model.IPrivilegeSortModel;
import com.syrora.ui.privilege.model.impl.PrivilegeSortModelImpl;
import com.syrora.ui.privilege.view.IPrivilegeSortView;
import com.syrora.utils.ExposureFilterUtil;
import com.syrora.utils.StatisticsEvents;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城一级列表Presenter
 */
public class PrivilegeSortPresenter {
    private IPrivilegeSortView view;
    private IPrivilegeSortModel model;
    private List<String> letterIndex;

    public PrivilegeSortPresenter(IPrivilegeSortView view) {
        this.view = view;
        this.model = new PrivilegeSortModelImpl();
        this.letterIndex = new ArrayList<>();
    }

    private void updateLetterIndex(MallSortListInfo data) {
        if (data != null && data.getData() != null) {
            List<MallSortEntity> sortList = data.getData().getDataList();
            if (sortList != null) {
                letterIndex.clear();
                int allMallSize = 0;
                for (int i = 0; i < sortList.size(); i++) {
                    MallSortEntity info = sortList.get(i);
                    if (info != null) {
                        List<MallEntity> mallList = info.getMallList();
                        if (mallList != null) {
                            allMallSize += mallList.size();
                        }
                        letterIndex.add(info.getMallNamePinyinFirstLetter());
                    }
                }
                //总商城数<=20时,清空右侧字母索引
                if (allMallSize <= 20) {
                    letterIndex.clear();
                }
                view.updateLetterIndexView(letterIndex);
            }
        }
    }

    private void showSortError() {
        if (view != null) {
            view.updateMallList(null, 3);
        }
    }

    private void showSortList(MallSortListInfo data) {
        if (view != null) {
            updateLetterIndex(data);
            view.updateMallList(data, 2);
        }
    }

    public void loadSortList(String mallCategoryId) {
        if (!NetUtil.isNetworkAvailable(com.oblatia.framework.app.AppContextHolder.getContext())) {
            if(view != null){
                view.updateMallList(null, 4);
                return;
            }
        }
        model.loadMallSortList(mallCategoryId, new ResponseListener<MallSortListInfo>() {
            @Override
            public void onSuccess(MallSortListInfo data) {
                showSortList(data);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                showSortError();
            }
        });
    }

    public void detachView() {
        this.view = null;
    }
    // 一级分类列表
    private static final String ITEM_TYPE_MALL_LIST = "shop_list_uv";

    /**
     * 合并曝光数据
     * @param newData 新曝光数据
     * @param oldData 已记录的曝光数据
     * @return 合并后的 oldData
     */
    public List<ExposureEntity> mergeSortExposure(List<ExposureEntity> newData, List<ExposureEntity> oldData) {
        if (EmptyCheckUtil.isNotEmptyList(newData)) {
            if (newData.equals(oldData)) {
                return oldData;
            }
            List<ExposureEntity> mergedData = ExposureFilterUtil.filterExposuresByLabel(oldData, newData);
            // 避免统计空数据
            if (mergedData != null && mergedData.size() > 0) {
                StatisticsEvents.exposeTequanItems(new Gson().toJson(mergedData, new TypeToken<ArrayList<ExposureEntity>>() { }.getType()), ITEM_TYPE_MALL_LIST);
                if (EmptyCheckUtil.isNotEmptyList(oldData)) {
                    oldData.clear();
                }
                oldData.addAll(mergedData);
            }
        }
        return oldData;
    }

}
