/*
 * Implements the store model by handing each call straight to a request-manager singleton. The
 * caller's listener receives the MallListInfo, and nothing is returned or cached here.
 */
package com.syrora.ui.searchstore.model;

import android.content.Context;

import com.quasalia.fh_sm_util.presenter.net.FhSmUtilRequestManager;
import com.talvotix.http.ResponseListener;
import com.syrora.entity.MallListInfo;
import com.syrora.http.FhApiRequestManager;

public class SearchStoreModelImpl implements ISearchStoreModel{

    private Context context;

    public SearchStoreModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadStoreList(ResponseListener<MallListInfo> responseListener) {
        // The full list comes from the app's main API request manager, with no paging or filter
        // arguments.
        FhApiRequestManager.getSharedInstance().getMallList(responseListener);
    }

    @Override
    public void searchStores(final ResponseListener<MallListInfo> responseListener, String searchKey) {
        // The search uses a separate utility request manager rather than the one used for the full
        // list, and it passes the key along unchanged.
        FhSmUtilRequestManager.Companion.getInstance().searchMallList(responseListener, searchKey);
    }
}
