/*
 * Shared constants for trace diagnosis: tag keys for detail data, view path and position; string
 * codes "1" to "6" for page-level event kinds; int codes 0 to 5 for user action kinds; and the
 * 0/1/2 tri-state that TraceDoorDataManager.shouldTrace caches. The string and int codes are
 * separate numberings, so a click is "6" in one and 1 in the other.
 */
package com.quavolix.wukong;

import com.quavolix.anna.plugin.AntiAnna;

@AntiAnna
public class TraceEventType {
    /** 数据诊断类型参数 */
    public static final String DETAIL_INFO = "detailInfo";
    /** 试图控件路径： key */
    public static final String VIEW_PAHT = "viewPath";
    /** 位置： key */
    public static final String POSITION = "position";

    /** 界面切换 */
    public static final String GAEventTypeSwitch = "1";
    /** 界面重复加载 */
    public static final String GAEventTypeRepeat = "2";
    /** 进入界面 */
    public static final String GAEventTypeEnter = "3";
    /** 退出界面 */
    public static final String GAEventTypeExit = "4";
    /** 界面隐藏 */
    public static final String GAEventTypeHide = "5";
    /** 探测点击事件 */
    public static final String GAEventTypeClick = "6";

    /** 无操作 */
    public static final int NONE = 0;
    /** 点击 */
    public static final int CLICK = 1;
    /** 长按 */
    public static final int LONG_CLICK = 2;
    /** 下拉刷新 */
    public static final int PULLREFRESH = 3;
    /** 曝光 */
    public static final int EXPOSE_EVENT = 4;
    /** touch 代表这个时间是滑动touch */
    public static final int TOUCH = 5;

    /** 是否应该进行埋点数据诊断 未定义 */
    public static final int SHOULD_TRACE_UNDEFINE = 0;
    /** 诊断模式 ： 开启 */
    public static final int SHOULD_TRACE_OPEN = 1;
    /** 诊断模式 ： 关闭 */
    public static final int SHOULD_TRACE_CLOSE = 2;
}
