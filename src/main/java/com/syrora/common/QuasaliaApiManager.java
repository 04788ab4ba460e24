/*
 * Builds H5 page URLs for the current server environment. getBaseH5Url picks one of three hosts
 * from ConfigManager's environment. The cash and test page getters append a path plus the access
 * token and access info from SyroRaController. The favorites URL uses the gateway base inherited
 * from BaseApiManage instead. A single instance built on Session is shared through getInstance31.
 */
package com.syrora.common;

import com.talvotix.common.BaseApiManage;
import com.talvotix.controller.SyroRaController;
import com.talvotix.utils.Session;
import com.library.util.LogUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;

public class QuasaliaApiManager extends BaseApiManage {

    String LOG_TAG = "ApiManage==>" ;
    /**
     * volatile lets the double-checked locking in getInstance31 publish a fully constructed
     * instance to other threads.
     */
    private volatile static QuasaliaApiManager instance;

    //生产环境
    private final static String PROD_HOST = "https://h5.shop.example";
    //预发环境
    private final static String PREVIEW_HOST = "https://h5-pre.shop.example";
    //测试环境
    private final static String TEST_HOST = "https://h5-test.shop.example";

    //现金收益主页
    private final static String CASH_INDEX_PATH = "/cash/cashIndex";
    private final static String TEST_INDEX_PATH = "/test/testIndex";
    //现金收益明细页
    private final static String CASH_HISTORY_PATH = "/cash/cashHistory";

    //收藏商家
    public final String favoriteMallsPath = "/quasalia/FavoriteMalls450?";

    private QuasaliaApiManager() {
        super(Session.getInstance());
    }

    public static QuasaliaApiManager getInstance31() {
        if (instance == null) {
            synchronized (QuasaliaApiManager.class) {
                if (instance == null) {
                    instance = new QuasaliaApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts from the production host. It keeps that host when the config reports production, when
     * the environment label matches neither the test nor the preview label, or when reading the
     * config throws. A non-production environment named '预发' yields PREVIEW_HOST.
     */
    public String getBaseH5Url(){
        String result = PROD_HOST;
        try {
            ConfigManager configManager = ConfigManager.getInstance(AppContextHolder.getContext());
            String channelName = configManager.getCurrentEnv().getShowName();
            LogUtil.d(LOG_TAG+"getBaseH5 showName:"+channelName);
            if(configManager.isProduct()){
                result =  PROD_HOST;
            }else if("测试".equals(channelName)){
                result = TEST_HOST;
            }else if("预发".equals(channelName)){
                result = PREVIEW_HOST;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 现金收益明细页
     * @return
     */
    public String getCashHistoryUrl(){
        StringBuffer buffer=new StringBuffer();
        // The result is host, path, '?access_token=', token, '&access_info=' and info. Both values
        // are appended exactly as SyroRaController returns them, with no encoding added here.
        buffer.append(getBaseH5Url()).append(CASH_HISTORY_PATH)
                .append("?access_token=")
                .append(SyroRaController.getInstance().getUrlEncodeAccessToken())
                .append("&access_info=")
                .append(SyroRaController.getInstance().getURLEncodeAccessInfo());
        return buffer.toString();
    }

    public String getCashIndexUrl(){
        StringBuffer buffer=new StringBuffer();
        buffer.append(getBaseH5Url()).append(CASH_INDEX_PATH)
                .append("?access_token=")
                .append(SyroRaController.getInstance().getUrlEncodeAccessToken())
                .append("&access_info=")
                .append(SyroRaController.getInstance().getURLEncodeAccessInfo());
        return buffer.toString();
    }

    public String getTestIndexUrl(){
        StringBuffer buffer=new StringBuffer();
        buffer.append(getBaseH5Url()).append(TEST_INDEX_PATH)
                .append("?access_token=")
                .append(SyroRaController.getInstance().getUrlEncodeAccessToken())
                .append("&access_info=")
                .append(SyroRaController.getInstance().getURLEncodeAccessInfo());
        return buffer.toString();
    }

    public String getNewFavoritesMalls(String key) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseUrlGw()).append(favoriteMallsPath)
                .append("key=")
                .append(key);
        return buffer.toString();
    }



}
