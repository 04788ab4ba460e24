/*
 * Reads the "auto_tracker" configuration through IDoor and answers tracing questions from it.
 * getTraceDoorDataModel fetches the parsed model lazily and caches it once a fetch succeeds, and
 * both isInBindList and isInWhitePageList go through it. shouldTrace keeps its own tri-state cache
 * of the same switch, using the TraceEventType constants, so the switch is queried at most once.
 */
package com.quavolix.wukong;

import com.alibaba.fastjson.JSON;
import com.quavolix.anna.plugin.AntiAnna;
import com.quavolix.wukong.model.BindingEventItem;
import com.quavolix.wukong.model.TraceDoorDataModel;
import com.quavolix.wukong.model.TrackPageWhiteItem;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.IDoor;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

@AntiAnna
public class TraceDoorDataManager {

    private static TraceDoorDataManager mTraceDoorDataManager;
    /**
     * 设置数据 ： 获取失败时为空
     */
    private TraceDoorDataModel mTraceDoorDataModel;
    /**
     * 避免多次
     * 0 未获取
     * 1 需要诊断
     * 2 不需要诊断
     */
    private int mShouldTrace = 0;

    public static TraceDoorDataManager getInstance() {
        if (mTraceDoorDataManager == null) {
            synchronized (TraceDoorDataManager.class) {
                if (mTraceDoorDataManager == null) {
                    mTraceDoorDataManager = new TraceDoorDataManager();
                }
            }
        }
        return mTraceDoorDataManager;
    }

    /**
     * 获得配置信息
     *
     * @return
     */
    public TraceDoorDataModel getTraceDoorDataModel() {
        try {
            // A null model means nothing has been fetched yet or the last fetch failed, so each
            // call retries until a config parses; failures are printed and null is returned.
            if (mTraceDoorDataModel == null) {
                IDoor iDoor = ProtocolInterpreter.getDefault().create(IDoor.class);
                JSONObject DoorData = iDoor.getValue(AppContextHolder.getContext(), "auto_tracker");
                if (DoorData != null) {
                    mTraceDoorDataModel = JSON.parseObject(DoorData.toString(), TraceDoorDataModel.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mTraceDoorDataModel;
    }

    /** Puts a model in place of a missing config; returns it. */
    public TraceDoorDataModel setTraceDoorDataModel(TraceDoorDataModel model) {
        return mTraceDoorDataModel = model;
    }

    /**
     * 判断是否诊断event
     * @param pageName 页面
     * @param viewPath 点击的view的id路径
     * @param eventType 诊断事件的类型
     * @return 匹配的绑定事件，没有则为 null
     */
    public BindingEventItem isInBindList(String pageName, String viewPath, String eventType) {
        TraceDoorDataModel trace = getTraceDoorDataModel();
        if (null == trace) {
            return null;
        }
        ArrayList<BindingEventItem> bindingEvents = trace.getBindingEvents();
        if (null == bindingEvents) {
            return null;
        }
        // Returns the first item whose page name, view path and event type all match; later
        // duplicates are never reached.
        for (BindingEventItem bindingEventItem : bindingEvents) {
            if (StringUtils.equals(pageName, bindingEventItem.getPageName())
                    && StringUtils.equals(viewPath, bindingEventItem.getViewPath())
                    && StringUtils.equals(eventType, bindingEventItem.getEventType())) {
                return bindingEventItem;
            }
        }
        return null;
    }

    public boolean isInWhitePageList(String pageName) {
        TraceDoorDataModel trace = getTraceDoorDataModel();
        // A missing config or an empty white list lets every page through; only a non-empty list
        // restricts pages.
        if (null == trace) {
            return true;
        }
        ArrayList<TrackPageWhiteItem> pageWhiteItemList = trace.getTrackPageWhiteList();
        if (null == pageWhiteItemList || pageWhiteItemList.size() == 0) {
            return true;
        }
        for (TrackPageWhiteItem trackPageWhiteItem : pageWhiteItemList) {
            if (StringUtils.equals(pageName, trackPageWhiteItem.getPageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否应该进行埋点数据诊断
     */
    public boolean shouldTrace() {
        // Any cached value other than undefined is answered directly, without a new lookup.
        if(mShouldTrace != TraceEventType.SHOULD_TRACE_UNDEFINE){
            return mShouldTrace == TraceEventType.SHOULD_TRACE_OPEN;
        }
        try {
            // Set to open before the lookup, so if the lookup throws, tracing stays on and later
            // calls return true without retrying.
            mShouldTrace = TraceEventType.SHOULD_TRACE_OPEN;
            IDoor iDoor = ProtocolInterpreter.getDefault().create(IDoor.class);
            boolean isconstructStatus = iDoor.getStatus(AppContextHolder.getContext(), "auto_tracker", true);
            if (isconstructStatus) {
               return true;
            } else {
                mShouldTrace = TraceEventType.SHOULD_TRACE_CLOSE;
                return false;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return true;
    }

}
