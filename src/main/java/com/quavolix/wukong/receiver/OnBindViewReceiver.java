/*
 * Runs as an after-event receiver on an adapter call and records exposure for the RecyclerView
 * children currently attached. It acts only when the target is a RecyclerView.Adapter that also
 * implements IWuKongRecyclerViewHolder, because that interface is how it reaches the RecyclerView.
 * It also requires the RecyclerView's context class name to match the page name at index 0 from
 * PageConfigManager. Each child is then passed to ViewTreeUtils.analysisExpose, and the elapsed
 * time is logged.
 */
package com.quavolix.wukong.receiver;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavolix.wukong.ViewTreeUtils;
import com.quavolix.wukong.WuKongAfterReceiver;
import com.quavolix.wukong.analytics.util.BILogUtil;
import com.quavolix.wukong.ui.IWuKongRecyclerViewHolder;
import com.oblatia.framework.page.PageConfigManager;

/**
 * RecyclerView 曝光点采集接收器
 */
public class OnBindViewReceiver extends WuKongAfterReceiver {
    @Override
    public void onEvent(Object target, Object[] args) {
        try {
            if (target != null && args != null) {
                //判断父类是否是RecyclerView.Adapter，是否实现了IWuKongRecyclerViewHolder接口才能进行ViewHolder事件采集
                if (target instanceof RecyclerView.Adapter && target instanceof IWuKongRecyclerViewHolder) {
                    if (args != null) {
                        long start = System.currentTimeMillis();
                        IWuKongRecyclerViewHolder vh = (IWuKongRecyclerViewHolder) target;
                        RecyclerView rv = vh.getRecyclerView();
                        if (rv != null) {
                            String class_name = rv.getContext().getClass().getSimpleName();
                            String auto_target_name = PageConfigManager.getInstance().getPageRecorder().getPageName(0);//页面
                            // Comparing simple class names limits collection to the current page.
                            // A context class with the same simple name in another package would
                            // also match.
                            if (auto_target_name != null && class_name != null && class_name.equals(auto_target_name)) {
                                for (int i = 0; i < rv.getChildCount(); i++) {
                                    try {
                                        View view = rv.getChildAt(i);
                                        // Every attached child is scanned, not only the one being
                                        // bound. If one child throws, the exception is printed and
                                        // the loop carries on with the rest.
                                        ViewTreeUtils.analysisExpose(view, rv);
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
        }
    }
}
