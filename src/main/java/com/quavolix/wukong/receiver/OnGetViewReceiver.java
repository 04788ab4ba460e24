/*
 * Runs as an after-event receiver on a BaseAdapter call and records exposure for the children of
 * the parent view passed to it. The parent is taken from the third argument, as in
 * getView(position, convertView, parent). Collection goes ahead only when the parent's context
 * simple class name equals the page name at index 0 from PageConfigManager. Each child is then
 * sent to ViewTreeUtils.analysisExpose, and the time taken is logged.
 */
package com.quavolix.wukong.receiver;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quavolix.wukong.ViewTreeUtils;
import com.quavolix.wukong.WuKongAfterReceiver;
import com.quavolix.wukong.analytics.util.BILogUtil;
import com.oblatia.framework.page.PageConfigManager;

/**
 * AdapterView 曝光点采集接收器
 */
public class OnGetViewReceiver extends WuKongAfterReceiver {
    @Override
    public void onEvent(Object target, Object[] args) {
        try {
            if (target != null && args != null) {
                if ((target instanceof BaseAdapter)) {
                    if (args != null) {
                        long start = System.currentTimeMillis();
                        // If there are fewer than three arguments, or the third is not a
                        // ViewGroup, this line throws. The outer catch prints the exception and
                        // nothing is collected for that call.
                        ViewGroup adapterView = (ViewGroup) args[2];// getView 的 parent
                        if (adapterView != null) {
                            String class_name = adapterView.getContext().getClass().getSimpleName();
                            String auto_target_name = PageConfigManager.getInstance().getPageRecorder().getPageName(0);//页面
                            if (auto_target_name != null && class_name != null && class_name.equals(auto_target_name)) {
                                for (int i = 0; i < adapterView.getChildCount(); i++) {
                                    try {
                                        View view = adapterView.getChildAt(i);
                                        // If one child throws, the exception is printed and the
                                        // loop moves on to the next child.
                                        ViewTreeUtils.analysisExpose(view, adapterView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                BILogUtil.d("无痕时间",(System.currentTimeMillis() -start)+"");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
