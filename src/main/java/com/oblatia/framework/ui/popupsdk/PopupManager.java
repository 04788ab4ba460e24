/*
 * Runs registered popups one after another as a chain, in the order they were added.
 * startPopup(result, i) shows the i-th popup. Its completion, whether by callback, by a fallback
 * timer from getDelayMillis, or by an exception, goes to handlePopupCallback, which posts
 * startPopup for i+1 on the main thread after 50 ms. shownMap, keyed by popup name, lets only the
 * first completion per name advance the chain, so a callback and its timer never both move it on.
 * One shared instance comes from getInstance().
 */
package com.oblatia.framework.ui.popupsdk;

import android.os.Handler;
import android.os.Looper;

import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupManager {

    private final String tag = "PopupSDK";
    private final List<PopupEntry> popups = new ArrayList<>();
    /**
     * Per popup name, whether its completion has already advanced the chain; handlePopupCallback
     * only ever stores true here.
     */
    private final Map<String, Boolean> shownMap = new HashMap<>();

    /**
     * Created lazily and bound to the main looper, so chained steps and fallback timers run on the
     * main thread.
     */
    private Handler handler;

    public PopupManager() {
    }

    private static PopupManager instance;

    /***
     * 实例
     *
     * @return
     */
    public static PopupManager getInstance() {
        // Every call locks on the class, so at most one instance is created across threads.
        synchronized (PopupManager.class) {
            if (instance == null) {
                instance = new PopupManager();
            }
            return instance;
        }
    }

    /***
     * 获取主线程Handler
     *
     * @return
     */
    private Handler getHandler(){
        if(handler==null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /***
     * 获取弹窗名字对应的Index，不存在返回-1
     *
     * @return
     */
    private int indexOfName(String name){
        // Returns the first entry with an equal name; an empty name gives -1 without searching.
        int index=-1;
        if(StringUtils.isEmpty(name)){
            // 表示弹窗名称为空，首先标识无效数据
            return index;
        }

        // 存在相同的名字，则返回对应Index
        int num=popups.size();
        for(int i=0;i<num;i++){
            PopupEntry entry=popups.get(i);
            if(entry.name!=null&&entry.name.equals(name)){
                return i;
            }
        }
        return index;
    }

    /***
     * 处理Popup的Call，同一弹窗只往下走一次
     *
     * @param index
     * @param result
     */
    private void handlePopupCallback(int index, IPopupSDK popup, PopupResult result){
        LogUtils.s(tag, "==> handlePopupCallback index:"+index+" 弹窗流程结束，返回PopupResult.isShow :"+(result != null && result.isShow));

        // True when the name is absent or maps to anything but TRUE. Example: a popup's callback
        // at 0 ms marks it and posts the next step, and its fallback timer later finds TRUE and
        // returns.
        if(!shownMap.containsKey(popup.getName())||
                (shownMap.containsKey(popup.getName())&&!Boolean.TRUE.equals(shownMap.get(popup.getName())))){
            shownMap.put(popup.getName(), true);
        }else{
            // 说明之前执行过了，这里不重复走下一个
            LogUtils.m(tag,"==> 说明之前执行过了，这里不重复走下一个");
            return;
        }

        // Posting also moves the next step onto the main thread, whatever thread the callback came
        // from.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The next popup receives the result this one reported, or null when the timer or
                // an exception ended it.
                startPopup(result,index+1);
            }
        },50);
    }

    /***
     * 添加弹窗
     */
    public void addPopup(final String name, final IPopupSDK popup){
        LogUtils.s(tag,"addPopup name:"+name);
        // Empty names are ignored and duplicate names rejected, so the first popup registered
        // under a name keeps its position.
        if(StringUtils.isEmpty(name)){
            return;
        }
        int index = indexOfName(name);
        if(index<0) {
            PopupEntry entry = new PopupEntry();
            entry.name = name;
            entry.popup=popup;
            popups.add(entry);
        }else{
            LogUtils.m(tag,"该弹窗名字已存在，不允许重复添加");
        }
    }

    /***
     * 移除弹窗
     */
    public void removePopup(final String key, final IPopupSDK popup){
        LogUtils.s(tag,"removePopup name:"+key);
        if(StringUtils.isEmpty(key)){
            return;
        }
        int index=indexOfName(key);
        if(index>=0){
            // Later entries shift down one index, which also changes which popup index+1 points to
            // for a chain already running.
            popups.remove(index);
        }else{
            LogUtils.m(tag,"该弹窗名字不存在，无法移除");
        }
    }

    /***
     * 开始弹窗
     *
     * @param result
     * @param index 第几个开始
     */
    public void startPopup(final PopupResult result, final int index){
        try {
            LogUtils.s(tag, "==>startPopup index:" + index);

            int size = popups.size();
            // Running past the last entry ends the chain quietly; starting at 0 runs the whole
            // list.
            if (index < 0 || index >= size) {
                LogUtils.m(tag,"index不在遍历范围，不往下进行了");
                return;
            }

            // 获取接下去应该执行的弹窗
            final IPopupSDK popup = popups.get(index).popup;
            // An entry with no popup or no name stops the chain here, since nothing will call back
            // to advance it.
            if (popup == null || StringUtils.isNull(popup.getName())) {
                return;
            }
            try {
                popup.show(result, new PopupCallback() {
                    @Override
                    public void onResult(PopupResult result) {
                        handlePopupCallback(index, popup, result);

                    }
                });

                //------------------- 代码进行到这里可能是执行Macro内执行，或是其他实现类未实现回调接口 -----------------
                long delay = popup.getDelayMillis();
                // Fallback for popups that never call back: after delay ms the chain advances with
                // a null result. With a delay of 0 or less, only the popup's own callback can
                // advance it.
                if (delay > 0) {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handlePopupCallback(index, popup, null);
                        }
                    }, delay);
                }

            } catch (Exception e) {
                e.printStackTrace();

                // If show() throws, the chain moves on at once with a null result.
                LogUtils.m(tag, "==> index:" + index + " 弹窗流程异常，直接下一个");
                // 异常(比如子类弹窗未置该Call)，则直接完成，这里做异常机制方式，为子类Pop回调异常兜底
                handlePopupCallback(index, popup, null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /** The BasePopup added under name, or null. */
    public BasePopup findPopup(String name) {
        // Null when the name is unknown or its popup is not a BasePopup.
        int index = indexOfName(name);
        Object popup = index >= 0 ? popups.get(index).popup : null;
        return popup instanceof BasePopup ? (BasePopup) popup : null;
    }

    public void onPopupShown(BasePopup popup) {
        // Only logs; it does not advance the chain, and the popup must not be null.
        LogUtils.s(tag, "onPopupShown name:" + popup.getName());
    }

}
