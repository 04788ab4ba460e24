package com.syrora.ui.guesslike;

import android.app.Activity;

import com.library.util.ClipboardUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.syrora.entity.SearchResultListInfo;
import com.syrora.http.FhApiRequestManager;
import com.talvotix.http.ResponseListener;
import com.talvotix.utils.HandlerUtil;

/**
 * The "guess what you look for" search: some time after a screen comes up, the text on the clipboard
 * (when it is new) is searched for and the results are offered in the search dialog.
 */
public class GuessSearchManager {
    private static final GuessSearchManager INSTANCE = new GuessSearchManager();
    private final SearchDialogHelper guessPopupHelper = new SearchDialogHelper();
    private String lastSearched;

    public static GuessSearchManager getInstance() { return INSTANCE; }

    public SearchDialogHelper getGuessPopupHelper() { return guessPopupHelper; }

    public boolean isNetworkAvailable() { return NetUtil.isNetworkAvailable(AppContextHolder.getContext()); }

    public void dismissDialog() { guessPopupHelper.dismissDialog(); }

    public void release(Activity activity) { guessPopupHelper.release(activity); }

    /** The goods list that the guess dialog offers. */
    public void loadSearchResults(ResponseListener<SearchResultListInfo> listener) {
        FhApiRequestManager.getSharedInstance().getSearchResultList(listener);
    }

    /** After delayMs, searches for the clipboard's text when it is new and shows the results on activity. */
    public void search(final Activity activity, long delayMs) {
        if (activity == null) return;
        HandlerUtil.getHandler().postDelayed(() -> {
            final String text = ClipboardUtil.getClipboardText(activity).trim();
            if (!EmptyCheckUtil.isNotEmpty(text) || text.equals(lastSearched) || !isNetworkAvailable() || activity.isFinishing()) return;
            lastSearched = text;
            FhApiRequestManager.getSharedInstance().getSearchResultByPlatform(0, 1, 20, text, text, "", new ResponseListener<SearchResultListInfo>() {
                @Override
                public void onSuccess(SearchResultListInfo data) {
                    if (data != null && data.getData() != null && !activity.isFinishing()) {
                        guessPopupHelper.showSearchDialog(activity, data, text, text, null);
                    }
                }

                @Override
                public void onFail(int statusCode, String msg) {
                }
            });
        }, delayMs);
    }
}
