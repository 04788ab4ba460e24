/*
 * Screen for editing a local list of entries, each with a reg, a src and an optional appKey. The
 * list is stored as a JSON array under one preference key. The list shown always ends with a blank
 * row, which is where a new entry is typed. Saving or deleting a row rewrites the stored list and
 * raises a static flag. Other code can read that flag with localSettingDataWasChanged and reset it
 * with setHasChange. A button also opens WebModuleInfoActivity.
 */
package com.oblatia.framework.ui.webview.webmodule;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.util.Helper;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenActivity;

import java.util.ArrayList;

public class WebModuleSetting extends VelmefenActivity {

    /**
     * Holds the stored entries plus the trailing blank row. The adapter reads this list, and the
     * row buttons change it in place.
     */
    ArrayList<WebModuleLocalSettingData> datas;
    private ListView lvSetting;
    private WebModuleSettingAdapter webModuleSettingAdapter;
    public static final String LOCAL_MODULE_SETTING_DATA = "webmodule_setting_data";

    // 本地设置数据是否被修改过
    private static boolean hasChange = false;

    public static boolean localSettingDataWasChanged() {
        return hasChange;
    }

    public static void setHasChange(boolean hasChange) {
        WebModuleSetting.hasChange = hasChange;
    }

    /**
     * Parses the stored JSON string. If parsing yields null, an empty list is returned, so callers
     * never get null.
     */
    public static ArrayList<WebModuleLocalSettingData> getWebModuleLocalSettingData(Context context) {
        ArrayList<WebModuleLocalSettingData> data = (ArrayList<WebModuleLocalSettingData>) JSON.parseArray(
                PreferenceHelper.getString(LOCAL_MODULE_SETTING_DATA, context), WebModuleLocalSettingData.class);
        return null != data ? data: new ArrayList<WebModuleLocalSettingData>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webmodule_setting);
        getTitleBar().setTitle("模板化配置");
        findViewById(R.id.btnCurrentModuleInof).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When onMethodEnter returns true, onIntercept runs and the click returns without
                // opening the info screen. onMethodExit is reached only on the normal path. The
                // same pattern guards the row buttons.
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.webview.webmodule.WebModuleSetting$1", this,
                        "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.webview.webmodule.WebModuleSetting$1", this,
                            "onClick", new Object[]{v}, "V");
                    return;
                }
                Helper.startActivity(getApplicationContext(), WebModuleInfoActivity.class);
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.webview.webmodule.WebModuleSetting$1", this,
                        "onClick", new Object[]{v}, "V");
            }
        });
        // Runs after setContentView, because initData looks up lvSetting in the inflated layout.
        initData();
    }

    private void initData() {
        lvSetting = (ListView) this.findViewById(R.id.lvSetting);
        datas = getWebModuleLocalSettingData(getApplicationContext());
        // The last position is always this blank row. For example, two stored entries give a count
        // of 3, and position 2 is the empty row.
        datas.add(new WebModuleLocalSettingData());
        webModuleSettingAdapter = new WebModuleSettingAdapter();
        lvSetting.setAdapter(webModuleSettingAdapter);
    }


    class WebModuleSettingAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row view is inflated only when none is recycled. The holder is kept as the view's
            // tag, so a recycled row skips the findViewById lookups.
            if (convertView == null) {
                convertView = ViewFactory.from(getApplicationContext()).getLayoutInflater().inflate(R.layout.layout_webmodule_setting_item, null, false);
                final WebModuleHolder webModuleHolder = new WebModuleHolder();
                webModuleHolder.edReg = (EditText) convertView.findViewById(R.id.edKey);
                webModuleHolder.edSrc = (EditText) convertView.findViewById(R.id.edSrc);
                webModuleHolder.btnSave = (Button) convertView.findViewById(R.id.btnSave);
                webModuleHolder.btnDelete = (Button) convertView.findViewById(R.id.btnDelete);
                webModuleHolder.codePush = (EditText) convertView.findViewById(R.id.codePush);
                convertView.setTag(webModuleHolder);
            }
            // Rows are reused, so every field is set on each bind. setText(null) clears text left
            // over from whichever entry the view showed before.
            final WebModuleLocalSettingData data = (WebModuleLocalSettingData) getItem(position);
            final WebModuleHolder webModuleHolder = (WebModuleHolder) convertView.getTag();
            if (!TextUtils.isEmpty(data.reg)) {
                webModuleHolder.edReg.setText(data.reg);
            } else {
                webModuleHolder.edReg.setText(null);
            }
            if (!TextUtils.isEmpty(data.src)) {
                webModuleHolder.edSrc.setText(data.src);
            } else {
                webModuleHolder.edSrc.setText(null);
            }
            if(!TextUtils.isEmpty(data.appKey)){
            	webModuleHolder.codePush.setText(data.appKey);
            }else{
            	webModuleHolder.codePush.setText(null);
            }
            // Listeners are replaced on every bind so they capture this row's position and data
            // object, not those of a previous entry.
            webModuleHolder.btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.webview.webmodule.WebModuleSetting$WebModuleSettingAdapter$1",
                            this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.oblatia.framework.ui.webview.webmodule.WebModuleSetting$WebModuleSettingAdapter$1",
                                this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    // Both reg and src must be non-empty. Otherwise a toast is shown and nothing
                    // is stored or changed.
                    String reg = webModuleHolder.edReg.getText().toString();
                    if (TextUtils.isEmpty(reg)) {
                        Toast.makeText(getApplicationContext(), "reg为空", Toast.LENGTH_SHORT).show();
                        AnnaReceiver.onMethodExit("com.oblatia.framework.ui.webview.webmodule.WebModuleSetting$WebModuleSettingAdapter$1",
                                this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    String src = webModuleHolder.edSrc.getText().toString();
                    if (TextUtils.isEmpty(src)) {
                        Toast.makeText(getApplicationContext(), "src为空", Toast.LENGTH_SHORT).show();
                        AnnaReceiver.onMethodExit("com.oblatia.framework.ui.webview.webmodule.WebModuleSetting$WebModuleSettingAdapter$1",
                                this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    if(!TextUtils.isEmpty(webModuleHolder.edSrc.getText())) {
                    	data.appKey = webModuleHolder.codePush.getText().toString();
                    }
                    // The edits go into the same object held in datas, so the list is updated
                    // without copying.
                    data.reg = reg;
                    data.src = src;
                    // Saving the blank last row turns it into a real entry, so a new blank row is
                    // appended to keep the trailing-row rule. With 3 rows, saving position 2 makes
                    // a fourth.
                    if (position == datas.size() - 1) {
                        datas.add(new WebModuleLocalSettingData());
                    }
                    // saveData runs before the refresh, so the stored list matches the list
                    // redrawn by notifyDataSetChanged.
                    saveData();
                    webModuleSettingAdapter.notifyDataSetChanged();
                    AnnaReceiver.onMethodExit("com.oblatia.framework.ui.webview.webmodule.WebModuleSetting$WebModuleSettingAdapter$1",
                            this, "onClick", new Object[]{v}, "V");
                }
            });
            webModuleHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.webview.webmodule.WebModuleSetting$WebModuleSettingAdapter$2",
                            this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.oblatia.framework.ui.webview.webmodule.WebModuleSetting$WebModuleSettingAdapter$2",
                                this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    // The trailing blank row cannot be deleted. Other rows are removed by object:
                    // the data class does not override equals, so remove matches this exact
                    // instance.
                    if (position != datas.size() - 1) {
                        datas.remove(data);
                        saveData();
                        webModuleSettingAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getApplicationContext(), "我是最后一个，休想删我！", Toast.LENGTH_SHORT).show();
                    }
                    AnnaReceiver.onMethodExit("com.oblatia.framework.ui.webview.webmodule.WebModuleSetting$WebModuleSettingAdapter$2",
                            this, "onClick", new Object[]{v}, "V");
                }
            });
            return convertView;
        }
    }

    class WebModuleHolder {
    	public EditText codePush;
        public EditText edReg;
        public EditText edSrc;
        public Button btnSave;
        public Button btnDelete;
    }

    /**
     * Only entries passing canSave are written, so the blank row and incomplete rows are dropped.
     * When none remain, an empty string is stored instead of a JSON array. Either way, hasChange
     * becomes true.
     */
    private void saveData() {
        ArrayList<WebModuleLocalSettingData> data =new ArrayList<>();
        for(WebModuleLocalSettingData item : datas){
            if(item.canSave()){
                data.add(item);
            }
        }
        if(data.size() > 0) {
            PreferenceHelper.saveString(LOCAL_MODULE_SETTING_DATA, JSON.toJSONString(data), getApplicationContext());
        }else{
            PreferenceHelper.saveString(LOCAL_MODULE_SETTING_DATA, "", getApplicationContext());
        }
        hasChange = true;
    }

    public static class WebModuleLocalSettingData {
        public String reg;
        public String src;
        public String appKey;

        /**
         * An entry is savable when both reg and src are non-empty. appKey is not required.
         */
        public boolean canSave(){
            return !TextUtils.isEmpty(reg) && !TextUtils.isEmpty(src);
        }
    }
}
