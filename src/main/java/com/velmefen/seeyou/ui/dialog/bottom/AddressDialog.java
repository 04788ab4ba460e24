/*
 * Shows a bottom dialog with three linked wheels for choosing a province, a city and a district,
 * loaded from AddressController. initView stores the starting ids and loads the three levels top
 * down. Each load rebuilds parallel name, id and short-name arrays and picks a current entry.
 * initData binds the wheels: when a wheel stops scrolling, the levels below it are reloaded from
 * the new parent id and rebound, and onAreaChanged receives the current names. Confirm and cancel
 * clicks are handled by separate listener classes, which report the selection through onResult and
 * then dismiss the dialog.
 */
package com.velmefen.seeyou.ui.dialog.bottom;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.controller.AddressController;
import com.oblatia.framework.ui.model.RegionModel;
import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：省市区选择弹窗
 */
public abstract class AddressDialog extends BaseBottomDialog {

    /**
     * Currently selected ids. They are static, so every instance shares them, and the click
     * listeners read them through the class name. A load that finds no regions sets its id to -1.
     */
    static int provinceId;//省id
    static int cityId;//市id
    static int districtId;//区id
    /**
     * Names of the current selection, reported beside the ids in onResult and onAreaChanged.
     */
    String provinceName;//省name
    String cityName;//市name
    String districtName;//区name

    /**
     * Parallel arrays rebuilt by each load method: index i of the names, ids and short names
     * describes the same region. The wheels show the short names, while the full names are the
     * ones reported.
     */
    private String[] provinceNames;//可选择的省
    private String[] cityNames;//可选择的市
    private String[] districtNames;//可选择的区
    private int[] provinceIds;//省id
    private int[] cityIds;//市id
    private int[] districtIds;//区id
    private String[] districtShortNames;//短字符串
    private String[] cityShortNames;
    private String[] provinceShortNames;

    /**
     * Position of the current entry in each level's arrays, used to set the wheel's starting item.
     */
    private int provinceIndex;//省位置
    private int cityIndex;//市位置
    private int districtIndex;//区位置

    String logTag = "AddressDialog";

    public AddressDialog(Activity context, int provinceId, int cityId, int districtId) {
        super(context, provinceId, cityId, districtId);
    }

    /**
     * Fills the district arrays with the children of parentId and picks the current district. With
     * isFirst it looks for the existing districtId; otherwise it takes the first entry.
     */
    private void loadDistricts(boolean isFirst, int parentId) {
        List<RegionModel> dts = AddressController.getInstance().getRegionsByParent(parentId);
        // With no districts, the arrays get a single blank entry with id -1, so the wheel still
        // has one row to show and the selection reads as none.
        if (dts == null || dts.size() == 0) {
            districtNames = new String[1];
            districtShortNames = new String[1];
            districtIds = new int[1];
            districtNames[0] = "";
            districtIds[0] = -1;
            districtShortNames[0] = "";
            districtId = -1;
            districtName = "";
            return;
        }
        LogUtils.s(logTag, "获取区列表为：" + dts.size());
        districtNames = new String[dts.size()];
        districtShortNames = new String[dts.size()];
        districtIds = new int[dts.size()];
        for (int i = 0; i < dts.size(); i++) {
            districtNames[i] = dts.get(i).name;
            // Names over seven characters are cut to their first six. A nine-character name
            // therefore shows six characters, while a seven-character name is kept whole.
            if(districtNames[i].length() > 7){
                districtShortNames[i] = districtNames[i].substring(0,6);
            }else{
                districtShortNames[i] = districtNames[i];
            }

            districtIds[i] = dts.get(i).code;
        }
        // If no id matches, districtIndex keeps whatever it held before (0 for a new dialog), and
        // the id below is reset to that entry.
        if (isFirst) {
            for (int i = 0; i < districtIds.length; i++) {
                if (districtIds[i] == districtId) {
                    districtIndex = i;
                    break;
                }
            }
        } else {
            districtIndex = 0;
        }
        // Rewrites districtId from the chosen index, so a starting id that is missing from the
        // list is replaced by a real one.
        districtId = districtIds[districtIndex];
        districtName = districtNames[districtIndex];
        LogUtils.s(logTag, "初始化quId：" + districtId + "-->位置为：" + districtIndex);
    }

