/*
 * Sends recharge and market requests by wrapping each one in an anonymous LoadDataSource, which
 * supplies the method name, the parameter map and the POST flag, and passing it to a new
 * DataManager with the caller's callback. The DataManager call matches the callback type: loadData
 * with a LoadCallBack<String>, ReloadData with a ReLoadCallBack for one object, and loadListData
 * with a LoadListCallBack for a list. Results reach the caller only through those callbacks, since
 * the request methods return nothing. Each guarded method first asks PatchProxy, and a supported
 * result replaces the body. The two test methods show the callback wiring by logging what arrives.
 */
package com.oblatia.ecobase.model;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.data.DataManager;
import com.oblatia.ecobase.data.LoadCallBack;
import com.oblatia.ecobase.data.LoadDataSource;
import com.oblatia.ecobase.data.LoadListCallBack;
import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.entitys.ReChargeDo;
import com.oblatia.ecobase.http.ApiMethods;
import com.oblatia.ecobase.http.EcoHttpConfigures;
import com.oblatia.ecobase.model.abs.IRechargeModel;
import com.oblatia.sdk.core.Logger;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RechargeModel implements IRechargeModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag taken from the runtime class, so a subclass logs under its own simple name; the test
     * callbacks below read it from the enclosing instance.
     */
    public String TAG = getClass().getSimpleName();

    @Override
    public String saveFileName(String name) {
        return null;
    }

    @Override
    public ReChargeDo getData(Context context, String id) {
        return null;
    }

    @Override
    public boolean saveData(Context context, ReChargeDo reChargeDo, String id) {
        return false;
    }

    @Override
    public void createOrder(final Map<String, String> map, LoadCallBack<String> loadCallBack) {
        // PatchProxy.proxy gets the arguments, their types and a per-method number; if its result
        // reports isSupported, the method returns at once and the body below never runs. The other
        // guarded methods here follow the same shape.
        if (PatchProxy.proxy(new Object[]{map, loadCallBack}, this, changeQuickRedirect, false, 8415, new Class[]{Map.class, LoadCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new DataManager per call; no manager or source is kept on this object, so calls share
        // no state here.
        DataManager dm = new DataManager();
        LoadDataSource ds = new LoadDataSource() {
            // This anonymous class declares its own static changeQuickRedirect, separate from
            // RechargeModel's, so any guard inside it checks this field instead of the outer one.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getMethod() {
                return EcoHttpConfigures.METHOD_RECHARGE_CREATE_ORDER;
            }

            @Override
            public Map<String, String> getParamsMap() {
                // Hands back the caller's map as passed; unlike the other sources here, this
                // getParamsMap has no PatchProxy guard.
                return map;
            }

            @Override
            public boolean isPost() {
                // Sent with isPost false; submotPayResult is the only request in this class that
                // sets it true.
                return false;
            }
        };
        dm.loadData(ds, loadCallBack);
    }

    @Override
    public void cancelOeder(final String order_sn, LoadCallBack<String> loadCallBack) {
        if (PatchProxy.proxy(new Object[]{order_sn, loadCallBack}, this, changeQuickRedirect, false, 8416, new Class[]{String.class, LoadCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        DataManager dm = new DataManager();
        LoadDataSource ds = new LoadDataSource() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getMethod() {
                return EcoHttpConfigures.METHOD_RECHARGE_CANCEL_ORDER;
            }

            @Override
            public Map<String, String> getParamsMap() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8423, new Class[0], Map.class);
                if (result.isSupported) {
                   return (Map<String, String>) result.result;
                }

                // TreeMap keeps keys sorted; here the single order_sn entry is the whole parameter
                // set, rebuilt fresh on each getParamsMap call.
                Map<String, String> map = new TreeMap<>();
                map.put("order_sn", order_sn);
                return map;
            }

            @Override
            public boolean isPost() {
                return false;
            }
        };
        dm.loadData(ds, loadCallBack);
    }

    @Override
    public void submotPayResult(final String order_sn, final String data, LoadCallBack<String> loadCallBack) {
        if (PatchProxy.proxy(new Object[]{order_sn, data, loadCallBack}, this, changeQuickRedirect, false, 8417, new Class[]{String.class, String.class, LoadCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        DataManager dm = new DataManager();
        LoadDataSource ds = new LoadDataSource() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getMethod() {
                return EcoHttpConfigures.METHOD_RECHARGE_PAY_RESULT;
            }

            @Override
            public Map<String, String> getParamsMap() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8424, new Class[0], Map.class);
                if (result.isSupported) {
                    return (Map<String, String>) result.result;
                }

                // Sorted keys put data before order_sn, so with order_sn "A1" and data "x" the map
                // reads {data=x, order_sn=A1}.
                Map<String, String> map = new TreeMap<>();
                map.put("order_sn", order_sn);
                map.put("data", data);
                return map;
            }

            @Override
            public boolean isPost() {
                return true;
            }
        };
        dm.loadData(ds, loadCallBack);
    }

    @Override
    public void updateMarketData(final long channel_id, final long channel_type, ReLoadCallBack<SaleMarketDo> loadCallBack) {
        // The two longs are boxed into Long objects only to fit PatchProxy's Object[] argument
        // array; their primitive types still appear as Long.TYPE in the type list.
        if (PatchProxy.proxy(new Object[]{new Long(channel_id), new Long(channel_type), loadCallBack}, this, changeQuickRedirect, false, 8418, new Class[]{Long.TYPE, Long.TYPE, ReLoadCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        DataManager dm = new DataManager();
        LoadDataSource ds = new LoadDataSource() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getMethod() {
                return ApiMethods.MARKET;
            }

            @Override
            public Map<String, String> getParamsMap() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8425, new Class[0], Map.class);
                if (result.isSupported) {
                  return (Map<String, String>) result.result;
                }

                // Both ids become decimal strings under sorted keys: channel_id 1 and channel_type
                // 3, as testLoadCallBack passes, give {channel_id=1, channel_type=3}.
                Map<String, String> map = new TreeMap<>();
                map.put("channel_type", String.valueOf(channel_type));
                map.put("channel_id", String.valueOf(channel_id));
                return map;
            }

            @Override
            public boolean isPost() {
                return false;
            }
        };
        // ReloadData rather than loadData, because the callback is a ReLoadCallBack that delivers
        // one SaleMarketDo and names that type through getDataClass.
        dm.ReloadData(ds, loadCallBack);
    }

    @Override
    public void updateChannelListData(LoadListCallBack<SaleChannelTypeDo> loadListCallBack) {
        if (PatchProxy.proxy(new Object[]{loadListCallBack}, this, changeQuickRedirect, false, 8419, new Class[]{LoadListCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        DataManager dm = new DataManager();
        LoadDataSource ds = new LoadDataSource() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getMethod() {
                return ApiMethods.CHANNEL_TYPE_LIST;
            }

            @Override
            public Map<String, String> getParamsMap() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8426, new Class[0], Map.class);
                if (result.isSupported) {
                    return (Map<String, String>) result.result;
                }

                // The channel list request takes no parameters, so an empty map is sent, a fresh
                // one on each call.
                Map<String, String> map = new TreeMap<>();
                return map;
            }

            @Override
            public boolean isPost() {
                return false;
            }
        };
        // loadListData pairs with the LoadListCallBack, which receives the result as a List of
        // SaleChannelTypeDo.
        dm.loadListData(ds, loadListCallBack);
    }

    public static RechargeModel newInstance() {
        // Static guard: the target is null and the static flag is true. Without a supported
        // result, each call builds a separate instance and nothing is cached.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8420, new Class[0], RechargeModel.class);
        if (result.isSupported) {
            return (RechargeModel) result.result;
        }

        return new RechargeModel();
    }

    public void testLoadCallBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requests market data for channel_id 1 and channel_type 3 and only logs the outcome
        // through the callback below.
        this.updateMarketData(1, 3, new ReLoadCallBack<SaleMarketDo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void loadSyccess(String msg, SaleMarketDo data) {
                if (PatchProxy.proxy(new Object[]{msg, data}, this, changeQuickRedirect, false, 8427, new Class[]{String.class, SaleMarketDo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Logged before the null check, so a null result shows up as "data = null" in the
                // log.
                Logger.log(TAG, "loadSyccess: data = " + data);
                if (data != null) {
                    SaleCustomPageDo.SaleCusotmPageJson h5_data = data.h5_data;
                }
            }

            @Override
            public void loadFail(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 8428, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.log(TAG, "loadFail: code = " + code + "  msg = " + msg);

            }

            // Names SaleMarketDo as this callback's result class, the same type it is
            // parameterised with.
            @Override
            public Class<SaleMarketDo> getDataClass() {
                return SaleMarketDo.class;
            }
        });
    }

    public void testLoadListCallBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same pattern for the list request: success logs the whole List, failure logs the code
        // and message.
        this.updateChannelListData(new LoadListCallBack<SaleChannelTypeDo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void loadSyccess(String msg, List<SaleChannelTypeDo> data) {
                if (PatchProxy.proxy(new Object[]{msg, data}, this, changeQuickRedirect, false, 8429, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.log(TAG, "loadSyccess: List data = " + data);

            }

            @Override
            public void loadFail(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 8430, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.log(TAG, "loadFail: code = " + code + "  msg = " + msg);

            }
        });
    }
}
