package com.syrora.protocol;

import android.app.Activity;
import android.content.Intent;

import com.oblatia.framework.summer.ProtocolShadow;

/**
 * Shadow of SyroRaSearchFunction; calls go to whatever implementation is registered under that
 * name.
 */
@ProtocolShadow("SyroRaSearchFunction")
public interface ISyroRaSearchDialog {

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    boolean isShowNoviceHelp();

    void recycle(Activity activity);

    void getSearchResult(Activity activity, String searchContent, int type);

    void addSearchCount();

    void saveSearchHistory(String searchContent);

    void setGaData(String actionId, int id);

}
