/*
 * Builds request descriptions for the sale home screen's channel, market and hot-word endpoints.
 * It hands each one to a fresh DataManager along with the caller's ReLoadCallBack, so results
 * arrive through that callback rather than as a return value. It also reads and writes cached
 * objects through DataManager, keyed by the cached class's simple name. No fields are kept: every
 * call creates its own DataManager and gets the Context from AppContextHolder, so the methods can
 * be called in any order.
 */
package com.oblatia.ecomain.model;

import android.content.Context;

import com.oblatia.ecobase.data.DataManager;
import com.oblatia.ecobase.data.LoadDataSource;
import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.http.ApiMethods;
import com.oblatia.ecobase.model.SaleChannelCommomDo;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.model.SaleMarketDo;
import com.oblatia.framework.context.AppContextHolder;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * MVC
 * Model层
 */
public class SaleHomeModel implements ISaleHomeModel {

	
	/**
	 * Supplies the application-wide Context that every cache read and write here passes to
	 * DataManager.
	 */
	public Context getContext(){
		return AppContextHolder.getContext();
	}
    @Override
    public List<SaleChannelTypeDo> getListData() {
        return null;
    }


    // 获取SaleChannelCommonDo缓存
    public  SaleChannelCommomDo getSaleChannelCommomCache() {
        // The key is the class's simple name, "SaleChannelCommomDo", so this read and
        // saveSaleChannelCommomCache below address the same cache entry. Changing the key on one
        // side alone would make the read miss.
        String key = SaleChannelCommomDo.class.getSimpleName();
        return new DataManager().getCache(getContext(), key, SaleChannelCommomDo.class);
    }

    // 保存SaleChannelCommonDo缓存
    public  boolean saveSaleChannelCommomCache(SaleChannelCommomDo sccd) {
        String key = SaleChannelCommomDo.class.getSimpleName();
        return new DataManager().saveCache(getContext(), sccd, key);
    }

    @Override
    public void saveListData(List<SaleChannelTypeDo> list, String str) {
    }

    @Override
    public String saveFileName(String url) {
        return null;
    }

    /**
     * 获取分类频道下的Banner广告图等接口
     *
     * @param callBack
     */
    @Override
    public void loadChannelCommomData(final long channel_type, ReLoadCallBack<SaleChannelCommomDo> callBack) {
        // The anonymous source captures channel_type, which is why the parameter is final, and
        // getParamsMap builds a new map each time it is called.
        LoadDataSource loadDataSource = new LoadDataSource() {
            @Override
            public String getMethod() {
                return ApiMethods.CHANNEL_COMMON;
            }

            @Override
            public Map<String, String> getParamsMap() {
                // TreeMap keeps parameters in key order, so for channel_type 1 the map is
                // {channel_index_style=1, channel_type=1}.
                Map<String, String> params = new TreeMap<String, String>();

                params.put("channel_type", String.valueOf(channel_type));

                // Only types 1 and 3 add a style flag; for example, channel_type 2 sends
                // channel_type=2 alone.
                if (channel_type == 1L) {
                    params.put("channel_index_style", String.valueOf(1));

                } else if (channel_type == 3L) {
                    params.put("channel_special_style", String.valueOf(1));

                }

                return params;
            }

            @Override
            public boolean isPost() {
                // Returning false tells DataManager that this source is not a POST request.
                return false;
            }

        };

        DataManager dataManager = new DataManager();
        dataManager.ReloadData(loadDataSource, callBack);
    }

    /**
     * 返回首页闪购和活动频道列表二级分类结构
     *
     * @param callBack
     */
    @Override
    public void loadChannelTypeListData(final long channel_type, final ReLoadCallBack<SaleChannelTypeDo.SaleChannelTypeDoJson> callBack) {
        LoadDataSource loadDataSource = new LoadDataSource() {
            @Override
            public String getMethod() {
                return ApiMethods.CHANNEL_TYPE_LIST;
            }

            @Override
            public Map<String, String> getParamsMap() {
                // Same parameter rules as loadChannelCommomData, so type 3 yields
                // {channel_special_style=1, channel_type=3}.
                Map<String, String> params = new TreeMap<String, String>();

                params.put("channel_type", String.valueOf(channel_type));
                if (channel_type == 1L) {
                    params.put("channel_index_style", String.valueOf(1));

                } else if (channel_type == 3L) {
                    params.put("channel_special_style", String.valueOf(1));

                }
                return params;
            }

            @Override
            public boolean isPost() {
                return false;
            }

        };
        DataManager dataManager = new DataManager();
        dataManager.ReloadData(loadDataSource, callBack);
    }

    @Override
    public void loadMarketData(final long channel_type, final ReLoadCallBack<SaleMarketDo> callBack) {
        LoadDataSource loadDataSource = new LoadDataSource() {
            @Override
            public String getMethod() {
                return ApiMethods.MARKET;
            }

            @Override
            public Map<String, String> getParamsMap() {
                // Unlike the two channel loaders, the market request carries only channel_type,
                // with no style flag for any type.
                Map<String, String> params = new TreeMap<String, String>();

                params.put("channel_type", String.valueOf(channel_type));
                return params;
            }

            @Override
            public boolean isPost() {
                return false;
            }


        };
        DataManager dataManager = new DataManager();
        dataManager.ReloadData(loadDataSource, callBack);
    }

	@Override
	public void loadSearchHotWordList(final ReLoadCallBack<SearchKeyWordModel> callBack) {
		LoadDataSource loadDataSource = new LoadDataSource() {
			@Override
			public String getMethod() {
				return ApiMethods.SEARCH_HOT_WORDS;
			}

			@Override
			public Map<String, String> getParamsMap() {
				// The hot-word request takes no parameters, so this source supplies null instead
				// of a map.
				return null;
			}

			@Override
			public boolean isPost() {
				return false;
			}		
		};
		
		DataManager dataManager = new DataManager();
	    dataManager.ReloadData(loadDataSource, callBack);
	}

	public boolean saveHotWordListCache(SearchKeyWordModel searchKeyWordModel) {
		// Stored under "SearchKeyWordModel", the simple name of the class, following the same key
		// rule as the channel cache.
		String key = SearchKeyWordModel.class.getSimpleName();
		return new DataManager().saveCache(getContext(), searchKeyWordModel, key);
	}

}