    /**
     * Loads all provinces the same way as districts, without a parent id. provinceId must already
     * be set when isFirst is true, as initView does.
     */
    private void loadProvinces(boolean isFirst) {
        List<RegionModel> ps = AddressController.getInstance().getProvinces();
        if (ps == null || ps.size() == 0) {
            provinceNames = new String[1];
            provinceIds = new int[1];
            provinceShortNames = new String[1];
            provinceNames[0] = "";
            provinceIds[0] = -1;
            provinceShortNames[0] = "";
            provinceId = -1;
            provinceName = "";
            return;
        }
        LogUtils.s(logTag, "获取省列表为：" + ps.size());
        provinceNames = new String[ps.size()];
        provinceIds = new int[ps.size()];
        provinceShortNames = new String[ps.size()];
        for (int i = 0; i < ps.size(); i++) {
            provinceNames[i] = ps.get(i).name;
            provinceIds[i] = ps.get(i).code;
            if(ps.get(i).name.length() > 7){
                provinceShortNames[i] = ps.get(i).name.substring(0,6);
            }else{
                provinceShortNames[i] = ps.get(i).name;
            }

        }
        if (isFirst) {
            for (int i = 0; i < provinceIds.length; i++) {
                if (provinceIds[i] == provinceId) {
                    provinceIndex = i;
                    break;
                }
            }
        } else {
            provinceIndex = 0;
        }
        provinceId = provinceIds[provinceIndex];
        provinceName = provinceNames[provinceIndex];
        LogUtils.s(logTag, "初始化shengId：" + provinceId + "-->位置为：" + provinceIndex);
    }

    /**
     * Loads the cities of province parentId, using the same blank fallback, truncation and isFirst
     * matching as the district loader.
     */
    private void loadCities(boolean isFirst, int parentId) {
        List<RegionModel> cts = AddressController.getInstance().getCities(parentId);
        if (cts == null || cts.size() == 0) {
            cityNames = new String[1];
            cityIds = new int[1];
            cityShortNames = new String[1];
            cityNames[0] = "";
            cityIds[0] = -1;
            cityShortNames[0] = "";
            cityId = -1;
            cityName = "";
            return;
        }
        LogUtils.s(logTag, "获取市列表为：" + cts.size());

        List<RegionModel> areaItems = new ArrayList<>();
        // Entries with an empty name are dropped only when exactly two cities come back. A list
        // such as a named city plus a blank one therefore shows a single row.
        if (cts.size() == 2) {
            for (RegionModel ci : cts) {
                if (ci != null && "".equals(ci.name)) {
                    continue;
                }
                areaItems.add(ci);
            }
        } else {
            areaItems.addAll(cts);
        }
        cityNames = new String[areaItems.size()];
        cityIds = new int[areaItems.size()];
        cityShortNames = new String[areaItems.size()];
        for (int i = 0; i < areaItems.size(); i++) {
            cityNames[i] = areaItems.get(i).name;
            cityIds[i] = areaItems.get(i).code;
            if(areaItems.get(i).name.length() > 7){
                cityShortNames[i] = areaItems.get(i).name.substring(0,6);
            }else{
                cityShortNames[i] = areaItems.get(i).name;
            }
        }

        if (isFirst) {
            for (int i = 0; i < cityIds.length; i++) {
                if (cityIds[i] == cityId) {
                    cityIndex = i;
                    break;
                }
            }
        } else {
            cityIndex = 0;
        }
        // cityId is rewritten here, and loadAreas relies on that before it loads the districts for
        // that city.
        cityId = cityIds[cityIndex];
        cityName = cityNames[cityIndex];
        LogUtils.s(logTag, "初始化shiId：" + cityId + "-->位置为：" + cityIndex);
    }

