/*
 * Builds the two GET requests for a secondary channel page, the brand list and the marketing
 * block. Each hands DataManager.ReloadData an anonymous LoadDataSource that supplies the API
 * method, a sorted parameter map and isPost false, and passes the caller's callback through. The
 * parameters are built from the captured arguments when the data source is asked for them. Both
 * load methods first let PatchProxy take the call.
 */
package com.oblatia.ecomain.model;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.data.DataManager;
import com.oblatia.ecobase.data.LoadDataSource;
import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.http.EcoApiMethod;
import com.oblatia.ecobase.model.ChannelBrandListDo;
import com.oblatia.ecobase.model.SaleMarketDo;

import java.util.Map;
import java.util.TreeMap;

/**
 * ClassName: 促销model示例
 */
public class SaleChannelModel implements ISaleChannelModel{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 列表页json格式缓存文件名
     */
    @Override
    public String saveFileName(String fileName) {
        return null;
    }

    @Override
    public ChannelBrandListDo getData(Context context, String fileName) {
        return null;
    }

    @Override
    public boolean saveData(Context context, ChannelBrandListDo datas, String fileName) {
        return false;
    }

    /**
     * 获取缓存文件名
     *
     * @return
     */
    @Override
    public String getSaveFileName(String fileName) {
        return null;
    }

    @Override
    public ChannelBrandListDo getMarketData(Context context, String fileName) {
        return null;
    }

    @Override
    public boolean saveMarketData(Context context, ChannelBrandListDo datas, String fileName) {
        return false;
    }


    /**
     * 获取二级频道品牌列表数据
     */
    @Override
    public void loadChannelBrandData(final int page, final long channel_id, final long channel_type, ReLoadCallBack<ChannelBrandListDo> back) {
        // A patch that reports isSupported replaces the whole call, and no request is made.
        if (PatchProxy.proxy(new Object[]{new Integer(page), new Long(channel_id), new Long(channel_type), back}, this, changeQuickRedirect, false, 10308, new Class[]{Integer.TYPE, Long.TYPE, Long.TYPE, ReLoadCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new DataManager is made for each call, and back is passed through unchanged; this
        // class never touches the response.
        new DataManager().ReloadData(new LoadDataSource() {
            // The anonymous source has its own patch hook, separate from the class's.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getMethod() {
                return EcoApiMethod.CHANNEL_BRAND_LIST;
            }

            @Override
            public Map<String, String> getParamsMap() {
                PatchProxyResult controller = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10310, new Class[0], Map.class);
                if (!controller.isSupported) {
                    // TreeMap keeps the keys sorted, so page 2, channel 15 and type 3 give
                    // channel_id=15, channel_special_style=1, channel_type=3, page=2 in that
                    // order.
                    Map<String, String> params = new TreeMap<>();
                    // channel_type itself is sent only when it is 3; other types are told apart
                    // only by the style flag below, and types other than 1 and 3 get neither.
                    if (channel_type == 3) {
                        params.put("channel_type", String.valueOf(channel_type));
                    }
                    params.put("channel_id", String.valueOf(channel_id));
                    params.put("page", String.valueOf(page));
                    if(channel_type==1){
                        params.put("channel_index_style", String.valueOf(1));
                    }else  if(channel_type ==3){
                        params.put("channel_special_style", String.valueOf(1));
                    }
                    // Each call builds a new map from the same captured values.
                    return params;
                } else {
                    return (Map) controller.result;
                }
            }

            @Override
            public boolean isPost() {
                return false;
            }
        }, back);
    }

    /**
     * 获取二级频道品牌营销易数据
     *
     * @param channel_id
     */
    @Override
    public void loadChannelMarketData(final long channel_id, final long channel_type, ReLoadCallBack<SaleMarketDo> back) {
        if (PatchProxy.proxy(new Object[]{new Long(channel_id), new Long(channel_type), back}, this, changeQuickRedirect, false, 10309, new Class[]{Long.TYPE, Long.TYPE, ReLoadCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        new DataManager().ReloadData(new LoadDataSource() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getMethod() {
                return EcoApiMethod.CHANNEL_MARKET;
            }

            @Override
            public Map<String, String> getParamsMap() {
                PatchProxyResult controller = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10311, new Class[0], Map.class);
                if (!controller.isSupported) {
                    Map<String, String> params = new TreeMap<>();
                    // Unlike the brand list, channel_type is always sent here; channel 7 of type 1
                    // gives channel_id=7, channel_index_style=1, channel_type=1.
                    params.put("channel_type", String.valueOf(channel_type));
                    params.put("channel_id", String.valueOf(channel_id));
                    if(channel_type==1){
                        params.put("channel_index_style", String.valueOf(1));
                    }else  if(channel_type ==3){
                        params.put("channel_special_style", String.valueOf(1));
                    }
                    return params;
                } else {
                    return (Map) controller.result;
                }
            }

            @Override
            public boolean isPost() {
                return false;
            }
        }, back);
    }


}
