package com.oblatia.ecobase.manager;

import android.content.Context;

import com.oblatia.ecobase.data.DataManager;
import com.oblatia.ecobase.data.LoadCallBack;
import com.oblatia.ecobase.data.LoadDataSource;
import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.http.EcoHttpServer;
import com.oblatia.ecobase.model.PresentUcoinPromptModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The coin prompt that mall pages show (coins the user got): loaded from the coin server and kept
 * until shown or cleared. It waits while an ad dialog shows, and tells the page when that closes.
 */
public class PromptManager {
    /** Set to skip the next prompt once. */
    public static boolean skipNextPrompt;

    public interface AdDialogListener {
        void onAdDialogClosed();
    }

    public interface PromptListener {
        void onPromptResult(Object result);
    }

    private static PromptManager instance;
    private PresentUcoinPromptModel promptModel;
    private boolean pending, adShowing, showPrompt = true;
    private AdDialogListener adDialogListener;
    private PromptListener promptListener;

    public static synchronized PromptManager getInstance(Context context) {
        if (instance == null) instance = new PromptManager();
        return instance;
    }

    public PresentUcoinPromptModel getPromptModel() {
        return promptModel;
    }

    /** A prompt is loaded, or on its way. */
    public boolean hasPrompt() {
        return showPrompt && (promptModel != null || pending);
    }

    public boolean isPromptPending() {
        return pending;
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    /** An ad dialog shows, or closed: then the page is told, to show the waiting prompt. */
    public void setAdShowing(boolean showing) {
        boolean closed = adShowing && !showing;
        adShowing = showing;
        if (closed && adDialogListener != null) adDialogListener.onAdDialogClosed();
    }

    public void setAdDialogListener(AdDialogListener listener) {
        adDialogListener = listener;
    }

    public void setPromptListener(PromptListener listener) {
        promptListener = listener;
    }

    public void setShowPrompt(boolean show) {
        showPrompt = show;
    }

    public void clearPrompt() {
        promptModel = null;
    }

    /** Loads the prompt; the callback gets it, and it is kept for the pages. */
    public void loadPrompt(final Map<String, String> params, final LoadCallBack<PresentUcoinPromptModel> callBack) {
        pending = true;
        new DataManager().ReloadData(new LoadDataSource() {
            @Override
            public String getMethod() {
                return EcoHttpServer.COIN_SERVER + "api/prompt";
            }

            @Override
            public Map getParamsMap() {
                return params != null ? params : new HashMap<String, String>();
            }

            @Override
            public boolean isPost() {
                return false;
            }
        }, new ReLoadCallBack<PresentUcoinPromptModel>() {
            @Override
            public Class<PresentUcoinPromptModel> getDataClass() {
                return PresentUcoinPromptModel.class;
            }

            @Override
            public void loadSyccess(String method, PresentUcoinPromptModel data) {
                pending = false;
                promptModel = data;
                if (callBack != null) callBack.loadSyccess(data);
            }

            @Override
            public void loadFail(int code, String msg) {
                pending = false;
                if (callBack != null) callBack.loadFail(code, msg);
            }
        });
    }

    /** Loads the prompt for the listener set before. */
    public void requestPrompt() {
        loadPrompt(null, new LoadCallBack<PresentUcoinPromptModel>() {
            @Override
            public void loadSyccess(PresentUcoinPromptModel data) {
                if (promptListener != null) promptListener.onPromptResult(data);
            }

            @Override
            public void loadFail(int code, String msg) {
                if (promptListener != null) promptListener.onPromptResult(null);
            }
        });
    }
}