    @Override
    public View getContentView() {
        return findViewById(R.id.rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_address;
    }

    /**
     * values[0] to values[2] must be the province, city and district ids as Integers. They become
     * the shared ids, and then every level is loaded.
     */
    @Override
    public void initView(Object... values) {
        provinceId = (int) values[0];
        cityId = (int) values[1];
        districtId = (int) values[2];
        LogUtils.s(logTag, "设置:" + provinceId + "->" + cityId + "->" + districtId);
        loadAreas();
    }

    /**
     * The database is prepared before any query. The levels load top down because each loader
     * takes its parent id from the level above.
     */
    private void loadAreas() {
        AddressController.getInstance().initDatabase(context);
        loadProvinces(true);
        loadCities(true, provinceId);//用默认省id，加载市
        loadDistricts(true, cityId);//用默认市id，加载区
    }

    /**
     * Wires the buttons and the wheels, reading the arrays and indexes filled by initView. A bind
     * method that finds them unset only prints the exception.
     */
    @Override
    public void initData(Object... values) {
        findViewById(R.id.linearLeft).setOnClickListener(new CancelClickListener(this));
        //确认
        findViewById(R.id.linearRight).setOnClickListener(new ConfirmClickListener(this));
        final WheelView sheng = (WheelView) findViewById(R.id.wheelSheng);
        final WheelView shi = (WheelView) findViewById(R.id.wheelShi);
        final WheelView qu = (WheelView) findViewById(R.id.wheelQu);

        sheng.setCyclic(false);
        shi.setCyclic(false);
        qu.setCyclic(false);

        //放大字体
        sheng.setTextSize(22);
        sheng.setTextDownSize(4);
        shi.setTextSize(22);
        shi.setTextDownSize(4);
        qu.setTextSize(22);
        qu.setTextDownSize(4);

        //省适配
        bindProvinceWheel(sheng, shi, qu);
        //市适配
        bindCityWheel(shi, qu);
        //区适配
        bindDistrictWheel(qu);

        // The dismiss listener does nothing; results come only from the cancel listener below and
        // the two buttons.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog, for example with the back key, reports the current values
                // with selected set to false.
                onResult(false, provinceId, cityId, districtId, provinceName, cityName, districtName);
            }
        });
    }

    /**
     * 区适配
     */
    private void bindDistrictWheel(final WheelView wheelView) {
        // Any failure while binding is printed instead of thrown.
        try {
            LogUtils.s(logTag, "设置区适配器：" + districtNames.length);
            wheelView.setAdapter(districtShortNames);
            wheelView.setCurrentItem(districtIndex);
            wheelView.addChangingListener(new WheelView.OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    LogUtils.s(logTag, "resetWheelQu addChangingListener-->");
                    // Each step of the wheel updates the district id and name, so the values are
                    // current even before scrolling ends.
                    districtId = districtIds[newValue];
                    districtName = districtNames[newValue];
                }
            });
            wheelView.setOnScrollListener(new WheelView.OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(WheelView wheel) {

                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    // Districts have no level below them, so a finished scroll only reports the
                    // names.
                    onAreaChanged(provinceName, cityName, districtName);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 市适配
     */

    private void bindCityWheel(final WheelView wheelView, final WheelView qu) {
        try {
            LogUtils.s(logTag, "设置市适配器：" + cityNames.length);
            wheelView.setAdapter(cityShortNames);
            wheelView.setCurrentItem(cityIndex);
            // The city wheel is disabled only when the city names are exactly a 市 entry followed
            // by a blank one. It is enabled for every other list.
            if (cityNames != null && cityNames.length == 2
                    && "市".equals(cityNames[0]) && "".equals(cityNames[1])) {
                wheelView.setEnabled(false);
            } else {
                wheelView.setEnabled(true);
            }
            wheelView.addChangingListener(new WheelView.OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    try {
                        LogUtils.s(logTag, "resetWheelShi addChangingListener-->");
                        cityId = cityIds[newValue];
                        cityName = cityNames[newValue];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            wheelView.setOnScrollListener(new WheelView.OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(WheelView wheel) {

                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    try {
                        // After the city wheel settles, the districts are reloaded for the new
                        // cityId with the first entry chosen, then rebound and reported.
                        loadDistricts(false, cityId);
                        bindDistrictWheel(qu);
                        onAreaChanged(provinceName, cityName, districtName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 省适配
     */

    private void bindProvinceWheel(final WheelView wheelView, final WheelView shi,
                                   final WheelView qu) {
        try {
            LogUtils.s(logTag, "设置省适配器：" + provinceNames.length + "-->");
            wheelView.setAdapter(provinceShortNames);
            wheelView.setCurrentItem(provinceIndex);
            wheelView.addChangingListener(new WheelView.OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    try {
                        LogUtils.s(logTag, "resetWheelSheng addChangingListener-->");
                        provinceId = provinceIds[newValue];
                        provinceName = provinceNames[newValue];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            wheelView.setOnScrollListener(new WheelView.OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(WheelView wheel) {
                    LogUtils.s(logTag, "resetWheelSheng onScrollingStarted-->");
                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    try {
                        LogUtils.s(logTag, "resetWheelSheng onScrollingFinished-->");
                        // When the province wheel settles, the cities reload for the new province
                        // starting at the first one, and the districts load for that first city.
                        // Both wheels are then rebound and the new names are reported.
                        loadCities(false, provinceId);
                        if (cityIds.length > 0) {
                            loadDistricts(false, cityIds[0]);
                        } else {
                            loadDistricts(false, -1);
                        }
                        bindCityWheel(shi, qu);
                        bindDistrictWheel(qu);
                        onAreaChanged(provinceName, cityName, districtName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives the final choice: selected is true from the confirm button, and false from the
     * cancel button or a cancelled dialog.
     */
    public abstract void onResult(boolean selected, int province, int city, int district, String provinceName, String cityName, String districtName);

    /**
     * Called after any wheel settles, with the names of the whole current selection.
     */
    public abstract void onAreaChanged(String provinceName, String cityName, String districtName);

    /**
     * Dismisses the dialog, printing any exception from dismiss instead of letting it reach the
     * click handler.
     */
    final void dismissDialogEx() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
