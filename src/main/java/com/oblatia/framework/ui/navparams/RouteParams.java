package com.oblatia.framework.ui.navparams;

/**
 * des : protocal params tag
 * <p>
 * 非省略字符
 */

public class RouteParams {

    /**
     * Keys of route protocol parameters. Every value travels as a string, so flags such as these
     * use "0" and "1" rather than booleans.
     */
    public final static String SOURCE = "source"; // 来源 -- string
    public final static String CONVERT_KEY = "convertKey"; // key -- string

    public final static String URL = "url"; // 网页地址 -- string
    /**
     * The key is all lowercase. Callers must send this exact literal.
     */
    public final static String REACT_NATIVE = "reactnative"; // 是否是ReactNative -- string 0表示否 1表示是

    public final static String PARAMS = "params"; // 参数 -- string

    public final static String TITLE = "title";  // 标题 -- string
    public final static String MODULE_NAME = "moduleName";  // react-native 模块名字 -- string
    public final static String SHOW_LOADING_VIEW = "showLoadingView";  // react-native 是否加载loading对话框 -- string

    public final static String LOCAL_BUNDLE = "localBundle";  // react-native local的名字 -- string
    public final static String DEBUG_MODE = "debugMode";  // react-native 测试地址 -- string

    public final static String COOL = "cool";// 下拉刷新 --  string 0表示否 1表示是

    public final static String IMMERSIVE = "immersive";// 是否沉浸式 -- string 0表示否 1表示是
    public final static String NAV_BAR_STYLE = "navBarStyle";// 黑白 -- string 0表示黑 1表示白
    public final static String STATUS_BAR_STYLE = "statusBarStyle";// 状态栏黑白 -- string 0表示黑 1表示白
    /**
     * All lowercase, unlike the camelCase keys around it. The literal must match what senders use.
     */
    public final static String BG_COLOR = "bgcolor";// 背景色 -- string
    public final static String IS_SHARE_BRIDGE = "isShareBridge"; // 是否和js共享bridge -- string
    public static final String HIDE_NAV_BAR_BOTTOM_LINE = "hideNavBarBottomLine"; // 是否隐藏导航栏底部线 -- string
    public final static String PRE_PAGE = "prePage";  // 上一个页面id对应passport -- string
}
